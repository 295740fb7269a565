// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** What a snapshot group does when its repository is full. */
public enum PitFullPolicy {
    purgepit, failwrites, unknown;
}
