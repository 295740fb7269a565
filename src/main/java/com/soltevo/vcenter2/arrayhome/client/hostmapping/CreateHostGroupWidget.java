/*
 * Lays out a create-host-group form: a name field, two host lists (available and added) with
 * buttons to move selected hosts between them, and OK/Cancel. The available list is built once,
 * from hosts that have no group or belong to the array's default group. Selecting in one list
 * clears the other list's selection and enables only the matching move button. OK stays disabled
 * until the name is non-empty. It then sends the name and every host in the added list to
 * addHostGroup. After a success it waits propagationDelay milliseconds before hiding the parent
 * dialog and running onDone.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.common.HostAndMappedObjectInfo;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the UI part of the Create Host Group dialog.
 * 
 */
public class CreateHostGroupWidget extends Composite implements HasTabOrder {

  private static final VCenterMessages resource = GWT
      .create(VCenterMessages.class);
  
  /**
   * Delay in milliseconds, used with Timer.schedule, between a successful addHostGroup and closing
   * the dialog; the wait indicator stays on throughout.
   */
  static final int propagationDelay = 4000;

  static final String instructionText = resource.CreateHostGroupWidget_0(); //$NON-NLS$

  /**
   * The same column definitions, name and display host type, are passed to both host tables.
   */
  DataGridTableWidget.ColInfo[] columns = { new DataGridTableWidget.ColInfo(resource.VCenterMessages_Name(), new TextColumn<Host>() {
        @Override
        public String getValue(Host object) {
          return object.getName();
        }
      }), new DataGridTableWidget.ColInfo(resource.CreateHostGroupWidget_2(), new TextColumn<Host>() {
        @Override
        public String getValue(Host object) {
          return MiscUIUtils.getHostTypeFromType(object.getHostType());
        }
      }) }; //$NON-NLS$

  DataGridTableWidget<Host> availableHostTable;
  DataGridTableWidget<Host> addedHostTable;
  RestrictedTextBox.UserLabelTextBox  nameField = new RestrictedTextBox.UserLabelTextBox();
  Button addButton = new Button("<img src=images/Right24.gif />"); //$NON-NLS$
  Button removeButton = new Button("<img src=images/Left24.gif />"); //$NON-NLS$
  Button okButton = new Button(resource.VCenterMessages_OK()); //$NON-NLS$
  Button cancelButton = new Button(resource.VCenterMessages_Cancel()); //$NON-NLS$
  FlexTable mainTable = new FlexTable();
  DialogBox parent;
  String arrayId;

  Runnable onDone;
  AddHostSharedData hostData;

