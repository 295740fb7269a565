/*
 * Supplies the client UI's display text through a GWT Messages interface: GWT generates one
 * implementation per locale at compile time, reading each entry from that locale's properties file
 * and falling back to the @DefaultMessage pattern when the file lacks it. An entry is found by its
 * @Key value where one is given, and otherwise by the method name. Patterns follow MessageFormat
 * rules: {0}, {1} and {2} are filled from the arguments in parameter order, and a doubled
 * apostrophe yields one literal apostrophe. The accessors keep no state, so call order never
 * matters, and spaces or HTML tags in a pattern come back unchanged.
 */
package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Messages;

/**
 * Localized UI message accessors.
 * <p>
 * Localized message accessors, among them those for volume creation, LUN mapping,
 * storage arrays, asynchronous mirroring and snapshot group settings.
 * <p>
 * Localized UI message strings, such as those for datastore-to-LUN mapping, the delete-mirror-group dialog, dual
 * tables, ESX and host port editing, and host mapping screens.
 * <p>
 * A set of localizable messages used to represent the English language strings.  The interface
 * is proxied to a properties file containing the real english messages text.
 * <p>
 * Localized user-interface messages.
 */
public interface VCenterMessages extends Messages {

    @DefaultMessage("Synchronization Interval:")
    @Key("AddAmgWidget_0")
    String AddAmgWidget_0();

    /**
     * Same label shape as AddAmgWidget_0. The word threshold appears only as text; no value is
     * substituted into this message.
     */
    @DefaultMessage("Synchronization Warning Threshold:")
    @Key("AddAmgWidget_1")
    String AddAmgWidget_1();

    /**
     * Returns the same English word as AddMemberWidget_3, AddSnapshotGroupWidget_4 and
     * CompleteMemberWidget_18, but under its own key. Each can be translated or reworded on its
     * own without affecting the others.
     */
    @DefaultMessage("Create")
    @Key("AddAmgWidget_12")
    String AddAmgWidget_12();

    /**
     * One of many separate Cancel keys; VCenterMessages_Cancel also exists with the same text.
     * Editing this default changes only the text returned by this method, not the other Cancel
     * accessors.
     */
    @DefaultMessage("Cancel")
    @Key("AddAmgWidget_15")
    String AddAmgWidget_15();

    @DefaultMessage("Recovery Point Warning Threshold:")
    @Key("AddAmgWidget_2")
    String AddAmgWidget_2();

    /**
     * Manual here is a separate key from RvmConfirmationCard_5 and AmgTable-style labels with the
     * same English word, so a locale may translate them differently.
     */
    @DefaultMessage("Manual")
    @Key("AddAmgWidget_20")
    String AddAmgWidget_20();

    /**
     * The text starts with a space, so appending it straight after a number reads correctly: 10
     * followed by this message yields "10 minutes". A translation has to keep that leading space,
     * or the number and the word run together when joined.
     */
    @DefaultMessage(" minutes")
    @Key("AddAmgWidget_21")
    String AddAmgWidget_21();

    /**
     * Identical to AddAmgWidget_21 and AddAmgWidget_26, including the leading space, yet looked up
     * under its own key. A properties file must supply all three for a locale to translate every
     * occurrence.
     */
    @DefaultMessage(" minutes")
    @Key("AddAmgWidget_24")
    String AddAmgWidget_24();

    /**
     * Third copy of the " minutes" suffix. It has no placeholder, so the number it follows is
     * never part of this message and a translator cannot move the number after the unit.
     */
    @DefaultMessage(" minutes")
    @Key("AddAmgWidget_26")
    String AddAmgWidget_26();

    /**
     * Both sentences live in one message, separated by two spaces. AddSnapshotGroupWidget_17 and
     * _18 split a similar warning across two keys instead.
     */
    @DefaultMessage("The asynchronous mirror group name is not set or is not unique.  Enter a unique name for the new AMG.")
    @Key("AddAmgWidget_27")
    String AddAmgWidget_27();

    /**
     * Daily and AddAmgWidget_29 Hourly hold no placeholder, so any interval amount is not part of
     * these strings.
     */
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
     * The trailing space is part of the returned text, so anything appended directly is already
     * separated from the word Host.
     */
    @DefaultMessage("Add Host ")
    @Key("AddHostDialog_0")
    String AddHostDialog_0();

    @DefaultMessage("This wizard will walk you through the adding a host")
    @Key("AddHostDialog_1")
    String AddHostDialog_1();

    /**
     * Same Capacity: text as AddVolumePanel_34, without a trailing space. Several other capacity
     * labels here end in a colon and a space, so the two forms differ when a value is appended
     * directly.
     */
    @DefaultMessage("Capacity:")
    @Key("AddMemberWidget_0")
    String AddMemberWidget_0();

    /**
     * Same words as AddSnapshotGroupWidget_6, AddSnapshotImageWidget_12,
     * AddSnapshotVolumeSettingsWidget_9 and AddVolumePanel_35. The variants
     * AddSnapshotGroupWidget_9, AddSnapshotImageWidget_41 and AddSnapshotVolumeSettingsWidget_19
     * instead end with a space after the colon.
     */
    @DefaultMessage("Volume Group or Disk Pool:")
    @Key("AddMemberWidget_1")
    String AddMemberWidget_1();

    /**
     * Ends in a space, unlike most labels here. A value appended directly reads "Secondary Volumes
     * X" rather than running into the word.
     */
    @DefaultMessage("Secondary Volumes ")
    @Key("AddMemberWidget_10")
    String AddMemberWidget_10();

    /**
     * Paired in wording with AddMemberWidget_8. CompleteMemberWidget_11 holds the same text under
     * its own key, so the two can be translated independently.
     */
    @DefaultMessage("A new volume")
    @Key("AddMemberWidget_11")
    String AddMemberWidget_11();

    @DefaultMessage("Volume Name:")
    @Key("AddMemberWidget_12")
    String AddMemberWidget_12();

    /**
     * Same text as AddSnapshotGroupWidget_3, CompleteMemberWidget_13 and
     * AddSnapshotVolumeSettingsWidget_6. AddSnapshotImageWidget_10 differs only by a trailing
     * colon, and ChangeSnapshotGroupWidget_3 adds a prefix.
     */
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

    /**
     * Volumes: shares its text with CompleteMemberWidget_9. Each is a separate key, so editing one
     * default leaves the other unchanged.
     */
    @DefaultMessage("Volumes:")
    @Key("AddMemberWidget_9")
    String AddMemberWidget_9();

    /**
     * MessageFormat treats only braces and apostrophes specially, so the less-than sign comes back
     * as a literal character. Even where the text is rendered as HTML, a "<" followed by a space
     * is shown as text rather than read as a tag.
     */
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
     * Ends with a period and a space so that AddSnapshotGroupWidget_18 can follow directly.
     * Joined, the two read "The snapshot group name is not set or is not unique. Enter a unique
     * name for the new snapshot."
     */
    @DefaultMessage("The snapshot group name is not set or is not unique. ")
    @Key("AddSnapshotGroupWidget_17")
    String AddSnapshotGroupWidget_17();

    /**
     * Second half of the message begun by AddSnapshotGroupWidget_17. The same wording appears as
     * AddSnapshotPanel_21 and AddSnapshotVolumePanel_9, each under its own key.
     */
    @DefaultMessage("Enter a unique name for the new snapshot.")
    @Key("AddSnapshotGroupWidget_18")
    String AddSnapshotGroupWidget_18();

    @DefaultMessage("Create the first snapshot image now")
    @Key("AddSnapshotGroupWidget_2")
    String AddSnapshotGroupWidget_2();

    /**
     * Ends with a colon and a space, so an appended value is set off from the colon: "Capacity: "
     * followed by "20 GB" gives "Capacity: 20 GB". AddSnapshotGroupWidget_5 holds the same text.
     */
    @DefaultMessage("Capacity: ")
    @Key("AddSnapshotGroupWidget_22")
    String AddSnapshotGroupWidget_22();

    /**
     * Trailing space after the colon, unlike AddSnapshotGroupWidget_7, which has the same words
     * without it.
     */
    @DefaultMessage("RAID Level: ")
    @Key("AddSnapshotGroupWidget_26")
    String AddSnapshotGroupWidget_26();

    @DefaultMessage("Repository Settings")
    @Key("AddSnapshotGroupWidget_3")
    String AddSnapshotGroupWidget_3();

    /**
     * Names the kind of control rather than prompting for input, in the same "… Drop Down" pattern
     * as the generic DropDown accessor. It is still looked up per locale like any other key.
     */
    @DefaultMessage("Base Volume Drop Down")
    @Key("AddSnapshotGroupWidget_30")
    String AddSnapshotGroupWidget_30();

    /**
     * Same words as AddSnapshotGroupWidget_1 but without the trailing colon, so the two are
     * distinct strings rather than one shared label.
     */
    @DefaultMessage("Snapshot Group Name")
    @Key("AddSnapshotGroupWidget_32")
    String AddSnapshotGroupWidget_32();

    /**
     * Follows the "… Check Box" naming used also by CheckBox, AddVolumeWidget_2 and
     * VolCopyParamModWidget_15.
     */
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
     * The zero is literal text with no placeholder, so this accessor returns the same value every
     * time for a given locale. Any other amount has to come from a different string.
     * AddSnapshotImageWidget_40 and AddSnapshotVolumeSettingsWidget_18 hold the same text.
     */
    @DefaultMessage("0 GB")
    @Key("AddSnapshotGroupWidget_8")
    String AddSnapshotGroupWidget_8();

    /**
     * Same words as AddSnapshotGroupWidget_6, but with a trailing space after the colon.
     */
    @DefaultMessage("Volume Group or Disk Pool: ")
    @Key("AddSnapshotGroupWidget_9")
    String AddSnapshotGroupWidget_9();

    /**
     * The trailing space lets a name be appended directly. AddSnapshotVolumeWidget_1 holds
     * identical text under a different key.
     */
    @DefaultMessage("Existing Snapshot Groups for Volume ")
    @Key("AddSnapshotImageWidget_0")
    String AddSnapshotImageWidget_0();

    /**
     * Unlike the other Repository Settings keys, this one ends in a colon.
     */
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

    /**
     * Same heading text as AddSnapshotVolumePanel_10 and SnapshotTab_68, under three separate
     * keys.
     */
    @DefaultMessage("Confirm Snapshot Image Creation")
    @Key("AddSnapshotImageWidget_33")
    String AddSnapshotImageWidget_33();

    /**
     * Ends with a space so AddSnapshotImageWidget_35 can follow directly, giving "The snapshot
     * group is at its snapshot image limit. The oldest snapshot image will be deleted.  Do you
     * wish to continue?"
     */
    @DefaultMessage("The snapshot group is at its snapshot image limit. ")
    @Key("AddSnapshotImageWidget_34")
    String AddSnapshotImageWidget_34();

    /**
     * Contains two spaces after the first sentence. They are part of the message and come back
     * unchanged unless a translation drops them.
     */
    @DefaultMessage("The oldest snapshot image will be deleted.  Do you wish to continue?")
    @Key("AddSnapshotImageWidget_35")
    String AddSnapshotImageWidget_35();

    /**
     * Same text as AddSnapshotImageWidget_8, with each kept as its own key.
     */
    @DefaultMessage("A New Snapshot Group")
    @Key("AddSnapshotImageWidget_36")
    String AddSnapshotImageWidget_36();

    /**
     * Opens a parenthesis and ends with a space, leaving the volume name and the close to follow;
     * AddSnapshotImageWidget_38 is a message holding only ")". Joined as "A New Snapshot Group" +
     * this + "Vol1" + ")", the result is "A New Snapshot Group (on the Volume Vol1)".
     */
    @DefaultMessage(" (on the Volume ")
    @Key("AddSnapshotImageWidget_37")
    String AddSnapshotImageWidget_37();

    /**
     * A one-character message. Because it is a key, a locale can substitute a different closing
     * mark, for example a full-width parenthesis.
     */
    @DefaultMessage(")")
    @Key("AddSnapshotImageWidget_38")
    String AddSnapshotImageWidget_38();

    @DefaultMessage("Capacity: ")
    @Key("AddSnapshotImageWidget_39")
    String AddSnapshotImageWidget_39();

    @DefaultMessage("Create Snapshot Image of:")
    @Key("AddSnapshotImageWidget_4")
    String AddSnapshotImageWidget_4();

    /**
     * The same literal zero-capacity text as AddSnapshotGroupWidget_8, again with no placeholder.
     */
    @DefaultMessage("0 GB")
    @Key("AddSnapshotImageWidget_40")
    String AddSnapshotImageWidget_40();

    @DefaultMessage("Volume Group or Disk Pool: ")
    @Key("AddSnapshotImageWidget_41")
    String AddSnapshotImageWidget_41();

    @DefaultMessage("RAID Level: ")
    @Key("AddSnapshotImageWidget_43")
    String AddSnapshotImageWidget_43();

    /**
     * OK Button and AddSnapshotImageWidget_51 Cancel Button describe the control rather than label
     * it. HostPortEditWidget_7/_8 and VolCopyParamModWidget_18/_19 repeat the same pair.
     */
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
     * Unlike AddSnapshotImageWidget_37, this piece closes its own parenthesis and adds a colon, so
     * nothing needs to be inserted inside it.
     */
    @DefaultMessage(" (on the Volume):")
    @Key("AddSnapshotImageWidget_9")
    String AddSnapshotImageWidget_9();

    @DefaultMessage("Snapshot Repository Name:")
    @Key("AddSnapshotPanel_11")
    String AddSnapshotPanel_11();

    /**
     * The accepted range for this percentage is stated only in AddSnapshotPanel_23; this label
     * carries no limit.
     */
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
     * The percent signs are plain characters, because MessageFormat gives meaning only to braces
     * and apostrophes. The limits 1 and 120 are fixed words in the text, not placeholders. A
     * change to the accepted range therefore also means editing this default and every
     * translation.
     */
    @DefaultMessage("Invalid percent.  Must be between 1% to 120%")
    @Key("AddSnapshotPanel_23")
    String AddSnapshotPanel_23();

    /**
     * Contains an HTML line break inside the String. The accessor returns the tag characters
     * unchanged, so the break appears only where the text is rendered as HTML.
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

    /**
     * Drop-down naming again, matching the "… Drop Down" keys used elsewhere.
     */
    @DefaultMessage("Volume Group Drop Down")
    @Key("AddSnapshotPanel_42")
    String AddSnapshotPanel_42();

    /**
     * Control-type name with no trailing colon, in contrast to the prompt AddSnapshotPanel_13.
     */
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
     * Same sentence as AddSnapshotImageWidget_34 and SnapshotTab_69, but without the trailing
     * space after the period.
     */
    @DefaultMessage("The snapshot group is at its snapshot image limit.")
    @Key("AddSnapshotVolumePanel_11")
    String AddSnapshotVolumePanel_11();

    /**
     * Word-for-word the same as AddSnapshotImageWidget_35 and SnapshotTab_70, including the double
     * space.
     */
    @DefaultMessage("The oldest snapshot image will be deleted.  Do you wish to continue?")
    @Key("AddSnapshotVolumePanel_12")
    String AddSnapshotVolumePanel_12();

    /**
     * Ends with a space so AddSnapshotVolumePanel_9 can follow it as the second sentence.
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

    /**
     * Access Mode: sits with AddSnapshotVolumeSettingsWidget_3 and _5, whose texts name the two
     * modes. The slash in Read/Write is a plain character.
     */
    @DefaultMessage("Access Mode:")
    @Key("AddSnapshotVolumeSettingsWidget_1")
    String AddSnapshotVolumeSettingsWidget_1();

    @DefaultMessage("RAID Level:")
    @Key("AddSnapshotVolumeSettingsWidget_10")
    String AddSnapshotVolumeSettingsWidget_10();

    @DefaultMessage("Capacity: ")
    @Key("AddSnapshotVolumeSettingsWidget_17")
    String AddSnapshotVolumeSettingsWidget_17();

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

    /**
     * Trailing space lets a volume name be appended; it is the image counterpart of
     * AddSnapshotVolumeWidget_1.
     */
    @DefaultMessage("Existing Snapshot Images for Volume ")
    @Key("AddSnapshotVolumeWidget_0")
    String AddSnapshotVolumeWidget_0();

    @DefaultMessage("Existing Snapshot Groups for Volume ")
    @Key("AddSnapshotVolumeWidget_1")
    String AddSnapshotVolumeWidget_1();

    @DefaultMessage("Base Volume:")
    @Key("AddSnapshotVolumeWidget_4")
    String AddSnapshotVolumeWidget_4();

    /**
     * The two alternatives that can follow this prompt in wording are AddSnapshotVolumeWidget_7
     * and _9.
     */
    @DefaultMessage("Create Snapshot Volume of:")
    @Key("AddSnapshotVolumeWidget_5")
    String AddSnapshotVolumeWidget_5();

    @DefaultMessage("An Existing Snapshot Image")
    @Key("AddSnapshotVolumeWidget_7")
    String AddSnapshotVolumeWidget_7();

    /**
     * The parentheses are literal. No {n} appears, so no argument fills them.
     */
    @DefaultMessage("A New Snapshot Image (on an Existing Snapshot Group)")
    @Key("AddSnapshotVolumeWidget_9")
    String AddSnapshotVolumeWidget_9();

    /**
     * An HTML line break followed by a space. The break is markup inside the text, and the
     * trailing space is returned as well.
     */
    @DefaultMessage("Thin volume capacity settings<br> ")
    @Key("AddThinVolumeWidget_1")
    String AddThinVolumeWidget_1();

    /**
     * States the rule that maximum must be at least the physical capacity in words only; nothing
     * in this interface compares values.
     */
    @DefaultMessage("Maximum capacity must be greater than or equal to the physical capacity.")
    @Key("AddThinVolumeWidget_14")
    String AddThinVolumeWidget_14();

    @DefaultMessage("Physical and maximum capacity settings")
    @Key("AddThinVolumeWidget_15")
    String AddThinVolumeWidget_15();

    /**
     * Starts with a space and a lowercase word, so it reads as the end of a sentence whose subject
     * comes from elsewhere. After AddThinVolumeWidget_15 it gives "Physical and maximum capacity
     * settings must be in increments of 4 GB." The 4 is literal text, not an argument.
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

    /**
     * None also appears as AmgTable_19 and CreatePoolPanel_7. DatastoreDisplay_None uses "< None
     * >" and HostCreationDialogController_42 uses "<None>", so several spellings exist under
     * separate keys.
     */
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
     * Leading space so it can follow a capacity directly: "120 GB" + this gives "120 GB Free".
     */
    @DefaultMessage(" Free")
    @Key("AddVolumePanel_31")
    String AddVolumePanel_31();

    /**
     * Many declarations from here on add public. That is redundant in an interface, whose methods
     * are implicitly public, and the generated implementation is the same either way.
     */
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
     * Two sentences joined by an HTML line break in one message, where other keys split similar
     * warnings into separate pieces.
     */
    @DefaultMessage("The name for the volume is not set or is not unique.<br>Enter a unique name for the new volume.")
    @Key("AddVolumePanel_42")
    public String AddVolumePanel_42();

    @DefaultMessage("The size for the volume is not set.<br>Enter a size for the new volume.")
    @Key("AddVolumePanel_44")
    public String AddVolumePanel_44();

    /**
     * {0} is replaced by minimumSize exactly as the caller passes it, so any unit must already be
     * inside that String. With "4 MB" the result ends "Enter a size greater than 4 MB for the new
     * volume."
     */
    @DefaultMessage("The size for the volume is not valid.<br>Enter a size greater than {0} for the new volume.")
    @Key("AddVolumePanel_45")
    public String AddVolumePanel_45(String minimumSize);

    @DefaultMessage("The selected volume group is not valid.")
    @Key("AddVolumePanel_46")
    public String AddVolumePanel_46();

    /**
     * File System (typical) sits with AddVolumePanel_10 Database, _11 Multimedia and _12 Custom.
     * The parentheses are literal, and the key numbers say nothing about how the entries are
     * ordered.
     */
    @DefaultMessage("File System (typical)")
    @Key("AddVolumePanel_9")
    public String AddVolumePanel_9();

    /**
     * Same text as lblNewLabel_text; two keys return the same English.
     */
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

    /**
     * The doubled apostrophe is MessageFormat escaping, so the returned text is "Each volume's
     * capacity will equal this amount." A single apostrophe would start a quoted section instead,
     * and any {n} inside it would no longer be replaced.
     */
    @DefaultMessage("Each volume''s capacity will equal this amount.")
    @Key("AddVolumeWidget_10")
    public String AddVolumeWidget_10();

    @DefaultMessage("This setting applies to all volumes being created.")
    @Key("AddVolumeWidget_11")
    public String AddVolumeWidget_11();

    @DefaultMessage("Use this volume as a template to create multiple volumes")
    @Key("AddVolumeWidget_12")
    public String AddVolumeWidget_12();

    /**
     * Plural wording of AddVolumeWidget_14. No plural selection is declared in this interface, so
     * the singular and plural sentences are separate keys.
     */
    @DefaultMessage("The size of the volumes are greater than the total available space.")
    @Key("AddVolumeWidget_13")
    public String AddVolumeWidget_13();

    @DefaultMessage("The size of the volume is greater than the total available space.")
    @Key("AddVolumeWidget_14")
    public String AddVolumeWidget_14();

    /**
     * Two int arguments fill {0} and {1} in parameter order. A supportedCount of 256 and an
     * existingCount of 250 give "This volume group supports 256 and 250 volumes already exist."
     * Swapping the arguments at a call site swaps the numbers in the sentence without any error.
     */
    @DefaultMessage("The number of volumes to be created will exceed the number of volumes supported by the volume group. This volume group supports {0} and {1} volumes already exist.")
    @Key("AddVolumeWidget_15")
    public String AddVolumeWidget_15(int supportedCount, int existingCount);

    /**
     * The 1 in the sentence is fixed text, not a placeholder.
     */
    @DefaultMessage("The number of multiple volumes to create must be greater than 1.")
    @Key("AddVolumeWidget_16")
    public String AddVolumeWidget_16();

    /**
     * Plural title paired with the singular AddVolumeWidget_18.
     */
    @DefaultMessage("Create Volumes Error")
    @Key("AddVolumeWidget_17")
    public String AddVolumeWidget_17();

    @DefaultMessage("Create Volume Error")
    @Key("AddVolumeWidget_18")
    public String AddVolumeWidget_18();

    @DefaultMessage("Number of Volumes:")
    @Key("AddVolumeWidget_19")
    public String AddVolumeWidget_19();

    /**
     * Base Volume Name: is a label distinct from AddVolumeWidget_22 Volume Name:, under a
     * different key.
     */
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
     * The four literals joined with + form one compile-time constant, which annotation values must
     * be, and each backslash-n escape becomes a newline character. The text traces the naming
     * itself: Test_Volume with 3 volumes yields Test_Volume_01, Test_Volume_02 and Test_Volume_03.
     * Parentheses and # are ordinary characters to MessageFormat.
     */
    @DefaultMessage("A modifier (_01, _02, _##) is appended to the volume name entered. Example:\n"
            + "Volume Name: Test_Volume;\n"
            + "Number of Volumes: 3 \n"
            + "Volumes = Test_Volume_01,Test_Volume_02,Test_Volume_03.")
    @Key("AddVolumeWidget_23")
    public String AddVolumeWidget_23();

