package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Messages;

/**
 * Localized message accessors, among them those for volume creation, LUN mapping,
 * storage arrays, asynchronous mirroring and snapshot group settings.
 */
public interface VCenterMessages extends Messages {

    @DefaultMessage("Volume Group:")
    @Key("AddVolumePanel_32")
    public String AddVolumePanel_32();

    @DefaultMessage("Disk Pool:")
    @Key("AddVolumePanel_33")
    public String AddVolumePanel_33();

    @DefaultMessage("Capacity:")
    @Key("AddVolumePanel_34")
    public String AddVolumePanel_34();

    @DefaultMessage("Volume Group or Disk Pool:")
    @Key("AddVolumePanel_35")
    public String AddVolumePanel_35();

    @DefaultMessage("I/O Settings:")
    @Key("AddVolumePanel_38")
    public String AddVolumePanel_38();

    /**
     * The <br> is part of the text, so this message only shows a line break where it is rendered
     * as HTML. In a plain-text widget the tag itself would show. Translations have to keep the tag
     * in the same spot.
     */
    @DefaultMessage("The name for the volume is not set or is not unique.<br>Enter a unique name for the new volume.")
    @Key("AddVolumePanel_42")
    public String AddVolumePanel_42();

    @DefaultMessage("The size for the volume is not set.<br>Enter a size for the new volume.")
    @Key("AddVolumePanel_44")
    public String AddVolumePanel_44();

    /**
     * {0} is replaced by the minimumSize argument as given. It is a String, so any number
     * formatting or size unit must already be in it, for example "1 GB" giving "...greater than 1
     * GB for the new volume."
     */
    @DefaultMessage("The size for the volume is not valid.<br>Enter a size greater than {0} for the new volume.")
    @Key("AddVolumePanel_45")
    public String AddVolumePanel_45(String minimumSize);

    @DefaultMessage("The selected volume group is not valid.")
    @Key("AddVolumePanel_46")
    public String AddVolumePanel_46();

    @DefaultMessage("File System (typical)")
    @Key("AddVolumePanel_9")
    public String AddVolumePanel_9();

    @DefaultMessage("Create thin volume")
    @Key("AddVolumeWidget_0")
    public String AddVolumeWidget_0();

    @DefaultMessage("Size Units Drop Down")
    @Key("AddVolumeWidget_1")
    public String AddVolumeWidget_1();

    @DefaultMessage("Create Thin Check Box")
    @Key("AddVolumeWidget_2")
    public String AddVolumeWidget_2();

    @DefaultMessage("Custom Segment Size Drop Down")
    @Key("AddVolumeWidget_3")
    public String AddVolumeWidget_3();

    @DefaultMessage("Map now")
    @Key("AddVolumeWidget_4")
    public String AddVolumeWidget_4();

    @DefaultMessage("Each volume's capacity will equal this amount.")
    @Key("AddVolumeWidget_10")
    public String AddVolumeWidget_10();

    @DefaultMessage("This setting applies to all volumes being created.")
    @Key("AddVolumeWidget_11")
    public String AddVolumeWidget_11();

    @DefaultMessage("Use this volume as a template to create multiple volumes")
    @Key("AddVolumeWidget_12")
    public String AddVolumeWidget_12();

    /**
     * This is the plural form for creating several volumes; 88 is the singular form for one
     * volume.
     */
    @DefaultMessage("The size of the volumes are greater than the total available space.")
    @Key("AddVolumeWidget_13")
    public String AddVolumeWidget_13();

    @DefaultMessage("The size of the volume is greater than the total available space.")
    @Key("AddVolumeWidget_14")
    public String AddVolumeWidget_14();

    /**
     * {0} is the number of volumes the group supports and {1} the number that already exist.
     * Translations may reorder the two placeholders but must keep both indexes.
     */
    @DefaultMessage("The number of volumes to be created will exceed the number of volumes supported by the volume group. This volume group supports {0} and {1} volumes already exist.")
    @Key("AddVolumeWidget_15")
    public String AddVolumeWidget_15(int supportedCount, int existingCount);

    /**
     * Paired with 12, which offers the template option for creating several volumes.
     */
    @DefaultMessage("The number of multiple volumes to create must be greater than 1.")
    @Key("AddVolumeWidget_16")
    public String AddVolumeWidget_16();

