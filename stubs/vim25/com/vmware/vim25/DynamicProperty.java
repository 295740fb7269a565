// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class DynamicProperty implements java.io.Serializable {
    protected String name;
    protected Object val;

    public String getName() { return name; }
    public void setName(String value) { this.name = value; }

    public Object getVal() { return val; }
    public void setVal(Object value) { this.val = value; }
}
