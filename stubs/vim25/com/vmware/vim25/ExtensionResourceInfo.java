// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class ExtensionResourceInfo implements java.io.Serializable {
    protected String locale;
    protected String module;
    protected ArrayList<KeyValue> data;

    public void setLocale(String value) { this.locale = value; }

    public void setModule(String value) { this.module = value; }

    public List<KeyValue> getData() {
        if (data == null) data = new ArrayList<KeyValue>();
        return data;
    }
}
