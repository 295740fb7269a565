package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.devicemgt.model.AccessVolume;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeType;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.common.HostAndMappedObjectInfo;
import com.soltevo.vcenter2.arrayhome.common.LunMappingInfo;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Panel to show add new lun mapping [{host|hostgroup},{LUN},AccessVolume, or Lun].
 */

public class CreateLunMappingWidget extends Composite implements HasTabOrder {

  /**
   * Delay in milliseconds, passed to Timer.schedule, between closing the dialog and running
   * onDoneRun.
   */
  static final int propagationDelay = 2000;
  private final VCenterMessages resource = GWT
      .create(VCenterMessages.class);
  DataGridTableWidget.ColInfo[] columns = new DataGridTableWidget.ColInfo[] {
      new DataGridTableWidget.ColInfo(resource.CreateLunMappingWidget_0(),
          new TextColumn<MappableObject>() {
            public String getValue(MappableObject entry) {
              String name;
              if (entry instanceof AccessVolume) {
                // Show only the part of the AccessVolume name before the first space
                int space = entry.getName().indexOf(" ");
                name = (space == -1) ? entry.getName() : entry.getName().substring(0,space);
              }
              else {
                name=entry.getName();
              }
              return(name);
            }
          }
      ),

      new DataGridTableWidget.ColInfo(resource.CreateLunMappingWidget_2(),
          new TextColumn<MappableObject>() {
            public String getValue(MappableObject entry) {
              String cap = MiscUIUtils.getCapacityString(entry.getTotalSizeInBytes(),2);
              return(cap);
            }
          }
      )

  };


  DataGridTableWidget<MappableObject> volTable;
  FlexTable main = new FlexTable();
  ListBox hostLB = new ListBox(false);
  ListBox lunLB = new ListBox(false);
  Button okButton = new Button(resource.VCenterMessages_Add());
  Button cancelButton = new Button(resource.VCenterMessages_Close());
  DialogBox parent;
  List<MappableObject> volumes;
  HostAndMappedObjectInfo hostAndGroupInfo;
  String arrayId;
  Runnable onDoneRun;
  String defaultIdToSel;
  private boolean update = false; // set to true if any map is done from this instance.

  private MappableObject selectedVolume;
  private MappableObject initialVolume;

  /**
   * Constructor
   * @param defaultItemToSelect - if passed - set the list box default to this id. Can be null to indicate initial is 1st entry.
   * @param parent   - Parent dialog.
   * @param arrayId  - id of array we are working on.
   * @param info     - Information from server needed for lun mapping (from previous query call)
   * @param volume   - Volume initially selected if passed.
   * @param onDoneRun - Runnable that gets run when operations are done.
   */
  public CreateLunMappingWidget(String defaultItemToSelect,DialogBox parent,String arrayId,HostAndMappedObjectInfo info,
      MappableObject volume, Runnable onDoneRun) {
    defaultIdToSel = defaultItemToSelect;
    this.onDoneRun = onDoneRun;
    this.arrayId = arrayId;
    this.parent = parent;
    this.hostAndGroupInfo = info;
    this.volumes = info.getVolumes();
    // Sorts the list from info by name in place. That order becomes the table order, except that
    // the initial volume is moved to the top.
    Collections.sort(volumes,MiscUIUtils.getNameComparator());
    this.initialVolume = volume;
    volTable = new DataGridTableWidget<MappableObject>(columns);
    volTable.setSize("400px","200px");
    initWidget(main);
    int row = 0;
    main.setWidget(row,0,new Label(resource.CreateLunMappingWidget_7()));
    ++row;
    main.setWidget(row,0,hostLB);
    hostLB.setTitle(resource.CreateLunMappingWidget_7() + " " + resource.DropDown());
    ++row;

    main.setWidget(row,0,new Label(resource.CreateLunMappingWidget_8()));
    ++row;
    main.setWidget(row,0,lunLB);
    lunLB.setTitle(resource.CreateLunMappingWidget_8() + " " + resource.DropDown());
    ++row;

    main.setWidget(row,0,new Label(resource.CreateLunMappingWidget_9()));
    ++row;
    main.setWidget(row,0,volTable);
    main.getFlexCellFormatter().setWidth(row,0,"100%");
    ++row;

    main.setHTML(row,0,"<HR>");
    ++row;

    HorizontalPanel buttonPanel = new HorizontalPanel();
    buttonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);

