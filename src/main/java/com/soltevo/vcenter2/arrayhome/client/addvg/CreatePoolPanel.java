/*
 * Builds the dialog panel that creates a storage pool or volume group from drives the user picks
 * on an array. loadData fills the drive-type list. Each change of drive type, size or speed
 * filter, RAID level, loss-protection box or table selection rebuilds the list of drives offered.
 * The list is narrowed by drive type, size, speed and the tray or drawer loss-protection rules for
 * the chosen RAID level. It then recalculates usable capacity, drive count and protection status.
 * For RAID 1 it pairs drives in the order they are clicked, tracked in the shared addOrder counter
 * and in raid10DriveToBePaired. The OK button sends the drives, mirrored pairs split into two
 * halves, to addStoragePool and runs the completion callback on success.
 */
package com.soltevo.vcenter2.arrayhome.client.addvg;

import com.google.gwt.cell.client.TextCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.cellview.client.Header;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.dalritra.aa.gwt.common.ui.DataGridTableCheckboxWidget;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget.ColInfo;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.dalritra.aa.gwt.common.ui.NetAppTooltip;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.devicemgt.model.ArrayCapability;
import com.dalritra.devicemgt.model.DiskDrive;
import com.dalritra.devicemgt.model.DriveType;
import com.dalritra.devicemgt.model.RaidLevel;
import com.dalritra.devicemgt.model.StoragePool;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor builds the whole layout through init, so loadData must be called afterwards to
 * fill the lists. setArrayId must also be called before OK is pressed, because arrayId is only
 * sent with the create request.
 */
public class CreatePoolPanel extends Composite implements HasTabOrder {

	SimpleLayoutPanel basePanel = new SimpleLayoutPanel();
	FlexTable main = new FlexTable();
	/**
	 * Each item's value is a RaidLevel constant name added by initRaidList, and every reader turns
	 * it back into a level with RaidLevel.valueOf.
	 */
	ListBox raidListBox = new ListBox(false);
	/**
	 * Both checkboxes are created in init, and each click calls refreshDriveTables, which reads
	 * them through filterForTLP and filterForDLP to narrow the drives offered.
	 */
	CheckBox enforceTLP;
	CheckBox enforceDLP;

