// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A remote mirroring target. */
public class RemoteTarget implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public RemoteTarget() {
    }

}
