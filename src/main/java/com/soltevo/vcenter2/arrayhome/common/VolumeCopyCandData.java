/*
 * Serializable wrapper for one volume copy candidate together with the allowed copy priority
 * range, which defaults to 0 through 4.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.VolumeCopyCandidate;

import java.io.Serializable;

public class VolumeCopyCandData implements Serializable {
    VolumeCopyCandidate candidate;
    /**
     * The defaults 0 and 4 hold until the setters replace them. Nothing here keeps the minimum at
     * or below the maximum.
     */
    int minCopyPriority = 0;
    int maxCopyPriority = 4;

    public VolumeCopyCandidate getCandidate() {
        return candidate;
    }

    public void setCandidate(VolumeCopyCandidate candidate) {
        this.candidate = candidate;
    }

    public int getMinCopyPriority() {
        return minCopyPriority;
    }

    public void setMinCopyPriority(int minCopyPriority) {
        this.minCopyPriority = minCopyPriority;
    }

    public int getMaxCopyPriority() {
        return maxCopyPriority;
    }

    public void setMaxCopyPriority(int maxCopyPriority) {
        this.maxCopyPriority = maxCopyPriority;
    }
 
    
}
