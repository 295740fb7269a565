/*
 * Edits the priority, resync mode and write mode of one RemoteMirrorPair in a small form. The
 * constructor lays out the controls row by row in a FlexTable, seeds them from the pair and wires
 * the click handlers. OK writes the chosen values back into that same pair object and then calls
 * onDone with false; Cancel calls onDone with true and leaves the pair untouched. Write mode is
 * coded as 0 sync, 1 async and 2 async with consistency, and the consistency checkbox is enabled
 * only while async is selected.
 */
package com.soltevo.vcenter2.arrayhome.client.rvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.dalritra.devicemgt.model.RemoteMirrorPair;
import com.soltevo.vcenter2.common.ui.WizardDoneInterface;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

public class RvmParamModWidget extends Composite implements HasTabOrder {
	FlexTable  panel = new FlexTable();
	NetAppListBox priorityListBx=new NetAppListBox(false);
    private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	/**
	 * Field initializers run in declaration order, so resource must stay declared above these
	 * buttons, radio buttons and checkbox that take their captions from it.
	 */
	Button okButton = new Button(resource.VCenterMessages_OK());
	Button cancelButton = new Button(resource.VCenterMessages_Cancel());
	WizardDoneInterface onDone;
	RemoteMirrorPair pair;
	/**
	 * Radio buttons sharing the group name "resync" (and below, "wmode") are mutually exclusive,
	 * so selecting one clears the other.
	 */
	RadioButton autoResyncButton = new RadioButton("resync", resource.RvmParamModWidget_3()); 
	RadioButton manualResyncButton = new RadioButton("resync", resource.RvmParamModWidget_5());
	RadioButton wmSyncButton = new RadioButton("wmode", resource.RvmConfirmationCard_synch());
	RadioButton wmAsyncButton = new RadioButton("wmode", resource.RvmConfirmationCard_asynch());
	CheckBox wmConsistCheckBx = new CheckBox(resource.RvmParamModWidget_10());
	
