// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/** No worker is connected to the array. */
public class MissingDeviceWorkerException extends SanModelException {
    private static final long serialVersionUID = 1L;

    public MissingDeviceWorkerException() {
    }

    public MissingDeviceWorkerException(String message) {
        super(message);
    }
}
