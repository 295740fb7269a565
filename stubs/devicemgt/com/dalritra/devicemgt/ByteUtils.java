// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls.
package com.dalritra.devicemgt;

public final class ByteUtils {
    private ByteUtils() { }

    /** Dotted decimal for 4 bytes (IPv4), colon-separated hex groups for 16 bytes (IPv6). */
    public static String getIpAddressString(byte[] ip) {
        StringBuilder b = new StringBuilder();
        if (ip.length == 4) {
            for (int i = 0; i < 4; i++) {
                b.append(i > 0 ? "." : "").append(ip[i] & 0xFF);
            }
        } else {
            for (int i = 0; i + 1 < ip.length; i += 2) {
                b.append(i > 0 ? ":" : "").append(Integer.toHexString(((ip[i] & 0xFF) << 8) | (ip[i + 1] & 0xFF)));
            }
        }
        return b.toString();
    }
}
