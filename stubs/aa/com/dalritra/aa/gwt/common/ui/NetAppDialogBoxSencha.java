// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

/**
 * A modal GXT Dialog around a widget, sized to it, with OK and Cancel: both close it and then call
 * back onOk or onCancel.
 */
public class NetAppDialogBoxSencha extends Dialog {

	NetAppDialogBoxSencha(String title, Widget content, final DialogCallback callback) {
		setHeadingText(title);
		setModal(true);
		setBlinkModal(true);
		setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
		setHideOnButtonClick(true);
		setPixelSize(-1, -1);
		add(content);
		getButton(PredefinedButton.OK).addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				if (callback != null) {
					callback.onOk();
				}
			}
		});
		getButton(PredefinedButton.CANCEL).addSelectHandler(new SelectEvent.SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				if (callback != null) {
					callback.onCancel();
				}
			}
		});
	}
}
