package com.soltevo.vcenter2.arrayhome.client.events;

/**
 * Manages array event listeners and fires array events to them.
 * 
 */
public interface ModelEventManager {

	public void addArrayEventListener(ArrayEventListener listener);
	public void removeArrayEventListener(ArrayEventListener listener);
	/**
	 * Notifies every listener that is registered at the moment of the call.
	 */
	public void fireArrayAddedEvent();	
	
}
