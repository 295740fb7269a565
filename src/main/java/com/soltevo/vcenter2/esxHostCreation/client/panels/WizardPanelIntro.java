/*
 * Shows the introductory instructions as HTML, followed by two links that each open an OK dialog
 * with the Sas4 or Sas5 install instructions. The step asks nothing of the user: Next is always
 * enabled, Back is hidden and disabled, and handleNext always returns true. display() hands focus
 * to the wizard's Next control, and the two links take consecutive tab indexes.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.WizardContrainer;
import com.dalritra.aa.gwt.common.ui.WizardPanel;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;

import java.util.List;

/**
 * Introductory wizard step with links to the SAS installation instructions.
 */
public class WizardPanelIntro extends Composite implements WizardPanel,HasTabOrder
{
    private final EsxHostConfigMessages messages=GWT.create(EsxHostConfigMessages.class);

    VerticalPanel mainPanel;

    WizardContrainer wizContainer;
    
    Anchor sas4button;
    Anchor sas5button;
    
    HostCreationDialogController controller;
    
    

    public WizardPanelIntro(HostCreationDialogController controller)
    {
        this.controller=controller;
        
        String instructions=
                messages.WizardPanel_IntroInstructions();
        
        HTML instructionsArea=new HTML();
        // The message is set as HTML, so any markup it contains is rendered rather than shown as
        // text.
        instructionsArea.setHTML(instructions);
        instructionsArea.setWidth("100%");
        instructionsArea.setHeight("100%");
        
        sas4button=new Anchor(messages.WizardPanel_IntroSas4Link());
        sas4button.setName("Sas4Help");
        // Each click builds a fresh HTML widget from the Sas4 message and shows it in an OKDialog
        // with an Ok button.
        sas4button.addClickHandler(new ClickHandler(){
            public void onClick(ClickEvent event)
            {
                HTML instructions=new HTML();
                instructions.setHTML(messages.SasInstallInstructions4());
                OKDialog.confirm(messages.WizardPanel_IntroSas4Title(),instructions,
                        messages.Ok(),40.0);
            }
         });
        sas5button=new Anchor(messages.WizardPanel_IntroSas5Link());
        sas5button.setName("Sas5Help");
        // Works the same way as the Sas4 link, using the Sas5 title and text.
        sas5button.addClickHandler(new ClickHandler(){
            public void onClick(ClickEvent event)
            {
                HTML instructions=new HTML();
                instructions.setHTML(messages.SasInstallInstructions5());
                OKDialog.confirm(messages.WizardPanel_IntroSas5Title(),instructions,
                        messages.Ok(),40.0);
            }
         });
        mainPanel=new VerticalPanel();
      
        VerticalPanel containerPanel=new VerticalPanel();
        containerPanel.add(instructionsArea);
        // In a GWT VerticalPanel the alignment applies to widgets added after it is set, so only
        // the two links get top alignment, not the instructions area added just before.
        containerPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
        containerPanel.add(sas4button);
        containerPanel.add(sas5button);
    
        mainPanel.add(containerPanel);
        
        initWidget(mainPanel);
    }

    public String getTOCText()
    {
        return messages.WizardPanel_IntroTOC();
    }

    public boolean isBackEnabled()
    {

        return false;
    }

    public boolean isNextEnabled()
    {
        return true;
    }

    public boolean isBackVisible()
    {
        return false;
    }

    public boolean isNextVisible()
    {
        return true;
    }

    public boolean isLast()
    {
        return false;
    }
    
    public boolean skip() {
        return false;
    }

    public void setWizardContainer(WizardContrainer wiz)
    {
        wizContainer=wiz;
    }

    public Widget getWizardWidget()
    {
        return this;
    }

    /**
     * Always lets the wizard advance, since this step collects no choice.
     */
    public boolean handleNext()
    {
        return true;
    }
    
    public String getInstructionText(){
        return messages.WizardPanel_IntroTitle();
    }

    @Override
    public void display()
    {
        // When the step appears, focus goes to the wizard's Next control, as the links have no
        // default action.
        controller.getWizard().setFocusNext();
        
    }

    @Override
    public String getInstructionsAreaHeight()
    {
        return "3em";
    }

    public int setTabOrder() {
        return setTabOrder(0);
    }
    
    /**
     * The two links take consecutive indexes from startTabIndex, and the method returns 2.
     */
    public int setTabOrder(int startTabIndex) {
        int index=startTabIndex;
        sas4button.setTabIndex(index++);
        sas5button.setTabIndex(index++);
        return index-startTabIndex;
    }
    
    public List<Element> getTabOrderedElements() {
        return null;
    }

}
