/*
 * Drives an eight-step GWT wizard that configures a storage array so an ESX host can reach it, and
 * holds the state the wizard panels share: the ESX host, the array list, the chosen array and
 * HBAs, the loaded and edited array models, and mode flags. Each panel gets this controller in its
 * constructor and reads or writes that state through the getters and setters. Remote fetches run
 * asynchronously: each stores its result in a field, or null on failure, before calling the given
 * handler. suggest() copies the loaded array, drops HBAs already present, and places the rest in
 * reused or new host groups and hosts via the naming helpers. Tree-editing helpers rename elements
 * and find an element's parent array.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.arraymgt.client.UserInfo;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.soltevo.vcenter2.common.ui.WaitDialog;
import com.dalritra.aa.gwt.common.ui.WizardContainerWidget;
import com.dalritra.aa.gwt.common.ui.WizardDoneHandler;
import com.dalritra.aa.gwt.common.ui.WizardPanel;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.SasHbaPort;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.ArrayEntry;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostConfigUIMediator;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostCreationRemoteService;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostCreationRemoteServiceAsync;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;
import com.soltevo.vcenter2.esxHostCreation.client.HbaME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayHostGroupME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;
import com.soltevo.vcenter2.esxHostCreation.client.UserDefinedHostME;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;
import com.soltevo.vcenter2.security.client.ISecurity;
import com.soltevo.vcenter2.security.client.ISecurityAsync;
import com.soltevo.vcenter2.security.client.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presentation Layer controller for the entire Host Creation Widget
 *
 */
public class HostCreationDialogController {
	
	// Exposes the message labels
	private final EsxHostConfigMessages messages = GWT.create(EsxHostConfigMessages.class);

    /**
     *  Callback interface 
     */
    public interface PermissionCallback {
    	/**
    	 * Receives the resolved user, whose role fetchUserPermissions has already set; it is
    	 * called on both the success and the failure path.
    	 */
    	void userInfo(User user);
    }
	
	/** Interface to the remote host object handling servlet */
	EsxHostCreationRemoteServiceAsync mRemoteHostsAsync;
	
	/**
	 * Null until fetchArrayList succeeds, and reset to null when it fails.
	 */
	private List<ArrayEntry> arrayList; //String formatted storage systems

	/**
	 * Set only by fetchEsxHostInformation and null after a failed fetch;
	 * calculateSuitableNewHostName and suggest read it without a null check, so the host must be
	 * fetched first.
	 */
	private EsxHostME esxHost; // ESX host description

	/**
	 * Passed unchanged to every remote call that needs the vCenter context.
	 */
	private VCenterContext context;

	/**
	 * Holds the wizard until it ends, then holds the closing message instead.
	 */
	SimpleLayoutPanel mainPanel;
	WizardContainerWidget wizard;
	/**
	 * Shared mediator from EsxHostConfigUIMediator.getInstance(), handed to the wizard container.
	 */
	EsxHostConfigUIMediator uim;
	
	/** HBAs selected by the user as those used to configure the host */
	private List<HbaME> selectedHostHbas = null; 
	
	/** Type of HBA selected: FC or iSCSI */
	HbaInterfaceType selectedHbaType = null;
	
	/** Storage array selected to be configured */
	private ArrayEntry selectedArrayEntry = null;
	
	/** Model Element describing the loaded array */
	private StorageArrayME loadedArrayME = null; 
	
	/** Current configuration of the storage array */
	private StorageArrayME configuration = null;
	
	/** Whether or not to configure the storage array manually or accept the 
	 * automatic Suggestion strategy followed by the algorithm on this package */
	boolean manualMode = false;
	
	/** Whether the manual configuration of the storage array needs to be restarted */  
	boolean restartMode = false;
	
	/** Current user and its permissions*/
	private User m_user = null;

	/**
	 * Separate RPC proxy used only by fetchUserPermissions.
	 */
	protected final ISecurityAsync securityService = GWT.create(ISecurity.class);

	/** Wait dialog */
	private WaitDialog waitDialog;

	/**
	 * Null unless the page URL carries a devmode parameter; any value, even an empty one, forces
	 * the admin role in fetchUserPermissions.
	 */
	String devMode;

	/**
	 * Creates a new HostCreationDialogController 
	 */
	public HostCreationDialogController(VCenterContext context) {
		// Stored before initializeGUI runs, because the panels built there get this controller and
		// may reach the context through it.
		this.context = context;
		this.uim = EsxHostConfigUIMediator.getInstance();
		
		// The RPC proxy must exist before initializeGUI, since the panels may start remote fetches
		// through this controller.
		mRemoteHostsAsync = (EsxHostCreationRemoteServiceAsync) GWT
				.create(EsxHostCreationRemoteService.class);
		
		// if devMode is set, the current user is treated as admin
		devMode = Window.Location.getParameter("devmode");

		// Built last so the panels see a fully set-up controller.
		initializeGUI();
	}


