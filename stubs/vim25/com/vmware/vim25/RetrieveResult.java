// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the SDK's continuation token for fetching further results.
 */
public class RetrieveResult implements java.io.Serializable {
    protected ArrayList<ObjectContent> objects;

    public List<ObjectContent> getObjects() {
        if (objects == null) objects = new ArrayList<ObjectContent>();
        return objects;
    }
}
