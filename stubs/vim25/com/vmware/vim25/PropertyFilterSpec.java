// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK class, this stub lacks the reportMissingObjectsInResults flag.
 */
public class PropertyFilterSpec implements java.io.Serializable {
    protected ArrayList<PropertySpec> propSet;
    protected ArrayList<ObjectSpec> objectSet;

    public List<PropertySpec> getPropSet() {
        if (propSet == null) propSet = new ArrayList<PropertySpec>();
        return propSet;
    }

    public List<ObjectSpec> getObjectSet() {
        if (objectSet == null) objectSet = new ArrayList<ObjectSpec>();
        return objectSet;
    }
}
