package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.HostType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HostMappingScreenData implements Serializable {
	public List<HostType> hostTypes;		//host types supported by the array
	public List<HbaPort> unmappedHostPorts;	//host ports either free or not assigned to host
	public List<HbaPort> arrayHbaPorts;		//host ports including mapped ones
	public Map<String, List<Host>> groupToHostMap = new HashMap<String, List<Host>>();
	public List<HostGroup> hostGroups;
	
	public HostMappingScreenData(){}
	
	
	/**
	 * The given port list becomes unmappedHostPorts. arrayHbaPorts and hostGroups stay null, and
	 * groupToHostMap stays empty.
	 */
	public HostMappingScreenData(List<HostType> hostTypes, List<HbaPort> hbaPorts) {
		super();
		this.hostTypes = hostTypes;
		this.unmappedHostPorts = hbaPorts;
	}
}
