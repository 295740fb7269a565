/*
 * Adds to an ArrayEntry the host-side lists read from one storage array. A caller fills them one
 * by one through the setters after construction. Each list stays null until its setter has run.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.HostType;

import java.util.List;

/**
 * Storage array entry with the array's host-side configuration: its ports, hosts, host groups,
 * host types and the host ports it sees that no host owns yet.
 */
public class ArrayRecord extends ArrayEntry {
    private List<HbaPort> hbaPorts;
    private List<Host> hosts;
    private List<HostGroup> groups;
    private List<HostType> hostTypes;
    private List<HbaPort> unconfiguredPorts;

    /**
     * Sets only the ArrayEntry part, so every list is null until its setter is called and readers
     * must check before iterating.
     */
    public ArrayRecord(String id, String name, boolean online, ArrayMetaData info){
        super(id, name, online, info);
    }

    public List<HbaPort> getHbaPorts() {
        return hbaPorts;
    }
    /**
     * Keeps the caller's list object itself, so later changes to that list show in the record; the
     * other setters do the same.
     */
    public void setHbaPorts(List<HbaPort> hbaPorts) {
        this.hbaPorts = hbaPorts;
    }
    public List<Host> getHosts() {
        return hosts;
    }
    public void setHosts(List<Host> hosts) {
        this.hosts = hosts;
    }
    public List<HostGroup> getGroups() {
        return groups;
    }
    public void setGroups(List<HostGroup> groups) {
        this.groups = groups;
    }
    public void setHostTypes(List<HostType> hostTypes) {
        this.hostTypes = hostTypes;
    }
    public List<HbaPort> getUnconfiguredPorts() {
        return unconfiguredPorts;
    }
    public void setUnconfiguredPorts(List<HbaPort> unconfiguredPorts) {
        this.unconfiguredPorts = unconfiguredPorts;
    }
}
