// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class HostMultipathInfo implements java.io.Serializable {
    protected ArrayList<HostMultipathInfoLogicalUnit> lun;

    public List<HostMultipathInfoLogicalUnit> getLun() {
        if (lun == null) lun = new ArrayList<HostMultipathInfoLogicalUnit>();
        return lun;
    }
}
