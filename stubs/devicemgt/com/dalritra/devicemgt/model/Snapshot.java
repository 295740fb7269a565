// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A legacy snapshot of a volume. */
public class Snapshot extends MappableObject {
    private static final long serialVersionUID = 1L;
    private SnapShotStatus status;
    private String baseVolId;

    public Snapshot() {
    }

    public SnapShotStatus getStatus() { return status; }
    public void setStatus(SnapShotStatus status) { this.status = status; }
    public String getBaseVolId() { return baseVolId; }
    public void setBaseVolId(String baseVolId) { this.baseVolId = baseVolId; }
}
