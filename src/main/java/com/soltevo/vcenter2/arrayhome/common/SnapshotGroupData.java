/*
 * Serializable pairing of a group id string with one Pit object, both set and read through plain
 * accessors.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.Pit;

import java.io.Serializable;

public class SnapshotGroupData implements Serializable {
    private String groupId;
    private Pit newPit;
    
    public String getGroupId() {
        return groupId;
    }
    
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    
    public Pit getNewPit() {
        return newPit;
    }
    
    public void setNewPit(Pit newPit) {
        this.newPit = newPit;
    }
    
}
