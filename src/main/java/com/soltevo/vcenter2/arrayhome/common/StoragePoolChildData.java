/*
 * Serializable bundle of everything found under one storage pool: its free extents, its regular
 * and thin volumes, and four maps keyed by volume id that hold each volume's snapshots, pit
 * groups, pits and pit views. Callers fill it through setters and read it through getters. Nothing
 * is copied or validated.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.FreeExtent;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class StoragePoolChildData implements Serializable {
    List<FreeExtent> freeExtents;
    List<Volume> volumes;
    Map<String, List<Snapshot>> volumeIdToSnapshots;
    Map<String, List<PitGroup>> volumeIdToPitGrps;
    Map<String, List<Pit>> volumeIdToPits;
    Map<String, List<PitView>> volumeIdToPitViews;
	/**
	 * Thin volumes are kept apart from the volumes list; they are set and read only through the
	 * ThinVolumes accessors.
	 */
	List<ThinVolume> thinVolumes;
    
	public List<FreeExtent> getFreeExtents() {
        return freeExtents;
    }
    public void setFreeExtents(List<FreeExtent> freeExtents) {
        this.freeExtents = freeExtents;
    }
    public List<Volume> getVolumes() {
        return volumes;
    }
    public void setVolumes(List<Volume> volumes) {
        this.volumes = volumes;
    }
	public List<ThinVolume> getThinVolumes() {
		return thinVolumes;
	}
	/**
	 * The parameter is named volumes but goes only into thinVolumes; the volumes field is left
	 * unchanged.
	 */
	public void setThinVolumes(List<ThinVolume> volumes) {
		this.thinVolumes = volumes;
	}

    public Map<String, List<Snapshot>> getVolumeIdToSnapshots() {
        return volumeIdToSnapshots;
    }
    public void setVolumeIdToSnapshots(Map<String, List<Snapshot>> volumeIdToSnapshots) {
        this.volumeIdToSnapshots = volumeIdToSnapshots;
    }
    
    /**
     * Returns what setVolumeIdToPitGrps stored. The getter and setter are spelled differently, so
     * callers must use each name as it stands.
     */
    public Map<String, List<PitGroup>> getVolumeIdToPitGroups() {
       return volumeIdToPitGrps; 
    }
    
    public Map<String, List<Pit>> getVolumeIdToPits() {
        return volumeIdToPits;
    }
    
    public Map<String, List<PitView>> getVolumeIdToPitViews() {
        return volumeIdToPitViews;
     }
    
    public void setVolumeIdToPitGrps(Map<String, List<PitGroup>> volumeIdToPitGrps) {
        this.volumeIdToPitGrps = volumeIdToPitGrps;
    }
    
    public void setVolumeIdToPits(Map<String, List<Pit>> volumeIdToPits) {
        this.volumeIdToPits = volumeIdToPits;
    }
   
    /**
     * Replaces the whole map reference; earlier maps are not merged in.
     */
    public void setVolumeIdToPitViews(
            Map<String, List<PitView>> volumeIdToPitViews) {
        this.volumeIdToPitViews = volumeIdToPitViews;
    }
 
}
