package com.soltevo.vcenter2.arrayhome.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.dalritra.devicemgt.LunManagementService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.VolumeManagmentService;
import com.dalritra.devicemgt.VolumeManagmentService2;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.UnknownSanObjectException;
import com.dalritra.devicemgt.model.DiskDrive;
import com.dalritra.devicemgt.model.FreeExtent;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.RaidLevel;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.StoragePoolChildData;
import com.soltevo.vcenter2.arrayhome.common.VolumeAndMappingInfo;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * RPC servlet behind the array home page. Each call checks the user's rights, looks up the device
 * by arrayId and gets the service it needs. A SanModelException is given a message in the call's
 * locale before it is rethrown. Create and delete calls write a user log entry whether they
 * succeed or fail.
 */
public class ArrayHomePageServiceImpl extends RemoteServiceServlet implements ArrayHomePageService, ArrayHomePageServiceImplMBean {

    private final ResourceBundle resource = VCenterResourceBundle.getBundle();
    /**
     * Keyed by the job id that addVolumes returns, one mediator per batch.
     */
    private Map<String, BatchTaskMediator> batchMap = new HashMap<String, BatchTaskMediator>();

    /**
     * Per thread, because servlet request threads are shared between callers. A thread that has no
     * value set formats messages in Locale.US.
     */
    ThreadLocal<Locale> localePerCall = new ThreadLocal<Locale>() {

            @Override
            protected Locale initialValue() {
                return Locale.US;
            }

    };

    /* Volume Management Services */

    public void addVolume(String arrayId, AddVolumeRequest request) throws SanModelException {
        boolean success = false; String errorMessage = "";
        String name = request.getLabel();
        try {
            try {
                doAdminCheck();
                StorageDeviceManager mgr = StorageDeviceManager.getInstance();
                StorageDevice device = mgr.getDevice(arrayId);
                VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
                service.addVolume(request.getPoolId(), name, request.getSize(), request.getSegmentSize());
                // Mapping is done only when isMapHostGroup is set and a host or host group is
                // given. A host takes priority over a host group.
                if(request.isMapHostGroup()) {
                    Volume vol = service.getVolumeByName(request.getPoolId(), name);
                    if(vol!=null && (request.getHost()!=null || request.getHostGroup() != null)) {
                        Volume v = service.getVolumeByName(request.getPoolId(), request.getLabel());
                        if(v!=null){
                            LunManagementService lunservice =
                                (LunManagementService)device.getService(LunManagementService.class);
                            if(request.getHost()!=null) {
                                lunservice.addLunMapping(request.getHost(), vol, request.getLun());
                            } else {
                                lunservice.addLunMapping(request.getHostGroup(), vol, request.getLun());
                            }
                        }
                    }
                }
                success = true;
            } catch (SanModelException e) {
                // The log message is formatted before setMessage replaces the exception's text
                // with the version in the call's locale. Swapping these two lines would put the
                // localized text in the log.
                errorMessage = MsgFormatterManager.format(e);
                e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
                throw e;
            } catch (Throwable t) {
                errorMessage = t.getMessage();
                // Any other failure is wrapped as UnknownSanObjectException, so the client only
                // ever receives the declared SanModelException type.
                throw new UnknownSanObjectException(t);
            }
        } finally {
            // This runs on success and on every failure, including a failed admin check. On
            // success errorMessage is still empty.
            makeUserLogEntry ("Create", arrayId.toString(),
                              resource.getString("volume") + " " + name, errorMessage, success);
        }
    }

