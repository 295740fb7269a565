/*
 * Builds and runs the snapshot tab of an array home page: a volume tree on the left, a swappable
 * table of snapshot groups, images or snapshot volumes on the right, and a grid of command links
 * below. loadTabData starts the data path: loadVolumeGroups fetches SnapshotTabData through the
 * async service, fills the tree, the flattened group, image and view lists and the max limits,
 * then resets the selection. Selecting a tree node runs updateSelection, which loads the matching
 * table into the second slot of topPanel and enables commands. Selecting a table row runs
 * updateTableSelection. Command links open dialogs, call the service, and on most successes reload
 * the whole tab. Model events from the shared mediator either patch the cached lists or force a
 * reload, and only for the current array.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.CommandAnchor;
import com.dalritra.aa.gwt.common.ui.CommandPanel;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.aa.gwt.common.ui.DialogCallback;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBoxSencha;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.TitledPanel;
import com.dalritra.aa.gwt.common.ui.WidgetPresentationDialog;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.ModelEventListenerAdapter;
import com.dalritra.devicemgt.events.StorageSystemStatusChangeEvent;
import com.dalritra.devicemgt.events.VolumeTreeEvent;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitStatus;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PitViewMode;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.StorageSystemStatus;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.arrayhome.client.ArrayContextTab;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.client.voltab.ThinVolumeTreeItem;
import com.soltevo.vcenter2.arrayhome.client.voltab.TreeSelectionCallback;
import com.soltevo.vcenter2.arrayhome.client.voltab.VolTabTreeItem;
import com.soltevo.vcenter2.arrayhome.client.voltab.VolumeTreeItem;
import com.soltevo.vcenter2.arrayhome.client.voltab.VolumeWidget;
import com.soltevo.vcenter2.arrayhome.common.SnapshotGroupData;
import com.soltevo.vcenter2.arrayhome.common.SnapshotTabData;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.RenameDialog;
import com.soltevo.vcenter2.common.ui.RenameDialogOnOKHandler;
import com.soltevo.vcenter2.common.ui.WizardDoneInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SnapshotTab extends ArrayContextTab {

	/**
	 * Enabled state of these anchors is recomputed on every tree selection by updateSelection and
	 * on every row selection by updateTableSelection; makeCommandPanel creates and wires them.
	 */
	CommandAnchor createPitAnchor;

	CommandAnchor createPitViewAnchor;

	CommandAnchor createPitGroupAnchor;

	CommandAnchor refreshAnchor;

	CommandAnchor changeAnchor;

	CommandAnchor removeAnchor;

	CommandAnchor renameAnchor;

	/**
	 * Holds volTree; gets a dashed border while the tree has focus, and doResizeComponents sets
	 * its height to 30px less than the title panel around it.
	 */
	ScrollPanel treeScroller = new ScrollPanel();

	ScrollPanel basePanel = new ScrollPanel();

	/**
	 * Root widget handed out by getWidget; everything else in the tab hangs under it.
	 */
	SimpleLayoutPanel panel = new SimpleLayoutPanel();

	VerticalPanel contentPanel = new VerticalPanel();

	FlexTable bottomLayout = new FlexTable();

	/**
	 * Replaced by a new instance each time loadPitObjectTable swaps tables, so any reference to an
	 * older instance goes stale.
	 */
	TitledPanel pitObjectsTitlePanel;

	TitledPanel treeTitlePanel;

	/**
	 * Child 0 is the tree panel and child 1 the table panel; loadPitObjectTable removes index 1
	 * and appends, so this order must hold.
	 */
	HorizontalPanel topPanel = new HorizontalPanel();

	CommandPanel commandPanel;

	private VolumeWidget volTree;

	/**
	 * Table shown on the right at the moment; set by the constructor's loadPitGroupTable call, and
	 * read by the command handlers for the selected row.
	 */
	DataGridTableWidgetSencha currenttable;

	// for callbacks
	ArrayHomeUIMediator uim;

	/**
	 * Set by loadTabData before loading; handleSnapshotEvents drops events for any other array id.
	 */
	private String currentArrayId;

	/**
	 * These cached collections are rebuilt from scratch on each successful load and stay null
	 * until the first one; updateSelection reads the list sizes, so it expects a load to have
	 * finished.
	 */
	private List<StoragePool> currentPoolList;

	private Map<StoragePool, List<MappableObject>> currentPoolToVolumeMap;

	/**
	 * Flattened over all volumes, so size() is the array-wide count compared with maxGroups;
	 * updateCurrentList replaces entries in place by id.
	 */
	private List<PitGroup> currentPitGroupList;

	private List<Pit> currentPitList;

	private List<PitView> currentPitViewList;

	/**
	 * Array-wide limits from SnapshotTabData; in updateSelection a maxGroups or maxViews of zero
	 * still allows creation when maxImages is positive.
	 */
	private int maxGroups;

	private int maxViews;

	private int maxImages;

	/**
	 * Checked in handleSnapshotEvents: while true, a reload that events ask for is skipped.
	 */
	private boolean haltUpdates = false;

	/**
	 * Width in em of the tree panel; the command panel uses the same width.
	 */
	private final static int TREE_WIDGET_WIDTH = 18;

	private static final int SNAPSHOT_TABLE_WIDTH = 32;

	/**
	 * Slot indices into snaptables; initTables builds one table per index from 0 up to NUM_TABLES
	 * - 1, so these must stay distinct and in that range.
	 */
	private static final int GROUP_SNAPSHOT_TABLE = 0;

	private static final int IMAGE_SNAPSHOT_TABLE = 1;

	private static final int VOLUME_SNAPSHOT_TABLE = 2;

	private static final int NUM_TABLES = 3;

	/**
	 * Each table is built once and reused; loading new data only resets its contents.
	 */
	SnapshotTable[] snaptables = new SnapshotTable[NUM_TABLES];

	public SnapshotTab() {
		// Element id so the tree scroller can be found in the page.
		treeScroller.getElement().setId("SnapshotTab-TreePanel");
		// Both select and unselect recompute the command state from the item passed in.
		volTree = new VolumeWidget(new TreeSelectionCallback() {
			public void onSelection(TreeItem item) {
				updateSelection(item);
			}

			public void onUnselection(TreeItem item) {
				updateSelection(item);
			}
		});

		volTree.setWidth("100%");
		treeScroller.add(volTree);
		// Focus and blur toggle a dashed border on the scroller to show which part has keyboard
		// focus.
		volTree.addFocusHandler(new FocusHandler() {

			public void onFocus(FocusEvent event) {
				treeScroller.addStyleName("bordered-dashed-gray");				
			}
		});
		
		volTree.addBlurHandler(new BlurHandler() {
			
			public void onBlur(BlurEvent event) {
				treeScroller.removeStyleName("bordered-dashed-gray");
			}
		});

		treeTitlePanel = new TitledPanel(resource.SnapshotTab_2());
		treeTitlePanel.add(treeScroller);
		treeTitlePanel.setWidth(TREE_WIDGET_WIDTH + "em");
		treeTitlePanel.setHeight("100%");
		treeTitlePanel.addStyleName("margin4");
		topPanel.add(treeTitlePanel);
		topPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);

		// This placeholder panel must be added as child 1 of topPanel, because loadPitObjectTable
		// removes index 1 before adding its own panel.
		pitObjectsTitlePanel = new TitledPanel(resource.SnapshotTab_6());
		pitObjectsTitlePanel.setWidth("100%");
		pitObjectsTitlePanel.addStyleName("margin4");
		// This em width replaces the 100% width set two lines up.
		pitObjectsTitlePanel.setWidth(SNAPSHOT_TABLE_WIDTH + "em");

		topPanel.add(pitObjectsTitlePanel);

		topPanel.setWidth("100%");
		topPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
		contentPanel.add(topPanel);

		// The command grid sits under topPanel in contentPanel, with the same width as the tree.
		commandPanel = makeCommandPanel();
		int commandWidth = TREE_WIDGET_WIDTH;
		commandPanel.setWidth(commandWidth + "em");
		commandPanel.setHeight("100%");
		contentPanel.add(commandPanel);
		contentPanel.setSize("100%", "100%");
		basePanel.setWidget(contentPanel);
		basePanel.setSize("100%", "100%");
		panel.add(basePanel);
		panel.setSize("100%", "100%");

		// Keyboard or mouse selection in the tree also ends in updateSelection.
		volTree.addSelectionHandler(new SelectionHandler<TreeItem>() {

			public void onSelection(SelectionEvent<TreeItem> event) {
				onTreeSelectionChange(event);
			}
		});

		// The mediator is a shared singleton; its model events reach this tab for every array, and
		// filtering by array id happens in handleSnapshotEvents.
		uim = ArrayHomeUIMediator.getInstance();
		uim.addModelEventListener(new ModelEventListenerAdapter() {
			public void handleEvents(String arrayId, List<ModelEvent> evt) {
				handleSnapshotEvents(arrayId, evt);
			}
		});

		// Window resizes go through the debounced resizeComponents, not the direct layout code.
		Window.addResizeHandler(new ResizeHandler() {
			public void onResize(ResizeEvent event) {
				resizeComponents();
			}
		});

		// initTables must run first because loadPitGroupTable reads snaptables; loading an empty
		// group list puts a table in place so currenttable is set.
		initTables();
		loadPitGroupTable(new ArrayList<PitGroup>());
		// Parent elements exist only after the panels are attached to their containers, so these
		// classes are added last.
		treeTitlePanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
		pitObjectsTitlePanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
		commandPanel.getElement().setId("SnapshotTab-CommandPanel");
		commandPanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
	}

	/**
	 * Sorts a batch of model events into three outcomes: a full reload, in-place list updates, or
	 * just a repaint of the tree root with the new array status.
	 */
	public void handleSnapshotEvents(String arrayId, List<ModelEvent> events) {
		// Events for arrays other than the one shown are ignored entirely.
		if (!arrayId.equals(currentArrayId)) {
			return;
		}

		// While hidden, the tab only sets the inherited dirty flag and skips all work.
		if (!isDisplayed()) {
			dirty = true;
			return;
		}

		StorageSystemStatus status = null;
		boolean reloadTree = false;
		// A VolumeTreeEvent, or an add or delete of any listed object type, sets reloadTree;
		// update-only events on group, image or view patch the cached lists; for status changes
		// the last one in the batch wins.
		for (int i = 0; i < events.size(); i++) {
			ModelEvent e = events.get(i);
			if (e instanceof VolumeTreeEvent) {
				reloadTree = true;
			} else if (e instanceof StorageSystemStatusChangeEvent) {
				StorageSystemStatusChangeEvent x = (StorageSystemStatusChangeEvent) e;
				status = x.getNewStatus();
			} else if (e instanceof ManagedObjectUpdateEvent) {
				ManagedObjectUpdateEvent moevt = (ManagedObjectUpdateEvent) e;
				if (moevt.isObjectsAddedOrDeleted()
						&& (moevt.getType() == ManagedObjectType.storagepool
								|| moevt.getType() == ManagedObjectType.volume
								|| moevt.getType() == ManagedObjectType.thinvolume || moevt.getType() == ManagedObjectType.pitgroup
								|| moevt.getType() == ManagedObjectType.pitimage || moevt.getType() == ManagedObjectType.pitview)) {
					reloadTree = true;
				} else if (moevt.getType() == ManagedObjectType.pitgroup || moevt.getType() == ManagedObjectType.pitimage
						|| moevt.getType() == ManagedObjectType.pitview) {
					Map<String, ManagedObject> m = moevt.getUpdatedOnlyObjects();
					Iterator<Map.Entry<String, ManagedObject>> iter = moevt.getUpdatedOnlyObjects().entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry<String, ManagedObject> obj = iter.next();
						updateCurrentList(obj, moevt.getType());
					}
				}
			}
		}

		// A reload wins over a status change, because the reload rebuilds the tree with fresh
		// array info. For example, a batch holding a status change and an image update skips the
		// reload, patches currentPitList and only rewrites the root item's HTML.
		if (reloadTree && !haltUpdates) {
			loadVolumeGroups(currentArrayId, true, false);
		} else if (status != null) {
			// The root is item 0 of the tree; its HTML is rebuilt from the inherited
			// currentArrayInfo.
			if (currentArrayInfo != null) {
				String html = makeTreeRootHtml();
				TreeItem root = volTree.getItem(0);
				if (root != null) {
					root.setHTML(html);
				}
			}
		}
	}

	/**
	 * Replaces the first cached object whose id matches the event key and returns. An id that
	 * isn't cached is not added, and types other than group, image and view do nothing.
	 */
	private void updateCurrentList(Map.Entry<String, ManagedObject> obj, ManagedObjectType type) {
		String id = obj.getKey();
		switch (type) {
		case pitgroup:
			for (int i = 0; i < this.currentPitGroupList.size(); i++) {
				if (currentPitGroupList.get(i).getId().equals(id)) {
					currentPitGroupList.set(i, (PitGroup) obj.getValue());
					return;
				}
			}
			break;

		case pitimage:
			for (int i = 0; i < this.currentPitList.size(); i++) {
				if (currentPitList.get(i).getId().equals(id)) {
					currentPitList.set(i, (Pit) obj.getValue());
					return;
				}
			}
			break;

		case pitview:
			for (int i = 0; i < this.currentPitViewList.size(); i++) {
				if (currentPitViewList.get(i).getId().equals(id)) {
					currentPitViewList.set(i, (PitView) obj.getValue());
					return;
				}
			}
			break;

		}
	}

	/**
	 * Root label is the status icon from the mediator's image path, followed by the array name
	 * HTML-escaped so markup in a name is shown as text.
	 */
	private String makeTreeRootHtml() {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		String imgLabel = uim.getImagePathFor(currentArrayInfo.getStatus().getIconName());
		String rootHtml = "<img src=" + imgLabel + " />" + SafeHtmlUtils.htmlEscape(String.valueOf(currentArrayInfo.getName()));

		return rootHtml;
	}

	/**
	 * Maps each slot index to its table class; the order of the switch cases does not matter, only
	 * the index constants.
	 */
	private void initTables() {
		SnapshotTable table = null;
		for (int i = 0; i < NUM_TABLES; i++) {
			switch (i) {
			case GROUP_SNAPSHOT_TABLE:
				table = new SnapshotGroupTable();
				break;
			case IMAGE_SNAPSHOT_TABLE:
				table = new SnapshotImageTable();
				break;
			case VOLUME_SNAPSHOT_TABLE:
				table = new SnapshotVolumeTable();
				break;
			}

			snaptables[i] = table;
		}
	}

	/**
	 * Sets commands from the selected table row. Change and rename depend only on the row's type,
	 * and the create flags are then capped by the array-wide limits and admin rights; remove and
	 * create-group are left as they are.
	 */
	private void updateTableSelection(Object src) {
		boolean renameFlag = false;
		boolean changeFlag = false;
		boolean snapVolumeCreate = false;
		boolean snapCreate = false;

		// With no row, the create anchors keep whatever state they already had, while change and
		// rename are turned off.
		if (src == null) {
			// there's always a possibility we can create something
			changeFlag = false;
			renameFlag = false;
			snapVolumeCreate |= createPitViewAnchor.isEnabled();
			snapCreate |= createPitAnchor.isEnabled();
		}
		if (src instanceof PitGroup) {
			final PitGroup srcPitGroup = (PitGroup) src;

			// An image can be added if the group auto-deletes old images or still has room. For
			// example, an image limit of 8 with 8 images and an auto-delete limit of 0 leaves
			// snapCreate false.
			if (srcPitGroup.getAutoDeleteLimit() > 0 || srcPitGroup.getImageLimit() > srcPitGroup.getNumberImages()) {
				snapCreate = true;
			}
			changeFlag = true;
			renameFlag = true;
		} else if (src instanceof PitView) {
			renameFlag = true;
			final PitView srcPitView = (PitView) src;
			// Only read-write snapshot volumes have changeable settings; both access modes can be
			// renamed.
			if (srcPitView.getAccessMode() == PitViewMode.readwrite)
				changeFlag = true;
		} else if (src instanceof Pit) {
			final Pit srcPit = (Pit) src;

			// A snapshot volume can only be made from an image in optimal status.
			if (srcPit.getStatus() == PitStatus.optimal) {
				snapVolumeCreate = true;
			}
		}
		boolean isAdmin = ArrayHomeUIMediator.getInstance().isAdmin();
		// these guys were true for each leaf, so check maxes
		snapCreate = snapCreate && currentPitList != null && currentPitList.size() < maxImages;
		snapVolumeCreate = snapVolumeCreate && currentPitViewList != null && currentPitViewList.size() < maxViews;

		changeAnchor.setEnabled(changeFlag && isAdmin);

		renameAnchor.setEnabled(renameFlag && isAdmin);

		createPitViewAnchor.setEnabled(snapVolumeCreate && isAdmin);

		createPitAnchor.setEnabled(snapCreate && isAdmin);
	}

	/**
	 * Sets commands from the selected tree node, and for folder nodes shows their objects in the
	 * table. Each node type proposes create and remove flags, and the global gate at the end
	 * applies admin rights, the premium feature and the array limits.
	 */
	protected void updateSelection(TreeItem item) {
		boolean snapGroupCreate = false;
		boolean snapImageCreate = false;
		boolean snapVolumeCreate = false;
		boolean snapPremium = false;
		boolean delFlag = false;

		if (item != null && currentArrayInfo != null) {

			// set default state
			updateTableSelection(null);

			// Every create and remove command needs the pit premium feature to be licensed on the
			// array.
			snapPremium = currentArrayInfo.getPremiumFeatures().contains(PremiumFeatureType.pit);

			Object ob = item.getUserObject();

			// Counts are taken from the volume node: if a snapshot folder child is selected, its
			// parent volume is counted.
			int groupCount = getGroupCount(ob instanceof SnapshotTabTreeItem ? item.getParentItem() : item);

			// Selecting a plain volume or pool node clears the table, since no snapshot folder is
			// in view.
			if (ob instanceof VolTabTreeItem) {
				loadEmptyTable();
			}

			if (ob instanceof ThinVolumeTreeItem) {
				if (groupCount > 0)
					snapVolumeCreate = true;
				// Each volume may hold at most 4 snapshot groups; a group count of 4 or more
				// blocks group creation from this node.
				if (groupCount < 4)
					snapGroupCreate = true;
				snapImageCreate = true;
			}

			if (ob instanceof VolumeTreeItem) {
				final VolumeTreeItem vitem = (VolumeTreeItem) ob;
				boolean isVolCopyTarget = vitem.getVol().isVolumeCopyTarget();
				boolean snapshotChildren = hasLegacySnapshot(vitem.getVol());
				// Images and groups can't be created on a volume that already has legacy snapshots
				// or that is a volume copy target.
				boolean canCreatePit = vitem.isPittable() && !snapshotChildren && !isVolCopyTarget;
				if (canCreatePit && groupCount < 4)
					snapGroupCreate = true;
				if (groupCount > 0)
					snapVolumeCreate = true;
				if (canCreatePit)
					snapImageCreate = true;
			}

			// Folder nodes fill their matching table and allow remove; group creation is judged by
			// the group folder's own list size.
			if (ob instanceof PitGroupTreeItem) {
				final PitGroupTreeItem pgItem = (PitGroupTreeItem) ob;
				loadPitGroupTable(pgItem.getPitGroups());
				if (pgItem.getPitGroups().size() < 4)
					snapGroupCreate = true;
				snapVolumeCreate = true;
				snapImageCreate = true;
				delFlag = true;
				currenttable.refresh();
			}

			if (ob instanceof PitViewTreeItem) {
				final PitViewTreeItem pvItem = (PitViewTreeItem) ob;
				loadPitViewTable(pvItem.getPitViews());
				delFlag = true;
				snapVolumeCreate = true;
				snapImageCreate = true;
				if (groupCount < 4)
					snapGroupCreate = true;
				currenttable.refresh();
			}

			if (ob instanceof PitTreeItem) {
				final PitTreeItem pItem = (PitTreeItem) ob;
				loadPitTable(pItem.getPits());
				delFlag = true;
				snapVolumeCreate = true;
				snapImageCreate = true;
				if (groupCount < 4)
					snapGroupCreate = true;
				currenttable.refresh();
			}
		} else {
			loadEmptyTable();
		}

		boolean isAdmin = ArrayHomeUIMediator.getInstance().isAdmin();
		// Example: with maxGroups 0 and maxImages 32, group creation is allowed however many
		// groups exist; views follow the same rule with maxViews, but images have no such
		// exception.
		snapGroupCreate = snapGroupCreate && isAdmin && snapPremium
				&& (currentPitGroupList.size() < maxGroups || (maxGroups == 0 && maxImages > 0));
		snapImageCreate = snapImageCreate && isAdmin && snapPremium && currentPitList.size() < maxImages;
		snapVolumeCreate = snapVolumeCreate && isAdmin && snapPremium
				&& (currentPitViewList.size() < maxViews || (maxViews == 0 && maxImages > 0));
		delFlag = delFlag && isAdmin && snapPremium;

		createPitAnchor.setEnabled(snapImageCreate);
		createPitViewAnchor.setEnabled(snapVolumeCreate);
		createPitGroupAnchor.setEnabled(snapGroupCreate);
		removeAnchor.setEnabled(delFlag);
	}

	/**
	 * True only if the tree's volume-to-snapshot map lists at least one legacy snapshot for this
	 * volume id.
	 */
	private boolean hasLegacySnapshot(Volume vol) {
		Map<String, List<Snapshot>> snapMap = volTree.getVolToSnapMap();
		if (snapMap.containsKey(vol.getId())) {
			return !snapMap.get(vol.getId()).isEmpty();
		}
		return false;
	}

	/**
	 * Returns the list size of the first PitGroupTreeItem child of item, or 0 if there is none;
	 * item must not be null.
	 */
	private int getGroupCount(TreeItem item) {
		int count = 0;
		int childCount = item.getChildCount();
		for (int i = 0; i < childCount; i++) {
			TreeItem childItem = item.getChild(i);
			Object ob = childItem.getUserObject();
			if (ob instanceof PitGroupTreeItem) {
				final PitGroupTreeItem pgItem = (PitGroupTreeItem) ob;
				return pgItem.getPitGroups().size();
			}
		}

		return 0;
	}

	/**
	 * Keeps the current table type but clears its rows and selection.
	 */
	private void loadEmptyTable() {
		this.currenttable.setEmptyData();
		this.currenttable.clearSelection();
		this.currenttable.refresh();
	}

	/**
	 * Each loader fills the reused table for its slot, then loadPitObjectTable puts it on screen
	 * under the matching title.
	 */
	private void loadPitTable(List<Pit> pits) {
		SnapshotImageTable snapImageTable = (SnapshotImageTable) snaptables[IMAGE_SNAPSHOT_TABLE];
		DataGridTableWidgetSencha<Pit> table = snapImageTable.getTable();
		table.setTableData(pits);
		table.setSize("100%", "100%");
		loadPitObjectTable(table, resource.SnapshotTab_19());
	}

	private void loadPitViewTable(List<PitView> pviews) {
		DataGridTableWidgetSencha<PitView> table = (DataGridTableWidgetSencha<PitView>) snaptables[VOLUME_SNAPSHOT_TABLE]
				.getTable();
		table.setTableData(pviews);
		table.setSize("100%", "100%");
		loadPitObjectTable(table, resource.SnapshotTab_22());
	}

	private void loadPitGroupTable(List<PitGroup> pitGroups) {
		DataGridTableWidgetSencha<PitGroup> table = (DataGridTableWidgetSencha<PitGroup>) snaptables[GROUP_SNAPSHOT_TABLE]
				.getTable();
		table.setTableData(pitGroups);
		table.setSize("100%", "100%");
		loadPitObjectTable(table, resource.SnapshotTab_25());
	}

	/**
	 * Swaps the right-hand panel: drops child 1 of topPanel, wraps the table in a fresh titled
	 * panel, makes it currenttable and routes its row selections to handleRowSelection. The resize
	 * is needed because the new panel has no pixel size yet.
	 */
	private void loadPitObjectTable(DataGridTableWidgetSencha<?> table, String title) {
		// remove old widget
		topPanel.remove(1);
		pitObjectsTitlePanel = new TitledPanel(title);
		pitObjectsTitlePanel.setWidth("100%");
		pitObjectsTitlePanel.addStyleName("margin4");
		pitObjectsTitlePanel.setWidth(SNAPSHOT_TABLE_WIDTH + "em");
		this.currenttable = table;
		this.currenttable.refresh();
		pitObjectsTitlePanel.add(table);
		topPanel.add(pitObjectsTitlePanel);
		table.setSingleSelectionModel(new SelectionHandler() {

			public void onSelection(SelectionEvent event) {
				handleRowSelection(event);
			}
		});
		this.resizeComponents();
	}

	/**
	 * Only the first selected row counts; no selection passes null, which turns change and rename
	 * off.
	 */
	private void handleRowSelection(SelectionEvent event) {
		Object selObj = null;
		if (currenttable.hasSelected()) {
			selObj = currenttable.getSelected().get(0);
		}

		updateTableSelection(selObj);
	}

	@Override
	public Widget getWidget() {
		return panel;
	}

	@Override
	public void loadTabData(String arrayId) {
		// The id is stored before loading so events that arrive during the load are not filtered
		// out.
		this.currentArrayId = arrayId;

		loadVolumeGroups(arrayId);
		resizeComponents();
	}

	@Override
	public void updateCommands() {
	}

	@Override
	public void displayed() {
		// Layout is recomputed when the tab is shown, because sizes measured while hidden can't be
		// trusted.
		resizeComponents();
	}

	/**
	 * Lays out a 4 by 2 grid: create group and change settings, create image and rename, create
	 * snapshot volume and remove, then refresh. Only create image starts enabled, and only for
	 * admins; the others wait for a selection.
	 */
	private CommandPanel makeCommandPanel() {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		CommandPanel cmdLayout = new CommandPanel();

		String imgPath = uim.getImagePathFor("SnapshotImage_Group_create.png");
		createPitGroupAnchor = new CommandAnchor(imgPath, resource.SnapshotTab_34());
		createPitGroupAnchor.setEnabled(false);
		cmdLayout.setWidget(0, 0, createPitGroupAnchor);

		imgPath = uim.getImagePathFor("Snapshotsettings.png");
		changeAnchor = new CommandAnchor(imgPath, resource.SnapshotTab_36());
		changeAnchor.setEnabled(false);
		cmdLayout.setWidget(0, 1, changeAnchor);

		imgPath = uim.getImagePathFor("SnapshotImage_create.png");
		createPitAnchor = new CommandAnchor(imgPath, resource.SnapshotTab_30());
		createPitAnchor.setEnabled(uim.isAdmin());
		cmdLayout.setWidget(1, 0, createPitAnchor);

		imgPath = uim.getImagePathFor("command_edit.png");
		renameAnchor = new CommandAnchor(imgPath, resource.SnapshotTab_40());
		renameAnchor.setEnabled(false);
		cmdLayout.setWidget(1, 1, renameAnchor);

		imgPath = uim.getImagePathFor("SnapshotImage_vol_create.png");
		createPitViewAnchor = new CommandAnchor(imgPath, resource.SnapshotTab_32());
		createPitViewAnchor.setEnabled(false);
		cmdLayout.setWidget(2, 0, createPitViewAnchor);

		imgPath = uim.getImagePathFor("delete.png");
		removeAnchor = new CommandAnchor(imgPath, resource.SnapshotTab_38());
		removeAnchor.setEnabled(false);
		cmdLayout.setWidget(2, 1, removeAnchor);

		imgPath = uim.getImagePathFor("Refresh24.gif");
		CommandAnchor refresh = new CommandAnchor(imgPath, resource.VCenterMessages_Refresh());
		cmdLayout.setWidget(3, 0, refresh);

		createPitAnchor.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				handleCreatePit();
			}
		});

		createPitViewAnchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleCreatePitView();
			}
		});

		createPitGroupAnchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleCreatePitGroup();
			}
		});

		changeAnchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent clickEvent) {
				handleChangeParams();
			}
		});

		removeAnchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent clickEvent) {
				handleRemove();
			}
		});

		renameAnchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent clickEvent) {
				handleChangeName();
			}
		});

		refresh.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// Refresh reloads the array info first, then the tab data for the same id;
				// currentArrayInfo must already be loaded.
				final String arrayId = currentArrayInfo.getMetaData().getId();
				Runnable onDone = new Runnable() {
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
	 * Renames the selected group or snapshot volume row. It needs a snapshot folder node in the
	 * tree, since that tree item performs the rename, plus a selected table row; images and other
	 * rows return without a dialog.
	 */
	protected void handleChangeName() {
		final SnapshotTabTreeItem item = getSelectedSnapshotTreeItem();
		if (item == null) {
			return;
		}

		List<Object> selObj = this.currenttable.getSelected();
		if (selObj == null || (selObj.size() < 1)) {
			return;
		}

		final ManagedObject obj = (ManagedObject) selObj.get(0);
		if (obj == null) {
			return;
		}

		String resourceTypeName;
		String oldName;
		if (obj instanceof PitGroup) {
			final PitGroup pg = (PitGroup) obj;
			resourceTypeName = resource.SnapshotTab_42();
			oldName = pg.getName();
		} else if (obj instanceof PitView) {
			final PitView pv = (PitView) obj;
			resourceTypeName = resource.SnapshotTab_43();
			oldName = pv.getName();
		} else {
			return;
		}

		RenameDialog dlg = new RenameDialog(resourceTypeName);
		// Empty completion action passed to the tree item's rename.
		Runnable run = new Runnable() {
			public void run() {
			}
		};

		RenameDialogOnOKHandler handler = new RenameDialogOnOKHandler() {
			public void onOK(String s) {
				item.rename(s, obj, run);
			}
		};

		dlg.setData(oldName, handler);
		dlg.center();
		dlg.show();
	}

	/**
	 * Opens a dialog listing every object in the selected folder, and the user picks which ones to
	 * delete there. Image deletions go through an extra confirmation; any other node just disables
	 * the remove command.
	 */
	protected void handleRemove() {
		String title = resource.SnapshotTab_44();
		TreeItem item = this.volTree.getSelectedItem();
		Object ob = item.getUserObject();
		if (ob instanceof PitGroupTreeItem) {
			final PitGroupTreeItem pgItem = (PitGroupTreeItem) ob;
			List<PitGroup> list = pgItem.getPitGroups();
			final SnapshotGroupDeleteTable groupDisplay = new SnapshotGroupDeleteTable(list);
			groupDisplay.getTable().setSize("64em", "20em");

			NetAppDialogBoxSencha dlg = WidgetPresentationDialog.showSenchaDialog(
					resource.SnapshotTab_48(), groupDisplay.getTable(), new DialogCallback() {
						@Override
						public void onOk() {
							List<PitGroup> deletions = groupDisplay.getSelected();
							doPitGroupDeletions(deletions);
						}

						@Override
						public void onCancel() {
						}
					});
			dlg.center();
			dlg.setResizable(false);
		} else if (ob instanceof PitViewTreeItem) {
			final PitViewTreeItem pvItem = (PitViewTreeItem) ob;
			List<PitView> list = pvItem.getPitViews();
			final SnapshotVolumeDeleteTable volumeDisplay = new SnapshotVolumeDeleteTable(list);
			volumeDisplay.getTable().setSize("65em", "20em");
			NetAppDialogBoxSencha dlg = WidgetPresentationDialog.showSenchaDialog(
					resource.SnapshotTab_51(), volumeDisplay.getTable(), new DialogCallback() {
						@Override
						public void onOk() {
							List<PitView> deletions = volumeDisplay.getSelected();
							doPitViewDeletions(deletions);
						}

						@Override
						public void onCancel() {
						}
					});

			dlg.center();
			dlg.setResizable(false);
		} else if (ob instanceof PitTreeItem) {
			final PitTreeItem pItem = (PitTreeItem) ob;
			List<Pit> list = pItem.getPits();
			final SnapshotImageDeleteTable pitImageDisplay = new SnapshotImageDeleteTable(list);
			pitImageDisplay.getTable().setSize("50em", "20em");
			NetAppDialogBoxSencha dlg = WidgetPresentationDialog.showSenchaDialog(
					resource.SnapshotTab_54(), pitImageDisplay.getTable(), new DialogCallback() {
						@Override
						public void onOk() {
							final List<Pit> deletions = pitImageDisplay.getSelected();
							String deleteInstructions;
							// The warning text changes with the count: plural for more than one
							// image, singular otherwise.
							if (deletions.size() > 1) {
								deleteInstructions = resource.Snapshot_Warning_3();
							} else {
								deleteInstructions = resource.Snapshot_Warning_2();
							}
							ConfimDialog.confirm(resource.Snapshot_Warning_0(), deleteInstructions, new Runnable() {
									public void run() {
										doPitImageDeletions(deletions);
									}
								});
						}

						@Override
						public void onCancel() {
						}
					});
			dlg.center();
			dlg.setResizable(false);
		} else {
			this.removeAnchor.setEnabled(false);
		}
	}

	/**
	 * Opens the settings dialog for a selected group or snapshot volume row; on a confirmed close
	 * the same object given to the widget is sent to the array. Images and other row types return
	 * early.
	 */
	protected void handleChangeParams() {
		final SnapshotTabTreeItem item = getSelectedSnapshotTreeItem();
		if (item == null) {
			return;
		}

		List<Object> selObj = this.currenttable.getSelected();
		final ManagedObject obj = (ManagedObject) selObj.get(0);
		if (obj == null) {
			return;
		}

		Widget w = null;

		final NetAppDialogBox dlg = new NetAppDialogBox(false, true);

		WizardDoneInterface onDone = new WizardDoneInterface() {
			public void onDone(boolean canceled) {
				dlg.hide();
				if (canceled) {
					return;
				}
				doChangeParams(currentArrayId, obj);
			}
		};

		String resourceTypeName;
		if (obj instanceof PitGroup) {
			resourceTypeName = resource.SnapshotTab_55();
			w = new ChangeSnapshotGroupWidget((PitGroup) obj, onDone);
		} else if (obj instanceof PitView) {
			resourceTypeName = resource.SnapshotTab_56();
			w = new ChangeSnapshotVolumeWidget((PitView) obj, onDone);
		} else {
			return;
		}

		dlg.setText(resourceTypeName);
		dlg.add(w);
		dlg.center();
		dlg.show();
	}

	/**
	 * Sends the changed settings and keeps the wait indicator balanced on every path, including
	 * the unknown-type else branch. Success doesn't reload the tab here.
	 */
	private void doChangeParams(String arrayId, ManagedObject pitObject) {
		final String action = resource.SnapshotTab_57();
		this.uim.turnOnWait(action);

		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		AsyncCallback<Void> callback = new AsyncCallback<Void>() {
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			public void onSuccess(Void result) {
				uim.turnOffWait();
			}
		};

		if (pitObject instanceof PitGroup) {
			service.modPitGroupParams(arrayId, (PitGroup) pitObject, callback);
		} else if (pitObject instanceof PitView) {
			service.modPitViewParams(arrayId, (PitView) pitObject, callback);
		} else {
			uim.turnOffWait();
		}
	}

	/**
	 * Resolves the base volume from the selected node, or from its parent when a snapshot folder
	 * is selected, and opens the add-group dialog. It returns quietly unless a normal or thin
	 * volume is found.
	 */
	protected void handleCreatePitGroup() {
		final TreeItem item = this.volTree.getSelectedItem();
		if (item == null) {
			return;
		}
		Object ob = item.getUserObject();
		if (ob == null) {
			return;
		}

		if (ob instanceof SnapshotTabTreeItem) {
			ob = item.getParentItem().getUserObject();
		}

		MappableObject selectedVolume = null;
		if (ob instanceof VolumeTreeItem) {
			final VolumeTreeItem volitem = (VolumeTreeItem) ob;
			selectedVolume = volitem.vol;
		} else if (ob instanceof ThinVolumeTreeItem) {
			final ThinVolumeTreeItem volitem = (ThinVolumeTreeItem) ob;
			selectedVolume = volitem.vol;
		} else {
			return;
		}

		final NetAppDialogBox dlg = new NetAppDialogBox(false, true);
		AddSnapshotGroupCallback callback = new AddSnapshotGroupCallback() {
			public void onOK(MappableObject baseVol, String groupLabel, boolean createSnap, StoragePool pool) {
				dlg.hide();
				doSnapGroupCreate(baseVol, groupLabel, createSnap, pool);
			}

			public void onCancel() {
				dlg.hide();
			}
		};

		// The dialog gets the cached pool map, group list and legacy snapshot map so it can offer
		// choices without another server call.
		AddSnapshotGroupWidget snapwidget = new AddSnapshotGroupWidget(currentArrayId, arrayDetails, dlg, selectedVolume,
				currentPoolToVolumeMap, currentPitGroupList, volTree.getVolToSnapMap(), callback);
		dlg.setWidget(snapwidget);
		dlg.setText(resource.SnapshotTab_58());
		dlg.center();
		dlg.show();
	}

	/**
	 * Creates the group on the array; if the server also made a first image, its details are shown
	 * before the tab reloads.
	 */
	private void doSnapGroupCreate(MappableObject baseVol, String groupLabel, boolean createSnap, StoragePool pool) {
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		String action = resource.SnapshotTab_59();
		uim.turnOnWait(action);

		service.addPitGroup(currentArrayId, baseVol, groupLabel, createSnap, pool, new AsyncCallback<SnapshotGroupData>() {
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			public void onSuccess(SnapshotGroupData result) {
				uim.turnOffWait();
				if (result.getNewPit() != null)
					showNewSnap(result.getNewPit());
				loadTabData(currentArrayId);
			}
		});
	}

	/**
	 * A selected image row comes first and fixes the source image. Otherwise the base volume comes
	 * from the tree node or its parent, and with neither the method returns without a dialog.
	 */
	protected void handleCreatePitView() {
		Pit selectedPit = null;
		MappableObject selectedVolume = null;

		if (this.currenttable.hasSelected() && this.currenttable.getSelected().get(0) instanceof Pit) {
			// comes from the image selected (will only scroll pit option)
			selectedPit = (Pit) this.currenttable.getSelected().get(0);
		} else {
			final TreeItem item = this.volTree.getSelectedItem();
			if (item == null) {
				return;
			}
			Object ob = item.getUserObject();
			if (ob == null) {
				return;
			}

			if (ob instanceof SnapshotTabTreeItem) {
				ob = item.getParentItem().getUserObject();
			}
			if (ob instanceof VolumeTreeItem) {
				final VolumeTreeItem volitem = (VolumeTreeItem) ob;
				selectedVolume = volitem.vol;
			} else if (ob instanceof ThinVolumeTreeItem) {
				final ThinVolumeTreeItem volitem = (ThinVolumeTreeItem) ob;
				selectedVolume = volitem.vol;
			}
		}

		final NetAppDialogBox dlg = new NetAppDialogBox(false, true);
		AddSnapshotVolumeCallback callback = new AddSnapshotVolumeCallback() {
			public void onOK(MappableObject baseVol, String volumeLabel, PitViewMode mode, Pit pit, PitGroup pitGroup,
					StoragePool repoPool) {
				dlg.hide();
				doSnapVolumeCreate(baseVol, volumeLabel, mode, pit, pitGroup, repoPool);
			}

			public void onCancel() {
				dlg.hide();
			}
		};

		AddSnapshotVolumePanel addSnapWidget = null;
		if (selectedVolume != null) {
			addSnapWidget = new AddSnapshotVolumePanel(currentArrayId, dlg, selectedVolume, currentPoolToVolumeMap,
					currentPitGroupList, currentPitList, arrayDetails, callback);
		} else if (selectedPit != null) {
			addSnapWidget = new AddSnapshotVolumePanel(currentArrayId, dlg, selectedPit, currentPoolToVolumeMap,
					currentPitGroupList, currentPitList, arrayDetails, callback);
		} else {
			return;
		}
		dlg.setWidget(addSnapWidget);
		dlg.setTabbingRescanAutomatically(true);
		dlg.setText(resource.SnapshotTab_60());
		dlg.center();
		dlg.show();
	}

	/**
	 * Adds the snapshot volume; on success the whole tab reloads so the tree and lists pick up the
	 * new object.
	 */
	private void doSnapVolumeCreate(MappableObject baseVol, String volumeLabel, PitViewMode mode, Pit pit,
			PitGroup pitGroup, StoragePool repoPool) {
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		String action = resource.SnapshotTab_61();
		uim.turnOnWait(action);

		service.addPitView(currentArrayId, baseVol, volumeLabel, mode, pit, pitGroup, repoPool, new AsyncCallback<Void>() {
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			public void onSuccess(Void result) {
				uim.turnOffWait();
				loadTabData(currentArrayId);
			}
		});
	}

	/**
	 * Adds one image. When called from a group row, baseVol and repoPool are null and the group
	 * alone picks the target; the new image's details are shown before the reload.
	 */
	private void doSnapImageCreate(MappableObject baseVol, PitGroup pitGroup, StoragePool repoPool) {
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		String action = resource.SnapshotTab_62();
		uim.turnOnWait(action);

		service.addPit(currentArrayId, baseVol, repoPool, pitGroup, new AsyncCallback<Pit>() {
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			public void onSuccess(Pit result) {
				uim.turnOffWait();
				showNewSnap(result);
				loadTabData(currentArrayId);
			}
		});
	}

	/**
	 * Group name is HTML-escaped because it goes into an HTML widget; the timestamp is formatted
	 * by MiscUIUtils.
	 */
	private void showNewSnap(Pit pit) {
		HTML details = new HTML(resource.SnapshotTab_63() + SafeHtmlUtils.htmlEscape(String.valueOf(pit.getGroupName()))
				+ resource.SnapshotTab_64() + MiscUIUtils.getTimestamp(pit.getTimeStamp()));
		OKDialog.confirm(resource.SnapshotTab_65(), details, 27.0);
	}

	/**
	 * A selected group row goes straight to image creation in that group after an optional
	 * confirmation. A volume from the tree opens the add-image dialog, and any other selection
	 * does nothing.
	 */
	protected void handleCreatePit() {
		PitGroup selectedPitGroup = null;
		MappableObject selectedVolume = null;
		if (this.currenttable.hasSelected() && this.currenttable.getSelected().get(0) instanceof PitGroup) {
			// comes from the group
			selectedPitGroup = (PitGroup) this.currenttable.getSelected().get(0);
		} else {
			final TreeItem item = this.volTree.getSelectedItem();
			if (item == null) {
				return;
			}
			Object ob = item.getUserObject();
			if (ob == null) {
				return;
			}

			if (ob instanceof SnapshotTabTreeItem) {
				ob = item.getParentItem().getUserObject();
			}
			if (ob instanceof VolumeTreeItem) {
				final VolumeTreeItem volitem = (VolumeTreeItem) ob;
				selectedVolume = volitem.vol;
			} else if (ob instanceof ThinVolumeTreeItem) {
				final ThinVolumeTreeItem volitem = (ThinVolumeTreeItem) ob;
				selectedVolume = volitem.vol;
			}
		}

		AddSnapshotImageWidget addSnapWidget;
		if (selectedVolume != null) {
			Map<String, List<Snapshot>> legacySnapMap = this.volTree.getVolToSnapMap();
			final NetAppDialogBox dlg = new NetAppDialogBox(false, true);
			AddSnapshotImageCallback callback = new AddSnapshotImageCallback() {
				public void onOK(MappableObject baseVol, PitGroup pitGroup, StoragePool repoPool) {
					dlg.hide();
					doSnapImageCreate(baseVol, pitGroup, repoPool);
				}

				public void onCancel() {
					dlg.hide();
				}
			};
			addSnapWidget = new AddSnapshotImageWidget(dlg, selectedVolume, currentPoolToVolumeMap, currentPitGroupList,
					legacySnapMap, callback);

			dlg.setWidget(addSnapWidget);
			dlg.setText(resource.SnapshotTab_67());
			dlg.center();
			dlg.show();
		} else if (selectedPitGroup != null) {
			confirmSnapshotImageCreate(selectedPitGroup);
		} else {
			return;
		}

	}

	/**
	 * Asks for confirmation when the group is at or over its image limit: a limit of 8 with 8
	 * images prompts first, while 7 of 8 creates at once.
	 */
	private void confirmSnapshotImageCreate(final PitGroup targetPitGroup) {
		if (targetPitGroup.getNumberImages() >= targetPitGroup.getImageLimit()) {
			ConfimDialog.confirm(resource.SnapshotTab_68(), resource.SnapshotTab_69()
					+ resource.SnapshotTab_70(), new Runnable() {
				public void run() {
					doSnapImageCreate(null, targetPitGroup, null);
				}
			});
		} else {
			doSnapImageCreate(null, targetPitGroup, null);
		}
	}

	/**
	 * Shared debounce timer: GWT's Timer.schedule cancels a pending run, so a burst of resize
	 * calls leads to one layout pass 250ms after the last.
	 */
	Timer resizeTimer = new Timer() {

		@Override
		public void run() {
			doResizeComponents();
		}

	};

	/**
	 * Lower bounds in pixels for the table panel, so a small window doesn't collapse it.
	 */
	static final int MinimumTableWidth = 250;

	static final int MinimumTableHeight = 150;

	private void resizeComponents() {
		// wait a moment to avoid excessive recursion
		resizeTimer.schedule(250);
	}

	/**
	 * Sizes the panels from the measured base panel. Example: base 800x1200px, command panel 120px
	 * tall and tree panel 300px wide give a top height of 650, a panel height of 600 and a table
	 * width of 855; tables get 5px less and the tree scroller 30px less.
	 */
	private void doResizeComponents() {
		basePanel.setHeight("100%");
		basePanel.setWidth("100%");
		int baseHeight = basePanel.getOffsetHeight();
		int baseWidth = basePanel.getOffsetWidth();
		int commandHeight = this.commandPanel.getOffsetHeight();
		int commandWidth = this.commandPanel.getOffsetWidth();
		int topoWidth = this.treeTitlePanel.getOffsetWidth();
		int topoHeight = this.treeTitlePanel.getOffsetHeight();
		int topHeight = this.topPanel.getOffsetHeight();
		int newTopHeight = baseHeight - commandHeight - 30;
		int newTopoHeight = newTopHeight - 20 - 30;
		int mappingWidth = baseWidth - topoWidth - 45;

		int useHeight = (newTopoHeight > MinimumTableHeight ? newTopoHeight : MinimumTableHeight);
		int useWidth = (mappingWidth > MinimumTableWidth ? mappingWidth : MinimumTableWidth);
		this.pitObjectsTitlePanel.setHeight(useHeight + "px");
		this.pitObjectsTitlePanel.setWidth(useWidth + "px");
		this.treeTitlePanel.setHeight(useHeight + "px");
		this.topPanel.setHeight(useHeight + "px");

		if (this.currenttable != null) {
			this.currenttable.setHeight((useHeight - 5) + "px");
			this.currenttable.setWidth((useWidth - 5) + "px");
		}

		treeScroller.setHeight((useHeight - 30) + "px");
	}

	/**
	 * Normal load, using any array details already held and the service's cached data.
	 */
	public void loadVolumeGroups(String arrayId) {
		loadVolumeGroups(arrayId, false, false);
	}

	/**
	 * Fetches snapshot data, first reloading array details when none are held or
	 * forceReloadDetails is set; forceCacheReload is passed to the service unchanged.
	 */
	public void loadVolumeGroups(final String arrayId, final boolean forceReloadDetails, final boolean forceCacheReload) {

		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();

		final String loadingPoolsAction = resource.SnapshotTab_82();

		final AsyncCallback<SnapshotTabData> loadSnapshotsCallback = new AsyncCallback<SnapshotTabData>() {
			@Override
			public void onSuccess(SnapshotTabData result) {
				uim.turnOffWait();

				// Pools are the keys of the pool-to-volume map, in the map's key order, and the
				// tree is built from them.
				currentPoolList = new ArrayList<StoragePool>(result.getPoolToVolumeMap().keySet());
				currentPoolToVolumeMap = result.getPoolToVolumeMap();
				volTree.loadData(currentArrayInfo, arrayDetails, currentPoolList);

				currentPitGroupList = new ArrayList<PitGroup>();
				for (List<PitGroup> pgList : result.getVolumeIdToPitGrps().values()) {
					currentPitGroupList.addAll(pgList);
				}

				currentPitList = new ArrayList<Pit>();
				for (List<Pit> pitList : result.getVolumeIdToPits().values()) {
					currentPitList.addAll(pitList);
				}

				currentPitViewList = new ArrayList<PitView>();
				for (List<PitView> pitList : result.getVolumeIdToPitViews().values()) {
					currentPitViewList.addAll(pitList);
				}

				maxGroups = result.getMaxGroups();
				maxViews = result.getMaxViews();
				maxImages = result.getMaxImages();

				// Passing null empties the table and turns off the four selection-driven anchors,
				// because nothing is selected in the rebuilt tree.
				updateSelection(null);
				resizeComponents();
			}

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();

				// On failure only the pool list is reset; the group, image and view lists and
				// limits keep their earlier values.
				currentPoolList = new ArrayList<StoragePool>();
				uim.handleError(loadingPoolsAction, caught);
				resizeComponents();
			}
		};

		Runnable run = new Runnable() {
			public void run() {
				uim.turnOnWait(loadingPoolsAction);
				service.getSnapshotData(arrayId, forceCacheReload, loadSnapshotsCallback);
			}
		};

		// The snapshot request runs only after the details load, passed in as a continuation, or
		// at once if they are already held.
		if (arrayDetails == null || forceReloadDetails) {
			// reload details first
			loadArrayDetails(arrayId, run);
		} else {
			// already have the details
			run.run();
		}
	}

	private void onTreeSelectionChange(SelectionEvent<TreeItem> event) {
		if (event != null) {
			TreeItem item = event.getSelectedItem();
			updateSelection(item);
		}
	}

	/**
	 * Returns the user object of the selected tree node only when it is a snapshot folder item, or
	 * null otherwise.
	 */
	private SnapshotTabTreeItem getSelectedSnapshotTreeItem() {
		TreeItem selectedItem = this.volTree.getSelectedItem();
		if (selectedItem == null) {
			return null;
		}

		Object ob = selectedItem.getUserObject();
		if (!(ob instanceof SnapshotTabTreeItem)) {
			return null;
		}
		SnapshotTabTreeItem x = (SnapshotTabTreeItem) ob;
		return x;
	}

	/**
	 * Deletes the chosen groups in one call; the wait text includes the count, and success reloads
	 * the tab.
	 */
	private void doPitGroupDeletions(final List<PitGroup> deletions) {
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		String action;
		action = resource.SnapshotTab_83() + deletions.size() + resource.SnapshotTab_84();
		uim.turnOnWait(action);

		service.deletePitGroups(currentArrayId, deletions, new AsyncCallback<Void>() {
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			public void onSuccess(Void result) {
				uim.turnOffWait();
				loadTabData(currentArrayId);
			}
		});
	}

	/**
	 * Deletes the chosen images in one call; the wait text includes the count, and success reloads
	 * the tab.
	 */
	private void doPitImageDeletions(final List<Pit> deletions) {
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		String action;
		action = resource.SnapshotTab_85() + deletions.size() + resource.SnapshotTab_86();
		uim.turnOnWait(action);

		service.deletePits(currentArrayId, deletions, new AsyncCallback<Void>() {
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			public void onSuccess(Void result) {
				uim.turnOffWait();
				loadTabData(currentArrayId);
			}
		});
	}

	/**
	 * Deletes the chosen snapshot volumes in one call; the wait text includes the count, and
	 * success reloads the tab.
	 */
	private void doPitViewDeletions(final List<PitView> deletions) {
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		String action = resource.SnapshotTab_87() + deletions.size() + resource.SnapshotTab_88();
		uim.turnOnWait(action);

		service.deletePitViews(currentArrayId, deletions, new AsyncCallback<Void>() {
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			public void onSuccess(Void result) {
				uim.turnOffWait();
				loadTabData(currentArrayId);
			}
		});
	}

	/**
	 * Keyboard focus for the tab goes to the command panel.
	 */
	@Override
	public void setFocus(boolean focused) {
		commandPanel.setFocus(focused);
	}

	/**
	 * Starts numbering at 1 and returns how many tab indices were used.
	 */
	public int setTabOrder() {
		return setTabOrder(1);
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayContextTab#setTabOrder(int)
	 */
	@Override
	public int setTabOrder(int startTabIndex) {
		// Tab order:
		// this.volTree (VolumeWidget)
		// this.snaptables[x] (SnapshotTableX)
		// commandPanel (CommandPanel)
		int index = startTabIndex;
		// Each part adds the number of indices it used. Example: starting at 1 with a tree using 3
		// gives 4; the three tables take 4, 5 and 6; a command panel using 7 ends at 14 and
		// returns 13.
		index += volTree.setTabOrder(index);
		// All three tables get an index, even though only one is on screen at a time.
		for(SnapshotTable table : snaptables) {
			table.setTabIndex(index++);
		}
		index += commandPanel.setTabOrder(index);
		return (index - startTabIndex);
	}


}
