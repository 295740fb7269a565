// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/** An unexpected failure, wrapped with its text; the cause itself stays on the server. */
public class UnknownSanObjectException extends SanModelException {
    private static final long serialVersionUID = 1L;

    public UnknownSanObjectException() {
    }

    public UnknownSanObjectException(Throwable cause) {
        super(cause.getMessage() != null ? cause.getMessage() : cause.toString());
    }
}
