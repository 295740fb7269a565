// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

/**
 * Keeps only userName; the SDK's UserSession also carries key, fullName and loginTime.
 */
public class UserSession implements java.io.Serializable {
    protected String userName;

    public String getUserName() { return userName; }
    public void setUserName(String value) { this.userName = value; }
}
