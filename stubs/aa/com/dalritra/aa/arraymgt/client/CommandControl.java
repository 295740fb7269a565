// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.dalritra.aa.arraymgt.common.StorageDeviceTreeData;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.DialogCallback;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlowPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * The commands under the tree: add a storage array by its controller addresses (and password),
 * and remove the array selected in the tree. The tree then reloads and shows the change.
 */
public class CommandControl extends Composite implements HasTabOrder {

	private final TreePanel treePanel;
	private final ArrayDataServiceAsync service = GWT.create(ArrayDataService.class);
	private final Button addButton = new Button("Add Storage Array...");
	private final Button removeButton = new Button("Remove Storage Array");

	public CommandControl(TreePanel treePanel) {
		this.treePanel = treePanel;
		FlowPanel panel = new FlowPanel();
		panel.addStyleName("aa-commands");
		addButton.addStyleName("aa-command");
		removeButton.addStyleName("aa-command");
		addButton.addClickHandler(event -> showAddDialog());
		removeButton.addClickHandler(event -> removeSelected());
		panel.add(addButton);
		panel.add(removeButton);
		initWidget(panel);
	}

	public void setFocus(boolean focused) {
		addButton.setFocus(focused);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		addButton.setTabIndex(startTabIndex);
		removeButton.setTabIndex(startTabIndex + 1);
		return 2;
	}

	private void showAddDialog() {
		final DialogBox dialog = new DialogBox(false, true);
		dialog.setText("Add Storage Array");
		final ArrayInfoEditPanel panel = new ArrayInfoEditPanel(true, true, true, true, false, "Add", "Cancel");
		panel.setCallback(new DialogCallback() {
			@Override
			public void onOk() {
				ArrayMetaData data = new ArrayMetaData();
				List<String> urls = new ArrayList<String>();
				urls.add(panel.getIp1());
				if (!panel.getIp2().isEmpty()) {
					urls.add(panel.getIp2());
				}
				data.setUrls(urls);
				data.setPasswd(panel.getPassword());
				dialog.hide();
				addButton.setEnabled(false);
				addButton.setText("Adding Storage Array...");
				service.addArray(data, new AsyncCallback<String>() {
					@Override
					public void onFailure(Throwable caught) {
						addDone();
						dialog.center();
						OKDialog.confirm("Error Adding Storage Array", SafeHtmlUtils.htmlEscape(String.valueOf(caught.getMessage())));
					}

					@Override
					public void onSuccess(String id) {
						addDone();
						treePanel.load(id);
					}
				});
			}

			@Override
			public void onCancel() {
				dialog.hide();
			}
		});
		dialog.setWidget(panel);
		dialog.center();
		panel.setFocus();
	}

	private void addDone() {
		addButton.setEnabled(true);
		addButton.setText("Add Storage Array...");
	}

	private void removeSelected() {
		final StorageDeviceTreeData array = treePanel.getSelectedArray();
		if (array == null) {
			OKDialog.confirm("Remove Storage Array", "Select a storage array in the tree first.");
			return;
		}
		ConfimDialog.confirm("Remove Storage Array", "Remove the storage array '" + SafeHtmlUtils.htmlEscape(array.getName())
				+ "' from the managed arrays?", () -> service.removeArray(array.getId(), new AsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				OKDialog.confirm("Error Removing Storage Array", SafeHtmlUtils.htmlEscape(String.valueOf(caught.getMessage())));
			}

			@Override
			public void onSuccess(Void result) {
				treePanel.load(null);
			}
		}));
	}
}
