package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Messages;

/**
 * A set of localizable messages used to represent the English language strings.  The interface
 * is proxied to a properties file containing the real english messages text.
 *
 */
public interface VCenterMessages extends Messages
{	
	@Key("RvmConfirmationCard_36")
	@DefaultMessage("The data on the primary volume {0} will be synchronized with the data on the secondary volume {1} and a mirrored volume pair will be created. Until the synchronization process is complete, the Remote Volume Mirror table will display a synchronizing status for the mirrored volume pair. <p><b>CAUTION:</b> Creating a mirrored volume pair will start a synchronization process between the primary and secondary volumes. This will overwrite ALL existing data on the secondary volume and make the secondary volume READ-ONLY.")
	public String RvmConfirmationCard_36(String primaryVolume, String secondaryVolume);
	
	/**
	 * "Automatic" and "Manual" are separate from the RvmParamModWidget resync labels, so each
	 * screen's wording can differ per locale.
	 */
	@Key("RvmConfirmationCard_4")
	@DefaultMessage("Automatic")
	public String RvmConfirmationCard_4();
	
	@Key("RvmConfirmationCard_5")
	@DefaultMessage("Manual")
	public String RvmConfirmationCard_5();
	
	@Key("RvmConfirmationCard_52")
	@DefaultMessage("Asynchronous with Write Consistency")
	public String RvmConfirmationCard_52();
	
	@Key("RvmConfirmationCard_6")
	@DefaultMessage("<b>A remote volume mirror will be created with the following settings:</b>")
	public String RvmConfirmationCard_6();
	
	@Key("RvmConfirmationCard_7")
	@DefaultMessage("Primary volume:")
	public String RvmConfirmationCard_7();
	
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
	 * Messages are parsed with MessageFormat-style rules. A literal apostrophe added here must be
	 * doubled, and a literal brace must be quoted, or the text is cut or misread. The numbering is
	 * plain text split by <p>, not an HTML list.
	 */
	@Key("RvmIntroCard_1")
	@DefaultMessage("Before starting the creation process, make sure you have completed the following tasks:<p> 1. The Remote Volume Mirroring Premium Feature has been enabled and activated on both the primary and secondary storage arrays.<p> 2. The storage arrays containing the two volumes you want to mirror are connected together through a Fibre Channel fabric interface.<p> 3. The secondary storage array contains a volume that is equal to or greater than the capacity of the primary volume in the mirroed pair.<p> 4. Stopped all I/O and unmounted any file system on the secondary volume.<p> <b>CAUTION:</b> Creating a mirrored volume pair will start a synchronization process between the primary and secondary volumes. This will overwrite ALL existing data on the secondary volume and make the secondary volume READ-ONLY. If you have any existing data on the secondary volume, make sure you no longer need the data or have it backed up before creating the mirrored volume pair.")
	public String RvmIntroCard_1();
	
	@Key("RvmIntroCard_10")
	@DefaultMessage("Introduction")
	public String RvmIntroCard_10();
	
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
	
	@Key("RvmParamModWidget_31")
	@DefaultMessage("Manual Resynchronization")
	public String RvmParamModWidget_31();
	
	@Key("RvmParamModWidget_32")
	@DefaultMessage("Auto Resynchronization")
	public String RvmParamModWidget_32();
	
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
	 * The leading space is part of the value. It keeps this note apart from the text it follows,
	 * so an editor that trims whitespace would join them.
	 */
	@Key("RvmSettingsCard_32")
	@DefaultMessage(" (Full data recovery at the expense of host I/O performance. Recommended.)")
	public String RvmSettingsCard_32();
	
	/**
	 * The leading space is kept for the same reason as in RvmSettingsCard_32.
	 */
	@Key("RvmSettingsCard_33")
	@DefaultMessage(" (No host I/O performance impact, however successful writes to the secondary volume is not guaranteed.)")
	public String RvmSettingsCard_33();
	
	/**
	 * The leading space is part of the value. The <b> markup needs HTML rendering.
	 */
	@Key("RvmSettingsCard_34")
	@DefaultMessage(" <b>IMPORTANT:</b> Secondary volumes are READ-ONLY. Any hosts mapped to the secondary volume will no longer have write access. However, any defined mappings will remain and any mapped hosts will have write access if the volume role is ever changed to primary or the mirrored relationship is removed.")
	public String RvmSettingsCard_34();
	
	/**
	 * This has the same text as RvmParamModWidget_10 under a different key. Editing one does not
	 * change the other.
	 */
	@Key("RvmSettingsCard_4")
	@DefaultMessage("Add to write consistency group")
	public String RvmSettingsCard_4();
	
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
	 * The two literals are joined at compile time into one constant, as annotation values must be.
	 * The font tag turns the text red only when it is rendered as HTML.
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
	
	@Key("RvmTab_0")
	@DefaultMessage("Primary Array")
	public String RvmTab_0();

