// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class HostMultipathInfoPath implements java.io.Serializable {
    protected String name;
    protected String pathState;
    protected String state;
    protected Boolean isWorkingPath;
    protected HostTargetTransport transport;

    public String getName() { return name; }
    public void setName(String value) { this.name = value; }

    public String getPathState() { return pathState; }
    public void setPathState(String value) { this.pathState = value; }

    public String getState() { return state; }
    public void setState(String value) { this.state = value; }

    public Boolean isIsWorkingPath() { return isWorkingPath; }
    public void setIsWorkingPath(Boolean value) { this.isWorkingPath = value; }

    public HostTargetTransport getTransport() { return transport; }
    public void setTransport(HostTargetTransport value) { this.transport = value; }
}
