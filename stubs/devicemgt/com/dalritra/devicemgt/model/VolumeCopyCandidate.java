// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

import java.util.ArrayList;
import java.util.List;

/** A source volume and the volumes that could be the target of a copy of it. */
public class VolumeCopyCandidate implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private MappableObject sourceVolume;
    private List<Volume> targetVolumes = new ArrayList<Volume>();

    public VolumeCopyCandidate() {
    }

    public MappableObject getSource() { return sourceVolume; }
    public void setSourceVolume(MappableObject sourceVolume) { this.sourceVolume = sourceVolume; }
    public List<Volume> getTargetVolumes() { return targetVolumes; }
    public void setTargetVolumes(List<Volume> targetVolumes) { this.targetVolumes = targetVolumes; }
}
