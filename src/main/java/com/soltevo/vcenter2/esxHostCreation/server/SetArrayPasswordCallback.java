/*
 * Holds one private MessageSessionLogger field and declares no methods.
 */
package com.soltevo.vcenter2.esxHostCreation.server;

public class SetArrayPasswordCallback {

    private MessageSessionLogger logger;
}