  public CreateHostGroupWidget(final DialogBox parent, String arrayId,
      final HostAndMappedObjectInfo lastHostAndGroupInfo, final Runnable onDone, AddHostSharedData hostData) {
    this.onDone = onDone;
    this.arrayId = arrayId;
    this.parent = parent;
    this.hostData = hostData;

    okButton.setEnabled(false);

    // Enabling is re-evaluated on every key release, so clearing the field disables OK again.
    nameField.addKeyUpHandler(new KeyUpHandler() {
		@Override
		public void onKeyUp(KeyUpEvent event) {			
			boolean gotName = nameField.getText().length() != 0;
			okButton.setEnabled(gotName);
		}
    });
    
    nameField.setWidth("50%"); // TODO: This should maybe be set from stylesheet? //$NON-NLS$
    nameField.setTitle(resource.CreateHostGroupWidget_8());

    availableHostTable = new DataGridTableWidget<Host>(columns);
    addedHostTable = new DataGridTableWidget<Host>(columns);

    initWidget(mainTable);
    int row = 0;
    mainTable.setWidget(row, 0, new Label(instructionText));
    mainTable.getFlexCellFormatter().setColSpan(row, 0, 3);
    ++row;
    mainTable.setWidget(row, 0, new Label(resource.CreateHostGroupWidget_8()));
    ++row;
    mainTable.setWidget(row, 0, nameField);
    ++row;
    mainTable.setText(row, 0, ""); //$NON-NLS$  // some vertical spacing, reqd for some reason

    ++row;

    Widget innerTable = mkDualListTable();
    innerTable.setWidth("100%");
    mainTable.setWidget(row, 0, innerTable);
    mainTable.getFlexCellFormatter().setColSpan(row, 0, 3);
    ++row;
    mainTable.setHTML(row, 0, "<hr>"); //$NON-NLS$
    mainTable.getFlexCellFormatter().setColSpan(row, 0, 3);
    ++row;

    FlexTable buttonPanel = new FlexTable();

    buttonPanel.setWidget(0, 0, okButton);
    buttonPanel.setWidget(0, 1, cancelButton);
    mainTable.setWidget(row, 2, buttonPanel);
    mainTable.getFlexCellFormatter().setHorizontalAlignment(row, 2,
        HasHorizontalAlignment.ALIGN_RIGHT);

    addButton.setTitle(resource.CreateHostGroupWidget_6());
    removeButton.setTitle(resource.CreateHostGroupWidget_7());

    okButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        handleOkButton();
      }
    });

    cancelButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        handleCancelButton();
      }
    });

    addButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        handleAddButton();
      }
    });

    removeButton.addClickHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        handleRemoveButton();
      }
    });

    // Takes the first group flagged as default; if none is flagged, no host is offered as
    // available.
    List<HostGroup> groups = lastHostAndGroupInfo.getGroups();
    HostGroup defaultGroup = null;
    for (HostGroup g : groups) {
      if (g.isDefaultGroup()) {
        defaultGroup = g;
        break;
      }
    }

    List<Host> availableHosts = new ArrayList<Host>();

    if (defaultGroup != null) {
      for (Host h : lastHostAndGroupInfo.getHosts()) {
        String groupId = h.getGroupId();

        // Keeps ungrouped hosts and members of the default group; e.g. hosts with groupId null,
        // the default id and another id yield the first two.
        if (groupId == null || defaultGroup.getId().equals(groupId)) {
          availableHosts.add(h);
        }
      }
    }

    // The two selection handlers keep at most one list with a selection at a time, so only one of
    // the move buttons acts on selected hosts.
    availableHostTable.setMultiSelectionModel(new SelectionChangeEvent.Handler() {

      @Override
      public void onSelectionChange(SelectionChangeEvent event) {
        if (availableHostTable.hasSelected()) {
          addButton.setEnabled(true);
          addedHostTable.clearSelection();
        } else {
          addButton.setEnabled(false);
        }

      }
    });

    availableHostTable.setTableData(availableHosts);

    addedHostTable.setMultiSelectionModel(new SelectionChangeEvent.Handler() {

      @Override
      public void onSelectionChange(SelectionChangeEvent event) {
        if (addedHostTable.hasSelected()) {
          removeButton.setEnabled(true);
          availableHostTable.clearSelection();
        } else {
          removeButton.setEnabled(false);
        }

      }
    });

    addedHostTable.setTableData(new ArrayList<Host>());
    // Numbers the seven focusable widgets from 1 on construction.
    setTabOrder();

  }

  private Widget mkDualListTable() {
    String width = "300px";
    String height = "200px";
    int charWidth = 8;
    availableHostTable.setSize(width, height);
    addedHostTable.setSize(width, height);

    FlexTable innerTable = new FlexTable();
    int innerRow = 0;
    innerTable.setWidget(innerRow, 0, new Label(resource.CreateHostGroupWidget_14()));
    innerTable.setWidget(innerRow, 2, new Label(resource.CreateHostGroupWidget_15()));
    ++innerRow;
    innerTable.setWidget(innerRow, 0, availableHostTable);
    // Both lists span four rows, so in the later rows cell 0 falls into the column between them
    // under HTML table layout; that is where the add and remove buttons appear.
    innerTable.getFlexCellFormatter().setRowSpan(innerRow, 0, 4);
    innerTable.setWidget(innerRow, 2, addedHostTable);
    innerTable.getFlexCellFormatter().setRowSpan(innerRow, 2, 4);
    ++innerRow;
    // Row 2 is skipped to leave space above the add button, which is bottom-aligned in row 3 while
    // remove is top-aligned in row 4, grouping them around the middle.
    ++innerRow;
    innerTable.setWidget(innerRow, 0, addButton);
    innerTable.getFlexCellFormatter().setHorizontalAlignment(innerRow, 0,
        HasHorizontalAlignment.ALIGN_CENTER);
    innerTable.getFlexCellFormatter().setVerticalAlignment(innerRow, 0,
        HasVerticalAlignment.ALIGN_BOTTOM);
    ++innerRow;
    innerTable.setWidget(innerRow, 0, removeButton);
    innerTable.getFlexCellFormatter().setVerticalAlignment(innerRow, 0,
        HasVerticalAlignment.ALIGN_TOP);
    removeButton.setWidth("100%");
    innerTable.getFlexCellFormatter().setHorizontalAlignment(innerRow, 0,
        HasHorizontalAlignment.ALIGN_CENTER);
    ++innerRow;
    innerTable.setText(innerRow, 0, ""); //$NON-NLS$

    return innerTable;
  }

  private void handleOkButton() {
    final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
    final ArrayHomePageServiceAsync service = uim.getArrayHomeService();

    final String name = nameField.getText();
    // Sends whatever hosts are in the added list, which may be empty; the list is read at click
    // time, not at success time.
    List<Host> hostList = addedHostTable.getTableData();

    uim.turnOnWait(resource.CreateHostGroupWidget_addHostGroup());
    service.addHostGroup(arrayId, name, hostList,
        new AsyncCallback<Void>() {

          @Override
          public void onFailure(Throwable caught) {
        	// On failure the wait indicator is cleared and the error reported, but the dialog
        	// stays open, so the user can retry.
        	uim.turnOffWait();
            uim.handleError(
                resource.CreateHostGroupWidget_addHostGroup(),
                caught);

          }

          @Override
          public void onSuccess(Void result) {
            // The name is recorded as soon as the call succeeds, before the delay, so hostData
            // already holds it when onDone runs.
            hostData.setObjectName(name);
            Timer t = new Timer() {
              @Override
              public void run() {
            	uim.turnOffWait();
                parent.hide();
                onDone.run();
              }

            };

            t.schedule(propagationDelay);

          }
        });
  }

  private void handleCancelButton() {
    parent.hide();
  }

  private void handleAddButton() {
    // get selected
    List<Host> list = availableHostTable.getSelected();
    // transfer to selected
    for (Host host : list) {
      // Each selected host is moved, not copied: it leaves the available list and joins the added
      // list, so a host is never shown in both.
      availableHostTable.removeTableData(host);
      addedHostTable.addTableData(host);

    }
    // Clearing the selection leaves no stale selection of hosts that are no longer in this list.
    availableHostTable.clearSelection();
  }

  private void handleRemoveButton() {
    // get selected
    List<Host> list = addedHostTable.getSelected();
    // transfer to available
    for (Host host : list) {
      // Mirror of handleAddButton: selected hosts return to the available list and leave the added
      // list.
      availableHostTable.addTableData(host);
      addedHostTable.removeTableData(host);

    }
    addedHostTable.clearSelection();
  }

	public int setTabOrder() {
		return setTabOrder(1);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		nameField.setTabIndex(index++);
		availableHostTable.setTabIndex(index++);
		addButton.setTabIndex(index++);
		removeButton.setTabIndex(index++);
		addedHostTable.setTabIndex(index++);
		okButton.setTabIndex(index++);
		cancelButton.setTabIndex(index++);
		// Always returns 7, the number of widgets numbered above; e.g. a start of 1 assigns
		// indices 1 through 7.
		return index - startTabIndex;
	}

}
