/*
 * Form for turning automatic configuration saving on or off for one array. The checkbox starts at
 * the array's stored setting, which is also kept in infoEnabled. Each click re-compares the two,
 * so OK is enabled only while the choice differs from the stored setting. OK builds a
 * SaveConfigReq from the checkbox and hands it to the callback. Cancel goes straight to the
 * callback, and the widget never hides itself.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.SaveConfigReq;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

public class SaveConfigWidget extends Composite {

	/**
	 * Stored setting at construction; the reference for deciding whether OK should be enabled.
	 */
	protected boolean infoEnabled;
	protected final SaveConfigCallback callback;
	protected FlexTable flexTable = new FlexTable();
	protected HTML lblInstructions = new HTML();

	private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);

	final CheckBox enableCheckBox = new CheckBox(resource.SaveConfigWidget_0());

	Button okButton = new Button(resource.VCenterMessages_OK());

	Button cancelButton = new Button(resource.VCenterMessages_Cancel());

	public SaveConfigWidget(ArrayInfo currentArrayInfo, SaveConfigCallback run) {
		int row = 0;
		initWidget(flexTable);
		this.callback = run;
		infoEnabled = currentArrayInfo.getMetaData().isSaveAutoConfigEnabled();

		lblInstructions.setHTML(resource.SaveConfigWidget_3());
		flexTable.setWidget(row, 0, lblInstructions);
		// The post-increment moves row on so each widget gets the next table row.
		flexTable.getCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

		flexTable.setWidget(row, 0, enableCheckBox);
		flexTable.getCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

		// spacer
		flexTable.setWidget(row, 0, new HTML("<hr>"));
		flexTable.getFlexCellFormatter().setWidth(row, 0, "100%");
		flexTable.getCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_CENTER);

		enableCheckBox.setValue(currentArrayInfo.getMetaData().isSaveAutoConfigEnabled());
		enableCheckBox.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleEnableClick();
			}
		});
		enableCheckBox.setTabIndex(1);

		okButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleOkClick();
			}
		});
		// Disabled at first because the checkbox starts equal to the stored setting.
		okButton.setEnabled(false);
		okButton.setTitle(resource.VCenterMessages_OK());
		okButton.setTabIndex(2);

		cancelButton.setTitle(resource.VCenterMessages_Cancel());
		cancelButton.setTabIndex(3);

		HorizontalPanel buttonPanel = new HorizontalPanel();
		buttonPanel.setSpacing(6);
		buttonPanel.add(okButton);
		cancelButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				callback.onCancel();
			}
		});

		buttonPanel.add(cancelButton);
		flexTable.setWidget(row, 0, buttonPanel);
		flexTable.getCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);

	}

	void handleOkClick() {
		// Only the checkbox value goes into the request; which array it is for is left to the
		// callback.
		SaveConfigReq req = new SaveConfigReq();
		req.setEnable(enableCheckBox.getValue());
		callback.onOK(req);
	}

	void handleEnableClick() {
		// For example, stored true and unchecked enables OK; checking it again disables OK.
		if (enableCheckBox.getValue() != infoEnabled) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}

	public void setFocus() {
		enableCheckBox.setFocus(true);
	}

}
