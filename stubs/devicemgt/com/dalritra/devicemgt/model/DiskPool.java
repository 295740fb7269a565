// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A dynamic disk pool. */
public class DiskPool extends StoragePool {
    private static final long serialVersionUID = 1L;

    public DiskPool() {
        setRaidLevel(RaidLevel.pool);
    }
}
