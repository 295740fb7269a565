/*
 * Model element for one storage array: it holds the array's identity (unique name, WWN, array id,
 * URLs), an online flag, a password, protocol support flags, the names of hosts and groups already
 * on the array, and two lists of HBA ports. Copies are made either by the copy constructor or by
 * clone(), which builds a blank instance with the no-arg constructor and then fills it through
 * clone(AModelElement) after the superclass has copied its own state. Both copy paths give the
 * copy new list objects, but the HbaPort entries inside them are the same objects as in the
 * source.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.dalritra.devicemgt.model.HbaPort;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StorageArrayME extends AModelElement implements Serializable
{

	private static final long serialVersionUID = -4645455213263786639L;
	private String wwn;
	private String arrayId;
	private String password;
	/**
	 * Starts as an empty list, but the five-argument constructor replaces it with the caller's
	 * list, and setUrls does the same.
	 */
	List<String> urls = new ArrayList<String>();
	private boolean online;
	private boolean iscsiSupported;
	private boolean fibreSupported;
	private boolean sasSupported;
	private List<String> existingHostNames;
	private List<String> existingGroupNames;
	private List<HbaPort> unconfiguredPorts;
	/**
	 * A field initializer runs for every constructor, so addUsedPortEntry can append without a
	 * setter being called first.
	 */
	private List<HbaPort> usedPortAddressMap = new ArrayList<HbaPort>();

	public StorageArrayME(String uniqueName, String arrayId, String wwn, List<String> urls, boolean online)
	{
		super(uniqueName);
		this.arrayId = arrayId;
		this.wwn = wwn;
		this.online = online;
		// The password starts as an empty string rather than null until setPassword is called.
		this.password = "";
		// The caller's list is kept as-is, so later changes the caller makes to it show up here.
		this.urls = urls;
	}

	public StorageArrayME(StorageArrayME copy)
	{
		super(copy);
		this.wwn = copy.wwn;
		this.arrayId = copy.arrayId;
		this.online = copy.online;
		this.password = copy.password;
		// Only urls gets a null check; the four lists copied below must be non-null in the source,
		// or the ArrayList constructor throws NullPointerException.
		this.urls = copy.urls != null ? new ArrayList<String>(copy.urls) : new ArrayList<String>();
		this.iscsiSupported = copy.iscsiSupported;
		this.fibreSupported = copy.fibreSupported;
		this.sasSupported = copy.sasSupported;
		this.existingGroupNames = new ArrayList<String>(copy.existingGroupNames);
		this.existingHostNames = new ArrayList<String>(copy.existingHostNames);
		this.unconfiguredPorts = new ArrayList<HbaPort>(copy.unconfiguredPorts);
		this.usedPortAddressMap = new ArrayList<HbaPort>(copy.usedPortAddressMap);
	}

	public String getPassword()
	{
		return this.password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getWWN()
	{
		return this.wwn;
	}

	public StorageArrayME()
	{
		super();
	}

	@Override
	public AModelElement clone()
	{
		StorageArrayME s = new StorageArrayME();
		// The blank instance comes from the no-arg constructor and is then filled by
		// clone(AModelElement), which also copies the superclass state.
		return clone(s);
	}

	@Override
	protected AModelElement clone(AModelElement obj)
	{
		StorageArrayME c = (StorageArrayME) obj;
		super.clone(c);
		c.wwn = this.wwn;
		c.arrayId = this.arrayId;
		c.online = this.online;
		c.password = password;
		// Unlike the copy constructor, urls is copied here without a null check, so it must be
		// non-null.
		c.urls = new ArrayList<String>(urls);
		c.iscsiSupported = this.iscsiSupported;
		c.fibreSupported = this.fibreSupported;
		c.sasSupported = this.sasSupported;
		c.existingGroupNames = new ArrayList<String>(existingGroupNames);
		c.existingHostNames = new ArrayList<String>(existingHostNames);
		// Only the list is new; the HbaPort objects are shared with this instance.
		c.unconfiguredPorts = new ArrayList<HbaPort>(unconfiguredPorts);
		c.usedPortAddressMap = new ArrayList<HbaPort>(usedPortAddressMap);

		return c;
	}

	@Override
	public String getDisplayName()
	{
		return getUniqueName();
	}

	public boolean isOnline()
	{
		return online;
	}

	public List<String> getExistingHostNames()
	{
		return existingHostNames;
	}

	public void setExistingHostNames(List<String> existingHostNames)
	{
		this.existingHostNames = existingHostNames;
	}

	public List<String> getExistingGroupNames()
	{
		return existingGroupNames;
	}

	public void setExistingGroupNames(List<String> existingGroupNames)
	{
		this.existingGroupNames = existingGroupNames;
	}

	@Override
	public ModelConstants.CONSTANT getModelElementConstant()
	{
		return ModelConstants.CONSTANT.STORAGE_ARRAY;
	}

	@Override
	public String toStringPlus()
	{
		// For WWN "abc" on an offline array this gives "WWN:abc  Online:NO".
		return "WWN:" + getWWN() + "  Online:" + (online ? "Yes" : "NO");
	}

	public boolean isIscsiSupported()
	{
		return iscsiSupported;
	}

	public void setIscsiSupported(boolean iscsiSupported)
	{
		this.iscsiSupported = iscsiSupported;
	}

	public boolean isFibreSupported()
	{
		return fibreSupported;
	}

	public void setFibreSupported(boolean fibreSupported)
	{
		this.fibreSupported = fibreSupported;
	}

	public boolean isSasSupported()
	{
		return sasSupported;
	}

	public void setSasSupported(boolean sasSupported)
	{
		this.sasSupported = sasSupported;
	}

	public List<HbaPort> getUnconfiguredPorts()
	{
		// The live list is returned, so callers that modify it change this element.
		return unconfiguredPorts;
	}

	public void setUnconfiguredPorts(List<HbaPort> unconfiguredPorts)
	{
		this.unconfiguredPorts = unconfiguredPorts;
	}

	/**
	 * @return usedPortAddressMap
	 */
	public List<HbaPort> getUsedPortAddressMap()
	{
		return this.usedPortAddressMap;
	}

	/**
	 * @param port
	 *            port to add
	 */
	public void addUsedPortEntry(HbaPort port)
	{
		// Appends without checking for duplicates, so the same port can be listed more than once.
		this.usedPortAddressMap.add(port);
	}

	public List<String> getUrls()
	{
		return urls;
	}

	public void setUrls(List<String> urls)
	{
		this.urls = urls;
	}

	public String getArrayId()
	{
		return arrayId;
	}

	public void setArrayId(String arrayId)
	{
		this.arrayId = arrayId;
	}

}
