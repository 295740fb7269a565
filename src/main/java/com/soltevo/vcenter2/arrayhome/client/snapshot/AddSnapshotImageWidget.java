/*
 * Builds the dialog body for adding a snapshot image: the user picks a base volume from a
 * filtered, name-sorted list, then either an existing snapshot group of that volume or a new group
 * whose repository pool is worked out here. Each volume change runs handleVolListChange, which
 * refills the group table, recomputes the repository size and pool, resets the radio buttons and
 * then the OK state. The field repoPool is shared state: updateRepositorySettings sets it, and
 * updateButtonGroup, setFinishButtonState and handleOk read it, so it must be recomputed first. OK
 * hands the volume, the chosen group (or null) and repoPool to the callback, after a confirmation
 * when the group is full.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitGroupStatus;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeType;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Add snapshot image widget - choose the base volume and the snapshot group.
 */
public class AddSnapshotImageWidget extends Composite implements HasTabOrder {
   /**
    * Message bundle from GWT deferred binding; every visible text and tooltip here comes from it.
    */
   private final VCenterMessages resource = GWT
         .create(VCenterMessages.class);


   /**
    * These four labels describe the repository for a new group; setLabelsEnabled greys them out
    * unless new-group mode is selected.
    */
   private Label lblRepositorySettings;
   private Label lblCapacity;
   private Label lblVolumeGroupOr;
   private Label lblRaidLevel;

   /**
    * Both buttons share the group name "image_btn_group", so selecting one deselects the other.
    */
   private RadioButton rdBtnExistGroup;
   private RadioButton rdBtnNewGroup;


   /**
    * Row 0 is an empty full-width row; in row 1 a full-width empty cell pushes OK and Cancel to
    * the right.
    */
   private FlexTable buttonPanel = new FlexTable();

   private Button okButton = new Button(resource.VCenterMessages_OK());
   private Button cancelButton = new Button(resource.VCenterMessages_Cancel());

   /**
    * Each entry carries its volume as user data, so a selected index maps straight back to the
    * object.
    */
   NetAppListBox<MappableObject> baseVolList;

   /**
    * Its text is rewritten on every volume change to end with that volume's name.
    */
   private Label lblExistGroup = new Label(resource
         .AddSnapshotImageWidget_0());
   SnapshotGroupTable groupTable = new SnapshotGroupTable();
   String tableWidth = "100%";
   String tableHeight = "100%";

   AddSnapshotVolumeCallback run;

   /**
    * Supplies both the volumes listed and the candidate pools for a new repository.
    */
   private Map<StoragePool, List<MappableObject>> poolToVolumeMap;

   /**
    * Keyed by volume id; a volume with a non-empty list here is left out of the base volume list.
    */
   private Map<String, List<Snapshot>> legacySnapMap;

   /**
    * Groups of all volumes; updateGroupList keeps only those of the selected volume.
    */
   List<PitGroup> pitGroups;
   MappableObject defaultBaseVol;

   /**
    * Pool that can hold a new group's repository, or null when no pool has room.
    */
   private StoragePool repoPool;
   private AddSnapshotImageCallback callback;

   /**
    * The callback and legacySnapMap must be stored before init, because building the list calls
    * isValidSnapshotBase, which reads legacySnapMap.
    */
   public AddSnapshotImageWidget(NetAppDialogBox dlg, MappableObject defaultBaseVol,
         Map<StoragePool, List<MappableObject>> poolToVolumeMap,
         List<PitGroup> currentPitGroupList,
         Map<String, List<Snapshot>> legacySnapMap,
         AddSnapshotImageCallback callback) {
      groupTable.getTable().setSingleSelectionModel(new SelectionHandler<PitGroup>() {
         @Override
         @SuppressWarnings("rawtypes")
         public void onSelection(SelectionEvent<PitGroup> event) {
            handleGroupSelection(event);
         }
      });

      this.callback = callback;
      this.legacySnapMap = legacySnapMap;
      dlg.setText(resource.AddVolumePanel_27());

      // Builds the widgets and fills them for the default volume.
      init(defaultBaseVol, poolToVolumeMap, currentPitGroupList);
      setTabOrder();
   }

   /**
    * OK starts disabled; handleVolListChange then runs once so the table, labels and buttons match
    * the first selected volume, and the column widths are fixed up later by a timer.
    */
   public void init(MappableObject defaultBaseVol,
         Map<StoragePool, List<MappableObject>> poolToVolumeMap,
         List<PitGroup> currentPitGroupList) {
      this.poolToVolumeMap = poolToVolumeMap;
      pitGroups = currentPitGroupList;
      this.defaultBaseVol = defaultBaseVol;

      okButton.setEnabled(false);

      createWidget();

      handleVolListChange();
      resizeComponents();
   }

