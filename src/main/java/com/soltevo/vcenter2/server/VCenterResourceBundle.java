/*
 * Loads the branded-strings resource bundle. The default-locale bundle is cached after its first
 * successful load. A locale-specific bundle is loaded fresh on each call.
 */
package com.soltevo.vcenter2.server;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

public class VCenterResourceBundle {
    private static ResourceBundle propBundle = null;
    private static String bundleName = 
      "com.soltevo.vcenter2.common.ui.resources.VCenterBrandedStrings";
    public static synchronized ResourceBundle getBundle() {
        // A failed load is logged and leaves propBundle null, so the next call tries again and
        // this one returns null.
        if (propBundle == null) {
        try {
            propBundle = ResourceBundle.getBundle(bundleName);
        } catch( Exception e ){
            LoggerManager.getInstance().getDebugLog().log( Level.SEVERE, "Error loading resource bundle", e );
        }
       return propBundle;
        } else {
            return propBundle;
        }
    }

    public static synchronized ResourceBundle getBundle(Locale locale) {
        // If the locale-specific load fails, the cached default bundle is returned, which is null
        // if it was never loaded.
        ResourceBundle bundle = propBundle;
        try {
            bundle = ResourceBundle.getBundle(bundleName, locale);
      } catch( Exception e ){
         LoggerManager.getInstance().getDebugLog().log( Level.SEVERE, "Error loading resource bundle", e );
        }
        return bundle;
    }
}
