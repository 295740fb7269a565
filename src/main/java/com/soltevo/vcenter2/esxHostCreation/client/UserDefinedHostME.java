/*
 * Model element for a host: it keeps a unique name, an instance id and, optionally, the Host
 * object it was built from. The Host-based constructor takes the name and id from that Host, so
 * the Host must be non-null there. clone() makes a blank instance and fills it through
 * clone(AModelElement), which shares the same Host reference rather than copying it.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.dalritra.devicemgt.model.Host;

public class UserDefinedHostME extends AModelElement
{
	private static final long serialVersionUID = 3551331800377946892L;

	private String m_InstanceID;
	private Host arrayHost;

	public UserDefinedHostME(String uniqueName, String instanceID)
	{
		super(uniqueName);
		m_InstanceID = instanceID;
	}

	public UserDefinedHostME(Host host)
	{
		super(host.getName());
		m_InstanceID = host.getId();
		arrayHost = host;
	}

	public UserDefinedHostME()
	{
		super();
	}

	@Override
	public AModelElement clone()
	{
		UserDefinedHostME h = new UserDefinedHostME();
		return clone(h);
	}

	@Override
	protected AModelElement clone(AModelElement obj)
	{
		UserDefinedHostME h = (UserDefinedHostME) obj;
		super.clone(h);
		h.m_InstanceID = m_InstanceID;
		// The copy refers to the same Host object as this element.
		h.arrayHost = arrayHost;
		return h;
	}

	@Override
	public String getDisplayName()
	{
		// A host named "esx01" is shown as "Host:esx01".
		return "Host:" + getUniqueName();
	}

	public String getInstanceID()
	{
		return m_InstanceID;
	}

	public Host getHost()
	{
		return arrayHost;
	}

	public void setHost(Host arrayHost)
	{
		this.arrayHost = arrayHost;
	}

	@Override
	public ModelConstants.CONSTANT getModelElementConstant()
	{
		return ModelConstants.CONSTANT.HOST;
	}
}
