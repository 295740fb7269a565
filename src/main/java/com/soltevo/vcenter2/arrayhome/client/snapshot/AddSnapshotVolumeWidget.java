/*
 * Builds a form where the user picks a base volume and then either an existing snapshot image or a
 * snapshot group in which to create a new image. init stores the pool-to-volume map, the groups
 * and the images, builds the widgets, then fills both tables for the selected volume. Each later
 * change of volume refills both tables the same way. The two radio buttons decide which table may
 * hold a selection. Each refill and each accepted row selection calls setNextButtonState on the
 * container, so setContainer must be called before init; the container then reads the choice
 * through getSelectedVolume, createNewPit, getPitGroup and getPit.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitGroupStatus;
import com.dalritra.devicemgt.model.PitStatus;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeType;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AddSnapshotVolumeWidget extends Composite implements HasTabOrder {
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	NetAppListBox<MappableObject> baseVolList;
	CheckBox chckbxCreateTheFirst;
	RadioButton rdBtnExistImage;
	RadioButton rdBtnNewImage;
	Label lblExistImage = new Label(resource.AddSnapshotVolumeWidget_0());
	Label lblExistGroup = new Label(resource.AddSnapshotVolumeWidget_1());

	SnapshotImageTable imageTable = new SnapshotImageTable();
	SnapshotGroupTable groupTable = new SnapshotGroupTable();

	String tableWidth = "100%";
	String tableHeight = "175px";

	AddSnapshotVolumeCallback run;

	/**
	 * Only the values are used: every pool's volumes are merged into one name-sorted list, so the
	 * pools themselves never appear in the form.
	 */
	private Map<StoragePool,List<MappableObject>> poolToVolumeMap;

	/**
	 * pitGroups is iterated without a null check in isValidSnapshotBase and both table updates, so
	 * it must be non-null when init runs; pits may be null.
	 */
	List<PitGroup> pitGroups;
	List<Pit> pits;
	MappableObject defaultBaseVol;

	private AddSnapshotVolumePanel parent;

	/**
	 * The handlers route every row selection through a radio-button check, so a row can only stay
	 * selected in the table that matches the checked radio button.
	 */
	public AddSnapshotVolumeWidget() {
		imageTable.getTable().setSingleSelectionModel(new SelectionHandler<Pit>() {

			@Override
			public void onSelection(SelectionEvent<Pit> event) {
				handleImageSelection(event);
			}

		});

		groupTable.getTable().setSingleSelectionModel(new SelectionHandler<PitGroup>() {

			@Override
			public void onSelection(SelectionEvent<PitGroup> event) {
				handleGroupSelection(event);
			}

		});
	}

	public void init(MappableObject defaultBaseVol,
			Map<StoragePool, List<MappableObject>> poolToVolumeMap,
			List<PitGroup> currentPitGroupList, List<Pit> currentPitList, ArrayDetails arrayDetails) {
		this.poolToVolumeMap = poolToVolumeMap;
		this.pitGroups = currentPitGroupList;
		this.defaultBaseVol = defaultBaseVol;
		this.pits = currentPitList;

		// The volume list must exist before handleVolListChange, which reads its selection to fill
		// the tables.
		createWidget();

		handleVolListChange();
		resizeComponents();

		// This schedules the same timer that resizeComponents just scheduled; GWT cancels a
		// pending schedule, so the tables are refreshed and their column widths set once, about
		// 250 ms later.
		resizeTimer.schedule(250);

	}

	private void createWidget() {
		VerticalLayoutContainer verticalPanel = new VerticalLayoutContainer();
		initWidget(verticalPanel);

		Label lblVolumeLabel = new Label(resource.AddSnapshotVolumeWidget_4());
		lblVolumeLabel.setDirectionEstimator(false);
		verticalPanel.add(lblVolumeLabel);

		baseVolList = new NetAppListBox<MappableObject>(false);

		// i counts only volumes that pass isValidSnapshotBase, so selectedRow is a position in the
		// list box. With sorted [A, B, C], B invalid and C as the default, C gets row 1. If the
		// default is not listed, row 0 stays selected.
		int selectedRow=0;
		int i=0;
		List<MappableObject> sortedVolumes = new ArrayList<MappableObject>();
		for (List<MappableObject> volumes : poolToVolumeMap.values()) {
			sortedVolumes.addAll(volumes);
		}
		Collections.sort(sortedVolumes, MiscUIUtils.getNameComparator());
		for (MappableObject vol : sortedVolumes) {
			if (!isValidSnapshotBase(vol)) {
				continue;
			}
			if (vol.equals(defaultBaseVol)) {
				selectedRow = i;
			}
			String s = vol.getName();
			baseVolList.addItemWithUserData(s, vol);
			i++;
		}
		baseVolList.setSelectedIndex(selectedRow);
		verticalPanel.add(baseVolList);
		baseVolList.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(ChangeEvent event) {
				handleVolListChange();
			}
		});

		baseVolList.setTitle(resource.AddSnapshotVolumeWidget_4() + " " + resource.DropDown());

		Label lblCreateLabel = new Label(resource.AddSnapshotVolumeWidget_5());
		lblCreateLabel.setDirectionEstimator(false);
		verticalPanel.add(lblCreateLabel);

		rdBtnExistImage = new RadioButton("image_btn_group", resource.AddSnapshotVolumeWidget_7());
		verticalPanel.add(rdBtnExistImage);
		verticalPanel.add(lblExistImage);
		verticalPanel.add(imageTable.getTable());
		imageTable.getTable().setSize(tableWidth, tableHeight);
		imageTable.getTable().setBorders(true);

		rdBtnExistImage.setTitle(resource.AddSnapshotVolumeWidget_7() + " " + resource.RadioButton());
		rdBtnExistImage.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				handleBtnChange();
			}
		});

		rdBtnNewImage = new RadioButton("image_btn_group", resource.AddSnapshotVolumeWidget_9());
		verticalPanel.add(rdBtnNewImage);
		verticalPanel.add(lblExistGroup);
		verticalPanel.add(groupTable.getTable());
		groupTable.getTable().setSize(tableWidth, tableHeight);
		groupTable.getTable().setBorders(true);

		rdBtnNewImage.setTitle(resource.AddSnapshotVolumeWidget_9() + " " + resource.RadioButton());
		rdBtnNewImage.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				handleBtnChange();
			}
		});

		imageTable.getTable().setEmptyData();
		groupTable.getTable().setEmptyData();
		groupTable.getTable().setColumnLines(true);
		imageTable.getTable().setColumnLines(true);

		verticalPanel.setSize("100%", "100%");
	}

	private void handleVolListChange() {
		// getSelectedVolume returns null when the list is empty; both tables are then emptied and
		// the labels show no name.
		MappableObject v = getSelectedVolume();
		updateImageList(v);
		updateGroupList(v);
		// Needed again because the call inside updateImageList runs before the group table has
		// been refilled.
		updateButtonGroup();

		String volName = (v != null) ? v.getName() : "";
		lblExistGroup.setText(resource.AddSnapshotVolumeWidget_1() + volName + resource.VCenterMessages_Colon());
		lblExistImage.setText(resource.AddSnapshotVolumeWidget_0() + volName + resource.VCenterMessages_Colon());
	}

	/**
	 * Lists the groups based on this volume, leaving out failed ones; a null volume gives an empty
	 * table.
	 */
	private void updateGroupList(MappableObject vol) {

		groupTable.getTable().clearSelection();
		List<PitGroup> pitGroupDataList = new ArrayList<PitGroup>();
		if (null != vol) {
			for (PitGroup pGrp : pitGroups) {
				if (pGrp.getBaseId().equals(vol.getId())) {
					if ( pGrp.getStatus() != PitGroupStatus.failed) {
						pitGroupDataList.add(pGrp);
					}
				}
			}
		}
		groupTable.getTable().setTableData(pitGroupDataList);
	}

	/**
	 * Shows only optimal images whose group is based on this volume. Groups are matched whatever
	 * their status, so an optimal image in a failed group is still listed. With groups G1 and G2
	 * on the volume and images in G1 (optimal), G2 (optimal) and G3, two rows are shown.
	 */
	private void updateImageList(MappableObject vol) {
		imageTable.getTable().clearSelection();

		List<Pit> pitDataList = new ArrayList<Pit>();
		List<PitGroup> volPitGroupList = new ArrayList<PitGroup>();

		if (null != vol) {
			for (PitGroup pGrp : pitGroups) {
				if (pGrp.getBaseId().equals(vol.getId())) {
					volPitGroupList.add(pGrp);
				}
			}
		}

		if (!volPitGroupList.isEmpty() && (null != pits)) {
			for (Pit pit : pits) {
				String pitGrpId = pit.getGroupId();
				for (PitGroup volPitGrp : volPitGroupList) {
					if (volPitGrp.getId().equals(pitGrpId)) {
						if ( pit.getStatus() == PitStatus.optimal) {
							pitDataList.add(pit);
						}
					}
				}

			}
		}

		imageTable.getTable().setTableData(pitDataList);
		updateButtonGroup();
	}

	/**
	 * A non-empty image table checks the existing-image option; otherwise that option is disabled
	 * and the new-image option is checked. The new-image option is enabled only when the group
	 * table has rows, so when both tables are empty both options are disabled.
	 */
	private void updateButtonGroup() {
		 if ( !imageTable.getTable().getTableData().isEmpty()) {
			 rdBtnExistImage.setEnabled(true);
			 rdBtnExistImage.setValue(true);
			 rdBtnNewImage.setValue(false);
		 } else {
			 rdBtnExistImage.setValue(false);
			 rdBtnExistImage.setEnabled(false);
			 rdBtnNewImage.setValue(true);
		 }
		 rdBtnNewImage.setEnabled(!groupTable.getTable().getTableData().isEmpty());
		 updateParent();
	}

	private void updateParent() {
		parent.setNextButtonState();

	}

	public void setContainer(AddSnapshotVolumePanel container) {
		parent = container;
	}

	/**
	 * Returns the volume stored as user data for the selected row, or null when nothing is
	 * selected.
	 */
	public MappableObject getSelectedVolume() {
		int index = baseVolList.getSelectedIndex();
		if ( index != -1) {
			return baseVolList.getUserData(index);
		}
		return null;
	}

	public boolean createNewPit() {
		return rdBtnNewImage.getValue();
	}

	/**
	 * Returns null unless the new-image option is checked and a group row is selected; only the
	 * first selected row is used.
	 */
	public PitGroup getPitGroup() {
		if ( rdBtnNewImage.getValue() && groupTable.getTable().hasSelected()) {
			return groupTable.getTable().getSelected().get(0);
		}
		return null;
	}

	/**
	 * Returns null unless the existing-image option is checked and an image row is selected.
	 */
	public Pit getPit() {
		if ( rdBtnExistImage.getValue() && imageTable.getTable().hasSelected()) {
			return imageTable.getTable().getSelected().get(0);
		}
		return null;
	}

	/**
	 * Clears the selection in the table that belongs to the option that is not checked.
	 */
	private void handleBtnChange() {
		if( rdBtnExistImage.getValue()) {
			groupTable.getTable().clearSelection();
		} else if (rdBtnNewImage.getValue()) {
			imageTable.getTable().clearSelection();
		}

	}

	/**
	 * A selection made in the group table while the new-image option is off is cleared at once and
	 * does not reach the container.
	 */
	private void handleGroupSelection(SelectionEvent<PitGroup> event) {
		if (!rdBtnNewImage.getValue()) {
			groupTable.getTable().clearSelection();
			return;
		}
		handleRowSelection(event);
	}

	private void handleImageSelection(SelectionEvent<Pit> event) {
		if (!rdBtnExistImage.getValue()) {
			imageTable.getTable().clearSelection();
			return;
		}
		handleRowSelection(event);
	}

	private void handleRowSelection(SelectionEvent event) {
		parent.setNextButtonState();
	}

	Timer resizeTimer = new Timer() {

		@Override
		public void run() {
			doResizeComponents();
		}
	};

	private void resizeComponents() {
		resizeTimer.schedule(250);
	}

	private void doResizeComponents() {

		imageTable.getTable().refresh();
		imageTable.getTable().setupColumnWidths();
		groupTable.getTable().refresh();
		groupTable.getTable().setupColumnWidths();
	}

	/**
	 * Accepts thin volumes, and plain volumes that are not concatenated, repository or free
	 * repository volumes and are not volume copy targets. A volume is accepted only if at least
	 * one group in pitGroups has it as its base, so volumes with no snapshot group are never
	 * offered.
	 */
	private boolean isValidSnapshotBase(MappableObject vol) {
		boolean ret = false;
		if ( !(vol instanceof ThinVolume) && !(vol instanceof Volume)) {
			return false;
		}
		if (vol instanceof Volume ) {
			Volume tmpVol = (Volume) vol;
			if ( tmpVol.getVolumeType() == VolumeType.concatVolume ||
					tmpVol.getVolumeType() == VolumeType.repositoryVolume ||
					tmpVol.getVolumeType() == VolumeType.freeRepositoryVolume ||
					tmpVol.isVolumeCopyTarget()) {
				return false;
			}

		}
		for (PitGroup pGrp : pitGroups) {
			if (pGrp.getBaseId().equals(vol.getId())) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	public int setTabOrder() {
		return setTabOrder(1);
	}

	/**
	 * Numbers five controls in reading order starting at startTabIndex and returns 5, the count of
	 * indexes used.
	 */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;

		baseVolList.setTabIndex(index++);
		rdBtnExistImage.setTabIndex(index++);
		imageTable.setTabIndex(index++);
		rdBtnNewImage.setTabIndex(index++);
		groupTable.setTabIndex(index++);

		return index - startTabIndex;
	}
}
