package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Messages;

public interface VCenterMessages extends Messages {

    
    
    /**
     * Each {n} is filled from the parameter at that position, with {0} taking the first one.
     */
    @DefaultMessage("Processing {0} Topology Items")
    @Key("HostMappingTreeWidget_0")
    String HostMappingTreeWidget_0(String count);

    
    
    @DefaultMessage("Processed {0} of {1} Topology Items")
    @Key("HostMappingTreeWidget_1")
    String HostMappingTreeWidget_1(String processed, String total);

    
    
    @DefaultMessage("Access")
    @Key("HostMapping_AccessVolume")
    String HostMapping_AccessVolume();

    @DefaultMessage("Default Group")
    @Key("HostMapping_defaultGroup")
    String HostMapping_defaultGroup();

    @DefaultMessage("Undefined Mappings")
    @Key("HostMapping_undefinedMappings")
    String HostMapping_undefinedMappings();
    
    
    
    @DefaultMessage("Alias:")
    @Key("HostPortEditWidget_4")
    String HostPortEditWidget_4();

    
    
    @DefaultMessage("OK Button")
    @Key("HostPortEditWidget_7")
    String HostPortEditWidget_7();

    
    
    @DefaultMessage("Cancel Button")
    @Key("HostPortEditWidget_8")
    String HostPortEditWidget_8();

    
    
    @DefaultMessage("IQN:")
    @Key("IScsiHostPortEditWidget_0")
    String IScsiHostPortEditWidget_0();

    
    
    @DefaultMessage("Fibre")
    @Key("InterfaceTypePanel_1")
    String InterfaceTypePanel_1();

    
    
    @DefaultMessage("iSCSI")
    @Key("InterfaceTypePanel_3")
    String InterfaceTypePanel_3();

    
    
    @DefaultMessage("SAS")
    @Key("InterfaceTypePanel_5")
    String InterfaceTypePanel_5();

    
    
    @DefaultMessage("Interface type to configure:")
    @Key("InterfaceTypePanel_8")
    String InterfaceTypePanel_8();

    
    
    @DefaultMessage("Lun:")
    @Key("LunMappingInfo_0")
    String LunMappingInfo_0();

    
    
    /**
     * The leading spaces keep a gap after the value this label is appended to.
     */
    @DefaultMessage("  Volume:")
    @Key("LunMappingInfo_1")
    String LunMappingInfo_1();

    
    
    @DefaultMessage("Configure ESX Host to Storage Array")
    @Key("MainPanel_HostConfig_2")
    String MainPanel_HostConfig_2();

    
    
    @DefaultMessage("Loading Host Information")
    @Key("MappingsTab_loadHostInfo")
    String MappingsTab_loadHostInfo();

    
    
    @DefaultMessage("Date/Time:")
    @Key("MelLogDialogCell_0")
    String MelLogDialogCell_0();

    
    
    @DefaultMessage("Sequence number:")
    @Key("MelLogDialogCell_1")
    String MelLogDialogCell_1();

    
    
    @DefaultMessage("Repeated:")
    @Key("MelLogDialogCell_10")
    String MelLogDialogCell_10();

    
    
    @DefaultMessage("Raw data ")
    @Key("MelLogDialogCell_11")
    String MelLogDialogCell_11();

    
    
    @DefaultMessage("Loaded {0} of {1} total events.")
    @Key("MelLogDialogCell_14")
    String MelLogDialogCell_14(String loaded, String total);

    
    
    /**
     * The placeholders are filled by position from the parameters: {0} is loaded, {1} is the
     * number matching the filter, and {2} is the overall total. For example, ("50", "120", "900")
     * gives "Loaded 50 of 120 critical events (900 total)." A translation may reorder the
     * placeholders but must keep their indexes.
     */
    @DefaultMessage("Loaded {0} of {1} critical events ({2} total).")
    @Key("MelLogDialogCell_15")
    String MelLogDialogCell_15(String loaded, String matching, String total);

    
    
    @DefaultMessage("Loaded {0} of {1} informational events ({2} total).")
    @Key("MelLogDialogCell_16")
    String MelLogDialogCell_16(String loaded, String matching, String total);

    
    
    /**
     * The trailing space separates this label from the name appended after it.
     */
    @DefaultMessage("Event Log for ")
    @Key("MelLogDialogCell_17")
    String MelLogDialogCell_17();

    
    
