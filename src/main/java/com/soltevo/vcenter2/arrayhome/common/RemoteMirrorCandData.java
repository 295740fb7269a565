/*
 * Wraps a single RemoteMirrorCandidate in a serializable holder; the candidate starts null.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.RemoteMirrorCandidate;

import java.io.Serializable;

public class RemoteMirrorCandData implements Serializable {
	RemoteMirrorCandidate candidate;

	public RemoteMirrorCandidate getCandidate() {
		return candidate;
	}

	public void setCandidate(RemoteMirrorCandidate candidate) {
		this.candidate = candidate;
	}
	
	
}
