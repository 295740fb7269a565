// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** State of an asynchronous mirror group. */
public enum ArvmAmgState {
    unknown, initialsync, optimal, degraded, failed, orphan, suspended;
}
