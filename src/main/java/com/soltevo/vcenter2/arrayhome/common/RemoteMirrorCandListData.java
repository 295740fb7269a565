/*
 * Holds a list of remote mirror candidates, a list of storage pools and a compliance flag in one
 * serializable object, storing the lists by reference.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.RemoteMirrorCandidate;
import com.dalritra.devicemgt.model.StoragePool;

import java.io.Serializable;
import java.util.List;

public class RemoteMirrorCandListData implements Serializable {
	List<RemoteMirrorCandidate> candidates;
	List<StoragePool> pools;
	/**
	 * Starts true, so the array counts as compliant until setArrayCompliant(false) is called.
	 */
	boolean arrayCompliant = true;
	
	public List<RemoteMirrorCandidate> getCandidates() {
		return candidates;
	}
	public void setCandidates(List<RemoteMirrorCandidate> candidates) {
		this.candidates = candidates;
	}
	public List<StoragePool> getPools() {
		return pools;
	}
	public void setPools(List<StoragePool> pools) {
		this.pools = pools;
	}
	public boolean isArrayCompliant() {
		return arrayCompliant;
	}
	public void setArrayCompliant(boolean arrayCompliant) {
		this.arrayCompliant = arrayCompliant;
	}

}
