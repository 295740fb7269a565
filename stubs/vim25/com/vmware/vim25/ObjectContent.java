// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class ObjectContent implements java.io.Serializable {
    protected ManagedObjectReference obj;
    protected ArrayList<DynamicProperty> propSet;

    public ManagedObjectReference getObj() { return obj; }
    public void setObj(ManagedObjectReference value) { this.obj = value; }

    public List<DynamicProperty> getPropSet() {
        if (propSet == null) propSet = new ArrayList<DynamicProperty>();
        return propSet;
    }
}
