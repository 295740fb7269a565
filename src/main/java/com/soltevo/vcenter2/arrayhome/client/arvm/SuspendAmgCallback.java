/*
 * Lets SuspendAmgWidget report OK with its group, or cancel.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.dalritra.devicemgt.model.AsyncMirrorGroup;

public interface SuspendAmgCallback
{
	void onOK(AsyncMirrorGroup amg);

	void onCancel();
}
