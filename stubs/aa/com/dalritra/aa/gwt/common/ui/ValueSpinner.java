// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.MouseDownEvent;
import com.google.gwt.event.dom.client.MouseDownHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseUpEvent;
import com.google.gwt.event.dom.client.MouseUpHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;

/**
 * A number box with up and down buttons that keeps its value within [min, max]. A click (or the
 * Up/Down key) steps by minStep; holding a button repeats, the step growing up to maxStep.
 * Typed text takes digits only and is brought back into range when the box loses the focus.
 */
public class ValueSpinner extends Composite {

	private final TextBox textBox = new TextBox();
	private final long min;
	private final long max;
	private final int minStep;
	private final int maxStep;
	private long value;
	private int direction;
	private long step;

	private final Timer repeat = new Timer() {
		@Override
		public void run() {
			setValue(value + direction * step);
			step = Math.min(maxStep, step * 2);
		}
	};

	public ValueSpinner(long value, int min, int max, int minStep, int maxStep) {
		this.min = min;
		this.max = max;
		this.minStep = Math.max(1, minStep);
		this.maxStep = Math.max(this.minStep, maxStep);
		Button up = new Button("&#9650;");
		Button down = new Button("&#9660;");
		for (Button b : new Button[] { up, down }) {
			b.setTabIndex(-1);
			b.getElement().getStyle().setProperty("fontSize", "6px");
			b.getElement().getStyle().setProperty("padding", "0 2px");
			b.getElement().getStyle().setProperty("lineHeight", "8px");
		}
		hold(up, 1);
		hold(down, -1);
		VerticalPanel arrows = new VerticalPanel();
		arrows.add(up);
		arrows.add(down);
		HorizontalPanel panel = new HorizontalPanel();
		panel.add(textBox);
		panel.add(arrows);
		initWidget(panel);
		setStyleName("value-spinner");

		textBox.addKeyPressHandler(new KeyPressHandler() {
			@Override
			public void onKeyPress(KeyPressEvent event) {
				char c = event.getCharCode();
				if (c >= ' ' && !event.isControlKeyDown() && !event.isMetaKeyDown()
						&& !((c >= '0' && c <= '9') || (c == '-' && ValueSpinner.this.min < 0))) {
					textBox.cancelKey();
				}
			}
		});
		textBox.addKeyDownHandler(new KeyDownHandler() {
			@Override
			public void onKeyDown(KeyDownEvent event) {
				if (event.getNativeKeyCode() == KeyCodes.KEY_UP) {
					setValue(readText() + ValueSpinner.this.minStep);
					event.preventDefault();
				} else if (event.getNativeKeyCode() == KeyCodes.KEY_DOWN) {
					setValue(readText() - ValueSpinner.this.minStep);
					event.preventDefault();
				}
			}
		});
		textBox.addBlurHandler(new BlurHandler() {
			@Override
			public void onBlur(BlurEvent event) {
				setValue(readText());
			}
		});
		setValue(value);
	}

	private void hold(Button b, final int dir) {
		b.addMouseDownHandler(new MouseDownHandler() {
			@Override
			public void onMouseDown(MouseDownEvent event) {
				direction = dir;
				step = minStep;
				setValue(readText() + dir * step);
				repeat.scheduleRepeating(200);
			}
		});
		b.addMouseUpHandler(new MouseUpHandler() {
			@Override
			public void onMouseUp(MouseUpEvent event) {
				repeat.cancel();
			}
		});
		b.addMouseOutHandler(new MouseOutHandler() {
			@Override
			public void onMouseOut(MouseOutEvent event) {
				repeat.cancel();
			}
		});
	}

	private long readText() {
		try {
			return Long.parseLong(textBox.getText().trim());
		} catch (NumberFormatException e) {
			return value;
		}
	}

	private void setValue(long v) {
		value = Math.max(min, Math.min(max, v));
		textBox.setText(String.valueOf(value));
	}

	public TextBox getTextBox() {
		return textBox;
	}

	public void setTabIndex(int index) {
		textBox.setTabIndex(index);
	}
}
