// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/** Messages of the library; the key is the constant's name, the text is in text/DevLibMsgs.properties. */
public enum EnumeratedMsgTag implements MsgTag {
    FailedToUpdatePassword,
    /** Arguments: volume name, pool name. */
    FailedToCreateVolume,
    UnableToFindVolumeGroup,
    /** Raised by the storage-array stand-in and StorageDeviceManager; arguments as in DevLibMsgs. */
    UnknownObject, UnableToConnect, InvalidPassword, InvalidName, DuplicateName, FeatureNotEnabled, LimitReached,
    InvalidCapacity, InsufficientCapacity, DriveNotAvailable, InvalidParameter, ObjectInUse, LunInUse, AlreadyMapped,
    ArrayAlreadyManaged, FileError;

    public String getKey() {
        return name();
    }

    public ArgumentTag[] getArgs() {
        return new ArgumentTag[0];
    }
}
