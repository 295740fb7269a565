// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class ExtensionClientInfo implements java.io.Serializable {
    protected String version;
    protected Description description;
    protected String company;
    protected String type;
    protected String url;

    /**
     * version, description, company and type have no getters, unlike the SDK class.
     */
    public void setVersion(String value) { this.version = value; }

    public void setDescription(Description value) { this.description = value; }

    public void setCompany(String value) { this.company = value; }

    public void setType(String value) { this.type = value; }

    public String getUrl() { return url; }
    public void setUrl(String value) { this.url = value; }
}
