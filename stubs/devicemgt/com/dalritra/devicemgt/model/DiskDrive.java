// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** A drive in a tray (and drawer). Drives sort by tray, drawer and slot. */
public class DiskDrive extends ManagedObject implements Comparable<DiskDrive> {
    private static final long serialVersionUID = 1L;
    private int trayNumber;
    private int drawerNumber;
    private int drawerSlot;
    private int slotNumber;
    private boolean drawer;
    private long usableCapacity;
    private DriveType driveType;
    private int speed;
    private boolean fdeCapable;
    private boolean fdeEnabled;
    private boolean daCapable;
    private boolean available;
    private boolean useable;
    private boolean hotSpare;
    private boolean usedHotSpare;

    public DiskDrive() {
    }

    public int getTrayNumber() { return trayNumber; }
    public void setTrayNumber(int trayNumber) { this.trayNumber = trayNumber; }
    public int getDrawerNumber() { return drawerNumber; }
    public void setDrawerNumber(int drawerNumber) { this.drawerNumber = drawerNumber; }
    public int getDrawerSlot() { return drawerSlot; }
    public void setDrawerSlot(int drawerSlot) { this.drawerSlot = drawerSlot; }
    public int getSlotNumber() { return slotNumber; }
    public void setSlotNumber(int slotNumber) { this.slotNumber = slotNumber; }
    public boolean hasDrawer() { return drawer; }
    public long getUsableCapacity() { return usableCapacity; }
    public void setUsableCapacity(long usableCapacity) { this.usableCapacity = usableCapacity; }
    public DriveType getDriveType() { return driveType; }
    public void setDriveType(DriveType driveType) { this.driveType = driveType; }
    public int getSpeed() { return speed; }
    public void setSpeed(int speed) { this.speed = speed; }
    public boolean isFdeCapable() { return fdeCapable; }
    public void setFdeCapable(boolean fdeCapable) { this.fdeCapable = fdeCapable; }
    public boolean isFdeEnabled() { return fdeEnabled; }
    public boolean isDaCapable() { return daCapable; }
    public void setDaCapable(boolean daCapable) { this.daCapable = daCapable; }
    public boolean isAvailable() { return available; }
    public void setAvailable(boolean available) { this.available = available; }
    public boolean isUseable() { return useable; }
    public void setUseable(boolean useable) { this.useable = useable; }
    public boolean isHotSpare() { return hotSpare; }
    public void setHotSpare(boolean hotSpare) { this.hotSpare = hotSpare; }
    public boolean isUsedHotSpare() { return usedHotSpare; }

    public int compareTo(DiskDrive o) {
        int r = trayNumber - o.trayNumber;
        if (r == 0) {
            r = drawerNumber - o.drawerNumber;
        }
        if (r == 0) {
            r = (drawer ? drawerSlot : slotNumber) - (o.drawer ? o.drawerSlot : o.slotNumber);
        }
        return r;
    }

    @Override
    public String toString() {
        return "Tray " + trayNumber + (drawer ? ", Drawer " + drawerNumber + ", Slot " + drawerSlot : ", Slot " + slotNumber);
    }
}
