// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Premium features an array may have enabled. */
public enum PremiumFeatureType {
    snapshot, volumecopy, rvm, arvm, thinvolume, pit, pitgroup, pitview;
}
