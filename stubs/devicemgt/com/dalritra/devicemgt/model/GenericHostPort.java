// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A host port being chosen for a new host: the port, its selection state; the label is the port's own. */
public class GenericHostPort implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private HbaPort portInfo;
    private boolean selected;
    private boolean unmappedPort;

    protected GenericHostPort() {
    }


    public GenericHostPort(HbaPort portInfo) {
        this.portInfo = portInfo;
    }

    public String getPortId() {
        return portInfo.getAddressId();
    }

    public String getNicePortId() {
        return portInfo.getPortAddressString();
    }

    public HbaPort getPortInfo() { return portInfo; }
    public void setPortInfo(HbaPort portInfo) { this.portInfo = portInfo; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getLabel() { return portInfo.getLabel(); }
    public void setLabel(String label) { portInfo.setLabel(label); }
    public boolean isUnmappedPort() { return unmappedPort; }
    public void setUnmappedPort(boolean unmappedPort) { this.unmappedPort = unmappedPort; }
}
