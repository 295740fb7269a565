// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Progress of a long-running job (copy or synchronization) on an object. */
public class JobProgress implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String objectId;
    private int percentComplete;

    public JobProgress() {
    }

    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public int getPercentComplete() { return percentComplete; }
    public void setPercentComplete(int percentComplete) { this.percentComplete = percentComplete; }
}
