// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfPermission implements java.io.Serializable {
    protected ArrayList<Permission> permission;

    public List<Permission> getPermission() {
        if (permission == null) permission = new ArrayList<Permission>();
        return permission;
    }
}
