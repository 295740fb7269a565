/*
 * Carries one datastore's id, name, status, free space, capacity, esxHost and extents between
 * server and client. The full constructor starts extents as an empty array, but the no-argument
 * one leaves it null, so readers such as toString check for both. The ArrayList overload of
 * setExtents converts the list to the stored array.
 */
package com.soltevo.vcenter2.datastoreToLun.client;

import com.dalritra.devicemgt.model.HbaPort;

import java.io.Serializable;
import java.util.ArrayList;

/** A datatype to encapsulate the basic information returned from the
 * datastore portion, together with its extents.
 *
 */
public class DatastoreMappingInfo implements Serializable {

	/**
	 * Fixes the serialization id instead of letting Java compute one from the class shape.
	 */
	private static final long serialVersionUID = 665963792518178121L;
	
	private String dsInstanceId;
	private String dsName;
	private String dsStatus;
	private long dsFreeSpace;
	private long dsCapacity;
	private String esxHost;
	private Extent[] extents;
	
	private boolean multipleHostAccess;
	
	
	/**
	 * esxHost is not a parameter and stays null until setEsxHost is called.
	 */
	public DatastoreMappingInfo(String id, String name,
			String status, long freeSpace, long capacity,
			boolean multiAccess) {
		this.dsInstanceId = id;
		this.dsName = name;
		this.dsStatus = status;
		this.dsFreeSpace = freeSpace;
		this.dsCapacity = capacity;
		
		// initialize with no extents, though can set later.
		this.extents = new Extent[0];
		
		this.multipleHostAccess = multiAccess;
		
	}

	/**
	 * Leaves every field at its default, including a null extents array; GWT RPC needs a
	 * no-argument constructor to rebuild the object.
	 */
	public DatastoreMappingInfo() {
	}


	public String getDsInstanceId() {
		return dsInstanceId;
	}

	public void setDsInstanceId(String dsInstanceId) {
		this.dsInstanceId = dsInstanceId;
	}

	public String getDsName() {
		return dsName;
	}

	public void setDsName(String dsName) {
		this.dsName = dsName;
	}

	public String getDsStatus() {
		return dsStatus;
	}

	public void setDsStatus(String dsStatus) {
		this.dsStatus = dsStatus;
	}

	public long getDsFreeSpace() {
		return dsFreeSpace;
	}

	public void setDsFreeSpace(long dsFreeSpace) {
		this.dsFreeSpace = dsFreeSpace;
	}

	public long getDsCapacity() {
		return dsCapacity;
	}

	public void setDsCapacity(long dsCapacity) {
		this.dsCapacity = dsCapacity;
	}

	/**
	 * Stores the given array itself, so later changes to it show through getExtents. Null is
	 * accepted, and toString then reports no extents.
	 */
	public void setExtents(Extent[] extentArray) {
		this.extents = extentArray;
	}
	
	// handy conversion method
	public void setExtents(ArrayList<Extent> extentList) {
		// Presizing the array lets toArray fill it in place, and an empty list gives a zero-length
		// array. A null list throws at size().
		this.extents = new Extent[extentList.size()];
		this.extents = extentList.toArray(this.extents);
	}
	
	public Extent[] getExtents() {
		return this.extents;
	}

	public boolean isMultipleHostAccess() {
		return multipleHostAccess;
	}

	public void setMultipleHostAccess(boolean multipleHostAccess) {
		this.multipleHostAccess = multipleHostAccess;
	}
	
	public String getEsxHost() {
		return esxHost;
	}
	public void setEsxHost(String esxHost) {
		this.esxHost = esxHost;
	}
	
	@Override
	public String toString() {
		// Lists free space but not capacity, then one block per extent with its host HBAs and
		// array HBA. If extents is null or empty, it writes a "No Extents." line instead.
		StringBuffer strB=new StringBuffer (
		"Id:" + getDsInstanceId() + 
		"  Name:" + getDsName() + 
		"  Status:" + getDsStatus() + 
		"  FreeSpace:" + getDsFreeSpace() + "\n");
		
		if (getExtents() != null && getExtents().length > 0)
			for (Extent extent : getExtents()) {
				strB.append(
						"  Extent " + extent.getName() + " Partition:" + extent.getPartition() + "\n");
				for (HbaPort esxHost : extent.getEsxHbas())
					strB.append(
							"    EsxHost:" + esxHost.toString() + "\n");
				strB.append(
						"    Array HBA:" + extent.getArrayHba() + "\n");
				}
		else
			strB.append("  No Extents.\n");
		
		return strB.toString();
	}
}
