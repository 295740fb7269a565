// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class DatastoreSummary implements java.io.Serializable {
    protected long capacity;
    protected Boolean multipleHostAccess;

    public long getCapacity() { return capacity; }
    public void setCapacity(long value) { this.capacity = value; }

    public Boolean isMultipleHostAccess() { return multipleHostAccess; }
    public void setMultipleHostAccess(Boolean value) { this.multipleHostAccess = value; }
}
