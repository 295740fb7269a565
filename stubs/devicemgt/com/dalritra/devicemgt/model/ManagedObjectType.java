// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Kind of array object a model event is about. */
public enum ManagedObjectType {
    array, controller, tray, disk, storagepool, volume, thinvolume, snapshot, pitgroup, pitimage, pitview, host, hostgroup, lun, rvmpair, volcopypair, asyncmirrorgroup, asyncmirrormember, meleventlog;
}
