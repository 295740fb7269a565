// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Status of a volume copy pair. */
public enum VolumeCopyStatus {
    pending, inProgress, complete, halted, failed, unknown;
}
