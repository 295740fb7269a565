/*
 * Declares the user-visible strings of the ESX host configuration wizard as a GWT Messages
 * interface, from wizard buttons and page titles to dialog errors, progress text and default names
 * for hosts and host groups. GWT generates the implementation at compile time. Each method returns
 * the translation stored under its @Key in the active locale's properties file, or the
 * @DefaultMessage text when no translation exists. Methods that take parameters substitute their
 * arguments into the numbered {n} placeholders of the pattern. Several keys share identical
 * default text, and each can still be translated separately.
 */
package com.soltevo.vcenter2.esxHostCreation.client.resources;

import com.google.gwt.i18n.client.Messages;

public interface EsxHostConfigMessages extends Messages {

	@DefaultMessage("Next >")
    @Key("WizardContainerWidget_Next")
    String WizardContainerWidget_Next();

	@DefaultMessage("< Back")
    @Key("WizardContainerWidget_Back")
    String WizardContainerWidget_Back();

	@DefaultMessage("Finish")
    @Key("WizardContainerWidget_Finish")
    String WizardContainerWidget_Finish();	

	/**
	 * Same default text as the generic Cancel message below, but under its own key, so the wizard
	 * button can be translated differently from other cancel actions.
	 */
	@DefaultMessage("Cancel")
    @Key("WizardContainerWidget_Cancel")
    String WizardContainerWidget_Cancel();	

	@DefaultMessage("Must call init first")
    @Key("UIMediator_InitFirst")
    String UIMediator_InitFirst();	

	@DefaultMessage("Unknown")
    @Key("Unknown")
    String Unknown();

	@DefaultMessage("Unnamed")
    @Key("Unnamed")
    String Unnamed();

	@DefaultMessage("OK")
    @Key("Ok")
    String Ok();

	@DefaultMessage("Cancel")
    @Key("Cancel")
    String Cancel();

	@DefaultMessage("Fibre Channel Interfaces")
    @Key("FibreChannelInterfaces")
    String FibreChannelInterfaces();

	@DefaultMessage("iSCSI Interfaces")
    @Key("IScsiInterfaces")
    String IScsiInterfaces();

	@DefaultMessage("SAS Interfaces")
    @Key("SasInterfaces")
    String SasInterfaces();

		/**
		 * The numbered HostCreationDialogController keys say nothing about their use, so the
		 * default text is the only guide to what each one shows. The numbering has gaps, which
		 * means a new entry must be checked against the existing numbers to avoid reusing a key.
		 */
		@DefaultMessage("Error fetching information about Arrays")
    @Key("HostCreationDialogController_1")
    String HostCreationDialogController_1();

		@DefaultMessage("UntitledHost")
    @Key("HostCreationDialogController_11")
    String HostCreationDialogController_11();

		@DefaultMessage("Remove HBA")
    @Key("HostCreationDialogController_14")
    String HostCreationDialogController_14();

		@DefaultMessage("Remove Host Group")
    @Key("HostCreationDialogController_15")
    String HostCreationDialogController_15();

		@DefaultMessage("Remove Host")
    @Key("HostCreationDialogController_16")
    String HostCreationDialogController_16();

		/**
		 * Ends in an underscore with nothing after it, so any text appended afterwards joins
		 * directly onto the prefix with no space.
		 */
		@DefaultMessage("ESX_")
    @Key("HostCreationDialogController_20")
    String HostCreationDialogController_20();

		@DefaultMessage("untitled")
    @Key("HostCreationDialogController_24")
    String HostCreationDialogController_24();

		/**
		 * Has the same default text as key HostCreationDialogController_28 further down. The two
		 * keys are separate, so a locale may give them different translations.
		 */
		@DefaultMessage("VMware_HG")
    @Key("HostCreationDialogController_25")
    String HostCreationDialogController_25();

		@DefaultMessage("VMware_iSCSI_HG")
    @Key("HostCreationDialogController_26")
    String HostCreationDialogController_26();

		@DefaultMessage("VMware_SAS_HG")
    @Key("HostCreationDialogController_27")
    String HostCreationDialogController_27();

		@DefaultMessage("VMware_HG")
    @Key("HostCreationDialogController_28")
    String HostCreationDialogController_28();

		/**
		 * The default text contains HTML tags. It only renders as bold with a line break when set
		 * as HTML; set as plain text, the tags appear literally.
		 */
		@DefaultMessage("<b>Committing changes to server<br>")
    @Key("HostCreationDialogController_29")
    String HostCreationDialogController_29();

