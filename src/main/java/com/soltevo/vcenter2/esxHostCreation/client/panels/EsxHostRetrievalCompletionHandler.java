package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;

public interface EsxHostRetrievalCompletionHandler
{

	/**
	 * callback to provide the ESX host for all panels to populate
	 */
	public void hostRetrieved(EsxHostME host);
	
	/**
	 * callback to determine when retrieval failed
	 */
	public void hostRetrievalFailed();
	

}