	/**
	 * Builds the panels in their fixed wizard order, numbers their tab stops, and wraps the wizard
	 * in a full-size layout panel.
	 */
	private void initializeGUI() {	

			// The order of this array is the order of the wizard steps, and onDone relies on
			// WizardPanelMakeChanges staying last.
			WizardPanel[] panels = new WizardPanel[] { 
					new WizardPanelIntro(this),
					new WizardPanelLoad(this),
					new WizardPanelHostHba(this),
					new WizardPanelArray(this),
					new WizardPanelSuggest(this),
					new WizardPanelManual(this),
					new WizardPanelReviewChanges(this),
					new WizardPanelMakeChanges(this),
			 };
			
			// Handles the ending of the wizard
			final WizardPanel[] panels2 = panels;
			// Called once the wizard ends, whether by finishing or by cancelling; the wizard is
			// swapped for a centered message.
			WizardDoneHandler handler = new WizardDoneHandler() {
				@Override
				public void onDone(boolean canceled) {
					// Removed first so the SimpleLayoutPanel, which holds one child, is free for
					// the message panel.
					mainPanel.remove(wizard);
					String msg;
					// The success message appears only when the last panel is showing and reports
					// itself finished; ending from any earlier panel, or before the changes
					// complete, counts as cancelled.
					if(wizard.getCurrentShownWidget() == panels2[panels2.length-1]){
						if ( ((WizardPanelMakeChanges)panels2[panels2.length-1]).isFinished() ) {
							msg = messages.closeMessage();						
						}else{
							msg = messages.cancelledMessage();
						}
					}else{
						msg = messages.cancelledMessage();
					}
					HTML closeMessage = new HTML(msg);
				    closeMessage.addStyleName("large-font");
				    closeMessage.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
				    VerticalPanel vp = new VerticalPanel();
				    vp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
				    vp.add(closeMessage);
					mainPanel.add(vp);
				}
			};

			// Tab order starts at 2, and each panel returns how many indexes it used, so the next
			// panel continues after it. For example, panels using 3, 0 and 5 stops get start
			// values 2, 5 and 5, and the wizard's own buttons start at 10.
			int tabIndex = 2;
			for (WizardPanel p : panels) {
				tabIndex += ((HasTabOrder) p).setTabOrder(tabIndex);
			}
			
			wizard = new WizardContainerWidget(uim, panels, messages.WizardTitle(), handler, 
					messages.WizardContainerWidget_Back(), 
					messages.WizardContainerWidget_Next(), 
					messages.WizardContainerWidget_Finish(), 
					messages.WizardContainerWidget_Cancel());
			// The container's navigation buttons get the index after the last panel, so they come
			// last in tab order.
			wizard.setTabOrder(tabIndex);
			wizard.setPanelSize(465, 445);
			
		   // Created after the wizard so it can hold it immediately; getDisplay returns this
		   // panel.
		   this.mainPanel = new SimpleLayoutPanel();		        
		   this.mainPanel.add(wizard);
		   this.mainPanel.setSize("100%", "100%");
	}
	
	/**
	 * It returns the designed main panel
	 * 
	 * @return the main panel
	 */
	public Widget getDisplay() {
		return mainPanel;
	}
	
	public WizardContainerWidget getWizard(){
		return this.wizard;
	}
	

	
	/**
	 * Gets the list containing the storage arrays.
	 * 
	 * @return List of the storage arrays.
	 */
	protected List<ArrayEntry> getStorageArrayList() {
		return arrayList;
	}
	
	/**
	 * Gets host description on which the extension is running
	 * 
	 * @return host description
	 */
	protected EsxHostME getESXHost() {
		return esxHost;
	}
	
	/**
	 * Gets the type of HBA selected by the user: FC or iSCSI
	 * @return Selected type of HBA
	 */
	public HbaInterfaceType getSelectedHbaType() {
		return selectedHbaType;
	}

	/**
	 * Allows to store the selected interface type.
	 * @param selectedHbaType Type of HBA selected by the user: FC or iSCSI
	 */
	public void setSelectedHbaType(HbaInterfaceType selectedHbaType) {
		this.selectedHbaType = selectedHbaType;
	}

	/**
	 * Gets the selected storage array
	 * @return Information about the selected array
	 */
	public ArrayEntry getSelectedArray() {
		return selectedArrayEntry;
	}
	
	/**
	 * Associates the user-selected array to the given object
	 * @param selectedArray User-selected array
	 */
	public void setSelectedArray(ArrayEntry selectedArray) {
		selectedArrayEntry = selectedArray;
	}
	
	/**
	 * Gets loaded representation of the selected array
	 * @return Representation of the selected array
	 */
	public StorageArrayME getLoadedArray() {
		return loadedArrayME;
	}

	/**
	 * Stores a StorageArrayME.
	 * @param me Model element 
	 */
	public void setLoadedArray(StorageArrayME me) {
		loadedArrayME = me;
	}

	/**
	 * Returns a new list so callers cannot change the stored selection; new ArrayList throws
	 * NullPointerException if setSelectedHostHbas has not been called yet.
	 */
	public List<HbaME> getSelectedHostHbas() {
		return new ArrayList<HbaME>(selectedHostHbas);
	}

	/**
	 * Allows to store the selected host HBAs
	 * @param selectedHostHbas the selectedHostHbas to set
	 */
	public void setSelectedHostHbas(List<HbaME> selectedHostHbas) {
		// The list is stored as given, so later changes by the caller show up here.
		this.selectedHostHbas = selectedHostHbas;
	}

	/**
	 * Checks if the client is configuring manually (as opposed to use the suggestion algorithm)
	 * @return true if the array is configured manually by the user, false otherwise. 
	 */
	public boolean isManualMode() {
		return manualMode;
	}

