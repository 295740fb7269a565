// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.event.shared.EventHandler;

/** Handles a double-click (or Enter) selection. */
public interface DCSelectionEventHandler<T> extends EventHandler {
	void onDCSelection(DCSelectionEvent<T> event);
}
