/*
 * Lets SynchronizeAmgWidget report OK with its group, or cancel.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.dalritra.devicemgt.model.AsyncMirrorGroup;

public interface SynchronizeAmgCallback
{
	void onOK(AsyncMirrorGroup amg);

	void onCancel();
}
