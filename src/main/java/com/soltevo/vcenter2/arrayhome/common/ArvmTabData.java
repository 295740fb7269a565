/*
 * Groups the data for the one array named by arrayId. This covers each AsyncMirrorGroup with its
 * member list, remote arrays as both metadata and RemoteArrayData, each storage pool with its
 * volumes, connection type names and an iqn string. It is a plain serializable holder: setters
 * store references as given and getters return them, so callers share the same collections and can
 * change them.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ArvmTabData implements Serializable {
	String arrayId;
	/**
	 * Keyed by AsyncMirrorGroup objects, so lookups depend on that type's equals and hashCode.
	 */
	Map<AsyncMirrorGroup, List<AmgMember>> amgsMembersMap;
	List<ArrayMetaData> remoteArraysList;
	List<RemoteArrayData> radList;
	/**
	 * Keyed by StoragePool objects, so each pool's volume list is found through StoragePool's
	 * equals and hashCode.
	 */
	Map<StoragePool, List<Volume>> pools;
	List<String> connectionTypeList;
	String iqn;

	public String getArrayId() {
		return arrayId;
	}

	public void setArrayId(String arrayId) {
		this.arrayId = arrayId;
	}

	public Map<AsyncMirrorGroup, List<AmgMember>> getAmgsMembersMap() {
		return amgsMembersMap;
	}

	public void setAmgsMembersMap(Map<AsyncMirrorGroup, List<AmgMember>> amgsMembersMap) {
		this.amgsMembersMap = amgsMembersMap;
	}

	public List<ArrayMetaData> getRemoteArraysList() {
		return remoteArraysList;
	}

	public void setRemoteArraysList(List<ArrayMetaData> remoteArraysList) {
		this.remoteArraysList = remoteArraysList;
	}

	public List<RemoteArrayData> getRadList() {
		return radList;
	}

	public void setRadList(List<RemoteArrayData> radList) {
		this.radList = radList;
	}

	public Map<StoragePool, List<Volume>> getPools() {
		return pools;
	}

	public void setPools(Map<StoragePool, List<Volume>> pools) {
		this.pools = pools;
	}

	public List<String> getConnectionTypeList() {
		return connectionTypeList;
	}

	public void setConnectionTypeList(List<String> connectionTypeList) {
		this.connectionTypeList = connectionTypeList;
	}

	public String getIqn() {
		return iqn;
	}

	public void setIqn(String iqn) {
		this.iqn = iqn;
	}
}
