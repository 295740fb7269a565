/*
 * Builds a GWT view with two tables: a master list of datastores and a detail list of the selected
 * datastore's extents, each paired with its array-side data. init builds the columns, selection
 * handling, view radio buttons and split layout, and it must run before any display call.
 * display(model) stores the nested model map and fills the master table sorted by datastore name.
 * Selecting a master row looks up that datastore's inner extent map in the stored model and
 * refills the detail table. Tab indices are assigned by walking the DOM under the inherited base
 * panel.
 */
package com.soltevo.vcenter2.datastoreToLun.client.ui;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CompositeCell;
import com.google.gwt.cell.client.HasCell;
import com.google.gwt.cell.client.ImageCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.HasKeyboardSelectionPolicy;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SplitLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.google.gwt.view.client.SingleSelectionModel;
import com.dalritra.aa.gwt.common.ui.ImageLabel;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PitViewStatus;
import com.dalritra.devicemgt.model.RaidLevel;
import com.dalritra.devicemgt.model.SnapShotStatus;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.ThinVolumeStatus;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeStatus;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.resources.CellTableResources;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.soltevo.vcenter2.datastoreToLun.client.ArraySideData;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreMappingInfo;
import com.soltevo.vcenter2.datastoreToLun.client.Extent;
import com.soltevo.vcenter2.datastoreToLun.client.PathRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

/**
 * Uses basePanel and datastoreLogger from DatastoreDisplay. Instances come only from create(),
 * because the constructor is private.
 */
public class DualTableDisplayCell extends DatastoreDisplay {
	private final VCenterMessages	resource					= GWT.create(VCenterMessages.class);

	/**
	 * Master-table headers, in the same order init adds those columns.
	 */
	public static final String[]	columnHeadersDatastoreDualTable	= { Common.CH_DATASTORE, Common.CH_ESXHOST, Common.CH_CAPACITY, Common.CH_FREESPACE };
	/**
	 * Detail-table headers, in the same order init adds the detail columns.
	 */
	public static final String[]	columnHeadersDatastoreDetails	= { Common.CH_EXTENT, Common.CH_EXTENTTYPE, Common.CH_LUN, Common.CH_PATHCOUNT, Common.CH_ARRAY, Common.CH_HOSTGROUP,
																			Common.CH_ESXHOST, Common.CH_VOLUME, Common.CH_RAIDLEVEL, Common.CH_CAPACITY };

	// User interface widgets
	protected DockLayoutPanel	contentBasePanel;
	protected SplitLayoutPanel	dualTablePanel;

	protected Button			refreshButton;
	protected RadioButton		datastoreView;
	protected RadioButton		volumeView;
	protected TextBox			filterTextField;
	protected ListBox			filterMenu;
	protected Button			clearButton;
	protected Label				filterLabel;

	int[] columnSizes;

	/**
	 * Outer key is a datastore; its value maps each extent of that datastore to the array-side
	 * data found for it. display(model) sets it, and both display() and the selection handler read
	 * it, so it must be set before either runs.
	 */
	protected HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>> m_dataModel;
	protected CellTable<DatastoreMappingInfo> dataStoreTable;
	protected CellTable<ExtentTupple> detailsTable;

	CellTableResources cellTableResource = GWT.create(CellTableResources.class);

	/**
	 * Pairs one extent with its array-side data so that a single detail row can render columns
	 * drawn from both objects.
	 */
	private class ExtentTupple {
		public Extent			extent;
		public ArraySideData	adata;

		public ExtentTupple(Extent e, ArraySideData d) {
			extent = e;
			adata = d;
		}
	}

	/**
	 * Hide the constructor - use the create() method.
	 */
	private DualTableDisplayCell() {

	}

	public static DatastoreDisplay create() {
		return new DualTableDisplayCell();
	}

