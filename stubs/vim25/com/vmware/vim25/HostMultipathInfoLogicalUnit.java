// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class HostMultipathInfoLogicalUnit implements java.io.Serializable {
    protected String id;
    protected ArrayList<HostMultipathInfoPath> path;

    public String getId() { return id; }
    public void setId(String value) { this.id = value; }

    public List<HostMultipathInfoPath> getPath() {
        if (path == null) path = new ArrayList<HostMultipathInfoPath>();
        return path;
    }
}
