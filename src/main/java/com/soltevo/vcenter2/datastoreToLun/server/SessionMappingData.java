/*
 * Per-request state shared by the RPC thread and the two gather tasks: request identity, session,
 * status, error flags and the lookup maps that generateMappingData reads. The constructor sets the
 * status to Waiting, records the start time and creates only the arrays list and
 * arrayHbaIdToArray; the other maps start null and are assigned by the gathering code.
 */
package com.soltevo.vcenter2.datastoreToLun.server;

import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.MappableObject;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreMappingInfo;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreToLunService.Status;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreToLunService.Status.OperationalStatus;
import com.soltevo.vcenter2.server.vmware.EsxHostRecord;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * Holds the data the server keeps for one datastore to LUN mapping request
 * while it is being processed. Each request gets its own instance, identified
 * by its request id.
 */
public class SessionMappingData
{
	public Long requestId;

	public HttpSession session;

	public HashMap<String, DatastoreRecord> datastoreMap;

	/**
	 * Null until the datastore task stores its result; dataHasBeenGathered treats a non-null value
	 * as that side being done.
	 */
	public List<DatastoreMappingInfo> vcenterMappingInfo;

	public List<ArrayInformation> arrays;

	/**
	 * Set by either task on failure; it makes getDatastoreToLunMappingResult return an empty map.
	 */
	public boolean errorFlag;

	// maps array wwn to a map of esx HBA id to array hosts (SAS arrays can have multiple entries)
	public HashMap<String, HashMap<String, List<Host>>> esxHbaIdToArrayHost;

	/**
	 * Array id, then volume id, to the object; used by the ESX 3.5 LUN lookup.
	 */
	public HashMap<String, HashMap<String, MappableObject>> volIdToVolume;

	/**
	 * Array id, then upper-cased WWN, to the object.
	 */
	public HashMap<String, HashMap<String, MappableObject>> volWwnToVolume;

	/**
	 * Keyed by the array-side HBA address id as given, without upper-casing.
	 */
	public HashMap<String, ArrayInformation> arrayHbaIdToArray;

	public HashMap<ManagedObjectReference, EsxHostRecord> esxHostMap;

	/**
	 * Set by the array task just before it calls dataHasBeenGathered.
	 */
	public boolean arraySideDataReady;

	public int arrayDataProgressCount;
	
	/**
	 * Used for the elapsed time logged after the model is built.
	 */
	public Date startTime;

	public boolean dsOperationFailed;

	public Status status;

	public int serverPort;

	public String contextPath;

	public boolean cimomServerHappy;

	public SessionMappingData(Long requestId, HttpSession sessionId, int serverPort, String contextPath)
	{
		this.session = sessionId;
		this.requestId = requestId;
		this.serverPort = serverPort;
		this.contextPath = contextPath;
		this.vcenterMappingInfo = null;
		this.errorFlag = false;
		this.status = new Status(OperationalStatus.Waiting);
		this.arraySideDataReady = false;
		this.startTime = new Date();
		this.cimomServerHappy = false;
		this.arrays = new ArrayList<ArrayInformation>();
		this.arrayHbaIdToArray = new HashMap<String, ArrayInformation>();
	}

        public void addArray(ArrayInformation array)
        {
            arrays.add(array);
        }
	


}
