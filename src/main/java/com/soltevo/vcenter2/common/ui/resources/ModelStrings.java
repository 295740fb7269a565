/*
 * Declares the localized display labels that the UI shows for status, type and state values of
 * storage objects such as arrays, drives, batteries, controllers, mirrors, snapshots and volumes.
 * GWT deferred binding (GWT.create) generates the implementation. Each accessor returns the text
 * for the active locale under its @Key, or the @DefaultStringValue when that locale has no entry.
 * Because the interface extends ConstantsWithLookup, a caller can also fetch any label at runtime
 * by passing a method name to getString. That lets code build a name from a group prefix and a
 * value suffix instead of calling a fixed accessor. The accessors hold no state and can be called
 * in any order.
 */
package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.ConstantsWithLookup;

public interface ModelStrings extends ConstantsWithLookup {

  //ArvmAmgStateConverter
  @DefaultStringValue("Degraded") @Key("ArvmAmgState_degraded") String ArvmAmgState_degraded();
  /**
   * Every group keeps one prefix followed by an underscore and a value suffix, for example
   * ArvmAmgState_failed. A caller that builds lookup names as prefix plus "_" plus suffix depends
   * on that shape.
   */
  @DefaultStringValue("Failed") @Key("ArvmAmgState_failed") String ArvmAmgState_failed();
  @DefaultStringValue("Initial Sync") @Key("ArvmAmgState_initialsync") String ArvmAmgState_initialsync();
  @DefaultStringValue("Optimal") @Key("ArvmAmgState_optimal") String ArvmAmgState_optimal();
  @DefaultStringValue("Suspended") @Key("ArvmAmgState_suspended") String ArvmAmgState_suspended();
  @DefaultStringValue("Unknown") @Key("ArvmAmgState_unknown") String ArvmAmgState_unknown();  
  /**
   * Declaration order has no effect on lookup, so adding an entry after Unknown, as this one is,
   * changes nothing for existing names.
   */
  @DefaultStringValue("Orphan") @Key("ArvmAmgState_orphan") String ArvmAmgState_orphan();
  
  //ArvmMemberState
  @DefaultStringValue("Failed") @Key("ArvmMemberState_failed") String ArvmMemberState_failed();
  @DefaultStringValue("Incomplete") @Key("ArvmMemberState_incomplete") String ArvmMemberState_incomplete();
  /**
   * The text matches ArvmAmgState_initialsync, but the key is separate, so a locale can translate
   * the two differently without touching this interface.
   */
  @DefaultStringValue("Initial Sync") @Key("ArvmMemberState_initialsync") String ArvmMemberState_initialsync();
  @DefaultStringValue("Optimal") @Key("ArvmMemberState_optimal") String ArvmMemberState_optimal();
  @DefaultStringValue("Orphan") @Key("ArvmMemberState_orphan") String ArvmMemberState_orphan();
  @DefaultStringValue("Stopped") @Key("ArvmMemberState_stopped") String ArvmMemberState_stopped();
  @DefaultStringValue("Unknown") @Key("ArvmMemberState_unknown") String ArvmMemberState_unknown();
  
  //BatteryStatusConverter
  @DefaultStringValue("Charging") @Key("BatteryStatus_charging") String BatteryStatus_charging();
  /**
   * Suffixes in this group are camelCase, so getString("BatteryStatus_configMismatch") returns
   * "Config Mismatch", while the all-lowercase "BatteryStatus_configmismatch" throws.
   */
  @DefaultStringValue("Config Mismatch") @Key("BatteryStatus_configMismatch") String BatteryStatus_configMismatch();
  @DefaultStringValue("Expired") @Key("BatteryStatus_expired") String BatteryStatus_expired();
  @DefaultStringValue("Failed") @Key("BatteryStatus_failed") String BatteryStatus_failed();
  @DefaultStringValue("Learning") @Key("BatteryStatus_learning") String BatteryStatus_learning();
  /**
   * The default text can be longer than the suffix suggests, so any column or widget that shows
   * these labels should allow for entries like "Maintenance Charging" and "Replacement Required".
   */
  @DefaultStringValue("Maintenance Charging") @Key("BatteryStatus_maintenanceCharging") String BatteryStatus_maintenanceCharging();
  @DefaultStringValue("Near Expiration") @Key("BatteryStatus_nearExpiration") String BatteryStatus_nearExpiration();
  @DefaultStringValue("Not in Config") @Key("BatteryStatus_notInConfig") String BatteryStatus_notInConfig();
  @DefaultStringValue("Optimal") @Key("BatteryStatus_optimal") String BatteryStatus_optimal();
  @DefaultStringValue("Over Temp") @Key("BatteryStatus_overTemp") String BatteryStatus_overTemp();
  @DefaultStringValue("Removed") @Key("BatteryStatus_removed") String BatteryStatus_removed();
  @DefaultStringValue("Replacement Required") @Key("BatteryStatus_replacementRequired") String BatteryStatus_replacementRequired();
  @DefaultStringValue("Unknown") @Key("BatteryStatus_unknown") String BatteryStatus_unknown();
  
