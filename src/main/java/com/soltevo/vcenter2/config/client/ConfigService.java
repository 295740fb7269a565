/*
 * Synchronous RPC interface served at the configservice path, relative to the module base; GWT
 * pairs it with ConfigServiceAsync to build the client proxy.
 */
package com.soltevo.vcenter2.config.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("configservice")
public interface ConfigService extends RemoteService {

    public void register(String configfile, String url, String userId, String password)
            throws Exception;

    public void unregister(String url, String userId, String password) throws Exception;

    public String getDefaultURL();
}
