// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** The array itself, as carried in model events. */
public class StorageArray extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private String name;

    public StorageArray() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