  //BatteryTypeConverter
  @DefaultStringValue("dual, individual CRUs") @Key("BatteryType_dualIndividualCRUs") String BatteryType_dualIndividualCRUs();
  /**
   * Default texts in this group start in lowercase and contain a comma, unlike most other groups,
   * so they appear that way unless a locale file overrides them.
   */
  @DefaultStringValue("dual, individual FRUs") @Key("BatteryType_dualIndividualFRUs") String BatteryType_dualIndividualFRUs();
  @DefaultStringValue("dual, shared CRUs") @Key("BatteryType_dualSharedCRUs") String BatteryType_dualSharedCRUs();
  @DefaultStringValue("single, shared CRU") @Key("BatteryType_singleSharedCRU") String BatteryType_singleSharedCRU();
  
  //ControllerStatusConverter
  @DefaultStringValue("Degraded") @Key("ControllerStatus_degraded") String ControllerStatus_degraded();
  @DefaultStringValue("Failed") @Key("ControllerStatus_failed") String ControllerStatus_failed();
  @DefaultStringValue("Needs Attention") @Key("ControllerStatus_needsAttention") String ControllerStatus_needsAttention();
  @DefaultStringValue("Optimal") @Key("ControllerStatus_optimal") String ControllerStatus_optimal();
  @DefaultStringValue("Removed") @Key("ControllerStatus_removed") String ControllerStatus_removed();
  /**
   * The default text is "Rpa Par Error", built word by word from the suffix rpaParError.
   */
  @DefaultStringValue("Rpa Par Error") @Key("ControllerStatus_rpaParError") String ControllerStatus_rpaParError();
  /**
   * This suffix itself contains an underscore, so the full name has two. A caller that builds the
   * name from parts must pass "service_mode" as the suffix to reach "Service Mode".
   */
  @DefaultStringValue("Service Mode") @Key("ControllerStatus_service_mode") String ControllerStatus_service_mode();
  /**
   * The key and method are spelled ControllerStatus_syspended and show "Suspended". Any getString
   * call or properties entry must use that spelling exactly, or the lookup throws or the
   * translation is ignored.
   */
  @DefaultStringValue("Suspended") @Key("ControllerStatus_syspended") String ControllerStatus_syspended();
  @DefaultStringValue("Unknown") @Key("ControllerStatus_unknown") String ControllerStatus_unknown();

  //DriveMediaTypeConverter
  @DefaultStringValue("Disk") @Key("DriveMediaType_hdd") String DriveMediaType_hdd();
  /**
   * The hdd entry above shows "Disk" rather than the suffix, so the suffix and the shown text need
   * not match.
   */
  @DefaultStringValue("SSD") @Key("DriveMediaType_ssd") String DriveMediaType_ssd();
  @DefaultStringValue("Unknown") @Key("DriveMediaType_unknown") String DriveMediaType_unknown();

  //DriveSecurityConverter
  @DefaultStringValue("Security Capable") @Key("DriveSecurity_Capable") String DriveSecurity_Capable();
  /**
   * Both suffixes here start with a capital letter, so the lookup names are DriveSecurity_Capable
   * and DriveSecurity_Enabled. Lowercase forms throw MissingResourceException.
   */
  @DefaultStringValue("Security Enabled") @Key("DriveSecurity_Enabled") String DriveSecurity_Enabled();

  //DriveStatusConverter
  @DefaultStringValue("Bypassed") @Key("DriveStatus_bypassed") String DriveStatus_bypassed();
  @DefaultStringValue("Failed") @Key("DriveStatus_failed") String DriveStatus_failed();
  @DefaultStringValue("Incompatible") @Key("DriveStatus_incompatible") String DriveStatus_incompatible();
  @DefaultStringValue("Optimal") @Key("DriveStatus_optimal") String DriveStatus_optimal();
  @DefaultStringValue("Removed") @Key("DriveStatus_removed") String DriveStatus_removed();
  @DefaultStringValue("Replaced") @Key("DriveStatus_replaced") String DriveStatus_replaced();
  @DefaultStringValue("Unknown") @Key("DriveStatus_unknown") String DriveStatus_unknown();
  @DefaultStringValue("Unresponsive") @Key("DriveStatus_unresponsive") String DriveStatus_unresponsive();
  
