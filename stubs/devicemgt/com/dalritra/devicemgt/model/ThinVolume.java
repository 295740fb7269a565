// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A thin-provisioned volume: capacity is what hosts see, getTotalSizeInBytes what is provisioned. */
public class ThinVolume extends MappableObject {
    private static final long serialVersionUID = 1L;
    private ThinVolumeStatus status;
    private String storagePoolId;
    private long capacity;

    public ThinVolume() {
    }

    public ThinVolumeStatus getStatus() { return status; }
    public void setStatus(ThinVolumeStatus status) { this.status = status; }
    public String getStoragePoolId() { return storagePoolId; }
    public void setStoragePoolId(String storagePoolId) { this.storagePoolId = storagePoolId; }
    public long getCapacity() { return capacity; }
    public void setCapacity(long capacity) { this.capacity = capacity; }
}
