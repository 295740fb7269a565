/*
 * Builds a GWT tab for one array that lists its AsyncMirrorGroup objects in one table, the
 * AmgMember rows of the selected group in a second table, and a grid of command anchors below
 * them. loadTabData records the array id and calls loadAmgInfo, which fetches volume candidates
 * and the full ArvmTabData over RPC; the success callback stores the group-to-members map and the
 * dialog inputs, then updateSelection pushes the lists into the tables. Selecting a group row
 * fills the member table from currentMap and enables commands based on the group's role, sync
 * activity and member count. Each command opens a dialog whose OK callback calls a do* method that
 * sends one RPC and, on success, reloads the whole tab. Model events from the shared mediator
 * either patch rows in place or trigger a reload, and window resizes are funnelled through a 250
 * ms timer into resizeComponents.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.CommandAnchor;
import com.dalritra.aa.gwt.common.ui.CommandPanel;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.TitledPanel;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.ModelEventListenerAdapter;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.arrayhome.client.ArrayContextTab;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.common.ArvmTabData;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * dirty, arrayDetails, currentArrayInfo, isDisplayed, loadArrayDetails and loadArrayInfo are not
 * declared here, so they come from ArrayContextTab.
 */
public class ArvmTab extends ArrayContextTab {
	// pseudo-enum for role
	public static final int        ASYNC_MIRROR_GROUP_ROLE_UNKNOWN   = 0;
	/**
	 * getLocalRole() is compared with ROLE_PRIMARY to decide whether a mirror can be created and
	 * which title the change-role dialog shows.
	 */
	public static final int        ASYNC_MIRROR_GROUP_ROLE_PRIMARY   = 1;
	public static final int        ASYNC_MIRROR_GROUP_ROLE_SECONDARY = 2;

	public static final int        ASYNC_MIRROR_SYNC_ACTIVITY_UNKNOWN                = 0;
	public static final int        ASYNC_MIRROR_SYNC_ACTIVITY_IDLE                   = 1;
	public static final int        ASYNC_MIRROR_SYNC_ACTIVITY_ACTIVE                 = 2;
	public static final int        ASYNC_MIRROR_SYNC_ACTIVITY_PAUSED                 = 3;
	/**
	 * SUSPENDED (4) and INTERNALLY_SUSPENDED (5) count as suspended in updateAmgsTableSelection;
	 * any other activity value enables suspend and disables resume.
	 */
	public static final int        ASYNC_MIRROR_SYNC_ACTIVITY_SUSPENDED              = 4;
	public static final int        ASYNC_MIRROR_SYNC_ACTIVITY_INTERNALLY_SUSPENDED   = 5;

	/**
	 * updateSelection disables group creation once currentAmgsList holds this many entries: 3
	 * groups leaves it enabled, 4 disables it.
	 */
	public static final int        MAX_AMGS_PER_ARRAY                 = 4;

	public static final int        DEFAULT_PERCENTAGE          = 20;

	/**
	 * GWT.create returns the generated message implementation; the ArvmTab_* methods supply panel
	 * titles, dialog titles and the action labels shown while waiting and when reporting errors.
	 */
	private final VCenterMessages resource                            = (VCenterMessages) GWT.create(VCenterMessages.class);

	/**
	 * These anchors are created in makeCommandPanel, which the constructor calls after both tables
	 * are built. The selection and load methods call setEnabled on them, so those methods only
	 * work after construction has finished.
	 */
	CommandAnchor                  createAmgAnchor;
	CommandAnchor                  createMirrorAnchor;
	CommandAnchor                  changeRolesAnchor;
	CommandAnchor                  refreshAnchor;
	CommandAnchor                  deleteAmgAnchor;
	CommandAnchor                  removeMemberAnchor;
	CommandAnchor                  suspendAnchor;
	CommandAnchor                  resumeAnchor;
	CommandAnchor                  resynchAnchor;

	/**
	 * Widget nesting: panel holds basePanel, which scrolls contentPanel; contentPanel stacks
	 * topPanel, holding the two titled panels, above commandPanel.
	 */
	ScrollPanel                    basePanel              = new ScrollPanel();
	SimpleLayoutPanel              panel                  = new SimpleLayoutPanel();
	VerticalPanel                  contentPanel           = new VerticalPanel();
	TitledPanel                    mirrorsTitledPanel ;
	TitledPanel                    amgsTitledPanel ;
	VerticalPanel                  topPanel               = new VerticalPanel();
	CommandPanel                   commandPanel;
	ScrollPanel                    amgsScroller           = new ScrollPanel();
	ScrollPanel                    membersScroller        = new ScrollPanel();
	DataGridTableWidgetSencha<AmgMember>          membersTable;
	DataGridTableWidgetSencha<AsyncMirrorGroup>   amgsTable;
	/**
	 * Set by updateAmgsTableSelection when a group row is chosen and reset to null otherwise;
	 * handleCreateMirror passes it to the add-member dialog.
	 */
	AsyncMirrorGroup selectedAmg = null;

	ArrayHomeUIMediator uim;

	/**
	 * Set only by loadTabData. Event batches for other arrays are dropped by comparing against it
	 * with equals, while RPC results are compared with equalsIgnoreCase.
	 */
	private String currentArrayId;
	/**
	 * Null until the first successful getAllAmgInfo reply. It is the source that getAmgsData and
	 * getMembersData read and that updateCurrentMap patches in place.
	 */
	private Map<AsyncMirrorGroup, List<AmgMember>> currentMap;
	/**
	 * These lists are handed to the tables through setTableData. Some code empties them in place
	 * (the clearOut* methods) and other code replaces them with new lists.
	 */
	private List<AsyncMirrorGroup> currentAmgsList;
	private List<AmgMember> currentMembersList;
	/**
	 * Filled from ArvmTabData in loadAmgInfo's success callback and passed to the create dialogs;
	 * volumesMap is also written by loadVolumeData, so whichever reply arrives last wins.
	 */
	private List<ArrayMetaData> candidatesList;
	private List<RemoteArrayData> allRadList;
	private Map<StoragePool, List<Volume>> volumesMap;
	private List<String> connectionTypeList;
	private String iScsiIqn;

