// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

import java.util.ArrayList;
import java.util.List;

/** An array object that can be mapped to hosts as a LUN: volumes, thin volumes, snapshots, snapshot volumes and the access volume. */
public abstract class MappableObject extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private String name;
    private String wwn;
    private long totalSizeInBytes;
    private String preferedControllerId;
    private String currentControllerId;
    private List<LunMapping> listOfMappings = new ArrayList<LunMapping>();

    protected MappableObject() {
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getWwn() { return wwn; }
    public void setWwn(String wwn) { this.wwn = wwn; }
    public long getTotalSizeInBytes() { return totalSizeInBytes; }
    public void setTotalSizeInBytes(long totalSizeInBytes) { this.totalSizeInBytes = totalSizeInBytes; }
    public String getPreferedControllerId() { return preferedControllerId; }
    public void setPreferedControllerId(String preferedControllerId) { this.preferedControllerId = preferedControllerId; }
    public String getCurrentControllerId() { return currentControllerId; }
    public void setCurrentControllerId(String currentControllerId) { this.currentControllerId = currentControllerId; }
    public List<LunMapping> getListOfMappings() { return listOfMappings; }
    public void setListOfMappings(List<LunMapping> listOfMappings) { this.listOfMappings = listOfMappings; }

    /** Mapped when at least one LUN mapping refers to it. */
    public boolean isMapped() {
        return listOfMappings != null && !listOfMappings.isEmpty();
    }
}
