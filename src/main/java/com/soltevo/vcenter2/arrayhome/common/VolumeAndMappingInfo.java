/*
 * Serializable carrier of two lookups: volumes grouped by their storage pool, and lists of
 * LunMappingInfo keyed by a target string. The two maps are set separately and share no keys.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StoragePool;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class VolumeAndMappingInfo implements Serializable {
    Map<StoragePool, List<MappableObject>> poolVolumeMap;
    /**
     * Keyed by a target string; a key with no entry gives null from get.
     */
    Map<String, List<LunMappingInfo>> targetLunMap;
    
    public Map<StoragePool, List<MappableObject>> getPoolVolumeMap() {
        return poolVolumeMap;
    }
    
    public void setPoolVolumeMap(Map<StoragePool, List<MappableObject>> poolVolumeMap) {
        this.poolVolumeMap = poolVolumeMap;
    }
    public Map<String, List<LunMappingInfo>> getTargetLunMap() {
        return targetLunMap;
    }
    
    public void setTargetLunMap(Map<String, List<LunMappingInfo>> targetLunMap) {
        this.targetLunMap = targetLunMap;
    }
     
}
