/*
 * Serializable bundle of the snapshot-related collections for a set of storage pools and their
 * volumes, plus three count limits. One map groups volumes under their pool; four more maps are
 * keyed by volume id, so a caller finds a volume in the pool map and then uses its id to look up
 * that volume's snapshots, pit groups, pits and pit views. Every field is set and read as is, with
 * no checks.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SnapshotTabData implements Serializable {
    
    /**
     * Lookups in this map depend on how StoragePool defines equality, since its objects are the
     * keys.
     */
    Map<StoragePool, List<MappableObject>> poolToVolumeMap;
    /**
     * A volume id with no entry gives null from get rather than an empty list, so readers must
     * handle both.
     */
    Map<String, List<Snapshot>> volumeIdToSnapshots;
    Map<String, List<PitGroup>> volumeIdToPitGrps;
    Map<String, List<Pit>> volumeIdToPits;
    Map<String, List<PitView>> volumeIdToPitViews;
    /**
     * The three limits default to 0 until set, and no code here holds any list to them.
     */
    int maxGroups;
    int maxViews;
    int maxImages;

    public Map<StoragePool, List<MappableObject>> getPoolToVolumeMap() {
        return poolToVolumeMap;
    }

    public void setPoolToVolumeMap(Map<StoragePool, List<MappableObject>> poolToVolumeMap) {
        this.poolToVolumeMap = poolToVolumeMap;
    }

    public Map<String, List<Snapshot>> getVolumeIdToSnapshots() {
        return volumeIdToSnapshots;
    }

    public void setVolumeIdToSnapshots(Map<String, List<Snapshot>> volumeIdToSnapshots) {
        this.volumeIdToSnapshots = volumeIdToSnapshots;
    }

    public Map<String, List<PitGroup>> getVolumeIdToPitGrps() {
        return volumeIdToPitGrps;
    }

    public void setVolumeIdToPitGrps(Map<String, List<PitGroup>> volumeIdToPitGrps) {
        this.volumeIdToPitGrps = volumeIdToPitGrps;
    }

    public Map<String, List<Pit>> getVolumeIdToPits() {
        return volumeIdToPits;
    }

    public void setVolumeIdToPits(Map<String, List<Pit>> volumeIdToPits) {
        this.volumeIdToPits = volumeIdToPits;
    }

    public Map<String, List<PitView>> getVolumeIdToPitViews() {
        return volumeIdToPitViews;
    }

    public void setVolumeIdToPitViews(Map<String, List<PitView>> volumeIdToPitViews) {
        this.volumeIdToPitViews = volumeIdToPitViews;
    }

    public int getMaxGroups() {
        return maxGroups;
    }

    public void setMaxGroups(int maxGroups) {
        this.maxGroups = maxGroups;
    }

    public int getMaxViews() {
        return maxViews;
    }

    public void setMaxViews(int maxViews) {
        this.maxViews = maxViews;
    }
     
    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }
     
}
