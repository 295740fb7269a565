/*
 * Notified with the tree item when a node is selected or unselected.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.google.gwt.user.client.ui.TreeItem;

public interface TreeSelectionCallback {
	public void onSelection(TreeItem item);
	public void onUnselection(TreeItem item);
}
