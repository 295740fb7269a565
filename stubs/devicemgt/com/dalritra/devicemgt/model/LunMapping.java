// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Maps a mappable object (volumeId) to a host or host group (targetId) at a LUN number. */
public class LunMapping extends ManagedObject {
    private static final long serialVersionUID = 1L;
    private String volumeId;
    private String targetId;
    private int lun;

    public LunMapping() {
    }


    public LunMapping(String id, String volumeId, String targetId, int lun) {
        setId(id);
        this.volumeId = volumeId;
        this.targetId = targetId;
        this.lun = lun;
    }

    public String getVolumeId() { return volumeId; }
    public String getTargetId() { return targetId; }
    public int getLun() { return lun; }
}