	/**
	 * It sets up the manual mode.
	 * @param useManualMode
	 */
	public void setManualMode(boolean useManualMode) {
		this.manualMode = useManualMode;
	}

	/**
	 * Gets the loaded array
	 * @return configuration
	 */
	public StorageArrayME getConfiguration() {
		return configuration;
	}

	/**
	 * Saves the current configuration of the storage array on a field
	 * @param config Selected tree with the current configuration
	 */
	public void setConfiguration(StorageArrayME config) {
		configuration= config;
	}
	
	/**
	 * Whether the manual configuration needs to be restarted.
	 * 
	 * @return true if the manual configuration needs to be restarted, false otherwise
	 */
	public boolean isRestartMode() {
		return restartMode;
	}

	/**
	 * It registers if there is a need to restart the manual configuration of the storage array. 
	 * @param restartMode true if we need to restart the configuration of the array false otherwise.
	 */
	public void setRestartMode(boolean restartMode) {
		this.restartMode = restartMode;
	}
	
	/**
	 * Retrieves the information of the ESX host
	 * 
	 * @param handler Asynchronous event handler
	 */
	public void fetchEsxHostInformation(final EsxHostRetrievalCompletionHandler handler) {

		// The field is assigned before the handler runs, so the handler may use getESXHost() and
		// see the new value.
		mRemoteHostsAsync.fetchEsxHost(context, new AsyncCallback<EsxHostME>() {
			@Override
			public void onFailure(Throwable caught) {
				esxHost = null;
				handler.hostRetrievalFailed();
			}

			@Override
			public void onSuccess(EsxHostME result) {
				esxHost = result;
				handler.hostRetrieved(esxHost);
			}
		});
	}
	
	/**
	 * Retrieves the List of the storage arrays.
	 * At the same time, it handles the asynchronous result of the retrieving process.
	 * @param handler Asynchronous event handler
	 */
	public void fetchArrayList(final ArrayListRetrievalCompletionHandler handler){

		// Same pattern as the host fetch: the field is updated before the handler is notified.
		mRemoteHostsAsync.fetchArrayList(new AsyncCallback<List<ArrayEntry>>() {

			@Override
			public void onFailure(Throwable caught) {
				arrayList = null;
				handler.arrayListRetrievalFailed();
				
			}

			@Override
			public void onSuccess(List<ArrayEntry> result) {
				arrayList = result;
				handler.arrayListRetrieved(arrayList);
			}
		});
		
	}

	/**
	 * Retrieves information about a storage array.
	 * 
	 * @param arrayId Id of the array to use
	 * @param hostME Description of the host on which the extension is running
	 * @param handler Asynchronous event handler
	 */
	public void fetchArrayInformation(final String arrayId, final EsxHostME hostME, final EsxArrayRetrievalCompletionHandler handler) {

		// The result replaces loadedArrayME, the same field setLoadedArray writes, so the latest
		// fetch or set wins.
		mRemoteHostsAsync.fetchStorageArray(context, hostME, arrayId, new AsyncCallback<StorageArrayME>() {
			@Override
			public void onFailure(Throwable caught) {
				loadedArrayME = null;
				handler.arrayRetrievalFailed();
			}

			@Override
			public void onSuccess(StorageArrayME result) {
				loadedArrayME = result;
				handler.arrayRetrieved(loadedArrayME);
			}
		});
	}	

	/**
	 * Generates a list of the SAS Ports that share a base address with the given SAS HBAs.
	 * It uses the Port's base address to identify them.
	 * 
	 * @param sasHbaList
	 *            List of SAS HBAs which must be configured.
	 * @param array
	 *            Current array configuration.
	 * @return List of the given SAS Hbas together with the array's unconfigured
	 *         and assigned ports of the same base address.
	 */	
	public List<HbaME> generateSasPortList(List<HbaME> sasHbaList, StorageArrayME array) {
		
		// This will hold the full list of selected HBA ports that we will return at the end
		List<HbaME> finalSasList = new ArrayList<HbaME>();

		// Keyed by port address, so a port found twice (for example, the given HBA also listed as
		// unconfigured or used in the array) is kept once, and a later put replaces an earlier one
		// with the same key.
		HashMap<String, HbaME> foundPorts = new HashMap<String, HbaME>();
		// HBAs whose port is not a SasHbaPort are skipped entirely and do not appear in the
		// result.
		for (HbaME hba: sasHbaList) {
			if ( hba.getPort() instanceof SasHbaPort ) {					
				foundPorts.put(((SasHbaPort)hba.getPort()).getPortAddress(), hba);
				
				// Look for configured but not used ports
				String sasBase = ((SasHbaPort)hba.getPort()).getBasePortAddress();
				// Adds every unconfigured array port that shares the HBA's base port address,
				// wrapped in a new HbaME.
				for (HbaPort portCandidate: array.getUnconfiguredPorts()) {
					if ( portCandidate instanceof SasHbaPort && 
							sasBase.equals(((SasHbaPort)portCandidate).getBasePortAddress()) ) {

						foundPorts.put(portCandidate.getAddressId(), 
								new HbaME(portCandidate));
					} 
				}

				// Look for assigned ports
				for (HbaPort assignedPort: array.getUsedPortAddressMap()) {
					if ( assignedPort instanceof SasHbaPort && 
							sasBase.equals(((SasHbaPort)assignedPort).getBasePortAddress()) ) {

						foundPorts.put(assignedPort.getAddressId(), new HbaME(assignedPort));
					}
				}
					
			}
		}
		
		// Copy to finalSasList
		for (HbaME h: foundPorts.values()) {
			// The output follows HashMap iteration order, not the input order.
			finalSasList.add(h);
		}

		// Returns the final list of Hbas generated
		return finalSasList;
	}

