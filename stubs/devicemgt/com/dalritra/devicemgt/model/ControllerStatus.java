// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Status of an array controller. */
public enum ControllerStatus {
    optimal, degraded, failed, needsAttention, removed, rpaParError, service_mode, syspended, unknown;
}
