// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

/** Called back when a dialog is confirmed or dismissed. */
public interface DialogCallback {
	void onOk();

	void onCancel();
}
