/*
 * Variant of the snapshot volume table in which rows are picked by checkbox. The implicit
 * SnapshotVolumeTable() constructor first builds a plain table, calls createWidget on it and turns
 * on auto-fill. Each constructor here then replaces pitvTable with a checkbox table, runs
 * createWidget again, sets borders and auto-fill, fixes the first column at 25px, and schedules a
 * delayed refresh.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.user.client.Timer;
import com.dalritra.aa.gwt.common.ui.DataGridTableCheckboxWidgetSencha;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.devicemgt.model.PitView;

import java.util.ArrayList;
import java.util.List;

public class SnapshotVolumeDeleteTable extends SnapshotVolumeTable {

    public SnapshotVolumeDeleteTable(List<PitView> pitViews) {
        pitvTable = new DataGridTableCheckboxWidgetSencha<PitView>(columns);
        createWidget();
        pitvTable.setTableData(pitViews);
        resizeComponents();
        pitvTable.setBorders(true);
        pitvTable.setAutoFill(true);
        // Narrows the first column to 25 pixels.
        pitvTable.setColumnWidth(0, "25px");

    }
    public SnapshotVolumeDeleteTable() {
        pitvTable = new DataGridTableCheckboxWidgetSencha<PitView>(columns);
        createWidget();
        resizeComponents();
        pitvTable.setBorders(true);
        pitvTable.setAutoFill(true);
        pitvTable.setColumnWidth(0, "25px");
    }

    /**
     * Fires once, 250 ms after it is scheduled, to refresh the table and recompute column widths
     * after construction. Scheduling again before it fires replaces the pending run.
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
        pitvTable.refresh();
        pitvTable.setupColumnWidths();
    }
    /**
     * Copies the widget's selection into a new ArrayList, so the caller can modify the result
     * without touching the widget's own collection.
     */
    public List<PitView> getSelected() {

        List<PitView> list = new ArrayList<PitView>();
        for (PitView pitView : pitvTable.getSelected()) {
            list.add( pitView);
        }
        return list;
    }
}