  //DriveTypeConverter
  @DefaultStringValue("All") @Key("DriveType_all") String DriveType_all();
  @DefaultStringValue("Fibre") @Key("DriveType_fibre") String DriveType_fibre();
  /**
   * DriveType_fibre520b shows the same "Fibre" as DriveType_fibre, so the two values look
   * identical on screen unless a locale gives them different text.
   */
  @DefaultStringValue("Fibre") @Key("DriveType_fibre520b") String DriveType_fibre520b();
  /**
   * Solid-state variants put "SSD" before the interface name. For example, DriveType_sasSSD shows
   * "SSD SAS" and DriveType_sataSSD shows "SSD SATA".
   */
  @DefaultStringValue("SSD Fibre") @Key("DriveType_fibreSSD") String DriveType_fibreSSD();
  @DefaultStringValue("SAS") @Key("DriveType_sas") String DriveType_sas();
  @DefaultStringValue("SSD SAS") @Key("DriveType_sasSSD") String DriveType_sasSSD();
  @DefaultStringValue("SATA") @Key("DriveType_sata") String DriveType_sata();
  @DefaultStringValue("SSD SATA") @Key("DriveType_sataSSD") String DriveType_sataSSD();
  @DefaultStringValue("SCSI") @Key("DriveType_scsi") String DriveType_scsi();
  @DefaultStringValue("SSD SCSI") @Key("DriveType_scsiSSD") String DriveType_scsiSSD();
  @DefaultStringValue("Unknown") @Key("DriveType_unknown") String DriveType_unknown();

  //FanStatusConverter
  @DefaultStringValue("Failed") @Key("FanStatus_failed") String FanStatus_failed();
  @DefaultStringValue("Optimal") @Key("FanStatus_optimal") String FanStatus_optimal();
  @DefaultStringValue("Removed") @Key("FanStatus_removed") String FanStatus_removed();
  @DefaultStringValue("Unknown") @Key("FanStatus_unknown") String FanStatus_unknown();

  //HbaInterfaceTypeConverter
  @DefaultStringValue("Block") @Key("HbaInterfaceType_Block") String HbaInterfaceType_Block();
  /**
   * Unlike HbaPort_Fibre, which shows "Fibre", this entry shows "Fibre Channel". The two groups
   * are separate keys and can differ per locale.
   */
  @DefaultStringValue("Fibre Channel") @Key("HbaInterfaceType_Fibre") String HbaInterfaceType_Fibre();
  @DefaultStringValue("IB") @Key("HbaInterfaceType_IB") String HbaInterfaceType_IB();
  /**
   * The suffix is IScsi while the text is "iSCSI", so a lookup built from the displayed form would
   * not find this method.
   */
  @DefaultStringValue("iSCSI") @Key("HbaInterfaceType_IScsi") String HbaInterfaceType_IScsi();
  @DefaultStringValue("SAS") @Key("HbaInterfaceType_Sas") String HbaInterfaceType_Sas();
  @DefaultStringValue("SCSI") @Key("HbaInterfaceType_Scsi") String HbaInterfaceType_Scsi();
  @DefaultStringValue("Unknown") @Key("HbaInterfaceType_Unknown") String HbaInterfaceType_Unknown();

  //HbaPortConverter
  @DefaultStringValue("Block") @Key("HbaPort_Block") String HbaPort_Block();
  @DefaultStringValue("Fibre") @Key("HbaPort_Fibre") String HbaPort_Fibre();
  @DefaultStringValue("SAS") @Key("HbaPort_SAS") String HbaPort_SAS();
  @DefaultStringValue("SCSI") @Key("HbaPort_SCSI") String HbaPort_SCSI();
  /**
   * Suffix case is mixed in this group: SAS and SCSI are upper case, Block and Fibre are
   * capitalized, and iSCSI keeps its own casing. Each runtime name must match one of these
   * exactly.
   */
  @DefaultStringValue("iSCSI") @Key("HbaPort_iSCSI") String HbaPort_iSCSI();
  
  //HostBoardStatusConverter
  @DefaultStringValue("Degraded") @Key("HostBoardStatus_degraded") String HostBoardStatus_degraded();
  /**
   * The camelCase suffix diagInProgress expands to "Diagnostic in Progress", so the text cannot be
   * rebuilt from the suffix alone.
   */
  @DefaultStringValue("Diagnostic in Progress") @Key("HostBoardStatus_diagInProgress") String HostBoardStatus_diagInProgress();
  @DefaultStringValue("Failed") @Key("HostBoardStatus_failed") String HostBoardStatus_failed();
  @DefaultStringValue("Needs Attention") @Key("HostBoardStatus_needsAttention") String HostBoardStatus_needsAttention();
  @DefaultStringValue("Not Present") @Key("HostBoardStatus_notPresent") String HostBoardStatus_notPresent();
  @DefaultStringValue("Optimal") @Key("HostBoardStatus_optimal") String HostBoardStatus_optimal();
  @DefaultStringValue("Unknown") @Key("HostBoardStatus_unknown") String HostBoardStatus_unknown();
  
