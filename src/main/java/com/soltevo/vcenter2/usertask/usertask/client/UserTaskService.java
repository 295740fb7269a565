/*
 * GWT RPC contract for starting a named task and ending it by its id.
 */
package com.soltevo.vcenter2.usertask.usertask.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * Served relative to the GWT module's base URL.
 */
@RemoteServiceRelativePath("usertaskservice")
public interface UserTaskService extends RemoteService {
    String startTask(String name);
    void endTask(String taskId);
}
