// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/** A vCenter managed object reference is missing. */
public class MissingMORException extends SanModelException {
    private static final long serialVersionUID = 1L;

    public MissingMORException() {
    }

    public MissingMORException(String message) {
        super(message);
    }
}