  //HostBoardTypeConverter
  @DefaultStringValue("Fibre Channel 20 port switched") @Key("HostBoardType_fc20portSwitched") String HostBoardType_fc20portSwitched();
  /**
   * These suffixes embed port counts as digits, for example fc20portSwitched shows "Fibre Channel
   * 20 port switched", so a lookup name must include the digits exactly.
   */
  @DefaultStringValue("Fibre Channel 2 port") @Key("HostBoardType_fc2port") String HostBoardType_fc2port();
  @DefaultStringValue("Fibre Channel 4 port") @Key("HostBoardType_fc4port") String HostBoardType_fc4port();
  @DefaultStringValue("Fibre Channel 8 port") @Key("HostBoardType_fc8port") String HostBoardType_fc8port();
  @DefaultStringValue("IB 2 port") @Key("HostBoardType_ib2port") String HostBoardType_ib2port();
  @DefaultStringValue("iSCSI 2 port") @Key("HostBoardType_iscsi2port") String HostBoardType_iscsi2port();
  @DefaultStringValue("iSCSI 4 port") @Key("HostBoardType_iscsi4port") String HostBoardType_iscsi4port();
  @DefaultStringValue("SAS 1 port") @Key("HostBoardType_sas1port") String HostBoardType_sas1port();
  @DefaultStringValue("SAS 2 port") @Key("HostBoardType_sas2port") String HostBoardType_sas2port();
  @DefaultStringValue("SAS 4 port") @Key("HostBoardType_sas4port") String HostBoardType_sas4port();
  @DefaultStringValue("SAS 4 port Glacier") @Key("HostBoardType_sas4portGlacier") String HostBoardType_sas4portGlacier();
  /**
   * The default text here is lowercase "unknown", while the other groups show "Unknown".
   */
  @DefaultStringValue("unknown") @Key("HostBoardType_unknown") String HostBoardType_unknown(); 
  
  //HostGroupConverter
  @DefaultStringValue("Default Group") @Key("HostGroup_defaultGroup") String HostGroup_defaultGroup();
  
  //ManagedObjectTypeConverter
  @DefaultStringValue("Array") @Key("ManagedObjectType_array") String ManagedObjectType_array();
  /**
   * As with DriveMediaType_hdd, the disk value shows "Disk", and the same word can come from two
   * separate keys.
   */
  @DefaultStringValue("Disk") @Key("ManagedObjectType_disk") String ManagedObjectType_disk();
  @DefaultStringValue("Host") @Key("ManagedObjectType_host") String ManagedObjectType_host();
  @DefaultStringValue("Host Group") @Key("ManagedObjectType_hostgroup") String ManagedObjectType_hostgroup();
  @DefaultStringValue("Lun") @Key("ManagedObjectType_lun") String ManagedObjectType_lun();
  /**
   * The suffix meleventlog is one lowercase run, and the text "Mel Event Log" splits it into
   * words.
   */
  @DefaultStringValue("Mel Event Log") @Key("ManagedObjectType_meleventlog") String ManagedObjectType_meleventlog();
  @DefaultStringValue("RVM Pair") @Key("ManagedObjectType_rvmpair") String ManagedObjectType_rvmpair();
  @DefaultStringValue("Snapshot") @Key("ManagedObjectType_snapshot") String ManagedObjectType_snapshot();
  @DefaultStringValue("Storage Pool") @Key("ManagedObjectType_storagepool") String ManagedObjectType_storagepool();
  @DefaultStringValue("Volume Copy Pair") @Key("ManagedObjectType_volcopypair") String ManagedObjectType_volcopypair();
  @DefaultStringValue("Volume") @Key("ManagedObjectType_volume") String ManagedObjectType_volume();
  
  //MappableStorageTypeConverter
  @DefaultStringValue("Access Volume") @Key("MappableStorageType_accessvol") String MappableStorageType_accessvol();
  @DefaultStringValue("Snapshot") @Key("MappableStorageType_snapshot") String MappableStorageType_snapshot();
  /**
   * Suffixes in this group are all lowercase, so thin volumes are looked up as
   * MappableStorageType_thinvolume.
   */
  @DefaultStringValue("Thin Volume") @Key("MappableStorageType_thinvolume") String MappableStorageType_thinvolume();
  @DefaultStringValue("Unknown") @Key("MappableStorageType_unknown") String MappableStorageType_unknown();
  @DefaultStringValue("Volume") @Key("MappableStorageType_volume") String MappableStorageType_volume();
  
