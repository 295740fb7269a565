/*
 * Shows snapshot volumes (PitView) in a six-column grid: name, status with an icon, total size,
 * timestamp, base timestamp and access mode. The columns are field initializers, and pitvTable is
 * built from them right after. The constructors call createWidget to clear rows and cache the
 * status icon HTML that the status cell reads at render time. The size and timestamp columns
 * display formatted strings and sort by parsing them back into numbers. Subclasses may replace
 * pitvTable after this class's constructor runs, and every method here acts on whatever table the
 * field holds at the time of the call.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha.ColInfo;
import com.dalritra.aa.gwt.common.ui.ReadOnlyValueProvider;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PitViewStatus;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.Comparator;
import java.util.List;

/****************************************************************************************************************************************
 *
 * Purpose: A table for Snapshot Volumes.
 *
 *********************************************************************************************************************************************/

public class SnapshotVolumeTable extends SnapshotTable {
    /**
     * Must stay above pitvTable, whose initializer reads this array. Entry order is the on-screen
     * column order.
     */
    ColInfo[] columns = {
		    new ColInfo(resource.SnapshotVolumeTable_0(), new ReadOnlyValueProvider<PitView, String>() {
                                public String getValue(PitView pitView) {
                                    String name = pitView.getName();
                                    return name;
				}
                            }),
                    new ColInfo(resource.SnapshotVolumeTable_2(), new ValueProvider<PitView, PitViewStatus>() {
								public PitViewStatus getValue(PitView pair) {
                                                                        return pair.getStatus();
								}

								// Writes are ignored, so the status column is read-only.
								public void setValue(PitView object, PitViewStatus value) {
								}

								public String getPath() {
									return "";
								}
								
                                                },
                                                new AbstractCell<PitViewStatus>() {
								// A case-insensitive "optimal" status gets the optimal icon, and
								// every other status gets the needs-attention icon. The icon HTML,
								// a space and the text are appended as raw HTML. createWidget must
								// have set the icon fields before the first render.
								public void render(Context context, PitViewStatus value, SafeHtmlBuilder sb) {
                                                                        String status = ModelResource.getModelString(value);
                                                                        String statusIcon = status.equalsIgnoreCase("optimal") ? icon_StatusOptimal_Html : icon_StatusNeedsAttn_Html;
                                                                        sb.appendHtmlConstant(statusIcon + " " +  status);
			        	                        }
                			                }),
		    new ColInfo(resource.SnapshotVolumeTable_5(), new ReadOnlyValueProvider<PitView, String>() {
                                public String getValue(PitView pitView) {
                                    // The comparator below parses the formatted size back with
                                    // getCapacityFromString, so rows sort by size and not by text.
                                    String srcCap = MiscUIUtils.getCapacityString(pitView.getTotalSizeInBytes(), 2);
                                    return srcCap;
			        }
                            }, new Comparator<String>() {
                                public int compare(String first, String second) {
                                    long size0 = MiscUIUtils.getCapacityFromString(first);
                                    long size1 = MiscUIUtils.getCapacityFromString(second);
                                    // Long.signum turns the difference into -1, 0 or 1.
                                    return Long.signum(size0 - size1);
			        }
                            }),
	            new ColInfo(resource.SnapshotVolumeTable_7(), new ReadOnlyValueProvider<PitView, String>() {
                                public String getValue(PitView pitView) {
                                    // A timestamp of zero or less is shown as the localized
                                    // placeholder from SnapshotTable.
                                    return getDateTimeString(pitView.getTimeStamp());
			        }
                            }, new Comparator<String>() {
                                public int compare(String first, String second) {
                                    // Each displayed string goes back through
                                    // MiscUIUtils.getTimeFromString, so the column sorts
                                    // chronologically.
                                    long size0 = MiscUIUtils.getTimeFromString(first);
                                    long size1 = MiscUIUtils.getTimeFromString(second);
                                    return Long.signum(size0 - size1);
			        }
                            }),
		    new ColInfo(resource.SnapshotVolumeTable_9(), new ReadOnlyValueProvider<PitView, String>() {
                                public String getValue(PitView pitView) {
                                    // The base timestamp uses the same placeholder rule as the
                                    // timestamp column and sorts the same way.
                                    return getDateTimeString(pitView.getBaseTimeStamp());
			        }
                            }, new Comparator<String>() {
                                public int compare(String first, String second) {
                                    long size0 = MiscUIUtils.getTimeFromString(first);
                                    long size1 = MiscUIUtils.getTimeFromString(second);
                                    return Long.signum(size0 - size1);
			        }
                            }),
                    new ColInfo(resource.SnapshotVolumeTable_3(), new ReadOnlyValueProvider<PitView, String>() {
                                 public String getValue(PitView pitView) {
                                     // Shows the access mode as the display string from
                                     // ModelResource. This column has no comparator.
                                     return ModelResource.getModelString(pitView.getAccessMode());
			         }
                            })
     };

    /**
     * Built at field initialization, before any constructor body runs.
     */
    DataGridTableWidgetSencha<PitView> pitvTable = new DataGridTableWidgetSencha<PitView>(columns);
    /**
     * These stay null until createWidget runs.
     */
    String icon_StatusNeedsAttn_Html, icon_StatusOptimal_Html;
	
    /**
     * Loads the given views and sizes the columns. This constructor does not call initTable, so
     * auto-fill stays off.
     */
    public SnapshotVolumeTable(List<PitView> pitViews) {

		createWidget();

			pitvTable.setTableData(pitViews);
			pitvTable.setupColumnWidths();
		}
	
    /**
     * Creates an empty auto-fill table without computing column widths.
     */
    public SnapshotVolumeTable() {
        createWidget();
        initTable();
    }
    protected void initTable() {
        pitvTable.setAutoFill(true);
    }
    public DataGridTableWidgetSencha<PitView> getTable() {
	return pitvTable;
    }

    /**
     * Clears any rows on the current table, then converts the needs-attention and optimal status
     * images into HTML strings for the status cell.
     */
    protected void createWidget() {

	pitvTable.clearRows();

        ImageResource ires = resources.status_array_needsattn();
        AbstractImagePrototype iconProto = AbstractImagePrototype.create(ires);
        icon_StatusNeedsAttn_Html = iconProto.getHTML();

        ires = resources.status_array_optimal();
        iconProto = AbstractImagePrototype.create(ires);
        icon_StatusOptimal_Html = iconProto.getHTML();
    }
}
