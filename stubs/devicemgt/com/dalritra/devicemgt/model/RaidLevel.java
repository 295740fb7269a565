// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** RAID level of a volume group; pool is a dynamic disk pool. The drive limits are what the pool dialog checks. */
public enum RaidLevel {
    zero, one, three, five, six, pool, unknown;

    private int minDriveCount;
    private int maxDriveCount;
    private boolean requiresEvenNumber;

    static {
        zero.set(1, 192, false);
        one.set(2, 192, true);
        three.set(3, 30, false);
        five.set(3, 30, false);
        six.set(5, 30, false);
        pool.set(11, 192, false);
    }

    private void set(int min, int max, boolean even) {
        minDriveCount = min;
        maxDriveCount = max;
        requiresEvenNumber = even;
    }

    public int getMinDriveCount() {
        return minDriveCount;
    }

    public int getMaxDriveCount() {
        return maxDriveCount;
    }

    /** The largest pool depends on the array, so the screens set it from the array parameters. */
    public void setMaxDriveCount(int maxDriveCount) {
        this.maxDriveCount = maxDriveCount;
    }

    public boolean isRequiresEvenNumber() {
        return requiresEvenNumber;
    }

    @Override
    public String toString() {
        switch (this) {
        case zero: return "RAID 0";
        case one: return "RAID 1";
        case three: return "RAID 3";
        case five: return "RAID 5";
        case six: return "RAID 6";
        case pool: return "Disk Pool";
        default: return "Unknown";
        }
    }
}
