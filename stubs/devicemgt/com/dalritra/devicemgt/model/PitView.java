// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A snapshot volume made from a snapshot image; time stamps are seconds since the epoch. */
public class PitView extends MappableObject {
    private static final long serialVersionUID = 1L;
    private PitViewStatus status;
    private PitViewMode accessMode;
    private long timeStamp;
    private long baseTimeStamp;
    private String baseVolId;
    private int fullThreshold;

    public PitView() {
    }

    public PitViewStatus getStatus() { return status; }
    public void setStatus(PitViewStatus status) { this.status = status; }
    public PitViewMode getAccessMode() { return accessMode; }
    public void setAccessMode(PitViewMode accessMode) { this.accessMode = accessMode; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public long getBaseTimeStamp() { return baseTimeStamp; }
    public void setBaseTimeStamp(long baseTimeStamp) { this.baseTimeStamp = baseTimeStamp; }
    public String getBaseVolId() { return baseVolId; }
    public void setBaseVolId(String baseVolId) { this.baseVolId = baseVolId; }
    public int getFullThreshold() { return fullThreshold; }
    public void setFullThreshold(int fullThreshold) { this.fullThreshold = fullThreshold; }
}
