/*
 * Holds everything needed to create a volume on a storage system: the pool, label, size and
 * segment size. It also holds optional thin-provisioning sizes and an optional host or host group
 * to map the volume to. It is a plain serializable bean that only stores and returns values. It
 * does no validation and derives nothing, so any checks on sizes or on which mapping fields are
 * set belong to the code that reads it.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;

import java.io.Serializable;

/**
 * 
 * This class is used to capture all the data needed for creating
 * a volume on a storage system
 * 
 */
public class AddVolumeRequest implements Serializable {
	/**
	 * Fixed at 1, so changing the fields without changing this value still lets old serialized
	 * instances deserialize, with absent fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String poolId;
	private String label;
	private long size;
	private int segmentSize;
	/**
	 * Starts false, so a request from either constructor describes a standard volume until
	 * setThinVolume(true) is called.
	 */
	boolean isThinVolume = false;
	//Following fields are used when the isThinVolume is
	//true.
	long repoSize;
	/**
	 * Both repository sizes stay 0 unless set; nothing here ties them to isThinVolume or checks
	 * repoSize against maxRepoSize.
	 */
	long maxRepoSize;

	//Following are the needed if the user wants to
	//map the volume
	private int lun;
	private HostGroup hostGroup;
	private Host host;
	/**
	 * Starts false; nothing here clears host or hostGroup when it changes, so both may be set at
	 * the same time.
	 */
	boolean mapHostGroup = false;
	
	public AddVolumeRequest(){
		
	}
	
	/**
	 * Sets only the four core fields; the thin, repository and mapping fields keep their defaults
	 * of false, 0 and null.
	 */
	public AddVolumeRequest(String poolId, String label, long size, int segmentSize){
		super();
		this.poolId = poolId;
		this.label = label;
		this.size = size;
		this.segmentSize = segmentSize;		
	}
	public String getPoolId() {
		return poolId;
	}
	public void setPoolId(String poolId) {
		this.poolId = poolId;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String name) {
		this.label = name;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public int getSegmentSize() {
		return segmentSize;
	}
	public void setSegmentSize(int segmentSize) {
		this.segmentSize = segmentSize;
	}
	public boolean isThinVolume() {
		return isThinVolume;
	}
	public void setThinVolume(boolean isThinVolume) {
		this.isThinVolume = isThinVolume;
	}
	public int getLun() {
		return lun;
	}
	public void setLun(int lun) {
		this.lun = lun;
	}
	public HostGroup getHostGroup() {
		return hostGroup;
	}
	public void setHostGroup(HostGroup hostGroup) {
		this.hostGroup = hostGroup;
	}
	public Host getHost() {
		return host;
	}
	public void setHost(Host host) {
		this.host = host;
	}
	public long getRepoSize() {
		return repoSize;
	}
	public void setRepoSize(long repoSize) {
		this.repoSize = repoSize;
	}
	public long getMaxRepoSize() {
		return maxRepoSize;
	}
	public void setMaxRepoSize(long maxRepoSize) {
		this.maxRepoSize = maxRepoSize;
	}
	public boolean isMapHostGroup() {
		return mapHostGroup;
	}
	public void setMapHostGroup(boolean map) {
		this.mapHostGroup = map;
	}	
}
