package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Messages;

public interface VCenterMessages extends Messages {

   @Key("VCenterMessages_title")
   @DefaultMessage("Acme vCenter Plugin for E-Series")
    String VCenterMessages_title();

    @Key("VCenterMessages_updateArrayData")
    @DefaultMessage("Updating Array Data")
    String VCenterMessages_updateArrayData();

    @Key("VCenterMessages_ZB")
    @DefaultMessage("ZB")
    String VCenterMessages_ZB();

    @Key("VCenterMessages_YB")
    @DefaultMessage("YB")
    String VCenterMessages_YB();

    @Key("VCenterMessages_Undefined")
    @DefaultMessage("Undefined")
    String VCenterMessages_Undefined();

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
	 * The leading space and ">" are part of the value, so the label carries its own separator.
	 * VolumeTab2_1 and VolumeTab2_2 follow the same form.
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
	 * VolumeTab2_70 has the same default text under a separate key. Each key can be translated on
	 * its own, so changing one default does not change the other.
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
	 * Tags such as <b> and <br> are ordinary characters to this interface. They act as markup only
	 * where the caller puts the returned string into an HTML-rendering widget. Translators must
	 * keep the tags in place.
	 */
	@Key("VolumeTab2_33")
	@DefaultMessage("<b>IMPORTANT:</b> I/O errors may occur if a volume is in use during this operation. Ensure volumes are not in use or the ESX hosts are properly configured to utilize multi-pathing.<br><br>Note: This operation may take several minutes to complete.")
	String VolumeTab2_33();

	/**
	 * VolumeTab2_51 repeats this default under its own key.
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
	 * {0} takes the first argument and {1} the second, so VolumeTab2_53(3, 5) yields "Delete
	 * Volumes: 3 of 5 deleted". Translations may reorder the placeholders, but each must keep both
	 * of them.
	 */
	@Key("VolumeTab2_53")
	@DefaultMessage("Delete Volumes: {0} of {1} deleted")
	String VolumeTab2_53(int arg0,int arg1);

	/**
	 * The trailing space belongs to the value, so text appended after it needs no separator of its
	 * own. VolumeTab2_55 and VolumeTab2_57 are the singular and plural endings that fit this
	 * opening. Translations should keep the space.
	 */
	@Key("VolumeTab2_54")
	@DefaultMessage("Do you want to delete ")
	String VolumeTab2_54();

	@Key("VolumeTab2_55")
	@DefaultMessage("this volume?")
	String VolumeTab2_55();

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
	 * A doubled apostrophe is the message-format escape for one literal quote.
	 * VolumeTab2_61("snap1") yields "Disable the snapshot 'snap1'?". A single apostrophe here
	 * would start a quoted section and stop {0} from being replaced.
	 */
	@Key("VolumeTab2_61")
	@DefaultMessage("Disable the snapshot ''{0}''?")
	String VolumeTab2_61(String arg0);

	@Key("VolumeTab2_63")
	@DefaultMessage("Recreate Snapshot")
	String VolumeTab2_63();

	/**
	 * This also ends in a space after "recreate", leaving room for text appended after it.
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
	 * The trailing space separates this sentence from whatever follows it. VolCopyCard1_6 reads as
	 * its continuation.
	 */
	@Key("VolCopyCard1_5")
	@DefaultMessage("A snapshot will automatically be created. ")
	String VolCopyCard1_5();

	@Key("VolCopyCard1_6")
	@DefaultMessage("Use the Customize Snapshot button to override default settings.")
	String VolCopyCard1_6();

	@Key("VolCopyCard1_7")
	@DefaultMessage("<b><font color=red>CAUTION: Creating a volume copy of this volume without a snapshot will cause the source volume to be read-only during the copy process.</font></b>")
	String VolCopyCard1_7();

	@Key("VolCopyCard1_8")
	@DefaultMessage("<b><font color=red>CAUTION: This volume will be read-only during the copy process.</font></b>")
	String VolCopyCard1_8();

	@Key("VolCopyCard1_9")
	@DefaultMessage("Select Source Volume")
	String VolCopyCard1_9();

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

	@Key("VolCopyCard2_20")
	@DefaultMessage("Target candidates do not exist for the source volume and there is not enough free capacity to create a new target volume for the copy.<br>")
	String VolCopyCard2_20();

	@Key("VolCopyCard2_22")
	@DefaultMessage("Either choose a new source volume or quit this wizard and create or expand a volume group so there is enough capacity for the new target volume.")
	String VolCopyCard2_22();

	/**
	 * The value opens a bold tag and ends inside it, so the source name appended afterwards is
	 * shown in bold.
	 */
	@Key("VolCopyCard2_29")
	@DefaultMessage("Select the copy target volume for source <b>")
	String VolCopyCard2_29();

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

	@Key("VolCopyCard2_5")
	@DefaultMessage("Select the copy target volume and priority.<br><font color=red><b>All data on the target volume will be overwritten.</b></font> ")
	String VolCopyCard2_5();

	@Key("VolCopyCard2_6")
	@DefaultMessage("Select Target Volume and Priority")
	String VolCopyCard2_6();

	@Key("VolCopyCard2_7")
	@DefaultMessage("Not enough free space found")
	String VolCopyCard2_7();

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

	@Key("VolCopyCard3_31")
	@DefaultMessage("<br><b>CAUTION:</b>  Starting a volume copy operation will:")
	String VolCopyCard3_31();

	/**
	 * This is a list item and has no surrounding list tags of its own. VolCopyCard3_34 through
	 * VolCopyCard3_36 are its sibling items.
	 */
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
	 * The volume name is inserted as given, so VolCopyCard3_38("vol1") yields "If you have used
	 * volume vol1 as a copy before, ...".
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
	 * Both arguments are Strings, so any numbers arrive already formatted by the caller. For
	 * example, VolCopyTab_39("2", "4") yields "2 of 4 in use".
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

	@Key("VolCopyTab_47")
	@DefaultMessage("&nbspChange Volume Copy Parameters&nbsp")
	String VolCopyTab_47();

	@Key("VolCopyTab_48")
	@DefaultMessage("Stop Volume Copy")
	String VolCopyTab_48();

	/**
	 * The trailing line breaks put space before the copy-pair text that comes next. VolCopyTab_54
	 * begins with line breaks for the text before it.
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

	@Key("VolCopyTab_63")
	@DefaultMessage("<b>CAUTION:</b> Starting the copy operation will overwrite ALL existing data on the target volume and make the target volume READ-ONLY to hosts after the copy completes. ")
	String VolCopyTab_63();

	@Key("VolCopyTab_65")
	@DefaultMessage("Any snapshots associated with the target volume will fail.")
	String VolCopyTab_65();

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
	 * The percent sign is literal text. This message takes no argument, so the number itself comes
	 * from elsewhere.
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
}
