// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

/** What a wizard panel may ask of its container (the name's spelling is the library's). */
public interface WizardContrainer {
	/** Read the current panel's button states again. */
	void buttonStatusChange();

	void setBackLabel(String label);

	void setNextLabel(String label);

	void setCancelLabel(String label);
}
