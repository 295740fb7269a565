// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A DataGridTableWidgetSencha with a checkbox column (and select-all header) in front. */
public class DataGridTableCheckboxWidgetSencha<T> extends DataGridTableWidgetSencha<T> {

	public DataGridTableCheckboxWidgetSencha(ColInfo<T>[] columns) {
		super(Arrays.asList(columns), DataGridTableWidgetSencha.<T> checkboxModel());
	}

	/** The rows whose boxes are ticked. */
	public List<T> getCheckboxSelected() {
		return new ArrayList<T>(((CheckBoxSelectionModel<T>) grid.getSelectionModel()).getSelectedItems());
	}
}
