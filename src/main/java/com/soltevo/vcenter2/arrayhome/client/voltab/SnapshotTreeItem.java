/*
 * Tree entry for one snapshot of an array, offering delete and rename through the shared
 * ArrayHomeUIMediator and its async service. Each action turns on the wait indicator and calls the
 * service. In both outcomes it turns the indicator off first, then either reports the error under
 * the same action label or runs the caller's callback. Of the copy and mirror flags, only
 * isVolCopySource is true.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.devicemgt.model.Snapshot;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

public class SnapshotTreeItem extends VolTabTreeItem {
	private Snapshot snap;
	private String arrayId;
	
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	public SnapshotTreeItem(String arrayId, Snapshot snap) {
		this.arrayId = arrayId;
		this.snap = snap;
	}
	public Snapshot getSnap() {
		return snap;
	}
	@Override
	public void deleteItem(final Runnable onDoneCallback) {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final String action = resource.SnapshotTreeItem_0();
		// Confirm the deletion before going ahead
		ConfimDialog dlg = ConfimDialog.confirm(resource.SnapshotTreeItem_1(),
				resource.SnapshotTreeItem_2(snap.getName()),
				new Runnable() {
					@Override
					public void run() {
						uim.turnOnWait(action);
						ArrayHomePageServiceAsync service = uim.getArrayHomeService();
						service.deleteSnap(arrayId, snap, new AsyncCallback<Void>() {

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
	 * Unlike deletion, renaming asks for no confirmation: the wait indicator goes on at once and
	 * newName is passed to the service as given.
	 */
	@Override
	public void rename(String newName, final Runnable onDoneCallback) {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final String action = resource.SnapshotTreeItem_4();
		uim.turnOnWait(action);
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		service.renameSnap(arrayId, snap, newName, new AsyncCallback<Void>() {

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
		return true;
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
		return snap.getName();
	}
	@Override
	public String getId() {
		return snap.getId();
	}
	@Override
	public boolean isPittable() {
		return false;
	}

}
