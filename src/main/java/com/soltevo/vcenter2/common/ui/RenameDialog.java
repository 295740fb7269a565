/*
 * Shows a dialog with a prompt, one name field and OK and Cancel buttons for entering a new name.
 * Before the user clicks OK, callers supply the current name and a result handler through setData.
 * OK rejects an empty field or one that fails validateContent with an alert and keeps the dialog
 * open. Otherwise it hides the dialog and passes the text to the handler. Cancel only hides the
 * dialog. Tab order runs from the field to OK to Cancel, starting at index 1.
 */
package com.soltevo.vcenter2.common.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

/**
 * Provides dialog for renaming an object. It disappears when OK or Cancel is
 * clicked. Feeds back results via interface call to the handler
 */
public class RenameDialog extends NetAppDialogBox implements HasTabOrder {

	FlexTable buttonPanel = new FlexTable();

	FlexTable center = new FlexTable();

	RestrictedTextBox.UserLabelTextBox newNameField = new RestrictedTextBox.UserLabelTextBox();

	/**
	 * Set only by setData and called directly on a valid OK, so setData must run before the user
	 * confirms a name.
	 */
	RenameDialogOnOKHandler onOk;

	private final VCenterMessages resource = (VCenterMessages) GWT
			.create(VCenterMessages.class);

	Button okButton;
	Button cancelButton;

	public RenameDialog() {
		this(null);
	}

	public RenameDialog(String renameDetail) {
		super(false, true);
		if (renameDetail != null) {
			setText(resource.RenameDialog_Rename() + " " + renameDetail); //$NON-NLS-1$
		} else {
			setText(resource.RenameDialog_Rename()); //$NON-NLS-1$
		}

		// Buttons must exist before setTabOrder runs below, since it sets tab indices on okButton
		// and cancelButton.
		makeButtons();
		makeCenter();

		VerticalPanel layoutPanel = new VerticalPanel();
		layoutPanel.add(center);
		center.setSize("100%", "100%"); //$NON-NLS-1$ //$NON-NLS-2$
		layoutPanel.add(buttonPanel);

		setTabOrder();

		setWidget(layoutPanel);
		layoutPanel.setSize("24em", "7em"); //$NON-NLS-1$ //$NON-NLS-2$

		// Places the cursor in the name field when the dialog opens, so the user can type at once.
		setInitialFocus(newNameField);
	}

	public void setData(String oldName, RenameDialogOnOKHandler onOk) {
		this.onOk = onOk;
		// Prefills the field with the current name so the user edits it rather than retyping it.
		newNameField.setText(oldName);
	}

	private void makeCenter() {
		int row = 0;
		center.setWidget(row, 0, new Label(resource.RenameDialog_6())); //$NON-NLS-1$
		center.getFlexCellFormatter().setWordWrap(row, 0, false);
		center.getFlexCellFormatter().setColSpan(row, 0, 2);

		++row;
		center.setWidget(row, 0, new Label(resource.RenameDialog_7())); //$NON-NLS-1$
		center.getFlexCellFormatter().setHorizontalAlignment(row, 0,
				HasHorizontalAlignment.ALIGN_RIGHT);
		center.getFlexCellFormatter().setWordWrap(row, 0, false);

		newNameField.setWidth("17em"); //$NON-NLS-1$
		center.setWidget(row, 1, newNameField);
		newNameField.setTitle(resource.RenameDialog_7());
		center.getFlexCellFormatter().setHorizontalAlignment(row, 0,
				HasHorizontalAlignment.ALIGN_LEFT);
		center.getFlexCellFormatter().setWidth(row, 1, "100%"); //$NON-NLS-1$

	}

	private void makeButtons() {
		okButton = new Button(resource.VCenterMessages_OK()); //$NON-NLS-1$
		cancelButton = new Button(resource.VCenterMessages_Cancel()); //$NON-NLS-1$

		// Row 0 spans all three columns above the buttons, and row 1 starts with an empty
		// full-width cell that pushes OK and Cancel to the right.
		buttonPanel.getFlexCellFormatter().setColSpan(0, 0, 3);
		buttonPanel.getFlexCellFormatter().setWidth(0, 0, "100%"); //$NON-NLS-1$
		buttonPanel.setText(1, 0, ""); //$NON-NLS-1$
		buttonPanel.getFlexCellFormatter().setWidth(1, 0, "100%"); //$NON-NLS-1$
		buttonPanel.setWidget(1, 1, okButton);
		buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 1,
				HasHorizontalAlignment.ALIGN_RIGHT);
		buttonPanel.setWidget(1, 2, cancelButton);
		buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 2,
				HasHorizontalAlignment.ALIGN_RIGHT);

		okButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onOk();
			}
		});

		cancelButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onCancel();
			}
		});
	}

	private void onOk() {
		// The empty check comes first, so an empty field gets its own message before content
		// validation is tried.
		if (newNameField.getText().isEmpty()) {
			Window.alert(resource.RenameDialog_16()); //$NON-NLS-1$
		} else if (!newNameField.validateContent())
			Window.alert(resource.RenameDialog_15()); //$NON-NLS-1$
		else {
			// The dialog is hidden before the handler runs, so the handler sees it already closed.
			hide();
			onOk.onOK(newNameField.getText());
		}
	}

	private void onCancel() {
		hide();
	}

	/**
	 * @param startTabIndex
	 *            first index to use
	 * @return number of tab indices used
	 */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		newNameField.setTabIndex(index++);

		okButton.setTabIndex(index++);
		cancelButton.setTabIndex(index++);
		// Returns how many indices were used, always 3. For example, a start of 1 assigns 1, 2 and
		// 3 and returns 3.
		return index - startTabIndex;
	}

	public int setTabOrder() {
		return setTabOrder(1);
	}

}
