package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayHostGroupME;

public class VMWareGroupFilter implements ModelPresentationFilter
{
	/**
	 * A filter which determines whether to present a model element (StorageArrayHostGroupME) or not.
	 * A host group is presented only if it has been newly added, or if its name starts with one of
	 * 'VMWare_HG', 'VMWare_iSCSI_HG', 'VMWare_SAS_HG', 'VMware_HG', 'VMware_iSCSI_HG' or 'VMware_SAS_HG'.
	 * <br/>
	 * Any other type of Model Element is accepted automatically.
	 */
	@Override
	public boolean presentElement(AModelElement me)
	{
		// Any element that is not a host group is always presented.
		boolean result = false;
		if (me instanceof StorageArrayHostGroupME)
		{
			StorageArrayHostGroupME groupMe = (StorageArrayHostGroupME)me;
			String name = groupMe.getUniqueName();
			// ADDED groups are shown whatever their name. startsWith is case-sensitive, so both
			// spellings "VMWare" and "VMware" are listed.
			if( groupMe.getState().equals(AModelElement.STATE.ADDED) ||
	            name.startsWith("VMWare_HG") ||
				name.startsWith("VMWare_iSCSI_HG") ||
				name.startsWith("VMWare_SAS_HG") ||
				name.startsWith("VMware_HG") ||
				name.startsWith("VMware_iSCSI_HG") ||
				name.startsWith("VMware_SAS_HG") )
			{
				result = true;
			}
		}
		else
		{
			result = true;
		}
		return result;
	}

}
