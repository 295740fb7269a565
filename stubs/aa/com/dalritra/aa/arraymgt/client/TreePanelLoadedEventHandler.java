// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

/** Told each time the tree has (re)built its items. */
public interface TreePanelLoadedEventHandler {
	void treePanelLoaded();
}
