// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A volume group or (as DiskPool) a dynamic disk pool. Sizes are in bytes. */
public class StoragePool extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private String name;
    private RaidLevel raidLevel;
    private long totalRaidedSpace;
    private long usedSpace;
    private int numberOfVolumes;
    private VolumeGroupState state;
    private long allocationGranulaity;
    private VolumeSecurityType securityType;

    public StoragePool() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public RaidLevel getRaidLevel() { return raidLevel; }
    public void setRaidLevel(RaidLevel raidLevel) { this.raidLevel = raidLevel; }
    public long getTotalRaidedSpace() { return totalRaidedSpace; }
    public void setTotalRaidedSpace(long totalRaidedSpace) { this.totalRaidedSpace = totalRaidedSpace; }
    public long getUsedSpace() { return usedSpace; }
    public void setUsedSpace(long usedSpace) { this.usedSpace = usedSpace; }
    public int getNumberOfVolumes() { return numberOfVolumes; }
    public void setNumberOfVolumes(int numberOfVolumes) { this.numberOfVolumes = numberOfVolumes; }
    public VolumeGroupState getState() { return state; }
    public void setState(VolumeGroupState state) { this.state = state; }
    public long getAllocationGranulaity() { return allocationGranulaity; }
    public void setAllocationGranulaity(long allocationGranulaity) { this.allocationGranulaity = allocationGranulaity; }
    public VolumeSecurityType getSecurityType() { return securityType; }
    public void setSecurityType(VolumeSecurityType securityType) { this.securityType = securityType; }

    public boolean isDynamicDiskPool() {
        return raidLevel == RaidLevel.pool;
    }
}
