/*
 * Shows snapshot images (Pit) in a three-column grid: formatted timestamp, status with an icon,
 * and group name. The columns are field initializers. Each constructor creates the grid from them
 * and calls createWidget to clear rows and cache the status icon HTML that the status cell reads
 * at render time. It then sizes the columns and turns on auto-fill. Subclasses may replace
 * pitimgTable after this constructor finishes. createWidget, initTable and getTable all act on
 * whatever table the field holds at the time of the call.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha.ColInfo;
import com.dalritra.aa.gwt.common.ui.ReadOnlyValueProvider;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitStatus;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/****************************************************************************************************************************************
 *
 * Purpose: A table for Snapshot Images
 *
 *********************************************************************************************************************************************/

public class SnapshotImageTable extends SnapshotTable {
    ColInfo[] columns = {
		    new ColInfo(resource.SnapshotImageTable_0(), new ReadOnlyValueProvider<Pit, String>() {
	                            public String getValue(Pit pitImage) {
                                    // getDateTimeString returns the localized placeholder for a
                                    // timestamp of zero or less, and a formatted date otherwise.
                                    String timestamp = getDateTimeString(pitImage.getTimeStamp());
                                    return timestamp;
				}
			    }, new Comparator<String>() {
                                public int compare(String first, String second) {
                                    // Each displayed string is parsed back to a time value with
                                    // MiscUIUtils.getTimeFromString. The column therefore sorts
                                    // chronologically rather than as text.
                                    long size0 = MiscUIUtils.getTimeFromString(first);
                                    long size1 = MiscUIUtils.getTimeFromString(second);
                                    return Long.signum(size0 - size1);
				}
			    }),
                    new ColInfo(resource.SnapshotImageTable_2(), new ValueProvider<Pit, PitStatus>() {
								public PitStatus getValue(Pit pair) {
                                                                        return pair.getStatus();
								}

								// Writes are ignored, so the status column is read-only.
								public void setValue(Pit object, PitStatus value) {
								}

								public String getPath() {
									return "";
								}
								
                                                },
                                                new AbstractCell<PitStatus>() {
								// A case-insensitive "optimal" status gets the optimal icon, and
								// every other status gets the needs-attention icon. The icon HTML
								// is followed by a space and the status text.
								public void render(Context context, PitStatus value, SafeHtmlBuilder sb) {
                                                                        String status = ModelResource.getModelString(value);
				                                        String statusIcon = status.equalsIgnoreCase("optimal") ? icon_StatusOptimal_Html : icon_StatusNeedsAttn_Html;
                                                                        sb.appendHtmlConstant(statusIcon + " " +  status);
			        	                        }
                			                }),
		    new ColInfo(resource.SnapshotImageTable_5(), new ReadOnlyValueProvider<Pit, String>() {
                            public String getValue(Pit pitImage) {
                                    // The group name is read directly from the pit; pitGroups is
                                    // not consulted.
                                    return pitImage.getGroupName();
				}
                            })
    };

    /**
     * This field has no initializer. Each constructor must assign it before calling createWidget,
     * because createWidget calls clearRows on it.
     */
    DataGridTableWidgetSencha<Pit> pitimgTable;
    /**
     * Starts as an empty list so group lookups have something to scan after the no-argument
     * constructor. The two-argument constructor replaces it with the caller's list reference.
     */
    List<PitGroup> pitGroups = new ArrayList<PitGroup>();
    String icon_StatusNeedsAttn_Html, icon_StatusOptimal_Html;
	
    public SnapshotImageTable() {
        pitimgTable = new DataGridTableWidgetSencha<Pit>(columns);
        createWidget();
        pitimgTable.setupColumnWidths();
        initTable();
    }
    protected void initTable() {
        pitimgTable.setAutoFill(true);
    }
    /**
     * Stores the groups, then builds and fills the table. The table data is set before the column
     * widths are computed.
     */
    public SnapshotImageTable(List<Pit> pits, List<PitGroup> groups) {
        pitimgTable = new DataGridTableWidgetSencha<Pit>(columns);
        pitGroups = groups;
        createWidget();
        pitimgTable.setTableData(pits);
        pitimgTable.setupColumnWidths();
        initTable();
    }


    public DataGridTableWidgetSencha<Pit> getTable() {
	return pitimgTable;
    }

    /**
     * Scans pitGroups in order and returns the name of the first group whose id equals the pit's
     * group id. It returns a single space when the list is empty or nothing matches.
     */
    private String getPitGroupName(Pit pit) {
        String pitGrpId = pit.getGroupId();
        for (PitGroup group : this.pitGroups) {
            if (group.getId().equals(pitGrpId))
                return group.getName();
        }
        return " ";
    }
    /**
     * Clears rows on the current table, then converts the needs-attention and optimal status
     * images into HTML strings.
     */
    protected void createWidget() {

	pitimgTable.clearRows();

        ImageResource ires = resources.status_array_needsattn();
        AbstractImagePrototype iconProto = AbstractImagePrototype.create(ires);
        icon_StatusNeedsAttn_Html = iconProto.getHTML();

        ires = resources.status_array_optimal();
        iconProto = AbstractImagePrototype.create(ires);
        icon_StatusOptimal_Html = iconProto.getHTML();
    }
}