   private void createWidget() {
      VerticalPanel verticalPanel = new VerticalPanel();
      initWidget(verticalPanel);

      Label lblVolumeLabel = new Label(resource
            .AddSnapshotImageWidget_3());
      lblVolumeLabel.setDirectionEstimator(false);
      verticalPanel.add(lblVolumeLabel);

      baseVolList = new NetAppListBox<MappableObject>(false);
      // i counts only entries actually added, so selectedRow is a position in the filtered list:
      // sorted [A invalid, B, C default] adds B at 0 and C at 1, giving selectedRow 1. If the
      // default is not listed, the first entry stays selected.
      int selectedRow = 0;
      int i = 0;

      // collect all volumes so they can be sorted by name
      List<MappableObject> sortedVolumes = new ArrayList<MappableObject>();

      // Flattens every pool's volumes into one list so the dropdown is sorted across pools.
      for (List<MappableObject> volumes : poolToVolumeMap.values()) {
         sortedVolumes.addAll(volumes);
      }

      // Sort the volumes
      Collections.sort(sortedVolumes, MiscUIUtils.getNameComparator());

      for (MappableObject v : sortedVolumes) {

         if (!isValidSnapshotBase(v)) {
            continue;
         }

         if (v.equals(defaultBaseVol)) {
            selectedRow = i;
         }

         String s = v.getName();
         baseVolList.addItemWithUserData(s, v);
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
      baseVolList.setTitle(resource
            .AddSnapshotImageWidget_3() + " " + resource.DropDown());

      Label lblCreateLabel = new Label(resource
            .AddSnapshotImageWidget_4());
      lblCreateLabel.setDirectionEstimator(false);
      verticalPanel.add(lblCreateLabel);

      rdBtnExistGroup = new RadioButton("image_btn_group",
            resource.AddSnapshotImageWidget_6());
      rdBtnExistGroup.setTitle(resource
            .AddSnapshotImageWidget_6()
            + " " + resource.RadioButton());

      verticalPanel.add(rdBtnExistGroup);
      rdBtnExistGroup.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
         @Override
         public void onValueChange(ValueChangeEvent<Boolean> event) {
            handleBtnChange();
         }
      });

      verticalPanel.add(lblExistGroup);
      // The table starts empty with its column widths set; updateGroupList fills its rows.
      verticalPanel.add(groupTable.getTable());
      groupTable.getTable().setSize(tableWidth, tableHeight);
      groupTable.getTable().setEmptyData();
      groupTable.getTable().setupColumnWidths();

      // This label is only the starting text; updateRepositorySettings replaces it with one naming
      // the selected volume.
      rdBtnNewGroup = new RadioButton("image_btn_group",
            resource.AddSnapshotImageWidget_8()
                  + resource.AddSnapshotImageWidget_9());
      rdBtnNewGroup.setTitle(resource
            .AddSnapshotImageWidget_8()
            + " "
            + resource.RadioButton());

