package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.soltevo.vcenter2.esxHostCreation.client.ArrayEntry;

import java.util.List;

/**
 * Implemented by panels waiting on an array-list fetch. One method delivers the entries and the
 * other reports failure.
 */
public interface ArrayListRetrievalCompletionHandler
{

	/**
	 * callback to provide the list of arrays when retrieved 
	 * @param arrayEntries 
	 */
	public void arrayListRetrieved(List<ArrayEntry> arrayEntries);
	
	/**
	 * callback to provide notification if retrieval failed
	 */
	public void arrayListRetrievalFailed();
	

}
