// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A modal question (text or widget) with OK and Cancel: both close the dialog, and OK then runs the
 * given action. The name's spelling is the library's.
 */
public class ConfimDialog extends NetAppDialogBox implements HasTabOrder {

	private final Widget content;
	private final Button okButton;
	private final Button cancelButton;

	private ConfimDialog(String title, Widget content, final Runnable onOk, String okText, String cancelText,
			double widthEm) {
		super(false, true);
		this.content = content;
		okButton = new Button(okText == null ? OKDialog.OK : okText);
		cancelButton = new Button(cancelText == null ? "Cancel" : cancelText);
		VerticalPanel panel = new VerticalPanel();
		panel.setSpacing(6);
		panel.add(content);
		HorizontalPanel buttons = new HorizontalPanel();
		buttons.setSpacing(4);
		buttons.add(okButton);
		buttons.add(cancelButton);
		panel.add(buttons);
		panel.setCellHorizontalAlignment(buttons, HasHorizontalAlignment.ALIGN_RIGHT);
		if (widthEm > 0) {
			panel.setWidth(widthEm + "em");
		}
		okButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				hide();
				if (onOk != null) {
					onOk.run();
				}
			}
		});
		cancelButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				hide();
			}
		});
		setText(title);
		setWidget(panel);
		center();
	}

	public static ConfimDialog confirm(String title, String html, Runnable onOk) {
		return new ConfimDialog(title, new HTML(html), onOk, null, null, 0);
	}

	public static ConfimDialog confirm(String title, Widget content, Runnable onOk) {
		return new ConfimDialog(title, content, onOk, null, null, 0);
	}

	public static ConfimDialog confirm(String title, Widget content, Runnable onOk, double widthEm) {
		return new ConfimDialog(title, content, onOk, null, null, widthEm);
	}

	public static ConfimDialog confirm(String title, Widget content, Runnable onOk, String okText,
			String cancelText, int widthEm) {
		return new ConfimDialog(title, content, onOk, okText, cancelText, widthEm);
	}

	public void enableOk(boolean enabled) {
		okButton.setEnabled(enabled);
	}

	/** Numbers the content (when it has a tab order) and then OK and Cancel. */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		if (content instanceof HasTabOrder) {
			index += ((HasTabOrder) content).setTabOrder(index);
		}
		okButton.setTabIndex(index++);
		cancelButton.setTabIndex(index++);
		return index - startTabIndex;
	}
}
