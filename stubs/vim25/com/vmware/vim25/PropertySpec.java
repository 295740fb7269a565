// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class PropertySpec implements java.io.Serializable {
    protected String type;
    protected Boolean all;
    protected ArrayList<String> pathSet;

    public String getType() { return type; }
    public void setType(String value) { this.type = value; }

    public Boolean isAll() { return all; }
    public void setAll(Boolean value) { this.all = value; }

    public List<String> getPathSet() {
        if (pathSet == null) pathSet = new ArrayList<String>();
        return pathSet;
    }
}
