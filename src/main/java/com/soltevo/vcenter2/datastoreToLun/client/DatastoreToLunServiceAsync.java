/*
 * Asynchronous counterpart of DatastoreToLunService for GWT. Each method takes the same arguments
 * plus a callback that receives the synchronous method's return value or failure, and returns
 * nothing itself.
 */
package com.soltevo.vcenter2.datastoreToLun.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.vcenter2.common.vmware.VCenterContext;

import java.util.HashMap;

/** async variant of the datastore to LUN service.
 *
 */
public interface DatastoreToLunServiceAsync {

	void getDatastoreInformation(VCenterContext context, AsyncCallback<DatastoreMappingInfo[]> callback);
	
	void startDatastoreToLunMapping(VCenterContext context, AsyncCallback<Long>callback);
	void getDatastoreToLunMappingResult(Long requestId, AsyncCallback<HashMap<DatastoreMappingInfo,HashMap<Extent, ArraySideData>>>callback);
	void getStatus(Long requestId, AsyncCallback<DatastoreToLunService.Status>callback);

}
