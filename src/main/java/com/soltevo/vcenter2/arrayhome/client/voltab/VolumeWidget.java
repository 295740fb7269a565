/*
 * Shows one storage array as a GWT tree: a root with the array's status icon, an
 * unconfigured-capacity node (split by drive type when there is more than one), and one node per
 * storage pool. Pool nodes start with a placeholder child; opening one fetches the pool's volumes,
 * thin volumes, snapshot sets and free extents asynchronously and builds their nodes. Model events
 * from the mediator rewrite matching nodes in place. Before a rebuild the open node ids and the
 * selected user object are captured, and they are restored afterwards, including again after
 * lazily loaded children arrive.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.HasBlurHandlers;
import com.google.gwt.event.dom.client.HasFocusHandlers;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.ModelEventListenerAdapter;
import com.dalritra.devicemgt.events.StorageSystemStatusChangeEvent;
import com.dalritra.devicemgt.events.VolumeTreeEvent;
import com.dalritra.devicemgt.model.DiskPool;
import com.dalritra.devicemgt.model.DriveType;
import com.dalritra.devicemgt.model.FreeExtent;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.MirrorStatus;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.SnapShotStatus;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.StorageSystemStatus;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.ThinVolumeStatus;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeGroupState;
import com.dalritra.devicemgt.model.VolumeStatus;
import com.dalritra.devicemgt.model.VolumeType;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.client.snapshot.PitGroupTreeItem;
import com.soltevo.vcenter2.arrayhome.client.snapshot.PitTreeItem;
import com.soltevo.vcenter2.arrayhome.client.snapshot.PitViewTreeItem;
import com.soltevo.vcenter2.arrayhome.client.snapshot.SnapshotTabTreeItem;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.StoragePoolChildData;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.resources.ModelStrings;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Composite that wraps the tree in a FlowPanel; sizing calls go to the panel, while focus, blur
 * and tab index go to the tree.
 */
public class VolumeWidget extends Composite implements HasTabOrder, HasFocusHandlers, HasBlurHandlers{