    /**
     * Singular wording; AddLunMappingWidget_1 is the all-volumes form.
     */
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
     * The 0 to 255 range is plain text, matching CreateLunMappingWidget_8; nothing here validates
     * a LUN.
     */
    @DefaultMessage("LUN (0 to 255):")
    @Key("AddLunMappingWidget_5")
    public String AddLunMappingWidget_5();

    /**
     * Start-value form of AddLunMappingWidget_5 with the same stated range. AddLunMappingWidget_4
     * describes assigning LUNs sequentially from it.
     */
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
     * Opens a parenthesis and stops, so the rest, including any closing mark, has to be appended:
     * with "7" and ")" the result would read "Unknown (7)".
     */
    @DefaultMessage("Unknown (")
    @Key("AmgTable_15")
    public String AmgTable_15();

    @DefaultMessage("Last Known Recovery Point")
    @Key("AmgTable_17")
    public String AmgTable_17();

    /**
     * Another None key, separate from AddVolumePanel_0 and CreatePoolPanel_7.
     */
    @DefaultMessage("None")
    @Key("AmgTable_19")
    public String AmgTable_19();

    @DefaultMessage("Status")
    @Key("AmgTable_2")
    public String AmgTable_2();

    @DefaultMessage("Remote Storage Array")
    @Key("AmgTable_20")
    public String AmgTable_20();

    /**
     * The same confirmation sentence as ChangeRoleWidget_32, DeleteAmgWidget_12 and
     * RemoveMemberWidget_23, under its own key.
     */
    @DefaultMessage("Yes, I wish to perform this operation")
    @Key("AmgWidgetConfirm_1")
    public String AmgWidgetConfirm_1();

    @DefaultMessage("Title")
    @Key("ArrayContextPanel_0")
    public String ArrayContextPanel_0();

    /**
     * Ends with a hyphen and no space, so appended text runs straight on: "TabPanel-" + "3" gives
     * "TabPanel-3". A locale file that translates this key changes that combined value as well.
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

    /**
     * Snapshots is a separate key from SnapshotTab_6 Snapshot Objects and the other SnapshotTab
     * headings.
     */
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
     * A hyphenated lowercase token rather than prose. It goes through the same locale lookup as
     * the labels, so a properties file that supplies a translation for this key also changes the
     * token returned.
     */
    @DefaultMessage("root-transparency")
    @Key("ArrayHomeEntry_26")
    public String ArrayHomeEntry_26();

    /**
     * Same token style as ArrayHomeEntry_26 and with the same exposure to locale entries.
     */
    @DefaultMessage("root-normal")
    @Key("ArrayHomeEntry_27")
    public String ArrayHomeEntry_27();

    /**
     * The trailing space leaves room for a name before ArrayHomeEntry_30: "Loading " + "Array1" +
     * " Information" reads "Loading Array1 Information".
     */
    @DefaultMessage("Loading ")
    @Key("ArrayHomeEntry_29")
    public String ArrayHomeEntry_29();

    /**
     * Its leading space pairs with the trailing space of ArrayHomeEntry_29.
     */
    @DefaultMessage(" Information")
    @Key("ArrayHomeEntry_30")
    public String ArrayHomeEntry_30();

    /**
     * Same text as RvmTab_53 and VolCopyTab_43, ending in a space for appended detail.
     */
    @DefaultMessage("Details: ")
    @Key("ArrayHomeEntry_34")
    public String ArrayHomeEntry_34();

    @DefaultMessage("Unnamed")
    @Key("ArrayHomeEntry_35")
    public String ArrayHomeEntry_35();

    @DefaultMessage("Remove Arrays")
    @Key("ArrayHomeEntry_remArrays")
    public String ArrayHomeEntry_remArrays();

    /**
     * Returned like any other message, so this text can also be translated through the
     * ArrayHomeUIMediator_3 key.
     */
    @DefaultMessage("Must call init first")
    @Key("ArrayHomeUIMediator_3")
    public String ArrayHomeUIMediator_3();

    /**
     * Numbered address labels; ArrayInfoWidget_1 is the second.
     */
    @DefaultMessage("DNS Name or IP Address 1: ")
    @Key("ArrayInfoWidget_0")
    public String ArrayInfoWidget_0();

    @DefaultMessage("DNS Name or IP Address 2: ")
    @Key("ArrayInfoWidget_1")
    public String ArrayInfoWidget_1();

    /**
     * Trailing space after the colon, unlike most labels in this block.
     */
    @DefaultMessage("Password: ")
    @Key("ArrayInfoWidget_2")
    public String ArrayInfoWidget_2();

    /**
     * ArrayInfo_0, _1 and _2 each begin with a space and end with a hyphen. Placed between values,
     * they give text of the form " status-A online-B password valid-C".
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

    /**
     * The five ArrayStatus…ToolTip keys each return a capitalised word or phrase. The lowercase
     * status words optimal, failed, unknown and others are separate keys near the end of the
     * interface.
     */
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

    /**
     * Its leading space sets it apart from ArvmTab_9, which has the same words without the space.
     * The spaced form can follow a count directly: "3" + this gives "3 Mirrored Pairs".
     */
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

    /**
     * Progress wording kept separate from the action titles ArvmTab_37 and ArvmTab_55.
     */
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

    /**
     * Progress wording for the role change, separate from the two confirmation titles ArvmTab_75
     * and ArvmTab_76.
     */
    @DefaultMessage("Changing Role of Asynchronous Mirror Group")
    @Key("ArvmTab_78")
    public String ArvmTab_78();

    @DefaultMessage("Create Asynchronous Mirrored Pair")
    @Key("ArvmTab_79")
    public String ArvmTab_79();

    /**
     * Progress wording separate from the title ArvmTab_79; ArvmTab_96 is the matching one for
     * completing a member.
     */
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

    /**
     * Same text as ChangeSnapshotGroupWidget_0, but a separate key, so a locale can word the two
     * differently.
     */
    @DefaultMessage("Change settings for Snapshot Group")
    @Key("ChangeAmgWidget_0")
    public String ChangeAmgWidget_0();

    @DefaultMessage("Auto-Delete Settings:")
    @Key("ChangeAmgWidget_1")
    public String ChangeAmgWidget_1();

    @DefaultMessage("OK")
    @Key("ChangeAmgWidget_10")
    public String ChangeAmgWidget_10();

    @DefaultMessage("Cancel")
    @Key("ChangeAmgWidget_11")
    public String ChangeAmgWidget_11();

    @DefaultMessage("Enable automatic deletion of snapshot images when limit is reached")
    @Key("ChangeAmgWidget_2")
    public String ChangeAmgWidget_2();

    /**
     * Differs from ChangeSnapshotGroupWidget_3 only by the missing trailing colon.
     */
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

    /**
     * Threshold Setting: also appears as ChangeAmgWidget_4, ChangeSnapshotGroupWidget_4 and
     * ChangeSnapshotVolumeWidget_0.
     */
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
     * Opening piece of the promote wording, ending with a space for the group name. With the name
     * AMG_1 and ChangeRoleWidget_1 appended it reads "You have chosen to promote Asynchronous
     * Mirror Group AMG_1 to a primary role.  If the mirror group is ".
     */
    @DefaultMessage("You have chosen to promote Asynchronous Mirror Group ")
    @Key("ChangeRoleWidget_0")
    public String ChangeRoleWidget_0();

    /**
     * Ends mid-sentence on "is ". ChangeRoleWidget_2 and ChangeRoleWidget_11, which hold identical
     * text, complete it as "If the mirror group is suspended, it will be resumed for this
     * operation."
     */
    @DefaultMessage(" to a primary role.  If the mirror group is ")
    @Key("ChangeRoleWidget_1")
    public String ChangeRoleWidget_1();

    /**
     * Demote counterpart of ChangeRoleWidget_1. After ChangeRoleWidget_9 and a group name, it
     * continues the sentence in the same way.
     */
    @DefaultMessage(" to a secondary role.  If the mirror group is ")
    @Key("ChangeRoleWidget_10")
    public String ChangeRoleWidget_10();

    /**
     * Same text as ChangeRoleWidget_2. Two keys let the promote and demote wording be translated
     * separately.
     */
    @DefaultMessage("suspended, it will be resumed for this operation.")
    @Key("ChangeRoleWidget_11")
    public String ChangeRoleWidget_11();

    /**
     * Ends on "have " and is continued by ChangeRoleWidget_13, whose first word Write is
     * capitalised, giving "will no longer have Write access to those volumes."
     */
    @DefaultMessage("Hosts that have been mapped to the mirrored volumes within the group will no longer have ")
    @Key("ChangeRoleWidget_12")
    public String ChangeRoleWidget_12();

    /**
     * Ends on "promoted " and is completed by ChangeRoleWidget_14: "The current secondary mirror
     * group will be promoted to a primary role and hosts will not have Write access to those
     * mirrored volumes."
     */
    @DefaultMessage("Write access to those volumes.  The current secondary mirror group will be promoted ")
    @Key("ChangeRoleWidget_13")
    public String ChangeRoleWidget_13();

  /**
   * Translated "to a primary role and hosts will not have Write access to those mirrored volumes.".
   * 
   * @return translated "to a primary role and hosts will not have Write access to those mirrored volumes."
   */
  @DefaultMessage("to a primary role and hosts will not have Write access to those mirrored volumes.")
  @Key("ChangeRoleWidget_14")
  String ChangeRoleWidget_14();

  /**
   * Translated "suspended, it will be resumed for this operation.".
   * 
   * @return translated "suspended, it will be resumed for this operation."
   */
  @DefaultMessage("suspended, it will be resumed for this operation.")
  @Key("ChangeRoleWidget_2")
  String ChangeRoleWidget_2();

  /**
   * Translated "Resynchronize mirror group now (recommended)".
   * 
   * @return translated "Resynchronize mirror group now (recommended)"
   */
  @DefaultMessage("Resynchronize mirror group now (recommended)")
  @Key("ChangeRoleWidget_29")
  String ChangeRoleWidget_29();

  /**
   * Translated "Hosts that have been mapped to the mirrored volumes within the group will now have ".
   * 
   * @return translated "Hosts that have been mapped to the mirrored volumes within the group will now have "
   */
  @DefaultMessage("Hosts that have been mapped to the mirrored volumes within the group will now have ")
  @Key("ChangeRoleWidget_3")
  String ChangeRoleWidget_3();
  
  /**
   * Translated "Yes, I wish to perform this operation".
   * 
   * @return translated "Yes, I wish to perform this operation"
   */
  @DefaultMessage("Yes, I wish to perform this operation")
  @Key("ChangeRoleWidget_32")
  String ChangeRoleWidget_32();

  /**
   * Translated "OK".
   * 
   * @return translated "OK"
   */
  @DefaultMessage("OK")
  @Key("ChangeRoleWidget_36")
  String ChangeRoleWidget_36();

  /**
   * Translated "Cancel".
   * 
   * @return translated "Cancel"
   */
  @DefaultMessage("Cancel")
  @Key("ChangeRoleWidget_39")
  String ChangeRoleWidget_39();

  /**
   * Translated "Write access to those volumes.  The current primary mirror group will be demoted ".
   * 
   * @return translated "Write access to those volumes.  The current primary mirror group will be demoted "
   */
  @DefaultMessage("Write access to those volumes.  The current primary mirror group will be demoted ")
  @Key("ChangeRoleWidget_4")
  String ChangeRoleWidget_4();

  /**
   * Translated "to a secondary role and hosts will no longer have Write access to those mirrored volumes.".
   * 
   * @return translated "to a secondary role and hosts will no longer have Write access to those mirrored volumes."
   */
  @DefaultMessage("to a secondary role and hosts will no longer have Write access to those mirrored volumes.")
  @Key("ChangeRoleWidget_5")
  String ChangeRoleWidget_5();

  /**
   * Translated "<b>Caution:</b>  The mirror group will be resynchronized (recommended), which may ".
   * 
   * @return translated "<b>Caution:</b>  The mirror group will be resynchronized (recommended), which may "
   */
  @DefaultMessage("<b>Caution:</b>  The mirror group will be resynchronized (recommended), which may ")
  @Key("ChangeRoleWidget_6")
  String ChangeRoleWidget_6();
  
  
  /**
   * Translated "take a long time to complete.  You can choose to not resynchronize, but data written ".
   * 
   * @return translated "take a long time to complete.  You can choose to not resynchronize, but data written "
   */
  @DefaultMessage("take a long time to complete.  You can choose to not resynchronize, but data written ")
  @Key("ChangeRoleWidget_7")
  String ChangeRoleWidget_7();
  

  /**
   * Translated "to primary volumes since the last synchronization will be lost.".
   * 
   * @return translated "to primary volumes since the last synchronization will be lost."
   */
  @DefaultMessage("to primary volumes since the last synchronization will be lost.")
  @Key("ChangeRoleWidget_8")
  String ChangeRoleWidget_8();
  
  
  /**
   * Translated "You have chosen to demote Asynchronous Mirror Group ".
   * 
   * @return translated "You have chosen to demote Asynchronous Mirror Group "
   */
  @DefaultMessage("You have chosen to demote Asynchronous Mirror Group ")
  @Key("ChangeRoleWidget_9")
  String ChangeRoleWidget_9();

  /**
   * Translated "% full".
   * 
   * @return translated "% full"
   */
  @DefaultMessage("% full")
  @Key("ChangeSettings_0")
  String ChangeSettings_0();
  
  
  /**
   * Translated "Change settings for Snapshot Group".
   * 
   * @return translated "Change settings for Snapshot Group"
   */
  @DefaultMessage("Change settings for Snapshot Group")
  @Key("ChangeSnapshotGroupWidget_0")
  String ChangeSnapshotGroupWidget_0();
  
  
  /**
   * Translated "Auto-Delete Settings:".
   * 
   * @return translated "Auto-Delete Settings:"
   */
  @DefaultMessage("Auto-Delete Settings:")
  @Key("ChangeSnapshotGroupWidget_1")
  String ChangeSnapshotGroupWidget_1();
  
  
  /**
   * Translated "OK".
   * 
   * @return translated "OK"
   */
  @DefaultMessage("OK")
  @Key("ChangeSnapshotGroupWidget_10")
  String ChangeSnapshotGroupWidget_10();

  /**
   * Translated "Cancel".
   * 
   * @return translated "Cancel"
   */
  @DefaultMessage("Cancel")
  @Key("ChangeSnapshotGroupWidget_11")
  String ChangeSnapshotGroupWidget_11();

  /**
   * Translated "Error Change Snapshot Group Settings".
   * 
   * @return translated "Error Change Snapshot Group Settings"
   */
  @DefaultMessage("Error Change Snapshot Group Settings")
  @Key("ChangeSnapshotGroupWidget_12")
  String ChangeSnapshotGroupWidget_12();

  /**
   * Translated "Enter a threshold setting between 1 and 100".
   * 
   * @return translated "Enter a threshold setting between 1 and 100"
   */
  @DefaultMessage("Enter a threshold setting between 1 and 100")
  @Key("ChangeSnapshotGroupWidget_13")
  String ChangeSnapshotGroupWidget_13();

  /**
   * Translated "Enter a snapshot image limit between 1 and {0}".
   * 
   * @param maximum the largest allowed snapshot image limit.
   * @return translated "Enter a snapshot image limit between 1 and {0}"
   */
  @DefaultMessage("Enter a snapshot image limit between 1 and {0}")
  @Key("ChangeSnapshotGroupWidget_14")
  String ChangeSnapshotGroupWidget_14(int maximum);
  
  
  /**
   * Translated "Snapshot Image Limit:".
   * 
   * @return translated "Snapshot Image Limit:"
   */
  @DefaultMessage("Snapshot Image Limit:")
  @Key("ChangeSnapshotGroupWidget_15")
  String ChangeSnapshotGroupWidget_15();
  
  
  /**
   * Translated "Enable automatic deletion of snapshot images when limit is reached".
   * 
   * @return translated "Enable automatic deletion of snapshot images when limit is reached"
   */
  @DefaultMessage("Enable automatic deletion of snapshot images when limit is reached")
  @Key("ChangeSnapshotGroupWidget_2")
  String ChangeSnapshotGroupWidget_2();

  /**
   * Translated "Snapshot Group Repository Settings:".
   * 
   * @return translated "Snapshot Group Repository Settings:"
   */
  @DefaultMessage("Snapshot Group Repository Settings:")
  @Key("ChangeSnapshotGroupWidget_3")
  String ChangeSnapshotGroupWidget_3();

  /**
   * Translated "Threshold Setting:".
   * 
   * @return translated "Threshold Setting:"
   */
  @DefaultMessage("Threshold Setting:")
  @Key("ChangeSnapshotGroupWidget_4")
  String ChangeSnapshotGroupWidget_4();

  /**
   * Translated "Full Repository Policy:".
   * 
   * @return translated "Full Repository Policy:"
   */
  @DefaultMessage("Full Repository Policy:")
  @Key("ChangeSnapshotGroupWidget_5")
  String ChangeSnapshotGroupWidget_5();


  /**
   * Translated "Purge oldest snapshot images".
   * 
   * @return translated "Purge oldest snapshot images"
   */
  @DefaultMessage("Purge oldest snapshot images")
  @Key("ChangeSnapshotGroupWidget_7")
  String ChangeSnapshotGroupWidget_7();

  /**
   * Translated "Reject writes to base volume".
   * 
   * @return translated "Reject writes to base volume"
   */
  @DefaultMessage("Reject writes to base volume")
  @Key("ChangeSnapshotGroupWidget_9")
  String ChangeSnapshotGroupWidget_9();
  
  
  /**
   * Translated "Threshold Setting:".
   * 
   * @return translated "Threshold Setting:"
   */
  @DefaultMessage("Threshold Setting:")
  @Key("ChangeSnapshotVolumeWidget_0")
  String ChangeSnapshotVolumeWidget_0();
  
  
  /**
   * Translated "OK".
   * 
   * @return translated "OK"
   */
  @DefaultMessage("OK")
  @Key("ChangeSnapshotVolumeWidget_1")
  String ChangeSnapshotVolumeWidget_1();

  /**
   * Translated "Cancel".
   * 
   * @return translated "Cancel"
   */
  @DefaultMessage("Cancel")
  @Key("ChangeSnapshotVolumeWidget_2")
  String ChangeSnapshotVolumeWidget_2();
  
  
  /**
   * Translated "Error Change Snapshot Volume Settings".
   * 
   * @return translated "Error Change Snapshot Volume Settings"
   */
  @DefaultMessage("Error Change Snapshot Volume Settings")
  @Key("ChangeSnapshotVolumeWidget_3")
  String ChangeSnapshotVolumeWidget_3();

  /**
   * Translated "Enter a threshold setting between 1 and 100".
   * 
   * @return translated "Enter a threshold setting between 1 and 100"
   */
  @DefaultMessage("Enter a threshold setting between 1 and 100")
  @Key("ChangeSnapshotVolumeWidget_4")
  String ChangeSnapshotVolumeWidget_4();

  /**
   * Translated "CheckBox".
   * 
   * @return translated "CheckBox"
   */
  @DefaultMessage("CheckBox")
  @Key("CheckBox")
  String CheckBox();

  /**
   * Translated "The client is unable to connect to the server.  Please check your network and try again.  This may
   * occur if the server is under heavy load".
   * 
   * @return translated "The client is unable to connect to the server.  Please check your network and try again.  This
   *         may occur if the server is under heavy load"
   */
  @DefaultMessage("The client is unable to connect to the server.  Please check your network and try again.  This may occur if the server is under heavy load")
  @Key("ClientSideEPCErrorMessage")
  String ClientSideEPCErrorMessage();

  /**
   * Translated "<br><br><b>Changes complete</b>".
   * 
   * @return translated "<br><br><b>Changes complete</b>"
   */
  @DefaultMessage("<br><br><b>Changes complete</b>")
  @Key("CommitWorker_1")
  String CommitWorker_1();

  /**
   * Translated "Warning".
   * 
   * @return translated "Warning"
   */
  @DefaultMessage("Warning")
  @Key("CommitWorker_8")
  String CommitWorker_8();

  /**
   * Translated "An error occurred while attempting to contact the server. Check your network connection and try
   * again.".
   * 
   * @return translated "An error occurred while attempting to contact the server. Check your network connection and
   *         try again."
   */
  @DefaultMessage("An error occurred while attempting to contact the server. Check your network connection and try again.")
  @Key("Common_0")
  String Common_0();

  /**
   * Translated "Storage Array".
   * 
   * @return translated "Storage Array"
   */
  @DefaultMessage("Storage Array")
  @Key("Common_3")
  String Common_3();

  /**
   * Translated "Volume".
   * 
   * @return translated "Volume"
   */
  @DefaultMessage("Volume")
  @Key("Common_4")
  String Common_4();

  /**
   * Translated "Capacity: ".
   * 
   * @return translated "Capacity: "
   */
  @DefaultMessage("Capacity: ")
  @Key("CompleteMemberWidget_0")
  String CompleteMemberWidget_0();

  /**
   * Translated "Volume Group: ".
   * 
   * @return translated "Volume Group: "
   */
  @DefaultMessage("Volume Group: ")
  @Key("CompleteMemberWidget_1")
  String CompleteMemberWidget_1();

  /**
   * Translated "A new volume".
   * 
   * @return translated "A new volume"
   */
  @DefaultMessage("A new volume")
  @Key("CompleteMemberWidget_11")
  String CompleteMemberWidget_11();

  /**
   * Translated "Volume Name:".
   * 
   * @return translated "Volume Name:"
   */
  @DefaultMessage("Volume Name:")
  @Key("CompleteMemberWidget_12")
  String CompleteMemberWidget_12();

  /**
   * Translated "Repository Settings".
   * 
   * @return translated "Repository Settings"
   */
  @DefaultMessage("Repository Settings")
  @Key("CompleteMemberWidget_13")
  String CompleteMemberWidget_13();

  /**
   * Translated "Create".
   * 
   * @return translated "Create"
   */
  @DefaultMessage("Create")
  @Key("CompleteMemberWidget_18")
  String CompleteMemberWidget_18();

  /**
   * Translated "RAID Level: ".
   * 
   * @return translated "RAID Level: "
   */
  @DefaultMessage("RAID Level: ")
  @Key("CompleteMemberWidget_2")
  String CompleteMemberWidget_2();

  /**
   * Translated "Cancel".
   * 
   * @return translated "Cancel"
   */
  @DefaultMessage("Cancel")
  @Key("CompleteMemberWidget_21")
  String CompleteMemberWidget_21();

