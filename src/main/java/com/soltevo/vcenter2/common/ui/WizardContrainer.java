package com.soltevo.vcenter2.common.ui;

public interface WizardContrainer {
	/**
	 * Call after isBackEnabled, isNextEnabled or isLast may have changed.
	 */
	void buttonStatusChange();
	/**
	 * Notify wizard container that the wizard has completed processing. It's up to the wizard container whether it
	 * should continue loading the next wizard or not.
	 */
	void finished();
	void setFocus();
}
