/*
 * Builds a wizard card where the user chooses manual or automatic resync for a mirror and a copy
 * priority from 0 to 4. Both values are read from and written back to the shared RvmSharedData.
 * display fills the FlexTable one row at a time and preselects the controls from that data, and
 * handleNext stores the user's choices when the wizard moves on.
 */
package com.soltevo.vcenter2.arrayhome.client.rvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.soltevo.vcenter2.common.ui.WizardContrainer;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

/**
 * Wizard card for the resync mode and copy priority of a mirror.
 * 
 */
public class RvmAttributesCard extends Composite implements WizardPanel, HasTabOrder {
	FlexTable panel = new FlexTable();
	RvmSharedData rvmData;
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	/**
	 * Both radio buttons share the group name "resync mode", so selecting one clears the other.
	 */
	RadioButton manualResyncButton = new RadioButton("resync mode", resource.RvmAttributesCard_1());
	RadioButton autoResyncButton = new RadioButton("resync mode", resource.RvmAttributesCard_3());
	NetAppListBox<String> priorityListBox = new NetAppListBox<String>(false);
	private WizardContrainer wiz;
	
	

	/**
	 * Only sizes the panel and keeps the shared data; the rows are built in display.
	 */
	public RvmAttributesCard(RvmSharedData data) {
		initWidget(panel);
		panel.setSize("431px", "175px");
		rvmData = data;

	}

	@Override
	public void display() {
		
		// Each row++ sits inside the alignment call, so setWidget and its formatting target the
		// same row before it advances. mid is the top offset for each description inside its
		// AbsolutePanel.
		int row = 0;
		int mid = 0;
		
		panel.setWidget(row, 0, new Label(resource.RvmAttributesCard_6()));
		panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

		panel.setWidget(row, 0, manualResyncButton);
		manualResyncButton.setTitle(resource.RvmAttributesCard_30());
		panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

		AbsolutePanel manresyncPanel = new AbsolutePanel();
		manresyncPanel.setSize("100%", "30px");
		// The description is placed 16 pixels from the left of its panel, indenting it relative to
		// the radio button row above.
		manresyncPanel.add(new HTML(resource.RvmAttributesCard_9()), 16, mid);

		panel.setWidget(row, 0, manresyncPanel);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

		panel.setWidget(row, 0, autoResyncButton);
		autoResyncButton.setTitle(resource.RvmAttributesCard_31());
		panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

		AbsolutePanel autoresyncPanel = new AbsolutePanel();
		autoresyncPanel.setSize("100%", "30px");
		autoresyncPanel.add(new HTML(resource.RvmAttributesCard_12()), 16, mid);

		panel.setWidget(row, 0, autoresyncPanel);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

		// Spacer
		panel.setText(row, 0, " ");
		panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);
		
		panel.setWidget(row, 0, new Label(resource.RvmAttributesCard_14()));
		panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

		// Clearing first keeps the five entries from being appended again if display runs more
		// than once.
		priorityListBox.clear();
		// Each item's value is its priority as text and its index equals that priority. Example:
		// stored priority 3 selects index 3, whose value is "3". A stored priority outside 0 to 4
		// has no matching entry.
		priorityListBox.addItem(RvmHelper.getTextForPriority(0), "0");
		priorityListBox.addItem(RvmHelper.getTextForPriority(1), "1");
		priorityListBox.addItem(RvmHelper.getTextForPriority(2), "2");
		priorityListBox.addItem(RvmHelper.getTextForPriority(3), "3");
		priorityListBox.addItem(RvmHelper.getTextForPriority(4), "4");
		priorityListBox.setSelectedIndex(rvmData.getPriority());
		priorityListBox.setTitle(resource.RvmAttributesCard_32());

		
		AbsolutePanel priorityPanel = new AbsolutePanel();
		priorityPanel.setSize("100%", "25px");
		priorityPanel.add(priorityListBox, 5, 3);		
		
		panel.setWidget(row, 0, priorityPanel);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

		AbsolutePanel notePanel = new AbsolutePanel();
		notePanel.setSize("100%", "40px");
		// Two message strings are joined into one word-wrapped note.
		HTML note = new HTML(resource.RvmAttributesCard_24() + resource.RvmAttributesCard_25());
		note.setWordWrap(true);
		notePanel.add(note, 5, mid);

		panel.setWidget(row, 0, notePanel);
		panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);
		// Spacer
		panel.setText(row, 0, " ");
		// The last spacer is top-aligned and the empty row after it takes 100% height, so spare
		// space collects below the content.
		panel.getFlexCellFormatter().setVerticalAlignment(row++, 0, HasVerticalAlignment.ALIGN_TOP);
		panel.getFlexCellFormatter().setHeight(row, 0, "100%");

		// Exactly one button is selected, chosen from the shared auto-resync flag, so handleNext
		// always reads a definite mode.
		manualResyncButton.setEnabled(true);
		autoResyncButton.setEnabled(true);
		if (rvmData.getAutoResync())
			autoResyncButton.setValue(true);
		else
			manualResyncButton.setValue(true);

	}

	@Override
	public String getInstructionText() {
		return resource.RvmAttributesCard_28();
	}

	@Override
	public String getTOCText() {
		return resource.RvmAttributesCard_29();
	}

	@Override
	public Widget getWizardWidget() {
		return this;
	}

	@Override
	public boolean handleNext() {
		// Manual needs no separate check because the group holds only these two buttons.
		rvmData.setAutoResync(autoResyncButton.getValue());

		// Parses the selected item's value string, e.g. index 2 yields "2" and priority 2.
		// Returning true lets the wizard advance without further validation.
		int copyPrior = Integer.parseInt(priorityListBox.getValue(priorityListBox.getSelectedIndex()));
		rvmData.setPriority(copyPrior);
		return true;
	}

	/**
	 * Back and Next are always enabled, and this card is never the last one.
	 */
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
		return true;
	}

	@Override
	public void setWizardContainer(WizardContrainer wiz) {
		this.wiz = wiz;

	}

	public int setTabOrder() {
		return setTabOrder(1);
	}

	/**
	 * Assigns consecutive indexes to the two radio buttons and then the list box, and returns the
	 * count used, 3. Example: starting at 5 gives 5, 6 and 7.
	 */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		manualResyncButton.setTabIndex(index++);
		autoResyncButton.setTabIndex(index++);
		priorityListBox.setTabIndex(index++);
		return index - startTabIndex;
	}

}
