// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

/** The page-specific side of a UIMediator: wait indicator, error display, image paths. */
public interface UIMediatorWorker {
	void turnOnWait(String msg);

	void turnOffWait();

	void handleError(String action, Throwable t, Runnable onDone);

	String getImagePathFor(String image);
}
