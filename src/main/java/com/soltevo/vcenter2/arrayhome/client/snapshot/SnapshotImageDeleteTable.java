/*
 * Shows snapshot images in a table where rows can be selected by checkbox, and returns the checked
 * pits. Before this class's constructor body runs, the implicit SnapshotImageTable() constructor
 * builds a plain table and calls createWidget on it. Each constructor here then replaces
 * pitimgTable with a DataGridTableCheckboxWidgetSencha, runs createWidget again, optionally sorts
 * and loads the pits, and schedules a delayed refresh. getSelected casts on the assumption that
 * this replacement has happened.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.user.client.Timer;
import com.dalritra.aa.arraymgt.client.resources.Resources;
import com.dalritra.aa.gwt.common.ui.DataGridTableCheckboxWidgetSencha;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SnapshotImageDeleteTable extends SnapshotImageTable {

    Resources resources = Resources.INSTANCE;

    public SnapshotImageDeleteTable() {
        pitimgTable = new DataGridTableCheckboxWidgetSencha<Pit>(columns);
        createWidget();
        pitimgTable.setupColumnWidths();
        initTable();
        resizeComponents();
        pitimgTable.setBorders(true);
    }

    /**
     *
     * @param pits List of pits
     */
    public SnapshotImageDeleteTable(List<Pit> pits) {
        pitimgTable = new DataGridTableCheckboxWidgetSencha<Pit>(columns);
        createWidget();
        pitimgTable.setupColumnWidths();
        // Sorts the caller's list in place, so the list must be mutable. The new order is visible
        // to the caller.
        sortPits(pits);
        pitimgTable.setTableData(pits);
        pitimgTable.setupColumnWidths();
        initTable();
        resizeComponents();
        pitimgTable.setBorders(true);
    }
    /**
     * Also stores the groups list, which SnapshotImageTable keeps as pitGroups.
     */
    public SnapshotImageDeleteTable(List<Pit> pits, List<PitGroup> groups) {
        pitimgTable = new DataGridTableCheckboxWidgetSencha<Pit>(columns);
        pitGroups = groups;
        sortPits(pits);
        createWidget();
        pitimgTable.setTableData(pits);
        pitimgTable.setupColumnWidths();
        initTable();
        resizeComponents();
        pitimgTable.setBorders(true);
    }
    /**
     * Fires once, 250 ms after resizeComponents schedules it. It refreshes the table and
     * recomputes column widths after the constructor has returned. Scheduling again before it
     * fires replaces the pending run.
     */
    Timer resizeTimer = new Timer() {

        @Override
        public void run() {
            doResizeComponents();
        }
    };

    private void resizeComponents() {
        resizeTimer.schedule(250);
    }

    private void doResizeComponents() {
        pitimgTable.refresh();
        pitimgTable.setupColumnWidths();
    }
/*
 Sort by timestamp, then stably by group id, so images stay in date order within each group
 */
    private void sortPits(List<Pit> pits) {
        // Collections.sort is stable, which is what the two-pass scheme relies on. For example,
        // (g2,t5),(g1,t3),(g1,t9) becomes (g1,t3),(g2,t5),(g1,t9) by time, then
        // (g1,t3),(g1,t9),(g2,t5) by group.
        Collections.sort(pits, new Comparator<Pit>() {

            @Override
            public int compare(Pit arg0, Pit arg1) {
                return Long.signum(arg0.getTimeStamp() - arg1.getTimeStamp());
            }
        });

        Collections.sort(pits, new Comparator<Pit>() {

            @Override
            public int compare(Pit arg0, Pit arg1) {
                // Group ids that differ only in letter case fall into the same group. Each pit
                // needs a non-null group id.
                return (arg0.getGroupId().compareToIgnoreCase(arg1.getGroupId()));
            }
        });


    }

    public List<Pit> getSelected() {

        // The cast holds because every constructor assigns a checkbox table.
        List<Pit> list = ((DataGridTableCheckboxWidgetSencha<Pit>) pitimgTable).getCheckboxSelected();
        return list;
    }
}
