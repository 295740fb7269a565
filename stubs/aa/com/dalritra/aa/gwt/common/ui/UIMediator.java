// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

/**
 * Base of a page's mediator singleton (kept in {@link #instance} by the subclass); wait calls go
 * to its worker.
 */
public abstract class UIMediator {

	protected static UIMediator instance;

	protected final UIMediatorWorker worker;

	protected UIMediator(UIMediatorWorker worker) {
		this.worker = worker;
	}

	public void turnOnWait(String msg) {
		worker.turnOnWait(msg);
	}

	public void turnOffWait() {
		worker.turnOffWait();
	}
}
