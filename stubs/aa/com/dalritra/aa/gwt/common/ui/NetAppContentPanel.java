// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.ContentPanel;

/**
 * A GXT ContentPanel that collapses in place (its header stays, the body folds away) with its own
 * header toggle, also when it is a region of a NetAppBorderLayoutPanel. Its tab order is its
 * content's.
 */
public class NetAppContentPanel extends ContentPanel implements HasTabOrder {

	public NetAppContentPanel() {
		setCollapsible(true);
		setAnimCollapse(false);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		Widget w = getWidget();
		return w instanceof HasTabOrder ? ((HasTabOrder) w).setTabOrder(startTabIndex) : 0;
	}
}
