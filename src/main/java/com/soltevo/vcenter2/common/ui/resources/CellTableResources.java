package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.user.cellview.client.CellTable;

/**
 * 
 * Set up for CSS file to handle CellTable
 *
 */
public interface CellTableResources extends CellTable.Resources {
  /**
   * Resolved beside this interface. The file must define every class that CellTable.Style
   * declares.
   */
  @Source("CellTable.css")
  CellTableStyle cellTableStyle();

  interface CellTableStyle extends CellTable.Style {
  }
}
