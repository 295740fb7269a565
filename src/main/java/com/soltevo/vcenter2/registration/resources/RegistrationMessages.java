package com.soltevo.vcenter2.registration.resources;

import com.google.gwt.i18n.client.Messages;

// Interface to represent the messages contained in the resource bundle.
public interface RegistrationMessages extends Messages {
  
  /**
   * Translated "Add Registration".
   * 
   * @return translated "Add Registration"
   */
  @DefaultMessage("Add Registration")
  @Key("AddLabel")
  String AddLabel();

  /**
   * Translated "Remove Registration".
   * 
   * @return translated "Remove Registration"
   */
  @DefaultMessage("Remove Registration")
  @Key("RemoveLabel")
  String RemoveLabel();

  /**
   * Translated "Edit Registration".
   * 
   * @return translated "Edit Registration"
   */
  @DefaultMessage("Edit Registration")
  @Key("EditLabel")
  String EditLabel();

  /**
   * Translated "Save".
   * 
   * @return translated "Save"
   */
  @DefaultMessage("Save")
  @Key("SaveLabel")
  String SaveLabel();

  /**
   * Translated "Cancel".
   * 
   * @return translated "Cancel"
   */
  @DefaultMessage("Cancel")
  @Key("CancelLabel")
  String CancelLabel();

  /**
   * Translated "Authorized vCenter Server Registrations".
   * 
   * @return translated "Authorized vCenter Server Registrations"
   */
  @DefaultMessage("Authorized vCenter Server Registrations")
  @Key("RegistrationsTitle")
  String RegistrationsTitle();

  /**
   * Translated "Server Address".
   * 
   * @return translated "Server Address"
   */
  @DefaultMessage("Server Address")
  @Key("TableColumnAddress")
  String TableColumnAddress();

  /**
   * Translated "Server Name".
   * 
   * @return translated "Server Name"
   */
  @DefaultMessage("Server Name")
  @Key("TableColumnName")
  String TableColumnName();

  /**
   * Translated "Add vCenter Server Registration".
   * 
   * @return translated "Add vCenter Server Registration"
   */
  @DefaultMessage("Add vCenter Server Registration")
  @Key("AddDialogTitle")
  String AddDialogTitle();

  /**
   * Translated "vCenter Server IP address:".
   * 
   * @return translated "vCenter Server IP address:"
   */
  @DefaultMessage("vCenter Server IP address:")
  @Key("AddDialogIpAddress")
  String AddDialogIpAddress();

  /**
   * Translated "vCenter Server DNS Name (optional):".
   * 
   * @return translated "vCenter Server DNS Name (optional):"
   */
  @DefaultMessage("vCenter Server DNS Name (optional):")
  @Key("AddDialogServerName")
  String AddDialogServerName();

  /**
   * Translated "vCenter User:".
   * 
   * @return translated "vCenter User:"
   */
  @DefaultMessage("vCenter User:")
  @Key("AddDialogUser")
  String AddDialogUser();

  /**
   * Translated "vCenter Password:".
   * 
   * @return translated "vCenter Password:"
   */
  @DefaultMessage("vCenter Password:")
  @Key("AddDialogPassword")
  String AddDialogPassword();

  /**
   * Translated "Do not register with vCenter server".
   * 
   * @return translated "Do not register with vCenter server"
   */
  @DefaultMessage("Do not register with vCenter server")
  @Key("AddDialogCheckboxLabel")
  String AddDialogCheckboxLabel();

  /**
   * Translated "When selected, only an entry in the plugin registration file is created".
   * 
   * @return translated "When selected, only an entry in the plugin registration file is created"
   */
  @DefaultMessage("When selected, only an entry in the plugin registration file is created")
  @Key("AddDialogCheckboxTooltip")
  String AddDialogCheckboxTooltip();

  /**
   * Translated "Failure During Add".
   * 
   * @return translated "Failure During Add"
   */
  @DefaultMessage("Failure During Add")
  @Key("AddDialogFailureTitle")
  String AddDialogFailureTitle();

  /**
   * Translated "An error was encountered while adding a vCenter server".
   * 
   * @return translated "An error was encountered while adding a vCenter server"
   */
  @DefaultMessage("An error was encountered while adding a vCenter server")
  @Key("AddDialogFailureMessage_1")
  String AddDialogFailureMessage_1();

