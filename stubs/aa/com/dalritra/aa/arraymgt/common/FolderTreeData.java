// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.common;

import java.util.ArrayList;
import java.util.List;

/** A folder of the array tree and the arrays in it. */
public class FolderTreeData extends TreeData {

	private ArrayList<StorageDeviceTreeData> storageDevices = new ArrayList<StorageDeviceTreeData>();

	protected FolderTreeData() {
	}

	public FolderTreeData(String name) {
		this.name = name;
	}

	public List<StorageDeviceTreeData> getStorageDevices() {
		return storageDevices;
	}
}
