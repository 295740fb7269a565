package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Constants;

/**
 * Contains externally "brandable" strings. These strings can be changed and the
 * application will be built to reflect the new branding and messaging.
 */
public interface VCenterBrandedStrings extends Constants {
    /*
     * Here is a listing of terms that might need to be modified by OEMs.
     */

    /**
     * vCenter Plugin Title
     * 
     * @return The title of the vCenter plugin
     */
    String pluginTitle();

    /**
     * Storage System
     * 
     * @return The storage system vendor object
     */
    String storageArray();

    /**
     * Storage Systems
     * 
     * @return The storage system vendor objects
     */
    String storageArrays();

    /**
     * Storage System
     * 
     * @return The storage system vendor object
     */
    String array();

    /**
     * Storage Systems
     * 
     * @return The storage system vendor objects
     */
    String arrays();

    /**
     * Storage Controller
     * 
     * @return The controller vendor term
     */
    String controller();

    /**
     * Storage Controllers
     * 
     * @return The controller vendor term plural
     */
    String controllers();

    /**
     * Tray
     * 
     * @return The tray vendor term
     */
    String tray();

    /**
     * Trays
     * 
     * @return The tray vendor term plural
     */
    String trays();

    /**
     * Physical Disk
     * 
     * @return The physical disk (drive) vendor term
     */
    String drive();

    /**
     * Physical Disks
     * 
     * @return The physical disk (drive) vendor term plural
     */
    String drives();

    /**
     * Free Pool
     * 
     * @return The name of a "free pool" vendor object
     */
    String freeSpace();

    /**
     * Volume Group
     * 
     * @return The volume group vendor term
     */
    String volumeGroup();

    /**
     * Disk Pool
     * 
     * @return The disk pool vendor term
     */
    String diskPool();

    /**
     * Disk Pools
     * 
     * @return The disk pools vendor term
     */
    String diskPools();

    /**
     * Volume
     * 
     * @return The volume vendor term
     */
    String volume();

    /**
     * Volumes
     * 
     * @return The volumes vendor term
     */
    String volumes();

    /**
     * Snapshot
     * 
     * @return The snapshot vendor term
     */
    String snapshot();

    /**
     * Point-in-Time Snapshot
     * 
     * @return The point-in-time snapshot vendor term
     */
    String snapshots();

    /**
     * Snapshot Group
     * 
     * @return The snapshot group vendor term
     */
    String snapshotGroup();

    /**
     * Snapshot Groups
     * 
     * @return The snapshot groups vendor term
     */
    String snapshotGroups();

    /**
     * Snapshot Image
     * 
     * @return The snapshot image vendor term
     */
    String snapshotImage();

    /**
     * Snapshot Images
     * 
     * @return The snapshot images vendor term
     */
    String snapshotImages();

    /**
     * Snapshot Volume
     * 
     * @return The snapshot volume vendor term
     */
    String snapshotVolume();

    /**
     * Snapshot Volumes
     * 
     * @return The snapshot volume vendor term
     */
    String snapshotVolumes();

    /**
     * Full Disk Encryption
     * 
     * @return Term to identify Full Disk Encryption
     */
    String fullDiskEncryption();

    /**
     * Volume Copy
     * 
     * @return The volume copy vendor term
     */
    String volumeCopy();

    /**
     * Volume Copies
     * 
     * @return The volume copies vendor term
     */
    String volumeCopies();

    /**
     * Raid Level
     * 
     * @return The RAID level vendor term
     */
    String raidLevel();

    /**
     * RVM Mirror
     * 
     * @return The remote volume mirror vendor term
     */
    String remoteVolumeMirror();

    /**
     * RVM Mirrors
     * 
     * @return The remote volume mirror vendor term plural
     */
    String remoteVolumeMirrors();

    /**
     * Verb to denote the act of mirroring (including synch'ing the volumes).
     */
    String mirror();

    /**
     * Verb to denote the act of mirroring; using to denote UI operation
     */
    String mirroring();

    /**
     * Things that are marked as mirrored
     */
    String mirrored();

    /**
     * Thin Volume
     * 
     * @return The thin volume vendor term
     */
    String thinVolume();

    /**
     * Thin Volumes
     * 
     * @return The thin volume vendor term plural
     */
    String thinVolumes();

    /**
     * Asynchronous Remote Volume Mirror
     * 
     * @return The remote volume mirror vendor term
     */
    String asynchRemoteVolumeMirror();

    /**
     * Asynchronous Remote Volume Mirrors
     * 
     * @return The remote volume mirror vendor term plural
     */
    String asynchRemoteVolumeMirrors();

    /**
     * Asynchronous Remote Mirror Group
     * 
     * @return The remote mirror group vendor term
     */
    String asynchMirrorGroup();

    /**
     * Asynchronous Remote Mirror Groups
     * 
     * @return The remote mirror group vendor term plural
     */
    String asynchMirrorGroups();

    /**
     * Asynchronous Remote Mirrored Pair
     * 
     * @return The remote mirrored pair vendor term
     */
    String asynchMirroredPair();

    /**
     * Asynchronous Remote Mirrored Pairs
     * 
     * @return The remote mirrored pairs vendor term plural
     */
    String asynchMirroredPairs();

    /*
     * CIM
     */

    /**
     * CIM ClassName Prefix
     * 
     * @return This is used to create the classname prefix for CIM operations
     */
    String CIMClassNamePrefix();

    /**
     * CIM Namespace
     * 
     * @return This is used to get the namespace for CIM operations
     */
    String CIMNamespace();

    /*
     * General Strings
     */

    /**
     * Unknown
     * 
     * @return "unknown"
     */
    String unknown();

    /*
     * Logo customizations
     */

    /**
     * Text for web colors, e.g., purple, #66ff99
     */
    String logoBackgroundColor();

    /**
     * GWT Constants binds each method in this interface to the property with the same name when
     * the module is compiled. A key missing from the properties file stops the build, so renaming
     * a method means renaming its key in every locale file. Every value comes back as plain text,
     * so color, path and "true" settings are not checked here.
     */
    String splashBackgroundColor();

    /**
     * "true" to hide the logo area, anything else shows the logo area.
     */
    String hideLogoArea();

    /**
     * "true" to hide the logo and the navigation bar
     */
    String noLogoArea();

    /**
     * The URL for the error page logo image; use a relative path to the
     * applications public/images/ folder. No leading slash. E.g.,
     * "oem/oemerror.png"
     */
    String errorPage();

    /**
     * The URL for the authenticate page logo image; use a relative path to the
     * applications images/ folder. No leading slash. E.g., "oem/oemauth.png"
     */
    String authPage();

    /**
     * The URL for the unregistered server page logo;
     * use a relative path to the applications images/ folder.  No leading slash.
     * E.g., "oem/oemunreg.png"
     */
    String unregServerPage();
    /**
     * Default unnamed name for object such as Controller A
     * 
     * @return unnamed
     */
    String unnamed();
}
