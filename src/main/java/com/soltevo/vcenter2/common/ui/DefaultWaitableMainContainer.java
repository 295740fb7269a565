/*
 * Shows and hides a wait dialog and a progress bar dialog over the root layout panel, and switches
 * the panel's style between "root-transparency" and "root-normal" as each one turns on and off.
 * The wait dialog is built on first use and then reused. Each turnOnProgress call builds a new
 * progress dialog, so the progress message, update and turn-off calls must come after one. Errors
 * are reported in a browser alert.
 */
package com.soltevo.vcenter2.common.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.dalritra.aa.gwt.common.ui.ProgressBarDialog;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

public class DefaultWaitableMainContainer implements WaitableMainContainer {
	/**
	 * Created together with rootPanel in getWaitDialog, so a non-null rootPanel means this dialog
	 * exists.
	 */
	private WaitDialog waitDialog;
	/**
	 * Replaced by each turnOnProgress call and null before the first one.
	 */
	private ProgressBarDialog progressBarDialog;
	private RootLayoutPanel rootPanel = null;
	private String rootPanelName = null;

	protected final VCenterMessages resource = (VCenterMessages) GWT
			.create(VCenterMessages.class);

	public DefaultWaitableMainContainer( String rootName ) {
		this.rootPanelName = rootName;
	}
	
	public DefaultWaitableMainContainer( ) {

	}
	
	/**
	 * Both branches take the same RootLayoutPanel, so rootPanelName does not change the result.
	 */
	public WaitDialog getWaitDialog() {
		if (this.rootPanel == null) {
			if( this.rootPanelName != null ) {
				this.rootPanel = RootLayoutPanel.get( );
			}
			else {
				this.rootPanel = RootLayoutPanel.get( );
			}
			this.waitDialog = new WaitDialog(this.rootPanel);
		}
		return this.waitDialog;
	}

	@Override
	public void turnOnWait(String msg) {
		getWaitDialog().turnOn(msg);
		// rootPanel is non-null here because getWaitDialog on the line above sets it.
		this.rootPanel.setStyleName("root-transparency");
	}

	@Override
	public void setWaitMsg(String msg) {
		getWaitDialog().setMessage(msg);
	}

	@Override
	public void turnOffWait() {
		getWaitDialog().turnOff();
		this.rootPanel.setStyleName("root-normal");
	}

	@Override
	public void turnOnProgress(String msg) {
		progressBarDialog = new ProgressBarDialog();
		// Any failure while showing the dialog is shown in an alert instead of being rethrown.
		try {
			RootLayoutPanel root = RootLayoutPanel.get();
			root.setStyleName("root-transparency");
			progressBarDialog.showRelativeTo(root);
			progressBarDialog.center();
			progressBarDialog.show();
			progressBarDialog.setMessage(msg);
		} catch (Throwable t) {
			Window.alert(t.getMessage());
		}
	}

	@Override
	public void turnOffProgress() {
		progressBarDialog.turnOff();
		RootLayoutPanel.get().setStyleName("root-normal");
	}

	@Override
	public void setProgressMsg(String msg) {
		progressBarDialog.setMessage(msg);
	}

	@Override
	public void progressBarUpdate(double progress, String msg) {
		this.progressBarDialog.update(progress, msg);
	}

	@Override
	public void handleError(String action, Throwable e) {
		Window.alert(this.resource.VCenterMessages_Error() + " " + action
				+ this.resource.DefaultWaitableMainContainer_3()
				+ e.getLocalizedMessage());

	}

}
