package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Messages;

/**
 * Localized UI message accessors.
 */
public interface VCenterMessages extends Messages {
    
    @DefaultMessage("Synchronization Interval:")
    @Key("AddAmgWidget_0")
    String AddAmgWidget_0();

    @DefaultMessage("Synchronization Warning Threshold:")
    @Key("AddAmgWidget_1")
    String AddAmgWidget_1();

    /**
     * "Create" and "Cancel" recur under several keys, one per widget. Keep them separate so a
     * translator can word each one for its own screen.
     */
    @DefaultMessage("Create")
    @Key("AddAmgWidget_12")
    String AddAmgWidget_12();

    @DefaultMessage("Cancel")
    @Key("AddAmgWidget_15")
    String AddAmgWidget_15();

    @DefaultMessage("Recovery Point Warning Threshold:")
    @Key("AddAmgWidget_2")
    String AddAmgWidget_2();

    @DefaultMessage("Manual")
    @Key("AddAmgWidget_20")
    String AddAmgWidget_20();

    /**
     * The leading space shows this is a suffix joined to a number built elsewhere. The same text
     * also sits under keys 24 and 26; merging them would couple three fields that translate
     * independently.
     */
    @DefaultMessage(" minutes")
    @Key("AddAmgWidget_21")
    String AddAmgWidget_21();

    @DefaultMessage(" minutes")
    @Key("AddAmgWidget_24")
    String AddAmgWidget_24();

    @DefaultMessage(" minutes")
    @Key("AddAmgWidget_26")
    String AddAmgWidget_26();

    /**
     * This and the other validation texts are complete sentences with no placeholder for the
     * offending name.
     */
    @DefaultMessage("The asynchronous mirror group name is not set or is not unique.  Enter a unique name for the new AMG.")
    @Key("AddAmgWidget_27")
    String AddAmgWidget_27();

    @DefaultMessage("Daily")
    @Key("AddAmgWidget_28")
    String AddAmgWidget_28();

    @DefaultMessage("Hourly")
    @Key("AddAmgWidget_29")
    String AddAmgWidget_29();

    @DefaultMessage("Repository Warning Threshold:")
    @Key("AddAmgWidget_3")
    String AddAmgWidget_3();

    @DefaultMessage("Asynchronous Mirror Group Name:")
    @Key("AddAmgWidget_4")
    String AddAmgWidget_4();

    @DefaultMessage("Remote Storage Array:")
    @Key("AddAmgWidget_5")
    String AddAmgWidget_5();

    @DefaultMessage("Connection Type:")
    @Key("AddAmgWidget_6")
    String AddAmgWidget_6();

    @DefaultMessage("Synchronization Settings")
    @Key("AddAmgWidget_7")
    String AddAmgWidget_7();

    /**
     * The trailing space lets text be appended directly. Trimming it would run the two parts
     * together.
     */
    @DefaultMessage("Add Host ")
    @Key("AddHostDialog_0")
    String AddHostDialog_0();

    @DefaultMessage("This wizard will walk you through the adding a host")
    @Key("AddHostDialog_1")
    String AddHostDialog_1();

    @DefaultMessage("Capacity:")
    @Key("AddMemberWidget_0")
    String AddMemberWidget_0();

    @DefaultMessage("Volume Group or Disk Pool:")
    @Key("AddMemberWidget_1")
    String AddMemberWidget_1();

    /**
     * The trailing space is meant for appended text, like the other captions ending in a space.
     */
    @DefaultMessage("Secondary Volumes ")
    @Key("AddMemberWidget_10")
    String AddMemberWidget_10();

    @DefaultMessage("A new volume")
    @Key("AddMemberWidget_11")
    String AddMemberWidget_11();

    @DefaultMessage("Volume Name:")
    @Key("AddMemberWidget_12")
    String AddMemberWidget_12();

    @DefaultMessage("Repository Settings")
    @Key("AddMemberWidget_13")
    String AddMemberWidget_13();

    @DefaultMessage("Disabled")
    @Key("AddMemberWidget_14")
    String AddMemberWidget_14();

    @DefaultMessage("RAID Level:")
    @Key("AddMemberWidget_2")
    String AddMemberWidget_2();

    @DefaultMessage("Create")
    @Key("AddMemberWidget_3")
    String AddMemberWidget_3();

