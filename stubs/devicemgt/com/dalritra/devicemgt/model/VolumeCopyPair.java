// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A volume copy from a source to a target volume; times are seconds since the epoch. */
public class VolumeCopyPair extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private MappableObject source;
    private Volume target;
    private int copyPriority;
    private int minCopyPriority;
    private int maxCopyPriority;
    private VolumeCopyStatus status;
    private long lastStartTime;
    private long lastCompleteTime;
    private boolean targetWriteProtected;

    public VolumeCopyPair() {
    }

    public MappableObject getSource() { return source; }
    public void setSource(MappableObject source) { this.source = source; }
    public Volume getTarget() { return target; }
    public void setTarget(Volume target) { this.target = target; }
    public int getCopyPriority() { return copyPriority; }
    public void setCopyPriority(int copyPriority) { this.copyPriority = copyPriority; }
    public int getMinCopyPriority() { return minCopyPriority; }
    public void setMinCopyPriority(int minCopyPriority) { this.minCopyPriority = minCopyPriority; }
    public int getMaxCopyPriority() { return maxCopyPriority; }
    public void setMaxCopyPriority(int maxCopyPriority) { this.maxCopyPriority = maxCopyPriority; }
    public VolumeCopyStatus getStatus() { return status; }
    public void setStatus(VolumeCopyStatus status) { this.status = status; }
    public long getLastStartTime() { return lastStartTime; }
    public void setLastStartTime(long lastStartTime) { this.lastStartTime = lastStartTime; }
    public long getLastCompleteTime() { return lastCompleteTime; }
    public void setLastCompleteTime(long lastCompleteTime) { this.lastCompleteTime = lastCompleteTime; }
    public boolean isTargetWriteProtected() { return targetWriteProtected; }
    public void setTargetWriteProtected(boolean targetWriteProtected) { this.targetWriteProtected = targetWriteProtected; }
}
