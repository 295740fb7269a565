// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class HostStorageDeviceInfo implements java.io.Serializable {
    protected HostMultipathInfo multipathInfo;
    protected ArrayList<HostHostBusAdapter> hostBusAdapter;

    public HostMultipathInfo getMultipathInfo() { return multipathInfo; }
    public void setMultipathInfo(HostMultipathInfo value) { this.multipathInfo = value; }

    public List<HostHostBusAdapter> getHostBusAdapter() {
        if (hostBusAdapter == null) hostBusAdapter = new ArrayList<HostHostBusAdapter>();
        return hostBusAdapter;
    }
}
