// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class SelectionSpec implements java.io.Serializable {
    protected String name;

    public void setName(String value) { this.name = value; }
}
