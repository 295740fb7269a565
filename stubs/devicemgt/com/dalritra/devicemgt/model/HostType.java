// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A host type (operating system) the array knows, by code and index. */
public class HostType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private int index;
    private boolean used;

    public HostType() {
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public boolean isUsed() { return used; }
    public void setUsed(boolean used) { this.used = used; }
}
