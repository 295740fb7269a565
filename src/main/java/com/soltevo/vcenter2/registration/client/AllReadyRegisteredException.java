/*
 * Checked exception raised when a plugin key is already registered. It keeps the key in keyStr,
 * which stays null after the no-argument constructor.
 */
package com.soltevo.vcenter2.registration.client;

public class AllReadyRegisteredException extends Exception {
	public String keyStr;
	
	public AllReadyRegisteredException() {}
	
	public AllReadyRegisteredException( String keyStr ) {
		super( "Plugin with key " + keyStr + " all ready registered.");
		this.keyStr = keyStr;
	}
}
