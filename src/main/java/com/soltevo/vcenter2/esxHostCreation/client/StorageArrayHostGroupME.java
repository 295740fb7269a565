/*
 * Model element for a storage array host group. It holds the group's instance id, the HostGroup it
 * came from, its HBA interface type (Unknown until set) and a flag for mixed types. Built from a
 * HostGroup, it takes the group's name as its unique name and the group's id as its instance id.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HostGroup;

/**
 * HostGroup Model Element class
 * 
 * 
 */
public class StorageArrayHostGroupME extends AModelElement
{

	private static final long serialVersionUID = -4360620298452579633L;

	/**
	 * host group instance ID
	 */
	private String mInstanceID;
	private HostGroup group;

        private HbaInterfaceType ifType = HbaInterfaceType.Unknown;
        boolean mixedTypes = false;

	/**
	 * Creates a new instance of StorageArrayHostGroupME
	 * 
	 * @param uniqueName
	 * @param instanceID
	 */
	public StorageArrayHostGroupME(String uniqueName, String instanceID)
	{
		// Uses the root-level base constructor, so the path starts as just this name; addChild
		// rebuilds it when the group is placed under a parent.
		super(uniqueName);
		mInstanceID = instanceID;
        }

    public StorageArrayHostGroupME(HostGroup group) {
        this(group.getName(), group.getId());
        this.group = group;
    }

    public StorageArrayHostGroupME() {
    }

    @Override
    public AModelElement clone() {
        StorageArrayHostGroupME g = new StorageArrayHostGroupME();
        return clone(g);
    }
    /**
     * Public here, unlike the protected base method and the other subclasses; copies all four
     * extra fields and shares the same HostGroup object.
     */
    @Override
    public AModelElement clone(AModelElement obj) {
        StorageArrayHostGroupME g = (StorageArrayHostGroupME)obj;
        super.clone(g);
        g.mInstanceID = mInstanceID;
        g.group = group;
        g.ifType = ifType;
        g.mixedTypes = mixedTypes;
        return g;
    }
	/**
	 * 
	 * @return the name to display on the model tree viewer
	 */
	@Override
        public String getDisplayName()
	{
		return "HostGroup:" + getUniqueName();
	}

	/**
	 * 
	 * @return the instance ID of this host group
	 */
	public String getInstanceID()
	{
		return mInstanceID;
	}
        
    public HostGroup getGroup() {
        return group;
    }

    public void setGroup(HostGroup group) {
        this.group = group;
    }

    public HbaInterfaceType getIfType() {
        return ifType;
    }

    public void setIfType(HbaInterfaceType ifType) {
        this.ifType = ifType;
    }

    public boolean isMixedTypes() {
        return mixedTypes;
    }

    public void setMixedTypes(boolean mixedTypes) {
        this.mixedTypes = mixedTypes;
    }

	/**
	 * 
	 * @see AModelElement#getModelElementConstant()
	 */
	@Override
	public ModelConstants.CONSTANT getModelElementConstant()
	{
		return ModelConstants.CONSTANT.HOSTGROUP;
	}

    @Override
    public String toString() {
        String str = super.toString();
        // The base text already ends with a newline and the children's lines, so the interface
        // type is placed after the whole subtree, not on this group's own line.
        str += "  IfType:" + ifType.toString();
        return str;
    }
}
