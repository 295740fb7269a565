/*
 * Tree entry for a thin volume in a pool, holding the array id, pool and volume it was built with.
 * Delete and rename go through ArrayHomeUIMediator's async service, with the wait indicator on
 * during the call. The volume can be a copy source and isPittable is true, but it is not
 * snappable, a copy target or a remote mirror source.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

public class ThinVolumeTreeItem extends VolTabTreeItem {
	/**
	 * These fields are public and also exposed by getters. setVol swaps the volume that later
	 * delete, rename, getName and getId calls use.
	 */
	public  ThinVolume vol;
	public  String arrayId;
	public  StoragePool pool;

	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	public ThinVolumeTreeItem(String arrayId, StoragePool p, ThinVolume v) {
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
	public ThinVolume getVol() {
		return vol;
	}
	public void setVol(ThinVolume v) {
		vol = v;
	}
	/**
	 * The confirm Runnable reads vol when the user confirms, not when the dialog opens, so a
	 * setVol in between changes which volume is removed. On failure the error is shown and
	 * onDoneCallback is skipped.
	 */
	@Override
	public void deleteItem(final Runnable onDoneCallback) {
		// Confirm the deletion before going ahead
		final String action = resource.ThinVolumeTreeItem_0();
		ConfimDialog dlg = ConfimDialog.confirm(action, resource.VolumeTreeItem_1(vol.getName()),
				new Runnable() {
					@Override
					public void run() {
						ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
						ArrayHomePageServiceAsync service = uim.getArrayHomeService();
						uim.turnOnWait(action);
						service.removeThinVolume(arrayId, vol, new AsyncCallback<Void>() {

							@Override
							public void onFailure(Throwable caught) {
								uim.turnOffWait();
								uim.handleError(resource.ThinVolumeTreeItem_0(), caught);								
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

	@Override
	public boolean isDeletable() {
		return true;
	}

	@Override
	public boolean isRenameable() {
		return true;
	}

	/**
	 * The same label is used for the wait indicator and the error. There is no confirmation, and
	 * the callback runs only on success.
	 */
	@Override
	public void rename(String newName, final Runnable onDoneCallback) {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		uim.turnOnWait(resource.ThinVolumeTreeItem_2());
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		service.renameThinVolume(arrayId, vol, newName, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(resource.ThinVolumeTreeItem_2(), caught);
			}

			@Override
			public void onSuccess(Void result) {
				uim.turnOffWait();
				onDoneCallback.run();
			}
		});
	}
	@Override
	public boolean isSnappable() {
		return false;
	}
	@Override
	public boolean isVolCopySource() {
		return true;
	}
	@Override
	public boolean isRemoteMirrorSource() {
		return false;
	}
	@Override
	public boolean isVolCopyTarget() {
		return false;
	}
	@Override
	public String getName() {
		return vol.getName();
	}
	@Override
	public String getId() {
		return vol.getId();
	}
	@Override
	public boolean isPittable() {
		return true;
	}
}
