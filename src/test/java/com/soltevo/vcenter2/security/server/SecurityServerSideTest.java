/*
 * Runs SecurityServerSide's main twice against a freshly started StandInVCenter and checks the
 * printed user line. The first run passes a user and password, and Administrator must show
 * Admin=Yes. The second passes only a session id from a separate login, and storageviewer must
 * show Admin=No. The vCenter is stopped in finally even when an assertion fails.
 */
package com.soltevo.vcenter2.security.server;

import static org.junit.Assert.assertTrue;

import com.soltevo.vcenter2.server.vmware.StandInVCenter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The command-line check of a vCenter user's role, against the stand-in vCenter. */
public class SecurityServerSideTest {

    @Test
    public void theCommandLineShowsTheUsersRole() throws Exception {
        StandInVCenter vcenter = new StandInVCenter();
        try {
            String admin = run("-host", vcenter.address, "-user", "Administrator", "-password", "vmware");
            assertTrue(admin, admin.contains("User Returned -- Name=Administrator  Admin=Yes"));
            // The login happens here, so the command line is given a session id and never sees
            // this user's password.
            String viewer = run("-host", vcenter.address, "-sessionId", vcenter.login("storageviewer", "viewer"));
            assertTrue(viewer, viewer.contains("User Returned -- Name=storageviewer  Admin=No"));
        } finally {
            vcenter.stop();
        }
    }

    /**
     * Captures main's printing in a UTF-8 buffer and restores the console in finally.
     */
    private static String run(String... args) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            SecurityServerSide.main(args);
        } finally {
            System.setOut(stdout);
        }
        return out.toString("UTF-8");
    }
}
