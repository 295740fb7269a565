/*
 * Shows one host group as a tree node, keeping the group for its id and deletability.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.TreeItem;
import com.dalritra.devicemgt.model.HostGroup;

/**
 * 
 * Encapsulates a Host Group for displaying in a tree view.
 * 
 */
public class HostGroupTreeItem extends TreeItem implements MappableTreeItem {

	HostGroup group;

	public HostGroupTreeItem(HostGroup group, String text) {
		// The text is taken as trusted HTML, so any markup in it is rendered rather than escaped.
		super(SafeHtmlUtils.fromTrustedString(text));

		this.group = group;
		String name = group.getName();
		setUserObject(name);
	}

	/** {@inheritDoc}
	 */
	public String getId() {
		return this.group.getId();
	}
	
	public boolean isDeletable() {
		// Only the default group is protected from deletion.
		return !group.isDefaultGroup();
	}

}