  /**
   * Translated "The plugin is already registered at the {0} server with the key {1}".
   * 
   * @return translated "The plugin is already registered at the {0} server with the key {1}"
   */
  @DefaultMessage("The plugin is already registered at the {0} server with the key {1}")
  @Key("AddDialogFailureMessage_2")
  String AddDialogFailureMessage_2(String param1, String param2);

  /**
   * Translated "Registering Plugin".
   * 
   * @return translated "Registering Plugin"
   */
  @DefaultMessage("Registering Plugin")
  @Key("RegisteringPluginWaitMessage")
  String RegisteringPluginWaitMessage();

  /**
   * Translated "Adding Server Entry".
   * 
   * @return translated "Adding Server Entry"
   */
  @DefaultMessage("Adding Server Entry")
  @Key("AddServerEntryWaitMessage")
  String AddServerEntryWaitMessage();

  /**
   * Translated "Remove vCenter Server Registration".
   * 
   * @return translated "Remove vCenter Server Registration"
   */
  @DefaultMessage("Remove vCenter Server Registration")
  @Key("RemoveDialogTitle")
  String RemoveDialogTitle();

  /**
   * Translated "Remove vCenter Server IP address:".
   * 
   * @return translated "Remove vCenter Server IP address:"
   */
  @DefaultMessage("Remove vCenter Server IP address:")
  @Key("RemoveDialogIpAddress")
  String RemoveDialogIpAddress();

  /**
   * Translated "vCenter User:".
   * 
   * @return translated "vCenter User:"
   */
  @DefaultMessage("vCenter User:")
  @Key("RemoveDialogUser")
  String RemoveDialogUser();

  /**
   * Translated "vCenter Password:".
   * 
   * @return translated "vCenter Password:"
   */
  @DefaultMessage("vCenter Password:")
  @Key("RemoveDialogPassword")
  String RemoveDialogPassword();

  /**
   * Translated "Do not unregister from vCenter server".
   * 
   * @return translated "Do not unregister from vCenter server"
   */
  @DefaultMessage("Do not unregister from vCenter server")
  @Key("RemoveDialogCheckboxLabel")
  String RemoveDialogCheckboxLabel();

  /**
   * Translated "When selected, only an entry in the plugin registration file is removed".
   * 
   * @return translated "When selected, only an entry in the plugin registration file is removed"
   */
  @DefaultMessage("When selected, only an entry in the plugin registration file is removed")
  @Key("RemoveDialogCheckboxTooltip")
  String RemoveDialogCheckboxTooltip();

  /**
   * Translated "Failure During Removal".
   * 
   * @return translated "Failure During Removal"
   */
  @DefaultMessage("Failure During Removal")
  @Key("RemoveDialogFailureTitle")
  String RemoveDialogFailureTitle();

  /**
   * Translated "An error was encountered while removing a vCenter server registration".
   * 
   * @return translated "An error was encountered while removing a vCenter server registration"
   */
  @DefaultMessage("An error was encountered while removing a vCenter server registration")
  @Key("RemoveDialogFailureMessage_1")
  String RemoveDialogFailureMessage_1();

  /**
   * Translated "Removing Plugin Registration".
   * 
   * @return translated "Removing Plugin Registration"
   */
  @DefaultMessage("Removing Plugin Registration")
  @Key("UnregisteringPluginWaitMessage")
  String UnregisteringPluginWaitMessage();

  /**
   * Translated "Removing Server Entry".
   * 
   * @return translated "Removing Server Entry"
   */
  @DefaultMessage("Removing Server Entry")
  @Key("RemovingEntryWaitMessage")
  String RemovingEntryWaitMessage();

  /**
   * Translated "Edit Server Registration".
   * 
   * @return translated "Edit Server Registration"
   */
  @DefaultMessage("Edit Server Registration")
  @Key("EditDialogTitle")
  String EditDialogTitle();

  /**
   * Translated "vCenter Server IP address:".
   * 
   * @return translated "vCenter Server IP address:"
   */
  @DefaultMessage("vCenter Server IP address:")
  @Key("EditDialogIpAddress")
  String EditDialogIpAddress();

  /**
   * Translated "vCenter Server DNS Name (optional):".
   * 
   * @return translated "vCenter Server DNS Name (optional):"
   */
  @DefaultMessage("vCenter Server DNS Name (optional):")
  @Key("EditDialogServerName")
  String EditDialogServerName();

  /**
   * Translated "Updating Server Entry".
   * 
   * @return translated "Updating Server Entry"
   */
  @DefaultMessage("Updating Server Entry")
  @Key("EditingEntryWaitMessage")
  String EditingEntryWaitMessage();
}
