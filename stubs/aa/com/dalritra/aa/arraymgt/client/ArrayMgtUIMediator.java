// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.dalritra.aa.arraymgt.events.SMEvent;
import com.dalritra.aa.arraymgt.events.SMEventHandler;
import com.google.gwt.event.shared.HandlerRegistration;

/** Page-wide singleton through which the framework's widgets announce configuration changes. */
public class ArrayMgtUIMediator {

	private static ArrayMgtUIMediator instance;
	private final ArrayMgtUIMediatorWorker worker;

	private ArrayMgtUIMediator(ArrayMgtUIMediatorWorker worker) {
		this.worker = worker;
	}

	public static void init(ArrayMgtUIMediatorWorker worker) {
		instance = new ArrayMgtUIMediator(worker);
	}

	/** Null until init has run. */
	public static ArrayMgtUIMediator getInstance() {
		return instance;
	}

	public HandlerRegistration addSMEventHandler(SMEventHandler handler) {
		return worker.addSMEventHandler(handler);
	}

	void fireSMEvent(SMEvent event) {
		worker.fireSMEvent(event);
	}
}
