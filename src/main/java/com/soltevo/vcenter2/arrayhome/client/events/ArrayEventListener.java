package com.soltevo.vcenter2.arrayhome.client.events;

/**
 * This listener should be implemented on objects which wish to know 
 * about array related events that occur on other objects.
 * 
 */
public interface ArrayEventListener {

	/**
	 * Called once on every registered listener each time fireArrayAddedEvent runs.
	 */
	public void newArrayAdded();
	
	public void arrayChanged();
	
}
