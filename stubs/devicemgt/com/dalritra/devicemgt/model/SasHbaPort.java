// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/**
 * A SAS port, known by its hex SAS address. The ports of one SAS adapter share the address
 * except for the last two digits, which the base port address leaves out.
 */
public class SasHbaPort extends HbaPort {
    private static final long serialVersionUID = 1L;
    private String portAddress;

    protected SasHbaPort() {
    }

    public SasHbaPort(String id, String portAddress) {
        this(id, portAddress, null);
    }

    public SasHbaPort(String id, String portAddress, String label) {
        super(id, label);
        this.portAddress = portAddress;
    }

    public String getPortAddress() {
        return portAddress;
    }

    public String getBasePortAddress() {
        return getBasePortAddress(getAddressId());
    }

    public static String getBasePortAddress(String address) {
        String a = normalize(address);
        return a.length() > 2 ? a.substring(0, a.length() - 2) : a;
    }

    @Override
    public String getAddressId() {
        return normalize(portAddress);
    }

    @Override
    public HbaInterfaceType getInterfaceType() {
        return HbaInterfaceType.Sas;
    }

    @Override
    public String getTypeString() {
        return "SAS";
    }
}
