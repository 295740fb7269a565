/*
 * Shows a list of message strings in a one-column table inside a dialog, with a close button below
 * a horizontal rule. The constructor fills the table, lays out three FlexTable rows and wires up
 * the button. Clicking the button runs the optional onDone callback and then hides the DialogBox
 * passed in, so the caller owns that dialog and must supply it.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;

public class MultiErrorWidget extends Composite {
	/**
	 * Declared before columns on purpose. Field initializers run in textual order, so moving this
	 * below columns would leave it null when the column header text is read.
	 */
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	DataGridTableWidget.ColInfo[] columns = new DataGridTableWidget.ColInfo[] {
		new DataGridTableWidget.ColInfo(resource.MultiErrorWidget_0(), new TextColumn<String>() {
			@Override
			public String getValue(String object) {
				return object;
			}
		})
	};


	DataGridTableWidget<String> listTable = new DataGridTableWidget(columns);
	FlexTable main = new FlexTable();

	Button closeButton = new Button(resource.MultiErrorWidget_1());
	Runnable onDone;
	DialogBox parent;


	/**
	 * msgs becomes the table's data, one row per message, and an empty list gives an empty table.
	 * parent must not be null, because closing calls parent.hide().
	 */
	public MultiErrorWidget(DialogBox parent, List<String> msgs, Runnable onDone) {
		this.parent = parent;
		this.onDone = onDone;

		listTable.setTableData(msgs);
		initWidget(main);
		// row counts up as rows are added: row 0 holds the table, row 1 the rule and row 2 the
		// centred button.
		int row = 0;

		listTable.setSize("640px", "300px");
		main.setWidget(row, 0, listTable);
		main.getFlexCellFormatter().setWidth(row, 0, "100%");
		main.getFlexCellFormatter().setHeight(row, 0, "100%");


		row++;
		
		main.setHTML(row, 0, "<hr>");
		main.getFlexCellFormatter().setWidth(row, 0, "100%");
		row++;

		FlowPanel buttonPanel = new FlowPanel();
		buttonPanel.add(closeButton);
		main.setWidget(row, 0, buttonPanel);
		main.getFlexCellFormatter().setWidth(row, 0, "100%");
		main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HorizontalPanel.ALIGN_CENTER);

		closeButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleOk();
			}
		});
		

	}
	public Runnable getOnDone() {
		return onDone;
	}
	public void setOnDone(Runnable onDone) {
		this.onDone = onDone;
	}

	/**
	 * onDone runs before the dialog hides, and a null onDone is skipped.
	 */
	private void handleOk() {
		if (onDone != null)
			onDone.run();
		parent.hide();
	}

}