    /**
     * The surrounding spaces are needed because this text is joined between two other values.
     */
    @DefaultMessage(" at ")
    @Key("MelLogDialogCell_18")
    String MelLogDialogCell_18();

    
    
    @DefaultMessage("Loaded {0} of {1} warning events ({2} total).")
    @Key("MelLogDialogCell_19")
    String MelLogDialogCell_19(String loaded, String matching, String total);

    
    
    @DefaultMessage("Event type:")
    @Key("MelLogDialogCell_2")
    String MelLogDialogCell_2();

    
    
    @DefaultMessage("Update automatically")
    @Key("MelLogDialogCell_24")
    String MelLogDialogCell_24();

    
    
    @DefaultMessage("Periodically update the display with new events")
    @Key("MelLogDialogCell_25")
    String MelLogDialogCell_25();

    
    
    @DefaultMessage("View only critical events")
    @Key("MelLogDialogCell_26")
    String MelLogDialogCell_26();

    
    
    @DefaultMessage("Only display most recent critical events")
    @Key("MelLogDialogCell_27")
    String MelLogDialogCell_27();

    
    
    @DefaultMessage("View unique events")
    @Key("MelLogDialogCell_28")
    String MelLogDialogCell_28();

    
    
    @DefaultMessage("Filter out repetitive events")
    @Key("MelLogDialogCell_29")
    String MelLogDialogCell_29();

    
    
    @DefaultMessage("Description:")
    @Key("MelLogDialogCell_3")
    String MelLogDialogCell_3();

    
    
    @DefaultMessage("View details")
    @Key("MelLogDialogCell_30")
    String MelLogDialogCell_30();

    
    
    @DefaultMessage("Show a more detailed view of the events")
    @Key("MelLogDialogCell_31")
    String MelLogDialogCell_31();

    
    
    @DefaultMessage("Retrieve the most recent events:")
    @Key("MelLogDialogCell_32")
    String MelLogDialogCell_32();

    
    
    @DefaultMessage("Update")
    @Key("MelLogDialogCell_34")
    String MelLogDialogCell_34();

    
    
    @DefaultMessage("View:")
    @Key("MelLogDialogCell_35")
    String MelLogDialogCell_35();

    
    
    @DefaultMessage("All Events")
    @Key("MelLogDialogCell_36")
    String MelLogDialogCell_36();

    
    
    @DefaultMessage("Critical Events")
    @Key("MelLogDialogCell_37")
    String MelLogDialogCell_37();

    
    
    @DefaultMessage("Informational Events")
    @Key("MelLogDialogCell_38")
    String MelLogDialogCell_38();

    
    
    @DefaultMessage("Warning Events")
    @Key("MelLogDialogCell_39")
    String MelLogDialogCell_39();

    
    
    @DefaultMessage("Event category:")
    @Key("MelLogDialogCell_4")
    String MelLogDialogCell_4();

    
    
    @DefaultMessage("Save as..")
    @Key("MelLogDialogCell_42")
    String MelLogDialogCell_42();

    
    
    @DefaultMessage("Close")
    @Key("MelLogDialogCell_43")
    String MelLogDialogCell_43();

    
    
    @DefaultMessage("Received error: ")
    @Key("MelLogDialogCell_48")
    String MelLogDialogCell_48();

    
    
    @DefaultMessage("Time to fetch ")
    @Key("MelLogDialogCell_49")
    String MelLogDialogCell_49();

    
    
    @DefaultMessage("Event specific codes:")
    @Key("MelLogDialogCell_5")
    String MelLogDialogCell_5();

    
    
    /**
     * The surrounding spaces are needed because this text is concatenated between a count and a
     * source.
     */
    @DefaultMessage(" events from ")
    @Key("MelLogDialogCell_50")
    String MelLogDialogCell_50();

    
    
    @DefaultMessage("Displaying {0} events, please wait.")
    @Key("MelLogDialogCell_52")
    String MelLogDialogCell_52(String count);

    
    
    /**
     * The int parameters here are formatted as numbers for the current locale rather than passed
     * through as text, so grouping separators can appear; for example, 12345 may render as
     * "12,345" in English. Most other counts in this interface are String and arrive already
     * formatted by the caller.
     */
    @DefaultMessage("Retrieved {0} out of {1}")
    @Key("MelLogDialogCell_54")
    String MelLogDialogCell_54(int retrieved, int total);

    
    
    @DefaultMessage("Component type:")
    @Key("MelLogDialogCell_6")
    String MelLogDialogCell_6();

    
    
