// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;

/** A message, a bar filled to the done fraction, and a progress text under it. */
public class ProgressBarPanel extends Composite {

	private final Label message = new Label();
	private final SimplePanel bar = new SimplePanel();
	private final SimplePanel fill = new SimplePanel();
	private final Label progressText = new Label();

	public ProgressBarPanel() {
		FlowPanel panel = new FlowPanel();
		panel.add(message);
		bar.setWidget(fill);
		Style bs = bar.getElement().getStyle();
		bs.setProperty("border", "1px solid #8a9bb0");
		bs.setHeight(1.2, Style.Unit.EM);
		bs.setMarginTop(0.5, Style.Unit.EM);
		bs.setMarginBottom(0.5, Style.Unit.EM);
		bs.setBackgroundColor("#ffffff");
		Style fs = fill.getElement().getStyle();
		fs.setHeight(100, Style.Unit.PCT);
		fs.setBackgroundColor("#4f7fbf");
		panel.add(bar);
		panel.add(progressText);
		bar.setWidth("20em");
		bar.addStyleName("progressbar");
		fill.addStyleName("progressbar-fill");
		initWidget(panel);
		update(0, "");
	}

	public void setMessage(String msg) {
		message.setText(msg);
	}

	/**
	 * @param fraction the part done, 0 to 1 (clamped)
	 * @param text shown under the bar
	 */
	public void update(double fraction, String text) {
		double f = fraction < 0 ? 0 : (fraction > 1 ? 1 : fraction);
		fill.getElement().getStyle().setWidth(Math.round(f * 1000) / 10.0, Style.Unit.PCT);
		progressText.setText(text == null ? "" : text);
	}
}
