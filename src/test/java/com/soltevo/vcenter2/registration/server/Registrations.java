/*
 * Puts an empty registrations.xml and a copy of the settings into a new temporary folder, then
 * sets RegistrationManager up on it. It returns the folder so tests can read the file directly.
 */
package com.soltevo.vcenter2.registration.server;

import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.server.LoggerManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Test support: the registration managers started again as InitServlet starts them, with a devlib.properties that names
 * a new folder for registrations.xml and registration_settings.properties (a copy of the one the program ships). The
 * managers take a named folder only where the file is already there, so an empty registrations.xml is put there first.
 */
public class Registrations {
    public static File useNewFolder() throws Exception {
        // Program.start runs first; jetty.home is read from the system properties after it.
        Program.start();
        File dir = Files.createTempDirectory("registrations").toFile();
        // The resource is looked up beside this class. The copy cannot collide, because the folder
        // was just created.
        try (InputStream in = Registrations.class.getResourceAsStream("registration_settings.properties")) {
            Files.copy(in, new File(dir, "registration_settings.properties").toPath());
        }
        Files.write(new File(dir, "registrations.xml").toPath(), "<data/>".getBytes("UTF-8"));
        Properties props = new Properties();
        props.setProperty("vcenter.registration.dir", dir.getPath());
        props.setProperty("vcenter.registration.settings.dir", dir.getPath());
        props.setProperty("jetty.home", System.getProperty("jetty.home"));
        // Any later manager call in the same JVM uses this folder.
        RegistrationManager.init(props, LoggerManager.getInstance().getDebugLog());
        return dir;
    }
}
