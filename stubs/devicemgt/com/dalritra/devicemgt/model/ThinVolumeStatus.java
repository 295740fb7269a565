// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Status of a thin volume (the spelling of initiaizing is the library's). */
public enum ThinVolumeStatus {
    optimal, initiaizing, full, overThreshold, failed, unknown;

    /** Name of the status image the screens show for this value. */
    public String getIconName() {
        switch (this) {
        case optimal: return "thinvol_optimal.png";
        case initiaizing: return "thinvol_optimal.png";
        case full: return "thinvol_overthreshold.png";
        case overThreshold: return "thinvol_overthreshold.png";
        default: return "thinvol_failed.png";
        }
    }
}