  /**
   * Translated "Loading Secondary Array Data".
   * 
   * @return translated "Loading Secondary Array Data"
   */
  @DefaultMessage("Loading Secondary Array Data")
  @Key("CompleteMemberWidget_3")
  String CompleteMemberWidget_3();

  /**
   * Translated "Select a Secondary Volume:".
   * 
   * @return translated "Select a Secondary Volume:"
   */
  @DefaultMessage("Select a Secondary Volume:")
  @Key("CompleteMemberWidget_6")
  String CompleteMemberWidget_6();

  /**
   * Translated "An existing volume".
   * 
   * @return translated "An existing volume"
   */
  @DefaultMessage("An existing volume")
  @Key("CompleteMemberWidget_8")
  String CompleteMemberWidget_8();

  /**
   * Translated "Volumes:".
   * 
   * @return translated "Volumes:"
   */
  @DefaultMessage("Volumes:")
  @Key("CompleteMemberWidget_9")
  String CompleteMemberWidget_9();

  /**
   * Translated "Enter a host group name then add hosts to the new host group.".
   * 
   * @return translated "Enter a host group name then add hosts to the new host group."
   */
  @DefaultMessage("Enter a host group name then add hosts to the new host group.")
  @Key("CreateHostGroupWidget_0")
  String CreateHostGroupWidget_0();

  /**
   * Translated "Hosts:".
   * 
   * @return translated "Hosts:"
   */
  @DefaultMessage("Hosts:")
  @Key("CreateHostGroupWidget_14")
  String CreateHostGroupWidget_14();

  /**
   * Translated "Hosts in Group:".
   * 
   * @return translated "Hosts in Group:"
   */
  @DefaultMessage("Hosts in Group:")
  @Key("CreateHostGroupWidget_15")
  String CreateHostGroupWidget_15();

  /**
   * Translated "OS Type".
   * 
   * @return translated "OS Type"
   */
  @DefaultMessage("OS Type")
  @Key("CreateHostGroupWidget_2")
  String CreateHostGroupWidget_2();

  /**
   * Translated "Add Button".
   * 
   * @return translated "Add Button"
   */
  @DefaultMessage("Add Button")
  @Key("CreateHostGroupWidget_6")
  String CreateHostGroupWidget_6();

  /**
   * Translated "Remove Button".
   * 
   * @return translated "Remove Button"
   */
  @DefaultMessage("Remove Button")
  @Key("CreateHostGroupWidget_7")
  String CreateHostGroupWidget_7();

  /**
   * Translated "Host Group Name:".
   * 
   * @return translated "Host Group Name:"
   */
  @DefaultMessage("Host Group Name:")
  @Key("CreateHostGroupWidget_8")
  String CreateHostGroupWidget_8();

  /**
   * Translated "Adding Host Group".
   * 
   * @return translated "Adding Host Group"
   */
  @DefaultMessage("Adding Host Group")
  @Key("CreateHostGroupWidget_addHostGroup")
  String CreateHostGroupWidget_addHostGroup();

  /**
   * Translated "Volume".
   * 
   * @return translated "Volume"
   */
  @DefaultMessage("Volume")
  @Key("CreateLunMappingWidget_0")
  String CreateLunMappingWidget_0();

  /**
   * Translated "Host Group ".
   * 
   * @return translated "Host Group "
   */
  @DefaultMessage("Host Group ")
  @Key("CreateLunMappingWidget_14")
  String CreateLunMappingWidget_14();

  /**
   * Translated "Host ".
   * 
   * @return translated "Host "
   */
  @DefaultMessage("Host ")
  @Key("CreateLunMappingWidget_15")
  String CreateLunMappingWidget_15();

  /**
   * Translated "Volume Capacity".
   * 
   * @return translated "Volume Capacity"
   */
  @DefaultMessage("Volume Capacity")
  @Key("CreateLunMappingWidget_2")
  String CreateLunMappingWidget_2();

  /**
   * Translated "Host or Host Group:".
   * 
   * @return translated "Host or Host Group:"
   */
  @DefaultMessage("Host or Host Group:")
  @Key("CreateLunMappingWidget_3")
  String CreateLunMappingWidget_3();

  /**
   * Translated "Select Host or Host Group:".
   * 
   * @return translated "Select Host or Host Group:"
   */
  @DefaultMessage("Select Host or Host Group:")
  @Key("CreateLunMappingWidget_7")
  String CreateLunMappingWidget_7();

  /**
   * Translated "Select Logical Unit Number (LUN) to use for mapping (0 to 255):".
   * 
   * @return translated "Select Logical Unit Number (LUN) to use for mapping (0 to 255):"
   */
  @DefaultMessage("Select Logical Unit Number (LUN) to use for mapping (0 to 255):")
  @Key("CreateLunMappingWidget_8")
  String CreateLunMappingWidget_8();

  /**
   * Translated "Select Volume to Map:".
   * 
   * @return translated "Select Volume to Map:"
   */
  @DefaultMessage("Select Volume to Map:")
  @Key("CreateLunMappingWidget_9")
  String CreateLunMappingWidget_9();

  /**
   * Translated "Adding Mapping".
   * 
   * @return translated "Adding Mapping"
   */
  @DefaultMessage("Adding Mapping")
  @Key("CreateLunMappingWidget_addmap")
  String CreateLunMappingWidget_addmap();

  /**
   * Translated "Select at least 2 drives.  With 4 or more drives RAID 1+0 is used (Requires an even number)".
   * 
   * @return translated "Select at least 2 drives.  With 4 or more drives RAID 1+0 is used (Requires an even number)"
   */
  @DefaultMessage("Select at least 2 drives.  With 4 or more drives RAID 1+0 is used (Requires an even number)")
  @Key("CreatePoolPanel_0")
  String CreatePoolPanel_0();

  /**
   * Translated "Add >".
   * 
   * @return translated "Add >"
   */
  @DefaultMessage("Add >")
  @Key("CreatePoolPanel_1")
  String CreatePoolPanel_1();

  /**
   * Translated "Slot".
   * 
   * @return translated "Slot"
   */
  @DefaultMessage("Slot")
  @Key("CreatePoolPanel_10")
  String CreatePoolPanel_10();

  /**
   * Translated "Select at least 11 drives (Up to a maximum of {0})".
   * 
   * @param maximum the largest allowed drive count.
   * @return translated "Select at least 11 drives (Up to a maximum of {0})"
   */
  @DefaultMessage("Select at least 11 drives (Up to a maximum of {0})")
  @Key("CreatePoolPanel_11")
  String CreatePoolPanel_11(int maximum);

  /**
   * Translated "Speed<br>(rpm)".
   * 
   * @return translated "Speed<br>(rpm)"
   */
  @DefaultMessage("Speed<br>(rpm)")
  @Key("CreatePoolPanel_14")
  String CreatePoolPanel_14();

  /**
   * Translated "Drawer".
   * 
   * @return translated "Drawer"
   */
  @DefaultMessage("Drawer")
  @Key("CreatePoolPanel_15")
  String CreatePoolPanel_15();
  
  /**
   * Translated "Security<br>Capable/<br>Enabled".
   * 
   * @return translated "Security<br>Capable/<br>Enabled"
   */
  @DefaultMessage("Security<br>Capable/<br>Enabled")
  @Key("CreatePoolPanel_16")
  String CreatePoolPanel_16();
  
  /**
   * Translated "< Remove".
   * 
   * @return translated "< Remove"
   */
  @DefaultMessage("< Remove")
  @Key("CreatePoolPanel_2")
  String CreatePoolPanel_2();

  /**
   * Translated " and ".
   * 
   * @return translated " and "
   */
  @DefaultMessage(" and ")
  @Key("CreatePoolPanel_21")
  String CreatePoolPanel_21();

  /**
   * Translated "Creating Volume Group".
   * 
   * @return translated "Creating Volume Group"
   */
  @DefaultMessage("Creating Volume Group")
  @Key("CreatePoolPanel_29")
  String CreatePoolPanel_29();
  
  
  /**
   * Translated "Cannot mix security enabled with non security enabled drives.".
   * 
   * @return translated "Cannot mix security enabled with non security enabled drives."
   */
  @DefaultMessage("Cannot mix security enabled with non security enabled drives.")
  @Key("CreatePoolPanel_30")
  String CreatePoolPanel_30();
  
  /**
   * Translated "Name: ".
   * 
   * @return translated "Name: "
   */
  @DefaultMessage("Name: ")
  @Key("CreatePoolPanel_31")
  String CreatePoolPanel_31();
  
  /**
   * Translated "RAID Level:".
   * 
   * @return translated "RAID Level:"
   */
  @DefaultMessage("RAID Level:")
  @Key("CreatePoolPanel_32")
  String CreatePoolPanel_32();
  
  
  /**
   * Translated "Drive Type:".
   * 
   * @return translated "Drive Type:"
   */
  @DefaultMessage("Drive Type:")
  @Key("CreatePoolPanel_33")
  String CreatePoolPanel_33();
  
  /**
   * Translated "Drive Size:".
   * 
   * @return translated "Drive Size:"
   */
  @DefaultMessage("Drive Size:")
  @Key("CreatePoolPanel_34")
  String CreatePoolPanel_34();
  
  /**
   * Translated "Drive Speed:".
   * 
   * @return translated "Drive Speed:"
   */
  @DefaultMessage("Drive Speed:")
  @Key("CreatePoolPanel_35")
  String CreatePoolPanel_35();
  
  /**
   * Translated "Filter for TLP".
   * 
   * @return translated "Filter for TLP"
   */
  @DefaultMessage("Filter for TLP")
  @Key("CreatePoolPanel_36")
  String CreatePoolPanel_36();

  /**
   * Translated "Filter for DLP".
   * 
   * @return translated "Filter for DLP"
   */
  @DefaultMessage("Filter for DLP")
  @Key("CreatePoolPanel_37")
  String CreatePoolPanel_37();

  /**
   * Translated "Filter out entries that would prevent Tray Loss Protection".
   * 
   * @return translated "Filter out entries that would prevent Tray Loss Protection"
   */
  @DefaultMessage("Filter out entries that would prevent Tray Loss Protection")
  @Key("CreatePoolPanel_38")
  String CreatePoolPanel_38();
  
  /**
   * Translated "Filter out entries that would prevent Drawer Loss Protection".
   * 
   * @return translated "Filter out entries that would prevent Drawer Loss Protection"
   */
  @DefaultMessage("Filter out entries that would prevent Drawer Loss Protection")
  @Key("CreatePoolPanel_39")
  String CreatePoolPanel_39();

  /**
   * Translated "<b><font color=blue>RAID 1/10:&nbsp</b>".
   * 
   * @return translated "<b><font color=blue>RAID 1/10:&nbsp</b>"
   */
  @DefaultMessage("<b><font color=blue>RAID 1/10:&nbsp</b>")
  @Key("CreatePoolPanel_40")
  String CreatePoolPanel_40();

  /**
   * Translated "RAID 1/10<br>Partner".
   * 
   * @return translated "RAID 1/10<br>Partner"
   */
  @DefaultMessage("RAID 1/10<br>Partner")
  @Key("CreatePoolPanel_41")
  String CreatePoolPanel_41();
  

  /**
   * Translated "Formed pair between drives".
   * 
   * @return translated "Formed pair between drives"
   */
  @DefaultMessage("Formed pair between drives")
  @Key("CreatePoolPanel_42")
  String CreatePoolPanel_42();
  
  /**
   * Translated "Select another drive to pair with drive".
   * 
   * @return translated "Select another drive to pair with drive"
   */
  @DefaultMessage("Select another drive to pair with drive")
  @Key("CreatePoolPanel_43")
  String CreatePoolPanel_43();
  
  /**
   * Translated "Drives are paired based on selection order, select first drive".
   * 
   * @return translated "Drives are paired based on selection order, select first drive"
   */
  @DefaultMessage("Drives are paired based on selection order, select first drive")
  @Key("CreatePoolPanel_44")
  String CreatePoolPanel_44();
  
  /**
   * Translated "Capacity: ".
   * 
   * @return translated "Capacity: "
   */
  @DefaultMessage("Capacity: ")
  @Key("CreatePoolPanel_45")
  String CreatePoolPanel_45();
  
  /**
   * Translated "Drive Count: ".
   * 
   * @return translated "Drive Count: "
   */
  @DefaultMessage("Drive Count: ")
  @Key("CreatePoolPanel_46")
  String CreatePoolPanel_46();
  
  /**
   * Translated "Tray Loss Protection: ".
   * 
   * @return translated "Tray Loss Protection: "
   */
  @DefaultMessage("Tray Loss Protection: ")
  @Key("CreatePoolPanel_47")
  String CreatePoolPanel_47();

  /**
   * Translated "Select a name, RAID level, drive type and then add drives for the volume group.".
   * 
   * @return translated "Select a name, RAID level, drive type and then add drives for the volume group."
   */
  @DefaultMessage("Select a name, RAID level, drive type and then add drives for the volume group.")
  @Key("CreatePoolPanel_48")
  String CreatePoolPanel_48();
  
  /**
   * Translated "Drawer Loss Protection: ".
   * 
   * @return translated "Drawer Loss Protection: "
   */
  @DefaultMessage("Drawer Loss Protection: ")
  @Key("CreatePoolPanel_49")
  String CreatePoolPanel_49();
  
  /**
   * Translated "Select at least 1 drive.".
   * 
   * @return translated "Select at least 1 drive."
   */
  @DefaultMessage("Select at least 1 drive.")
  @Key("CreatePoolPanel_5")
  String CreatePoolPanel_5();
  
  /**
   * Translated "Creating Disk Pool".
   * 
   * @return translated "Creating Disk Pool"
   */
  @DefaultMessage("Creating Disk Pool")
  @Key("CreatePoolPanel_50")
  String CreatePoolPanel_50();
  
  
  /**
   * Translated "RAID 0".
   * 
   * @return translated "RAID 0"
   */
  @DefaultMessage("RAID 0")
  @Key("CreatePoolPanel_52")
  String CreatePoolPanel_52();

  /**
   * Translated "RAID 1".
   * 
   * @return translated "RAID 1"
   */
  @DefaultMessage("RAID 1")
  @Key("CreatePoolPanel_53")
  String CreatePoolPanel_53();
  
  /**
   * Translated "RAID 5".
   * 
   * @return translated "RAID 5"
   */
  @DefaultMessage("RAID 5")
  @Key("CreatePoolPanel_54")
  String CreatePoolPanel_54();
  
  /**
   * Translated "RAID 6".
   * 
   * @return translated "RAID 6"
   */
  @DefaultMessage("RAID 6")
  @Key("CreatePoolPanel_55")
  String CreatePoolPanel_55();
  
  
  /**
   * Translated "Disk Pool".
   * 
   * @return translated "Disk Pool"
   */
  @DefaultMessage("Disk Pool")
  @Key("CreatePoolPanel_56")
  String CreatePoolPanel_56();
  
  
  /**
   * Translated "Select at least 3 drives (Up to a maximum of 30)".
   * 
   * @return translated "Select at least 3 drives (Up to a maximum of 30)"
   */
  @DefaultMessage("Select at least 3 drives (Up to a maximum of 30)")
  @Key("CreatePoolPanel_6")
  String CreatePoolPanel_6();
  
  /**
   * Translated "  Selected:".
   * 
   * @return translated "  Selected:"
   */
  @DefaultMessage("  Selected:")
  @Key("CreatePoolPanel_61")
  String CreatePoolPanel_61();
  
  
  /**
   * Translated "None".
   * 
   * @return translated "None"
   */
  @DefaultMessage("None")
  @Key("CreatePoolPanel_7")
  String CreatePoolPanel_7();


  /**
   * Translated "The volume group name is not set or is not unique. ".
   * 
   * @return translated "The volume group name is not set or is not unique. "
   */
  @DefaultMessage("The volume group name is not set or is not unique. ")
  @Key("CreatePoolPanel_71")
  String CreatePoolPanel_71();

  /**
   * Translated " Enter a unique name for the new volume group.".
   * 
   * @return translated " Enter a unique name for the new volume group."
   */
  @DefaultMessage(" Enter a unique name for the new volume group.")
  @Key("CreatePoolPanel_72")
  String CreatePoolPanel_72();

  /**
   * Translated "Tray".
   * 
   * @return translated "Tray"
   */
  @DefaultMessage("Tray")
  @Key("CreatePoolPanel_8")
  String CreatePoolPanel_8();

  /**
   * Translated "Select at least 5 drives (Up to a maximum of 30)".
   * 
   * @return translated "Select at least 5 drives (Up to a maximum of 30)"
   */
  @DefaultMessage("Select at least 5 drives (Up to a maximum of 30)")
  @Key("CreatePoolPanel_9")
  String CreatePoolPanel_9();

  /**
   * Translated "Invalid".
   * 
   * @return translated "Invalid"
   */
  @DefaultMessage("Invalid")
  @Key("CreatePoolPanel_Invalid")
  String CreatePoolPanel_Invalid();
  
  
  /**
   * Translated "Data<br>Assurance<br>Capable".
   * 
   * @return translated "Data<br>Assurance<br>Capable"
   */
  @DefaultMessage("Data<br>Assurance<br>Capable")
  @Key("CreatePoolPanel_dataAssurance")
  String CreatePoolPanel_dataAssurance();
  
  /**
   * Translated "?".
   * 
   * @return translated "?"
   */
  @DefaultMessage("?")
  @Key("CreatePoolPanel_ques")
  String CreatePoolPanel_ques();
  
  /**
   * Translated "tip Label".
   * 
   * @return translated "tip Label"
   */
  @DefaultMessage("tip Label")
  @Key("CreatePoolPanel_tipLabel")
  String CreatePoolPanel_tipLabel();
  
  /**
   * Translated "<b><font color=red>Warning:</b> At least one of the drives selected has a capacity that is different than the other drives. Overall capacity of the volume group will be based on the smallest capacity drive.</font>".
   * 
   * @return translated "<b><font color=red>Warning:</b> At least one of the drives selected has a capacity that is different than the other drives. Overall capacity of the volume group will be based on the smallest capacity drive.</font>"
   */
  @DefaultMessage("<b><font color=red>Warning:</b> At least one of the drives selected has a capacity that is different than the other drives. Overall capacity of the volume group will be based on the smallest capacity drive.</font>")
  @Key("CreatePoolPanel_warn")
  String CreatePoolPanel_warn();

  /**
   * Translated " Paths=".
   * 
   * @return translated " Paths="
   */
  @DefaultMessage(" Paths=")
  @Key("DatastoreDisplay_10")
  String DatastoreDisplay_10();

  /**
   * Translated ", Active=".
   * 
   * @return translated ", Active="
   */
  @DefaultMessage(", Active=")
  @Key("DatastoreDisplay_11")
  String DatastoreDisplay_11();

  /**
   * Translated ", Standby=".
   * 
   * @return translated ", Standby="
   */
  @DefaultMessage(", Standby=")
  @Key("DatastoreDisplay_12")
  String DatastoreDisplay_12();

  /**
   * Translated ", Dead/Disabled=".
   * 
   * @return translated ", Dead/Disabled="
   */
  @DefaultMessage(", Dead/Disabled=")
  @Key("DatastoreDisplay_14")
  String DatastoreDisplay_14();

  /**
   * Translated "N/A".
   * 
   * @return translated "N/A"
   */
  @DefaultMessage("N/A")
  @Key("DatastoreDisplay_NA")
  String DatastoreDisplay_NA();

  /**
   * Translated "< None >".
   * 
   * @return translated "< None >"
   */
  @DefaultMessage("< None >")
  @Key("DatastoreDisplay_None")
  String DatastoreDisplay_None();

  /**
   * Translated "Datastores View".
   * 
   * @return translated "Datastores View"
   */
  @DefaultMessage("Datastores View")
  @Key("DatastoreDisplay_title")
  String DatastoreDisplay_title();

  /**
   * Translated "Received Exception starting datastoreToLunMapping.".
   * 
   * @return translated "Received Exception starting datastoreToLunMapping."
   */
  @DefaultMessage("Received Exception starting datastoreToLunMapping.")
  @Key("DatastoreToLun_0")
  String DatastoreToLun_0();

  /**
   * Translated "Exception caught: ".
   * 
   * @return translated "Exception caught: "
   */
  @DefaultMessage("Exception caught: ")
  @Key("DatastoreToLun_1")
  String DatastoreToLun_1();

  /**
   * Translated "serviceUrl".
   * 
   * @return translated "serviceUrl"
   */
  @DefaultMessage("serviceUrl")
  @Key("DatastoreToLun_10")
  String DatastoreToLun_10();

   /**
    * A lowercase token like DatastoreToLun_9 sessionId and DatastoreToLun_10 serviceUrl. All three
    * go through locale lookup, so a properties-file entry for the key replaces the token.
    */
   @DefaultMessage("moref")
   @Key("DatastoreToLun_11")
   String DatastoreToLun_11();

   /**
    * Same text as ds2lun_errorRetrievingArrayInformation.
    */
   @DefaultMessage("Error gathering information from Arrays")
   @Key("DatastoreToLun_12")
   String DatastoreToLun_12();

   @DefaultMessage("Loading Datastore information")
   @Key("DatastoreToLun_13")
   String DatastoreToLun_13();

   @DefaultMessage("Close")
   @Key("DatastoreToLun_14")
   String DatastoreToLun_14();

   @DefaultMessage("")
   @Key("DatastoreToLun_2")
   String DatastoreToLun_2();

   /**
    * The trailing space leaves room for an identifier appended directly after the word request.
    */
   @DefaultMessage("Kicked off request for mapping information for request ")
   @Key("DatastoreToLun_3")
   String DatastoreToLun_3();

   @DefaultMessage("Empty results returned.")
   @Key("DatastoreToLun_4")
   String DatastoreToLun_4();

   /**
    * Ends with an HTML line break, so appended text starts on a new line only when rendered as
    * HTML.
    */
   @DefaultMessage("Datastore To Lun map loading: <br>")
   @Key("DatastoreToLun_6")
   String DatastoreToLun_6();

   /**
    * Ends with a space after the double hyphen, ready for an appended value.
    */
   @DefaultMessage("URL -- ")
   @Key("DatastoreToLun_7")
   String DatastoreToLun_7();

   @DefaultMessage("sessionId")
   @Key("DatastoreToLun_9")
   String DatastoreToLun_9();

   /**
    * A date pattern rather than prose: M is the month without padding, d the day, yy a two-digit
    * year, h a 12-hour hour, mm and ss zero-padded minutes and seconds, and a the AM/PM marker.
    * The letters pass through MessageFormat untouched because only braces and apostrophes are
    * special. A locale file can supply a different pattern under this key, and quoted literal text
    * in it needs doubled apostrophes.
    */
   @DefaultMessage("M/d/yy h:mm:ss a")
   @Key("DateTimeFormat")
   String DateTimeFormat();

   /**
    * Two leading spaces, unlike ArrayHomeEntry_34 "Details: ".
    */
   @DefaultMessage("  Details: ")
   @Key("DefaultWaitableMainContainer_3")
   String DefaultWaitableMainContainer_3();

