// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Overall status of a storage array. */
public enum StorageSystemStatus {
    optimal, needsAttn, failed, offline, notsupported, servicemode, suspended, other, unknown;

    /** Name of the status image the screens show for this value. */
    public String getIconName() {
        switch (this) {
        case optimal: return "status_array_optimal.png";
        case offline: return "status_array_offline.png";
        case notsupported: return "status_array_unknown.png";
        case unknown: return "status_array_unknown.png";
        default: return "status_array_needsattn.png";
        }
    }
}
