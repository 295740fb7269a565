package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Messages;

/**
 * Localized UI message strings, such as those for datastore-to-LUN mapping, the delete-mirror-group dialog, dual
 * tables, ESX and host port editing, and host mapping screens.
 */
public interface VCenterMessages extends Messages
{

   @DefaultMessage("moref")
   @Key("DatastoreToLun_11")
   String DatastoreToLun_11();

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
    * The trailing space keeps an appended request value from running into the last word.
    */
   @DefaultMessage("Kicked off request for mapping information for request ")
   @Key("DatastoreToLun_3")
   String DatastoreToLun_3();

   @DefaultMessage("Empty results returned.")
   @Key("DatastoreToLun_4")
   String DatastoreToLun_4();

   /**
    * The trailing <br> tag only breaks the line when this text is set as HTML. As plain text the
    * tag shows literally.
    */
   @DefaultMessage("Datastore To Lun map loading: <br>")
   @Key("DatastoreToLun_6")
   String DatastoreToLun_6();

   @DefaultMessage("URL -- ")
   @Key("DatastoreToLun_7")
   String DatastoreToLun_7();

   @DefaultMessage("sessionId")
   @Key("DatastoreToLun_9")
   String DatastoreToLun_9();

   /**
    * This is a date-time pattern, not display text, so a translation must stay a valid pattern.
    * Month, day and hour are not zero-padded, the hour runs on a 12-hour clock, and "a" adds the
    * AM/PM marker.
    */
   @DefaultMessage("M/d/yy h:mm:ss a")
   @Key("DateTimeFormat")
   String DateTimeFormat();

   /**
    * The leading spaces separate these details from the text before them when the two are joined.
    */
   @DefaultMessage("  Details: ")
   @Key("DefaultWaitableMainContainer_3")
   String DefaultWaitableMainContainer_3();

   @DefaultMessage("You have chosen to remove the Asynchronous Mirror Group")
   @Key("DeleteAmgWidget_0")
   String DeleteAmgWidget_0();

   /**
    * This starts with a period and ends with spaces because it is joined after other text.
    * Trimming either side runs the sentences together.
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
    * This and the next three keys are one paragraph split into pieces. Every piece but the last
    * ends with a space so the joined text stays readable.
    */
   @DefaultMessage("Any mirrored pairs in the mirror group will be removed.  The mirror relationships ")
   @Key("DeleteAmgWidget_2")
   String DeleteAmgWidget_2();

   @DefaultMessage("will be broken and the primary and secondary volumes will return to standard volumes.  ")
   @Key("DeleteAmgWidget_3")
   String DeleteAmgWidget_3();

   @DefaultMessage("Data on the volumes will NOT be deleted; however, there is no way to resume the ")
   @Key("DeleteAmgWidget_4")
   String DeleteAmgWidget_4();

   /**
    * This is the last piece of the paragraph, so it has no trailing space.
    */
   @DefaultMessage("mirror relationships once this operations is started.")
   @Key("DeleteAmgWidget_5")
   String DeleteAmgWidget_5();

   @DefaultMessage("Drop Down")
   @Key("DropDown")
   String DropDown();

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
    * The trailing space separates whatever value is appended after "snapshot".
    */
   @DefaultMessage("for snapshot ")
   @Key("DualTableDisplayCell_22")
   String DualTableDisplayCell_22();

   @DefaultMessage("Datastores View")
   @Key("DualTableDisplayCell_28")
   String DualTableDisplayCell_28();

   @DefaultMessage("Volume View")
   @Key("DualTableDisplayCell_29")
   String DualTableDisplayCell_29();

   @DefaultMessage("Clear")
   @Key("DualTableDisplayCell_42")
   String DualTableDisplayCell_42();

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
    * The trailing space separates an appended datastore name from the word "Datastore".
    */
   @DefaultMessage("No status for Datastore ")
   @Key("DualTableDisplayCell_5")
   String DualTableDisplayCell_5();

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

   @DefaultMessage("Port Identifier:")
   @Key("FibreHostPortEditWidget_0")
   String FibreHostPortEditWidget_0();

   @DefaultMessage("Use to create additional volumes")
   @Key("FreeCapacityToolTip")
   String FreeCapacityToolTip();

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
    * {0} is replaced with portType, so "SAS" yields "New SAS Host Port". The braces must survive
    * translation or the argument is dropped.
    */
   @DefaultMessage("New {0} Host Port")
   @Key("HbaDualListWdiget_27")
   String HbaDualListWdiget_27(String portType);

   /**
    * {0} is replaced with portType, as in "Edit iSCSI Host Port". A translation may move the
    * placeholder but must keep it.
    */
   @DefaultMessage("Edit {0} Host Port")
   @Key("HbaDualListWdiget_30")
   String HbaDualListWdiget_30(String portType);

   @DefaultMessage("Reloading Ports")
   @Key("HbaDualListWdiget_35")
   String HbaDualListWdiget_35();

   /**
    * The text is the same as HbaDualListWdiget_35, but the key is separate. Each can be translated
    * on its own, and changing one default leaves the other untouched.
    */
   @DefaultMessage("Reloading Ports")
   @Key("HbaDualListWdiget_36")
   String HbaDualListWdiget_36();

   @DefaultMessage("id")
   @Key("HbaDualListWdiget_37")
   String HbaDualListWdiget_37();

   @DefaultMessage("New ...")
   @Key("HbaDualListWdiget_4")
   String HbaDualListWdiget_4();

   @DefaultMessage("Edit ...")
   @Key("HbaDualListWdiget_5")
   String HbaDualListWdiget_5();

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

   @DefaultMessage("Error fetching information about Arrays")
   @Key("HostCreationDialogController_1")
   String HostCreationDialogController_1();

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

