package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.WizardContrainer;
import com.dalritra.aa.gwt.common.ui.WizardPanel;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostConfigUIMediator;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;

import java.util.List;

/**
 * Wizard panel for committing the changes to the Host.
 */
public class WizardPanelMakeChanges extends Composite implements WizardPanel, HasTabOrder {

	// I18N Messages object
	private final EsxHostConfigMessages messages = (EsxHostConfigMessages) GWT
			.create(EsxHostConfigMessages.class);
	// Mediator for the host configuration UI.
	EsxHostConfigUIMediator	uim;
	// Wizard container that allows enabling and disabling of wizard navigation buttons based on the current state.
	WizardContrainer wizContainer;

	// Controller for supplying information to the dialog.
	HostCreationDialogController controller;
	// Main panel for GWT using a dock layout panel to expand the status panel to fill the entire dialog
	DockLayoutPanel mainPanel;

	
	// Status tells if the next button is enabled for the wizard.
	boolean nextEnabled = false;

	// The suggested storage array.
	StorageArrayME suggestedArray = null;
	
	// The html label holds the messages that document the changes made during the host creation process.
	HTML htmlLabel;
	
	// Flag that indicates that the process is finished
	boolean finished;
	
	
	/**
	 * Constructor for the panel
	 * @param controller controller for data retrieval
	 */
	public WizardPanelMakeChanges(HostCreationDialogController controller) {		
		this.controller = controller;

		htmlLabel = new HTML("");
		ScrollPanel sp = new ScrollPanel(htmlLabel);
		sp.addStyleName("bordered-gray");
		// Keeping the scroll bars always visible stops the content width from changing when the
		// status text starts to overflow.
		sp.setAlwaysShowScrollBars(true);
		sp.setSize("100%", "100%");

		htmlLabel.setSize("100%", "100%");
		
		// Dock layout panel holding the scroll panel.
		mainPanel = new DockLayoutPanel(Style.Unit.EM);
		// With no edge widgets, add places the scroll panel in the center, so it fills the whole
		// dock panel.
		mainPanel.add(sp);
	
		// Use the dock panel as the wrapped element.
		initWidget(mainPanel);

	}
	

	@Override
	public String getTOCText() {
		return messages.WizardPanel_MakeChangesTOC();
	}
		
	@Override
	public String getInstructionText() {
		return messages.WizardPanel_MakeChangesTitle();
	}
	
	@Override
	public boolean isBackEnabled() {
		// Back, relabelled Restart in display, is enabled only after the commit worker reports
		// completion.
		return finished;
	}

	@Override
	public boolean isNextEnabled() {
		return nextEnabled;
	}

	@Override
	public boolean isBackVisible() {
		return true;
	}

	@Override
	public boolean isNextVisible() {
		// This is the last panel and handleNext always returns false, so there is never a Next
		// step.
		return false;
	}

	@Override
	public boolean isLast() {
		return true;
	}

	@Override
	public boolean skip() {
		return false;
	}
	
	@Override
	public boolean isFinished() {
		return this.finished;
	}

	@Override
	public void setWizardContainer(WizardContrainer wiz) {
		wizContainer = wiz;
	}

	@Override
	public Widget getWizardWidget() {
		return this;
	}

	@Override
	public boolean handleNext() {
		return false;
	}

	@Override
	public void display() {
		
		// Not finished until the commit worker reports completion.
		finished = false;
		// Set the wizard buttons for finished state
		wizContainer.setBackLabel(messages.WizardPanel_MakeChangesRestart());
		// The Back and Cancel buttons are relabelled for this panel. Display also puts the
		// controller in restart mode.
		wizContainer.setCancelLabel(messages.WizardPanel_MakeChangesClose());
		
		// Switch the controller into restart mode.
		controller.setRestartMode(true);
		
		
		// Get the references to the data for commit.
		StorageArrayME array = controller.getLoadedArray();
		// Both the loaded array and the host are dereferenced just below, so the controller must
		// supply both before this panel is displayed.
		EsxHostME esxHost = controller.getESXHost();
		
		// Set the status label text naming the array and host.
		htmlLabel.setText(messages.WizardPanel_MakeChangesMessage(array.getDisplayName(), esxHost.getDisplayName()));
		 
        // Create a worker to call back until the commit is finished.
	    CommitWorker worker = new CommitWorker(controller.getConfiguration(), htmlLabel, 
	    		                               new Runnable() {
	  			// The worker calls this once the commit is complete. buttonStatusChange makes the
	  			// container read isBackEnabled again, which now returns true.
	  			public void run() {
				   finished = true;
				   wizContainer.buttonStatusChange();
	   			};
	    });

	    // Schedule a process call every second.
	    worker.scheduleRepeating(1000);
	}

	@Override
	public String getInstructionsAreaHeight() {
		return "3em";
	}

	/**
	 * Provide the tab order for the panel.
	 * @return The number of tab indices assigned.
	 */
	@Override
	public int setTabOrder() {
		return setTabOrder(0);
	}
	
	/**
	 * Provide the tab order for the panel with a starting tab index.
	 * @param startTabIndex The tab index to use as a starting point.
	 * @return The number of tab indices assigned.
	 */
	@Override
	public int setTabOrder( int startTabIndex ) {
		// No focusable widgets get indices, so this always returns 0.
		int index = startTabIndex;
		return (index - startTabIndex);
	}

	@Override
	public List<Element> getTabOrderedElements() {
		// Returns null rather than an empty list. Callers must handle null.
		return null;	
	}
}
