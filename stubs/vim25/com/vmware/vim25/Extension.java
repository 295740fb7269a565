// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class Extension implements java.io.Serializable {
    protected Description description;
    protected String key;
    protected String company;
    protected String version;
    protected String subjectName;
    protected javax.xml.datatype.XMLGregorianCalendar lastHeartbeatTime;
    protected ArrayList<ExtensionServerInfo> server;
    protected ArrayList<ExtensionClientInfo> client;
    protected ArrayList<ExtensionPrivilegeInfo> privilegeList;
    protected ArrayList<ExtensionResourceInfo> resourceList;

    public Description getDescription() { return description; }
    public void setDescription(Description value) { this.description = value; }

    public String getKey() { return key; }
    public void setKey(String value) { this.key = value; }

    public String getCompany() { return company; }
    public void setCompany(String value) { this.company = value; }

    public String getVersion() { return version; }
    public void setVersion(String value) { this.version = value; }

    /**
     * subjectName and lastHeartbeatTime have setters but no getters here, unlike the SDK class,
     * which lets both be read.
     */
    public void setSubjectName(String value) { this.subjectName = value; }

    public void setLastHeartbeatTime(javax.xml.datatype.XMLGregorianCalendar value) { this.lastHeartbeatTime = value; }

    public List<ExtensionServerInfo> getServer() {
        if (server == null) server = new ArrayList<ExtensionServerInfo>();
        return server;
    }

    public List<ExtensionClientInfo> getClient() {
        if (client == null) client = new ArrayList<ExtensionClientInfo>();
        return client;
    }

    public List<ExtensionPrivilegeInfo> getPrivilegeList() {
        if (privilegeList == null) privilegeList = new ArrayList<ExtensionPrivilegeInfo>();
        return privilegeList;
    }

    public List<ExtensionResourceInfo> getResourceList() {
        if (resourceList == null) resourceList = new ArrayList<ExtensionResourceInfo>();
        return resourceList;
    }
}
