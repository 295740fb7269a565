/*
 * Makes one audited change, then calls LoggerManager's private zipUserLogs directly instead of
 * waiting for its timer. It checks that the archive holds the audit entry and that the logger
 * keeps writing to the same audit.log.0 afterwards.
 */
package com.soltevo.vcenter2.server;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.soltevo.vcenter2.Program;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;

/** The audit log that every change of the array home page writes, and its daily archive. */
public class LoggerManagerTest {

    @Test
    public void theDailyJobZipsTheAuditLogAndLoggingGoesOn() throws Exception {
        // Saving the first array's configuration as admin is the change that must put "Save
        // Config" into audit.log.0 under jetty.home.
        Program.arrayHome(UserRole.admin).saveConfig(Program.arrayHome(UserRole.admin).getArrayInfos()[0].getMetaData().getId());
        File audit = new File(System.getProperty("jetty.home"), "audit.log.0");
        assertTrue(new String(Files.readAllBytes(audit.toPath()), "UTF-8").contains("Save Config"));

        // the body of the zip timer's task (its period is at least a minute)
        Method zip = LoggerManager.class.getDeclaredMethod("zipUserLogs");
        // The method is private, so the reflective call needs access switched on.
        zip.setAccessible(true);
        // zipUserLogs returns the archive's path as a String.
        File zipFile = new File((String) zip.invoke(LoggerManager.getInstance()));
        assertTrue(zipFile.getPath(), zipFile.isFile());
        try (ZipFile z = new ZipFile(zipFile)) {
            // The entry must carry the log's own file name, and its text must still include the
            // audited change.
            ZipEntry entry = z.getEntry("audit.log.0");
            assertNotNull(entry);
            try (Scanner s = new Scanner(z.getInputStream(entry), "UTF-8")) {
                assertTrue(s.useDelimiter("\\A").next().contains("Save Config"));
            }
        }

        // Logging after the zip must reach the same file, so zipping must not leave the logger
        // writing nowhere.
        LoggerManager.getInstance().getUserLog().info("entry after the zip");
        assertTrue(new String(Files.readAllBytes(audit.toPath()), "UTF-8").contains("entry after the zip"));
    }
}
