/*
 * Lays out two labelled text boxes in a two-row FlexTable and wraps the table as a GXT composite.
 * The text boxes are created inline and are not held in fields.
 */
package com.soltevo.vcenter2.arrayhome.client.addvg;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

public class VolumeNamePanel  extends Composite {

    private FlexTable panel = new FlexTable();
    private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);
    

    public VolumeNamePanel() {	
    	

		int row = 0;
		panel.setWidget(row, 0, new Label(resource.VCenterMessages_Name() + ":"));
		panel.setWidget(row, 1, new TextBox());
		row++;
		panel.setWidget(row, 0, new Label(resource.VolumeNamePanel_1()));
		panel.setWidget(row, 1, new TextBox());

		// Called only after both rows are filled, so the composite wraps the finished table.
		initWidget(panel);
    }
}
