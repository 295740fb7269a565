/*
 * Callback form of the task RPC that client code calls.
 */
package com.soltevo.vcenter2.usertask.usertask.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface UserTaskServiceAsync {

    /**
     * The callback receives the new task's id.
     */
    void startTask(String name, AsyncCallback<String> async);
    void endTask(String taskId, AsyncCallback<Void> async);
}