	/**
	 * Handles rename of a host/transport address/group
	 * @param parentArray The target's StorageArrayME parent
	 * @param selectedItem The target to rename
	 * @param newName The new name 
	 */
	public void handleRename(StorageArrayME parentArray, PluginTreeItem selectedItem, String newName){
		
		// Renaming needs a non-null name and a known parent array; if either is null nothing
		// changes and no dialog is shown.
		boolean success = false;
		AModelElement selectedME = selectedItem.getModelElement();
		if (newName != null){

			boolean validName = true; // check for valid names
			
			if ( null != parentArray){
				List<String> existingNames;

				// Only hosts and host groups have name lists to check; any other element type gets
				// an empty list and always passes.
				if (selectedME instanceof UserDefinedHostME){
					existingNames = parentArray.getExistingHostNames();
				}else if (selectedME instanceof StorageArrayHostGroupME){
					existingNames = parentArray.getExistingGroupNames();
				}else{
					existingNames = new ArrayList<String>();
				}

				for(String existingName: existingNames){
					// A clash counts only if the new name belongs to some other element. Renaming
					// "g1" to "g1" passes, but renaming "g1" to an existing "g2" is rejected.
					if (existingName.equals(newName) && ( ! newName.equals(selectedME.getUniqueName()) )){
						validName = false;
						break;
					}
				}
				
				if (validName){
					if (null != parentArray){
						// replace the old name
						if (selectedME instanceof UserDefinedHostME){
							// Keeps the array's name lists in step with the tree so later
							// uniqueness checks and generated names see the new name.
							parentArray.getExistingHostNames().remove( selectedME.getUniqueName());
							parentArray.getExistingHostNames().add(newName);
						}else if (selectedME instanceof StorageArrayHostGroupME){
							parentArray.getExistingGroupNames().remove(selectedME.getUniqueName());
							parentArray.getExistingGroupNames().add(newName);
						}
					}
					selectedME.setUniqueName(newName);
					// Only an unchanged element becomes MODIFIED; an element already ADDED keeps
					// that state so it is still created rather than modified.
					if(selectedME.getState().equals(AModelElement.STATE.UNCHANGED))
					    selectedME.setState(AModelElement.STATE.MODIFIED);
					
					// The tree label does not follow the model on its own, so it is refreshed
					// after the rename.
					selectedItem.sync(); //resync the label with the new name
				}else{
					OKDialog.confirm(messages.msgNameInUseTitle(), messages.msgNameInUseError(newName));
				}
			}
			
		}
		

	}
	
	/**
	 * Finds and returns the parent array in the model element hierarchy.
	 * 
	 * @param treeElement Tree element from which the parent should be retrieved
	 * @return parent array of the tree element
	 */
	public StorageArrayME getParentArray(PluginTreeItem treeElement){  //low level method for the model element hierarchy
		
		// Walks up the tree items until it reaches one whose model element is a StorageArrayME.
		if (treeElement.getModelElement() instanceof StorageArrayME){
			return (StorageArrayME) treeElement.getModelElement();
			
		}else{
			// The cast assumes every ancestor of a plugin tree item is itself a PluginTreeItem.
			PluginTreeItem parentTreeItem = (PluginTreeItem) treeElement.getParentItem();
			
			// Reaching the root without finding an array gives null, so callers must handle a
			// missing parent.
			if (null == parentTreeItem){
				return null;
			}
						
			return getParentArray(parentTreeItem); //go up in the hierarchy 
		}
	}