	/**
	 * Width in em used only for the initial layout; resizeComponents later overrides it with pixel
	 * widths once the tab can be measured.
	 */
	private static final int TABLE_WIDTH = 22;

	/**
	 * Timer.schedule cancels a pending run before rescheduling, so a burst of resize events
	 * produces a single resizeComponents call 250 ms after the last one.
	 */
	Timer resizeTimer = new Timer() {
		@Override
		public void run() {
			resizeComponents();
		}
	};

	/**
	 * Construction order matters. Tables are built first, then the command panel that creates the
	 * anchors. The listeners are registered last, and the padding classes can only be added once
	 * each widget has a parent.
	 */
	public ArvmTab() {
		currentAmgsList = new ArrayList<AsyncMirrorGroup>();
		currentMembersList = new ArrayList<AmgMember>();
		amgsScroller.getElement().setId("ArvmTab-AmgsPanel");
		membersScroller.getElement().setId("ArvmTab-MemberPanel");

		amgsTitledPanel = new TitledPanel(resource.ArvmTab_2());
		amgsTitledPanel.setWidth("100%");
		amgsTitledPanel.setWidth(TABLE_WIDTH+"em");
		amgsTitledPanel.setHeight("50%");
		amgsTitledPanel.addStyleName("margin4");

		// currentMap is still null here, so getAmgsData returns an empty list and the table starts
		// with no rows.
		List<AsyncMirrorGroup> amgs = null;
		amgs = getAmgsData();
		amgsTable = loadAmgsTable(amgs);
		amgsScroller.add(amgsTable);
		amgsScroller.setAlwaysShowScrollBars(false);
		amgsTitledPanel.add(amgsScroller);
		topPanel.add(amgsTitledPanel);
		topPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);

		mirrorsTitledPanel = new TitledPanel(resource.ArvmTab_9());
		mirrorsTitledPanel.setWidth("100%");
		mirrorsTitledPanel.setWidth(TABLE_WIDTH+"em");
		mirrorsTitledPanel.setHeight("50%");
		mirrorsTitledPanel.addStyleName("margin4");

