// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.dalritra.aa.gwt.common.ui.DialogCallback;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Form for an array's controller addresses, password and tags (one "category=value" a line).
 * Fields that are not editable keep the values given by setData, so the getters always return
 * the complete data. OK checks the form and calls the callback's onOk; Cancel its onCancel.
 */
public class ArrayInfoEditPanel extends Composite {

	private final boolean newArray;
	private final boolean editPw2;
	private final TextBox ip1 = new TextBox();
	private final TextBox ip2 = new TextBox();
	private final PasswordTextBox password = new PasswordTextBox();
	private final PasswordTextBox password2 = new PasswordTextBox();
	private final TextArea tags = new TextArea();
	private final Label error = new Label();
	private final Button ok;
	private final Button cancel;
	private final FlexTable table = new FlexTable();
	private DialogCallback callback;

	/**
	 * @param newArray the form describes an array still to be added (its first address is required)
	 * @param editPw2 show a second password field that must match the first
	 */
	public ArrayInfoEditPanel(boolean newArray, boolean editIp, boolean editPw, boolean editPw2, boolean editTags,
			String okText, String cancelText) {
		this.newArray = newArray;
		this.editPw2 = editPw2;
		ok = new Button(okText, (ClickHandler) event -> onOk());
		cancel = new Button(cancelText, (ClickHandler) event -> {
			if (callback != null) {
				callback.onCancel();
			}
		});
		ip1.setReadOnly(!editIp);
		ip2.setReadOnly(!editIp);
		tags.setVisibleLines(3);
		table.addStyleName("aa-edit-panel");
		addRow("Controller A address:", ip1, true);
		addRow("Controller B address (optional):", ip2, true);
		addRow("Password:", password, editPw);
		addRow("Confirm password:", password2, editPw2);
		addRow("Tags (category=value per line):", tags, editTags);
		error.addStyleName("aa-edit-error");
		int row = table.getRowCount();
		table.setWidget(row, 0, error);
		table.getFlexCellFormatter().setColSpan(row, 0, 2);
		HorizontalPanel buttons = new HorizontalPanel();
		buttons.setSpacing(4);
		buttons.add(ok);
		buttons.add(cancel);
		table.setWidget(row + 1, 1, buttons);
		initWidget(table);
	}

	private void addRow(String label, Widget field, boolean shown) {
		int row = table.getRowCount();
		table.setText(row, 0, label);
		table.setWidget(row, 1, field);
		table.getRowFormatter().setVisible(row, shown);
	}

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	public void setData(ArrayMetaData data) {
		ip1.setText(data.getUrls().size() > 0 ? data.getUrls().get(0) : "");
		ip2.setText(data.getUrls().size() > 1 ? data.getUrls().get(1) : "");
		String pw = data.getPasswd() == null ? "" : data.getPasswd();
		password.setText(pw);
		password2.setText(pw);
		StringBuilder text = new StringBuilder();
		if (data.getTags() != null) {
			for (Map.Entry<String, String> tag : data.getTags().entrySet()) {
				text.append(tag.getKey()).append('=').append(tag.getValue()).append('\n');
			}
		}
		tags.setText(text.toString());
		error.setText("");
	}

	public Map<String, String> getTagData() {
		Map<String, String> result = new HashMap<String, String>();
		for (String line : tags.getText().split("\n")) {
			int eq = line.indexOf('=');
			if (eq > 0) {
				result.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
		return result;
	}

	public String getPassword() {
		return password.getText();
	}

	public String getIp1() {
		return ip1.getText().trim();
	}

	public String getIp2() {
		return ip2.getText().trim();
	}

	public void setFocus() {
		if (!ip1.isReadOnly()) {
			ip1.setFocus(true);
		} else if (table.getRowFormatter().isVisible(2)) {
			password.setFocus(true);
		} else {
			ok.setFocus(true);
		}
	}

	private void onOk() {
		if (newArray && getIp1().isEmpty()) {
			error.setText("Enter the address of controller A.");
		} else if (editPw2 && !password.getText().equals(password2.getText())) {
			error.setText("The passwords do not match.");
		} else {
			error.setText("");
			if (callback != null) {
				callback.onOk();
			}
		}
	}
}
