/*
 * Asynchronous counterpart that GWT pairs with EsxHostCreationRemoteService; each method takes the
 * same arguments plus a callback that receives the result or the thrown exception.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.vcenter2.common.vmware.VCenterContext;

import java.util.List;

public interface EsxHostCreationRemoteServiceAsync {

    void fetchStorageArrays(VCenterContext ctx, EsxHostME hostList, AsyncCallback<StorageArrayListME> async);

    void fetchEsxHost(VCenterContext ctx, AsyncCallback<EsxHostME> async);

    public void processStorageArray(StorageArrayListME model, AsyncCallback<List<String>> callback);

    void getStatusMessages(String cookie, AsyncCallback<List<String>> callback);

    void fetchStorageArray(VCenterContext ctx,EsxHostME host,String arrayName, AsyncCallback<StorageArrayME> callback);


    void fetchArrayList(AsyncCallback<List<ArrayEntry>> callback);

}