   /**
    * Has no trailing space, and DeleteAmgWidget_1 begins with the period, so joining the two
    * directly gives "Asynchronous Mirror Group.  The mirror group will be deleted". Anything
    * inserted between them needs its own leading space.
    */
   @DefaultMessage("You have chosen to remove the Asynchronous Mirror Group")
   @Key("DeleteAmgWidget_0")
   String DeleteAmgWidget_0();

   /**
    * Ends with two spaces, after which DeleteAmgWidget_2 starts the next sentence.
    */
   @DefaultMessage(".  The mirror group will be deleted on both the local and remote storage arrays.  ")
   @Key("DeleteAmgWidget_1")
   String DeleteAmgWidget_1();

   @DefaultMessage("Yes, I wish to perform this operation")
   @Key("DeleteAmgWidget_12")
   String DeleteAmgWidget_12();

   @DefaultMessage("OK")
   @Key("DeleteAmgWidget_16")
   String DeleteAmgWidget_16();

   @DefaultMessage("Cancel")
   @Key("DeleteAmgWidget_19")
   String DeleteAmgWidget_19();

   /**
    * DeleteAmgWidget_2, _3 and _4 each end with a space so they join into running text. _3 ends
    * with two spaces after its sentence.
    */
   @DefaultMessage("Any mirrored pairs in the mirror group will be removed.  The mirror relationships ")
   @Key("DeleteAmgWidget_2")
   String DeleteAmgWidget_2();

   @DefaultMessage("will be broken and the primary and secondary volumes will return to standard volumes.  ")
   @Key("DeleteAmgWidget_3")
   String DeleteAmgWidget_3();

   /**
    * The uppercase NOT is part of the text itself; the emphasis is not markup.
    */
   @DefaultMessage("Data on the volumes will NOT be deleted; however, there is no way to resume the ")
   @Key("DeleteAmgWidget_4")
   String DeleteAmgWidget_4();

   /**
    * Last piece of the chain started by DeleteAmgWidget_2, ending with its own period.
    */
   @DefaultMessage("mirror relationships once this operations is started.")
   @Key("DeleteAmgWidget_5")
   String DeleteAmgWidget_5();

   /**
    * A generic Drop Down word, next to the more specific "… Drop Down" keys.
    */
   @DefaultMessage("Drop Down")
   @Key("DropDown")
   String DropDown();

   /**
    * Lowercase colour words with no placeholder. As with the token entries, whatever a properties
    * file supplies for the key is returned unchanged.
    */
   @DefaultMessage("green")
   @Key("DualTableDisplayCell_0")
   String DualTableDisplayCell_0();

   @DefaultMessage("yellow")
   @Key("DualTableDisplayCell_1")
   String DualTableDisplayCell_1();

   @DefaultMessage("red")
   @Key("DualTableDisplayCell_2")
   String DualTableDisplayCell_2();

   /**
    * Begins lowercase and ends with a space, so it reads only as the middle of a longer phrase
    * with a name appended.
    */
   @DefaultMessage("for snapshot ")
   @Key("DualTableDisplayCell_22")
   String DualTableDisplayCell_22();

   /**
    * Same text as DatastoreDisplay_title and SingleTableDisplayCell_5. DualTableDisplayCell_29
    * likewise matches SingleTableDisplayCell_6 and ds2lun_volumeview.
    */
   @DefaultMessage("Datastores View")
   @Key("DualTableDisplayCell_28")
   String DualTableDisplayCell_28();

   @DefaultMessage("Volume View")
   @Key("DualTableDisplayCell_29")
   String DualTableDisplayCell_29();

   @DefaultMessage("Clear")
   @Key("DualTableDisplayCell_42")
   String DualTableDisplayCell_42();

   /**
    * DualTableDisplayCell_44 to _48 match SingleTableDisplayCell_19 to _23 word for word, and _48
    * also matches columnHostGroup. Each key is translated on its own.
    */
   @DefaultMessage("Any Field")
   @Key("DualTableDisplayCell_44")
   String DualTableDisplayCell_44();

   @DefaultMessage("Datastore Name")
   @Key("DualTableDisplayCell_45")
   String DualTableDisplayCell_45();

   @DefaultMessage("ESX Host")
   @Key("DualTableDisplayCell_46")
   String DualTableDisplayCell_46();

   @DefaultMessage("Lun Number")
   @Key("DualTableDisplayCell_47")
   String DualTableDisplayCell_47();

   @DefaultMessage("Host Group")
   @Key("DualTableDisplayCell_48")
   String DualTableDisplayCell_48();

   /**
    * The trailing space leaves room for a datastore name after the word Datastore.
    */
   @DefaultMessage("No status for Datastore ")
   @Key("DualTableDisplayCell_5")
   String DualTableDisplayCell_5();

   /**
    * Same text as SingleTableDisplayCell_25.
    */
   @DefaultMessage("Filter:")
   @Key("DualTableDisplayCell_50")
   String DualTableDisplayCell_50();

   @DefaultMessage("Edit Storage Array")
   @Key("EditArrayInfoDialog_2")
   String EditArrayInfoDialog_2();

   @DefaultMessage("ESX:")
   @Key("EsxHostME_0")
   String EsxHostME_0();

   @DefaultMessage("Storage Arrays")
   @Key("Esx_StorageArrays")
   String Esx_StorageArrays();

   /**
    * Same label as SasHostPortEditWidget_0. The iSCSI edit widget uses IScsiHostPortEditWidget_0
    * instead.
    */
   @DefaultMessage("Port Identifier:")
   @Key("FibreHostPortEditWidget_0")
   String FibreHostPortEditWidget_0();

   @DefaultMessage("Use to create additional volumes")
   @Key("FreeCapacityToolTip")
   String FreeCapacityToolTip();

   /**
    * Keys in this family are spelled HbaDualListWdiget_…, while HbaDualListWidget_10 to _14 use
    * Widget. Keys are matched character for character, so a properties file must use each spelling
    * exactly as declared.
    */
   @DefaultMessage("Identifier")
   @Key("HbaDualListWdiget_0")
   String HbaDualListWdiget_0();

   @DefaultMessage("Type")
   @Key("HbaDualListWdiget_1")
   String HbaDualListWdiget_1();

   @DefaultMessage("Alias")
   @Key("HbaDualListWdiget_2")
   String HbaDualListWdiget_2();

   /**
    * {0} is the portType String inserted as given. With the text of HbaDualListWdiget_Fibre the
    * result is "New Fibre Channel Host Port"; with HbaDualListWdiget_iSCSI it is "New iSCSI Host
    * Port".
    */
   @DefaultMessage("New {0} Host Port")
   @Key("HbaDualListWdiget_27")
   String HbaDualListWdiget_27(String portType);

   /**
    * Edit counterpart of HbaDualListWdiget_27 with the same single placeholder. A translation may
    * move {0} anywhere in the sentence without any change at the call site.
    */
   @DefaultMessage("Edit {0} Host Port")
   @Key("HbaDualListWdiget_30")
   String HbaDualListWdiget_30(String portType);

   /**
    * HbaDualListWdiget_35 and _36 return identical text.
    */
   @DefaultMessage("Reloading Ports")
   @Key("HbaDualListWdiget_35")
   String HbaDualListWdiget_35();

   @DefaultMessage("Reloading Ports")
   @Key("HbaDualListWdiget_36")
   String HbaDualListWdiget_36();

   /**
    * A lowercase token. Lookup treats it like any label, so a locale entry for this key changes
    * it.
    */
   @DefaultMessage("id")
   @Key("HbaDualListWdiget_37")
   String HbaDualListWdiget_37();

   /**
    * The three dots are literal periods rather than a single ellipsis character.
    */
   @DefaultMessage("New ...")
   @Key("HbaDualListWdiget_4")
   String HbaDualListWdiget_4();

   @DefaultMessage("Edit ...")
   @Key("HbaDualListWdiget_5")
   String HbaDualListWdiget_5();

   /**
    * A longer form than InterfaceTypePanel_1 and PluginTreeItem_11, which both return just Fibre.
    */
   @DefaultMessage("Fibre Channel")
   @Key("HbaDualListWdiget_Fibre")
   String HbaDualListWdiget_Fibre();

   @DefaultMessage("SAS")
   @Key("HbaDualListWdiget_SAS")
   String HbaDualListWdiget_SAS();

   @DefaultMessage("iSCSI")
   @Key("HbaDualListWdiget_iSCSI")
   String HbaDualListWdiget_iSCSI();

   @DefaultMessage("Add Port")
   @Key("HbaDualListWidget_10")
   String HbaDualListWidget_10();

   @DefaultMessage("Remove Port")
   @Key("HbaDualListWidget_11")
   String HbaDualListWidget_11();

   @DefaultMessage("Refresh Ports")
   @Key("HbaDualListWidget_12")
   String HbaDualListWidget_12();

   @DefaultMessage("New Port")
   @Key("HbaDualListWidget_13")
   String HbaDualListWidget_13();

   @DefaultMessage("Edit Port")
   @Key("HbaDualListWidget_14")
   String HbaDualListWidget_14();

   @DefaultMessage("HBA")
   @Key("HbaME_3")
   String HbaME_3();

   @DefaultMessage("Type: ")
   @Key("HbaME_5")
   String HbaME_5();

   @DefaultMessage("Label:")
   @Key("HbaME_6")
   String HbaME_6();

   /**
    * Same text as esxhostcreate_fetchError.
    */
   @DefaultMessage("Error fetching information about Arrays")
   @Key("HostCreationDialogController_1")
   String HostCreationDialogController_1();

   /**
    * A single word with no space, in contrast to the lowercase HostCreationDialogController_24.
    */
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
    * Ends in an underscore with no space, so appended text runs straight on from it as one
    * underscore-joined word.
    */
   @DefaultMessage("ESX_")
   @Key("HostCreationDialogController_20")
   String HostCreationDialogController_20();

   @DefaultMessage("untitled")
   @Key("HostCreationDialogController_24")
   String HostCreationDialogController_24();

   /**
    * HostCreationDialogController_25 and _28 hold identical text; _26 and _27 differ from it only
    * by an interface name inserted before the _HG suffix. Each is one underscore-joined word, and
    * all can still be translated through their keys.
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
    * Holds HTML markup. The line break at the end puts any appended text on a new line when
    * rendered.
    */
   @DefaultMessage("<b>Committing changes to server<br>")
   @Key("HostCreationDialogController_29")
   String HostCreationDialogController_29();

   /**
    * Trailing space after the colon for an appended detail.
    */
   @DefaultMessage("Error requesting user: ")
   @Key("HostCreationDialogController_3")
   String HostCreationDialogController_3();

   @DefaultMessage("Error Creating Suggested Configuration")
   @Key("HostCreationDialogController_30")
   String HostCreationDialogController_30();

   /**
    * Same text as esxhostcreate_selectStorageArray.
    */
   @DefaultMessage("Please select a storage array.")
   @Key("HostCreationDialogController_31")
   String HostCreationDialogController_31();

   /**
    * The trailing space leaves room for appended text after Host.
    */
   @DefaultMessage("Generate Host ")
   @Key("HostCreationDialogController_39")
   String HostCreationDialogController_39();

   @DefaultMessage("Loading Array Data")
   @Key("HostCreationDialogController_4")
   String HostCreationDialogController_4();

   /**
    * Two leading spaces separate it from preceding text. HostCreationDialogController_41 has the
    * same layout for the second entry.
    */
   @DefaultMessage("  Hba1:")
   @Key("HostCreationDialogController_40")
   String HostCreationDialogController_40();

   @DefaultMessage("  Hba2:")
   @Key("HostCreationDialogController_41")
   String HostCreationDialogController_41();

   /**
    * If this String is set as HTML instead of plain text, a browser reads <None> as an unknown tag
    * and displays nothing for it; as plain text it shows the angle brackets. DatastoreDisplay_None
    * uses spaced brackets instead.
    */
   @DefaultMessage("<None>")
   @Key("HostCreationDialogController_42")
   String HostCreationDialogController_42();

   /**
    * Same text as VCenterMessages_Colon and HostCreationDialogController's other separators.
    */
   @DefaultMessage(":")
   @Key("HostCreationDialogController_43")
   String HostCreationDialogController_43();

   /**
    * The trailing space leaves room for a subject before HostCreationDialogController_8. With
    * HostCreationDialogController_7 in between, the three read "Failure fetching Storage Array
    * Information."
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
    * Its leading space and closing period complete the phrase started by
    * HostCreationDialogController_5.
    */
   @DefaultMessage(" Information.")
   @Key("HostCreationDialogController_8")
   String HostCreationDialogController_8();

   /**
    * The panel-name prefix is part of the message text, and is translated or kept together with
    * the rest.
    */
   @DefaultMessage("HostMappingPanel: No interface types were identified, forcing a default.")
   @Key("HostMappingPanel1_0")
   String HostMappingPanel1_0();

   @DefaultMessage("Selects the type of interface to use for the hosts port")
   @Key("HostMappingPanel1_1")
   String HostMappingPanel1_1();

   @DefaultMessage("Host Name")
   @Key("HostMappingPanel1_10")
   String HostMappingPanel1_10();

   /**
    * Control-type names; HostMappingPanel1_13 follows the same pattern.
    */
   @DefaultMessage("Host Type Drop Down")
   @Key("HostMappingPanel1_12")
   String HostMappingPanel1_12();

   @DefaultMessage("Interface Type Drop Down")
   @Key("HostMappingPanel1_13")
   String HostMappingPanel1_13();

   @DefaultMessage("Host Type:")
   @Key("HostMappingPanel1_4")
   String HostMappingPanel1_4();

   @DefaultMessage("Interface Type:")
   @Key("HostMappingPanel1_5")
   String HostMappingPanel1_5();

   @DefaultMessage("Host Name and Type")
   @Key("HostMappingPanel1_8")
   String HostMappingPanel1_8();

   @DefaultMessage("Enter a host name, host type and interface type.")
   @Key("HostMappingPanel1_9")
   String HostMappingPanel1_9();

   @DefaultMessage("Host Name:")
   @Key("HostMappingPanel1_hostname")
   String HostMappingPanel1_hostname();

   @DefaultMessage("Host Port Adapters")
   @Key("HostMappingPanel2_2")
   String HostMappingPanel2_2();

   @DefaultMessage("Select ports for the new host.")
   @Key("HostMappingPanel2_3")
   String HostMappingPanel2_3();

   /**
    * HostMappingPanel3_1 and HostMappingPanel3_13 differ only by capitalisation.
    * HostMappingPanel3_15 and _12 are another such pair.
    */
   @DefaultMessage("Use an existing host group")
   @Key("HostMappingPanel3_1")
   String HostMappingPanel3_1();

   /**
    * Paired with HostMappingPanel3_11, which negates the same phrase; both answer the question in
    * HostMappingPanel3_6.
    */
   @DefaultMessage("Share Volumes With Other Hosts")
   @Key("HostMappingPanel3_10")
   String HostMappingPanel3_10();

   @DefaultMessage("Do Not Share Volumes With Other Hosts")
   @Key("HostMappingPanel3_11")
   String HostMappingPanel3_11();

   @DefaultMessage("Enter New Host Group Name")
   @Key("HostMappingPanel3_12")
   String HostMappingPanel3_12();

   @DefaultMessage("Use Existing Host Group")
   @Key("HostMappingPanel3_13")
   String HostMappingPanel3_13();

   @DefaultMessage("Host Group Drop Down")
   @Key("HostMappingPanel3_14")
   String HostMappingPanel3_14();

   @DefaultMessage("Enter new host group name")
   @Key("HostMappingPanel3_15")
   String HostMappingPanel3_15();

   @DefaultMessage("Host Type")
   @Key("HostMappingPanel3_2")
   String HostMappingPanel3_2();

   @DefaultMessage("Associated hosts in host group:")
   @Key("HostMappingPanel3_3")
   String HostMappingPanel3_3();

   @DefaultMessage("Host Group")
   @Key("HostMappingPanel3_31")
   String HostMappingPanel3_31();

   @DefaultMessage("Adding Host")
   @Key("HostMappingPanel3_32")
   String HostMappingPanel3_32();

   @DefaultMessage("Select a host group for the new host (optional).")
   @Key("HostMappingPanel3_33")
   String HostMappingPanel3_33();

   @DefaultMessage("Do you want this host to share volumes with other hosts?")
   @Key("HostMappingPanel3_6")
   String HostMappingPanel3_6();

   /**
    * A lowercase token. Like the other token-style entries, a locale entry for the key would
    * change it.
    */
   @DefaultMessage("root")
   @Key("HostMappingTabWidget_0")
   String HostMappingTabWidget_0();

   @DefaultMessage("Volume")
   @Key("HostMappingTabWidget_1")
   String HostMappingTabWidget_1();

   @DefaultMessage("Topology")
   @Key("HostMappingTabWidget_10")
   String HostMappingTabWidget_10();

   @DefaultMessage("Mappings")
   @Key("HostMappingTabWidget_14")
   String HostMappingTabWidget_14();

   @DefaultMessage("Add Mapping")
   @Key("HostMappingTabWidget_20")
   String HostMappingTabWidget_20();

   @DefaultMessage("Add Host")
   @Key("HostMappingTabWidget_22")
   String HostMappingTabWidget_22();

   @DefaultMessage("Add Host Group")
   @Key("HostMappingTabWidget_24")
   String HostMappingTabWidget_24();

   @DefaultMessage("Remove")
   @Key("HostMappingTabWidget_26")
   String HostMappingTabWidget_26();

   @DefaultMessage("Add Volume to Host Mapping")
   @Key("HostMappingTabWidget_29")
   String HostMappingTabWidget_29();

   @DefaultMessage("Add Host Group")
   @Key("HostMappingTabWidget_32")
   String HostMappingTabWidget_32();

   @DefaultMessage("Remove Host")
   @Key("HostMappingTabWidget_35")
   String HostMappingTabWidget_35();

   /**
    * {0} is hostName as passed: "host01" gives "Do you want to remove the host host01?" The
    * question mark follows the placeholder directly, with no space before it.
    */
   @DefaultMessage("Do you want to remove the host {0}?")
   @Key("HostMappingTabWidget_36")
   String HostMappingTabWidget_36(String hostName);

   @DefaultMessage("Remove Host Group")
   @Key("HostMappingTabWidget_38")
   String HostMappingTabWidget_38();

   /**
    * Same shape as HostMappingTabWidget_36, with hostGroupName in {0}.
    */
   @DefaultMessage("Do you want to remove the host group {0}?")
   @Key("HostMappingTabWidget_39")
   String HostMappingTabWidget_39(String hostGroupName);

   @DefaultMessage("Remove Volume Mapping")
   @Key("HostMappingTabWidget_41")
   String HostMappingTabWidget_41();

   /**
    * Ends with a space for a count. With "3" and HostMappingTabWidget_43 it reads "Are you sure
    * you want to remove these 3 mappings?" followed by a line break.
    */
   @DefaultMessage("Are you sure you want to remove these ")
   @Key("HostMappingTabWidget_42")
   String HostMappingTabWidget_42();

   /**
    * The leading space and closing line break pair with HostMappingTabWidget_42.
    */
   @DefaultMessage(" mappings?<br>")
   @Key("HostMappingTabWidget_43")
   String HostMappingTabWidget_43();

   /**
    * Singular alternative that needs no count; it also ends in a line break.
    */
   @DefaultMessage("Are you sure you want to remove this mapping?<br>")
   @Key("HostMappingTabWidget_44")
   String HostMappingTabWidget_44();

   @DefaultMessage("Removing Volume Mapping")
   @Key("HostMappingTabWidget_45")
   String HostMappingTabWidget_45();

   @DefaultMessage("LUN Mapping Removal")
   @Key("HostMappingTabWidget_47")
   String HostMappingTabWidget_47();

   /**
    * Lowercase unknown also appears as PathRecord_Unknown and unknown, while
    * ArrayStatusUnknownToolTip, raidLevel_unknown and VCenterMessages_Unknown are capitalised.
    */
   @DefaultMessage("unknown")
   @Key("HostMappingTabWidget_53")
   String HostMappingTabWidget_53();

   @DefaultMessage("Accessible By")
   @Key("HostMappingTabWidget_6")
   String HostMappingTabWidget_6();

   @DefaultMessage("LUN")
   @Key("HostMappingTabWidget_8")
   String HostMappingTabWidget_8();

   @DefaultMessage("Loading Host Information")
   @Key("HostMappingTabWidget_LoadHostInfo")
   String HostMappingTabWidget_LoadHostInfo();

   @DefaultMessage("Loading HBAs")
   @Key("HostMappingTabWidget_loadHbas")
   String HostMappingTabWidget_loadHbas();

    /**
     * count is a String, so it is inserted exactly as the caller formatted it: "12" gives
     * "Processing 12 Topology Items".
     */
    @DefaultMessage("Processing {0} Topology Items")
    @Key("HostMappingTreeWidget_0")
    String HostMappingTreeWidget_0(String count);

    
    
    /**
     * processed fills {0} and total fills {1}: "5" and "12" give "Processed 5 of 12 Topology
     * Items". A translation can reorder the placeholders without any change to the call.
     */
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

    
    
    /**
     * InterfaceTypePanel_1, _3 and _5 match PluginTreeItem_11, _13 and _15 word for word, as
     * separate keys.
     */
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

    
    
    /**
     * Has no space after the colon, while LunMappingInfo_1 begins with two spaces, so a value
     * between them is followed by "  Volume:".
     */
    @DefaultMessage("Lun:")
    @Key("LunMappingInfo_0")
    String LunMappingInfo_0();

    
    
    @DefaultMessage("  Volume:")
    @Key("LunMappingInfo_1")
    String LunMappingInfo_1();

    
    
    /**
     * Same text as esxhostcreate_autoHostConfig.
     */
    @DefaultMessage("Configure ESX Host to Storage Array")
    @Key("MainPanel_HostConfig_2")
    String MainPanel_HostConfig_2();

    
    
    /**
     * Same text as HostMappingTabWidget_LoadHostInfo.
     */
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

    
    
    /**
     * loaded fills {0} and total fills {1}, both as already formatted Strings: "100" and "2500"
     * give "Loaded 100 of 2500 total events."
     */
    @DefaultMessage("Loaded {0} of {1} total events.")
    @Key("MelLogDialogCell_14")
    String MelLogDialogCell_14(String loaded, String total);

    
    
    /**
     * Three placeholders: the loaded count, the number of critical events, then the overall total.
     * "50", "80" and "2500" give "Loaded 50 of 80 critical events (2500 total)."
     */
    @DefaultMessage("Loaded {0} of {1} critical events ({2} total).")
    @Key("MelLogDialogCell_15")
    String MelLogDialogCell_15(String loaded, String matching, String total);

    
    
    /**
     * Same argument order as MelLogDialogCell_15, worded for informational events.
     */
    @DefaultMessage("Loaded {0} of {1} informational events ({2} total).")
    @Key("MelLogDialogCell_16")
    String MelLogDialogCell_16(String loaded, String matching, String total);

    
    