    /**
     * The int count is formatted for the locale in the same way as MelLogDialogCell_54.
     */
    @DefaultMessage("Retrieving {0} MEL Events")
    @Key("MelLogDialogCell_60")
    String MelLogDialogCell_60(int count);

    
    
    /**
     * In the GWT message format a doubled single quote prints as one apostrophe. A lone quote
     * would open a quoted section and swallow the text after it, including any placeholders, so
     * keep it doubled when editing or translating.
     */
    @DefaultMessage("Select an event to display it''s details.")
    @Key("MelLogDialogCell_66")
    String MelLogDialogCell_66();

    
    
    @DefaultMessage("Component location:")
    @Key("MelLogDialogCell_7")
    String MelLogDialogCell_7();

    
    
    @DefaultMessage("Caught exception during MEL log save ")
    @Key("MelLogDialogCell_77")
    String MelLogDialogCell_77();

    
    
    @DefaultMessage("Priority:")
    @Key("MelLogDialogCell_8")
    String MelLogDialogCell_8();

    
    
    @DefaultMessage("View Filter Drop Down")
    @Key("MelLogDialogCell_80")
    String MelLogDialogCell_80();

    
    
    @DefaultMessage("View Details Check Box")
    @Key("MelLogDialogCell_81")
    String MelLogDialogCell_81();

    
    
    @DefaultMessage("Update Button")
    @Key("MelLogDialogCell_82")
    String MelLogDialogCell_82();

    
    
    @DefaultMessage("Logged by:")
    @Key("MelLogDialogCell_9")
    String MelLogDialogCell_9();

    
    
    @DefaultMessage("Primary Volume")
    @Key("MemberTable_0")
    String MemberTable_0();

    
    
    @DefaultMessage("Status")
    @Key("MemberTable_1")
    String MemberTable_1();

    
    
    @DefaultMessage("Secondary Volume")
    @Key("MemberTable_3")
    String MemberTable_3();

    
    
    @DefaultMessage("Complete mirror pair")
    @Key("MemberTable_6")
    String MemberTable_6();

    
    
    @DefaultMessage("Total Repository Capacity")
    @Key("MemberTable_7")
    String MemberTable_7();

    
    
    @DefaultMessage("Available Repository Capacity")
    @Key("MemberTable_9")
    String MemberTable_9();

    
    
    @DefaultMessage("Selected")
    @Key("MultiDeleteWidget_0")
    String MultiDeleteWidget_0();

    
    
    @DefaultMessage("Volume Group")
    @Key("MultiDeleteWidget_1")
    String MultiDeleteWidget_1();

    
    
    @DefaultMessage("Volume")
    @Key("MultiDeleteWidget_2")
    String MultiDeleteWidget_2();

    
    
    @DefaultMessage("Select the volumes to be deleted.")
    @Key("MultiDeleteWidget_5")
    String MultiDeleteWidget_5();

    
    
    @DefaultMessage("Error Message")
    @Key("MultiErrorWidget_0")
    String MultiErrorWidget_0();

    
    
    @DefaultMessage("Close")
    @Key("MultiErrorWidget_1")
    String MultiErrorWidget_1();

    
    
    @DefaultMessage("Add")
    @Key("NewArrayPanel_0")
    String NewArrayPanel_0();

    
    
    @DefaultMessage("Adding Array")
    @Key("NewArrayPanel_addarray")
    String NewArrayPanel_addarray();

    
    
    /**
     * The int count is formatted for the locale, as in MelLogDialogCell_54.
     */
    @DefaultMessage("Non-Optimal: {0}")
    @Key("NonOptimal")
    String NonOptimal(int count);

    
    
    @DefaultMessage("OverallSummaryPanel")
    @Key("OverallSummaryPanel_0")
    String OverallSummaryPanel_0();

    
    
    @DefaultMessage("This Storage Array is not supported")
    @Key("OverallSummaryPanel_8")
    String OverallSummaryPanel_8();

    
    
    @DefaultMessage("Unable to communicate with this Storage Array")
    @Key("OverallSummaryPanel_9")
    String OverallSummaryPanel_9();

    
    
    /**
     * The leading space separates this text from the array name placed before it.
     */
    @DefaultMessage(" Storage Array Password")
    @Key("PasswordPromptESX_2")
    String PasswordPromptESX_2();

    
    
    @DefaultMessage("Please enter the storage array password.  If there is no password set on the storage array, press OK.")
    @Key("PasswordPromptESX_6")
    String PasswordPromptESX_6();

    
    