    main.setWidget(row,0,buttonPanel);
    buttonPanel.setSpacing(6);
    main.getFlexCellFormatter().setHorizontalAlignment(row,0,HasHorizontalAlignment.ALIGN_RIGHT);
    main.getFlexCellFormatter().setWidth(row,0,"100%");

    okButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        onOK();
      }
    });

    cancelButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        onCancel();
      }
    });

    hostLB.addChangeHandler(new ChangeHandler() {
      @Override
      public void onChange(ChangeEvent event) {
        handleHostSelChange();
      }
    });

    lunLB.addChangeHandler(new ChangeHandler() {
      @Override
      public void onChange(ChangeEvent changeEvent) {
        checkOk();
      }
    });


    volTable.setSingleSelectionModel(new SelectionChangeEvent.Handler() {
      @Override
      public void onSelectionChange(SelectionChangeEvent event) {
        checkOk();
      }
    });

    // The order matters. loadData selects the default target, handleHostSelChange then fills the
    // LUN list and volume table for it, and only then can the initial volume be found among the
    // table rows.
    loadData(); // fill lists and set initial state, ensures displayed correctly before first change handler fires.
    handleHostSelChange();
    if (volume != null) {
      setInitialVolumeSelection(volume);
    }
    setTabOrder();
    if (parent instanceof NetAppDialogBox) {
      ((NetAppDialogBox)parent).setInitialFocus(hostLB);
    }
  }

  /**
   * Highlight the LUN we are start with if it is in the table.
   * @param volume - Volume that was passed in.
   */
  private void setInitialVolumeSelection(MappableObject volume) {
    // Selects the volume only if a row with the same id is in the table. Otherwise nothing is
    // highlighted.
    Iterator<MappableObject> volIter = volTable.getTableData().iterator();
    while (volIter.hasNext()) {
      if (volIter.next().getId().equals(volume.getId())) {
        volTable.getSelectionModel().setSelected(volume,true);
        break;
      }
    }

  }

  /**
   * When the target host/hostgroup changes fill in the LUN listbox with available values.
   */
  private void handleHostSelChange() {
    int n = hostLB.getSelectedIndex();
    // -1 when there are no groups or hosts, so no LUN can be chosen.
    if (n==-1) {
      lunLB.clear();
    }
    else {
      String id = hostLB.getValue(n);
      fillLunListBox(id);
      boolean accessMapped=hostAndGroupInfo.isAccessVolMapped(id);
      // A target that already has an access volume mapped is not offered another one.
      setupVolumeDisplay(!accessMapped); // if Access is mapped not allowed to show Access volumes.
    }
    checkOk();
  }

  /**
   * Based on hostId or hostGroupId passed in compute the legal available luns and load the listbox.
   * @param targetId - Id of target host or hostgroup selected.
   */
  private void fillLunListBox(String targetId) {
    // A null list means the target has no mappings, so every LUN is free.
    List<LunMappingInfo> list = hostAndGroupInfo.getMappingsForTarget(targetId);
    // Scan for all free lun ids - so that they are displayed in ascending order based on number.
    lunLB.clear();
    // Candidate LUNs are 0 through 255, added in ascending order minus those already used by this
    // target. For example, if 0 and 2 are used, the list is 1, 3, 4, ... 255.
    for(int i=0; i < 256; ++i) {
      boolean ok = true;
      if (list != null) {
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
          LunMappingInfo x = (LunMappingInfo) iter.next();
          if (x.getLun() == i) {
            ok = false;
            break;
          }
        }
      }
      if (ok) {
        lunLB.addItem(String.valueOf(i),String.valueOf(i));
      }
    }
  }

  /**
   * Add is enabled only when a target, a LUN and a volume row are all selected.
   */
  private void checkOk() {
    boolean b = false;
    int x = hostLB.getSelectedIndex();
    if (x != -1) {
      x = lunLB.getSelectedIndex();
      if (x != -1) {
        b = volTable.hasSelected();
      }
    }
    okButton.setEnabled(b);
  }

  /**
   * Setup the volume listbox with the correct type of volumes.
   * @param allowAccess - true - allow accessvolumes as an option- false - just regular volumes.
   */
  private void setupVolumeDisplay(boolean allowAccess) {
    // Rebuilds the table from the full volume list each time the target changes.
    volTable.clearRows();
    List<MappableObject> volsToDisplay = new ArrayList<MappableObject>();

    for (MappableObject v : volumes) {
      if (v instanceof AccessVolume) {
        if (allowAccess) {
          volsToDisplay.add(v);
        }
      }
      else {
        // Non-access volumes are offered only while unmapped. Access volumes skip this check.
        if (!v.isMapped()) {
          boolean mappable=true;

          if (v instanceof Volume)  {
            // Don't allow volume types know to be unmappable
            Volume vol=(Volume)v;
            mappable=(vol.getVolumeType()!= VolumeType.repositoryVolume && vol.getVolumeType()!=VolumeType.freeRepositoryVolume && vol.getVolumeType()!=VolumeType.concatVolume);
          }

          if (mappable) {
            // The volume the dialog was opened with goes to row 0 so it shows first.
            if ((initialVolume != null) && v.getId().equals(initialVolume.getId())) { // put preferred volume at slot
              volsToDisplay.add(0, v);
            } else {
              volsToDisplay.add(v);
            }
          }
        }
      }

    }
    volTable.setTableData(volsToDisplay);
  }


  /**
   * Load the host and hostgroup listbox from the passed in data.
   * When finished - if we have a default select it.
   * The host or hostgroup list lists are sorted in order of arrival from the server.
   */
  private void loadData() {
    // Stays 0 when defaultIdToSel is null or matches nothing, which selects the first entry.
    int defaultIndex=0;
    int index=0;
    // Groups are listed before hosts, and index counts across both lists so it matches the list
    // box position.
    for (HostGroup g : hostAndGroupInfo.getGroups()) {
      String groupName = g.getName();
      if (g.isDefaultGroup()) {
        groupName = resource.HostMapping_defaultGroup();
      }
      hostLB.addItem(resource.CreateLunMappingWidget_14() + groupName, g.getId());
      if (g.getId().equals(defaultIdToSel)) {
        defaultIndex=index;
      }
      ++index;
    }

    for (Host h : hostAndGroupInfo.getHosts()) {
      hostLB.addItem(resource.CreateLunMappingWidget_15() + h.getName(), h.getId());
      if (h.getId().equals(defaultIdToSel)) {
        defaultIndex=index;
      }
      ++index;
    }
    hostLB.setSelectedIndex(defaultIndex); // select the default item, or the 1st item if there is none
  }

  /**
   * When a new lun is to be created we determine the host/hostgroup we are talking to, we get the lun index
   * and the first selected Volume and call addMapping.
   */
  private void onOK() {
    // Relies on checkOk having enabled Add only with both list boxes selected. The LUN value is
    // always digits written by fillLunListBox, so it parses.
    String targetId = hostLB.getValue(hostLB.getSelectedIndex());
    String lunString = lunLB.getValue(lunLB.getSelectedIndex());
    int lun = Integer.parseInt(lunString);
    List<MappableObject> selectedRowsList=volTable.getSelected();
    if (selectedRowsList.size()>0) {
      MappableObject v = selectedRowsList.get(0);

      Host hostToUse = null;
      HostGroup groupToUse = null;
      // Host ids are checked first, so a target id found among hosts is never treated as a group.
      for (Host h : hostAndGroupInfo.getHosts()) {
        if (h.getId().equals(targetId)) {
          hostToUse = h;
        }
      }

      if (hostToUse == null) {
        for (HostGroup g : hostAndGroupInfo.getGroups()) {
          if (g.getId().equals(targetId)) {
            groupToUse = g;
          }
        }
      }

      if (hostToUse != null) {
        addHostMapping(hostToUse, lun, v);
      } else { // not a host, so the target is a hostgroup
        addHostGroupMapping(groupToUse, lun, v);
      }
    }
  }

  /**
   * Close the window - and make the client program update if anything was created
   */
  private void onCancel() {
    // update schedules onDoneRun only if at least one mapping succeeded in this dialog.
    parent.hide();
    update();
  }

  /**
   * Add a new lun mapping to a host target.
   * @param hostToUse - host target to create the mapping to.
   * @param lun - index of lun to use
   * @param v - Volume that will be used for mapping.
   */
  private void addHostMapping(final Host hostToUse, final int lun, final MappableObject v) {
    final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
    final String action = resource.CreateLunMappingWidget_addmap();
    final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
    // Both callbacks turn the wait indicator off before anything else.
    uim.turnOnWait(action);
    service.addLunMapping(arrayId,hostToUse,v,lun,new AsyncCallback<Void>() {
      @Override
      public void onFailure(Throwable caught) {
        uim.turnOffWait();
        uim.handleError(action, caught);
      }

      @Override
      public void onSuccess(Void result) {
        uim.turnOffWait();
        // updateInfo records the mapping locally and refreshes the LUN list and table, so the used
        // LUN is no longer offered. updateTable then drops the mapped volume and clears the
        // selection.
        updateInfo(hostToUse.getId(),lun,v);
        updateTable(v);
        // Makes closing the dialog run onDoneRun after the propagation delay.
        update = true;
      }
    });

    }

  /**
   * Add a new lun mapping to a hostgroup target.
   * @param groupToUse - hostgroup target to create the mapping to.
   * @param lun - index of lun to use
   * @param v - Volume that will be used for mapping.
   */
  private void addHostGroupMapping(final HostGroup groupToUse, final int lun,final  MappableObject v) {
    final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
    final String action = resource.CreateLunMappingWidget_addmap();
    final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
    uim.turnOnWait(action);
    // Same flow as addHostMapping, but with the group as the target.
    service.addLunMapping(arrayId,groupToUse,v,lun,new AsyncCallback<Void>() {
      @Override
      public void onFailure(Throwable caught) {
        uim.turnOffWait();
        uim.handleError(action, caught);
      }

      @Override
      public void onSuccess(Void result) {
        uim.turnOffWait();
        updateInfo(groupToUse.getId(),lun,v);
        updateTable(v);
        update = true;
      }
    });
  }

  /**
   * When a new mapping is made we have to remove the selected volumes from the list of available volumes.
   * @param v - Volume that was just mapped to so that we can remove it from the table.
   */
  private void updateTable(MappableObject v) {
    // Only selected rows with the mapped volume's id are removed. Unselected rows stay.
    List<MappableObject> vols = volTable.getSelected();

    for (MappableObject obj : vols) {
      if (obj.getId().equals(v.getId())) {
        volTable.removeTableData(obj);
      }
    }

    // Clearing the selection disables Add until a new volume is picked.
    volTable.clearSelection();
  }


  /**
   * Update the lunmapping and volume locally so we don't have to get a new version.
   * @param id
   * @param lun
   * @param v
   */
  private void updateInfo(String id,int lun,MappableObject v) {
    List<LunMappingInfo> info = hostAndGroupInfo.getLunMapping().get(id);

    // A local placeholder id taken from the clock, not one issued by the server. It serves only
    // until fresh data is loaded.
    Long tempId = System.currentTimeMillis();
    LunMapping newLunMapping = new LunMapping(tempId.toString(),v.getId(),id,lun);
    LunMappingInfo newInfo = new LunMappingInfo(v,newLunMapping);

    // Adds the mapping to the volume object itself so later checks see it as mapped.
    v.getListOfMappings().add(newLunMapping);
    Iterator<MappableObject> vIter = (volumes.iterator());
    MappableObject obj=null;
    while (vIter.hasNext()) {
      obj = vIter.next();
      if (obj.getId().equals(v.getId())) {
        obj = v;
        break;
      }
    }

    // The first mapping for a target creates that target's list in the shared map.
    if (info != null) {
      info.add(newInfo);
    }
    else {
      List<LunMappingInfo> infoList = new ArrayList<LunMappingInfo>();
      infoList.add(newInfo);
      hostAndGroupInfo.getLunMapping().put(id,infoList);
    }


    // Recomputes the LUN list, access-volume rule and table from the updated local data.
    handleHostSelChange();
  }

  private void update() {
    final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
    // Nothing is scheduled if no mapping was added, so onDoneRun does not run.
    if (update) {
      // Give the server time to propagate the new mappings before running the completion callback.
      Timer t = new Timer() {

        @Override
        public void run() {
          uim.turnOffWait();
          onDoneRun.run();
        }
      };

      // Runs once, propagationDelay ms after the dialog closes.
      t.schedule(propagationDelay);
    }
  }

  /**
   * Set tab indexes of hostlb, lunlb, volTable, and ok and cancel buttons, starting at 1.
   *
   * @return The number of tabindexes assigned.
   */
  public int setTabOrder() {
    return setTabOrder(1);
  }

  @Override
  public int setTabOrder(int startTabIndex) {
    int index = startTabIndex;
    hostLB.setTabIndex(index++);
    lunLB.setTabIndex(index++);
    volTable.setTabIndex(index++);
    okButton.setTabIndex(index++);
    cancelButton.setTabIndex(index++);
    // Returns how many indexes were used, always 5. For example, starting at 1 assigns 1 to 5 and
    // returns 5.
    return index - startTabIndex;
  }
}
