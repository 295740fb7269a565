package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Messages;

/**
 * Localized user-interface messages.
 */
public interface VCenterMessages extends Messages {
  @DefaultMessage("Loading Volume Groups")
  @Key("VolumeTab2_73")   String VolumeTab2_73();

  @DefaultMessage("Creating Volume and Mapping to Host/Host Group")
  @Key("VolumeTab2_74")   String VolumeTab2_74();

  @DefaultMessage("Volume")
  @Key("VolumeTab2_79")   String VolumeTab2_79();

  @DefaultMessage("Volumes")
  @Key("VolumeTab2_8")    String VolumeTab2_8();

  /**
   * Both counts are ints filled into {0} and {1} in order. With 2 and 5 this renders Create
   * Volumes: 2 of 5 created.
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
   * {0} takes the volume name. Unlike confirmDelete, it is not quoted in the output.
   */
  @DefaultMessage("Do you want to delete the volume {0}?")
  @Key("VolumeTreeItem_1")    String VolumeTreeItem_1( String arg0 );

  @DefaultMessage("Removing Volume")
  @Key("VolumeTreeItem_3")    String VolumeTreeItem_3();

  @DefaultMessage("Renaming Volume")
  @Key("VolumeTreeItem_4")    String VolumeTreeItem_4();

  @DefaultMessage("Mirror Pair Status: ")
  @Key("VolumeTreeItem_5")    String VolumeTreeItem_5();

  @DefaultMessage("Loading Volume Data")
  @Key("VolumeWidget_0")  String VolumeWidget_0();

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

  @DefaultMessage("< Back")
  @Key("WizardContainerWidget_3") String WizardContainerWidget_3();

  @DefaultMessage("Finish")
  @Key("WizardContainerWidget_Finish")    String WizardContainerWidget_Finish();

  @DefaultMessage("Next >")
  @Key("WizardContainerWidget_Next")  String WizardContainerWidget_Next();

  /**
   * The default text ends in two spaces, which are kept in the tooltip value.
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
   * {0} takes the name of the item being deleted. With "vol1" this renders Delete vol1?
   */
  @DefaultMessage("Delete {0}?")
  @Key("confirmDelete")   String confirmDelete( String arg0 );

  @DefaultMessage("Failed to retrieve datastore list from VCenter")
  @Key("datastoreRetrievalFailed")    String datastoreRetrievalFailed();

  /**
   * The leading space is part of the value. Fragments like this one carry no placeholder, so the
   * spaces at their ends are the only separators from surrounding text. Trimming them runs words
   * together.
   */
  @DefaultMessage(" Datastores")
  @Key("datastoreText")   String datastoreText();

  @DefaultMessage(" Arrays collected.")
  @Key("ds2lun_arrayCollectedText")   String ds2lun_arrayCollectedText();

  /**
   * Both the leading space and the trailing open parenthesis belong to the fragment and must
   * survive translation.
   */
  @DefaultMessage(" arrays (")
  @Key("ds2lun_arrayText")    String ds2lun_arrayText();

  @DefaultMessage("Storage Array")
  @Key("ds2lun_columnArray")  String ds2lun_columnArray();

  @DefaultMessage("Volume")
  @Key("ds2lun_columnVolume") String ds2lun_columnVolume();

  @DefaultMessage("Error gathering information from Arrays")
  @Key("ds2lun_errorRetrievingArrayInformation")  String ds2lun_errorRetrievingArrayInformation();

  @DefaultMessage("Gathering Array Port Information")
  @Key("ds2lun_gatheringArrayPortText")   String ds2lun_gatheringArrayPortText();

  @DefaultMessage("Gathering Array Information")
  @Key("ds2lun_gatheringArraysText")  String ds2lun_gatheringArraysText();

  @DefaultMessage("Volume View")
  @Key("ds2lun_volumeview")   String ds2lun_volumeview();

  /**
   * The text after {0} ends in a space, so the trailing space is kept after the substituted name.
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

  @DefaultMessage("Storage Array Host Configurations")
  @Key("esxhostcreate_arrayConfigPanelTitle") String esxhostcreate_arrayConfigPanelTitle();

  @DefaultMessage("Configure ESX Host to Storage Array")
  @Key("esxhostcreate_autoHostConfig")    String esxhostcreate_autoHostConfig();

  /**
   * The default text contains double spaces after each sentence, and they are stored as written.
   */
  @DefaultMessage("Please enter the storage array password.  If there is no password set on the storage array, press OK.")
  @Key("esxhostcreate_enterPasswordLabel")    String esxhostcreate_enterPasswordLabel();

  @DefaultMessage("Error fetching information about Arrays")
  @Key("esxhostcreate_fetchError")    String esxhostcreate_fetchError();

  @DefaultMessage("Loading Array Data")
  @Key("esxhostcreate_loadingArrayData")  String esxhostcreate_loadingArrayData();

  /**
   * The leading space separates this fragment from the text placed before it.
   */
  @DefaultMessage(" Storage Array Password")
  @Key("esxhostcreate_passwordText")  String esxhostcreate_passwordText();

