// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** An iSCSI port, known by its iSCSI qualified name (IQN). */
public class IScsiHbaPort extends HbaPort {
    private static final long serialVersionUID = 1L;
    private String iqn;

    protected IScsiHbaPort() {
    }

    public IScsiHbaPort(String id, String iqn) {
        this(id, iqn, null);
    }

    public IScsiHbaPort(String id, String iqn, String label) {
        super(id, label);
        this.iqn = iqn;
    }

    public String getIqn() {
        return iqn;
    }

    @Override
    public String getAddressId() {
        return iqn == null ? "" : iqn.toLowerCase();
    }

    @Override
    public String getPortAddressString() {
        return iqn;
    }

    @Override
    public HbaInterfaceType getInterfaceType() {
        return HbaInterfaceType.IScsi;
    }

    @Override
    public String getTypeString() {
        return "iSCSI";
    }
}