    @DefaultMessage("Cancel")
    @Key("AddMemberWidget_4")
    String AddMemberWidget_4();

    @DefaultMessage("Asynchronous Mirror Group:")
    @Key("AddMemberWidget_5")
    String AddMemberWidget_5();

    @DefaultMessage("Select a Primary Volume:")
    @Key("AddMemberWidget_6")
    String AddMemberWidget_6();

    @DefaultMessage("An Existing Volume")
    @Key("AddMemberWidget_8")
    String AddMemberWidget_8();

    @DefaultMessage("Volumes:")
    @Key("AddMemberWidget_9")
    String AddMemberWidget_9();

    @DefaultMessage("< Add")
    @Key("AddRemovePanel_3")
    String AddRemovePanel_3();

    @DefaultMessage("Base Volume:")
    @Key("AddSnapshotGroupWidget_0")
    String AddSnapshotGroupWidget_0();

    @DefaultMessage("Snapshot Group Name:")
    @Key("AddSnapshotGroupWidget_1")
    String AddSnapshotGroupWidget_1();

    @DefaultMessage("Cancel")
    @Key("AddSnapshotGroupWidget_14")
    String AddSnapshotGroupWidget_14();

    /**
     * This is the first half of a two-key message, completed by AddSnapshotGroupWidget_18. The
     * trailing space keeps the sentences apart when they are joined.
     */
    @DefaultMessage("The snapshot group name is not set or is not unique. ")
    @Key("AddSnapshotGroupWidget_17")
    String AddSnapshotGroupWidget_17();

    @DefaultMessage("Enter a unique name for the new snapshot.")
    @Key("AddSnapshotGroupWidget_18")
    String AddSnapshotGroupWidget_18();

    @DefaultMessage("Create the first snapshot image now")
    @Key("AddSnapshotGroupWidget_2")
    String AddSnapshotGroupWidget_2();

    /**
     * This has a trailing space, unlike AddMemberWidget_0. The two keys are not interchangeable
     * when a value follows without a separator.
     */
    @DefaultMessage("Capacity: ")
    @Key("AddSnapshotGroupWidget_22")
    String AddSnapshotGroupWidget_22();

    @DefaultMessage("RAID Level: ")
    @Key("AddSnapshotGroupWidget_26")
    String AddSnapshotGroupWidget_26();

    @DefaultMessage("Repository Settings")
    @Key("AddSnapshotGroupWidget_3")
    String AddSnapshotGroupWidget_3();

    @DefaultMessage("Base Volume Drop Down")
    @Key("AddSnapshotGroupWidget_30")
    String AddSnapshotGroupWidget_30();

    @DefaultMessage("Snapshot Group Name")
    @Key("AddSnapshotGroupWidget_32")
    String AddSnapshotGroupWidget_32();

    @DefaultMessage("Create First Snapshot Image Check Box")
    @Key("AddSnapshotGroupWidget_33")
    String AddSnapshotGroupWidget_33();

    @DefaultMessage("Create")
    @Key("AddSnapshotGroupWidget_4")
    String AddSnapshotGroupWidget_4();

    @DefaultMessage("Capacity: ")
    @Key("AddSnapshotGroupWidget_5")
    String AddSnapshotGroupWidget_5();

    @DefaultMessage("Volume Group or Disk Pool:")
    @Key("AddSnapshotGroupWidget_6")
    String AddSnapshotGroupWidget_6();

    @DefaultMessage("RAID Level:")
    @Key("AddSnapshotGroupWidget_7")
    String AddSnapshotGroupWidget_7();

    /**
     * The "0" here is literal text, not an argument index, because it has no braces. Any value
     * shown in its place must be substituted by the caller.
     */
    @DefaultMessage("0 GB")
    @Key("AddSnapshotGroupWidget_8")
    String AddSnapshotGroupWidget_8();

    @DefaultMessage("Volume Group or Disk Pool: ")
    @Key("AddSnapshotGroupWidget_9")
    String AddSnapshotGroupWidget_9();

    /**
     * The trailing space separates the caption from a volume name appended after it.
     */
    @DefaultMessage("Existing Snapshot Groups for Volume ")
    @Key("AddSnapshotImageWidget_0")
    String AddSnapshotImageWidget_0();

