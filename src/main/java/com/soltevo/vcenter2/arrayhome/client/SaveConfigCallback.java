/*
 * Receives a SaveConfigWidget's outcome: the built request on OK, or cancel.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.soltevo.vcenter2.arrayhome.common.SaveConfigReq;

public interface SaveConfigCallback {
	public void onOK(SaveConfigReq req);

	public void onCancel();
}
