// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.ui.RequiresResize;
import com.google.gwt.user.client.ui.Widget;

/**
 * A NetAppDialogBox for layout-panel content (DockLayoutPanel, DeckLayoutPanel and the like): the
 * content is told to lay itself out once the dialog is on screen.
 */
public class NetAppDockDialogBox extends NetAppDialogBox {

	public NetAppDockDialogBox(boolean autoHide, boolean modal) {
		super(autoHide, modal);
	}

	@Override
	public void show() {
		super.show();
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
			@Override
			public void execute() {
				Widget w = getWidget();
				if (w instanceof RequiresResize) {
					((RequiresResize) w).onResize();
				}
			}
		});
	}
}
