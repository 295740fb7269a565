// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** State of a volume group or disk pool. */
public enum VolumeGroupState {
    complete, forced, degraded, incomplete, missing, failed, offline, contingent, exported, unknown;

    /** Name of the status image the screens show for this value. */
    public String getIconName() {
        switch (this) {
        case complete: return "vg_opt.png";
        case forced: return "vg_degraded.png";
        case degraded: return "vg_degraded.png";
        case incomplete: return "vg_degraded.png";
        case missing: return "vg_missing.png";
        case contingent: return "vg_opt.png";
        case exported: return "vg_opt.png";
        default: return "vg_failed.png";
        }
    }
}
