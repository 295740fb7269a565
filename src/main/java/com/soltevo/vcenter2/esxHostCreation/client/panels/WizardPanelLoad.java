package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.ErrorDialog;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.ImageLabel;
import com.dalritra.aa.gwt.common.ui.WizardContrainer;
import com.dalritra.aa.gwt.common.ui.WizardPanel;
import com.soltevo.vcenter2.esxHostCreation.client.ArrayEntry;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostConfigUIMediator;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;
import com.soltevo.vcenter2.security.client.User;

import java.util.List;

/**
 * Status panel for data retrieval.
 * 
 */
public class WizardPanelLoad extends Composite implements WizardPanel, HasTabOrder {

	// Image file path constants
	static final String successIconPath = "images/esxhost_success.png";
	static final String failIconPath = "images/esxhost_failure.png";
	static final String waitingIconPath = "images/esxhost_waiting.png";
	static final String workingIconPath = "images/busy.gif";
	static final String cancelIconPath = "images/delete_gr.png";


	// I18N messages object
	private final EsxHostConfigMessages messages = (EsxHostConfigMessages) GWT
			.create(EsxHostConfigMessages.class);
	// Mediator for the host configuration UI.
	EsxHostConfigUIMediator	uim;
	// Wizard container that allows enabling and disabling of wizard navigation buttons based on the current state.
	WizardContrainer wizContainer;

	// Controller for supplying information to the dialog.
	HostCreationDialogController controller;
	// Main panel for GWT using a vertical layout
	VerticalPanel mainPanel;
	// Status icons for each element type.
	Image userIcon;
	Image esxIcon;
	Image arrayIcon;
	
	// Labels that indicate the status of the data retrieval process for user, host and array data.
	ImageLabel userLabel;
	ImageLabel esxLabel;
	ImageLabel arrayLabel;
	
	// Status tells if the next button is enabled for the wizard.
	boolean nextEnabled = false;

	// The currently logged in user
	User user = null;
	
	// Flag to indicate if the ESX host was retrieved.
	boolean esxRetrieved = false;
	// Flag to indicate if the storage arrays were retrieved.
	boolean arrayRetrieved = false;
	
	/**
	 * Read before the host and array steps start. When true, each step not yet started shows the
	 * cancel icon, Next stays disabled and the load ends.
	 */
	boolean cancelPressed = false;
	
	/**
	 * Constructor for the panel
	 * @param controller controller for data retrieval
	 */
	public WizardPanelLoad(HostCreationDialogController controller) {		
		this.controller = controller;
		// Pre-fetch the status icons so there will be no lag in displaying them.
		Image.prefetch(successIconPath);
		Image.prefetch(failIconPath);
		Image.prefetch(waitingIconPath);
		Image.prefetch(workingIconPath);
		Image.prefetch(cancelIconPath);

		// Get the mediator in case it is needed.
		uim = EsxHostConfigUIMediator.getInstance();

		// Initial label status is the waiting state for the user, host and array icons.
		userLabel = new ImageLabel(new Image(waitingIconPath), messages.WizardPanel_LoadUser());
		esxLabel = new ImageLabel(new Image(waitingIconPath), messages.WizardPanel_LoadHost());
		arrayLabel = new ImageLabel(new Image(waitingIconPath), messages.WizardPanel_LoadArray());
		
		mainPanel = new VerticalPanel();
		VerticalPanel containerPanel = new VerticalPanel();
		containerPanel.setSpacing(8);		
		containerPanel.add(userLabel);
		containerPanel.add(esxLabel);
		containerPanel.add(arrayLabel);
		
		mainPanel.add(containerPanel);

		// Use the panel as the wrapped element.
		initWidget(mainPanel);

	}

	/**
	 * Method to fetch the user permissions.
	 */
	private void fetchUser() {
		// Shows the busy icon while the asynchronous permission request runs. The result arrives
		// through the callback, not on return.
		userLabel.setImageUrl(workingIconPath);
		controller.fetchUserPermissions( new HostCreationDialogController.PermissionCallback() {
			@Override
			public void userInfo(User user) {
				setUserStatus(user);
			}
		});
	}
	
