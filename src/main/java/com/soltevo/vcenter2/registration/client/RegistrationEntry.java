/*
 * Pairs a server address with its display name. Both are set by the two-argument constructor and
 * only read after that.
 */
package com.soltevo.vcenter2.registration.client;

import java.io.Serializable;

/**
 * One authorized vCenter server: its address and the name shown for it.
 */
public class RegistrationEntry implements Serializable {
	private String address;
	private String name;

	public RegistrationEntry() {}

	public RegistrationEntry( String address, String name ) {
		this.address = address;
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public String getName() {
		return name;
	}

	/**
	 * A name of Lab and an address of host-a give "Lab (host-a)". After the no-argument
	 * constructor both fields are null, which gives "null (null)".
	 */
	public String toString() {
		return name + " (" + address + ")";
	}
}
