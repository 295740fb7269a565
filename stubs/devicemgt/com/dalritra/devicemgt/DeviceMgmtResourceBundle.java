// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. Holds the locale of the current request thread; the library formats the texts of
// the errors it raises in it.
package com.dalritra.devicemgt;

import java.util.Locale;

public final class DeviceMgmtResourceBundle {
    private static final ThreadLocal<Locale> LOCALE = new ThreadLocal<Locale>();

    private DeviceMgmtResourceBundle() { }

    public static void setPerThreadLocale(Locale locale) {
        LOCALE.set(locale);
    }

    static Locale getPerThreadLocale() {
        Locale l = LOCALE.get();
        return l == null ? Locale.US : l;
    }
}