    /**
     * Trailing space; MelLogDialogCell_18 has spaces on both sides, so "Event Log for " + "A" + "
     * at " + "B" reads "Event Log for A at B".
     */
    @DefaultMessage("Event Log for ")
    @Key("MelLogDialogCell_17")
    String MelLogDialogCell_17();

    
    
    @DefaultMessage(" at ")
    @Key("MelLogDialogCell_18")
    String MelLogDialogCell_18();

    
    
    /**
     * Warning-event counterpart of MelLogDialogCell_15, with the same three arguments in the same
     * order.
     */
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

    
    
    /**
     * The two periods are literal text, not an ellipsis character.
     */
    @DefaultMessage("Save as..")
    @Key("MelLogDialogCell_42")
    String MelLogDialogCell_42();

    
    
    @DefaultMessage("Close")
    @Key("MelLogDialogCell_43")
    String MelLogDialogCell_43();

    
    
    /**
     * Trailing space after the colon for an appended error detail.
     */
    @DefaultMessage("Received error: ")
    @Key("MelLogDialogCell_48")
    String MelLogDialogCell_48();

    
    
    /**
     * "Time to fetch " and MelLogDialogCell_50 " events from " are spaced to take a count between
     * them and a source after them: "Time to fetch " + "200" + " events from " + "X".
     */
    @DefaultMessage("Time to fetch ")
    @Key("MelLogDialogCell_49")
    String MelLogDialogCell_49();

    
    
    @DefaultMessage("Event specific codes:")
    @Key("MelLogDialogCell_5")
    String MelLogDialogCell_5();

    
    
    @DefaultMessage(" events from ")
    @Key("MelLogDialogCell_50")
    String MelLogDialogCell_50();

    
    
    /**
     * count is inserted as the caller formatted it: "300" gives "Displaying 300 events, please
     * wait."
     */
    @DefaultMessage("Displaying {0} events, please wait.")
    @Key("MelLogDialogCell_52")
    String MelLogDialogCell_52(String count);

    
    
    /**
     * Takes ints, unlike most counts here: a retrieved of 40 and a total of 200 give "Retrieved 40
     * out of 200".
     */
    @DefaultMessage("Retrieved {0} out of {1}")
    @Key("MelLogDialogCell_54")
    String MelLogDialogCell_54(int retrieved, int total);

    
    
    @DefaultMessage("Component type:")
    @Key("MelLogDialogCell_6")
    String MelLogDialogCell_6();

    
    
    /**
     * A single int fills {0}: 500 gives "Retrieving 500 MEL Events".
     */
    @DefaultMessage("Retrieving {0} MEL Events")
    @Key("MelLogDialogCell_60")
    String MelLogDialogCell_60(int count);

    
    
    /**
     * The doubled apostrophe yields "Select an event to display it's details." in the returned
     * text.
     */
    @DefaultMessage("Select an event to display it''s details.")
    @Key("MelLogDialogCell_66")
    String MelLogDialogCell_66();

    
    
    @DefaultMessage("Component location:")
    @Key("MelLogDialogCell_7")
    String MelLogDialogCell_7();

    
    
    /**
     * The trailing space leaves room for an appended exception text.
     */
    @DefaultMessage("Caught exception during MEL log save ")
    @Key("MelLogDialogCell_77")
    String MelLogDialogCell_77();

    
    
    @DefaultMessage("Priority:")
    @Key("MelLogDialogCell_8")
    String MelLogDialogCell_8();

    
    
    /**
     * MelLogDialogCell_80, _81 and _82 name controls, following the Drop Down, Check Box and
     * Button patterns.
     */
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
     * The int count fills {0}: 3 gives "Non-Optimal: 3".
     */
    @DefaultMessage("Non-Optimal: {0}")
    @Key("NonOptimal")
    String NonOptimal(int count);

    
    
    /**
     * Returns a panel-style name as text. A locale entry for the key would change it like any
     * label.
     */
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
     * Begins with a space and repeats esxhostcreate_passwordText; appended after a name it reads
     * "Array1 Storage Array Password".
     */
    @DefaultMessage(" Storage Array Password")
    @Key("PasswordPromptESX_2")
    String PasswordPromptESX_2();

    
    
    /**
     * Same text as esxhostcreate_enterPasswordLabel.
     */
    @DefaultMessage("Please enter the storage array password.  If there is no password set on the storage array, press OK.")
    @Key("PasswordPromptESX_6")
    String PasswordPromptESX_6();

    
    
    /**
     * The PathRecord_* keys return lowercase state words. failed and unknown reappear as separate
     * keys among the general status words at the end.
     */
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
     * Two leading spaces and angle brackets. As with HostCreationDialogController_42, the brackets
     * would be read as a tag if rendered as HTML.
     */
    @DefaultMessage("  <Offline>")
    @Key("PluginTreeItem_8")
    String PluginTreeItem_8();

    
    
    @DefaultMessage("Radio Button")
    @Key("RadioButton")
    String RadioButton();

    
    
    /**
     * RemoveArrayWidget_1 and _3 form a primary and secondary pair of column-style labels.
     */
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

    
    
    /**
     * No trailing punctuation or space, so any group name appended needs its own separator.
     */
    @DefaultMessage("You have chosen to remove the following mirrored pair from the Asynchronous Mirror Group")
    @Key("RemoveMemberWidget_0")
    String RemoveMemberWidget_0();

    
    
    /**
     * The role is fixed inside the text rather than passed in; RemoveMemberWidget_16 is the
     * secondary form.
     */
    @DefaultMessage("Role: Primary")
    @Key("RemoveMemberWidget_11")
    String RemoveMemberWidget_11();

    
    
    /**
     * RemoveMemberWidget_9 and _14 both return "Volume Name: " with a trailing space.
     */
    @DefaultMessage("Volume Name: ")
    @Key("RemoveMemberWidget_14")
    String RemoveMemberWidget_14();

    
    
    @DefaultMessage("Role: Secondary")
    @Key("RemoveMemberWidget_16")
    String RemoveMemberWidget_16();

    
    
    /**
     * Start of a three-piece warning. Joined with RemoveMemberWidget_3 and _4 it reads "Removing
     * the mirrored pair will break the relationship between the primary and secondary volumes and
     * will return both to standard volumes.  Data on the volumes will NOT be deleted; however,
     * there is no way to resume..."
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
     * Ends in a semicolon and a space, so RemoveMemberWidget_4 continues the same sentence.
     */
    @DefaultMessage("volumes and will return both to standard volumes.  Data on the volumes will NOT be deleted; ")
    @Key("RemoveMemberWidget_3")
    String RemoveMemberWidget_3();

    
    
    @DefaultMessage("Cancel")
    @Key("RemoveMemberWidget_30")
    String RemoveMemberWidget_30();

    
    
    /**
     * Closes the sentence started in RemoveMemberWidget_3, matching the wording of
     * DeleteAmgWidget_4 and _5.
     */
    @DefaultMessage("however, there is no way to resume the mirror relationships once this operations is started.")
    @Key("RemoveMemberWidget_4")
    String RemoveMemberWidget_4();

    
    
    @DefaultMessage("Volume Name: ")
    @Key("RemoveMemberWidget_9")
    String RemoveMemberWidget_9();

    
    
    /**
     * A short title; RenameDialog_6 holds the rule about which characters are allowed.
     */
    @DefaultMessage("Invalid characters")
    @Key("RenameDialog_15")
    String RenameDialog_15();

    
    
    @DefaultMessage("Please enter a name.")
    @Key("RenameDialog_16")
    String RenameDialog_16();

    
    
    /**
     * Lists the allowed set in prose: letters, digits, underscore, hyphen and #. These characters
     * are plain text to MessageFormat, and nothing here checks a name against them.
     */
    @DefaultMessage("Only alphanumeric characters and _ - and # are allowed.")
    @Key("RenameDialog_6")
    String RenameDialog_6();

    
    
    @DefaultMessage("New Name:")
    @Key("RenameDialog_7")
    String RenameDialog_7();

    
    
    @DefaultMessage("Rename")
    @Key("RenameDialog_Rename")
    String RenameDialog_Rename();

    
    
    /**
     * Like DeleteAmgWidget_0, it has no trailing space, and ResumeAmgDialog_1 begins with the
     * period. Joined they read "Asynchronous Mirror Group.  Data written to the primary
     * volumes..."
     */
    @DefaultMessage("You have chosen to resume the Asynchronous Mirror Group")
    @Key("ResumeAmgDialog_0")
    String ResumeAmgDialog_0();

    
    
    @DefaultMessage(".  Data written to the primary volumes while the mirror group was suspended will be written to the secondary volumes immediately.")
    @Key("ResumeAmgDialog_1")
    String ResumeAmgDialog_1();

    
    
    @DefaultMessage("Manual Resync")
    @Key("RvmAttributesCard_1")
    String RvmAttributesCard_1();

    
    
    /**
     * A full sentence describing the automatic method, paired in meaning with RvmAttributesCard_9
     * for the manual one.
     */
    @DefaultMessage("Resynchronization starts immediately after communication is restored for an unsynchronized mirrored pair.")
    @Key("RvmAttributesCard_12")
    String RvmAttributesCard_12();

    
    
    @DefaultMessage("Synchronization Priority:")
    @Key("RvmAttributesCard_14")
    String RvmAttributesCard_14();

    
    
    /**
     * Bold NOTE markup with a trailing space, so RvmAttributesCard_25 can follow directly as a
     * second sentence.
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

    
    
    /**
     * Automatic Resync also appears as RvmParamModWidget_3; Manual Resync appears as
     * RvmAttributesCard_1 and RvmParamModWidget_5.
     */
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

	@Key("RvmConfirmationCard_36")
	@DefaultMessage("The data on the primary volume {0} will be synchronized with the data on the secondary volume {1} and a mirrored volume pair will be created. Until the synchronization process is complete, the Remote Volume Mirror table will display a synchronizing status for the mirrored volume pair. <p><b>CAUTION:</b> Creating a mirrored volume pair will start a synchronization process between the primary and secondary volumes. This will overwrite ALL existing data on the secondary volume and make the secondary volume READ-ONLY.")
	public String RvmConfirmationCard_36(String primaryVolume, String secondaryVolume);
	
	/**
	 * RvmConfirmationCard_4 and _5 are single words, separate from the longer Resync labels.
	 */
	@Key("RvmConfirmationCard_4")
	@DefaultMessage("Automatic")
	public String RvmConfirmationCard_4();
	
	@Key("RvmConfirmationCard_5")
	@DefaultMessage("Manual")
	public String RvmConfirmationCard_5();
	
	/**
	 * Separate from RvmConfirmationCard_asynch by the added phrase, so the two can be translated
	 * independently.
	 */
	@Key("RvmConfirmationCard_52")
	@DefaultMessage("Asynchronous with Write Consistency")
	public String RvmConfirmationCard_52();
	
	/**
	 * The whole sentence is wrapped in bold markup, which is returned as part of the text.
	 */
	@Key("RvmConfirmationCard_6")
	@DefaultMessage("<b>A remote volume mirror will be created with the following settings:</b>")
	public String RvmConfirmationCard_6();
	
	@Key("RvmConfirmationCard_7")
	@DefaultMessage("Primary volume:")
	public String RvmConfirmationCard_7();
	
	/**
	 * RvmConfirmationCard_asynch and _synch are single-word counterparts of RvmSettingsCard_44 and
	 * _42.
	 */
	@Key("RvmConfirmationCard_asynch")
	@DefaultMessage("Asynchronous")
	public String RvmConfirmationCard_asynch();

	@Key("RvmConfirmationCard_synch")
	@DefaultMessage("Synchronous")
	public String RvmConfirmationCard_synch();
	
	@Key("RvmIntroCard_0")
	@DefaultMessage("Create Remote Volume Mirror introduction.")
	public String RvmIntroCard_0();

	/**
	 * One long HTML message. The numbered steps are literal text separated by paragraph tags, not
	 * a markup list, so a translation keeps or renumbers them by hand.
	 */
	@Key("RvmIntroCard_1")
	@DefaultMessage("Before starting the creation process, make sure you have completed the following tasks:<p> 1. The Remote Volume Mirroring Premium Feature has been enabled and activated on both the primary and secondary storage arrays.<p> 2. The storage arrays containing the two volumes you want to mirror are connected together through a Fibre Channel fabric interface.<p> 3. The secondary storage array contains a volume that is equal to or greater than the capacity of the primary volume in the mirroed pair.<p> 4. Stopped all I/O and unmounted any file system on the secondary volume.<p> <b>CAUTION:</b> Creating a mirrored volume pair will start a synchronization process between the primary and secondary volumes. This will overwrite ALL existing data on the secondary volume and make the secondary volume READ-ONLY. If you have any existing data on the secondary volume, make sure you no longer need the data or have it backed up before creating the mirrored volume pair.")
	public String RvmIntroCard_1();
	
	@Key("RvmIntroCard_10")
	@DefaultMessage("Introduction")
	public String RvmIntroCard_10();
	
	/**
	 * Same text as RvmSettingsCard_4.
	 */
	@Key("RvmParamModWidget_10")
	@DefaultMessage("Add to write consistency group")
	public String RvmParamModWidget_10();
	
	@Key("RvmParamModWidget_23")
	@DefaultMessage("Synchronization Priority:")
	public String RvmParamModWidget_23();
	
	@Key("RvmParamModWidget_26")
	@DefaultMessage("Resynchronization Method:")
	public String RvmParamModWidget_26();
	
	@Key("RvmParamModWidget_28")
	@DefaultMessage("Write Mode:")
	public String RvmParamModWidget_28();
	
	@Key("RvmParamModWidget_3")
	@DefaultMessage("Automatic Resync")
	public String RvmParamModWidget_3();
	
	@Key("RvmParamModWidget_30")
	@DefaultMessage("Synchronization Priority Drop Down")
	public String RvmParamModWidget_30();
	
	/**
	 * RvmParamModWidget_31 and _32 name the resync choices with the full word, unlike the shorter
	 * Manual Resync and Automatic Resync keys.
	 */
	@Key("RvmParamModWidget_31")
	@DefaultMessage("Manual Resynchronization")
	public String RvmParamModWidget_31();
	
	@Key("RvmParamModWidget_32")
	@DefaultMessage("Auto Resynchronization")
	public String RvmParamModWidget_32();
	
	/**
	 * RvmParamModWidget_33 and _34 use different wording from RvmSettingsCard_42 and _44 for the
	 * write modes; all four are separate keys.
	 */
	@Key("RvmParamModWidget_33")
	@DefaultMessage("Synchronized Write Mode")
	public String RvmParamModWidget_33();
	
	@Key("RvmParamModWidget_34")
	@DefaultMessage("Asynchronized Write Mode")
	public String RvmParamModWidget_34();
	
	@Key("RvmParamModWidget_5")
	@DefaultMessage("Manual Resync")
	public String RvmParamModWidget_5();
	
	@Key("RvmSelectionCard_0")
	@DefaultMessage("Select the primary volume to be mirrored.")
	public String RvmSelectionCard_0();

	@Key("RvmSelectionCard_1")
	@DefaultMessage("Select Primary Volume")
	public String RvmSelectionCard_1();
	
	@Key("RvmSelectionCard_2")
	@DefaultMessage("Loading Source Volumes")
	public String RvmSelectionCard_2();
	
	@Key("RvmSelectionCard_3")
	@DefaultMessage("Primary Volume:")
	public String RvmSelectionCard_3();
	
	/**
	 * A self-contained message with no placeholder. The uppercase acronym is kept exactly as
	 * written.
	 */
	@Key("RvmSettingsCard_10")
	@DefaultMessage("This operation cannot be performed due to a SAFE violation.  To resolve the SAFE violation, ensure all premium features are compliant and are within limits on the storage array.")
	public String RvmSettingsCard_10();
	
	@Key("RvmSettingsCard_13")
	@DefaultMessage("Secondary Volume Storage Array:")
	public String RvmSettingsCard_13();
	
	@Key("RvmSettingsCard_16")
	@DefaultMessage("Secondary Volume:")
	public String RvmSettingsCard_16();
	
	@Key("RvmSettingsCard_18")
	@DefaultMessage("Write Mode:")
	public String RvmSettingsCard_18();
	
	@Key("RvmSettingsCard_24")
	@DefaultMessage("Loading Secondary Volumes")
	public String RvmSettingsCard_24();
	
	/**
	 * Starts with a space and a parenthesis, so it reads as a remark appended to a preceding
	 * label. RvmSettingsCard_33 has the same shape.
	 */
	@Key("RvmSettingsCard_32")
	@DefaultMessage(" (Full data recovery at the expense of host I/O performance. Recommended.)")
	public String RvmSettingsCard_32();
	
	@Key("RvmSettingsCard_33")
	@DefaultMessage(" (No host I/O performance impact, however successful writes to the secondary volume is not guaranteed.)")
	public String RvmSettingsCard_33();
	
	/**
	 * Begins with a space and bold markup, ready to follow other text directly.
	 */
	@Key("RvmSettingsCard_34")
	@DefaultMessage(" <b>IMPORTANT:</b> Secondary volumes are READ-ONLY. Any hosts mapped to the secondary volume will no longer have write access. However, any defined mappings will remain and any mapped hosts will have write access if the volume role is ever changed to primary or the mirrored relationship is removed.")
	public String RvmSettingsCard_34();
	
	@Key("RvmSettingsCard_4")
	@DefaultMessage("Add to write consistency group")
	public String RvmSettingsCard_4();
	
	/**
	 * RvmSettingsCard_40, _41 and _43 name controls rather than prompt the user.
	 */
	@Key("RvmSettingsCard_40")
	@DefaultMessage("Secondary Volume Storage Arrays Drop Down")
	public String RvmSettingsCard_40();
	
	@Key("RvmSettingsCard_41")
	@DefaultMessage("Secondary Volumes Drop Down")
	public String RvmSettingsCard_41();
	
	@Key("RvmSettingsCard_42")
	@DefaultMessage("Synchronous Write Mode")
	public String RvmSettingsCard_42();

	@Key("RvmSettingsCard_43")
	@DefaultMessage("Add to write Consistency Group Check Box")
	public String RvmSettingsCard_43();
	
	@Key("RvmSettingsCard_44")
	@DefaultMessage("Asynchronous Write Mode")
	public String RvmSettingsCard_44();
	
	@Key("RvmSettingsCard_6")
	@DefaultMessage("Select the secondary volume and write mode for the remote volume mirror.")
	public String RvmSettingsCard_6();

	@Key("RvmSettingsCard_7")
	@DefaultMessage("Select Secondary Volume")
	public String RvmSettingsCard_7();

	@Key("RvmSettingsCard_8")
	@DefaultMessage("Loading Secondary Array")
	public String RvmSettingsCard_8();

	/**
	 * The two literals are joined at compile time into one constant. The space at the start of the
	 * second keeps the sentences apart, giving "...do not exist for this array. Choose
	 * another...". Font and bold tags wrap both sentences.
	 */
	@Key("RvmSettingsCard_CandWarning")
	@DefaultMessage("<b><font color=red>Secondary volume candidates do not exist for this array." +
					" Choose another secondary volume storage array or primary volume.</font></b>")
	public String RvmSettingsCard_CandWarning();
	
	@Key("RvmSettingsCard_ChooseSA")
	@DefaultMessage("Choose Storage Array")
	public String RvmSettingsCard_ChooseSA();
	
	@Key("RvmSettingsCard_ChooseVol")
	@DefaultMessage("Choose Volume")
	public String RvmSettingsCard_ChooseVol();
	
	/**
	 * RvmTab_0, _2, _5 and _7 name the four sides of a mirror pair as separate keys.
	 */
	@Key("RvmTab_0")
	@DefaultMessage("Primary Array")
	public String RvmTab_0();

	@Key("RvmTab_1")
	@DefaultMessage("Create Remote Volume Mirror")
	public String RvmTab_1();

	@Key("RvmTab_10")
	@DefaultMessage("Priority")
	public String RvmTab_10();

	@Key("RvmTab_11")
	@DefaultMessage("Status")
	public String RvmTab_11();
	
	@Key("RvmTab_18")
	@DefaultMessage("in use")
	public String RvmTab_18();

	@Key("RvmTab_19")
    @DefaultMessage("Mirrored Pairs")
    public String RvmTab_19();
	
	@Key("RvmTab_2")
	@DefaultMessage("Primary Volume")
	public String RvmTab_2();
	
	@Key("RvmTab_28")
	@DefaultMessage("Loading Remote Volume Mirrors")
	public String RvmTab_28();
	
	@Key("RvmTab_32")
	@DefaultMessage("Remove Mirrored Pairs")
	public String RvmTab_32();
	
	@Key("RvmTab_34")
	@DefaultMessage("Suspend Mirroring")
	public String RvmTab_34();
	
	@Key("RvmTab_36")
	@DefaultMessage("Resume Mirroring")
	public String RvmTab_36();
	
	@Key("RvmTab_38")
	@DefaultMessage("Test Mirror Communication")
	public String RvmTab_38();
	
	@Key("RvmTab_40")
	@DefaultMessage("Change Mirror Parameters")
	public String RvmTab_40();
	
	@Key("RvmTab_42")
	@DefaultMessage("Change Mirror Roles")
	public String RvmTab_42();

	/**
	 * inUse fills {0} and total fills {1}, as Strings: "3" and "8" give "3 of 8 in use".
	 * VolCopyTab_39 has the same pattern, and RvmTab_18 is the placeholder-free "in use".
	 */
	@Key("RvmTab_45")
	@DefaultMessage("{0} of {1} in use")
	public String RvmTab_45(String inUse, String total);

	@Key("RvmTab_5")
	@DefaultMessage("Secondary Array")
	public String RvmTab_5();
	
	/**
	 * Same text as RvmTab_1.
	 */
	@Key("RvmTab_51")
	@DefaultMessage("Create Remote Volume Mirror")
	public String RvmTab_51();

	@Key("RvmTab_53")
	@DefaultMessage("Details: ")
	public String RvmTab_53();
	
	@Key("RvmTab_56")
	@DefaultMessage("Suspend Mirroring")
	public String RvmTab_56();
	
	/**
	 * Uses paragraph and bold markup. There is no placeholder, so the pair being suspended is not
	 * named inside this message.
	 */
	@Key("RvmTab_57")
	@DefaultMessage("Suspend mirroring will stop the data transfer between the primary and secondary volume in the mirrored pair.<p> <b>CAUTION:</b> If the mirrored pair is part of a write consistency group, all mirrored pairs in the write consistency group are suspended.")
	public String RvmTab_57();
	
	@Key("RvmTab_61")
	@DefaultMessage("Resume Mirroring")
	public String RvmTab_61();
	
	/**
	 * Ends with a space so RvmTab_63 can follow it as a second sentence.
	 */
	@Key("RvmTab_62")
	@DefaultMessage("Data transfer between the primary and secondary volumes will be resumed. ")
	public String RvmTab_62();
	
	@Key("RvmTab_63")
	@DefaultMessage("Only regions modified since the mirrored pair was suspended are written to the secondary volume after the mirroring is resumed.")
	public String RvmTab_63();

