// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

import java.util.ArrayList;
import java.util.List;

/** A remote array, and its volumes, that could take a mirror of the source volume. */
public class RemoteMirrorCandidate implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private Volume sourceVolume;
    private String targetArrayId;
    private String targetArrayName;
    private List<Volume> targetVolumes = new ArrayList<Volume>();

    public RemoteMirrorCandidate() {
    }

    public Volume getSourceVolume() { return sourceVolume; }
    public void setSourceVolume(Volume sourceVolume) { this.sourceVolume = sourceVolume; }
    public String getTargetArrayId() { return targetArrayId; }
    public void setTargetArrayId(String targetArrayId) { this.targetArrayId = targetArrayId; }
    public String getTargetArrayName() { return targetArrayName; }
    public void setTargetArrayName(String targetArrayName) { this.targetArrayName = targetArrayName; }
    public List<Volume> getTargetVolumes() { return targetVolumes; }
    public void setTargetVolumes(List<Volume> targetVolumes) { this.targetVolumes = targetVolumes; }
}
