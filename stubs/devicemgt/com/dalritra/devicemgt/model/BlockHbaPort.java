// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A block adapter of a host (such as a local disk controller), known by its device name and model. It does not lead to external arrays. */
public class BlockHbaPort extends HbaPort {
    private static final long serialVersionUID = 1L;
    private String model;

    protected BlockHbaPort() {
    }

    public BlockHbaPort(String device, String model) {
        super(device, model);
        this.model = model;
    }

    @Override
    public String getAddressId() {
        return getId();
    }

    @Override
    public String getPortAddressString() {
        return getId() + (model == null ? "" : " (" + model + ")");
    }

    @Override
    public boolean isExternalStorage() {
        return false;
    }

    @Override
    public HbaInterfaceType getInterfaceType() {
        return HbaInterfaceType.Block;
    }

    @Override
    public String getTypeString() {
        return "Block";
    }
}
