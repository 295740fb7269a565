/*
 * Reads the configuration of every online storage array from the device manager into a
 * SessionMappingData, then indexes it for lookup. gatherArraySideInformation builds one
 * ArrayInformation per device and fills it from the required services and, when they are present,
 * from the optional ones. It then calls prepareArraySideLookupTables. That method rebuilds four
 * maps on the session from the arrays it holds: array port address to array, and, per array, host
 * port address to hosts, object id to mappable object, and object WWN to mappable object.
 */
package com.soltevo.vcenter2.datastoreToLun.server;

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
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.SasHbaPort;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ArrayHelper
{
	
	/**
	 * Device manager singleton, fetched once in the constructor and used for every gather.
	 */
	private StorageDeviceManager sdMgr;
		
	public ArrayHelper()
	{
		sdMgr = StorageDeviceManager.getInstance();		
	}



	public void gatherArraySideInformation(SessionMappingData sessionData) throws SanModelException
	{	
		//Gather the information from all available arrays
		Collection<StorageDevice> arrayDevices = sdMgr.listOnlineDevices();

		Date startTime = new Date();
		
		for (StorageDevice arrayDevice : arrayDevices) 
		{
			//Create the ArrayInformation object for this array
			ArrayInformation array = new ArrayInformation(arrayDevice.getId(), arrayDevice.getName(), arrayDevice.getInfo(), arrayDevice.isOnline());
			// The array joins the session before any service call, so an array whose queries fail
			// still appears, with empty collections.
			sessionData.addArray(array);

			if (!array.isOnline())
			{
				// Offline arrays get empty collections instead of queried data, so the
				// lookup-table pass can still iterate them.
				array.setupEmpty();
				continue;
			}

			// Any exception from a service call below abandons the rest of this array; the catch
			// resets it to empty and the loop moves on to the next device.
			try
			{
				Date opStartTime;
				Date opEndTime;
				
				//Get information via the services every array provides.
				opStartTime = new Date();
				HardwareManagementService arrayHms = 
					(HardwareManagementService) arrayDevice.getExpectedService(HardwareManagementService.class);
				array.setWwn(arrayHms.getWwn());
				opStartTime = new Date();
				array.setHbaPorts(arrayHms.getStoragePorts());
				opEndTime = new Date();
				
				opStartTime = new Date();
				HostManagementService arrayHostms = 
						(HostManagementService) arrayDevice.getExpectedService(HostManagementService.class);
				opStartTime = new Date();
				array.setHosts(arrayHostms.getHosts());
				opEndTime = new Date();
				opStartTime = new Date();
				List<HostGroup> groups = arrayHostms.getHostGroups();
				opEndTime = new Date();
				array.setGroups(groups);
				
				opStartTime = new Date();
				VolumeManagmentService arrayVms = (VolumeManagmentService)arrayDevice.getExpectedService(VolumeManagmentService.class);
				opStartTime = new Date();
				array.setPools(arrayVms.getPools());
				opEndTime = new Date();
				opStartTime = new Date();
				array.setVolumes(arrayVms.getVolumes());
				
				opStartTime = new Date();
				CopyServicesService arrayCss = (CopyServicesService)arrayDevice.getExpectedService(CopyServicesService.class);
				opStartTime = new Date();
				array.setSnapshots(arrayCss.getSnapshots(null));
				opEndTime = new Date();
				
				//Get information via the optional services; they may be absent on some arrays.
				CopyServicesService2 advancedArrayCss = (CopyServicesService2)arrayDevice.getService(CopyServicesService2.class);
				if ( advancedArrayCss != null){
					array.setPitViews(advancedArrayCss.getPitViews());
				}
				VolumeManagmentService2 advancedArrayVms = (VolumeManagmentService2)arrayDevice.getService(VolumeManagmentService2.class);	
				if ( advancedArrayVms != null )
					array.setThinVolumes(advancedArrayVms.getThinVolumes());
								
				//Collect all mappable objects of this array and fetch
				//their lun mappings in a single call.
				opStartTime = new Date();
				LunManagementService lunMs = (LunManagementService) arrayDevice.getExpectedService(LunManagementService.class);
				// Volumes, snapshots, thin volumes and pit views go into one list so that a single
				// getLunMappings call covers them all; a null list here makes addAll throw, which
				// the catch below handles.
				List<MappableObject> allMappableObjects = new ArrayList<MappableObject>();
				allMappableObjects.addAll(array.getVolumes());
				allMappableObjects.addAll(array.getSnapshots());
				allMappableObjects.addAll(array.getThinVolumes());
				allMappableObjects.addAll(array.getPitViews());
				array.setLunMappings(lunMs.getLunMappings(allMappableObjects));
				opEndTime = new Date();
			}
			catch(Exception ex)
			{
				array.setupEmpty();
				// The log names the array by its first metadata URL, or by Unknown when that list
				// is null or empty.
				List<String> urls = array.getInfo().getUrls();
				ex.printStackTrace();
				System.out.println("DatastoreToLun received " + ex + " for Array " + ((urls == null || urls.size() <= 0) ? "Unknown" : urls.get(0)));
			}
		}

		Date endTime = new Date();
		System.out.println("Time to gather data for " + arrayDevices.size() + " -- " + (endTime.getTime() - startTime.getTime()) + "ms");

		// Runs once after every array is gathered, so the tables include offline and failed arrays
		// too.
		prepareArraySideLookupTables(sessionData);
		
	}
	

	/**
	 * Replaces the four lookup maps on the session, so calling it again rebuilds them from the
	 * current arrays rather than adding to the old ones. Every array must have a non-null HBA port
	 * list, as setHbaPorts or setupEmpty leave it.
	 */
	public void prepareArraySideLookupTables( SessionMappingData sessionData)
	{
		//Create a hash map for each of the LookupTables
		sessionData.arrayHbaIdToArray = new HashMap<String, ArrayInformation>();
		sessionData.esxHbaIdToArrayHost = new HashMap<String, HashMap<String, List<Host>>>();
		sessionData.volIdToVolume = new HashMap<String, HashMap<String, MappableObject>>();
		sessionData.volWwnToVolume = new HashMap<String, HashMap<String, MappableObject>>();
		System.out.println("Generate data for session " + sessionData.session.getId() + " request " + sessionData.requestId);
	
		//Array HbaId to Array Map
		for (ArrayInformation array : sessionData.arrays)
		{
			//Obtain the ArrayHbaToArray hash map for this array
			for (HbaPort arrayHbaPort : array.getHbaPorts())
			{
				String addr = arrayHbaPort.getAddressId();
				// Array port addresses are stored as given, not upper-cased, and a later array
				// reporting the same address replaces the earlier one.
				sessionData.arrayHbaIdToArray.put(addr,array);
			}

			HashMap<String, List<Host>> portAddressToHost = new HashMap<String, List<Host>>();
			// This per-array table is keyed by the array's WWN, while the two volume tables below
			// are keyed by array id.
			sessionData.esxHbaIdToArrayHost.put(array.getWwn(), portAddressToHost );
			
			
			//EsxHbaId to ArrayHost map
			//Create the HashMap for this array
			if ( array.getHosts() != null ){
				for (Host host : array.getHosts())
				{
					for (HbaPort hostPort : host.getPorts())
					{
						//SAS ports are keyed by their address without the last two characters,
						//so several ports of the same adapter share one host list
						if ( hostPort instanceof SasHbaPort ){
							String sasBaseAddress = hostPort.getAddressId();
							// Drops the last two characters: for example, a port "abcd1201" gives
							// the key "ABCD12" after upper-casing. An address shorter than two
							// characters makes substring throw.
							sasBaseAddress = sasBaseAddress.substring(0, hostPort.getAddressId().length()-2);
							List<Host> hostList = portAddressToHost.get(sasBaseAddress.toUpperCase());
							if ( hostList == null ){
								hostList = new ArrayList<Host>();
								portAddressToHost.put(sasBaseAddress.toUpperCase(), hostList);
							}
							hostList.add(host);
						}
						else{
							// Other port types are keyed by their full upper-cased address, each
							// with a new list holding this host.
							List<Host> hostList = new ArrayList<Host>();
							portAddressToHost.put(hostPort.getAddressId().toUpperCase(), hostList);
							hostList.add(host);
						}
					}
				}
			}
			
			//Create Array Id to Map<Volume_id,Volume> and Map<Vol_wwn,Volume>
			HashMap<String, MappableObject> volIdToVolume = new HashMap<String, MappableObject>();
			// Both tables for an array are registered under its id. They are filled in the order
			// volumes, snapshots, pit views, thin volumes, so an id or WWN found in more than one
			// kind maps to the last one.
			sessionData.volIdToVolume.put(array.getId(), volIdToVolume );
			HashMap<String, MappableObject> volWwnToVolume = new HashMap<String, MappableObject>();
			sessionData.volWwnToVolume.put(array.getId(), volWwnToVolume );
			
			if ( array.getVolumes() != null ){
				for ( Volume volume : array.getVolumes() )
				{
					volIdToVolume.put(volume.getId(), volume);
					volWwnToVolume.put(volume.getWwn(), volume);
				}
			}
			if ( array.getSnapshots() != null ){
				for ( Snapshot snapshot : array.getSnapshots() )
				{
					volIdToVolume.put(snapshot.getId(), snapshot);
					volWwnToVolume.put(snapshot.getWwn(), snapshot);
				}
			}
			if ( array.getPitViews() != null ){
				for ( PitView view : array.getPitViews() )
				{
					volIdToVolume.put(view.getId(), view);
					volWwnToVolume.put(view.getWwn(), view);
				}	
			}
			if ( array.getThinVolumes() != null ){
				for ( ThinVolume tv : array.getThinVolumes() )
				{
					volIdToVolume.put(tv.getId(), tv);
					volWwnToVolume.put(tv.getWwn(), tv);
				}
			}
		}
	}
	
	

}
