// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.Header;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.MultiSelectionModel;

import java.util.List;

/**
 * A DataGridTableWidget with a checkbox column in front: ticking a box selects its row, and the
 * header box selects or clears all rows (unless it is disabled).
 */
public class DataGridTableCheckboxWidget<T> extends DataGridTableWidget<T> {

	private final MultiSelectionModel<T> checks = new MultiSelectionModel<T>();
	private boolean headerDisabled;

	public DataGridTableCheckboxWidget(ColInfo<T>[] columns) {
		super(columns);
		useSelectionModel(checks, null);
		table.setSelectionModel(checks, DefaultSelectionEventManager.<T> createCheckboxManager(0));
		Column<T, Boolean> box = new Column<T, Boolean>(new CheckboxCell(true, false)) {
			@Override
			public Boolean getValue(T object) {
				return checks.isSelected(object);
			}
		};
		Header<Boolean> all = new Header<Boolean>(new CheckboxCell(true, false)) {
			@Override
			public Boolean getValue() {
				List<T> rows = getTableData();
				return !rows.isEmpty() && checks.getSelectedSet().size() >= rows.size();
			}

			@Override
			public void render(Cell.Context context, SafeHtmlBuilder sb) {
				if (!headerDisabled) {
					super.render(context, sb);
				}
			}

			@Override
			public void onBrowserEvent(Cell.Context context, Element elem, NativeEvent event) {
				if (!headerDisabled) {
					super.onBrowserEvent(context, elem, event);
				}
			}
		};
		all.setUpdater(new ValueUpdater<Boolean>() {
			@Override
			public void update(Boolean value) {
				for (T row : getTableData()) {
					checks.setSelected(row, Boolean.TRUE.equals(value));
				}
			}
		});
		table.insertColumn(0, box, all);
		table.setColumnWidth(box, "3em");
	}

	/** With true the header box (select all) is hidden and inactive. */
	public void setDisableHeaderCheckbox(boolean disabled) {
		headerDisabled = disabled;
		table.redrawHeaders();
	}
}