	@Override
	public Panel init(Button refreshButton) {
		/*
		 * Initialize the first table
		 */
		dataStoreTable = new CellTable<DatastoreMappingInfo>(15, cellTableResource);
		// Lets the user move the focused row of the master table with the keyboard.
		dataStoreTable.setKeyboardSelectionPolicy(HasKeyboardSelectionPolicy.KeyboardSelectionPolicy.ENABLED);

		/*
		 * Display the ESX Datastore by adding columns to the table.
		 */
		List<HasCell<DatastoreMappingInfo, ?>> datastoreCellList = new ArrayList<HasCell<DatastoreMappingInfo, ?>>();
		// Icon half of the composite datastore cell. The status string "green", "yellow" or "red"
		// picks the normal, warning or alarm icon. Any other value, such as "grey", or a null
		// status is logged at INFO and shown with the unknown icon.
		datastoreCellList.add(new Column<DatastoreMappingInfo, String>(new ImageCell()) {
			@Override
			public String getValue(DatastoreMappingInfo object) {
				String imageUrl;
				String status = object.getDsStatus();
				if (status != null) {
					if (status.equals("green")) {
						imageUrl = Common.datastoreNormalIconHtml;
					} else if (status.equals("yellow")) {
						imageUrl = Common.datastoreWarningIconHtml;
					} else if (status.equals("red")) {
						imageUrl = Common.datastoreAlarmIconHtml;
					} else {
						datastoreLogger.log(Level.INFO, "Unknown status of '" + status + "' for Datastore " + object.getDsName());
						imageUrl = Common.datastoreUnknownIconHtml;
					}
				} else {
					datastoreLogger.log(Level.INFO, "No status for Datastore " + object.getDsName());
					imageUrl = Common.datastoreUnknownIconHtml;
				}
				return imageUrl;
			}
		});
		// Text half of the composite cell: the datastore name shown beside its icon.
		datastoreCellList.add(new TextColumn<DatastoreMappingInfo>() {
			@Override
			public String getValue(DatastoreMappingInfo object) {
				return object.getDsName();
			}
		});

		// The column value is the whole row object, so the CompositeCell can hand it to both inner
		// cells and show icon and name under one header.
		dataStoreTable.addColumn(new Column<DatastoreMappingInfo, DatastoreMappingInfo>(new CompositeCell<DatastoreMappingInfo>(datastoreCellList)) {
			@Override
			public DatastoreMappingInfo getValue(DatastoreMappingInfo object) {
				return object;
			}
		}, Common.CH_DATASTORE);

		dataStoreTable.addColumn(new TextColumn<DatastoreMappingInfo>() {
			@Override
			public String getValue(DatastoreMappingInfo object) {
				return object.getEsxHost();
			}
		}, Common.CH_ESXHOST);

		dataStoreTable.addColumn(new TextColumn<DatastoreMappingInfo>() {
			@Override
			public String getValue(DatastoreMappingInfo object) {
				return Common.formatCapacity(object.getDsCapacity());
			}
		}, Common.CH_CAPACITY);

		dataStoreTable.addColumn(new TextColumn<DatastoreMappingInfo>() {
			@Override
			public String getValue(DatastoreMappingInfo object) {
				return Common.formatCapacity(object.getDsFreeSpace());
			}
		}, Common.CH_FREESPACE);
		dataStoreTable.setRowCount(15);

		/*
		 * Add detail display on select
		 */
		final SingleSelectionModel<DatastoreMappingInfo> selModel = new SingleSelectionModel<DatastoreMappingInfo>();
		selModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {
			@Override
			public void onSelectionChange(SelectionChangeEvent event) {
				DatastoreMappingInfo dmi = selModel.getSelectedObject();
				// Rebuilds the detail rows from the stored model for the newly selected datastore.
				displayDatastoreDetails(dmi);
			}
		});
		dataStoreTable.setSelectionModel(selModel);

		/*
		 * Initialize the second table
		 */
		detailsTable = new CellTable<ExtentTupple>(4, cellTableResource);

