// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Status of a snapshot (PiT) group. */
public enum PitGroupStatus {
    optimal, full, overthreshold, failed, unknown;
}
