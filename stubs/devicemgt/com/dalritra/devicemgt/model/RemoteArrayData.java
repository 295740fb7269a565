// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** What is needed to reach an array for mirroring: its WWN, its mirror port node WWN and password. */
public class RemoteArrayData implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String wwn;
    private String remoteNodeWwn;
    private String password;

    public RemoteArrayData() {
    }

    public String getWwn() { return wwn; }
    public void setWwn(String wwn) { this.wwn = wwn; }
    public String getRemoteNodeWwn() { return remoteNodeWwn; }
    public void setRemoteNodeWwn(String remoteNodeWwn) { this.remoteNodeWwn = remoteNodeWwn; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
}
