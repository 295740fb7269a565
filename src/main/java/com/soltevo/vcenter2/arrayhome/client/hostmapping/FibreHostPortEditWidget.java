/*
 * Specializes the host-port edit dialog for fibre ports: the port field accepts only hex digits,
 * and OK is enabled only when the alias is non-empty and the port is either read-only or exactly
 * 16 characters long.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.TextBox;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;

/**
 * Add or subclass for editing a Fibre HostPort Widget
 */
public class FibreHostPortEditWidget extends HostPortEditWidget {
  
  public FibreHostPortEditWidget(DialogBox parent) {
    super(parent);
  }

  @Override
  protected void checkOk() {
    boolean portCheck = (portField.isReadOnly() || portField.getText().length()==16);
    boolean aliasCheck = aliasField.getText().length()>0;
    okButton.setEnabled(portCheck && aliasCheck);
  }

  @Override
  protected String getAddressLabel() {
    return resource.FibreHostPortEditWidget_0();
  }

  @Override
  protected TextBox getPortAddrTextBox() {
    // The field is created on the first call only; later calls return the same box.
    if (portField == null) { // Hexdigit for fibre
      portField = new RestrictedTextBox.HexTextBox();
    }
    return portField;
  }
}
