// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class HostVmfsVolume implements java.io.Serializable {
    protected ArrayList<HostScsiDiskPartition> extent;

    public List<HostScsiDiskPartition> getExtent() {
        if (extent == null) extent = new ArrayList<HostScsiDiskPartition>();
        return extent;
    }
}
