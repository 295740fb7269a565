package com.soltevo.vcenter2.arrayhome.client.rvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.common.ui.WizardContrainer;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

/**
 * Opening wizard card that shows static text only. Back is disabled, and next always moves on.
 */
public class RvmIntroCard extends Composite implements WizardPanel, HasTabOrder {
	
	RvmSharedData rvmData;
	VerticalPanel panel = new VerticalPanel();
	ArrayInfo arrayInfo;
    private final VCenterMessages resource = GWT.create(VCenterMessages.class);
    
	public RvmIntroCard(RvmSharedData data, ArrayInfo info)
	{
		// getText reads only the message bundle, so the text can be added before rvmData and
		// arrayInfo are set.
		initWidget(panel);
		panel.add(new HTML(getText()));
		rvmData=data;
		arrayInfo=info;
	}
	
	/** Instructional text shown above the widget.*/
	public  String getInstructionText() 
	{
		return resource.RvmIntroCard_0();
	}

	private String getText()
	{
		return resource.RvmIntroCard_1();
	}
	
	/** Text for the Table of Contents (TOC) in the Wizard UI. */
	public String getTOCText() 
	{
		return resource.RvmIntroCard_10();
	}

	/** Returns the widget contained by this wizard panel, in this case itself. */
	public Widget getWizardWidget() 
	{
		return this;
	}

	/** This method is called on some of the panels in a composite wizard
	 * but not necessarily all of them. If panels need to be refreshed or updated at the
	 * time they are displayed, put the code here.
	 */
	public void display() 
	{
	}

	/** This is not the last widget in the wizard.*/
	public boolean isLast() 
	{
		return false;
	}
	
	/** Since this is an intro card, the user can always hit next 
	 * even though it doesn't do anything.*/
	public boolean isNextEnabled()
	{
		return true;
	}
	
	/** We can never go back to a previous card.*/
	public boolean isBackEnabled()
	{
		return false;
	}
	
	/** A handle to the wizard widget this panel is contained within; not needed by this card. */
	public void setWizardContainer(WizardContrainer wizardWidget) 
	{
		// The container handle is ignored because this card never finishes the wizard.
		return;
	}

	/** Called if the next button is pressed; this card always allows moving on. */
	public boolean handleNext()
	{
		return true;
	}
	
	public int setTabOrder()
	{
		return setTabOrder(1);
	}
	
	/**
	 * No focusable widgets, so 0 indices are assigned.
	 */
	public int setTabOrder(int startTabIndex)
	{
		int index=startTabIndex;
		return (index - startTabIndex); //number of tab indices assigned (ending index minus starting index)
	}
}
