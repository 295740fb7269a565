/*
 * UIMediatorWorker that shows waits in its own WaitDialog, reports errors through an ErrorDialog
 * and resolves image names under images/.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.dalritra.aa.gwt.common.ui.ErrorDialog;
import com.dalritra.aa.gwt.common.ui.UIMediatorWorker;
import com.soltevo.vcenter2.common.ui.WaitDialog;

/**
 * Client implementation of UIMediatorWorker
 * 
 *
 */
public class EsxHostConfigUiMediatorWorker implements UIMediatorWorker {

	WaitDialog waitDialog = new WaitDialog();

	public EsxHostConfigUiMediatorWorker() {
	}

	/**
	 * 
	 * @param msg
	 */
	@Override
	public void turnOnWait(String msg) {
		waitDialog.setMessage(msg);
		waitDialog.turnOn(msg);
	}

	/**
	 * hides wait dialog
	 */
	@Override
	public void turnOffWait() {
		waitDialog.turnOff();
	}

	/**
	 * 
	 * @param action
	 * @param t
	 * @param onDone
	 */
	@Override
	public void handleError(String action, Throwable t, Runnable onDone) {
		// Shows the throwable's localized message under the action name and hands onDone to the
		// dialog; t must not be null.
		ErrorDialog.showError(action, t.getLocalizedMessage(), onDone);
	}
	
	/**
	 * 
	 * @param img
	 * @return
	 */
	@Override
	public String getImagePathFor(String img)
	{
		// Builds a relative path, so ok.png becomes images/ok.png, resolved against the page's
		// base.
		return "images/" + img;
	}


}
