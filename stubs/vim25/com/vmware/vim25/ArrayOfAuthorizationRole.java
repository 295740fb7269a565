// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfAuthorizationRole implements java.io.Serializable {
    protected ArrayList<AuthorizationRole> authorizationRole;

    public List<AuthorizationRole> getAuthorizationRole() {
        if (authorizationRole == null) authorizationRole = new ArrayList<AuthorizationRole>();
        return authorizationRole;
    }
}
