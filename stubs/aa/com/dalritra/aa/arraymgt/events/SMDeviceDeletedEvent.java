// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.events;

/** A storage device was removed from the managed list. */
public class SMDeviceDeletedEvent extends SMEvent {

	private final String deviceId;

	public SMDeviceDeletedEvent(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
