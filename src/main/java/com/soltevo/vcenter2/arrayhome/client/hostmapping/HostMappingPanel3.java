/*
 * Final wizard step that asks whether the new host should join a host group, either a new group
 * named in a text box or an existing group picked from a list. Picking an existing group shows its
 * hosts in a table. Radio clicks and name edits recompute which controls are enabled and prompt
 * the container to recheck isNextEnabled. handleNext takes the name, type and selected ports
 * gathered by earlier steps from WizardSharedData, builds a CreateNewHostRequest and sends it
 * asynchronously. On success it waits propagationDelay before clearing the wait indicator and
 * finishing the wizard.
 */
package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FocusListener;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.devicemgt.model.CreateNewHostRequest;
import com.dalritra.devicemgt.model.GenericHostPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.HostType;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.WizardContrainer;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.List;

public class HostMappingPanel3 extends Composite implements WizardPanel {
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	/**
	 * Milliseconds passed to Timer.schedule, so the wizard closes 4 seconds after a successful
	 * add.
	 */
	static final int propagationDelay = 4000;
	/**
	 * Initialising this with resource works because field initialisers run in declaration order
	 * and resource is declared above.
	 */
	DataGridTableWidget.ColInfo[] columns= new DataGridTableWidget.ColInfo[] {
			new DataGridTableWidget.ColInfo(resource.VCenterMessages_Name(), "65%", new TextColumn<Host>() {
				@Override
				public String getValue(Host object) {
					return object.getName();
				}}), //$NON-NLS-1$
			new DataGridTableWidget.ColInfo(this.resource.HostMappingPanel3_2(), new TextColumn<Host>() {
				@Override
				public String getValue(Host object) {
					return MiscUIUtils.getHostTypeFromType(object.getHostType());
				}})}; //$NON-NLS-1$
	DataGridTableWidget<Host> hostTable;
	
	WizardSharedData data;
	FlexTable main = new FlexTable();
	WizardContrainer parent;
	
	RadioButton yesRB;
	RadioButton noRB;
	RadioButton newGroupRB;
	RadioButton existingGroupRB;
	final RestrictedTextBox.UserLabelTextBox newGroupName = new RestrictedTextBox.UserLabelTextBox();
	ListBox groupLB;
	Label associatedHostLabel;
	
