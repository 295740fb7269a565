/*
 * Serves the configuration page's calls. Each register or unregister builds a new
 * PluginRegistrationHandler from the server address and credentials the user typed and runs one
 * operation on it. The plug-in key, e-mail and version are read from the registration settings on
 * each register call. Any failure reaches the page as a plain Exception that holds only a message,
 * and getDefaultURL reads the address to show first from the same settings.
 */
package com.soltevo.vcenter2.config.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.soltevo.vcenter2.config.client.ConfigService;
import com.soltevo.vcenter2.registration.server.PluginRegistrationHandler;
import com.soltevo.vcenter2.registration.server.RegistrationManager;

import java.util.Properties;

/**
 * Server side of the plug-in configuration page (ConfigEntry): registers and unregisters the
 * plug-in's extension with the vCenter server typed in. The key, e-mail, version and default
 * configuration URL come from the registration settings (registration_settings.properties).
 */
@SuppressWarnings("serial")
public class ConfigServiceImpl extends RemoteServiceServlet implements ConfigService {

    public void register(String configfile, String url, String userId, String password) throws Exception {
        try {
            Properties settings = RegistrationManager.getManager().loadSettings();
            // Settings keys that are missing reach registerPlugin as null, because
            // Properties.getProperty returns null for them.
            new PluginRegistrationHandler(url, userId, password).registerPlugin(configfile,
                    settings.getProperty("plugin.key"), settings.getProperty("plugin.email"), settings.getProperty("plugin.version"));
        } catch (Exception e) {
            throw readable(e);
        }
    }

    public void unregister(String url, String userId, String password) throws Exception {
        try {
            new PluginRegistrationHandler(url, userId, password).unregisterPlugin();
        } catch (Exception e) {
            throw readable(e);
        }
    }

    /** The page knows only java.lang.Exception of the thrown types: it gets one with the cause's message. */
    private static Exception readable(Exception e) {
        // Uses the message when there is one and otherwise the exception's toString, so a
        // NullPointerException without a message reads as java.lang.NullPointerException. The
        // stack trace and the cause are dropped.
        return new Exception(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    public String getDefaultURL() {
        // Null when the settings hold no plugin.url entry.
        return RegistrationManager.getManager().loadSettings().getProperty("plugin.url");
    }
}