	/**
	 * Generates a new host name from the ESX host name with an A..Z or AA..ZZ suffix
	 * that is not used yet in the given array.
	 * 
	 * @param array Storage array
	 * @return The new host name
	 */
	public String calculateSuitableNewHostName(StorageArrayME array) {
		// Names already used in the tree; the array's existing host names are checked separately
		// below.
		ArrayList<AModelElement> udhs = new ArrayList<AModelElement>();
		//Recursively collect all UDHs
		array.gatherElementsOfTypeRecursive(udhs, UserDefinedHostME.class.getName(), false);
		
		// Throws NullPointerException if the ESX host has not been fetched.
		String esxName = esxHost.getUniqueName();
		int index = esxName.indexOf(".");
		// A host known by its IP address keeps the last number, one known by its DNS name the first label.
		if (index != -1) esxName = esxName.matches("[0-9.]+") ? esxName.substring(esxName.lastIndexOf(".") + 1) : esxName.substring(0, index);
		
		// Tries 52 candidates in order. The first 26 end in "_A" to "_Z", and the next 26 repeat
		// the letter, giving "_AA", "_BB" up to "_ZZ".
		for(int i = 0; i < 52; i++) {
			String candidateName;
			if (i < 26) {
				candidateName = messages.HostCreationDialogController_20() + esxName + "_" + (char)('A' + i);
			} else {
				candidateName = messages.HostCreationDialogController_20() + esxName + "_" + (char)('A' + (i-26)) + (char)('A' + (i-26));
			}

			boolean nameInUse = false;
			// Check if already exists between the loaded UDHs
			for(AModelElement udh: udhs) {
				// A candidate is rejected if it matches an element name in the tree or a name in
				// the array's host name list, so both sources must be checked.
				if (udh.getUniqueName().equals(candidateName)) {
					nameInUse = true;
					break;
				}
			}
			
			// Offline configured hosts
			for(String existingName: array.getExistingHostNames()) {
				if ( existingName.equals(candidateName)) {
					nameInUse = true;
					break;
				}
			}
			// If it is not in use, we return it. Otherwise we continue trying
			if (!nameInUse) return candidateName;
		}
		// A fixed message string is returned once all 52 candidates are taken; it is not checked
		// against existing names.
		return messages.HostCreationDialogController_24();
	}
	
	
	/**
	 * It generates a suitable name for a new host group based on the type and current names
	 * of the host groups already configured. The returning name will directly work once assigned to the host group.
	 * 
	 * @param array Storage array
	 * @param ifType Type of Host Group
	 * @return The new name fitting the current name scheme.
	 */
	public String calculateSuitableNewHostGroupName(StorageArrayME array, HbaInterfaceType ifType) {
		
		// Collects every host group in the array, however deeply nested, to test candidate names
		// against.
		ArrayList<AModelElement> hostGroups = new ArrayList<AModelElement>();
		array.gatherElementsOfTypeRecursive(hostGroups, StorageArrayHostGroupME.class.getName(), false);
		String prefix = baseGroupNameForIfType(ifType);

		// Numbering starts at 1 and goes up until a free name is found. For example, with
		// "prefix1" and "prefix2" taken, the result is "prefix3". The loop always ends because
		// only a finite number of names can be taken.
		int num = 1;
		String name = "";
		while(true) {
			boolean usedName = false;
			name = prefix + num;
			
			// Checking against currently in the tree configured ones
			for(AModelElement element: hostGroups) {
				if (element.getUniqueName().equals(name)){
					usedName = true;
					break;
				}
			}
	
			// Checking against not yet configured ones (offline)
			for(String existingName: array.getExistingGroupNames()) {
				if ( existingName.equals(name)) {
					usedName = true;
					break;
				}
			}
	
			if (!usedName) break;
			
			num++;
		}
		
		return name;
	}
	
