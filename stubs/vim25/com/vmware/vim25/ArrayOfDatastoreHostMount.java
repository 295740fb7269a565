// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfDatastoreHostMount implements java.io.Serializable {
    protected ArrayList<DatastoreHostMount> datastoreHostMount;

    public List<DatastoreHostMount> getDatastoreHostMount() {
        if (datastoreHostMount == null) datastoreHostMount = new ArrayList<DatastoreHostMount>();
        return datastoreHostMount;
    }
}
