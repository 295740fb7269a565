// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.google.gwt.event.shared.EventHandler;

public interface PerspectiveClickEventHandler extends EventHandler {
	void onClick(PerspectiveClickEvent event);
}
