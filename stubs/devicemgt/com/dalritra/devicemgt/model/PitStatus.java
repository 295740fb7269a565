// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Status of a snapshot image (PiT). */
public enum PitStatus {
    optimal, purged, failed, unknown;
}