    @DefaultMessage("Repository Settings:")
    @Key("AddSnapshotImageWidget_10")
    String AddSnapshotImageWidget_10();

    @DefaultMessage("Capacity: ")
    @Key("AddSnapshotImageWidget_11")
    String AddSnapshotImageWidget_11();

    @DefaultMessage("Volume Group or Disk Pool:")
    @Key("AddSnapshotImageWidget_12")
    String AddSnapshotImageWidget_12();

    @DefaultMessage("RAID Level:")
    @Key("AddSnapshotImageWidget_13")
    String AddSnapshotImageWidget_13();

    @DefaultMessage("Base Volume:")
    @Key("AddSnapshotImageWidget_3")
    String AddSnapshotImageWidget_3();

    @DefaultMessage("Confirm Snapshot Image Creation")
    @Key("AddSnapshotImageWidget_33")
    String AddSnapshotImageWidget_33();

    /**
     * This is the first half of the image-limit confirmation, followed by
     * AddSnapshotImageWidget_35. The trailing space separates the two sentences.
     */
    @DefaultMessage("The snapshot group is at its snapshot image limit. ")
    @Key("AddSnapshotImageWidget_34")
    String AddSnapshotImageWidget_34();

    @DefaultMessage("The oldest snapshot image will be deleted.  Do you wish to continue?")
    @Key("AddSnapshotImageWidget_35")
    String AddSnapshotImageWidget_35();

    @DefaultMessage("A New Snapshot Group")
    @Key("AddSnapshotImageWidget_36")
    String AddSnapshotImageWidget_36();

    /**
     * This opens a parenthesis that AddSnapshotImageWidget_38 closes, so text placed between them
     * sits inside the brackets. Change both together.
     */
    @DefaultMessage(" (on the Volume ")
    @Key("AddSnapshotImageWidget_37")
    String AddSnapshotImageWidget_37();

    @DefaultMessage(")")
    @Key("AddSnapshotImageWidget_38")
    String AddSnapshotImageWidget_38();

    @DefaultMessage("Capacity: ")
    @Key("AddSnapshotImageWidget_39")
    String AddSnapshotImageWidget_39();

    @DefaultMessage("Create Snapshot Image of:")
    @Key("AddSnapshotImageWidget_4")
    String AddSnapshotImageWidget_4();

    @DefaultMessage("0 GB")
    @Key("AddSnapshotImageWidget_40")
    String AddSnapshotImageWidget_40();

    @DefaultMessage("Volume Group or Disk Pool: ")
    @Key("AddSnapshotImageWidget_41")
    String AddSnapshotImageWidget_41();

    @DefaultMessage("RAID Level: ")
    @Key("AddSnapshotImageWidget_43")
    String AddSnapshotImageWidget_43();

    @DefaultMessage("OK Button")
    @Key("AddSnapshotImageWidget_50")
    String AddSnapshotImageWidget_50();

    @DefaultMessage("Cancel Button")
    @Key("AddSnapshotImageWidget_51")
    String AddSnapshotImageWidget_51();

    @DefaultMessage("An Existing Snapshot Group")
    @Key("AddSnapshotImageWidget_6")
    String AddSnapshotImageWidget_6();

    @DefaultMessage("A New Snapshot Group")
    @Key("AddSnapshotImageWidget_8")
    String AddSnapshotImageWidget_8();

    /**
     * Unlike AddSnapshotImageWidget_37, this closes its own parenthesis and ends with a colon, so
     * nothing is meant to go inside it.
     */
    @DefaultMessage(" (on the Volume):")
    @Key("AddSnapshotImageWidget_9")
    String AddSnapshotImageWidget_9();

    @DefaultMessage("Snapshot Repository Name:")
    @Key("AddSnapshotPanel_11")
    String AddSnapshotPanel_11();

    @DefaultMessage("Percent of Base Volume:")
    @Key("AddSnapshotPanel_13")
    String AddSnapshotPanel_13();

    @DefaultMessage("Volume Group:")
    @Key("AddSnapshotPanel_17")
    String AddSnapshotPanel_17();

    @DefaultMessage("The snapshot name or repository name is not set or is not unique. ")
    @Key("AddSnapshotPanel_20")
    String AddSnapshotPanel_20();

    @DefaultMessage("Enter a unique name for the new snapshot.")
    @Key("AddSnapshotPanel_21")
    String AddSnapshotPanel_21();