    @DefaultMessage("active")
    @Key("PathRecord_Active")
    String PathRecord_Active();

    
    
    @DefaultMessage("dead")
    @Key("PathRecord_Dead")
    String PathRecord_Dead();

    
    
    @DefaultMessage("disabled")
    @Key("PathRecord_Disabled")
    String PathRecord_Disabled();

    
    
    @DefaultMessage("failed")
    @Key("PathRecord_Failed")
    String PathRecord_Failed();

    
    
    @DefaultMessage("standby")
    @Key("PathRecord_Standby")
    String PathRecord_Standby();

    
    
    @DefaultMessage("unknown")
    @Key("PathRecord_Unknown")
    String PathRecord_Unknown();

    
    
    /**
     * The text matches InterfaceTypePanel_1, but it has its own key so each can be translated
     * independently. Merging the two keys would tie their translations together.
     */
    @DefaultMessage("Fibre")
    @Key("PluginTreeItem_11")
    String PluginTreeItem_11();

    
    
    @DefaultMessage("iSCSI")
    @Key("PluginTreeItem_13")
    String PluginTreeItem_13();

    
    
    @DefaultMessage("SAS")
    @Key("PluginTreeItem_15")
    String PluginTreeItem_15();

    
    
    /**
     * The leading spaces set this suffix apart from the item name it follows.
     */
    @DefaultMessage("  <Offline>")
    @Key("PluginTreeItem_8")
    String PluginTreeItem_8();

    
    
    @DefaultMessage("Radio Button")
    @Key("RadioButton")
    String RadioButton();

    
    
    @DefaultMessage("Primary IP")
    @Key("RemoveArrayWidget_1")
    String RemoveArrayWidget_1();

    
    
    @DefaultMessage("Removing Arrays")
    @Key("RemoveArrayWidget_12")
    String RemoveArrayWidget_12();

    
    
    @DefaultMessage("Secondary IP")
    @Key("RemoveArrayWidget_3")
    String RemoveArrayWidget_3();

    
    
    @DefaultMessage("Select the arrays to remove.")
    @Key("RemoveArrayWidget_7")
    String RemoveArrayWidget_7();

    
    
    @DefaultMessage("You have chosen to remove the following mirrored pair from the Asynchronous Mirror Group")
    @Key("RemoveMemberWidget_0")
    String RemoveMemberWidget_0();

    
    
    @DefaultMessage("Role: Primary")
    @Key("RemoveMemberWidget_11")
    String RemoveMemberWidget_11();

    
    
    @DefaultMessage("Volume Name: ")
    @Key("RemoveMemberWidget_14")
    String RemoveMemberWidget_14();

    
    
    @DefaultMessage("Role: Secondary")
    @Key("RemoveMemberWidget_16")
    String RemoveMemberWidget_16();

    
    
    /**
     * This key and RemoveMemberWidget_3 and _4 are fragments of one sentence that callers join in
     * order. The trailing spaces here and in _3 are what separate the words, so translations must
     * keep the pieces joinable in this order.
     */
    @DefaultMessage("Removing the mirrored pair will break the relationship between the primary and secondary ")
    @Key("RemoveMemberWidget_2")
    String RemoveMemberWidget_2();

    
    
    @DefaultMessage("Yes, I wish to perform this operation")
    @Key("RemoveMemberWidget_23")
    String RemoveMemberWidget_23();

    
    
    @DefaultMessage("OK")
    @Key("RemoveMemberWidget_27")
    String RemoveMemberWidget_27();

    
    
    /**
     * This is the middle fragment of the sentence that begins in RemoveMemberWidget_2. Its
     * trailing space separates it from _4.
     */
    @DefaultMessage("volumes and will return both to standard volumes.  Data on the volumes will NOT be deleted; ")
    @Key("RemoveMemberWidget_3")
    String RemoveMemberWidget_3();

    
    
    @DefaultMessage("Cancel")
    @Key("RemoveMemberWidget_30")
    String RemoveMemberWidget_30();

    
    
    @DefaultMessage("however, there is no way to resume the mirror relationships once this operations is started.")
    @Key("RemoveMemberWidget_4")
    String RemoveMemberWidget_4();

    
    
    @DefaultMessage("Volume Name: ")
    @Key("RemoveMemberWidget_9")
    String RemoveMemberWidget_9();

    
    
    @DefaultMessage("Invalid characters")
    @Key("RenameDialog_15")
    String RenameDialog_15();

    
    
