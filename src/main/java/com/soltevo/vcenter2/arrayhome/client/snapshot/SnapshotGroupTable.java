/*
 * Builds a read-only grid of snapshot groups (PitGroup) with five columns: name, status with an
 * icon, total repository capacity, image limit and image count. The column definitions are field
 * initializers, and the grid widget is then built from them. The constructors call createWidget to
 * clear rows and cache the two status icons as HTML, and the status cell reads that HTML each time
 * it renders. The capacity, limit and count columns display strings but sort by parsing each
 * string back into a number, so "10" sorts after "9" rather than before it as plain text would.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha.ColInfo;
import com.dalritra.aa.gwt.common.ui.ReadOnlyValueProvider;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitGroupStatus;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.Comparator;
import java.util.List;

/****************************************************************************************************************************************
 *
 * Purpose: A table for Snapshot Groups.
 *
 *********************************************************************************************************************************************/

public class SnapshotGroupTable extends SnapshotTable {
    /**
     * Message bundle created through GWT deferred binding. It is declared above columns because
     * the column headers read it while columns is being initialized.
     */
    private final VCenterMessages resource = GWT.create(VCenterMessages.class);

    /**
     * Field initializers run in declaration order, so this array must stay above pitgTable, which
     * is built from it. The order of entries here is the left-to-right column order.
     */
    protected ColInfo[] columns = {
		    new ColInfo(resource.SnapshotGroupTable_0(), new ReadOnlyValueProvider<PitGroup, String>() {
                                public String getValue(PitGroup pitGrp) {
                                    String name = pitGrp.getName();
                                    return name;
			        }
                            }),
		    new ColInfo(resource.SnapshotGroupTable_2(), new ValueProvider<PitGroup, PitGroupStatus>() {
								public PitGroupStatus getValue(PitGroup pair) {
                                                                        return pair.getStatus();
								}

								// Writes are ignored and the path is empty, so the status column
								// can be read but never edited.
								public void setValue(PitGroup object, PitGroupStatus value) {
								}

								public String getPath() {
									return "";
								}
								
                                                },
                                                new AbstractCell<PitGroupStatus>() {
								// The status is turned into display text. A case-insensitive
								// "optimal" picks the optimal icon, and any other text picks the
								// needs-attention icon. The icon HTML, a space and the text are
								// then appended as raw HTML. The icon fields must already be set
								// by createWidget when this runs.
								public void render(Context context, PitGroupStatus value, SafeHtmlBuilder sb) {
                                                                        String status = ModelResource.getModelString(value);
				                                        String statusIcon = status.equalsIgnoreCase("optimal") ? icon_StatusOptimal_Html : icon_StatusNeedsAttn_Html;
                                                                        sb.appendHtmlConstant(statusIcon + " " +  status);
			        	                        }
                			                }),
		    new ColInfo(resource.SnapshotGroupTable_5(), new ReadOnlyValueProvider<PitGroup, String>() {
                                public String getValue(PitGroup pitGrp) {
                                    // Formats the byte count with MiscUIUtils.getCapacityString.
                                    // The comparator below parses the string back, so sorting
                                    // follows capacity and not text.
                                    String srcCap = MiscUIUtils.getCapacityString(pitGrp.getTotalRepositoryCapacity(), 2);
                                    return srcCap;
			        }
                            }, new Comparator<String>() {
                                public int compare(String first, String second) {
                                    long size0 = MiscUIUtils.getCapacityFromString(first);
                                    long size1 = MiscUIUtils.getCapacityFromString(second);
                                    // Long.signum reduces the difference of the parsed capacities
                                    // to -1, 0 or 1.
                                    return Long.signum(size0 - size1);
			        }
                            }),
		    new ColInfo(resource.SnapshotGroupTable_1(), new ReadOnlyValueProvider<PitGroup, String>() {
                                public String getValue(PitGroup pitGrp) {
                                    // A positive auto-delete limit takes precedence. For example,
                                    // an auto-delete limit of 8 shows "8", and an auto-delete
                                    // limit of 0 with an image limit of 32 shows "32".
                                    int imgLimit = (pitGrp.getAutoDeleteLimit() > 0) ? pitGrp.getAutoDeleteLimit() : pitGrp.getImageLimit();
                                    return String.valueOf(imgLimit);
			        }
                            }, new Comparator<String>() {
                                public int compare(String first, String second) {
                                    // Values are parsed back to int so the column sorts
                                    // numerically. Non-numeric text would throw
                                    // NumberFormatException.
                                    int imgLimit0 = Integer.parseInt(first);
                                    int imgLimit1 = Integer.parseInt(second);
                                    return imgLimit0 - imgLimit1;
			        }
                            }),
		    new ColInfo(resource.SnapshotGroupTable_9(), new ReadOnlyValueProvider<PitGroup, String>() {
                                public String getValue(PitGroup pitGrp) {
					return String.valueOf(pitGrp.getNumberImages());
			        }
                            }, new Comparator<String>() {
                                public int compare(String first, String second) {
                                    return Integer.parseInt(first) - Integer.parseInt(second);
			        }
                            })
    };

    /**
     * Built from columns at field initialization, before any constructor body runs.
     */
    protected DataGridTableWidgetSencha<PitGroup> pitgTable = new DataGridTableWidgetSencha<PitGroup>(columns);
    /**
     * These stay null until createWidget runs. The status cell reads them at render time.
     */
    protected String icon_StatusNeedsAttn_Html, icon_StatusOptimal_Html;
	
    /**
     * Loads the given groups immediately. Unlike the no-argument constructor, it does not call
     * initTable, so auto-fill is not turned on.
     */
    public SnapshotGroupTable(List<PitGroup> pitGroups) {

	createWidget();

	pitgTable.setTableData(pitGroups);
	pitgTable.setupColumnWidths();
    }
	
    /**
     * Creates an empty auto-fill table. Callers supply rows later through getTable().
     */
    public SnapshotGroupTable() {
        createWidget();
        initTable();
	pitgTable.setupColumnWidths();
    }
 
    protected void initTable() {
        pitgTable.setAutoFill(true);
    }

    public DataGridTableWidgetSencha<PitGroup> getTable() {
	return pitgTable;
    }

    /**
     * Clears any existing rows, then converts the needs-attention and optimal status images from
     * the inherited resources into HTML strings for the status cell.
     */
    protected void createWidget() {

	pitgTable.clearRows();

        ImageResource ires = resources.status_array_needsattn();
        AbstractImagePrototype iconProto = AbstractImagePrototype.create(ires);
        icon_StatusNeedsAttn_Html = iconProto.getHTML();

        ires = resources.status_array_optimal();
        iconProto = AbstractImagePrototype.create(ires);
        icon_StatusOptimal_Html = iconProto.getHTML();
    }
}
