// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

import java.util.ArrayList;
import java.util.List;

/** A host defined on the array, with its host ports; groupId is null for a host outside any group. */
public class Host extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private String name;
    private String groupId;
    private String hostType;
    private List<HbaPort> ports = new ArrayList<HbaPort>();
    private boolean lunMapping;
    private boolean accessVolOnly;

    public Host() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getHostType() { return hostType; }
    public void setHostType(String hostType) { this.hostType = hostType; }
    public List<HbaPort> getPorts() { return ports; }
    public void setPorts(List<HbaPort> ports) { this.ports = ports; }
    public boolean hasLunMapping() { return lunMapping; }
    public void setHasLunMapping(boolean lunMapping) { this.lunMapping = lunMapping; }
    public boolean hasAccessVolOnly() { return accessVolOnly; }
    public void setHasAccessVolOnly(boolean accessVolOnly) { this.accessVolOnly = accessVolOnly; }
}
