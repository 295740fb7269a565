// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

/** A widget that numbers the tab indices of its focusable parts. */
public interface HasTabOrder {
	/**
	 * @param startTabIndex first tab index to use
	 * @return the number of tab indices used
	 */
	int setTabOrder(int startTabIndex);
}
