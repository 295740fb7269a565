// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Status of a remote volume mirror. */
public enum MirrorStatus {
    normal, synching, unsynched, suspended, degraded, degraded_synching, degraded_unsynched, failed, failed_synched, failed_unsynched, unknown;

    /** Name of the status image the screens show for this value. */
    public String getIconName() {
        switch (this) {
        case normal: return "rvm_pri_opt_vol.gif";
        case synching: return "rvm_pri_synching.gif";
        case unsynched: return "rvm_pri_unsynched.gif";
        case suspended: return "rvm_pri_suspended.gif";
        case degraded: return "rvm_pri_degraded.gif";
        case degraded_synching: return "rvm_pri_degraded_synching.gif";
        case degraded_unsynched: return "rvm_pri_degraded_unsynched.gif";
        case failed: return "rvm_pri_failed.gif";
        case failed_synched: return "rvm_pri_failed_synched.gif";
        case failed_unsynched: return "rvm_pri_failed_unsynched.gif";
        case unknown: return "rvm_pri_unknown.gif";
        default: return "";
        }
    }

    /** Image for the secondary (target) side of a mirror in this status. */
    public String getTargetIconName() {
        return getIconName().replace("rvm_pri_", "rvm_sec_");
    }
}
