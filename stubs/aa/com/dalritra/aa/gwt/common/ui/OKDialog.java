// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A message (text or widget) with one button in a modal NetAppDialogBox: the button closes the
 * dialog and runs the given action. getParent() is the dialog that shows it.
 */
public class OKDialog extends Composite {

	static final String OK = "OK";

	private final NetAppDialogBox box = new NetAppDialogBox(false, true);
	private final Button button;

	private OKDialog(String title, Widget content, final Runnable onButton, String buttonText, double widthEm) {
		VerticalPanel panel = new VerticalPanel();
		panel.setSpacing(6);
		panel.add(content);
		button = new Button(buttonText == null ? OK : buttonText);
		panel.add(button);
		panel.setCellHorizontalAlignment(button, HasHorizontalAlignment.ALIGN_RIGHT);
		if (widthEm > 0) {
			panel.setWidth(widthEm + "em");
		}
		initWidget(panel);
		button.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				box.hide();
				if (onButton != null) {
					onButton.run();
				}
			}
		});
		box.setText(title);
		box.setWidget(this);
		box.setInitialFocus(button);
		box.center();
	}

	/** The dialog box that shows this message. */
	@Override
	public NetAppDialogBox getParent() {
		return box;
	}

	public static OKDialog confirm(String title, String html) {
		return new OKDialog(title, new HTML(html), null, null, 0);
	}

	public static OKDialog confirm(String title, String html, int widthEm) {
		return new OKDialog(title, new HTML(html), null, null, widthEm);
	}

	public static OKDialog confirm(String title, String html, Runnable onOk) {
		return new OKDialog(title, new HTML(html), onOk, null, 0);
	}

	public static OKDialog confirm(String title, Widget content, double widthEm) {
		return new OKDialog(title, content, null, null, widthEm);
	}

	public static OKDialog confirm(String title, Widget content, String buttonText, double widthEm) {
		return new OKDialog(title, content, null, buttonText, widthEm);
	}

	public static OKDialog confirm(String title, Widget content, Runnable onButton, String buttonText) {
		return new OKDialog(title, content, onButton, buttonText, 0);
	}
}
