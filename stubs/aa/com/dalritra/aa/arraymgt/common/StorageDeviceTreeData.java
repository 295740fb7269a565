// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.common;

/** An array in the array tree. */
public class StorageDeviceTreeData extends TreeData {

	private ArrayInfo info;

	protected StorageDeviceTreeData() {
	}

	public StorageDeviceTreeData(ArrayInfo info) {
		this.info = info;
		this.name = info.getName();
	}

	public String getId() {
		return info.getMetaData().getId();
	}

	public ArrayInfo toArrayInfo() {
		return info;
	}
}
