// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

/** One step of a WizardContainerWidget. */
public interface WizardPanel {
	String getTOCText();

	String getInstructionText();

	/** CSS height of the instruction area above the panel, e.g. "3em". */
	String getInstructionsAreaHeight();

	boolean isBackEnabled();

	boolean isNextEnabled();

	boolean isBackVisible();

	boolean isNextVisible();

	/** The Next button reads Finish on the last panel. */
	boolean isLast();

	/** Back and Next pass over a panel that answers true. */
	boolean skip();

	void setWizardContainer(WizardContrainer container);

	Widget getWizardWidget();

	/** @return true when the wizard may leave this panel forwards */
	boolean handleNext();

	/** Called each time Back or Next brings this panel up. */
	void display();

	int setTabOrder();

	List<Element> getTabOrderedElements();

	default boolean isFinished() {
		return false;
	}
}
