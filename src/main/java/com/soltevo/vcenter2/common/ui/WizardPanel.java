package com.soltevo.vcenter2.common.ui;

import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;

/**
 * setWizardContainer is called once, before getWizardWidget. display() runs when Next or Back
 * shows the panel, but not for the first panel at construction. setTabOrder must return the number
 * of indices it used.
 */
public interface WizardPanel extends HasTabOrder {
	/**
	 * 
	 * @return Returns the table of content text for this wizard panel.
	 */
	String getTOCText();

	/**
	 * 
	 * @return Returns whether back button is enabled for this wizard panel.
	 */
	boolean isBackEnabled();

	/**
	 * 
	 * @return Return whether next button is enabled for this wizard panel.
	 */
	boolean isNextEnabled();

	/**
	 * 
	 * @return Return whether this wizard panel is the last one in this wizard.
	 */
	boolean isLast();

	/**
	 * Interface to be implemented by the wizard to get hold of the wizard container.
	 * 
	 * @param container
	 *            WizardContainer
	 */
	void setWizardContainer(WizardContrainer container);

	/**
	 * 
	 * @return Returns the actual implementation for this wizard panel.
	 */
	Widget getWizardWidget();

	/**
	 * 
	 * @return Returns true if it's ok to advance (i.e. go to next panel)
	 */
	boolean handleNext();

	/**
	 * 
	 * @return Returns the instruction text for this wizard panel.
	 */
	String getInstructionText();

	/**
	 * Gets called when the wizard panel is being shown.
	 */
	void display();
}
