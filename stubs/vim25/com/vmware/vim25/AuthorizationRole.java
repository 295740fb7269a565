// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationRole implements java.io.Serializable {
    protected int roleId;
    protected ArrayList<String> privilege;

    public int getRoleId() { return roleId; }
    public void setRoleId(int value) { this.roleId = value; }

    public List<String> getPrivilege() {
        if (privilege == null) privilege = new ArrayList<String>();
        return privilege;
    }
}