		/**
		 * Ends with a colon and a space, so a detail appended after it reads as a separate word.
		 */
		@DefaultMessage("Error requesting user: ")
    @Key("HostCreationDialogController_3")
    String HostCreationDialogController_3();

		@DefaultMessage("Error Creating Suggested Configuration")
    @Key("HostCreationDialogController_30")
    String HostCreationDialogController_30();

		@DefaultMessage("Please select a storage array.")
    @Key("HostCreationDialogController_31")
    String HostCreationDialogController_31();

		/**
		 * The trailing space keeps whatever follows it from running into the word Host.
		 */
		@DefaultMessage("Generate Host ")
    @Key("HostCreationDialogController_39")
    String HostCreationDialogController_39();

		@DefaultMessage("Loading Array Data")
    @Key("HostCreationDialogController_4")
    String HostCreationDialogController_4();

		/**
		 * The two leading spaces indent this label within surrounding text; trimming the string
		 * would remove that indentation.
		 */
		@DefaultMessage("  Hba1:")
    @Key("HostCreationDialogController_40")
    String HostCreationDialogController_40();

		@DefaultMessage("  Hba2:")
    @Key("HostCreationDialogController_41")
    String HostCreationDialogController_41();

		/**
		 * The angle brackets are part of the visible text. If this string is inserted as HTML
		 * rather than plain text, the browser would treat it as an unknown tag and show nothing.
		 */
		@DefaultMessage("<None>")
    @Key("HostCreationDialogController_42")
    String HostCreationDialogController_42();

		@DefaultMessage(":")
    @Key("HostCreationDialogController_43")
    String HostCreationDialogController_43();

		/**
		 * Keeps a trailing space so a following fragment stays separate. Joined with the Storage
		 * Array text and the information suffix below, the result reads "Failure fetching Storage
		 * Array information."
		 */
		@DefaultMessage("Failure fetching ")
    @Key("HostCreationDialogController_5")
    String HostCreationDialogController_5();

		@DefaultMessage("vCenter ESX")
    @Key("HostCreationDialogController_6")
    String HostCreationDialogController_6();

		@DefaultMessage("Storage Array")
    @Key("HostCreationDialogController_7")
    String HostCreationDialogController_7();

		/**
		 * The leading space is what separates this suffix from the word placed before it, so it
		 * must be kept in translations as well.
		 */
		@DefaultMessage(" information.")
    @Key("HostCreationDialogController_8")
    String HostCreationDialogController_8();

	@DefaultMessage("Configure ESX Host Entries")
    @Key("WizardTitle")
    String WizardTitle();

	@DefaultMessage("Introduction")
    @Key("WizardPanel_IntroTOC")
    String WizardPanel_IntroTOC();

	@DefaultMessage("Introduction to ESX/ESXi Host configuration")
    @Key("WizardPanel_IntroTitle")
    String WizardPanel_IntroTitle();

	@DefaultMessage("Instructions Text")
    @Key("WizardPanel_IntroInstructions")
    String WizardPanel_IntroInstructions();
	
	@DefaultMessage("Learn about installing the SAS Provider upgrade for ESX/ESXi 4.1")
    @Key("WizardPanel_IntroSas4Link")
    String WizardPanel_IntroSas4Link();
	
	@DefaultMessage("Learn about installing the SAS Provider upgrade for ESXi 5.0")
    @Key("WizardPanel_IntroSas5Link")
    String WizardPanel_IntroSas5Link();
	
	@DefaultMessage("Installing the SAS Provider Upgrade for ESX/ESXi 4.1")
    @Key("WizardPanel_IntroSas4Title")
    String WizardPanel_IntroSas4Title();
	
	@DefaultMessage("Installing the SAS Provider on ESXi 5.0")
    @Key("WizardPanel_IntroSas5Title")
    String WizardPanel_IntroSas5Title();

	@DefaultMessage("Installing the SAS Provider upgrade for ESX/ESXi 4.1")
    @Key("SasInstallInstructions4")
    String SasInstallInstructions4();
	
	@DefaultMessage("Installing the SAS Provider upgrade for ESXi 5.0")
    @Key("SasInstallInstructions5")
    String SasInstallInstructions5();

	@DefaultMessage("Inspect Configuration")
    @Key("WizardPanel_LoadTOC")
    String WizardPanel_LoadTOC();

