package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.google.gwt.core.client.GWT;
import com.dalritra.aa.arraymgt.client.resources.Resources;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

/**
 * The base class which provides common resources and grid attribute settings
 * for the array management tables which use the DataGrid widget class to
 * visually display information.
 *
 */
public abstract class ArvmTable {
  
  // Globally used images, etc.
  Resources resources = Resources.INSTANCE;

  /**
   * This is created once and shared by all tables. It must be declared before DATE_TIME_PATTERN,
   * because static initializers run in textual order.
   */
  protected static final VCenterMessages resource = GWT
    .create(VCenterMessages.class);

  /**
   * The pattern for converting to localized date and time strings.
   */
  private static final String DATE_TIME_PATTERN = resource.DateTimeFormat();

  /**
   * Constructor
   */
  public ArvmTable() {
  }

  /**
   * Get the table that this "wrapper" class represents.
   * 
   * @return The table.
   */
  public abstract DataGridTableWidgetSencha<?> getTable();

  /**
   * Return a properly formatted timestamp string.
   * 
   * @param timestamp
   *            The timestamp to format.
   * @return The formatted string.
   */
  protected static String getDateTimeString(long timestamp) {
    // The formatting is done by MiscUIUtils.getTimestamp.
    return MiscUIUtils.getTimestamp(timestamp);
  }

  /**
   * Initialize an ArvmTable class.
   */
  protected abstract void initTable();
  
  /**
   * This forwards to whatever the subclass's getTable returns, so that table must already exist
   * when this is called.
   */
  void setTabIndex(int index) {
    getTable().setTabIndex(index);
  }
}
