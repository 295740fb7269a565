// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Status of a legacy snapshot. */
public enum SnapShotStatus {
    active, disabled, failed, offline, unknown;
}