	@DefaultMessage("Load ESX/ESXi Host and storage array configuration")
    @Key("WizardPanel_LoadTitle")
    String WizardPanel_LoadTitle();

	@DefaultMessage("Confirm User Permissions")
    @Key("WizardPanel_LoadUser")
    String WizardPanel_LoadUser();

	@DefaultMessage("Load ESX/ESXi Host Configuration")
    @Key("WizardPanel_LoadHost")
    String WizardPanel_LoadHost();

	@DefaultMessage("Load Storage Array Information")
    @Key("WizardPanel_LoadArray")
    String WizardPanel_LoadArray();

	@DefaultMessage("Select Host HBAs")
    @Key("WizardPanel_HostHbaTOC")
    String WizardPanel_HostHbaTOC();

	@DefaultMessage("Select the ESX/ESXi Host HBAs to configure")
    @Key("WizardPanel_HostHbaTitle")
    String WizardPanel_HostHbaTitle();

	@DefaultMessage("Only base SAS Card addresses are shown")
    @Key("WizardPanel_HostHbaSasMessage")
    String WizardPanel_HostHbaSasMessage();

	@DefaultMessage("Device")
    @Key("WizardPanel_HostHbaDeviceColumn")
    String WizardPanel_HostHbaDeviceColumn();

	@DefaultMessage("WWN")
    @Key("WizardPanel_HostHbaWwnColumn")
    String WizardPanel_HostHbaWwnColumn();

	@DefaultMessage("Type")
    @Key("WizardPanel_HostHbaModelColumn")
    String WizardPanel_HostHbaModelColumn();

	@DefaultMessage("Storage Array")
    @Key("WizardPanel_ArrayTOC")
    String WizardPanel_ArrayTOC();

	@DefaultMessage("Select Storage Arrays to configure.")
    @Key("WizardPanel_ArrayTitle")
    String WizardPanel_ArrayTitle();

	/**
	 * Starts in lowercase, so it reads as the end of a sentence when another fragment is placed
	 * before it rather than standing alone.
	 */
	@DefaultMessage("are shown.")
    @Key("WizardPanel_ArrayTitle2")
    String WizardPanel_ArrayTitle2();

	@DefaultMessage("Array Name")
    @Key("WizardPanel_ArrayNameColumn")
    String WizardPanel_ArrayNameColumn();

	@DefaultMessage("Controller A")
    @Key("WizardPanel_ArrayAColumn")
    String WizardPanel_ArrayAColumn();

	@DefaultMessage("Controller B")
    @Key("WizardPanel_ArrayBColumn")
    String WizardPanel_ArrayBColumn();

	@DefaultMessage("WWN")
    @Key("WizardPanel_ArrayWwnColumn")
    String WizardPanel_ArrayWwnColumn();

	@DefaultMessage("Suggested Configuration")
    @Key("WizardPanel_SuggestedTOC")
    String WizardPanel_SuggestedTOC();

	@DefaultMessage("Suggested Host configuration")
    @Key("WizardPanel_SuggestedTitle")
    String WizardPanel_SuggestedTitle();
	
	@DefaultMessage("The suggested configuration for the selected storage array and HBAs is shown.")
    @Key("WizardPanel_SuggestedInstructions")
    String WizardPanel_SuggestedInstructions();

	/**
	 * The {0} placeholder receives arrayName. For example, an arrayName of Array1 gives "Loading
	 * storage array Array1".
	 */
	@DefaultMessage("Loading storage array {0}")
    @Key("WizardPanel_SuggestedLoadingArray")
    String WizardPanel_SuggestedLoadingArray(String arrayName);

	@DefaultMessage("Rename")
    @Key("WizardPanel_RenameButton")
    String WizardPanel_RenameButton();

	@DefaultMessage("Remove")
    @Key("WizardPanel_RemoveButton")
    String WizardPanel_RemoveButton();

	@DefaultMessage("Add Host")
    @Key("WizardPanel_AddHostButton")
    String WizardPanel_AddHostButton();

	@DefaultMessage("Add Host Group")
    @Key("WizardPanel_AddGroupButton")
    String WizardPanel_AddGroupButton();

	@DefaultMessage("Reset")
    @Key("WizardPanel_ResetButton")
    String WizardPanel_ResetButton();

	@DefaultMessage("Use suggested configuration")
    @Key("WizardPanel_UseSuggestButton")
    String WizardPanel_UseSuggestButton();

	@DefaultMessage("Use manual configuration")
    @Key("WizardPanel_UseManualButton")
    String WizardPanel_UseManualButton();

