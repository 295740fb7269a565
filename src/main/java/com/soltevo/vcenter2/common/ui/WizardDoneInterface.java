package com.soltevo.vcenter2.common.ui;

/**
 * The container passes false from finished() and true from Cancel.
 */
public interface WizardDoneInterface {
	/**
	 * Indicates whether the wizard has been cancelled
	 * @param cancelled true if the wizard has been cancelled, false if otherwise
	 */
	void onDone(boolean cancelled);
}
