package com.soltevo.vcenter2.arrayhome.client.hostmapping;

import com.dalritra.devicemgt.model.GenericHostPort;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.HostType;
import com.soltevo.vcenter2.arrayhome.common.HostMappingScreenData;

import java.util.List;

/**
 * Data shared between the cards in the host mapping wizard
 * 
 */
public class WizardSharedData {
	/**
	 * Starts empty rather than null, while the other fields stay null until their setters run.
	 */
	private String name = "";
	private HostType hostType;
	private String arrayId;
	private HostMappingScreenData screenData;
	// Interconnect-independant list of host ports
	private List<GenericHostPort> hostPorts;
	private HbaInterfaceType selectedInterfaceType;

	/**
	 * 
	 * @return The arrayId of the array that the host is being added to
	 */
	public String getArrayId() {
		return arrayId;
	}

	/**
	 * 
	 * @param arrayId
	 *            The arrayId of the array that the host is being added to
	 */
	public void setArrayId(String arrayId) {
		this.arrayId = arrayId;
	}

	public HostType getHostType() {
		return hostType;
	}

	public void setHostType(HostType hostType) {
		this.hostType = hostType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Requires setScreenData() first, otherwise this throws NullPointerException. It returns the
	 * screen data's own list, not a copy.
	 */
	public List<HbaPort> getHbas() {
		return screenData.unmappedHostPorts;
	}

	/**
	 * Package-private, like setHostPorts(), so only classes in this package fill in these values.
	 */
	void setScreenData(HostMappingScreenData result) {
		screenData = result;

	}

	public HostMappingScreenData getData() {

		return screenData;
	}

	/**
	 * Set the list of host ports that the user will manage (Eliminates the
	 * distinction between mapped and unmapped when the main portion of the
	 * Wizard is reached
	 * 
	 * @param hostPorts
	 */
	void setHostPorts(List<GenericHostPort> hostPorts) {
		this.hostPorts = hostPorts;
	}

	/**
	 * Null until setHostPorts() is called.
	 */
	public List<GenericHostPort> getHostPorts() {
		return hostPorts;
	}

	/**
	 * @return the selectedInterfaceType
	 */
	public HbaInterfaceType getSelectedInterfaceType() {
		return selectedInterfaceType;
	}

	/**
	 * @param selectedInterfaceType
	 *            the selectedInterfaceType to set
	 */
	public void setSelectedInterfaceType(HbaInterfaceType selectedInterfaceType) {
		this.selectedInterfaceType = selectedInterfaceType;
	}
}
