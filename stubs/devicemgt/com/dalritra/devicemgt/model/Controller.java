// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** An array controller; ip holds its management addresses. */
public class Controller extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private int slot;
    private ControllerStatus status;
    private String[] ip;

    public Controller() {
    }

    public int getSlot() { return slot; }
    public void setSlot(int slot) { this.slot = slot; }
    public ControllerStatus getStatus() { return status; }
    public void setStatus(ControllerStatus status) { this.status = status; }
    public String[] getIp() { return ip; }
}
