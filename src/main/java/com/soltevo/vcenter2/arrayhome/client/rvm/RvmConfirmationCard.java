package com.soltevo.vcenter2.arrayhome.client.rvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.common.ui.WizardContrainer;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

/**
 * Final wizard card. It lists the replication choices held in the shared RvmSharedData, and
 * pressing next finishes the wizard.
 */
public class RvmConfirmationCard extends Composite implements WizardPanel,HasTabOrder {

	FlexTable widget = new FlexTable();
	HTML htmlLabel = new HTML();
	RvmSharedData rvmData;
	ArrayInfo arrayInfo;
	private WizardContrainer wiz;
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	
	public RvmConfirmationCard(RvmSharedData data, ArrayInfo info) 
	{
		initWidget(widget);
		rvmData=data;
		arrayInfo=info;
	}

	/** Instructional text shown above the widget.*/
	public  String getInstructionText() 
	{
		return resource.RvmConfirmationCard_0();
	}

	/** Text for the Table of Contents (TOC) in the Wizard UI. */
	public String getTOCText() 
	{
		return resource.RvmConfirmationCard_1();
	}

	/** Returns the widget contained by this wizard panel, in this case itself.*/
	public Widget getWizardWidget() 
	{
		return this;
	}

	/** This method is called on many of the panels in a composite wizard
	 * so that they can refresh any dynamic lists. In our case we clear the existing
	 * entries and generate them based on user choice.
	 */
	public  void display()
	{
		// Clear all rows before rebuilding so that showing the card again replaces the summary
		// rather than appending to it.
		widget.removeAllRows();
		widget.clear();
		Volume sourceVolume=rvmData.getSourceVolume();
		// A missing volume is shown as the Undefined message rather than being skipped, so the row
		// layout stays the same.
		String source=sourceVolume==null?resource.VCenterMessages_Undefined():sourceVolume.getName();
		Volume targetVolume=rvmData.getTargetVolume();
		String target=targetVolume==null?resource.VCenterMessages_Undefined():targetVolume.getName();
		String targetArray=rvmData.getTargetArrayName();
		String copyType=getWriteMode(rvmData.getCopyType());
		
		// The resync row shows one of two messages, chosen by the auto-resync flag.
		String resyncType=rvmData.getAutoResync() ? resource.RvmConfirmationCard_4() : resource.RvmConfirmationCard_5(); 
		String priorityType=getPriorityType(rvmData.getPriority());

		int row = 0;
		widget.setWidget(row,0,new HTML(resource.RvmConfirmationCard_6()));
		widget.getFlexCellFormatter().setColSpan(row, 0, 2);
		row++;
		
		widget.setWidget(row, 0, new Label(resource.RvmConfirmationCard_7()));
		widget.getFlexCellFormatter().setWordWrap(row, 0, false);
		widget.getFlexCellFormatter().setWidth(row, 0, "10%");
		// Volume and array names come from outside the message bundle, so they are escaped before
		// being inserted as HTML.
		widget.setWidget(row, 1, new HTML("<b>" + SafeHtmlUtils.htmlEscape(source) + "</b>"));
		widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		row++;

		widget.setWidget(row, 0, new Label(resource.RvmConfirmationCard_11()));
		widget.getFlexCellFormatter().setWordWrap(row, 0, false);
		widget.getFlexCellFormatter().setWidth(row, 0, "10%");
		// String.valueOf turns a null array name into the text "null" instead of failing inside
		// htmlEscape.
		widget.setWidget(row, 1, new HTML("<b>" + SafeHtmlUtils.htmlEscape(String.valueOf(targetArray)) + "</b>"));
		widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		row++;
		
		widget.setWidget(row, 0, new Label(resource.RvmConfirmationCard_15()));
		widget.getFlexCellFormatter().setWordWrap(row, 0, false);
		widget.getFlexCellFormatter().setWidth(row, 0, "10%");
		widget.setWidget(row, 1, new HTML("<b>" + SafeHtmlUtils.htmlEscape(target) + "</b>"));
		widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		row++;
		
		widget.setWidget(row, 0, new Label(resource.RvmConfirmationCard_19()));
		widget.getFlexCellFormatter().setWordWrap(row, 0, false);
		widget.getFlexCellFormatter().setWidth(row, 0, "10%");
		// The copy type and priority strings come from the message bundle through the mapping
		// methods below and are inserted without escaping.
		widget.setWidget(row, 1, new HTML("<b>" + copyType + "</b>"));
		widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		row++;

		widget.setWidget(row, 0, new Label(resource.RvmConfirmationCard_23()));
		widget.getFlexCellFormatter().setWordWrap(row, 0, false);
		widget.getFlexCellFormatter().setWidth(row, 0, "10%");
		widget.setWidget(row, 1, new HTML("<b>" + priorityType + "</b>"));
		widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		row++;
		
		widget.setWidget(row, 0, new Label(resource.RvmConfirmationCard_27()));
		widget.getFlexCellFormatter().setWordWrap(row, 0, false);
		widget.getFlexCellFormatter().setWidth(row, 0, "10%");
		widget.setWidget(row, 1, new HTML("<b>" + resyncType + "</b>"));
		widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		row++;
		
        // Single-space row that adds a gap between the summary rows and the confirmation text.
        widget.setText(row, 0, " ");
        widget.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

		// htmlLabel is a field that is reused on every display; only its HTML is replaced.
		htmlLabel.setHTML(getConfirmText());
		widget.setWidget(row,0,htmlLabel);
		widget.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_LEFT);
		widget.getFlexCellFormatter().setColSpan(row, 0, 2);
		row++;
		
