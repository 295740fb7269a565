/*
 * Model element for a host bus adapter port, named by the port's address id. Every constructor
 * clears renamable, so it is never renamable. Cloning shares the same HbaPort object instead of
 * building a new one.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.dalritra.devicemgt.model.HbaPort;

public class HbaME extends AModelElement {

    private static final long serialVersionUID = -7389669700744874005L;

    HbaPort port;
    /**
     * Creates a new instance of HbaME
     *
     * @param uniqueName  NAME and ID
     */
    public HbaME(String uniqueName) {
        super(uniqueName);
        renamable = false;
    }

    public HbaME(HbaPort port) {
        super(port.getAddressId());
        this.port = port;
        renamable = false;
    }
    public HbaME() {
        renamable = false;
    };
    @Override
    public AModelElement clone() {
        HbaME c = new HbaME();
        return clone(c);
    }
    @Override
    protected AModelElement clone(AModelElement obj) {
        HbaME c = (HbaME)obj;
        super.clone(c);
        c.port = port;
        return c;
    }
    /**
     *
     * @return
     * @see AModelElement#getDisplayName()
     */
    @Override
    public String getDisplayName() {
        // The type suffix appears only when a port is present; for example, type T and name x give
        // HBA(T): x, and with no port the result is HBA: x.
        String typeStr = (port != null ? "(" + port.getTypeString() + ")" : "");

        return "HBA" + typeStr + ": " + getUniqueName();
    }

    public HbaPort getPort() {
        return port;
    }

    @Override
    public ModelConstants.CONSTANT getModelElementConstant() {
        return ModelConstants.CONSTANT.HBA;
    }

    @Override
    public String toStringPlus() {
        if (port != null) {
            // The label is added only when it is not null, directly after the type with no
            // separator between them.
            return "Type: " + port.getTypeString()
                + (port.getLabel() != null ? "Label:" + port.getLabel() : "");
        } else
         return null;
    }
}
