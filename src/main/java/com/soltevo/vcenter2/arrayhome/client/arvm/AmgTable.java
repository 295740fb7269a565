/*
 * Shows asynchronous mirror groups in a sortable grid with five columns: name, state with an icon,
 * local role, last recovery point time and remote array name. The column array is built in field
 * initializers, and the constructor's initTable call then clears rows and turns image resources
 * into HTML strings that the state cell reads at render time. Each column reads one
 * AsyncMirrorGroup through a value provider, and the string columns sort by comparing the
 * displayed text. The list-taking constructor fills the grid, while the no-argument one leaves it
 * empty.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.aa.gwt.common.ui.ReadOnlyValueProvider;
import com.dalritra.devicemgt.model.ArvmAmgState;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.Comparator;
import java.util.List;

/**
 * Display a list of AMG objects in a tabular view.
 *
 */
public class AmgTable extends ArvmTable {

  /**
   * Supplies the column headers and the role and recovery labels; this private field hides the
   * static field of the same name in ArvmTable, so the column code below reads this one.
   */
  private final VCenterMessages resource = GWT
      .create(VCenterMessages.class);

  // Column definitions of the table.
  DataGridTableWidgetSencha.ColInfo[] columns = new DataGridTableWidgetSencha.ColInfo[] {
      // Column: Name
      new DataGridTableWidgetSencha.ColInfo(resource.AmgTable_0(),
          new ReadOnlyValueProvider<AsyncMirrorGroup, String>() {

          @Override
          public String getValue(AsyncMirrorGroup amg) {
            String name = amg.getName();
            return name;
          }
          
        },
          175,
        new Comparator<String>() {
          // String.compareTo is case-sensitive and compares character codes, so a name starting
          // with "Z" sorts before one starting with "a".
          public int compare(String s1, String s2) {
            return s1.compareTo(s2);
          }
        }),
      // Column: State
      new DataGridTableWidgetSencha.ColInfo(resource.AmgTable_2(),
          new ValueProvider<AsyncMirrorGroup, ArvmAmgState>() {

          // Returns the enum itself rather than text so the cell below can choose an icon before
          // turning the state into a localized string.
          @Override
          public ArvmAmgState getValue(AsyncMirrorGroup object) {
            return object.getGroupState();
          }

          // Left empty because the grid only displays the state and never writes it back to the
          // group.
          @Override
          public void setValue(AsyncMirrorGroup object, ArvmAmgState value) {
          }

          @Override
          public String getPath() {
            return "";
          }
          
        },
          115,
        new AbstractCell<ArvmAmgState>() {
          @Override
          public void render(com.google.gwt.cell.client.Cell.Context context,
              ArvmAmgState value, SafeHtmlBuilder sb) {
            ArvmAmgState groupStatus = value;
            // Starts at the needs-attention icon, so any state not named in the switch keeps it.
            String statusIcon = icon_StatusNeedsAttn_Html;
            // unknown, degraded and failed share the needs-attention icon, while initialsync,
            // optimal, orphan and suspended each get their own; all these strings are set by
            // initTable, which both constructors call.
            switch (groupStatus) {
            case unknown:
              statusIcon = icon_StatusNeedsAttn_Html;
              break;
            case initialsync:
              statusIcon = icon_StatusInitialSync_Html;
              break;
            case optimal:
              statusIcon = icon_StatusOptimal_Html;
              break;
            case degraded:
              statusIcon = icon_StatusNeedsAttn_Html;
              break;
            case failed:
              statusIcon = icon_StatusNeedsAttn_Html;
              break;
            case orphan:
              statusIcon = icon_StatusOrphan_Html;
              break;
            case suspended:
              statusIcon = icon_StatusSuspended_Html;
              break;
            }
            String status = ModelResource.getModelString(groupStatus);
            // Writes the icon markup and the localized state text as one HTML fragment, separated
            // by a space.
            sb.appendHtmlConstant(statusIcon + " " + status);
          }
        }
        ),
        // Column: Role
        new DataGridTableWidgetSencha.ColInfo(
            resource.AmgTable_11(),
            new ReadOnlyValueProvider<AsyncMirrorGroup, String>() {

          @Override
          public String getValue(AsyncMirrorGroup amg) {
            String roleStr;
            // Example: role 1 shows the AmgTable_13 text, role 2 the AmgTable_14 text, and role 3
            // the AmgTable_15 text followed by "3)".
            int role = amg.getLocalRole();
            // 1 = primary, 2 = secondary
            if (role == 1) {
              roleStr = resource
                  .AmgTable_13();
            } else if (role == 2) {
              roleStr = resource
                  .AmgTable_14();
            } else {
              roleStr = resource
                  .AmgTable_15()
                  + role
                  + ")";
            }
            return roleStr;
          }
          
        }, 100, new Comparator<String>() {
          public int compare(String s1, String s2) {
            return s1.compareTo(s2);
          }
        }
        ),
        // Column: last recovery point
        new DataGridTableWidgetSencha.ColInfo(
            resource.AmgTable_17(),
            new ReadOnlyValueProvider<AsyncMirrorGroup, String>() {

          @Override
          public String getValue(AsyncMirrorGroup amg) {
            long time = amg.getLastRecoveryPointTime();
            // A zero time is shown as the AmgTable_19 text instead of being passed to the date
            // formatter.
            if (time == 0) {
              return resource.AmgTable_19();
            } else {
              return ArvmTable.getDateTimeString(amg
                  .getLastRecoveryPointTime());
            }
          }
          
        }, 190, new Comparator<String>() {
          // Sorting compares the formatted text, not the underlying long, so row order follows the
          // characters of the date strings rather than elapsed time.
          public int compare(String s1, String s2) {
            return s1.compareTo(s2);
          }
        }
        ),
        // Column: Remote Array
        new DataGridTableWidgetSencha.ColInfo(
            resource.AmgTable_20(),
            new ReadOnlyValueProvider<AsyncMirrorGroup, String>() {

          @Override
          public String getValue(AsyncMirrorGroup amg) {
            return amg.getRemoteArrayName();
          }
          
        }, 180, new Comparator<String>() {
          public int compare(String s1, String s2) {
            return s1.compareTo(s2);
          }
        }
        ),
  };

