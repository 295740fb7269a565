/*
 * Receives the result of the add-mirror-group form: either the chosen remote array, name, WWN,
 * warning thresholds, interval and transport, or a cancel.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.dalritra.devicemgt.model.RemoteArrayData;

public interface AddAmgCallback {

    public void onOK(RemoteArrayData destEbod,
			String name, String remoteStoreArrayWwn, 
			int recoveryWarnThresholdMinutes, int repoUtilizationWarnThreshold,
			int syncWarnThresholdMinutes, int syncIntervalMinutes,
			boolean isFibre
		    );


    public void onCancel();
}
