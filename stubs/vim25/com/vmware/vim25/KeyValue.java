// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class KeyValue implements java.io.Serializable {
    protected String key;
    protected String value;

    public void setKey(String value) { this.key = value; }

    public void setValue(String value) { this.value = value; }
}
