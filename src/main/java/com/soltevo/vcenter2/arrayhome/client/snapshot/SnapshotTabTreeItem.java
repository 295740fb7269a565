/*
 * Defines the abstract contract for items on the snapshot tab tree, on top of VolTabTreeItem.
 * Every concrete item must supply a base volume id, a size and an HTML string. It must also handle
 * a managed-object update event for a given row id, returning a boolean, and carry out a rename
 * given the new name, a ManagedObject and a completion callback.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.model.ManagedObject;
import com.soltevo.vcenter2.arrayhome.client.voltab.VolTabTreeItem;

/****************************************************************************************************************************************
 *
 * Purpose: A class for representing items on the Snapshot tab tree.
 *
 *********************************************************************************************************************************************/

public abstract class SnapshotTabTreeItem extends VolTabTreeItem {
	
	public abstract String getBaseVolId();
	
	public abstract int getSize();

	public abstract String getHtmlString();

	public abstract boolean update(ManagedObjectUpdateEvent event, String rowId);
	
	public abstract void rename(String newName, ManagedObject mo, Runnable callback);

}
