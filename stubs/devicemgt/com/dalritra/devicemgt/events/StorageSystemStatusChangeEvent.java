// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.events;

import com.dalritra.devicemgt.model.StorageSystemStatus;

/** The overall status of an array changed. */
public class StorageSystemStatusChangeEvent extends ModelEvent {
    private static final long serialVersionUID = 1L;
    private StorageSystemStatus newStatus;

    public StorageSystemStatusChangeEvent() {
    }

    public StorageSystemStatusChangeEvent(StorageSystemStatus newStatus) {
        this.newStatus = newStatus;
    }

    public StorageSystemStatus getNewStatus() {
        return newStatus;
    }
}
