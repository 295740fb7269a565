/*
 * Builds a wizard page for choosing host ports of the currently selected interface type: the upper
 * table lists ports not yet chosen and the lower table lists chosen ones. Every port in both
 * tables lives in typedHostPorts, and its selected flag alone decides which table shows it, so
 * add, remove, new, edit and refresh change that list or its flags and then call updateTables to
 * redraw. Refresh loads unmapped ports from the server and filters them by interface type.
 * setWizardContainer must be called before the buttons are used, because their handlers notify the
 * wizard, and onNext hands the list to the shared wizard data.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.PushButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget.ColInfo;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.devicemgt.model.FibreHbaPort;
import com.dalritra.devicemgt.model.GenericHostPort;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.IScsiHbaPort;
import com.dalritra.devicemgt.model.SasHbaPort;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.common.HostMappingScreenData;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.WizardContrainer;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HbaDualListWidget extends Composite implements HasTabOrder {

	private static final VCenterMessages resource = GWT.create(VCenterMessages.class);

	public static final String colName_Id = resource.HbaDualListWdiget_0();
	public static final String colName_Type = resource.HbaDualListWdiget_1();
	public static final String colName_Alias = resource.HbaDualListWdiget_2();

	/**
	 * Columns for the upper table: the readable port id, and the interface type turned into
	 * display text through ModelResource.
	 */
	ColInfo[] unselectedColumns = { 
			new ColInfo(colName_Id, new TextColumn<GenericHostPort>(){
				@Override
				public String getValue(GenericHostPort object) {
					return object.getNicePortId();
				}}),
			new ColInfo(colName_Type, new TextColumn<GenericHostPort>(){
				@Override
				public String getValue(GenericHostPort object) {
					String intTypeStr = ModelResource.getModelString(object.getPortInfo().getInterfaceType());
					return intTypeStr;
				}}),
				};
	/**
	 * The lower table reuses the same two column objects and adds a third that shows the label
	 * held in the port info.
	 */
	ColInfo[] selectedColumns = { 
			unselectedColumns[0], unselectedColumns[1], 
			new ColInfo(colName_Alias, 
					new TextColumn<GenericHostPort>(){
						@Override
						public String getValue(GenericHostPort object) {
							String alias = object.getPortInfo().getLabel();
							return alias;
						}}), 
				};
	DataGridTableWidget<GenericHostPort> unselectedTable = new DataGridTableWidget<GenericHostPort>(unselectedColumns);
	DataGridTableWidget<GenericHostPort> selectedTable = new DataGridTableWidget<GenericHostPort>(selectedColumns);
	PushButton addButton;
	PushButton removeButton;
	Button refreshButton = new Button(resource.VCenterMessages_Refresh());
	Button newButton = new Button(resource.HbaDualListWdiget_4());
	Button editButton = new Button(resource.HbaDualListWdiget_5());

	WizardSharedData sharedData;
	WizardContrainer wiz;
	/**
	 * Last port list from the server, of every interface type; replaced as a whole on each
	 * refresh.
	 */
	List<HbaPort> allUnusedPorts = new ArrayList<HbaPort>();
	/**
	 * The one list behind both tables: server ports of the selected interface type plus ports
	 * created with New.
	 */
	List<GenericHostPort> typedHostPorts = new ArrayList<GenericHostPort>();

	public HbaDualListWidget(WizardSharedData data) {

		this.sharedData = data;
		initControls();

	}

	private void initControls() {

		makeTables();

		VerticalPanel upper = new VerticalPanel();
		upper.add(unselectedTable);
		upper.setSpacing(6);
		upper.setWidth("100%");
		unselectedTable.setWidth("100%");
		unselectedTable.setHeight("8em");

		// The down arrow moves rows into the lower (selected) table and the up arrow moves them
		// back, matching onAdd and onRemove.
		Image upImage = new Image("images/Up24.gif");
		Image downImage = new Image("images/Down24.gif");
		addButton = new PushButton(downImage);
		removeButton = new PushButton(upImage);
		HorizontalPanel middle = new HorizontalPanel();
		HorizontalPanel spacingPanel = new HorizontalPanel();
		spacingPanel.setWidth("20px");
		middle.setSpacing(6);
		middle.add(refreshButton);
		middle.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
		middle.add(spacingPanel);
		HorizontalPanel addRemovePanel = new HorizontalPanel();
		addRemovePanel.add(addButton);
		addRemovePanel.add(removeButton);
		addRemovePanel.setSpacing(6);
		addRemovePanel.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
		middle.add(addRemovePanel);
		addButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onAdd();

			}

		});
		removeButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onRemove();

			}
		});
		middle.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
		VerticalPanel lower = new VerticalPanel();
		lower.add(selectedTable);
		lower.setSpacing(6);
		selectedTable.setColumnWidth(0, "40%");
		selectedTable.setWidth("100%");
		selectedTable.setHeight("8em");

		HorizontalPanel rightButtons = new HorizontalPanel();
		rightButtons.add(newButton);
		rightButtons.add(editButton);
		rightButtons.setSpacing(4);
		lower.add(rightButtons);
		newButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onNewButton();
			}
		});
		editButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onEditButton();

			}
		});

		FlexTable mainW = new FlexTable();

		upper.setSize("100%", "100%");

		middle.setWidth("100%");
		middle.setHeight("20px");
		lower.setSize("100%", "100%");

		mainW.setWidget(0, 0, upper);
		mainW.setWidget(1, 0, middle);
		mainW.getFlexCellFormatter().setVerticalAlignment(0, 2, HasVerticalAlignment.ALIGN_MIDDLE);
		mainW.setWidget(2, 0, lower);
		
		mainW.getCellFormatter().setHeight(0, 0, "45%");
		mainW.getCellFormatter().setHeight(1, 0, "5%");
		mainW.getCellFormatter().setHeight(2, 0, "45%");

		initWidget(mainW);


		addButton.setTitle(resource.HbaDualListWidget_10());
		removeButton.setTitle(resource.HbaDualListWidget_11());
		refreshButton.setTitle(resource.HbaDualListWidget_12());
		newButton.setTitle(resource.HbaDualListWidget_13());
		editButton.setTitle(resource.HbaDualListWidget_14());

		refreshButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onRefreshClick();
			}
		});


		// These stay disabled until a row is selected in the matching table; onTableSelection
		// switches them on and off from then on.
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
		editButton.setEnabled(false);
	}
	private void onAdd() {

		// A port that already has a label keeps it; only unlabelled ports get a generated name.
		List<GenericHostPort> entries =  unselectedTable.getSelected();
		for (GenericHostPort hp : entries) {
			hp.setSelected(true);
			if ( hp.getLabel() == null ) {
				hp.setLabel(generatePortName());
			}
		}
		updateTables() ;
		// Uses wiz, so setWizardContainer must have been called first; the wizard then rechecks
		// isNextEnabled.
		wiz.buttonStatusChange();

	}

	/**
	 * Tries the shared name with suffixes 0, 1, 2 and so on, rejecting any candidate already used
	 * as the label of a selected port. With name "esx" and selected labels "esx_0" and "esx_1",
	 * the first two tries are reset to null and "esx_2" is returned. Labels on unselected ports
	 * are ignored.
	 */
	private String generatePortName() {

		String portName = null;
		int portNum = 0;
		
		
		// The loop ends because only a finite number of selected labels can clash; portName is
		// reset to null on a clash to force another try.
		while ( portName == null ) {
			portName = sharedData.getName() + "_" + portNum++;
			Iterator<GenericHostPort> iter = typedHostPorts.iterator();
			while ( iter.hasNext() ) {
				GenericHostPort p = iter.next();
				if ( p.isSelected() ) {
					if ( portName.equals(p.getLabel() ) ) {
						portName = null;
						break;
					}
				}
			}
		}
		return portName;
	}
	private void onRemove() {
		List<GenericHostPort> entries =  selectedTable.getSelected();
		for (GenericHostPort hp : entries) {
			hp.setSelected(false);
			// Dropping the label means a later add of the same port gets a freshly generated name
			// instead of keeping a stale one.
			hp.setLabel(null);
		}
		updateTables() ;
		wiz.buttonStatusChange();

	}

	private void onNewButton() {
		final NetAppDialogBox dlg = new NetAppDialogBox(false,true);
		String portTypeString = "";
		HostPortEditWidget widget = null;
		
		// Only Fibre, iSCSI and SAS have an editor here; for any other type widget stays null and
		// no dialog opens.
		HbaInterfaceType selectedInterface = sharedData.getSelectedInterfaceType();
		if ( selectedInterface.equals(HbaInterfaceType.Fibre) ) {
			portTypeString = resource.HbaDualListWdiget_Fibre();
			widget = new FibreHostPortEditWidget(dlg) {

				public void onOk() {
					FibreHbaPort portInfo = new FibreHbaPort(portField.getText(),aliasField.getText());
					GenericHostPort port = new GenericHostPort(portInfo);
					port.setSelected(true);		// To show up in the selected table.
					// The new port is not flagged unmapped, so onEditButton later leaves its
					// address editable.
					typedHostPorts.add(port);
					updateTables();
					wiz.buttonStatusChange();
					parent.hide();
				};
			};
		} else if ( selectedInterface.equals(HbaInterfaceType.IScsi) ) {
			portTypeString = resource.HbaDualListWdiget_iSCSI();
			widget = new IScsiHostPortEditWidget(dlg) {

				public void onOk() {
					IScsiHbaPort portInfo = new IScsiHbaPort("", portField.getText(),aliasField.getText());
					GenericHostPort port = new GenericHostPort(portInfo);
					port.setSelected(true);		// To show up in the selected table.
					typedHostPorts.add(port);
					updateTables();
					wiz.buttonStatusChange();
					parent.hide();
				};
			};
		} else if ( selectedInterface.equals(HbaInterfaceType.Sas) ) {
			portTypeString = resource.HbaDualListWdiget_SAS();
			widget = new SasHostPortEditWidget(dlg) {

				public void onOk() {
					SasHbaPort portInfo = new SasHbaPort("", portField.getText(),aliasField.getText());
					GenericHostPort port = new GenericHostPort(portInfo);
					port.setSelected(true);		// To show up in the selected table.
					typedHostPorts.add(port);
					updateTables();
					wiz.buttonStatusChange();
					parent.hide();
				};
			};
		}
		if ( widget != null ) {
			// The alias field is prefilled with the next free generated name, which the user may
			// change before pressing OK.
			widget.setAlias(generatePortName());
			dlg.setWidget(widget);
			dlg.setText(resource.HbaDualListWdiget_27(portTypeString));
			dlg.center();
			dlg.show();
		}
	}

	private void onEditButton() {

		List<GenericHostPort> entries =  selectedTable.getSelected();
		// Only the first selected entry is edited; with no selection nothing happens.
		if ( entries.size() == 0 ) return;


		final GenericHostPort port = entries.get(0);

		NetAppDialogBox dlg = new NetAppDialogBox(false,true);
		HostPortEditWidget widget = null;
		String portTypeString = "";
		HbaInterfaceType selectedInterface = sharedData.getSelectedInterfaceType();
		if ( selectedInterface.equals(HbaInterfaceType.Fibre) ) {
			portTypeString = resource.HbaDualListWdiget_Fibre();
			widget = new FibreHostPortEditWidget(dlg) {

				// The port info is replaced in place; the port keeps its selected flag, so the
				// redraw leaves it in the lower table.
				public void onOk() {
					port.setPortInfo(new FibreHbaPort(portField.getText(), aliasField.getText()));
					parent.hide();
					updateTables();
				}
			};
		} else if ( selectedInterface.equals(HbaInterfaceType.IScsi) ) {
			portTypeString = resource.HbaDualListWdiget_iSCSI();
			widget = new IScsiHostPortEditWidget(dlg) {

				public void onOk() {
					port.setPortInfo(new IScsiHbaPort("", portField.getText(),aliasField.getText()));
					parent.hide();
					updateTables();
				}
			};
		} else if ( selectedInterface.equals(HbaInterfaceType.Sas) ) {
			portTypeString = resource.HbaDualListWdiget_SAS();
			widget = new SasHostPortEditWidget(dlg) {

				public void onOk() {
					port.setPortInfo(new SasHbaPort("", portField.getText(),aliasField.getText()));
					parent.hide();
					updateTables();
				}
			};
		}
		if ( widget != null ) {
			widget.setAlias(port.getLabel());
			widget.setPort(port.getPortId());
			// Unmapped ports came from the server, so their address is fixed and only the alias
			// can be changed; ports created with New keep an editable address.
			if ( port.isUnmappedPort() ) {
				widget.setPortAddrEditable(false);
			} else {
				widget.setPortAddrEditable(true);
			}

			dlg.setWidget(widget);
			dlg.setText(resource.HbaDualListWdiget_30(portTypeString));
			dlg.center();
			dlg.show();
		}
	}

	/**
	 * Add needs a row picked in the upper table; remove and edit need one in the lower table.
	 */
	private void onTableSelection() {
		boolean unSel = unselectedTable.hasSelected();
		boolean sel = selectedTable.hasSelected();
		addButton.setEnabled(unSel);
		removeButton.setEnabled(sel);
		editButton.setEnabled(sel);
	}

	private void makeTables() {

		int fontSize = 6;
		int typeColWidth = fontSize*8;


		unselectedTable.setHeight("100%");
		unselectedTable.setWidth("100%");
		selectedTable.setHeight("100%");
		selectedTable.setWidth("100%");



		// Each table uses single selection, and any change in either one updates the enabled state
		// of the three buttons.
		unselectedTable.setSingleSelectionModel(new SelectionChangeEvent.Handler() {

			@Override
			public void onSelectionChange(SelectionChangeEvent event) {
				onTableSelection();

			}
		});
		selectedTable.setSingleSelectionModel(new SelectionChangeEvent.Handler() {

			@Override
			public void onSelectionChange(SelectionChangeEvent event) {
				onTableSelection();

			}
		});
		unselectedTable.setEmptyData();
		selectedTable.setEmptyData();
	}

	/**
	 * Shows a wait indicator while fetching host creation data for the array id held in the shared
	 * data; both outcomes turn the indicator off again.
	 */
	private void onRefreshClick() {

		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		uim.turnOnWait(resource.HbaDualListWdiget_35());
		AsyncCallback<HostMappingScreenData> callback = new AsyncCallback<HostMappingScreenData>(){

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(resource.HbaDualListWdiget_36(),caught);				
			}

			@Override
			public void onSuccess(HostMappingScreenData result) {
				uim.turnOffWait();
				// This rebuilds typedHostPorts from the server list, so ports added with New are
				// dropped.
				setUnusedPorts(result.unmappedHostPorts);
				wiz.buttonStatusChange();

			}

		};
		service.getHostCreationData(sharedData.getArrayId(), callback);

	}
	void setUnusedPorts( List<HbaPort> unusedPorts) {
		this.allUnusedPorts = unusedPorts;
		filterPortsForType();
	}
	/**
	 * Clears and refills typedHostPorts with a new wrapper for each server port whose interface
	 * type equals the selected one, flagging each as unmapped. A null server list leaves both
	 * tables empty.
	 */
	void filterPortsForType() {
		typedHostPorts.clear();
		if ( allUnusedPorts != null ) {
			for (HbaPort port : allUnusedPorts) {
				if ( port.getInterfaceType().equals(sharedData.getSelectedInterfaceType()) ) {
					GenericHostPort p = new GenericHostPort(port);
					p.setUnmappedPort(true);
					typedHostPorts.add(p);
				}
			}
		}
		updateTables();
	}
	/**
	 * Both tables are cleared first so that each port appears exactly once, in the table that
	 * matches its selected flag.
	 */
	void updateTables() {
		unselectedTable.clearRows();
		selectedTable.clearRows();
		int id=0;
		for (GenericHostPort p : typedHostPorts) {
			if ( p.isSelected() ) {
				selectedTable.addTableData(p);
			} else {
				unselectedTable.addTableData(p);
			}
			id++;
		}

	}

	void setWizardContainer(WizardContrainer wiz) {
		this.wiz = wiz;
	}

	/**
	 * Both selected and unselected ports are passed on; their selected flags tell them apart.
	 */
	public void onNext() {
		
		sharedData.setHostPorts(typedHostPorts);
		return;
	}

	/**
	 * Next is allowed only while the lower table holds at least one port.
	 */
	public boolean isNextEnabled() {
		boolean ret;
		ret = !selectedTable.isEmpty();
		return ret;
	}

	@SuppressWarnings("unused")
	private List<GenericHostPort> makeFakeData() {

		List<GenericHostPort> fakeData = new ArrayList<GenericHostPort>();
		for ( int i = 0; i < 20; i++ ) {
			fakeData.add(new GenericHostPort(new FibreHbaPort(resource.HbaDualListWdiget_37() + i,"" + i + i + i + i + i + i,""+i+i+i+i+i+i)));
		}
		return fakeData;
	}

	public int setTabOrder() {
		return setTabOrder(1);
	}
	/**
	 * Gives the seven controls consecutive tab indexes and returns how many were used; starting at
	 * 1 they get 1 through 7 and the result is 7.
	 */
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		unselectedTable.setTabIndex(index++);
		refreshButton.setTabIndex(index++);
		addButton.setTabIndex(index++);
		removeButton.setTabIndex(index++);
		selectedTable.setTabIndex(index++);
		newButton.setTabIndex(index++);
		editButton.setTabIndex(index++);
		return index-startTabIndex;


	}


}
