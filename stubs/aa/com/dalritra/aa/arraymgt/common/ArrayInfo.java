// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.common;

import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.StorageSystemStatus;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/** A managed array as the tree and the status table show it: its stored data and its current state. */
public class ArrayInfo implements Serializable {

	protected ArrayMetaData metaData;
	protected String name;
	protected StorageSystemStatus status = StorageSystemStatus.unknown;
	protected boolean online;
	protected boolean passwordValid;
	protected Set<PremiumFeatureType> premiumFeatures = new HashSet<PremiumFeatureType>();

	public ArrayInfo() {
	}

	public ArrayInfo(ArrayMetaData metaData) {
		this.metaData = metaData;
		this.name = metaData.getArrayName();
	}

	public ArrayMetaData getMetaData() {
		return metaData;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public StorageSystemStatus getStatus() {
		return status;
	}

	public void setStatus(StorageSystemStatus status) {
		this.status = status;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isPasswordValid() {
		return passwordValid;
	}

	public void setPasswordValid(boolean passwordValid) {
		this.passwordValid = passwordValid;
	}

	public Set<PremiumFeatureType> getPremiumFeatures() {
		return premiumFeatures;
	}

	public void addFeature(PremiumFeatureType feature) {
		premiumFeatures.add(feature);
	}
}
