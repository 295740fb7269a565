// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.Widget;

/** Presents a widget in a dialog. */
public class WidgetPresentationDialog {

	private WidgetPresentationDialog() {
	}

	/** Shows the widget in a modal GXT dialog with OK and Cancel, and returns the dialog. */
	public static NetAppDialogBoxSencha showSenchaDialog(String title, Widget content, DialogCallback callback) {
		NetAppDialogBoxSencha dialog = new NetAppDialogBoxSencha(title, content, callback);
		dialog.show();
		return dialog;
	}
}
