/*
 * Drives the registration page's RPC servlet and the command-line registration handler against an
 * in-process StandInVCenter. It checks three views of the same state: the entries the servlet
 * lists, whether the vCenter reports KEY as registered, and the plug-in links on the vCenter's
 * client page. Class setup must call Registrations.useNewFolder before any servlet is built, so
 * every test reads and writes a fresh temporary registrations.xml. One vCenter is shared by all
 * tests and stopped once at the end, so each test leaves the plug-in unregistered for the next.
 */
package com.soltevo.vcenter2.registration.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.registration.client.AllReadyRegisteredException;
import com.soltevo.vcenter2.registration.client.RegistrationEntry;
import com.soltevo.vcenter2.server.vmware.StandInVCenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The registration page's jobs through its RPC servlet, against the stand-in vCenter. */
public class RegistrationJobsTest {
    /**
     * The extension key the vCenter is asked about. The duplicate-registration exception and the
     * command line's -key argument both carry it, so all three paths check the same key.
     */
    private static final String KEY = "vcenter2.storage.plugin";
    private static StandInVCenter vcenter;
    private static File folder;

    @BeforeClass
    public static void start() throws Exception {
        // Has to run before any RegistrationServlet exists, because this is where the managers are
        // set up on the new folder.
        folder = Registrations.useNewFolder();
        vcenter = new StandInVCenter();
    }

    @AfterClass
    public static void stop() {
        vcenter.stop();
    }

    @Test
    public void addsAndRegistersThenRemovesAndUnregisters() throws Exception {
        RegistrationServlet servlet = new RegistrationServlet();
        try {
            // fail throws an AssertionError, which the Exception catch below does not take, so a
            // registration that succeeds still fails the test.
            servlet.registerServer(vcenter.address, "Lab vCenter", "Administrator", "wrong");
            fail("registered with a wrong password");
        } catch (Exception expected) {
        }
        // A rejected attempt must leave no entry behind; entries print as "name (address)".
        assertFalse(listed(servlet).contains("Lab vCenter (" + vcenter.address + ")"));

        servlet.registerServer(vcenter.address, "Lab vCenter", "Administrator", "vmware");
        assertTrue(listed(servlet).contains("Lab vCenter (" + vcenter.address + ")"));
        assertTrue(registered());
        // the vCenter's client page lists the pages of the registered descriptor, and they open through vcdispatch
        List<String> links = links();
        // Both descriptor pages must appear among the hrefs, and the whole list is the failure
        // message.
        assertTrue(links.toString(), links.toString().contains("page=DatastoreToLun") && links.toString().contains("page=EsxHostConfig"));
        for (String link : links) {
            assertTrue(link, link.startsWith(Program.BASE + "vcdispatch?"));
            // Program.http takes a path below BASE, so the prefix is cut off; element 1 of its
            // result is the response body.
            String[] page = Program.http(link.substring(Program.BASE.length()), null, new String[1]);
            // Each link must load its own GWT module: a link ending in EsxHostConfig loads
            // esxHostConfig, and any other link loads datastoreToLun.
            assertTrue(page[1], page[1].contains(link.endsWith("EsxHostConfig") ? "esxHostConfig.nocache.js" : "datastoreToLun.nocache.js"));
        }
        try {
            // The same credentials a second time must raise AllReadyRegisteredException naming
            // KEY, not just any error.
            servlet.registerServer(vcenter.address, "Lab vCenter", "Administrator", "vmware");
            fail("registered twice");
        } catch (AllReadyRegisteredException e) {
            assertEquals(KEY, e.keyStr);
        }

        // unregister finds the extension under the key register used
        servlet.unregisterServer(vcenter.address, "Administrator", "vmware");
        // After unregistering, the list, the vCenter and the client page must all be free of the
        // plug-in.
        assertFalse(listed(servlet).contains("Lab vCenter (" + vcenter.address + ")"));
        assertFalse(registered());
        assertTrue(links().isEmpty());
    }

    @Test
    public void addsRenamesAndRemovesAnEntryOnly() throws Exception {
        RegistrationServlet servlet = new RegistrationServlet();
        // addServer only writes an entry, so registered() must stay false below.
        servlet.addServer("localhost:1", "Entry only");
        servlet.editServerEntry("localhost:1", "Renamed");
        // Reloading before listing makes the checks depend on what the manager reads back; the
        // next assertions also read the file itself.
        RegistrationFileManager.getManager().reloadRegistrations();
        assertTrue(listed(servlet).contains("Renamed (localhost:1)"));
        assertFalse(listed(servlet).contains("Entry only (localhost:1)"));
        assertTrue(new String(Files.readAllBytes(new File(folder, "registrations.xml").toPath()), "UTF-8").contains("Renamed"));
        assertFalse("no vCenter was asked", registered());

        servlet.removeServer("localhost:1");
        RegistrationFileManager.getManager().reloadRegistrations();
        assertFalse(listed(servlet).contains("Renamed (localhost:1)"));
    }

    @Test
    public void theCommandLineTogglesTheRegistration() throws Exception {
        // The same arguments run twice. The first run registers KEY and prints the extension URL
        // built from -server, -port and -http. The second run finds KEY and prints its plug-in
        // info as the registration is removed.
        String[] args = {"-vcenter", vcenter.address, "-user", "Administrator", "-password", "vmware", "-server", "localhost",
            "-port", "8080", "-http", "-key", KEY};
        String out = run(args);
        assertTrue(out, out.contains("Ext_URL:\t http://localhost:8080/vcenterconfig/configuration-http.xml"));
        assertTrue(registered());
        out = run(args);
        assertTrue(out, out.contains("Plugin Info -- Key:" + KEY));
        assertFalse(registered());
    }

    /**
     * Swaps System.out for a UTF-8 buffer while main runs. The finally puts the console back even
     * when main throws, so later output is not lost.
     */
    private static String run(String[] args) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            PluginRegistrationHandler.main(args);
        } finally {
            System.setOut(stdout);
        }
        return out.toString("UTF-8");
    }

    private static List<String> listed(RegistrationServlet servlet) {
        List<String> ret = new ArrayList<String>();
        // The entries' toString gives the "name (address)" text the tests compare.
        for (RegistrationEntry e : servlet.getRegisteredServers()) {
            ret.add(e.toString());
        }
        return ret;
    }

    /** The plug-in's links on the stand-in vCenter's client page, as Administrator sees them. */
    private static List<String> links() throws Exception {
        List<String> ret = new ArrayList<String>();
        // The credentials go in the query string. The \A delimiter reads the whole stream as one
        // token, and every single-quoted href is collected. The result is an empty list when the
        // page has no links.
        try (InputStream in = new URL("https://" + vcenter.address + "/client?user=Administrator&password=vmware").openStream()) {
            Matcher m = Pattern.compile("href='([^']*)'").matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            while (m.find()) {
                ret.add(m.group(1));
            }
        }
        return ret;
    }

    private static boolean registered() throws Exception {
        // A new handler logs in on each call, so every check asks the vCenter afresh.
        return new PluginRegistrationHandler(vcenter.address, "Administrator", "vmware").isPluginRegistered(KEY);
    }
}
