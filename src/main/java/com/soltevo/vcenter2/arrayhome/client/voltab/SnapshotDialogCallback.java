/*
 * Receives the result of a snapshot dialog: onOK with the chosen source, names, mirror point and
 * destination pool, or onCancel.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;

public  interface SnapshotDialogCallback {
	public void onOK(Volume src, String name, String text, int mirrorPoint, StoragePool destinationPool);
	public void onCancel();
}