    /**
     * The 1% and 120% limits are fixed in this text, not passed as arguments. A change to the
     * accepted range needs this message edited to match. Percent signs have no special meaning in
     * MessageFormat.
     */
    @DefaultMessage("Invalid percent.  Must be between 1% to 120%")
    @Key("AddSnapshotPanel_23")
    String AddSnapshotPanel_23();

    /**
     * The <br> tag becomes a line break only where the text is set as HTML. Set as plain text, the
     * tag shows literally.
     */
    @DefaultMessage("The snapshot name has to be unique.<br>Select another name for the snapshot.")
    @Key("AddSnapshotPanel_25")
    String AddSnapshotPanel_25();

    @DefaultMessage("Volume Group")
    @Key("AddSnapshotPanel_27")
    String AddSnapshotPanel_27();

    @DefaultMessage("Raid Level")
    @Key("AddSnapshotPanel_28")
    String AddSnapshotPanel_28();

    @DefaultMessage("Free Space")
    @Key("AddSnapshotPanel_29")
    String AddSnapshotPanel_29();

    @DefaultMessage("Pick a volume group")
    @Key("AddSnapshotPanel_32")
    String AddSnapshotPanel_32();

    @DefaultMessage("Volume Group Drop Down")
    @Key("AddSnapshotPanel_42")
    String AddSnapshotPanel_42();

    @DefaultMessage("Percentage Field")
    @Key("AddSnapshotPanel_49")
    String AddSnapshotPanel_49();

    @DefaultMessage("Snapshot Name:")
    @Key("AddSnapshotPanel_9")
    String AddSnapshotPanel_9();

    @DefaultMessage("Confirm Snapshot Image Creation")
    @Key("AddSnapshotVolumePanel_10")
    String AddSnapshotVolumePanel_10();

    /**
     * This is the first half of the confirmation completed by AddSnapshotVolumePanel_12.
     */
    @DefaultMessage("The snapshot group is at its snapshot image limit.")
    @Key("AddSnapshotVolumePanel_11")
    String AddSnapshotVolumePanel_11();

    @DefaultMessage("The oldest snapshot image will be deleted.  Do you wish to continue?")
    @Key("AddSnapshotVolumePanel_12")
    String AddSnapshotVolumePanel_12();

    /**
     * This is the first half of the message completed by AddSnapshotVolumePanel_9. The trailing
     * space separates the two sentences.
     */
    @DefaultMessage("The snapshot volume name is not set or is not unique. ")
    @Key("AddSnapshotVolumePanel_8")
    String AddSnapshotVolumePanel_8();

    @DefaultMessage("Enter a unique name for the new snapshot.")
    @Key("AddSnapshotVolumePanel_9")
    String AddSnapshotVolumePanel_9();

    @DefaultMessage("Snapshot Volume Name:")
    @Key("AddSnapshotVolumeSettingsWidget_0")
    String AddSnapshotVolumeSettingsWidget_0();

    @DefaultMessage("Access Mode:")
    @Key("AddSnapshotVolumeSettingsWidget_1")
    String AddSnapshotVolumeSettingsWidget_1();

    @DefaultMessage("RAID Level:")
    @Key("AddSnapshotVolumeSettingsWidget_10")
    String AddSnapshotVolumeSettingsWidget_10();

    @DefaultMessage("Capacity: ")
    @Key("AddSnapshotVolumeSettingsWidget_17")
    String AddSnapshotVolumeSettingsWidget_17();

    /**
     * The literal "0 GB" is the text shown before a capacity is known. It carries no argument.
     */
    @DefaultMessage("0 GB")
    @Key("AddSnapshotVolumeSettingsWidget_18")
    String AddSnapshotVolumeSettingsWidget_18();

    @DefaultMessage("Volume Group or Disk Pool: ")
    @Key("AddSnapshotVolumeSettingsWidget_19")
    String AddSnapshotVolumeSettingsWidget_19();

    @DefaultMessage("RAID Level: ")
    @Key("AddSnapshotVolumeSettingsWidget_21")
    String AddSnapshotVolumeSettingsWidget_21();

    @DefaultMessage("Read Only")
    @Key("AddSnapshotVolumeSettingsWidget_3")
    String AddSnapshotVolumeSettingsWidget_3();

