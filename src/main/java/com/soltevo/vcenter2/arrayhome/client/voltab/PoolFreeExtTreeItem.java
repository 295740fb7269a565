/*
 * Represents a free-extent entry of a pool in the volume tree that allows no actions: every
 * capability flag is false, and delete and rename do nothing.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.dalritra.devicemgt.model.FreeExtent;

public class PoolFreeExtTreeItem extends VolTabTreeItem {
	FreeExtent extent;
	
	/**
	 * extent must not be null, because getId reads from it.
	 */
	public PoolFreeExtTreeItem(FreeExtent extent) {
		this.extent = extent;
	}

	@Override
	public void deleteItem(Runnable onDoneCallback) {
	}

	@Override
	public boolean isDeletable() {
		return false;
	}

	@Override
	public boolean isRenameable() {
		return false;
	}

	@Override
	public void rename(String newName, Runnable onDoneCallback) {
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

	/**
	 * The entry shows no label text; the extent's id from getId is what tells these entries apart.
	 */
	@Override
	public String getName() {
		return "";
	}

	@Override
	public String getId() {
		return extent.getId();
	}

	@Override
	public boolean isPittable() {
		return false;
	}
}
