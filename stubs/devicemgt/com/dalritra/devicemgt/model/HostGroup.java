// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A host group; the default group holds hosts that are not in a user group. */
public class HostGroup extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private String name;
    private boolean defaultGroup;
    private boolean lunMapping;
    private boolean accessVolOnly;

    public HostGroup() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isDefaultGroup() { return defaultGroup; }
    public void setDefaultGroup(boolean defaultGroup) { this.defaultGroup = defaultGroup; }
    public boolean hasLunMapping() { return lunMapping; }
    public void setHasLunMapping(boolean lunMapping) { this.lunMapping = lunMapping; }
    public boolean hasAccessVolOnly() { return accessVolOnly; }
    public void setHasAccessVolOnly(boolean accessVolOnly) { this.accessVolOnly = accessVolOnly; }
}
