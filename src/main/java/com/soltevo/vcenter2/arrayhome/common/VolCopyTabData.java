/*
 * Serializable data for a volume copy view: volumes grouped by storage pool, free extents grouped
 * by the same pools, the current copy pairs, and a maximum pair count. Both maps use StoragePool
 * keys, so a caller can take a pool from one map and look it up in the other.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.FreeExtent;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.VolumeCopyPair;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VolCopyTabData implements Serializable {
    /**
     * Pool to volumes; its keys line up with the freeExtents map only if the same pools are used
     * to fill both.
     */
    Map<StoragePool, List<MappableObject>> pools; 
    Map<StoragePool, List<FreeExtent>> freeExtents;
    List<VolumeCopyPair> pairs;
    /**
     * Defaults to 0 and is not checked against the size of pairs.
     */
    int maxPairs;

    public List<VolumeCopyPair> getPairs() {
        return pairs;
    }

    public void setPairs(List<VolumeCopyPair> pairs) {
        this.pairs = pairs;
    }

    public Map<StoragePool, List<MappableObject>> getPools() {
        return pools;
    }

    public void setPools(Map<StoragePool, List<MappableObject>> pools) {
        this.pools = pools;
    }

    public Map<StoragePool, List<FreeExtent>> getFreeExtents() {
        return freeExtents;
    }

    /**
     * Stores the given map as freeExtents, replacing any earlier map.
     */
    public void setFreeExtents(Map<StoragePool, List<FreeExtent>> freeExtentsMap) {
        this.freeExtents = freeExtentsMap;
    }

    public int getMaxPairs() {
        return maxPairs;
    }

    public void setMaxPairs(int maxPairs) {
        this.maxPairs = maxPairs;
    }

 }
