/*
 * Drives a two-card wizard for adding a member to an async mirror group. Card one lists every
 * primary volume from the supplied pool-to-volume map. Card two lists secondary volumes fetched
 * from the array home service for the group's remote array. Next moves between cards by
 * incrementing cardNumber. On card two the button reads Finish, and pressing it hands both chosen
 * volumes, their pools and the matched remote array data to the AddMemberCallback. The secondary
 * map and the rad field are filled only during the move to card two, so creation depends on that
 * step having completed.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.LabeledHDivider;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.RemoteTarget;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Both cards share one VerticalPanel; loadCard1 and loadCard2 clear and refill it with the same
 * spacer, divider, label and button widgets, so switching cards never rebuilds the button panel.
 */
public class AddMemberWidget extends Composite implements HasTabOrder{
	NetAppListBox<Volume> primaryVolumesList = null;
	NetAppListBox<Volume> secondaryVolumesList;
	
	Label lblCapacity;
	Label lblVolumeGroup;
	Label lblRaidLevel;
	Label repoWarnThreshold = null;

	/**
	 * Receives onOK with the final selection or onCancel when the Cancel button is pressed.
	 */
	AddMemberCallback run; 											// Form Call Back
	List<RemoteTarget> remoteTargets;
	List<StoragePool> pools;
	List<AmgMember> amgMembers; 									// AMG Members
	
	/**
	 * Maps each pool to the volumes offered from it; used to recover a selected volume's pool and,
	 * through getPoolFromMap, that pool's allocation granularity.
	 */
	Map<StoragePool, List<Volume>> primaryVolumesMap;
	/**
	 * Stays null until the fetch in loadSecondaryInfo succeeds; handleCreate iterates it to find
	 * the secondary volume's pool.
	 */
	Map<StoragePool, List<Volume>> secondaryVolumesMap;
	/**
	 * Remote array whose WWN matches the group's remote array WWN; chosen in onNext and passed to
	 * both the service call and onOK.
	 */
	RemoteArrayData rad;
	AsyncMirrorGroup amg ;
	
	AmgMember member = null;
	
	RadioButton rdBtnExistingVolume;								
	
	VerticalPanel verticalPanel;
	FlexTable buttonPanel;
	Button backButton;
	Button nextButton;
	Button cancelButton;
	/**
	 * 1 shows the primary card and 2 the secondary card; a press of Next that raises it above 2
	 * runs handleCreate instead.
	 */
	int cardNumber = 1 ;
	Label lblAmgName;
	HTML blankText1;
	HTML blankText2;
	HTML blankText3;
	Label lblSelectPrimaryVolume;
	Label lblSelectSecondaryVolume;
	LabeledHDivider hrHtml;
	 
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	final String CAPACITY_STR = resource.AddMemberWidget_0();
	final String VOLUME_GROUP_STR = resource.AddMemberWidget_1();
	final String RAID_LEVEL_STR = resource.AddMemberWidget_2(); 
	List<RemoteArrayData> allRadList;
	private String currentArrayId;
	public AddMemberWidget( String currentArrayId,NetAppDialogBox dlg,
			Map<StoragePool, List<Volume>> primaryVolumesMap,
			List<RemoteArrayData> allRadList,
			AsyncMirrorGroup selectedAmg,
			AddMemberCallback callback ) {   
		run = callback;
		amg = selectedAmg;
		this.currentArrayId = currentArrayId;
		this.allRadList = allRadList;
		this.primaryVolumesMap = primaryVolumesMap;
 	    primaryVolumesList =  new NetAppListBox<Volume>(false);
 	   // Flattens the volumes of every pool into one list sorted by name, so the drop-down order
 	   // does not depend on the map's pool order. Each entry shows the name plus its capacity with
 	   // two decimals and carries the Volume as user data for later lookups.
 	   List<Volume> sortedVolumes = new ArrayList<Volume>();
 	   for(List<Volume> volumes : primaryVolumesMap.values()) {
 	       sortedVolumes.addAll(volumes);
 	   }
 	   Collections.sort(sortedVolumes, MiscUIUtils.getNameComparator());
 		for(Volume vol : sortedVolumes) {
 			 // show the volume size next to its name
 			primaryVolumesList.addItemWithUserData(
 					vol.getName()+" ("+MiscUIUtils.getCapacityString(vol.getTotalSizeInBytes(), 2)+")", vol);
 		}
 		secondaryVolumesList =  new NetAppListBox<Volume>(false);
 		// createWidget must run after both list boxes exist, because it configures them and ends
 		// by calling handlePrimaryVolumeChange.
 		createWidget();
	} 
	