	/**
	 * This has the same text as RvmTab_51 under a different key. Each key can be translated or
	 * changed on its own. Merging them means updating every properties file and every caller.
	 */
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
	 * {0} is the in-use count and {1} is the total, both passed as ready-made strings. For
	 * example, ("3", "8") gives "3 of 8 in use". Reordering the parameters reverses the meaning.
	 */
	@Key("RvmTab_45")
	@DefaultMessage("{0} of {1} in use")
	public String RvmTab_45(String inUse, String total);

	@Key("RvmTab_5")
	@DefaultMessage("Secondary Array")
	public String RvmTab_5();
	
	@Key("RvmTab_51")
	@DefaultMessage("Create Remote Volume Mirror")
	public String RvmTab_51();

	/**
	 * The trailing space separates this label from the text that follows it.
	 */
	@Key("RvmTab_53")
	@DefaultMessage("Details: ")
	public String RvmTab_53();
	
	/**
	 * This has the same text as RvmTab_34, and the same applies to RvmTab_61 and RvmTab_36, and to
	 * RvmTab_65 and RvmTab_42. Changing one leaves the other as it is.
	 */
	@Key("RvmTab_56")
	@DefaultMessage("Suspend Mirroring")
	public String RvmTab_56();
	
	/**
	 * The <p> and <b> tags need HTML rendering. The caution states that suspending one pair
	 * affects its whole write consistency group.
	 */
	@Key("RvmTab_57")
	@DefaultMessage("Suspend mirroring will stop the data transfer between the primary and secondary volume in the mirrored pair.<p> <b>CAUTION:</b> If the mirrored pair is part of a write consistency group, all mirrored pairs in the write consistency group are suspended.")
	public String RvmTab_57();
	
	@Key("RvmTab_61")
	@DefaultMessage("Resume Mirroring")
	public String RvmTab_61();
	
	/**
	 * The trailing space is part of the value, so text placed after it does not run together.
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
	 * The trailing <p> adds a paragraph break before whatever is appended, such as RvmTab_73.
	 */
	@Key("RvmTab_71")
	@DefaultMessage("Removing a mirror relationship will return both the primary and secondary volumes in the mirrored volume pair back to standard volumes.<p>")
	public String RvmTab_71();
	
	@Key("RvmTab_73")
	@DefaultMessage("<b>NOTE:</b> The data on the primary and secondary volumes will NOT be deleted.")
	public String RvmTab_73();
	
	/**
	 * RvmTab_78, RvmTab_79 and then RvmTab_80 or RvmTab_81 are fragments with spaces at their
	 * edges. Joined in that order with the two volume names between them, they read as one
	 * sentence. Trimming any of these spaces runs the names into the words.
	 */
	@Key("RvmTab_78")
	@DefaultMessage("Communication between the owning controllers of Primary Volume ")
	public String RvmTab_78();
	
	@Key("RvmTab_79")
	@DefaultMessage(" and Secondary Volume ")
	public String RvmTab_79();
	
	@Key("RvmTab_80")
	@DefaultMessage(" is normal.")
	public String RvmTab_80();

	@Key("RvmTab_81")
	@DefaultMessage(" has failed.")
	public String RvmTab_81();
	
	/**
	 * The <br> starts a new line when this is appended to HTML text. Without it the value joins
	 * the previous line.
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
	 * This has the same text as RvmTab_40 but is a separate key. Both must be edited to change the
	 * wording everywhere.
	 */
	@Key("RvmTab_ChangeMirrorParams")
	@DefaultMessage("Change Mirror Parameters")
	public String RvmTab_ChangeMirrorParams();
	
	/**
	 * This has the same text as RvmTab_38 but is a separate key.
	 */
	@Key("RvmTab_TestMirrorComm")
	@DefaultMessage("Test Mirror Communication")
	public String RvmTab_TestMirrorComm();
	
	/**
	 * The leading space separates the unit from the number placed before it. For example, "250"
	 * followed by this value gives "250 microseconds".
	 */
	@Key("RvmTab_microsecs")
	@DefaultMessage(" microseconds")
	public String RvmTab_microsecs();

	@Key("SasHostPortEditWidget_0")
	@DefaultMessage("Port Identifier:")
	public String SasHostPortEditWidget_0();

	@Key("SaveConfigWidget_0")
	@DefaultMessage("Enable automatic save configuration")
	public String SaveConfigWidget_0();
	
	@Key("SaveConfigWidget_3")
	@DefaultMessage("When enabled, this option will automatically save the configuration of this storage array to a script file.<br>A new script file will be saved automatically after each configuration change.")
	public String SaveConfigWidget_3();

	@Key("SelectPoolPanel_1")
	@DefaultMessage("Available Space")
	public String SelectPoolPanel_1();
	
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
	 * The <br> splits the column header over two lines when rendered as HTML. Plain-text rendering
	 * would show the tag itself.
	 */
	@Key("SnapshotGroupTable_1")
	@DefaultMessage("Snapshot<br>Image Limit")
	public String SnapshotGroupTable_1();

	@Key("SnapshotGroupTable_2")
	@DefaultMessage("Status")
	public String SnapshotGroupTable_2();

	/**
	 * The <br> splits the header over two lines, as in SnapshotGroupTable_1.
	 */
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

}
