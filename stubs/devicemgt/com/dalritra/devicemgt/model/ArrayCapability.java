// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Optional capabilities an array reports. */
public enum ArrayCapability {
    diskpools, raidsix;
}