  //MappingPermissionConverter
  @DefaultStringValue("None") @Key("MappingPermission_none") String MappingPermission_none();
  /**
   * These three labels cover no access, read-only and read-write mapping. The same texts also
   * appear under PitViewMode with their own keys.
   */
  @DefaultStringValue("Read Only") @Key("MappingPermission_readonly") String MappingPermission_readonly();
  @DefaultStringValue("Read Write") @Key("MappingPermission_readwrite") String MappingPermission_readwrite();

  //MirrorStatusConverter
  @DefaultStringValue("Mirror Degraded") @Key("MirrorStatus_degraded") String MirrorStatus_degraded();
  /**
   * This group maps 11 keys onto 6 texts. Four keys (degraded_unsynched, failed, failed_unsynched,
   * unsynched) show "Mirror Unsynchronized", two (failed_synched, normal) show "Mirror
   * Synchronized", and two (degraded_synching, synching) show "Mirror Synchronizing". Keys that
   * share a text can only be told apart on screen if a locale gives them different wording.
   */
  @DefaultStringValue("Mirror Synchronizing") @Key("MirrorStatus_degraded_synching") String MirrorStatus_degraded_synching();
  @DefaultStringValue("Mirror Unsynchronized") @Key("MirrorStatus_degraded_unsynched") String MirrorStatus_degraded_unsynched();  
  /**
   * The plain failed key shows "Mirror Unsynchronized", not a failure word, so this group's text
   * reflects sync state, not the suffix.
   */
  @DefaultStringValue("Mirror Unsynchronized") @Key("MirrorStatus_failed") String MirrorStatus_failed();
  @DefaultStringValue("Mirror Synchronized") @Key("MirrorStatus_failed_synched") String MirrorStatus_failed_synched();
  @DefaultStringValue("Mirror Unsynchronized") @Key("MirrorStatus_failed_unsynched") String MirrorStatus_failed_unsynched();  
  @DefaultStringValue("Mirror Synchronized") @Key("MirrorStatus_normal") String MirrorStatus_normal();
  @DefaultStringValue("Mirror Suspended") @Key("MirrorStatus_suspended") String MirrorStatus_suspended();
  @DefaultStringValue("Mirror Synchronizing") @Key("MirrorStatus_synching") String MirrorStatus_synching();
  @DefaultStringValue("Mirror Unknown") @Key("MirrorStatus_unknown") String MirrorStatus_unknown();
  @DefaultStringValue("Mirror Unsynchronized") @Key("MirrorStatus_unsynched") String MirrorStatus_unsynched();

  //PasswordStatusConverter
  @DefaultStringValue("fail") @Key("PasswordStatus_fail") String PasswordStatus_fail();
  /**
   * Default texts in this group are lowercase phrases such as "no password", unlike the
   * capitalized labels elsewhere.
   */
  @DefaultStringValue("no password") @Key("PasswordStatus_nopassword") String PasswordStatus_nopassword();
  @DefaultStringValue("set") @Key("PasswordStatus_set") String PasswordStatus_set();
  
  //PitFullPolicyConverter
  @DefaultStringValue("Fail Writes") @Key("PitFullPolicy_failwrites") String PitFullPolicy_failwrites();
  /**
   * The suffix purgepit shows "Purge Snapshot Image", so the text expands the suffix.
   */
  @DefaultStringValue("Purge Snapshot Image") @Key("PitFullPolicy_purgepit") String PitFullPolicy_purgepit();
  @DefaultStringValue("Unknown") @Key("PitFullPolicy_unknown") String PitFullPolicy_unknown();
  
  //PitGroupStatusConverter
  @DefaultStringValue("Failed") @Key("PitGroupStatus_failed") String PitGroupStatus_failed();
  /**
   * PitGroupStatus and PitViewStatus share Failed, Full, Optimal, Over Threshold and Unknown texts
   * under separate keys, and only PitViewStatus adds Stopped.
   */
  @DefaultStringValue("Full") @Key("PitGroupStatus_full") String PitGroupStatus_full();
  @DefaultStringValue("Optimal") @Key("PitGroupStatus_optimal") String PitGroupStatus_optimal();
  @DefaultStringValue("Over Threshold") @Key("PitGroupStatus_overthreshold") String PitGroupStatus_overthreshold();
  @DefaultStringValue("Unknown") @Key("PitGroupStatus_unknown") String PitGroupStatus_unknown();
  
  //PitStatusConverter
  @DefaultStringValue("Failed") @Key("PitStatus_failed") String PitStatus_failed();
  @DefaultStringValue("Optimal") @Key("PitStatus_optimal") String PitStatus_optimal();
  @DefaultStringValue("Purged") @Key("PitStatus_purged") String PitStatus_purged();
  @DefaultStringValue("Unknown") @Key("PitStatus_unknown") String PitStatus_unknown();

