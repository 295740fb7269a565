// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Role of a volume on the array. */
public enum VolumeType {
    standardVolume, mirrorSourceVolume, mirrorTargetVolume, asyncMirrorSourceVolume, asyncMirrorTargetVolume, repositoryVolume, concatVolume, freeRepositoryVolume;

    /** Repository volumes (plain, concatenated or free) cannot be mapped to hosts. */
    public boolean isMappable() {
        return this != repositoryVolume && this != concatVolume && this != freeRepositoryVolume;
    }
}
