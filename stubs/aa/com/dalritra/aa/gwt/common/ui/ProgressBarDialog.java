// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.DecoratedPopupPanel;

/** A modal popup (glass over the page) that shows a ProgressBarPanel until turnOff(). */
public class ProgressBarDialog extends DecoratedPopupPanel {

	private final ProgressBarPanel panel = new ProgressBarPanel();

	public ProgressBarDialog() {
		super(false, true);
		setGlassEnabled(true);
		setWidget(panel);
	}

	public void setMessage(String msg) {
		panel.setMessage(msg);
	}

	public void update(double fraction, String text) {
		panel.update(fraction, text);
	}

	public void turnOff() {
		hide();
	}
}
