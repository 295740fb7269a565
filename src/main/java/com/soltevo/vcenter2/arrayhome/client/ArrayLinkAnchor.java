package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.user.client.ui.Anchor;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;

/**
 * A custom anchor for array link that maintains the cached data of the array the anchor is for
 * and the up and down status of the array.
 */
public class ArrayLinkAnchor extends Anchor {
	
	/**
	 * Stays false until setOnline is called; it is never derived from info.
	 */
	private boolean online;
	
	ArrayInfo info;
	
	public boolean isOnline() {
		return online;
	}

	public void setOnline(final boolean online) {
		this.online = online;
	}	
	
	public ArrayLinkAnchor(final String text, final ArrayInfo info) {
		super(text);
		this.info = info;
	}
	
	public ArrayInfo getArrayInfo() {
		return info;
	}
	

}
