// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class HostFibreChannelTargetTransport extends HostTargetTransport {
    protected long nodeWorldWideName;
    protected long portWorldWideName;

    public long getNodeWorldWideName() { return nodeWorldWideName; }
    public void setNodeWorldWideName(long value) { this.nodeWorldWideName = value; }

    public long getPortWorldWideName() { return portWorldWideName; }
    public void setPortWorldWideName(long value) { this.portWorldWideName = value; }
}
