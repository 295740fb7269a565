// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Drive kind. The mixed flag marks a type shown among several types on the same array; the screens set and clear it. */
public enum DriveType {
    fibre, fibre520b, fibreSSD, sas, sasSSD, sata, sataSSD, scsi, scsiSSD, all, unknown;

    private boolean mixedDrive;

    public boolean isMixedDrive() {
        return mixedDrive;
    }

    public void setMixedDrive() {
        mixedDrive = true;
    }

    public void desetMixedDrive() {
        mixedDrive = false;
    }
}
