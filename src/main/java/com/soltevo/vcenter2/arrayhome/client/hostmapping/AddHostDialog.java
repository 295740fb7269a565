/*
 * Builds a three-step add-host wizard whose panels all read and write one WizardSharedData, seeded
 * with the array id and the screen data. The panels and the container widget are numbered in
 * sequence for keyboard tabbing. On a cancel the dialog only hides. On a finish it hides, copies
 * the name from the shared data into the caller's AddHostSharedData, and then runs the caller's
 * callback.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.core.client.GWT;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppDockDialogBox;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.common.HostMappingScreenData;
import com.soltevo.vcenter2.common.ui.WizardContainerWidget;
import com.soltevo.vcenter2.common.ui.WizardDoneInterface;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

/**
 * Wizard dialog for adding a host.
 * 
 */
public class AddHostDialog extends NetAppDockDialogBox implements HasTabOrder {
	
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	
	WizardPanel [] panels;
	WizardContainerWidget widget;
	Runnable onDoneHandler;
	WizardSharedData data = new WizardSharedData();
	AddHostSharedData hostData;
	
	public AddHostDialog(String arrayId, HostMappingScreenData result, Runnable onDoneHandler, AddHostSharedData hostData) {
		super(false,true);
		this.onDoneHandler = onDoneHandler;
		setText(resource.AddHostDialog_0());
		this.hostData = hostData;
		data.setArrayId(arrayId);
		// create the wizard panels
		// initialize basic info - host types and approved ports
		panels = new WizardPanel[3];
		data.setScreenData(result);
		// Running tab index: each panel's setTabOrder result is added, and the next panel starts
		// at that total; for example, if panel1 returns 4, panel2 starts numbering at 4.
		int index = 0;
		HostMappingPanel1 panel1 = new HostMappingPanel1(result.hostTypes,result.arrayHbaPorts,data);
		index += panel1.setTabOrder();
		panels[0] = panel1;
		HostMappingPanel2 panel2 = new HostMappingPanel2(result.unmappedHostPorts, data);
		index += panel2.setTabOrder(index);
		panels[1] = panel2;
		HostMappingPanel3 panel3 = new HostMappingPanel3(data);
		index += panel3.setTabOrder(index);
		panels[2] = panel3;
		// Cancel only hides the dialog.
		WizardDoneInterface run = new WizardDoneInterface() {
			@Override
			public void onDone(boolean canceled) {
				if (canceled) {
					hide();
				} else {
					handleDone();
				}
			}
		};
		widget = new WizardContainerWidget(ArrayHomeUIMediator.getInstance(),panels,resource.AddHostDialog_1(),run);
		setWidget(widget);
		setTabbingRescanAutomatically(true);
		widget.setPanelSize("35em","25em");
		widget.setTabOrder(index);
	}
	
	private void handleDone() {
		hide();
		// The name is stored before the callback runs, so onDoneHandler can read it from hostData;
		// hostData is not null-checked here, unlike onDoneHandler.
		hostData.setObjectName(data.getName());
		if (onDoneHandler != null)
			onDoneHandler.run();
	}

	public void setWizardFocus() {
		if (widget != null)
			widget.setFocus();
	}
	
	public int setTabOrder() {
		return setTabOrder(1);
	}
	
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		for (WizardPanel panel:panels) {
			index += panel.setTabOrder(startTabIndex); // always start child tab indices at same point
		}
		// Returns the sum of the panels' counts, e.g. panels returning 5, 4 and 3 give 12 whatever
		// startTabIndex is.
		return index - startTabIndex;
	}
}
