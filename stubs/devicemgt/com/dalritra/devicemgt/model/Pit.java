// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A snapshot image (point in time); timeStamp is seconds since the epoch. */
public class Pit extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private PitStatus status;
    private String groupId;
    private String groupName;
    private long timeStamp;
    private String baseVolId;

    public Pit() {
    }

    public PitStatus getStatus() { return status; }
    public void setStatus(PitStatus status) { this.status = status; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public String getBaseVolId() { return baseVolId; }
    public void setBaseVolId(String baseVolId) { this.baseVolId = baseVolId; }
}
