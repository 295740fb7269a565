// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.events;

import com.google.gwt.event.shared.EventHandler;

/** Receives storage-management configuration events (see ArrayMgtUIMediator.addSMEventHandler). */
public interface SMEventHandler extends EventHandler {
	void configChange(SMEvent event);
}
