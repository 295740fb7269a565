/*
 * Tree entry for a storage pool that sends delete and rename requests through
 * ArrayHomeUIMediator's service. Each user-facing string comes from one of two message sets,
 * chosen by whether the pool is a dynamic disk pool. getSourcePool lets other code find the pool
 * that holds any tree node by searching upward through TreeItem parents for one whose user object
 * is a StoragePoolTreeItem.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.TreeItem;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.devicemgt.model.StoragePool;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

public	class StoragePoolTreeItem extends VolTabTreeItem {

	static final int propagationDelay = 4000;
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	private StoragePool pool;
	private String arrayId;

	public StoragePoolTreeItem(String arrayId, StoragePool pool) {
		this.pool = pool;
		this.arrayId = arrayId;
	}
	public StoragePool getPool() {
		return pool;
	}
	
	public String getArrayId() {
		return arrayId;
	}


	public String getId() {
		return pool.getId();
	}
	@Override
	public void deleteItem(final Runnable onDoneCallback) {
		final String action;
		if (pool.isDynamicDiskPool())
			action = resource.StoragePoolTreeItem_5();
		else
			action = resource.StoragePoolTreeItem_0();
		String confirmStr;
		if (pool.isDynamicDiskPool())
			confirmStr = resource.StoragePoolTreeItem_4(pool.getName());
		else
			confirmStr = resource.StoragePoolTreeItem_1(pool.getName());
			
		
		final ConfimDialog dlg = ConfimDialog.confirm(action, confirmStr, new Runnable() {
			@Override
			public void run() {
				ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				ArrayHomePageServiceAsync service = uim.getArrayHomeService();
				String waitStr;
				if (pool.isDynamicDiskPool())
					waitStr = resource.StoragePoolTreeItem_6();
				else
					waitStr = resource.StoragePoolTreeItem_2();

				uim.turnOnWait(waitStr);
				service.removeStoragePool(arrayId, pool, new AsyncCallback<Void>() {
					public void onFailure(Throwable caught) {
						uim.turnOffWait();
						uim.handleError(action, caught);
						onDoneCallback.run();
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
	 * Example: a dynamic disk pool holding 3 volumes gives false and the same pool with 0 volumes
	 * gives true. A pool that is not a dynamic disk pool gives true whatever its volume count.
	 */
	@Override
	public boolean isDeletable() {
		if (pool.isDynamicDiskPool() &&
				pool.getNumberOfVolumes() > 0)
			return false;
		else
			return true;
	}

	@Override
	public boolean isRenameable() {
		return true;
	}

	/**
	 * There is no confirmation here, and on failure the callback is not run.
	 */
	@Override
	public void rename(String newName, final Runnable onDoneCallback) {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final String action;
		if (pool.isDynamicDiskPool())
			action = resource.StoragePoolTreeItem_8();
		else
			action = resource.StoragePoolTreeItem_3();
		uim.turnOnWait(action);
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		service.renameStoragePool(arrayId, pool, newName, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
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
		return false;
	}
	@Override
	public boolean isVolCopyTarget() {
		return false;
	}
	@Override
	public boolean isRemoteMirrorSource() {
		return false;
	}
	@Override
	public String getName() {
		return pool.getName();
	}
	// Static function to walk up the parent heirachy to figure out which pool a vol. 
	// is on
	public static StoragePool getSourcePool(TreeItem item) {
		TreeItem qItem;

		StoragePoolTreeItem poolTreeItem = null;
		StoragePool pool = null;
		// The search starts at item itself, so a pool node returns its own pool. Each pass moves
		// to the parent of the node just checked, stopping after the root, whose parent is null.
		// The break keeps the nearest pool.
		for(qItem = item; qItem != null; qItem = item.getParentItem()) {
			item = qItem;
			if (item != null) {
				Object ob = item.getUserObject();
				if (ob instanceof StoragePoolTreeItem) {
					poolTreeItem = (StoragePoolTreeItem) ob;
					break;
				}
			}
		}

		if (poolTreeItem != null) {
			pool = poolTreeItem.getPool();
		}

		return pool;
	}
	@Override
	public boolean isPittable() {
		return false;
	}
}
