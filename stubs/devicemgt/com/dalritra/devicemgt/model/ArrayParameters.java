// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Limits of an array; minVolSize is in bytes. */
public class ArrayParameters implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int maxMappableLuns;
    private int maxVolumesPerGroup;
    private long minVolSize;
    private int maxDrives;

    public ArrayParameters() {
    }

    public int getMaxMappableLuns() { return maxMappableLuns; }
    public void setMaxMappableLuns(int maxMappableLuns) { this.maxMappableLuns = maxMappableLuns; }
    public int getMaxVolumesPerGroup() { return maxVolumesPerGroup; }
    public void setMaxVolumesPerGroup(int maxVolumesPerGroup) { this.maxVolumesPerGroup = maxVolumesPerGroup; }
    public long getMinVolSize() { return minVolSize; }
    public void setMinVolSize(long minVolSize) { this.minVolSize = minVolSize; }
    public int getMaxDrives() { return maxDrives; }
    public void setMaxDrives(int maxDrives) { this.maxDrives = maxDrives; }
}
