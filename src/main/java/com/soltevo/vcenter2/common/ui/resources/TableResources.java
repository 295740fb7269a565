package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.user.cellview.client.DataGrid;

/**
 *
 * Set up for CSS file to handle DataGrid
 *
 */
public interface TableResources extends DataGrid.Resources {
  /**
   * Resolved beside this interface. The file must define every class that DataGrid.Style declares.
   */
  @Source("DataGrid.css")
  DataGridStyle dataGridStyle();

  interface DataGridStyle extends DataGrid.Style {
  }
}
