/*
 * Wizard step that lets the user pick a target array and a target volume for remote-mirroring the
 * source volume held in the shared RvmSharedData, and choose synchronous or asynchronous copying.
 * display() lays out the table and, on a first visit or when the shared data is marked dirty,
 * resets the list boxes and calls loadData(). loadData() either reuses a cached candidate that
 * matches the current array selection or fetches candidates asynchronously, then fills the array
 * list box. Choosing an array fills the volume list box from the matching candidate. handleNext()
 * writes the selections into the shared data and clears its dirty flag, which lets later visits
 * restore the same list box indexes; setWizardContainer must be called before display, since most
 * paths call wiz.buttonStatusChange().
 */
package com.soltevo.vcenter2.arrayhome.client.rvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.devicemgt.model.RemoteMirrorCandidate;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeType;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorCandListData;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.WizardContrainer;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * RVM Settings Card.  Basic panel display for this card. 
 *
 */

public class RvmSettingsCard extends Composite implements WizardPanel, HasTabOrder{

	private final VCenterMessages resource =
		    (VCenterMessages) GWT.create(VCenterMessages.class);
	FlexTable panel = new FlexTable();	
	RvmSharedData rvmData;
    
	/**
	 * Both radio buttons use the group name "write mode", so selecting one deselects the other.
	 */
	RadioButton syncButton = new RadioButton("write mode",resource.RvmConfirmationCard_synch()+getSynchText());
	RadioButton asyncButton= new RadioButton("write mode",resource.RvmConfirmationCard_asynch()+getAsynchText());
	CheckBox writeconstCheckBox = new CheckBox(resource.RvmSettingsCard_4());
	/**
	 * In both list boxes index 0 is always the prompt entry, so only an index above 0 is a real
	 * selection.
	 */
	NetAppListBox<Volume> targetVolumeListBox =  new NetAppListBox<Volume>(false);
	NetAppListBox<String> targetArrayListBox =  new NetAppListBox<String>(false);
	HTML candidateWarningLabel = new HTML("");
	RemoteMirrorCandidate rvmCand;
	List<RemoteMirrorCandidate> rvmCandidates;
	ArrayInfo arrayInfo;
	/**
	 * Set true once candidate data is available; display() reloads only while this is false or the
	 * shared data is dirty.
	 */
	boolean dataLoaded = false;
	private WizardContrainer wiz;
	
