// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class HostScsiDiskPartition implements java.io.Serializable {
    protected String diskName;
    protected int partition;

    public String getDiskName() { return diskName; }
    public void setDiskName(String value) { this.diskName = value; }

    public int getPartition() { return partition; }
    public void setPartition(int value) { this.partition = value; }
}
