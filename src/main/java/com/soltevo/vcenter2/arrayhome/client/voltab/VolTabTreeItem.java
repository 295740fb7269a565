/*
 * Common base for every volume-tab tree node. It declares capability checks the UI can query, plus
 * delete and rename actions that report completion through a callback instead of a return value.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

public abstract class VolTabTreeItem {


	public abstract  boolean isDeletable();
	public abstract void deleteItem(Runnable onDoneCallback);


	public abstract String getId();


	public abstract  boolean isRenameable();
	public abstract void rename(String newName, Runnable onDoneCallback);

	public abstract boolean isSnappable();
	public abstract boolean isPittable();
	public abstract boolean isVolCopySource();
	public abstract boolean isVolCopyTarget();
	public abstract boolean isRemoteMirrorSource();
	public abstract  String  getName();
}
