/*
 * Translates replication priority numbers 0 through 4 to localized labels and back, each method
 * building its own message bundle with GWT.create; both maps agree on 0 through 4, while any other
 * number goes out as the Undefined label and comes back as 0.
 */
package com.soltevo.vcenter2.arrayhome.client.rvm;

import com.google.gwt.core.client.GWT;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

public class RvmHelper 
{
	
	static public String getTextForPriority(int  priority)
	{
		String ret;
		VCenterMessages resource = GWT.create(VCenterMessages.class);
		switch(priority)
		{
			case 0:
				ret = resource.VCenterMessages_Lowest();
				break;
			case 1:
				ret = resource.VCenterMessages_Low();
				break;
			case 2:
				ret = resource.VCenterMessages_Medium();
				break;
			case 3:
				ret = resource.VCenterMessages_High();
				break;
			case 4:
				ret = resource.VCenterMessages_Highest();
				break;
			default:
				ret = resource.VCenterMessages_Undefined();
		}
		return ret;
	}
	
	static public int getPriorityFromText(String priorityText)
	{
		VCenterMessages resource = GWT.create(VCenterMessages.class);
		
		int ret=0;
		
		// priorityText must not be null, since equals is called on it; text matching no label
		// leaves ret at 0, the same result as Lowest or Undefined.
		if(priorityText.equals(resource.VCenterMessages_Lowest()))
			ret = 0;
		else if(priorityText.equals(resource.VCenterMessages_Low()))
			ret = 1;
		else if(priorityText.equals(resource.VCenterMessages_Medium()))
			ret = 2;
		else if(priorityText.equals(resource.VCenterMessages_High()))
			ret = 3;
		else if(priorityText.equals(resource.VCenterMessages_Highest()))
			ret = 4;
		else if (priorityText.equals(resource.VCenterMessages_Undefined()))
			ret = 0;

		return ret;
	}
	
}
