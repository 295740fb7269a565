// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.events;

import com.dalritra.devicemgt.model.StorageSystemStatus;

/** The array stopped or started answering: its status became offline, or came back. */
public class HeartbeatStatusChangeEvent extends StorageSystemStatusChangeEvent {
    private static final long serialVersionUID = 1L;

    public HeartbeatStatusChangeEvent() {
    }

    public HeartbeatStatusChangeEvent(StorageSystemStatus newStatus) {
        super(newStatus);
    }
}
