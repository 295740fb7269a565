/*
 * Root model element that holds the storage arrays as children; it is the model sent to the remote
 * service for processing.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

/**
 * Model objects for array's list
 * 
 * 
 */
public class StorageArrayListME extends AModelElement
{

	private static final long serialVersionUID = -5775698145901587100L;

	/**
	 * Creates a new instance of StorageArrayListME
	 * 
	 * @param name
	 */
	public StorageArrayListME(String name)
	{
		super(name);
	}
        public StorageArrayListME() {
            super();
        }
    @Override
    public AModelElement clone() {
        // Adds nothing to the base copy: name, state, path and deep-cloned children.
        StorageArrayListME s = new StorageArrayListME();
        return clone(s);
    }
    @Override
    protected AModelElement clone(AModelElement obj) {
        return super.clone(obj);
    }

	/**
	 * 
	 * @see AModelElement#getModelElementConstant()
	 */
	@Override
	public ModelConstants.CONSTANT getModelElementConstant()
	{
		return ModelConstants.CONSTANT.STORAGE_ARRAY_LIST;
	}


}