	/**
	 * Get the base group name for the given interface type
	 * @param ifType Interface type
	 * @return Base group name
	 */
	public String baseGroupNameForIfType(HbaInterfaceType ifType){
		// The prefix depends only on the interface type. suggest also uses it to decide whether an
		// existing group's name fits the requested type.
		String prefix;
		if (ifType == HbaInterfaceType.Fibre)
			prefix = messages.HostCreationDialogController_25();
		else if (ifType == HbaInterfaceType.IScsi)
			prefix = messages.HostCreationDialogController_26();
		else if (ifType == HbaInterfaceType.Sas)
			prefix = messages.HostCreationDialogController_27();
		else
			prefix = messages.HostCreationDialogController_28();
		return prefix;
	}

	
	/**
	 * Creates a list with all Hbas of specified type seen by the host that are
	 * also available in the given storage array.
	 * 
	 * @param hbaType Type Hba of type FC or iSCSI
	 * @param hostInfo Detailed information about the EsxHost ME
	 * @param array Storage array
	 * @return List of Hbas seen by the host.
	 */
	private List<HbaME> generateSeenPortList(
			HbaInterfaceType hbaType, EsxHostME hostInfo, StorageArrayME array) {

		// This will hold the full list of selected HBA ports that we will return at the end
		HashMap<String, HbaME> foundPorts = new HashMap<String, HbaME>();
		
		// An offline array yields an empty list.
		if (array.isOnline()) {
			// Generate list of ports that are shared between host and array
			
			for (AModelElement hbame : hostInfo.getChildren()) {
				// The cast assumes every child of the host model is an HbaME.
				HbaME hba = (HbaME) hbame;
				
				if (hba.getPort().getInterfaceType().equals(hbaType)) {

					// A SAS host HBA is not listed itself. Instead it adds every array port,
					// unconfigured or used, that shares its base address.
					if ( hba.getPort() instanceof SasHbaPort ) {						
						// Look for configured but not used ports
						String sasBase = ((SasHbaPort)hba.getPort()).getBasePortAddress();
						for (HbaPort portCandidate: array.getUnconfiguredPorts()) {
							if ( portCandidate instanceof SasHbaPort && 
									sasBase.equals(((SasHbaPort)portCandidate).getBasePortAddress())) {

								foundPorts.put(portCandidate.getAddressId(), 
										new HbaME(portCandidate));
							} 
						}

						// Look for assigned ports
						for (HbaPort assignedPort: array.getUsedPortAddressMap()) {
							if ( assignedPort instanceof SasHbaPort && 
									sasBase.equals(((SasHbaPort)assignedPort).getBasePortAddress())) {

								foundPorts.put(assignedPort.getAddressId(), new HbaME(assignedPort));
							}
						}
						
					} else { // FC and ISCSI ports
						// Host hba name is enough to indicate shared between host and array
						foundPorts.put(hba.getUniqueName(), hba);
					}
				}
			}
		}

		// Copy to list
		List<HbaME> finalList = new ArrayList<HbaME>();
		for (HbaME h: foundPorts.values()) {
			finalList.add(h);
		}
		
		// Returns the final list of Hbas generated
		return finalList;
	}
	

	

	
	/**
	 * This is the suggestion algorithm.
	 * 
	 * @param hbaType Type Hba to configure
	 * @param selectedHbas HBAs to add
	 * @param array Storage array
	 * @return Array ME containing the suggested configuration
	 */
	public StorageArrayME suggest(HbaInterfaceType hbaType, List<HbaME> selectedHbas, StorageArrayME array) {

		// We will work on a copy of the array passed so we leave the original array intact 
		StorageArrayME suggestArray = (StorageArrayME) array.clone();
		
		// Called on the working copy and with the field selectedHbaType rather than the hbaType
		// parameter; its returned list is not stored.
		generateSeenPortList(selectedHbaType, esxHost, suggestArray);

		// To start the suggest operation we fill a list with all Hbas that should be added to the array
		List<HbaME> hbasToAdd = selectedHbas;

        // We go through the array entries
		ArrayList<StorageArrayHostGroupME> hostGroupsToReuse = new ArrayList<StorageArrayHostGroupME>();
		// Only top-level children are scanned. Groups decide which groups can be reused, and hosts
		// only drop HBAs they already hold.
		for (AModelElement child : suggestArray.getChildren()) {
			if (child instanceof StorageArrayHostGroupME) {
				// child is a StorageArrayHostGroupME
				StorageArrayHostGroupME group = (StorageArrayHostGroupME)child;
				// Groups with mixed types or with a known type other than the requested one are not reused
				boolean hostGroupSuitable = !(group.isMixedTypes() || group.getIfType() != HbaInterfaceType.Unknown &&
					(hbaType.equals(HbaInterfaceType.Fibre) && group.getIfType() != HbaInterfaceType.Fibre ||
					hbaType.equals(HbaInterfaceType.Sas) && group.getIfType() != HbaInterfaceType.Sas ||
					hbaType.equals(HbaInterfaceType.IScsi) && group.getIfType() != HbaInterfaceType.IScsi));
				    // Calculate all HBAs that are added already to that group
				    ArrayList<AModelElement> hbasOfGroup = new ArrayList<AModelElement>();
				    group.gatherElementsOfTypeRecursive(hbasOfGroup, HbaME.class.getName(), false);
				    
				    for(AModelElement hbaElement: hbasOfGroup) {
						// The loop runs over a copy so the removal below does not change the list
						// being iterated.
						List<HbaME> hbasToAddClone = new ArrayList<HbaME>(hbasToAdd);
						for (HbaME hba : hbasToAddClone) {
							if (hba.getUniqueName().equals(hbaElement.getUniqueName())) {
								// Found an already existing hba in that group, so we ignore the whole hostgroup.
								hostGroupSuitable = false;
								// We remove this one from the list, since it does not need to be added again
								hbasToAdd.remove(hba);
							}
						}
					}
				    
				    // Check that the hostgroup starts with the correct name for the type
				    String baseGroupName = baseGroupNameForIfType(hbaType);
				    // Even a group of the right type is skipped unless its name starts with the
				    // prefix used for that interface type.
				    if (!group.getUniqueName().startsWith(baseGroupName)) {
				    	hostGroupSuitable = false;
				    }

				    if (hostGroupSuitable) {
				    	// This group has all on unique host hba's so it can be used.
				    	hostGroupsToReuse.add((StorageArrayHostGroupME)child);
				    }
			} else if (child instanceof UserDefinedHostME) {
				// child is a UserDefinedHostME
				// Calculate all HBAs that are added already on that host
			    ArrayList<AModelElement> hbasOfHost = child.getChildren();
				// Uses only the host's direct children, unlike the recursive gather used for
				// groups.
				for(AModelElement hbaElement: hbasOfHost) {
					ArrayList<HbaME> hbasToAddClone = new ArrayList<HbaME>(hbasToAdd);
					for (HbaME hba : hbasToAddClone) {
						if (hba.getUniqueName().equals(hbaElement.getUniqueName())) {
							hbasToAdd.remove(hba);
						}
					}
				}
			}
		}
		
		// Remaining hbas are put into reused or new host groups
        if (hbaType.equals(HbaInterfaceType.IScsi)) {
        	// Only add if there are hbas left.
        	if (hbasToAdd.size() > 0) {
    			// For iSCSI, every remaining HBA goes into one new host inside a single group: the
    			// first reusable group if there is one, otherwise a new group.
    			int availableHostGroups = hostGroupsToReuse.size();
        		int hostGroupsUsedSoFar = 0;
				
    			StorageArrayHostGroupME group = null;
    			if (hostGroupsUsedSoFar < availableHostGroups) {
        			// Use existing host group
   					group = hostGroupsToReuse.get(hostGroupsUsedSoFar);
   					group.setIfType(HbaInterfaceType.IScsi);
    				hostGroupsUsedSoFar++;
    			} else {
					// Create new hostgroup (to hold the new host)
					group = new StorageArrayHostGroupME(
							calculateSuitableNewHostGroupName(suggestArray, HbaInterfaceType.IScsi),"");
					// New elements are marked ADDED so they can be told apart from elements
					// already on the array.
					group.setState(AModelElement.STATE.ADDED);
					group.setIfType(HbaInterfaceType.IScsi);
					suggestArray.addChild(group);
    			}

				// Create new host (to hold the hba)
				String name = calculateSuitableNewHostName(suggestArray);
				
				UserDefinedHostME udh = new UserDefinedHostME(name, "");
				udh.setState(AModelElement.STATE.ADDED);
				group.addChild(udh);
	
				// Add all remaining iscsi hbas to the new host
				for (HbaME hba : hbasToAdd) {
					udh.addChild(hba);
					hba.setState(AModelElement.STATE.ADDED);
				}
        	}
        }
        
        // SAS Hbas
		else if (hbaType.equals(HbaInterfaceType.Sas)) {
			// SAS and FC share the list of reusable groups; each host they create takes the next
			// group from it, or creates a new one when none are left.
			generateSasHosts(suggestArray, hostGroupsToReuse, hbasToAdd);			  
		} else {
			// Go through remaining groups aka FC Hbas which need to be grouped together from the same family...
			generateFCHosts(suggestArray, hostGroupsToReuse, hbasToAdd);
		}

		return suggestArray;
	}
	
