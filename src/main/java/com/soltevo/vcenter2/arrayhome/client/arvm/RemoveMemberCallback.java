/*
 * Contract for removing one member from a mirror group: confirm with the group and member, or
 * cancel.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;

public interface RemoveMemberCallback 
{
	public void onOK(AsyncMirrorGroup amg, AmgMember m);
	public void onCancel();
}
