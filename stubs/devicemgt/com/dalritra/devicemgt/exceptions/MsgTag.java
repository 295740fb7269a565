// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/** Names a message: its key in a message bundle and the arguments it takes. */
public interface MsgTag {
    String getKey();

    ArgumentTag[] getArgs();
}
