// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class DatastoreInfo implements java.io.Serializable {
    protected long freeSpace;

    public long getFreeSpace() { return freeSpace; }
    public void setFreeSpace(long value) { this.freeSpace = value; }
}
