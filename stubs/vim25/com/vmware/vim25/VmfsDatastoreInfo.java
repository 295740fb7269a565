// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class VmfsDatastoreInfo extends DatastoreInfo {
    protected HostVmfsVolume vmfs;

    public HostVmfsVolume getVmfs() { return vmfs; }
    public void setVmfs(HostVmfsVolume value) { this.vmfs = value; }
}