  //PitViewModeConverter
  @DefaultStringValue("Read Only") @Key("PitViewMode_readonly") String PitViewMode_readonly();
  @DefaultStringValue("Read Write") @Key("PitViewMode_readwrite") String PitViewMode_readwrite();
  @DefaultStringValue("Unknown") @Key("PitViewMode_unknown") String PitViewMode_unknown();
  
  //PitViewStatusConverter
  @DefaultStringValue("Failed") @Key("PitViewStatus_failed") String PitViewStatus_failed();
  @DefaultStringValue("Full") @Key("PitViewStatus_full") String PitViewStatus_full();
  @DefaultStringValue("Optimal") @Key("PitViewStatus_optimal") String PitViewStatus_optimal();
  @DefaultStringValue("Over Threshold") @Key("PitViewStatus_overthreshold") String PitViewStatus_overthreshold();
  @DefaultStringValue("Stopped") @Key("PitViewStatus_stopped") String PitViewStatus_stopped();
  @DefaultStringValue("Unknown") @Key("PitViewStatus_unknown") String PitViewStatus_unknown();
  
  //PowerSupplyStatusConverter
  @DefaultStringValue("Failed") @Key("PowerSupplyStatus_failed") String PowerSupplyStatus_failed();
  /**
   * The suffix noInput is camelCase, so the runtime name is PowerSupplyStatus_noInput.
   */
  @DefaultStringValue("No Input") @Key("PowerSupplyStatus_noInput") String PowerSupplyStatus_noInput();
  @DefaultStringValue("Optimal") @Key("PowerSupplyStatus_optimal") String PowerSupplyStatus_optimal();
  @DefaultStringValue("Removed") @Key("PowerSupplyStatus_removed") String PowerSupplyStatus_removed();
  @DefaultStringValue("Unknown") @Key("PowerSupplyStatus_unknown") String PowerSupplyStatus_unknown();
  
  //PremiumFeatureTypeConverter
  @DefaultStringValue("RVM") @Key("PremiumFeatureType_rvm") String PremiumFeatureType_rvm();
  /**
   * All suffixes here are lowercase, so the volume copy entry is looked up as
   * PremiumFeatureType_volumecopy.
   */
  @DefaultStringValue("Snapshot") @Key("PremiumFeatureType_snapshot") String PremiumFeatureType_snapshot();
  @DefaultStringValue("Volume Copy") @Key("PremiumFeatureType_volumecopy") String PremiumFeatureType_volumecopy();
  
  //RaidLevelConverter
  @DefaultStringValue("RAID 5") @Key("RaidLevel_five") String RaidLevel_five();
  /**
   * RAID suffixes spell the number as a word, so "RAID 5" comes from RaidLevel_five and
   * getString("RaidLevel_5") throws. The pool suffix shows "Disk Pool" rather than a RAID number.
   */
  @DefaultStringValue("RAID 1") @Key("RaidLevel_one") String RaidLevel_one();
  @DefaultStringValue("Disk Pool") @Key("RaidLevel_pool") String RaidLevel_pool();
  @DefaultStringValue("RAID 6") @Key("RaidLevel_six") String RaidLevel_six();
  @DefaultStringValue("RAID 3") @Key("RaidLevel_three") String RaidLevel_three();
  @DefaultStringValue("Unknown") @Key("RaidLevel_unknown") String RaidLevel_unknown();
  @DefaultStringValue("RAID 0") @Key("RaidLevel_zero") String RaidLevel_zero();
  
  //SnapShotStatusConverter
  @DefaultStringValue("Active") @Key("SnapShotStatus_active") String SnapShotStatus_active();
  /**
   * The default texts here are single capitalized words, the same as the suffixes with a capital
   * first letter.
   */
  @DefaultStringValue("Disabled") @Key("SnapShotStatus_disabled") String SnapShotStatus_disabled();
  @DefaultStringValue("Failed") @Key("SnapShotStatus_failed") String SnapShotStatus_failed();
  @DefaultStringValue("Offline") @Key("SnapShotStatus_offline") String SnapShotStatus_offline();
  @DefaultStringValue("Unknown") @Key("SnapShotStatus_unknown") String SnapShotStatus_unknown();
  
