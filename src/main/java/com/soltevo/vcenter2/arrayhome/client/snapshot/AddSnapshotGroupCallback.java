/*
 * Reports the add-snapshot-group dialog's result: onOK gets the base volume, group name,
 * create-first flag and repository pool, and onCancel signals dismissal.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StoragePool;

public interface AddSnapshotGroupCallback {

	  abstract void onOK(MappableObject baseVol,
			              String SnapGroupName, 
			              final boolean createFirst,
			              StoragePool repoPool);

	abstract void onCancel();

}
