// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** An asynchronous mirror group. localRole: 1 primary, 2 secondary; syncActivity 4 and 5 mean suspended; times are seconds since the epoch. */
public class AsyncMirrorGroup extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private String name;
    private int localRole;
    private int syncActivity;
    private ArvmAmgState groupState;
    private long lastRecoveryPointTime;
    private String remoteArrayName;
    private String remoteArrayWwn;

    public AsyncMirrorGroup() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getLocalRole() { return localRole; }
    public void setLocalRole(int localRole) { this.localRole = localRole; }
    public int getSyncActivity() { return syncActivity; }
    public void setSyncActivity(int syncActivity) { this.syncActivity = syncActivity; }
    public ArvmAmgState getGroupState() { return groupState; }
    public void setGroupState(ArvmAmgState groupState) { this.groupState = groupState; }
    public long getLastRecoveryPointTime() { return lastRecoveryPointTime; }
    public void setLastRecoveryPointTime(long lastRecoveryPointTime) { this.lastRecoveryPointTime = lastRecoveryPointTime; }
    public String getRemoteArrayName() { return remoteArrayName; }
    public void setRemoteArrayName(String remoteArrayName) { this.remoteArrayName = remoteArrayName; }
    public String getRemoteArrayWwn() { return remoteArrayWwn; }
    public void setRemoteArrayWwn(String remoteArrayWwn) { this.remoteArrayWwn = remoteArrayWwn; }

    /** Takes over the state of a newer copy of the same group. */
    public void update(AsyncMirrorGroup o) {
        name = o.name;
        localRole = o.localRole;
        syncActivity = o.syncActivity;
        groupState = o.groupState;
        lastRecoveryPointTime = o.lastRecoveryPointTime;
        remoteArrayName = o.remoteArrayName;
        remoteArrayWwn = o.remoteArrayWwn;
    }
}
