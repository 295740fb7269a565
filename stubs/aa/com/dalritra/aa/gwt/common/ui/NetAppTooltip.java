// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A tooltip popup for any widget: it shows below the pointer shortly after the pointer enters the
 * widget, and hides when the pointer leaves, on a click, or after the given time.
 */
public class NetAppTooltip extends PopupPanel {

	private static final int SHOW_DELAY_MS = 400;

	private final Label label = new Label();
	private int visibleMs;
	private int x;
	private int y;

	private final Timer showTimer = new Timer() {
		@Override
		public void run() {
			setPopupPosition(x + 12, y + 16);
			show();
			if (visibleMs > 0) {
				hideTimer.schedule(visibleMs);
			}
		}
	};

	private final Timer hideTimer = new Timer() {
		@Override
		public void run() {
			hide();
		}
	};

	NetAppTooltip(Widget target, String text, int visibleMs) {
		super(true, false);
		setWidget(label);
		setStyleName("netapp-tooltip");
		label.getElement().getStyle().setProperty("background", "#ffffe1");
		label.getElement().getStyle().setProperty("border", "1px solid #767676");
		label.getElement().getStyle().setProperty("padding", "2px 4px");
		label.getElement().getStyle().setProperty("maxWidth", "30em");
		setText(text, visibleMs);
		target.addDomHandler(new MouseOverHandler() {
			@Override
			public void onMouseOver(MouseOverEvent event) {
				x = event.getClientX() + com.google.gwt.user.client.Window.getScrollLeft();
				y = event.getClientY() + com.google.gwt.user.client.Window.getScrollTop();
				if (!isShowing() && label.getText().length() > 0) {
					showTimer.schedule(SHOW_DELAY_MS);
				}
			}
		}, MouseOverEvent.getType());
		target.addDomHandler(new MouseOutHandler() {
			@Override
			public void onMouseOut(MouseOutEvent event) {
				close();
			}
		}, MouseOutEvent.getType());
		target.addDomHandler(new MouseDownHandler() {
			@Override
			public void onMouseDown(MouseDownEvent event) {
				close();
			}
		}, MouseDownEvent.getType());
	}

	void setText(String text, int visibleMs) {
		label.setText(text == null ? "" : text);
		this.visibleMs = visibleMs;
	}

	private void close() {
		showTimer.cancel();
		hideTimer.cancel();
		hide();
	}

	/**
	 * @param visibleMs how long the tip stays up (0: until the pointer leaves)
	 */
	public static void addToolTip(Widget target, String text, int visibleMs) {
		new NetAppTooltip(target, text, visibleMs);
	}
}
