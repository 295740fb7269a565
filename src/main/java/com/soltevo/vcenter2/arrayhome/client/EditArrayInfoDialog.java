/*
 * Dialog for editing an array's tags, password and two IP addresses. Its OK handler builds an
 * updated ArrayMetaData from the stored data plus the edit panel's values. handleOk hides the
 * dialog and sends the update through the mediator's service while a wait indicator shows. On
 * failure the dialog is shown again and the error reported. On success the optional success
 * callback is told. setArrayData must run before OK, since the update starts from the stored data.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.dalritra.aa.arraymgt.client.ArrayInfoEditPanel;
import com.dalritra.aa.gwt.common.ui.DialogCallback;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.List;

public class EditArrayInfoDialog extends NetAppDialogBox {
	private final static VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);

	final ArrayInfoEditPanel editPanel;
	ArrayMetaData data;
	DialogCallback clientOnOkCallback = null;
	/**
	 * Fired with onOk only after the server reports that the update succeeded.
	 */
	DialogCallback clientOnSuccessCallback = null; // used to notify client if
													// the update succeeded.

	public EditArrayInfoDialog() {
		this(resource.EditArrayInfoDialog_2(), true, true, true);
	}

	public EditArrayInfoDialog(String dialogTitle, boolean editIp, boolean editPw, boolean editTags) {
		super(false, true);

		editPanel = new ArrayInfoEditPanel(false, editIp, editPw, editPw, editTags, resource.VCenterMessages_OK(),
				resource.VCenterMessages_Cancel());

		DialogCallback callback = new DialogCallback() {
			public void onOk() {
				ArrayMetaData info = new ArrayMetaData(data);
				info.setTags(editPanel.getTagData());
				String newPassword = editPanel.getPassword();
				info.setPasswd(newPassword);
				List<String> urls = info.getUrls();
				// The URL list must already hold at least one entry, or set(0, ...) throws
				// IndexOutOfBoundsException.
				urls.set(0, editPanel.getIp1());
				// With one URL the second IP is appended; with two or more the existing second
				// entry is replaced.
				if (urls.size() < 2) {
					urls.add(editPanel.getIp2());
				} else {
					urls.set(1, editPanel.getIp2());
				}
				handleOk(info);
			}

			public void onCancel() {
				handleCancel();
			}
		};
		editPanel.setCallback(callback);
		setText(dialogTitle);

		setWidget(editPanel);
		setTabbingRescanAutomatically(true);
	}

	public void setArrayData(ArrayMetaData currentArrayMetaData) {
		String arrayName = currentArrayMetaData.getArrayName();
		String title;
		// A null or blank name gives the plain title; otherwise the name is appended in quotes.
		if ((arrayName == null) || (arrayName.trim().equals(""))) {
			title = resource.EditArrayInfoDialog_2();
		} else {
			title = resource.EditArrayInfoDialog_2() + " '" + arrayName + "'";
		}
		setArrayData(currentArrayMetaData, title);
	}

	public void setArrayData(ArrayMetaData currentArrayMetaData, String dialogTitle) {
		this.data = currentArrayMetaData;
		editPanel.setData(currentArrayMetaData);
		setText(dialogTitle);
	}

	public ArrayMetaData getArrayData() {
		return data;
	}

	private void handleOk(ArrayMetaData info) {
		// The dialog is hidden during the call; on failure show() brings it back so the entered
		// values can be retried.
		hide();
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();

		uim.turnOnWait(resource.VCenterMessages_updateArrayData());

		ArrayHomePageServiceAsync service = uim.getArrayHomeService();

		service.updateArrayInfo(info, new AsyncCallback<Void>() {
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				show();
				uim.handleError(resource.VCenterMessages_updateArrayData(), caught);
			}

			public void onSuccess(Void result) {
				uim.turnOffWait();
				if (clientOnSuccessCallback != null) {
					clientOnSuccessCallback.onOk();
				}
			}
		});
	}

	private void handleCancel() {
		hide();
		// Cancel notifies the callback registered through setCallback, if one was set.
		if (clientOnOkCallback != null) {
			clientOnOkCallback.onCancel();
		}
	}

	public void setCallback(DialogCallback callback) {
		this.clientOnOkCallback = callback;
	}

	public void setOnSuccessCallback(DialogCallback callback) {
		this.clientOnSuccessCallback = callback;

	}

	public void setFocus() {
		editPanel.setFocus();
	}

}