  //StorageSystemStatusConverter
  @DefaultStringValue("Failed") @Key("StorageSystemStatus_failed") String StorageSystemStatus_failed();
  /**
   * The default text is abbreviated to "Needs Attn", while ControllerStatus and HostBoardStatus
   * show the full "Needs Attention".
   */
  @DefaultStringValue("Needs Attn") @Key("StorageSystemStatus_needsAttn") String StorageSystemStatus_needsAttn();
  /**
   * The suffix notsupported is all lowercase, unlike the camelCase needsAttn two entries away, so
   * each name must be copied exactly.
   */
  @DefaultStringValue("Not Supported") @Key("StorageSystemStatus_notsupported") String StorageSystemStatus_notsupported();
  @DefaultStringValue("Offline") @Key("StorageSystemStatus_offline") String StorageSystemStatus_offline();
  @DefaultStringValue("Optimal") @Key("StorageSystemStatus_optimal") String StorageSystemStatus_optimal();
  @DefaultStringValue("Other") @Key("StorageSystemStatus_other") String StorageSystemStatus_other();
  @DefaultStringValue("Service Mode") @Key("StorageSystemStatus_servicemode") String StorageSystemStatus_servicemode();
  @DefaultStringValue("Suspended") @Key("StorageSystemStatus_suspended") String StorageSystemStatus_suspended();
  @DefaultStringValue("Unknown") @Key("StorageSystemStatus_unknown") String StorageSystemStatus_unknown();
  
  //ThinVolumeStatusConverter
  @DefaultStringValue("Failed") @Key("ThinVolumeStatus_failed") String ThinVolumeStatus_failed();
  @DefaultStringValue("Full") @Key("ThinVolumeStatus_full") String ThinVolumeStatus_full();
  /**
   * The key and method are spelled ThinVolumeStatus_initiaizing and show "Initializing". Lookups
   * and properties entries must use that spelling, or they miss this label.
   */
  @DefaultStringValue("Initializing") @Key("ThinVolumeStatus_initiaizing") String ThinVolumeStatus_initiaizing();
  @DefaultStringValue("Optimal") @Key("ThinVolumeStatus_optimal") String ThinVolumeStatus_optimal();
  @DefaultStringValue("Over Threshold") @Key("ThinVolumeStatus_overThreshold") String ThinVolumeStatus_overThreshold();
  @DefaultStringValue("Unknown") @Key("ThinVolumeStatus_unknown") String ThinVolumeStatus_unknown(); 
  
  //VolumeCopyStatusConverter
  @DefaultStringValue("Complete") @Key("VolumeCopyStatus_complete") String VolumeCopyStatus_complete();
  @DefaultStringValue("Failed") @Key("VolumeCopyStatus_failed") String VolumeCopyStatus_failed();
  /**
   * The suffix halted shows "Stopped", so the text and the suffix differ here.
   */
  @DefaultStringValue("Stopped") @Key("VolumeCopyStatus_halted") String VolumeCopyStatus_halted();
  @DefaultStringValue("In Progress") @Key("VolumeCopyStatus_inProgress") String VolumeCopyStatus_inProgress();
  @DefaultStringValue("Pending") @Key("VolumeCopyStatus_pending") String VolumeCopyStatus_pending();
  @DefaultStringValue("Unknown") @Key("VolumeCopyStatus_unknown") String VolumeCopyStatus_unknown();
  
  //VolumeGroupStateConverter
  @DefaultStringValue("Optimal") @Key("VolumeGroupState_complete") String VolumeGroupState_complete();
  /**
   * The complete entry above shows "Optimal", so a volume group in that state reads the same as
   * optimal statuses in other groups.
   */
  @DefaultStringValue("Contingent") @Key("VolumeGroupState_contingent") String VolumeGroupState_contingent();
  @DefaultStringValue("Degraded") @Key("VolumeGroupState_degraded") String VolumeGroupState_degraded();
  @DefaultStringValue("Exported") @Key("VolumeGroupState_exported") String VolumeGroupState_exported();
  @DefaultStringValue("Failed") @Key("VolumeGroupState_failed") String VolumeGroupState_failed();
  @DefaultStringValue("Forced") @Key("VolumeGroupState_forced") String VolumeGroupState_forced();
  @DefaultStringValue("Incomplete") @Key("VolumeGroupState_incomplete") String VolumeGroupState_incomplete();
  @DefaultStringValue("Missing") @Key("VolumeGroupState_missing") String VolumeGroupState_missing();
  @DefaultStringValue("Offline") @Key("VolumeGroupState_offline") String VolumeGroupState_offline();
  @DefaultStringValue("Unknown") @Key("VolumeGroupState_unknown") String VolumeGroupState_unknown();
  
  //VolumeSecurityTypeConverter
  @DefaultStringValue("Capable") @Key("VolumeSecurityType_capable") String VolumeSecurityType_capable();
  @DefaultStringValue("Enabled") @Key("VolumeSecurityType_enabled") String VolumeSecurityType_enabled();
  /**
   * The suffix notCapable is camelCase and shows "Not Capable", so the lookup name is
   * VolumeSecurityType_notCapable.
   */
  @DefaultStringValue("Not Capable") @Key("VolumeSecurityType_notCapable") String VolumeSecurityType_notCapable();
  @DefaultStringValue("Unknown") @Key("VolumeSecurityType_unknown") String VolumeSecurityType_unknown();

