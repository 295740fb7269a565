/*
 * TreeItem subclass that adds nothing beyond an empty constructor.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.user.client.ui.TreeItem;

public class UnmappedVolFolderItem extends TreeItem {

	public UnmappedVolFolderItem() {
		super();
	}

}