	@Key("RvmTab_65")
	@DefaultMessage("Change Mirror Roles")
	public String RvmTab_65();
	
	/**
	 * Paragraph and bold markup inside the text; it is the body that goes with the title
	 * RvmTab_65.
	 */
	@Key("RvmTab_66")
	@DefaultMessage("Changing mirror roles demotes the primary volume to become the secondary volume of the mirroring pair. The secondary volume is automatically promoted to be the primary volume if the associated secondary volume can be contacted.<p> <b>CAUTION:</b> The primary volume will be READ-ONLY once demoted to the role of the secondary volume.")
	public String RvmTab_66();
	
	@Key("RvmTab_7")
	@DefaultMessage("Secondary Volume")
	public String RvmTab_7();
	
	@Key("RvmTab_70")
	@DefaultMessage("Remove Mirrored Pairs")
	public String RvmTab_70();
	
	/**
	 * Ends with a paragraph tag, and RvmTab_73 supplies the bold NOTE that can follow.
	 */
	@Key("RvmTab_71")
	@DefaultMessage("Removing a mirror relationship will return both the primary and secondary volumes in the mirrored volume pair back to standard volumes.<p>")
	public String RvmTab_71();
	
	@Key("RvmTab_73")
	@DefaultMessage("<b>NOTE:</b> The data on the primary and secondary volumes will NOT be deleted.")
	public String RvmTab_73();
	
	/**
	 * First of four pieces. With names A and B, this + "A" + RvmTab_79 + "B" + RvmTab_80 reads
	 * "Communication between the owning controllers of Primary Volume A and Secondary Volume B is
	 * normal." RvmTab_81 " has failed." is the alternative ending.
	 */
	@Key("RvmTab_78")
	@DefaultMessage("Communication between the owning controllers of Primary Volume ")
	public String RvmTab_78();
	
	/**
	 * Spaces on both sides, so it sits between the two volume names.
	 */
	@Key("RvmTab_79")
	@DefaultMessage(" and Secondary Volume ")
	public String RvmTab_79();
	
	@Key("RvmTab_80")
	@DefaultMessage(" is normal.")
	public String RvmTab_80();

	/**
	 * Alternative to RvmTab_80, with the same leading space.
	 */
	@Key("RvmTab_81")
	@DefaultMessage(" has failed.")
	public String RvmTab_81();
	
	/**
	 * Begins with a line break. RvmTab_85, _89 and _93 each end in a colon and a space, and
	 * RvmTab_microsecs starts with a space, so a value between them gives "Average round trip
	 * time: 350 microseconds".
	 */
	@Key("RvmTab_83")
	@DefaultMessage("<br>Maximum allowed round trip time: ")
	public String RvmTab_83();
	
	@Key("RvmTab_85")
	@DefaultMessage("Average round trip time: ")
	public String RvmTab_85();
	
	@Key("RvmTab_89")
	@DefaultMessage("Shortest round trip time: ")
	public String RvmTab_89();
	
	@Key("RvmTab_93")
	@DefaultMessage("Longest round trip time: ")
	public String RvmTab_93();

	/**
	 * Same text as RvmTab_40, and RvmTab_TestMirrorComm matches RvmTab_38.
	 */
	@Key("RvmTab_ChangeMirrorParams")
	@DefaultMessage("Change Mirror Parameters")
	public String RvmTab_ChangeMirrorParams();
	
	@Key("RvmTab_TestMirrorComm")
	@DefaultMessage("Test Mirror Communication")
	public String RvmTab_TestMirrorComm();
	
	@Key("RvmTab_microsecs")
	@DefaultMessage(" microseconds")
	public String RvmTab_microsecs();

	@Key("SasHostPortEditWidget_0")
	@DefaultMessage("Port Identifier:")
	public String SasHostPortEditWidget_0();

	@Key("SaveConfigWidget_0")
	@DefaultMessage("Enable automatic save configuration")
	public String SaveConfigWidget_0();
	
	/**
	 * Contains a line break between its two sentences.
	 */
	@Key("SaveConfigWidget_3")
	@DefaultMessage("When enabled, this option will automatically save the configuration of this storage array to a script file.<br>A new script file will be saved automatically after each configuration change.")
	public String SaveConfigWidget_3();

	@Key("SelectPoolPanel_1")
	@DefaultMessage("Available Space")
	public String SelectPoolPanel_1();
	
	/**
	 * Same text as DualTableDisplayCell_42; SingleTableDisplayCell_19 to _25 repeat the
	 * DualTableDisplayCell filter labels.
	 */
	@Key("SingleTableDisplayCell_17")
	@DefaultMessage("Clear")
	public String SingleTableDisplayCell_17();

	@Key("SingleTableDisplayCell_19")
	@DefaultMessage("Any Field")
	public String SingleTableDisplayCell_19();

	@Key("SingleTableDisplayCell_20")
	@DefaultMessage("Datastore Name")
	public String SingleTableDisplayCell_20();

	@Key("SingleTableDisplayCell_21")
	@DefaultMessage("ESX Host")
	public String SingleTableDisplayCell_21();

	@Key("SingleTableDisplayCell_22")
	@DefaultMessage("Lun Number")
	public String SingleTableDisplayCell_22();

	@Key("SingleTableDisplayCell_23")
	@DefaultMessage("Host Group")
	public String SingleTableDisplayCell_23();
	
	@Key("SingleTableDisplayCell_25")
	@DefaultMessage("Filter:")
	public String SingleTableDisplayCell_25();

	@Key("SingleTableDisplayCell_5")
	@DefaultMessage("Datastores View")
	public String SingleTableDisplayCell_5();

	@Key("SingleTableDisplayCell_6")
	@DefaultMessage("Volume View")
	public String SingleTableDisplayCell_6();
	
	/**
	 * The four Snapshot…ToolTip keys plus SnapshotUnknownToolTip share the form "Snapshot (Legacy)
	 * Volume, <state>", with the state fixed in each text.
	 */
	@Key("SnapshotActiveToolTip")
	@DefaultMessage("Snapshot (Legacy) Volume, Optimal")
	public String SnapshotActiveToolTip();

	@Key("SnapshotDisabledToolTip")
	@DefaultMessage("Snapshot (Legacy) Volume, Disabled")
	public String SnapshotDisabledToolTip();

	@Key("SnapshotFailedToolTip")
	@DefaultMessage("Snapshot (Legacy) Volume, Failed")
	public String SnapshotFailedToolTip();

	@Key("SnapshotGroupTable_0")
	@DefaultMessage("Name")
	public String SnapshotGroupTable_0();

	/**
	 * A line break splits the column heading over two lines when rendered; SnapshotGroupTable_5
	 * and _9 do the same.
	 */
	@Key("SnapshotGroupTable_1")
	@DefaultMessage("Snapshot<br>Image Limit")
	public String SnapshotGroupTable_1();

	@Key("SnapshotGroupTable_2")
	@DefaultMessage("Status")
	public String SnapshotGroupTable_2();

	@Key("SnapshotGroupTable_5")
	@DefaultMessage("Total Repository<br>Capacity")
	public String SnapshotGroupTable_5();

	@Key("SnapshotGroupTable_9")
	@DefaultMessage("Snapshot<br>Images")
	public String SnapshotGroupTable_9();

	@Key("SnapshotImageTable_0")
	@DefaultMessage("Timestamp")
	public String SnapshotImageTable_0();

	@Key("SnapshotImageTable_2")
	@DefaultMessage("Status")
	public String SnapshotImageTable_2();

	@Key("SnapshotImageTable_5")
	@DefaultMessage("Snapshot Group")
	public String SnapshotImageTable_5();

	@Key("SnapshotOfflineToolTip")
	@DefaultMessage("Snapshot (Legacy) Volume, Offline")
	public String SnapshotOfflineToolTip();

	@Key("SnapshotTab_19")
	@DefaultMessage("Snapshot Images")
	public String SnapshotTab_19();

	@Key("SnapshotTab_2")
	@DefaultMessage("Volumes")
	public String SnapshotTab_2();

	@Key("SnapshotTab_22")
	@DefaultMessage("Snapshot Volumes")
	public String SnapshotTab_22();

	@Key("SnapshotTab_25")
	@DefaultMessage("Snapshot Groups")
	public String SnapshotTab_25();

	@Key("SnapshotTab_30")
	@DefaultMessage("Create Snapshot Image")
	public String SnapshotTab_30();

	@Key("SnapshotTab_32")
	@DefaultMessage("Create Snapshot Volume")
	public String SnapshotTab_32();

	@Key("SnapshotTab_34")
	@DefaultMessage("Create Snapshot Group")
	public String SnapshotTab_34();

	@Key("SnapshotTab_36")
	@DefaultMessage("Change Settings")
	public String SnapshotTab_36();

	@Key("SnapshotTab_38")
	@DefaultMessage("Delete")
	public String SnapshotTab_38();

	@Key("SnapshotTab_40")
	@DefaultMessage("Rename")
	public String SnapshotTab_40();

	@Key("SnapshotTab_42")
	@DefaultMessage("Snapshot Group")
	public String SnapshotTab_42();

	@Key("SnapshotTab_43")
	@DefaultMessage("Snapshot Volume")
	public String SnapshotTab_43();

	@Key("SnapshotTab_44")
	@DefaultMessage("Delete Snapshot")
	public String SnapshotTab_44();

	@Key("SnapshotTab_45")
	@DefaultMessage("Selected:")
	public String SnapshotTab_45();

  @DefaultMessage("Delete Snapshot Groups")
  String SnapshotTab_48();

  @DefaultMessage("Delete Snapshot Volumes")
  String SnapshotTab_51();

  @DefaultMessage("Delete Snapshot Images")
  String SnapshotTab_54();

  /**
   * SnapshotTab_55 and _56 are titles; SnapshotTab_57 is the shorter Change Settings, which also
   * matches SnapshotTab_36.
   */
  @DefaultMessage("Change Snapshot Group Settings")
  String SnapshotTab_55();

  @DefaultMessage("Change Snapshot Volume Settings")
  String SnapshotTab_56();

  @DefaultMessage("Change Settings")
  String SnapshotTab_57();

  @DefaultMessage("Create Snapshot Group")
  String SnapshotTab_58();

  @DefaultMessage("Creating Snapshot Group")
  String SnapshotTab_59();

  /**
   * Snapshot Objects is a heading word distinct from ArrayContextPanel_20 Snapshots.
   */
  @DefaultMessage("Snapshot Objects")
  String SnapshotTab_6();

  @DefaultMessage("Create Snapshot Volume")
  String SnapshotTab_60();

  @DefaultMessage("Creating Snapshot Volume")
  String SnapshotTab_61();

  @DefaultMessage("Creating Snapshot Image")
  String SnapshotTab_62();

  /**
   * Ends in a line break with a group name appended directly. SnapshotTab_64 then leads into the
   * timestamp, so "…Snapshot Group<br>" + "G1" + " with the following timestamp:<br><br>" + a
   * timestamp puts the name and the time on separate lines when rendered as HTML.
   */
  @DefaultMessage("A new snapshot image was created for Snapshot Group<br>")
  String SnapshotTab_63();

  @DefaultMessage(" with the following timestamp:<br><br>")
  String SnapshotTab_64();

  @DefaultMessage("Snapshot Image Successfully Created")
  String SnapshotTab_65();

  @DefaultMessage("Create Snapshot Image")
  String SnapshotTab_67();

  /**
   * SnapshotTab_68, _69 and _70 repeat AddSnapshotImageWidget_33, _34 and _35 word for word,
   * including the trailing space on _69.
   */
  @DefaultMessage("Confirm Snapshot Image Creation")
  String SnapshotTab_68();

  @DefaultMessage("The snapshot group is at its snapshot image limit. ")
  String SnapshotTab_69();

  @DefaultMessage("The oldest snapshot image will be deleted.  Do you wish to continue?")
  String SnapshotTab_70();

  @DefaultMessage("Loading Snapshot Data")
  String SnapshotTab_82();

  /**
   * "Delete " and SnapshotTab_84 surround a count: "Delete " + "2" + " Snapshot Group(s)" reads
   * "Delete 2 Snapshot Group(s)". The "(s)" covers any count because no plural form is declared.
   * _85/_86 and _87/_88 do the same for images and volumes.
   */
  @DefaultMessage("Delete ")
  String SnapshotTab_83();

  @DefaultMessage(" Snapshot Group(s)")
  String SnapshotTab_84();

  @DefaultMessage("Delete ")
  String SnapshotTab_85();

  @DefaultMessage(" Snapshot Image(s)")
  String SnapshotTab_86();

  @DefaultMessage("Delete ")
  String SnapshotTab_87();

  @DefaultMessage(" Snapshot Volume(s)")
  String SnapshotTab_88();

  @DefaultMessage("Not applicable")
  String SnapshotTable_0();

  @DefaultMessage("Removing Snapshot")
  String SnapshotTreeItem_0();

  @DefaultMessage("Delete Snapshot")
  String SnapshotTreeItem_1();

  /**
   * The quotes around {0} are doubled, so each becomes one apostrophe while {0} stays active. A
   * snapshotName of "snap1" gives "Are you sure you want to delete the snapshot 'snap1'?" A single
   * apostrophe there would quote the placeholder and print {0} literally.
   */
  @DefaultMessage("Are you sure you want to delete the snapshot ''{0}''?")
  String SnapshotTreeItem_2(String snapshotName);

  @DefaultMessage("Rename Snapshot")
  String SnapshotTreeItem_4();

  @DefaultMessage("Snapshot (Legacy) Volume, Unknown")
  String SnapshotUnknownToolTip();

  @DefaultMessage("Name")
  String SnapshotVolumeTable_0();

  @DefaultMessage("Total Repository<br>Capacity")
  String SnapshotVolumeTable_11();

  @DefaultMessage("Status")
  String SnapshotVolumeTable_2();

  /**
   * A line break inside the heading, like the other SnapshotVolumeTable headers.
   */
  @DefaultMessage("Access<br>Mode")
  String SnapshotVolumeTable_3();

  @DefaultMessage("Capacity")
  String SnapshotVolumeTable_5();

  @DefaultMessage("Snapshot Volume<br>Timestamp")
  String SnapshotVolumeTable_7();

  @DefaultMessage("Snapshot Image<br>Timestamp")
  String SnapshotVolumeTable_9();

  @DefaultMessage("Warning")
  String Snapshot_Warning_0();

  /**
   * imageCount fills {0}: 3 gives "Changing the snapshot image limit will delete the 3 oldest
   * snapshot images...". Snapshot_Warning_4 is the separate one-image wording with no placeholder.
   */
  @DefaultMessage("Changing the snapshot image limit will delete the {0} oldest snapshot images and disable all associated snapshot volumes in order to get below the new limit.<br><br>Do you wish to continue?")
  String Snapshot_Warning_1(int imageCount);

  /**
   * Singular form; Snapshot_Warning_3 is the plural wording, with both ending in two line breaks
   * before the question.
   */
  @DefaultMessage("All snapshot volumes associated with this snapshot image will be disabled.<br><br>Do you wish to continue?")
  String Snapshot_Warning_2();

  @DefaultMessage("All snapshot volumes associated with these snapshot images will be disabled.<br><br>Do you wish to continue?")
  String Snapshot_Warning_3();

  @DefaultMessage("Changing the snapshot image limit will delete the oldest snapshot image and disable all associated snapshot volumes in order to get below the new limit.<br><br>Do you wish to continue?")
  String Snapshot_Warning_4();

  /**
   * Has no trailing space, while StorageArrayHostGroupME_1 starts with two spaces, so "HostGroup:"
   * + "HG1" + "  IfType:" + "FC" reads "HostGroup:HG1  IfType:FC".
   */
  @DefaultMessage("HostGroup:")
  String StorageArrayHostGroupME_0();

  @DefaultMessage("  IfType:")
  String StorageArrayHostGroupME_1();

  @DefaultMessage("Delete Volume Group")
  String StoragePoolTreeItem_0();

  /**
   * {0} is volumeGroupName: "VG1" gives "Do you want to delete the volume group VG1 and all
   * associated volumes?"
   */
  @DefaultMessage("Do you want to delete the volume group {0} and all associated volumes?")
  String StoragePoolTreeItem_1(String volumeGroupName);

  @DefaultMessage("Deleting Volume Group")
  String StoragePoolTreeItem_2();

  @DefaultMessage("Renaming Volume Group")
  String StoragePoolTreeItem_3();

  /**
   * A generic form taking any name: "Pool1" gives "Do you want to delete Pool1?"
   */
  @DefaultMessage("Do you want to delete {0}?")
  String StoragePoolTreeItem_4(String name);

  @DefaultMessage("Delete Disk Pool")
  String StoragePoolTreeItem_5();

  @DefaultMessage("Deleting Disk Pool")
  String StoragePoolTreeItem_6();

  @DefaultMessage("Rename Disk Pool")
  String StoragePoolTreeItem_7();

  @DefaultMessage("Renaming Disk Pool")
  String StoragePoolTreeItem_8();

  @DefaultMessage("General")
  String SummaryTab_0();

  /**
   * SummaryTab_12 and _14 begin with a space before the action words.
   */
  @DefaultMessage(" Edit Storage Array")
  String SummaryTab_12();

  @DefaultMessage(" View Event Log")
  String SummaryTab_14();

  /**
   * Same text as SummaryTab_74; SummaryTab_20 and _80 are likewise duplicates.
   */
  @DefaultMessage("Automatically Save Configuration")
  String SummaryTab_18();

  @DefaultMessage("Manually Save Configuration")
  String SummaryTab_20();

  @DefaultMessage("Controller A")
  String SummaryTab_22();

  @DefaultMessage("Controller B")
  String SummaryTab_23();

  @DefaultMessage("IP Address")
  String SummaryTab_24();

  /**
   * The trailing space leaves room for a following word or count.
   */
  @DefaultMessage("Failed ")
  String SummaryTab_27();

  /**
   * Same text as SummaryTab_53.
   */
  @DefaultMessage("Stand by:")
  String SummaryTab_40();

  @DefaultMessage("Controllers:")
  String SummaryTab_44();

  @DefaultMessage("Failed Controllers:")
  String SummaryTab_45();

  @DefaultMessage("Stand by:")
  String SummaryTab_53();

  @DefaultMessage("Storage Array Capacity")
  String SummaryTab_54();

  /**
   * name fills the parentheses: "Array1" gives "Storage Array Capacity (Array1)". SummaryTab_54 is
   * the same heading without a name.
   */
  @DefaultMessage("Storage Array Capacity ({0})")
  String SummaryTab_55(String name);

  @DefaultMessage("Unconfigured")
  String SummaryTab_58();

  @DefaultMessage("Free")
  String SummaryTab_59();

  @DefaultMessage("Used")
  String SummaryTab_60();

  @DefaultMessage("Hot Spare")
  String SummaryTab_61();

  @DefaultMessage("Automatically Save Configuration")
  String SummaryTab_74();

  @DefaultMessage("Updating Automatic Config Settings")
  String SummaryTab_75();

  /**
   * A long HTML message with line breaks and a bold heading. It has no placeholder, so the array
   * is not named inside it.
   */
  @DefaultMessage("This option saves a new storage array configuration script file. This script file can be copied to another storage array or saved for backup.<br><br>Note: Only the base configuration is saved.  Objects such as snapshots, volume copies, and remote volume mirrors are not saved to the script file.<br><br><b>IMPORTANT</b><br>Do not perform this operation if the storage array configuration is currently changing.")
  String SummaryTab_76();

  @DefaultMessage("Manually Save Configuration")
  String SummaryTab_80();

  /**
   * Ends with two line breaks, so appended details start two lines below when rendered.
   */
  @DefaultMessage("Failure while trying to Save Configuration<br><br>")
  String SummaryTab_89();

  /**
   * The backslash-t escape puts a real tab character after the colon.
   */
  @DefaultMessage("Exception:\t")
  String SummaryTab_92();

  @DefaultMessage("Failure during Save")
  String SummaryTab_93();

  @DefaultMessage("NetApp E-Series Storage Array")
  String SummaryTab_94();

  @DefaultMessage("Controllers")
  String SummaryTab_Controllers();

  @DefaultMessage("Drive Type:")
  String SummaryTab_driveType();

  @DefaultMessage("Drives:")
  String SummaryTab_drives();

  @DefaultMessage("Hot Spares:")
  String SummaryTab_hotspares();

  @DefaultMessage("In Use:")
  String SummaryTab_inuse();

  /**
   * Same text as CreatePoolPanel_ques and VCenterMessages_ques.
   */
  @DefaultMessage("?")
  String SummaryTab_ques();

  @DefaultMessage("Status:")
  String SummaryTab_status();

  @DefaultMessage("Trays:")
  String SummaryTab_trays();

  /**
   * SuspendAmgDialog_0 and _1 follow the ResumeAmgDialog pattern: no trailing space here, then a
   * piece starting with the period.
   */
  @DefaultMessage("You have chosen to suspend the Asynchronous Mirror Group")
  String SuspendAmgDialog_0();

  @DefaultMessage(".  Synchronization of all associated mirrored pairs will no longer occur until the mirror group is resumed.")
  String SuspendAmgDialog_1();

  /**
   * Ends with a space for the group name, and SynchronizeAmgDialog_1 is just the closing period:
   * "...Asynchronous Mirror Group " + "AMG1" + ".".
   */
  @DefaultMessage("Resynchronization will cause immediate resynchronization of data on all mirrored pairs in the Asynchronous Mirror Group ")
  String SynchronizeAmgDialog_0();

  @DefaultMessage(".")
  String SynchronizeAmgDialog_1();

  /**
   * ThinVolDegraded, ThinVolFailed, ThinVolOptimal and ThinVolOverthreshold share the form "Thin
   * Volume, <state>".
   */
  @DefaultMessage("Thin Volume, Degraded")
  String ThinVolDegraded();

  @DefaultMessage("Thin Volume, Failed")
  String ThinVolFailed();

  @DefaultMessage("Thin Volume, Optimal")
  String ThinVolOptimal();

  @DefaultMessage("Thin Volume, Over Threshold")
  String ThinVolOverthreshold();

  @DefaultMessage("Delete Thin Volume")
  String ThinVolumeTreeItem_0();

  @DefaultMessage("Renaming Thin Volume")
  String ThinVolumeTreeItem_2();

  @DefaultMessage("Use to create disk pools, volume groups and volumes")
  String UnconfiguredCapcityToolTip();

  /**
   * Two sentences separated by an HTML line break.
   */
  @DefaultMessage("A password mismatch has been detected.<br>Update the password.")
  String UpdatePasswordPanel_4();

  @DefaultMessage("Host:")
  String UserDefinedHostME_0();

  /**
   * Same text as esxhostcreate_arrayConfigPanelTitle.
   */
  @DefaultMessage("Storage Array Host Configurations")
  String UserDefinedHostsPanel_0();

