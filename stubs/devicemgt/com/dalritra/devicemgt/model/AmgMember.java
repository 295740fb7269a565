// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A mirrored volume pair in an asynchronous mirror group. */
public class AmgMember extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private String groupId;
    private boolean isPrimary;
    private String localVolumeName;
    private String localVolumeWwn;
    private String remoteVolumeName;
    private ArvmMemberState memberState;
    private Long repositoryCapacity;
    private Long availableRepositoryCapacity;

    public AmgMember() {
    }

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public boolean getIsPrimary() { return isPrimary; }
    public void setIsPrimary(boolean isPrimary) { this.isPrimary = isPrimary; }
    public String getLocalVolumeName() { return localVolumeName; }
    public void setLocalVolumeName(String localVolumeName) { this.localVolumeName = localVolumeName; }
    public String getLocalVolumeWwn() { return localVolumeWwn; }
    public void setLocalVolumeWwn(String localVolumeWwn) { this.localVolumeWwn = localVolumeWwn; }
    public String getRemoteVolumeName() { return remoteVolumeName; }
    public void setRemoteVolumeName(String remoteVolumeName) { this.remoteVolumeName = remoteVolumeName; }
    public ArvmMemberState getMemberState() { return memberState; }
    public void setMemberState(ArvmMemberState memberState) { this.memberState = memberState; }
    public Long getRepositoryCapacity() { return repositoryCapacity; }
    public void setRepositoryCapacity(Long repositoryCapacity) { this.repositoryCapacity = repositoryCapacity; }
    public Long getAvailableRepositoryCapacity() { return availableRepositoryCapacity; }
    public void setAvailableRepositoryCapacity(Long availableRepositoryCapacity) { this.availableRepositoryCapacity = availableRepositoryCapacity; }

    /** Takes over the state of a newer copy of the same member. */
    public void update(AmgMember o) {
        groupId = o.groupId;
        isPrimary = o.isPrimary;
        localVolumeName = o.localVolumeName;
        localVolumeWwn = o.localVolumeWwn;
        remoteVolumeName = o.remoteVolumeName;
        memberState = o.memberState;
        repositoryCapacity = o.repositoryCapacity;
        availableRepositoryCapacity = o.availableRepositoryCapacity;
    }
}