		/*
		 * Display the ESX Devices and their information
		 */

		// Display the extent
		detailsTable.addColumn(new TextColumn<ExtentTupple>() {
			@Override
			public String getValue(ExtentTupple object) {
				return object.extent.getDisplayName();
			}
		}, Common.CH_EXTENT);

		// Display the Type
		detailsTable.addColumn(new TextColumn<ExtentTupple>() {
			@Override
			public String getValue(ExtentTupple object) {
				// Reads only the first entry of getEsxHbas(), so each extent is expected to carry
				// at least one HBA.
				return object.extent.getEsxHbas()[0].getTypeString();
			}
		}, Common.CH_EXTENTTYPE);

		// Display the LUN number
		detailsTable.addColumn(new TextColumn<ExtentTupple>() {
			@Override
			public String getValue(ExtentTupple object) {
				// A LUN number of zero or more from the array side wins; otherwise the extent's
				// own number is used. For example, array side -1 and extent 5 gives "5", and -1 on
				// both sides gives "--".
				Long extentLunNum = null;
				if (object.adata.getLunNumber() >= 0) {
					extentLunNum = object.adata.getLunNumber();
				} else {
					extentLunNum = object.extent.getLunNumber();
				}
				String val;
				if (extentLunNum == null || extentLunNum < 0) {
					val = "--";
				} else {
					val = String.valueOf(extentLunNum);
				}
				return val;
			}
		}, Common.CH_LUN);

		// Display the path count
		detailsTable.addColumn(new TextColumn<ExtentTupple>() {
			@Override
			public String getValue(ExtentTupple object) {
				// Builds "total/active/standby" and appends "/failed" only when the failed count
				// is above zero. Failed, Dead and Disabled states all count as failed, while any
				// other state counts toward the total alone. For example, 4 paths with 2 Active, 1
				// Standby and 1 Dead give "4/2/1/1", and 3 paths with 2 Active and 1 Standby give
				// "3/2/1". A null path list yields an empty cell.
				String pathString = "";
				if (object.extent.getPaths() != null) {
					int totalPaths = object.extent.getPaths().size();
					int activePaths = 0;
					int standbyPaths = 0;
					int failedPaths = 0;
					for (PathRecord path : object.extent.getPaths()) {
						if (path.getState().equals(PathRecord.PathState.Active)) {
							activePaths++;
						} else if (path.getState().equals(PathRecord.PathState.Standby)) {
							standbyPaths++;
						} else if (path.getState().equals(PathRecord.PathState.Failed) || path.getState().equals(PathRecord.PathState.Dead) || path.getState().equals(PathRecord.PathState.Disabled)) {
							failedPaths++;
						}
					}
					pathString = String.valueOf(totalPaths) + "/" + String.valueOf(activePaths) + "/" + String.valueOf(standbyPaths);
					// The tooltip text is built from localized fragments in the same order as the
					// counts in the cell text.
					String toolTipStr = resource.DatastoreDisplay_10() + totalPaths + resource.DatastoreDisplay_11() + activePaths + resource.DatastoreDisplay_12() + standbyPaths;
					if (failedPaths > 0) {
						pathString += "/" + String.valueOf(failedPaths);
						toolTipStr += resource.DatastoreDisplay_14() + failedPaths;
					}
					toolTipStr += " ";

					ImageLabel pathLabel = new ImageLabel(pathString);

					pathLabel.setToolTip(toolTipStr, 2250);
				}
				return pathString;

			}
		}, Common.CH_PATHCOUNT);

		// Display the array
		detailsTable.addColumn(new TextColumn<ExtentTupple>() {
			@Override
			public String getValue(ExtentTupple object) {
				// Shows the array name, or "--" when the array side has none.
				return object.adata.getName() != null ? object.adata.getName() : "--";
			}
		}, Common.CH_ARRAY);

