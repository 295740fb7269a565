/*
 * Builds a two-column grid of storage pools, with a header row followed by one row per pool
 * showing its name and the space still free. Clicks anywhere on the grid are passed to
 * onGridClick.
 */
package com.soltevo.vcenter2.arrayhome.client.addvg;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Grid;
import com.dalritra.devicemgt.model.StoragePool;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.List;

public class SelectPoolPanel extends FlowPanel {

	Grid grid;
	private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);
	

	public SelectPoolPanel(List<StoragePool> groups) {
		// One row more than there are pools, because row 0 holds the column headers.
		grid = new Grid(groups.size() + 1, 2);
		
		grid.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				onGridClick(event);
			}
		});
		int row = 0;
		grid.setHTML(row, 0, resource.VCenterMessages_Name());
		grid.setHTML(row, 1, resource.SelectPoolPanel_1());
		row++;

		for (StoragePool p : groups) {
			grid.setText(row, 0, p.getName());
			long usedSpace = p.getUsedSpace();
			long total = p.getTotalRaidedSpace();
			// Free space is total RAID space minus used space, for example 500 - 120 = 380. It is
			// written as a bare number, with no unit or formatting.
			long available = total - usedSpace;
			grid.setHTML(row, 1, String.valueOf(available));

			row++;
		}

		add(grid);
	}

	public void onGridClick(ClickEvent event) {
		
	}
	
	
}
