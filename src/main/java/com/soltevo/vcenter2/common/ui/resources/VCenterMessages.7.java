package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Messages;

public interface VCenterMessages extends Messages {

  @DefaultMessage("Delete Snapshot Groups")
  String SnapshotTab_48();

  @DefaultMessage("Delete Snapshot Volumes")
  String SnapshotTab_51();

  @DefaultMessage("Delete Snapshot Images")
  String SnapshotTab_54();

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

  @DefaultMessage("Snapshot Objects")
  String SnapshotTab_6();

  @DefaultMessage("Create Snapshot Volume")
  String SnapshotTab_60();

  @DefaultMessage("Creating Snapshot Volume")
  String SnapshotTab_61();

  @DefaultMessage("Creating Snapshot Image")
  String SnapshotTab_62();

  /**
   * This text ends with a <br> and the next one starts with a space, so the group name is expected
   * to sit between them. Keep these edges when translating.
   */
  @DefaultMessage("A new snapshot image was created for Snapshot Group<br>")
  String SnapshotTab_63();

  /**
   * The trailing double <br> puts the timestamp that follows on its own paragraph.
   */
  @DefaultMessage(" with the following timestamp:<br><br>")
  String SnapshotTab_64();

  @DefaultMessage("Snapshot Image Successfully Created")
  String SnapshotTab_65();

  @DefaultMessage("Create Snapshot Image")
  String SnapshotTab_67();

  @DefaultMessage("Confirm Snapshot Image Creation")
  String SnapshotTab_68();

  /**
   * The trailing space keeps this sentence apart from SnapshotTab_70 when the two are joined.
   */
  @DefaultMessage("The snapshot group is at its snapshot image limit. ")
  String SnapshotTab_69();

  @DefaultMessage("The oldest snapshot image will be deleted.  Do you wish to continue?")
  String SnapshotTab_70();

  @DefaultMessage("Loading Snapshot Data")
  String SnapshotTab_82();

  /**
   * The trailing space here and the leading space in SnapshotTab_84 leave room for a count, e.g.
   * "Delete " + 3 + " Snapshot Group(s)" gives "Delete 3 Snapshot Group(s)".
   */
  @DefaultMessage("Delete ")
  String SnapshotTab_83();

  @DefaultMessage(" Snapshot Group(s)")
  String SnapshotTab_84();

  /**
   * This repeats SnapshotTab_83 under its own key, so each delete prompt can be translated
   * separately.
   */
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
   * In the message pattern a single apostrophe starts quoted literal text, so the doubled ''
   * prints one apostrophe. For "snap1" the result is: Are you sure you want to delete the snapshot
   * 'snap1'? A single quote would stop {0} from being substituted.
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
   * {0} takes imageCount, e.g. 3 gives "will delete the 3 oldest snapshot images".
   * SnapshotTab_Warning_4 covers the one-image case.
   */
  @DefaultMessage("Changing the snapshot image limit will delete the {0} oldest snapshot images and disable all associated snapshot volumes in order to get below the new limit.<br><br>Do you wish to continue?")
  String Snapshot_Warning_1(int imageCount);

  @DefaultMessage("All snapshot volumes associated with this snapshot image will be disabled.<br><br>Do you wish to continue?")
  String Snapshot_Warning_2();

  @DefaultMessage("All snapshot volumes associated with these snapshot images will be disabled.<br><br>Do you wish to continue?")
  String Snapshot_Warning_3();

  @DefaultMessage("Changing the snapshot image limit will delete the oldest snapshot image and disable all associated snapshot volumes in order to get below the new limit.<br><br>Do you wish to continue?")
  String Snapshot_Warning_4();

  @DefaultMessage("HostGroup:")
  String StorageArrayHostGroupME_0();

  @DefaultMessage("  IfType:")
  String StorageArrayHostGroupME_1();

  @DefaultMessage("Delete Volume Group")
  String StoragePoolTreeItem_0();

  /**
   * {0} takes volumeGroupName and is inserted without quotes.
   */
  @DefaultMessage("Do you want to delete the volume group {0} and all associated volumes?")
  String StoragePoolTreeItem_1(String volumeGroupName);

