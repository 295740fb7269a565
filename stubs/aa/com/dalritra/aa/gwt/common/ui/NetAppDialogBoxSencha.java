// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.dalritra.aa.gwt.common.ui.util.TabFocusHelper;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

/**
 * A modal GXT Dialog around a widget, sized to it, with OK and Cancel: both close it and then call
 * back onOk or onCancel. While it shows, Tab stays inside it.
 */
public class NetAppDialogBoxSencha extends Dialog {

	private final TabFocusHelper focusHelper = new TabFocusHelper(this);

	NetAppDialogBoxSencha(String title, Widget content, final DialogCallback callback) {
		focusHelper.remove(); // on the stack only while showing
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

	@Override
	public void show() {
		super.show();
		focusHelper.push();
	}

	@Override
	public void hide() {
		focusHelper.remove();
		super.hide();
	}
}
