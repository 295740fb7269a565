/*
 * Builds a GWT tab that shows an array's hosts and host groups as a tree beside a table of their
 * volume-to-LUN mappings, with command links to add mappings, hosts and groups, to delete, and to
 * refresh. loadTabData fetches HostAndMappedObjectInfo, first loading array details if they are
 * missing, and loadData stores it in lastHostAndGroupInfo and feeds the tree. Tree selections go
 * through updateSelection, which fills the table, and then enableDisableControls, which sets the
 * links. Selecting a table row clears the tree selection, so delete acts on the selected tree item
 * when there is one and on the selected rows otherwise. Model events for the current array either
 * trigger refreshScreen, set the inherited dirty flag, or set dirtyCommandData so that doCommand
 * reloads host data before the next add command runs.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.dalritra.aa.gwt.common.ui.CommandAnchor;
import com.dalritra.aa.gwt.common.ui.CommandPanel;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.TitledPanel;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.ModelEventListenerAdapter;
import com.dalritra.devicemgt.model.AccessVolume;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.MappableObject;
import com.soltevo.vcenter2.arrayhome.client.ArrayContextTab;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.client.voltab.TreeSelectionCallback;
import com.soltevo.vcenter2.arrayhome.common.HostAndMappedObjectInfo;
import com.soltevo.vcenter2.arrayhome.common.HostMappingScreenData;
import com.soltevo.vcenter2.arrayhome.common.LunMappingInfo;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Relies on ArrayContextTab for arrayDetails, currentArrayInfo, loadArrayInfo, loadArrayDetails,
 * isDisplayed and the dirty flag.
 */
public class HostMappingTab extends ArrayContextTab {
	/**
	 * Scrolls contentPanel; resizeComponents measures its offset size to size everything else.
	 */
	ScrollPanel basePanel = new ScrollPanel();
	/**
	 * Outermost widget returned by getWidget; it holds basePanel.
	 */
	SimpleLayoutPanel panel = new SimpleLayoutPanel();
	/**
	 * Stacks topPanel above commandPanel.
	 */
	VerticalPanel contentPanel = new VerticalPanel();
	/**
	 * Places the topology panel to the left of the mappings panel; resizeComponents sets its pixel
	 * height.
	 */
	HorizontalPanel topPanel = new HorizontalPanel();
	CommandPanel commandPanel = new CommandPanel();
	ScrollPanel treeScroller = new ScrollPanel();
	DataGridTableWidget<MappingEntry> mappingsTable;
	TitledPanel mappingsTitlePanel;
	TitledPanel topologyTitlePanel;
	HostMappingTreeWidget topologyTree;
	/**
	 * Set by loadTabData and used by every service call; handleMappingEvents ignores events for
	 * any other array id.
	 */
	private transient String currentArrayId;
	/**
	 * Latest host, group and LUN-mapping data; updateSelection reads its LUN map, keyed by host or
	 * group id. Null until the first load completes.
	 */
	HostAndMappedObjectInfo lastHostAndGroupInfo = null;

	/**
	 * Handed to the add-mapping, add-host and add-group widgets so they can reload this tab
	 * through refreshScreen.
	 */
	Runnable refreshRun = new Runnable() {
		public void run() {
			refreshScreen();
		}
	};
	
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	/**
	 * The four command anchors below start disabled in makeCommandPanel; enableDisableControls
	 * turns them on for admins.
	 */
	private CommandAnchor deleteAnchor;

	private CommandAnchor addHostGroupAnchor;

	private CommandAnchor addHostMappingAnchor;

	private CommandAnchor addMappingAnchor;
	

	int mappingTableRow;
	int mappingTableCol;

	// Default panel sizes the mapping table and topology panel start with
	static final int MAPPINGS_TABLE_WIDTH = 32;
	static final int TOPOLOGY_WIDTH = 20;
	static final int PANEL_HEIGHT = 20;
	
    /**
     * Three columns (volume 45%, target 40%, LUN 15%), each with a comparator for sorting; the
     * same array backs the main table and the confirmation table built in removeVolumeMappings.
     */
    DataGridTableWidget.ColInfo[] columns = new DataGridTableWidget.ColInfo[] {
			new DataGridTableWidget.ColInfo(resource.HostMappingTabWidget_1(), "45%" , new TextColumn<MappingEntry>() {
				public String getValue(MappingEntry entry) {
					String volName;
					// An access volume shows a localized label instead of its name; the comparator
					// below applies the same rule, so the sort order follows the displayed text.
					if (entry.lunInfo.getVolume() instanceof AccessVolume) {
						volName = resource.HostMapping_AccessVolume();
					} else {
						volName = entry.lunInfo.getVolume().getName();
					}
					return volName;
				}
			}, new Comparator<MappingEntry>() {
				public int compare(MappingEntry first, MappingEntry second) {
					String volName1;
					if (first.lunInfo.getVolume() instanceof AccessVolume) {
						volName1 = resource.HostMapping_AccessVolume();
					} else {
						volName1 = first.lunInfo.getVolume().getName();
					}
					String volName2;
					if (second.lunInfo.getVolume() instanceof AccessVolume) {
						volName2 = resource.HostMapping_AccessVolume();
					} else {
						volName2 = second.lunInfo.getVolume().getName();
					}
					// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha".
					return volName1.compareTo(volName2);
				}
			}),  
					new DataGridTableWidget.ColInfo(resource.HostMappingTabWidget_6(),
					"40%", new TextColumn<MappingEntry>() {
						public String getValue(MappingEntry entry) {
							return entry.targetName;
						}
					}, new Comparator<MappingEntry>() {
						public int compare(MappingEntry first, MappingEntry second) {
							return first.targetName.compareTo(second.targetName);
						}
					}),
					new DataGridTableWidget.ColInfo(resource.HostMappingTabWidget_8(),
					"15%", new TextColumn<MappingEntry>() {
						public String getValue(MappingEntry entry) {
							return String.valueOf(entry.lunInfo.getLun());
						}
					}, new Comparator<MappingEntry>() {
						public int compare(MappingEntry first, MappingEntry second) {
							// Subtraction gives the order: LUN 3 against LUN 10 yields -7, so LUN
							// 3 comes first.
							return first.lunInfo.getLun()
									- second.lunInfo.getLun();
						}
					}), 
					};

