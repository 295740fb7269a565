// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class HostHostBusAdapter implements java.io.Serializable {
    protected String device;
    protected String model;

    public String getDevice() { return device; }
    public void setDevice(String value) { this.device = value; }

    public String getModel() { return model; }
    public void setModel(String value) { this.model = value; }
}