	@DefaultMessage("Show all host groups")
    @Key("WizardPanel_FilterGroups")
    String WizardPanel_FilterGroups();

	@DefaultMessage("Manual Configuration")
    @Key("WizardPanel_ManualTOC")
    String WizardPanel_ManualTOC();

	@DefaultMessage("Create a manual configuration.")
    @Key("WizardPanel_ManualTitle")
    String WizardPanel_ManualTitle();

	@DefaultMessage("Select HBAs for host from the list of available unassigned HBAs (Default)")
    @Key("WizardPanel_ManualHbaSelectMessage")
    String WizardPanel_ManualHbaSelectMessage();

	@DefaultMessage("Host Name:")
    @Key("WizardPanel_ManualHostNameLabel")
    String WizardPanel_ManualHostNameLabel();

	@DefaultMessage("Review Changes")
    @Key("WizardPanel_ReviewChangesTOC")
    String WizardPanel_ReviewChangesTOC();

	@DefaultMessage("Review proposed changes to array configuration.")
    @Key("WizardPanel_ReviewChangesTitle")
    String WizardPanel_ReviewChangesTitle();

	@DefaultMessage("Apply Changes")
    @Key("WizardPanel_ReviewChangesApplyButton")
    String WizardPanel_ReviewChangesApplyButton();

	@DefaultMessage("Apply Changes")
    @Key("WizardPanel_MakeChangesTOC")
    String WizardPanel_MakeChangesTOC();

	@DefaultMessage("Apply changes")
    @Key("WizardPanel_MakeChangesTitle")
    String WizardPanel_MakeChangesTitle();

	@DefaultMessage("Start")
    @Key("WizardPanel_MakeChangesRestart")
    String WizardPanel_MakeChangesRestart();

	@DefaultMessage("Close")
    @Key("WizardPanel_MakeChangesClose")
    String WizardPanel_MakeChangesClose();

	/**
	 * The placeholders are numbered by parameter position, not by their order in the sentence. {0}
	 * is arrayName and {1} is changeSummary, so the arguments Array1 and "2 hosts" give "Sending
	 * configuration changes for 2 hosts to storage array Array1". Translations may reorder the
	 * placeholders freely.
	 */
	@DefaultMessage("Sending configuration changes for {1} to storage array {0}")
    @Key("WizardPanel_MakeChangesMessage")
    String WizardPanel_MakeChangesMessage(String arrayName, String changeSummary);

	@DefaultMessage("?")
    @Key("InterfaceTypePanel_HelpLink")
    String InterfaceTypePanel_HelpLink();

	@DefaultMessage("Fibre Channel Interface description")
    @Key("InterfaceTypePanel_FCHelp")
    String InterfaceTypePanel_FCHelp();

	@DefaultMessage("IScsi Channel Interface descriptionxxxx")
    @Key("InterfaceTypePanel_IScsiHelp")
    String InterfaceTypePanel_IScsiHelp();

	@DefaultMessage("SAS Channel Interface description")
    @Key("InterfaceTypePanel_SasHelp")
    String InterfaceTypePanel_SasHelp();

	@DefaultMessage("Select interface type to configure for ESX/ESXi Host")
    @Key("InterfaceTypePanel_Label")
    String InterfaceTypePanel_Label();
	
	/**
	 * The escaped double quotes become literal quote marks around the argument, so Host1 gives:
	 * The name "Host1" is already in use. In GWT message patterns single quotes act as escape
	 * characters, so they would need doubling to appear literally.
	 */
	@DefaultMessage("The name \"{0}\" is already in use.")
	@Key("msgNameInUseError")
	String msgNameInUseError(String name);

	@DefaultMessage("Invalid Name")
	@Key("msgNameInUseTitle")
	String msgNameInUseTitle();

	/**
	 * With the name Host1 the pattern yields "Delete Host1?". The argument is inserted unchanged,
	 * with no quoting added around it.
	 */
	@DefaultMessage("Delete {0}?")
	@Key("confirmDelete")
	String confirmDelete(String name);
	
	/**
	 * One fixed sentence with no placeholders. Both this message and the one below tell the user
	 * to close the window, but they stay under separate keys.
	 */
	@DefaultMessage("The operation has been cancelled, please close the window.")
	@Key("cancelledMessage")
	String cancelledMessage();
	
	@DefaultMessage("Please close the window.")
	@Key("closeMessage")
	String closeMessage();

	}