  @DefaultMessage("Please select a storage array.")
  @Key("esxhostcreate_selectStorageArray")    String esxhostcreate_selectStorageArray();

  @DefaultMessage("Failed to get status from server.")
  @Key("failedToGetServerStatus") String failedToGetServerStatus();

  @DefaultMessage("Fetching data from server.")
  @Key("fetchDataText")   String fetchDataText();

  /**
   * The trailing space separates this fragment from whatever follows it.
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
   * These HBA type labels are upper case in the default text except iSCSI and Other. The casing is
   * part of each value.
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

  @DefaultMessage("AIX")
  @Key("hostTypeCode_AIX")    String hostTypeCode_AIX();

  /**
   * Several host type labels end in a space while others do not. The trailing space is part of
   * each stored value and shows up wherever the label is displayed or compared.
   */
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
   * This key and hostTypeCode_VMWARE share the same default text. They are translated separately,
   * so both must be changed together to keep the labels identical.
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
   * The doubled apostrophes are MessageFormat quoting: a single apostrophe starts a quoted span,
   * so '' prints one literal apostrophe. With "bob" and "X" this renders User 'bob' does not have
   * 'X' privilege. A single apostrophe here would swallow the placeholders.
   */
  @DefaultMessage("User ''{0}'' does not have ''{1}'' privilege.")
  @Key("invalidUserTooltip")  String invalidUserTooltip( String arg0, String arg1 );

  @DefaultMessage("Create thin volume")
  @Key("lblNewLabel_text")    String lblNewLabel_text();

  @DefaultMessage("Loading Datastore to Lun Mapping Information")
  @Key("loadingDatastoreToLUNMapping")    String loadingDatastoreToLUNMapping();

  @DefaultMessage("Loading Mapping Information")
  @Key("loadingMappingInfo")  String loadingMappingInfo();

  @DefaultMessage("Failure during retrieval of mapping information.")
  @Key("mappingInfoRetrievalFailure") String mappingInfoRetrievalFailure();

  /**
   * Spaces on both sides keep this fragment apart from the values it sits between. mel_ofover
   * follows the same rule.
   */
  @DefaultMessage(" of ")
  @Key("mel_of")  String mel_of();

  @DefaultMessage(" of over ")
  @Key("mel_ofover")  String mel_ofover();

  /**
   * Both arguments are Strings, so any count is passed already converted to text. {0} is the count
   * and {1} the server name.
   */
  @DefaultMessage("Found {0} Fibre Channel ports for ESX Server {1}.")
  @Key("msgFcPortCount")  String msgFcPortCount( String arg0, String arg1 );

  @DefaultMessage("No Fibre Channel ports identified on ESX Server {0}.")
  @Key("msgFcPortNotFound")   String msgFcPortNotFound( String arg0 );

  @DefaultMessage("Found {0} iSCSI initiators/ports for ESX Server {1}.")
  @Key("msgIscsiPortCount")   String msgIscsiPortCount( String arg0, String arg1 );

  @DefaultMessage("No iSCSI initiators/ports identified on {0}.")
  @Key("msgIscsiPortNotFound")    String msgIscsiPortNotFound( String arg0 );

  /**
   * The backslash is only the Java string escape for the double quote. MessageFormat needs no
   * escaping for double quotes, so with "vol1" this renders The name "vol1" is already in use.
   */
  @DefaultMessage("The name \"{0}\" is already in use.")
  @Key("msgNameInUseError")   String msgNameInUseError( String arg0 );

  @DefaultMessage("Invalid Name")
  @Key("msgNameInUseTitle")   String msgNameInUseTitle();

  /**
   * {0} is the host the message refers to. The other single-argument SAS and iSCSI messages use
   * the same position.
   */
  @DefaultMessage("Host configuration of SAS not supported by the OS type installed on {0}.")
  @Key("msgSasNotSupported")  String msgSasNotSupported( String arg0 );

  @DefaultMessage("Found {0} SAS ports for ESX Server {1}.")
  @Key("msgSasPortCount") String msgSasPortCount( String arg0, String arg1 );

  @DefaultMessage("No SAS ports identified on {0}.")
  @Key("msgSasPortNotFound")  String msgSasPortNotFound( String arg0 );

  @DefaultMessage("SAS support not installed or nonfunctional on {0}.")
  @Key("msgSasProviderError") String msgSasProviderError( String arg0 );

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

  @DefaultMessage("rpaParError")
  @Key("rpaParError")   String rpaParError();

  @DefaultMessage("service mode")
  @Key("serviceMode") String serviceMode();

  @DefaultMessage("suspended")
  @Key("suspended")   String suspended();

  @DefaultMessage("unknown")
  @Key("unknown") String unknown();

  /**
   * This value is the digits 250 held as text, not a readable label. A locale override replaces
   * the number itself, so a translation must stay bare digits.
   */
  @DefaultMessage("250")
  @Key("westPanelWidth")  String westPanelWidth();

  /**
   * Like westPanelWidth, this holds the digits 170 as text. It is a value to keep numeric, not
   * wording to translate.
   */
  @DefaultMessage("170")
  @Key("commandPanelHeight")  String commandPanelHeight();
}
