// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class AboutInfo implements java.io.Serializable {
    protected String version;

    public String getVersion() { return version; }
    public void setVersion(String value) { this.version = value; }
}