      rdBtnNewGroup.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
         @Override
         public void onValueChange(ValueChangeEvent<Boolean> event) {
            handleBtnChange();
         }
      });
      verticalPanel.add(rdBtnNewGroup);

      VerticalPanel repositoryPanel = new VerticalPanel();

      lblRepositorySettings = new Label(resource
            .AddSnapshotImageWidget_10(), true);
      repositoryPanel.add(lblRepositorySettings);

      lblCapacity = new Label(resource.AddSnapshotImageWidget_11());
      repositoryPanel.add(lblCapacity);

      lblVolumeGroupOr = new Label(resource
            .AddSnapshotImageWidget_12());
      repositoryPanel.add(lblVolumeGroupOr);

      lblRaidLevel = new Label(resource.AddSnapshotImageWidget_13());
      repositoryPanel.add(lblRaidLevel);

      repositoryPanel.setSpacing(6);
      repositoryPanel.setWidth("100%");
      verticalPanel.add(repositoryPanel);

      makeButtons();
      verticalPanel.add(buttonPanel);

      // Fixed dialog body size; the table itself fills it at 100%.
      verticalPanel.setSize("750px", "250px");
      verticalPanel.setSpacing(6);
      groupTable.getTable().setBorders(true);
   }

   private void makeButtons() {
      buttonPanel.getFlexCellFormatter().setWidth(0, 0, "100%");
      buttonPanel.getFlexCellFormatter().setColSpan(0, 0, 4);
      buttonPanel.setText(1, 0, "");
      buttonPanel.getFlexCellFormatter().setWidth(1, 0, "100%");
      buttonPanel.setWidget(1, 1, okButton);
      buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 1,
            HasHorizontalAlignment.ALIGN_RIGHT);
      buttonPanel.getFlexCellFormatter().setWordWrap(1, 2, false);
      buttonPanel.setWidget(1, 2, cancelButton);
      buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 2,
            HasHorizontalAlignment.ALIGN_RIGHT);
      buttonPanel.getFlexCellFormatter().setWordWrap(1, 2, false);

      okButton.addClickHandler(new ClickHandler() {
         @Override
         public void onClick(ClickEvent event) {
            handleOk();
         }
      });
      cancelButton.addClickHandler(new ClickHandler() {
         @Override
         public void onClick(ClickEvent event) {
            handleCancel();
         }
      });
      okButton.setTitle(resource.AddSnapshotImageWidget_50());
      cancelButton.setTitle(resource.AddSnapshotImageWidget_51());
   }

   /**
    * Order matters: updateRepositorySettings sets repoPool before updateButtonGroup uses it to
    * enable and select the new-group option.
    */
   @SuppressWarnings("unchecked")
   private void handleVolListChange() {
      MappableObject v = getSelectedVolume();
      updateGroupList(v);
      updateRepositorySettings(v);
      updateButtonGroup();
      setFinishButtonState();
      // With no selected volume the label ends with just the colon.
      lblExistGroup.setText(resource.AddSnapshotImageWidget_0()
            + ((v == null) ? "" : v.getName()) + resource.VCenterMessages_Colon());
   }

   /**
    * Clears the old selection, then keeps only groups whose base id equals the volume id and whose
    * status is not failed; a null volume leaves the table empty.
    */
   private void updateGroupList(MappableObject vol) {
      groupTable.getTable().clearSelection();
      List<PitGroup> pitGroupDataList = new ArrayList<PitGroup>();

      if (vol != null) {
         for (PitGroup pGrp : pitGroups) {
            if ((pGrp.getBaseId().equals(vol.getId()))
                  && (pGrp.getStatus() != PitGroupStatus.failed)) {
               pitGroupDataList.add(pGrp);
            }
         }
      }

      groupTable.getTable().setTableData(pitGroupDataList);
   }

   /**
    * Examples: 2 groups and a pool give both options enabled with existing-group selected; 0
    * groups and a pool give only new-group, selected; 4 groups disable new-group; 0 groups and no
    * pool leave neither selected, so OK stays off. setValue here fires no change events, so
    * handleBtnChange is called directly.
    */
   private void updateButtonGroup() {
      boolean isGroupTableEmpty = groupTable.getTable().getTableData().isEmpty();
      rdBtnExistGroup.setEnabled(!isGroupTableEmpty);
      rdBtnExistGroup.setValue(!isGroupTableEmpty);
      // a new group is only offered while fewer than 4 groups exist
      rdBtnNewGroup.setEnabled(repoPool != null && groupTable.getTable().getTableData().size() < 4);
      rdBtnNewGroup.setValue(isGroupTableEmpty && (repoPool != null));

      handleBtnChange();
   }

   /**
    * A selected group with auto-delete limit 0 and as many images as its limit (for example 32 of
    * 32) blocks OK; with a non-zero auto-delete limit OK stays on and handleOk asks for
    * confirmation instead. The last branch enables OK in new-group mode with a pool and disables
    * it when neither option is selected.
    */
   public void setFinishButtonState() {
      // OK is disabled in three cases: existing-group mode with no row selected, new-group mode
      // with no repository pool, or neither mode set.
      if (rdBtnExistGroup.getValue() && (!groupTable.getTable().hasSelected())) {
         okButton.setEnabled(false);
      } else if (rdBtnNewGroup.getValue() && (repoPool == null)) {
         okButton.setEnabled(false);
      } else if (rdBtnExistGroup.getValue() && groupTable.getTable().hasSelected()) {
         PitGroup pg = getPitGroup();
         if (pg != null && (pg.getAutoDeleteLimit() == 0)
               && (pg.getNumberImages() >= pg.getImageLimit())) {
            okButton.setEnabled(false);
         } else {
            okButton.setEnabled(true);
         }
      } else {
         okButton.setEnabled(rdBtnNewGroup.getValue());
      }
   }

   /**
    * Returns null when the list has no selection (index -1).
    */
   public MappableObject getSelectedVolume() {
      int index = baseVolList.getSelectedIndex();

      if (index != -1) {
         return baseVolList.getUserData(index);
      }

      return null;
   }

   /**
    * Returns a group only in existing-group mode, taking the first selected row.
    */
   public PitGroup getPitGroup() {
      if (rdBtnExistGroup.getValue() && groupTable.getTable().hasSelected()) {
         return groupTable.getTable().getSelected().get(0);
      }

      return null;
   }

   /**
    * Clearing the table selection in new-group mode ensures handleOk sees no group and sends null.
    */
   private void handleBtnChange() {
      if (rdBtnNewGroup.getValue()) {
         groupTable.getTable().clearSelection();
      }

      setLabelsEnabled(rdBtnNewGroup.getValue());

      setFinishButtonState();
   }

   /**
    * setStyleName swaps the labels between the enable and disable styles as a whole.
    */
   private void setLabelsEnabled(boolean enabled) {
      if (!enabled) {
         lblRepositorySettings.removeStyleName("gwt-Label-enable");
         lblCapacity.removeStyleName("gwt-Label-enable");
         lblVolumeGroupOr.removeStyleName("gwt-Label-enable");
         lblRaidLevel.removeStyleName("gwt-Label-enable");

         lblRepositorySettings
               .setStyleName("gwt-Label-disable");
         lblCapacity.setStyleName("gwt-Label-disable");
         lblVolumeGroupOr.setStyleName("gwt-Label-disable");
         lblRaidLevel.setStyleName("gwt-Label-disable");
      } else {
         lblRepositorySettings.removeStyleName("gwt-Label-disable");
         lblCapacity.removeStyleName("gwt-Label-disable");
         lblVolumeGroupOr.removeStyleName("gwt-Label-disable");
         lblRaidLevel.removeStyleName("gwt-Label-disable");

         lblRepositorySettings.setStyleName("gwt-Label-enable");
         lblCapacity.setStyleName("gwt-Label-enable");
         lblVolumeGroupOr.setStyleName("gwt-Label-enable");
         lblRaidLevel.setStyleName("gwt-Label-enable");
      }
   }

   /**
    * A row clicked while existing-group mode is off is deselected at once, so no selection
    * survives outside that mode.
    */
   @SuppressWarnings("rawtypes")
   private void handleGroupSelection(SelectionEvent event) {
      if (!rdBtnExistGroup.getValue()) {
         groupTable.getTable().clearSelection();
         return;
      }

      setFinishButtonState();
   }

   /**
    * Only Volume and ThinVolume can be a base; thin volumes pass with no further checks. A Volume
    * is refused if it is a concat, repository or free repository volume, a copy target, or already
    * has legacy snapshots.
    */
   private boolean isValidSnapshotBase(MappableObject vol) {
      boolean ret = true;
      if (vol instanceof ThinVolume || vol instanceof Volume) {

         if (vol instanceof Volume) {
            Volume tmpVol = (Volume) vol;

            // exclude snapshot pit repositories, concat volumes and copy targets
            if ((tmpVol.getVolumeType() == VolumeType.concatVolume)
                  || (tmpVol.getVolumeType() == VolumeType.repositoryVolume)
                  || (tmpVol.getVolumeType() == VolumeType.freeRepositoryVolume)
                  || (tmpVol.isVolumeCopyTarget())) {
               return false;
            }

            // exclude volumes that already have legacy snapshots
            if (legacySnapMap.containsKey(vol.getId()) && (!legacySnapMap.get(vol.getId()).isEmpty())) {
               return false;
            }
         }
      } else {
         return false;
      }

      return ret;
   }

   /**
    * The group comes from the table selection alone; the selection handlers clear it outside
    * existing-group mode. When the group already holds as many images as its limit, the callback
    * runs only if the user confirms; otherwise it runs directly. repoPool is passed in both modes.
    */
   private void handleOk() {
      // Check for the overwriting of snapshot image group
      int index = baseVolList.getSelectedIndex();
      final MappableObject v = baseVolList.getUserData(index);

      PitGroup pitGroup = null;
      if (groupTable.getTable().hasSelected()) {
         pitGroup = groupTable.getTable().getSelected().get(0);
      }

      final PitGroup selectedPitGroup = pitGroup;

      if (selectedPitGroup != null) {
         if (selectedPitGroup.getNumberImages() >= selectedPitGroup.getImageLimit()) {

            ConfimDialog.confirm(resource.AddSnapshotImageWidget_33(),
                  resource.AddSnapshotImageWidget_34()
                        + resource.AddSnapshotImageWidget_35(),
                  new Runnable() {
                     @Override
                     public void run() {
                        callback.onOK(v, selectedPitGroup, repoPool);
                     }
                  });
            return;
         }
      }

      callback.onOK(v, selectedPitGroup, repoPool);
   }

   private void handleCancel() {
      callback.onCancel();
   }

   /**
    * repoPool is reset first, so with no volume the labels show the placeholder capacity and blank
    * pool and RAID texts.
    */
   private void updateRepositorySettings(MappableObject v) {
      long capacity = 0;

      repoPool = null;
      if (v != null) {
         capacity = getRepositorySize(v);
         repoPool = getRepositoryPool(v);
         rdBtnNewGroup.setText(resource
               .AddSnapshotImageWidget_36()
               + resource.AddSnapshotImageWidget_37()
               + v.getName()
               + resource.AddSnapshotImageWidget_38());
      }

      lblCapacity.setText(resource
            .AddSnapshotImageWidget_39()
            + ((repoPool == null) ? resource.AddSnapshotImageWidget_40()
                  : MiscUIUtils.getCapacityString(capacity, 2)));
      lblVolumeGroupOr.setText(resource
            .AddSnapshotImageWidget_41()
            + ((repoPool == null) ? " " : repoPool.getName()));
      lblRaidLevel.setText(resource
            .AddSnapshotImageWidget_43()
            + ((repoPool == null) ? " " : repoPool.getRaidLevel().toString()));
   }

   /**
    * Size is the larger of 4 GiB and 40% of the base volume: a 20 GiB base gives 8 GiB, a 5 GiB
    * base gives 2 GiB, which is raised to 4 GiB.
    */
   private long getRepositorySize(MappableObject baseVol) {
      if (baseVol == null) {
         return 0;
      }

      // Casting the first factor to long makes the whole product long; 4 GiB is 4294967296 bytes,
      // above the int range.
      long fourgb = (long) 4 * 1024 * 1024 * 1024;
      long capacity = fourgb;

      if (baseVol != null) {
         // The double product is truncated toward zero by the cast back to long.
         long repoCap = (long) (baseVol.getTotalSizeInBytes() * 0.4);
         if (repoCap > capacity) {
            capacity = repoCap;
         }
      }

      return capacity;
   }

   /**
    * One-shot timer; each schedule call re-evaluates the table layout once.
    */
   Timer resizeTimer = new Timer() {
      public void run() {
         doResizeComponents();
      }
   };

   //
   // Mechanism to resize components after display: the column widths are
   // recomputed once the panel has been painted.
   //
   private void resizeComponents() {
      // Waits 250 ms so the panel is painted before the column widths are recomputed.
      resizeTimer.schedule(250);
   }

   private void doResizeComponents() {
      // force re evaluation of sizes

      groupTable.getTable().refresh();
      groupTable.getTable().setupColumnWidths();

   }

   /**
    * Free space is total RAID space minus used space. The base volume's own pool is preferred if
    * it holds the repository; otherwise the first pool in the map's key order that fits is used,
    * or null. Example: need 8 GiB, own pool has 6 GiB free, so other pools are tried.
    */
   private StoragePool getRepositoryPool(MappableObject baseVol) {
      Set<StoragePool> pools = poolToVolumeMap.keySet();

      long repoCap = getRepositorySize(baseVol);
      StoragePool volPool = MiscUIUtils.getPoolFromMap(poolToVolumeMap,
            baseVol);
      // Determine which pools could accommodate the repository
      if ((volPool.getTotalRaidedSpace() - volPool.getUsedSpace()) >= repoCap) {
         return volPool;
      }
      for (StoragePool pool : pools) {
         if ((pool.getTotalRaidedSpace() - pool.getUsedSpace()) >= repoCap) {
            return pool;
         }
      }

      return null;
   }

   /**
    * Starts the tab sequence at 1.
    */
   public int setTabOrder() {
      return setTabOrder(1);
   }

   @Override
   public int setTabOrder(int startTabIndex) {
      int index = startTabIndex;

      baseVolList.setTabIndex(index++);
      rdBtnExistGroup.setTabIndex(index++);
      groupTable.setTabIndex(index++);
      rdBtnNewGroup.setTabIndex(index++);
      okButton.setTabIndex(index++);
      cancelButton.setTabIndex(index++);

      return index - startTabIndex;
   }
}