    @DefaultMessage("Please enter a name.")
    @Key("RenameDialog_16")
    String RenameDialog_16();

    
    
    @DefaultMessage("Only alphanumeric characters and _ - and # are allowed.")
    @Key("RenameDialog_6")
    String RenameDialog_6();

    
    
    @DefaultMessage("New Name:")
    @Key("RenameDialog_7")
    String RenameDialog_7();

    
    
    @DefaultMessage("Rename")
    @Key("RenameDialog_Rename")
    String RenameDialog_Rename();

    
    
    @DefaultMessage("You have chosen to resume the Asynchronous Mirror Group")
    @Key("ResumeAmgDialog_0")
    String ResumeAmgDialog_0();

    
    
    /**
     * The text begins with a period because it continues ResumeAmgDialog_0 once the mirror group
     * name is placed between them.
     */
    @DefaultMessage(".  Data written to the primary volumes while the mirror group was suspended will be written to the secondary volumes immediately.")
    @Key("ResumeAmgDialog_1")
    String ResumeAmgDialog_1();

    
    
    @DefaultMessage("Manual Resync")
    @Key("RvmAttributesCard_1")
    String RvmAttributesCard_1();

    
    
    @DefaultMessage("Resynchronization starts immediately after communication is restored for an unsynchronized mirrored pair.")
    @Key("RvmAttributesCard_12")
    String RvmAttributesCard_12();

    
    
    @DefaultMessage("Synchronization Priority:")
    @Key("RvmAttributesCard_14")
    String RvmAttributesCard_14();

    
    
    /**
     * This text contains HTML markup, which shows as bold only where the caller renders it as
     * HTML; elsewhere the tags appear literally. The trailing space lets it run on into
     * RvmAttributesCard_25.
     */
    @DefaultMessage("<b>NOTE:</b> Higher priorities allocate more resources to the synchronization at the expense of system performance. ")
    @Key("RvmAttributesCard_24")
    String RvmAttributesCard_24();

    
    
    @DefaultMessage("This setting applies to both the primary and secondary volumes.")
    @Key("RvmAttributesCard_25")
    String RvmAttributesCard_25();

    
    
    @DefaultMessage("Select resynchronization method and synchronization priority.")
    @Key("RvmAttributesCard_28")
    String RvmAttributesCard_28();

    
    
    @DefaultMessage("Select Parameters")
    @Key("RvmAttributesCard_29")
    String RvmAttributesCard_29();

    
    
    @DefaultMessage("Automatic Resync")
    @Key("RvmAttributesCard_3")
    String RvmAttributesCard_3();

    
    
    @DefaultMessage("Manual Resynchronization Method")
    @Key("RvmAttributesCard_30")
    String RvmAttributesCard_30();

    
    
    @DefaultMessage("Auto Resynchronization Method")
    @Key("RvmAttributesCard_31")
    String RvmAttributesCard_31();

    
    
    @DefaultMessage("Synchronization Priority Drop Down")
    @Key("RvmAttributesCard_32")
    String RvmAttributesCard_32();

    
    
    @DefaultMessage("Resynchronization Method:")
    @Key("RvmAttributesCard_6")
    String RvmAttributesCard_6();

    
    
    @DefaultMessage("Use the Resume Mirroring option to resynchronize an unsynchronized mirrored pair (Recommended).")
    @Key("RvmAttributesCard_9")
    String RvmAttributesCard_9();

    
    
    @DefaultMessage("Verify the remote volume mirror settings.")
    @Key("RvmConfirmationCard_0")
    String RvmConfirmationCard_0();

    
    
    @DefaultMessage("Confirmation")
    @Key("RvmConfirmationCard_1")
    String RvmConfirmationCard_1();

    
    
    @DefaultMessage("Secondary Storage Array:")
    @Key("RvmConfirmationCard_11")
    String RvmConfirmationCard_11();

    
    
    @DefaultMessage("Secondary Volume:")
    @Key("RvmConfirmationCard_15")
    String RvmConfirmationCard_15();

    
    
    @DefaultMessage("Write Mode:")
    @Key("RvmConfirmationCard_19")
    String RvmConfirmationCard_19();

    
    
    @DefaultMessage("Synchronization Priority:")
    @Key("RvmConfirmationCard_23")
    String RvmConfirmationCard_23();

    
    
    @DefaultMessage("Resyncronization Method:")
    @Key("RvmConfirmationCard_27")
    String RvmConfirmationCard_27();

}
