// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Transport of a host bus adapter port. */
public enum HbaInterfaceType {
    Fibre, IScsi, Sas, Scsi, Block, IB, Unknown;
}
