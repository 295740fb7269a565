/*
 * Contract for the group-deletion dialog: confirm with the group and a flag, or cancel.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.dalritra.devicemgt.model.AsyncMirrorGroup;

public interface DeleteAmgCallback 
{
	public void onOK(AsyncMirrorGroup amgToDelete, boolean b);
	public void onCancel();
}
