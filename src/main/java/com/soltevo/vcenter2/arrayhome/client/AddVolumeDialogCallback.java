/*
 * Receives a dialog's result: the list of AddVolumeRequest objects on OK, or a cancel.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;

import java.util.List;

public interface AddVolumeDialogCallback
{
    public void onOK(List<AddVolumeRequest> requests);
    
    public void onCancel();
}
