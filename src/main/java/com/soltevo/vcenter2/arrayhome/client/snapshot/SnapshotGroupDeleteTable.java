/*
 * Shows snapshot groups in a checkbox table so several can be ticked at once. Groups can be loaded
 * at construction, and getSelected returns the ticked ones. Both constructors schedule a column
 * resize 250 ms after setup.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.user.client.Timer;
import com.dalritra.aa.gwt.common.ui.DataGridTableCheckboxWidgetSencha;
import com.dalritra.devicemgt.model.PitGroup;

import java.util.ArrayList;
import java.util.List;

public class SnapshotGroupDeleteTable extends SnapshotGroupTable {

	public SnapshotGroupDeleteTable( List<PitGroup> pitGroups ) {
		pitgTable = new DataGridTableCheckboxWidgetSencha(columns); 
		createWidget();
		pitgTable.setTableData( pitGroups );
		pitgTable.setupColumnWidths();
		initTable();
		resizeComponents();
		pitgTable.setBorders(true);
	}	
	
	public SnapshotGroupDeleteTable()
	{
		pitgTable = new DataGridTableCheckboxWidgetSencha(columns); 
		createWidget();
		pitgTable.setupColumnWidths();
		initTable();
		resizeComponents();
		pitgTable.setBorders(true);
	}
	
	/**
	 * Instance field initializers run before the constructor body, so this timer already exists
	 * when the constructors call resizeComponents.
	 */
	Timer resizeTimer = new Timer(){
		public void run(){
			doResizeComponents();
		}
	};
	
	private void resizeComponents(){
		resizeTimer.schedule(250);
	}
	
	private void doResizeComponents(){
		pitgTable.refresh();
		pitgTable.setupColumnWidths();
	}
	
	public List<PitGroup> getSelected() {
		// Builds a new list, so the caller can change it without affecting the table's selection.
		List<PitGroup> list = new ArrayList<PitGroup>();
		for( PitGroup pitGroup : pitgTable.getSelected() ) {
			list.add(pitGroup);
		}

		return list;
	}
}
