/*
 * Receives the result of adding a member to an asynchronous mirror group: either the group, the
 * source and target pools and volumes, and the remote array, or a cancel.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;

public interface AddMemberCallback {

    public void onOK(AsyncMirrorGroup amg, 
    		StoragePool sourceStoragePool, Volume sourceVol,
		    StoragePool targetStoragePool, Volume targetVol,
		    RemoteArrayData destRad);

    public void onCancel();
}
