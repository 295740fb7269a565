// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.dalritra.aa.arraymgt.events.SMEvent;
import com.dalritra.aa.arraymgt.events.SMEventHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.HandlerRegistration;

/** Does the mediator's work on the event bus it is given. */
public class ArrayMgtUIMediatorWorker {

	private final EventBus eventBus;

	public ArrayMgtUIMediatorWorker(EventBus eventBus) {
		this.eventBus = eventBus;
	}

	HandlerRegistration addSMEventHandler(SMEventHandler handler) {
		return eventBus.addHandler(SMEvent.TYPE, handler);
	}

	void fireSMEvent(SMEvent event) {
		eventBus.fireEvent(event);
	}
}
