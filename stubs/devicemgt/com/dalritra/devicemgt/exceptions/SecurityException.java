// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/** The user may not do this. */
public class SecurityException extends SanModelException {
    private static final long serialVersionUID = 1L;

    public SecurityException() {
    }

    public SecurityException(String message) {
        super(message);
    }
}
