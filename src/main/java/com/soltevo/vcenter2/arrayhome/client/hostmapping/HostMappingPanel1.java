/*
 * Collects a new host's name, host type and interface type as the first wizard step. The host-type
 * list holds only host types marked as used, and the interface list holds each distinct interface
 * type found on the array ports. The interface choice is written into the shared wizard data at
 * once and again on every change. The name and host type are written only by handleNext. Typing a
 * name or changing the type recomputes enableNext and asks the container to refresh its buttons,
 * so setWizardContainer must run before any user input.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.aa.gwt.common.ui.TooltipAddon;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.HostType;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.WizardContrainer;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.List;

public class HostMappingPanel1 extends Composite implements WizardPanel {
	WizardContrainer wiz;
	FlexTable mainPanel = new FlexTable();
	List<HostType> hostTypes;
	RestrictedTextBox.UserLabelTextBox nameField = new RestrictedTextBox.UserLabelTextBox();
	NetAppListBox<HostType> typeField = new NetAppListBox<HostType>(false);
	NetAppListBox<HbaInterfaceType> interfaceField = new NetAppListBox<HbaInterfaceType>(false);
	/**
	 * Kept in the same order as the items in interfaceField, so list-box index i maps to element i
	 * here; the interface change handler relies on this.
	 */
	List<HbaInterfaceType> supportedInterfaces = new ArrayList<HbaInterfaceType>();
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	/**
	 * Starts false so the container shows Next disabled until a name is typed and a type is
	 * selected.
	 */
	boolean enableNext = false;
	WizardSharedData sharedData;
	
	public HostMappingPanel1(List<HostType> hostTypes, List<HbaPort> arrayPorts, WizardSharedData data) {
		super();
		sharedData = data;
		initWidget(mainPanel);
		this.hostTypes = hostTypes;
		
		// Unused host types are skipped, so list indices need not match indices in hostTypes;
		// handleNext reads the HostType back from the item's user data instead.
		for (int i = 0; i < hostTypes.size(); i++) {
			HostType ht = hostTypes.get(i);
			if (ht.isUsed()) {
				String hostTypeName = MiscUIUtils.getHostTypeFromCode(ht.getCode());
				typeField.addItemWithUserData(hostTypeName, ht);
			}
		}
		typeField.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				handleChange();
			}});
		
		// Fill in the interface type combo from the array ports.
		for (HbaPort port: arrayPorts) {
			// Deduplicates while keeping first-seen order, e.g. ports of types A, A, B give two
			// items, A then B.
			if (!supportedInterfaces.contains(port.getInterfaceType())) {
				String intTypeStr = ModelResource.getModelString(port.getInterfaceType());
				interfaceField.addItemWithUserData(intTypeStr, port.getInterfaceType());
				supportedInterfaces.add(port.getInterfaceType());
			}
		}
		
		// Fall back to Fibre when no array port reports an interface type.
		if (supportedInterfaces.size() == 0) {
			// This fallback item is added without user data, but supportedInterfaces still mirrors
			// the list so index lookups keep working.
			supportedInterfaces.add(HbaInterfaceType.Fibre);
			interfaceField.addItem(ModelResource.getModelString(HbaInterfaceType.Fibre));
			System.out.println(this.resource.HostMappingPanel1_0());
		}
		// The first interface is selected and recorded right away because the change handler fires
		// only on user changes; otherwise the shared data would have no interface type if the box
		// is never touched.
		interfaceField.setSelectedIndex(0);
		data.setSelectedInterfaceType(supportedInterfaces.get(0));
		
		interfaceField.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				sharedData.setSelectedInterfaceType(supportedInterfaces.get(interfaceField.getSelectedIndex()));
			}});
		TooltipAddon.addToolTip(interfaceField, this.resource.HostMappingPanel1_1(), 1750);
		
		nameField.addKeyUpHandler(new KeyUpHandler() {
			@Override
			public void onKeyUp(KeyUpEvent event) {
				handleChange();
			}});
		
		FlexTable.FlexCellFormatter formatter = mainPanel.getFlexCellFormatter();
		
		int row = 0;
		mainPanel.setCellSpacing(6);
		mainPanel.setText(row, 0, this.resource.HostMappingPanel1_hostname());
		mainPanel.setWidget(row, 0, new HTML(this.resource.HostMappingPanel1_hostname()));
		mainPanel.setWidget(row, 1, nameField);
		nameField.setTitle(this.resource.HostMappingPanel1_10());
		nameField.setMaxLength(31);
		nameField.setWidth("21.7em");
		formatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		formatter.setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		row++;
		
		mainPanel.setWidget(row, 0, new Label(this.resource.HostMappingPanel1_4()));
		mainPanel.setWidget(row, 1, typeField);
		typeField.setTitle(this.resource.HostMappingPanel1_12());
		formatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		formatter.setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		row++;
		
		mainPanel.setWidget(row, 0, new Label(this.resource.HostMappingPanel1_5()));
		mainPanel.setWidget(row, 1, interfaceField);
		interfaceField.setTitle(this.resource.HostMappingPanel1_13());
		formatter.setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		formatter.setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
		row++;
		
		// Empty filler row spanning both columns with full height, which keeps the form rows
		// packed at the top.
		mainPanel.setText(row, 0, "");
		formatter.setColSpan(row, 0, 2);
		formatter.setHeight(row, 0, "100%");
	}
	
	private void handleChange() {
		int i = typeField.getSelectedIndex();
		String name = nameField.getText();
		// A selected index above -1 plus any non-empty name is enough here; handleNext applies the
		// stricter check that the selected item carries a HostType.
		enableNext = (i > -1 && name.length() > 0);
		wiz.buttonStatusChange();
	}
	
	@Override
	public String getTOCText() {
		return this.resource.HostMappingPanel1_8();
	}

	@Override
	public boolean isBackEnabled() {
		return false;
	}

	@Override
	public boolean isLast() {
		return false;
	}

	@Override
	public boolean isNextEnabled() {
		return enableNext;
	}

	@Override
	public void setWizardContainer(WizardContrainer wiz) {
		this.wiz = wiz;
	}

	@Override
	public Widget getWizardWidget() {
		return this;
	}

	@Override
	public boolean handleNext() {
		boolean typeSelected = false;
		// Validation is repeated on Next rather than trusting enableNext, and it also requires
		// non-null user data on the selected item.
		int i = typeField.getSelectedIndex();
		HostType userData = null;
		if (i > -1) {
			userData = typeField.getUserData(i);
			typeSelected = (userData != null);
		}
		String name = nameField.getText();
		enableNext = (typeSelected && name.length() > 0);
		// Shared data is written only when validation passes; on failure it stays unchanged and
		// false is returned.
		if (enableNext) {
			sharedData.setName(name);
			sharedData.setHostType(userData);
		}
		return enableNext;
	}

	@Override
	public String getInstructionText() {
		return this.resource.HostMappingPanel1_9();
	}

	@Override
	public void display() {
		// Nothing to do here.
		
	}
	public int setTabOrder() {
		return setTabOrder(1);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		// Assigns consecutive tab indexes and returns how many were used, e.g. a start of 1 gives
		// 1, 2, 3 and returns 3.
		int index = startTabIndex;
		nameField.setTabIndex(index++);
		typeField.setTabIndex(index++);
		interfaceField.setTabIndex(index++);

		return index - startTabIndex;
	}

}
