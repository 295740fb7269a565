// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A free capacity region of a volume group, in bytes. */
public class FreeExtent implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private long size;

    public FreeExtent() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
