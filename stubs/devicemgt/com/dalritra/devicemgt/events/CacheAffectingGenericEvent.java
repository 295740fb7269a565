// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.events;

import com.dalritra.devicemgt.model.ManagedObjectType;

/** Objects of a type changed in a way that makes cached copies stale; they should be fetched again. */
public class CacheAffectingGenericEvent extends ModelEvent {
    private static final long serialVersionUID = 1L;
    private ManagedObjectType type;

    public CacheAffectingGenericEvent() {
    }

    public CacheAffectingGenericEvent(ManagedObjectType type) {
        this.type = type;
    }

    public ManagedObjectType getType() {
        return type;
    }
}