	public RvmParamModWidget(RemoteMirrorPair pair,WizardDoneInterface onDone)
	{
		this.pair=pair;
		this.onDone=onDone;
		
		initWidget(panel);
		
		panel.setWidth("100%");
		setWidth("285px");
		
		// Each item's value is its priority number as a string, and its index equals that number,
		// which lets the next lines select by pair.getPriority() directly.
		priorityListBx.addItem(resource.VCenterMessages_Lowest(),"0");
		priorityListBx.addItem(resource.VCenterMessages_Low() ,"1");
		priorityListBx.addItem(resource.VCenterMessages_Medium(),"2");
		priorityListBx.addItem(resource.VCenterMessages_High(),"3");
		priorityListBx.addItem(resource.VCenterMessages_Highest(),"4");
		priorityListBx.setSelectedIndex(pair.getPriority());
		priorityListBx.setTitle(resource.RvmParamModWidget_30());
		
		int row=0;
		panel.setWidget(row++,0,new Label(resource.RvmParamModWidget_23()));
        AbsolutePanel listBxPanel = new AbsolutePanel();
		listBxPanel.setSize("100%","30px");
		listBxPanel.add(priorityListBx,5,5);
		panel.setWidget(row,0,listBxPanel);
		panel.getFlexCellFormatter().setColSpan(row++, 0, 2);
		
		Label resyncLabel=new Label(resource.RvmParamModWidget_26());
		panel.setWidget(row++,0,resyncLabel);

		panel.setWidget(row,0,manualResyncButton);
		manualResyncButton.setTitle(resource.RvmParamModWidget_31());
		panel.getFlexCellFormatter().setColSpan(row++, 0, 2);
		
		panel.setWidget(row,0,autoResyncButton);
		autoResyncButton.setTitle(resource.RvmParamModWidget_32());
		panel.getFlexCellFormatter().setColSpan(row++, 0, 2);
		
		autoResyncButton.setValue(pair.isAutoResync());
		manualResyncButton.setValue(!pair.isAutoResync());
		
		HorizontalPanel blankPanel = new HorizontalPanel();
	    blankPanel.setHeight("2px");
		panel.setWidget(row++, 0,blankPanel);
		
		Label wmLabel=new Label(resource.RvmParamModWidget_28());
		panel.setWidget(row++,0,wmLabel);

		// Sets the write-mode controls before they are placed in the table; their state does not
		// depend on placement.
		setWriteModeButtons();
	
		panel.setWidget(row,0,wmSyncButton);
		wmSyncButton.setTitle(resource.RvmParamModWidget_33());
		panel.getFlexCellFormatter().setColSpan(row++, 0, 2);
		
		panel.setWidget(row,0,wmAsyncButton);
		wmAsyncButton.setTitle(resource.RvmParamModWidget_34());
		panel.getFlexCellFormatter().setColSpan(row++, 0, 2);
		
		AbsolutePanel wmConsistPanel = new AbsolutePanel();
		wmConsistPanel.setSize("100%", "30px");
		wmConsistPanel.add(wmConsistCheckBx,20,0);

		panel.setWidget(row,0,wmConsistPanel);
		panel.getFlexCellFormatter().setColSpan(row++, 0, 2);

		HorizontalPanel buttonPanel=new HorizontalPanel();
		
		panel.setWidget(row,0,new HTML("<hr>"));
		panel.getFlexCellFormatter().setColSpan(row++, 0, 2);
		
		buttonPanel.setSpacing(6);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		panel.setWidget(row,0,buttonPanel);
		panel.getFlexCellFormatter().setWidth(row, 0, "100%");
		panel.getFlexCellFormatter().setColSpan(row, 0, 2);
		panel.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		
		okButton.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event) 
			{
				handleOk();
			}
		});
		
		cancelButton.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event) 
			{
				handleCancel();
			}
		});
		
		wmSyncButton.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				handleWriteModeChange();
			}
		});
		
		wmAsyncButton.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event) {
				handleWriteModeChange();
			}
		});
		
		setTabOrder();
	}
	
	private void setWriteModeButtons()
	{
		// Unknown write modes fall to default and show as plain async, so pressing OK stores them
		// as 1; for example a pair holding 5 comes back as 1.
		switch(pair.getWriteMode())
		{
		case 0: //sync
			wmSyncButton.setValue(true);
			wmAsyncButton.setValue(false);
			wmConsistCheckBx.setValue(false);
			break;
		case 1: //async
			wmSyncButton.setValue(false);
			wmAsyncButton.setValue(true);
			wmConsistCheckBx.setValue(false);
			break;
		case 2: //async with consistency
			wmSyncButton.setValue(false);
			wmAsyncButton.setValue(true);
			wmConsistCheckBx.setValue(true);
			break;
		default:
			wmSyncButton.setValue(false);
			wmAsyncButton.setValue(true);
			wmConsistCheckBx.setValue(false);
		}
		
		// Click handlers fire only on user clicks, so this call brings the checkbox's enabled
		// state in line with the initial selection.
		handleWriteModeChange();
	}
	
	private boolean isAutoResync()
	{
		Boolean value= autoResyncButton.getValue();
		
		return value;
	}
	
	private int getSelectedPriority()
	{
		// An index of -1 means nothing is selected and keeps the pair's current priority;
		// otherwise the item value is parsed, so Medium with value "2" yields 2.
		int index=priorityListBx.getSelectedIndex();
    	int ret=pair.getPriority();
    	
    	if(index>=0)
    	{
    		String s=priorityListBx.getValue(index);
    		ret=Integer.parseInt(s);
    	}
    	
    	return ret;
	}
	
	private int getWriteMode()
	{
		// Sync wins over the checkbox: the checkbox is only disabled, not cleared, under sync, so
		// sync with a ticked box still yields 0, while async with it ticked yields 2.
		int ret=1;
		if(wmSyncButton.getValue())
		{
			ret=0;
		}
		else
		{
			if(wmConsistCheckBx.getValue())
				ret=2;
		}
		
		return ret;
	}
	
	private void handleOk()
	{
		// The pair is modified in place before onDone runs, so the callback sees the new values.
		pair.setAutoResync(isAutoResync());
		pair.setPriority(getSelectedPriority());
		pair.setWriteMode(getWriteMode());
		onDone.onDone(false);
	}
	
	private void handleCancel()
	{
		onDone.onDone(true);
	}
	
	private void handleWriteModeChange()
	{
		// Consistency applies only to async, so the checkbox is greyed out while sync is chosen.
		if(wmSyncButton.getValue())
		{
			wmConsistCheckBx.setEnabled(false);
		}
		else
		{
			wmConsistCheckBx.setEnabled(true);
		}
	}
	
	public void setFocus()
	{
		priorityListBx.setFocus(true);
	}
	
	
	public int setTabOrder()
	{
		return setTabOrder(1);
	}
	
	/**
	 * Assigns consecutive tab indices in on-screen order across the eight controls; starting at 1,
	 * index ends at 9 and the method returns 8.
	 */
	public int setTabOrder(int startTabIndex)
	{
		int index=startTabIndex;
		priorityListBx.setTabIndex(index++);
		manualResyncButton.setTabIndex(index++);
		autoResyncButton.setTabIndex(index++);
		wmSyncButton.setTabIndex(index++);
		wmAsyncButton.setTabIndex(index++);
		wmConsistCheckBx.setTabIndex(index++);
		okButton.setTabIndex(index++);
		cancelButton.setTabIndex(index++);
		
		return (index - startTabIndex); //number of tab indices assigned (ending index minus starting index)
	}
}
