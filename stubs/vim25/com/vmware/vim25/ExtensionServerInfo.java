// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.ArrayList;
import java.util.List;

public class ExtensionServerInfo implements java.io.Serializable {
    protected String url;
    protected Description description;
    protected String company;
    protected String type;
    protected ArrayList<String> adminEmail;

    public String getUrl() { return url; }
    public void setUrl(String value) { this.url = value; }

    /**
     * description, company and type have no getters here, unlike the SDK class.
     */
    public void setDescription(Description value) { this.description = value; }

    public void setCompany(String value) { this.company = value; }

    public void setType(String value) { this.type = value; }

    public List<String> getAdminEmail() {
        if (adminEmail == null) adminEmail = new ArrayList<String>();
        return adminEmail;
    }
}