	/**
	 * Builds the layout once, wires the tree and table handlers, and registers for model events
	 * and window resizes.
	 */
	public HostMappingTab() {
		contentPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);

		// The callback routes a tree selection to updateSelection, which fills the table, and an
		// unselection to updateUnselection, which empties it.
		topologyTree = new HostMappingTreeWidget(getWidget(),
				new TreeSelectionCallback() {
					@Override
					public void onSelection(TreeItem item) {
						updateSelection(item);
					}
					@Override
					public void onUnselection(TreeItem item) {
						updateUnselection();
						
					}
				});

		// Plain tree selection events are also routed to updateSelection, through
		// onTreeSelectionChange.
		topologyTree.addSelectionHandler(new SelectionHandler<TreeItem>() {
			public void onSelection(SelectionEvent<TreeItem> event) {
				onTreeSelectionChange(event);
			}
		});
		topologyTree.setWidth("100%");
		
		treeScroller.add(topologyTree);
		// The focus and blur handlers add and remove a dashed border on the scroller to show that
		// the tree has keyboard focus.
		topologyTree.addFocusHandler(new FocusHandler() {
			public void onFocus(FocusEvent event) {
				treeScroller.addStyleName("bordered-dashed-gray");
			}
		});

		topologyTree.addBlurHandler(new BlurHandler(){
			public void onBlur(BlurEvent event) {
				treeScroller.removeStyleName("bordered-dashed-gray");
			}
		});
		
		topologyTitlePanel = new TitledPanel(resource.HostMappingTabWidget_10());
		topologyTitlePanel.add(treeScroller);
		topPanel.add(topologyTitlePanel);

		topologyTitlePanel.setWidth("20em");
		topologyTitlePanel.setHeight("100%");
		topologyTitlePanel.addStyleName("margin4");

		mappingsTable = createMappingsTable();
		// Any row selection clears the tree selection, which is how handleDelete knows to delete
		// rows rather than a tree item.
		mappingsTable.setMultiSelectionModel(new SelectionChangeEvent.Handler(){
			@Override
			public void onSelectionChange(SelectionChangeEvent event) {
				handleVolumeMappingRowSelection(event);
			}
		});

		mappingsTitlePanel = new TitledPanel(resource.HostMappingTabWidget_14());
		mappingsTitlePanel.setWidth("100%");
		
		mappingsTitlePanel.add(mappingsTable);
		mappingsTitlePanel.addStyleName("margin4");
		mappingsTable.setWidth("32em");
		mappingsTable.setHeight("100%");
		mappingsTable.setTableLayoutFixed(true);

		topPanel.add(mappingsTitlePanel);
		
		 topPanel.setWidth("100%");
		 topPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);

		contentPanel.add(topPanel);
		makeCommandPanel();
		
		commandPanel.setWidth("20em");
		commandPanel.setHeight("100%");
		
		contentPanel.add(commandPanel);
		contentPanel.setSize("100%", "100%");
		basePanel.setWidget(contentPanel);
		basePanel.setSize("100%", "100%");
		
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();

		// Give our basePanel to the initial panel
		panel.add(basePanel);
		panel.setSize("100%", "100%");

		// The listener receives events for every array; handleMappingEvents drops those not for
		// currentArrayId.
		uim.addModelEventListener(new ModelEventListenerAdapter() {
			@Override
			public void handleEvents(String arrayId, List<ModelEvent> evt) {
				handleMappingEvents(arrayId, evt);
			}
		});
		
		// Resizes go through doResize, so a drag that fires many events ends in one layout pass.
		Window.addResizeHandler(new ResizeHandler(){
			public void onResize(ResizeEvent event) {
				doResize();
			}});
		
		// These run after each panel has been added to its parent panel, so each element already
		// has a parent cell to receive the class.
		topologyTitlePanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
		mappingsTitlePanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
		commandPanel.getElement().getParentElement().addClassName("LOEM-TitledPanel-padding");
	}
	protected void onAttach() {
		System.out.println("Attached HostPanel Sizes -- commandPanel:"+commandPanel.getOffsetHeight());
	}
	
	/**
	 * GWT's Timer.schedule cancels any pending run, so calls to doResize within 250 ms of each
	 * other collapse into one resizeComponents call.
	 */
	Timer resizeTimer = new Timer(){
			public void run() {
				resizeComponents();
			}};
