/*
 * Asynchronous counterpart of PluginRegistrationService. Each method takes the same arguments plus
 * a trailing AsyncCallback, and a void result becomes AsyncCallback<Void>, with results and
 * failures delivered there.
 */
package com.soltevo.vcenter2.registration.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface PluginRegistrationServiceAsync
{
    void getRegisteredServers(AsyncCallback<List<RegistrationEntry>> callback);
    void removeServer(String ipAddr, AsyncCallback<Void> callback);
    void addServer(String ipAddr, String serverName, AsyncCallback<Void> callback);
    void registerServer(String ipAddr, String serverName, String user, String password,
                        AsyncCallback<Void> callback);
    void unregisterServer(String ipAddr, String user, String password, AsyncCallback<Void> callback);
    void editServerEntry(String ipAddr, String serverName, AsyncCallback<Void> callback);
}