	private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);
	
	Label raidTipLabel = new Label(resource.CreatePoolPanel_tipLabel());
	
	final Button okButton = new Button(resource.VCenterMessages_OK());
	
	final Button cancelButton = new Button(resource.VCenterMessages_Cancel());

	RestrictedTextBox.UserLabelTextBox nameField = new RestrictedTextBox.UserLabelTextBox();
	
	/**
	 * Shows the usable capacity worked out by calulateDriveAndTrayProtection. displayInvalidConfig
	 * replaces it with a dash while the selection does not fit the RAID level.
	 */
	Label capacityField = new Label(resource.CreatePoolPanel_ques());
	
	Label driveCountField = new Label("0");
	
	Label trayLossProtectionField = new Label(resource.CreatePoolPanel_7());
	
	Label drawerLossProtectionField = new Label(resource.CreatePoolPanel_7());
	
	/**
	 * Locale-aware formatter, used for drive speeds in the speed column and filter and for the
	 * selected drive count.
	 */
	final NumberFormat decimalFormatter = NumberFormat.getDecimalFormat();
	
	/**
	 * Passed unchanged to addStoragePool in onOkButton. It stays null unless setArrayId has been
	 * called.
	 */
	String arrayId;
	
	private ArrayDetails arrayDetails;
	
	/**
	 * Found by MiscUIUtils from the existing pools in loadData. setPoolName fills the name field
	 * with it when Disk Pool is chosen and clears it when another level is chosen, provided the
	 * user has not edited it.
	 */
	private String defaultDiskPoolName = "";

	// ========================================================================
	
	/** model for the drive type list box */
	NetAppListBox<DriveType> driveTypeLB = new NetAppListBox<DriveType>(
			false);
	
	/** model for the drive size list box */
	NetAppListBox<String> driveSizeLB = new NetAppListBox<String>(false);
	
	/** model for the drive speed list box */
	NetAppListBox<String> driveSpeedLB = new NetAppListBox<String>(false);
	
	/** the currently selected drive type */
	DriveType currentSelectedDriveType = null;

	/**
	 * Existing pools on the array, used by validateName to reject duplicate names and by loadData
	 * to derive the default pool name.
	 */
	private List<StoragePool> pools;
	
	/**
	 * All drives passed to loadData. loadDrives sorts this list in place on each call, so table
	 * indexes follow the drives' natural order.
	 */
	private List<DiskDrive> diskDrives;

	FlexTable nameAndRaidTable;
	FlexTable driveStatusPanel;

	HorizontalPanel buttonPanel;
	
	/**
	 * Filled by calculateMixedSizes with a warning when the selected capacities differ by more
	 * than diffWithinAcceptableRange allows, and emptied otherwise.
	 */
	HTML mixedDriveSizesWarningLabel = new HTML(" ");

	// ========================================================================
	private static final float GB_UNIT = 1073741824f;
	/**
	 * GB_UNIT is 2^30 bytes, so these three limits are 100, 5 and 10 of those units. They are
	 * floats, so diffWithinAcceptableRange compares long byte counts against them in floating
	 * point.
	 */
	private static final float ONE_HUNDRED_GB = GB_UNIT * 100f;
	private static final float FIVE_GB = GB_UNIT * 5f;
	private static final float TEN_GB = GB_UNIT * 10f;
	
	// ========================================================================
	private DataGridTableCheckboxWidget<TableDrive> driveTable;
	/**
	 * Column order matters: columns[2] is the mirror-partner column. onRaidSelectionChange inserts
	 * it at table position 3 for RAID 1 and removes it for every other level.
	 */
	ColInfo columns[] = new ColInfo[] {
			new ColInfo("4em", 
				new TextColumn<TableDrive>() {
					@Override
					public String getValue(TableDrive object) {
						// Gives the tray, then "/drawer" for a drawer drive, or "/--" when some
						// other listed drive has drawers. For example, tray 2 drawer 3 shows
						// "2/3", and a drawerless tray-1 drive shows "1/--" in a mixed list.
						String ret = String.valueOf(object.drive.getTrayNumber());
						if (object.drive.hasDrawer())
							ret += "/" + String.valueOf(object.drive.getDrawerNumber());
						else if (supportsDrawers)
							ret += "/--";
						return ret;
					}
				},
				new Comparator<TableDrive>() {
					public int compare(TableDrive arg0, TableDrive arg1) {
						// Sorts by tray and then by drawer number. Integer subtraction gives the
						// sign.
						int ret = arg0.drive.getTrayNumber() - arg1.drive.getTrayNumber();
						if (ret == 0) {
							ret = arg0.drive.getDrawerNumber() - arg1.drive.getDrawerNumber();
						}
						return ret;
					}
				},
				new Header<String>(new TextCell())
				{
	
					@Override
					public String getValue() {
						// The header adds the drawer caption only while supportsDrawers is set by
						// loadDrives, so the heading matches the cell format above.
						String s = CreatePoolPanel.this.resource.CreatePoolPanel_8();
						if (supportsDrawers)
							s += " / " + CreatePoolPanel.this.resource.CreatePoolPanel_15();
						return s;
					}

				}
			),
			new ColInfo(resource.CreatePoolPanel_10(),
					new TextColumn<TableDrive>() {
						@Override
						public String getValue(TableDrive object) {
							String ret;
							if (object.drive.hasDrawer()) {
								// Drawer drives report their slot within the drawer. Other drives
								// report their tray slot, and the comparator below uses the same
								// choice.
								ret = String.valueOf(object.drive.getDrawerSlot());
							} else {
								ret = String.valueOf(object.drive.getSlotNumber());
							}
							return ret;
						}
					},
					new Comparator<TableDrive>() {
						public int compare(TableDrive arg0, TableDrive arg1) {
							int s0;
							if (!arg0.drive.hasDrawer())
								s0 = arg0.drive.getSlotNumber();
							else 
								s0 = arg0.drive.getDrawerSlot();
								
							int s1;
							if (!arg1.drive.hasDrawer())
								s1 = arg1.drive.getSlotNumber();
							else 
								s1 = arg1.drive.getDrawerSlot();
							
							int ret = s0 - s1;
							return ret;
						}
					}),
			new ColInfo(resource.CreatePoolPanel_41(), "3em",
					new TextColumn<TableDrive>() {
						@Override
						public String getValue(TableDrive object) {
							// "." marks a drive with no RAID 1 partner. A paired drive shows where
							// its partner sits, as tray/drawer/slot, or tray/slot without a
							// drawer.
							String s = ".";
							if (object.raid10pair != null) {
								// show the location of the mirror partner
								int tray = object.raid10pair.drive.getTrayNumber();
								int drawer = object.raid10pair.drive.getDrawerNumber();
								int slot;
								if (object.raid10pair.drive.hasDrawer()) {
									slot = object.raid10pair.drive.getDrawerSlot();
								} else {
									slot = object.raid10pair.drive.getSlotNumber();
								}
								s = tray + "/" + (object.raid10pair.drive.hasDrawer() ? drawer + "/" : "") + slot;
							}
							return s;
						}
					},
					new Comparator<TableDrive>() {
						public int compare(TableDrive arg0, TableDrive arg1) {
							// paired drives first, ordered by tray, drawer and slot
							int result = 0;
							
							// Two paired drives are ordered by a weighted difference of their own
							// positions. For example, tray 1 drawer 2 slot 3 against tray 1 drawer
							// 1 slot 9 gives 0 + 10 - 6 = 4, so the first sorts after the second.
							// A paired drive always sorts before an unpaired one, and two unpaired
							// drives compare equal.
							if (arg0.raid10pair != null && arg1.raid10pair != null) {
								int tray = arg0.drive.getTrayNumber();
								int drawer = arg0.drive.getDrawerNumber();
								int slot;
								if (arg0.drive.hasDrawer()) {
									slot = arg0.drive.getDrawerSlot();
								} else {
									slot = arg0.drive.getSlotNumber();
								}

								int tray2 = arg1.drive.getTrayNumber();
								int drawer2 = arg1.drive.getDrawerNumber();
								int slot2;
								if (arg1.drive.hasDrawer()) {
									slot2 = arg1.drive.getDrawerSlot();
								} else {
									slot2 = arg1.drive.getSlotNumber();
								}
								result = (tray - tray2)*100 + (drawer - drawer2)*10 + (slot - slot2);
							} else if (arg0.raid10pair != null) {
								result = -1;
								
							} else if (arg1.raid10pair != null) {
								result = 1;	
							}
							return result;
						}
					}),		
			new ColInfo(resource.VCenterMessages_Capacity(), 
					new TextColumn<TableDrive>() {
						@Override
						public String getValue(TableDrive object) {
							return makeDriveSizeString(object.drive.getUsableCapacity());
						}
					}, new Comparator<TableDrive>() {
						public int compare(TableDrive arg0, TableDrive arg1) {
							// Long.signum turns the capacity difference into -1, 0 or 1, so the
							// result fits the int that compare returns.
							return Long.signum( arg0.drive.getUsableCapacity() - arg1.drive.getUsableCapacity() );
						}
					}),
			new ColInfo(resource.CreatePoolPanel_14(), "3em", 
					new TextColumn<TableDrive>() {
						@Override
						public String getValue(TableDrive object) {
							DriveType type = object.drive.getDriveType();
							String s;
							// Drives of any of the four SSD types show the SSD label. So does any
							// drive whose speed is 0, which loadDrives also lists under SSD in the
							// speed filter.
							if (type.equals(DriveType.fibreSSD) || type.equals(DriveType.sataSSD) || type.equals(DriveType.scsiSSD) || type.equals(DriveType.sasSSD))
								s = resource.VCenterMessages_SSD();
							else if (object.drive.getSpeed() == 0) {
								s = resource.VCenterMessages_SSD();								
							} else 
								s = decimalFormatter.format(object.drive.getSpeed());
							return s;
						}
					}, new Comparator<TableDrive>() {
						public int compare(TableDrive arg0, TableDrive arg1) {
							return arg0.drive.getSpeed() - arg1.drive.getSpeed();
						}
					}
					),
			new ColInfo(resource.CreatePoolPanel_16(), "4em", 
					new TextColumn<TableDrive>() {
						@Override
						public String getValue(TableDrive object) {
							String str = (object.drive.isFdeCapable() ? resource.VCenterMessages_Yes() : resource.VCenterMessages_No()) + " / ";
							str += (object.drive.isFdeEnabled() ? resource.VCenterMessages_Yes() : resource.VCenterMessages_No());
							return str;
						}
					},
					new Comparator<TableDrive>() {
						public int compare(TableDrive arg0, TableDrive arg1) {
							int a0, a1;
							
							// Capable counts 10 and enabled counts 5, so the sort order is No/No
							// (0), No/Yes (5), Yes/No (10), Yes/Yes (15).
							a0 = (arg0.drive.isFdeCapable()) ? 10 : 0;
							a1 = (arg1.drive.isFdeCapable()) ? 10 : 0;
							
							a0 += (arg0.drive.isFdeEnabled()) ? 5 : 0;
							a1 += (arg1.drive.isFdeEnabled()) ? 5 : 0;
							
							return a0 - a1;
						}
					}),
			new ColInfo(resource.CreatePoolPanel_dataAssurance(), "4em", 
								new TextColumn<TableDrive>() {
									@Override
									public String getValue(TableDrive object) {
										return object.drive.isDaCapable() ? resource.VCenterMessages_Yes() : resource.VCenterMessages_No();
									}
								},
								new Comparator<TableDrive>() {
									public int compare(TableDrive arg0, TableDrive arg1) {
										int result = 0;
										boolean a0, a1;
										a0 = arg0.drive.isDaCapable();
										a1 = arg1.drive.isDaCapable();
										// The result differs from zero only when exactly one drive
										// is DA capable; the capable drive then sorts after the
										// other.
										if (a0 ^ a1)
											result = (a0) ? 1 : -1;
										return result;
									}
								} )
				
	};

	/**
	 * Every available drive of the selected type, wrapped once per loadDrives call. The TableDrive
	 * objects keep their selection order and RAID 1 partner across filter changes, because
	 * refreshDriveTables only builds sub-lists of them.
	 */
	private List<TableDrive> allDrivesList = new ArrayList<TableDrive>();
	// this is the list of filtered TableDrives that are considered for selection - they may or may not be selected
	// based on raid level or the TLP flag
	private List<TableDrive> allowedDrivesList;
	private Label instructionLabel;
	private HTML raid10Label;
	
	/**
	 * Set from raidListBox by initRaidList and onRaidSelectionChange. selectionChanged reads it to
	 * decide whether RAID 1 pairing runs.
	 */
	private RaidLevel selectedRaidLevel;
	
	/**
	 * Recomputed by each loadDrives call. It is true if any drive listed for the current type has
	 * a drawer, and it controls the drawer text in the location column and whether the drawer-loss
	 * controls are shown.
	 */
	boolean supportsDrawers = false;
	// ========================================================================
	/**
	 * Creates the panel for the given dialog and array.
	 */
	public CreatePoolPanel(DialogBox dlg, ArrayDetails arrayDetails,
			Runnable run) {
		// addOrder is reset before init, so selection order numbers for this dialog start at 0.
		this.parent = dlg;
		this.onDoneRun = run;
		this.arrayDetails = arrayDetails;
		addOrder = 0;
		init();
	}

	// ========================================================================
	/**
	 * Called by owner to set feature context.
	 */
	public void setArrayId(String id) {
		// Must be called before OK is pressed: onOkButton sends arrayId with the create request.
		this.arrayId = id;

	}

	// ========================================================================
	private void handleDriveTypeChange() {

		// setup the drive options
		int n = driveTypeLB.getSelectedIndex();
		// -1 means nothing is selected. currentSelectedDriveType then stays null, and loadDrives
		// offers no drives.
		if (n > -1) {
			currentSelectedDriveType = driveTypeLB.getUserData(n);
		} else {
			currentSelectedDriveType = null;
		}
		// The old selection belongs to drives of the previous type, so it is cleared before the
		// table is reloaded with new TableDrive objects.
		driveTable.clearSelection();

		loadDrives();
	}

	// ========================================================================
	public void loadData(List<DiskDrive> drives, List<DriveType> drivetype, DriveType defaultDriveType, List<StoragePool> otherPools) {
		// Must be called after the constructor, because it drives handleDriveTypeChange, which
		// needs the table and checkboxes that init creates. otherPools must not be null, because
		// validateName and the default name lookup iterate it.
		diskDrives = drives;
		pools = otherPools;

		// add the drive types to the list box
		int count = 0;
		// If defaultDriveType is not in the list, the first drive type stays selected. If it
		// appears more than once, the last match wins.
		int itemToSelect = 0;
		for (DriveType d : drivetype) {
			String driveTypeStr = ModelResource.getModelStringForDriveType(d, d.isMixedDrive());
			driveTypeLB.addItemWithUserData(driveTypeStr, d);
			
			// while we are adding, remember the default array position to select.
			if (d.equals(defaultDriveType)) {
				itemToSelect = count;
			} 
			count++;
		}

		// select the default drive type
		driveTypeLB.setSelectedIndex(itemToSelect);

		// go create the pool select table
		handleDriveTypeChange();
		
		// Computed after the table is loaded. setPoolName, reached through loadDrives and
		// onRaidSelectionChange, runs before this field has a value.
		defaultDiskPoolName = MiscUIUtils.findDefaultDiskPoolName(pools);
	}

	// ========================================================================
	/**
	 * Load the driveTable with all the available drives of the selected drive type
	 */
	public void loadDrives() {
		// Every call rebuilds the wrappers from scratch, so selection order and RAID 1 pairs from
		// an earlier load are lost.
		allDrivesList.clear();
		// Sorting in place gives each TableDrive its driveIndex in the drives' natural order.
		Collections.sort(diskDrives);
		int driveIndex = 0;
		List<Integer> driveSpeeds = new ArrayList<Integer>();
		List<Long> driveCapacities = new ArrayList<Long>();
		
		supportsDrawers = false;
		
		for (DiskDrive d : diskDrives) {
			if (d.getDriveType().equals(currentSelectedDriveType) && d.isAvailable()) { 
				// Only drives matching the chosen type that report themselves available are
				// wrapped. refreshDriveTables later also drops unusable and FDE-enabled drives.
				TableDrive x = new TableDrive(d, driveIndex++);
				allDrivesList.add(x);
				
				// does ANY drive support drawers?
				if (!supportsDrawers && x.drive.hasDrawer())
					supportsDrawers = true;
					
				// Speeds and capacities are collected without duplicates, in first-seen order, to
				// build the filter lists below.
				Integer speed = d.getSpeed();
				if (!driveSpeeds.contains(speed))
					driveSpeeds.add(speed);

				Long capacity = d.getUsableCapacity();
				if (!driveCapacities.contains(capacity))
					driveCapacities.add(capacity);
			}
		}
		// Item 0, "*", means no filter. The other item values are the raw numbers as strings,
		// which refreshDriveTables parses back; speed 0 is shown as SSD but keeps the value "0".
		driveSpeedLB.clear();
		driveSpeedLB.addItem("*");
		for (Integer s: driveSpeeds) {
			String size;
			if (s != 0)
				size = decimalFormatter.format(s);
			else
				size = resource.VCenterMessages_SSD();
			driveSpeedLB.addItem(size, s.toString());
		}
		driveSpeedLB.setSelectedIndex(0);
		
		driveSizeLB.clear();
		driveSizeLB.addItem("*");
		for (Long c: driveCapacities) {
			String cap = makeDriveSizeString(c);
			driveSizeLB.addItem(cap, c.toString());
		}
		driveSizeLB.setSelectedIndex(0);
		
		// The drawer-loss checkbox, its status value and its label are shown only when some listed
		// drive has a drawer.
		enforceDLP.setVisible(supportsDrawers);
		drawerLossProtectionField.setVisible(supportsDrawers);
		dlpFieldLabel.setVisible(supportsDrawers);
		
		// The filters must be reset to "*" before this call, so the new drive set is shown
		// unfiltered.
		refreshDriveTables(); // set up the list of eligible drives
		
		driveTable.setupColumnUnspecifiedWidths();

		// Re-applies the current RAID level, which refreshes the totals, adds or removes the
		// mirror column and fills in the pool name.
		onRaidSelectionChange();
	}
	
	/**
	 * Prepare the capacity field string for display. 
	 * 
	 * @param totalCapacity is in bytes
	 * @return the formatted capacity string, to two decimal places
	 */
	private String makeDriveSizeString(long totalCapacity) {
		// The size is formatted to two decimal places by MiscUIUtils. The table's capacity column,
		// the size filter and the capacity total all share this format.
		String s = MiscUIUtils.getCapacityString(totalCapacity, 2);
		return s;
	}
	
	/**
	 * Rebuilds the list of drives eligible for selection from the selected drive type,
	 * the speed and size filters and the tray/drawer loss protection settings,
	 * and loads it into the drive table.
	 */
	private void refreshDriveTables() {
		
		// The first filter stage keeps drives that are available, usable and not FDE enabled. Each
		// later stage builds a new list, so allDrivesList itself is never reduced.
		allowedDrivesList = new ArrayList<CreatePoolPanel.TableDrive>();
		for (TableDrive d : allDrivesList) {
			if (d.drive.isAvailable() && d.drive.isUseable() && !d.drive.isFdeEnabled())
				allowedDrivesList.add(d);
		}
		
		if (driveSpeedLB.getSelectedIndex() != 0) {
			// The item value is the numeric speed string added by loadDrives, so it is parsed
			// directly. SSD entries carry "0", which matches drives whose speed is 0.
			String speedStr = driveSpeedLB.getValue(driveSpeedLB.getSelectedIndex()); 
			int speed;
			if (speedStr.equals(resource.VCenterMessages_SSD())) {
				speed = 0;
			} else
				speed = Integer.parseInt(speedStr);
			List<TableDrive> filteredList = new ArrayList<TableDrive>();
			for (TableDrive d : allowedDrivesList) {
				if (d.drive.getSpeed() == speed)
					filteredList.add(d);
			}
			allowedDrivesList = filteredList;
		}
		
		// The item value is the exact usable capacity in bytes, so only drives of exactly that
		// size stay in the list.
		if (driveSizeLB.getSelectedIndex() != 0) {
			long size = Long.parseLong(driveSizeLB.getValue(driveSizeLB.getSelectedIndex()));
			List<TableDrive> filteredList = new ArrayList<TableDrive>();
			for (TableDrive d : allowedDrivesList) {
				if (d.drive.getUsableCapacity() == size)
					filteredList.add(d);
			}
			allowedDrivesList = filteredList;
		}
		
		// The loss-protection filters run last, on the speed- and size-filtered list, and depend
		// on the drives already selected. That is why selectionChanged calls this method again
		// after every click.
		List<TableDrive> driveList = filterForTLP(allowedDrivesList);
		
		driveList = filterForDLP(driveList);
				
		driveTable.setTableData(driveList);
	}
	
	/**
	 * With tray-loss protection on and at least one drive selected, this hides unselected drives
	 * that would put too many of the selection into one tray for the current RAID level. Drives
	 * already selected are always kept, so the user can still deselect them.
	 */
	private List<TableDrive> filterForTLP(List<TableDrive> allDrives) {
		List<TableDrive> filteredList;
		if (enforceTLP.getValue()) {
			List<TableDrive> selectedDrives = driveTable.getSelected();
			// With nothing selected yet, every tray is still open, so the list passes through
			// unchanged.
			if (selectedDrives.size() == 0)  {
				filteredList = allDrives;
			} else {
				String rlStringName = raidListBox.getValue(raidListBox.getSelectedIndex());
				RaidLevel raidLevel = RaidLevel.valueOf(rlStringName);
				switch(raidLevel) {
				// RAID 0 places no tray limit, so this case and the default return the whole
				// speed- and size-filtered list.
				case zero:
					filteredList = allowedDrivesList;
					break;
				case one: {
					// No drive is waiting for a partner, so any drive may be chosen next. While
					// one is waiting, unselected drives in its tray are hidden so that its mirror
					// lands in another tray.
					if (raid10DriveToBePaired == null) {
						filteredList = allowedDrivesList;
					} else {
						filteredList = new ArrayList<TableDrive>();
						final int tray = raid10DriveToBePaired.drive.getTrayNumber();
						for (TableDrive d : allDrives) {
							if (d.isSelected())
								filteredList.add(d);
							else if (d.drive.getTrayNumber() != tray)
								filteredList.add(d);
						}
					}
				   } break;
				// RAID 5 allows at most one selected drive per tray. For example, with drives
				// selected in trays 1 and 3, unselected drives in trays 1 and 3 are hidden and
				// tray 2 stays offered.
				case five: {
					filteredList = new ArrayList<TableDrive>();
					Map<Integer, Integer> usedTrays = buildTrayUsageMap(selectedDrives);
					for (TableDrive d : allDrives) {
						int tray = d.drive.getTrayNumber();
						Integer foundTray = usedTrays.get(tray);
						if (d.isSelected()) {
							filteredList.add(d);
							continue;
						}
						if (foundTray == null) {
							filteredList.add(d);
						}
					}
					break;
				}
				// RAID 6 allows two drives per tray. A tray with one selected drive still offers
				// its other drives, and a tray that already holds two or more selected drives is
				// closed.
				case six: {
					
					filteredList = new ArrayList<TableDrive>();
					Map<Integer, Integer> usedTrays = buildTrayUsageMap(selectedDrives);
					for (TableDrive d : allDrives) {
						int tray = d.drive.getTrayNumber();
						Integer foundTray = usedTrays.get(tray);
						if (d.isSelected()) {
							filteredList.add(d);
							continue;
						}
						if (foundTray == null) {
							filteredList.add(d);
							continue;
						}
						// A count of 1 means this tray can still take one more drive. Counts of 2
						// or more add nothing.
						if (foundTray == 1) {
							// found tray, check if drive already in selected list
							if (!selectedDrives.contains(d))
								filteredList.add(d);
						}
					}
					break;
				}
					
				default:
					filteredList = allowedDrivesList;
					break;
				}
			}
		} else
		{	
			filteredList = allDrives;
		}
		return filteredList; 
	}
	
	/**
	 * Works like filterForTLP, but counts selected drives per drawer within a tray and keeps
	 * drives without a drawer for RAID 5 and 6. RAID 0 and unlisted levels return the whole speed-
	 * and size-filtered list.
	 */
	private List<TableDrive> filterForDLP(List<TableDrive> allDrives) {
		List<TableDrive> filteredList;
		if (enforceDLP.getValue()) {
			List<TableDrive> selectedDrives = driveTable.getSelected();
			if (selectedDrives.size() == 0)  {
				filteredList = allDrives;
			} else {
				String rlStringName = raidListBox.getValue(raidListBox.getSelectedIndex());
				RaidLevel raidLevel = RaidLevel.valueOf(rlStringName);
				switch(raidLevel) {
				case zero:
					filteredList = allowedDrivesList;
					break;
				// While a RAID 1 drive waits for a partner, unselected drives in the same tray and
				// drawer as the waiting drive are hidden. Drives in another tray, or in another
				// drawer of the same tray, stay offered.
				case one: {
					if (raid10DriveToBePaired == null) {
						filteredList = allowedDrivesList;
					} else {
						filteredList = new ArrayList<TableDrive>();
						int tray = raid10DriveToBePaired.drive.getTrayNumber();
						int drawer = raid10DriveToBePaired.drive.getDrawerNumber();
						for (TableDrive d : allDrives) {
							// include everybody selected
							if (d.isSelected())
								filteredList.add(d);
							else if (d.drive.getTrayNumber() != tray) {
								filteredList.add(d);
							} else {
								// tray matches - only drives in another drawer qualify
								if (d.drive.getDrawerNumber() != drawer) {
									if (!d.isSelected())
										filteredList.add(d);
								}
							}
						}
					}
				   } break;
				// RAID 5 allows one drive per drawer. A drawer drive is hidden once its tray and
				// drawer pair already holds a selected drive.
				case five: 
					filteredList = new ArrayList<TableDrive>();
					Map<Integer, Map<Integer, Integer>> usedMap = buildDrawerUsageMap(selectedDrives);
					for (TableDrive d : allDrives) {
						int tray = d.drive.getTrayNumber();
						int drawer = d.drive.getDrawerNumber();
						if (d.isSelected()) {
							filteredList.add(d);
							continue;
						}
						if (!d.drive.hasDrawer()) {
							filteredList.add(d); //tolerate a no-drawer drive here
							continue;
						}
						Map<Integer, Integer> foundTray = usedMap.get(tray);
						if (foundTray == null) { // no use tracked for this tray?
							filteredList.add(d);
							continue;
						}
						Integer usageCount = foundTray.get(drawer);
						if (usageCount == null) {  // no use tracked for this tray drawer?
							filteredList.add(d);
						}
					}
					break;
				// RAID 6 allows two drives per drawer, so a drawer holding exactly one selected
				// drive still offers its other drives.
				case six: {
					
					filteredList = new ArrayList<>();
					Map<Integer, Map<Integer, Integer>> uMap = buildDrawerUsageMap(selectedDrives);
					for (TableDrive d : allDrives) {
						int tray = d.drive.getTrayNumber();
						int drawer = d.drive.getDrawerNumber();
						if (d.isSelected()) {
							filteredList.add(d);
							continue;
						}
						if (!d.drive.hasDrawer()) {
							filteredList.add(d); //tolerate a no-drawer drive here
							continue;
						}
						Map<Integer, Integer> foundTray = uMap.get(tray);
						if (foundTray == null) { // no use tracked for this tray?
							filteredList.add(d);
							continue;
						}
						Integer usageCount = foundTray.get(drawer);
						if (usageCount == null) { // no use tracked for this drawer?
							filteredList.add(d);
							continue;
						}
						if (usageCount == 1) {
							// found drawer, check if drive already in selected list
							if (!selectedDrives.contains(d)) {
								filteredList.add(d);
							}
						}
					}
					break;
				}
					
				default:
					filteredList = allowedDrivesList;
					break;
				}
			}
		} else
		{	
			filteredList = allDrives;
		}
		return filteredList; 
	}

	/**
	 * Counts selected drives per tray number. For example, drives in trays 1, 1 and 4 give {1=2,
	 * 4=1}.
	 */
	private Map<Integer, Integer> buildTrayUsageMap(List<TableDrive> driveList) {
		Map<Integer, Integer> usedTrays = new HashMap<Integer, Integer>();
		for (TableDrive d : driveList) {
			Integer tray = d.drive.getTrayNumber();
			Integer trayUsageCount = usedTrays.get(tray);
			if (trayUsageCount == null) {
				usedTrays.put(tray, 1);
			} else {
				trayUsageCount = trayUsageCount + 1;
				usedTrays.put(tray, trayUsageCount);
			}
		}
		return usedTrays;
	}

	/**
	 * Builds a count per tray and drawer, nested as tray to drawer to count. For example, drives
	 * at tray 1 drawer 0, tray 1 drawer 0 and tray 1 drawer 2 give {1={0=2, 2=1}}.
	 */
	private Map<Integer, Map<Integer, Integer>> buildDrawerUsageMap(List<TableDrive> driveList) {
		Map<Integer, Map<Integer, Integer>> drawerUsageMap = new HashMap<Integer, Map<Integer, Integer>>();
		for (TableDrive d : driveList) {
			Integer tray = d.drive.getTrayNumber();
			Map<Integer, Integer> trayUsage = drawerUsageMap.get(tray);
			if (trayUsage == null) {
				trayUsage = new HashMap<Integer, Integer>();
				trayUsage.put(d.drive.getDrawerNumber(), 1);
				drawerUsageMap.put(d.drive.getTrayNumber(), trayUsage);
			} else {
				Integer drawerUsageCount = trayUsage.get(d.drive.getDrawerNumber());
				if (drawerUsageCount == null) {
					trayUsage.put(d.drive.getDrawerNumber(), 1);
				} else {
					drawerUsageCount = drawerUsageCount + 1;
					trayUsage.put(d.drive.getDrawerNumber(), drawerUsageCount);
				}
			}
		}
		return drawerUsageMap;
	}

	// ========================================================================
	private void selectionChanged() {
		// Runs deferred from the table's selection handler, so getSelected already reflects the
		// click.
		List<TableDrive> selectedDrives = driveTable.getSelected();
			// record the add order of newly selected drives
			for (TableDrive d : selectedDrives) {
				// Drives newly ticked get the next addOrder value. That records click order, which
				// RAID 1 pairing and the sort in onOkButton rely on.
				if (!d.isSelected()) {
					d.setSelected();
				}
			}
			
			// remove any non-selected list items
			for (TableDrive ns : allDrivesList) {
				// Drives unticked in the table lose their order number, so isSelected on
				// TableDrive stays in step with the table for the filters.
				if (!selectedDrives.contains(ns)) {
					// is it currently set as selected?
					if (ns.isSelected())
						ns.clearSelected();
				}
			}
			
		// Pairing has to run before the totals, because the RAID 1 protection check in
		// calulateDriveAndTrayProtection reads the partners it sets.
		if (selectedRaidLevel.equals(RaidLevel.one))
			handleRaid10Selection(selectedDrives);
		
		recalcDialogValues();

		this.calculateMixedSizes();
		// Re-filtering after the totals lets the offered drives follow the new selection, for
		// example hiding the waiting drive's tray.
		refreshDriveTables();

	}
	/**
	 * The selection seen on the previous RAID 1 pass. handleRaid10Selection compares sizes with it
	 * to tell an added drive from a removed one, then replaces it with the current list.
	 */
	List<TableDrive> previousSelectedDrives = new ArrayList<TableDrive>();
	/**
	 * The odd RAID 1 drive that still has no partner, or null. The loss-protection filters read it
	 * to hide drives next to it.
	 */
	TableDrive raid10DriveToBePaired = null;
	private Label dlpFieldLabel;
	/**
	 * Running counter behind TableDrive.setSelected. Each newly selected drive takes the next
	 * value.
	 */
	int addOrder;
	/**
	 * Pairs RAID 1 drives in click order. The second, fourth and later clicks pair the new drive
	 * with a previously selected unpaired drive. An odd click leaves the new drive waiting. For
	 * example, selecting A then B pairs A and B; a third click on C leaves C waiting. Deselecting
	 * B then makes A wait, because no other drive was waiting.
	 */
	private void handleRaid10Selection(List<TableDrive> selectedDrives) {
		if (selectedDrives.size() > 0) {
			if (selectedDrives.size() > previousSelectedDrives.size()) {
				TableDrive addedDrive = null;
				TableDrive pairingDrive = null;

				// found drive add
				for (TableDrive d : selectedDrives) {
					// A previously selected drive with no partner becomes the candidate partner.
					// If several exist, the last one in table order is used.
					if (!previousSelectedDrives.contains(d)) {
						addedDrive = d;
					} else {
						if (d.getRaid10pair() == null)
							pairingDrive = d;
					}
				}
				if (addedDrive != null) {
					// An even total after the addition means the new drive completes a pair, using
					// the unpaired drive found above.
					if (selectedDrives.size() % 2 == 0) // pair off
					{
						if (pairingDrive != null) {
							pairingDrive.setRaid10pair(addedDrive);
							addedDrive.setRaid10pair(pairingDrive);
							// and fix the label to reflect this status
							boolean pairedHasDrawer = pairingDrive.drive.hasDrawer();
							boolean addedHasDrawer = addedDrive.drive.hasDrawer();
							raid10Label.setHTML(resource.CreatePoolPanel_40()
									   + resource.CreatePoolPanel_42().toString() + " "
									   + pairingDrive.drive.getTrayNumber() 
									   + "/"
									   + (pairedHasDrawer ? pairingDrive.drive.getDrawerNumber() + "/" : "")
									   + (pairedHasDrawer ? pairingDrive.drive.getDrawerSlot() : pairingDrive.drive.getSlotNumber())
									   + resource.CreatePoolPanel_21()
									   + addedDrive.drive.getTrayNumber() 
									   + "/"
									   + (addedHasDrawer ? addedDrive.drive.getDrawerNumber() + "/" : "")
									   + (addedHasDrawer ? addedDrive.drive.getDrawerSlot() : addedDrive.drive.getSlotNumber())  
									);
							raid10DriveToBePaired = null;
						} else {
							// An even count with no unpaired earlier drive leaves the new drive
							// unpaired, and nothing is left waiting.
							addedDrive.setRaid10pair(null);
							raid10DriveToBePaired = null;
						}
					} else { // odd number selected - the added drive waits for a mirror partner
						addedDrive.setRaid10pair(null);
						boolean addedHasDrawer = addedDrive.drive.hasDrawer();
						raid10Label.setHTML( resource.CreatePoolPanel_40()
								          + resource.CreatePoolPanel_43().toString() + " "
										  + addedDrive.drive.getTrayNumber() 
										  + "/"
										  + (addedHasDrawer ? addedDrive.drive.getDrawerNumber() + "/" : "")
										  + (addedHasDrawer ? addedDrive.drive.getDrawerSlot() : addedDrive.drive.getSlotNumber())  
									   );
						// An odd total means the new drive must wait. The filters then hide
						// unselected drives beside it.
						raid10DriveToBePaired = addedDrive;
					}
				}
			} else { // a drive was deselected
				// Only one drive is expected to leave per change, so the first previous drive
				// missing from the new selection is taken as the removed one.
				if (selectedDrives.size() < previousSelectedDrives.size()) {
					TableDrive removedDrive = null;
					for (TableDrive d : previousSelectedDrives) {
						if (!selectedDrives.contains(d)) {
							removedDrive = d;
							break;
						}
					}
					if (removedDrive != null) {
						// Both sides of a broken pair are unlinked, so neither one keeps a stale
						// mirror.
						TableDrive oldPairedDrive = removedDrive.getRaid10pair();
						removedDrive.setRaid10pair(null);
						if (oldPairedDrive != null) {
							// if the old paired drive is still selected, fix up the label and mirror if there is an existing to be paired drive
							oldPairedDrive.setRaid10pair(null);
							// If no drive was waiting, the orphaned partner becomes the waiting
							// drive, and the selection stays odd.
							if (raid10DriveToBePaired == null) { // we are removing a drive with pair so now the old pair is tobe paired
								boolean oldHasDrawer = oldPairedDrive.drive.hasDrawer();
								raid10Label.setHTML(resource.CreatePoolPanel_40()
										  + resource.CreatePoolPanel_43().toString() + " "
										  + oldPairedDrive.drive.getTrayNumber() 
										  + "/"
										  + (oldHasDrawer ? oldPairedDrive.drive.getDrawerNumber() + "/" : "")
										  + (oldHasDrawer ? oldPairedDrive.drive.getDrawerSlot() : oldPairedDrive.drive.getSlotNumber())
										);
								raid10DriveToBePaired = oldPairedDrive;
							} else {
								// If another drive was already waiting, the orphan is deselected
								// as well. That keeps at most one waiting drive, and the table
								// fires a further selection change.
								oldPairedDrive.clearSelected();
								driveTable.setSelected(oldPairedDrive, false);
							}
						
							
						} else {
							// the removed drive was the one waiting for a partner
							if (raid10DriveToBePaired == removedDrive) {
								raid10DriveToBePaired = null;
								raid10Label.setHTML("");
							}
						}
					}
					if (selectedDrives.size() == 0) {
						raid10Label.setHTML(resource.CreatePoolPanel_40() + resource.CreatePoolPanel_44().toString());
					}
				}
			}
		} else
			raid10Label.setHTML(resource.CreatePoolPanel_40() + resource.CreatePoolPanel_44().toString());
		
		// Keeps the list returned by getSelected, so the next call compares against this exact
		// selection.
		previousSelectedDrives = selectedDrives;
	}

	/**
	 * Validates the name, hides the dialog, checks that the selected drives agree on FDE, orders
	 * the drives and sends the create request. Failures reshow the dialog through handleOnOkError,
	 * and success runs onDoneRun.
	 */
	private void onOkButton() {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		// determine the correct raid level
		int index = raidListBox.getSelectedIndex();
		String rlStringName = raidListBox.getValue(index);
		RaidLevel rl = RaidLevel.valueOf(rlStringName);

		String action = rl.equals(RaidLevel.pool)?resource.CreatePoolPanel_50():resource.CreatePoolPanel_29();

		String name = nameField.getText();
		// An empty or already used name shows an error dialog. This check runs before the wait
		// indicator is started or the dialog is hidden, so the user can correct it.
		if (name.length() == 0 || (!validateName(name))) {
			flagName();
			return;
		}

		uim.turnOnWait(action);
		ArrayHomePageServiceAsync service = ArrayHomeUIMediator.getInstance().getArrayHomeService(); 
		
		parent.hide();
		List<TableDrive> selectedList = driveTable.getSelected();

		Boolean fdeEnabled=null;
		// All selected drives must share the same FDE-enabled value. The first drive sets the
		// expected value, and the first mismatch stops the request and reshows the dialog.
		for (TableDrive d : selectedList) {
			if (fdeEnabled == null) {
				fdeEnabled = d.drive.isFdeEnabled();
			} else {
				if (d.drive.isFdeEnabled() != fdeEnabled) {
					handleOnOkError(new Exception(resource.CreatePoolPanel_30()), action);
					return;
				}
			}
		}
		
		// TableDrive sorts by add order, so the selected drives come out in the order they were
		// clicked.
		Collections.sort(selectedList);
		final List<DiskDrive> drivesToUse;
		if (rl.equals(RaidLevel.one)) {
			int _selectedSize = selectedList.size();
			List<DiskDrive> _firstHalf = new ArrayList<DiskDrive>(_selectedSize/2);
			List<DiskDrive> _secondHalf = new ArrayList<DiskDrive>(_selectedSize/2);
			
			// Each pass takes the earliest-clicked drive for the first half and moves its partner
			// to the second half. For example, pairs A-B and C-D clicked in order A, B, C, D give
			// [A, C] and [B, D]. The request then sends [A, C, B, D], so position i mirrors
			// position i plus half the count.
			for (int i=0;selectedList.size() > 0 && i<_selectedSize - 1; i++) {
				TableDrive d = selectedList.get(0);
				_firstHalf.add(d.drive);
				selectedList.remove(d);
				if (d.getRaid10pair() != null) {
					_secondHalf.add(d.getRaid10pair().drive);
					selectedList.remove(d.getRaid10pair());
				}
			}
			drivesToUse = _firstHalf;
			drivesToUse.addAll(_secondHalf);
		} else {
			drivesToUse = new ArrayList<DiskDrive>(selectedList.size());
			for (TableDrive td : selectedList) {
				drivesToUse.add(td.drive);
			}
		}

		// Sent asynchronously. The wait indicator started above stays on until one of these
		// callbacks turns it off.
		service.addStoragePool(arrayId, name, drivesToUse, rl, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				handleOnOkError(caught, action);
			}

			@Override
			public void onSuccess(Void result) {
				uim.turnOffWait();
				onDoneRun.run();
			}
			
		});
	}

	/**
	 * Stops the wait indicator and shows the dialog again before reporting the error, so the user
	 * can adjust the selection and retry.
	 */
	private void handleOnOkError(Throwable caught, String action) {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		uim.turnOffWait();
		parent.show();
		uim.handleError(action, caught);
	}
	
	private void onCancelButton() {
		parent.hide();
	}

	/**
	 * parent is hidden on OK and Cancel and shown again after a failure. onDoneRun runs only after
	 * the pool is created.
	 */
	DialogBox parent;
	Runnable onDoneRun;

	// ========================================================================
	private void onRaidSelectionChange() {
		// make sure no one changes the selection while we are doing this.
		raidListBox.setEnabled(false);

		// get the presently selected raid level
		String rlStringName = raidListBox.getValue(raidListBox.getSelectedIndex());
		// The list box is disabled for the whole update so that a second change cannot start while
		// the mirror column and selection are being reset.
		selectedRaidLevel = RaidLevel.valueOf(rlStringName);

		recalcDialogValues();
		
		refreshDriveTables();
				
		// Entering RAID 1 clears all pairs and the selection, because pairing depends on click
		// order from an empty start. It also adds the mirror column and disables the header
		// checkbox, since select-all would skip pairing.
		if (selectedRaidLevel.equals(RaidLevel.one)) {
			raid10DriveToBePaired = null;
			if (allDrivesList != null) {
				for (TableDrive d : allDrivesList) {
					d.raid10pair = null;
				}
			}
			raid10Label.setHTML(resource.CreatePoolPanel_40() + resource.CreatePoolPanel_44().toString());
			driveTable.clearSelection();
			driveTable.insertColumn(3, columns[2]);
			driveTable.setDisableHeaderCheckbox(true);
		} else {
			raid10DriveToBePaired = null;
			raid10Label.setHTML("");
			driveTable.removeColumn(columns[2]);
			driveTable.setDisableHeaderCheckbox(false);
		}
		// Column widths are recomputed after a column is inserted or removed.
		driveTable.setupColumnUnspecifiedWidths();

		raidListBox.setEnabled(true);
		
		// Runs last, so the default pool name follows the level just chosen.
		setPoolName();
	}
	

	// ========================================================================
	/**
	 * Set up the panel and all that other stuff..
	 */
	public void init() {
		
		// In em units. The same value sets the width of both the layout panel and this composite
		// below.
		final int panelWidth = 56;
		
		okButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event2) {
				onOkButton();
			}
		});

		cancelButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event2) {
				onCancelButton();
			}
		});

		// Every input that affects the offered drives has its own handler. Drive type reloads the
		// drives, size and speed re-filter, and RAID level resets the layout.
		raidListBox.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				onRaidSelectionChange();
			}
		});

		driveTypeLB.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				handleDriveTypeChange();
			}
		});
		
		driveSizeLB.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				refreshDriveTables();
			}
		});

		driveSpeedLB.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				refreshDriveTables();
			}
		});

		// ------------------------------------------------------------------------------------------
		// main layout
		// ------------------------------------------------------------------------------------------
		initWidget(basePanel);

		// The RAID list must be filled before any handler or loadData reads its selected value.
		initRaidList();

		// ************************************************************************
		// panel with the drive name and the Raid level
		nameAndRaidTable = new FlexTable();
		nameAndRaidTable.setWidget(0, 0, new Label(resource.CreatePoolPanel_31()));
		nameAndRaidTable.getFlexCellFormatter().setHorizontalAlignment(0, 0,
				HasHorizontalAlignment.ALIGN_RIGHT);
		
		nameAndRaidTable.setWidget(0, 1, nameField);
		nameAndRaidTable.getFlexCellFormatter().setHorizontalAlignment(0, 1,
				HasHorizontalAlignment.ALIGN_LEFT);
		nameAndRaidTable.getFlexCellFormatter().setColSpan(0, 1, 2);

		nameAndRaidTable.setWidget(1, 0, new Label(resource.CreatePoolPanel_32()));
		nameAndRaidTable.getFlexCellFormatter().setHorizontalAlignment(1, 0,
				HasHorizontalAlignment.ALIGN_RIGHT);
		nameAndRaidTable.getFlexCellFormatter().setWordWrap(1, 0, false);
		
		nameAndRaidTable.setWidget(1, 1, raidListBox);
		nameAndRaidTable.getFlexCellFormatter().setHorizontalAlignment(1, 1,
				HasHorizontalAlignment.ALIGN_LEFT);

		// tip label sits in the column next to the dropdown
		nameAndRaidTable.setWidget(1, 2, raidTipLabel);
		nameAndRaidTable.getFlexCellFormatter().setWordWrap(1, 2, false);
		raidTipLabel.setWidth("40em");
		
		FlexTable driveSelTable = new FlexTable();
		// row 0
		HorizontalPanel hp  = new HorizontalPanel();
		hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		hp.add(new Label(resource.CreatePoolPanel_33() + "  "));
		hp.add(driveTypeLB);
		driveSelTable.setWidget(0, 0, hp);

		hp  = new HorizontalPanel();
		hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		hp.add(new Label("    "));
		hp.add(new Label(resource.CreatePoolPanel_34() + "  "));
		hp.add(driveSizeLB);
		driveSelTable.setWidget(0, 1, hp);

		hp  = new HorizontalPanel();
		hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		hp.add(new Label("    "));
		hp.add(new Label(resource.CreatePoolPanel_35() + "  "));
		hp.add(driveSpeedLB);
		
		
		// The checkboxes are created here rather than at the field, so they exist before
		// loadDrives and the filters read them.
		enforceTLP = new CheckBox(resource.CreatePoolPanel_36());
		enforceTLP.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
					refreshDriveTables();
			}
		});
		enforceDLP = new CheckBox(resource.CreatePoolPanel_37());
		enforceDLP.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
					refreshDriveTables();
			}
		});
		enforceDLP.setVisible(supportsDrawers);
		
		NetAppTooltip.addToolTip(enforceTLP, resource.CreatePoolPanel_38(), 2500);
		NetAppTooltip.addToolTip(enforceDLP, resource.CreatePoolPanel_39(), 2500);

		hp.add(new Label("    "));
		hp.add(enforceTLP);
		hp.add(new Label("    "));
		hp.add(enforceDLP);
		
		driveSelTable.setWidget(0, 3, hp);
		
		nameAndRaidTable.setWidget(2, 0, driveSelTable);

		nameAndRaidTable.getFlexCellFormatter().setHorizontalAlignment(2, 0, HasHorizontalAlignment.ALIGN_LEFT);
		nameAndRaidTable.getFlexCellFormatter().setColSpan(2, 0, 3);
		
		// ************************************************************************
		// mirror drives ...
		raid10Label = new HTML(" ");
		raid10Label.setHeight("1em");
		nameAndRaidTable.setWidget(3, 0, raid10Label);
		nameAndRaidTable.getFlexCellFormatter().setColSpan(3, 0, 3);

		// ************************************************************************
		driveTable = new DataGridTableCheckboxWidget<CreatePoolPanel.TableDrive>(columns);
		driveTable.setSize("100%", "300px");
		driveTable.addSelectionHandler(new SelectionChangeEvent.Handler() {			
			public void onSelectionChange(SelectionChangeEvent event) {
				// handle the selection after the table has finished updating
				Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
					
					@Override
					public void execute() {
						// Deferred to the scheduler so that the table's selection model has
						// finished updating before getSelected is read.
						selectionChanged();
					}
					
				});
			}
		});
		
		driveStatusPanel = new FlexTable();
		
		driveStatusPanel.setWidget(0, 0, new Label(resource.CreatePoolPanel_45()));
		driveStatusPanel.setWidget(0, 1, capacityField);
		driveStatusPanel.getFlexCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		driveStatusPanel.getFlexCellFormatter().setHorizontalAlignment(0, 1, HasHorizontalAlignment.ALIGN_LEFT);
		
		driveStatusPanel.setWidget(1, 0, new Label(resource.CreatePoolPanel_46()));
		driveStatusPanel.setWidget(1, 1, driveCountField);
		driveStatusPanel.getFlexCellFormatter().setHorizontalAlignment(1, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		driveStatusPanel.getFlexCellFormatter().setHorizontalAlignment(1, 1, HasHorizontalAlignment.ALIGN_LEFT);

		driveStatusPanel.setWidget(2, 0, new Label(resource.CreatePoolPanel_47()));
		driveStatusPanel.setWidget(2, 1, trayLossProtectionField);
		driveStatusPanel.getFlexCellFormatter().setHorizontalAlignment(2, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		driveStatusPanel.getFlexCellFormatter().setHorizontalAlignment(2, 1, HasHorizontalAlignment.ALIGN_LEFT);

		dlpFieldLabel = new Label(resource.CreatePoolPanel_49());
		driveStatusPanel.setWidget(3, 0, dlpFieldLabel);
		driveStatusPanel.setWidget(3, 1, drawerLossProtectionField);
		driveStatusPanel.getFlexCellFormatter().setHorizontalAlignment(3, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		driveStatusPanel.getFlexCellFormatter().setHorizontalAlignment(3, 1, HasHorizontalAlignment.ALIGN_LEFT);
		
		// Row 0 of main is left empty; the content starts at row 1.
		int row = 0;
		instructionLabel = new Label(resource.CreatePoolPanel_48());

		row++;
		main.setWidget(row, 0, nameAndRaidTable);
		main.getFlexCellFormatter().setHorizontalAlignment(row, 0,
				HasHorizontalAlignment.ALIGN_LEFT);
		
		main.setWidget(row, 1, driveStatusPanel);
		main.getFlexCellFormatter().setHorizontalAlignment(row, 2,
				HasHorizontalAlignment.ALIGN_RIGHT);
		
		row++;
		main.setWidget(row, 0, driveTable);
		main.getFlexCellFormatter().setColSpan(row, 0, 2);
		main.setCellPadding(6);
		main.getFlexCellFormatter().setVerticalAlignment(row, 0,
				HasVerticalAlignment.ALIGN_TOP);
		
		row++;
		main.setHTML(row, 0, "<hr>");
		main.getFlexCellFormatter().setColSpan(row, 0, 2);
		
		// ************************************************************************
		// OK, Cancel panel
		
		row++;
		buttonPanel = new HorizontalPanel();
		buttonPanel.setSpacing(6);
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		// The size warning shares the last row with the buttons, so it shows next to OK.
		main.setWidget(row, 0, mixedDriveSizesWarningLabel);
		mixedDriveSizesWarningLabel.setWidth("40em");


		main.getFlexCellFormatter().setHorizontalAlignment(row, 0,
				HasHorizontalAlignment.ALIGN_LEFT);

		main.setWidget(row, 1, buttonPanel);
		main.getFlexCellFormatter().setHorizontalAlignment(row, 1,
				HasHorizontalAlignment.ALIGN_RIGHT);
		row++;

		// ************************************************************************
		// put it into the panel
		basePanel.setWidget(main);
		main.setWidth("100%");

		// Tab indexes start at 1 and follow the order in setTabOrder.
		setTabOrder();
		
		String panelWidthStr = panelWidth + "em";
		String panelHeightStr = "36em";
		
		basePanel.setSize(panelWidthStr, panelHeightStr);
		setSize(panelWidthStr, panelHeightStr);
		
		basePanel.addAttachHandler(new AttachEvent.Handler() {

			@Override
			public void onAttachOrDetach(AttachEvent event) {
				if (event.isAttached()) {

					int bpHeight = buttonPanel.getOffsetHeight();
					int nrtHeight = nameAndRaidTable.getOffsetHeight();
					int dsHeight = driveStatusPanel.getOffsetHeight();
					int intLabelHeight = instructionLabel.getOffsetHeight();
					int baseHeight = basePanel.getOffsetHeight();

					// Heights can be measured only after attach. The table gets what is left of
					// the panel height after the other sections and a 20-pixel margin, and a
					// result of 0 or less keeps the 300px set earlier.
					int tableHeight = baseHeight - dsHeight - nrtHeight - bpHeight - intLabelHeight - 20;

					if (tableHeight > 0) {
						driveTable.setHeight(tableHeight + "px");
					}
					driveTable.setWidth("100%");
					nameField.setFocus(true);		
				}
			}

		});
	}

	// ========================================================================
	/**
	 * Initialize the raid list box with the supported raid levels
	 */
	private void initRaidList() {
		// RAID 0, 1 and 5 are always listed. RAID 6 and Disk Pool follow only when the array
		// reports those capabilities, so list positions are not fixed.
		raidListBox.addItem(resource.CreatePoolPanel_52(), RaidLevel.zero.name());
		raidListBox.addItem(resource.CreatePoolPanel_53(), RaidLevel.one.name());
		raidListBox.addItem(resource.CreatePoolPanel_54(), RaidLevel.five.name());
		
		// Add RAID 6 if we support it. Its append order will determine
		// its position in the list box.
		if (isRaidSixCapable()) {
			raidListBox.addItem(resource.CreatePoolPanel_55(), RaidLevel.six.name());
		}
		
		// Add Disk Pool if we support it.
		if (isDiskPoolCapable()) {
			// the max number of drives for a pool comes from the array parameters
			RaidLevel.pool.setMaxDriveCount(arrayDetails.getArrayParameters().getMaxDrives());
			// The array's maximum drive count is set on the pool level first, so
			// recalcDialogValues checks pool selections against it.
			raidListBox.addItem(resource.CreatePoolPanel_56(), RaidLevel.pool.name());
		}

		// Remember the currently selected raid level
		String rlStringName = raidListBox.getValue(raidListBox.getSelectedIndex());
		// No item has been picked yet, so this is the first listed level, RAID 0.
		selectedRaidLevel = RaidLevel.valueOf(rlStringName);
	}

	// ========================================================================
	/**
	 * Recalculates all of the values on the dialog below the drive selection
	 * Table.
	 * 
	 */
	private void recalcDialogValues() {
		// Updates the tip and the status column for the current selection. OK is enabled only when
		// the drive count is within the level's minimum and maximum and, if the level needs it,
		// even.
		List<TableDrive> selectedDrives = driveTable.getSelected();
		
		String s = raidListBox.getValue(raidListBox.getSelectedIndex());
		RaidLevel rl = RaidLevel.valueOf(s);

		raidTipLabel.setText(getToolTip(rl));

		// check for valid number of drives
		int selectedDriveCount = selectedDrives.size();
		if ((selectedDriveCount >= rl.getMinDriveCount())
				&& (selectedDriveCount <= rl.getMaxDriveCount())) { // is valid
																	// count

			if (!rl.isRequiresEvenNumber() || (selectedDriveCount % 2 == 0)) {
				// A valid count shows the calculated capacity and protection. An invalid count
				// shows dashes but keeps the real drive count.
				okButton.setEnabled(true);
				calulateDriveAndTrayProtection(selectedDrives, rl);
			} else {
				okButton.setEnabled(false);
				displayInvalidConfig();
			}

		} else {
			okButton.setEnabled(false);
			displayInvalidConfig();
		}
	}

	/**
	 * Changes the name only when the array supports disk pools. The default name is filled in when
	 * the field is empty and cleared only when the field still holds exactly that default.
	 */
	private void setPoolName() {
		if (isDiskPoolCapable()) {
			String nameFieldStr = nameField.getText();
			if (selectedRaidLevel.equals(RaidLevel.pool)) {
				if (nameFieldStr.isEmpty()) {
					nameField.setText(defaultDiskPoolName);
				}
			} else {
				if (nameFieldStr.equals(defaultDiskPoolName)) {
					nameField.setText("");
				}
			}
		}
	}
	
	/**
	 * Recalculated after each selection change, independently of whether the drive count is valid.
	 */
	private void calculateMixedSizes() {
		List<TableDrive> selectedDrives = driveTable.getSelected();
		
		// Update the size display label
		if (!checkDriveAcceptableRange(selectedDrives)) {
			mixedDriveSizesWarningLabel.setHTML(resource.CreatePoolPanel_warn());
		} else {
			mixedDriveSizesWarningLabel.setHTML("");
		}
	}

	// ========================================================================
	private void calulateDriveAndTrayProtection(List<TableDrive> selectedDriveList, RaidLevel raidLevel) {
		// ----------------------------------------------------------------------
		// The capacity is the smallest selected drive multiplied by the number
		// of drives, less the redundancy of the raid level.
		// Tray/drawer loss protection holds when no tray/drawer holds more of
		// the selected drives than the raid level can lose.
		// ----------------------------------------------------------------------
		int maxDrivesPerTrayToKeepTLP = 0;
		// A limit of 0 means the level gives no loss protection. The overlap values stay 0 unless
		// some tray or drawer holds at least two selected drives, and then they hold the largest
		// such count.
		int maxDrivesPerDrawerToKeepDLP = 0;
		int maxDriveTrayOverlap = 0;
		int maxDriveDrawerOverlap = 0;
		boolean hasDrawerSupport = false;
		boolean raid10TrayTLP = false;
		boolean raid10DrawerDLP = false;
		
		// ----------------------------------------------------------------------

		HashMap<Integer, Integer> trayUsageMap = new HashMap<Integer, Integer>();
		Map<Integer, Map<Integer, Integer>> drawerUsageMap = new HashMap<Integer, Map<Integer,Integer>>();

		// ----------------------------------------------------------------------
		
		int driveCount = 0;
		// Long.MAX_VALUE lets the first drive always become the minimum. With no drives, 0 keeps
		// the capacity at 0.
		long minDriveSize = selectedDriveList.size() > 0 ? Long.MAX_VALUE : 0; // will be higher than max drive if there is any
		for (int i = 0; i < selectedDriveList.size(); i++) {
			TableDrive selectedDrive = selectedDriveList.get(i);

			driveCount++;
			if (selectedDrive.drive.getUsableCapacity() < minDriveSize) {
				minDriveSize = selectedDrive.drive.getUsableCapacity();
			}
			// The first drive in a tray records 1 without touching maxDriveTrayOverlap. For
			// example, trays {1, 1, 2} give an overlap of 2, and trays {1, 2, 3} leave it 0.
			Integer trayUsageInt = trayUsageMap.get(selectedDrive.drive.getTrayNumber());
			if (trayUsageInt == null) {
				trayUsageMap.put(selectedDrive.drive.getTrayNumber(), 1);
			} else {
				trayUsageInt = trayUsageInt.intValue() + 1;
				if (trayUsageInt > maxDriveTrayOverlap) 
					maxDriveTrayOverlap = trayUsageInt;
				trayUsageMap.put(selectedDrive.drive.getTrayNumber(), trayUsageInt);
			}
			// Drawer counts are kept only for drawer drives. hasDrawerSupport decides whether a
			// Yes/No or the default text is shown for drawer loss protection.
			if (selectedDrive.drive.hasDrawer()) {
				hasDrawerSupport = true;
				
				//  add drawer info here
				Map<Integer, Integer> trayDrawerUse = drawerUsageMap.get(selectedDrive.drive.getTrayNumber());
				if (trayDrawerUse == null) {
					trayDrawerUse = new HashMap<Integer, Integer>();
					trayDrawerUse.put(selectedDrive.drive.getDrawerNumber(), 1);
					drawerUsageMap.put(selectedDrive.drive.getTrayNumber(), trayDrawerUse);
				} else {
					Integer drawerUsageCount = trayDrawerUse.get(selectedDrive.drive.getDrawerNumber());
					if (drawerUsageCount == null) {
						trayDrawerUse.put(selectedDrive.drive.getDrawerNumber(), 1);
					} else {
						drawerUsageCount++;
						if (drawerUsageCount > maxDriveDrawerOverlap) 
							maxDriveDrawerOverlap = drawerUsageCount;
						trayDrawerUse.put(selectedDrive.drive.getDrawerNumber(), drawerUsageCount);
					}
				}
			}
		}

		// Usable capacity is the smallest selected drive times the count, less the level's
		// redundancy. For example, four RAID 5 drives with a smallest size of 500 give 2000 - 500
		// = 1500.
		long totalCapacity = driveCount * minDriveSize;

		switch (raidLevel) {

		case one:
			// For example, four drives of 1000 give 4000 - 2000 = 2000, and five drives give 5000
			// - 2000 = 3000.
			totalCapacity -= (minDriveSize * (driveCount / 2L)); // ignore the odd one
			// Two mirrored drives are protected when they are in different trays or drawers, which
			// is an overlap of at most 1.
			if (selectedDriveList.size() == 2) {
				maxDrivesPerTrayToKeepTLP = 1;
				maxDrivesPerDrawerToKeepDLP = 1;
				
			} else if ((driveCount % 2) == 0) {

				// With an even count above two, protection holds unless some drive shares a tray,
				// or a tray and drawer, with its recorded partner. Drives without a partner do not
				// break it.
				raid10TrayTLP = true;
				raid10DrawerDLP = true;
				maxDrivesPerTrayToKeepTLP = 0;
				maxDrivesPerDrawerToKeepDLP = 0;

				// Each selected drive is checked against its recorded mirror partner.
				for (int i = 0; i < selectedDriveList.size(); i++) {
					TableDrive mirror = selectedDriveList.get(i).getRaid10pair();
					if (mirror != null && selectedDriveList.get(i).drive.getTrayNumber() == mirror.drive
							.getTrayNumber()) {
						raid10TrayTLP = false;
						if (selectedDriveList.get(i).drive.getDrawerNumber() == mirror.drive.getDrawerNumber()) {
							raid10DrawerDLP = false;	
						}
					}
				}
				
			} else {
				maxDrivesPerTrayToKeepTLP = 0;
				maxDrivesPerDrawerToKeepDLP = 0;
			}
			break;

		case five:
			// RAID 5 loses one drive's worth of capacity and stays protected only with at most one
			// drive per tray or drawer.
			maxDrivesPerTrayToKeepTLP = 1;
			maxDrivesPerDrawerToKeepDLP = 1;
			totalCapacity -= minDriveSize;
			break;

		// RAID 6 and pools share the same rule: they lose two drives' capacity and allow at most
		// two drives per tray or drawer.
		case pool: // falls through
		case six:
			maxDrivesPerTrayToKeepTLP = 2;
			maxDrivesPerDrawerToKeepDLP = 2;
			totalCapacity -= (minDriveSize * 2);
			break;

		case zero:
		default:
			maxDrivesPerTrayToKeepTLP = 0;
			maxDrivesPerDrawerToKeepDLP = 0;
			break;
		}
		
		boolean calculatedTLP;
		boolean calculatedDLP;
		// A single drive is never reported as protected, whatever the level.
		if (driveCount == 1) {
			calculatedTLP = false;
			calculatedDLP = false;
		} else {
			// For example, RAID 6 with trays {1, 1, 2} has an overlap of 2 and keeps protection,
			// while RAID 5 with the same drives does not. RAID 0's limit of 0 always gives No.
			calculatedTLP = (((maxDrivesPerTrayToKeepTLP != 0) && (maxDriveTrayOverlap <= maxDrivesPerTrayToKeepTLP)) || raid10TrayTLP); 
			calculatedDLP = (((maxDrivesPerDrawerToKeepDLP != 0) && (maxDriveDrawerOverlap <= maxDrivesPerDrawerToKeepDLP)) || raid10DrawerDLP);   
		}

		// ------------------------------------------------------------------------
		// Show the values
		String s = makeDriveSizeString(totalCapacity);
		capacityField.setText(s);
		
		s = decimalFormatter.format(driveCount);
		driveCountField.setText(s);

		// Do we keep tray loss protection?
		if (driveCount > 0) {
			// With no drives selected, the default text is shown instead of Yes or No.
			s = (calculatedTLP) ? resource.VCenterMessages_Yes() : resource.VCenterMessages_No();
		} else {
			s = resource.CreatePoolPanel_7();
		}

		trayLossProtectionField.setText(s);

		// Drawer protection is reported only when at least one selected drive sits in a drawer.
		if (hasDrawerSupport && (driveCount > 0)) {
			s = (calculatedDLP) ? resource.VCenterMessages_Yes() : resource.VCenterMessages_No();
		} else {
			s = resource.CreatePoolPanel_7();
		}

		drawerLossProtectionField.setText(s);
	}

	// ========================================================================
	private void displayInvalidConfig() {

		// show dashes if the selection set is not valid
		capacityField.setText(resource.VCenterMessages_Dash());
		
		// but the number of drives indicates the actual drive count
		String driveCount = decimalFormatter.format(driveTable.getSelected().size());
		// The count comes from the table, not from the selection list given to recalcDialogValues.
		driveCountField.setText(driveCount);

		trayLossProtectionField.setText(resource.VCenterMessages_Dash());
		drawerLossProtectionField.setText(resource.VCenterMessages_Dash());
	}

	// ========================================================================
	/**
	 * Checks that every drive's capacity is within the acceptable range of the
	 * smallest selected drive.
	 */
	private boolean checkDriveAcceptableRange(List<TableDrive> driveInfoList) {
		// An empty or null list has nothing to mismatch, so no warning is shown.
		if (driveInfoList == null || driveInfoList.size() == 0) {
			return true; // vacuous answer but no errors!
		}
		
		// Each drive is compared with the smallest selected capacity, so one drive outside the
		// range causes the warning.
		long smallestCapacity = driveInfoList.get(0).drive.getUsableCapacity();
		for (TableDrive tableDrive : driveInfoList) {
			if (tableDrive.drive.getUsableCapacity() < smallestCapacity) {
				smallestCapacity = tableDrive.drive.getUsableCapacity();
			}
		}

		for (TableDrive tableDrive : driveInfoList) {
			if (!diffWithinAcceptableRange(smallestCapacity,
					tableDrive.drive.getUsableCapacity())) {
				return false;
			}
		}

		return true;
	}

	// ========================================================================
	/**
	 * <p>
	 * Determines whether or not two values are within an acceptable range
	 * </p>
	 * <p>
	 * The acceptable range will be less than or equal to a range of 5 Gigs
	 * unless the larger number is at least 100 GB in which case
	 * will use a range of 10 Gigs.
	 * </p>
	 * 
	 * @param capacity1
	 *            The first capacity to be considered
	 * @param capacity2
	 *            The second capacity to be considered
	 * @return True if within the allowed distances
	 */
	public static boolean diffWithinAcceptableRange(long capacity1,
			long capacity2) {
		
		// Determine which capacity is bigger
		if (capacity1 > capacity2) { // capacity1 is bigger

			// Determine which range to use
			if (capacity1 < ONE_HUNDRED_GB) { // use the 5 Gig range

				// The allowed gap is chosen by the larger value. Below 100 units, at most 5 are
				// allowed; otherwise at most 10. For example, 90 against 84 differ by 6 and fail,
				// while 200 against 192 differ by 8 and pass. Equal values fall through to the
				// branches that use capacity2.
				if ((capacity1 - capacity2) <= FIVE_GB) {
					return true; // Yes, in range
				} else {
					return false; // No, not within range
				}
			} else { // Use the 10 Gig range

				if ((capacity1 - capacity2) <= TEN_GB) {
					return true; // Yes, in range
				} else {
					return false; // No, not within range
				}
			}

		} else if (capacity2 < ONE_HUNDRED_GB) {
			// Do it the other way around.
			if ((capacity2 - capacity1) <= FIVE_GB) {
				return true;
			} else {
				return false;
			}
			
		} else {
			if ((capacity2 - capacity1) <= TEN_GB) {
				return true;
			} else {
				return false;
			}
		}
	}

	// ========================================================================
	private String getToolTip(RaidLevel rl) {
		// compareTo on an enum returns 0 only for the same constant, so each test here is an
		// equality check. The pool tip includes the array's maximum drive count.
		if (rl.compareTo(RaidLevel.one) == 0) {
			return resource.CreatePoolPanel_0();
		} else if (rl.compareTo(RaidLevel.zero) == 0) {
			return resource.CreatePoolPanel_5();
		} else if ((rl.compareTo(RaidLevel.five) == 0)
				|| (rl.compareTo(RaidLevel.three) == 0)) {
			return resource.CreatePoolPanel_6();
		} else if (rl.compareTo(RaidLevel.six) == 0) {
			return resource.CreatePoolPanel_9();
		} else if (rl.compareTo(RaidLevel.pool) == 0) {
			return resource.CreatePoolPanel_11(arrayDetails.getArrayParameters().getMaxDrives());
		} else 
			return resource.VCenterMessages_Unknown();
	}

	// ========================================================================
	private boolean validateName(String name) {
		// Rejects a name that exactly matches an existing pool's name. The comparison is
		// case-sensitive, and the empty name is rejected by the caller.
		for (StoragePool pool : pools) {
			if (pool.getName().compareTo(name) == 0) {
				return false;
			}
		}

		// the name must not be in use
		return true;
	}

	
		// Flag an invalid name
		private void flagName() {
			// Shows a modal error and returns at once. onOkButton stops afterwards and keeps the
			// dialog open.
			OKDialog.confirm(resource.VCenterMessages_Error(),
					resource.CreatePoolPanel_71() + resource.CreatePoolPanel_72());
		}

	/**
	 * Does the array support disk pools?
	 */
	private boolean isDiskPoolCapable() {
		// Both capability checks read the array's capability set. They decide which RAID levels
		// initRaidList lists and whether setPoolName fills a default name.
		return arrayDetails.getArrayCapabilities().contains(ArrayCapability.diskpools);
	}
	
	/**
	 * Can the array support raid six?
	 */
	private boolean isRaidSixCapable() {
		return arrayDetails.getArrayCapabilities().contains(ArrayCapability.raidsix);
	}

	// ========================================================================
	class TableDrive implements Comparable<TableDrive> {
		DiskDrive drive; // the wrapped disk drive
		/**
		 * Null means not selected. Otherwise it holds the addOrder value taken when the drive was
		 * ticked, which compareTo sorts by.
		 */
		Integer selected; // was this drive selected, This should be the add order
		int driveIndex;
		TableDrive raid10pair; // If null, there is no raid 10 pairing for this drive

		/**
		 * A new wrapper starts unselected and unpaired. index is its position among the drives
		 * kept by loadDrives.
		 */
		public TableDrive(DiskDrive drive, int index) {
			this.drive = drive;
			this.selected = null;
			this.driveIndex = index;
		}
		boolean isSelected() {
			return selected != null;
		}
		
		void setSelected() {
			// Increments the enclosing panel's counter, so order numbers are unique within one
			// panel.
			selected = new Integer(addOrder++);
		}
		void clearSelected() {
			selected = null;
		}
		Integer getAddOrder() {
			return selected;
		}
		
		int getIndex() {
			return driveIndex;
		}
		
		public String toString() {
			return drive.toString()
					+ resource.CreatePoolPanel_61()
					+ (this.isSelected() ? resource.VCenterMessages_Yes() + " ("
							+ getAddOrder() + ")" : resource.VCenterMessages_No());
		}
		/**
		 * Sorts by click order. Both drives must be selected, because an unselected drive has no
		 * add order.
		 */
		public int compareTo(TableDrive arg0) {
			// compare the drive selected in order to find raid10 pairs.  Assume that they 
			// were selected in order
			return getAddOrder().intValue() - arg0.getAddOrder().intValue();
		}
		public DiskDrive getDrive() {
			return drive;
		}
		public void setDrive(DiskDrive drive) {
			this.drive = drive;
		}
		public TableDrive getRaid10pair() {
			return raid10pair;
		}
		public void setRaid10pair(TableDrive raid10pair) {
			this.raid10pair = raid10pair;
		}
		
	}
	// ========================================================================
	/**
	 * Set the tab order for the controls in this panel
	 * 
	 * @param startTabIndex tab index of first control on panel
	 * @return number of tab indexes used by the panel
	 */
	@Override
	public int setTabOrder(int startTabIndex) {

		// Ten controls get consecutive indexes from startTabIndex, in the order name, RAID level,
		// three filters, two checkboxes, table, OK, Cancel. The return value is therefore 10.
		int index = startTabIndex;
		nameField.setTabIndex(index++);
		raidListBox.setTabIndex(index++);
		driveTypeLB.setTabIndex(index++);
		driveSizeLB.setTabIndex(index++);
		driveSpeedLB.setTabIndex(index++);
		enforceTLP.setTabIndex(index++);
		enforceDLP.setTabIndex(index++);
		driveTable.setTabIndex(index++);
		okButton.setTabIndex(index++);
		cancelButton.setTabIndex(index++);
		return index - startTabIndex;
	}

	// ========================================================================
	/**
	 * Set the tab order for the controls in this panel
	 * 
	 * @return number of tab indexes used by the panel
	 */
	public int setTabOrder() {
		// Starts the panel's tab order at index 1. init calls it when the panel is built.
		return setTabOrder(1);
	}
	
}