    @DefaultMessage("Create Volumes Error")
    @Key("AddVolumeWidget_17")
    public String AddVolumeWidget_17();

    @DefaultMessage("Create Volume Error")
    @Key("AddVolumeWidget_18")
    public String AddVolumeWidget_18();

    @DefaultMessage("Number of Volumes:")
    @Key("AddVolumeWidget_19")
    public String AddVolumeWidget_19();

    @DefaultMessage("Base Volume Name:")
    @Key("AddVolumeWidget_20")
    public String AddVolumeWidget_20();

    @DefaultMessage("Create Volumes")
    @Key("AddVolumeWidget_21")
    public String AddVolumeWidget_21();

    @DefaultMessage("Volume Name:")
    @Key("AddVolumeWidget_22")
    public String AddVolumeWidget_22();

    /**
     * The parts are joined into one compile-time constant, so the \n breaks stay in the final
     * text. The example follows the rule the text describes: a base name plus three volumes gives
     * suffixes _01 to _03.
     */
    @DefaultMessage("A modifier (_01, _02, _##) is appended to the volume name entered. Example:\n"
            + "Volume Name: Test_Volume;\n"
            + "Number of Volumes: 3 \n"
            + "Volumes = Test_Volume_01,Test_Volume_02,Test_Volume_03.")
    @Key("AddVolumeWidget_23")
    public String AddVolumeWidget_23();

    @DefaultMessage("The volume will be mapped to the host group selected.")
    @Key("AddLunMappingWidget_0")
    public String AddLunMappingWidget_0();

    @DefaultMessage("All volumes will be mapped to the host group selected.")
    @Key("AddLunMappingWidget_1")
    public String AddLunMappingWidget_1();

    @DefaultMessage("The total number of LUNs required to map exceeds the maximum LUNs per host limit.")
    @Key("AddLunMappingWidget_2")
    public String AddLunMappingWidget_2();

    @DefaultMessage("The total number of LUNs required is more than the available LUNs from the starting LUN specified.")
    @Key("AddLunMappingWidget_3")
    public String AddLunMappingWidget_3();

    @DefaultMessage("LUNs will be assigned sequentially from the starting LUN specified.")
    @Key("AddLunMappingWidget_4")
    public String AddLunMappingWidget_4();

    /**
     * The 0 to 255 range is written into the label text. 155 states the same range, so the two
     * should be changed together.
     */
    @DefaultMessage("LUN (0 to 255):")
    @Key("AddLunMappingWidget_5")
    public String AddLunMappingWidget_5();

    @DefaultMessage("Start LUN (0 to 255):")
    @Key("AddLunMappingWidget_6")
    public String AddLunMappingWidget_6();

    @DefaultMessage("Name")
    @Key("AmgTable_0")
    public String AmgTable_0();

    @DefaultMessage("Role")
    @Key("AmgTable_11")
    public String AmgTable_11();

    @DefaultMessage("Primary")
    @Key("AmgTable_13")
    public String AmgTable_13();

    @DefaultMessage("Secondary")
    @Key("AmgTable_14")
    public String AmgTable_14();

    /**
     * The text ends in an open parenthesis, so it is a prefix. The closing part comes from
     * whatever is joined after it.
     */
    @DefaultMessage("Unknown (")
    @Key("AmgTable_15")
    public String AmgTable_15();

    @DefaultMessage("Last Known Recovery Point")
    @Key("AmgTable_17")
    public String AmgTable_17();

    @DefaultMessage("None")
    @Key("AmgTable_19")
    public String AmgTable_19();

    @DefaultMessage("Status")
    @Key("AmgTable_2")
    public String AmgTable_2();

    @DefaultMessage("Remote Storage Array")
    @Key("AmgTable_20")
    public String AmgTable_20();

    @DefaultMessage("Yes, I wish to perform this operation")
    @Key("AmgWidgetConfirm_1")
    public String AmgWidgetConfirm_1();

    @DefaultMessage("Title")
    @Key("ArrayContextPanel_0")
    public String ArrayContextPanel_0();

    /**
     * The text ends in a hyphen, so it is a prefix joined with something else. Translating or
     * changing it changes every string built from it.
     */
    @DefaultMessage("TabPanel-")
    @Key("ArrayContextPanel_11")
    public String ArrayContextPanel_11();

    @DefaultMessage("Summary")
    @Key("ArrayContextPanel_14")
    public String ArrayContextPanel_14();

