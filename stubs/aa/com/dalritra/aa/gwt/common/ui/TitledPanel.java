// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.CaptionPanel;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;

/**
 * A framed panel with a caption; widgets added go one under the other, and a layout panel added (one that needs a
 * size) fills the frame. setTitle sets the caption.
 */
public class TitledPanel extends Composite {

	private final CaptionPanel frame;
	private final FlowPanel body = new FlowPanel();

	public TitledPanel(String title) {
		frame = new CaptionPanel(title);
		frame.setContentWidget(body);
		body.setSize("100%", "100%");
		initWidget(frame);
		setStyleName("titled-panel");
	}

	public void add(Widget w) {
		if (w instanceof RequiresResize) {
			w.setSize("100%", "100%");
		}
		body.add(w);
	}

	@Override
	public void setTitle(String title) {
		frame.setCaptionText(title);
	}
}
