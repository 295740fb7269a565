// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/** Kind of numeric code a message can carry instead of a tag. */
public enum CodeType {
    /** A return code of the array's SYMbol interface; its text is in text/SymbolRetCodes.properties. */
    SymbolRetCode;

    /** The bundle key for a code. */
    public String getTagForCode(int code) {
        return name() + "_" + code;
    }
}
