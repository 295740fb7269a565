package com.soltevo.vcenter2.common.ui;

/**
 * RenameDialog calls onOK only after the name passes its empty and content checks, and after the
 * dialog has hidden.
 */
public interface RenameDialogOnOKHandler {
	/**
	 * @param newName
	 *            The new name of the object
	 */
	void onOK(String newName);
}