  /**
   * userName fills {0} and roleName fills {1}: "user1" and "storage" give "User user1 does not
   * have storage role." invalidUserTooltip states a similar rule but wraps both values in quotes.
   */
  @DefaultMessage("User {0} does not have {1} role.")
  String UserDefinedHostsPanel_14(String userName, String roleName);

  @DefaultMessage("Commands")
  String VCenterCommandPanel_0();

  /**
   * The VCenterMessages_* entries are general words named by meaning rather than by screen.
   * Several repeat text held by screen-specific keys, such as the many Cancel keys.
   */
  @DefaultMessage("Add")
  String VCenterMessages_Add();

  /**
   * Bytes, KB, MB, GB, TB, PB and EB, with ZB and YB further down, form a set of size-unit words.
   * Each is looked up separately, so a locale may abbreviate units its own way.
   */
  @DefaultMessage("Bytes")
  String VCenterMessages_Bytes();

  /**
   * "-C" and VCenterMessages_R "-R" are short hyphenated tokens returned as written.
   */
  @DefaultMessage("-C")
  String VCenterMessages_C();

  @DefaultMessage("Cancel")
  String VCenterMessages_Cancel();

  @DefaultMessage("Capacity")
  String VCenterMessages_Capacity();

  @DefaultMessage("Close")
  String VCenterMessages_Close();

  /**
   * A lone colon as a message, so a locale can substitute a different colon form.
   */
  @DefaultMessage(":")
  String VCenterMessages_Colon();

  /**
   * Three hyphens, returned as plain text.
   */
  @DefaultMessage("---")
  String VCenterMessages_Dash();

  @DefaultMessage("EB")
  String VCenterMessages_EB();

  @DefaultMessage("Error")
  String VCenterMessages_Error();

  @DefaultMessage("Finish")
  String VCenterMessages_Finish();

  @DefaultMessage("GB")
  String VCenterMessages_GB();

  /**
   * Lowest, Low, Medium, High and Highest are five separate keys; only their words are held here,
   * not their order.
   */
  @DefaultMessage("High")
  String VCenterMessages_High();

  @DefaultMessage("Highest")
  String VCenterMessages_Highest();

  @DefaultMessage("KB")
  String VCenterMessages_KB();

  @DefaultMessage("Low")
  String VCenterMessages_Low();

  @DefaultMessage("Lowest")
  String VCenterMessages_Lowest();

  @DefaultMessage("MB")
  String VCenterMessages_MB();

  @DefaultMessage("Medium")
  String VCenterMessages_Medium();

  @DefaultMessage("Name")
  String VCenterMessages_Name();

  @DefaultMessage("Next")
  String VCenterMessages_Next();

  /**
   * VCenterMessages_No and VCenterMessages_Yes are separate keys declared apart from each other.
   */
  @DefaultMessage("No")
  String VCenterMessages_No();

  @DefaultMessage("OK")
  String VCenterMessages_OK();

  @DefaultMessage("PB")
  String VCenterMessages_PB();

  @DefaultMessage("-R")
  String VCenterMessages_R();

  @DefaultMessage("Refresh")
  String VCenterMessages_Refresh();

  @DefaultMessage("SSD")
  String VCenterMessages_SSD();

  /**
   * VCenterMessages_SourceVolume and _TargetVolume name the two sides of a copy.
   */
  @DefaultMessage("Source Volume")
  String VCenterMessages_SourceVolume();

  @DefaultMessage("TB")
  String VCenterMessages_TB();

  @DefaultMessage("Target Volume")
  String VCenterMessages_TargetVolume();

   @Key("VCenterMessages_title")
   @DefaultMessage("Acme vCenter Plugin for E-Series")
    String VCenterMessages_title();

    @Key("VCenterMessages_updateArrayData")
    @DefaultMessage("Updating Array Data")
    String VCenterMessages_updateArrayData();

    /**
     * VCenterMessages_ZB and VCenterMessages_YB complete the unit words begun with
     * VCenterMessages_Bytes.
     */
    @Key("VCenterMessages_ZB")
    @DefaultMessage("ZB")
    String VCenterMessages_ZB();

    @Key("VCenterMessages_YB")
    @DefaultMessage("YB")
    String VCenterMessages_YB();

    @Key("VCenterMessages_Undefined")
    @DefaultMessage("Undefined")
    String VCenterMessages_Undefined();

    /**
     * The lowercase n/a differs from DatastoreDisplay_NA "N/A"; the two are separate keys.
     */
    @Key("VCenterMessages_na")
    @DefaultMessage("n/a")
    String VCenterMessages_na();

    @Key("VCenterMessages_ques")
    @DefaultMessage("?")
    String VCenterMessages_ques();

    @Key("VCenterMessages_Yes")
    @DefaultMessage("Yes")
    String VCenterMessages_Yes();

    @Key("VCenterMessages_Unknown")
    @DefaultMessage("Unknown")
    String VCenterMessages_Unknown();
   
	@Key("VolumeNamePanel_1")
	@DefaultMessage("Size:")
	String VolumeNamePanel_1();

	/**
	 * VolumeTab2_0, _1 and _2 share the leading " >  " and differ only in the capacity word. The
	 * ">" is an ordinary character to MessageFormat and also shows as itself in HTML.
	 */
	@Key("VolumeTab2_0")
	@DefaultMessage(" >  Free:")
	String VolumeTab2_0();

	@Key("VolumeTab2_1")
	@DefaultMessage(" >  Used:")
	String VolumeTab2_1();

	@Key("VolumeTab2_2")
	@DefaultMessage(" >  Unconfigured:")
	String VolumeTab2_2();

	/**
	 * Same text as VolumeTab2_70.
	 */
	@Key("VolumeTab2_20")
	@DefaultMessage("Create Volume Group")
	String VolumeTab2_20();

	@Key("VolumeTab2_22")
	@DefaultMessage("Create Volume")
	String VolumeTab2_22();

	@Key("VolumeTab2_23")
	@DefaultMessage("Create Volumes")
	String VolumeTab2_23();

	/**
	 * Same text as VolumeTab2_66; VolumeTab2_26 matches _60, and _28 matches _63.
	 */
	@Key("VolumeTab2_24")
	@DefaultMessage("Create Snapshot")
	String VolumeTab2_24();

	@Key("VolumeTab2_26")
	@DefaultMessage("Disable Snapshot")
	String VolumeTab2_26();

	@Key("VolumeTab2_28")
	@DefaultMessage("Recreate Snapshot")
	String VolumeTab2_28();

	@Key("VolumeTab2_30")
	@DefaultMessage("Rename")
	String VolumeTab2_30();

	@Key("VolumeTab2_31")
	@DefaultMessage("All volumes have been moved to their preferred controller.")
	String VolumeTab2_31();

	@Key("VolumeTab2_32")
	@DefaultMessage("Delete")
	String VolumeTab2_32();

	/**
	 * Bold markup and line breaks; the note about duration is plain text with no placeholder.
	 */
	@Key("VolumeTab2_33")
	@DefaultMessage("<b>IMPORTANT:</b> I/O errors may occur if a volume is in use during this operation. Ensure volumes are not in use or the ESX hosts are properly configured to utilize multi-pathing.<br><br>Note: This operation may take several minutes to complete.")
	String VolumeTab2_33();

	/**
	 * Same text as VolumeTab2_51.
	 */
	@Key("VolumeTab2_34")
	@DefaultMessage("Delete Multiple Volumes")
	String VolumeTab2_34();

	@Key("VolumeTab2_35")
	@DefaultMessage("Redistribute Volumes")
	String VolumeTab2_35();

	@Key("VolumeTab2_36")
	@DefaultMessage("Redistribute Volumes Confirmation")
	String VolumeTab2_36();

	/**
	 * A heading word; VolumeTab2_39 to _49 hold the entry names that follow it in key order.
	 */
	@Key("VolumeTab2_37")
	@DefaultMessage("Legend")
	String VolumeTab2_37();

	@Key("VolumeTab2_39")
	@DefaultMessage("Volume Group")
	String VolumeTab2_39();

	@Key("VolumeTab2_40")
	@DefaultMessage("Disk Pool")
	String VolumeTab2_40();

	@Key("VolumeTab2_41")
	@DefaultMessage("Volume")
	String VolumeTab2_41();

	@Key("VolumeTab2_43")
	@DefaultMessage("Snapshot Repository Volume")
	String VolumeTab2_43();

	@Key("VolumeTab2_45")
	@DefaultMessage("Snapshot Volume")
	String VolumeTab2_45();

	@Key("VolumeTab2_47")
	@DefaultMessage("RVM Source Volume")
	String VolumeTab2_47();

	@Key("VolumeTab2_49")
	@DefaultMessage("RVM Target Volume")
	String VolumeTab2_49();

	@Key("VolumeTab2_50")
	@DefaultMessage("Loading Volumes")
	String VolumeTab2_50();

	@Key("VolumeTab2_51")
	@DefaultMessage("Delete Multiple Volumes")
	String VolumeTab2_51();

	@Key("VolumeTab2_52")
	@DefaultMessage("Delete Volumes")
	String VolumeTab2_52();

	/**
	 * Two ints in order: 2 and 5 give "Delete Volumes: 2 of 5 deleted". VolumeTab2_56 and
	 * VolumeTab2_90 follow the same progress shape.
	 */
	@Key("VolumeTab2_53")
	@DefaultMessage("Delete Volumes: {0} of {1} deleted")
	String VolumeTab2_53(int arg0,int arg1);

	/**
	 * Ends in a space and is completed by either VolumeTab2_55 "this volume?" or VolumeTab2_57
	 * "these volumes?", both lowercase.
	 */
	@Key("VolumeTab2_54")
	@DefaultMessage("Do you want to delete ")
	String VolumeTab2_54();

	@Key("VolumeTab2_55")
	@DefaultMessage("this volume?")
	String VolumeTab2_55();

	/**
	 * 4 and 9 give "Redistribute Volumes: 4 of 9 complete".
	 */
	@Key("VolumeTab2_56")
	@DefaultMessage("Redistribute Volumes: {0} of {1} complete")
	String VolumeTab2_56(int arg0,int arg1);

	@Key("VolumeTab2_57")
	@DefaultMessage("these volumes?")
	String VolumeTab2_57();

	@Key("VolumeTab2_58")
	@DefaultMessage("Errors redistributing some volumes")
	String VolumeTab2_58();

	@Key("VolumeTab2_59")
	@DefaultMessage("Errors removing some volumes")
	String VolumeTab2_59();

	@Key("VolumeTab2_60")
	@DefaultMessage("Disable Snapshot")
	String VolumeTab2_60();

	/**
	 * As in SnapshotTreeItem_2, doubled quotes keep {0} active inside literal apostrophes: an arg0
	 * of "snap1" gives "Disable the snapshot 'snap1'?"
	 */
	@Key("VolumeTab2_61")
	@DefaultMessage("Disable the snapshot ''{0}''?")
	String VolumeTab2_61(String arg0);

	@Key("VolumeTab2_63")
	@DefaultMessage("Recreate Snapshot")
	String VolumeTab2_63();

	/**
	 * Bold WARNING and line-break markup, ending with a trailing space so a name and any closing
	 * punctuation can be appended.
	 */
	@Key("VolumeTab2_64")
	@DefaultMessage("<b>WARNING:</b> The snapshot will be disabled before recreating.<br>Are you sure you want to recreate ")
	String VolumeTab2_64();

	@Key("VolumeTab2_66")
	@DefaultMessage("Create Snapshot")
	String VolumeTab2_66();

	@Key("VolumeTab2_67")
	@DefaultMessage("Creating Snapshot")
	String VolumeTab2_67();

	@Key("VolumeTab2_70")
	@DefaultMessage("Create Volume Group")
	String VolumeTab2_70();

	@Key("VolumeTab2_72")
	@DefaultMessage("Creating Volume")
	String VolumeTab2_72();

	@Key("VolCopyCard1_0")
	@DefaultMessage("Create snapshot for volume copy")
	String VolCopyCard1_0();

	@Key("VolCopyCard1_10")
	@DefaultMessage("Source Volume or Snapshot:")
	String VolCopyCard1_10();

	@Key("VolCopyCard1_2")
	@DefaultMessage("Customize Snapshot ...")
	String VolCopyCard1_2();

	@Key("VolCopyCard1_3")
	@DefaultMessage("Customize Snapshot")
	String VolCopyCard1_3();

	@Key("VolCopyCard1_4")
	@DefaultMessage("Select a volume or snapshot to copy.")
	String VolCopyCard1_4();

	/**
	 * Ends with a space so VolCopyCard1_6 can follow as the second sentence.
	 */
	@Key("VolCopyCard1_5")
	@DefaultMessage("A snapshot will automatically be created. ")
	String VolCopyCard1_5();

	@Key("VolCopyCard1_6")
	@DefaultMessage("Use the Customize Snapshot button to override default settings.")
	String VolCopyCard1_6();

	/**
	 * Red bold caution markup wraps the whole sentence. VolCopyCard1_7 and _8 are alternative
	 * wordings, and only the first mentions copying without a snapshot.
	 */
	@Key("VolCopyCard1_7")
	@DefaultMessage("<b><font color=red>CAUTION: Creating a volume copy of this volume without a snapshot will cause the source volume to be read-only during the copy process.</font></b>")
	String VolCopyCard1_7();

	@Key("VolCopyCard1_8")
	@DefaultMessage("<b><font color=red>CAUTION: This volume will be read-only during the copy process.</font></b>")
	String VolCopyCard1_8();

	@Key("VolCopyCard1_9")
	@DefaultMessage("Select Source Volume")
	String VolCopyCard1_9();

	/**
	 * Same text as VolCopyCard2_10.
	 */
	@Key("VolCopyCard2_0")
	@DefaultMessage("Customize Volume")
	String VolCopyCard2_0();

	@Key("VolCopyCard2_10")
	@DefaultMessage("Customize Volume")
	String VolCopyCard2_10();

	@Key("VolCopyCard2_14")
	@DefaultMessage("Copy Priority:")
	String VolCopyCard2_14();

	@Key("VolCopyCard2_17")
	@DefaultMessage("Loading Volume Copy Candidates")
	String VolCopyCard2_17();

	@Key("VolCopyCard2_18")
	@DefaultMessage("Choose Target Volume")
	String VolCopyCard2_18();

	@Key("VolCopyCard2_19")
	@DefaultMessage("No candidates and not enough free space found")
	String VolCopyCard2_19();

	@Key("VolCopyCard2_2")
	@DefaultMessage("Use existing volume")
	String VolCopyCard2_2();

	/**
	 * Ends with a line break; VolCopyCard2_22 can follow on the next line when rendered.
	 */
	@Key("VolCopyCard2_20")
	@DefaultMessage("Target candidates do not exist for the source volume and there is not enough free capacity to create a new target volume for the copy.<br>")
	String VolCopyCard2_20();

	@Key("VolCopyCard2_22")
	@DefaultMessage("Either choose a new source volume or quit this wizard and create or expand a volume group so there is enough capacity for the new target volume.")
	String VolCopyCard2_22();

	/**
	 * Ends with an opening bold tag, so anything appended directly is rendered bold until a
	 * closing tag appears.
	 */
	@Key("VolCopyCard2_29")
	@DefaultMessage("Select the copy target volume for source <b>")
	String VolCopyCard2_29();

	/**
	 * Use Existing Volume differs from VolCopyCard2_2 only by capitalisation.
	 */
	@Key("VolCopyCard2_32")
	@DefaultMessage("Use Existing Volume")
	String VolCopyCard2_32();

	@Key("VolCopyCard2_34")
	@DefaultMessage("Volumes Drop Down")
	String VolCopyCard2_34();

	@Key("VolCopyCard2_35")
	@DefaultMessage("New Volume")
	String VolCopyCard2_35();

	@Key("VolCopyCard2_37")
	@DefaultMessage("Copy Priority Drop Down")
	String VolCopyCard2_37();

	@Key("VolCopyCard2_4")
	@DefaultMessage("Create a new volume")
	String VolCopyCard2_4();

	/**
	 * Mixes a plain sentence with red bold markup and ends with a space.
	 */
	@Key("VolCopyCard2_5")
	@DefaultMessage("Select the copy target volume and priority.<br><font color=red><b>All data on the target volume will be overwritten.</b></font> ")
	String VolCopyCard2_5();

	@Key("VolCopyCard2_6")
	@DefaultMessage("Select Target Volume and Priority")
	String VolCopyCard2_6();

	@Key("VolCopyCard2_7")
	@DefaultMessage("Not enough free space found")
	String VolCopyCard2_7();

	/**
	 * Ends with a line break; VolCopyCard2_9 is the follow-on advice.
	 */
	@Key("VolCopyCard2_8")
	@DefaultMessage("Not enough free capacity to create a new target volume.<br>")
	String VolCopyCard2_8();

	@Key("VolCopyCard2_9")
	@DefaultMessage("Quit this wizard and create or expand a volume group with enough capacity for the desired new volume size or choose an existing volume.")
	String VolCopyCard2_9();

	@Key("VolCopyCard3_0")
	@DefaultMessage("Verify the volume copy settings.")
	String VolCopyCard3_0();

	@Key("VolCopyCard3_1")
	@DefaultMessage("Preview")
	String VolCopyCard3_1();

	@Key("VolCopyCard3_11")
	@DefaultMessage("Snapshot:")
	String VolCopyCard3_11();

	@Key("VolCopyCard3_15")
	@DefaultMessage("Repository Volume:")
	String VolCopyCard3_15();

	@Key("VolCopyCard3_19")
	@DefaultMessage("Source:")
	String VolCopyCard3_19();

	@Key("VolCopyCard3_27")
	@DefaultMessage("Priority:")
	String VolCopyCard3_27();

	/**
	 * VolCopyCard3_33 to _36 are single list items. None of these strings contains the enclosing
	 * list tag, so they form a list only inside markup that supplies it.
	 */
	@Key("VolCopyCard3_31")
	@DefaultMessage("<br><b>CAUTION:</b>  Starting a volume copy operation will:")
	String VolCopyCard3_31();

	@Key("VolCopyCard3_33")
	@DefaultMessage("<li><font color=red>Make the source READ-ONLY to hosts</font></li>")
	String VolCopyCard3_33();

	@Key("VolCopyCard3_34")
	@DefaultMessage("<li>Overwrite ALL existing data on the target volume</li>")
	String VolCopyCard3_34();

	@Key("VolCopyCard3_35")
	@DefaultMessage("<li>Make the target volume READ-ONLY to hosts</li>")
	String VolCopyCard3_35();

	@Key("VolCopyCard3_36")
	@DefaultMessage("<li>Fail ALL snapshot volumes associated with the target volume</li>")
	String VolCopyCard3_36();

	/**
	 * arg0 fills {0}: "Vol2" gives "If you have used volume Vol2 as a copy before, be sure you no
	 * longer need that data or have it backed up."
	 */
	@Key("VolCopyCard3_38")
	@DefaultMessage("If you have used volume {0} as a copy before, be sure you no longer need that data or have it backed up.")
	String VolCopyCard3_38(String arg0);

	@Key("VolCopyCard3_5")
	@DefaultMessage("Unable to find a unique snapshot name.  Go back and specify a unique snapshot name.")
	String VolCopyCard3_5();

	@Key("VolCopyCard3_7")
	@DefaultMessage("Source:")
	String VolCopyCard3_7();

	@Key("VolCopyParamModWidget_14")
	@DefaultMessage("Copy Priority Drop Down")
	String VolCopyParamModWidget_14();

	@Key("VolCopyParamModWidget_15")
	@DefaultMessage("Enable Target Volume Read Only Check Box")
	String VolCopyParamModWidget_15();

	@Key("VolCopyParamModWidget_18")
	@DefaultMessage("OK Button")
	String VolCopyParamModWidget_18();

	@Key("VolCopyParamModWidget_19")
	@DefaultMessage("Cancel Button")
	String VolCopyParamModWidget_19();

	@Key("VolCopyParamModWidget_2")
	@DefaultMessage("Target Volume Read-Only")
	String VolCopyParamModWidget_2();

	@Key("VolCopyParamModWidget_7")
	@DefaultMessage("Copy Priority:")
	String VolCopyParamModWidget_7();

	@Key("VolCopyTab_11")
	@DefaultMessage("Status")
	String VolCopyTab_11();

	@Key("VolCopyTab_15")
	@DefaultMessage("in use")
	String VolCopyTab_15();

	@Key("VolCopyTab_27")
	@DefaultMessage("Create Volume Copy")
	String VolCopyTab_27();

	@Key("VolCopyTab_29")
	@DefaultMessage("Remove Copy Pair")
	String VolCopyTab_29();

	@Key("VolCopyTab_33")
	@DefaultMessage("Recopy")
	String VolCopyTab_33();

	@Key("VolCopyTab_35")
	@DefaultMessage("Stop Volume Copy")
	String VolCopyTab_35();

	@Key("VolCopyTab_37")
	@DefaultMessage("Change Volume Copy Parameters")
	String VolCopyTab_37();

	@Key("VolCopyTab_38")
	@DefaultMessage("Loading Volume Copy")
	String VolCopyTab_38();

	/**
	 * Same pattern as RvmTab_45, with positional arg0 and arg1: "1" and "4" give "1 of 4 in use".
	 */
	@Key("VolCopyTab_39")
	@DefaultMessage("{0} of {1} in use")
	String VolCopyTab_39(String arg0,String arg1);

	@Key("VolCopyTab_4")
	@DefaultMessage("Priority")
	String VolCopyTab_4();

	@Key("VolCopyTab_41")
	@DefaultMessage("Creating Volume Copy ")
	String VolCopyTab_41();

	@Key("VolCopyTab_43")
	@DefaultMessage("Details: ")
	String VolCopyTab_43();

	@Key("VolCopyTab_46")
	@DefaultMessage("Updating Volume Copy")
	String VolCopyTab_46();

	/**
	 * Non-breaking-space entities on both sides, written without the trailing semicolon. Browsers
	 * still read that legacy form as a non-breaking space when the text is rendered as HTML.
	 */
	@Key("VolCopyTab_47")
	@DefaultMessage("&nbspChange Volume Copy Parameters&nbsp")
	String VolCopyTab_47();

	@Key("VolCopyTab_48")
	@DefaultMessage("Stop Volume Copy")
	String VolCopyTab_48();

	/**
	 * Ends with two line breaks, leaving room for the copy-pair details. VolCopyTab_54 starts with
	 * two more, so appended details sit between blank lines.
	 */
	@Key("VolCopyTab_49")
	@DefaultMessage("Do you want to stop the copy operation for the following copy pair?<br><br>")
	String VolCopyTab_49();

	@Key("VolCopyTab_54")
	@DefaultMessage("<br><br>When the copy operation is stopped, any mapped hosts will have write access to the source volume and the data it contains may change. The target volume may be left in an indeterminate state.")
	String VolCopyTab_54();

	@Key("VolCopyTab_55")
	@DefaultMessage("Stop Volume Copy")
	String VolCopyTab_55();

	@Key("VolCopyTab_56")
	@DefaultMessage("The data on the following source copy will now be copied to the specified target volume if you continue.<br><br>")
	String VolCopyTab_56();

