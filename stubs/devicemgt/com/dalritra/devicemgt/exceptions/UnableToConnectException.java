// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/** The array does not answer at any of its addresses. */
public class UnableToConnectException extends SanModelException {
    private static final long serialVersionUID = 1L;

    public UnableToConnectException() {
    }

    public UnableToConnectException(String message) {
        super(message);
    }
}