	/**
	 * Each item's user object says what it shows: the ROOT_NODE string, UnusedSpaceNode,
	 * StoragePoolTreeItem, VolumeTreeItem, ThinVolumeTreeItem, SnapshotTreeItem, the Pit* group
	 * items or PoolFreeExtTreeItem. Event handling, getItem(String) and open-state capture all
	 * dispatch on these types.
	 */
	Tree volTree = new Tree();
	FlowPanel panel = new FlowPanel();
	private ArrayInfo currentArrayInfo;
	private ArrayDetails arrayDetails;
    /**
     * Keyed by volume id and filled only for standard volumes in loadVolumeData; this class adds
     * or replaces entries but does not clear them, so entries from earlier pool loads stay.
     */
    private Map<String, List<Snapshot>> volToSnapMap = new HashMap<String, List<Snapshot>>();
    /**
     * Filled for both standard and thin volumes, unlike the two neighbouring maps, which get
     * standard volumes only.
     */
    private Map<String, List<PitGroup>> volToSnapGroupMap = new HashMap<String, List<PitGroup>>();
    private Map<String, List<PitView>> volToSnapViewMap = new HashMap<String, List<PitView>>();
	/**
	 * Notified through updateSelection when a refreshed or restored item is the selected one; may
	 * be null, which updateSelection tolerates.
	 */
	private TreeSelectionCallback selection;
	/**
	 * When false, handleTreeEvents ignores all model events; toggled by disableUpdateTree and
	 * enableUpdateTree.
	 */
	private boolean updateTree = true;
	/**
	 * Ids of expanded nodes awaiting restoration; setOpenItems opens the ones present and keeps
	 * the rest for a later call, once lazily loaded children exist. Every read and write holds
	 * openItemsMutex.
	 */
	private List<String> openItems = new ArrayList<String>();
	private Object openItemsMutex = new Object();
	/**
	 * User object of the item selected before a rebuild; setSelectedObject clears it once a match
	 * is found, and each rebuild overwrites it.
	 */
	Object selectedObj = null;
	/**
	 * Root user object; getOpenItems records it through toString and getItem(String) matches
	 * String user objects, so the root's open state can be restored like any other node.
	 */
	private static final String ROOT_NODE = "root";
	private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);
	private static final ModelStrings modelresource = (ModelStrings) GWT.create(ModelStrings.class);
	private List<StoragePool> currentPoolList;
	/**
	 * Array-level unconfigured node; loadVolumeData declares a local variable of the same name for
	 * the pool's free-capacity node.
	 */
	private TreeItem unusedItem;
	

	/**
	 * Registers the model-event listener and the tree handlers; the tree stays empty until
	 * loadData is called.
	 */
	public VolumeWidget(TreeSelectionCallback select)
	{

		panel.add(volTree);
		initWidget(panel);
		this.selection = select;
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		uim.addModelEventListener(new ModelEventListenerAdapter() {	
			@Override
			public void handleEvents(String arrayId, List<ModelEvent> evt)
			{
				handleTreeEvents(arrayId, evt);
			}});
		// Every expansion of a pool node fetches its children again; onSuccess removes the
		// existing children first, so reopening replaces them instead of duplicating them.
		volTree.addOpenHandler(new OpenHandler<TreeItem>() {

			@Override
			public void onOpen(OpenEvent<TreeItem> event) {
				final TreeItem treeItem = event.getTarget();
				Object userObject = treeItem.getUserObject();
				if (userObject instanceof StoragePoolTreeItem)
				{
					StoragePoolTreeItem vg = ((StoragePoolTreeItem) userObject);

					loadVolumeData(treeItem, vg.getArrayId(), vg.getPool());
				}
				// Expanding or collapsing also selects the node. The one-argument setSelectedItem
				// fires a SelectionEvent, so the bold styling follows.
				setSelectedItem(treeItem);
			}});

		volTree.addCloseHandler(new CloseHandler<TreeItem>() {

			@Override
			public void onClose(CloseEvent<TreeItem> event) {
				final TreeItem treeItem = event.getTarget();
				setSelectedItem(treeItem);
		}});
		
		
		// Restyles the whole tree on each selection so that only the selected item is bold.
		volTree.addSelectionHandler(new SelectionHandler<TreeItem>() {
			
			@Override
			public void onSelection(SelectionEvent<TreeItem> event) {
				setSelectedItemCSS(volTree);
			}
		});

	}

	public List<StoragePool> getCurrentPoolList() {
		return currentPoolList;
	}

	public void setCurrentPoolList(List<StoragePool> currentPoolList) {
		this.currentPoolList = currentPoolList;
	}


	public void addSelectionHandler(SelectionHandler<TreeItem> handler) {
		volTree.addSelectionHandler(handler);
	}

	public TreeItem getSelectedItem() {
		return volTree.getSelectedItem();
	}

	public void setSelectedItem(TreeItem item) {
		volTree.setSelectedItem(item);
	}

	/**
	 * Entry point for a (re)load. Clearing openItems first means only nodes open in the current
	 * tree are restored, and ids still pending from an earlier tree are dropped. With a null info
	 * or details the fields are stored but the old tree is left as it is.
	 */
	public void loadData(ArrayInfo info, ArrayDetails arrayDetails, List<StoragePool> pools) {
		currentArrayInfo = info;
		this.arrayDetails = arrayDetails;
		synchronized (openItemsMutex) {
			openItems.clear();
		}
		if (info!=null && arrayDetails!=null) {
			makeTreeWithGroups(info.getMetaData().getId(), pools);
		}
	}

	/**
	 * Rebuilds the tree from scratch. The open ids and the selection must be captured before
	 * volTree.clear(), because both are read from the old items.
	 */
	private void makeTreeWithGroups(String arrayId, List<StoragePool> pools)
	{
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		selectedObj = getSelectedObject();
		// On the first build the tree is empty and this is null, which the oldRoot == null branch
		// below relies on to open the root.
		TreeItem oldRoot = volTree.getItem(0);
		synchronized (openItemsMutex) {
			openItems.addAll(getOpenItems(oldRoot));
		}
		
		volTree.clear();
		// makeTeeRootHtml reads currentArrayInfo, so loadData must have stored it before this
		// runs.
		String rootHtml = makeTeeRootHtml(currentArrayInfo.getStatus());
		TreeItem root = new TreeItem(SafeHtmlUtils.fromTrustedString(rootHtml));
		root.setUserObject(ROOT_NODE);
		
		String imgSrc = uim.getImagePathFor("unconfigured_capacity.png");
		long unconfigured = arrayDetails.getUnconfiguredSpace();
		String unconfiguredString = MiscUIUtils.getCapacityString(unconfigured, 2);
		unusedItem = new TreeItem(SafeHtmlUtils.fromTrustedString("<img src=" + imgSrc + " title=\"" + resource.UnconfiguredCapcityToolTip() + "\" />" +resource.VolumeWidget_4(unconfiguredString)));
		
		unusedItem.setUserObject(new UnusedSpaceNode());
		root.addItem(unusedItem);
		Map<DriveType, Long> unconfiguredByDriveType = arrayDetails.getUnconfiguredByDriveType();
		// Per-drive-type children are added only when there are at least two types; with a single
		// type the parent's total already says everything.
		if (unconfiguredByDriveType.size() > 1){
			for(DriveType dt : unconfiguredByDriveType.keySet()){
				long x = unconfiguredByDriveType.get(dt);
				String unconfigPerDrive = MiscUIUtils.getCapacityString(x, 2);
				TreeItem childItem = new TreeItem(SafeHtmlUtils.fromTrustedString("<img src=" + imgSrc + " title=\"" + resource.UnconfiguredCapcityToolTip() + "\" />" + 
						ModelResource.getModelStringForDriveType(dt, dt.isMixedDrive())+
						 " ("+unconfigPerDrive+")"));
				childItem.setUserObject(new UnusedSpaceNode(dt));
				unusedItem.addItem(childItem);
			}
		}

		// Each pool gets a placeholder "wait" child so the tree shows an expander; the onOpen
		// handler replaces it with real data through loadVolumeData.
		for (StoragePool p: pools)
		{
			String images = getVolumeGroupImages(p);
			String size = p.getRaidLevel().toString()+ ", " + 
			MiscUIUtils.getCapacityString(p.getTotalRaidedSpace(), 2);
			TreeItem x = new TreeItem(SafeHtmlUtils.fromTrustedString(images + SafeHtmlUtils.htmlEscape(p.getName())+" ("+size+")"));
			x.setUserObject(new StoragePoolTreeItem(arrayId, p));
			x.addItem(SafeHtmlUtils.fromTrustedString(resource.WaitDialog_0()));
			root.addItem(x);
		}
		volTree.addItem(root);

		// A first build just opens the root. Later builds reopen the captured nodes, and opening a
		// pool fires onOpen, which starts its lazy load.
		if (oldRoot == null)
		{
			root.setState(true);
		}
		else
		{
			setOpenItems();
		}
		// Runs after setOpenItems, so a selection that onOpen made while reopening pools is
		// replaced by the previously selected object when it still exists.
		if (selectedObj != null)
		{
			setSelectedObject();
		}
	}

	/**
	 * Builds the root label: status icon with a tooltip, then the escaped array name. A null
	 * status is shown as unknown, and an empty name falls back to a resource string.
	 */
	String makeTeeRootHtml(StorageSystemStatus status)
	{
		if (status == null)
		{
			status= StorageSystemStatus.unknown;	
		}
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		String imgLabel =  uim.getImagePathFor(status.getIconName());
		String toolTip = getArrayStatusIconToolTip(status);
		String arrayName = currentArrayInfo.getName();
		arrayName = arrayName.isEmpty()? resource.ArrayHomeEntry_35():arrayName;
		String rootHtml = "<img src="+ imgLabel+" title=\"" + toolTip+"\"  />" + SafeHtmlUtils.htmlEscape(arrayName);
		return rootHtml;
	}

	/**
	 * Folds the array states into four tooltips (offline, unknown and failed share one; needsAttn,
	 * suspended, servicemode and other share another); any unlisted state gives an empty tooltip.
	 */
	private String getArrayStatusIconToolTip(StorageSystemStatus status)
	{

		String toolTip="";
		switch (status)
		{

		case optimal:
			toolTip = resource.ArrayStatusOptimalToolTip();
			break;
		case offline:
		case unknown:
		case failed:
			toolTip = resource.ArrayStatusOfflineToolTip();
			break;
		case notsupported:
			toolTip = resource.ArrayStatusNotSupportedToolTip();
			break;
		case needsAttn:
		case suspended:
		case servicemode:
		case other:
			toolTip = resource.ArrayStatusNeedAttnToolTip();
			break;
		default:
			break;

		}
		return toolTip;
	}

	/**
	 * Rewrites only the root label; currentArrayInfo keeps the status it had when loaded.
	 */
	private void updateStatus(StorageSystemStatus status)
	{
		String statusHtml = makeTeeRootHtml(status);
		TreeItem oldRoot = volTree.getItem(0);
		if (oldRoot != null)
		{
			oldRoot.setHTML(statusHtml);
		}
	}

	/**
	 * Lazy loader for one pool node. The wait indicator goes on before the RPC and is turned off
	 * on both the failure and the success path (in a finally block), so a throw while building
	 * nodes still clears it.
	 */
	public void loadVolumeData(final TreeItem item, final String arrayId, final StoragePool pool) {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final String action = resource.VolumeWidget_0();
		uim.turnOnWait(action);

		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		AsyncCallback<StoragePoolChildData> dataCallback = new AsyncCallback<StoragePoolChildData>(){	
			@Override
			public void onFailure(Throwable caught) {
			  uim.turnOffWait();
				uim.handleError(action, caught);		
			}	

			@Override
			public void onSuccess(StoragePoolChildData result) {
				try
				{
					item.removeItems();
					// Concat and free-repository volumes are skipped. Each remaining volume
					// becomes a node whose children are its legacy snapshots, then one aggregate
					// node each for snapshot groups, snapshot images and snapshot views when those
					// lists are not empty.
					for (Volume v : result.getVolumes())
					{
						if (v.getVolumeType() == VolumeType.concatVolume || v.getVolumeType() == VolumeType.freeRepositoryVolume) continue;
						StringBuilder toolTip = new StringBuilder();
						String iconString = getVolIcon(v, toolTip);
						String imgLabel =  uim.getImagePathFor(iconString);
						String size = MiscUIUtils.getCapacityString(v.getTotalSizeInBytes(), 2);
						TreeItem x = new TreeItem(SafeHtmlUtils.fromTrustedString("<img src="+imgLabel+" title=\"" + toolTip + "\"/>"+SafeHtmlUtils.htmlEscape(v.getName())+" ("+size+") "));
						VolumeTreeItem vitem = new VolumeTreeItem(arrayId, pool, v);
						x.setUserObject(vitem);
						item.addItem(x);


						// The lists are iterated and sized without a null check, so the result
						// must contain an entry (possibly empty) for every volume id it returns.
						List<Snapshot> snaps = result.getVolumeIdToSnapshots().get(v.getId());
						List<PitGroup> pitGroups = result.getVolumeIdToPitGroups().get(v.getId());
						List<Pit> pits = result.getVolumeIdToPits().get(v.getId());
						List<PitView> pitViews = result.getVolumeIdToPitViews().get(v.getId());
						volToSnapMap.put(v.getId(), snaps);
						for (Snapshot s: snaps)
						{
							imgLabel =  uim.getImagePathFor(SnapStatusIconNames.get(s.getStatus()));
							String snapsize = MiscUIUtils.getCapacityString(s.getTotalSizeInBytes(), 2);
							String snapToolTip = getSnapshotToolTip(s.getStatus());
							TreeItem snapx = new TreeItem(SafeHtmlUtils.fromTrustedString("<img src="+imgLabel+" title=\"" + snapToolTip+"\" />"+SafeHtmlUtils.htmlEscape(s.getName())+" ("+snapsize+") "));
							SnapshotTreeItem snapotem = new SnapshotTreeItem(currentArrayInfo.getMetaData().getId(), s);
							snapx.setUserObject(snapotem);
							x.addItem(snapx);
						}
						volToSnapGroupMap.put(v.getId(), pitGroups);
						volToSnapViewMap.put(v.getId(), pitViews);
						// The aggregate items build their own labels through getHtmlString,
						// whereas the thin-volume branch below builds labels inline.
						if (pitGroups.size() > 0)
						{
							PitGroupTreeItem snapotem = new PitGroupTreeItem(currentArrayInfo.getMetaData().getId(), pitGroups);
							TreeItem snapgrpx = new TreeItem(SafeHtmlUtils.fromTrustedString(snapotem.getHtmlString()));
							snapgrpx.setUserObject(snapotem);
							x.addItem(snapgrpx);

						}
						if (pits.size() > 0)
						{
							PitTreeItem snapotem = new PitTreeItem(currentArrayInfo.getMetaData().getId(), pits);
							TreeItem snapgrpx = new TreeItem(SafeHtmlUtils.fromTrustedString(snapotem.getHtmlString()));
							snapgrpx.setUserObject(snapotem);
							x.addItem(snapgrpx);
						}
						if (pitViews.size() > 0)
						{
							PitViewTreeItem snapotem = new PitViewTreeItem(currentArrayInfo.getMetaData().getId(), pitViews);
							TreeItem snapgrpx = new TreeItem(SafeHtmlUtils.fromTrustedString(snapotem.getHtmlString()));
							snapgrpx.setUserObject(snapotem);
							x.addItem(snapgrpx);
						}
					}

					// Thin volumes get the same aggregate child nodes as standard volumes but no
					// legacy snapshot children, and only their snapshot groups are recorded in
					// volToSnapGroupMap.
					for (ThinVolume thinv: result.getThinVolumes()) {
						String iconString = getThinVolumeIcon(thinv);
						List<PitGroup> pitGroups = result.getVolumeIdToPitGroups().get(thinv.getId());
						List<Pit> pits = result.getVolumeIdToPits().get(thinv.getId());
						List<PitView> pitViews = result.getVolumeIdToPitViews().get(thinv.getId());
						String imgLabel =  uim.getImagePathFor(iconString);
						String size = MiscUIUtils.getCapacityString(thinv.getCapacity(), 2);
						String toolTip = getThinVolToolTip(thinv.getStatus());
						TreeItem x = new TreeItem(SafeHtmlUtils.fromTrustedString("<img src="+imgLabel+" title=\""+ toolTip + "\" />"+SafeHtmlUtils.htmlEscape(thinv.getName())+" ("+size+") "));
						ThinVolumeTreeItem vitem = new ThinVolumeTreeItem(arrayId, pool, thinv);
						x.setUserObject(vitem);
						item.addItem(x);
						volToSnapGroupMap.put(thinv.getId(), pitGroups);
						if (pitGroups.size() > 0)
						{
							pitGroups.get(0).getStatus();
							imgLabel =  uim.getImagePathFor("PitGroups.png");
							TreeItem snapgrpx = new TreeItem(SafeHtmlUtils.fromTrustedString("<img src="+imgLabel +" />"+ "Snapshot Groups" + " ("+pitGroups.size()+") "));
							PitGroupTreeItem snapotem = new PitGroupTreeItem(currentArrayInfo.getMetaData().getId(), pitGroups);
							snapgrpx.setUserObject(snapotem);
							x.addItem(snapgrpx);

						}
						if (pits.size() > 0)
						{
							imgLabel =  uim.getImagePathFor("PiT.png");
							TreeItem snapgrpx = new TreeItem(SafeHtmlUtils.fromTrustedString("<img src="+imgLabel +" />"+  "Snapshot Images" +" ("+pits.size()+") "));
							PitTreeItem snapotem = new PitTreeItem(currentArrayInfo.getMetaData().getId(), pits);
							snapgrpx.setUserObject(snapotem);
							x.addItem(snapgrpx);

						}
						if (pitViews.size() > 0)
						{
							imgLabel =  uim.getImagePathFor("PitVolume.png");
							TreeItem snapgrpx = new TreeItem(SafeHtmlUtils.fromTrustedString("<img src="+imgLabel +" />"+ "Snapshot Volumes" + " ("+pitViews.size()+") "));
							PitViewTreeItem snapotem = new PitViewTreeItem(currentArrayInfo.getMetaData().getId(), pitViews);
							snapgrpx.setUserObject(snapotem);
							x.addItem(snapgrpx);
						}
					}
					// Sums every free extent for the pool's free-capacity label. For example,
					// extents of 10 GB and 5 GB give a node labelled with 15 GB.
					long totalFreeSize = 0;
					for (FreeExtent x : result.getFreeExtents()) {
						totalFreeSize += x.getSize();	
					}
					String imgSrc = uim.getImagePathFor("free_capacity.png");
					String unconfiguredString = MiscUIUtils.getCapacityString(totalFreeSize, 2);
					TreeItem unusedItem = new TreeItem(SafeHtmlUtils.fromTrustedString("<img src=" + imgSrc + " title=\"" + resource.FreeCapacityToolTip() + "\" />" + resource.VolumeWidget_30(unconfiguredString)));
					
					// With exactly one extent the node itself stands for that extent. With zero or
					// several it becomes an UnusedSpaceNode parent with one child per extent, so
					// 10 GB and 5 GB give a 15 GB parent with two children, and zero extents give
					// a 0-byte parent with none.
					if (result.getFreeExtents().size() == 1){
						unusedItem.setUserObject(new PoolFreeExtTreeItem(result.getFreeExtents().get(0)));
						item.addItem(unusedItem);
					}
					else{
						unusedItem.setUserObject(new UnusedSpaceNode());
						item.addItem(unusedItem);
						for (int i=0; i<result.getFreeExtents().size(); i++)
						{
							imgSrc = uim.getImagePathFor("free_capacity.png");
							unconfiguredString = MiscUIUtils.getCapacityString(result.getFreeExtents().get(i).getSize(), 2);
							TreeItem exentItem = new TreeItem(SafeHtmlUtils.fromTrustedString("<img src=" + imgSrc + " title=\"" + resource.FreeCapacityToolTip() + "\"  />" +  resource.VolumeWidget_30(unconfiguredString)));
							exentItem.setUserObject(new PoolFreeExtTreeItem(result.getFreeExtents().get(i)));
							unusedItem.addItem(exentItem);
						}
					}
					// The pool's volume nodes exist only now, so ids that were left pending when
					// the pool was reopened can be matched and opened here.
					setOpenItems();
				} finally
				{
					uim.turnOffWait();
				}
			}};

			// The callback runs later on the UI thread; this method returns immediately after
			// issuing the request.
			service.getChildDataForStoragePool(arrayId, pool, dataCallback);

	}
	/**
	 * Top-level item by index; in practice index 0 is the array root.
	 */
	public TreeItem getItem(int i)
	{
		return volTree.getItem(i);
	}

	public Map<String, List<Snapshot>> getVolToSnapMap() {
		return volToSnapMap;
	}

	public Map<String, List<PitGroup>> getVolToSnapGroupMap() {
		return volToSnapGroupMap;
	}

	public Map<String, List<PitView>> getVolToSnapViewMap() {
		return volToSnapViewMap;
	}


	/**
	 * Failed and unknown share the failure tooltip; statuses not listed give an empty string.
	 */
	protected String getSnapshotToolTip(SnapShotStatus status)
	{
		String toolTip = "";
		switch (status)
		{
		case failed:
		case unknown:
			toolTip = resource.SnapshotFailedToolTip();
			break;
		case offline:
			toolTip = resource.SnapshotOfflineToolTip();
			break;
		case active:
			toolTip = resource.SnapshotActiveToolTip();
			break;
		case disabled:
			toolTip = resource.SnapshotDisabledToolTip();
			break;
		default:
			break;

		}
		return toolTip;
	}

	/**
	 * Full and unknown thin volumes show the degraded tooltip, and initializing shares the optimal
	 * one.
	 */
	private String getThinVolToolTip(ThinVolumeStatus status)
	{
		String toolTip = "";
		switch (status)
		{
		case failed:
			toolTip = resource.ThinVolFailed();
			break;
		case full:
		case unknown:
			toolTip = resource.ThinVolDegraded();
			break;
		case initiaizing:
		case optimal:
			toolTip = resource.ThinVolOptimal();
			break;
		case overThreshold:
			toolTip = resource.ThinVolOverthreshold();
			break;
		default:
			break;

		}
		return toolTip;
	}

	/**
	 * Maps volume status to tooltip text: init reads as offline, partial, vgPartial and degraded
	 * all read as degraded, and unknown reads as failed.
	 */
	private String getVolStatusToolTip(Volume v)
	{
		String toolTip = "";
		switch (v.getStatus())
		{
		case init:
			toolTip = modelresource.VolumeStatus_offline();
			break;
		case normal:
			toolTip = modelresource.VolumeStatus_normal();
			break;
		case partial:
			toolTip = modelresource.VolumeStatus_degraded();
			break;
		case vgPartial:
			toolTip = modelresource.VolumeStatus_degraded();
			break;
		case degraded:
			toolTip = modelresource.VolumeStatus_degraded();
			break;
		case failed:
			toolTip = modelresource.VolumeStatus_failed();
			break;
		case unknown:
			toolTip = modelresource.VolumeStatus_failed();
			break;
		case offline:	
			toolTip = modelresource.VolumeStatus_offline();
			break;
		case full:
			toolTip = modelresource.VolumeStatus_full();
			break;
		default:
			break;
		}

		return toolTip;
	}

	/**
	 * One tooltip per mirror status; any status not listed gives an empty string.
	 */
	private String getMirrorStatusToolTip(Volume v)
	{
		String toolTip = "";
		switch (v.getMirrorStatus())
		{
		case normal:
			toolTip = modelresource.MirrorStatus_normal();
			break;
		case unsynched:
			toolTip = modelresource.MirrorStatus_unsynched();
			break;
		case synching:
			toolTip = modelresource.MirrorStatus_synching();
			break;
		case failed:
			toolTip = modelresource.MirrorStatus_failed();
			break;
		case unknown:
			toolTip = modelresource.MirrorStatus_unknown();
			break;
		case suspended:
			toolTip = modelresource.MirrorStatus_suspended();
			break;
		case degraded:
			toolTip = modelresource.MirrorStatus_degraded();
			break;
		case degraded_synching:
			toolTip = modelresource.MirrorStatus_degraded_synching();
			break;
		case degraded_unsynched:
			toolTip = modelresource.MirrorStatus_degraded_unsynched();
			break;		
		case failed_synched:
			toolTip = modelresource.MirrorStatus_failed_synched();
			break;
		case failed_unsynched:
			toolTip = modelresource.MirrorStatus_failed_unsynched();
			break;
		default:
			break;

		}
		return toolTip;
	}

	/**
	 * Returns the icon file name and, as a side effect, appends the tooltip to the caller's
	 * builder. Repository and standard volumes get "type, status"; mirror types get "type: status,
	 * mirror status".
	 */
	private String getVolIcon(Volume v, StringBuilder toolTip)
	{
		String iconString;
		if (v.getVolumeType() == VolumeType.repositoryVolume)
		{
			iconString = v.getStatus().getRepoImageName();
			toolTip.append(modelresource.VolumeType_repositoryVolume());
			toolTip.append(", ");
			toolTip.append(getVolStatusToolTip(v));
		}
		else if (v.getVolumeType() == VolumeType.mirrorSourceVolume)
		{
			toolTip.append(modelresource.VolumeType_mirrorSourceVolume());
			toolTip.append(": ");
			toolTip.append(getVolStatusToolTip(v));
			toolTip.append(", ");
			toolTip.append(getMirrorStatusToolTip(v));
			
			// For a mirror source the volume's own failure or degradation decides the icon family,
			// and the mirror state then picks unsynched or synched. For example, a degraded volume
			// whose mirror is synching gets MirrorStatus.degraded's icon; a healthy volume uses
			// its mirror status's icon directly.
			if (v.getStatus() == VolumeStatus.failed)
			{
				if (v.getMirrorStatus() == MirrorStatus.failed || v.getMirrorStatus() == MirrorStatus.unsynched)
				{
					iconString = MirrorStatus.failed_unsynched.getIconName();
				}
				else
				{
					iconString = MirrorStatus.failed_synched.getIconName();
				}
			}
			else if (v.getStatus() == VolumeStatus.degraded)
			{
				if (v.getMirrorStatus() == MirrorStatus.failed || v.getMirrorStatus() == MirrorStatus.unsynched)
				{
					iconString = MirrorStatus.degraded_unsynched.getIconName();
				}
				else
				{
					iconString = MirrorStatus.degraded.getIconName();
				}
			}
			else
			{
				iconString = v.getMirrorStatus().getIconName();
			}
		}
		else if (v.getVolumeType() == VolumeType.mirrorTargetVolume)
		{
			toolTip.append(modelresource.VolumeType_mirrorTargetVolume());
			toolTip.append(": ");
			toolTip.append(getVolStatusToolTip(v));
			toolTip.append(", ");
			toolTip.append(getMirrorStatusToolTip(v));

			// Same decision as for mirror sources, but it uses the target variant of each mirror
			// icon.
			if (v.getStatus() == VolumeStatus.failed)
			{
				if (v.getMirrorStatus() == MirrorStatus.failed || v.getMirrorStatus() == MirrorStatus.unsynched)
				{
					iconString = MirrorStatus.failed_unsynched.getTargetIconName();
				}
				else
				{
					iconString = MirrorStatus.failed_synched.getTargetIconName();
				}
			}
			else if (v.getStatus() == VolumeStatus.degraded)
			{
				if (v.getMirrorStatus() == MirrorStatus.failed || v.getMirrorStatus() == MirrorStatus.unsynched)
				{
					iconString = MirrorStatus.degraded_unsynched.getTargetIconName();
				}
				else
				{
					iconString = MirrorStatus.degraded.getTargetIconName();
				}
			}
			else
			{
				iconString = v.getMirrorStatus().getTargetIconName();
			}
		}
		else if (v.getVolumeType() == VolumeType.asyncMirrorSourceVolume)
		{
			toolTip.append(modelresource.VolumeType_asyncMirrorSourceVolume());
			toolTip.append(": ");
			toolTip.append(getVolStatusToolTip(v));
			toolTip.append(", ");
			toolTip.append(resource.VolumeTreeItem_5());
			toolTip.append(ModelResource.getModelString(v.getArvmMemberStatus()));

			iconString = v.getStatus().getIconName();
		}
		else if (v.getVolumeType() == VolumeType.asyncMirrorTargetVolume)
		{
			toolTip.append(modelresource.VolumeType_asyncMirrorTargetVolume());
			toolTip.append(": ");
			toolTip.append(getVolStatusToolTip(v));
			toolTip.append(", ");
			toolTip.append(resource.VolumeTreeItem_5());
			toolTip.append(ModelResource.getModelString(v.getArvmMemberStatus()));

			iconString = v.getStatus().getIconName();
		}
		else // STANDARD_VOLUME
		{
			toolTip.append(modelresource.VolumeType_standardVolume());
			toolTip.append(", ");
			toolTip.append(getVolStatusToolTip(v));
			iconString = v.getStatus().getIconName();
		}
		return iconString;
	}

	private String getThinVolumeIcon(ThinVolume v)
	{
		return v.getStatus().getIconName();
	}

	/**
	 * Disk pools map their state to fixed disk-pool image names; other pools take the icon from
	 * their state.
	 */
	private String getVolumeGroupIcon(StoragePool pool)
	{
		if (pool instanceof DiskPool)
		{
			return getDiskPoolIcon((DiskPool)pool);
		}
		else
		{
			return pool.getState().getIconName();
		}
	}

	/**
	 * States not listed, such as contingent or exported, keep the plain diskpool.png.
	 */
	private String getDiskPoolIcon(DiskPool pool)
	{
		VolumeGroupState state = pool.getState();
		String iconStr = "diskpool.png";
		if (state == VolumeGroupState.complete)
		{
			iconStr = "diskpool.png";
		}
		else if (state == VolumeGroupState.forced || state == VolumeGroupState.degraded || state == VolumeGroupState.incomplete)
		{
			iconStr = "diskpool_degraded.png";
		}
		else if (state == VolumeGroupState.missing)
		{
			iconStr = "diskpool_missing.png";
		}
		else if (state == VolumeGroupState.failed || state == VolumeGroupState.unknown || state == VolumeGroupState.offline)
		{
			iconStr = "diskpool_failed.png";
		}
		return iconStr;
	}

	/**
	 * An empty icon name means the pool has no security icon; getVolumeGroupImages tests for
	 * exactly that.
	 */
	private String getSecurityIcon(StoragePool pool)
	{
		return pool.getSecurityType().getIconName();
	}

	private String getSecurityTypeToolTip(StoragePool pool)
	{
		String toolTip;
		switch(pool.getSecurityType())
		{
		case capable:
			toolTip = modelresource.DriveSecurity_Capable();
			break;
		case enabled:
			toolTip = modelresource.DriveSecurity_Enabled();
			break;
		default:
			toolTip = "";
			break;
		}
		return toolTip;
	}

	/**
	 * Forced shows as degraded, while incomplete, unknown, offline and any unlisted state show as
	 * failed.
	 */
	private String getVolumeGroupToolTip(StoragePool pool)
	{
		VolumeGroupState state = pool.getState();
		String toolTip = "";

		switch (state)
		{
		case complete:
			toolTip = modelresource.VolumeGroupState_complete();
			break;
		case forced:
			toolTip = modelresource.VolumeGroupState_degraded();
			break;
		case degraded:
			toolTip = modelresource.VolumeGroupState_degraded();
			break;
		case incomplete:
			toolTip = modelresource.VolumeGroupState_failed();
			break;
		case missing:
			toolTip = modelresource.VolumeGroupState_missing();
			break;
		case failed:
			toolTip = modelresource.VolumeGroupState_failed();
			break;
		case unknown:
			toolTip = modelresource.VolumeGroupState_failed();
			break;
		case offline:
			toolTip = modelresource.VolumeGroupState_failed();
			break;
		case contingent:
			toolTip = modelresource.VolumeGroupState_contingent();
			break;
		case exported:
			toolTip = modelresource.VolumeGroupState_exported();
			break;
		default:
			toolTip = modelresource.VolumeGroupState_failed();
			break;
		}
		return toolTip;
	}

	/**
	 * Returns the state icon followed by an optional security icon. When the security icon is
	 * present, both images share the tooltip "security, state", for example the security-enabled
	 * text followed by ", " and the complete-state text.
	 */
	public String getVolumeGroupImages(StoragePool p)
	{
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		String images = "";
		String toolTip;
		String security = getSecurityIcon(p);
		if (!security.isEmpty())
		{
			toolTip = getSecurityTypeToolTip(p);
			toolTip = toolTip + ", " + getVolumeGroupToolTip(p);
			images = "<img src="+uim.getImagePathFor(security) + " title=\""+ toolTip + "\" />";
		}
		else
		{
			toolTip = getVolumeGroupToolTip(p);
		}

		images = "<img src="+uim.getImagePathFor(getVolumeGroupIcon(p)) + " title=\""+ toolTip + "\" />" + images;
		return images;
	}

	/**
	 * Events for another array, before any array is loaded, or while updates are disabled are
	 * dropped. Otherwise the events are applied in list order.
	 */
	private void handleTreeEvents(String arrayId, List<ModelEvent> evt)
	{
		if (!updateTree || currentArrayInfo == null || !arrayId.equals(currentArrayInfo.getMetaData().getId()))
		{
			return;
		}
		for (ModelEvent e : evt)
		{
			if (e instanceof VolumeTreeEvent)
			{
				VolumeTreeEvent tevt = (VolumeTreeEvent)e;
			}
			else if (e instanceof StorageSystemStatusChangeEvent)
			{
				StorageSystemStatusChangeEvent x = (StorageSystemStatusChangeEvent)e;
				StorageSystemStatus status = x.getNewStatus();
				if (status != null && currentArrayInfo != null && status != currentArrayInfo.getStatus())
				{
					updateStatus(status);
				}
			}
			else
			{
				if (e instanceof ManagedObjectUpdateEvent)
				{
					ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
					ManagedObjectUpdateEvent moevt = (ManagedObjectUpdateEvent) e;
					// Each update type walks every item, collapsed ones included, looks up each
					// node's id in the event's updated-object map, and rewrites the label of each
					// match. The callback is told if that item is selected, so detail views stay
					// current.
					if (moevt.getType() == ManagedObjectType.volume)
					{
						Iterator<TreeItem> iter = volTree.treeItemIterator();
						while (iter.hasNext())
						{
							TreeItem item = iter.next();
							if (item.getUserObject() instanceof VolumeTreeItem)
							{
								VolumeTreeItem vItem = (VolumeTreeItem)item.getUserObject();
								Volume v = vItem.getVol();
								Volume newVolume = (Volume)moevt.getUpdatedObjects().get(v.getId());
								if (newVolume != null)
								{
									StringBuilder toolTip = new StringBuilder();
									String imgLabel =  uim.getImagePathFor(getVolIcon(newVolume, toolTip));
									String size = MiscUIUtils.getCapacityString(newVolume.getTotalSizeInBytes(), 2);
									item.setHTML("<img src="+imgLabel + " title =\""+ toolTip+"\"/>"+SafeHtmlUtils.htmlEscape(newVolume.getName())+" ("+size+")");
									// The volume user object is updated in place, whereas the pool
									// and snapshot branches below put a new user object on the
									// item.
									vItem.setVol(newVolume);
									updateSelection(item);
								}
							}
						}

					}
					else if (moevt.getType() == ManagedObjectType.storagepool)
					{
						Iterator<TreeItem> iter = volTree.treeItemIterator();
						while (iter.hasNext())
						{
							TreeItem item = iter.next();
							if (item.getUserObject() instanceof StoragePoolTreeItem)
							{
								StoragePoolTreeItem vgItem = (StoragePoolTreeItem)item.getUserObject();
								StoragePool p = vgItem.getPool();
								StoragePool newPool = (StoragePool)moevt.getUpdatedObjects().get(p.getId());
								if (newPool != null)
								{
									String imgLabel = getVolumeGroupImages(newPool);
									String size = newPool.getRaidLevel().toString()+ ", " 
									+ MiscUIUtils.getCapacityString(newPool.getTotalRaidedSpace(), 2);
									item.setHTML(imgLabel + SafeHtmlUtils.htmlEscape(newPool.getName()) + " ("+size+")");
									item.setUserObject(new StoragePoolTreeItem(arrayId, newPool));
									updateSelection(item);

								}
							}
						}
					}
					else if (moevt.getType() == ManagedObjectType.snapshot)
					{
						Iterator<TreeItem> iter = volTree.treeItemIterator();
						while (iter.hasNext())
						{
							TreeItem item = iter.next();
							if (item.getUserObject() instanceof SnapshotTreeItem)
							{
								SnapshotTreeItem snapItem = (SnapshotTreeItem)item.getUserObject();
								Snapshot snap = snapItem.getSnap();
								Snapshot newSnap = (Snapshot)moevt.getUpdatedObjects().get(snap.getId());
								if (newSnap != null)
								{
									String imgLabel =  uim.getImagePathFor(SnapStatusIconNames.get(newSnap.getStatus()));
									String snapsize = MiscUIUtils.getCapacityString(newSnap.getTotalSizeInBytes(), 2);
									item.setHTML("<img src="+imgLabel+" />"+SafeHtmlUtils.htmlEscape(newSnap.getName())+" ("+snapsize+") ");
									SnapshotTreeItem newSnapItem = new SnapshotTreeItem(currentArrayInfo.getMetaData().getId(), newSnap);
									item.setUserObject(newSnapItem);
									updateSelection(item);
								}
							}
						}
					}
					else if (moevt.getType() == ManagedObjectType.thinvolume)
					{
						
						Iterator<TreeItem> iter = volTree.treeItemIterator();
						while (iter.hasNext())
						{
							TreeItem item = iter.next();
							if (item.getUserObject() instanceof ThinVolumeTreeItem)
							{
								ThinVolumeTreeItem tvItem = (ThinVolumeTreeItem)item.getUserObject();
								ThinVolume thinVol = tvItem.getVol();
								ThinVolume newThinVol = (ThinVolume)moevt.getUpdatedObjects().get(thinVol.getId());
								if (newThinVol != null)
								{
									String imgLabel =  uim.getImagePathFor(getThinVolumeIcon(newThinVol));
									String size = MiscUIUtils.getCapacityString(newThinVol.getCapacity(), 2);
									item.setHTML("<img src="+imgLabel+" title=\""+ getThinVolToolTip(newThinVol.getStatus()) + "\" />"+SafeHtmlUtils.htmlEscape(newThinVol.getName())+" ("+size+") ");
									tvItem.setVol(newThinVol);
									updateSelection(item);
								}
							}
						}
					}
					else if (moevt.getType() == ManagedObjectType.pitgroup || moevt.getType() == ManagedObjectType.pitimage || moevt.getType() == ManagedObjectType.pitview)
					{
						Iterator<TreeItem> iter = volTree.treeItemIterator();
						while (iter.hasNext())
						{
							TreeItem item = iter.next();
							if (item.getUserObject() instanceof SnapshotTabTreeItem)
							{
								VolTabTreeItem volTabTreeItem = (VolTabTreeItem)item.getParentItem().getUserObject();
								String baseVolId = volTabTreeItem.getId();
								SnapshotTabTreeItem snapTreeItem = (SnapshotTabTreeItem) item.getUserObject();
								boolean updated = snapTreeItem.update(moevt, baseVolId);
								if (updated)
								{
									// An aggregate that becomes empty is removed. The selection
									// callback runs first, while the item is still attached, and
									// continue skips the label rewrite.
									if (snapTreeItem.getSize() == 0)
									{
										updateSelection(item);
										iter.remove();
										item.getParentItem().removeItem(item);
										continue;
									}
									String snapHtml = snapTreeItem.getHtmlString();
									item.setHTML(snapHtml);
									updateSelection(item);
								}
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Lets callers suspend event-driven updates, for example while they change the tree
	 * themselves.
	 */
	public void disableUpdateTree()
	{
		updateTree = false;
	}

	public void enableUpdateTree()
	{
		updateTree = true;
	}

	@Override
	public void setHeight(String sizeStr) {
		panel.setHeight(sizeStr);
	}

	@Override
	public void setWidth(String sizeStr) {
		panel.setWidth(sizeStr);
	}

	@Override
	public void setSize(String width, String height) {
		panel.setSize(width, height);
	}
	public int getOffsetHeight()
	{
		return panel.getOffsetHeight();
	}

	public int getOffsetWidth()
	{
		return panel.getOffsetWidth();
	}

	/**
	 * Only the selected item triggers the callback, so refreshing items that are not selected has
	 * no side effect beyond their labels.
	 */
	private void updateSelection(TreeItem item)
	{
		if (item != null && item.isSelected() && selection != null)
		{
			selection.onSelection(item);
		}
	}

	private Object getSelectedObject()
	{
		Object selectedObj = null;
		TreeItem selItem = getSelectedItem();
		if (selItem != null)
		{
			selectedObj = selItem.getUserObject();
		}
		return selectedObj;
	}

	/**
	 * Finds the new item by id and selects it without firing events, so the selection handler and
	 * its styling do not run; the callback is told directly instead. A user object that is neither
	 * a VolTabTreeItem nor a String leaves the id empty, and getItem("") then returns the first
	 * item whose user object is of another type, such as the unconfigured node.
	 */
	private void setSelectedObject()
	{
		if (selectedObj != null)
		{
			String id="";
			if (selectedObj instanceof VolTabTreeItem)
			{
				VolTabTreeItem item = (VolTabTreeItem)selectedObj;
				id = item.getId();
			}
			else if (selectedObj instanceof String)
			{
				id = (String)selectedObj;
			}

			TreeItem selectedItem = getItem(id);
			if (selectedItem != null)
			{
				volTree.setSelectedItem(selectedItem, false);
				volTree.ensureSelectedItemVisible();
				updateSelection(selectedItem);
				selectedObj = null;
			}
		}
	}

	public Tree getVolTree() {
		return volTree;
	}

	/**
	 * Depth-first search over all items for the first one whose id matches. VolTabTreeItem user
	 * objects give their getId, String user objects give themselves, and any other kind gives an
	 * empty id.
	 */
	public TreeItem getItem(String id)
	{
		Iterator<TreeItem> iter = volTree.treeItemIterator();
		while (iter.hasNext())
		{
			TreeItem item = iter.next();
			String itemId = "";
			Object userObject = item.getUserObject();
			if (userObject instanceof VolTabTreeItem)
			{
				VolTabTreeItem obj = ((VolTabTreeItem)userObject);
				itemId = obj.getId();
			}
			else if (userObject instanceof String)
			{
				String str = ((String)userObject);
				itemId = str;
			}
			if (itemId.equals(id))
			{
				return item;
			}

		}
		return null;
	}

	/**
	 * Collects the ids of open nodes recursively, going only into open nodes; the children of a
	 * closed node are not visited even if they are open themselves.
	 */
	private List<String> getOpenItems(TreeItem node)
	{
		List<String> ret = new ArrayList<String>();
		if (node == null)
		{
			return ret;
		}
		if (node.getState())
		{
			if (node.getUserObject() instanceof VolTabTreeItem)
			{
				VolTabTreeItem userItem = (VolTabTreeItem)node.getUserObject();
				ret.add(userItem.getId());
			}
			else
			{
				// Non-VolTabTreeItem user objects are recorded through toString, which for the
				// root gives ROOT_NODE, so getItem(String) can find it again.
				ret.add(node.getUserObject().toString());
			}
			for (int i=0; i<node.getChildCount(); i++)
			{
				TreeItem item = node.getChild(i);
				ret.addAll(getOpenItems(item));
			}
		}
		return ret;
	}

	/**
	 * Opens every pending id found in the tree and keeps the others. For example, with pending
	 * [root, poolA, vol1] after a rebuild, root and poolA open and vol1 remains. Opening poolA
	 * fires onOpen and its fetch, and its onSuccess calls this again, which opens vol1 and leaves
	 * the list empty.
	 */
	private void setOpenItems()
	{
		List<String> remainList = new ArrayList<String>();
		synchronized (openItemsMutex) 
		{
			for (String openItemId : openItems)
			{
				TreeItem openItem = this.getItem(openItemId);
				if (openItem != null)
				{
					if (!openItem.getState())
					{
						// setState(true) fires an OpenEvent, and for a pool node that starts
						// loadVolumeData; the load is asynchronous, so this loop is not
						// re-entered.
						openItem.setState(true);
					}
				}
				else
				{
					remainList.add(openItemId);
				}
			}
			openItems = remainList;
		}
	}

	/**
	 * Sets every item that is not selected to normal weight by walking the top-level items and
	 * recursing, then makes the selected item bold. It dereferences the selected item, so it must
	 * only run while an item is selected, as it does from the selection handler.
	 */
	public void setSelectedItemCSS(Tree tree) {

		for (int i = 0; i < tree.getItemCount() ; i++) {
			if(!volTree.getSelectedItem().equals(tree.getItem(i))){
				tree.getItem(i).getElement().getFirstChildElement().getStyle().setFontWeight(Style.FontWeight.NORMAL);

			}
			setSelectedItemCSS(tree.getItem(i));

		}
		volTree.getSelectedItem().getElement().getFirstChildElement().getStyle().setFontWeight(Style.FontWeight.BOLD);

	}
	/**
	 * Recursive part of the restyle: each descendant except the selected item gets normal weight
	 * on its first child element, the item's content element.
	 */
	public void setSelectedItemCSS(TreeItem item) {

		for (int i = 0; i < item.getChildCount() ; i++) {
			TreeItem child = item.getChild(i);
			if(!volTree.getSelectedItem().equals(item.getChild(i))){
				item.getChild(i).getElement().getFirstChildElement().getStyle().setFontWeight(Style.FontWeight.NORMAL);

			}
			setSelectedItemCSS(child);

		}
	}


	public int setTabOrder()
	{
		return setTabOrder(1);
	}

	/**
	 * The tree takes a single tab index, so this always returns 1, the number of indices used.
	 */
	@Override
	public int setTabOrder(int startTabIndex)
	{
		int index = startTabIndex;
		volTree.setTabIndex(index++);

		return index - startTabIndex;

	}

	@Override
	public HandlerRegistration addFocusHandler(FocusHandler handler) {
		return volTree.addFocusHandler(handler);
	}

	@Override
	public HandlerRegistration addBlurHandler(BlurHandler handler) {
		return volTree.addBlurHandler(handler);
	}

}
