package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;

/**
 * PluginTreeItem applies these filters in turn, and the first false hides the element together
 * with its whole subtree.
 */
public interface ModelPresentationFilter
{
	/**
	 * A filter can be given which removes specified ModelElements from a
	 * presented list.
	 * 
	 * @param me
	 * @return true if the element is to be displayed, false otherwise. 
	 */
	public boolean presentElement(AModelElement me);
}
