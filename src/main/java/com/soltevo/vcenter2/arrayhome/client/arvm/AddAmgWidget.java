/*
 * Form for creating an asynchronous mirror group, with a name field, a remote-array drop-down
 * sorted by name, a connection-type choice, read-only labels showing the sync settings and
 * OK/Cancel buttons. The constructor stores its inputs and fills the array list, then createWidget
 * builds the layout. createWidget ends with handleSaChange, which writes the setting labels. On OK
 * the name is checked, the selected array's RemoteArrayData is found by WWN, and the default
 * settings plus a fibre/iSCSI flag go to the callback.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.LabeledHDivider;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.RemoteTarget;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.ModelStrings;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddAmgWidget extends Composite implements HasTabOrder{

    FlexTable buttonPanel;
    Button createButton;
    Button cancelButton;
    RestrictedTextBox.UserLabelTextBox nameField; 
    NetAppListBox<ArrayMetaData> saList;
    NetAppListBox<String> connectionTypeList;
    Label synchInterval;
    Label synchWarnThreshold;
    Label recoveryWarnThreshold;
    Label repoWarnThreshold;

    /**
     * Receives onOK or onCancel from the OK and Cancel handlers.
     */
    AddAmgCallback run;
    List<RemoteTarget> remoteTargets;
    List<Volume> volumes;
    List<StoragePool> pools;
    /**
     * Existing groups, checked by validateName so that a new name is never a case-insensitive
     * duplicate.
     */
    List<AsyncMirrorGroup> amgs;
    List<AmgMember> amgMembers;
    List<String> typesList;

    private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);
    private final ModelStrings modelresource = (ModelStrings) GWT
    	    .create(ModelStrings.class);
    
    final String SYNC_INTERVAL_STR = resource.AddAmgWidget_0();
    final String SYNC_WARN_THRESHOLD_STR = resource.AddAmgWidget_1();
    final String RECOVERY_WARN_THRESHOLD_STR = resource.AddAmgWidget_2();
    final String REPO_WARN_THRESHOLD_STR = resource.AddAmgWidget_3();
     
    /**
     * These defaults are both what the labels show and what handleCreate sends; the form has no
     * field to change them.
     */
    final int DEFAULT_SYNC_INTERVAL_MINUTES = 0;
    final int DEFAULT_SYNC_WARN_THRESHOLD_MINUTES = 0;
    final int DEFAULT_RECOVERY_WARN_THRESHOLD_MINUTES = 0;
    final int DEFAULT_REPO_UTILIZATION_WARN_THRESHOLD = 80;

    List<String> arrayNames;
    List<RemoteArrayData> allRadList;
    
    private String currentArrayId;
    
    /**
     * Every list argument is used directly, without null checks.
     */
    public AddAmgWidget(String currentArrayId,
    		NetAppDialogBox dlg, List<AsyncMirrorGroup> currentAmgsList, 
    		List<ArrayMetaData> candidatesList,  List<String> typesList, List<RemoteArrayData> allRadList, AddAmgCallback callback) {
	super();

	run = callback;

	amgs = currentAmgsList;
	this.currentArrayId = currentArrayId;
	this.allRadList = allRadList;

	arrayNames = new ArrayList<String>();
	
	this.typesList = typesList;
	saList = new NetAppListBox<ArrayMetaData>(false);
	// Collections.sort reorders the caller's list in place, and the drop-down shows arrays in that
	// same name order.
	Collections.sort(candidatesList, MiscUIUtils.getArrayNameComparator());
	for (ArrayMetaData amd : candidatesList) {
		arrayNames.add(amd.getArrayName());
		saList.addItemWithUserData(amd.getArrayName(), amd);
	}	

	// saList must be filled before this call, because makeButtons disables OK when the list is
	// empty.
	createWidget();
    }


    public void createWidget() {

		final VerticalPanel verticalPanel = new VerticalPanel();
		// The panel is set as the composite's widget before any children are added.
		initWidget(verticalPanel);
		verticalPanel.setSpacing(6);
	
		Label lblAmgName = new Label(resource.AddAmgWidget_4());
		lblAmgName.setDirectionEstimator(false);
		verticalPanel.add(lblAmgName);
		verticalPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);

		nameField = new RestrictedTextBox.UserLabelTextBox();
		nameField.setWidth("17em");
		verticalPanel.add(nameField);
		nameField.setTitle(resource.AddAmgWidget_4());

		Label lblRemoteStorageArray = new Label(resource.AddAmgWidget_5());
		verticalPanel.add(lblRemoteStorageArray);

		int saSelectedRow = 0;
		
		saList.setTitle(resource.AddAmgWidget_5() + " " + resource.DropDown());
		saList.setSelectedIndex(saSelectedRow);
		verticalPanel.add(saList);

		saList.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
					handleSaChange();
				}
			});
		
		Label lblConnectionType=null;
		
		connectionTypeList = new NetAppListBox<String>(false);
		int typeSelectedRow = 0;
		
		// The shown text is looked up under the key "HbaPort_" plus the type, while the raw type
		// string is kept as user data so handleCreate can test it.
		for(String temp: typesList){
			String  extentType = modelresource.getString("HbaPort_"+temp);
			connectionTypeList.addItemWithUserData(extentType, temp);
		}
		
		connectionTypeList.setSelectedIndex(typeSelectedRow);
		
		// With a single connection type the choice is shown as plain text
		if(typesList.size() > 1) {
			lblConnectionType = new Label(resource.AddAmgWidget_6());
			verticalPanel.add(lblConnectionType);	
			verticalPanel.add(connectionTypeList);
			connectionTypeList.addChangeHandler(new ChangeHandler() {
				public void onChange(ChangeEvent event) {
						handleConnectionTypeChange();
					}
				});
		} else {
			// Requires a non-empty typesList, since get(0) throws otherwise. The list box is still
			// built and set to row 0 even though it is not shown, so handleCreate reads the single
			// type from it.
			lblConnectionType = new Label(resource.AddAmgWidget_6()+ " " + modelresource.getString("HbaPort_"+typesList.get(0)));
			verticalPanel.add(lblConnectionType);
		}
		
		HTML blankText1 = new HTML("&nbsp;");
		blankText1.setHeight("1em");
		verticalPanel.add(blankText1);
		
		LabeledHDivider hrHtml = new LabeledHDivider(resource.AddAmgWidget_7());
		verticalPanel.add(hrHtml);
		
		synchInterval = new Label(SYNC_INTERVAL_STR);
    	verticalPanel.add(synchInterval);

		synchWarnThreshold = new Label(SYNC_WARN_THRESHOLD_STR);
		verticalPanel.add(synchWarnThreshold);
		
		recoveryWarnThreshold = new Label(RECOVERY_WARN_THRESHOLD_STR);
		verticalPanel.add(recoveryWarnThreshold);
		
		repoWarnThreshold = new Label(REPO_WARN_THRESHOLD_STR);
		verticalPanel.add(repoWarnThreshold);
	
		HTML blankText2 = new HTML("&nbsp;");
		blankText2.setHeight("1em");
		verticalPanel.add(blankText2);
		
		buttonPanel = new FlexTable();
		makeButtons();
		verticalPanel.add(buttonPanel);
		
		buttonPanel.getCellFormatter().setHorizontalAlignment(0, 0,
			HasHorizontalAlignment.ALIGN_RIGHT);
		
		verticalPanel.setWidth("25em");
	
		// Must run after the four setting labels exist, because it calls setText on each of them.
		handleSaChange();
		
    }
    
	
	private void makeButtons() {
			
		createButton = new Button(resource.VCenterMessages_OK());
	
	    cancelButton = new Button(resource.VCenterMessages_Cancel());
	
	    // Row 0 is a full-width spacer spanning four columns. In row 1 an empty 100%-wide cell
	    // pushes OK and Cancel to the right edge.
	    buttonPanel.getFlexCellFormatter().setWidth(0, 0, "100%");
	    buttonPanel.getFlexCellFormatter().setColSpan(0, 0, 4);
	    buttonPanel.setText(1, 0, "");
	    buttonPanel.getFlexCellFormatter().setWidth(1, 0, "100%");
	    buttonPanel.setWidget(1, 1, createButton);
	    buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 1,
	    	HasHorizontalAlignment.ALIGN_RIGHT);
	    buttonPanel.getFlexCellFormatter().setWordWrap(1, 1, false);
	    buttonPanel.setWidget(1, 2, cancelButton);
	    buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 2,
	    	HasHorizontalAlignment.ALIGN_RIGHT);
	    buttonPanel.getFlexCellFormatter().setWordWrap(1, 2, false);
	    buttonPanel.setWidth("100%");
	
	    
	    createButton.addClickHandler(new ClickHandler() {
						public void onClick(ClickEvent event) {
						    handleCreate();
						}
					    });
	    
	 createButton.setEnabled(true);
	 // Nothing to create without a remote storage array candidate
	 if (saList.getItemCount() < 1) {
	     createButton.setEnabled(false);
	 }
	
	
	    cancelButton.addClickHandler(new ClickHandler() {
		    public void onClick(ClickEvent event) {
			handleCancel();
		    }
		});
	    
	cancelButton.setEnabled(true);
	}




    private void handleCancel() {
    run.onCancel();
    }


    
    /**
     * Stops at the first problem without calling the callback: an invalid name shows an error
     * dialog, and an unmatched array only prints a message.
     */
    private void handleCreate() {
	
    	String newAmgLabel = nameField.getText();	
	
    	if(!validateName(newAmgLabel)){
    		OKDialog.confirm(resource.VCenterMessages_Error(), resource.AddAmgWidget_27());
    		return;
    	}
    	int recoveryWarnThresholdMinutes= DEFAULT_RECOVERY_WARN_THRESHOLD_MINUTES;
    	int repoUtilizationWarnThreshold = DEFAULT_REPO_UTILIZATION_WARN_THRESHOLD;
    	int syncWarnThresholdMinutes=DEFAULT_SYNC_WARN_THRESHOLD_MINUTES;
    	int syncIntervalMinutes= DEFAULT_SYNC_INTERVAL_MINUTES;
    	// OK is disabled when the list is empty, so this index points at a real candidate.
    	int saIndex = saList.getSelectedIndex();
    	ArrayMetaData metaData = saList.getUserData(saIndex);
    	
    	RemoteArrayData rad = null;
    	// Matches the candidate's WWN with a case-sensitive equals. The first match wins and any
    	// later duplicates are ignored.
    	for(RemoteArrayData tempRad : allRadList){
    		if(tempRad.getWwn().equals(metaData.getArrayWwn())){
    			rad = tempRad;
   
    			break;
    		}
    	}
    	
    	if(null == rad) {
    		System.out.println("ERROR, matching rad not found on remote array");
    		return;
    	}
    	
    	int connectionIndex = connectionTypeList.getSelectedIndex();
    	String connection = connectionTypeList.getUserData(connectionIndex);
    	// Only a type equal to "iSCSI", ignoring case, clears the flag. For example "ISCSI" gives
    	// false, while "FC" or any other value gives true.
    	boolean isFibre = true;
    	if(connection.equalsIgnoreCase("iSCSI")){
    		isFibre = false;
    	}
    	    
    	// The WWN is passed separately from the RemoteArrayData even though the two were matched
    	// on it.
    	run.onOK(rad, newAmgLabel, metaData.getArrayWwn(),
				recoveryWarnThresholdMinutes, repoUtilizationWarnThreshold,
				syncWarnThresholdMinutes, syncIntervalMinutes, isFibre);
    }
    
    /**
     * Rejects names that are empty, longer than 30 characters, or equal to an existing group name
     * ignoring case. For example "mirror1" fails if "Mirror1" exists, and a 31-character name
     * fails. A name made only of spaces passes, because isEmpty checks length only.
     */
    private boolean validateName(String name){
    	
    	if(name.isEmpty()) return false;
    	if(name.length() > 30) return false; 
		for(AsyncMirrorGroup amg : amgs){
			if(amg.getName().equalsIgnoreCase(name))
				return false;
    	}
    	
    	return true;
    }

  
    /**
     * Does not read the selected array. It formats the default values into the four labels, so
     * every selection shows the same text.
     */
    private void handleSaChange() {

	int intervalMinutes=DEFAULT_SYNC_INTERVAL_MINUTES;
	int syncWarningThresholdMinutes=DEFAULT_SYNC_WARN_THRESHOLD_MINUTES;
	int recoveryWarningThresholdMinutes=DEFAULT_RECOVERY_WARN_THRESHOLD_MINUTES;
	int repositoryUtilWarningThreshold=DEFAULT_REPO_UTILIZATION_WARN_THRESHOLD;

	String intervalStr = "";
		// Intervals of 0, 1440 and 60 minutes each have their own message. Any other value, such
		// as 30, becomes the number followed by a minutes suffix. With the default 0, the first
		// message is used.
		if (intervalMinutes == 0) {
		    intervalStr =resource.AddAmgWidget_20();
		} else if (intervalMinutes == 1440) {
		    intervalStr = resource.AddAmgWidget_28();
		} else if (intervalMinutes == 60) {
		    intervalStr =resource.AddAmgWidget_29();
		} else {
		    intervalStr = "" +intervalMinutes+ resource.AddAmgWidget_21();
		}
		String syncWarningThresholdMinutesStr = "";
		// A threshold of 0 shows a fixed message instead of a number, and that is the case for
		// both defaults.
		if (syncWarningThresholdMinutes == 0) {
		    syncWarningThresholdMinutesStr = resource.AddMemberWidget_14();
		} else {
		    syncWarningThresholdMinutesStr =Integer.toString(syncWarningThresholdMinutes) +resource.AddAmgWidget_24();
		}
		String recoveryWarningThresholdMinutesStr = "";
		if (recoveryWarningThresholdMinutes == 0) {
		    recoveryWarningThresholdMinutesStr = resource.AddMemberWidget_14();
		} else {
		    recoveryWarningThresholdMinutesStr = Integer.toString(recoveryWarningThresholdMinutes) +resource.AddAmgWidget_26();

		}
	
		synchInterval.setText(SYNC_INTERVAL_STR + "  " + intervalStr);
		synchWarnThreshold.setText(SYNC_WARN_THRESHOLD_STR + "  " + syncWarningThresholdMinutesStr);
		recoveryWarnThreshold.setText(RECOVERY_WARN_THRESHOLD_STR +"  "  + recoveryWarningThresholdMinutesStr);
		// The utilization threshold is a percentage, so the default 80 shows as "80%".
		repoWarnThreshold.setText(REPO_WARN_THRESHOLD_STR + "  " + repositoryUtilWarningThreshold + "%");
	    	
    }


    private void handleConnectionTypeChange() {
		
    }
	

	/**
	 * Numbering starts at 1 when no start index is given.
	 */
	public int setTabOrder() {
		return setTabOrder(1);
	}
	
	@Override
	public int setTabOrder(int startTabIndex) {
	    	int index = startTabIndex;
	    	nameField.setTabIndex(index++);
	    	saList.setTabIndex(index++);
	    	connectionTypeList.setTabIndex(index++);
	    	createButton.setTabIndex(index++);
	    	cancelButton.setTabIndex(index++);
		return index - startTabIndex;
	}
}
