/*
 * Holds the array-side details matched to one datastore extent: array metadata, host display name,
 * host group, mapped object, storage pool, LUN number, name and wwn. Everything is filled in
 * through setters and travels to the client inside the mapping result.
 */
package com.soltevo.vcenter2.datastoreToLun.client;

import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StoragePool;

import java.io.Serializable;

/** A record for storing arrayside information related to a particular datastore.
 *
 */
public class ArraySideData implements Serializable {
	
	private ArrayMetaData array;
	private String hostDisplayName;
	private HostGroup group;
	private MappableObject mappedObject;
	private StoragePool pool;
	private long lunNumber;
	private String name;
	private String wwn;
	

	/**
	 * Starts the LUN number at -1 instead of Java's default 0, so a record whose number was never
	 * set does not read as LUN 0.
	 */
	public ArraySideData() {
		super();
		setLunNumber(-1);
	}
		

	public void setName(String name) { this.name = name; }
	public String getName() { return name; }
	
	public void setWwn(String wwn) { this.wwn = wwn; }
	public String getWwn() { return wwn; }
	
	public void setLunNumber(long lunNumber) { this.lunNumber = lunNumber; }
	public long getLunNumber() { return lunNumber; }
	
	public void setArrayInfo(ArrayMetaData array) { this.array = array; }
	public ArrayMetaData getArrayInfo() { return array; }
	
	public void setHostDisplayName(String hostDisplayName) { this.hostDisplayName = hostDisplayName; }
	public String getHostDisplayName() { return hostDisplayName; }
	
	public void setGroup(HostGroup group) { this.group = group; }
	public HostGroup getGroup() { return group; }
	
	public void setMappedObject(MappableObject volume) { this.mappedObject = volume; }
	public MappableObject getMappedObject() { return mappedObject; }
	
	public void setPool(StoragePool pool) { this.pool = pool; }
	public StoragePool getPool() { return pool; }
	
	/**
	 * Builds a one-line summary in which a null host display name, group or mapped object prints
	 * as "--". The name is labelled Array, and wwn, pool and array metadata are left out.
	 */
	public String toString() {
		return "Array: " + getName() 
			+ "  EsxHost:" + ((getHostDisplayName() != null)? getHostDisplayName() : "--")
			+ "  HostGroup:"	+ ((getGroup() != null)? getGroup() : "--")
			+ "  Lun:" + getLunNumber() 
			+ "  Volume:" + ((getMappedObject() != null)?getMappedObject() : "--");
	}
}
