/*
 * Callback form of ConfigService used by the client: each method takes the same arguments plus a
 * callback, and void results arrive as Void.
 */
package com.soltevo.vcenter2.config.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The async counterpart of <code>ConfigService</code>.
 */
public interface ConfigServiceAsync {

    void unregister(String url, String userId, String password, AsyncCallback<Void> callback);

    void register(String configfile, String url, String userId, String password,
            AsyncCallback<Void> callback);

    public void getDefaultURL(AsyncCallback<String> callback);
}
