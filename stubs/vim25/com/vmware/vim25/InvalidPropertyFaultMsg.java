// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

/** A fault answered by the vCenter. */
public class InvalidPropertyFaultMsg extends Exception {
    /**
     * Takes only a message here; the SDK's class also carries fault detail through getFaultInfo().
     */
    public InvalidPropertyFaultMsg(String message) { super(message); }
}
