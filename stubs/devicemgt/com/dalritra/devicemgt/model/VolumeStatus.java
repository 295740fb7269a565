// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Status of a volume. */
public enum VolumeStatus {
    normal, init, degraded, partial, vgPartial, full, failed, offline, unknown;

    /** Name of the status image the screens show for this value. */
    public String getIconName() {
        switch (this) {
        case normal: return "vol_opt.png";
        case init: return "vol_opt.png";
        case failed: return "vol_failed.gif";
        case offline: return "vol_offline.gif";
        case unknown: return "vol_failed.gif";
        default: return "vol_degraded.gif";
        }
    }

    /** Image for a repository volume in this status. */
    public String getRepoImageName() {
        return this == normal || this == init ? "repository_opt.gif" : getIconName();
    }
}