	public HostMappingPanel3(WizardSharedData data) {
		super();
		groupLB = new ListBox(false);
		associatedHostLabel = new Label(this.resource.HostMappingPanel3_3());
		this.data = data;
		initWidget(main);
		int row = 0;
		main.setCellSpacing(6);
		
		AbsolutePanel simPanel = new AbsolutePanel();
		simPanel.setSize("100%", "20px");
		simPanel.add(new Label(this.resource.HostMappingPanel3_6()), 12, 3);
		main.setWidget(row, 0, simPanel);
		main.getFlexCellFormatter().setColSpan(row, 0, 2);
		row++;
		
		// Define Yes and No radio buttons in a panel
		yesRB = new RadioButton("group", this.resource.VCenterMessages_Yes()); //$NON-NLS-1$
		yesRB.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onYesNoRBChange();
			}});
		yesRB.setTitle(this.resource.HostMappingPanel3_10());
		
		noRB = new RadioButton("group", this.resource.VCenterMessages_No()); //$NON-NLS-1$
		noRB.setTitle(this.resource.HostMappingPanel3_11());
		noRB.setValue(Boolean.TRUE);
		noRB.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onYesNoRBChange();
			}});
		HorizontalPanel ynPanel = new HorizontalPanel();
		ynPanel.setSpacing(6);
		ynPanel.add(yesRB);
		ynPanel.add(noRB);
		noRB.setValue(true);
		yesRB.setValue(false);

		main.setWidget(row, 0, ynPanel);
		row++;
		
		// Define New group radio and add edit box.
		
		main.setText(row, 0, "");
		row++;
		
		AbsolutePanel grpPanel = new AbsolutePanel();
		grpPanel.setSize("100%", "20px");
		// "groupname" is a separate radio group, so the new/existing choice is independent of
		// Yes/No; existing starts selected.
		newGroupRB = new RadioButton("groupname", this.resource.HostMappingPanel3_15()); //$NON-NLS-1$
		newGroupRB.setTitle(this.resource.HostMappingPanel3_12());
		grpPanel.add(newGroupRB, 5, 0);
		newGroupRB.setSize("229px", "33px");
		main.setWidget(row, 0, grpPanel);
		main.getFlexCellFormatter().setColSpan(row, 0, 2);
		row++;
		
		
		AbsolutePanel namePanel = new AbsolutePanel();
		// getOffsetWidth returns 0 before the box is rendered, so 120 is used and the panel
		// becomes 140px wide.
		int boxWidth = newGroupName.getOffsetWidth();
		boxWidth = (boxWidth != 0) ? boxWidth : 120;
		namePanel.setSize(boxWidth + 20 + "px", "25px"); //$NON-NLS-1$//$NON-NLS-2$
		namePanel.setHeight("25px");
		namePanel.add(newGroupName, 10, 3);
		main.setWidget(row, 0, namePanel);
		row++;
		newGroupRB.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onYesNoRBChange();
			}});
		AbsolutePanel exPanel = new AbsolutePanel();
		exPanel.setSize("170px", "20px");
		existingGroupRB = new RadioButton("groupname", this.resource.HostMappingPanel3_1()); //$NON-NLS-1$
		existingGroupRB.setValue(true);
		existingGroupRB.setTitle(this.resource.HostMappingPanel3_13());
		exPanel.add(existingGroupRB, 4, 0);
		existingGroupRB.setWidth("100%");
		main.setWidget(row, 0, exPanel);
		existingGroupRB.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				onYesNoRBChange();
			}});
		main.getFlexCellFormatter().setColSpan(row, 0, 1);
		main.getFlexCellFormatter().setWordWrap(row, 0, false);
		main.getFlexCellFormatter().setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_MIDDLE);
		AbsolutePanel hlPanel = new AbsolutePanel();
		hlPanel.setSize("100%", "20");
		hlPanel.add(associatedHostLabel, 0, 5);
		main.setWidget(row, 1, hlPanel);
		row++;
		AbsolutePanel lbPanel = new AbsolutePanel();
		lbPanel.setSize("100%", "25px");
		lbPanel.add(groupLB, 10, 4);
		main.setWidget(row, 0, lbPanel);
		main.getFlexCellFormatter().setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_TOP);
		
		// Associated hosts table
		hostTable = new DataGridTableWidget<Host> (columns);
		hostTable.setEmptyData();
		hostTable.setWidth("20em");
		hostTable.setHeight("12em");
		
		main.setWidget(row, 1, hostTable);
		main.getFlexCellFormatter().setVerticalAlignment(row, 1, HasVerticalAlignment.ALIGN_TOP);
		// Sets the initial enabled states; with No selected, all group controls start disabled.
		// parent is still null here, which is why onYesNoRBChange guards it.
		onYesNoRBChange();
		
		// The default group gets a localized label, but every item's value is the group id, and
		// both the host table and handleNext look groups up by that id.
		for (HostGroup hg : this.data.getData().hostGroups) {
			String hgName = hg.getName();
			if (hg.isDefaultGroup()) hgName = this.resource.HostMapping_defaultGroup();
			groupLB.addItem(hgName, hg.getId());
		}
		groupLB.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				onGroupListChange(event);
			}});
		newGroupName.addKeyPressHandler(new KeyPressHandler() {

			@Override
			public void onKeyPress(KeyPressEvent event) {
				// parent is dereferenced without a check, so setWizardContainer must be called
				// before the user types; the lost-focus handler below refreshes the buttons again
				// when the box is left.
				parent.buttonStatusChange();
			}});
		newGroupName.addFocusListener(new FocusListener() {
			@Override
			public void onFocus(Widget sender) {
				
			}

			@Override
			public void onLostFocus(Widget sender) {
				parent.buttonStatusChange();
			}});
	}

	private void onGroupListChange(ChangeEvent event) {
		int n = groupLB.getSelectedIndex();
		if (n >= 0) {
			String id = groupLB.getValue(n);
			// The table is cleared and then refilled from groupToHostMap for the chosen id, so
			// hosts of a previously chosen group don't linger.
			hostTable.clearRows();
			List<Host> hostList = data.getData().groupToHostMap.get(id);
			hostTable.setTableData(hostList);
			parent.buttonStatusChange();
		}
	}

	private void onYesNoRBChange() {
		// The group radios are enabled only under Yes, the name box under Yes plus New, and the
		// list under Yes plus Existing; e.g. Yes with Existing enables the list and disables the
		// name box.
		boolean val = yesRB.getValue();
		newGroupRB.setEnabled(val);
		existingGroupRB.setEnabled(val);
		boolean val2 = newGroupRB.getValue();
		newGroupName.setEnabled(val && val2);
		boolean groupEnable = val && !val2;
		groupLB.setEnabled(groupEnable);
		groupLB.setTitle(this.resource.HostMappingPanel3_14());
		if (parent != null) parent.buttonStatusChange();
		
	}

	@Override
	public String getTOCText() {
		return this.resource.HostMappingPanel3_31();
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
		return true;
	}

	@Override
	public boolean isNextEnabled() {
		// No always allows finishing; otherwise New needs a non-empty name and Existing needs a
		// selected list item.
		if (noRB.getValue()) return true;
		boolean ret = false;
		if (newGroupRB.getValue()) {
			ret = newGroupName.getText().length() != 0;
		} else {
			ret = groupLB.getSelectedIndex() != -1;
		}
		return ret;
	}

	@Override
	public void setWizardContainer(WizardContrainer wiz) {
		parent = wiz;
		
	}

	@Override
	public boolean handleNext() {
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		String arrayId = data.getArrayId();
		String hostName = data.getName();
		HostType hostType = data.getHostType();
		List<GenericHostPort> hostPorts = new ArrayList<GenericHostPort> ();
		// Only ports flagged as selected in the shared data are sent with the request.
		for (GenericHostPort p : data.getHostPorts()) {
			if (p.isSelected()) hostPorts.add(p);
		}
		final String action = this.resource.HostMappingPanel3_32();
		uim.turnOnWait(action);

		// At most one of groupToUse and newGroupName ends up non-null, and both stay null under
		// No. An existing group is resolved by matching its id against hostGroups and stays null
		// if nothing matches.
		HostGroup groupToUse = null;
		String newGroupName = null;
		if (yesRB.getValue()) {
			if (existingGroupRB.getValue()) {
				int selectedIndex = groupLB.getSelectedIndex();
				if (selectedIndex != -1) {
					String hgId = groupLB.getValue(selectedIndex);
					for (HostGroup hg : data.getData().hostGroups) {
						if (hg.getId().equals(hgId)) groupToUse = hg;
					}
				}
			} else newGroupName = this.newGroupName.getText();
		}
		
		CreateNewHostRequest request = new CreateNewHostRequest(hostName, hostType, hostPorts, groupToUse, newGroupName);
		// The call returns at once. handleNext always returns true, and the wizard ends only
		// through parent.finished in the callback; a failure clears the wait indicator and reports
		// the error under the same action text.
		service.addHost(arrayId, request, new AsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);

			}

			@Override
			public void onSuccess(Void result) {
				// Give the new host time to propagate before finishing the wizard.
				Timer t = new Timer() {
					public void run() {
						uim.turnOffWait();
						parent.finished();
					}
				};
				t.schedule(propagationDelay);
			}
		});
		return true;
	}

	@Override
	public String getInstructionText() {
		return this.resource.HostMappingPanel3_33();
	}

	@Override
	public void display() {
		// Nothing to do here.
		
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		// Seven controls get consecutive indexes, so the method returns 7.
		yesRB.setTabIndex(index++);
		noRB.setTabIndex(index++);
		newGroupRB.setTabIndex(index++);
		newGroupName.setTabIndex(index++);
		existingGroupRB.setTabIndex(index++);
		groupLB.setTabIndex(index++);
		hostTable.setTabIndex(index++);

		return index - startTabIndex;
	}

	public int setTabOrder() {
		return setTabOrder(1);
	}
}
