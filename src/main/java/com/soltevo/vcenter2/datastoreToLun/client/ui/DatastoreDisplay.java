/*
 * Supplies the shared pieces for grids that show how datastores map to LUNs, where each grid row
 * joins one datastore mapping, one of its extents and the array-side data for that extent.
 * Subclasses build the panel in init and fill rows in display. setupColumnMap fills columnMap with
 * one column definition per header constant; each definition pairs a value provider with an
 * optional cell renderer and a comparator for sorting. The two status-icon helpers turn model
 * states into icon HTML for the datastore and volume cells, and log any state they do not
 * recognise.
 */
package com.soltevo.vcenter2.datastoreToLun.client.ui;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.Panel;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.ReadOnlyValueProvider;
import com.dalritra.aa.gwt.common.ui.util.TabFocusHelper;
import com.dalritra.devicemgt.model.HbaPort;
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
import com.soltevo.vcenter2.common.ui.resources.ModelStrings;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.soltevo.vcenter2.datastoreToLun.client.ArraySideData;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreMappingInfo;
import com.soltevo.vcenter2.datastoreToLun.client.Extent;
import com.soltevo.vcenter2.datastoreToLun.client.PathRecord;
import com.sencha.gxt.core.client.IdentityValueProvider;

import java.util.Comparator;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * 
 * base class for the mapping data display.
 *
 */
public abstract class DatastoreDisplay implements HasTabOrder  {
	
	  /**
	   * Localized messages used for the path tooltip labels and for the "None" and not-applicable
	   * placeholders.
	   */
	  private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	  /**
	   * Model strings looked up by a built key; the extent type column asks for "HbaPort_"
	   * followed by the first HBA port's type string.
	   */
	  private static final ModelStrings modelresource = GWT.create(ModelStrings.class);

	  /**
	   * This is a specialized version of a single datastore mapping data line, represents the concat of 
	   * DatastoreMappingInfo object, a specific extent to lun/volume mapping object, and a specific arrayside data.
	   */
	  protected class TableDataLine {
		  /**
		   * The datastore-level data shared by every row built for the same datastore.
		   */
		  public DatastoreMappingInfo dmi;
		  /**
		   * The single extent that this row describes.
		   */
		  public Extent extent;
		  /**
		   * The array-side match for the extent; the LUN, array, host group, volume, RAID and
		   * capacity columns read it.
		   */
		  public ArraySideData adata;
		  
		  /**
		   * Keeps the three given references as they are, with no checks, so a later cell or
		   * comparator fails if any of them is null.
		   */
		  public TableDataLine(DatastoreMappingInfo mapping, Extent ext, ArraySideData arraySide) {
			  dmi     = mapping;
			  extent  = ext;
			  adata   = arraySide;
		  }
	  }

		/**
		 * Root layout panel whose child sizes are measured in EM units.
		 */
		protected DockLayoutPanel basePanel = new DockLayoutPanel(Style.Unit.EM);
		/**
		 * Column definitions keyed by header constant; the field stays null until setupColumnMap
		 * runs, so that call must come before any code reads it.
		 */
		protected HashMap<String, DataGridTableWidgetSencha.ColInfo<TableDataLine>> columnMap;
		private int currentTabIndex;
		protected TabFocusHelper focusHelper;
		/**
		 * Receives INFO messages whenever a status helper meets a missing or unrecognised status.
		 */
		protected Logger datastoreLogger = Logger.getLogger("");
		/**
		 * Builds and returns the panel that holds the grid; the hint button is handed over so the
		 * subclass can place it.
		 */
		public abstract Panel init(Button ipHintTip);
		/**
		 * The outer map goes from datastore to its extents, and each inner entry gives the
		 * array-side data for one extent, which together are the three parts of a TableDataLine.
		 */
		public abstract void display(HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>> dataMap);
	  	
	  	    
		/*
		 * Get DS status icon
		 */
		protected String getDatastoreStatusIcon(DatastoreMappingInfo object) {
			// The check ignores case, so "GREEN" and "green" both give the normal icon; a null
			// status and any other text both fall back to the unknown icon after an INFO log
			// entry.
			String imageHtml;
			String status = object.getDsStatus();
		    if (status != null) {
				if (status.equalsIgnoreCase("green")) {
					imageHtml = Common.datastoreNormalIconHtml;
				} else if (status.equalsIgnoreCase("yellow")) {
					imageHtml = Common.datastoreWarningIconHtml;
				} else if (status.equalsIgnoreCase("red")) {
					imageHtml = Common.datastoreAlarmIconHtml;
				} else {
					datastoreLogger.log(Level.INFO, "Unknown status of '" + status + "' for Datastore " + object.getDsName());
					imageHtml = Common.datastoreUnknownIconHtml;
				}
	    		
			} else {
				datastoreLogger.log(Level.INFO, "No status for Datastore " + object.getDsName());
				imageHtml = Common.datastoreUnknownIconHtml;
			}
			return imageHtml;
		}
		
