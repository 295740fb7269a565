// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the plug-in keeps about a managed array: id, name, WWN, the addresses it answers at, password, tags (category to value) and the auto-save setting. */
public class ArrayMetaData implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String arrayName;
    private String arrayWwn;
    private List<String> urls = new ArrayList<String>();
    private String passwd;
    private Map<String, String> tags = new HashMap<String, String>();
    private boolean saveAutoConfigEnabled;

    public ArrayMetaData() {
    }


    /** A copy with its own address list and tags. */
    public ArrayMetaData(ArrayMetaData o) {
        id = o.id;
        arrayName = o.arrayName;
        arrayWwn = o.arrayWwn;
        urls = o.urls == null ? new ArrayList<String>() : new ArrayList<String>(o.urls);
        passwd = o.passwd;
        tags = o.tags == null ? new HashMap<String, String>() : new HashMap<String, String>(o.tags);
        saveAutoConfigEnabled = o.saveAutoConfigEnabled;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getArrayName() { return arrayName; }
    public void setArrayName(String arrayName) { this.arrayName = arrayName; }
    public String getArrayWwn() { return arrayWwn; }
    public void setArrayWwn(String arrayWwn) { this.arrayWwn = arrayWwn; }
    public List<String> getUrls() { return urls; }
    public void setUrls(List<String> urls) { this.urls = urls; }
    public String getPasswd() { return passwd; }
    public void setPasswd(String passwd) { this.passwd = passwd; }
    public Map<String, String> getTags() { return tags; }
    public void setTags(Map<String, String> tags) { this.tags = tags; }
    public boolean isSaveAutoConfigEnabled() { return saveAutoConfigEnabled; }
    public void setSaveAutoConfigEnabled(boolean saveAutoConfigEnabled) { this.saveAutoConfigEnabled = saveAutoConfigEnabled; }
}