		// Display the host group
		detailsTable.addColumn(new TextColumn<ExtentTupple>() {
			@Override
			public String getValue(ExtentTupple object) {
				// Shows the host group name when one exists. It shows "< None >" when array info
				// and a host name are known but no group is set, and "--" otherwise.
				String groupName;
				if (object.adata.getGroup() != null) {
					groupName = object.adata.getGroup().getName();
				} else if (object.adata.getArrayInfo() != null && object.adata.getHostDisplayName() != null) {
					groupName = "< None >";
				} else {
					groupName = "--";
				}
				return groupName;
			}
		}, Common.CH_HOSTGROUP);

		// Display the host
		detailsTable.addColumn(new TextColumn<ExtentTupple>() {
			@Override
			public String getValue(ExtentTupple object) {
				// Prefers the host name reported by the array side and falls back to the ESX host
				// name recorded on the extent.
				return object.adata.getHostDisplayName() != null ? object.adata.getHostDisplayName() : object.extent.getEsxHostName();
			}
		}, Common.CH_ESXHOST);

		// Display the volume
		List<HasCell<ExtentTupple, ?>> volumeCellList = new ArrayList<HasCell<ExtentTupple, ?>>();
		// Picks a volume icon from the mapped object's concrete type and its status. Several
		// statuses share an icon; for example, partial and vgPartial use the failed volume icon.
		// An unrecognised type or status is logged and gets the unknown datastore icon. With no
		// mapped object the URL stays null, and ImageCell renders nothing for a null value.
		volumeCellList.add(new Column<ExtentTupple, String>(new ImageCell()) {
			@Override
			public String getValue(ExtentTupple object) {
				String imageUrl = null;
				if (object.adata.getMappedObject() != null) {
					MappableObject mo = object.adata.getMappedObject();
					if (mo instanceof Volume) {
						Volume volume = (Volume) mo;
						VolumeStatus volStat = volume.getStatus();
						if (volStat.equals(VolumeStatus.normal)) {
							imageUrl = Common.volumeOptimalIconHtml;
						} else if (volStat.equals(VolumeStatus.degraded)) {
							imageUrl = Common.volumeDegradedIconHtml;
						} else if (volStat.equals(VolumeStatus.failed)) {
							imageUrl = Common.volumeFailedIconHtml;
						} else if (volStat.equals(VolumeStatus.offline)) {
							imageUrl = Common.volumeOfflineIconHtml;
						} else if (volStat.equals(VolumeStatus.partial) || volStat.equals(VolumeStatus.vgPartial)) {
							imageUrl = Common.volumeFailedIconHtml;
						} else {
							datastoreLogger.log(Level.INFO, "Unknown volume status of '" + volStat + "' for volume " + mo.getName());
							imageUrl = Common.datastoreUnknownIconHtml;
						}
					} else if (mo instanceof Snapshot) {
						Snapshot snapshot = (Snapshot) mo;
						SnapShotStatus snapStat = snapshot.getStatus();
						if (snapStat.equals(SnapShotStatus.active)) {
							imageUrl = Common.snapshotOptimalIconHtml;
						} else if (snapStat.equals(SnapShotStatus.disabled)) {
							imageUrl = Common.snapshotDisabledIconHtml;
						} else if (snapStat.equals(SnapShotStatus.failed)) {
							imageUrl = Common.snapshotFailedIconHtml;
						} else if (snapStat.equals(SnapShotStatus.offline)) {
							imageUrl = Common.snapshotOfflineIconHtml;
						} else {
							datastoreLogger.log(Level.INFO, "Unknown  status of '" + snapStat + "' for snapshot " + mo.getName());
							imageUrl = Common.datastoreUnknownIconHtml;
						}
					} else if (mo instanceof ThinVolume) {
						ThinVolume thinVolume = (ThinVolume) mo;
						ThinVolumeStatus thinStat = thinVolume.getStatus();
						// Thin volumes that are initiaizing use the optimal icon, and those with
						// unknown status use the full icon.
						if (thinStat.equals(ThinVolumeStatus.optimal) || thinStat.equals(ThinVolumeStatus.initiaizing)) {
							imageUrl = Common.thinvolOptimalIconHtml;
						} else if (thinStat.equals(ThinVolumeStatus.full) || thinStat.equals(ThinVolumeStatus.unknown)) {
							imageUrl = Common.thinvolFullIconHtml;
						} else if (thinStat.equals(ThinVolumeStatus.failed)) {
							imageUrl = Common.thinvolFailedIconHtml;
						} else if (thinStat.equals(ThinVolumeStatus.overThreshold)) {
							imageUrl = Common.thinvolOverThreshIconHtml;
						} else {
							datastoreLogger.log(Level.INFO, "Unknown  status of '" + thinStat + "' for thin volume " + mo.getName());
							imageUrl = Common.datastoreUnknownIconHtml;
						}
					} else if (mo instanceof PitView) {
						PitView snapshotVolume = (PitView) mo;
						PitViewStatus snapStat = snapshotVolume.getStatus();
						// For PitView, the full and overthreshold statuses still use the optimal
						// snapshot icon, and stopped uses the offline icon.
						if (snapStat.equals(PitViewStatus.optimal) || snapStat.equals(PitViewStatus.full) || snapStat.equals(PitViewStatus.overthreshold)) {
							imageUrl = Common.snapshotOptimalIconHtml;
						} else if (snapStat.equals(PitViewStatus.failed)) {
							imageUrl = Common.snapshotFailedIconHtml;
						} else if (snapStat.equals(PitViewStatus.stopped)) {
							imageUrl = Common.snapshotOfflineIconHtml;
						} else {
							datastoreLogger.log(Level.INFO, "Unknown  status of '" + snapStat + "' for snapshot " + mo.getName());
							imageUrl = Common.datastoreUnknownIconHtml;
						}
					} else {
						datastoreLogger.log(Level.INFO, "Unknown  object " + mo.getName());
						imageUrl = Common.datastoreUnknownIconHtml;
					}
				}
				return imageUrl;

			}
		});
		// Text half of the volume cell: the mapped object's name, or "--" when nothing is mapped.
		volumeCellList.add(new TextColumn<ExtentTupple>() {
			@Override
			public String getValue(ExtentTupple object) {
				String name = "--";
				if (object.adata.getMappedObject() != null) {
					MappableObject mo = object.adata.getMappedObject();
					name = mo.getName();
				}
				return name;
			}
		});
		// Passes the whole row to the CompositeCell so the icon and the name render together under
		// the volume header.
		detailsTable.addColumn(new Column<ExtentTupple, ExtentTupple>(new CompositeCell<ExtentTupple>(volumeCellList)) {
			@Override
			public ExtentTupple getValue(ExtentTupple object) {
				return object;
			}
		}, Common.CH_VOLUME);

