// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class ExtensionPrivilegeInfo implements java.io.Serializable {
    protected String privID;
    protected String privGroupName;

    public String getPrivID() { return privID; }
    public void setPrivID(String value) { this.privID = value; }

    public void setPrivGroupName(String value) { this.privGroupName = value; }
}
