// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

/** Told when a WizardContainerWidget ends: by Cancel (true) or by finishing (false). */
public interface WizardDoneHandler {
	void onDone(boolean canceled);
}
