/*
 * Lets the user pick arrays from a table and remove them. The table lists each array's name and
 * its first two URLs. OK stays disabled until at least one row is selected. onOk collects the
 * selected arrays' ids and calls the removal service while a wait indicator shows. On either
 * outcome the parent dialog is hidden, and onDone runs only after success.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;

public class RemoveArrayWidget extends Composite {
	private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);

	/**
	 * Column definitions: name, then first and second URL, each falling back to the n/a text.
	 */
	DataGridTableWidget.ColInfo columns[] = new DataGridTableWidget.ColInfo[] { new DataGridTableWidget.ColInfo(resource.VCenterMessages_Name(), new TextColumn<ArrayInfo>() {
		public String getValue(ArrayInfo object) {
			return object.getName();
		}
	}), new DataGridTableWidget.ColInfo(resource.RemoveArrayWidget_1(), new TextColumn<ArrayInfo>() {
		public String getValue(ArrayInfo object) {
			String ip;
			List<String> urls = object.getMetaData().getUrls();
			ip = resource.VCenterMessages_na();
			// An array with no URLs shows n/a here; the next column needs at least two URLs to
			// show the second.
			if (urls.size() > 0) {
				ip = urls.get(0);
			}
			return ip;
		}
	}), new DataGridTableWidget.ColInfo(resource.RemoveArrayWidget_3(), new TextColumn<ArrayInfo>() {
		public String getValue(ArrayInfo object) {
			String ip;
			List<String> urls = object.getMetaData().getUrls();
			ip = resource.VCenterMessages_na();
			if (urls.size() > 1) {
				ip = urls.get(1);
			}
			return ip;
		}
	}) };

	DataGridTableWidget<ArrayInfo> arrayTable = new DataGridTableWidget<ArrayInfo>(columns);
	ArrayInfo[] infos;
	FlexTable main = new FlexTable();
	Button okButton = new Button(resource.VCenterMessages_OK());
	Button cancelButton = new Button(resource.VCenterMessages_Cancel());
	DialogBox parent;
	Runnable onDone;

	public RemoveArrayWidget(DialogBox parent, ArrayInfo[] infos, Runnable onDone) {
		this.onDone = onDone;
		this.parent = parent;
		this.infos = infos;

		initWidget(main);
		int row = 0;
		main.setCellSpacing(6);
		main.setWidget(row, 0, new Label(resource.RemoveArrayWidget_7()));

		row++;
		main.setWidget(row, 0, arrayTable);
		arrayTable.setSize("400px", "200px");
		main.getFlexCellFormatter().setHeight(row, 0, "100%");
		main.getFlexCellFormatter().setWidth(row, 0, "100%");

		row++;
		HorizontalPanel buttonPanel = new HorizontalPanel();
		// Starts disabled; the selection handler below enables it whenever any row is selected.
		okButton.setEnabled(false);
		buttonPanel.setSpacing(6);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.setSpacing(6);
		main.setWidget(row, 0, buttonPanel);
		main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);

		arrayTable.setMultiSelectionModel(new SelectionChangeEvent.Handler() {
			public void onSelectionChange(SelectionChangeEvent event) {
				boolean b = arrayTable.hasSelected();
				okButton.setEnabled(b);
			}
		});
		arrayTable.setTableData(infos);
		okButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				onOk();
			}
		});
		cancelButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				onCancel();
			}
		});
	}

	private void onOk() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		List<ArrayInfo> selected = arrayTable.getSelected();
		// Ids are taken in the order getSelected returns them, one per selected array.
		String[] ids = new String[selected.size()];
		int j = 0;
		for (ArrayInfo array : selected) {
			ids[j++] = array.getMetaData().getId();
		}

		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.RemoveArrayWidget_12();
		uim.turnOnWait(action);

		service.removeStorageArray(ids, true, new AsyncCallback<Void>() {
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
				// The dialog closes on failure too, after the error is reported, and onDone is not
				// run.
				parent.hide();
			}

			@Override
			public void onSuccess(Void result) {
				uim.turnOffWait();
				parent.hide();
				// Runs only after the dialog is hidden, so follow-up work sees it closed.
				onDone.run();
			}

		});
	}

	private void onCancel() {
		parent.hide();
	}
}
