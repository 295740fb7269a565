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
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.exceptions.EnumeratedMsgTag;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.UnknownSanObjectException;
import com.dalritra.devicemgt.model.FreeExtent;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.SnapShotStatus;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeCopyPair;
import com.dalritra.devicemgt.text.SanModelExceptionFactory;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService;
import com.soltevo.vcenter2.arrayhome.common.CreateVolCopyReq;
import com.soltevo.vcenter2.arrayhome.common.VolCopyTabData;
import com.soltevo.vcenter2.common.ui.resources.ClientMsgTag;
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

@SuppressWarnings("serial")
public class ArrayHomePageServiceImpl extends RemoteServiceServlet implements ArrayHomePageService, ArrayHomePageServiceImplMBean
{
	private final ResourceBundle resource = VCenterResourceBundle.getBundle();
	
	ThreadLocal<Locale> localePerCall = new ThreadLocal<Locale>()
	{
		@Override
		protected Locale initialValue()
		{
			return Locale.US;
		}
	};
	
	//========	Host Groups
	
	@Override
	public void deleteHostGroup(String arrayId, HostGroup x) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			HostManagementService hostservice = device.getService(HostManagementService.class);
			hostservice.deleteHostGroup(x);
			catchupSleep();
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), "Host Group " + x.getName(), errorMessage, success);
			
		}
	}

	//========	LUN Mappings

	@Override
	public void deleteLunMapping(String arrayId, LunMapping x) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			LunManagementService service = device.getService(LunManagementService.class);
			service.deleteLunMapping(x);
			catchupSleep();
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), "Lun Mapping " + x.getTargetId() + "/" + x.getLun(), errorMessage, success);
			
		}
	}

	//========	Snapshots
	
	@Override
	public List<Snapshot> getSnapshots(String arrayId, Volume v) throws SanModelException
	{
		try{
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			List<Snapshot> snapshots = service.getSnapshots(v);
			return snapshots;
		} catch (final SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}
	
	public List<PitGroup>	getPitGroups(String arrayId, MappableObject volume) throws SanModelException
	{
		try{
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService2 service = device.getService(CopyServicesService2.class);
			List<PitGroup>	pitgrpList = new ArrayList<PitGroup>();
			if(service != null)
				pitgrpList = service.getPitGroups(volume, false);
			return pitgrpList;
		} catch (final SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}
	
	public List<Pit>	getPits(String arrayId, MappableObject volume) throws SanModelException
	{
		try{
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService2 service = device.getService(CopyServicesService2.class);
			List<Pit> pitList = new ArrayList<Pit>();
			if(service != null)
				pitList = service.getPits(volume, false);
			return pitList;
		} catch (final SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}
	
	public List<PitView>	getPitViews(String arrayId, MappableObject volume) throws SanModelException
	{
		try{
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService2 service = device.getService(CopyServicesService2.class);
			List<PitView> pitviewList = new ArrayList<PitView>();
			if(service != null)
				pitviewList = service.getPitViews(volume,false);
			return pitviewList;
		} catch (final SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}
	
	@Override
	public void createSnapshot(String arrayId, Volume baseVolume, String label, String repoLabel, long percent, StoragePool repoPool) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			
			percent = getSnapshotPercent(percent, baseVolume, repoPool, arrayId);
			
			service.createSnapshot(baseVolume, label, repoLabel, percent, repoPool);
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Create", arrayId.toString(), resource.getString("snapshot") + " " + label, errorMessage, success);
		}
	}
	
	private long getSnapshotPercent(long percent, Volume baseVolume, StoragePool repoPool, String arrayId) throws SanModelException {
		if (repoPool == null || baseVolume == null) {
			return percent;
		}
		
		long calcPercent = percent;
		
		long volSize = baseVolume.getTotalSizeInBytes();
		long availPoolSize = 0;
		
		// Use the largest free extent in the pool
		List<FreeExtent> freeExtents = getFreeExtents(arrayId, repoPool);
		for (FreeExtent extent : freeExtents) {
			availPoolSize = extent.getSize() > availPoolSize ? extent.getSize() : availPoolSize;
		}
		
		// if there are no free extents then we need to check the pool directly:
		if (availPoolSize == 0) {
			availPoolSize = repoPool.getTotalRaidedSpace() - repoPool.getUsedSpace();
		}
		
		long repoSize = (long) (volSize * (percent / 100.0));
		if (repoSize > availPoolSize) {
			float sizeRatio = .01f;
			if (volSize > 0) {
				sizeRatio = availPoolSize / ((float) volSize);	
			}
			
			long calcPercentResult = (long) (sizeRatio * 100);
			
			calcPercent = calcPercentResult < 1 ? percent : calcPercentResult;
		}
		
		return calcPercent;
	}
	
	@Override
	public void disableSnapshot(String arrayId, Snapshot snap) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			service.disableSnapshot(snap);
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Modify", arrayId.toString(), resource.getString("snapshot") + " Disable" + snap.getName(), errorMessage, success);
		}
	}

	@Override
	public void reCreateSnapshot(String arrayId, Snapshot snap) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			
			// Disable the snapshot first unless it is already disabled, then re-create it.
			if( snap.getStatus() != SnapShotStatus.disabled) {
				service.disableSnapshot(snap);
				Thread.sleep(2000);
			}
			service.reCreateSnapshot(snap);
			success = true;

		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Modify", arrayId.toString(), resource.getString("snapshot") + " Recreate" + snap.getName(), errorMessage, success);
		}
	}
	
	@Override
	public void removeStorageArray(String[] ids, boolean logMsg) throws SanModelException {
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		for(String id : ids){
			String errorMessage = "";
			String arrayName = "Unknown";
			boolean success = false;
			try{
				doAdminCheck();
				StorageDevice device = StorageDeviceManager.getInstance().getDevice(id);
				if (device != null) {
					HardwareManagementService service = device.getService(HardwareManagementService.class);
					if (service != null) {
						arrayName = service.getName();
					}
				}
				mgr.removeDevice(id);
				success = true;
			} catch (final SanModelException e) {
				errorMessage = MsgFormatterManager.format(e);
				e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
				throw e;
			} catch (Throwable t) {
				errorMessage = t.getMessage();
				throw new UnknownSanObjectException(t);
			} finally {
				if(logMsg) {
					makeUserLogEntry("Delete", arrayName, resource.getString("storageArray") + " " + arrayName, errorMessage, success);
				}
			}
		}
	}

	@Override
	public Map<String, List<ModelEvent>> getEvents(Map<String, Long> lastEventMap) {
		Map<String, List<ModelEvent>> ret = new HashMap<String, List<ModelEvent>>();
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		for(String id : lastEventMap.keySet()){
			StorageDevice device = mgr.getDevice(id);
			if(device != null){
				long lastKnownSequence = lastEventMap.get(id);
				List<ModelEvent> modelEvents = device.getModelEvents(lastKnownSequence);
				if(modelEvents != null && modelEvents.size() != 0){
					ret.put(id, modelEvents);
				}
			}else{
				ret.put(id, new ArrayList<ModelEvent>());
			}
		}
		return ret;
	}
	
	@Override
	public void renameSnap(String arrayId, Snapshot snap, String newName) throws SanModelException
	{
		String oldName = snap.getName();
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			service.renameSnapshot(snap, newName);
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Modify", arrayId.toString(), resource.getString("snapshot") + " " + oldName + " renamed " + newName, errorMessage, success);
		}
	}

	
	@Override
	public void deleteSnap(String arrayId, Snapshot snap) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			service.deleteSnapshot(snap);
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), " " + snap.getName(), errorMessage, success);
		}
	}
	
	//========	Volume Copies
	
	@Override
	public VolCopyTabData fetchVolumeCopyPairs(String arrayId, boolean forceCacheUpdate) throws SanModelException {
		try {
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			
			VolCopyTabData ret = new VolCopyTabData();
			ret.setMaxPairs(getPremiumFeatureMax(arrayId, PremiumFeatureType.volumecopy));
			ret.setPairs(service.fetchVolumeCopyPairs(forceCacheUpdate));
			ret.setPools(getAllVolumes(arrayId, false));
			
			Map<StoragePool, List<FreeExtent>> feMap = new HashMap<StoragePool, List<FreeExtent>>();
			for (StoragePool pool : getStoragePools(arrayId)) {
				List<FreeExtent> extents = getFreeExtents(arrayId, pool);
				feMap.put(pool, extents);
			}
			
			ret.setFreeExtents(feMap);
			
			return ret;
		} catch (final SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}
	
	@Override
	public void createVolumeCopy(CreateVolCopyReq req) throws SanModelException
	{
		boolean success = false;
		int maxRetry = 20; //retry count for snapshot 
		String errorMessage ="";
		Snapshot autoSnapToUse = null;
		Volume autoVolToUse = null;
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(req.getArrayId());
			CopyServicesService copyservice = device.getService(CopyServicesService.class);
			
			//do we make a new snap
			int tryCount = 0;
			if(req.isMakeSrcSnap() && req.getSrc() instanceof Volume){
				Volume v = (Volume)req.getSrc();
				copyservice.createSnapshot(v, req.getSrcSnapName(), req.getSrcSnapRepoName(), req.getSrcSnapPercent(), req.getRepoPool());
			    List<Snapshot> snapshots = copyservice.getSnapshots(v);
				//we have to wait for it to be seen by the polling system before we can do anything else
				do{
					//find the new snapshot
					for(Snapshot x : snapshots){
						if(x.getName().equals(req.getSrcSnapName())){autoSnapToUse = x;break;}
					}
					if(autoSnapToUse == null){catchupSleep();}//wait if needed
					tryCount++;
				}while(autoSnapToUse == null && tryCount < maxRetry);
				LoggerManager.getInstance().getDebugLog().log(Level.INFO,"Retry waiting for new "+resource.getString("snapshot")+": " + tryCount);
				//succeed on not, we were doing a make, so if the snap is not there something is not right...
				if(autoSnapToUse == null){
					throw MsgFormatterManager.createSanModelException(new MsgInfo(ClientMsgTag.VCenterException_FailedToCreateSnapshotForVolCopy, new Object[]{req.getSrcSnapName(),v.getName(),req.getRepoPool().getName()}));
				}
			}
			//wait again...
			tryCount = 0;
			maxRetry = 45;  //retry count for the new volume
			if(req.isMakeTargetVol()){
				StoragePool pool = req.getTargetPool();
				VolumeManagmentService volservice = device.getService(VolumeManagmentService.class);
				volservice.addVolume(pool.getId(), req.getVolName(), req.getVolSize(), req.getVolSegmentSize());
				String autoVolName = req.getVolName(); 
				//here's where we wait...
				do{
					// Re-fetch the pool's volumes every loop
					List<Volume> vols = volservice.getVolumes(pool, true);
					//find the new volume
					for(Volume v : vols){
						if(v.getName().equals(autoVolName)){autoVolToUse = v;break;}
					}
					if(autoVolToUse == null){catchupSleep();}//wait if needed
					tryCount++;
				}while(autoVolToUse == null && tryCount < maxRetry);
				LoggerManager.getInstance().getDebugLog().log(Level.INFO,"Retry waiting for new "+resource.getString("volume")+": " + tryCount);

				if(autoVolToUse == null){
					throw SanModelExceptionFactory.create(new MsgInfo(EnumeratedMsgTag.FailedToCreateVolume, new Object[]{req.getVolName(), pool.getName()}));
				}
			}

			VolumeCopyPair pair = new VolumeCopyPair();
			pair.setCopyPriority(req.getPriority());
			MappableObject src = autoSnapToUse == null ? req.getSrc() : autoSnapToUse;
			pair.setSource(src);
			Volume tgtVol = autoVolToUse == null ? req.getTarget() : autoVolToUse;
			pair.setTarget(tgtVol);
			copyservice.createVolumeCopy(pair);
			success = true;
		} catch (final SanModelException e) {
		    undoVolumeCopy(req.getArrayId(), autoSnapToUse, autoVolToUse);
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
		    undoVolumeCopy(req.getArrayId(), autoSnapToUse, autoVolToUse);
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			String targetVolName = req.getTarget() == null ? req.getVolName() : req.getTarget().getName();
			makeUserLogEntry("Create", req.getArrayId().toString(), resource.getString("volumeCopy") + " " + req.getSrc().getName() + " " + targetVolName, errorMessage, success);
		}
	}
	
	private void undoVolumeCopy(String arrayId, Snapshot  autoSnap, Volume autoVolume ){
	    StorageDeviceManager mgr = StorageDeviceManager.getInstance();
	    StorageDevice device = mgr.getDevice(arrayId);
	    boolean success = true;
        String errorMessage = "";
	    if(autoSnap != null){
	        try{
	            CopyServicesService copyservice = device.getService(CopyServicesService.class);
	            copyservice.deleteSnapshot(autoSnap);
	        }catch(Exception e){
                success = false;
                errorMessage = e.getLocalizedMessage();
	        }finally{
	            makeUserLogEntry("Delete", arrayId.toString(), "Undo " + resource.getString("volumeCopy") + " " + resource.getString("snapshot") + " " + autoSnap.getName(), errorMessage, success);
	        }
	    }
        success = true;
        if(autoVolume != null){
            try{
                VolumeManagmentService volservice = device.getService(VolumeManagmentService.class);
                volservice.removeVolume(autoVolume.getId());
            }catch(Exception e){
                success = false;
                errorMessage = e.getLocalizedMessage();
            }finally{
                makeUserLogEntry("Delete", arrayId.toString(), "Undo " + resource.getString("volumeCopy") + " "+ resource.getString("volume") + " " + autoVolume.getName(), errorMessage, success);
            }
        }
	}
	
	@Override
	public void removeVolumeCopy(String arrayId, VolumeCopyPair pair) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			service.removeVolumeCopy(pair);
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), resource.getString("volumeCopy") + " " + getPairName(pair), errorMessage, success);
		}
	}
}
