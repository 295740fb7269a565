// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** State of a member of an asynchronous mirror group. */
public enum ArvmMemberState {
    unknown, initialsync, optimal, failed, incomplete, orphan, stopped;
}