		/*
		 * Get volume object status icon
		 */
		protected String getVolObjectStatusIcon(TableDataLine object) {
			// Starts as null so that a row with no mapped object returns null, and the volume cell
			// then leaves out the icon instead of drawing one.
			String imageHtml = null;
			if (object.adata.getMappedObject() != null) {
				MappableObject mo = object.adata.getMappedObject();

				// The result depends on the concrete model type; each branch maps that type's own
				// status enum to an icon string.
				if (mo instanceof Volume) {
					Volume volume = (Volume) mo;
					VolumeStatus volStat = volume.getStatus();
					if (volStat.equals (VolumeStatus.normal)) {
						imageHtml = Common.volumeOptimalIconHtml;
					} else if (volStat.equals (VolumeStatus.degraded)) {
						imageHtml = Common.volumeDegradedIconHtml;
					} else if (volStat.equals (VolumeStatus.failed)) {
						imageHtml = Common.volumeFailedIconHtml;
					} else if (volStat.equals (VolumeStatus.offline)) {
						imageHtml = Common.volumeOfflineIconHtml;
					} else if (volStat.equals (VolumeStatus.partial) || volStat.equals (VolumeStatus.vgPartial)) {
						imageHtml = Common.volumeFailedIconHtml;
					} else {
						// Unrecognised volume states reuse the datastore unknown icon, as do the
						// snapshot, thin volume and PitView fallbacks below.
						datastoreLogger.log(Level.INFO, "Unknown volume status of '" + volStat + "' for volume " + mo.getName());
						imageHtml = Common.datastoreUnknownIconHtml;
					}
				} else if (mo instanceof Snapshot) {
					Snapshot snapshot = (Snapshot) mo;
					SnapShotStatus snapStat = snapshot.getStatus();
					if (snapStat.equals (SnapShotStatus.active)) {
						imageHtml = Common.snapshotOptimalIconHtml;
					} else if (snapStat.equals (SnapShotStatus.disabled)) {
						imageHtml = Common.snapshotDisabledIconHtml;
					} else if (snapStat.equals (SnapShotStatus.failed)) {
						imageHtml = Common.snapshotFailedIconHtml;
					} else if (snapStat.equals (SnapShotStatus.offline)) {
						imageHtml = Common.snapshotOfflineIconHtml;
					} else {
						datastoreLogger.log(Level.INFO, "Unknown  status of '" + snapStat + "' for snapshot " + mo.getName());
						imageHtml = Common.datastoreUnknownIconHtml;
					}
				} else if (mo instanceof ThinVolume) {
					ThinVolume thinVolume = (ThinVolume) mo;
					ThinVolumeStatus thinStat = thinVolume.getStatus();
					// A thin volume that is still initializing is shown with the optimal icon.
					if (thinStat.equals (ThinVolumeStatus.optimal) || thinStat.equals (ThinVolumeStatus.initiaizing)) {
						imageHtml = Common.thinvolOptimalIconHtml;
					} else if (thinStat.equals (ThinVolumeStatus.full)||  thinStat.equals (ThinVolumeStatus.unknown)) {
						imageHtml = Common.thinvolFullIconHtml;
					} else if (thinStat.equals (ThinVolumeStatus.failed)) {
						imageHtml = Common.thinvolFailedIconHtml;
					} else if (thinStat.equals (ThinVolumeStatus.overThreshold)) {
						imageHtml = Common.thinvolOverThreshIconHtml;
					} else {
						datastoreLogger.log(Level.INFO, "Unknown  status of '" + thinStat + "' for thin volume " + mo.getName());
						imageHtml = Common.datastoreUnknownIconHtml;
					}
				} else if (mo instanceof PitView) {
					PitView snapshotVolume = (PitView) mo;
					PitViewStatus snapStat = snapshotVolume.getStatus();
					// Full and over-threshold PitViews still get the optimal snapshot icon; only
					// failed and stopped ones look different.
					if (snapStat.equals (PitViewStatus.optimal) || snapStat.equals (PitViewStatus.full) || snapStat.equals (PitViewStatus.overthreshold)) {
						imageHtml = Common.snapshotOptimalIconHtml;
					} else if (snapStat.equals (PitViewStatus.failed)) {
						imageHtml = Common.snapshotFailedIconHtml;
					} else if (snapStat.equals (PitViewStatus.stopped)) {
						imageHtml = Common.snapshotOfflineIconHtml;
					} else {
						datastoreLogger.log(Level.INFO, "Unknown  status of '" + snapStat + "' for snapshot " + mo.getName());
						imageHtml = Common.datastoreUnknownIconHtml;
					}
				} else {
					// Any other mappable type gets the unknown icon.
					datastoreLogger.log(Level.INFO, "Unknown  object " + mo.getName());
					imageHtml = Common.datastoreUnknownIconHtml;
				}
			}
			return imageHtml;
		}
		
		
		/*
		 * column information list
		 */
		protected void setupColumnMap() {
			// Creates a new map on every call, so earlier column definitions are thrown away.
			columnMap = new HashMap<String, DataGridTableWidgetSencha.ColInfo<TableDataLine>>();
			// The identity provider hands the whole row to the cell, which adds the icon HTML as
			// it is and escapes the datastore name; sorting is by the lower-cased name.
			columnMap.put(Common.CH_DATASTORE, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_DATASTORE,
					new IdentityValueProvider<TableDataLine>(),
					new AbstractCell<TableDataLine>(){
						@Override
						public void render(Cell.Context context, TableDataLine value,
								SafeHtmlBuilder sb) {
							String statusIcon = getDatastoreStatusIcon(value.dmi);
							sb.appendHtmlConstant(statusIcon);
							sb.appendEscaped(value.dmi.getDsName());
					}
					}, new Comparator<TableDataLine>() {
						@Override
						public int compare(TableDataLine first,
								TableDataLine second) {
							return first.dmi.getDsName().toLowerCase().compareTo(second.dmi.getDsName().toLowerCase());
						}

					}));

