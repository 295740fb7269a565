/*
 * Builds and runs the volume tab of an array page: a tree of storage pools, volumes and snapshots
 * sits above a command panel and a capacity table, all inside a scroll panel. Every tree selection
 * goes through updateSelection, which enables each command anchor from the selected item's type,
 * admin rights, premium features and controller state, and then refreshes the capacity labels.
 * Commands open dialogs and call the asynchronous array service. Multi-volume delete, multi-volume
 * create and redistribution return a job id, which one shared two-second statusPoller tracks
 * through one shared progress bar. While such a job runs, haltUpdates stops model events from
 * reloading the tree until the job's messages have been handled.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.google.gwt.core.client.GWT;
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
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.CommandAnchor;
import com.dalritra.aa.gwt.common.ui.CommandPanel;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.ProgressBarPanel;
import com.dalritra.aa.gwt.common.ui.TitledPanel;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.ModelEventListenerAdapter;
import com.dalritra.devicemgt.events.StorageSystemStatusChangeEvent;
import com.dalritra.devicemgt.events.VolumeTreeEvent;
import com.dalritra.devicemgt.model.ArrayCapability;
import com.dalritra.devicemgt.model.Controller;
import com.dalritra.devicemgt.model.ControllerStatus;
import com.dalritra.devicemgt.model.DiskDrive;
import com.dalritra.devicemgt.model.DriveType;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.SnapShotStatus;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.StorageSystemStatus;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeType;
import com.soltevo.vcenter2.arrayhome.client.AddLunMappingWidget;
import com.soltevo.vcenter2.arrayhome.client.AddVolumeDialogCallback;
import com.soltevo.vcenter2.arrayhome.client.AddVolumePanel2;
import com.soltevo.vcenter2.arrayhome.client.ArrayContextTab;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.client.addvg.CreatePoolPanel;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.HostAndMappedObjectInfo;
import com.soltevo.vcenter2.arrayhome.common.VolumeAndMappingInfo;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.RenameDialog;
import com.soltevo.vcenter2.common.ui.RenameDialogOnOKHandler;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.ArrayList;
import java.util.List;

public class VolumeTab2 extends ArrayContextTab
{
	/**
	 * Outermost scrolling container; resizeComponents reads its offset height to work out how tall
	 * the tree may be.
	 */
	ScrollPanel basePanel = new ScrollPanel();
	
	/**
	 * The widget returned by getWidget; it wraps basePanel at full size so the tab fills its host.
	 */
	SimpleLayoutPanel panel = new SimpleLayoutPanel();
 
	/**
	 * Stacks the titled tree panel above the bottom table, which holds the commands and the
	 * capacity figures.
	 */
	final VerticalPanel contentPanel = new VerticalPanel();
	
	/**
	 * Holds the volume tree. resizeComponents sets its height in pixels so the tree scrolls inside
	 * it rather than stretching the page. Focus and blur on the tree add and remove a dashed
	 * border on this panel.
	 */
	final ScrollPanel volScrollPanel = new ScrollPanel();
	
	/**
	 * Grid of command anchors built by makeCommandPanel. Column 0 holds create group, create
	 * volume, rename, delete and refresh in rows 0 to 4. Column 1 holds create snapshot, disable
	 * snapshot, re-create snapshot, multi-delete and redistribute.
	 */
	final CommandPanel commandPanel = new CommandPanel();
	
	/**
	 * Three rows, each with an icon and caption cell and a value cell; makeCapacityPanel places
	 * the three labels below in the value cells.
	 */
	final FlexTable capacityTable = new FlexTable();
	
	/**
	 * updateSpaceLabels sets their text, either from the array-wide totals or from the pool that
	 * contains the selection.
	 */
	Label unconfiguredSpaceLabel = new Label("", false);
	Label freeSpaceLabel = new Label("", false);
	Label usedSpaceLabel = new Label("", false);

	/**
	 * Set by loadTabData and passed as the target array to every service call; reallyHandleEvents
	 * drops any event batch for a different array id.
	 */
	private transient String currentArrayId;
	/**
	 * Filled by loadVolumeGroups from the last successful getAllVolumesAndMappings call, with
	 * volumes flattened across all pools. On a load failure the pool list is reset to empty while
	 * the volume list keeps its previous contents.
	 */
	private List<StoragePool> currentPoolList;
	private List<MappableObject> currentVolumeList;
	/**
	 * Both the tree's selection callback and its SelectionHandler end in updateSelection.
	 */
	VolumeWidget volTree;
	
	/**
	 * Rename, delete and the three snapshot anchors start disabled and are switched only by
	 * updateSelection; the create group and create volume anchors start enabled for admins.
	 */
	private CommandAnchor renameAnchor;
	private CommandAnchor deleteAnchor;
	private CommandAnchor createVolumeGroupAnchor;
	private CommandAnchor createVolumeAnchor;
	private CommandAnchor createSnapshotAnchor;
	private CommandAnchor disableSnapshotAnchor;
	private CommandAnchor recreateSnapshotAnchor;

	/**
	 * Enabled by updateSelection only when some volume runs on a controller other than its
	 * preferred one and no controller is failed or in service mode.
	 */
	private CommandAnchor redistributeAnchor;
	
	private AddLunMappingWidget lunwidget;
	
	private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);
	TitledPanel volumesTitledPanel;
	
	FlexTable bottom;
	
	/**
	 * Shared by the tree panel and the bottom table so that their widths match.
	 */
	private final String PANEL_WIDTH = "40em";	// works for both bottom panel and tree panel

	/**
	 * True while a multi-volume delete, multi-volume create or redistribution job is running;
	 * reallyHandleEvents then skips tree reloads. It is cleared on a failed start, on a failed
	 * poll or cancel, or once showErrorMessages has finished.
	 */
	private boolean haltUpdates = false;
	/**
	 * Replaced by each start…Polling method; the progress callbacks always update whichever bar
	 * was created last.
	 */
	private ProgressBarPanel progressBarDialog;
	/**
	 * One timer shared by all three job kinds. Starting a job overwrites the field, and the
	 * failure paths check it for null because it stays null until the first job starts.
	 */
	private Timer statusPoller;

	/**
	 * Constructor for VolumeTab2
	 */
	public VolumeTab2()
	{		
        contentPanel.setHeight("100%");
        
	    contentPanel.getElement().setId("VolTab-VertPanelWidget");

        contentPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
        
        volScrollPanel.getElement().setId("VolTab-TreePanel");
        
		// Selection and unselection both recompute the anchors from the item passed in, so
		// commands follow the tree's current state.
		volTree = new VolumeWidget(new TreeSelectionCallback()
		{	@Override public void onSelection(TreeItem item) { updateSelection(item); }
			
			@Override public void onUnselection(TreeItem item) { updateSelection(item); }
		});
 
		volScrollPanel.setWidget(volTree);
		
		
		volumesTitledPanel = new TitledPanel(resource.VolumeTab2_8());
		volumesTitledPanel.add(volScrollPanel);
		volumesTitledPanel.setWidth(PANEL_WIDTH);
		volumesTitledPanel.addStyleName("bordered-gray");
		
		// Both heights stay at 100% only until resizeComponents replaces them with a pixel height.
		volScrollPanel.setHeight("100%");												// dynamically resizing the tree
		volumesTitledPanel.setHeight("100%");
		contentPanel.add(volumesTitledPanel);
		
		// Must run before anything calls updateCommands or updateSelection, because both
		// dereference the anchors created here.
		makeCommandPanel();
		makeCapacityPanel();											// sets up the capacity panel
		
		commandPanel.setWidth("25em");
		commandPanel.setHeight("100%");
		
		// Command panel goes in cell (0,0) and capacity in cell (0,1), both aligned top-left so
		// panels of different heights start level.
		bottom = new FlexTable();
		bottom.getElement().setId("VolumeTab-BottomPanel");
		bottom.setWidth(PANEL_WIDTH);
		bottom.setHeight("100%");
		bottom.setWidget(0, 0, commandPanel);
		bottom.getFlexCellFormatter().setAlignment(0, 0,
				HasHorizontalAlignment.ALIGN_LEFT, HasVerticalAlignment.ALIGN_TOP);
		
		TitledPanel capacityTitledPanel = new TitledPanel(resource.VCenterMessages_Capacity());
		bottom.getElement().setId("VolumeTab-CapacityPanel");
		capacityTitledPanel.add(capacityTable);
		capacityTitledPanel.setWidth("12em");
		bottom.setWidget(0, 1, capacityTitledPanel);
		bottom.getFlexCellFormatter().setAlignment(0, 1,
				HasHorizontalAlignment.ALIGN_LEFT, HasVerticalAlignment.ALIGN_TOP);
		
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		
		contentPanel.add(bottom);
		
		basePanel.setWidget(contentPanel);
		basePanel.setSize("100%", "100%");

		panel.add(basePanel);
		panel.setSize("100%", "100%");
		
		// Second route into updateSelection, through the tree's own selection events; it ignores a
		// null event.
		volTree.addSelectionHandler(new SelectionHandler<TreeItem>()
		{	public void onSelection(SelectionEvent<TreeItem> event)
			{	onTreeSelectionChange(event);
			}
		});
		
		volTree.addFocusHandler(new FocusHandler()
		{

			@Override
			public void onFocus(FocusEvent event)
			{
				volScrollPanel.addStyleName("bordered-dashed-gray");
			}
		});
		
		volTree.addBlurHandler(new BlurHandler()
		{
			@Override
			public void onBlur(BlurEvent event)
			{
				volScrollPanel.removeStyleName("bordered-dashed-gray");
			}
		});
		
		// The mediator delivers events for every array; reallyHandleEvents filters them by
		// currentArrayId.
		uim.addModelEventListener(new ModelEventListenerAdapter()
		{	@Override
			public void handleEvents(String arrayId, List<ModelEvent> evt)
			{
				reallyHandleEvents(arrayId, evt);
			}
		});
		
		// Each window resize only reschedules resizeTimer, so the layout maths runs once per burst
		// of resizes.
		Window.addResizeHandler(new ResizeHandler()
		{
			public void onResize(ResizeEvent event)
			{	doResize();
			}
		});
		
		// The padding class goes on each widget's parent element, so these lines must come after
		// the widgets are added to their containers; placed earlier, getParentElement would find
		// no parent.
		volumesTitledPanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
		commandPanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
		capacityTitledPanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
	}
	

		// defer the resize so that a burst of resize events results in
		// a single resize using the updated client sizes
	Timer resizeTimer = new Timer()
	{	public void run() { resizeComponents(); }
	};
	
	/**
	 * Called on window resize, after each tree load and when the tab is displayed; each call
	 * restarts the 250 ms delay.
	 */
	public void doResize()
	{	resizeTimer.schedule(250);
	}

	/**
	 * Tree height is the base height minus the bottom table and fixed allowances for tabs (35),
	 * padding (10) and title (30). With a base of 600 and a bottom of 150 this gives
	 * 600−150−35−10−30 = 375 px for both the titled panel and the scroll panel. A result of zero
	 * or less, as when nothing is laid out yet, leaves the heights unchanged.
	 */
	public void resizeComponents()
	{
		// Reset to 100% first so that the offset height read next matches the current host size.
		basePanel.setHeight("100%");
		basePanel.setWidth("100%");
		
		int baseHeight = basePanel.getOffsetHeight();
		int bottomHeight = bottom.getOffsetHeight();
		
		
		int tabsHeight = 35;
		int padding = 10;
		int titleHeight = 30;
		int treeHeight = baseHeight - bottomHeight - tabsHeight - padding - titleHeight;
		if (treeHeight > 0)
		{	volumesTitledPanel.setHeight(treeHeight + "px");
			volScrollPanel.setHeight(treeHeight + "px");
		}
	}

		/** return the currently selected snapshot or null */
	public Snapshot getSelectedSnap()
	{	Snapshot snapToUse = null;
		
		TreeItem tItem = volTree.getSelectedItem();
        if (tItem != null)
        {	Object ob = tItem.getUserObject();
        	if (ob != null && ob instanceof SnapshotTreeItem)
        	{	SnapshotTreeItem snapItem = (SnapshotTreeItem)ob;
        		snapToUse = snapItem.getSnap();
        	}
        }
        
        return snapToUse;
	}
	
	private void onTreeSelectionChange(SelectionEvent<TreeItem> event)
	{
		if (event != null)
		{	TreeItem item = event.getSelectedItem();
			updateSelection(item);
		}
	}
	

	/**
	 * Recomputes the anchor states from the current selection and relabels the create-group
	 * anchor, appending a second label after a slash when the array reports the disk pool
	 * capability.
	 */
	@Override
	public void updateCommands()
	{	updateSelection(volTree.getSelectedItem());
		String commandStr = resource.VolumeTab2_20();
		if (arrayDetails != null && arrayDetails.getArrayCapabilities().contains(ArrayCapability.diskpools))
		{	commandStr += "/" + resource.VolumeTab2_40();
		}
		createVolumeGroupAnchor.setText(commandStr);
	}
	
	/**
	 * Every flag starts false, so with no item or no array info only redistribution is evaluated.
	 * Each flag is then ANDed with admin rights, and the snapshot flags also with the snapshot
	 * premium feature.
	 */
	private void updateSelection(TreeItem item)
	{
		boolean delFlag = false;
		boolean renameFlag = false;
		boolean snapCreate = false;
		boolean snapDiable = false;
		boolean snapRecreate = false;
		boolean snapPremium = false;
		boolean redistribVols = false;
		if (item != null && currentArrayInfo != null)
		{	snapPremium = currentArrayInfo.getPremiumFeatures().contains(PremiumFeatureType.snapshot);
			Object ob = item.getUserObject();
			if (ob instanceof VolTabTreeItem)
			{	VolTabTreeItem x = (VolTabTreeItem)ob;
				delFlag = x.isDeletable();
				renameFlag = x.isRenameable();
			}
			if (ob instanceof VolumeTreeItem)
			{	VolumeTreeItem vitem = (VolumeTreeItem)ob;
				snapCreate = vitem.isSnappable();
			}
			// Checked after the generic item check and overrides its delete and rename flags: a
			// snapshot is always deletable but renameable only with the snapshot premium feature.
			if (ob instanceof SnapshotTreeItem)
			{	SnapshotTreeItem x  = (SnapshotTreeItem)ob;
				delFlag = true;
				renameFlag = snapPremium;
				// Disable is offered only for an active snapshot, while re-create is offered for
				// any snapshot.
				snapDiable = x.getSnap().getStatus() == SnapShotStatus.active;
				snapRecreate = true;
			}
		}
		
		// One volume whose preferred controller differs from its current controller is enough to
		// make redistribution possible.
		if (currentVolumeList != null)
		{
			for (MappableObject volume : currentVolumeList)
			{
				if (!volume.getPreferedControllerId().equals(volume.getCurrentControllerId()))
				{	redistribVols = true;
					break;
				}
			}
		}
		// Any failed or service-mode controller then vetoes redistribution, as do missing details
		// or a missing controller list. Example: two volumes off their preferred controller while
		// one controller has failed leaves the anchor disabled.
		if    (  (arrayDetails != null) && (arrayDetails.getControllers() != null) )
		{
			for (Controller controller : arrayDetails.getControllers() )
			{
				if ( (controller.getStatus() == ControllerStatus.failed) ||
					 (controller.getStatus() == ControllerStatus.service_mode) )
				{
					redistribVols = false;
					break;
				}
			}
		}
		else
		{
			redistribVols = false;
		}
		boolean isAdmin = ArrayHomeUIMediator.getInstance().isAdmin();
		deleteAnchor.setEnabled(delFlag && isAdmin);
		renameAnchor.setEnabled(renameFlag && isAdmin);
		createSnapshotAnchor.setEnabled(snapCreate && isAdmin && snapPremium);
		recreateSnapshotAnchor.setEnabled(snapRecreate && isAdmin && snapPremium);
		disableSnapshotAnchor.setEnabled(snapDiable && isAdmin && snapPremium);
		
		redistributeAnchor.setEnabled(redistribVols && isAdmin);
			
		// The capacity labels depend on the selected pool, so they are refreshed on every
		// selection change.
		updateSpaceLabels();
	}
	
	/**
	 * Records the array id first, because loadVolumeGroups and all later commands read
	 * currentArrayId. updateCommands runs against the old tree right away, and the load's success
	 * callback runs updateSelection again once the data arrives.
	 */
	@Override
	public void loadTabData(String id)
	{
		currentArrayId = id;

		loadVolumeGroups(id);
		updateCommands();
	}

	/**
	 * Column 0 advances with row and column 1 with snapRow; both run from 0 to 4, so each grid row
	 * pairs one anchor in each column.
	 */
	private void makeCommandPanel()
	{	commandPanel.getElement().setId("VolumeTab-CommandPanel");
		
		int row = 0;
		int col = 0;
		
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		String imgUrl = uim.getImagePathFor("create_volume_groups.png");
		CommandAnchor a = new CommandAnchor(imgUrl, resource.VolumeTab2_20());
		createVolumeGroupAnchor = a;
		boolean enableAdminOptions = ArrayHomeUIMediator.getInstance().isAdmin();
		a.setEnabled(enableAdminOptions);
		commandPanel.setWidget(row, col, a);
		
		// Opens the group or pool creation flow, which first loads the array's drives.
		a.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				handleAddVolumeGroup();
			}
		});
		row++;
		
		int snapRow = 0;
		imgUrl = uim.getImagePathFor("snapshot_feat_create.png");
		a = new CommandAnchor(imgUrl, resource.VolumeTab2_24());
		createSnapshotAnchor = a;
		a.setEnabled(false);
		a.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				handleCreateSnap();
			}
		});
		commandPanel.setWidget(snapRow, 1, a);
		snapRow++;
		
		imgUrl = uim.getImagePathFor("create_volume.png");
		a = new CommandAnchor(imgUrl, resource.VolumeTab2_23());
		createVolumeAnchor = a;
		a.setEnabled(enableAdminOptions);
		a.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				handleAddVolume();
			}
		});
		commandPanel.setWidget(row, col, a);
		row++;
		
		imgUrl = uim.getImagePathFor("snapshot_disabled.png");
		a = new CommandAnchor(imgUrl, resource.VolumeTab2_26());
		disableSnapshotAnchor = a;
		a.setEnabled(false);
		a.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				handleDisableSnap();
			}
		});
		commandPanel.setWidget(snapRow, 1, a);
		snapRow++;
		
		imgUrl = uim.getImagePathFor("command_edit.png");
		renameAnchor = new CommandAnchor(imgUrl, resource.VolumeTab2_30());
		commandPanel.setWidget(row, col, renameAnchor);
		renameAnchor.setEnabled(false);
		renameAnchor.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				handleRename();
			}
		});
		
		row++;
		imgUrl = uim.getImagePathFor("snapshot_feat_re_create.png");
		a = new CommandAnchor(imgUrl, resource.VolumeTab2_28());
		recreateSnapshotAnchor = a;
		a.setEnabled(false);
		a.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				handleRecreateSnap();
			}
		});
		commandPanel.setWidget(snapRow, 1, a);
		snapRow++;
		
		
		imgUrl = uim.getImagePathFor("delete.png");
		deleteAnchor = new CommandAnchor(imgUrl, resource.VolumeTab2_32());
		commandPanel.setWidget(row, col, deleteAnchor);
		deleteAnchor.setEnabled(false);
		deleteAnchor.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				handleDelete();
			}
		});
		row++;
		
		imgUrl = uim.getImagePathFor("delete_volume.png");
		CommandAnchor mdeleteAnchor = new CommandAnchor(imgUrl, resource.VolumeTab2_34());
		commandPanel.setWidget(snapRow, 1, mdeleteAnchor);
		// Multi-delete depends only on admin rights at construction; updateSelection never changes
		// it.
		mdeleteAnchor.setEnabled(ArrayHomeUIMediator.getInstance().isAdmin());
		mdeleteAnchor.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				handleMultiDelete();
			}
		});
		snapRow++;

		
		String imgPath = uim.getImagePathFor("Refresh24.gif");
		CommandAnchor refresh = new CommandAnchor(imgPath, resource.VCenterMessages_Refresh());
		// Refresh does nothing until currentArrayInfo exists. Otherwise it reloads the array info
		// and then refetches pools and volumes with a forced details reload.
		refresh.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{
				if (currentArrayInfo != null)
				{
					final String arrayId = currentArrayInfo.getMetaData().getId();
					
					Runnable onDone = new Runnable()
					{
						@Override
						public void run()
						{	loadVolumeGroups(arrayId, true, true);
						}
					};
					
					loadArrayInfo(arrayId, onDone);
				}				
			}
		});
		commandPanel.setWidget(row, 0, refresh);

		
		imgPath = uim.getImagePathFor("redistribute_volumes.png");
		redistributeAnchor = new CommandAnchor(imgPath, resource.VolumeTab2_35());
		redistributeAnchor.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event)
			{	handleRedistributeVolumes();
			}
		});
		commandPanel.setWidget(row, 1, redistributeAnchor);
		
		row++;
	}
	
	/**
	 * Builds a titled legend table with two icon and caption pairs per row across three rows,
	 * matching the icons used in the tree.
	 */
	private Widget makeLegendPanel()
	{
		TitledPanel legendTitledPanel = new TitledPanel(resource.VolumeTab2_37());
		FlexTable legendTable = new FlexTable();
		legendTitledPanel.add(legendTable);
		
		int innerrow = 0;
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		String imgPath = uim.getImagePathFor("vg_opt.png");
		Image img = new Image(imgPath);
		legendTable.setWidget(innerrow, 0, img);
		legendTable.setWidget(innerrow, 1, new Label(resource.VolumeTab2_39()));
		imgPath = uim.getImagePathFor("vol_opt.png");
		img = new Image(imgPath);
		legendTable.setWidget(innerrow, 2,  img);
		legendTable.setWidget(innerrow, 3, new Label(resource.VolumeTab2_41()));

		innerrow++;
		
		
		imgPath = uim.getImagePathFor("repository_opt.gif");
		img = new Image(imgPath);
		legendTable.setWidget(innerrow, 0, img);
		legendTable.setWidget(innerrow, 1, new Label(resource.VolumeTab2_43()));
		
		imgPath = uim.getImagePathFor("snapshot_opt.png");
		img = new Image(imgPath);
		legendTable.setWidget(innerrow,  2, img);
		legendTable.setWidget(innerrow, 3, new Label(resource.VolumeTab2_45()));
		
		innerrow++;
		
		
		imgPath = uim.getImagePathFor("rvm_pri_opt_vol.gif");
		img = new Image(imgPath);
		legendTable.setWidget(innerrow,  0, img);
		legendTable.setWidget(innerrow, 1, new Label(resource.VolumeTab2_47()));
		
		imgPath = uim.getImagePathFor("rvm_sec_opt_vol.gif");
		img = new Image(imgPath);
		legendTable.setWidget(innerrow, 2, img);
		legendTable.setWidget(innerrow, 3, new Label(resource.VolumeTab2_49()));
		
		return legendTitledPanel;
	}

	
	/**
	 * Opens a dialog for picking volumes from the current pools and volumes; when the widget
	 * reports done, its selected volumes go to doMultiVolDelete for confirmation.
	 */
	private void handleMultiDelete()
	{
		NetAppDialogBox dlg = new NetAppDialogBox(false, true);
		dlg.setHTML(resource.VolumeTab2_51());
		
		final MultiDeleteWidget wid = new MultiDeleteWidget(dlg, currentPoolList, currentVolumeList, null);
		Runnable runOnDone = new Runnable()
		{
			@Override
			public void run()
			{
				List<MappableObject> vols = wid.getSelectedVolumes();
				doMultiVolDelete(vols);
				
			}
		};
		
		wid.setOnDone(runOnDone);
		dlg.setWidget(wid);
		dlg.setTabbingRescanAutomatically(true);
	
		dlg.center();
		dlg.show();
	}
	
	
	/**
	 * Builds the confirmation: a label with a singular or plural ending by count, then the escaped
	 * names joined by <br> in a scroll panel. Height grows with the count: 5 volumes give 6em, and
	 * more than 20 are capped at 20em.
	 */
	private void doMultiVolDelete(final List<MappableObject> vols)
	{
		
		final String action = resource.VolumeTab2_52();
		int nVols = vols.size();
		StringBuilder volStrBuild = new StringBuilder();
		int count = 0;
		for (MappableObject v : vols)
		{	volStrBuild.append("<br>" + SafeHtmlUtils.htmlEscape(v.getName()));
			count++;
		}
		
		String volStr = volStrBuild.toString();

		VerticalPanel vp = new VerticalPanel();
		vp.add(new Label(resource.VolumeTab2_54() +
				( (nVols == 1) ? resource.VolumeTab2_55() : resource.VolumeTab2_57() )));
		HTML mainText = new HTML(volStr);

		ScrollPanel sp = new ScrollPanel();
		sp.add(mainText);
		
		if (count > 20)
		{	sp.setHeight("20em");
		}
		else
		{	sp.setHeight((count + 1) + "em");
		}
		sp.setWidth("20em");
		
		vp.add(sp);
		ConfimDialog.confirm(action, vp, new Runnable()
		{
			@Override
			public void run()
			{
				final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				ArrayHomePageServiceAsync service = uim.getArrayHomeService();
				
				// Set before the call so that model events from the start of the deletion do not
				// rebuild the tree mid-job; onFailure clears it again.
				haltUpdates  = true;
				
				service.removeVolumes(currentArrayId, vols, new AsyncCallback<String>()
				{
					public void onFailure(Throwable caught)
					{
						haltUpdates = false;
						if (statusPoller != null)
						{	statusPoller.cancel();
						}
						uim.handleError(action, caught);
					}

					@Override
					public void onSuccess(String result)
					{
						// The returned string is the job id that the polling and cancel calls use.
						startRemoveVolumesPolling(vols, result);
					}
				});	
		}});
	}

	
	/**
	 * Shows a progress bar in an OKDialog whose button cancels the job. On a successful cancel the
	 * poller stops and the job's messages are shown, which ends by clearing haltUpdates and
	 * reloading. On a failed cancel the flag is cleared, the error is reported and the tab
	 * reloads, since some volumes may already be gone.
	 */
	private void startRemoveVolumesPolling(final List<MappableObject> vols, final String jobId)
	{
		progressBarDialog = new ProgressBarPanel();
		progressBarDialog.setMessage(resource.VolumeTab2_52());

		final OKDialog removeVolumeProgressDialog = OKDialog.confirm(resource.VolumeTab2_52(),
				progressBarDialog, new Runnable()
				{
					@Override
					public void run()
					{
						final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
						final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
						final String action = resource.VCenterMessages_Cancel() + " "+ resource.VolumeTab2_52();
						
						uim.turnOnWait(action);
						
						service.cancelJob(jobId, new AsyncCallback<Void>()
						{
							public void onFailure(Throwable caught)
							{
								uim.turnOffWait();
								haltUpdates = false;
								if (statusPoller != null)
								{	statusPoller.cancel();
								}
								uim.handleError(action, caught);
								// in case some were deleted
								reloadTabData();
							}
							
							@Override
							public void onSuccess(Void result)
							{
								if (statusPoller != null)
								{	statusPoller.cancel();
								}
								uim.turnOffWait();
								// Passes no dialog, so showErrorMessages hides nothing on this
								// path.
								showErrorMessages(jobId, resource.VolumeTab2_59(), null);
							}
						});
					}
				} , resource.VCenterMessages_Cancel());
		
		//	periodically poll for %done
		statusPoller = new Timer()
		{	public void run()
			{	doGetRemoveVolumesProgress(vols, jobId, removeVolumeProgressDialog);
			}
		};
		// The first poll runs at once so the bar shows progress before the first two-second tick.
		statusPoller.scheduleRepeating(2000);
		doGetRemoveVolumesProgress(vols, jobId, removeVolumeProgressDialog);
	}
	
	
	/**
	 * The result is the number of volumes processed so far, and the job counts as done when it
	 * reaches the list size. Example: 3 of 4 puts the bar at 0.75 with a count message; 4 of 4
	 * stops the poller and fetches the job messages, which also closes the progress dialog.
	 */
	private void doGetRemoveVolumesProgress(final List<MappableObject> vols, final String jobId,
			final OKDialog removeProgressDialog)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.VolumeTab2_52();
		
		service.getRemoveVolumesProgress(jobId, new AsyncCallback<Integer>()
		{
			public void onFailure(Throwable caught)
			{
				// Hides the dialog box that wraps the OKDialog content, stops polling and reloads.
				removeProgressDialog.getParent().hide();
				
				haltUpdates = false;
				
				statusPoller.cancel();
				uim.handleError(action, caught);
				
				// in case some were deleted
				reloadTabData();
			}
			
			@Override
			public void onSuccess(Integer result)
			{
				if (result.intValue() >= vols.size())
				{	// all done
					showErrorMessages(jobId, resource.VolumeTab2_59(), removeProgressDialog);
					statusPoller.cancel();
				}
				else
				{	double updated = (double)result.intValue() / (double)vols.size();
					progressBarDialog.update(updated,
							resource.VolumeTab2_53(result, vols.size()) );
				}
			}
		});
	}
	
	
	/**
	 * Same cancel and poll pattern as removal, for the job returned by addVolumes; the number of
	 * requests is the completion threshold.
	 */
	private void startCreateVolumesPolling(final List<AddVolumeRequest> requests, final String jobId)
	{
		progressBarDialog = new ProgressBarPanel();
		progressBarDialog.setMessage(resource.AddVolumeWidget_21());

		final OKDialog createVolumesProgressDialog = OKDialog.confirm(resource.AddVolumeWidget_21(),
				progressBarDialog, new Runnable()
				{
					@Override
					public void run()
					{
						final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
						final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
						final String action = resource.VCenterMessages_Cancel() + " "+ "Create Volumes";
						
						uim.turnOnWait(action);
						
						service.cancelJob(jobId, new AsyncCallback<Void>()
						{
							public void onFailure(Throwable caught)
							{
								uim.turnOffWait();
								haltUpdates = false;
								if (statusPoller != null)
								{	statusPoller.cancel();
								}
								uim.handleError(action, caught);
								reloadTabData();
							}
							
							@Override
							public void onSuccess(Void result)
							{
								if (statusPoller != null)
								{	statusPoller.cancel();
								}
								uim.turnOffWait();
								showErrorMessages(jobId, "Errors creating some volumes", null);
							}
						});
					}
				} , resource.VCenterMessages_Cancel());
		
		//	periodically poll for %done
		statusPoller = new Timer()
		{	public void run()
			{	doGetCreateVolumesProgress(requests.size(), jobId, createVolumesProgressDialog);
			}
		};
		statusPoller.scheduleRepeating(2000);
		doGetCreateVolumesProgress(requests.size(), jobId, createVolumesProgressDialog);
	}
	
	
	/**
	 * Asks getRemoveVolumesProgress with the create job id and compares the count with
	 * numRequests. Example: 2 of 5 requests gives a bar at 0.4; 5 of 5 stops polling and shows
	 * messages.
	 */
	private void doGetCreateVolumesProgress(final int numRequests, final String jobId,
			final OKDialog progressDialog)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = "Create Volumes";
		
		service.getRemoveVolumesProgress(jobId, new AsyncCallback<Integer>()
		{
			public void onFailure(Throwable caught)
			{
				progressDialog.getParent().hide();				
				haltUpdates = false;				
				statusPoller.cancel();
				uim.handleError("Create Volumes", caught);
				
				reloadTabData();
			}
			
			@Override
			public void onSuccess(Integer result)
			{
				if (result.intValue() >= numRequests)
				{	// all done
					showErrorMessages(jobId, "Error creating some volumes", progressDialog);
					statusPoller.cancel();
				}
				else
				{	double updated = (double)result.intValue() / (double)numRequests;
					progressBarDialog.update(updated,
							resource.VolumeTab2_90(result, numRequests) );
				}
			}
		});
	}
	
	
	/**
	 * Final step of every job: fetches the job's messages and hides the progress dialog if one was
	 * passed. With messages, an error dialog lists them and haltUpdates stays set until it closes.
	 * With none, the flag is cleared and the tab reloads at once. A failed fetch also clears the
	 * flag and reloads.
	 */
	private void showErrorMessages(final String jobId, final String errorMsg,
			final OKDialog progressDialog)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		
		service.getJobMessages(jobId, true,
			new AsyncCallback<List<String>>()
			{
				public void onFailure(Throwable caught)
				{
					if (progressDialog != null)
					{	progressDialog.getParent().hide();
					}
					haltUpdates = false;
					
					reloadTabData();
				}

				@Override
				public void onSuccess(List<String> result)
				{
					if (progressDialog != null)
					{	progressDialog.getParent().hide();
					}
					if (result.size() > 0)
					{
						NetAppDialogBox dlg = new NetAppDialogBox(false, true);
						dlg.setHTML(errorMsg);
						MultiErrorWidget errorWidget = new MultiErrorWidget(dlg, result,
							new Runnable()
							{
								@Override
								public void run()
								{
									// Clearing is deferred until the error list is closed, so
									// model events cannot rebuild the tree while it is shown.
									haltUpdates = false;							
									reloadTabData();
								}
						});
						
						dlg.setWidget(errorWidget);
						dlg.center();	
						dlg.show();
					}
					else
					{
						haltUpdates = false;
				
						reloadTabData();
					}
				}
			});
	}
	
	
	/**
	 * Returns without a selected snapshot; after confirmation it asks the service to disable the
	 * snapshot under a wait indicator, and on success only clears the wait without reloading here.
	 */
	private void handleDisableSnap()
	{
		final String action = resource.VolumeTab2_60();
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final Snapshot snapToUse = getSelectedSnap();
		
		if (snapToUse == null)
			return;
		
		ConfimDialog dlg = ConfimDialog.confirm(action,
				resource.VolumeTab2_61(snapToUse.getName()),
				new Runnable()
				{
					@Override
					public void run()
					{
						uim.turnOnWait(action);
						
						service.disableSnapshot(currentArrayId, snapToUse, new AsyncCallback<Void>()
						{
							public void onFailure(Throwable caught)
							{	uim.turnOffWait();
								uim.handleError(action, caught);
							}

							@Override
							public void onSuccess(Void result)
							{	uim.turnOffWait();
							}
						});
					}
				});
		dlg.setFocus();
	}
	
	
	/**
	 * Returns without a selected snapshot; after a confirmation naming it, it asks the service to
	 * re-create it, and on success only clears the wait.
	 */
	private void handleRecreateSnap()
	{	final String action = resource.VolumeTab2_63();
		final Snapshot snapToUse = getSelectedSnap();
		
		if (snapToUse == null)
		{	return;
		}
		
		ConfimDialog dlg = ConfimDialog.confirm(action, resource.VolumeTab2_64() + snapToUse.getName() + resource.VCenterMessages_ques(), new Runnable() { @Override public void run()
		{	final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
			final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
			uim.turnOnWait(action);
			service.reCreateSnapshot(currentArrayId, snapToUse, new AsyncCallback<Void>()
			{	@Override public void onFailure(Throwable caught)
				{	uim.turnOffWait();
					uim.handleError(action, caught);
				}
				@Override public void onSuccess(Void result) { uim.turnOffWait(); }
			});
		}});
		dlg.setFocus();
	}
	
	
	/**
	 * Asks for confirmation before doRedistributeVolumes starts the job.
	 */
	private void handleRedistributeVolumes()
	{
		ConfimDialog dlg = ConfimDialog.confirm(resource.VolumeTab2_35(),
				resource.VolumeTab2_33(),
				new Runnable()
				{
					@Override
					public void run()
					{
						doRedistributeVolumes();
					}
				});
		dlg.setFocus();
	}
	
	
	private void doRedistributeVolumes()
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.VolumeTab2_35();

		// Set before the call for the same reason as in multi-delete; the failure path clears it.
		haltUpdates = true;
		
		// Sends only the volumes that getRedistributableVolumes selects from currentVolumeList.
		service.redistributeVolumes(currentArrayId, getRedistributableVolumes(),
				new AsyncCallback<String>()
				{
					public void onFailure(Throwable caught)
					{	if (statusPoller != null)
						{	statusPoller.cancel();
						}
						uim.handleError(action, caught);
						haltUpdates = false;
					}

					@Override
					public void onSuccess(String result)
					{
						// The list is rebuilt from currentVolumeList when the job id arrives, and
						// its size becomes the completion threshold for polling.
						startRedistributeVolumesPolling(result, getRedistributableVolumes());
					}
				});
	}
	
	
	/**
	 * Collects objects whose current controller differs from their preferred one. A Volume is
	 * skipped when its type is a concat volume or a free repository volume; any other
	 * off-preferred object is added.
	 */
	private List<MappableObject> getRedistributableVolumes()
	{
		List<MappableObject> objList = new ArrayList<MappableObject>();
		
		for (MappableObject obj : currentVolumeList)
		{
			if ( !obj.getCurrentControllerId().equals(obj.getPreferedControllerId()))
			{
				if (obj instanceof Volume)
				{
					Volume v = (Volume) obj;
					
					VolumeType volType = v.getVolumeType();
					if (  (!volType.equals(VolumeType.concatVolume))   &&  (!volType.equals(VolumeType.freeRepositoryVolume)) )
					{
						objList.add(obj);
					}
				}
				else
				{ objList.add(obj);
				}
			}
		}
		return objList;
	}
	
	
	/**
	 * Same progress dialog and two-second polling as the other jobs. A failed cancel here only
	 * clears the wait, the flag and the poller, without reporting or reloading.
	 */
	private void startRedistributeVolumesPolling(final String jobId, final List<MappableObject> volumeList)
	{
		progressBarDialog = new ProgressBarPanel();
		progressBarDialog.setMessage(resource.VolumeTab2_35());

		final OKDialog redistribProgressDialog = OKDialog.confirm(resource.VolumeTab2_35(),
				progressBarDialog, new Runnable()
				{
					@Override
					public void run()
					{	final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
						final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
						final String action = resource.VCenterMessages_Cancel() + " "+ resource.VolumeTab2_35();
						
						uim.turnOnWait(action);
						
						service.cancelJob(jobId, new AsyncCallback<Void>()
						{
							public void onFailure(Throwable caught)
							{
								uim.turnOffWait();
								
								haltUpdates = false;
								if (statusPoller != null)
								{	statusPoller.cancel();
								}
							}
							
							@Override
							public void onSuccess(Void result)
							{
								uim.turnOffWait();
								if (statusPoller != null)
								{	statusPoller.cancel();
								}
								showErrorMessages(jobId, resource.VolumeTab2_58(), null);
							}
						});
					}
				} , resource.VCenterMessages_Cancel());
		
		//	periodically poll for %done
		statusPoller = new Timer()
		{	public void run()
			{	doGetRedistributeVolumesProgress(jobId, volumeList, redistribProgressDialog);
			}
		};
		statusPoller.scheduleRepeating(2000);
		doGetRedistributeVolumesProgress(jobId, volumeList, redistribProgressDialog);
	}
	
	
	/**
	 * Done once the processed count reaches the volume list size. Example: 1 of 4 shows 0.25. A
	 * failed poll stops the timer, hides the dialog, clears the flag and reports, without
	 * reloading.
	 */
	private void doGetRedistributeVolumesProgress(final String jobId, final List<MappableObject> vols,
			final OKDialog progressDialog)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		
		final String action = resource.VolumeTab2_35();
		
		
		service.getRedistributeVolumesProgress(jobId, new AsyncCallback<Integer>()
		{
			public void onFailure(Throwable caught)
			{
				statusPoller.cancel();
				progressDialog.getParent().hide();
				haltUpdates = false;
				
				uim.handleError(action, caught);
			}
			
			@Override
			public void onSuccess(Integer result)
			{
				if (result.intValue() >= vols.size())
				{	// all done
					statusPoller.cancel();
					showErrorMessages(jobId, resource.VolumeTab2_58(), progressDialog);
				}
				else
				{	double updated = (double)result.intValue() / (double)vols.size();
					progressBarDialog.update(updated,
							resource.VolumeTab2_56(result, vols.size()) );
				}
			}
		});
	}
	
	
	/**
	 * Acts only when the selected item holds a VolumeTreeItem. The dialog receives the base
	 * volume, that volume's snapshots looked up by id in the tree's map, the current pools and
	 * volumes, and the item's pool.
	 */
	public void handleCreateSnap()
	{	TreeItem item = volTree.getSelectedItem();
		
		if (item == null)
		{	return;
		}
	
		Object ob = item.getUserObject();
		
		if (ob == null || (!(ob instanceof VolumeTreeItem)) )
		{
			return;
		}
		
		VolumeTreeItem volitem = (VolumeTreeItem)ob;
		
		Volume vol = volitem.vol;
		
		final NetAppDialogBox dlg = new NetAppDialogBox(false, true);
		SnapshotDialogCallback callback = new SnapshotDialogCallback()
		{
			@Override
			public void onOK (Volume baseVol, String snapLabel, String repoLabel, int percent, StoragePool pool)
			{
				// The dialog is hidden before the asynchronous create, and the wait indicator
				// takes over from there.
				dlg.hide();
				doSnapCreate(baseVol, snapLabel, repoLabel, percent, pool);
			}
			
			@Override
			public void onCancel()
			{	dlg.hide();
			}
		};

		List<Snapshot> snaps = volTree.getVolToSnapMap().get(vol.getId());
		AddSnapshotPanel snapwidget = new AddSnapshotPanel(currentArrayId, dlg, 
				vol, snaps, currentPoolList, currentVolumeList, volitem.getPool(),
				arrayDetails, callback);
		dlg.setWidget(snapwidget);
		dlg.setText(resource.VolumeTab2_66());
		dlg.center();
		dlg.show();
	}
			
	
	/**
	 * Success clears the wait and reloads the whole tab so that the new snapshot appears; failure
	 * only reports the error.
	 */
	private void doSnapCreate(final Volume baseVol, String snapLabel, String repoLabel, int percent, StoragePool pool)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		
		final String action = resource.VolumeTab2_67();
		uim.turnOnWait(action);

		service.createSnapshot(currentArrayId, baseVol, snapLabel, repoLabel, percent, pool,
				new AsyncCallback<Void>()
				{
					public void onFailure(Throwable caught)
					{
						uim.turnOffWait();
						uim.handleError(action, caught);
					}

					@Override
					public void onSuccess(Void result)
					{
						uim.turnOffWait();
						
						loadTabData(currentArrayId);
					}
				});
	}

	

	/**
	 * Drives are loaded first under a wait indicator; the dialog opens only after they arrive and
	 * only if arrayDetails is loaded.
	 */
	private void handleAddVolumeGroup()
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		uim.turnOnWait(resource.VolumeTab2_loadDrives());
		
		service.getDrives(currentArrayId, new AsyncCallback<List<DiskDrive>>()
			{
				public void onFailure(Throwable caught)
				{	uim.turnOffWait();
					uim.handleError(resource.VolumeTab2_loadDrives(), caught);
				}

				@Override
				public void onSuccess(List<DiskDrive> result)
				{	uim.turnOffWait();
					// All tabs are marked dirty as soon as the drives arrive, before the dialog is
					// shown.
					setAllTabsDirty(true);
				
					if (arrayDetails == null)
					{	return;
					}
					
					// A selected UnusedSpaceNode preselects its drive type; otherwise the first
					// drive type of the array is used.
					TreeItem selectedItem = volTree.getSelectedItem();
					DriveType defaultType = null;
					if (selectedItem != null)
					{	Object ob = selectedItem.getUserObject();
						if (ob != null && ob instanceof UnusedSpaceNode)
						{	UnusedSpaceNode x = (UnusedSpaceNode)ob;
							defaultType = x.getDrtiveType();
						}
					}
					
					final NetAppDialogBox dlg = new NetAppDialogBox(false, true);
					String dlgTitle = (arrayDetails.getArrayCapabilities().contains(ArrayCapability.diskpools)) ?
							resource.VolumeTab2_70() + "/" + resource.CreatePoolPanel_56() :
							resource.VolumeTab2_70();

					dlg.setText(dlgTitle);
					// Runnable the panel receives; it reloads this tab's data for the current
					// array.
					Runnable run = new Runnable() { @Override public void run() { loadTabData(currentArrayId);}};
					CreatePoolPanel panel = new CreatePoolPanel(dlg, arrayDetails, run);
					panel.setArrayId(currentArrayId);
					List<DriveType> drivetypes = arrayDetails.getDrivetypes();
					if (defaultType == null)
					{	defaultType = drivetypes.get(0);
					}
					dlg.setWidget(panel);
					dlg.setTabbingRescanAutomatically(true);
					dlg.center();
					dlg.show();
					
					// Data is loaded into the panel after the dialog is shown.
					panel.loadData(result, drivetypes, defaultType, currentPoolList);
					
					dlg.setFocus();
				}
			});
	}
	
		
		
	/**
	 * Dialog callback dispatch: more than one request goes to the job-based doMultiVolumeCreate, a
	 * single thin request to doThinVolumeCreate, and anything else to doVolumeCreate.
	 */
	private void handleAddVolume()
	{
		final NetAppDialogBox dlg = new NetAppDialogBox(false, true);
		AddVolumeDialogCallback callback = new AddVolumeDialogCallback()
		{
			@Override
			public void onOK(List<AddVolumeRequest> requests)
			{
				dlg.hide();
				if (requests.size() > 1)
				{	doMultiVolumeCreate(requests); 
				}
				else if (requests.get(0).isThinVolume() )
				{	doThinVolumeCreate(requests.get(0));
				}
				else
				{	doVolumeCreate(requests.get(0));
				}
			}
			
			@Override
			public void onCancel()
			{	dlg.hide();
			}
		};
		
		// default to the pool containing the selected tree item
		String defaultPoolId = "";
		// Walks from the selection up through its parents to the first storage pool item; if none
		// is found, the default stays an empty string.
		TreeItem item = volTree.getSelectedItem();
		while (item != null)
		{	if (item != null)
			{	Object ob = item.getUserObject();
				if (ob instanceof StoragePoolTreeItem)
				{	StoragePoolTreeItem x = (StoragePoolTreeItem)ob;
					defaultPoolId = x.getPool().getId();
					break;
				}
			}
			item = item.getParentItem();
		}
		
		AddVolumePanel2 panel = new AddVolumePanel2(currentArrayId, currentPoolList, currentVolumeList, defaultPoolId,
			arrayDetails, dlg, callback);
		// Two separate asynchronous calls fill the mapping controls and the host list after the
		// panel is built, each with its own wait indicator.
		isMappingEnabled(currentArrayId, panel);
		getHostsAndGroups(currentArrayId, panel);
		
		// Thin volumes are disabled when the array info lacks the thin volume premium feature;
		// with no array info they stay as the panel built them.
		if (currentArrayInfo != null && !currentArrayInfo.getPremiumFeatures().contains(PremiumFeatureType.thinvolume) )
		{	panel.disableThinVolume();
		}
		dlg.add(panel);
		dlg.show();
		dlg.center();
	}
	
	
	/**
	 * Creates one thick volume; the wait caption depends on whether the request maps to a host
	 * group. Success only clears the wait.
	 */
	public void doVolumeCreate(AddVolumeRequest request)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		
		String actionStr = (request.isMapHostGroup()) ?
				resource.VolumeTab2_74() :
				resource.VolumeTab2_72();
		final String action = actionStr;
			uim.turnOnWait(action);
		
		service.addVolume(currentArrayId, request, new AsyncCallback<Void>()
		{
			public void onFailure(Throwable caught)
			{
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(Void result)
			{
				uim.turnOffWait();
			}
		});
	}

	/**
	 * Passes the service's answer to the panel, which shows or hides its mapping controls.
	 */
	public void isMappingEnabled(String arrayId, final AddVolumePanel2 volumePanel)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		uim.turnOnWait(resource.HostMappingTabWidget_loadHbas());

		service.isMappingEnabled(arrayId, new AsyncCallback<Boolean>()
		{
			public void onFailure(Throwable caught)
			{	uim.turnOffWait();
				uim.handleError(resource.HostMappingTabWidget_LoadHostInfo(), caught);
			}

			@Override
			public void onSuccess(Boolean result)
			{
				volumePanel.setMapDisplay(result);
				uim.turnOffWait();
			}
		});
	}
	
	/**
	 * Loads hosts and mapped objects and hands them to the panel once they arrive.
	 */
	public void getHostsAndGroups(String arrayId, final AddVolumePanel2 panel2)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		uim.turnOnWait(resource.HostMappingTabWidget_loadHbas());

		service.getHostAndMappedObjects(arrayId, new AsyncCallback<HostAndMappedObjectInfo>()
		{
			public void onFailure(Throwable caught)
			{	uim.turnOffWait();
				uim.handleError(resource.HostMappingTabWidget_LoadHostInfo(), caught);
			}

			@Override
			public void onSuccess(HostAndMappedObjectInfo result)
			{
				uim.turnOffWait();
				panel2.updateHostsAndGroup(result);
			}
		});
	}
	
	/**
	 * Unlike removal, haltUpdates is set only after the job id is received, and then the poller
	 * takes over.
	 */
	public void doMultiVolumeCreate(final List<AddVolumeRequest> requests)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = "Creating Volumes";
		uim.turnOnWait("Creating Volumes");
		
		service.addVolumes(currentArrayId, requests, new AsyncCallback<String>()
		{
			public void onFailure(Throwable caught)
			{
				uim.turnOffWait();
				haltUpdates = false;
				if (statusPoller != null)
				{	statusPoller.cancel();
				}

				uim.handleError("Creating Volumes", caught);
			}

			@Override
			public void onSuccess(String result)
			{	uim.turnOffWait();
				haltUpdates = true;
				startCreateVolumesPolling(requests,result);
			}
		});
	}
	
	/**
	 * Same flow as doVolumeCreate but through addThinVolume.
	 */
	public void doThinVolumeCreate(AddVolumeRequest request)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		String actionStr = (request.isMapHostGroup()) ?
				resource.VolumeTab2_74() :
				resource.VolumeTab2_72();
		final String action = actionStr;
		uim.turnOnWait(action);
		
		service.addThinVolume(currentArrayId, request, new AsyncCallback<Void>()
		{
			public void onFailure(Throwable caught)
			{
				uim.turnOffWait();
				uim.handleError(action, caught);
			}

			@Override
			public void onSuccess(Void result)
			{
				uim.turnOffWait();
			}
		});
	}

	@Override
	public Widget getWidget() { return panel; }

	
	/**
	 * Loads without forcing a details reload.
	 */
	public void loadVolumeGroups(final String arrayId)
	{	loadVolumeGroups(arrayId, false, false);
	}
	
	
	/**
	 * When details are missing or a reload is forced, loadArrayDetails runs first with the fetch
	 * as its continuation; otherwise the fetch starts at once.
	 */
	public void loadVolumeGroups(final String arrayId, boolean forceReloadDetails, boolean forceCacheReload)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		
		final String LOADING_POOLS_ACTION = resource.VolumeTab2_73();
		
		final AsyncCallback<VolumeAndMappingInfo> LOAD_POOLS_CALLBACK = new AsyncCallback<VolumeAndMappingInfo>()
				{
					@Override
					public void onSuccess(VolumeAndMappingInfo result)
					{	
						uim.turnOffWait();
						
						// Pools come from the map keys and volumes from concatenating every value
						// list, so their order follows the map's iteration.
						currentPoolList = new ArrayList<StoragePool>(result.getPoolVolumeMap().keySet());
						currentVolumeList = new ArrayList<MappableObject>();
						for (List<MappableObject> volumeList : result.getPoolVolumeMap().values())
						{
							currentVolumeList.addAll(volumeList);
						}
						volTree.loadData(currentArrayInfo, arrayDetails, currentPoolList);
									
						if (createVolumeAnchor != null)
						{	boolean isAdmin = ArrayHomeUIMediator.getInstance().isAdmin();
							// Creating a volume needs at least one pool as well as admin rights.
							boolean gotSomePools = result.getPoolVolumeMap().size() > 0;
							createVolumeAnchor.setEnabled(gotSomePools && isAdmin);
						}
						
						// The selection is applied again so that anchors and capacity reflect the
						// new data, and the layout is recomputed because the bottom table may have
						// changed height.
						updateSelection(volTree.getSelectedItem());
						doResize();
					} 
		
					public void onFailure(Throwable caught)
					{
						uim.turnOffWait();
						
						currentPoolList = new ArrayList<StoragePool>();
						// The pool list is emptied before the error is reported, so dialogs see no
						// pools.
						uim.handleError(LOADING_POOLS_ACTION, caught);
						doResize();
					}
				};
	
				Runnable run = new Runnable()
					{
						@Override
						public void run()
						{
							uim.turnOnWait(LOADING_POOLS_ACTION);
							service.getAllVolumesAndMappings(arrayId, LOAD_POOLS_CALLBACK);
						}
					};
					
					if (arrayDetails == null || forceReloadDetails)
					{	loadArrayDetails(arrayId, run);
					}
					else
					{	run.run();
					}
	}
		
	/**
	 * Starts from array-wide totals and walks up from the selection. A pool item gives that pool's
	 * used space and free space as total raided minus used; a volume item keeps walking; anything
	 * else stops with the array totals. Example: a volume in a pool with 1000 raided and 400 used
	 * shows 400 used and 600 free. Unconfigured space is always array-wide.
	 */
	private void updateSpaceLabels()
	{
		if (arrayDetails != null)
		{
			long unconfigured = arrayDetails.getUnconfiguredSpace();
			long free = arrayDetails.getFreePoolSpace();
			long used = arrayDetails.getUsedPoolSpace();
			
			TreeItem item = volTree.getSelectedItem();
			while (item != null)
			{	Object o = item.getUserObject();
				if (o instanceof StoragePoolTreeItem)
				{	StoragePoolTreeItem x = (StoragePoolTreeItem)o;
					StoragePool pool = x.getPool();
					used = pool.getUsedSpace();
					free = pool.getTotalRaidedSpace() - pool.getUsedSpace();
					break;
				}
					
				else if (o instanceof VolumeTreeItem)
				{	// keep walking up to the containing pool
				}
				else
				{	break;
				}
				
				item = item.getParentItem();
			}
			
			unconfiguredSpaceLabel.setText(MiscUIUtils.getCapacityString(unconfigured, 1));
			freeSpaceLabel.setText(MiscUIUtils.getCapacityString(free, 1));
			usedSpaceLabel.setText(MiscUIUtils.getCapacityString(used, 1));
		}
		else
		{
			// Without details, all three labels show the not-available text.
			unconfiguredSpaceLabel.setText(resource.VolumeTab2_NotAvail());
			freeSpaceLabel.setText(resource.VolumeTab2_NotAvail());
			usedSpaceLabel.setText(resource.VolumeTab2_NotAvail());
		}
	}
	
	/**
	 * Root HTML is the status icon followed by the escaped array name, or a default message when
	 * the name is null or empty; it reads currentArrayInfo, so that must be loaded.
	 */
	String makeTeeRootHtml(StorageSystemStatus status)
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		String arrayName = currentArrayInfo.getName();
		arrayName = (arrayName != null && !arrayName.isEmpty()) ?
				arrayName :
				resource.ArrayHomeEntry_35();
		
		String imgLabel = uim.getImagePathFor(status.getIconName());
		String rootHtml = "<img src=" + imgLabel + " />" + SafeHtmlUtils.htmlEscape(arrayName);
		return rootHtml;
	}
	
	
	/**
	 * Returns null when nothing is selected or the user object is not a VolTabTreeItem.
	 */
	private VolTabTreeItem getSelectedTreeItem()
	{	TreeItem selectedItem = volTree.getSelectedItem();
		
		if (selectedItem == null)
		{	return null;
		}
		
		Object ob = selectedItem.getUserObject();
		
		if (!(ob instanceof VolTabTreeItem))
		{	return null;
		}
		
		VolTabTreeItem x = (VolTabTreeItem)ob;
		
		return x;
	}
	
	/**
	 * Only renameable items go ahead. The dialog caption names the item's type: a pool by whether
	 * it is a dynamic disk pool, anything else by one shared caption. On OK, the new name and an
	 * empty runnable go to the item's rename.
	 */
	private void handleRename()
	{
		final VolTabTreeItem item = getSelectedTreeItem();
		if (item == null  ||  !(item.isRenameable()) )
		{	return;
		}
		
		String resourceTypeName;
		if (item instanceof StoragePoolTreeItem)
		{	StoragePoolTreeItem poolItem = (StoragePoolTreeItem) item;
			boolean isDDP = poolItem.getPool().isDynamicDiskPool();
			resourceTypeName = (isDDP) ?
					resource.VolumeTab2_40() :
					resource.VolumeTab2_39();
		}
		else
		{	resourceTypeName = resource.VolumeTab2_79();
		}
		final RenameDialog dlg = new RenameDialog(resourceTypeName);
		
		Runnable run = new Runnable() { @Override public void run() { }  };
		RenameDialogOnOKHandler handler = new RenameDialogOnOKHandler()
		{
			@Override
			public void onOK(String s)
			{
				item.rename(s, run);
			}
		};
		dlg.setData(item.getName(), handler);
		
		dlg.center();
		dlg.show();
	}
	
	
	/**
	 * The selected item asks for confirmation and runs the delete. The callback reloads the tab and
	 * marks all tabs dirty, but only marks them while a selection still exists.
	 */
	private void handleDelete()
	{	VolTabTreeItem item = getSelectedTreeItem();
		if (item == null  ||  !(item.isDeletable()) )
		{	return;
		}
		
		Runnable run = new Runnable()
				{	@Override public void run()
					{	loadTabData(currentArrayId);
						TreeItem selectedItem = volTree.getSelectedItem();
						if (selectedItem == null)
						{	return;
						}
						setAllTabsDirty(true);
					}
				};
		
		// Passes run to the item's deleteItem; when it runs is up to the item.
		item.deleteItem(run);
	}
	
	
	/**
	 * Rows 0 to 2 show unconfigured, free and used space; each caption cell is the icon HTML
	 * followed by a caption resource, and the value cells are right-aligned.
	 */
	private void makeCapacityPanel()
	{
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		
		String unconfigImgPath = uim.getImagePathFor("unconfigured_capacity.png");
		String freeImgPath = uim.getImagePathFor("free_capacity.png");
		
		String usedImgPath = uim.getImagePathFor("vol_opt.png");

		String textCellWidth = "50%";
				
		capacityTable.setWidget(0,0, new HTML("<img src=" +
				unconfigImgPath + resource.VolumeTab2_2(), false));
		capacityTable.setWidget(0, 1, unconfiguredSpaceLabel);
		capacityTable.getFlexCellFormatter().setWidth(0, 0, textCellWidth);
		capacityTable.getFlexCellFormatter().setHorizontalAlignment(0, 0,
				HasHorizontalAlignment.ALIGN_LEFT);
		capacityTable.getFlexCellFormatter().setHorizontalAlignment(0, 1,
				HasHorizontalAlignment.ALIGN_RIGHT);
		
		capacityTable.setWidget(1,0, new HTML("<img src=" + freeImgPath + resource.VolumeTab2_0(), false));
		capacityTable.setWidget(1, 1, freeSpaceLabel);
		capacityTable.getFlexCellFormatter().setWidth(1, 0, textCellWidth);
		
		capacityTable.getFlexCellFormatter().setHorizontalAlignment(1, 0,
				HasHorizontalAlignment.ALIGN_LEFT);
		capacityTable.getFlexCellFormatter().setHorizontalAlignment(1, 1,
				HasHorizontalAlignment.ALIGN_RIGHT);
		
		
		capacityTable.setWidget(2,0, new HTML("<img src=" + usedImgPath + resource.VolumeTab2_1(), false));
		capacityTable.setWidget(2, 1, usedSpaceLabel);
		capacityTable.getFlexCellFormatter().setWidth(1, 0, textCellWidth);
		
		capacityTable.getFlexCellFormatter().setHorizontalAlignment(2, 0,
				HasHorizontalAlignment.ALIGN_LEFT);
		capacityTable.getFlexCellFormatter().setHorizontalAlignment(2, 1,
				HasHorizontalAlignment.ALIGN_RIGHT);

	}
	
	/**
	 * Drops events for other arrays, and while the tab is hidden it only marks itself dirty.
	 * Otherwise the tree reloads on a VolumeTreeEvent, on additions or deletions of pools, volumes
	 * or thin volumes, and on any update of disks, the array or a controller. Status changes are
	 * collected along the way.
	 */
	public void reallyHandleEvents(String arrayId, List<ModelEvent> events)
	{
		if (!arrayId.equals(currentArrayId))
		{	return;
		}
		
		if (!isDisplayed())
		{	dirty = true;
			return;
		}
		
		StorageSystemStatus status = null;
		
		boolean reloadTree = false;
		for (int i = 0; i < events.size(); i++)
		{	ModelEvent e = events.get(i);
			if (e instanceof VolumeTreeEvent)
			{	reloadTree = true;
			}
			else if (e instanceof StorageSystemStatusChangeEvent)
			{	StorageSystemStatusChangeEvent x = (StorageSystemStatusChangeEvent)e;
				// With several status changes in one batch, the last one wins.
				status = x.getNewStatus();
			}
			else if (e instanceof ManagedObjectUpdateEvent)
			{
				ManagedObjectUpdateEvent moevt = (ManagedObjectUpdateEvent)e;
				if (moevt.isObjectsAddedOrDeleted() && (moevt.getType() == ManagedObjectType.storagepool ||
				    moevt.getType() == ManagedObjectType.volume || moevt.getType() == ManagedObjectType.thinvolume) )
				{	reloadTree = true;
				}
				else if (   (moevt.getType() == ManagedObjectType.disk) ||
						(moevt.getType() == ManagedObjectType.array) || (moevt.getType() == ManagedObjectType.controller) )
				{
					reloadTree = true;
				}
			}
		}

		// A reload forces a details reload. When haltUpdates suppresses a reload, the status
		// branch below still runs.
		if (reloadTree && !haltUpdates)
		{	loadVolumeGroups(currentArrayId, true, false);		// update Volume Tree
		}
		else
		{	if (status != null && currentArrayInfo != null)
			{	currentArrayInfo.setStatus(status);
				// The root is tree item 0, and its HTML is replaced in place without rebuilding
				// the tree.
				String html = makeTeeRootHtml(status);
				TreeItem root = volTree.getItem(0);
				if (root != null)
				{	root.setHTML(html);
				}
			}
		}
	}

	
	/**
	 * Layout is recomputed on display, because offset sizes read while the tab was hidden are 0.
	 */
	@Override
	public void displayed()
	{
		doResize();
	}
	
	
	@Override
	public void setFocus(boolean focused)
	{
		// Focus goes to the command panel, not to the tree.
		commandPanel.setFocus(focused);
	}

	
	/**
	 * Starts numbering at 1.
	 */
	public int setTabOrder() {
		 
		return setTabOrder(1);
	}
 
	
	/**
	 * Numbers the tree first and then the commands, each returning how many indices it used.
	 * Example: starting at 1, a tree using 6 and commands using 11 end at index 18, so 17 is
	 * returned.
	 */
	@Override
	public int setTabOrder(int startTabIndex)
	{	int index = startTabIndex;
		index += volTree.setTabOrder(index);
		index +=  commandPanel.setTabOrder(index);
		return index - startTabIndex;
	}
}
