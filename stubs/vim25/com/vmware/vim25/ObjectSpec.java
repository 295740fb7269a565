// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class ObjectSpec implements java.io.Serializable {
    protected ManagedObjectReference obj;
    protected Boolean skip;
    protected ArrayList<SelectionSpec> selectSet;

    public ManagedObjectReference getObj() { return obj; }
    public void setObj(ManagedObjectReference value) { this.obj = value; }

    public Boolean isSkip() { return skip; }
    public void setSkip(Boolean value) { this.skip = value; }

    public List<SelectionSpec> getSelectSet() {
        if (selectSet == null) selectSet = new ArrayList<SelectionSpec>();
        return selectSet;
    }
}
