// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class DatastoreHostMount implements java.io.Serializable {
    protected ManagedObjectReference key;

    public ManagedObjectReference getKey() { return key; }
    public void setKey(ManagedObjectReference value) { this.key = value; }
}
