// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class Description implements java.io.Serializable {
    protected String label;
    protected String summary;

    public String getLabel() { return label; }
    public void setLabel(String value) { this.label = value; }

    public void setSummary(String value) { this.summary = value; }
}
