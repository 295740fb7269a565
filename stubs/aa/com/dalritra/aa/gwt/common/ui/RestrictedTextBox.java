// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.TextBox;

/**
 * A TextBox that takes only the characters its kind allows: other typed characters are dropped,
 * pasted text is cleaned of them, and validateContent() checks the whole text. The kinds are the
 * nested classes.
 */
public abstract class RestrictedTextBox extends TextBox {

	protected RestrictedTextBox() {
		addKeyPressHandler(new KeyPressHandler() {
			@Override
			public void onKeyPress(KeyPressEvent event) {
				char c = event.getCharCode();
				if (c == 0 || c < ' ' || event.isControlKeyDown() || event.isAltKeyDown() || event.isMetaKeyDown()) {
					return; // navigation, editing and shortcut keys
				}
				if (isReadOnly() || !isAllowed(c)) {
					cancelKey();
				}
			}
		});
		sinkEvents(Event.ONPASTE);
	}

	@Override
	public void onBrowserEvent(Event event) {
		super.onBrowserEvent(event);
		if (event.getTypeInt() == Event.ONPASTE) {
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
				@Override
				public void execute() {
					String text = getText();
					StringBuilder b = new StringBuilder();
					for (int i = 0; i < text.length(); i++) {
						if (isAllowed(text.charAt(i))) {
							b.append(text.charAt(i));
						}
					}
					if (b.length() != text.length()) {
						setText(b.toString());
					}
				}
			});
		}
	}

	/** May this character be typed? */
	protected abstract boolean isAllowed(char c);

	/** True when every character is allowed and the whole text makes a value of this kind. */
	public boolean validateContent() {
		String text = getText();
		for (int i = 0; i < text.length(); i++) {
			if (!isAllowed(text.charAt(i))) {
				return false;
			}
		}
		return isValidValue(text);
	}

	protected boolean isValidValue(String text) {
		return true;
	}

	static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	/** A storage object label: letters, digits, '_', '-' and '#', at most 30 characters. */
	public static class UserLabelTextBox extends RestrictedTextBox {
		public static final int MAX_LENGTH = 30;

		public UserLabelTextBox() {
			setMaxLength(MAX_LENGTH);
		}

		@Override
		protected boolean isAllowed(char c) {
			return isDigit(c) || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_' || c == '-' || c == '#';
		}

		@Override
		protected boolean isValidValue(String text) {
			int max = getMaxLength() > 0 ? getMaxLength() : MAX_LENGTH;
			return text.length() <= max;
		}
	}

	/** A whole number, optionally within [min, max]. */
	public static class IntegerTextBox extends RestrictedTextBox {
		private final long min;
		private final long max;

		public IntegerTextBox() {
			this(0, Integer.MAX_VALUE);
		}

		public IntegerTextBox(int min, int max) {
			this.min = min;
			this.max = max;
		}

		@Override
		protected boolean isAllowed(char c) {
			return isDigit(c) || (c == '-' && min < 0);
		}

		@Override
		protected boolean isValidValue(String text) {
			try {
				long v = Long.parseLong(text.trim());
				return v >= min && v <= max;
			} catch (NumberFormatException e) {
				return false;
			}
		}
	}

	/** A decimal number (digits and one decimal point). */
	public static class RealTextBox extends RestrictedTextBox {
		@Override
		protected boolean isAllowed(char c) {
			return isDigit(c) || c == '.';
		}

		@Override
		protected boolean isValidValue(String text) {
			try {
				Double.parseDouble(text.trim());
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}
	}

	/** Hexadecimal digits. */
	public static class HexTextBox extends RestrictedTextBox {
		@Override
		protected boolean isAllowed(char c) {
			return isDigit(c) || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
		}

		@Override
		protected boolean isValidValue(String text) {
			return !text.isEmpty();
		}
	}

	/** An IPv4 address: four numbers 0-255 joined by dots. */
	public static class IP4TextBox extends RestrictedTextBox {
		public IP4TextBox() {
			setMaxLength(15);
		}

		@Override
		protected boolean isAllowed(char c) {
			return isDigit(c) || c == '.';
		}

		@Override
		protected boolean isValidValue(String text) {
			String[] parts = text.split("\\.", -1);
			if (parts.length != 4) {
				return false;
			}
			for (String p : parts) {
				if (p.isEmpty() || p.length() > 3 || Integer.parseInt(p) > 255) {
					return false;
				}
			}
			return true;
		}
	}
}