			// Host taken from the datastore mapping; the later put with the same key at the ESX
			// host column replaces this entry.
			columnMap.put(Common.CH_ESXHOST, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_ESXHOST,
					new ReadOnlyValueProvider<TableDataLine, String>(){
						@Override
						public String getValue(TableDataLine object) {
							return object.dmi.getEsxHost();
					}
					}, new Comparator<String>() {
						@Override
						public int compare(String first,
								String second) {
							return first.toLowerCase().compareTo(second.toLowerCase());
						}

					}));
			// Datastore capacity from the mapping; the later put with the same key replaces it
			// with the mapped object's size.
			columnMap.put(Common.CH_CAPACITY, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_CAPACITY,
					new ReadOnlyValueProvider<TableDataLine, Long>(){

						@Override
						public Long getValue(TableDataLine object) {
							return object.dmi.getDsCapacity();
						}

					},
					new AbstractCell<Long>(){
						@Override
						public void render(Cell.Context context, Long value,
								SafeHtmlBuilder sb) {
							sb.appendEscaped(Common.formatCapacity(value));
						}
					}, new Comparator<Long>() {
						@Override
						public int compare(Long first,
								Long second) {
							return first.compareTo(second);
						}

					}));

			// Free space is shown through Common.formatCapacity, and sorting uses the raw numbers.
			columnMap.put(Common.CH_FREESPACE, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_FREESPACE,
					new ReadOnlyValueProvider<TableDataLine, Long>(){

						@Override
						public Long getValue(TableDataLine object) {
							return object.dmi.getDsFreeSpace();
						}

					},
					new AbstractCell<Long>(){
						@Override
						public void render(Cell.Context context, Long value,
								SafeHtmlBuilder sb) {
							sb.appendEscaped(Common.formatCapacity(value));
						}
					}, new Comparator<Long>() {
						@Override
						public int compare(Long first,
								Long second) {
							return first.compareTo(second);
						}

					}));

			// Extent display name, sorted without regard to case.
			columnMap.put(Common.CH_EXTENT, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_EXTENT,
					new ReadOnlyValueProvider<TableDataLine, String>(){
						@Override
						public String getValue(TableDataLine object) {
							return object.extent.getDisplayName();
						}

					},
					new Comparator<String>() {
						@Override
						public int compare(String first,
								String second) {
							return first.toLowerCase().compareTo(second.toLowerCase());
						}

					}));

			// Only the first HBA port's type decides the label, and a row with no extent or no
			// ports shows "--"; the comparator is case-sensitive.
			columnMap.put(Common.CH_EXTENTTYPE, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_EXTENTTYPE,
					new ReadOnlyValueProvider<TableDataLine, String>(){
						@Override
						public String getValue(TableDataLine object) {
							HbaPort[] hbas = null;
							if (object != null && object.extent != null) {
								hbas = object.extent.getEsxHbas();
							}
							String extentType;
							if (hbas != null && hbas.length > 0) {
								extentType = modelresource.getString("HbaPort_" + hbas[0].getTypeString());
							} else {
								extentType = "--";
							}
							return extentType;

						}

					}, new Comparator<String>() {
						@Override
						public int compare(String first,
								String second) {
							return first.compareTo(second);
						}

					}));
			// The array-side LUN number wins when it is zero or more, otherwise the extent's
			// number is used; for example, array -1 and extent 5 give "5", and a null or negative
			// result gives "--".
			columnMap.put(Common.CH_LUN, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_LUN,
					new ReadOnlyValueProvider<TableDataLine, String>(){
						@Override
						public String getValue(TableDataLine object) {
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

					},
					new Comparator<String>() {
						@Override
						public int compare(String first,
								String second) {
							return first.compareTo(second);
						}

					}));

			// Counts the paths by state; states outside the three groups add only to the total, so
			// for example 4 paths with 2 active, 1 standby and 1 dead show "4/2/1/1".
			columnMap.put(Common.CH_PATHCOUNT, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_PATHCOUNT,
					new ReadOnlyValueProvider<TableDataLine, SafeHtml>(){
						@Override
						public SafeHtml getValue(TableDataLine object) {
							SafeHtml pathString = SafeHtmlUtils.fromString("--");
							if (object.extent.getPaths() != null) {
								String toolTipStr;
								int totalPaths = object.extent.getPaths().size();
								int activePaths = 0;
								int standbyPaths = 0;
								int failedPaths = 0;
								for (PathRecord path: object.extent.getPaths()) {
									if (path.getState().equals(PathRecord.PathState.Active)) activePaths++;
									else if (path.getState().equals(PathRecord.PathState.Standby)) standbyPaths++;
									else if (path.getState().equals(PathRecord.PathState.Failed) ||
											 path.getState().equals(PathRecord.PathState.Dead) ||
											 path.getState().equals(PathRecord.PathState.Disabled)) failedPaths++;
								}

								// The failed count, and its tooltip label, are added only when at
								// least one path has failed; otherwise the text has three parts,
								// such as "3/2/1".
								if (failedPaths > 0) {
									pathString = SafeHtmlUtils.fromString(String.valueOf(totalPaths) + "/" + String.valueOf(activePaths) + "/" + String.valueOf(standbyPaths) + "/" + String.valueOf(failedPaths));
									toolTipStr = resource.DatastoreDisplay_10() + totalPaths + 
											   resource.DatastoreDisplay_11() + activePaths + 
											   resource.DatastoreDisplay_12() + standbyPaths +
											   resource.DatastoreDisplay_14() + failedPaths;
								} else {
									pathString = SafeHtmlUtils.fromString(String.valueOf(totalPaths) + "/" + String.valueOf(activePaths) + "/" + String.valueOf(standbyPaths));
									toolTipStr = resource.DatastoreDisplay_10() + totalPaths + 
											   resource.DatastoreDisplay_11() + activePaths + 
											   resource.DatastoreDisplay_12() + standbyPaths;
								}
								// Wraps the count text in a span whose title carries the localized
								// breakdown, which shows as a hover tooltip.
								pathString = new SafeHtmlBuilder().appendHtmlConstant("<span title='" + toolTipStr + "'>" + pathString.asString() + "</span>").toSafeHtml();
							}
							return pathString;
						}
					},
					new AbstractCell<SafeHtml>(){
						@Override
						public void render(Cell.Context context, SafeHtml value,
								SafeHtmlBuilder sb) {
							// The value is already SafeHtml from the provider, so it is added
							// unchanged.
							sb.append(value);
						}

					}, new Comparator<SafeHtml>() {
						@Override
						public int compare(SafeHtml first,
								SafeHtml second) {
							// Sorts by the string form of the whole value, which also holds the
							// wrapping span.
							return first.toString().compareTo(second.toString());
						}

					}));

			// Array name, or "--" when the array side has none.
			columnMap.put(Common.CH_ARRAY, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_ARRAY,
					new ReadOnlyValueProvider<TableDataLine, String>(){
						@Override
						public String getValue(TableDataLine object) {
							return object.adata.getName() != null ? object.adata.getName() : "--";
						}

					},
					new Comparator<String>() {
						@Override
						public int compare(String first,
								String second) {
							return first.toLowerCase().compareTo(second.toLowerCase());
						}

					}));

			// Tells apart a host that has array data but no host group, shown with the localized
			// "None", from a row without that data, shown as "--".
			columnMap.put(Common.CH_HOSTGROUP, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_HOSTGROUP,
					new ReadOnlyValueProvider<TableDataLine, String>(){
						@Override
						public String getValue(TableDataLine object) {
							String groupName;
							if (object.adata.getGroup() != null) {
								groupName = object.adata.getGroup().getName();
							} else if (object.adata.getArrayInfo() != null && 
										object.adata.getHostDisplayName() != null) {
								groupName = resource.DatastoreDisplay_None();
							} else {
								groupName = "--";
							}
							
							return groupName;
						}

					},
					new Comparator<String>() {
						@Override
						public int compare(String first,
								String second) {
							return first.toLowerCase().compareTo(second.toLowerCase());
						}

					}));

			// Replaces the earlier ESX host entry; it prefers the array-side host display name and
			// falls back to the extent's ESX host name.
			columnMap.put(Common.CH_ESXHOST, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_ESXHOST,
					new ReadOnlyValueProvider<TableDataLine, String>(){
						@Override
						public String getValue(TableDataLine object) {
							return object.adata.getHostDisplayName() != null ?
										object.adata.getHostDisplayName() : object.extent.getEsxHostName();
						}

					},
					new Comparator<String>() {
						@Override
						public int compare(String first,
								String second) {
							return first.toLowerCase().compareTo(second.toLowerCase());
						}

					}));

			// The whole row goes to the cell so it can add the optional status icon before the
			// escaped object name.
			columnMap.put(Common.CH_VOLUME, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_VOLUME,
					new IdentityValueProvider<TableDataLine>(),
					new AbstractCell<TableDataLine>() {
						@Override
						public void render(Cell.Context context, TableDataLine value,
								SafeHtmlBuilder sb) {
							String statusIcon = getVolObjectStatusIcon (value);
							if (statusIcon != null) {
								sb.appendHtmlConstant(statusIcon);
							}
							String name = "--";
							if (value.adata.getMappedObject() != null) {
								MappableObject mo = value.adata.getMappedObject();
								name = mo.getName();
							}
							sb.appendEscaped(name);
						}
					}, new Comparator<TableDataLine>() {
						@Override
						public int compare(TableDataLine first,
								TableDataLine second) {
							// Unmapped rows sort as "--", matching what the cell shows for them.
							String name0 = "--";
							String name1 = "--";
							if (first.adata.getMappedObject() != null)
								name0 = first.adata.getMappedObject().getName();
							if (second.adata.getMappedObject() != null)
								name1 = second.adata.getMappedObject().getName();
							
							return name0.toLowerCase().compareTo(name1.toLowerCase());
						}

					}));

			columnMap.put(Common.CH_RAIDLEVEL, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_RAIDLEVEL,
					new ReadOnlyValueProvider<TableDataLine, String>(){

						@Override
						public String getValue(TableDataLine object) {
							String raidLevelStr = "--";
							// The RAID level is shown only when there is both a mapped object and
							// a pool; any other row gets the localized not-applicable text.
							if (object.adata.getMappedObject() != null && object.adata.getPool() != null) {
								RaidLevel raid = object.adata.getPool().getRaidLevel();
								raidLevelStr = ModelResource.getModelString(raid);
							} else {
								raidLevelStr = resource.DatastoreDisplay_NA();
							}
							return raidLevelStr;
						}

					},
					new Comparator<String>() {
						@Override
						public int compare(String first,
								String second) {
							return first.compareTo(second);
						}

					}));

			// Replaces the earlier capacity entry; the value is the mapped object's total size, or
			// null when nothing is mapped, and the cell shows null as "--".
			columnMap.put(Common.CH_CAPACITY, new DataGridTableWidgetSencha.ColInfo<TableDataLine>(Common.CH_CAPACITY,
					new ReadOnlyValueProvider<TableDataLine, Long>(){

						@Override
						public Long getValue(TableDataLine object) {
							Long capacity = null;
							if (object.adata.getMappedObject() != null) {
								capacity = object.adata.getMappedObject().getTotalSizeInBytes();
							}
							return capacity;
						}
					},
					new AbstractCell<Long>(){
						@Override
						public void render(Cell.Context context, Long value,
								SafeHtmlBuilder sb) {
							String capacity;
							if (value != null) {
								capacity = Common.formatCapacity(value);
							} else {
								capacity = "--";
							}
							sb.appendEscaped(capacity);
						}
					}, new Comparator<Long>() {
						@Override
						public int compare(Long first,
								Long second) {
							// Null sizes count as zero, so unmapped rows sort together with
							// zero-byte objects; for example, null against 5 compares as 0 against
							// 5.
							if(first == null) first = 0L;
							if(second == null) second = 0L;
							
							return first.compareTo(second);
						}

					}));

		}

}
