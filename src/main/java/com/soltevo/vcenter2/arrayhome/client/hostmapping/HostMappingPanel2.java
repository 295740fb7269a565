/*
 * Second wizard step, which wraps an HbaDualListWidget so the user can choose host ports from the
 * unused ports. The panel hands enablement, Next handling and tab order to that widget, which
 * shares the same WizardSharedData. display() refilters the ports each time the page is shown, so
 * a host type chosen on an earlier step takes effect here.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.devicemgt.model.HbaPort;
import com.soltevo.vcenter2.common.ui.WizardContrainer;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;

public class HostMappingPanel2 extends Composite implements WizardPanel {
	
	WizardContrainer wiz;
	HorizontalPanel horzPanel = new HorizontalPanel();
	HbaDualListWidget dualList;
	WizardSharedData shareddata;
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	public HostMappingPanel2(List<HbaPort> unusedPorts, WizardSharedData data) {
		dualList = new HbaDualListWidget(data);
		dualList.setUnusedPorts(unusedPorts);
		shareddata = data;
		initWidget(horzPanel);
		horzPanel.add(dualList);
		dualList.setSize("100%", "100%");
		
	}
	
	
	
	@Override
	public String getTOCText() {
		return this.resource.HostMappingPanel2_2();
	}

	@Override
	public Widget getWizardWidget() {
		return this;
	}

	@Override
	public boolean isBackEnabled() {
		return true;
	}

	@Override
	public boolean isLast() {
		return false;
	}

	@Override
	public boolean isNextEnabled() {
		return dualList.isNextEnabled();
	}

	@Override
	public void setWizardContainer(WizardContrainer wiz) {
		this.wiz = wiz;
		// The inner widget needs the container too, presumably to trigger button refreshes itself.
		dualList.setWizardContainer(wiz);
	}

	public void onChange() {
		
		
	}

	@Override
	public boolean handleNext() {
		// The result is taken before onNext runs, so it reflects the user's selection; onNext
		// still runs when nothing is selected and false is returned.
		boolean ret = !dualList.selectedTable.isEmpty();
		dualList.onNext();
		return ret;
	}

	@Override
	public String getInstructionText() {
		return this.resource.HostMappingPanel2_3();
	}

	@Override
	public void display() {
		dualList.filterPortsForType();
	}
	
	public int setTabOrder() {
		return setTabOrder(1);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		
		// The delegated call returns how many indexes it used, and that count becomes this panel's
		// return value.
		index += dualList.setTabOrder(index);
		
		
		return index - startTabIndex;
	}
}
