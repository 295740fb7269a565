/*
 * Serializable holder for a list of volume copy candidates, stored and returned as the same list
 * reference.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.VolumeCopyCandidate;

import java.io.Serializable;
import java.util.List;

public class VolumeCopyCandListData implements Serializable {
    List<VolumeCopyCandidate> candidates;

    public List<VolumeCopyCandidate> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<VolumeCopyCandidate> candidates) {
        this.candidates = candidates;
    }
 

}
