// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.events;

/** Volumes, pools or their children changed, so the volume tree should be reloaded. */
public class VolumeTreeEvent extends ModelEvent {
    private static final long serialVersionUID = 1L;

    public VolumeTreeEvent() {
    }
}
