package com.soltevo.vcenter2.arrayhome.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.dalritra.devicemgt.CopyServicesService;
import com.dalritra.devicemgt.CopyServicesService2;
import com.dalritra.devicemgt.HardwareManagementService;
import com.dalritra.devicemgt.HostManagementService;
import com.dalritra.devicemgt.LunManagementService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.VolumeManagmentService;
import com.dalritra.devicemgt.VolumeManagmentService2;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.UnknownSanObjectException;
import com.dalritra.devicemgt.model.AccessVolume;
import com.dalritra.devicemgt.model.CreateNewHostRequest;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.RaidLevel;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService;
import com.soltevo.vcenter2.arrayhome.common.HostAndMappedObjectInfo;
import com.soltevo.vcenter2.arrayhome.common.HostMappingScreenData;
import com.soltevo.vcenter2.arrayhome.common.LunMappingInfo;
import com.soltevo.vcenter2.server.LoggerManager;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;

/**
 * GWT RPC servlet behind the array home page. Every call that changes the array first passes
 * doAdminCheck, and read-only calls pass doValidUserCheck. Each change writes one user log entry
 * from a finally block, so the entry is written whether the call succeeds or fails.
 */
@SuppressWarnings("serial")
public class ArrayHomePageServiceImpl extends RemoteServiceServlet implements
		ArrayHomePageService, ArrayHomePageServiceImplMBean {

	/**
	 * Resource strings used only for the object labels in user log entries.
	 */
	private final ResourceBundle																resource					= 
																																										VCenterResourceBundle
																																													.getBundle();
	// running batch jobs, keyed by job id
	private Map<String, BatchTaskMediator>	batchMap	= new HashMap<>();
	// used to thread local variable to contain each call's locale
	ThreadLocal<Locale>											localePerCall = new ThreadLocal<Locale>() {
		@Override
		protected Locale initialValue() {
			return Locale.US;
		}
	};
	
	@Override
	public String removeVolumes(final String arrayId,
			List<MappableObject> volumes) throws SanModelException {

		// The admin check runs before any job is created. A rejected caller gets no job id and no
		// per-volume log entries.
		try {
			doAdminCheck();
		} catch (SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		BatchTaskMediator mediator = new BatchTaskMediator();
		// Captured now, while the request is being served, and passed explicitly to each task's
		// log entry instead of using the five-argument overload.
		String username = getUserName();
		String remoteAddr = getRemoteAddress();
		// Registered under its job id before execute(), so getRemoveVolumesProgress can find the
		// job by the id this method returns.
		batchMap.put(mediator.getJobId(), mediator);
		for (MappableObject v : volumes) {
			Runnable task = new Runnable() {
				@Override
				public void run() {
					String errorMessage = "";
					boolean success = false;
					// Every throwable is caught here, so a failing volume never escapes run(). The
					// failure shows up only as a mediator message and a failed log entry.
					try {
						if (v instanceof Volume) {
							doRemoveVolume(arrayId, (Volume)v);
						} else if (v instanceof ThinVolume) {
							doRemoveThinVolume(arrayId, (ThinVolume)v);
						}
						success = true;
					}  catch(SanModelException e) {
						// The log entry gets the message from format(e) without the call's locale.
						// The mediator gets the copy formatted with localePerCall.
						errorMessage = MsgFormatterManager.format(e);
						e.setMessage(MsgFormatterManager.format(
								localePerCall.get(), e));
						mediator.addMessage(v.getName() + ": " + e.getMessage());
					} catch (Throwable t) {
						errorMessage = t.getMessage();
						mediator.addMessage(v.getName() + ": " + errorMessage);
					} finally {
						// One log entry per volume, written whether that volume succeeded or
						// failed.
						makeUserLogEntry("Delete", arrayId.toString(), resource.getString("volume") + " " + v.getName(),
								 errorMessage, success, username, remoteAddr);
					}
				}
			};
			mediator.addTask(task);
		}
		mediator.execute();
		return mediator.getJobId();
	}

	@Override
	public int getRemoveVolumesProgress(String jobId) throws SanModelException {
		try {
			// Polling progress needs only a valid user, not an admin.
			doValidUserCheck();
		} catch (SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		return (getJobProgress(jobId));
	}
	
	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#removeVolume(java.lang.String,
	 *      com.dalritra.devicemgt.model.Volume)
	 */
	@Override
	public void removeVolume(String arrayId, Volume volume)
			throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			// The admin check is inside the try, so a rejected caller is still logged as a failed
			// Delete.
			doAdminCheck();
			doRemoveVolume(arrayId, volume);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			// Anything other than a SanModelException reaches the client as
			// UnknownSanObjectException. Its original message is kept only for the log entry.
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), resource.getString("volume") + " " + volume.getName(), 
					errorMessage, success);
		}
	}

	private void doRemoveVolume(String arrayId, Volume volume)
			throws SanModelException {
		String volumeId = volume.getId();
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		StorageDevice device = mgr.getDevice(arrayId);
		VolumeManagmentService service = (VolumeManagmentService) device
				.getService(VolumeManagmentService.class);
		service.removeVolume(volumeId);
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#removeThinVolume(java.lang.String,
	 *      com.dalritra.devicemgt.model.ThinVolume)
	 */
	@Override
	public void removeThinVolume(String arrayId, ThinVolume volume)
			throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			doRemoveThinVolume(arrayId, volume);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), "Thin Volume " + volume.getName(), errorMessage, success);
		}
	}

	private void doRemoveThinVolume(String arrayId, ThinVolume volume)
			throws SanModelException {
		String volumeId = volume.getId();
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		StorageDevice device = mgr.getDevice(arrayId);
		VolumeManagmentService2 service = (VolumeManagmentService2) device
				.getService(VolumeManagmentService2.class);
		service.removeThinVolume(volumeId);
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#renameStoragePool(java.lang.String,
	 *      com.dalritra.devicemgt.model.StoragePool, java.lang.String)
	 */
	@Override
	public void renameStoragePool(String arrayId, StoragePool pool,
			String newName) throws SanModelException {

		String oldName = "";
		boolean success = false;
		String errorMessage = "";
		try {
			// The admin check is inside the try, so a rejected caller is still logged as a failed
			// Modify.
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			VolumeManagmentService service = (VolumeManagmentService) device
					.getService(VolumeManagmentService.class);
			service.renamePool(pool.getId(), newName);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			// The label depends on the RAID level. Pools whose level is RaidLevel.pool are logged
			// as disk pools, and all others as volume groups.
			String objName = resource.getString("volumeGroup");
			if (pool != null) {
				// Only the pool id goes to the service, so this name is still the one the client
				// sent, which is the name before the rename.
				oldName = pool.getName();
			}
			if (pool != null && pool.getRaidLevel().equals(RaidLevel.pool)) {
				objName = resource.getString("diskPool");
			}
			makeUserLogEntry("Modify", arrayId.toString(), objName + " " + oldName + " renamed " + newName, errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#renameVolume(java.lang.String,
	 *      com.dalritra.devicemgt.model.Volume, java.lang.String)
	 */
	@Override
	public void renameVolume(String arrayId, Volume v, String newName)
			throws SanModelException {
		
		// Read before the try, so the log entry records the name before the rename. A null v fails
		// here, before any check or log entry.
		String oldName = v.getName();
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			VolumeManagmentService service = (VolumeManagmentService) device
					.getService(VolumeManagmentService.class);
			service.renameVolume(v.getId(), newName);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));

			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Modify", arrayId.toString(), resource.getString("volume") + " " + oldName + " renamed " + newName, 
					errorMessage, success);
		}
	}

	@Override
	public void renameThinVolume(String arrayId, ThinVolume v, String newName)
			throws SanModelException {
		
		String oldName = v.getName();
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			VolumeManagmentService service = (VolumeManagmentService) device
					.getService(VolumeManagmentService.class);
			service.renameVolume(v.getId(), newName);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));

			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Modify", arrayId.toString(), "Thin Volume " + oldName + " renamed " + newName, errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#getHostAndMappedObjects(java.lang.String)
	 */
	@Override
	public HostAndMappedObjectInfo getHostAndMappedObjects(String arrayId)
			throws SanModelException {
		// Each service may be absent for a device. A missing service contributes nothing, and
		// missing host data becomes empty lists.
		try {
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			HostManagementService service = (HostManagementService) device
					.getService(HostManagementService.class);

			// Get all volumes

			VolumeManagmentService volService = (VolumeManagmentService) device
					.getService(VolumeManagmentService.class);
			CopyServicesService copyServices = (CopyServicesService) device
					.getService(CopyServicesService.class);
			// Holds, in order, volumes, snapshots, access volumes, thin volumes and PiT views. LUN
			// mappings are resolved only against objects in this list.
			List<MappableObject> fullList = new ArrayList<MappableObject>();
			if (volService != null) {
				List<Volume> volumes = volService.getVolumes();
				fullList.addAll(volumes);
			}
			if (copyServices != null) {
				List<Snapshot> snaps = copyServices.getSnapshots(null);
				fullList.addAll(snaps);
			}
			// Access volumes are both in fullList and returned on their own, so the list is never
			// null.
			List<AccessVolume> accessVols = null;
			if (volService != null) {
				accessVols = volService.getAccessVolumes();
				fullList.addAll(accessVols);
			} else {
				accessVols = new ArrayList<AccessVolume>();
			}
			VolumeManagmentService2 volService2 = (VolumeManagmentService2) device
					.getService(VolumeManagmentService2.class);
			if (volService2 != null) {
				List<ThinVolume> thinVols = volService2.getThinVolumes();
				fullList.addAll(thinVols);
			}
			CopyServicesService2 copyServices2 = (CopyServicesService2) device
					.getService(CopyServicesService2.class);
			if (copyServices2 != null) {
				List<PitView> snapshotVolumes = copyServices2.getPitViews();
				fullList.addAll(snapshotVolumes);
			}
			HostAndMappedObjectInfo ret = new HostAndMappedObjectInfo();
			if (service != null) {
				List<HostGroup> hostGroups = service.getHostGroups();
				List<Host> hosts = service.getHosts();
				ret.setGroups(hostGroups);
				ret.setHosts(hosts);
			} else {
				ret.setGroups(new ArrayList<HostGroup>());
				ret.setHosts(new ArrayList<Host>());
			}
			// Keyed by mapping target id, which is a host or host group.
			Map<String, List<LunMappingInfo>> map = getAllLunMappings(arrayId,
					fullList);
			ret.setLunMapping(map);
			ret.setVolumes(fullList);
			ret.setAccessVolumes(accessVols);
			return ret;
		} catch (SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}

	private Map<String, List<LunMappingInfo>> getAllLunMappings(String arrayId,
			List<? extends MappableObject> volumes) throws SanModelException {
		try {
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			// Stays empty when the device has no LunManagementService.
			Map<String, List<LunMappingInfo>> ret = new HashMap<String, List<LunMappingInfo>>();
			LunManagementService service = (LunManagementService) device
					.getService(LunManagementService.class);
			if (service != null) {
				List<LunMapping> mappings = service.getLunMappings(volumes);
				// If two objects share an id, the later one wins.
				Map<String, MappableObject> volMap = new HashMap<String, MappableObject>();
				for (MappableObject v : volumes) {
					volMap.put(v.getId(), v);
				}
				for (LunMapping m : mappings) {
					String volumeId = m.getVolumeId();
					MappableObject v = volMap.get(volumeId);
					// A mapping whose volume id is not in the given list is logged at INFO and
					// left out of the result.
					if (v != null) {
						List<LunMappingInfo> list = ret.get(m.getTargetId());
						if (list == null) {
							list = new ArrayList<LunMappingInfo>();
							ret.put(m.getTargetId(), list);
						}
						LunMappingInfo info = new LunMappingInfo(v, m);
						list.add(info);
					} else {
						LoggerManager
								.getInstance()
								.getDebugLog()
								.log(Level.INFO,
										"Failed to find mapped object for LUN "
												+ m.getLun());
					}
				}
			}
			return ret;
		} catch (SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#getHostCreationData(java.lang.String)
	 */
	@Override
	public HostMappingScreenData getHostCreationData(String arrayId)
			throws SanModelException {
		try {
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);

			HostMappingScreenData ret = new HostMappingScreenData();
			HostManagementService hostService = (HostManagementService) device
					.getService(HostManagementService.class);
			HardwareManagementService hwService = (HardwareManagementService) device
					.getService(HardwareManagementService.class);
			// Unlike getHostAndMappedObjects, these services are used without null checks.
			ret.hostTypes = hostService.getHostTypes();
			ret.unmappedHostPorts = hostService.getUnconfiguredHostPorts();
			// get the host and group info
			HostAndMappedObjectInfo hostAndGroupInfo = getHostAndMappedObjects(arrayId);
			ret.hostGroups = hostAndGroupInfo.getGroups();
			for (Host h : hostAndGroupInfo.getHosts()) {
				String daGroupId = h.getGroupId();
				// Hosts without a group id are left out of groupToHostMap and are reached only
				// through hostGroups.
				if (daGroupId != null) {
					List<Host> hostList = ret.groupToHostMap.get(daGroupId);
					if (hostList == null) {
						hostList = new ArrayList<Host>();
						ret.groupToHostMap.put(daGroupId, hostList);
					}
					hostList.add(h);
				}
			}
			ret.arrayHbaPorts = hwService.getStoragePorts();
			return ret;
		} catch (SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#addHost(java.lang.String,
	 *      com.dalritra.devicemgt.model.CreateNewHostRequest)
	 */
	@Override
	public void addHost(String arrayId, CreateNewHostRequest request)
			throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);

			HostManagementService hostservice = (HostManagementService) device
					.getService(HostManagementService.class);
			hostservice.addHost(request);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			// The log entry names the host from the request, whether or not it was created.
			makeUserLogEntry("Create", arrayId.toString(), "Host " + request.getName(), errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#addHostGroup(java.lang.String,
	 *      java.lang.String, java.util.List)
	 */
	@Override
	public void addHostGroup(String arrayId, String name, List<Host> hosts)
			throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			HostManagementService hostservice = (HostManagementService) device
					.getService(HostManagementService.class);
			hostservice.addHostGroup(name);

			// Pauses between creating the group and reading the group list back.
			catchupSleep();

			// look up the newly created group by name
			List<HostGroup> hostGroups = hostservice.getHostGroups();
			// The new group is found by exact name in the re-read list, and the first match wins.
			// If no match is found, no hosts are moved and the call still counts as a success.
			HostGroup groupToUse = null;
			for (HostGroup g : hostGroups) {
				if (g.getName().equals(name)) {
					groupToUse = g;
					break;
				}
			}
			if (groupToUse != null) {
				// Hosts are moved one at a time. If one move fails, the group and any hosts
				// already moved stay as they are, and the call is logged as failed.
				for (Host h : hosts) {
					hostservice.moveHostToGroup(h, groupToUse);
				}
			}
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Create", arrayId.toString(), "Host Group " + name, errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#addLunMapping(java.lang.String,
	 *      com.dalritra.devicemgt.model.Host, com.dalritra.devicemgt.model.MappableObject,
	 *      int)
	 */
	@Override
	public void addLunMapping(String arrayId, Host host, MappableObject v,
			int lun) throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			LunManagementService service = (LunManagementService) device
					.getService(LunManagementService.class);
			service.addLunMapping(host, v, lun);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Create", arrayId.toString(), " Lun Mapping " + host.getName() + "/" + lun, errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#addLunMapping(java.lang.String,
	 *      com.dalritra.devicemgt.model.HostGroup,
	 *      com.dalritra.devicemgt.model.MappableObject, int)
	 */
	@Override
	public void addLunMapping(String arrayId, HostGroup group,
			MappableObject v, int lun) throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			LunManagementService service = (LunManagementService) device
					.getService(LunManagementService.class);
			service.addLunMapping(group, v, lun);

			// Pauses after the mapping is made and before the call is reported as successful.
			catchupSleep();
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Create", arrayId.toString(), " Lun Mapping " + group.getName() + "/" + lun, errorMessage, success);
		}
	}

	/**
	 * Does the same as the Host overload of addLunMapping, but also calls catchupSleep afterward.
	 * Despite its name, group is a Host.
	 */
	public void addLunMappingHost(String arrayId, Host group,
			MappableObject v, int lun) throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			LunManagementService service = (LunManagementService) device
					.getService(LunManagementService.class);
			service.addLunMapping(group, v, lun);

			catchupSleep();
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Create", arrayId.toString(), " Lun Mapping " + group.getName() + "/" + lun, errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#deleteHost(java.lang.String,
	 *      com.dalritra.devicemgt.model.Host)
	 */
	@Override
	public void deleteHost(String arrayId, Host x) throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			HostManagementService hostservice = (HostManagementService) device
					.getService(HostManagementService.class);
			hostservice.deleteHost(x);

			// Pauses after the delete and before the call is reported as successful.
			catchupSleep();
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), "Host " + x.getName(), errorMessage, success);
		}
	}
}
