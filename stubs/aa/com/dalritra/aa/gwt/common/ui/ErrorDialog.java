// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.HTML;

/** Shows an error message with an OK button; onDone (may be null) runs when it is closed. */
public class ErrorDialog {

	private ErrorDialog() {
	}

	public static void showError(String title, String msg, Runnable onDone) {
		HTML html = new HTML();
		html.setText(msg == null ? "" : msg);
		html.addStyleName("error-message");
		html.getElement().getStyle().setColor("#b00000");
		OKDialog.confirm(title, html, onDone, null);
	}
}
