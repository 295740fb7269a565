// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Result of a mirror communication test: status 1 is pass; samples and timeout are in microseconds. */
public class RemoteCommunicationData implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int status;
    private int[] samples;
    private int timeout;

    public RemoteCommunicationData() {
    }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int[] getSamples() { return samples; }
    public void setSamples(int[] samples) { this.samples = samples; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
}
