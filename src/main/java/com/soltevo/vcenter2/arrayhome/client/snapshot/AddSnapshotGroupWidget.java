/*
 * Builds a GWT form for creating a snapshot group: a list of eligible base volumes, an editable
 * generated group name, a create-first checkbox, and labels describing the repository that would
 * be allocated. The constructor stores the pool-to-volume map, existing PIT groups and legacy
 * snapshot map before the form is built, because filling the list and generating the default name
 * both read them. Every base-volume change, and the initial build, recomputes the repository size
 * and pool into the shared repoPool field, refreshes the labels, and enables OK only when a pool
 * was found. OK checks the name against volume names and existing group names before passing the
 * selection to the callback; Cancel just calls onCancel.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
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
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeType;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddSnapshotGroupWidget extends Composite implements HasTabOrder {

	/**
	 * I18N
	 */
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	RestrictedTextBox.UserLabelTextBox	nameField;
	NetAppListBox<MappableObject>	baseVolList;
	CheckBox						chckbxCreateTheFirst;
	Label lblCapacity;
	Label lblVolumeGroupOr;
	Label lblRaidLevel;

	private FlexTable						buttonPanel		= new FlexTable();
	Button									okButton		= new Button(resource.VCenterMessages_OK());
	Button									cancelButton	= new Button(resource.VCenterMessages_Cancel());

	ArrayDetails arrayDetails;
	/**
	 * Receives the result: handleCreate calls onOK and handleCancel calls onCancel.
	 */
	AddSnapshotGroupCallback run;
	/**
	 * Keys are the candidate repository pools; values supply the base volumes and are counted
	 * against the array's per-group volume limit.
	 */
	Map<StoragePool, List<MappableObject>> poolToVolumeMap;
	List<StoragePool> pools;
	List<PitGroup> pitGroups;
	Map<String,List<Snapshot>> legacySnapMap;
	MappableObject defaultBaseVol;
	/**
	 * Pool chosen for the selected base volume. While it is null, OK stays disabled.
	 */
	StoragePool repoPool = null;
	
	
	/**
	 * Fields must be assigned before createWidget runs, since it reads them to fill the list and
	 * name the group.
	 */
	public AddSnapshotGroupWidget(Object currentArrayId, ArrayDetails arrayDetails, 
		   NetAppDialogBox dlg, MappableObject defaultBaseVol,
		   Map<StoragePool, List<MappableObject>> currentPoolToVolumeMap,
		   List<PitGroup> currentPitGroupList, 
		   Map<String, List<Snapshot>> legacySnapMap,
		   AddSnapshotGroupCallback callback) {
		this.run = callback;
		this.arrayDetails = arrayDetails;
		this.poolToVolumeMap = currentPoolToVolumeMap;
		this.pitGroups = currentPitGroupList;
		this.defaultBaseVol = defaultBaseVol;
		this.legacySnapMap = legacySnapMap;
		createWidget();
		
	}

	public  void createWidget() {
	
		VerticalPanel verticalPanel = new VerticalPanel();
		initWidget(verticalPanel);
		verticalPanel.setSpacing(6);
		
		Label lblNewLabel = new Label(resource.AddSnapshotGroupWidget_0());
		lblNewLabel.setDirectionEstimator(false);
		verticalPanel.add(lblNewLabel);

		baseVolList = new NetAppListBox<MappableObject>(false);
		// selectedRow indexes the list as filled, not sortedVolumes; i advances only for volumes
		// actually added, so skipped volumes do not shift the default selection.
		int selectedRow = 0;
		int i = 0;
		List<MappableObject>	sortedVolumes 	= new ArrayList<MappableObject>();
		for (List<MappableObject> volumes : poolToVolumeMap.values() ) 
		{
			sortedVolumes.addAll(volumes);
		}
		// Volumes from all pools are merged and sorted by name, so list order does not depend on
		// the map's iteration order.
		Collections.sort(sortedVolumes, MiscUIUtils.getNameComparator());
		for (MappableObject v : sortedVolumes) {
			int numSnapGroups = MiscUIUtils.getNumSnapGroupsForBase(v, pitGroups);
			// A volume that is already the base of four or more snapshot groups is left out.
			if (numSnapGroups >=4)
				continue;
			if (!isValidSnapshotBase(v)) {
				continue;
			}
			// If defaultBaseVol is filtered out or absent, selectedRow stays 0 and the first
			// listed volume is selected.
			if (v.equals(defaultBaseVol)) 
				selectedRow= i;
			
			String s = v.getName();
			
			baseVolList.addItemWithUserData(s, v);
			i++;
		}
		baseVolList.setSelectedIndex(selectedRow);
		verticalPanel.add(baseVolList);
		baseVolList.setTitle(resource.AddSnapshotGroupWidget_30());
		
		baseVolList.addChangeHandler(new ChangeHandler() {
			public void onChange(ChangeEvent event) {
				 handleVolChange();
			}
		});

		Label lblSnapshotGroupName = new Label(resource.AddSnapshotGroupWidget_1());
		verticalPanel.add(lblSnapshotGroupName);

		nameField = new RestrictedTextBox.UserLabelTextBox();
		nameField.setWidth("17em");
		verticalPanel.add(nameField);
		nameField.setTitle(resource.AddSnapshotGroupWidget_32());
		
		chckbxCreateTheFirst = new CheckBox(resource.AddSnapshotGroupWidget_2());
		verticalPanel.add(chckbxCreateTheFirst);
		chckbxCreateTheFirst.setTitle(resource.AddSnapshotGroupWidget_33());
		
		HTML blankText1 = new HTML("&nbsp;");
		blankText1.setHeight("1em");
		verticalPanel.add(blankText1);

		LabeledHDivider hrHtml = new LabeledHDivider(resource.AddSnapshotGroupWidget_3());
		verticalPanel.add(hrHtml);

		lblCapacity = new Label(resource.AddSnapshotGroupWidget_5());
		verticalPanel.add(lblCapacity);

		lblVolumeGroupOr = new Label(resource.AddSnapshotGroupWidget_6());
		verticalPanel.add(lblVolumeGroupOr);
		
		lblRaidLevel = new Label(resource.AddSnapshotGroupWidget_7());
		verticalPanel.add(lblRaidLevel);
		
		FlexTable flexTable = new FlexTable();
		verticalPanel.add(flexTable);
		flexTable.setSize("447px", "34px");
		makeButtons();
		verticalPanel.add(buttonPanel);

		// Fills the repository labels and the default name for the initially selected volume; it
		// must come after the labels are created.
		handleVolChange();
		setTabOrder();
	}
	
	private void makeButtons() {
		buttonPanel.setCellPadding(2);
		// Row 0 is a spacer spanning four columns; in row 1 a full-width empty cell pushes OK and
		// Cancel to the right.
		buttonPanel.getFlexCellFormatter().setWidth(0, 0, "100%");
		buttonPanel.getFlexCellFormatter().setColSpan(0, 0, 4);
		buttonPanel.setText(1, 0, "");
		buttonPanel.getFlexCellFormatter().setWidth(1, 0, "100%");
		buttonPanel.setWidget(1, 1, okButton);
		buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 1, HasHorizontalAlignment.ALIGN_RIGHT);
		buttonPanel.getFlexCellFormatter().setWordWrap(1, 2, false);
		buttonPanel.setWidget(1, 2, cancelButton);
		buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 2, HasHorizontalAlignment.ALIGN_LEFT);
		buttonPanel.getFlexCellFormatter().setWordWrap(1, 2, false);
		okButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				handleCreate();
			}
		});
		cancelButton.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				handleCancel();
			}
		});
	}

	private void handleCancel() {
		run.onCancel();
	}

	/**
	 * Returns false when any MappableObject in objects has exactly this name (case-sensitive), but
	 * returns true at the first element that is not a MappableObject, so later elements are not
	 * checked.
	 */
	public boolean valdidateName(String name, Object [] objects) {
		boolean ret = true;
		for (Object obj : objects) {
			if (!(obj instanceof MappableObject)) {
				return ret;
			}
			MappableObject mapObj = (MappableObject)obj;
			if (name.compareTo(mapObj.getName()) == 0) {
				return false;
			}
		}
		return ret;
	}

	private void handleCreate() {
		String snapgrpLabel = nameField.getText();
		// Name checks run in order, first against volume names and then against existing PIT group
		// names; either failure shows an error dialog and skips the callback.
		if (!MiscUIUtils.validateName(poolToVolumeMap,snapgrpLabel)) {
			OKDialog.confirm(resource.VCenterMessages_Error(),
					resource.AddSnapshotGroupWidget_17() 
					+ resource.AddSnapshotGroupWidget_18());
		}
		else if (!valdidateName(snapgrpLabel,pitGroups.toArray())) {
			OKDialog.confirm(resource.VCenterMessages_Error(),
				resource.AddSnapshotPanel_25());
		}
		else {
			// OK is enabled only when a repository pool was found, so repoPool here belongs to the
			// currently selected volume.
			int index = baseVolList.getSelectedIndex();
			MappableObject baseVol = baseVolList.getUserData(index);
			run.onOK(baseVol, snapgrpLabel, chckbxCreateTheFirst.getValue(), repoPool);
		}
	}

	private void handleVolChange() {
		int index = baseVolList.getSelectedIndex();
		// A null base volume makes the labels show the no-pool text and leaves the name field
		// unchanged.
		MappableObject baseVol = baseVolList.getUserData(index);
		updateRepositorySettings(baseVol);
		// Changing the volume overwrites any name the user typed.
		if (baseVol != null)
			updateVolumeName(baseVol);
	}
	
	private void updateVolumeName(MappableObject vol) {
		
		nameField.setText(generatePitGroupName(vol.getName()));
		
	}


	private boolean isValidSnapshotBase(MappableObject vol) 
	 {
		boolean ret = true;
		
		// Only Volume and ThinVolume instances qualify; a ThinVolume that is not also a Volume
		// passes without the checks below.
		if ( !(vol instanceof ThinVolume) && !(vol instanceof Volume) ) {
			return false;
		}
		else if (vol instanceof Volume ){
			Volume tmpVol = (Volume) vol;
			
			if (tmpVol.getVolumeType() == VolumeType.concatVolume
					|| tmpVol.getVolumeType() == VolumeType.repositoryVolume
					|| tmpVol.getVolumeType() == VolumeType.freeRepositoryVolume
					|| tmpVol.isVolumeCopyTarget())
			{
				return false;
			}
			else if (legacySnapMap.containsKey(vol.getId()) && !legacySnapMap.get(vol.getId()).isEmpty()) {
				return false;
			}
			
		}
		
		return ret;
	}

	private String generatePitGroupName(String baseName) {
		
		
		
		// The name is the base name cut to 24 characters, then _SG_ and a counter; for example,
		// base db01 with db01_SG_01 taken yields db01_SG_02.
		final int textLen = 24;
		
		int limit = baseName.length() > textLen ? textLen : baseName.length();
		
		String candidateRoot = baseName.substring(0, limit);
		String candidate;
		String suffix ;
				
		String ret="";
		
		// Tries counters 1 to 9999; if all are taken, the empty string is returned.
		for (Integer i=1; i < 10000; i++) {
			suffix = i.toString();
			// pad suffix
			while (suffix.length() < 2) {
				suffix = "0" + suffix;
			}
			candidate = candidateRoot + "_SG_" + suffix;
			boolean good = true;
			for (PitGroup pg : pitGroups) {
				if (pg.getName().equals(candidate)) {
					good = false;
					break;
				}
			}
			if (good) {
                 ret = candidate;
                 break;
			}
		}
		
		return ret;
	}

	private void updateRepositorySettings(MappableObject v) {
		// Reset first, so a null volume or a failed lookup keeps no pool from the previous
		// selection.
		repoPool = null;
		long capacity = 0;
		if (v != null) {
			capacity = getRepositorySize(v);
			repoPool = getRepositoryPool(v);
		}
		
		// Without a pool, the capacity label shows fallback text and the pool and RAID labels show
		// a blank, even when a capacity was computed.
		lblCapacity.setText(resource.AddSnapshotGroupWidget_22() + ( repoPool == null? resource.AddSnapshotGroupWidget_8() : MiscUIUtils.getCapacityString(capacity, 2)) );
		lblVolumeGroupOr.setText(resource.AddSnapshotGroupWidget_9() + (repoPool == null ? " " : repoPool.getName()));
		lblRaidLevel.setText(resource.AddSnapshotGroupWidget_26() + (repoPool == null ? " " : repoPool.getRaidLevel().toString()));
		okButton.setEnabled(repoPool != null);
	}

	// 40% of the base volume size, but at least 4 GB
	private long getRepositorySize(MappableObject baseVol) {
		// Example: a 20 GiB volume gives 8 GiB (0.4 × 20), while a 5 GiB volume gives 2 GiB, which
		// is raised to the 4 GiB floor (4294967296 bytes).
		if (baseVol == null)
			return 0;
		final long fourgb = 1024L * 1024 * 1024 * 4;
		long capacity = fourgb;
		if (baseVol != null) {
			// The cast truncates the product toward zero.
			long repoCap = (long)( baseVol.getTotalSizeInBytes() * 0.4);
			if (repoCap > capacity)
				capacity = repoCap;
		}
		return capacity;
	}
	
	/**
	 * Prefers the base volume's own pool; otherwise returns the first pool in keySet iteration
	 * order that passes the same two tests, or null if none does.
	 */
	private StoragePool getRepositoryPool(MappableObject baseVol) {
		Set<StoragePool> pools = poolToVolumeMap.keySet();
		long repoCap = getRepositorySize(baseVol);
		int maxVolumesPerGroup = arrayDetails.getArrayParameters().getMaxVolumesPerGroup();
		StoragePool volPool = MiscUIUtils.getPoolFromMap(poolToVolumeMap, baseVol);
		// Free space is total raided space minus used space, compared in bytes with the repository
		// size; the pool must also hold fewer volumes than the array's per-group maximum.
		if (volPool != null &&
			(volPool.getTotalRaidedSpace() - volPool.getUsedSpace()) >= repoCap &&
			poolToVolumeMap.get(volPool).size() < maxVolumesPerGroup) 
			return volPool;
		for (StoragePool pool : pools) {
			if ((pool.getTotalRaidedSpace() - pool.getUsedSpace()) >= repoCap &&
				poolToVolumeMap.get(pool).size() < maxVolumesPerGroup) {
				return pool;
			}
		}
		
		return null;
	}
	
	/**
	 * Numbering starts at 1.
	 */
	public int setTabOrder() {
		return setTabOrder(1);
	}	
	/**
	 * Gives consecutive indexes from startTabIndex to the list, name field, checkbox, OK and
	 * Cancel, and returns the count used, which is 5.
	 */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		
		baseVolList.setTabIndex(index++);
		nameField.setTabIndex(index++);
		chckbxCreateTheFirst.setTabIndex(index++);
		okButton.setTabIndex(index++);
		cancelButton.setTabIndex(index++);
		
		return index - startTabIndex;
	}
}
