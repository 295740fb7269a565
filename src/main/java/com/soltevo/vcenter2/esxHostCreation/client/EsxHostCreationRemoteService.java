/*
 * GWT RPC contract for ESX host creation: fetch the vCenter host, the storage arrays or a single
 * array for it, or the plain array list; process a prepared array list; and poll status messages
 * by cookie.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.soltevo.vcenter2.common.vmware.VCenterContext;

import java.util.List;

/**
 * Servlet path relative to the module base URL; the async interface must mirror each method, with
 * a callback added last.
 */
@RemoteServiceRelativePath("esxHostCreationRemoteService")
public interface EsxHostCreationRemoteService extends RemoteService {

    public StorageArrayListME fetchStorageArrays(VCenterContext ctx, EsxHostME hostME) throws SanModelException;
    public EsxHostME fetchEsxHost(VCenterContext ctx) throws Exception;
    public List<String> processStorageArray(StorageArrayListME model) throws SanModelException;
    public List<String> getStatusMessages(String cookie);
    public StorageArrayME fetchStorageArray(VCenterContext ctx1,EsxHostME ctx2, String arrayUuid) throws SanModelException;
    public List<ArrayEntry>fetchArrayList() throws SanModelException;

}
