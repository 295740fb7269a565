// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** The array's in-band management (access) volume. */
public class AccessVolume extends MappableObject {
    private static final long serialVersionUID = 1L;

    public AccessVolume() {
    }

}
