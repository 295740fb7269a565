/*
 * Static lookup from a model-element constant to the relative URL of its tree icon. PluginTreeItem
 * uses it for each node.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.soltevo.vcenter2.esxHostCreation.client.ModelConstants;

import java.util.HashMap;

public class TreeImages
{
	/**
	 * Filled once by the static block. ESX_HOST and HOST share the same image.
	 */
	private static HashMap<ModelConstants.CONSTANT, String> urls = new HashMap<ModelConstants.CONSTANT, String>();
	static
	{
		urls.put(ModelConstants.CONSTANT.ESX_HOST, "images/host.png");
		urls.put(ModelConstants.CONSTANT.STORAGE_ARRAY, "images/sa.png");
		urls.put(ModelConstants.CONSTANT.HBA, "images/host_port.gif");
		urls.put(ModelConstants.CONSTANT.HOSTGROUP, "images/hostgroup.png");
		urls.put(ModelConstants.CONSTANT.HOST, "images/host.png");
		urls.put(ModelConstants.CONSTANT.STORAGE_ARRAY_LIST, "images/sa_multiple.png");
	}

	/**
	 * Returns null for any constant with no entry in the map.
	 */
	public static String getImageUrl(ModelConstants.CONSTANT modelConstant)
	{
		return urls.get(modelConstant);
	}
}
