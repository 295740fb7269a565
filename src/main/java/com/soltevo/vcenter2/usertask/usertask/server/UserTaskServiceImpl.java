/*
 * Servlet that answers the task RPC by handing out a random UUID string as each new task's id.
 */
package com.soltevo.vcenter2.usertask.usertask.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.vcenter2.usertask.usertask.client.UserTaskService;

import java.util.UUID;

public class UserTaskServiceImpl extends RemoteServiceServlet implements UserTaskService {
    public String myMethod(String s) {
        return "Server says: " + s;
    }

    @Override
    public void endTask(String taskId) {

    }

    @Override
    public String startTask(String name) {
        // A random UUID, so the id does not depend on the name and no state is kept between calls.
        String ret = UUID.randomUUID().toString();

        return ret;
    }
}
