/*
 * Lists what UI code relies on: toggling a wait indicator, reporting errors, checking admin
 * rights, resolving severity image paths and registering model event listeners.
 */
package com.soltevo.vcenter2.common.ui;

import com.dalritra.devicemgt.events.ModelEventListener;

public interface UIMediator {

	public void turnOnWait(String immed);

	public void turnOffWait();

	public void handleError(String tag, Throwable error);

	public boolean isAdmin();

	public String getImagePathFor(String severityCode);
	
	public void addModelEventListener(ModelEventListener listener); 
	
	public void removeModelEventListener( ModelEventListener listener );

}