/**
 * Floors for the computed sizes, so a small window still shows part of the tree and table.
 */
static final int MinimumTableWidth = 250;
static final int MinimumTableHeight = 150;

	public void doResize(){
		resizeTimer.schedule(250);
	}

	/**
	 * Derives pixel sizes from measured offsets. Example: with basePanel 700 px high, commandPanel
	 * 120 px high, basePanel 1000 px wide and the topology panel 320 px wide, newTopHeight is 550,
	 * newTopoHeight is 500, the table and tree scroller get 470 px, and mappingWidth is 630 (table
	 * 620). If basePanel were only 300 px high, newTopoHeight would come out negative and be
	 * raised to 150.
	 */
	private void resizeComponents() { 
int baseHeight;
int baseWidth;
int commandHeight;
int commandWidth;
int neededHeight;
int neededWidth;
		
		
		// Resets basePanel to fill its container before measuring, so the offsets reflect the
		// current window.
		basePanel.setHeight("100%");
		basePanel.setWidth("100%");
		 baseHeight= basePanel.getOffsetHeight();
		 baseWidth= basePanel.getOffsetWidth();
		
		commandWidth = commandPanel.getOffsetWidth();
		commandHeight = commandPanel.getOffsetHeight();
		
		neededWidth = topologyTitlePanel.getOffsetWidth();
		neededHeight = topologyTitlePanel.getOffsetHeight();
		
		int topPanelHeight = topPanel.getOffsetHeight();
				
		// Ok, set the topPanel height & widths based on what we know
		int newTopHeight = (baseHeight - commandHeight - 30); // 30 for fudge
		int newTopoHeight = newTopHeight - PANEL_HEIGHT - 30; // Another 30 for fudge
		int mappingWidth = baseWidth - neededWidth - 50; // 50 for fudge
				
				
		// Check minimum heights to guarantee we have
		// enough to show something..
		if (newTopoHeight < MinimumTableHeight)
			newTopoHeight = MinimumTableHeight;
		
		if (mappingWidth < MinimumTableWidth)
			mappingWidth = MinimumTableWidth;
		
			// Set the mapping panel
			mappingsTitlePanel.setHeight(newTopoHeight + "px");
		mappingsTitlePanel.setHeight("100%");
		// Set the topology panel
		topologyTitlePanel.setHeight(newTopoHeight + "px");
		topologyTitlePanel.setHeight("100%");
		
		topPanel.setHeight(newTopoHeight + "px");
		// Set the volume table
		// Since these overlays are nested, everything is relative to the mappingPanel
		mappingsTable.setWidth("100%");
		mappingsTable.setHeight(newTopoHeight-30 + "px");
		treeScroller.setHeight(newTopoHeight-30 + "px");
		
		mappingsTitlePanel.setWidth( (mappingWidth) + "px");
		mappingsTable.setWidth( (mappingWidth-10) + "px");
	}


	

	/**
	 * Clears the tree selection, leaving the selected rows as the delete target, then updates the
	 * links.
	 */
	private void handleVolumeMappingRowSelection(SelectionChangeEvent event) {
		topologyTree.setSelectedItem(null);
		enableDisableControls();
	}

	/**
	 * Lays out a grid of links: row 0 holds add mapping and delete, row 1 add host and refresh,
	 * row 2 add host group. Refresh is the only link not created disabled.
	 */
	private void makeCommandPanel() {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		int row = 0;

		String imagePath = uim.getImagePathFor("add_mapping.png");
		CommandAnchor anchor = new CommandAnchor(imagePath,
				resource.HostMappingTabWidget_20());
		anchor.setEnabled(false);
		this.addMappingAnchor = anchor;
		anchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleAddMapping();
			}
		});
		commandPanel.setWidget(row, 0, anchor);

		imagePath = uim.getImagePathFor("delete.png");
		anchor = new CommandAnchor(imagePath, resource.HostMappingTabWidget_26());
		anchor.setEnabled(false);
		this.deleteAnchor = anchor;
		anchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleDelete();
			}
		});
		commandPanel.setWidget(row, 1, anchor);
		++row;

		imagePath = uim.getImagePathFor("add_hosts.png");
		anchor = new CommandAnchor(imagePath, resource.HostMappingTabWidget_22());
		anchor.setEnabled(false);
		this.addHostMappingAnchor = anchor;
		anchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleAddHost();
			}
		});
		commandPanel.setWidget(row, 0, anchor);
		
        // Refresh button that reloads the array info and the mapping screen
		String imgPath = ArrayHomeUIMediator.getInstance().getImagePathFor("Refresh24.gif");
        CommandAnchor refresh = new CommandAnchor(imgPath, resource.VCenterMessages_Refresh());
        refresh.addClickHandler(new ClickHandler(){
					public void onClick(ClickEvent event) {
						refreshScreen();						
					}});
        commandPanel.setWidget(row, 1, refresh);
		++row;
		
		imagePath = uim.getImagePathFor("add_host_group.png");
		anchor = new CommandAnchor(imagePath,
				resource.HostMappingTabWidget_24());
		anchor.setEnabled(false);
		this.addHostGroupAnchor = anchor;
		anchor.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleAddHostGroup();
			}
		});

		commandPanel.setWidget(row, 0, anchor);
		++row;
	}

	/**
	 * Takes the id of the selected mappable tree item as the dialog's default choice, then opens
	 * the dialog through doCommand, which may first reload the host data.
	 */
	private void handleAddMapping() {
		TreeItem selItem = topologyTree.getSelectedItem();
		String defaultSelect = null;
		if(selItem != null && selItem instanceof MappableTreeItem){
			final MappableTreeItem item = (MappableTreeItem)selItem;
			defaultSelect = item.getId();
		}
		final String select = defaultSelect;
		Runnable addMapping = new Runnable(){
			public void run() {
				
				NetAppDialogBox dlg = new NetAppDialogBox();
				dlg.setText(resource.HostMappingTabWidget_29());
				MappableObject mapObj = null;
				// The selection is read again inside the runnable because doCommand may have
				// reloaded the tree before this runs.
				if(topologyTree.getSelectedItem() != null ){
					Object treeObj = topologyTree.getSelectedItem().getUserObject();
					mapObj = (treeObj instanceof MappableObject)?((MappableObject) treeObj):null;
				}
				// lastHostAndGroupInfo is read at run time, so it holds the data doCommand just
				// reloaded when the command data was out of date.
				CreateLunMappingWidget widget = new CreateLunMappingWidget(select, dlg, currentArrayId, lastHostAndGroupInfo, mapObj, refreshRun);
				dlg.setWidget(widget);
				dlg.setTabbingRescanAutomatically(true);
				dlg.center();
				dlg.show();
				// Event-driven refreshes stay on hold while the dialog is open, so the tree and
				// table do not reload under it.
				haltUpdates = true;
				// Closing the dialog lifts the hold; refreshScreen also clears haltUpdates.
				dlg.addCloseHandler(new CloseHandler<PopupPanel>() {
					public void onClose(CloseEvent<PopupPanel> event) {
						haltUpdates = false;
					}
				});

			
			}};
			doCommand(addMapping);
	}

	/**
	 * Skips doCommand and fetches the host-creation data on every click; the wait indicator stays
	 * on until the call returns either way.
	 */
	private void handleAddHost() {

		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		uim.turnOnWait(resource.HostMappingTabWidget_loadHbas());
		service
				.getHostCreationData(currentArrayId,
						new AsyncCallback<HostMappingScreenData>() {
							public void onFailure(Throwable caught) {
								uim.turnOffWait();
								uim
										.handleError(
												resource.HostMappingTabWidget_loadHbas(),
												caught);
							}
							public void onSuccess(HostMappingScreenData result) {
								uim.turnOffWait();
								// newHostData is shared with the dialog so that the next loadData
								// can find and select the host it creates.
								AddHostDialog dlg = new AddHostDialog(currentArrayId, result, refreshRun, newHostData);
								dlg.center();
								dlg.show();
								dlg.setWizardFocus();
							}
						});
	}

	/**
	 * Shared by the add-host dialog and the create-group widget. While its object name is
	 * non-null, loadData keeps the previous data so selectNewHostObject can diff against it; the
	 * name is cleared once the new object is found.
	 */
	private final AddHostSharedData newHostData = new AddHostSharedData();
	
	/**
	 * Opens the create-group dialog through doCommand, so the widget gets current host and group
	 * data when the command data was out of date.
	 */
	private void handleAddHostGroup() {
		Runnable addHostGroup = new Runnable(){
			public void run() {
				NetAppDialogBox dlg = new NetAppDialogBox(false, true);
				dlg.setText(resource.HostMappingTabWidget_32());

				CreateHostGroupWidget widget = new CreateHostGroupWidget(
						dlg, currentArrayId,lastHostAndGroupInfo, refreshRun, newHostData);
				dlg.setWidget(widget);
				dlg.setTabbingRescanAutomatically(true);
				dlg.setSize("500px", "400px");
				dlg.setTabbingRescanAutomatically(true);
				dlg.center();
				dlg.show();
				
			}};
		doCommand(addHostGroup);
	}

	/**
	 * A selected host or host group takes precedence; any other tree item, such as the root,
	 * deletes nothing. Only with no tree selection are the selected table rows removed.
	 */
	private void handleDelete() {
		TreeItem treeItem = topologyTree.getSelectedItem();
		if (treeItem != null) {
			if (treeItem instanceof HostTreeItem) {
				deleteHost((HostTreeItem) treeItem);
			} else if (treeItem instanceof HostGroupTreeItem) {
				deleteGroup((HostGroupTreeItem) treeItem);
			}
		} else {
			List<MappingEntry> selectedRows = mappingsTable.getSelected();
			if (selectedRows.size() > 0) {
				removeVolumeMappings(selectedRows);
			}
		}
	}

	/**
	 * Confirms, then deletes on the server. On success the screen is reloaded; on failure the
	 * error is reported and the screen is not reloaded.
	 */
	private void deleteHost(final HostTreeItem hostTreeItem) {
		final String action = resource.HostMappingTabWidget_35();
		ConfimDialog.confirm(action, resource.HostMappingTabWidget_36(hostTreeItem.host.getName()), new Runnable(){
			public void run() {
				ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				ArrayHomePageServiceAsync service = uim.getArrayHomeService();
				uim.turnOnWait(action);
				service.deleteHost(currentArrayId, hostTreeItem.host,
						new AsyncCallback<Void>() {
					public void onFailure(Throwable caught) {
						uim.turnOffWait();
						uim.handleError(action, caught);
					}

					public void onSuccess(Void result) {
						uim.turnOffWait();
						refreshScreen();
					}
				});

			}});
	}

	/**
	 * Same flow as deleteHost, for a host group.
	 */
	private void deleteGroup(final HostGroupTreeItem hostGroupTreeItem) {
		final String action = resource.HostMappingTabWidget_38();
		ConfimDialog.confirm(action, resource.HostMappingTabWidget_39(hostGroupTreeItem.group.getName()), new Runnable(){
		public void run() {
				ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				ArrayHomePageServiceAsync service = uim.getArrayHomeService();
				uim.turnOnWait(action);
				service.deleteHostGroup(currentArrayId,
						hostGroupTreeItem.group, new AsyncCallback<Void>() {
					public void onFailure(Throwable caught) {
						uim.turnOffWait();
						uim.handleError(action, caught);
					}

					public void onSuccess(Void result) {
						uim.turnOffWait();
						refreshScreen();
					}
				});

			}});

	}

	/**
	 * Builds a confirmation with a count message and a read-only table of the chosen rows.
	 * Example: three rows give message 42, then "3", then message 43; a single row uses message
	 * 44.
	 */
	private void removeVolumeMappings(List<MappingEntry> selectedRows) {
		final String action = resource.HostMappingTabWidget_41();
		if (selectedRows.size() == 0) {
			return;
		}
		HTML msg;
		if (selectedRows.size() > 1) {
			msg = new HTML(resource.HostMappingTabWidget_42() + selectedRows.size()
					+ resource.HostMappingTabWidget_43());
		} else {
			msg = new HTML(resource.HostMappingTabWidget_44());
		}
		DataGridTableWidget<MappingEntry> selectedTable = this.createMappingsTable(selectedRows);
		VerticalPanel vp = new VerticalPanel();
		vp.setSpacing(8);
		vp.add(msg);
		vp.add(selectedTable);
		ConfimDialog.confirm(action, vp, new Runnable(){
		public void run() {
				ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				// This label, shown while waiting, is not the same message as the dialog title
				// held by the outer action.
				final String action = resource.HostMappingTabWidget_45();
				uim.turnOnWait(action);
				// Starts the sequential delete chain at the first row; the wait indicator stays on
				// until the chain finishes or fails.
				deleteLunMappings(selectedRows, 0, action);
			}}, 26.5);
	}

	/**
	 * Removes the mappings of rows one after another from index i, stopping at the first failure,
	 * then refreshes the screen.
	 */
	private void deleteLunMappings(final List<MappingEntry> rows, final int i, final String action) {
		// Each request starts only from the previous one's success callback, so the deletes run
		// one at a time. Example with three rows: row 0 succeeds, then row 1 fails; the error is
		// shown, row 2 is never tried, no refresh happens, and row 0 stays deleted. i must index
		// an existing row.
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		uim.getArrayHomeService().deleteLunMapping(currentArrayId, rows.get(i).lunInfo.getMapping(),
				new AsyncCallback<Void>() {
					public void onFailure(Throwable caught) {
						uim.turnOffWait();
						uim.handleError(action, caught);
					}

					public void onSuccess(Void result) {
						if (i + 1 < rows.size()) {
							deleteLunMappings(rows, i + 1, action);
							return;
						}
						uim.turnOffWait();
						refreshScreen();
					}
				});
	}

	/**
	 * The previous data has to be captured before it is overwritten, and only while a newly added
	 * host or group is pending; otherwise the current selection is re-applied.
	 */
	public void loadData(String arrayId, HostAndMappedObjectInfo result) {
		doResize();
		HostAndMappedObjectInfo lastInfo = null;
		if(newHostData.getObjectName() != null){
			lastInfo = this.lastHostAndGroupInfo;
		}
		this.lastHostAndGroupInfo = result;
		
		// arrayDetails comes from ArrayContextTab and is loaded by loadTabData before this point.
		topologyTree.loadData(arrayId, this.arrayDetails, result);
		
		treeScroller.scrollToTop();
		if(lastInfo != null){
			selectNewHostObject(lastInfo, newHostData);
		}else{
			// A null item clears the table selection and updates the links, but leaves the table
			// rows as they are.
			updateSelection(null);
		}
	}

	/**
	 * Re-applies the current tree selection, which refreshes both the table and the link states.
	 */
	public void updateCommands(){
		updateSelection(topologyTree.getSelectedItem());
	}
	
	/**
	 * Fills the table for the selected item. Example: host H1 maps LUN 0 and its group G maps LUNs
	 * 1 and 2, so selecting H1 shows three rows, the LUN 0 row labelled H1 and the other two
	 * labelled G. A group item shows the group's own mappings, and the root shows every host's
	 * mappings followed by every group's.
	 */
	private void updateSelection(TreeItem item){
		mappingsTable.clearSelection();
		if(item != null){
			if (item instanceof HostTreeItem) {
				HostTreeItem h = (HostTreeItem) item;
				List<LunMappingInfo> lunList = new ArrayList<LunMappingInfo>();
				Map<String, List<LunMappingInfo>> lunMapping = lastHostAndGroupInfo.getLunMapping();
				String id = h.host.getId();
				List<LunMappingInfo> tmpList = lunMapping.get(id);
				if (tmpList != null) {
					lunList.addAll(tmpList);
				}
				if (h.hg != null) {
					tmpList = lunMapping.get(h.hg.getId());
					if (tmpList != null) {
						lunList.addAll(tmpList);
					}
				}
				loadMappingData(lunList, h.host, h.hg);
			} else if (item instanceof HostGroupTreeItem) {
				HostGroupTreeItem hgItem = (HostGroupTreeItem) item;
				List<LunMappingInfo> lunList = lastHostAndGroupInfo
						.getLunMapping().get(hgItem.group.getId());
				loadMappingData(lunList, null, hgItem.group);
			} else if (item.getUserObject() != null && ROOT_NODE.equals(item.getUserObject().toString())){				
				List<MappingEntry> entries = new ArrayList<MappingEntry>();
				Map<String, List<LunMappingInfo>> map = lastHostAndGroupInfo.getLunMapping();
				for (Host h : lastHostAndGroupInfo.getHosts()) {
					List<LunMappingInfo> list = map.get(h.getId());
					if (list != null) {
						for (LunMappingInfo info : list) {
							entries.add(new MappingEntry(info, h.getName()));
						}
					} 
				}
				for (HostGroup h : lastHostAndGroupInfo.getGroups()) {
					List<LunMappingInfo> list = map.get(h.getId());
					if (list != null) {
						for (LunMappingInfo info : list) {
							String hostName = h.getName();
							// The default group is shown under a localized label rather than its
							// stored name, matching loadMappingData.
							if(h.isDefaultGroup()){
								hostName = resource.HostMapping_defaultGroup();
							}
							entries.add(new MappingEntry(info, hostName));
						}
					} 
				}
				mappingsTable.setTableData(entries);
			}else{
				// Any other kind of tree item shows no rows.
				mappingsTable.clearRows();
			}
		}
		enableDisableControls();
	}
	private static final String ROOT_NODE = "root";

	/**
	 * Empties the table when the tree reports an unselection, so no stale rows remain to be
	 * deleted.
	 */
	private void updateUnselection(){
		mappingsTable.clearRows();
		enableDisableControls();	
	}
	
	private DataGridTableWidget<MappingEntry> createMappingsTable() {
		return createMappingsTable(new ArrayList<MappingEntry>());
	}

	/**
	 * Used both for the main table and for the confirmation table in removeVolumeMappings; both
	 * share the same columns.
	 */
	private DataGridTableWidget<MappingEntry> createMappingsTable(List<MappingEntry> data) {
		DataGridTableWidget<MappingEntry> table = new DataGridTableWidget<HostMappingTab.MappingEntry>(columns);
		table.setTableData(data);
		table.setHeight("20em");
		table.setWidth("32em");
		return table;
	}

	/**
	 * Clears any hold left by the add-mapping dialog, reloads the array info, then reloads this
	 * tab's data through loadTabData. The array id is read from currentArrayInfo, not from
	 * currentArrayId.
	 */
	public void refreshScreen() {
		haltUpdates = false;
		String arrayId = currentArrayInfo.getMetaData().getId();
		Runnable onDone = new Runnable(){
			public void run() {
				loadTabData(arrayId);		
			}};
		loadArrayInfo(arrayId, onDone );
	}

	/**
	 * One table row: a LUN mapping plus the display name of the host or group it targets, computed
	 * when the row is built.
	 */
	class MappingEntry{
		public LunMappingInfo lunInfo;
		public String targetName;
		public MappingEntry(LunMappingInfo lunInfo, String targetName){
			this.lunInfo = lunInfo;
			this.targetName = targetName;
		}
	}
	
	/**
	 * Chooses each row's target name. Example: with a default group G and host H1, a mapping whose
	 * target id is G's shows the default-group label and any other shows "H1". With a group but no
	 * host, the other mappings show message 53. With no group, the host name is used, so host must
	 * then be non-null.
	 */
	public void loadMappingData(List<LunMappingInfo> lunInfo, Host host,
			HostGroup group) {
		List<MappingEntry> entries = new ArrayList<HostMappingTab.MappingEntry>();
		if (lunInfo != null) {
			for (LunMappingInfo info : lunInfo) {
				String targetName;
				if (group != null) {
					if (group.getId().equals(info.getTargetId())) {
						if (group.isDefaultGroup()) {
							targetName = resource.HostMapping_defaultGroup();
						} else {
							targetName = group.getName();
						}
					} else {
						if (host != null) {
							targetName = host.getName();
						} else {
							targetName = resource.HostMappingTabWidget_53();
						}
					}
				} else {
					targetName = host.getName();
				}
				entries.add(new MappingEntry(info, targetName));
			}
		}
		mappingsTable.setTableData(entries);
	}

	/**
	 * Non-admins get every link disabled. For admins the add links are always on, and delete is on
	 * for a host item, for a group whose item reports it is deletable, or, for any other or no
	 * tree item, when the table has rows and a selected row.
	 */
	private void enableDisableControls() {
		boolean admin = ArrayHomeUIMediator.getInstance().isAdmin();
		if (admin) {
			TreeItem item = topologyTree.getSelectedItem();
			boolean enable = false;
			enable = (item instanceof HostTreeItem);
			if (!enable) {
				if (item instanceof HostGroupTreeItem) {
					enable = ((HostGroupTreeItem) item).isDeletable();
				} else {
					int dataCount = 0;
					if(mappingsTable != null && mappingsTable.getTableData() != null){
						dataCount = mappingsTable.getTableData().size();
					}
					enable = (dataCount > 0 && mappingsTable
							.hasSelected()); 
				}
			}
			deleteAnchor.setEnabled(enable);
		} else {
			deleteAnchor.setEnabled(false);
		}
		addHostGroupAnchor.setEnabled(admin);
		addHostMappingAnchor.setEnabled(admin);
		addMappingAnchor.setEnabled(admin);
	}

	/**
	 * A null event is ignored.
	 */
	private void onTreeSelectionChange(SelectionEvent<TreeItem> event) {
		if (event != null) {
			TreeItem item = event.getSelectedItem();

			// Need to update the matching Widgets, based on this item
			updateSelection(item);
		}
	}

	/**
	 * Empties the main table without touching the tree.
	 */
	public void cleanUpTables() {
		if (mappingsTable != null) {
			mappingsTable.clearRows();
		}
	}

	/**
	 * Set by host, host-group and non-name volume events; cleared by doCommand once it has
	 * reloaded the tree and host data.
	 */
	private boolean dirtyCommandData; // Simple indicator is the command-related data is out of date
	/**
	 * True while the add-mapping dialog is open; refreshes asked for by events are then deferred
	 * through the dirty flag.
	 */
	private boolean	haltUpdates=false;
	/**
	 * Scans a batch and decides once. Example: a host update and a LUN update in one batch set
	 * dirtyCommandData and ask for one refresh. A volume update with no name field change only
	 * sets dirtyCommandData. A requested refresh runs now only if the tab is displayed and not
	 * halted; otherwise the inherited dirty flag is set.
	 */
	private void handleMappingEvents(String arrayId, List<ModelEvent> events) {
		if (!arrayId.equals(currentArrayId)) {
			return;
		}
		boolean refreshScreen = false;
		for (int i = 0; i < events.size(); i++) {
			ModelEvent modelEvent = events.get(i);
			if (modelEvent instanceof ManagedObjectUpdateEvent) {
				ManagedObjectUpdateEvent moevt = (ManagedObjectUpdateEvent) modelEvent;
				if (moevt.getType() == ManagedObjectType.host
						|| moevt.getType() == ManagedObjectType.hostgroup) {
					dirtyCommandData = true;
					// Host and group changes never refresh here; they only make doCommand reload
					// before the next add command.
					continue;
				}
				if (moevt.getType() == ManagedObjectType.volume
						|| moevt.getType() == ManagedObjectType.snapshot
						|| moevt.getType() == ManagedObjectType.thinvolume
						|| moevt.getType() == ManagedObjectType.pitview) {
					// A volume name change refreshes the screen, other volume changes mark the command data out of date
					if (this.isMappableObjectNameChangeEvent(moevt)) {
						refreshScreen = true;
						continue;
					} else {
						this.dirtyCommandData = true;
					}
				}
				if (moevt.getType() == ManagedObjectType.lun) {
					refreshScreen = true;
				}
			}
		}

		if (refreshScreen) {
			if (isDisplayed() && !haltUpdates) {
				refreshScreen();
			} else {
				dirty = true;
			}
		}
	}

	// Wrap the command operation with a refresh if the command data is 'dirty'
	private void doCommand(final Runnable command){
		if(dirtyCommandData){
			ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
			ArrayHomePageServiceAsync service = uim.getArrayHomeService();
			uim.turnOnWait(resource.HostMappingTabWidget_LoadHostInfo());
			service.getHostAndMappedObjects(currentArrayId,
					new AsyncCallback<HostAndMappedObjectInfo>(){
						public void onFailure(Throwable caught) {
							uim.turnOffWait();
							uim.handleError(resource.HostMappingTabWidget_LoadHostInfo(), caught);
						}
						public void onSuccess(HostAndMappedObjectInfo result) {
							uim.turnOffWait();
							topologyTree.loadData(currentArrayId, HostMappingTab.arrayDetails, result);
							lastHostAndGroupInfo = result;
							dirtyCommandData = false;
							if(command != null){
								command.run();
							}
						}}
					);
			}
		else{
			if(command != null){
				command.run();
			}
			
		}
	}

	/**
	 * Returns true when any updated object's changed-field list contains "name". Objects without a
	 * field list, and null field entries, are skipped.
	 */
	private boolean isMappableObjectNameChangeEvent(ManagedObjectUpdateEvent evt) {
		if (evt == null) {
			return false;
		}
		Map<String, ManagedObject> objMap = evt.getUpdatedObjects();
		Map<String, List<String>> objFields = evt.getUpdatedFields();
		String diff = "name";
		for (String key : objMap.keySet()) {

			List<String> fields = objFields.get(key);
			if (fields == null) {
				continue;
			}
			for (String field : fields) {
				if (field == null) {
					continue;
				}
				if (field.equals(diff)) {
					return true;
				}
			}

		}
		return false;
	}

	/**
	 * The tab container shows this panel, not basePanel directly.
	 */
	public Widget getWidget() {
		return panel;
	}

	/**
	 * Records the array, empties the table, and fetches host and mapping data, first loading the
	 * array details if they are not loaded yet. The wait indicator goes on only when the fetch
	 * starts and goes off in either callback.
	 */
	public void loadTabData(final String arrayId) {
		this.currentArrayId = arrayId;
		cleanUpTables();
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		
		final String action = resource.HostMappingTabWidget_LoadHostInfo();
		final ArrayHomeUIMediator fUIMediator = uim;
		
		AsyncCallback<HostAndMappedObjectInfo> loadDataCallback =  new AsyncCallback<HostAndMappedObjectInfo>(){
			public void onFailure(Throwable caught) {
				fUIMediator.turnOffWait();
				fUIMediator.handleError(action, caught);
			}
			public void onSuccess(HostAndMappedObjectInfo result) {
				fUIMediator.turnOffWait();
				loadData(arrayId, result);
			}};
			
		Runnable run = new Runnable(){
			public void run() {
				fUIMediator.turnOnWait(action);
				service.getHostAndMappedObjects(arrayId,loadDataCallback);
			}};
				
		if(arrayDetails == null){
			loadArrayDetails(arrayId, run);
		}else{
			run.run();
		}
		
		// Schedules a layout pass; the timer fires whether or not the data has arrived.
		doResize();
	}
	
	/**
	 * Finds the object that the add dialogs just created by diffing the current host and group
	 * lists against the previous ones; removeAll relies on the equals of Host and HostGroup.
	 * Example: previous hosts [A, B], current [A, B, C], pending name "C": the diff is [C], the
	 * name matches, C's id is chosen and the pending name is cleared.
	 */
	private void selectNewHostObject(HostAndMappedObjectInfo lastInfo, AddHostSharedData newHostData) {
		String newItemId = null;
		HostAndMappedObjectInfo currentHostAndGroupInfo = lastHostAndGroupInfo;
		if(newHostData.getObjectName() == null || lastInfo == null){
			return;
		}else{
			if(currentHostAndGroupInfo != null && currentHostAndGroupInfo.getHosts() != null && lastInfo.getHosts() != null){
				// Work on a copy so the loaded host list stays complete
				List<Host> addedHosts = new ArrayList<>(currentHostAndGroupInfo.getHosts());
				addedHosts.removeAll(lastInfo.getHosts());
				if(addedHosts.size() > 0){
					for(Host host: addedHosts){
						if(host.getName().equals(newHostData.getObjectName())){
							newHostData.setObjectName(null);
							newItemId = host.getId();
						}
					}
				}
			}
			
			// The host search may already have cleared the pending name, in which case no group
			// name can match.
			if(currentHostAndGroupInfo != null && currentHostAndGroupInfo.getGroups() != null&& lastInfo.getGroups() != null){
				List<HostGroup> addedGroups = new ArrayList<>(currentHostAndGroupInfo.getGroups());
				addedGroups.removeAll(lastInfo.getGroups());
				if(addedGroups.size() >0){
					for(HostGroup hostGrp: addedGroups){
						if(hostGrp.getName().equals(newHostData.getObjectName())){
							newHostData.setObjectName(null);
							newItemId = hostGrp.getId();							
						}
					}
				}
			}

			if(newItemId!=null){
				final String itemId = newItemId;
				// The tree may not hold the new item yet. This repeats every 150 ms until getItem
				// finds it, for at most 200 tries (30 s). Then it selects the item, expands its
				// parent and scrolls to it.
				Scheduler.get().scheduleFixedDelay(new Scheduler.RepeatingCommand(){
					int tries = 0;
					public boolean execute() {
						// Retry until the new item shows up in the tree
						boolean doAgain = true;
						TreeItem newItem = topologyTree.getItem(itemId);
						if (newItem != null) {
							topologyTree.setSelectedItem(newItem);
							newItem.setVisible(true);
							// Expands the parent so the new item is not hidden inside a collapsed
							// node.
							newItem.getParentItem().setState(true);
							updateSelection(newItem);
							treeScroller.ensureVisible(newItem);
							doAgain = false;
						}
						// Stops as soon as the item is found, or after the 200th try.
						return doAgain && ++tries < 200;
					}}, 150);
				
			}

		}
	}
	/**
	 * Called when the tab is shown, to fit the layout to the current window size.
	 */
	public void displayed() {
		doResize();
	}

	@Override
	public void setFocus(boolean focused) {
		// Gives focus to the command panel rather than the tree.
		this.commandPanel.setFocus(focused);
	}

	public int setTabOrder(){
		return setTabOrder(1);
	}
	
	/**
	 * Assigns tab indexes in order to the tree, the table and the command links, and returns how
	 * many it used. Example: starting at 1, if the tree uses 3, the table gets 4 and the links
	 * start at 5; if the links use 5, index ends at 10 and the method returns 9.
	 */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		
		// Tab order is set manually: the topology tree, the mappings table,
		// then the command panel links
		index+=topologyTree.setTabOrder(index);
		mappingsTable.setTabIndex(index++);
		
		index += this.commandPanel.setTabOrder(index);
		return index-startTabIndex;
	}

}
