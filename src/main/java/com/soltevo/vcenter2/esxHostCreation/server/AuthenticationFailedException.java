/*
 * Checked exception that carries only a message string, passed on to Exception.
 */
package com.soltevo.vcenter2.esxHostCreation.server;

@SuppressWarnings("serial")
public class AuthenticationFailedException extends Exception {
    public AuthenticationFailedException(String arg) {
        super(arg);
    }
}
