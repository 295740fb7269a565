// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasEnabled;
import com.google.gwt.user.client.ui.Widget;

/** A grid of command widgets (CommandAnchors mostly); add() puts a widget on a new row. */
public class CommandPanel extends FlexTable implements HasTabOrder {

	public CommandPanel() {
		setStyleName("command-panel");
		setCellSpacing(2);
	}

	@Override
	public void add(Widget w) {
		setWidget(getRowCount(), 0, w);
	}

	/** With true, focuses the first enabled command; with false, takes the focus off all of them. */
	public void setFocus(boolean focused) {
		for (Widget w : this) {
			if (w instanceof Focusable) {
				if (!focused) {
					((Focusable) w).setFocus(false);
				} else if (!(w instanceof HasEnabled) || ((HasEnabled) w).isEnabled()) {
					((Focusable) w).setFocus(true);
					return;
				}
			}
		}
	}

	/** Numbers the focusable commands row by row; returns how many were numbered. */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		for (int r = 0; r < getRowCount(); r++) {
			for (int c = 0; c < getCellCount(r); c++) {
				Widget w = getWidget(r, c);
				if (w instanceof HasTabOrder) {
					index += ((HasTabOrder) w).setTabOrder(index);
				} else if (w instanceof Focusable) {
					((Focusable) w).setTabIndex(index++);
				}
			}
		}
		return index - startTabIndex;
	}
}