  //VolumeStateConverter
  @DefaultStringValue("Absent") @Key("VolumeState_absent") String VolumeState_absent();
  @DefaultStringValue("Create") @Key("VolumeState_create") String VolumeState_create();
  @DefaultStringValue("Delete") @Key("VolumeState_delete") String VolumeState_delete();
  @DefaultStringValue("Init") @Key("VolumeState_init") String VolumeState_init();
  @DefaultStringValue("Migrate") @Key("VolumeState_migrate") String VolumeState_migrate();
  /**
   * The default text "Migrate2" keeps the digit from the suffix, and the text for Migrate has
   * none.
   */
  @DefaultStringValue("Migrate2") @Key("VolumeState_migrate2") String VolumeState_migrate2();
  @DefaultStringValue("Normal") @Key("VolumeState_normal") String VolumeState_normal();
  /**
   * The suffix pauseDelete is camelCase and shows "Pause Delete"; the other suffixes in this group
   * are single lowercase words.
   */
  @DefaultStringValue("Pause Delete") @Key("VolumeState_pauseDelete") String VolumeState_pauseDelete();
  @DefaultStringValue("Precommitted") @Key("VolumeState_precommitted") String VolumeState_precommitted();
  @DefaultStringValue("Restore") @Key("VolumeState_restore") String VolumeState_restore();
  @DefaultStringValue("Rollback") @Key("VolumeState_rollback") String VolumeState_rollback();
  @DefaultStringValue("Unknown") @Key("VolumeState_unknown") String VolumeState_unknown();
  
  //VolumeStatusConverter
  @DefaultStringValue("Degraded") @Key("VolumeStatus_degraded") String VolumeStatus_degraded();
  @DefaultStringValue("Failed") @Key("VolumeStatus_failed") String VolumeStatus_failed();
  @DefaultStringValue("Full") @Key("VolumeStatus_full") String VolumeStatus_full();
  @DefaultStringValue("Init") @Key("VolumeStatus_init") String VolumeStatus_init();
  /**
   * The suffix normal shows "Optimal", matching VolumeGroupState_complete, so two different states
   * in two groups share a text.
   */
  @DefaultStringValue("Optimal") @Key("VolumeStatus_normal") String VolumeStatus_normal();
  @DefaultStringValue("Offline") @Key("VolumeStatus_offline") String VolumeStatus_offline();
  @DefaultStringValue("Partial") @Key("VolumeStatus_partial") String VolumeStatus_partial();
  @DefaultStringValue("Unknown") @Key("VolumeStatus_unknown") String VolumeStatus_unknown();
  /**
   * The suffix vgPartial shows "VG Partial", keeping the abbreviation in capitals.
   */
  @DefaultStringValue("VG Partial") @Key("VolumeStatus_vgPartial") String VolumeStatus_vgPartial();
  
  //VolumeTypeConverter
  @DefaultStringValue("Async Mirror Primary Volume") @Key("VolumeType_asyncMirrorSourceVolume") String VolumeType_asyncMirrorSourceVolume();
  /**
   * Mirror roles follow one pattern: Source suffixes show "Primary" and Target suffixes show
   * "Secondary", with "Async Mirror" prefixed for the asynchronous kind.
   */
  @DefaultStringValue("Async Mirror Secondary Volume") @Key("VolumeType_asyncMirrorTargetVolume") String VolumeType_asyncMirrorTargetVolume();
  @DefaultStringValue("Concatenated Volume") @Key("VolumeType_concatVolume") String VolumeType_concatVolume();
  @DefaultStringValue("Repository Volume") @Key("VolumeType_freeRepositoryVolume") String VolumeType_freeRepositoryVolume();
  @DefaultStringValue("Primary Volume") @Key("VolumeType_mirrorSourceVolume") String VolumeType_mirrorSourceVolume();
  @DefaultStringValue("Secondary Volume") @Key("VolumeType_mirrorTargetVolume") String VolumeType_mirrorTargetVolume();
  /**
   * Both freeRepositoryVolume and repositoryVolume show "Repository Volume", so the two types
   * cannot be told apart on screen unless a locale overrides one of them.
   */
  @DefaultStringValue("Repository Volume") @Key("VolumeType_repositoryVolume") String VolumeType_repositoryVolume();
  @DefaultStringValue("Standard Volume") @Key("VolumeType_standardVolume") String VolumeType_standardVolume();
}
