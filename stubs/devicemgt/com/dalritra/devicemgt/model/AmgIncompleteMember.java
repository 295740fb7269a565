// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A primary volume of a mirror group that has no secondary volume yet. */
public class AmgIncompleteMember implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String primaryVolumeWwn;
    private String primaryVolumeLabel;

    public AmgIncompleteMember() {
    }

    public String getPrimaryVolumeWwn() { return primaryVolumeWwn; }
    public void setPrimaryVolumeWwn(String primaryVolumeWwn) { this.primaryVolumeWwn = primaryVolumeWwn; }
    public String getPrimaryVolumeLabel() { return primaryVolumeLabel; }
    public void setPrimaryVolumeLabel(String primaryVolumeLabel) { this.primaryVolumeLabel = primaryVolumeLabel; }
}
