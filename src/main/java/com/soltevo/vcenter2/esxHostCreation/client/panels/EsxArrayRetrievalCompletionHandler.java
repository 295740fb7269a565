package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;

public interface EsxArrayRetrievalCompletionHandler
{

	/**
	 * callback to provide the array for all the panels to populate
	 */
	public void arrayRetrieved(StorageArrayME array);
	
	/**
	 * callback to determine when this fails
	 */
	public void arrayRetrievalFailed();
}