		// Display the Raid Level
		detailsTable.addColumn(new TextColumn<ExtentTupple>() {
			@Override
			public String getValue(ExtentTupple object) {
				// A RAID level is shown only when there is both a mapped object and a pool.
				// Otherwise the cell shows the localized not-applicable text rather than "--".
				String raidLevelStr = "--";
				if (object.adata.getMappedObject() != null && object.adata.getPool() != null) {
					RaidLevel raid = object.adata.getPool().getRaidLevel();
					raidLevelStr = ModelResource.getModelString(raid);
				} else {
					raidLevelStr = resource.DatastoreDisplay_NA();
				}
				return raidLevelStr;
			}
		}, Common.CH_RAIDLEVEL);

		// Display the capacity
		detailsTable.addColumn(new TextColumn<ExtentTupple>() {
			@Override
			public String getValue(ExtentTupple object) {
				// Formats the mapped object's total size in bytes, and shows "--" when nothing is
				// mapped.
				String capacity = "--";
				if (object.adata.getMappedObject() != null) {
					capacity = Common.formatCapacity(object.adata.getMappedObject().getTotalSizeInBytes());
				}
				return capacity;
			}
		}, Common.CH_CAPACITY);

		/*
		 * Add the Refresh button and set up the panel.
		 */
		datastoreView = new RadioButton("view", resource.DualTableDisplayCell_28());
		datastoreView.setWordWrap(false);
		datastoreView.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				display();
			}
		});

		String vvText = resource.DualTableDisplayCell_29();
		volumeView = new RadioButton("view", vvText);
		volumeView.setWordWrap(false);
		volumeView.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				display();
			}
		});
		// The datastore view starts checked.
		datastoreView.setValue(true);

		FlexTable viewPanel = new FlexTable();
		viewPanel.setWidget(0, 0, datastoreView);
		viewPanel.setWidget(0, 1, volumeView);
		viewPanel.setCellPadding(6);
		// The refresh button comes from the caller; it is restyled here and docked on the east
		// side of this view's control bar.
		refreshButton.setStylePrimaryName("VCenter-LinkButton");

		// Sizes in this bar are in EM units: 26 for the view options on the west and 8 for the
		// refresh button on the east.
		DockLayoutPanel controlPanel = new DockLayoutPanel(Style.Unit.EM);
		controlPanel.addWest(viewPanel, 26);
		controlPanel.addEast(refreshButton, 8);
		controlPanel.setWidth("100%");

		// The control bar takes 2 EM at the top, and the split panel fills the rest.
		contentBasePanel = new DockLayoutPanel(Style.Unit.EM);
		contentBasePanel.addNorth(controlPanel, 2);
		dualTablePanel = new SplitLayoutPanel();

		/*
		 * Add the tables to the split panels
		 */
		ScrollPanel sp = new ScrollPanel();
		sp.add(detailsTable);
		dualTablePanel.addSouth(sp, 150);

		sp = new ScrollPanel();
		sp.add(dataStoreTable);
		dataStoreTable.setSize("100%", "100%");
		dualTablePanel.addWest(sp, 400);

		sp = new ScrollPanel();
		// The center widget goes in after every docked edge, because a dock layout rejects edge
		// widgets added after the center.
		dualTablePanel.add(sp);
		dualTablePanel.setSize("100%", "100%");
		contentBasePanel.add(dualTablePanel);

		contentBasePanel.setSize("100%", "100%");
		basePanel.add(contentBasePanel);
		basePanel.setSize("100%", "95%");

		/*
		 * Clear data
		 */
		dataStoreTable.setRowCount(0);
		detailsTable.setRowCount(0);
		// Numbers the focusable controls starting from index 1.
		setTabOrder();

		return basePanel;
	}

	@Override
	public void display(HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>> model) {
		m_dataModel = model;
		display();
	}

	/**
	 * Replaces the master rows with every datastore key sorted by name. The detail table is left
	 * unchanged.
	 */
	public void display() {
		Set<DatastoreMappingInfo> dsSet = m_dataModel.keySet();
		ArrayList<DatastoreMappingInfo> dsList = new ArrayList<DatastoreMappingInfo>(dsSet);
		// String.compareTo is case-sensitive, so "Zeta" sorts before "alpha". A null name on a row
		// would throw here.
		Collections.sort(dsList, new Comparator<DatastoreMappingInfo>() {
			@Override
			public int compare(DatastoreMappingInfo first, DatastoreMappingInfo second) {
				return first.getDsName().compareTo(second.getDsName());
			}
		});
		dataStoreTable.setRowData(dsList);
	}

	/**
	 * Builds one detail row per extent in the selected datastore's inner map. The row order
	 * follows the map's iteration order and is not sorted.
	 */
	private void displayDatastoreDetails(DatastoreMappingInfo dsInfo) {
		List<ExtentTupple> extentList = new ArrayList<ExtentTupple>();
		// The lookup succeeds only if the selected object equals a key of the stored model, since
		// it is the same instance that display() placed in the table.
		for (Extent extent : m_dataModel.get(dsInfo).keySet()) {
			ArraySideData arraySideData = m_dataModel.get(dsInfo).get(extent);
			extentList.add(new ExtentTupple(extent, arraySideData));
		}
		detailsTable.setRowData(extentList);
	}

	/**
	 * Sets up and builds the filter controls panel.
	 * 
	 * @return Filter Panel
	 */
	private Panel createFilterControls() {
		// Builds a horizontal bar with a label, a filter menu, a text field and a clear button.
		HorizontalPanel controlPanel = new HorizontalPanel();
		filterTextField = new TextBox();
		filterTextField.setStyleName("filterTextField");

		filterMenu = new ListBox();

		clearButton = new Button(resource.DualTableDisplayCell_42());
		clearButton.setStyleName("clearButton");

		// Five localized filter choices are added in a fixed order, so the menu's selected index
		// identifies each choice by position.
		filterMenu.addItem(resource.DualTableDisplayCell_44());
		filterMenu.addItem(resource.DualTableDisplayCell_45());
		filterMenu.addItem(resource.DualTableDisplayCell_46());
		filterMenu.addItem(resource.DualTableDisplayCell_47());
		filterMenu.addItem(resource.DualTableDisplayCell_48());
		filterMenu.addStyleName("filterMenu");

		filterLabel = new Label(resource.DualTableDisplayCell_50());

		// Empty label pushes the filter controls to the right
		Label spacer = new Label();
		controlPanel.add(spacer);
		// Giving the spacer the full cell width leaves the remaining controls only their natural
		// widths at the right edge.
		controlPanel.setCellWidth(spacer, "100%");
		controlPanel.add(filterLabel);
		controlPanel.add(filterMenu);
		controlPanel.add(filterTextField);
		controlPanel.add(clearButton);

		return controlPanel;
	}

	/*
	 * Set the tab order for all focusable elements in the panel.
	 * 
	 * Returns the number of elements selected
	 */
	@Override
	public int setTabOrder(int startTabIndex) {
		// Get all child elements in the base panel
		NodeList<Element> eles = basePanel.getElement().getElementsByTagName("*");
		// Elements are visited in document order, so tab indices follow the page layout from top
		// to bottom.
		int count = eles.getLength();
		int eleCount = 0;

		// Only INPUT, BUTTON and SELECT elements qualify; tag names are upper-cased before
		// comparison.
		String[] s = { "INPUT", "BUTTON", "SELECT" };
		String[] s2 = { "SPAN" }; // Span elements have tabIndex set
		for (int i = 0; i < count; i++) {
			Element e = eles.getItem(i);
			if (e != null && Arrays.asList(s).contains(e.getTagName().toUpperCase())) {
				// The disabled property is read as a string, and a value that parses as true
				// excludes the element.
				if (!Boolean.parseBoolean(e.getPropertyString("disabled"))) {
					// An element must be visible, placed at a positive left and top position, and
					// not set to tab index -1, which marks it as deliberately removed from
					// tabbing.
					boolean visible = UIObject.isVisible(e) && e.getAbsoluteLeft() > 0 && e.getAbsoluteTop() > 0 && e.getTabIndex() != -1;
					if (visible) {
						if (!Arrays.asList(s2).contains(e.getTagName().toUpperCase())) {
							// Indices are consecutive from the start value. For example, start 1
							// with three qualifying elements assigns 1, 2 and 3 and returns 3.
							e.setTabIndex(startTabIndex++);
							eleCount++;
						}
					}
				}
			}
		}
		return eleCount;
	}

	/*
	 * Set the tab order for all focusable elements in the panel.
	 * 
	 * Returns the number of elements selected
	 */
	public int setTabOrder() {
		// Starts numbering at 1 and returns how many elements received an index.
		return setTabOrder(1);
	}
}
