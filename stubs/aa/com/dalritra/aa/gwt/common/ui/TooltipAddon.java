// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.Widget;

/** Adds a NetAppTooltip to a widget. */
public class TooltipAddon {

	private TooltipAddon() {
	}

	public static void addToolTip(Widget target, String text) {
		NetAppTooltip.addToolTip(target, text, 0);
	}

	public static void addToolTip(Widget target, String text, int visibleMs) {
		NetAppTooltip.addToolTip(target, text, visibleMs);
	}
}
