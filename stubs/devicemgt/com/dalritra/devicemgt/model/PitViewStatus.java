// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Status of a snapshot volume (PiT view). */
public enum PitViewStatus {
    optimal, full, overthreshold, stopped, failed, unknown;
}
