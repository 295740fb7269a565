/*
 * Asynchronous counterpart of ISecurity: getCurrentUser sends the VCenterContext to the servlet
 * and hands the resulting User, or the failure, to the callback.
 */
package com.soltevo.vcenter2.security.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.soltevo.vcenter2.common.vmware.VCenterContext;

/**
 * Asynchronous GWT-RPC interface to ISecurity.
 *
 */
public interface ISecurityAsync {
	void getCurrentUser(com.soltevo.vcenter2.common.vmware.VCenterContext sessionId, com.google.gwt.user.client.rpc.AsyncCallback<com.soltevo.vcenter2.security.client.User> callback);
}
