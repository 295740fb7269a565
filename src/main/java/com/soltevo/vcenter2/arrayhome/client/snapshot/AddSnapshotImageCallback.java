/*
 * Reports the add-snapshot-image dialog's result: onOK gets the base volume, PIT group and
 * repository pool, and onCancel signals dismissal.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.StoragePool;

public interface AddSnapshotImageCallback {

  abstract void onOK(MappableObject baseVol,
		              PitGroup pitgroup, 
		              StoragePool repoPool);

 abstract void onCancel();
	
}
