// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

import java.util.ArrayList;
import java.util.List;

/** Request to create a host with its ports, in an existing group, a new group (newGroupName) or no group (both null). */
public class CreateNewHostRequest implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private HostType hostType;
    private List<GenericHostPort> ports = new ArrayList<GenericHostPort>();
    private HostGroup hostGroup;
    private String newGroupName;

    protected CreateNewHostRequest() {
    }


    public CreateNewHostRequest(String name, HostType hostType, List<GenericHostPort> ports, HostGroup hostGroup, String newGroupName) {
        this.name = name;
        this.hostType = hostType;
        this.ports = ports;
        this.hostGroup = hostGroup;
        this.newGroupName = newGroupName;
    }

    public String getName() { return name; }
    public HostType getHostType() { return hostType; }
    public List<GenericHostPort> getPorts() { return ports; }
    public HostGroup getHostGroup() { return hostGroup; }
    public String getNewGroupName() { return newGroupName; }
}
