package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.TextBox;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;

/**
 * Specialized version of HostPortEditWidget for entering/editing SAS WWNs; HEX
 * filtered and fixed at 16 characters
 * 
 */
public class SasHostPortEditWidget extends HostPortEditWidget {

	public SasHostPortEditWidget(DialogBox parent) {
		super(parent);
	}

	/**
	 * Only exactly 16 characters plus a non-empty alias enable OK, so 15 or 17 keep it disabled.
	 */
	@Override
	protected void checkOk() {
		// Field MUST be 16 chars long (8 bytes)
		boolean portCheck = portField.getText().length() == 16;
		boolean aliasCheck = !aliasField.getText().isEmpty();
		okButton.setEnabled(portCheck && aliasCheck);
	}

	@Override
	protected String getAddressLabel() {
		return resource.SasHostPortEditWidget_0();
	}

	/**
	 * The first call comes from the base constructor and creates a HexTextBox; later calls reuse
	 * it.
	 */
	@Override
	protected TextBox getPortAddrTextBox() {
		if (portField == null) {
			portField = new RestrictedTextBox.HexTextBox();
		}
		return portField;
	}
}
