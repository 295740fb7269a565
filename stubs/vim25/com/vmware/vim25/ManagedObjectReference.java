// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

/** A reference to a managed object on the vCenter: its type and its id there; equal when both are. */
public class ManagedObjectReference implements java.io.Serializable {
    protected String type;
    protected String value;

    public String getType() { return type; }
    public void setType(String value) { this.type = value; }

    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    public boolean equals(Object o) {
        if (!(o instanceof ManagedObjectReference)) return false;
        ManagedObjectReference m = (ManagedObjectReference) o;
        return String.valueOf(type).equals(String.valueOf(m.type)) && String.valueOf(value).equals(String.valueOf(m.value));
    }

    public int hashCode() { return String.valueOf(type).hashCode() * 31 + String.valueOf(value).hashCode(); }

    public String toString() { return type + ":" + value; }
}
