/*
 * Carries the options for a volume copy on one array. It holds the source object, either an
 * existing target volume or the settings for a new one, a priority, and optional settings for a
 * snapshot of the source. Two flags choose which option groups apply. The class only stores
 * values, so the code that consumes it decides which fields to read and how to check them.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;

import java.io.Serializable;

public class CreateVolCopyReq implements Serializable {
	String arrayId;
	MappableObject src;
	Volume target;

	int priority;
	/**
	 * Starts false; the snapshot name, repository name, repository pool and percent below it are
	 * only stored, with no check that they are set when this is true.
	 */
	boolean makeSrcSnap = false;
	/**
	 * Starts false; targetPool, volSegmentSize, volName and volSize hold the new target's
	 * settings, kept apart from target, which stays whatever was set.
	 */
	boolean makeTargetVol = false;
	String srcSnapName;
	String srcSnapRepoName;
	StoragePool repoPool;
	/**
	 * Starts at 20 rather than 0; setSrcSnapPercent accepts any int with no range check.
	 */
	int srcSnapPercent = 20;

	StoragePool targetPool;
	int volSegmentSize;
	String volName;
	long volSize;

	public String getArrayId() {
		return arrayId;
	}

	public void setArrayId(String arrayId) {
		this.arrayId = arrayId;
	}

	public boolean isMakeSrcSnap() {
		return makeSrcSnap;
	}

	public void setMakeSrcSnap(boolean makeSrcSnap) {
		this.makeSrcSnap = makeSrcSnap;
	}

	public boolean isMakeTargetVol() {
		return makeTargetVol;
	}

	public void setMakeTargetVol(boolean makeTgtVol) {
		this.makeTargetVol = makeTgtVol;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public StoragePool getRepoPool() {
		return repoPool;
	}

	public void setRepoPool(StoragePool repoPool) {
		this.repoPool = repoPool;
	}

	public MappableObject getSrc() {
		return src;
	}

	public void setSrc(MappableObject src) {
		this.src = src;
	}

	public String getSrcSnapName() {
		return srcSnapName;
	}

	public void setSrcSnapName(String srcSnapName) {
		this.srcSnapName = srcSnapName;
	}

	public int getSrcSnapPercent() {
		return srcSnapPercent;
	}

	public void setSrcSnapPercent(int srcSnapPercent) {
		this.srcSnapPercent = srcSnapPercent;
	}

	public String getSrcSnapRepoName() {
		return srcSnapRepoName;
	}

	public void setSrcSnapRepoName(String srcSnapRepoName) {
		this.srcSnapRepoName = srcSnapRepoName;
	}

	public Volume getTarget() {
		return target;
	}

	public void setTarget(Volume target) {
		this.target = target;
	}

	public StoragePool getTargetPool() {
		return targetPool;
	}

	public void setTargetPool(StoragePool pool) {
		this.targetPool = pool;
	}

	public int getVolSegmentSize() {
		return volSegmentSize;
	}

	public void setVolSegmentSize(int segmentSize) {
		this.volSegmentSize = segmentSize;
	}

	public String getVolName() {
		return volName;
	}

	public void setVolName(String name) {
		this.volName = name;
	}

	public long getVolSize() {
		return volSize;
	}

	public void setVolSize(long size) {
		this.volSize = size;
	}
}
