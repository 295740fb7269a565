package com.soltevo.vcenter2.arrayhome.client.hostmapping;

/**
 * Data shared with the host and host group dialogs. Allows sending info of the
 * newly created object back.
 * 
 */
public class AddHostSharedData {

	/**
	 * Null until a dialog stores the name of the host or group it created.
	 */
	private String objectName;
	
	public AddHostSharedData() {
		
	}
	
	public void setObjectName(String name) {
		this.objectName = name;
	}
	
	public String getObjectName() {
		return objectName;
	}
}
