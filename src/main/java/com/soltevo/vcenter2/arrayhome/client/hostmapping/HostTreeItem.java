package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.TreeItem;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;

/**
 * TreeItem wrapper around a host. Provides a method to return the host's id.
 * 
 * 
 */
public class HostTreeItem extends TreeItem implements MappableTreeItem {
	Host host;
	HostGroup hg;

	/**
	 * host must be non-null. The user object is the host name, while getId() returns the host id.
	 */
	public HostTreeItem(Host host, HostGroup hg, String text) {
		super(SafeHtmlUtils.fromTrustedString(text));
		this.host = host;
		this.hg = hg;
		setUserObject(host.getName());

	}

	@Override
	public String getId() {
		return host.getId();
	}
}
