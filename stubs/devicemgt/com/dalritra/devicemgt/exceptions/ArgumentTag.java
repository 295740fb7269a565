// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/** Describes an argument of a message. */
public interface ArgumentTag {
}
