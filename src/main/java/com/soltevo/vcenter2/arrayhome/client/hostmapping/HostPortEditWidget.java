package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

/**
 * Abstract Composite widget to do simple Host Port editing inside a
 * DialogBox. Each HostPortEditWidget defines a getAddressLabel
 * and getPortAddrTextBox. It also subclasses to provide specific enforcement of
 * the rules for the port address.
 * 
 * 
 */
public abstract class HostPortEditWidget extends Composite implements HasTabOrder {
	protected RestrictedTextBox.UserLabelTextBox aliasField = new RestrictedTextBox.UserLabelTextBox();
	/**
	 * Left null here. Each subclass creates it inside getPortAddrTextBox(), which the constructor
	 * calls before first use.
	 */
	protected TextBox portField;
	protected Label aliasLabel;
	protected Label portIdLabel;
	FlexTable mainTable = new FlexTable();
	protected final VCenterMessages resource = GWT.create(VCenterMessages.class);
	Button okButton = new Button(resource.VCenterMessages_OK());
	Button cancelButton = new Button(resource.VCenterMessages_Cancel());

	DialogBox parent;

	/**
	 * Layout is row 0 alias, row 1 port address, row 2 blank, row 3 a rule spanning two columns,
	 * and row 4 the buttons in column 1. OK starts disabled until checkOk() enables it.
	 */
	public HostPortEditWidget(DialogBox parent) {
		this.parent = parent;
		initWidget(mainTable);
		okButton.setEnabled(false);
		aliasField.setWidth("100%");
		// Must run before any use of portField: in the subclasses this call is what creates it, so
		// moving the key-up handler above it would dereference null.
		getPortAddrTextBox().setWidth("100%");
		portField.addKeyUpHandler(new KeyUpHandler() {
			@Override
			public void onKeyUp(KeyUpEvent event) {
				HostPortEditWidget.this.checkOk();
			}
		});

		aliasField.addKeyUpHandler(new KeyUpHandler() {
			@Override
			public void onKeyUp(KeyUpEvent event) {
				HostPortEditWidget.this.checkOk();
			}
		});

		int row = 0;
		aliasLabel = new Label(resource.HostPortEditWidget_4());
		mainTable.setWidget(row, 0, aliasLabel);
		mainTable.setWidget(row, 1, aliasField);
		mainTable.setText(row, 2, "");
		row++;
		// getAddressLabel() runs during the base constructor, so subclass versions may only use
		// fields of this class, such as resource.
		portIdLabel = new Label(getAddressLabel());
		mainTable.setWidget(row, 0, portIdLabel);
		mainTable.setWidget(row, 1, portField);
		mainTable.setText(row, 2, "");
		row++;
		mainTable.setText(row, 0, "");
		row++;
		aliasField.setTitle(resource.HostPortEditWidget_4());
		portField.setTitle(getAddressLabel());

		mainTable.setHTML(row, 0, "<hr>");
		mainTable.getFlexCellFormatter().setColSpan(row, 0, 2);
		row++;


		// Line up buttons along right-hand side
		HorizontalPanel buttonPanel = new HorizontalPanel();
		buttonPanel.setSpacing(6);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		mainTable.setText(row, 0, "");
		mainTable.setWidget(row, 1, buttonPanel);
		mainTable.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_RIGHT);
		row++;


		okButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				HostPortEditWidget.this.onOk();
			}
		});
		cancelButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				HostPortEditWidget.this.onCancel();
			}
		});
		
		okButton.setTitle(resource.HostPortEditWidget_7());
		cancelButton.setTitle(resource.HostPortEditWidget_8());
		

		// Starting from index 1, this gives alias 1, port 2, OK 3 and Cancel 4.
		setTabOrder();
	}

	/**
	 * Public so subclasses can override it; here OK and Cancel both just hide the dialog.
	 */
	public void onOk() {
		parent.hide();
	}

	private void onCancel() {
		parent.hide();
	}

	/**
	 * Setting text here does not call checkOk(), so the OK state is only re-evaluated on the next
	 * key-up.
	 */
	public void setAlias(String alias) {
		aliasField.setText(alias);
	}

	public void setPort(String port) {
		portField.setText(port);
	}

	/**
	 * Enable or disable the ability to edit the port address
	 * 
	 * @param setting
	 *            Set TRUE to enable editing of the port address. Set FALSE to
	 *            read-only.
	 */

	public void setPortAddrEditable(boolean setting) {
		// Sets both flags together so read-only and disabled never disagree.
		getPortAddrTextBox().setReadOnly(!setting);
		getPortAddrTextBox().setEnabled(setting);
	}
	

	/**
	 * Enable or disable the OK button if the port address and alias look ok
	 */
	protected abstract void checkOk();

	/**
	 * 
	 * @return The label for the port address widget
	 */
	protected abstract String getAddressLabel();

	/**
	 * 
	 * @return The TextBox containing the port address
	 */
	protected abstract TextBox getPortAddrTextBox();

	/**
	 * Set the tab order fields within the Dialog
	 * 
	 * @return The number of tab stops used
	 */
	public int setTabOrder() {
		return setTabOrder(1);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		aliasField.setTabIndex(index++);
		portField.setTabIndex(index++);
		okButton.setTabIndex(index++);
		cancelButton.setTabIndex(index++);
		// Returns the number of stops used (4), so a container can continue from startTabIndex +
		// 4.
		return index - startTabIndex;
	}

}