    @DefaultMessage("Volumes")
    @Key("ArrayContextPanel_15")
    public String ArrayContextPanel_15();

    @DefaultMessage("Mappings")
    @Key("ArrayContextPanel_16")
    public String ArrayContextPanel_16();

    @DefaultMessage("Volume Copy")
    @Key("ArrayContextPanel_17")
    public String ArrayContextPanel_17();

    @DefaultMessage("Remote Volume Mirror")
    @Key("ArrayContextPanel_18")
    public String ArrayContextPanel_18();

    @DefaultMessage("Change Storage Array Password")
    @Key("ArrayContextPanel_19")
    public String ArrayContextPanel_19();

    @DefaultMessage("Snapshots")
    @Key("ArrayContextPanel_20")
    public String ArrayContextPanel_20();

    @DefaultMessage("Asynchronous Mirroring")
    @Key("ArrayContextPanel_21")
    public String ArrayContextPanel_21();

    @DefaultMessage("Synchronous Mirroring")
    @Key("ArrayContextPanel_22")
    public String ArrayContextPanel_22();

    @DefaultMessage("Loading Array Details")
    @Key("ArrayContextTab_LoadArrayDet")
    public String ArrayContextTab_LoadArrayDet();

    @DefaultMessage("Loading Storage Array Information")
    @Key("ArrayContextTab_LoadArrayInfo")
    public String ArrayContextTab_LoadArrayInfo();

    @DefaultMessage("Add Array")
    @Key("ArrayHomeEntry_11")
    public String ArrayHomeEntry_11();

    @DefaultMessage("Test")
    @Key("ArrayHomeEntry_17")
    public String ArrayHomeEntry_17();

    @DefaultMessage("Loading Arrays")
    @Key("ArrayHomeEntry_2")
    public String ArrayHomeEntry_2();

    @DefaultMessage("Map View")
    @Key("ArrayHomeEntry_21")
    public String ArrayHomeEntry_21();

    /**
     * Like 271, this value is a single hyphenated token, not prose, so a translation replaces the
     * token itself.
     */
    @DefaultMessage("root-transparency")
    @Key("ArrayHomeEntry_26")
    public String ArrayHomeEntry_26();

    @DefaultMessage("root-normal")
    @Key("ArrayHomeEntry_27")
    public String ArrayHomeEntry_27();

    /**
     * This is a prefix with a trailing space. With 279, whose leading space matters, it wraps a
     * name, for example "Loading " + name + " Information".
     */
    @DefaultMessage("Loading ")
    @Key("ArrayHomeEntry_29")
    public String ArrayHomeEntry_29();

    @DefaultMessage(" Information")
    @Key("ArrayHomeEntry_30")
    public String ArrayHomeEntry_30();

    @DefaultMessage("Details: ")
    @Key("ArrayHomeEntry_34")
    public String ArrayHomeEntry_34();

    @DefaultMessage("Unnamed")
    @Key("ArrayHomeEntry_35")
    public String ArrayHomeEntry_35();

    @DefaultMessage("Remove Arrays")
    @Key("ArrayHomeEntry_remArrays")
    public String ArrayHomeEntry_remArrays();

    @DefaultMessage("Must call init first")
    @Key("ArrayHomeUIMediator_3")
    public String ArrayHomeUIMediator_3();

    @DefaultMessage("DNS Name or IP Address 1: ")
    @Key("ArrayInfoWidget_0")
    public String ArrayInfoWidget_0();

    @DefaultMessage("DNS Name or IP Address 2: ")
    @Key("ArrayInfoWidget_1")
    public String ArrayInfoWidget_1();

    @DefaultMessage("Password: ")
    @Key("ArrayInfoWidget_2")
    public String ArrayInfoWidget_2();

    /**
     * This fragment, like 315 and 319, starts with a space and ends with a hyphen, so it is meant
     * to be joined with other text rather than shown alone. Removing the spaces would run the
     * joined pieces together.
     */
    @DefaultMessage(" status-")
    @Key("ArrayInfo_0")
    public String ArrayInfo_0();

    @DefaultMessage(" online-")
    @Key("ArrayInfo_1")
    public String ArrayInfo_1();

    @DefaultMessage(" password valid-")
    @Key("ArrayInfo_2")
    public String ArrayInfo_2();

