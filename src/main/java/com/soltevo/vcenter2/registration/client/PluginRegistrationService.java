/*
 * Synchronous RPC interface bound to the relative path "registration". GWT.create turns it into
 * the proxy used by the page, and each method here must have a matching method in
 * PluginRegistrationServiceAsync.
 */
package com.soltevo.vcenter2.registration.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("registration")
public interface PluginRegistrationService
    extends RemoteService
{
    List<RegistrationEntry> getRegisteredServers();
    void addServer(String serverAddress, String serverName) throws Exception;
    void registerServer(String serverAddress, String serverName, String user, String password)
        throws Exception;
    void removeServer(String serverAddress) throws Exception;
    void unregisterServer(String serverAddress, String user, String password) throws Exception;
    void editServerEntry(String serverAddress, String name) throws Exception;
}