	public  void createWidget() {	
		verticalPanel = new VerticalPanel();
		// initWidget runs once here; later card switches only clear and refill this panel.
		initWidget(verticalPanel);
		verticalPanel.setSpacing(6);
		
		lblAmgName = new Label(resource.AddMemberWidget_5() + " " + amg.getName());
		lblAmgName.setDirectionEstimator(false);
		verticalPanel.add(lblAmgName);
		
		blankText1 = new HTML("&nbsp;");
		blankText1.setHeight("1em");
		verticalPanel.add(blankText1);
		
		lblSelectPrimaryVolume = new Label(resource.AddMemberWidget_6());
		lblSelectSecondaryVolume = new Label(resource.CompleteMemberWidget_6());
		verticalPanel.add(lblSelectPrimaryVolume);
		
		// Selects the first volume so the info labels and the Next button reflect it when
		// handlePrimaryVolumeChange runs at the end.
		primaryVolumesList.setSelectedIndex(0);
		primaryVolumesList.setTitle(resource.AddMemberWidget_6()+" "+resource.DropDown());
		
		verticalPanel.add(primaryVolumesList);
		primaryVolumesList.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				handlePrimaryVolumeChange();
			}
		});
		
		// The secondary list is still empty here; it is configured now but only added to the panel
		// by loadCard2.
		secondaryVolumesList.setSelectedIndex(0);
		secondaryVolumesList.setTitle(resource.AddMemberWidget_10()+resource.DropDown());
		secondaryVolumesList.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				handleSecondaryVolumeChange();
			}
		});
		
		blankText2 = new HTML("&nbsp;");
		blankText2.setHeight("1em");
		verticalPanel.add(blankText2);
		
		hrHtml = new LabeledHDivider(resource.AddMemberWidget_13());
		verticalPanel.add(hrHtml);
		
		lblCapacity = new Label(CAPACITY_STR);
		verticalPanel.add(lblCapacity);
		
		lblVolumeGroup = new Label(VOLUME_GROUP_STR);
		verticalPanel.add(lblVolumeGroup);
		
		lblRaidLevel = new Label(RAID_LEVEL_STR);
		verticalPanel.add(lblRaidLevel);
		
		blankText3 = new HTML("&nbsp;");
		blankText3.setHeight("1em");
		verticalPanel.add(blankText3);
		
		buttonPanel = new FlexTable();
		makeButtons();
		verticalPanel.add(buttonPanel);
		buttonPanel.getCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		verticalPanel.setWidth("25em");
		
		// Fills the capacity, volume group and RAID labels for the initial selection, or disables
		// Next if no volume is selected.
		handlePrimaryVolumeChange();
		
	}
	//Card 1 has the primary volume combo box
	//Card 2 has the secondary volume combo box
	private void loadCard1(){
		verticalPanel.clear();
		verticalPanel.add(lblAmgName);
		verticalPanel.add(blankText1);
		verticalPanel.add(lblSelectPrimaryVolume);
		verticalPanel.add(primaryVolumesList);
		verticalPanel.add(blankText2);
		verticalPanel.add(hrHtml);
		verticalPanel.add(lblCapacity);
		verticalPanel.add(lblVolumeGroup);
		verticalPanel.add(lblRaidLevel);
		verticalPanel.add(blankText3);
		verticalPanel.add(buttonPanel);
	}
	
	/**
	 * Omits the group name and the primary selector, but reuses the spacer, divider, info labels
	 * and button panel from card one.
	 */
	private void loadCard2(){
		verticalPanel.clear();
		verticalPanel.add(lblSelectSecondaryVolume);
		verticalPanel.add(secondaryVolumesList);
		verticalPanel.add(blankText2);
		verticalPanel.add(hrHtml);
		verticalPanel.add(lblCapacity);
		verticalPanel.add(lblVolumeGroup);
		verticalPanel.add(lblRaidLevel);
		verticalPanel.add(blankText3);
		verticalPanel.add(buttonPanel);
	}
	//make the button panel
	private void makeButtons() {
		backButton = new Button(resource.WizardContainerWidget_3());
		nextButton = new Button(resource.WizardContainerWidget_Next());
		cancelButton = new Button(resource.VCenterMessages_Cancel());
		
		// Row 0 spans all four columns; in row 1 the empty 100%-wide first cell pushes Back, Next
		// and Cancel to the right edge.
		buttonPanel.getFlexCellFormatter().setWidth(0,0,"100%");
		buttonPanel.getFlexCellFormatter().setColSpan(0, 0, 4);
		buttonPanel.setText(1, 0,"");
		buttonPanel.getFlexCellFormatter().setWidth(1,0,"100%");
		buttonPanel.setWidget(1, 1, backButton);
		buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 1, HasHorizontalAlignment.ALIGN_RIGHT);
		buttonPanel.getFlexCellFormatter().setWordWrap(1, 1, false);
		buttonPanel.setWidget(1, 2, nextButton);
		buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 2, HasHorizontalAlignment.ALIGN_RIGHT);
		buttonPanel.getFlexCellFormatter().setWordWrap(1, 2, false);
		buttonPanel.setWidget(1, 3, cancelButton);
		buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 3, HasHorizontalAlignment.ALIGN_RIGHT);
		buttonPanel.getFlexCellFormatter().setWordWrap(1, 3, false);
		buttonPanel.setWidth("100%");
		
		nextButton.addClickHandler(new ClickHandler() {
		   public void onClick(ClickEvent event) {
			   onNext();
		   }
		});
		
		backButton.addClickHandler(new ClickHandler() {
		   public void onClick(ClickEvent event) {
			   onBack();
		   }
		});
		// Card one has no previous step, so Back starts disabled and hidden; onNext reveals it.
		backButton.setEnabled(false);
		
		cancelButton.addClickHandler(new ClickHandler() {
			   public void onClick(ClickEvent event) {
				   onCancel();
			   }
		});
		
		// Hide the back button on the first card
		backButton.setVisible(false);
	}
	
	private void onBack() {
		// Returning to card one restores the Next caption, which was switched to Finish on card
		// two.
		cardNumber--;
		backButton.setEnabled(false);
		backButton.setVisible(false);
		nextButton.setText(resource.WizardContainerWidget_Next());
		
		// Fresh labels are created and placed by loadCard1, then handlePrimaryVolumeChange writes
		// the primary volume's values into them.
		lblCapacity = new Label(CAPACITY_STR);
		lblVolumeGroup = new Label(VOLUME_GROUP_STR);
		lblRaidLevel = new Label(RAID_LEVEL_STR);
		loadCard1();
		handlePrimaryVolumeChange();
	}
	
	private void onNext() {
		cardNumber++;
		// The first press makes cardNumber 2; a press on card two makes it 3 and goes to
		// handleCreate.
		if(cardNumber <= 2) {
			  backButton.setEnabled(true);
			  backButton.setVisible(true);
			  nextButton.setText(resource.WizardContainerWidget_Finish());
			  lblCapacity = new Label(CAPACITY_STR);
			  lblVolumeGroup = new Label(VOLUME_GROUP_STR);
			  lblRaidLevel = new Label(RAID_LEVEL_STR);
			  rad= null;
			  // Looks for the remote array matching the group's remote WWN. If none matches,
			  // onBack undoes the increment and the wizard stays on card one.
			  for( RemoteArrayData tempRad:allRadList){ 
				  if(tempRad.getWwn().equals(amg.getRemoteArrayWwn())){
					  rad = tempRad;
					  break;
				  }
			  }
			  
			  if(rad == null){
				  onBack();
				  return;
			  }
			  int volIndex = primaryVolumesList.getSelectedIndex();
			  Volume v = primaryVolumesList.getUserData(volIndex);
			  StoragePool primaryVg = null;
			  for (Map.Entry<StoragePool, List<Volume>> entry : primaryVolumesMap.entrySet() ) {
				  List<Volume> volList = entry.getValue();
				  for(Volume vol : volList){
					  if(v.equals(vol)){
						  primaryVg = entry.getKey();
					  }
				  }
			  }
			  // Card two is shown before the fetch, so its list and disabled buttons appear while
			  // loadSecondaryInfo waits on the service.
			  loadCard2();
			  loadSecondaryInfo();
		} else {
			handleCreate();
		}
	}
	
	/**
	 * On Cancel Click 
	 */
	
	private void onCancel() {
		run.onCancel();
	}
	
	private void handleCreate() {
		// Each selected volume's pool is found by scanning every map entry for an equal volume. If
		// a volume appeared under more than one pool, the last match wins.
		int primaryVolIndex = primaryVolumesList.getSelectedIndex();
		Volume primaryV = primaryVolumesList.getUserData(primaryVolIndex);
		StoragePool primaryVg = null;
		for (Map.Entry<StoragePool, List<Volume>> entry : primaryVolumesMap.entrySet() ) {
			  List<Volume> volList = entry.getValue();
			  for(Volume vol : volList){
				  if(primaryV.equals(vol)){
					  primaryVg = entry.getKey();
				  }
			  }
		  }
		
		// The secondary list only holds entries after a successful fetch, which is also what
		// re-enables Finish.
		int secondaryVolIndex = secondaryVolumesList.getSelectedIndex();
		Volume secondaryV = secondaryVolumesList.getUserData(secondaryVolIndex);
		StoragePool secondaryVg = null;
		for (Map.Entry<StoragePool, List<Volume>> entry : secondaryVolumesMap.entrySet() ) {
			  List<Volume> volList = entry.getValue();
			  for(Volume vol : volList){
				  if(secondaryV.equals(vol)){
					  secondaryVg = entry.getKey();
				  }
			  }
		  }
		
		run.onOK(amg, primaryVg, primaryV, secondaryVg, secondaryV,  rad);
	}
	
	private boolean validateName(String name) {
		//TODO validate the name
		return true;
	}
	
	/**
	 * Shows an estimated repository size of 20% of the volume, truncated to whole bytes and
	 * rounded up to the pool's allocation granularity only for dynamic disk pools. Example:
	 * 10,000,000,000 bytes gives 2,000,000,000. With a granularity of 536,870,912 the remainder is
	 * 389,387,264, so 147,483,648 is added, reaching 2,147,483,648, exactly four units.
	 */
	private void handlePrimaryVolumeChange() {
		int index = primaryVolumesList.getSelectedIndex();
		Volume baseVolume = primaryVolumesList.getUserData(index);
		if(baseVolume!= null) { 
			// can be null if we have not retrieved any filtered volumes
			// repository is 20% of the base volume, rounded up to the pool's allocation granularity
			long repoSize = (long)(baseVolume.getTotalSizeInBytes()*0.2);
			StoragePool basePool = getPoolFromMap(primaryVolumesMap, baseVolume.getStoragePoolId()); 
			if (basePool != null && basePool.isDynamicDiskPool()) {
				long allocGranularity = basePool.getAllocationGranulaity();
				// A zero granularity yields no remainder, which avoids division by zero and leaves
				// the size unrounded.
				long modCapacity = allocGranularity == 0 ? 0 : repoSize % allocGranularity; // should not occur
				if (modCapacity != 0) {
					repoSize += (allocGranularity - modCapacity);
				}
			}
			lblCapacity.setText(CAPACITY_STR+"  "+ MiscUIUtils.getCapacityString(repoSize,2));
			lblVolumeGroup.setText(VOLUME_GROUP_STR+"  "+ baseVolume.getVolumeGroupName());
			lblRaidLevel.setText(RAID_LEVEL_STR+"  "+ baseVolume.getRaidLevel());
			nextButton.setEnabled(true);
		}
		else{
			// With no volume selected, the labels keep their previous text and Next is blocked.
			nextButton.setEnabled(false);
		}
	}
	
	/**
	 * Uses the same sizing and label logic as the primary handler, but reads the secondary list
	 * and looks up the pool in secondaryVolumesMap.
	 */
	private void handleSecondaryVolumeChange() {
		int index = secondaryVolumesList.getSelectedIndex();
		Volume baseVolume = secondaryVolumesList.getUserData(index);
		if(baseVolume!= null) { 
			// can be null if we have not retrieved any filtered volumes
			long repoSize = (long)(baseVolume.getTotalSizeInBytes()*0.2);
			StoragePool basePool = getPoolFromMap(secondaryVolumesMap, baseVolume.getStoragePoolId()); 
			if (basePool != null && basePool.isDynamicDiskPool()) {
				long allocGranularity = basePool.getAllocationGranulaity();
				long modCapacity = allocGranularity == 0 ? 0 : repoSize % allocGranularity; // should not occur
				if (modCapacity != 0) {
					repoSize += (allocGranularity - modCapacity);
				}
			}
			lblCapacity.setText(CAPACITY_STR+"  "+ MiscUIUtils.getCapacityString(repoSize,2));
			lblVolumeGroup.setText(VOLUME_GROUP_STR+"  "+ baseVolume.getVolumeGroupName());
			lblRaidLevel.setText(RAID_LEVEL_STR+"  "+ baseVolume.getRaidLevel());
			nextButton.setEnabled(true);
		}
		else{
			nextButton.setEnabled(false);
		}
	}
	
	public void loadSecondaryInfo(){
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String loadingAmgsAction = resource.CompleteMemberWidget_3();
		// All three buttons stay disabled until a callback runs, so the user cannot navigate or
		// cancel while the request is outstanding.
		backButton.setEnabled(false);
		nextButton.setEnabled(false);
		cancelButton.setEnabled(false);
		final AsyncCallback<Map<StoragePool, List<Volume>>> loadAmgInfoCallback = new  AsyncCallback<Map<StoragePool, List<Volume>>>() {
			@Override
			public void onSuccess(Map<StoragePool, List<Volume>> result) {
				uim.turnOffWait();
				// The result replaces any earlier secondary map, and the list is rebuilt sorted by
				// name, like the primary list.
				secondaryVolumesMap = result;
				secondaryVolumesList.clear();
				List<Volume> sortedVolumes = new ArrayList<Volume>();
	 	   		for(List<Volume> volumes : secondaryVolumesMap.values()) {
	 	     		 sortedVolumes.addAll(volumes);
	 	   		}
	 	   		Collections.sort(sortedVolumes, MiscUIUtils.getNameComparator());
	 	   		for(Volume vol : sortedVolumes) {
	 	    	   // show the volume size next to its name
	 	    		secondaryVolumesList.addItemWithUserData(
	 	   					vol.getName()+" ("+MiscUIUtils.getCapacityString(vol.getTotalSizeInBytes(), 2)+")", vol);
	 			}
	 			backButton.setEnabled(true);
	 			nextButton.setEnabled(true);
	 			cancelButton.setEnabled(true);
	 			// Selecting the first entry and refreshing the labels also decides Finish:
	 			// handleSecondaryVolumeChange disables it again when the result held no volumes.
	 			secondaryVolumesList.setSelectedIndex(0);
	 			handleSecondaryVolumeChange();
			}
			
			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				backButton.setEnabled(true);	 			
	 			cancelButton.setEnabled(true);
	 			// onBack returns to card one and reverses the cardNumber increment before the
	 			// error is reported.
	 			onBack();
	 			uim.handleError(loadingAmgsAction, caught);
			}
		};
		 
		Runnable  run = new Runnable() {
			@Override
			public void run() {
					int index = primaryVolumesList.getSelectedIndex();
					final Volume baseVolume = primaryVolumesList.getUserData(index);
					long size = baseVolume.getTotalSizeInBytes();
					uim.turnOnWait(loadingAmgsAction);
					// The request sends the local array id, the primary volume's size and
					// protection type, the remote array WWN and the matched remote array data; the
					// reply arrives in loadAmgInfoCallback.
					service.getArvmSecondaryInfo(currentArrayId,size,amg.getRemoteArrayWwn(),rad,baseVolume.getProtectionType(),loadAmgInfoCallback);
			}
		};
		run.run();
	}
		
		
	public int setTabOrder() {
		// Numbering starts at 1.
		return setTabOrder(1);
	}
	
	@Override
	public int setTabOrder(int startTabIndex) {
		// Gives consecutive indexes to both lists and the three buttons, and returns how many were
		// used. Starting at 1, they get 1 through 5 and the result is 5.
		int index = startTabIndex;
		primaryVolumesList.setTabIndex(index++);
		secondaryVolumesList.setTabIndex(index++);
		backButton.setTabIndex(index++);
		nextButton.setTabIndex(index++);
		cancelButton.setTabIndex(index++);
		return index-startTabIndex;
	}
	 
	/**
	 * Linear search by pool id. Returns null when no key matches, which the volume handlers treat
	 * as no rounding.
	 */
	private StoragePool getPoolFromMap(Map<StoragePool, List<Volume>> poolToVolumeMap, String poolId) {
		Set<StoragePool> pools = poolToVolumeMap.keySet();
		for(StoragePool pool:pools) {
			if(pool.getId().equals(poolId)) {
				return pool;
			}
		}
		return null;
	}
}
