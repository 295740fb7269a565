/*
 * Extends the base ArrayInfo of the same simple name. Its copying constructor takes the metadata,
 * name, status, online and password flags and premium features from another instance, and leaves
 * every field at its default when given null.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.ArrayMetaData;

public class ArrayInfo extends com.dalritra.aa.arraymgt.common.ArrayInfo{

	public ArrayInfo(){
		
	}
	
	public ArrayInfo(ArrayMetaData metaData){
		super(metaData);
	}
	
	public ArrayInfo(com.dalritra.aa.arraymgt.common.ArrayInfo devMgtInfo){
		if(devMgtInfo != null){
			metaData = devMgtInfo.getMetaData();
			name = devMgtInfo.getName();
			status = devMgtInfo.getStatus();
			online = devMgtInfo.isOnline();
			passwordValid = devMgtInfo.isPasswordValid();
			premiumFeatures = devMgtInfo.getPremiumFeatures();
		}
	}
	
	
}
