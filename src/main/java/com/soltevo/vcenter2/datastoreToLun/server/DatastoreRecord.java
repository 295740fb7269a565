/*
 * Carries one datastore's details: its id, name, status, free space, capacity, the hosts that see
 * it as managed object references, and its extents keyed by string. The constructor sets the id
 * and starts with an empty extent map and an empty host list. Other fields are filled through the
 * public fields or the setters.
 */
package com.soltevo.vcenter2.datastoreToLun.server;

import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DatastoreRecord {
	public String dsInstanceId;
	public String dsName;
	public String dsStatus;
	public long   dsFreeSpace;
	public long   dsCapacity;
	public List<ManagedObjectReference> hostList;
	public HashMap<String, DatastoreExtentInfo> extentMap;
	
	/**
	 * Stays null until setMultipleHostAccess is called, so null means not yet set rather than
	 * false.
	 */
	private Boolean multipleHostAccess;
	
	public DatastoreRecord(String id) {
		dsInstanceId = id;
		extentMap = new HashMap<String, DatastoreExtentInfo>();
		hostList = new ArrayList<ManagedObjectReference>();
	}
	
	public void addHost(ManagedObjectReference mor)
	{
		hostList.add(mor);
	}
	
	/**
	 * Prints <None> when no hosts are listed, otherwise each host's reference value followed by a
	 * space. It then prints status, free space and one tab-indented line per extent; capacity is
	 * not printed.
	 */
	public String toString()
	{
		StringBuffer strB = new StringBuffer("Id:'" +
				dsInstanceId +
				"'  Name:'" + dsName + 
				"'  Hosts:" + (( hostList.size() == 0) ? "<None>" : ""));
	
		for (ManagedObjectReference h : hostList)
		{
			strB.append(h.getValue() + " ");
		}
		strB.append(
			  "  Status:" + dsStatus +
			  "  FreeSpace:" + dsFreeSpace + "\n");
			  
		
		for (DatastoreExtentInfo extent : extentMap.values()){
			strB.append("\tExtent " + extent.toString() + "\n");
		}

		
		return strB.toString();
	}

	public Boolean getMultipleHostAccess() {
		return multipleHostAccess;
	}

	public void setMultipleHostAccess(Boolean multipleHostAccess) {
		this.multipleHostAccess = multipleHostAccess;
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

	public List<ManagedObjectReference> getHostList() {
		return hostList;
	}

	/**
	 * Stores the given list itself, so later addHost calls append to the caller's list.
	 */
	public void setHostList(List<ManagedObjectReference> hostList) {
		this.hostList = hostList;
	}

	public HashMap<String, DatastoreExtentInfo> getExtentMap() {
		return extentMap;
	}

	public void setExtentMap(HashMap<String, DatastoreExtentInfo> extentMap) {
		this.extentMap = extentMap;
	}
}
