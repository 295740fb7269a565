package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitViewMode;
import com.dalritra.devicemgt.model.StoragePool;

/**
 * Add Snapshot Wizard - Choose Snapshot Volume callback
 */
public interface AddSnapshotVolumeCallback {
   
   /**
    * Called when the user confirms the dialog.
    *
    * @param baseVol - BaseVol that was selected
    * @param groupName - group name
    * @param viewMode - Pit view mode
    * @param pitToRefresh - Pit to refresh
    * @param pGroup - Pit Group to use
    * @param pool - Pool selected for creating a repo in
    */
   public void onOK(MappableObject baseVol, String groupName, PitViewMode viewMode, Pit pitToRefresh, PitGroup pGroup, StoragePool pool);

   /**
    * Perform cancel work.
    */
   public void onCancel();

}
