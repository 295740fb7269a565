// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

public class HostConfigInfo implements java.io.Serializable {
    protected AboutInfo product;
    protected HostStorageDeviceInfo storageDevice;

    public AboutInfo getProduct() { return product; }
    public void setProduct(AboutInfo value) { this.product = value; }

    public HostStorageDeviceInfo getStorageDevice() { return storageDevice; }
    public void setStorageDevice(HostStorageDeviceInfo value) { this.storageDevice = value; }
}