	/**
	 * Generates a host based on the iSCSI hba provided and adds it to the group node.
	 * <code>array</code> is needed to calculate the name of the new host.
	 * @param array StorageArray that contains the infrastructure
	 * @param group Host group where the new host should be added to
	 * @param hba Initiator to be used for the iSCSI host
	 */
	public void generateIscsiHostAndAddToGroup(StorageArrayME array, StorageArrayHostGroupME group, HbaME hba) {
		
		// A null HBA is ignored, so no empty host is created.
		if (hba != null) {
			// Create new host
			String name = calculateSuitableNewHostName(array);
			UserDefinedHostME udh = new UserDefinedHostME(name, "");
			udh.setState(AModelElement.STATE.ADDED);
			group.addChild(udh);
			udh.addChild(hba);
			hba.setState(AModelElement.STATE.ADDED);
		}
	}


	/**
	 * Generates UserDefinedHost's of FC Hbas from the list provided and adds them to the provided array.
	 * It also consumes entries of hosts that have been reused, each host used removes an entry from the hostGroupsToReuse.
	 * @param array Where host and hostgroups/ports should be added
	 * @param hostGroupsToReuse List or Array groups that can be reused to hold hosts
	 * @param hbas List of FC Hba's to be added to new hosts
	 */
	public void generateFCHosts(StorageArrayME array, List<StorageArrayHostGroupME> hostGroupsToReuse, List<HbaME> hbas) {
		HbaME hba1 = null;
		HbaME hba2 = null;
		// Each pass creates one host in one group and uses up one or two HBAs, so the loop ends.
		// For example, three HBAs give two hosts holding two and one HBAs.
		while(hbas.size() >= 1) {
			StorageArrayHostGroupME group;

			// Check if we have an available host group
			if (hostGroupsToReuse.size() > 0) {
				// Reusable groups are taken in order and removed, so each group gets at most one
				// new host from this method.
				group = hostGroupsToReuse.remove(0);
				group.setIfType(HbaInterfaceType.Fibre);
			} else {
				// Create new hostgroup (to hold the new host)
				group = new StorageArrayHostGroupME(calculateSuitableNewHostGroupName(array, HbaInterfaceType.Fibre),"");
				group.setState(AModelElement.STATE.ADDED);
				group.setIfType(HbaInterfaceType.Fibre);
				array.addChild(group);
			}

			// Create new host (to hold the hba)
			String name = calculateSuitableNewHostName(array);
			UserDefinedHostME udh = new UserDefinedHostME(name, "");
			udh.setState(AModelElement.STATE.ADDED);
			group.addChild(udh);
			
			// The first remaining HBA always starts the host, and a partner is then searched for
			// among the rest.
			hba1 = hbas.remove(0);
			hba1.setState(AModelElement.STATE.ADDED);
			udh.addChild(hba1);
			FibreHBAInfo info1 = new FibreHBAInfo(hba1.getUniqueName());

			// Search next suitable Hba
			boolean hbaFound = false;
			for(int i = 0; i < hbas.size(); i++) {
				hba2 = hbas.get(i);
				FibreHBAInfo info2 = new FibreHBAInfo(hba2.getUniqueName());
				// The partner should come from a different card according to FibreHBAInfo. For
				// example, with a and b on one card and c on another, the first host gets a and c,
				// and the second gets b.
				if (info2.isFromSameCard(info1)){
					continue;
				}
				// Hba from a different card: pair it with the first one
				udh.addChild(hba2);
				hba2.setState(AModelElement.STATE.ADDED);
				// Removing at i is safe here because the loop exits right after with break.
				hbas.remove(i);
				hbaFound = true;
				break;
			}
            
			// If no match was found we still add another one
			if (!hbaFound && hbas.size() > 0) {
				// If every remaining HBA is on the same card as the first, the next one is paired
				// anyway, so hosts still get two HBAs when possible.
				hba2 = hbas.remove(0);
				udh.addChild(hba2);
				hba2.setState(AModelElement.STATE.ADDED);
			}
		}
	}
	/**
	 * Generates UserDefinedHost's of SAS Hbas from the list provided and adds them to the provided array.
	 * It also consumes entries of hosts that have been reused, each host used removes an entry from the hostGroupsToReuse.
	 * @param array Where host and hostgroups/ports should be added
	 * @param hostGroupsToReuse List or Array groups that can be reused to hold hosts
	 * @param hbas List of SAS Hba's to be added to new hosts
	 */
	public void generateSasHosts(StorageArrayME array, List<StorageArrayHostGroupME> hostGroupsToReuse, List<HbaME> hbas) {
		HbaME hba1 = null;
		HbaME hba2 = null;
		while(hbas.size() >= 1) {
			StorageArrayHostGroupME group;

			// Check if we have an available host group
			if (hostGroupsToReuse.size() > 0) {
				group = hostGroupsToReuse.remove(0);
				group.setIfType(HbaInterfaceType.Sas);
			} else {
				// Create new hostgroup (to hold the new host)
				group = new StorageArrayHostGroupME(calculateSuitableNewHostGroupName(array, HbaInterfaceType.Sas),"");
				group.setState(AModelElement.STATE.ADDED);
				group.setIfType(HbaInterfaceType.Sas);
				array.addChild(group);
			}
			
			// Create new host (to hold the hba)
			String name = calculateSuitableNewHostName(array);
			UserDefinedHostME udh = new UserDefinedHostME(name, "");
			udh.setState(AModelElement.STATE.ADDED);
			group.addChild(udh);

			// Same pattern as the FC method, but cards are compared by SAS address through
			// isSasAddrFromSameCard.
			hba1 = hbas.remove(0);
			hba1.setState(AModelElement.STATE.ADDED);
			udh.addChild(hba1);

			if (hbas.size() > 0) {
				// Search for second partner

				// Collecting matches
				ArrayList<HbaME> pairCandidates = new ArrayList<HbaME>();
				for(int i = 0; i < hbas.size(); i++) {
					hba2 = hbas.get(i);
					// Only HBAs from a different card can be preferred partners.
					if (!isSasAddrFromSameCard(hba1.getPort().getAddressId(), hba2.getPort().getAddressId())) {
						pairCandidates.add(hba2);
					}
				}
				if (pairCandidates.size() > 0) {
					// Try to pick the one whose address ends with the same character
					String hba1Addr = hba1.getPort().getAddressId();
					hba2 = null;
					for(HbaME pairCandidate: pairCandidates) {
						String pcAddr = pairCandidate.getPort().getAddressId();
						// Among those, one whose address ends in the same character is preferred.
						// For example, with "AB10", "AB14", "CD10" and "CD14", "AB10" pairs with
						// "CD10", and then "AB14" pairs with "CD14".
						if (pcAddr.charAt(pcAddr.length()-1) == hba1Addr.charAt(hba1Addr.length()-1)) {
							hba2 = pairCandidate;
							break;
						}
					}
					
					// Fall back to just first in the list
					if (hba2 == null) hba2 = pairCandidates.get(0); 
					// Removes by object, since the index of the chosen candidate was not kept.
					hbas.remove(hba2);
				} else {
					// With no partner from another card, the next HBA from the same card is used
					// so the host still gets two.
					hba2 = hbas.remove(0);
				}

				udh.addChild(hba2);
				hba2.setState(AModelElement.STATE.ADDED);
			}
			// Logs each generated host and its pair to standard output.
			System.out.println("Generate Host " + udh.getDisplayName() + "  Hba1:" + hba1.getPort() + "  Hba2:" + (hba2 != null? hba2.getPort() : "<None>"));
		}
	}
	
