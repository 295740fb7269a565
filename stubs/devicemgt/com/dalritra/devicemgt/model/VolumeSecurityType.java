// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Drive security of a volume group; the icon name is empty when there is nothing to show. */
public enum VolumeSecurityType {
    notCapable, capable, enabled, unknown;

    /** Name of the status image the screens show for this value. */
    public String getIconName() {
        switch (this) {
        case capable: return "drive_security_capable.png";
        case enabled: return "drive_security_enabled.png";
        default: return "";
        }
    }
}
