// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.dalritra.aa.gwt.common.ui.util.TabFocusHelper;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.Focusable;

/**
 * A DialogBox that keeps Tab inside itself while it shows (its own TabFocusHelper on top of the
 * stack) and puts the focus on its initial-focus widget, or else its first focusable element.
 */
public class NetAppDialogBox extends DialogBox {

	private final TabFocusHelper focusHelper = new TabFocusHelper(this);
	private Focusable initialFocus;

	public NetAppDialogBox() {
		this(false, true);
	}

	public NetAppDialogBox(boolean autoHide, boolean modal) {
		super(autoHide, modal);
		focusHelper.remove(); // on the stack only while showing
		setGlassEnabled(modal);
	}

	/** With true, the focusable elements are found again at every Tab (content that changes). */
	public void setTabbingRescanAutomatically(boolean rescan) {
		focusHelper.setRescanOnTab(rescan);
	}

	/** The widget that gets the focus when the dialog shows. */
	public void setInitialFocus(Focusable widget) {
		this.initialFocus = widget;
	}

	/** Focuses the initial-focus widget, or else the first focusable element. */
	public void setFocus() {
		if (initialFocus != null) {
			initialFocus.setFocus(true);
		} else {
			focusHelper.setFirstFocus();
		}
	}

	/** Sets the dialog's size in pixels and centres it. */
	public void center(int width, int height) {
		setPixelSize(width, height);
		center();
	}

	@Override
	public void show() {
		boolean wasShowing = isShowing();
		super.show();
		if (!wasShowing) {
			focusHelper.push();
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
				@Override
				public void execute() {
					if (isShowing()) {
						focusHelper.scanContainerElements();
						setFocus();
					}
				}
			});
		}
	}

	@Override
	public void hide(boolean autoClosed) {
		focusHelper.remove();
		super.hide(autoClosed);
	}
}