    /**
     * The admin check runs once, synchronously, before any task is queued. If it fails, nothing is
     * queued and no log entry is written.
     */
    public String addVolumes(String arrayId, List<AddVolumeRequest> volumeCreationRequests) throws SanModelException {
        try {
            doAdminCheck();
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
        StorageDeviceManager mgr = StorageDeviceManager.getInstance();
        final StorageDevice device = mgr.getDevice(arrayId);
        final VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
        final BatchTaskMediator mediator = new BatchTaskMediator(1);
        final String username = getUserName();
        // The caller's name and address are read here, on the request thread, because the tasks
        // below may run after this call has returned. They are passed into each task's log entry.
        final String remoteAddr = getRemoteAddress();
        // The mediator is registered under its job id before any task runs, so the id returned
        // below can be looked up in batchMap at once.
        batchMap.put(mediator.getJobId(), mediator);
        for(final AddVolumeRequest req:volumeCreationRequests) {
            final Runnable task = new Runnable() {
                public void run() {
                    // A failure in one request never stops the batch or reaches the caller. It is
                    // added to the mediator as "label: message", and that request's own log entry
                    // is still written.
                    String errorMessage = ""; boolean success = false;
                    try {
                        try {
                            service.addVolume(req.getPoolId(), req.getLabel(), req.getSize(), req.getSegmentSize());
                            // Unlike addVolume, the batch maps whenever a host or host group is
                            // given, without checking isMapHostGroup. A host takes priority over a
                            // host group.
                            if(req.getHost()!=null || req.getHostGroup() != null) {
                                Volume v = service.getVolumeByName(req.getPoolId(), req.getLabel());
                                if(v!=null){
                                    LunManagementService lunservice =
                                        (LunManagementService)device.getService(LunManagementService.class);
                                    if(req.getHost()!=null) {
                                        lunservice.addLunMapping(req.getHost(), v, req.getLun());
                                    } else {
                                        lunservice.addLunMapping(req.getHostGroup(), v, req.getLun());
                                    }
                                }
                            }
                            success = true;
                        } catch (SanModelException e) {
                            errorMessage = MsgFormatterManager.format(e);
                            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
                            mediator.addMessage(req.getLabel() + ": " + e.getMessage());
                        } catch (Throwable t) {
                            errorMessage = t.getMessage();
                            mediator.addMessage(req.getLabel() + ": " + errorMessage);
                        }
                    } finally {
                        makeUserLogEntry ("Create", arrayId.toString(),
                                          resource.getString("volume") + " " + req.getLabel(),
                                          errorMessage, success, username, remoteAddr);
                    }
                }
            };
            mediator.addTask(task);
        }
        mediator.execute();
        // The client uses this id to find the batch and its collected messages.
        return mediator.getJobId();
    }

    public void addThinVolume(String arrayId, AddVolumeRequest request) throws SanModelException {
        boolean success = false; String errorMessage = "";
        String label = request.getLabel();
        try {
            try {
                doAdminCheck();
                StorageDeviceManager mgr = StorageDeviceManager.getInstance();
                StorageDevice device = mgr.getDevice(arrayId);
                VolumeManagmentService2 service =
                    (VolumeManagmentService2)device.getService(VolumeManagmentService2.class);

                service.addThinVolume(request.getPoolId(), label, request.getSize(),
                                      request.getRepoSize(), request.getMaxRepoSize(), 85);
                // Same mapping rule as addVolume. The thin volume is looked up by label after it
                // is created, and if the lookup finds nothing the volume is left unmapped.
                if(request.isMapHostGroup()) {
                    MappableObject vol = service.getThinVolumeByName(request.getPoolId(), label);
                    if(vol!=null && (request.getHost()!=null || request.getHostGroup() != null)) {
                        LunManagementService lunservice =
                            (LunManagementService)device.getService(LunManagementService.class);
                        if(request.getHost()!=null) {
                            lunservice.addLunMapping(request.getHost(), vol, request.getLun());
                        } else {
                            lunservice.addLunMapping(request.getHostGroup(), vol, request.getLun());
                        }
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
            }
        } finally {
            makeUserLogEntry ("Create", arrayId.toString(),
                              resource.getString("volume") + " " + label, errorMessage, success);
        }
    }

    public void addStoragePool(String arrayId, String name, List<DiskDrive> drives, RaidLevel rl) throws SanModelException {
        boolean success = false; String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            service.addPool(name, rl, drives);
            success = true;
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            t.printStackTrace();
            throw new UnknownSanObjectException(t);
        } finally {
            String obName = resource.getString("volumeGroup");
            // The log names the object a volume group unless the RAID level is RaidLevel.pool, in
            // which case it is a disk pool. A null RAID level keeps the volume group name.
            if(rl!=null && rl.equals(RaidLevel.pool))
                obName = resource.getString("diskPool");
            makeUserLogEntry ("Create", arrayId.toString(), obName + " " + name, errorMessage, success);
        }
    }

    /**
     * Read-only calls need only a valid user, not an admin. They catch only SanModelException, so
     * other runtime errors reach the caller unwrapped and are not logged.
     */
    public List<StoragePool> getStoragePools(String arrayId)throws SanModelException {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            List<StoragePool> ret = null;
            ret = service.getPools();
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    public List<Volume> getVolumes(String arrayId, StoragePool pool) throws SanModelException {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            List<Volume> ret = null;
            ret = service.getVolumes(pool);
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    public StoragePoolChildData getChildDataForStoragePool(String arrayId, StoragePool pool) throws SanModelException {
        try {
            doValidUserCheck();
            StoragePoolChildData ret = new StoragePoolChildData();
            // This covers every pool on the array, not just the given one. So the PIT group, PIT
            // and PIT view maps are keyed by volume ids from all pools, while snapshots cover only
            // this pool's volumes.
            Map<StoragePool, List<MappableObject>> mappableVolumes = getAllMappableVolumes(arrayId, false);
            List<Volume> volumes = getVolumes(arrayId, pool);
            List<FreeExtent> freeExtents = getFreeExtents(arrayId, pool);
            List<ThinVolume> thinVolumes = getThinVolumes(arrayId, pool);
            Map<String, List<Snapshot>> snapmap = new HashMap<String, List<Snapshot>>();
            Map<String, List<PitGroup>> pitgrpmap = new HashMap<String, List<PitGroup>>();
            Map<String, List<Pit>> pitmap = new HashMap<String, List<Pit>>();
            Map<String, List<PitView>> pitviewmap = new HashMap<String, List<PitView>>();
            for(Volume v : volumes) {
                List<Snapshot> snapshots = getSnapshots(arrayId, v);
                snapmap.put(v.getId(), snapshots);
            }
            for (List<MappableObject> objects: mappableVolumes.values()) {
                for(MappableObject mappableVol:objects) {
                    List<PitGroup> pitGroups = getPitGroups(arrayId, mappableVol);
                    List<Pit> pits = getPits(arrayId, mappableVol);
                    List<PitView> pitViews = getPitViews(arrayId, mappableVol);
                    pitgrpmap.put(mappableVol.getId(), pitGroups);
                    pitmap.put(mappableVol.getId(), pits);
                    pitviewmap.put(mappableVol.getId(), pitViews);
                }
            }
            ret.setFreeExtents(freeExtents);
            ret.setVolumeIdToSnapshots(snapmap);
            ret.setVolumeIdToPitGrps(pitgrpmap);
            ret.setVolumeIdToPits(pitmap);
            ret.setVolumeIdToPitViews(pitviewmap);
            ret.setVolumes(volumes);
            ret.setThinVolumes(thinVolumes);
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    public Map<StoragePool, List<MappableObject>> getAllVolumes(String arrayId, boolean cacheReload)
        throws SanModelException {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            VolumeManagmentService2 service2 =
                (VolumeManagmentService2)device.getService(VolumeManagmentService2.class);
            Map<StoragePool, List<MappableObject>> ret = new HashMap<StoragePool, List<MappableObject>>();
            // With no volume service the result is an empty map. With no VolumeManagmentService2,
            // each pool lists only its regular volumes, and thin volumes otherwise come after
            // them.
            if(service != null) {
                List<StoragePool> pools = service.getPools(cacheReload);
                if(pools != null) {
                    for(StoragePool p : pools) {
                        List<MappableObject> allVolumes = new ArrayList<MappableObject>();
                        List<Volume> volumes = service.getVolumes(p, cacheReload);
                        allVolumes.addAll(volumes);
                        if (service2 != null) {
                            List<ThinVolume> thinVolumes = service2.getThinVolumes(p);
                            allVolumes.addAll(thinVolumes);
                        }
                        ret.put(p, allVolumes);
                    }
                }
            }
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    public VolumeAndMappingInfo getAllVolumesAndMappings(String arrayId) throws SanModelException {
        try {
            // This separate check makes an access failure carry a localized message. The calls
            // below do their own checks and localize their own exceptions.
            doValidUserCheck();
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
        VolumeAndMappingInfo info = new VolumeAndMappingInfo();
        info.setPoolVolumeMap(getAllVolumes(arrayId, false));
        // All pools' objects are flattened into one list so that LUN mappings are fetched in a
        // single call.
        List<MappableObject> allVolumes = new ArrayList<MappableObject>();
        for(List<MappableObject> objList:info.getPoolVolumeMap().values())
            allVolumes.addAll(objList);
        info.setTargetLunMap(getAllLunMappings(arrayId, allVolumes));
        return info;
    }

    /**
     * Returns the volume service's mapping flag for this array.
     */
    public Boolean isMappingEnabled(String arrayId) throws SanModelException {
        boolean ret = false;
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService tvservice =
                (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            ret = tvservice.isMappingEnabled();
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
        return ret;
    }

    public Map<StoragePool, List<MappableObject>> getAllMappableVolumes(String arrayId, boolean cacheReload)
        throws SanModelException {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            VolumeManagmentService2 tvservice =
                (VolumeManagmentService2)device.getService(VolumeManagmentService2.class);
            Map<StoragePool, List<MappableObject>> ret = new HashMap<StoragePool, List<MappableObject>>();
            List<StoragePool> pools = service.getPools(cacheReload);
            if(pools != null) {
                for(StoragePool p : pools) {
                    List<MappableObject> mapObjList = new ArrayList<MappableObject>();
                    List<Volume> volumes = service.getVolumes(p, cacheReload);
                    // With no VolumeManagmentService2, pools list only regular volumes and their
                    // PIT views.
                    if(tvservice != null) {
                        List<ThinVolume> thinvolumes = tvservice.getThinVolumes(p);
                        for(ThinVolume tv : thinvolumes) {
                            mapObjList.add(tv); 
                            // Each thin volume is followed directly by its own PIT views, and then
                            // the regular volumes follow in the same way. Callers that walk this
                            // list see each view right after its base volume.
                            List<PitView> pitViewList = getPitViews(arrayId, tv);
                            mapObjList.addAll(pitViewList);
                        }
                    }
                    for(Volume v : volumes) {
                        mapObjList.add(v);
                        List<PitView> pitViewList = getPitViews(arrayId, v);
                        mapObjList.addAll(pitViewList);
                    }
                    ret.put(p, mapObjList);
                }
            }
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    public List<FreeExtent> getFreeExtents(String arrayId, StoragePool p) throws SanModelException {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            List<FreeExtent> ret = service.getFreeExtents(p);
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }
    
    public List<ThinVolume> getThinVolumes(String arrayId, StoragePool p) throws SanModelException {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            // An empty list, not null, when the array has no VolumeManagmentService2, so callers
            // can iterate the result directly.
            List<ThinVolume> ret = new ArrayList<ThinVolume>();
            VolumeManagmentService2 service = (VolumeManagmentService2)device.getService(VolumeManagmentService2.class);
            if(service != null) {
                ret = service.getThinVolumes(p);
            }
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }
        
    public void removeStoragePool(String arrayId, StoragePool pool) throws SanModelException {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            service.removePool(pool);
            success = true;
        } catch(SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            String obName = resource.getString("volumeGroup");
            String poolName = "";
            // A null pool is logged with an empty name under the volume group label.
            if(pool != null) {
                poolName = pool.getName();
                if(pool.getRaidLevel().equals(RaidLevel.pool))
                    obName = resource.getString("diskPool");
            }
            makeUserLogEntry ("Delete", arrayId.toString(), obName + " " + poolName, errorMessage, success);
        }
    }

}
