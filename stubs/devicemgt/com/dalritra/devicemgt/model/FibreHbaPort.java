// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A Fibre Channel port, known by its node and port world wide names (WWNN, WWPN). */
public class FibreHbaPort extends HbaPort {
    private static final long serialVersionUID = 1L;
    private String wwnn;
    private String wwpn;

    protected FibreHbaPort() {
    }

    /** A port known only by its WWPN, with a label. */
    public FibreHbaPort(String wwpn, String label) {
        super(wwpn, label);
        this.wwpn = wwpn;
    }

    public FibreHbaPort(String id, String wwnn, String wwpn) {
        super(id, null);
        this.wwnn = wwnn;
        this.wwpn = wwpn;
    }

    /** Names as the vSphere API gives them, as 64-bit numbers. */
    public FibreHbaPort(String id, long wwnn, long wwpn) {
        this(id, hex(wwnn), hex(wwpn));
    }

    private static String hex(long n) {
        String s = Long.toHexString(n);
        while (s.length() < 16) {
            s = "0" + s;
        }
        return s;
    }

    public String getWwnn() {
        return wwnn;
    }

    public String getWwpn() {
        return wwpn;
    }

    @Override
    public String getAddressId() {
        return normalize(wwpn);
    }

    /** The WWPN in the usual form, pairs of hex digits joined by colons. */
    @Override
    public String getPortAddressString() {
        String a = getAddressId();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < a.length(); i += 2) {
            if (i > 0) {
                b.append(':');
            }
            b.append(a.substring(i, Math.min(i + 2, a.length())));
        }
        return b.toString();
    }

    @Override
    public HbaInterfaceType getInterfaceType() {
        return HbaInterfaceType.Fibre;
    }

    @Override
    public String getTypeString() {
        return "Fibre";
    }
}