   @DefaultMessage("ESX_")
   @Key("HostCreationDialogController_20")
   String HostCreationDialogController_20();

   @DefaultMessage("untitled")
   @Key("HostCreationDialogController_24")
   String HostCreationDialogController_24();

   @DefaultMessage("VMware_HG")
   @Key("HostCreationDialogController_25")
   String HostCreationDialogController_25();

   @DefaultMessage("VMware_iSCSI_HG")
   @Key("HostCreationDialogController_26")
   String HostCreationDialogController_26();

   @DefaultMessage("VMware_SAS_HG")
   @Key("HostCreationDialogController_27")
   String HostCreationDialogController_27();

   /**
    * This default equals HostCreationDialogController_25 but lives under its own key. Editing one
    * does not change the other.
    */
   @DefaultMessage("VMware_HG")
   @Key("HostCreationDialogController_28")
   String HostCreationDialogController_28();

   /**
    * This opens a <b> tag it never closes. Whatever follows it in the same HTML stays bold until
    * the markup ends.
    */
   @DefaultMessage("<b>Committing changes to server<br>")
   @Key("HostCreationDialogController_29")
   String HostCreationDialogController_29();

   @DefaultMessage("Error requesting user: ")
   @Key("HostCreationDialogController_3")
   String HostCreationDialogController_3();

   @DefaultMessage("Error Creating Suggested Configuration")
   @Key("HostCreationDialogController_30")
   String HostCreationDialogController_30();

   @DefaultMessage("Please select a storage array.")
   @Key("HostCreationDialogController_31")
   String HostCreationDialogController_31();

   @DefaultMessage("Generate Host ")
   @Key("HostCreationDialogController_39")
   String HostCreationDialogController_39();

   @DefaultMessage("Loading Array Data")
   @Key("HostCreationDialogController_4")
   String HostCreationDialogController_4();

   /**
    * The leading spaces indent this label when it is appended after other text. Keep them in
    * translations.
    */
   @DefaultMessage("  Hba1:")
   @Key("HostCreationDialogController_40")
   String HostCreationDialogController_40();

   @DefaultMessage("  Hba2:")
   @Key("HostCreationDialogController_41")
   String HostCreationDialogController_41();

   /**
    * The angle brackets are meant to be seen as literal text. If this were set as HTML, they could
    * be read as a tag and not appear.
    */
   @DefaultMessage("<None>")
   @Key("HostCreationDialogController_42")
   String HostCreationDialogController_42();

   /**
    * This is a bare separator placed between other values. Changing it alters every string built
    * with it.
    */
   @DefaultMessage(":")
   @Key("HostCreationDialogController_43")
   String HostCreationDialogController_43();

   @DefaultMessage("Failure fetching ")
   @Key("HostCreationDialogController_5")
   String HostCreationDialogController_5();

   @DefaultMessage("vCenter ESX")
   @Key("HostCreationDialogController_6")
   String HostCreationDialogController_6();

   @DefaultMessage("Storage Array")
   @Key("HostCreationDialogController_7")
   String HostCreationDialogController_7();

   @DefaultMessage(" Information.")
   @Key("HostCreationDialogController_8")
   String HostCreationDialogController_8();

   @DefaultMessage("HostMappingPanel: No interface types were identified, forcing a default.")
   @Key("HostMappingPanel1_0")
   String HostMappingPanel1_0();

   @DefaultMessage("Selects the type of interface to use for the hosts port")
   @Key("HostMappingPanel1_1")
   String HostMappingPanel1_1();

   @DefaultMessage("Host Name")
   @Key("HostMappingPanel1_10")
   String HostMappingPanel1_10();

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

   @DefaultMessage("Use an existing host group")
   @Key("HostMappingPanel3_1")
   String HostMappingPanel3_1();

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
    * {0} takes hostName. In MessageFormat a single apostrophe starts quoted text, so any
    * apostrophe added in a translation has to be doubled.
    */
   @DefaultMessage("Do you want to remove the host {0}?")
   @Key("HostMappingTabWidget_36")
   String HostMappingTabWidget_36(String hostName);

   @DefaultMessage("Remove Host Group")
   @Key("HostMappingTabWidget_38")
   String HostMappingTabWidget_38();

   /**
    * {0} takes hostGroupName, and the same placeholder and apostrophe rules apply as for the host
    * prompt.
    */
   @DefaultMessage("Do you want to remove the host group {0}?")
   @Key("HostMappingTabWidget_39")
   String HostMappingTabWidget_39(String hostGroupName);

   @DefaultMessage("Remove Volume Mapping")
   @Key("HostMappingTabWidget_41")
   String HostMappingTabWidget_41();

   /**
    * This text ends with a space and the next key starts with one, so a count placed between them
    * reads "these 3 mappings?". Keep both spaces when translating.
    */
   @DefaultMessage("Are you sure you want to remove these ")
   @Key("HostMappingTabWidget_42")
   String HostMappingTabWidget_42();

   /**
    * This contains a <br> tag, so the line break only appears where the text is rendered as HTML.
    */
   @DefaultMessage(" mappings?<br>")
   @Key("HostMappingTabWidget_43")
   String HostMappingTabWidget_43();

   @DefaultMessage("Are you sure you want to remove this mapping?<br>")
   @Key("HostMappingTabWidget_44")
   String HostMappingTabWidget_44();

   @DefaultMessage("Removing Volume Mapping")
   @Key("HostMappingTabWidget_45")
   String HostMappingTabWidget_45();

   @DefaultMessage("LUN Mapping Removal")
   @Key("HostMappingTabWidget_47")
   String HostMappingTabWidget_47();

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

}