  // This table displays Asynchronous Mirror Groups.
  DataGridTableWidgetSencha<AsyncMirrorGroup> amgsTable = new DataGridTableWidgetSencha<AsyncMirrorGroup>(
      columns);

  /**
   * Image markup for each state icon, filled by initTable and read by the state cell each time a
   * row renders.
   */
  String icon_StatusNeedsAttn_Html;
  String icon_StatusOptimal_Html;
  String icon_StatusSuspended_Html;
  String icon_StatusInitialSync_Html;
  String icon_StatusOrphan_Html;

  /**
   * Constructor
   * 
   * @param amgs
   *            The list of AMGs to display.
   */
  public AmgTable(List<AsyncMirrorGroup> amgs) {
    super();
    // initTable runs before setTableData because it clears the rows; in the reverse order the list
    // just set would be wiped.
    initTable();
    amgsTable.setTableData(amgs);
    // Column widths are applied last, after the columns and any data are in place.
    amgsTable.setupColumnWidths();
  }

  /**
   * Builds an empty grid; rows can be supplied later through the table returned by getTable.
   */
  public AmgTable() {
    super();
    initTable();
    amgsTable.setupColumnWidths();
  }

  @Override
  public DataGridTableWidgetSencha<AsyncMirrorGroup> getTable() {
    return amgsTable;
  }

  @Override
  protected void initTable() {
    // Clearing first means a repeated call starts from an empty grid.
    amgsTable.clearRows();

    // Each block converts an image resource to HTML once, so rendering a row only joins strings;
    // the stopped image backs the suspended state and the orphaned image the orphan state.
    ImageResource ires = resources.status_array_needsattn();
    AbstractImagePrototype iconProto = AbstractImagePrototype.create(ires);
    icon_StatusNeedsAttn_Html = iconProto.getHTML();

    ires = resources.status_array_optimal();
    iconProto = AbstractImagePrototype.create(ires);
    icon_StatusOptimal_Html = iconProto.getHTML();

    ires = resources.status_amg_stopped();
    iconProto = AbstractImagePrototype.create(ires);
    icon_StatusSuspended_Html = iconProto.getHTML();

    ires = resources.status_amg_initial_sync();
    iconProto = AbstractImagePrototype.create(ires);
    icon_StatusInitialSync_Html = iconProto.getHTML();

    ires = resources.status_amg_orphaned();
    iconProto = AbstractImagePrototype.create(ires);
    icon_StatusOrphan_Html = iconProto.getHTML();

    amgsTable.setAutoFill(true);
  }
}