    @DefaultMessage("Needs Attention")
    @Key("ArrayStatusNeedAttnToolTip")
    public String ArrayStatusNeedAttnToolTip();

    @DefaultMessage("Not Supported")
    @Key("ArrayStatusNotSupportedToolTip")
    public String ArrayStatusNotSupportedToolTip();

    @DefaultMessage("Unresponsive")
    @Key("ArrayStatusOfflineToolTip")
    public String ArrayStatusOfflineToolTip();

    @DefaultMessage("Optimal")
    @Key("ArrayStatusOptimalToolTip")
    public String ArrayStatusOptimalToolTip();

    @DefaultMessage("Unknown")
    @Key("ArrayStatusUnknownToolTip")
    public String ArrayStatusUnknownToolTip();

    @DefaultMessage("Loading ARVM Data")
    @Key("ArvmTab_102")
    public String ArvmTab_102();

    @DefaultMessage("Asynchronous Mirror Groups")
    @Key("ArvmTab_2")
    public String ArvmTab_2();

    @DefaultMessage(" Mirrored Pairs")
    @Key("ArvmTab_23")
    public String ArvmTab_23();

    @DefaultMessage("Create Mirror Group")
    @Key("ArvmTab_29")
    public String ArvmTab_29();

    @DefaultMessage("Create Mirrored Pair")
    @Key("ArvmTab_31")
    public String ArvmTab_31();

    @DefaultMessage("Change Roles")
    @Key("ArvmTab_35")
    public String ArvmTab_35();

    @DefaultMessage("Delete Mirror Group")
    @Key("ArvmTab_37")
    public String ArvmTab_37();

    @DefaultMessage("Remove Mirrored Pair")
    @Key("ArvmTab_39")
    public String ArvmTab_39();

    @DefaultMessage("Edit")
    @Key("ArvmTab_41")
    public String ArvmTab_41();

    @DefaultMessage("Suspend Mirroring")
    @Key("ArvmTab_43")
    public String ArvmTab_43();

    @DefaultMessage("Resume Mirroring")
    @Key("ArvmTab_45")
    public String ArvmTab_45();

    @DefaultMessage("Manual Resync")
    @Key("ArvmTab_47")
    public String ArvmTab_47();

    @DefaultMessage("Test Mirror Communication")
    @Key("ArvmTab_49")
    public String ArvmTab_49();

    @DefaultMessage("Synchronize Asynchronous Mirror Group")
    @Key("ArvmTab_51")
    public String ArvmTab_51();

    @DefaultMessage("Confirm Resynchronization")
    @Key("ArvmTab_52")
    public String ArvmTab_52();

    @DefaultMessage("Resume Asynchronous Mirror Group")
    @Key("ArvmTab_53")
    public String ArvmTab_53();

    @DefaultMessage("Confirm Resume Asynchronous Mirror Group")
    @Key("ArvmTab_54")
    public String ArvmTab_54();

    @DefaultMessage("Delete Asynchronous Mirror Group")
    @Key("ArvmTab_55")
    public String ArvmTab_55();

    @DefaultMessage("Suspend Asynchronous Mirror Group")
    @Key("ArvmTab_56")
    public String ArvmTab_56();

    @DefaultMessage("Deleting Asynchronous Mirror Group")
    @Key("ArvmTab_57")
    public String ArvmTab_57();

    @DefaultMessage("Confirm Suspend Asynchronous Mirror Group")
    @Key("ArvmTab_58")
    public String ArvmTab_58();

    @DefaultMessage("Remove Asynchronous Mirrored Pair")
    @Key("ArvmTab_67")
    public String ArvmTab_67();

    @DefaultMessage("Deleting Asynchronous Mirrored Pair")
    @Key("ArvmTab_70")
    public String ArvmTab_70();

    @DefaultMessage("Confirm Change to Secondary")
    @Key("ArvmTab_75")
    public String ArvmTab_75();

    @DefaultMessage("Confirm Change to Primary")
    @Key("ArvmTab_76")
    public String ArvmTab_76();

    @DefaultMessage("Changing Role of Asynchronous Mirror Group")
    @Key("ArvmTab_78")
    public String ArvmTab_78();

    @DefaultMessage("Create Asynchronous Mirrored Pair")
    @Key("ArvmTab_79")
    public String ArvmTab_79();

    @DefaultMessage("Creating Asynchronous Mirror Group Member")
    @Key("ArvmTab_81")
    public String ArvmTab_81();

