/*
 * Tree entry for a regular volume, like the thin-volume entry but with capability flags that
 * depend on the volume's type and state. Delete asks for confirmation and rename does not. Both
 * wrap the async service call in the mediator's wait indicator and run the callback only on
 * success. The flags decide what a standard, mirror source, mirror target or async mirror volume
 * may do.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeType;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

public class VolumeTreeItem extends VolTabTreeItem {
	public  Volume vol;
	public  String arrayId;
	public  StoragePool pool;

	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	public VolumeTreeItem(String arrayId, StoragePool p, Volume v) {
		this.arrayId = arrayId;
		pool = p;
		vol = v;
	}
	public String getArrayId() {
		return arrayId;
	}
	public StoragePool getPool() {
		return pool;
	}
	public Volume getVol() {
		return vol;
	}
	public void setVol(Volume v) {
		vol = v;
	}
	@Override
	public void deleteItem(final Runnable onDoneCallback) {
		// Confirm the deletion before going ahead
		final String action = resource.VolumeTreeItem_0();
		// vol is read when the user confirms, so a setVol before then changes the target. The
		// error is reported under a separate message, not the dialog's action label.
		ConfimDialog dlg = ConfimDialog.confirm(action, resource.VolumeTreeItem_1(vol.getName()),
				new Runnable() {
			@Override
			public void run() {
				ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				ArrayHomePageServiceAsync service = uim.getArrayHomeService();
				uim.turnOnWait(action);
				service.removeVolume(arrayId, vol, new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						uim.turnOffWait();
						uim.handleError(resource.VolumeTreeItem_3(), caught);								
					}

					@Override
					public void onSuccess(Void result) {
						uim.turnOffWait();
						onDoneCallback.run();
					}
				});
			}
		});	
		dlg.setFocus();
	}

	/**
	 * Only standard volumes can be deleted; every mirror type returns false.
	 */
	@Override
	public boolean isDeletable() {
		return  (vol.getVolumeType() == VolumeType.standardVolume);
	}

	@Override
	public boolean isRenameable() {
		return true;
	}

	@Override
	public void rename(String newName, final Runnable onDoneCallback) {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		uim.turnOnWait(resource.VolumeTreeItem_4());
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		service.renameVolume(arrayId, vol, newName, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(resource.VolumeTreeItem_4(), caught);
			}

			@Override
			public void onSuccess(Void result) {
				uim.turnOffWait();
				onDoneCallback.run();
			}
		});
	}
	/**
	 * Example: a standard volume that is not on a crush pool, not a pit base and not a copy target
	 * gives true, but the same volume as a copy target gives false. A mirror source or target
	 * volume passes whatever its copy-target flag. Any volume built on a crush pool or that is a
	 * pit base gives false.
	 */
	@Override
	public boolean isSnappable() {
		return	(!vol.isBuiltOnCrushPool() && !vol.isPitBase() && ((vol.getVolumeType() == VolumeType.standardVolume && !vol.isVolumeCopyTarget())||
				vol.getVolumeType() == VolumeType.mirrorSourceVolume || 
				vol.getVolumeType() == VolumeType.mirrorTargetVolume));
	}
	@Override
	public boolean isVolCopySource() {
		return	vol.getVolumeType() == VolumeType.standardVolume || 
				vol.getVolumeType() == VolumeType.mirrorSourceVolume;
	}
	@Override
	public boolean isRemoteMirrorSource() {
		return	vol.getVolumeType() == VolumeType.standardVolume;
	}
	@Override
	public boolean isVolCopyTarget() {
		return (vol.getVolumeType() == VolumeType.standardVolume);
	}
	@Override
	public String getName() {
		return vol.getName();
	}
	@Override
	public String getId() {
		return vol.getId();
	}
	/**
	 * This check is broader than isSnappable: crush-pool and pit-base volumes are not excluded,
	 * and async mirror source and target volumes also qualify. A standard volume must still not be
	 * a copy target.
	 */
	@Override
	public boolean isPittable() {
		return (vol.getVolumeType() == VolumeType.standardVolume && !vol.isVolumeCopyTarget()) ||
				vol.getVolumeType() == VolumeType.asyncMirrorSourceVolume ||
				vol.getVolumeType() == VolumeType.asyncMirrorTargetVolume ||
				vol.getVolumeType() == VolumeType.mirrorSourceVolume ||
				vol.getVolumeType() == VolumeType.mirrorTargetVolume;
	}

}
