// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

import java.io.Serializable;

/**
 * A host bus adapter port, of a host or of the array. The id names the port where it sits (for
 * an ESX adapter its device name); the address id is the transport address that other ports are
 * matched against (WWPN, IQN, SAS address), without separators and in lower case.
 */
public abstract class HbaPort implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String label;

    protected HbaPort() {
    }

    protected HbaPort(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The transport address, as used for matching ports. */
    public abstract String getAddressId();

    /** The address as people read it. */
    public String getPortAddressString() {
        return getAddressId();
    }

    public abstract HbaInterfaceType getInterfaceType();

    /** The type as named in the HbaPort_ model strings: Fibre, iSCSI, SAS, SCSI or Block. */
    public abstract String getTypeString();

    /** True for the transports that reach external storage arrays (Fibre Channel, iSCSI, SAS). */
    public boolean isExternalStorage() {
        return true;
    }

    static String normalize(String address) {
        return address == null ? "" : address.replace(":", "").toLowerCase();
    }

    @Override
    public String toString() {
        return getTypeString() + " " + getPortAddressString();
    }
}