        // The empty last row takes 100% height and is top-aligned, so it absorbs the leftover
        // space and keeps the rows above at the top.
        widget.setText(row,0, "");
        widget.getFlexCellFormatter().setVerticalAlignment(row,0, HasVerticalAlignment.ALIGN_TOP);
        widget.getFlexCellFormatter().setHeight(row, 0, "100%");
	}
	
	/**
	 * Unlike the summary rows, a missing volume here becomes an empty name. Both names are escaped
	 * before being passed to the message.
	 */
	private String getConfirmText()
	{
		String sourceVolName="";
		if(rvmData.getSourceVolume()!=null)
			sourceVolName=rvmData.getSourceVolume().getName();
		String targetVolName="";
		if(rvmData.getTargetVolume()!=null)
			targetVolName=rvmData.getTargetVolume().getName();
		
		return resource.RvmConfirmationCard_36(SafeHtmlUtils.htmlEscape(sourceVolName), SafeHtmlUtils.htmlEscape(targetVolName));
	}
	
	/**
	 * Maps the priority code 0..4 to its label, from Lowest to Highest. Any other value shows the
	 * Unknown message.
	 */
	private String getPriorityType(int priority)
	{
    	String priorityStr=resource.VCenterMessages_Unknown();
    	switch (priority)
    	{
    		case 0:
    			priorityStr = resource.VCenterMessages_Lowest();
    			break;
    		case 1:
    			priorityStr = resource.VCenterMessages_Low();
    			break;
    		case 2:
    			priorityStr = resource.VCenterMessages_Medium();
    			break;
    		case 3:
    			priorityStr = resource.VCenterMessages_High();
    			break;
    		case 4:
    			priorityStr = resource.VCenterMessages_Highest();
    			break;
    	}
		return priorityStr;
	}
	
	/**
	 * Maps copy type codes 1, 2 and 3 to their labels. Any other value, including 0, shows the
	 * Unknown message.
	 */
	private  String getWriteMode(int type)
	{
		String copyTypeStr=resource.VCenterMessages_Unknown();
		
    	switch (type)
    	{
    		case 1:
    			copyTypeStr=resource.RvmConfirmationCard_asynch();
    			break;
    		case 2:
    			copyTypeStr=resource.RvmConfirmationCard_52();
    			break;
    		case 3:
    			copyTypeStr=resource.RvmConfirmationCard_synch();
    			break;
    	}
		return copyTypeStr;
	}
	
	/** This widget is the last one in the wizard.*/
	public boolean isLast() 
	{
		return true;
	}
	
	/** Since this is the last wizard panel, the user can always hit next, 
	 * which tells the wizard to execute the completion method.*/
	public boolean isNextEnabled()
	{
		return true;
	}
	
	/** We can always go back from this widget.*/
	public boolean isBackEnabled()
	{
		return true;
	}
	
	/** A handle to the wizard widget this panel is contained within. Used when this is the last widget. */
	public void setWizardContainer(WizardContrainer wizardWidget) 
	{
		wiz=wizardWidget;
	}

	/** Called if the next button is pressed, completes the wizard since this is the last one */
	public boolean handleNext()
	{
		// setWizardContainer must have been called before the next button is pressed, or wiz is
		// null here.
		wiz.finished();
		return true;
	}
	
	public int setTabOrder()
	{
		return setTabOrder(1);
	}
	
	/**
	 * This card has no focusable widgets, so no indices are assigned and the method returns 0.
	 */
	public int setTabOrder(int startTabIndex)
	{
		int index=startTabIndex;
		return (index - startTabIndex); //number of tab indices assigned (ending index minus starting index)
	}
}
