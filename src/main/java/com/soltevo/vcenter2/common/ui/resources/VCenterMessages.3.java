package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Messages;

public interface VCenterMessages extends Messages {
	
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

}
