/*
 * Declares the GWT RPC service at relative path datastoreToLun, used as a start, poll and fetch
 * cycle. startDatastoreToLunMapping returns a request id, getStatus reports progress for that id,
 * and getDatastoreToLunMappingResult returns the map once the status is Finished. Status carries a
 * state and message for the datastore side and the array side, plus an overall state.
 * getDynamicStatus decorates unfinished messages with a rotating spinner frame.
 */
package com.soltevo.vcenter2.datastoreToLun.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.soltevo.vcenter2.common.vmware.VCenterContext;

import java.io.Serializable;
import java.util.HashMap;

/** The concrete server implementation will implement this interface.
 *
 */
@RemoteServiceRelativePath("datastoreToLun")
public interface DatastoreToLunService extends RemoteService {

	/**
	 * Retrieve datastore information.
	 * @param context
	 * @return
	 * @throws Exception
	 */
	DatastoreMappingInfo[] getDatastoreInformation(VCenterContext context) 
		throws Exception;

	/**
	 * The client treats a null id as a failed start.
	 */
	public Long startDatastoreToLunMapping(VCenterContext context);	
	
	public HashMap<DatastoreMappingInfo,HashMap<Extent, ArraySideData>> getDatastoreToLunMappingResult(Long requestId);
	
	public DatastoreToLunService.Status getStatus(Long requestId);
	
	public static class Status implements Serializable {	
		/**
		 * Frames shown in turn after unfinished messages.
		 */
		private static final String[] spinnerStrings = {"--", "/", "|", "\\"};
		
		public static enum OperationalStatus {
			Unknown,
			Waiting,
			Running,
			Finished,
			Error
		};
		
		public OperationalStatus datastoreStatus;
		public String datastoreMessage;
		
		public OperationalStatus arraySideStatus;
		public String arraySideMessage;
		
		/**
		 * The client chooses between waiting, fetching and failing from this field alone, and
		 * reads the side states only to pick an error message.
		 */
		public OperationalStatus overallStatus;
		
		private int spinnerSelect = 0;
		
		/** Default constructor to make gwt happy.
		 * 
		 */
		public Status() {
		}
		
		/** Assume same state for all fields */
		public Status(OperationalStatus status) {
			// Messages start non-null so getDynamicStatus appends frames to text rather than to
			// null.
			datastoreMessage = "";
			arraySideMessage = "";
			datastoreStatus = status;
			arraySideStatus = status;
			overallStatus = status;
		}
		
		/**
		 * Copies spinnerSelect too, so a copy continues the same frame sequence.
		 */
		public Status(Status other) {
			datastoreStatus = other.datastoreStatus;
			datastoreMessage = other.datastoreMessage;
			arraySideStatus = other.arraySideStatus;
			arraySideMessage = other.arraySideMessage;
			overallStatus = other.overallStatus;
			spinnerSelect = other.spinnerSelect;
		}
			
		public String toString() {
			return "OverallStatus: " + overallStatus.toString() 
				+ "  Datastore:" + datastoreStatus + "(" + datastoreMessage + ")"
				+ "  Arrayside:" + arraySideStatus + "(" + arraySideMessage + ")";
		}
		
		public boolean isResultsReady() {
			return (overallStatus == OperationalStatus.Finished );
		}
		
		// generate a clone with modification to make cute spinner
		public Status getDynamicStatus() {
			// Frames are added to the copy's messages only, while the index advances on this
			// object. With spinnerSelect 3 the copy gets "\\", and the index wraps to 0 because 4
			// % 4 is 0.
			Status dynamic = new Status(this);
			if (arraySideStatus != Status.OperationalStatus.Finished) {
				dynamic.arraySideMessage += "   " + spinnerStrings[spinnerSelect];
			}
			if (datastoreStatus != Status.OperationalStatus.Finished) {
				dynamic.datastoreMessage += "   " + spinnerStrings[spinnerSelect];
			}
			spinnerSelect = (++spinnerSelect % spinnerStrings.length);
			
			return dynamic;
		}
	}

}