	@Key("VolCopyTab_61")
	@DefaultMessage("IMPORTANT: You must stop all I/O and unmount any file systems on the source and target volumes before starting the copy process.")
	String VolCopyTab_61();

	/**
	 * Bold CAUTION with a trailing space, so VolCopyTab_65 can follow as the next sentence.
	 */
	@Key("VolCopyTab_63")
	@DefaultMessage("<b>CAUTION:</b> Starting the copy operation will overwrite ALL existing data on the target volume and make the target volume READ-ONLY to hosts after the copy completes. ")
	String VolCopyTab_63();

	@Key("VolCopyTab_65")
	@DefaultMessage("Any snapshots associated with the target volume will fail.")
	String VolCopyTab_65();

	/**
	 * The trailing space leads into VolCopyTab_70, which continues with the line breaks and NOTE.
	 */
	@Key("VolCopyTab_69")
	@DefaultMessage("Removing a copy pair will clear all copy-related attributes (including read-only protection) for the copy pair. ")
	String VolCopyTab_69();

	@Key("VolCopyTab_70")
	@DefaultMessage("The copy attributes will no longer be displayed in the Volume Copy tab.<br><br>NOTE: The data on the selected volumes will not be deleted.")
	String VolCopyTab_70();

	@Key("VolCopyTab_71")
	@DefaultMessage("Remove Copy Pair")
	String VolCopyTab_71();

	@Key("VolCopyTab_72")
	@DefaultMessage("Remove Volume Copy")
	String VolCopyTab_72();

	@Key("VolCopyTab_73")
	@DefaultMessage("Volume Copy Pairs")
	String VolCopyTab_73();

	/**
	 * Begins with the percent sign, so it follows a number directly: "45" + this gives "45%
	 * Complete".
	 */
	@Key("VolCopyTab_Complete")
	@DefaultMessage("% Complete")
	String VolCopyTab_Complete();

	@Key("VolCopyTab_Recopy")
	@DefaultMessage("Recopy")
	String VolCopyTab_Recopy();

	@Key("VolCopyTab_createvolcopy")
	@DefaultMessage("Create Volume Copy")
	String VolCopyTab_createvolcopy();

  /**
   * Here the annotation and the method share a line; layout has no effect on the key or the text.
   */
  @DefaultMessage("Loading Volume Groups")
  @Key("VolumeTab2_73")   String VolumeTab2_73();

  @DefaultMessage("Creating Volume and Mapping to Host/Host Group")
  @Key("VolumeTab2_74")   String VolumeTab2_74();

  @DefaultMessage("Volume")
  @Key("VolumeTab2_79")   String VolumeTab2_79();

  @DefaultMessage("Volumes")
  @Key("VolumeTab2_8")    String VolumeTab2_8();

  /**
   * arg0 and arg1 fill {0} and {1}: 3 and 10 give "Create Volumes: 3 of 10 created".
   */
  @DefaultMessage("Create Volumes: {0} of {1} created")
  @Key("VolumeTab2_90")   String VolumeTab2_90( int arg0, int arg1 );

  @DefaultMessage("Not Available")
  @Key("VolumeTab2_NotAvail")
  String VolumeTab2_NotAvail();

  @DefaultMessage("Loading Drives")
  @Key("VolumeTab2_loadDrives")   String VolumeTab2_loadDrives();

  @DefaultMessage("Delete Volume")
  @Key("VolumeTreeItem_0")    String VolumeTreeItem_0();

  /**
   * arg0 "Vol1" gives "Do you want to delete the volume Vol1?". confirmDelete is a shorter generic
   * form.
   */
  @DefaultMessage("Do you want to delete the volume {0}?")
  @Key("VolumeTreeItem_1")    String VolumeTreeItem_1( String arg0 );

  @DefaultMessage("Removing Volume")
  @Key("VolumeTreeItem_3")    String VolumeTreeItem_3();

  @DefaultMessage("Renaming Volume")
  @Key("VolumeTreeItem_4")    String VolumeTreeItem_4();

  /**
   * Trailing space after the colon for an appended status.
   */
  @DefaultMessage("Mirror Pair Status: ")
  @Key("VolumeTreeItem_5")    String VolumeTreeItem_5();

  @DefaultMessage("Loading Volume Data")
  @Key("VolumeWidget_0")  String VolumeWidget_0();

  /**
   * arg0 is an already formatted capacity String: "1.5 TB" gives "Free Capacity (1.5 TB)".
   * VolumeWidget_4 wraps its argument the same way.
   */
  @DefaultMessage("Free Capacity ({0})")
  @Key("VolumeWidget_30") String VolumeWidget_30( String arg0 );

  @DefaultMessage("Total Unconfigured Capacity ({0})")
  @Key("VolumeWidget_4")  String VolumeWidget_4( String arg0 );

  @DefaultMessage("Loading...")
  @Key("WaitDialog_0")    String WaitDialog_0();

  @DefaultMessage("Back Button")
  @Key("WizardContainerWidget_0") String WizardContainerWidget_0();

  @DefaultMessage("Cancel Button")
  @Key("WizardContainerWidget_1") String WizardContainerWidget_1();

  @DefaultMessage("Next Button")
  @Key("WizardContainerWidget_2") String WizardContainerWidget_2();

  /**
   * The arrow characters are literal; WizardContainerWidget_Next mirrors this with "Next >".
   */
  @DefaultMessage("< Back")
  @Key("WizardContainerWidget_3") String WizardContainerWidget_3();

  @DefaultMessage("Finish")
  @Key("WizardContainerWidget_Finish")    String WizardContainerWidget_Finish();

  @DefaultMessage("Next >")
  @Key("WizardContainerWidget_Next")  String WizardContainerWidget_Next();

  /**
   * Ends with two spaces, which are returned as part of the text.
   */
  @DefaultMessage("Select newly created host and an ESX HBA  ")
  @Key("addButtonToolTip")    String addButtonToolTip();

  @DefaultMessage("Add Host")
  @Key("addHost") String addHost();

  @DefaultMessage("Add Host Group")
  @Key("addHostGroup")    String addHostGroup();

  @DefaultMessage("Datastore")
  @Key("columnDatastore") String columnDatastore();

  @DefaultMessage("Status")
  @Key("columnDsStatus")  String columnDsStatus();

  @DefaultMessage("ESX HBA")
  @Key("columnEsxHba")    String columnEsxHba();

  @DefaultMessage("ESX Host")
  @Key("columnEsxHost")   String columnEsxHost();

  @DefaultMessage("Extent")
  @Key("columnExtent")    String columnExtent();

  @DefaultMessage("Extent Type")
  @Key("columnExtentType")    String columnExtentType();

  @DefaultMessage("Free Space")
  @Key("columnFreeSpace") String columnFreeSpace();

  @DefaultMessage("Date/Time")
  @Key("columnHeaderDate")    String columnHeaderDate();

  @DefaultMessage("Description")
  @Key("columnHeaderDescription") String columnHeaderDescription();

  @DefaultMessage("Index")
  @Key("columnHeaderIndex")   String columnHeaderIndex();

  @DefaultMessage("Component Location")
  @Key("columnHeaderLocation")    String columnHeaderLocation();

  @DefaultMessage("Priority")
  @Key("columnHeaderPriority")    String columnHeaderPriority();

  @DefaultMessage("Sequence")
  @Key("columnHeaderSequence")    String columnHeaderSequence();

  @DefaultMessage("Component Type")
  @Key("columnHeaderType")    String columnHeaderType();

  @DefaultMessage("Host Group")
  @Key("columnHostGroup") String columnHostGroup();

  @DefaultMessage("Lun Number")
  @Key("columnLun")   String columnLun();

  @DefaultMessage("Path Count")
  @Key("columnPathCount") String columnPathCount();

  @DefaultMessage("RAID Level")
  @Key("columnRaidLevel") String columnRaidLevel();

  @DefaultMessage("Capacity")
  @Key("columnVolCapacity")   String columnVolCapacity();

  /**
   * arg0 "Host1" gives "Delete Host1?".
   */
  @DefaultMessage("Delete {0}?")
  @Key("confirmDelete")   String confirmDelete( String arg0 );

  @DefaultMessage("Failed to retrieve datastore list from VCenter")
  @Key("datastoreRetrievalFailed")    String datastoreRetrievalFailed();

  /**
   * The leading space lets it follow a count directly.
   */
  @DefaultMessage(" Datastores")
  @Key("datastoreText")   String datastoreText();

  /**
   * " Arrays collected." and ds2lun_arrayText " arrays (" begin with spaces for a preceding count.
   * The second leaves a parenthesis open for more text.
   */
  @DefaultMessage(" Arrays collected.")
  @Key("ds2lun_arrayCollectedText")   String ds2lun_arrayCollectedText();

  @DefaultMessage(" arrays (")
  @Key("ds2lun_arrayText")    String ds2lun_arrayText();

  @DefaultMessage("Storage Array")
  @Key("ds2lun_columnArray")  String ds2lun_columnArray();

  @DefaultMessage("Volume")
  @Key("ds2lun_columnVolume") String ds2lun_columnVolume();

  /**
   * Same text as DatastoreToLun_12.
   */
  @DefaultMessage("Error gathering information from Arrays")
  @Key("ds2lun_errorRetrievingArrayInformation")  String ds2lun_errorRetrievingArrayInformation();

  @DefaultMessage("Gathering Array Port Information")
  @Key("ds2lun_gatheringArrayPortText")   String ds2lun_gatheringArrayPortText();

  @DefaultMessage("Gathering Array Information")
  @Key("ds2lun_gatheringArraysText")  String ds2lun_gatheringArraysText();

  @DefaultMessage("Volume View")
  @Key("ds2lun_volumeview")   String ds2lun_volumeview();

  /**
   * arg0 fills {0} before a trailing space: "Array1" gives "Array1 - Enter ".
   */
  @DefaultMessage("{0} - Enter ")
  @Key("enterPasswordText")   String enterPasswordText( String arg0 );

  @DefaultMessage("Please enter a new value")
  @Key("enterValueText")  String enterValueText();

  @DefaultMessage("Error retrieving datastores")
  @Key("errorDatastoreRetrieve")  String errorDatastoreRetrieve();

  @DefaultMessage("Error Loading Datastore Information")
  @Key("errorLoadingDatastoreInfo")   String errorLoadingDatastoreInfo();

  @DefaultMessage("Error loading Datastore to Lun Mapping Information")
  @Key("errorLoadingDatastoreToLUNMapping")   String errorLoadingDatastoreToLUNMapping();

  @DefaultMessage("ESX Servers:")
  @Key("esxServer")   String esxServer();

  /**
   * The esxhostcreate_* keys repeat texts found under earlier keys, such as
   * UserDefinedHostsPanel_0 and MainPanel_HostConfig_2, and each is translated separately.
   */
  @DefaultMessage("Storage Array Host Configurations")
  @Key("esxhostcreate_arrayConfigPanelTitle") String esxhostcreate_arrayConfigPanelTitle();

  @DefaultMessage("Configure ESX Host to Storage Array")
  @Key("esxhostcreate_autoHostConfig")    String esxhostcreate_autoHostConfig();

  @DefaultMessage("Please enter the storage array password.  If there is no password set on the storage array, press OK.")
  @Key("esxhostcreate_enterPasswordLabel")    String esxhostcreate_enterPasswordLabel();

  @DefaultMessage("Error fetching information about Arrays")
  @Key("esxhostcreate_fetchError")    String esxhostcreate_fetchError();

  @DefaultMessage("Loading Array Data")
  @Key("esxhostcreate_loadingArrayData")  String esxhostcreate_loadingArrayData();

  @DefaultMessage(" Storage Array Password")
  @Key("esxhostcreate_passwordText")  String esxhostcreate_passwordText();

  @DefaultMessage("Please select a storage array.")
  @Key("esxhostcreate_selectStorageArray")    String esxhostcreate_selectStorageArray();

  @DefaultMessage("Failed to get status from server.")
  @Key("failedToGetServerStatus") String failedToGetServerStatus();

  @DefaultMessage("Fetching data from server.")
  @Key("fetchDataText")   String fetchDataText();

  /**
   * "Found ", gatheringInfoText and infoText each end in a space for a value appended after them.
   */
  @DefaultMessage("Found ")
  @Key("foundText")   String foundText();

  @DefaultMessage("Gathering Datastore Information")
  @Key("gatheringDatastoreInfo")  String gatheringDatastoreInfo();

  @DefaultMessage("Gathering information for ")
  @Key("gatheringInfoText")   String gatheringInfoText();

  @DefaultMessage("HBA already in use.")
  @Key("hbaInUse")    String hbaInUse();

  @DefaultMessage("HBA may not be added to an existing host.")
  @Key("hbaNotInExistingHost")    String hbaNotInExistingHost();

  /**
   * The hbaType* keys return short type words in upper or mixed case. Like other token-style
   * entries, a locale file can replace them.
   */
  @DefaultMessage("BLOCK")
  @Key("hbaTypeBlock") String hbaTypeBlock();

  @DefaultMessage("FIBRE")
  @Key("hbaTypeFC")   String hbaTypeFC();

  @DefaultMessage("iSCSI")
  @Key("hbaTypeIScsi")    String hbaTypeIScsi();

  @DefaultMessage("Other")
  @Key("hbaTypeOther")    String hbaTypeOther();

  @DefaultMessage("SASCSI")
  @Key("hbaTypeSas")  String hbaTypeSas();

  @DefaultMessage("SCSI")
  @Key("hbaTypeScsi") String hbaTypeScsi();

  /**
   * Some hostTypeCode_* defaults end in a trailing space and others do not. The space is part of
   * each returned value, so two otherwise similar names differ as Strings.
   */
  @DefaultMessage("AIX")
  @Key("hostTypeCode_AIX")    String hostTypeCode_AIX();

  @DefaultMessage("AIX AVT ")
  @Key("hostTypeCode_AIXAVT") String hostTypeCode_AIXAVT();

  @DefaultMessage("Factory Default")
  @Key("hostTypeCode_DEFAULT")    String hostTypeCode_DEFAULT();

  @DefaultMessage("HP-UX")
  @Key("hostTypeCode_HPX")    String hostTypeCode_HPX();

  @DefaultMessage("HP-UX TPGS ")
  @Key("hostTypeCode_HPXTPGS")    String hostTypeCode_HPXTPGS();

  @DefaultMessage("Irix ")
  @Key("hostTypeCode_IRX")    String hostTypeCode_IRX();

  @DefaultMessage("Linux ")
  @Key("hostTypeCode_LNX")    String hostTypeCode_LNX();

  @DefaultMessage("Linux AVT ")
  @Key("hostTypeCode_LNXAVT") String hostTypeCode_LNXAVT();

  /**
   * hostTypeCode_LNXCLVMWARE and hostTypeCode_VMWARE return the same text under different keys.
   */
  @DefaultMessage("VMWare")
  @Key("hostTypeCode_LNXCLVMWARE")    String hostTypeCode_LNXCLVMWARE();

  @DefaultMessage("Netware Failover ")
  @Key("hostTypeCode_NWRFO")  String hostTypeCode_NWRFO();

  @DefaultMessage("Solaris")
  @Key("hostTypeCode_SOL")    String hostTypeCode_SOL();

  @DefaultMessage("Solaris AVT ")
  @Key("hostTypeCode_SOLAVT") String hostTypeCode_SOLAVT();

  @DefaultMessage("VMWare")
  @Key("hostTypeCode_VMWARE") String hostTypeCode_VMWARE();

  @DefaultMessage("Windows 2000/Server 2003/Server 2008 Clustered ")
  @Key("hostTypeCode_W2KNETCL")   String hostTypeCode_W2KNETCL();

  @DefaultMessage("Windows 2000/Server 2003/Server 2008 Clustered (supports DMP) ")
  @Key("hostTypeCode_W2KNETCLDMP")    String hostTypeCode_W2KNETCLDMP();

  @DefaultMessage("Windows 2000/Server 2003/Server 2008 Non-Clustered")
  @Key("hostTypeCode_W2KNETNCL")  String hostTypeCode_W2KNETNCL();

  @DefaultMessage("Windows 2000/Server 2003/Server 2008 Non-Clustered (supports DMP) ")
  @Key("hostTypeCode_W2KNETNCLDMP")   String hostTypeCode_W2KNETNCLDMP();

  @DefaultMessage("Hosts:")
  @Key("hostsText")   String hostsText();

  @DefaultMessage("Information for ")
  @Key("infoText")    String infoText();

  @DefaultMessage("You have to provide a password to continue with this operation.")
  @Key("invalidPasswordText") String invalidPasswordText();

  /**
   * Doubled apostrophes around each placeholder: arg0 "user1" and arg1 "admin" give "User 'user1'
   * does not have 'admin' privilege."
   */
  @DefaultMessage("User ''{0}'' does not have ''{1}'' privilege.")
  @Key("invalidUserTooltip")  String invalidUserTooltip( String arg0, String arg1 );

  /**
   * Same text as AddVolumeWidget_0.
   */
  @DefaultMessage("Create thin volume")
  @Key("lblNewLabel_text")    String lblNewLabel_text();

  @DefaultMessage("Loading Datastore to Lun Mapping Information")
  @Key("loadingDatastoreToLUNMapping")    String loadingDatastoreToLUNMapping();

  @DefaultMessage("Loading Mapping Information")
  @Key("loadingMappingInfo")  String loadingMappingInfo();

  @DefaultMessage("Failure during retrieval of mapping information.")
  @Key("mappingInfoRetrievalFailure") String mappingInfoRetrievalFailure();

  /**
   * " of " and mel_ofover " of over " have spaces on both sides, so they sit between two counts.
   */
  @DefaultMessage(" of ")
  @Key("mel_of")  String mel_of();

  @DefaultMessage(" of over ")
  @Key("mel_ofover")  String mel_ofover();

  /**
   * arg0 is the count and arg1 the server name, both Strings. "2" and "hostA" give a sentence
   * starting "Found 2 Fibre Channel ports" and ending "hostA."
   */
  @DefaultMessage("Found {0} Fibre Channel ports for ESX Server {1}.")
  @Key("msgFcPortCount")  String msgFcPortCount( String arg0, String arg1 );

  /**
   * {0} is followed directly by the closing period, as in the other port-not-found messages.
   */
  @DefaultMessage("No Fibre Channel ports identified on ESX Server {0}.")
  @Key("msgFcPortNotFound")   String msgFcPortNotFound( String arg0 );

  /**
   * Same argument order as msgFcPortCount: the count first, then the server.
   */
  @DefaultMessage("Found {0} iSCSI initiators/ports for ESX Server {1}.")
  @Key("msgIscsiPortCount")   String msgIscsiPortCount( String arg0, String arg1 );

  @DefaultMessage("No iSCSI initiators/ports identified on {0}.")
  @Key("msgIscsiPortNotFound")    String msgIscsiPortNotFound( String arg0 );

  /**
   * The backslash-escaped double quotes become literal quotes, which MessageFormat leaves alone:
   * "Vol1" gives: The name "Vol1" is already in use.
   */
  @DefaultMessage("The name \"{0}\" is already in use.")
  @Key("msgNameInUseError")   String msgNameInUseError( String arg0 );

  @DefaultMessage("Invalid Name")
  @Key("msgNameInUseTitle")   String msgNameInUseTitle();

  @DefaultMessage("Host configuration of SAS not supported by the OS type installed on {0}.")
  @Key("msgSasNotSupported")  String msgSasNotSupported( String arg0 );

  /**
   * Same argument order as msgFcPortCount, worded for SAS ports.
   */
  @DefaultMessage("Found {0} SAS ports for ESX Server {1}.")
  @Key("msgSasPortCount") String msgSasPortCount( String arg0, String arg1 );

  @DefaultMessage("No SAS ports identified on {0}.")
  @Key("msgSasPortNotFound")  String msgSasPortNotFound( String arg0 );

  @DefaultMessage("SAS support not installed or nonfunctional on {0}.")
  @Key("msgSasProviderError") String msgSasProviderError( String arg0 );

  /**
   * The raidLevel_* keys use "Raid", while CreatePoolPanel_52 to _55 use "RAID". raidLevel_3 has
   * no CreatePoolPanel counterpart.
   */
  @DefaultMessage("Raid 0")
  @Key("raidLevel_0") String raidLevel_0();

  @DefaultMessage("Raid 1")
  @Key("raidLevel_1") String raidLevel_1();

  @DefaultMessage("Raid 3")
  @Key("raidLevel_3") String raidLevel_3();

  @DefaultMessage("Raid 5")
  @Key("raidLevel_5") String raidLevel_5();

  @DefaultMessage("Raid 6")
  @Key("raidLevel_6") String raidLevel_6();

  @DefaultMessage("Unknown")
  @Key("raidLevel_unknown")   String raidLevel_unknown();

  @DefaultMessage("Refresh")
  @Key("refreshButtonText")   String refreshButtonText();

  @DefaultMessage("Remove")
  @Key("removeText")  String removeText();

  @DefaultMessage("Rename")
  @Key("renameText")  String renameText();

  @DefaultMessage("Retrieving Mapping Information")
  @Key("retrieveMappingInfo") String retrieveMappingInfo();

  @DefaultMessage("Disk Pool")
  @Key("storagePoolTypeDP")   String storagePoolTypeDP();

  @DefaultMessage("Volume Group")
  @Key("storagePoolTypeVG")   String storagePoolTypeVG();

  @DefaultMessage("Suggest")
  @Key("suggestText") String suggestText();

  @DefaultMessage("Unable to remove HBA from existing Host.")
  @Key("unableRemoveHBAText") String unableRemoveHBAText();

  /**
   * Lowercase status words run from here to unknown. They are distinct from the capitalised
   * ThinVol… and ArrayStatus… tooltip texts.
   */
  @DefaultMessage("degraded")
  @Key("degraded")    String degraded();

  @DefaultMessage("failed")
  @Key("failed")  String failed();

  @DefaultMessage("needs attention")
  @Key("needsAttention")  String needsAttention();

  @DefaultMessage("optimal")
  @Key("optimal") String optimal();

  @DefaultMessage("online")
  @Key("online")  String online();

  @DefaultMessage("removed")
  @Key("removed") String removed();

  /**
   * The default text equals the key itself, so a locale without an entry for rpaParError shows
   * this token as written.
   */
  @DefaultMessage("rpaParError")
  @Key("rpaParError")   String rpaParError();

  @DefaultMessage("service mode")
  @Key("serviceMode") String serviceMode();

  @DefaultMessage("suspended")
  @Key("suspended")   String suspended();

  @DefaultMessage("unknown")
  @Key("unknown") String unknown();

  /**
   * A digit string served as a message. The accessor returns a String, so a caller needing a
   * number has to parse it.
   */
  @DefaultMessage("250")
  @Key("westPanelWidth")  String westPanelWidth();

  /**
   * The same kind of numeric-string entry as westPanelWidth, looked up per locale like any label.
   */
  @DefaultMessage("170")
  @Key("commandPanelHeight")  String commandPanelHeight();

}
