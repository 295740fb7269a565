// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A snapshot (PiT) group of a base volume. */
public class PitGroup extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private String name;
    private String baseId;
    private PitGroupStatus status;
    private int autoDeleteLimit;
    private int imageLimit;
    private int numberImages;
    private long totalRepositoryCapacity;
    private int warningThreshold;
    private PitFullPolicy fullPolicy;

    public PitGroup() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBaseId() { return baseId; }
    public void setBaseId(String baseId) { this.baseId = baseId; }
    public PitGroupStatus getStatus() { return status; }
    public void setStatus(PitGroupStatus status) { this.status = status; }
    public int getAutoDeleteLimit() { return autoDeleteLimit; }
    public void setAutoDeleteLimit(int autoDeleteLimit) { this.autoDeleteLimit = autoDeleteLimit; }
    public int getImageLimit() { return imageLimit; }
    public void setImageLimit(int imageLimit) { this.imageLimit = imageLimit; }
    public int getNumberImages() { return numberImages; }
    public void setNumberImages(int numberImages) { this.numberImages = numberImages; }
    public long getTotalRepositoryCapacity() { return totalRepositoryCapacity; }
    public void setTotalRepositoryCapacity(long totalRepositoryCapacity) { this.totalRepositoryCapacity = totalRepositoryCapacity; }
    public int getWarningThreshold() { return warningThreshold; }
    public void setWarningThreshold(int warningThreshold) { this.warningThreshold = warningThreshold; }
    public PitFullPolicy getFullPolicy() { return fullPolicy; }
    public void setFullPolicy(PitFullPolicy fullPolicy) { this.fullPolicy = fullPolicy; }
}
