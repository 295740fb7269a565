// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A standard (thick) volume in a volume group or disk pool. */
public class Volume extends MappableObject {
    private static final long serialVersionUID = 1L;
    private VolumeType volumeType;
    private VolumeStatus status;
    private MirrorStatus mirrorStatus;
    private ArvmMemberState arvmMemberStatus;
    private String storagePoolId;
    private String volumeGroupName;
    private RaidLevel raidLevel;
    private int protectionType;
    private int segmentSize;
    private boolean builtOnCrushPool;
    private boolean pitBase;
    private boolean volumeCopyTarget;
    private boolean repositoryNameable;
    private String systemName;

    public Volume() {
    }

    public VolumeType getVolumeType() { return volumeType; }
    public void setVolumeType(VolumeType volumeType) { this.volumeType = volumeType; }
    public VolumeStatus getStatus() { return status; }
    public void setStatus(VolumeStatus status) { this.status = status; }
    public MirrorStatus getMirrorStatus() { return mirrorStatus; }
    public void setMirrorStatus(MirrorStatus mirrorStatus) { this.mirrorStatus = mirrorStatus; }
    public ArvmMemberState getArvmMemberStatus() { return arvmMemberStatus; }
    public void setArvmMemberStatus(ArvmMemberState arvmMemberStatus) { this.arvmMemberStatus = arvmMemberStatus; }
    public String getStoragePoolId() { return storagePoolId; }
    public void setStoragePoolId(String storagePoolId) { this.storagePoolId = storagePoolId; }
    public String getVolumeGroupName() { return volumeGroupName; }
    public void setVolumeGroupName(String volumeGroupName) { this.volumeGroupName = volumeGroupName; }
    public RaidLevel getRaidLevel() { return raidLevel; }
    public void setRaidLevel(RaidLevel raidLevel) { this.raidLevel = raidLevel; }
    public int getProtectionType() { return protectionType; }
    public int getSegmentSize() { return segmentSize; }
    public void setSegmentSize(int segmentSize) { this.segmentSize = segmentSize; }
    public boolean isBuiltOnCrushPool() { return builtOnCrushPool; }
    public void setBuiltOnCrushPool(boolean builtOnCrushPool) { this.builtOnCrushPool = builtOnCrushPool; }
    public boolean isPitBase() { return pitBase; }
    public void setPitBase(boolean pitBase) { this.pitBase = pitBase; }
    public boolean isVolumeCopyTarget() { return volumeCopyTarget; }
    public void setVolumeCopyTarget(boolean volumeCopyTarget) { this.volumeCopyTarget = volumeCopyTarget; }
    public boolean isRepositoryNameable() { return repositoryNameable; }
    public void setRepositoryNameable(boolean repositoryNameable) { this.repositoryNameable = repositoryNameable; }
    public String getSystemName() { return systemName; }
    public void setSystemName(String systemName) { this.systemName = systemName; }
}