    @DefaultMessage("Read/Write")
    @Key("AddSnapshotVolumeSettingsWidget_5")
    String AddSnapshotVolumeSettingsWidget_5();

    @DefaultMessage("Repository Settings")
    @Key("AddSnapshotVolumeSettingsWidget_6")
    String AddSnapshotVolumeSettingsWidget_6();

    @DefaultMessage("Capacity: ")
    @Key("AddSnapshotVolumeSettingsWidget_8")
    String AddSnapshotVolumeSettingsWidget_8();

    @DefaultMessage("Volume Group or Disk Pool:")
    @Key("AddSnapshotVolumeSettingsWidget_9")
    String AddSnapshotVolumeSettingsWidget_9();

    @DefaultMessage("Existing Snapshot Images for Volume ")
    @Key("AddSnapshotVolumeWidget_0")
    String AddSnapshotVolumeWidget_0();

    @DefaultMessage("Existing Snapshot Groups for Volume ")
    @Key("AddSnapshotVolumeWidget_1")
    String AddSnapshotVolumeWidget_1();

    @DefaultMessage("Base Volume:")
    @Key("AddSnapshotVolumeWidget_4")
    String AddSnapshotVolumeWidget_4();

    @DefaultMessage("Create Snapshot Volume of:")
    @Key("AddSnapshotVolumeWidget_5")
    String AddSnapshotVolumeWidget_5();

    @DefaultMessage("An Existing Snapshot Image")
    @Key("AddSnapshotVolumeWidget_7")
    String AddSnapshotVolumeWidget_7();

    @DefaultMessage("A New Snapshot Image (on an Existing Snapshot Group)")
    @Key("AddSnapshotVolumeWidget_9")
    String AddSnapshotVolumeWidget_9();

    /**
     * This combines HTML markup and a trailing space, so it is meant to be rendered as HTML with
     * further text appended.
     */
    @DefaultMessage("Thin volume capacity settings<br> ")
    @Key("AddThinVolumeWidget_1")
    String AddThinVolumeWidget_1();

    @DefaultMessage("Maximum capacity must be greater than or equal to the physical capacity.")
    @Key("AddThinVolumeWidget_14")
    String AddThinVolumeWidget_14();

    @DefaultMessage("Physical and maximum capacity settings")
    @Key("AddThinVolumeWidget_15")
    String AddThinVolumeWidget_15();

    /**
     * The leading space shows this follows a subject placed before it. The 4 GB step is fixed in
     * the text rather than passed in.
     */
    @DefaultMessage(" must be in increments of 4 GB.")
    @Key("AddThinVolumeWidget_16")
    String AddThinVolumeWidget_16();

    @DefaultMessage("Virtual Volume Capacity: ")
    @Key("AddThinVolumeWidget_2")
    String AddThinVolumeWidget_2();

    @DefaultMessage("Physical Capacity:")
    @Key("AddThinVolumeWidget_3")
    String AddThinVolumeWidget_3();

    @DefaultMessage("Maximum Expansion Capacity:")
    @Key("AddThinVolumeWidget_7")
    String AddThinVolumeWidget_7();

    @DefaultMessage("None")
    @Key("AddVolumePanel_0")
    String AddVolumePanel_0();

    @DefaultMessage("Database")
    @Key("AddVolumePanel_10")
    String AddVolumePanel_10();

    @DefaultMessage("Multimedia")
    @Key("AddVolumePanel_11")
    String AddVolumePanel_11();

    @DefaultMessage("Custom")
    @Key("AddVolumePanel_12")
    String AddVolumePanel_12();

    @DefaultMessage("Create Volume")
    @Key("AddVolumePanel_27")
    String AddVolumePanel_27();

    @DefaultMessage("Create Volumes")
    @Key("AddVolumePanel_28")
    String AddVolumePanel_28();

    @DefaultMessage("Create Volumes - Map Now")
    @Key("AddVolumePanel_29")
    String AddVolumePanel_29();

    @DefaultMessage("Create Volumes - Thin Volume Capacity Settings")
    @Key("AddVolumePanel_30")
    String AddVolumePanel_30();

    /**
     * The leading space lets this follow a capacity figure directly.
     */
    @DefaultMessage(" Free")
    @Key("AddVolumePanel_31")
    String AddVolumePanel_31();

}
