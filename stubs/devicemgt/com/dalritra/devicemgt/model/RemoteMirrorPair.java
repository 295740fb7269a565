// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A synchronous remote mirror: base (primary) and target (secondary) volumes on two arrays, named by array name. */
public class RemoteMirrorPair extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private String baseArray;
    private String targetArray;
    private Volume base;
    private Volume target;
    private int priority;
    private boolean autoResync;
    private int writeMode;
    private MirrorStatus status;
    private VolumeStatus baseStatus;
    private VolumeStatus targetStatus;

    public RemoteMirrorPair() {
    }

    public String getBaseArray() { return baseArray; }
    public void setBaseArray(String baseArray) { this.baseArray = baseArray; }
    public String getTargetArray() { return targetArray; }
    public void setTargetArray(String targetArray) { this.targetArray = targetArray; }
    public Volume getBase() { return base; }
    public void setBase(Volume base) { this.base = base; }
    public Volume getTarget() { return target; }
    public void setTarget(Volume target) { this.target = target; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public boolean isAutoResync() { return autoResync; }
    public void setAutoResync(boolean autoResync) { this.autoResync = autoResync; }
    public int getWriteMode() { return writeMode; }
    public void setWriteMode(int writeMode) { this.writeMode = writeMode; }
    public MirrorStatus getStatus() { return status; }
    public void setStatus(MirrorStatus status) { this.status = status; }
    public VolumeStatus getBaseStatus() { return baseStatus; }
    public void setBaseStatus(VolumeStatus baseStatus) { this.baseStatus = baseStatus; }
    public VolumeStatus getTargetStatus() { return targetStatus; }
    public void setTargetStatus(VolumeStatus targetStatus) { this.targetStatus = targetStatus; }
}
