// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/** Objects on the array do not refer to each other as they should. */
public class InconsistentObjectGraphException extends SanModelException {
    private static final long serialVersionUID = 1L;

    public InconsistentObjectGraphException() {
    }

    public InconsistentObjectGraphException(String message) {
        super(message);
    }
}
