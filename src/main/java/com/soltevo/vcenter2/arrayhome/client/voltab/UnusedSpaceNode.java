/*
 * Tree node for unused space, optionally tagged with a drive type. It allows no actions: every
 * flag is false, and delete and rename do nothing.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.dalritra.devicemgt.model.DriveType;

public class UnusedSpaceNode extends VolTabTreeItem {

	private DriveType drtiveType;
	private static final String UNUSED_SPACE_NODE="unused_space";

	/**
	 * Leaves the drive type null until setDrtiveType is called.
	 */
	public UnusedSpaceNode() {
	}
	
	public UnusedSpaceNode(DriveType drtiveType) {
		this.drtiveType = drtiveType;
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

	public DriveType getDrtiveType() {
		return drtiveType;
	}
	
	public void setDrtiveType(DriveType drtiveType) {
		this.drtiveType = drtiveType;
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
	public boolean isRemoteMirrorSource() {
		return false;
	}

	@Override
	public boolean isVolCopyTarget() {
		return false;
	}

	/**
	 * getName and getId return the same constant, so all unused-space nodes share one id
	 * regardless of drive type.
	 */
	@Override
	public String getName() {
		return UNUSED_SPACE_NODE;
	}

	@Override
	public String getId() {
		return UNUSED_SPACE_NODE;
	}

	@Override
	public boolean isPittable() {
		return false;
	}

}