		List<AmgMember> members = null;
		// A null group makes getMembersData return an empty list without reading currentMap.
		members = getMembersData(null);
		membersTable = loadMembersTable(members);
		membersScroller.add(membersTable);
		membersScroller.setAlwaysShowScrollBars(false);
		mirrorsTitledPanel.add(membersScroller);
		topPanel.add(mirrorsTitledPanel);
		topPanel.setWidth("100%");
		topPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);

		contentPanel.add(topPanel);

		commandPanel = makeCommandPanel();
		commandPanel.setWidth(TABLE_WIDTH+"em");
		commandPanel.setHeight("100%");
		contentPanel.add(commandPanel);

		contentPanel.setSize("100%", "100%");
		basePanel.setWidget(contentPanel);
		basePanel.setSize("100%", "100%");
		// basePanel is not attached yet, so this returns at once; real sizing happens once
		// displayed() schedules the timer.
		resizeComponents();

		panel.add(basePanel);
		panel.setSize("100%", "100%");

		// The mediator is a singleton shared across tabs, so this listener receives events for
		// every array and handleArvmEvents filters them by id.
		uim = ArrayHomeUIMediator.getInstance();
		uim.addModelEventListener(new ModelEventListenerAdapter() {

			@Override
			public void handleEvents(String arrayId, List<ModelEvent> evt) {
				ArvmTab.this.handleArvmEvents(arrayId, evt);
			}
		});

		Window.addResizeHandler(new ResizeHandler() {
			@Override
			public void onResize(ResizeEvent event) {
				doResize();
			}
		});

		//XXX: make each titled panel add the LOEM-TitledPanel-padding class to their parent
		amgsTitledPanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
		// Each titled panel and the command panel must already be inside its VerticalPanel; the
		// parent element is the table cell that panel wraps around each child.
		mirrorsTitledPanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
		commandPanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
	}

	/**
	 * When the tab is hidden, the batch is not applied and dirty is set instead; loadAmgInfo later
	 * clears the group table when it sees that flag. Otherwise the batch is scanned once. Added or
	 * deleted volumes trigger a volume-candidate reload, and added or deleted groups or members
	 * trigger a full reload. Pure updates to groups or members are copied into the existing row
	 * objects through update(). For example, a batch holding one member addition and one group
	 * update ends with only loadTabData being called.
	 */
	protected void handleArvmEvents(String arrayId, List<ModelEvent> events) {
		if(!arrayId.equals(currentArrayId))
			return;
		if(!isDisplayed()){
			dirty = true;
			return;
		}
		boolean reloadVolumeData = false;
		boolean reloadArvmData = false;
		boolean hasAmgUpdate = false;
		boolean hasMemberUpdate = false;
		for (int i = 0; i < events.size(); i++) {
			ModelEvent e = events.get(i);
			if (e instanceof ManagedObjectUpdateEvent) {
				ManagedObjectUpdateEvent moevt = (ManagedObjectUpdateEvent) e;
				// The branches are ordered, so an event that added or deleted volumes never
				// reaches the group or member update checks below.
				if (moevt.isObjectsAddedOrDeleted() && (moevt.getType() == ManagedObjectType.volume || moevt.getType() == ManagedObjectType.thinvolume)) {
					reloadVolumeData = true;
				}
				else if (moevt.isObjectsAddedOrDeleted() && (moevt.getType() == ManagedObjectType.asyncmirrorgroup || moevt.getType() == ManagedObjectType.asyncmirrormember)) {
					reloadArvmData = true;
				} else if(moevt.getType() == ManagedObjectType.asyncmirrorgroup) {
					//if nothing else has happened, check to see if current AMG is updated
					Map<String, ManagedObject> objMap = moevt.getUpdatedOnlyObjects();
					// Rows are matched by getId() against the event's updated-only map. update()
					// changes the row object itself, and the same object is stored back at its
					// position in currentAmgsList when indexOf finds it there.
					for(AsyncMirrorGroup amg : amgsTable.getTableData()) {	
						if(objMap.containsKey(amg.getId())) {
							int index = currentAmgsList.indexOf(amg);
							AsyncMirrorGroup updatedAmg = (AsyncMirrorGroup) objMap.get(amg.getId());
							amg.update(updatedAmg);
							if(index != -1){
								currentAmgsList.set(index, amg);		
							}
							hasAmgUpdate = true;
						}
					}
				} else if (moevt.getType() == ManagedObjectType.asyncmirrormember) {
					//if nothing else has happened, check to see if current member is updated
					Map<String, ManagedObject> objMap = moevt.getUpdatedOnlyObjects();
					for(AmgMember amgMember : membersTable.getTableData()) {	
						if(objMap.containsKey(amgMember.getId())) {
							AmgMember updatedAmgMember = (AmgMember) objMap.get(amgMember.getId());
							amgMember.update(updatedAmgMember);
							hasMemberUpdate = true;
						}
					}
					// currentMap holds its own member lists, so it is patched too; otherwise
					// reselecting a group would rebuild the member table with the old values.
					updateCurrentMap(objMap);
				}
			}
		}
		// The volume reload is independent of the branch below, so one batch can start both RPCs.
		if(reloadVolumeData)
			loadVolumeData(currentArrayId);
		// A full reload replaces any in-place refresh. When groups changed, the member refresh is
		// skipped, but updateCommands reapplies the group selection, which rebuilds the member
		// table from the patched currentMap.
		if(reloadArvmData)
			loadTabData(currentArrayId);
		else if (hasAmgUpdate) {
			amgsTable.refresh();
			updateCommands();
		}
		else if (hasMemberUpdate) {
			membersTable.refresh();
			updateCommands();
		}
	}

	/**
	 * Does nothing until currentMap is loaded, and it is only assigned in loadAmgInfo's success
	 * callback. Values that are not AmgMember are skipped. Only the first group whose id matches
	 * the member's group id is searched, and the search stops at the first member with the same
	 * id.
	 */
	private void updateCurrentMap(Map<String, ManagedObject> objMap) {
		if(currentMap == null)
			return;
		for(Map.Entry<String, ManagedObject> mapEntry : objMap.entrySet()) {
			//if the event is for a current member, update that member using the event's data
			ManagedObject obj = mapEntry.getValue();
			if(obj instanceof AmgMember) {
				AmgMember member = (AmgMember)obj;
				for(Map.Entry<AsyncMirrorGroup, List<AmgMember>> currentEntry : currentMap.entrySet()) {
					// The event member carries only a group id string, so the map's keys are
					// scanned and compared by getId() instead of using a map lookup.
					if(currentEntry.getKey().getId().equals(member.getGroupId())) {
						//found amg, now find the member
						for(AmgMember oldMember : currentEntry.getValue()) {
							if(oldMember.getId().equals(member.getId())) {
								//found member
								oldMember.update(member);
								break;
							}
						}
						break;
					}
				}
			}
		}
	} 

	/**
	 * Fetches the primary-volume candidates per storage pool into volumesMap, which the add-member
	 * dialog receives. The wait indicator is turned off in both callbacks, and on failure
	 * volumesMap keeps its previous value.
	 */
	public void loadVolumeData(final String arrayId) {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String loadingArvmDatasAction = resource.ArvmTab_102();

		AsyncCallback<Map<StoragePool, List<Volume>>> loadArvmVolumeCandidateCallback = new AsyncCallback<Map<StoragePool, List<Volume>>>() {
			public void onSuccess(Map<StoragePool, List<Volume>> result) {
				uim.turnOffWait();
				Map<StoragePool, List<Volume>> tempVolumesMap = result;
				volumesMap = tempVolumesMap;
				resizeComponents();
			}

			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(loadingArvmDatasAction, caught);
				resizeComponents();

			}
		};
		Runnable run = new Runnable(){

			@Override
			public void run() {
				uim.turnOnWait(loadingArvmDatasAction);
				service.getArvmPrimaryVolumeCandidates(arrayId, loadArvmVolumeCandidateCallback);				
			}

		};
		// When array details are not cached yet, the request is handed to loadArrayDetails as a
		// Runnable instead of being sent now.
		if(arrayDetails==null)
			loadArrayDetails(arrayId,run);
		else
			run.run();
	}

	/**
	 * Remove-member is enabled only for an actual AmgMember; null or any other object disables it.
	 */
	private void updateMembersTableSelection(Object src) {
		if (src instanceof AmgMember) {
			removeMemberAnchor.setEnabled(true);
		} else {
			removeMemberAnchor.setEnabled(false);
		}
	}

	/**
	 * With a group selected, the member table is rebuilt from currentMap and its selection is
	 * cleared, so remove-member always starts disabled. Change-roles and resynch are always
	 * enabled, create-mirror only when the local role is primary, and delete only when the group
	 * has no members. Suspend and resume are always opposite. Any other input, null included,
	 * clears the member table and disables every group and member command.
	 */
	private void updateAmgsTableSelection(Object src) {
		if (src instanceof AsyncMirrorGroup) {
			selectedAmg = (AsyncMirrorGroup)src;
			// The title is the group name followed by the ArvmTab_23 text; clearOutMemberTable
			// puts back that text alone.
			mirrorsTitledPanel.setTitle((selectedAmg).getName() + resource.ArvmTab_23());
			List<AmgMember> members = null;
			// This needs currentMap to be loaded and to contain this group as a key, because the
			// member list it returns is iterated directly.
			members = getMembersData((AsyncMirrorGroup)src);
			membersTable.clearRows();
			membersTable.setTableData(members);
			membersTable.clearSelection();
			removeMemberAnchor.setEnabled(false);
			membersTable.refresh();
			resizeComponents();
			if (selectedAmg.getLocalRole() == ASYNC_MIRROR_GROUP_ROLE_PRIMARY) {
				createMirrorAnchor.setEnabled(true);
			} else {
				createMirrorAnchor.setEnabled(false);
			}
			changeRolesAnchor.setEnabled(true);
			// A group with 0 members enables delete; a group with 2 members disables it.
			if (members.isEmpty()) {
				deleteAmgAnchor.setEnabled(true);
			} else {
				deleteAmgAnchor.setEnabled(false);
			}
			// Activity 3 (PAUSED) enables suspend and disables resume; activity 4 or 5 does the
			// reverse.
			if ((((AsyncMirrorGroup)src).getSyncActivity() != ASYNC_MIRROR_SYNC_ACTIVITY_SUSPENDED) && (((AsyncMirrorGroup)src).getSyncActivity() != ASYNC_MIRROR_SYNC_ACTIVITY_INTERNALLY_SUSPENDED)) {
				suspendAnchor.setEnabled(true);
				resumeAnchor.setEnabled(false);
			} else {
				suspendAnchor.setEnabled(false);
				resumeAnchor.setEnabled(true);
			}
			resynchAnchor.setEnabled(true);
		} else {
			selectedAmg = null;
			clearOutMemberTable();
			removeMemberAnchor.setEnabled(false);
			createMirrorAnchor.setEnabled(false);
			changeRolesAnchor.setEnabled(false);
			deleteAmgAnchor.setEnabled(false);
			suspendAnchor.setEnabled(false);
			resumeAnchor.setEnabled(false);
			resynchAnchor.setEnabled(false);
		}
	}

	/**
	 * Called after a successful load, once both selections have been cleared. It reattaches the
	 * current lists to the tables, decides whether group creation is allowed, and refreshes both
	 * grids.
	 */
	protected void updateSelection() {
		amgsTable.setTableData(currentAmgsList);
		membersTable.setTableData(currentMembersList);
		boolean enableCreateAmg = true;
		if (currentAmgsList != null && currentAmgsList.size() >= MAX_AMGS_PER_ARRAY) {
			enableCreateAmg = false;
		}
		createAmgAnchor.setEnabled(enableCreateAmg);
		// The member check acts only if the table still reports a selection after the lists were
		// swapped in.
		if (membersTable.getSelected() != null && membersTable.getSelected().size() > 0) {
			updateMembersTableSelection(membersTable.getSelected().get(0));
		}
		amgsTable.refresh();
		membersTable.refresh();
	}

	/**
	 * MemberTable supplies the configured grid. The single-selection handler routes row clicks to
	 * handleMembersRowSelection, and AmgTable below does the same for groups.
	 */
	private DataGridTableWidgetSencha loadMembersTable(List<AmgMember> members) {
		ArvmTable x = new MemberTable();

		DataGridTableWidgetSencha<AmgMember> table =
				(DataGridTableWidgetSencha<AmgMember>) x.getTable();
		table.setTableData(members);
		table.setSize("100%","100%");
		table.refresh();
		table.setSingleSelectionModel(new SelectionHandler<AmgMember>() {

			@Override
			public void onSelection(SelectionEvent<AmgMember> event) {
				handleMembersRowSelection(event);
			}
		});
		return table;
	}

	private DataGridTableWidgetSencha loadAmgsTable(List<AsyncMirrorGroup> amgs) {
		ArvmTable x = new AmgTable();

		DataGridTableWidgetSencha<AsyncMirrorGroup> table =
				(DataGridTableWidgetSencha<AsyncMirrorGroup>) x.getTable();
		table.setTableData(amgs);
		table.setSize("100%","100%");
		table.refresh();
		table.setSingleSelectionModel(new SelectionHandler<AsyncMirrorGroup>() {

			@Override
			public void onSelection(SelectionEvent<AsyncMirrorGroup> event) {
				handleAmgsRowSelection(event);
			}
		});
		return table;
	}

	/**
	 * Reads the first selected row from the table rather than from the event, so the selection
	 * list must be non-empty whenever this fires.
	 */
	private void handleMembersRowSelection(SelectionEvent<AmgMember> event) {
		updateMembersTableSelection(membersTable.getSelected().get(0));
	}

	private void handleAmgsRowSelection(SelectionEvent<AsyncMirrorGroup> event) {
		updateAmgsTableSelection(amgsTable.getSelected().get(0));
	}

	@Override
	public Widget getWidget() {
		return panel;
	}

	/**
	 * The id is stored before loading so that the reply check in loadAmgInfo and the event filter
	 * both compare against the new array.
	 */
	@Override
	public void loadTabData(String arrayId) {
		this.currentArrayId = arrayId;
		loadAmgInfo(arrayId);
		resizeComponents();
	}

	/**
	 * Reapplies the selection-driven enable state after rows have been updated in place. The group
	 * selection is reapplied first because it also rebuilds the member table.
	 */
	@Override
	public void updateCommands() {
		//reapply selection to updated tables
		if (amgsTable.getSelected() != null && amgsTable.getSelected().size() > 0) {
			updateAmgsTableSelection(amgsTable.getSelected().get(0));
		}
		if (membersTable.getSelected() != null && membersTable.getSelected().size() > 0) {
			updateMembersTableSelection(membersTable.getSelected().get(0));
		}

	}

	/**
	 * Sizes can only be measured once the tab is attached and visible, so showing the tab
	 * schedules a resize.
	 */
	@Override
	public void displayed() {
		doResize();
	}

	/**
	 * Lays out a 3x3 grid. Row 0 holds create group, suspend and delete group; row 1 holds create
	 * mirror, resume and remove member; row 2 holds change roles, resynch and refresh. Refresh is
	 * never disabled in this code; every other anchor starts disabled until a load or selection
	 * enables it.
	 */
	private CommandPanel makeCommandPanel() {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		CommandPanel cmdLayout = new CommandPanel();
		String imgPath;
		int row = 0;

		imgPath = uim.getImagePathFor("AMG_create.png");
		createAmgAnchor = new CommandAnchor(imgPath, resource.ArvmTab_29());
		createAmgAnchor.setEnabled(false);
		cmdLayout.setWidget(row, 0, createAmgAnchor);

		imgPath = uim.getImagePathFor("ARVM_suspend.png");
		suspendAnchor = new CommandAnchor(imgPath, resource.ArvmTab_43());
		suspendAnchor.setEnabled(false);
		cmdLayout.setWidget(row, 1, suspendAnchor);

		imgPath = uim.getImagePathFor("AMG_remove.png");
		deleteAmgAnchor = new CommandAnchor(imgPath, resource.ArvmTab_37());
		deleteAmgAnchor.setEnabled(false);
		cmdLayout.setWidget(row, 2, deleteAmgAnchor);

		row++;


		imgPath = uim.getImagePathFor("ARVM_create.png");
		createMirrorAnchor = new CommandAnchor(imgPath, resource.ArvmTab_31());
		createMirrorAnchor.setEnabled(false);
		cmdLayout.setWidget(row, 0, createMirrorAnchor);

		imgPath = uim.getImagePathFor("ARVM_resume.png");
		resumeAnchor = new CommandAnchor(imgPath, resource.ArvmTab_45());
		resumeAnchor.setEnabled(false);
		cmdLayout.setWidget(row, 1, resumeAnchor);

		imgPath = uim.getImagePathFor("ARVM_remove.png");
		removeMemberAnchor = new CommandAnchor(imgPath, resource.ArvmTab_39());
		removeMemberAnchor.setEnabled(false);
		cmdLayout.setWidget(row, 2, removeMemberAnchor);

		row++;


		imgPath = uim.getImagePathFor("ARVM_switch.png");
		changeRolesAnchor = new CommandAnchor(imgPath, resource.ArvmTab_35());
		changeRolesAnchor.setEnabled(false);
		cmdLayout.setWidget(row, 0, changeRolesAnchor);

		imgPath = uim.getImagePathFor("ARVM_mansync.png");
		resynchAnchor = new CommandAnchor(imgPath, resource.ArvmTab_47());
		resynchAnchor.setEnabled(false);
		cmdLayout.setWidget(row, 1, resynchAnchor);

		imgPath = uim.getImagePathFor("Refresh24.gif");
		refreshAnchor = new CommandAnchor(imgPath, resource.VCenterMessages_Refresh());
		cmdLayout.setWidget(row, 2, refreshAnchor);

		
		// handlers
		createAmgAnchor.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleCreateAmg();
			}
		});

		createMirrorAnchor.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleCreateMirror();
			}
		});

		changeRolesAnchor.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleChangeRoles();
			}
		});
		
		deleteAmgAnchor.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleDeleteAmg();
			}
		});

		removeMemberAnchor.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleRemoveMember();
			}
		});
		
		suspendAnchor.addClickHandler( new ClickHandler() {
			@Override
			public void onClick(ClickEvent event){
				handleSuspend();
			}
		});

		resumeAnchor.addClickHandler( new ClickHandler() {
			@Override
			public void onClick(ClickEvent event){
				handleResume();
			}
		});
		
		resynchAnchor.addClickHandler( new ClickHandler() {
			@Override
			public void onClick(ClickEvent event){
				handleResynch();
			}
		});

		refreshAnchor.addClickHandler( new ClickHandler() {
			@Override
			public void onClick(ClickEvent event){
				// Takes the id from the inherited currentArrayInfo rather than currentArrayId. It
				// reloads the array info and passes the tab reload as the Runnable to run
				// afterwards.
				final String arrayId = currentArrayInfo.getMetaData().getId();
				Runnable onDone = new Runnable(){
					@Override
					public void run() {
						loadTabData(arrayId);		
					}
				};
				loadArrayInfo(arrayId, onDone);
			}
		});

		return cmdLayout;
	}

	/**
	 * Every command handler follows this pattern: build a modal dialog, give its widget a callback
	 * whose OK hides the dialog and calls the matching do* method, and show it centred. If the
	 * first selected row is not an AsyncMirrorGroup, no dialog opens.
	 */
	protected void handleSuspend() {
		final NetAppDialogBox dlg = new NetAppDialogBox(false,true);
		SuspendAmgCallback callback = new SuspendAmgCallback() {

			@Override
			public void onOK(AsyncMirrorGroup amg) {
				dlg.hide();
				doSuspendAmg(amg);
			}

			@Override
			public void onCancel() {
				dlg.hide();
			}
		};

		AsyncMirrorGroup amg = null;
		Object src = amgsTable.getSelected().get(0);
		if (src instanceof AsyncMirrorGroup) {
			amg = (AsyncMirrorGroup)src;
			SuspendAmgWidget amgwidget = new SuspendAmgWidget(currentArrayId, dlg, amg, callback);
			dlg.setWidget(amgwidget);
			dlg.setText(resource.ArvmTab_58());
			dlg.center();
			dlg.show();
			return;
		}
	}

	/**
	 * Every do* method follows this RPC pattern: turn the wait indicator on, send the request for
	 * currentArrayId, and turn the indicator off in both callbacks. On success the whole tab is
	 * reloaded so both tables show the array's new state; on failure the error is reported under
	 * the action label.
	 */
	public void doSuspendAmg(AsyncMirrorGroup amg){
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.ArvmTab_56();
		uim.turnOnWait(action);
		service.suspendAsyncMirrorGroup(currentArrayId, amg, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(Void result) {
				uim.turnOffWait();
				loadTabData(currentArrayId);
			}
		});
	}

	/**
	 * Follows the same dialog pattern as handleSuspend, using ResumeAmgWidget and doResumeAmg.
	 */
	protected void handleResume() {
		final NetAppDialogBox dlg = new NetAppDialogBox(false,true);
		ResumeAmgCallback callback = new ResumeAmgCallback() {

			@Override
			public void onOK(AsyncMirrorGroup amg) {
				dlg.hide();
				doResumeAmg(amg);
			}

			@Override
			public void onCancel() {
				dlg.hide();
			}
		};

		AsyncMirrorGroup amg = null;
		Object src = amgsTable.getSelected().get(0);
		if (src instanceof AsyncMirrorGroup) {
			amg = (AsyncMirrorGroup)src;
			ResumeAmgWidget amgwidget = new ResumeAmgWidget(currentArrayId, dlg, amg, callback);
			dlg.setWidget(amgwidget);
			dlg.setText(resource.ArvmTab_54());
			dlg.center();
			dlg.show();
			return;
		}
	}

	public void doResumeAmg(AsyncMirrorGroup amg){
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.ArvmTab_53();
		uim.turnOnWait(action);
		service.resumeAsyncMirrorGroup(currentArrayId, amg, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(Void result) {
				uim.turnOffWait();
				loadTabData(currentArrayId);
			}
		});

	}

	/**
	 * Follows the same dialog pattern as handleSuspend, using SynchronizeAmgWidget and
	 * doSynchronizeAmg.
	 */
	protected void handleResynch() {
		final NetAppDialogBox dlg = new NetAppDialogBox(false,true);
		SynchronizeAmgCallback callback = new SynchronizeAmgCallback() {

			@Override
			public void onOK(AsyncMirrorGroup amg) {
				dlg.hide();
				doSynchronizeAmg(amg);
			}

			@Override
			public void onCancel() {
				dlg.hide();
			}
		};

		AsyncMirrorGroup amg = null;
		Object src = amgsTable.getSelected().get(0);
		if (src instanceof AsyncMirrorGroup) {
			amg = (AsyncMirrorGroup)src;
			SynchronizeAmgWidget amgwidget = new SynchronizeAmgWidget(currentArrayId, dlg, amg, callback);
			dlg.setWidget(amgwidget);
			dlg.setText(resource.ArvmTab_52());
			dlg.center();
			dlg.show();
			return;
		}
	}

	public void doSynchronizeAmg(AsyncMirrorGroup amg){
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.ArvmTab_51();
		uim.turnOnWait(action);
		service.synchronizeAsyncMirrorGroup(currentArrayId, amg, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(Void result) {
				uim.turnOffWait();
				loadTabData(currentArrayId);
			}
		});

	}

	protected void handleTestComm() {
	}

	protected void handleDeleteAmg() {
		final NetAppDialogBox dlg = new NetAppDialogBox(false,true);
		DeleteAmgCallback callback = new DeleteAmgCallback() {

			@Override
			public void onOK(AsyncMirrorGroup amg, boolean deleteAll) {
				dlg.hide();
				// doDeleteAmg takes only the group; the deleteAll value chosen in the dialog is
				// not passed on.
				doDeleteAmg(amg);
			}

			@Override
			public void onCancel() {
				dlg.hide();
			}
		};

		AsyncMirrorGroup amg = null;
		Object src = amgsTable.getSelected().get(0);
		if (src instanceof AsyncMirrorGroup) {
			amg = (AsyncMirrorGroup)src;
			DeleteAmgWidget amgwidget = new DeleteAmgWidget(currentArrayId, dlg, amg, callback);
			dlg.setWidget(amgwidget);
			dlg.setText(resource.ArvmTab_55());
			dlg.center();
			dlg.show();
			return;
		}
	}

	public void doDeleteAmg(AsyncMirrorGroup amg) {
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.ArvmTab_57();
		uim.turnOnWait(action);
		// The delete request is always sent with force set to true.
		final boolean force = true;
		service.deleteAsyncMirrorGroup(currentArrayId, amg, force, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(Void result) {
				uim.turnOffWait();
				loadTabData(currentArrayId);
			}
		});
	}

	/**
	 * Both a group and a member must be selected. With a group but no selected member, the method
	 * returns without opening a dialog.
	 */
	protected void handleRemoveMember() {
		final NetAppDialogBox dlg = new NetAppDialogBox(false,true);
		RemoveMemberCallback callback = new RemoveMemberCallback() {

			@Override
			public void onOK(AsyncMirrorGroup amg, AmgMember member ) {
				dlg.hide();
				doRemoveMember(amg, member);
			}

			@Override
			public void onCancel() {
				dlg.hide();
			}
		};

		AsyncMirrorGroup amg = null;
		Object src = amgsTable.getSelected().get(0);
		if (src instanceof AsyncMirrorGroup) {
			amg = (AsyncMirrorGroup)src;
			AmgMember member = null;
			if (membersTable.hasSelected() && membersTable.getSelected().size() > 0) {
				member = membersTable.getSelected().get(0);
				RemoveMemberWidget amgwidget = new RemoveMemberWidget(dlg,amg, member, callback);
				dlg.setWidget(amgwidget);
				dlg.setText(resource.ArvmTab_67());
				dlg.center();
				dlg.show();
				return;
			}
			return;
		}
	}

	public void doRemoveMember(AsyncMirrorGroup amg, AmgMember member) {
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.ArvmTab_70();
		uim.turnOnWait(action);
		// The request is always sent with keepRepository set to false.
		boolean keepRepository = false;
		service.removeAsyncMirrorGroupMember(currentArrayId, member, keepRepository, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(Void result) {
				loadTabData(currentArrayId);
			}
		});
	}


	protected void handleEdit() {
	}

	/**
	 * The dialog title depends on whether the group's local role is primary. The force and noSync
	 * choices from the dialog are passed unchanged to changeAsyncMirrorGroupRole.
	 */
	protected void handleChangeRoles() {
		final NetAppDialogBox dlg = new NetAppDialogBox(false,true);
		ChangeRoleCallback callback = new ChangeRoleCallback() {

			@Override
			public void onOK(AsyncMirrorGroup amg, boolean force, boolean noSync) {
				dlg.hide();
				doChangeRoleAmg(amg, force, noSync);
			}

			@Override
			public void onCancel() {
				dlg.hide();
			}
		};

		AsyncMirrorGroup amg = null;
		Object src = amgsTable.getSelected().get(0);
		if (src instanceof AsyncMirrorGroup) {
			amg = (AsyncMirrorGroup)src;
			ChangeRoleWidget amgwidget = new ChangeRoleWidget(dlg, amg, callback);
			dlg.setWidget(amgwidget);
			if (amg.getLocalRole() == ASYNC_MIRROR_GROUP_ROLE_PRIMARY) {
				dlg.setText(resource.ArvmTab_75());
			}
			else {
				dlg.setText(resource.ArvmTab_76());
			}
			dlg.center();
			dlg.show();
			return;
		}
	}

	public void doChangeRoleAmg(AsyncMirrorGroup amg, boolean force, boolean noSync) {
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.ArvmTab_78();
		uim.turnOnWait(action);
		service.changeAsyncMirrorGroupRole(currentArrayId, amg, force, noSync,  new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(Void result) {
				uim.turnOffWait();
				loadTabData(currentArrayId);
			}
		});
	}

	/**
	 * This method relies on selectedAmg instead of reading the table selection; the anchor is
	 * enabled only while a group with the primary local role is selected. The volume candidates
	 * come from whichever load last wrote volumesMap.
	 */
	protected void handleCreateMirror() {
		final NetAppDialogBox dlg = new NetAppDialogBox(false,true);
		AddMemberCallback callback = new AddMemberCallback(){

			@Override
			public void onOK(AsyncMirrorGroup amg,
					StoragePool primaryVg, Volume primaryV,
					StoragePool secondaryVg, Volume secondaryV,
					RemoteArrayData rad) {
				dlg.hide();
				doCreateMember(amg, primaryVg, primaryV, secondaryVg, secondaryV,rad);

			}

			@Override
			public void onCancel() {
				dlg.hide();
			}
		};
		AddMemberWidget memberwidget = new AddMemberWidget(currentArrayId,  dlg, this.volumesMap, this.allRadList, selectedAmg, callback);
		dlg.setWidget(memberwidget);
		dlg.setText(resource.ArvmTab_79());
		dlg.center();
		dlg.show();
		return;
	}

	public void doCreateMember(AsyncMirrorGroup amg,StoragePool primaryVg, Volume primaryV, StoragePool secondaryVg, Volume secondaryV,RemoteArrayData rad) {
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.ArvmTab_81();
		uim.turnOnWait(action);
		service.addAsyncMirrorGroupMember(currentArrayId, amg, primaryVg, primaryV, secondaryVg, secondaryV, rad, 0L,  false, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(Void result) {
				uim.turnOffWait();
				loadTabData(currentArrayId);
			}
		});
	}

	protected void handleCreateAmg() {
		final NetAppDialogBox dlg = new NetAppDialogBox(false,true);
		AddAmgCallback callback = new AddAmgCallback(){

			@Override
			public void onOK(RemoteArrayData rad, String amgLabel, String secondaryArrayWwn,
					int recoveryWarnThresholdMinutes, int repoUtilizationWarnThreshold, int syncWarnThresholdMinutes, int syncIntervalMinutes, boolean isFibre) {
				dlg.hide();
				doCreateAmg(rad, amgLabel, secondaryArrayWwn, recoveryWarnThresholdMinutes, repoUtilizationWarnThreshold, syncWarnThresholdMinutes, syncIntervalMinutes, isFibre);
			}

			@Override
			public void onCancel() {
				dlg.hide();
			}
		};
		// The dialog receives the current group list together with the candidate arrays,
		// connection types and remote array data stored by the last successful load.
		AddAmgWidget amgwidget = new AddAmgWidget(currentArrayId, dlg, this.currentAmgsList, this.candidatesList, this.connectionTypeList, this.allRadList, callback );  
		dlg.setWidget(amgwidget);
		dlg.setText(resource.ArvmTab_97());
		dlg.center();
		dlg.show();
		return;
	}

	public void doCreateAmg(RemoteArrayData rad, String amgLabel, String secondaryArrayWwn, int recoveryWarnThresholdMinutes,
			int repoUtilizationWarnThreshold, int syncWarnThresholdMinutes, int syncIntervalMinutes, boolean isFibre) {
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.ArvmTab_99();
		uim.turnOnWait(action);
		// iScsiIqn is not chosen in the dialog; it is the value stored from the last successful
		// getAllAmgInfo reply.
		service.createAsyncMirrorGroup(currentArrayId, rad, amgLabel, secondaryArrayWwn, recoveryWarnThresholdMinutes, repoUtilizationWarnThreshold, syncWarnThresholdMinutes, syncIntervalMinutes, isFibre, iScsiIqn, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(Void result) {
				uim.turnOffWait();
				loadTabData(currentArrayId);
			}
		});
	}

	/**
	 * Every resize request goes through the timer, so several quick calls cause one layout pass.
	 */
	public void doResize() {
		resizeTimer.schedule(250);
	}

	/**
	 * Offsets read 0 while the panel is detached or hidden, so the method does nothing then.
	 * Height budget: tableHeight = base - commandPanel - 75, and each titled panel gets half of it
	 * minus 10. For example, 600 and 120 give 405, so each panel is 192 px. Width: base - 50; for
	 * example 800 gives 750, and the panels become 740 px. Below the 50 px and 250 px thresholds,
	 * the previous sizes are kept.
	 */
	private void resizeComponents() {
		if(!(basePanel.isAttached() && basePanel.isVisible()))
			return;
		basePanel.setSize("100%", "100%");
		int baseHeight = basePanel.getOffsetHeight();
		int baseWidth = basePanel.getOffsetWidth();
		int bottomHeight = commandPanel.getOffsetHeight();
		int tableHeight = baseHeight - bottomHeight - 75;
		int tableWidth = baseWidth - 50;

		if (tableHeight > 50) {
			int panelHeight = (tableHeight / 2 ) - 10;

			mirrorsTitledPanel.setHeight(panelHeight+"px");
			amgsTitledPanel.setHeight(panelHeight+"px");
			amgsTable.setHeight(panelHeight+"px");
			membersTable.setHeight(panelHeight+"px");
			// The scrollers are sized from the grid's rendered offset after the grid's height or
			// width has been set, so these lines must stay after those setters.
			amgsScroller.setHeight(amgsTable.getOffsetHeight()+"px");
			membersScroller.setHeight(amgsTable.getOffsetHeight()+"px");
		}
		if (tableWidth > 250) {
			int panelWidth =  tableWidth - 10;
			mirrorsTitledPanel.setWidth(panelWidth+"px");
			amgsTitledPanel.setWidth(panelWidth+"px");
			membersTable.setWidth(panelWidth+"px");
			amgsTable.setWidth(panelWidth+"px");
			amgsScroller.setWidth(amgsTable.getOffsetWidth()+"px");
			membersScroller.setWidth(amgsTable.getOffsetWidth()+"px");
		}		
	}

	/**
	 * Starts two independent requests: the volume-candidate load and a full group load that forces
	 * neither details nor cache reload.
	 */
	public void loadAmgInfo(String arrayId){
		loadVolumeData(arrayId);
		loadAmgInfo(arrayId, false, false);
	}

	/**
	 * Empties the shared list in place, so the table, which holds the same instance, shows no rows
	 * after the refresh.
	 */
	private void clearOutAmgTable() {
		currentAmgsList.clear();
		amgsTable.setTableData(currentAmgsList);
		if (membersTable.getSelected() != null && membersTable.getSelected().size() > 0) {
			updateMembersTableSelection(membersTable.getSelected().get(0));
		}
		amgsTable.refresh();
	}

	private void clearOutMemberTable() {
		mirrorsTitledPanel.setTitle(resource.ArvmTab_23());
		currentMembersList.clear();
		membersTable.setTableData(currentMembersList);
		membersTable.refresh();
	}

	/**
	 * Before sending the request, the member table is cleared and every command except refresh is
	 * disabled, so no command acts on stale rows while loading. forceReloadDetails makes it fetch
	 * array details first even when cached, and forceCacheReload is passed to getAllAmgInfo.
	 */
	public void loadAmgInfo(final String arrayId, boolean forceReloadDetails, boolean forceCacheReload) {
		clearOutMemberTable();
		// dirty means event batches were skipped while the tab was hidden, so the group rows may
		// be stale and are dropped too.
		if(dirty)
			clearOutAmgTable();
		createAmgAnchor.setEnabled(false);
		createMirrorAnchor.setEnabled(false);
		changeRolesAnchor.setEnabled(false);
		deleteAmgAnchor.setEnabled(false);
		removeMemberAnchor.setEnabled(false);
		suspendAnchor.setEnabled(false);
		resumeAnchor.setEnabled(false);
		resynchAnchor.setEnabled(false);

		if (membersTable.getSelected() != null && membersTable.getSelected().size() > 0) {
			updateMembersTableSelection(membersTable.getSelected().get(0));
		}
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();		
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();		
		final String loadingAmgsAction = resource.ArvmTab_102();

		final AsyncCallback<ArvmTabData> loadAmgInfoCallback = new AsyncCallback<ArvmTabData>() {
			@Override
			public void onSuccess(ArvmTabData result) {
				// A reply for an array other than currentArrayId, such as a late reply after
				// switching arrays, leaves the stored data unchanged. The tables are still reset
				// below.
				if(result.getArrayId().equalsIgnoreCase(currentArrayId))
				{
					currentMap = result.getAmgsMembersMap();
					candidatesList = result.getRemoteArraysList();
					connectionTypeList = result.getConnectionTypeList();
					allRadList = result.getRadList();
					volumesMap = result.getPools();
					iScsiIqn = result.getIqn();
					// The group list order follows the map's key iteration order.
					currentAmgsList = new ArrayList<AsyncMirrorGroup>(currentMap.keySet());
				}
				uim.turnOffWait();
				// Both selections are cleared on every reply, so after a reload no row is selected
				// and only group creation can be enabled, depending on the count.
				currentMembersList = new ArrayList<AmgMember>();
				membersTable.clearSelection();
				amgsTable.clearSelection();
				updateSelection();
				resizeComponents();
			}

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				currentAmgsList = new ArrayList<AsyncMirrorGroup>();
				currentMembersList = new ArrayList<AmgMember>();
				uim.handleError (loadingAmgsAction, caught);
				resizeComponents();
			}
		};
		Runnable run = new Runnable(){

			@Override
			public void run() {
				uim.turnOnWait(loadingAmgsAction);
				service.getAllAmgInfo(arrayId, forceCacheReload, loadAmgInfoCallback);				
			}
		};
		// The request is sent immediately only when details are cached and no reload of them is
		// forced.
		if(arrayDetails!=null && !forceReloadDetails)
			run.run();
		else
			loadArrayDetails(arrayId,run);
	}

	/**
	 * Returns a new list of the map's groups, or an empty list when nothing is loaded. The
	 * previous currentAmgsList instance is emptied before being replaced, so any table still
	 * holding that old list sees it empty.
	 */
	public List<AsyncMirrorGroup> getAmgsData()
	{
		List<AsyncMirrorGroup> data = new ArrayList<AsyncMirrorGroup>();
		List<AsyncMirrorGroup> amgs = null;
		if (currentMap != null) {
			currentAmgsList.clear();
			currentAmgsList = new ArrayList<AsyncMirrorGroup>(currentMap.keySet());
			amgs = currentAmgsList;
			for(AsyncMirrorGroup amg: amgs){
				data.add(amg);
			}
		}
		return data;
	}

	/**
	 * A null group returns an empty list and leaves currentMembersList untouched. Otherwise
	 * currentMembersList is refilled with the same members as the returned copy; the map lookup
	 * depends on AsyncMirrorGroup's equals and hashCode.
	 */
	public List<AmgMember> getMembersData(AsyncMirrorGroup amg) {
		List<AmgMember> data = new ArrayList<AmgMember>();
		List<AmgMember> members = null;
		if (amg != null) {
			currentMembersList.clear();
			members = this.currentMap.get(amg);
			for(AmgMember member: members){
				data.add(member);
				currentMembersList.add(member);
			}
		}
		return data;
	}

	@Override
	public void setFocus(boolean focused) {
		commandPanel.setFocus(focused);		
	}

	public int setTabOrder() {
		return setTabOrder(1);
	}

	/**
	 * Assigns indexes in order: groups table, members table, then the command anchors. It returns
	 * how many indexes were consumed. For example, starting at 5, with commandPanel.setTabOrder
	 * returning 9, index ends at 16 and the method returns 11.
	 */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		amgsTable.setTabIndex(index++);
		membersTable.setTabIndex(index++);
		//commands
		index += commandPanel.setTabOrder(index);
		return index -startTabIndex;
	}

}
