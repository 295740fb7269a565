/*
 * Serializable holder for a list of remote mirror pairs, a maximum pair count and an active flag,
 * set and read through plain accessors. Nothing here checks the list size against maxPairs.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.RemoteMirrorPair;

import java.io.Serializable;
import java.util.List;

public class RemoteMirrorTabData implements Serializable {
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getPairs.
     */
    List<RemoteMirrorPair> pairs;
    int maxPairs;
    boolean rvmActive;
    
    public int getMaxPairs() {
        return maxPairs;
    }
    public void setMaxPairs(int maxPairs) {
        this.maxPairs = maxPairs;
    }
    public List<RemoteMirrorPair> getPairs() {
        return pairs;
    }
    public void setPairs(List<RemoteMirrorPair> pairs) {
        this.pairs = pairs;
    }
	public boolean isRvmActive() {
		return rvmActive;
	}
	public void setRvmActive(boolean rvmActive) {
		this.rvmActive = rvmActive;
	} 

}
