/*
 * A tree-backed data display that fulfils ContextPanel with display and hide that do nothing.
 * Everything it shows comes from DataInfoDisplay, built with the tree panel and service.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.dalritra.aa.arraymgt.client.ArrayDataServiceAsync;
import com.dalritra.aa.arraymgt.client.DataInfoDisplay;
import com.dalritra.aa.arraymgt.client.TreePanel;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;

public class FolderContextPanel extends DataInfoDisplay implements ContextPanel {

	public FolderContextPanel(TreePanel tp, ArrayDataServiceAsync service) {
		super(tp, service);
	}

	@Override
	public void display(ArrayInfo id) {
	}

	@Override
	public void hide() {
	}

}