    @DefaultMessage("Mirrored Pairs")
    @Key("ArvmTab_9")
    public String ArvmTab_9();

    @DefaultMessage("Complete Asynchronous Mirrored Pair")
    @Key("ArvmTab_94")
    public String ArvmTab_94();

    @DefaultMessage("Completing Asynchronous Mirror Group Member")
    @Key("ArvmTab_96")
    public String ArvmTab_96();

    @DefaultMessage("Create Asynchronous Mirror Group")
    @Key("ArvmTab_97")
    public String ArvmTab_97();

    @DefaultMessage("Creating Asynchronous Mirror Group")
    @Key("ArvmTab_99")
    public String ArvmTab_99();

    @DefaultMessage("Change settings for Snapshot Group")
    @Key("ChangeAmgWidget_0")
    public String ChangeAmgWidget_0();

    @DefaultMessage("Auto-Delete Settings:")
    @Key("ChangeAmgWidget_1")
    public String ChangeAmgWidget_1();

    /**
     * This duplicates the text of 519 under its own key, so each can be translated or changed
     * alone. The same holds for 487 and 523, and 499 and 515.
     */
    @DefaultMessage("OK")
    @Key("ChangeAmgWidget_10")
    public String ChangeAmgWidget_10();

    @DefaultMessage("Cancel")
    @Key("ChangeAmgWidget_11")
    public String ChangeAmgWidget_11();

    @DefaultMessage("Enable automatic deletion of snapshot images when limit is reached")
    @Key("ChangeAmgWidget_2")
    public String ChangeAmgWidget_2();

    @DefaultMessage("Snapshot Group Repository Settings")
    @Key("ChangeAmgWidget_3")
    public String ChangeAmgWidget_3();

    @DefaultMessage("Threshold Setting:")
    @Key("ChangeAmgWidget_4")
    public String ChangeAmgWidget_4();

    @DefaultMessage("Full Repository Policy:")
    @Key("ChangeAmgWidget_5")
    public String ChangeAmgWidget_5();

    @DefaultMessage("Purge oldest snapshot images")
    @Key("ChangeAmgWidget_7")
    public String ChangeAmgWidget_7();

    @DefaultMessage("Reject writes to base volume")
    @Key("ChangeAmgWidget_9")
    public String ChangeAmgWidget_9();

    @DefaultMessage("Threshold Setting:")
    @Key("ChangeMemberWidget_0")
    public String ChangeMemberWidget_0();

    @DefaultMessage("OK")
    @Key("ChangeMemberWidget_1")
    public String ChangeMemberWidget_1();

    @DefaultMessage("Cancel")
    @Key("ChangeMemberWidget_2")
    public String ChangeMemberWidget_2();

    /**
     * This sentence is built from several keys joined in order: 527 or the promote text, then the
     * name, then 531 or 535, then 539 onward. Leading and trailing spaces are what separate the
     * pieces, so translations must keep them. Translators also cannot change the word order across
     * the pieces.
     */
    @DefaultMessage("You have chosen to promote Asynchronous Mirror Group ")
    @Key("ChangeRoleWidget_0")
    public String ChangeRoleWidget_0();

    /**
     * The two spaces after the full stop and the trailing space are part of the joined sentence.
     */
    @DefaultMessage(" to a primary role.  If the mirror group is ")
    @Key("ChangeRoleWidget_1")
    public String ChangeRoleWidget_1();

    /**
     * This is the secondary-role counterpart of 531. It sits in the same place in the joined
     * sentence and has the same spacing.
     */
    @DefaultMessage(" to a secondary role.  If the mirror group is ")
    @Key("ChangeRoleWidget_10")
    public String ChangeRoleWidget_10();

    @DefaultMessage("suspended, it will be resumed for this operation.")
    @Key("ChangeRoleWidget_11")
    public String ChangeRoleWidget_11();

    /**
     * This continues the sentence built from 527 onward. The trailing space separates it from 547.
     */
    @DefaultMessage("Hosts that have been mapped to the mirrored volumes within the group will no longer have ")
    @Key("ChangeRoleWidget_12")
    public String ChangeRoleWidget_12();

    @DefaultMessage("Write access to those volumes.  The current secondary mirror group will be promoted ")
    @Key("ChangeRoleWidget_13")
    public String ChangeRoleWidget_13();

}
