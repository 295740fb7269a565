package com.soltevo.vcenter2.esxHostCreation.client;

/**
 * Storage constants used by the Model Elements
 * 
 * 
 */
public class ModelConstants
{

	/**
	 * Enumerator to store constants for ModelElement classes elements.
	 * 
	 * 
	 */
	public static enum CONSTANT {ESX_HOST, HBA, STORAGE_ARRAY, HOSTGROUP, HOST, STORAGE_ARRAY_LIST}


}
