/*
 * Applies the added, modified and deleted states of an edited host-group/host/HBA tree
 * (storageArray) to one storage array through its HostManagementService. The constructor records
 * the labels and lowercase address ids of the ports already on the array. processStorageArray then
 * runs deletes, creates and modifies in that order, and only if the device is online. Each
 * per-object step looks up its target in the ArrayRecord's cached host and group lists, calls the
 * service, and logs a localized message. A finally block then writes a user audit entry. The
 * cached lists are reloaded after deletes and during creates, so later steps match against the
 * array's current contents.
 */
package com.soltevo.vcenter2.esxHostCreation.server;

import com.dalritra.devicemgt.HostManagementService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.exceptions.EnumeratedMsgTag;
import com.dalritra.devicemgt.exceptions.InconsistentObjectGraphException;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.UnknownSanObjectException;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.HostType;
import com.dalritra.devicemgt.text.SanModelExceptionFactory;
import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.ArrayRecord;
import com.soltevo.vcenter2.esxHostCreation.client.HbaME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayHostGroupME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;
import com.soltevo.vcenter2.esxHostCreation.client.UserDefinedHostME;
import com.soltevo.vcenter2.security.client.User;
import com.soltevo.vcenter2.server.LogEntry;
import com.soltevo.vcenter2.server.LoggerManager;
import com.soltevo.vcenter2.server.MsgFormatterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class ESXHostCreationWorker {
	private static final String DEFAULT_GROUP_REF = "0000000000000000000000000000000000000000";

	/**
	 * Lowercase address ids of ports known to be on the array; processCreateHostPorts skips any
	 * added HBA whose lowercased unique name is already here.
	 */
	private ArrayList<String> existingHostPortIds = new ArrayList<String>();

	/**
	 * Port labels already in use; calculateSuitableHBAName picks the first generated label not in
	 * this list, and new labels are appended as ports are added.
	 */
	private ArrayList<String> existingHostPortNames = new ArrayList<String>();

	private StorageDeviceManager sdMgr;

	/**
	 * Host type codes in order of preference; processCreateHost uses the first one the array
	 * reports, compared ignoring case.
	 */
	public static final String[] HOST_TYPES = { "VMWARE", "LNXCLVMWARE", "LNX", "Linux" };

	MessageSessionLogger logger;

	/**
	 * Holds the cached host and group lists that every lookup below reads; processDeletes and
	 * processCreates replace them with fresh lists from the service.
	 */
	ArrayRecord array;

	HashMap<StorageArrayHostGroupME, HostGroup> createdHostGroups = new HashMap<StorageArrayHostGroupME, HostGroup>();

	StorageArrayME storageArray;

	EsxHostCreationRemoteServiceImpl parent;

	/**
	 * Set by processStorageArray; every process method calls getExpectedService on it, so they may
	 * run only after that assignment.
	 */
	private StorageDevice storageDevice;

	/**
	 * Constructor
	 * 
	 * @param array
	 *            - {@link ArrayRecord}
	 * @param storageArray
	 *            - {@link StorageArrayME}
	 */
	public ESXHostCreationWorker(MessageSessionLogger logger, ArrayRecord array, StorageArrayME storageArray,
			EsxHostCreationRemoteServiceImpl parent) {
		this.logger = logger;
		this.array = array;
		this.storageArray = storageArray;
		this.parent = parent;
		sdMgr = StorageDeviceManager.getInstance();

		// find current hba and init the lists
		for (Host host : array.getHosts()) {
			for (HbaPort port : host.getPorts()) {
				if (!existingHostPortIds.contains(port.getAddressId().toLowerCase())) {
					existingHostPortIds.add(port.getAddressId().toLowerCase());
				}
				if (!existingHostPortNames.contains(port.getLabel())) {
					existingHostPortNames.add(port.getLabel());
				}
			}
		}
	}

	/**
	 * Call to actually perform the required operations on the discoveredHostGroup entries
	 */
	public void processStorageArray() throws SanModelException {
		// Every later step depends on this device; when it is offline the method returns without
		// changing anything, logging or throwing.
		storageDevice = sdMgr.getDevice(array.getId());
		if (storageDevice.isOnline()) {
			// Get the current array config and process in the following order:
			processDeletes();
			processCreates();
			processModifies();
		}
	}

	/**
	 * Process any deleted host groups / hosts
	 */
	private void processDeletes() throws SanModelException {
		ArrayList<AModelElement> children = storageArray.getChildren();
		boolean deletion = false;
		// Only direct children of the array node are visited here; group members are reached
		// through their group in the else branch.
		for (AModelElement child : children) {
			// if it's a group and deleted - apply delete and process children as per host state
			if (child instanceof StorageArrayHostGroupME) {
				// A deleted group is removed as one call, and its member hosts are not visited one
				// by one.
				if (child.getState() == AModelElement.STATE.DELETED) {
					// delete the group
					processDeleteGroup((StorageArrayHostGroupME) child);
					deletion = true;
				} else {
					// check children inside the group for "deleted" hosts
					ArrayList<AModelElement> hosts = child.getChildren();
					for (AModelElement host : hosts) {
						if (host instanceof UserDefinedHostME && host.getState() == AModelElement.STATE.DELETED) {
							processDeleteHost((UserDefinedHostME) host);
							deletion = true;
						}
					}
				}
				// hosts directly below the storage array node
			} else {
				if (child instanceof UserDefinedHostME && child.getState() == AModelElement.STATE.DELETED) {
					processDeleteHost((UserDefinedHostME) child);
					deletion = true;
				}
			}
		}
		// The lists are reloaded only when a delete was attempted, so that creates and modifies no
		// longer find the removed objects.
		if (deletion) {
			// refresh the current host list
			HostManagementService hms = (HostManagementService) storageDevice
					.getExpectedService(HostManagementService.class);
			array.setHosts(hms.getHosts());
			array.setGroups(hms.getHostGroups());
		}
	}

	/**
	 * Process the deleted {@link HostGroup} from the array
	 */
	private void processDeleteGroup(StorageArrayHostGroupME hostGroupToDelete) throws SanModelException {
		HostGroup existingHostGroup = null;
		List<HostGroup> groups = array.getGroups();
		// The group is matched only by id against the instance id of the edited element, and the
		// first match wins.
		for (HostGroup group : groups) {
			if (group.getId().equals(hostGroupToDelete.getInstanceID())) {
				existingHostGroup = group;
				break;
			}
		}
		// Both values are read by the finally block, which writes an audit entry on every path. A
		// group that is not found yields success false with an empty message.
		String errorMessage = "";
		boolean success = false;
		try {
			if (existingHostGroup != null) {
				HostManagementService hms = (HostManagementService) storageDevice
						.getExpectedService(HostManagementService.class);
				hms.deleteHostGroup(existingHostGroup);
				logger.logMessage(array.getName() + ": "
						+ parent.getServerMessageBundle().getString("esxHstCfg_DeletedHG") + " "
						+ existingHostGroup.getName());
				success = true;
			} else {
				logger.logMessage(array.getName() + ": "
						+ parent.getServerMessageBundle().getString("esxHstCfg_HostGroup") + " "
						+ hostGroupToDelete.getUniqueName() + " "
						+ parent.getServerMessageBundle().getString("esxHstCfg_NotFoundDel"));
			}
		} catch (SanModelException e) {
			// The audit log gets the default formatting, while the rethrown exception carries a
			// message formatted for the caller's locale from parent.localePerCall.
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(parent.localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			// Any non-SanModel failure is wrapped, so callers only see SanModelException types;
			// getMessage may be null, which makeUserLogEntry turns into an empty string.
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", array.getName(), "Host Group " + hostGroupToDelete.getUniqueName(), errorMessage,
					success);
		}
	}

	/**
	 * Process the deleted {@link UserDefinedHostME} from the array
	 */
	private void processDeleteHost(UserDefinedHostME udhToDelete) throws SanModelException {
		Host existingHost = null;
		List<Host> hosts = array.getHosts();
		// locate the host object
		for (Host host : hosts) {
			if (host.getId().equals(udhToDelete.getInstanceID())) {
				existingHost = host;
			}
		}
		String errorMessage = "";
		boolean success = false;
		try {
			if (existingHost != null) {
				HostManagementService hms = (HostManagementService) storageDevice
						.getExpectedService(HostManagementService.class);
				hms.deleteHost(existingHost);
				logger.logMessage(array.getName() + ": "
						+ parent.getServerMessageBundle().getString("esxHstCfg_DeletedHost") + " "
						+ existingHost.getName());
				success = true;
			} else {
				logger.logMessage(array.getName() + ": " + parent.getServerMessageBundle().getString("esxHstCfg_Host")
						+ " " + udhToDelete.getUniqueName() + " "
						+ parent.getServerMessageBundle().getString("esxHstCfg_NotFoundDel"));
			}
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(parent.localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			// The audit text uses the literal "null" when no host matched.
			String existingHostName = "null";
			if (existingHost != null) {
				existingHostName = existingHost.getName();
			}
			makeUserLogEntry("Delete", array.getName(), "Host " + existingHostName, errorMessage, success);
		}
	}

	/**
	 * Process any changes made to existing {@link HostGroup}s and hosts. Can only affect rename.
	 */
	private void processModifies() throws SanModelException {
		ArrayList<AModelElement> children = storageArray.getChildren();
		// Only direct children of the array node are checked for MODIFIED, so a modified host
		// inside a group is not renamed by this loop.
		for (AModelElement child : children) {
			// only process modified elements
			if (child.getState() == AModelElement.STATE.MODIFIED) {
				// referenced host group
				if (child instanceof StorageArrayHostGroupME) {
					// rename group as appropriate
					processModifyGroup((StorageArrayHostGroupME) child);
				} else {
					if (child instanceof UserDefinedHostME) {
						// host directly below the storage array node
						processModifyHost((UserDefinedHostME) child);
					}
				}
			}
		}
	}

	/**
	 * Process the {@link StorageArrayME} and inspect the added hosts of every host group that still exists on the
	 * array; logs a message for groups that no longer exist.
	 */
	private void processMoves() {
		ArrayList<AModelElement> children = storageArray.getChildren();
		for (AModelElement child : children) {
			// only deal with groups that exist
			if (child instanceof StorageArrayHostGroupME) {
				StorageArrayHostGroupME storageArrayHostGroup = (StorageArrayHostGroupME) child;
				HostGroup hostGroup = null;
				List<HostGroup> arrayHostGroups = array.getGroups();
				for (HostGroup hostGroupCandidate : arrayHostGroups) {
					if (hostGroupCandidate.getId().equals(storageArrayHostGroup.getInstanceID())) {
						hostGroup = hostGroupCandidate;
						break;
					}
				}

				if (hostGroup != null) {
					ArrayList<AModelElement> hosts = child.getChildren();
					for (AModelElement createdHostCandidate : hosts) {
						if (createdHostCandidate instanceof UserDefinedHostME
								&& createdHostCandidate.getState() == AModelElement.STATE.ADDED) {
						}
					}
				} else {
					// the group must have been deleted
					logger.logMessage(array.getName() + ": "
							+ parent.getServerMessageBundle().getString("esxHstCfg_RenamedHG") + " "
							+ storageArrayHostGroup.getUniqueName());
				}
			}
		}
	}

	private void processModifyGroup(StorageArrayHostGroupME groupToModify) throws SanModelException {
		HostGroup existingHostGroup = null;
		List<HostGroup> groups = array.getGroups();
		for (HostGroup group : groups) {
			// The group is matched by id alone, and without a break the last match in the list is
			// the one renamed.
			if (group.getId().equals(groupToModify.getInstanceID())) {
				existingHostGroup = group;
			}
		}
		String errorMessage = "";
		boolean success = false;
		try {
			if (existingHostGroup != null) {
				HostManagementService hms = (HostManagementService) storageDevice
						.getExpectedService(HostManagementService.class);
				// The new name is the edited element's unique name, and it is applied to the array
				// object located by id.
				hms.renameHostGroup(existingHostGroup, groupToModify.getUniqueName());
				logger.logMessage(array.getName() + ": "
						+ parent.getServerMessageBundle().getString("esxHstCfg_RenamedHG") + " "
						+ existingHostGroup.getName() + " " + parent.getServerMessageBundle().getString("esxHstCfg_To")
						+ " " + groupToModify.getUniqueName());
				success = true;
			} else {
				logger.logMessage(array.getName() + ": " + parent.getServerMessageBundle().getString("esxHstCfg_WarnHG")
						+ " " + groupToModify.getUniqueName() + " "
						+ parent.getServerMessageBundle().getString("esxHstCfg_NotExist"));
			}
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(parent.localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			String existingHostGroupName = "null";
			if (existingHostGroup != null) {
				existingHostGroupName = existingHostGroup.getName();
			}
			makeUserLogEntry("Modify", array.getName(), "Rename Host Group from " + existingHostGroupName + " to "
					+ groupToModify.getUniqueName(), errorMessage, success);
		}

	}

	private void processModifyHost(UserDefinedHostME hostToModify) throws SanModelException {
		Host existingHost = null;
		List<Host> hosts = array.getHosts();
		for (Host host : hosts) {
			// The host is matched by id only, and the last match wins because there is no break.
			if (host.getId().equals(hostToModify.getInstanceID())) {
				existingHost = host;
			}
		}
		String errorMessage = "";
		boolean success = false;
		try {
			if (existingHost != null) {
				HostManagementService hms = (HostManagementService) storageDevice
						.getExpectedService(HostManagementService.class);
				hms.renameHost(existingHost, hostToModify.getUniqueName());
				logger.logMessage(array.getName() + ": "
						+ parent.getServerMessageBundle().getString("esxHstCfg_RenamedHost") + " "
						+ existingHost.getName() + " " + parent.getServerMessageBundle().getString("esxHstCfg_To")
						+ " " + hostToModify.getUniqueName());
				success = true;
			} else {
				logger.logMessage(array.getName() + ": "
						+ parent.getServerMessageBundle().getString("esxHstCfg_WarnHost") + " "
						+ hostToModify.getUniqueName() + " "
						+ parent.getServerMessageBundle().getString("esxHstCfg_NotExist"));
			}
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(parent.localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			// The audit text falls back to the literal "null" when the host was not found, as in
			// the group rename.
			String existingHostName = null;
			if (existingHost == null) {
				existingHostName = "null";
			} else {
				existingHostName = existingHost.getName();
			}
			makeUserLogEntry("Modify", array.getName(), "Rename Host Group " + existingHostName + " to "
					+ hostToModify.getUniqueName(), errorMessage, success);
		}

	}

	/**
	 * Create any new groups / hosts / hbas as appropriate. The host group will automatically be created if it does not
	 * exist already.
	 */
	private void processCreates() throws SanModelException {
		HostGroup defaultGroup = null;
		ArrayList<AModelElement> children = storageArray.getChildren();
		HostManagementService arrayHostms = (HostManagementService) storageDevice
				.getExpectedService(HostManagementService.class);

		// This counts every ADDED group element, including ones processCreateGroup skipped because
		// they already exist. The polling below matches by name, so such groups are still counted
		// as loaded.
		int groupsCreated = 0;
		// create host groups
		for (AModelElement child : children) {
			if (child instanceof StorageArrayHostGroupME) {
				StorageArrayHostGroupME storageArrayHostGroup = (StorageArrayHostGroupME) child;
				if (child.getState() == AModelElement.STATE.ADDED) {
					processCreateGroup(storageArrayHostGroup);
					groupsCreated++;
				}
			}
		}

		// ensure they have loaded correctly into the array (no errors on return => success)
		int groupsLoaded = 0;
		int loadTries = 0;
		// The group list is polled up to 5 times, sleeping 1500 ms times the attempt number before
		// each retry (1.5 s, 3 s, 4.5 s, 6 s, at most 15 s in all). The loop stops as soon as
		// every ADDED group name is found. If the tries run out, it returns without an exception.
		while (loadTries < 5 && groupsLoaded < groupsCreated) {
			if (loadTries > 0) {
				try {
					Thread.sleep(1500 * loadTries);
				} catch (InterruptedException e) {
				}
			}
			// The count restarts on each pass because every ADDED group is matched again against
			// the freshly read list.
			groupsLoaded = 0;
			List<HostGroup> arrayGroups = arrayHostms.getHostGroups();
			if (groupsCreated > 0) {
				arrayGroups = arrayHostms.getHostGroups();
				array.setGroups(arrayGroups);
				for (AModelElement child : children) {
					if (child instanceof StorageArrayHostGroupME) {
						if (child.getState() == AModelElement.STATE.ADDED) {
							StorageArrayHostGroupME groupEntry = (StorageArrayHostGroupME) child;
							String newGroupName = groupEntry.getUniqueName();
							for (HostGroup group : arrayGroups) {
								if (group.getName().equals(newGroupName)) {
									// This binds the array's HostGroup to the edited element, so
									// the host-creation loop below can pass it as the parent group
									// through getGroup().
									groupEntry.setGroup(group);
									groupsLoaded++;
									break;
								}
							}
						}
					}
				}
			}
			loadTries++;
		}

		// create hosts
		ArrayList<UserDefinedHostME> createdHosts = new ArrayList<UserDefinedHostME>();
		// ADDED hosts inside any group are created under that group's bound HostGroup, even if the
		// group was not created in this run. ADDED hosts at the top level go into the array's
		// default group.
		for (AModelElement child : children) {
			if (child instanceof StorageArrayHostGroupME) {
				StorageArrayHostGroupME storageArrayHostGroup = (StorageArrayHostGroupME) child;

				// valid host group - may add a new host
				ArrayList<AModelElement> hosts = child.getChildren();
				for (AModelElement host : hosts) {
					// add the new host
					if (host instanceof UserDefinedHostME && host.getState() == AModelElement.STATE.ADDED) {
						UserDefinedHostME udhToCreate = (UserDefinedHostME) host;
						processCreateHost(udhToCreate, storageArrayHostGroup.getGroup());
						createdHosts.add(udhToCreate);
					}
				}
			} else {
				if (child instanceof UserDefinedHostME && child.getState() == AModelElement.STATE.ADDED) {
					// we place the new host in the default (invisible) volume group
					UserDefinedHostME udhToCreate = null;
					// The default group is looked up once, from the lists reloaded by the group
					// polling, and reused for all later top-level hosts.
					if (defaultGroup == null) {
						for (HostGroup group : array.getGroups()) {
							if (group.isDefaultGroup()) {
								defaultGroup = group; // default group - save for all subsequent iterations
								break;
							}
						}
					}
					// Without a default group this throws and ends the remaining creates; groups
					// and hosts already created stay on the array.
					if (defaultGroup == null) {
						InconsistentObjectGraphException ex = (InconsistentObjectGraphException) SanModelExceptionFactory
								.create(InconsistentObjectGraphException.class,
										EnumeratedMsgTag.UnableToFindVolumeGroup);
						throw ex;
					}
					udhToCreate = (UserDefinedHostME) child;
					processCreateHost((UserDefinedHostME) child, defaultGroup);
					// The host is queued for the load check even if processCreateHost skipped it,
					// because it already exists or no host type matched. A name that never appears
					// keeps the polling going for all its tries.
					createdHosts.add(udhToCreate);
				}
			}
		}

		// ensure the hosts have loaded correctly into the array before proceeding
		int hostsLoaded = 0;
		loadTries = 0;
		// The host list is polled up to 8 times with growing sleeps of 1.5 s to 10.5 s, about 42 s
		// at most. The cached host list is replaced on every pass.
		while (loadTries < 8 && hostsLoaded < createdHosts.size()) {
			if (loadTries > 0) {
				try {
					Thread.sleep(1500 * loadTries);
				} catch (InterruptedException e) {
				}
			}
			hostsLoaded = 0;
			List<Host> arrayHosts = arrayHostms.getHosts();
			array.setHosts(arrayHosts);
			for (UserDefinedHostME createdHost : createdHosts) {
				String newHostName = createdHost.getUniqueName();
				for (Host host : arrayHosts) {
					if (host.getName().equals(newHostName)) {
						// Binding the array Host to the element is what lets
						// processCreateHostPorts add ports. Only elements whose getHost() is
						// non-null get ports.
						createdHost.setHost(host);
						hostsLoaded++;
						break;
					}
				}
			}
			loadTries++;
		}

		// Ports are handled last because they need the Host objects bound above.
		processCreateHostPorts();
	}

	/**
	 * Create a new {@link HostGroup} on the array
	 */
	private void processCreateGroup(StorageArrayHostGroupME hostGroupToCreate) throws SanModelException {
		HostGroup existingHostGroup = null;
		List<HostGroup> groups = array.getGroups();
		// Unlike the delete and rename lookups, both id and name are checked, and any match makes
		// this a warning instead of a create.
		for (HostGroup group : groups) {
			if (group.getId().equals(hostGroupToCreate.getInstanceID()) // id check
					|| group.getName().equals(hostGroupToCreate.getUniqueName()) // name check
			) {
				existingHostGroup = group;
			}
		}
		String errorMessage = "";
		boolean success = false;
		try {
			// When the group already exists, the finally block records an audit entry with success
			// false and an empty message.
			if (existingHostGroup == null) {
				HostManagementService hms = (HostManagementService) storageDevice
						.getExpectedService(HostManagementService.class);
				hms.addHostGroup(hostGroupToCreate.getUniqueName());
				logger.logMessage(array.getName() + ": "
						+ parent.getServerMessageBundle().getString("esxHstCfg_CreatedHG") + " "
						+ hostGroupToCreate.getUniqueName());
				success = true;
			} else {
				logger.logMessage(array.getName() + ": " + parent.getServerMessageBundle().getString("esxHstCfg_WarnHG")
						+ " " + hostGroupToCreate.getUniqueName() + " "
						+ parent.getServerMessageBundle().getString("esxHstCfg_AlreadyExists"));
			}
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(parent.localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Create", array.getName(), "Create Host Group " + hostGroupToCreate.getUniqueName(),
					errorMessage, success);
		}

	}

	/**
	 * Create a new {@link Host} on the array
	 */
	private void processCreateHost(UserDefinedHostME hostToCreate, HostGroup parentGroup) throws SanModelException {
		Host existingHost = null;
		List<Host> hosts = array.getHosts();
		// Existence is checked by id only, so a new element whose name matches an existing host is
		// still sent to addHost.
		for (Host host : hosts) {
			if (host.getId().equals(hostToCreate.getInstanceID())) {
				existingHost = host;
				break;
			}
		}
		if (existingHost == null) {
			String errorMessage = "";
			boolean success = false;
			try {
				HostManagementService hms = (HostManagementService) storageDevice
						.getExpectedService(HostManagementService.class);
				List<HostType> hostTypes = hms.getHostTypes();
				String hostTypeIndex = null;
				// find the first valid host type translation
				for (int ht = 0; ht < HOST_TYPES.length && hostTypeIndex == null; ht++) {
					String typeCandidate = HOST_TYPES[ht];
					for (int i = 0; i < hostTypes.size(); i++) {
						if (typeCandidate.equalsIgnoreCase(hostTypes.get(i).getCode())) {
							hostTypeIndex = Integer.toString(hostTypes.get(i).getIndex());
							break;
						}
					}
				}
				if (hostTypeIndex != null) {
					hms.addHost(hostToCreate.getUniqueName(), hostTypeIndex, parentGroup);
					logger.logMessage(array.getName() + ": "
							+ parent.getServerMessageBundle().getString("esxHstCfg_CreatedHost") + " "
							+ hostToCreate.getUniqueName());
					success = true;
				} else {
					logger.logMessage(array.getName() + ": "
							+ parent.getServerMessageBundle().getString("esxHstCfg_HostTypeCreateError") + " "
							+ hostToCreate.getUniqueName());
				}
			} catch (SanModelException e) {
				errorMessage = MsgFormatterManager.format(e);
				e.setMessage(MsgFormatterManager.format(parent.localePerCall.get(), e));
				throw e;
			} catch (Throwable t) {
				errorMessage = t.getMessage();
				throw new UnknownSanObjectException(t);
			} finally {
				makeUserLogEntry("Create", array.getName(), "Create Host " + hostToCreate.getUniqueName(),
						errorMessage, success);
			}
		} else {
			// An existing host is not an error: it is logged and audited as "already exists" with
			// success false, and processing continues.
			logger.logMessage(array.getName() + parent.getServerMessageBundle().getString("esxHstCfg_WarnHost") + " "
					+ hostToCreate.getUniqueName() + " "
					+ parent.getServerMessageBundle().getString("esxHstCfg_AlreadyExists"));
			makeUserLogEntry("Create", array.getName(), "Create Host " + hostToCreate.getUniqueName(),
					"already exists", false);
		}
	}

	/**
	 * Appends "_HBA" and the smallest non-negative counter whose label is not taken. For example,
	 * host "esx1" with esx1_HBA0 and esx1_HBA1 already in use gets esx1_HBA2. Only the local label
	 * list is checked.
	 */
	private String calculateSuitableHBAName(String hostName) {
		// create a name
		String candidateName = null;
		int i = 0;
		while (true) {
			candidateName = hostName + "_HBA" + i;
			if (!existingHostPortNames.contains(candidateName)) {
				break;
			}
			i++;
		}

		return candidateName;
	}

	/**
	 * Create any {@link HbaPort}s on the array
	 */
	private void processCreateHostPorts() throws SanModelException {
		// get all the hosts
		ArrayList<AModelElement> hosts = new ArrayList<AModelElement>();
		// This collects host elements at every depth of the tree, both inside groups and at the
		// top level, not just hosts created in this run.
		storageArray.gatherElementsOfTypeRecursive(hosts, UserDefinedHostME.class.getName(), false);
		HostManagementService hms = (HostManagementService) storageDevice
				.getExpectedService(HostManagementService.class);

		// for each host
		for (AModelElement udhElement : hosts) {
			UserDefinedHostME udh = (UserDefinedHostME) udhElement;
			// process the children to create any added ports
			for (AModelElement portElement : udh.getChildren()) {
				// Every child of a host element is treated as an HbaME; this cast sits outside the
				// try, so no audit entry is written for it.
				HbaME hba = (HbaME) portElement;
				// Only ADDED ports whose lowercased unique name is not already recorded are sent
				// to the array.
				if (hba.getState() == AModelElement.STATE.ADDED
						&& !existingHostPortIds.contains(hba.getUniqueName().toLowerCase())) {
					String errorMessage = "";
					boolean success = false;
					try {
						// create the hba on the array
						String candidateName = calculateSuitableHBAName(udh.getUniqueName());

						// get the host record
						Host arrayHost = udh.getHost();
						HbaPort port = hba.getPort();
						// The generated label is set on the port object that addHostPort receives.
						// The label is recorded as used only when the add actually runs.
						port.setLabel(candidateName);
						if (arrayHost != null) {
							hms.addHostPort(arrayHost, hba.getPort());
							// Recording the id and label here lets later ports in this run get
							// distinct labels, such as _HBA1 after _HBA0.
							existingHostPortIds.add(hba.getUniqueName());
							existingHostPortNames.add(candidateName);
							logger.logMessage(array.getName() + ": "
									+ parent.getServerMessageBundle().getString("esxHstCfg_AddPort") + " "
									+ candidateName + " (" + hba.getUniqueName() + ") "
									+ parent.getServerMessageBundle().getString("esxHstCfg_ToHost") + " "
									+ udh.getUniqueName());
							success = true;
						} else {
							// A host with no bound array object, for example one the polling never
							// found, gets a log message and a failed audit entry instead of the
							// port.
							logger.logMessage(parent.getServerMessageBundle().getString("esxHstCfg_ErrorGetNewHost")
									+ " '" + udh.getUniqueName() + "' "
									+ parent.getServerMessageBundle().getString("esxHstCfg_BackOnArray") + " "
									+ array.getName() + " "
									+ parent.getServerMessageBundle().getString("esxHstCfg_AddingPort") + " "
									+ hba.getUniqueName());
						}
					} catch (SanModelException e) {
						errorMessage = MsgFormatterManager.format(e);
						e.setMessage(MsgFormatterManager.format(parent.localePerCall.get(), e));
						// A failure on one port stops all remaining ports and hosts, because the
						// exception leaves the loops.
						throw e;
					} catch (Throwable t) {
						errorMessage = t.getMessage();
						throw new UnknownSanObjectException(t);
					} finally {
						makeUserLogEntry("Create", array.getName(), "Add Port " + hba.getUniqueName() + " to Host "
								+ udh.getUniqueName(), errorMessage, success);
					}
				}
			}
		}
	}

	/**
	 * Create a user log entry
	 * 
	 * @param action
	 *            - action string
	 * @param arrayName
	 *            - name of array action performed on
	 * @param obName
	 *            - description of the affected object
	 * @param msg
	 *            - success/fail message
	 * @param success
	 *            - success or failure
	 * */
	private void makeUserLogEntry(String action, String arrayName, String obName, String msg, boolean success) {
		// Failure paths may pass null from Throwable.getMessage, so it is stored as an empty
		// string.
		if (msg == null) {
			msg = "";
		}
		// With no request bound to the thread, the address stays a single space. If the request
		// reports no address, its hash code string is used instead.
		String remoteAddr = " ";
		HttpServletRequest req = parent.proxyGetThreadLocalRequest();
		if (req != null) {
			remoteAddr = req.getRemoteAddr();
			if (remoteAddr == null) {
				remoteAddr = String.valueOf(req.hashCode());
			}
		}
		// Per the servlet API, getSession() creates a session if none exists. The user name stays
		// null when there is no request or no "vcenteruser" attribute.
		Object sessionUser = req != null ? req.getSession().getAttribute("vcenteruser") : null;
		String username = null;
		if (sessionUser != null) {
			username = ((User) sessionUser).getUserName();
		}
		LoggerManager.getInstance().getUserLog()
				.log(new LogEntry(username, action, arrayName, obName, msg, success, remoteAddr));
	}

}