  @DefaultMessage("Deleting Volume Group")
  String StoragePoolTreeItem_2();

  @DefaultMessage("Renaming Volume Group")
  String StoragePoolTreeItem_3();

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

  @DefaultMessage(" Edit Storage Array")
  String SummaryTab_12();

  @DefaultMessage(" View Event Log")
  String SummaryTab_14();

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

  @DefaultMessage("Failed ")
  String SummaryTab_27();

  @DefaultMessage("Stand by:")
  String SummaryTab_40();

  @DefaultMessage("Controllers:")
  String SummaryTab_44();

  @DefaultMessage("Failed Controllers:")
  String SummaryTab_45();

  /**
   * This repeats SummaryTab_40 under its own key, so the two can be translated independently.
   */
  @DefaultMessage("Stand by:")
  String SummaryTab_53();

  @DefaultMessage("Storage Array Capacity")
  String SummaryTab_54();

  /**
   * {0} takes name, e.g. "Array1" gives "Storage Array Capacity (Array1)".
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

  @DefaultMessage("This option saves a new storage array configuration script file. This script file can be copied to another storage array or saved for backup.<br><br>Note: Only the base configuration is saved.  Objects such as snapshots, volume copies, and remote volume mirrors are not saved to the script file.<br><br><b>IMPORTANT</b><br>Do not perform this operation if the storage array configuration is currently changing.")
  String SummaryTab_76();

  @DefaultMessage("Manually Save Configuration")
  String SummaryTab_80();

  @DefaultMessage("Failure while trying to Save Configuration<br><br>")
  String SummaryTab_89();

  /**
   * The tab separates the label from the exception text that follows.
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

  @DefaultMessage("?")
  String SummaryTab_ques();

  @DefaultMessage("Status:")
  String SummaryTab_status();

  @DefaultMessage("Trays:")
  String SummaryTab_trays();

  @DefaultMessage("You have chosen to suspend the Asynchronous Mirror Group")
  String SuspendAmgDialog_0();

  /**
   * This starts with a period and space because it follows the mirror group name placed after
   * SuspendAmgDialog_0.
   */
  @DefaultMessage(".  Synchronization of all associated mirrored pairs will no longer occur until the mirror group is resumed.")
  String SuspendAmgDialog_1();

  /**
   * The trailing space leaves room for the mirror group name, and SynchronizeAmgDialog_1 closes
   * the sentence.
   */
  @DefaultMessage("Resynchronization will cause immediate resynchronization of data on all mirrored pairs in the Asynchronous Mirror Group ")
  String SynchronizeAmgDialog_0();

  @DefaultMessage(".")
  String SynchronizeAmgDialog_1();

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

  @DefaultMessage("A password mismatch has been detected.<br>Update the password.")
  String UpdatePasswordPanel_4();

  @DefaultMessage("Host:")
  String UserDefinedHostME_0();

  @DefaultMessage("Storage Array Host Configurations")
  String UserDefinedHostsPanel_0();

  /**
   * {0} takes userName and {1} takes roleName, matching parameter order. A translation may reorder
   * the placeholders but must keep both indexes.
   */
  @DefaultMessage("User {0} does not have {1} role.")
  String UserDefinedHostsPanel_14(String userName, String roleName);

  @DefaultMessage("Commands")
  String VCenterCommandPanel_0();

  @DefaultMessage("Add")
  String VCenterMessages_Add();

  @DefaultMessage("Bytes")
  String VCenterMessages_Bytes();

  @DefaultMessage("-C")
  String VCenterMessages_C();

  @DefaultMessage("Cancel")
  String VCenterMessages_Cancel();

  @DefaultMessage("Capacity")
  String VCenterMessages_Capacity();

  @DefaultMessage("Close")
  String VCenterMessages_Close();

  @DefaultMessage(":")
  String VCenterMessages_Colon();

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

  @DefaultMessage("Source Volume")
  String VCenterMessages_SourceVolume();

  @DefaultMessage("TB")
  String VCenterMessages_TB();

  @DefaultMessage("Target Volume")
  String VCenterMessages_TargetVolume();

}
