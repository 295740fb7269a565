// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.TabLayoutPanel;

/** A TabLayoutPanel whose tabs overlap the content's top border. */
public class OverlappingTabPanel extends TabLayoutPanel {

	public OverlappingTabPanel(double barHeight, Style.Unit barUnit) {
		super(barHeight, barUnit);
		addStyleName("overlapping-tab-panel");
	}
}
