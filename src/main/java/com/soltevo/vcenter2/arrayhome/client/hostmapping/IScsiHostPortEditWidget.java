/*
 * iSCSI variant of the host-port dialog: a plain text box holds the address, and OK is enabled
 * once the address is longer than four characters and an alias is present.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.TextBox;

/**
 * Specialized widget for viewing/editing iSCSI host port information
 * 
 */
public class IScsiHostPortEditWidget extends HostPortEditWidget {

	public IScsiHostPortEditWidget(DialogBox parent) {
		super(parent);
	}


	@Override
	protected void checkOk() {
		// Initiator Id must be longer than 4 chars
		boolean portCheck = portField.getText().length() > 4;
		boolean aliasCheck = !aliasField.getText().isEmpty();
		okButton.setEnabled(portCheck && aliasCheck);
	}

	@Override
	protected String getAddressLabel() {
		return resource.IScsiHostPortEditWidget_0();
	}

	@Override
	protected TextBox getPortAddrTextBox() {
		// The base constructor calls this before it touches portField, so the box must be created
		// lazily here.
		if (portField == null) {
			portField = new TextBox();
		}
		return portField;
	}

}
