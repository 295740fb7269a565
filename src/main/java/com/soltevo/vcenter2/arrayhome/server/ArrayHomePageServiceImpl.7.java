package com.soltevo.vcenter2.arrayhome.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.dalritra.devicemgt.CopyServicesService2;
import com.dalritra.devicemgt.HardwareManagementService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.UnknownSanObjectException;
import com.dalritra.devicemgt.model.AmgIncompleteMember;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeType;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService;
import com.soltevo.vcenter2.arrayhome.common.ArvmTabData;
import com.soltevo.vcenter2.arrayhome.common.SnapshotTabData;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

/**
 * Service methods for the ArrayHomePage tabs
 * 
 */
public class ArrayHomePageServiceImpl extends RemoteServiceServlet implements ArrayHomePageService, ArrayHomePageServiceImplMBean{

    private final ResourceBundle           resource         = VCenterResourceBundle.getBundle();
    
    /**
     * Each request thread starts with Locale.US until something sets another value, so
     * client-facing messages fall back to US formatting.
     */
    @SuppressWarnings("serial")
    ThreadLocal<Locale> localePerCall = new ThreadLocal<Locale>() {
        @Override
        protected Locale initialValue() {
            return Locale.US;
        }
    };


    /**
     * Audited change: the admin check runs inside the try, so a refused caller still gets a log
     * entry with success false. Every failure reaches the client as a SanModelException or an
     * UnknownSanObjectException.
     */
    @Override
    public void modPitGroupParams(String arrayId, PitGroup pitGrp)
            throws SanModelException {
        boolean success = false;
        String errorMessage = "";
        try {
            // Read-only methods below use doValidUserCheck instead; the methods that change state
            // require the admin check.
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);            
            service.changePitGroupParams(pitGrp);
            // Set only after the array call returns, so the log entry in finally records success
            // only when the change went through.
            success = true;    
        } catch (SanModelException e) {
            // The log text is built with the plain formatter before setMessage overwrites the
            // exception's message with the per-call locale text. This keeps the log independent of
            // the caller's locale.
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            // Runs on success and on every failure path, so each attempt produces exactly one user
            // log entry.
            makeUserLogEntry("Modify", arrayId.toString(), "Modify " +  resource.getString("snapshotGroup") + " " + pitGrp.getName(), errorMessage, success);
        }
    }

    
    @Override
    public void modPitViewParams(String arrayId, PitView pitView)
            throws SanModelException {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
            service.changePitViewParams(pitView);            
            success = true;
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Modify", arrayId.toString(), "Modify " +  resource.getString("snapshotVolume") + " " + pitView.getName(), errorMessage, success);
        }
    }

    
    
    /**
     * Deletes in list order and stops at the first failure. Groups already deleted stay deleted;
     * the rest are not tried.
     */
    @Override
    public void deletePitGroups(String arrayId, List<PitGroup> pgroups)
            throws SanModelException {
        String errorMessage = "";
        int deletedCount = 0;
        boolean overallSuccess = true;
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
            // An empty list deletes nothing and writes only the summary entry, e.g. "0 out of 0".
            for(PitGroup group: pgroups) {
                boolean success = false;
                try {
                    service.deletePitGroup(group);
                    success = true;
                    deletedCount++;
                } catch(SanModelException e) {
                    errorMessage = MsgFormatterManager.format(e);
                    e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
                    throw e;
                } catch(Throwable t) {
                    errorMessage = t.getMessage();
                    throw new UnknownSanObjectException(t);
                } finally {
                    // One entry per group attempted. The failing group is logged with its error
                    // before the exception leaves the loop.
                    makeUserLogEntry("Delete", arrayId.toString(), "Delete " +  resource.getString("snapshotGroup") + " " + group.getName(), errorMessage, success);
                }
            }
        } catch (SanModelException e) {
            // A SanModelException thrown in the loop is caught again here. It is already logged
            // per item; this pass refreshes the summary's error text and locale message.
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            // Summary of partial progress. If the third of five groups fails, this logs "2 out of
            // 5" with the plural label. The singular label is used only when the list size is 0 or
            // 1.
            makeUserLogEntry("Delete", arrayId.toString(), "Successfuly removed "+ deletedCount + " out of " + pgroups.size() + " " + (pgroups.size()>1?resource.getString("snapshotGroups"):resource.getString("snapshotGroup")), errorMessage, overallSuccess);
        }
    }

    /**
     * Same all-or-stop behaviour as deletePitGroups: the first failing view ends the loop, and
     * earlier deletions remain.
     */
    @Override
    public void deletePitViews(String arrayId, List<PitView> pviews)
            throws SanModelException {
        String errorMessage = "";
        int deletedCount = 0;
        boolean overallSuccess = true;
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
            for(PitView view: pviews) {
                boolean success = false;
                try {
                    service.deletePitView(view);
                    deletedCount++;
                    success = true;
                } catch(SanModelException e) {
                    errorMessage = MsgFormatterManager.format(e);
                    e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
                    throw e;
                } catch(Throwable t) {
                    errorMessage = t.getMessage();
                    throw new UnknownSanObjectException(t);
                } finally {
                    makeUserLogEntry("Delete", arrayId.toString(), resource.getString("snapshotVolume") + " Delete" + view.getName(), errorMessage, success);
                }
            }
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;        
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Delete", arrayId.toString(), "Removed "+ deletedCount + " out of " + pviews.size() + " " + (pviews.size()>1?resource.getString("snapshotVolumes"):resource.getString("snapshotVolume")), errorMessage, overallSuccess);
        }
    }

    /**
     * Sorts the caller's list in place before deleting, so the caller sees the new order
     * afterwards. A list that cannot be sorted fails before any deletion and is reported through
     * the Throwable branch.
     */
    @Override
    public void deletePits(String arrayId, List<Pit> pits) 
            throws SanModelException {
        String errorMessage = "";
        int deletedCount = 0;
        boolean overallSuccess = true;
        try {
            doAdminCheck();
            
            // Order the images by group, with the oldest timestamps of each group in front
            Collections.sort(pits, new Comparator<Pit>(){
                @Override
                public int compare(Pit arg0, Pit arg1) {
                    return (int) (arg0.getTimeStamp() - arg1.getTimeStamp());
                }
                
            });
            // Collections.sort is stable, so sorting by group second keeps the timestamp order
            // from the first pass within each group. Swapping the two sorts would leave the list
            // ordered only by timestamp.
            Collections.sort(pits, new Comparator<Pit>(){
                @Override
                public int compare(Pit arg0, Pit arg1) {
                    return arg0.getGroupId().compareToIgnoreCase(arg1.getGroupId());
                }
                
            });
            
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
            // Deletion follows the sorted order and stops at the first failure. Within a group,
            // the older images are therefore removed before newer ones.
            for(Pit pit: pits) {
                boolean success = false;
                try {
                    service.deletePit(pit);
                    deletedCount++;
                    success = true;
                } catch(SanModelException e) {
                    errorMessage = MsgFormatterManager.format(e);
                    e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
                    throw e;
                } catch(Throwable t) {
                    errorMessage = t.getMessage();
                    throw new UnknownSanObjectException(t);
                } finally {
                    makeUserLogEntry("Delete", arrayId.toString(), resource.getString("snapshotImage") + " Delete" + pit.getId(), errorMessage, success);
                }
            }
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;        
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            // Example: with 4 images and a failure on the second, this logs "1 out of 4" followed
            // by the plural label.
            makeUserLogEntry("Delete", arrayId.toString(), "Successfuly removed " + deletedCount + " out of " + pits.size() + "  " + (pits.size()>1?resource.getString("snapshotImages"):resource.getString("snapshotImage")), errorMessage, overallSuccess);
        }
    }


    /**
     * Read-only. Only SanModelException gets its message localized here, and nothing is written to
     * the user log.
     */
    @Override
    public SnapshotTabData getSnapshotData(String arrayId, boolean forceCacheReload)
            throws SanModelException {
        SnapshotTabData ret = new SnapshotTabData();
        try {
            doValidUserCheck();

            Map<StoragePool, List<MappableObject>> volumes = getAllMappableVolumes(arrayId, forceCacheReload);
            Map<String, List<Snapshot>> snapmap = new HashMap<String, List<Snapshot>>();
            Map<String, List<PitGroup>> pitgrpmap = new HashMap<String, List<PitGroup>>();
            Map<String, List<Pit>> pitmap = new HashMap<String, List<Pit>>();
            Map<String, List<PitView>> pitviewmap = new HashMap<String, List<PitView>>();
            // Every mappable object gets an entry in all four maps, possibly an empty list. If an
            // id appears under more than one pool, the last one seen wins.
            for(List<MappableObject> mObjList: volumes.values()) {
                for(MappableObject mObj: mObjList) {
                    // Only Volume instances have snapshots; other mappable objects keep this empty
                    // list.
                    List<Snapshot> snapshots = new ArrayList<Snapshot>();
                    if(mObj instanceof Volume) {
                        snapshots = getSnapshots(arrayId, (Volume) mObj);
                    }
                    List<PitGroup> pitGroups = getPitGroups(arrayId, mObj );
                    List<Pit> pits = getPits(arrayId, mObj);
                    List<PitView> pitViews = getPitViews(arrayId, mObj);
                    snapmap.put(mObj.getId(), snapshots);
                    pitgrpmap.put(mObj.getId(), pitGroups);
                    pitmap.put(mObj.getId(), pits);
                    pitviewmap.put(mObj.getId(), pitViews);
                }
            }
            ret.setVolumeIdToSnapshots(snapmap);
            ret.setVolumeIdToPitGrps(pitgrpmap);
            ret.setVolumeIdToPits(pitmap);
            ret.setVolumeIdToPitViews(pitviewmap);
            ret.setPoolToVolumeMap(volumes);
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            HardwareManagementService hService = (HardwareManagementService) device.getService(HardwareManagementService.class);
            // Without the hardware service, the three maximums keep whatever SnapshotTabData
            // starts with.
            if(hService != null) {
                ret.setMaxGroups(getPremiumFeatureMax(arrayId, PremiumFeatureType.pitgroup));
                ret.setMaxImages(getPremiumFeatureMax(arrayId, PremiumFeatureType.pit));
                ret.setMaxViews(getPremiumFeatureMax(arrayId, PremiumFeatureType.pitview));
            }
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;        
        }

    }


	/**
	 * Builds the whole mirroring tab in one call. Each helper repeats the user check and the
	 * device lookup, and any SanModelException aborts the tab.
	 */
	@Override
    public ArvmTabData getAllAmgInfo(String arrayId, boolean cacheReload)
            throws SanModelException {
		ArvmTabData result = new ArvmTabData();
        result.setArrayId(arrayId);
    	try {
    		doValidUserCheck();
    		StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);

            RemoteArrayData rad = service.getRemoteArrayData();
            Map<String, String> arvmArraysData = service.getArvmArrays(mgr.listDevice());
            // The WWNs are the keys of the mirror-capable array map, so the group lookup covers
            // exactly those arrays.
            Collection<String> arrayWWNs = arvmArraysData.keySet();            
                        
            Map<AsyncMirrorGroup, List<AmgMember>> amgsMembersMap = service.getAmgsAndMembers(arrayWWNs, rad);

            result.setAmgsMembersMap(amgsMembersMap);

            List<RemoteArrayData> radList = getAllRemoteArrayData(arrayId);
            result.setRadList(radList);
            
            List<ArrayMetaData> arrayList = getArvmArrayCandidates(arrayId);
            result.setRemoteArraysList(arrayList);
            
            List<String> portTypes = getArvmPortTypes(arrayId);
            result.setConnectionTypeList(portTypes);

            String iqn = getArvmIScsiIqn(arrayId);
            result.setIqn(iqn);

            Map<StoragePool, List<Volume>> tempMap = service.getArvmVolumeCandidates(true, 0);            
            // The same standard-volume filter as getArvmPrimaryVolumeCandidates, so the tab and
            // the standalone call offer the same primary candidates.
            Map<StoragePool, List<Volume>> poolMap = restrictArvmPrimaryVolumeCandidates(tempMap);
            result.setPools(poolMap);
            
            return result;
    	}catch(SanModelException e) {
    		e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
    		throw e;
    	}

    }

	@Override
    public Map<StoragePool, List<Volume>> getArvmPrimaryVolumeCandidates(String arrayId) throws SanModelException {
		Map<StoragePool, List<Volume>> result = new HashMap<StoragePool, List<Volume>>();
	    try {
	        doValidUserCheck();
    		StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
		    StorageDevice device = mgr.getDevice(arrayId);
		    CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
		    Map<StoragePool, List<Volume>> tempMap = service.getArvmVolumeCandidates(true, 0);
		    result = restrictArvmPrimaryVolumeCandidates(tempMap);
		    return result;
	    } catch (SanModelException e) {
	    	e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
	    	throw e;
	    }
	}


	/**
	 * Builds a new map and leaves the input unchanged. Every pool is kept even when none of its
	 * volumes qualifies, in which case its list is empty.
	 */
	private Map<StoragePool, List<Volume>> restrictArvmPrimaryVolumeCandidates(Map<StoragePool, List<Volume>> tempMap) {
        Map<StoragePool, List<Volume>> poolMap = new HashMap<StoragePool, List<Volume>>();
            
            Set<Map.Entry<StoragePool, List<Volume>>> set = tempMap.entrySet();
            for(Map.Entry<StoragePool, List<Volume>> entry: set) {
                List<Volume> volList = new ArrayList<Volume>();
                for(Volume v: entry.getValue()) {
                    Volume vol = v;
                    // Only standard volumes can be offered as mirror primaries; every other
                    // VolumeType is dropped.
                    if(v.getVolumeType() == VolumeType.standardVolume)
                        volList.add(vol);
                }
                poolMap.put(entry.getKey(), volList);
            }
        return poolMap;
    }


	/**
	 * The device list is passed so the secondary candidates can be drawn from other managed
	 * arrays.
	 */
	@Override
    public Map<StoragePool, List<Volume>> getArvmSecondaryInfo(String arrayId,
            long primaryVolumeCapacity, String arrayWwn, RemoteArrayData rad,
            int protectionType) throws SanModelException {
		try {           
		    doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
                        
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
            
            Map<StoragePool, List<Volume>> result = service.getArvmSecondaryInfo(mgr.listDevice(), primaryVolumeCapacity, arrayWwn, rad, protectionType);
            return result;
        } catch(SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;                
        }
	}


	public List<ArrayMetaData> getArvmArrayCandidates(String arrayId) throws SanModelException {
		try {
		    List<ArrayMetaData> result = new ArrayList<ArrayMetaData>();
			doValidUserCheck();

    	    StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            // Candidates are chosen from the full managed-device list, not only the array named by
            // arrayId.
            result = service2.getArvmArrayCandidates(mgr.listDevice());
            return result;
		} catch(SanModelException e) {
		    e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;            
		}
	}

	public List<String> getArvmPortTypes(String arrayId) throws SanModelException {
		try {
		    List<String> result = new ArrayList<String>();
		    doValidUserCheck();

		    StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
		    StorageDevice device = mgr.getDevice(arrayId);
		    CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
		    result = service2.getArvmPortTypes();
		    return result;
        } catch(SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;            
        }
	}

	/**
	 * Returns the address of the first storage port whose type string matches "iSCSI" ignoring
	 * case. It returns an empty string when no port matches or the list is empty.
	 */
	public String getArvmIScsiIqn(String arrayId) throws SanModelException {
		String result = "";
		try {
			doValidUserCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
			StorageDevice device = mgr.getDevice(arrayId);
			HardwareManagementService service = (HardwareManagementService) device.getService(HardwareManagementService.class);
			List<HbaPort> ports = service.getStoragePorts();
			for(HbaPort port: ports) {
				String type = port.getTypeString();
				if(type.equalsIgnoreCase("iSCSI")) {
					result = port.getPortAddressString();
					// Stops at the first match, so with several iSCSI ports the answer depends on
					// the order returned by getStoragePorts.
					break;
				}
			}
			return result;
        } catch(SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;            
        }
	}

	@Override
    public List<RemoteArrayData> getAllRemoteArrayData(String arrayId) throws SanModelException {
        try {
            List<RemoteArrayData> result = new ArrayList<RemoteArrayData>();
            doValidUserCheck();
    
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            result = service2.getAllRemoteArrayData(mgr.listDevice());
            return result;
        }catch(SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }



    @Override
    public List<AsyncMirrorGroup> getAmgs(String arrayId,
            RemoteArrayData rad, boolean forceCacheReload)
            throws SanModelException {
        try {            
            doValidUserCheck();
    
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            List<AsyncMirrorGroup> amgs = service2.getAmgs(mgr.listDevice(), rad, true);

            return amgs;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }



    @Override
    public List<AmgMember> getAmgMembers(String arrayId,
            RemoteArrayData rad, AsyncMirrorGroup amg, boolean forceCacheReload)
            throws SanModelException {
        try {            
            doValidUserCheck();
    
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            List<AmgMember> members = service2.getAmgMembers(mgr.listDevice(), rad, amg, true);
            return members;
            
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }



    @Override
    public List<AmgIncompleteMember> getAmgIncompleteMembers(String arrayId,
            RemoteArrayData rad, AsyncMirrorGroup amg, boolean forceCacheReload)
            throws SanModelException {
        try {            
            doValidUserCheck();
    
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            List<AmgIncompleteMember> members = service2.getAmgIncompleteMembers(mgr.listDevice(), rad, amg, true);
            return members;

        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }
    

	/**
	 * Audited like the other changes: one log entry per attempt, with success true only if
	 * activation returned normally.
	 */
	@Override
    public void activateFibreChannelCheckPointBasedAsyncMirroring(
            String arrayId) throws SanModelException {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            service2.activateFibreChannelCheckPointBasedAsyncMirroring();
            success = true;    
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Modify", arrayId.toString(), "Activate Fibre Channel CheckPoint Based " +  resource.getString("asynchRemoteVolumeMirror") + " ", errorMessage, success);
        }
    }
    

}
