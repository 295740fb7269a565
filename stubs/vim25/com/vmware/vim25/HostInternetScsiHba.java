// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class HostInternetScsiHba extends HostHostBusAdapter {
    protected String iScsiName;

    public String getIScsiName() { return iScsiName; }
    public void setIScsiName(String value) { this.iScsiName = value; }
}
