// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class HostServiceTicket implements java.io.Serializable {
    protected String sessionId;

    public String getSessionId() { return sessionId; }
    public void setSessionId(String value) { this.sessionId = value; }
}