	/**
	 * Set the initial panel status.
	 * @param user The current user for the application.
	 * The user shows up as a failure icon if the user is not an administrator.
	 * If the user is an administrator, then data retrieval continues. Otherwise
	 * a dialog warning is displayed and data retrieval stops.
	 */
	private void setUserStatus(User user) {
		
		// The chain goes on only for an administrator. Otherwise the host and array labels keep
		// the waiting icon and no later fetch is started.
		if( user.isAdmin() ) {
			userLabel.setImageUrl(successIconPath);
			fetchEsxHost();
		}
		else {
			userLabel.setImageUrl(failIconPath);
			nextEnabled = false;	
			String msg = "The user " + user.getUserName() + " does not have permission for this operation.";
			ErrorDialog.showError("No User Permission", msg, new Runnable() {
				public void run() {
					System.out.println("Close dialog");
				}
			});
		}
	}
	
	/**
	 * Runs only from the user step's callback, so the order is always user, then host, then
	 * arrays. Each step starts only after the previous one succeeds.
	 */
	private void fetchEsxHost() {
		
		// Checked again between steps. A cancel at this point marks both the host label and the
		// array label as cancelled, because the array step will never run.
		if( !cancelPressed ) {
			esxLabel.setImageUrl(workingIconPath);
			// Callback object so that the wizard container can be notified that an event has occurred.
			controller.fetchEsxHostInformation( new EsxHostRetrievalCompletionHandler() {
				
				@Override
				public void hostRetrieved(EsxHostME host) {
					esxLabel.setImageUrl(successIconPath);
					fetchArrays(host); 
				}
				
				@Override
				public void hostRetrievalFailed() {
					// A host failure ends the chain here. The array label keeps the waiting icon.
					esxLabel.setImageUrl(failIconPath);
					nextEnabled = false;	
					loadFinished();
				}
			});
		}else {
			esxLabel.setImageUrl(cancelIconPath);
			arrayLabel.setImageUrl(cancelIconPath);
			nextEnabled = false;
			loadFinished();
		}
	}
	
	private void fetchArrays(EsxHostME host) {

		if( !cancelPressed ) {
			arrayLabel.setImageUrl(workingIconPath);
			controller.fetchArrayList( new ArrayListRetrievalCompletionHandler() {
				// Callback object so that the wizard container can be notified that an event has occurred.
				
				@Override
				public void arrayListRetrieved(List<ArrayEntry> storageArrayList) {
					arrayLabel.setImageUrl(successIconPath);
					// This is the only place Next becomes enabled, so Next requires the user, host
					// and array steps all to succeed.
					nextEnabled = true;
					loadFinished();
				}
	
				@Override
				public void arrayListRetrievalFailed() {
					arrayLabel.setImageUrl(failIconPath);
					nextEnabled = false;
					loadFinished();
				}
			});
		}else {
			arrayLabel.setImageUrl(cancelIconPath);
			nextEnabled = false;
			loadFinished();
		}
	}
	
	/**
	 * This is the callback method from the last data retrieval step. It signals the end of the data retrieval operation.
	 */
	private void loadFinished() {
		// Every end of the chain except the non-admin path comes through here. wizContainer must
		// have been set through setWizardContainer first. buttonStatusChange makes the container
		// read isNextEnabled again.
		wizContainer.buttonStatusChange(); 
		// Focus moves to Next only on success. Otherwise it stays on Cancel, where display put it.
		if( isNextEnabled() ) {
			controller.getWizard().setFocusNext();
		}
	}
	
	@Override
	public String getTOCText() {
		return messages.WizardPanel_LoadTOC();
	}
		
	/**
	 * Back is never available from this panel, while loading or after.
	 */
	@Override
	public boolean isBackEnabled() {
		return false;
	}

	@Override
	public boolean isNextEnabled() {
		return nextEnabled;
	}

	@Override
	public boolean isBackVisible() {
		return false;
	}

	@Override
	public boolean isNextVisible() {
		return true;
	}

	@Override
	public boolean isLast() {
		return false;
	}

	@Override
	public boolean skip() {
		return false;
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
		// Leaving the panel is refused until the whole load has succeeded.
		return nextEnabled;
	}

	@Override
	public String getInstructionText() {
		return  messages.WizardPanel_LoadTitle();
	}

	@Override
	public void display() {
		// Cancel gets the focus while loading, because Next is still disabled.
		controller.getWizard().setFocusCancel();
		// Each call to display restarts the chain from the user step.
		fetchUser();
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