	/**
	 * Two addresses count as the same card when they match after dropping their last two
	 * characters. For example, "abcd01" and "abcd03" both give "abcd". A null address always
	 * counts as a different card, and an address shorter than two characters throws.
	 */
	public boolean isSasAddrFromSameCard(String addr1, String addr2) {
		boolean same = false;
		if ( (addr1 != null) && (addr2 != null) ) {
			String card1 = addr1.substring(0, addr1.length()-2);
			String card2 = addr2.substring(0, addr2.length()-2);
			same = card1.equals(card2);
		}
		
		return same;
	}
	
	/**
	 * It will request the user's roles and permissions, based on them
	 * it will decide the roles to handle the extension.
	 * 
	 * @param callback
	 */
    public void fetchUserPermissions(final PermissionCallback callback){
		
        // The role is always set before the callback, so callers can rely on a non-null user with
        // a role.
        securityService.getCurrentUser(context, new AsyncCallback<User>() {
			
			public void onFailure(Throwable caught) {				
				// On failure a placeholder user is built with no access, or admin when devmode is
				// present, and given a default name.
				m_user = new User();
				if(devMode == null){
					m_user.setUserRole(UserInfo.UserRole.noaccess);
				}else{
					m_user.setUserRole(UserInfo.UserRole.admin);
				}
				m_user.setUserName(messages.Unknown());
				System.out.println(messages.HostCreationDialogController_3() + caught);
				if(callback != null)callback.userInfo(m_user);
			}
			
			public void onSuccess(User result) {
				m_user = result;
				// devmode overrides whatever role the server returned.
				if(devMode != null){
					m_user.setUserRole(UserInfo.UserRole.admin);
				}	
				if(callback != null)callback.userInfo(m_user);
			}
		});
		
	}
	
    /**
     * Function to destroy the iFrame after successful Completion of the Wizard
     */
    public static native void closeWindow()/*-{
	$doc.body
	   .removeChild($doc.body.lastChild);
   	}-*/;
	
}