	public RvmSettingsCard (RvmSharedData data, ArrayInfo info) {
		initWidget(panel);
		panel.setHeight("5px");
		rvmData = data;
		arrayInfo = info;
		
		targetVolumeListBox.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				handleTargetVolumeListBoxEvent();
				
			}		
		});
		targetArrayListBox.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				handleTargetArrayListBoxEvent();
			}
		});

	}
	
	public String getInstructionText() {
		return resource.RvmSettingsCard_6();
	}

	public String getTOCText() {
		return resource.RvmSettingsCard_7();
	}

	public Widget getWizardWidget() {
		return this;
	}

	/**
	 * Stores the selected target array, target volume and copy settings
	 * when both a target array and a target volume are chosen.
	 */
	public boolean handleNext() {
		int targetIndex = targetVolumeListBox.getSelectedIndex();
		int arrayIndex = targetArrayListBox.getSelectedIndex();
		// Index 0 is the prompt, so both lists need a real choice. Copy type 3 is synchronous, 2
		// is asynchronous with write consistency and 1 is plain asynchronous; on the synchronous
		// path the write consistency flag is left as it was.
		if (targetIndex > 0 && arrayIndex > 0) {
			if (syncButton.getValue())
				rvmData.setCopyType(3);
			else if (writeconstCheckBox.getValue()) {
				rvmData.setCopyType(2);
				rvmData.setWriteConsistency(true);
			} else {
				rvmData.setCopyType(1);
				rvmData.setWriteConsistency(false);
			}
			rvmData.setTargetVolume(targetVolumeListBox.getUserData(targetIndex));
			// The indexes are saved alongside the values so initArrayListBox and
			// initTargetVolumeListBox can reselect the same entries on a later visit.
			rvmData.setTargetVolumeIndex(targetIndex);
			rvmData.setTargetArrayId(targetArrayListBox.getUserData(arrayIndex));
			rvmData.setTargetArrayName(targetArrayListBox.getItemText(arrayIndex));
			rvmData.setTargetArrayIndex(arrayIndex);
			// With dirty cleared, the list box builders treat the saved indexes as valid and
			// restore them.
			rvmData.dirty = false;
			return true;
		} else
			return false;
	}

	public boolean isBackEnabled() {
		return true;
	}

	public boolean isLast() {
		return false;
	}

	public boolean isNextEnabled() {
		// Uses the same test as handleNext, so Next is enabled exactly when handleNext would
		// accept the page.
		int targetIndex = targetVolumeListBox.getSelectedIndex();
		int targetArrayIndex = targetArrayListBox.getSelectedIndex();
		if (targetIndex > 0 && targetArrayIndex > 0)
			return true;
		else
			return false;
	}

	public void setWizardContainer(WizardContrainer wiz) {
		this.wiz = wiz;
	}

	/**
	 * Load RVM targets.  We'll cache the info if we have it different call based on whether
	 * we've already cached it.
	 */
	public void loadData() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String loadingMirrorsAction = resource.RvmSettingsCard_8();
		final String arrayId = arrayInfo.getMetaData().getId();
		// On success the candidates are stored, the array list box is rebuilt for the current
		// source volume and the page counts as loaded even when the array is reported as not
		// compliant; that case only adds an error dialog. On failure dataLoaded keeps its old
		// value.
		final AsyncCallback<RemoteMirrorCandListData> loadDataCallback = new AsyncCallback<RemoteMirrorCandListData>() {
			public void onSuccess(
					RemoteMirrorCandListData result) {
				uim.turnOffWait();
				rvmCandidates = result.getCandidates();
			    initArrayListBox(rvmData.getSourceVolume());
				dataLoaded = true;
				wiz.buttonStatusChange();
				if (!result.isArrayCompliant()) {
					OKDialog.confirm(resource.VCenterMessages_Error(), resource.RvmSettingsCard_10());
				}
			}
			
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(loadingMirrorsAction,caught);
			}
		};
		
		// The wait indicator turned on here is turned off in both callback branches.
		Runnable run = new Runnable () {

			public void run() {
				uim.turnOnWait(loadingMirrorsAction);
				Volume sourceVolume = rvmData.getSourceVolume();
				service.fetchRemoteMirrorArrayCandidates(arrayId,sourceVolume,loadDataCallback);		
			}
			 
		 };
		// Do we have the candidate data cached?
		RemoteMirrorCandidate rvmCand = getCandidate();
		if (rvmCand != null) {   // Yes, cached
			if (rvmCand.getTargetVolumes()!= null && !rvmCand.getTargetVolumes().isEmpty()) {
			   dataLoaded = true;
			   initTargetVolumeListBox(rvmCand);  // We've got candidate data
			} else {
				// A cached candidate without target volumes leaves the page unloaded, so the next
				// display() resets the list boxes and calls loadData again.
				dataLoaded = false;
                wiz.buttonStatusChange();
			} 
		} else {    // need to load data
		   run.run();        // May not have data
		}
		// Buttons are refreshed now for the cached path; the fetch path refreshes again when its
		// callback runs.
		wiz.buttonStatusChange();
	}
	
	/**
	 * Display RVM Settings
	 */
	public void display() {
		// The list boxes are reset before loading so a stale selection cannot be matched against
		// new candidate data.
		if (!dataLoaded || rvmData.dirty) {
			initListBoxes();                       // Initialize all list boxes
			loadData();
		}
		// Rows are filled top to bottom in a table six columns wide; each row++ moves to the next
		// row after that row's cell is formatted.
		int row = 0;
		int maxColumn = 6;
		panel.setWidget(row,0,new Label(resource.RvmSettingsCard_13()));
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++,0,HasHorizontalAlignment.ALIGN_LEFT);
		panel.setWidget(row,0,targetArrayListBox);
		targetArrayListBox.setTitle(resource.RvmSettingsCard_40());
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++,0,HasHorizontalAlignment.ALIGN_LEFT);
		
		// Warning Text
		panel.setText(row,0," ");
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++,0,HasHorizontalAlignment.ALIGN_LEFT);
		
		panel.setWidget(row,0,new HTML(getWarningText()));
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++,0,HasHorizontalAlignment.ALIGN_LEFT);
		
        // Clear Line
		panel.setText(row,0," ");
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++,0,HasHorizontalAlignment.ALIGN_LEFT);
        
		panel.setWidget(row,0,new Label(resource.RvmSettingsCard_16()));
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++,0,HasHorizontalAlignment.ALIGN_LEFT);
		panel.setWidget(row,0,targetVolumeListBox);
		targetVolumeListBox.setTitle(resource.RvmSettingsCard_41());
		// The volume list box spans three columns in column 0 and the candidate warning label sits
		// in column 1 of the same row.
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn/2);
		panel.getFlexCellFormatter().setHorizontalAlignment(row,0,HasHorizontalAlignment.ALIGN_LEFT);
		panel.setWidget(row,1,candidateWarningLabel);
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn/2);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++,0,HasHorizontalAlignment.ALIGN_LEFT);
		// This second increment leaves one table row empty.
		row++;               // skip added blank line for target volume selection
		// Skip another line
		panel.setText(row,0," ");
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++,0,HasHorizontalAlignment.ALIGN_LEFT);
		
		panel.setWidget(row,0,new Label(resource.RvmSettingsCard_18()));
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++,0,HasHorizontalAlignment.ALIGN_LEFT);
		panel.setWidget(row,0,syncButton);
		syncButton.setTitle(resource.RvmSettingsCard_42());
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++,0,HasHorizontalAlignment.ALIGN_LEFT);
		
		panel.setWidget(row,0,asyncButton);
		asyncButton.setTitle(resource.RvmSettingsCard_44());
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++,0,HasHorizontalAlignment.ALIGN_LEFT);
		
		AbsolutePanel abPanel = new AbsolutePanel();
		abPanel.setSize("100%", "20px");
		abPanel.add(writeconstCheckBox,20,1);
		writeconstCheckBox.setTitle(resource.RvmSettingsCard_43());
		panel.setWidget(row,0,abPanel);
		panel.getFlexCellFormatter().setColSpan(row,0,maxColumn);
		panel.getFlexCellFormatter().setHorizontalAlignment(row,0,HasHorizontalAlignment.ALIGN_LEFT);
		row++;
		
		// An empty cell at column maxColumn makes the table create cells up to column 6 in this
		// row.
		panel.setText(row,maxColumn,"");
		// Defaults to synchronous with the checkbox disabled; the stored copy type below can
		// override these values.
		syncButton.setEnabled(true);
		syncButton.setValue(true);
		asyncButton.setEnabled(true);
		writeconstCheckBox.setEnabled(false);
		writeconstCheckBox.setValue(true);
		// Handlers are attached on every display() call; both handlers only set the checkbox
		// state, so repeated handlers give the same result.
		syncButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleSyncButtonClick();				
			}
		});
		asyncButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleAsyncButtonClick();
			}});

		panel.setText(row,0," ");
		panel.getFlexCellFormatter().setVerticalAlignment(row++,0,HasVerticalAlignment.ALIGN_TOP);
		// The row after the last filled one gets 100% height so it takes up the remaining vertical
		// space.
		panel.getFlexCellFormatter().setHeight(row,0,"100%");
		
		// Copy type 2 is asynchronous with write consistency, 1 is plain asynchronous
		if (rvmData.getCopyType() == 2 || rvmData.getCopyType() == 1 ) {
			asyncButton.setValue(true);
			writeconstCheckBox.setEnabled(true);
			if (rvmData.getCopyType() == 1)
				writeconstCheckBox.setValue(false);
			else
				writeconstCheckBox.setValue(true);
		} else {
			// Copy type 3, or 0 when handleNext has never stored one, lands here, so synchronous
			// is the default.
			syncButton.setValue(true);
			writeconstCheckBox.setEnabled(false);
		}

		
	}
	
	public void handleTargetVolumeListBoxEvent() {
		wiz.buttonStatusChange();
	}
	
	public void handleTargetArrayListBoxEvent() {
		// With the prompt selected, getCandidate compares candidates against the prompt text, and
		// the volume list is left with only its prompt unless a candidate name matches it.
		RemoteMirrorCandidate rvmCachedCand = getCandidate();
		initTargetVolumeListBox(rvmCachedCand);
		wiz.buttonStatusChange();
	}
	
	private void initListBoxes() {
		// The array prompt carries null user data, so handleNext never reads an array id from it
		// because it requires an index above 0.
		targetArrayListBox.clear();
		targetArrayListBox.addItemWithUserData(resource.RvmSettingsCard_ChooseSA(), null);
		targetVolumeListBox.clear();
		targetVolumeListBox.addItem(resource.RvmSettingsCard_ChooseVol());
		candidateWarningLabel.setHTML(" ");
	}
	
	private void initArrayListBox(Volume sourceVolume) {
		targetArrayListBox.clear();
		targetArrayListBox.addItemWithUserData(resource.RvmSettingsCard_ChooseSA(), null);
		if (sourceVolume == null || rvmCandidates == null) {
			wiz.buttonStatusChange();
			return;
		}
		// Sorting by target array name, ignoring case and treating a null name as empty, keeps the
		// list order stable between rebuilds, so a saved index points at the same array each time.
		Collections.sort(rvmCandidates,new Comparator<RemoteMirrorCandidate>() {
			// Sort array candidate data
			public int compare(RemoteMirrorCandidate arg0, RemoteMirrorCandidate arg1) {
				String name1 = arg0.getTargetArrayName() == null ? "" : arg0.getTargetArrayName();
				String name2 = arg1.getTargetArrayName() == null ? "" : arg1.getTargetArrayName();
				return name1.compareToIgnoreCase(name2);
			}});
        for (RemoteMirrorCandidate cand: rvmCandidates) {
        	String candVolId = cand.getSourceVolume().getId().toString();
        	// Only candidates whose source volume id matches the wizard's source volume, ignoring
        	// case, are listed.
        	if (candVolId.compareToIgnoreCase(sourceVolume.getId().toString()) == 0) {
        		targetArrayListBox.addItemWithUserData(cand.getTargetArrayName(), cand.getTargetArrayId());
        	}
        }
        // Are we restoring data?
        if (rvmData.getTargetArrayIndex() > 0 && !rvmData.dirty) {    // Yes we are
        	int index = rvmData.getTargetArrayIndex();
        	targetArrayListBox.setSelectedIndex(index);
        }
        wiz.buttonStatusChange();
	}

	private void initTargetVolumeListBox(RemoteMirrorCandidate cand) {
		// Called both after cached data is found and on every array change, so it always starts
		// over from the prompt entry alone.
		targetVolumeListBox.clear();
		targetVolumeListBox.addItem(resource.RvmSettingsCard_ChooseVol());
		candidateWarningLabel.setHTML(" ");
		if (cand == null) {
			return;
		}
		String sourceVolId = cand.getSourceVolume().getId().toString();
		String listVolId = rvmData.getSourceVolume().getId().toString();
		int arrayIndex = targetArrayListBox.getSelectedIndex();
		// The candidate must belong to the current source volume and its array name must match the
		// selected entry, ignoring case; otherwise the list keeps only its prompt.
		if ((arrayIndex > 0) && (sourceVolId.compareToIgnoreCase(listVolId) == 0)
				&& (cand.getTargetArrayName().compareToIgnoreCase(targetArrayListBox.getItemText(arrayIndex)) == 0)) {
			if (cand.getTargetVolumes() == null) { // Just in case candidate data got corrupted after last apply
				                                   // or the navigation stuff between apply and here changed something
				candidateWarningLabel.setHTML(resource.RvmSettingsCard_CandWarning());  
			} else {
				List<Volume> targetVolumes = cand.getTargetVolumes();
				// Sorts the candidate's own target volume list in place by name, so indexes stay
				// stable across rebuilds.
				Collections.sort(targetVolumes,MiscUIUtils.getNameComparator());
				for (Volume target:targetVolumes) {
					// Free repository volumes and concatenated volumes are never offered as
					// targets.
					if ((target.getVolumeType() != VolumeType.freeRepositoryVolume) && (target.getVolumeType() != VolumeType.concatVolume))
						targetVolumeListBox.addItemWithUserData(createVolumeInfo(target),target);
				}
			}
		} 
		// Are we restoring data?
		if (rvmData.getTargetVolumeIndex() > 0 && !rvmData.dirty && arrayIndex == rvmData.getTargetArrayIndex()) {    // Yes we are
		   targetVolumeListBox.setSelectedIndex(rvmData.getTargetVolumeIndex());
		}
		
	}


	/**
	 * Builds the display text as the name followed by the RAID level and the formatted capacity in
	 * parentheses.
	 */
	private String createVolumeInfo (Volume volume) {
		String raidLevelStr = volume.getRaidLevel().toString();
		String volumeInfo= (volume.getName() + " (" + raidLevelStr + ", " + MiscUIUtils.getCapacityString(volume.getTotalSizeInBytes(), 2) + ")");
		return volumeInfo;
	}
	
	private String getSynchText() {
		
		return resource.RvmSettingsCard_32();
	}
	
	private String getAsynchText() {
		return resource.RvmSettingsCard_33();
	}
	
	private String getWarningText() {
		return resource.RvmSettingsCard_34();
	}
	
	/**
	 * Returns the first candidate whose source volume id matches exactly (case-sensitive here,
	 * unlike initArrayListBox) and whose target array name matches the selected list box text,
	 * ignoring case.
	 */
	private RemoteMirrorCandidate getCandidate() {
		RemoteMirrorCandidate cand = null;
		Volume sourceVolume = rvmData.getSourceVolume();    
		int arrayIndex = targetArrayListBox.getSelectedIndex();
		if (sourceVolume == null || rvmCandidates == null) {
			return cand;
		}
		String arrayName = targetArrayListBox.getItemText(arrayIndex);
		for (RemoteMirrorCandidate tmpCand: rvmCandidates) {
			if ((tmpCand.getSourceVolume().getId().toString().compareTo(sourceVolume.getId().toString()) == 0) && (tmpCand.getTargetArrayName().compareToIgnoreCase(arrayName) == 0)) {	
				cand = tmpCand;
				break;
			}
		}
		return cand;
	}
	
	/**
	 * Synchronous mode does not use write consistency, so the checkbox is disabled and cleared.
	 */
	private void handleSyncButtonClick() {
		writeconstCheckBox.setEnabled(false);
		writeconstCheckBox.setValue(false);
		
	}
	
	/**
	 * Switching to asynchronous turns write consistency on by default; the user may clear it.
	 */
	private void handleAsyncButtonClick() {
		writeconstCheckBox.setEnabled(true);
		writeconstCheckBox.setValue(true);
	}
	public int setTabOrder() {
		return setTabOrder(1);
	}
	/**
	 * Gives the five controls consecutive tab indexes and returns how many were used; starting at
	 * 1 assigns 1 to 5 and returns 5.
	 */
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		targetArrayListBox.setTabIndex(index++);
		targetVolumeListBox.setTabIndex(index++);
		syncButton.setTabIndex(index++);
		asyncButton.setTabIndex(index++);
		writeconstCheckBox.setTabIndex(index++);
		return index - startTabIndex;
	}
}
