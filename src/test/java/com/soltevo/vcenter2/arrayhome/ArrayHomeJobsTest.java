/*
 * Drives the array home page service against the running server in two ways. One is real GWT-RPC
 * posts built by rpc over a logged-in session. The other is direct calls on
 * ArrayHomePageServiceImpl from Program.arrayHome with a chosen role. All the tests share one
 * server and its two arrays, so tests that change them put things back: SimArray-B is added again
 * under its old id, and SimArray-A gets its name and addresses back in a finally block. Event
 * checks first read the newest sequence number with lastSequence and then ask getEvents only for
 * what came after it.
 */
package com.soltevo.vcenter2.arrayhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.PasswordChangeEvent;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.SecurityException;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.DriveType;
import com.dalritra.devicemgt.model.MelEvent;
import com.dalritra.devicemgt.model.MelEventCount;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.StorageSystemStatus;
import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.server.ArrayHomePageServiceImpl;

import java.io.File;
import java.io.FileWriter;
import java.lang.management.ManagementFactory;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;

import org.junit.Test;

/** The jobs of the array home page, from the login to the model-event polling, over the storage-array stand-in. */
public class ArrayHomeJobsTest {
    static final String HOME_SERVICE = "com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService";
    /**
     * 1024L makes the whole product long: 1073741824 bytes, one GiB.
     */
    static final long GIB = 1024L * 1024 * 1024;

    @Test
    public void opensTheArrayHomePageWithTheRoleAndLogsOut() throws Exception {
        String[] admin = login("admin", "admin");
        String[] page = Program.http("dispatch?page=arrayhome", null, admin);
        assertTrue(page[1], page[1].contains("arrayHomeView.nocache.js"));
        // The boolean comes back as 1 for the admin login and 0 for the monitor login below; the
        // rest of the response text is the same for both.
        assertEquals("//OK[1,[],0,7]", rpc(admin, "arrayhomepageservice", HOME_SERVICE, "isAdmin"));
        assertEquals("//OK[0,[],0,7]", rpc(login("monitor", "monitor"), "arrayhomepageservice", HOME_SERVICE, "isAdmin"));

        // the array's context panel: its tabs follow the premium features the array reports
        ArrayInfo a = byName(Program.arrayHome(UserRole.readonly), "SimArray-A");
        assertEquals(StorageSystemStatus.optimal, a.getStatus());
        assertTrue(a.isPasswordValid());
        assertTrue(a.getPremiumFeatures().containsAll(Arrays.asList(PremiumFeatureType.volumecopy, PremiumFeatureType.rvm,
                PremiumFeatureType.pit, PremiumFeatureType.arvm)));

        // After invalidateSession the same cookie no longer names a session, so the page redirects
        // to the login again.
        assertEquals("//OK[[],0,7]", rpc(admin, "arrayhomepageservice", HOME_SERVICE, "invalidateSession"));
        page = Program.http("dispatch?page=arrayhome", null, admin);
        assertEquals("302", page[0]);
        assertTrue(page[2], page[2].contains("login.html"));
    }

    @Test
    public void removesArraysAndAddsOneByItsAddresses() throws Exception {
        ArrayHomePageServiceImpl service = Program.arrayHome(UserRole.admin);
        // Copied before the removal, because its id, addresses and password are needed to add the
        // array back.
        ArrayMetaData b = new ArrayMetaData(byName(service, "SimArray-B").getMetaData());
        try {
            // A separate read-only service is turned away with SecurityException before the admin
            // removal runs.
            Program.arrayHome(UserRole.readonly).removeStorageArray(new String[] {b.getId()}, true);
            fail("a read-only user removed an array");
        } catch (SecurityException expected) {
        }
        service.removeStorageArray(new String[] {b.getId()}, true);
        assertNull(byName(service, "SimArray-B"));

        ArrayMetaData add = new ArrayMetaData();
        add.setId(b.getId()); // the same id again, so the other tests keep finding the array
        add.setUrls(new ArrayList<String>(b.getUrls()));
        add.setPasswd(b.getPasswd());
        service.addArray(add);
        ArrayInfo back = byName(service, "SimArray-B");
        assertEquals(StorageSystemStatus.optimal, back.getStatus());
        assertTrue(back.isPasswordValid());

        // Only the first address of an array that is already managed again. The add must fail with
        // SanModelException and leave SimArray-B in place.
        ArrayMetaData again = new ArrayMetaData();
        again.setUrls(Collections.singletonList(b.getUrls().get(0)));
        try {
            service.addArray(again);
            fail("an array already managed was added twice");
        } catch (SanModelException expected) {
        }
        assertNotNull(byName(service, "SimArray-B"));
    }

    @Test
    public void summaryShowsHardwareAndCapacityAfterAChange() throws Exception {
        ArrayHomePageServiceImpl service = Program.arrayHome(UserRole.admin);
        String id = byName(service, "SimArray-A").getMetaData().getId();
        ArrayDetails d = service.getArrayDetails(id);
        assertEquals("SimArray-A", d.getName());
        // SimArray-A always reports 2 trays, 2 controllers and 28 drives, with SAS, SAS SSD and
        // SATA among its drive types.
        assertEquals(2, d.getTrayCount());
        assertEquals(2, d.getControllers().size());
        assertEquals(28, d.getDriveCount());
        assertTrue(d.getDrivetypes().containsAll(Arrays.asList(DriveType.sas, DriveType.sasSSD, DriveType.sata)));

        String pool = service.getStoragePools(id).get(0).getId();
        service.addVolume(id, new AddVolumeRequest(pool, "SummaryVol", GIB, 128));
        ArrayDetails after = service.getArrayDetails(id);
        // Compared with the values read just before the add, not with fixed numbers, because
        // volumes added by other tests stay on the array. Exactly one GiB must move from free to
        // used.
        assertEquals(d.getUsedPoolSpace() + GIB, after.getUsedPoolSpace());
        assertEquals(d.getFreePoolSpace() - GIB, after.getFreePoolSpace());
    }

    @Test
    public void editsNameTagsAddressesAndPassword() throws Exception {
        ArrayHomePageServiceImpl service = Program.arrayHome(UserRole.admin);
        // Every change is made on a copy of the metadata and sent to the server with
        // updateArrayInfo.
        ArrayMetaData m = new ArrayMetaData(byName(service, "SimArray-A").getMetaData());
        String id = m.getId();
        // The newest event number before the edits, so the later getEvents returns only events
        // raised from here on.
        long seq = lastSequence(service, id);
        try {
            m.setArrayName("Renamed-Array");
            m.getTags().put("Location", "Lab");
            m.setUrls(new ArrayList<String>(Arrays.asList("127.0.0.12", "simarray-a")));
            service.updateArrayInfo(m);
            ArrayInfo a = service.getArrayInfo(id);
            assertEquals("Renamed-Array", a.getName());
            assertEquals("Lab", a.getMetaData().getTags().get("Location"));
            // getTagMap maps each tag name to the values in use, and the new Lab value must be
            // among the values for Location.
            assertTrue(service.getTagMap().get("Location").contains("Lab"));
            assertEquals(Arrays.asList("127.0.0.12", "simarray-a"), a.getMetaData().getUrls());

            ArrayMetaData other = new ArrayMetaData(m);
            other.setUrls(new ArrayList<String>(Arrays.asList("127.0.0.21")));
            try {
                // The address belongs to another managed array, as the failure message says. The
                // update must be refused and the addresses stored above must remain.
                service.updateArrayInfo(other);
                fail("an address of another array was accepted");
            } catch (SanModelException expected) {
            }
            assertEquals(Arrays.asList("127.0.0.12", "simarray-a"), service.getArrayInfo(id).getMetaData().getUrls());

            String password = m.getPasswd();
            m.setPasswd("not-the-password");
            // updateArrayInfo stores a wrong password without an exception but marks it invalid
            // and raises a PasswordChangeEvent. updatePassword below refuses the same wrong
            // password.
            service.updateArrayInfo(m);
            assertFalse(service.getArrayInfo(id).isPasswordValid());
            PasswordChangeEvent invalid = null;
            // The loop keeps the last PasswordChangeEvent among the events after seq.
            for (ModelEvent e : service.getEvents(Collections.singletonMap(id, seq)).get(id)) {
                invalid = e instanceof PasswordChangeEvent ? (PasswordChangeEvent) e : invalid;
            }
            assertFalse(invalid.getPwdValidStatus());
            try {
                service.updatePassword(m);
                fail("a wrong password was stored as valid");
            } catch (SanModelException expected) {
            }
            m.setPasswd(password);
            service.updatePassword(m);
            assertTrue(service.getArrayInfo(id).isPasswordValid());
        } finally {
            // Restores only the name and the two original addresses; the Location tag added above
            // stays on the array.
            ArrayMetaData restore = new ArrayMetaData(service.getArrayInfo(id).getMetaData());
            restore.setArrayName("SimArray-A");
            restore.setUrls(new ArrayList<String>(Arrays.asList("localhost", "127.0.0.11")));
            service.updateArrayInfo(restore);
        }
    }

    @Test
    public void eventLogFiltersCountsAndPages() throws Exception {
        ArrayHomePageServiceImpl service = Program.arrayHome(UserRole.readonly);
        String id = byName(service, "SimArray-A").getMetaData().getId();
        MelEventCount counts = service.getAllAvailableEventCounts(id);
        assertEquals(counts.getTotalEvents(), service.getAvailableEventCount(id));
        // Start -1 with a count of 8192 must return every event, since the size is checked against
        // the total count.
        List<MelEvent> all = service.getMelEvents(id, -1, 8192);
        assertEquals(counts.getTotalEvents(), all.size());

        // Priority 0 is checked against the critical count and priority 5 against the warning
        // count, and getCriticalMelEvents must agree with the priority-0 list.
        List<MelEvent> critical = service.getMelEventsWithPriority(id, -1, 8192, 0);
        assertEquals(counts.getCriticalEvents(), critical.size());
        assertEquals(critical.size(), service.getCriticalMelEvents(id, 8192, false).size());
        assertEquals(counts.getWarningEvents(), service.getMelEventsWithPriority(id, -1, 8192, 5).size());

        // the dialog loads in chunks, each from one below the last sequence number it has
        List<MelEvent> next = service.getMelEvents(id, all.get(0).getSequenceNumber() - 1, 2);
        // Events come newest first. With numbers 120, 119 and 118, the call from 119 must begin at
        // the second event, 119.
        assertEquals(all.get(1).getSequenceNumber(), next.get(0).getSequenceNumber());

        Set<String> kinds = new HashSet<String>();
        for (MelEvent e : service.getUniqueMelEvents(id, 8192)) {
            // Set.add returns false on a repeat, so a second event with the same component type
            // and description fails here.
            assertTrue(e.getDescription(), kinds.add(e.getComponentType() + "|" + e.getDescription()));
        }
    }

    @Test
    public void pollsModelEventsAndAnswersTasksJmxAndThePort() throws Exception {
        ArrayHomePageServiceImpl service = Program.arrayHome(UserRole.admin);
        String id = byName(service, "SimArray-A").getMetaData().getId();
        long seq = lastSequence(service, id);
        String pool = service.getStoragePools(id).get(0).getId();
        service.addVolume(id, new AddVolumeRequest(pool, "PolledVol", GIB, 128));
        boolean added = false;
        for (ModelEvent e : service.getEvents(Collections.singletonMap(id, seq)).get(id)) {
            // Adding a volume must raise, after seq, at least one ManagedObjectUpdateEvent that
            // marks objects as added or deleted.
            added |= e instanceof ManagedObjectUpdateEvent && ((ManagedObjectUpdateEvent) e).isObjectsAddedOrDeleted();
        }
        assertTrue(added);
        // An unknown array id must give an empty list rather than null, since isEmpty is called on
        // the result.
        assertTrue(service.getEvents(Collections.singletonMap("no-such-array", -1L)).get("no-such-array").isEmpty());

        String[] cookie = login("admin", "admin");
        String task = rpc(cookie, "usertaskservice", "com.soltevo.vcenter2.usertask.usertask.client.UserTaskService",
                "startTask", "test task");
        // The task id comes back as a 36-character string of hex digits and dashes inside the
        // response.
        assertTrue(task, task.matches("//OK\\[1,\\[\"[0-9a-f-]{36}\"\\],0,7\\]"));
        // substring(9, 45) skips the 9 characters //OK[1,[" and takes the 36-character id.
        assertEquals("//OK[[],0,7]", rpc(cookie, "usertaskservice", "com.soltevo.vcenter2.usertask.usertask.client.UserTaskService",
                "endTask", task.substring(9, 45)));

        // the HTTP port for download links comes from jetty.home/etc/jetty.xml, read again through JMX
        File etc = new File(System.getProperty("jetty.home"), "etc");
        etc.mkdirs();
        // The port comes from the jetty.port system property, or 8080 when that is unset, which
        // matches the port the server runs on.
        try (FileWriter w = new FileWriter(new File(etc, "jetty.xml"))) {
            w.write("<Configure>\n <Set name=\"port\">\n  <SystemProperty name=\"jetty.port\" default=\"8080\"/>\n </Set>\n</Configure>\n");
        }
        ObjectName mbean = new ObjectName("com.soltevo.vcenter:type=ArrayHomePageService");
        // checkServerFiles reports each server file with Exists, isFile and Readable flags, and
        // the new jetty.xml must show all three as true.
        String files = (String) ManagementFactory.getPlatformMBeanServer().invoke(mbean, "checkServerFiles", null, null);
        assertTrue(files, files.contains("jetty.xml'  Exists:true  isFile:true  Readable:true"));
        // loadPortInfo reads the file again, and the RPC getUnsecuredPortNum must then report the
        // same 8080.
        assertEquals(8080, ManagementFactory.getPlatformMBeanServer().invoke(mbean, "loadPortInfo", null, null));
        assertEquals("//OK[8080,[],0,7]", rpc(cookie, "arrayhomepageservice", HOME_SERVICE, "getUnsecuredPortNum"));
    }

    /**
     * A linear search by display name over a fresh getArrayInfos. It returns null when no array
     * has that name, which the removal test relies on.
     */
    public static ArrayInfo byName(ArrayHomePageServiceImpl service, String name) throws Exception {
        for (ArrayInfo info : service.getArrayInfos()) {
            if (name.equals(info.getName())) {
                return info;
            }
        }
        return null;
    }

    /**
     * -1 when the array has no events or is unknown. Passing -1 to getEvents asks for every event,
     * and the largest number seen becomes the starting point for later calls.
     */
    static long lastSequence(ArrayHomePageServiceImpl service, String id) {
        long seq = -1;
        List<ModelEvent> events = service.getEvents(Collections.singletonMap(id, -1L)).get(id);
        for (ModelEvent e : events == null ? Collections.<ModelEvent>emptyList() : events) {
            seq = Math.max(seq, e.getSequenceNumber());
        }
        return seq;
    }

    /** A session of the user logged in through the login form; the cookie for Program.http. */
    public static String[] login(String user, String password) throws Exception {
        String[] cookie = new String[1];
        // Only there to get a session cookie, which the login post then carries.
        Program.http("dispatch?page=arrayhome", null, cookie);
        // A successful form login answers 302, and the next page request must then return 200.
        assertEquals("302", Program.http("j_security_check", "j_username=" + user + "&j_password=" + password, cookie)[0]);
        assertEquals("200", Program.http("dispatch?page=arrayhome", null, cookie)[0]);
        return cookie;
    }

    /** A GWT-RPC call as the arrayHomeView module makes it, with String arguments only; returns the response text. */
    public static String rpc(String[] cookie, String servlet, String service, String method, String... args) throws Exception {
        // The string table that the tail points into with 1-based indices: the module base, a
        // permutation name, the interface, the method, then the String type name when there are
        // arguments, then each argument.
        List<String> strings = new ArrayList<String>(Arrays.asList(Program.BASE + "arrayHomeView/", "test", service, method));
        // The tail is indices 1 to 4, then the argument count, then one 5 per argument pointing at
        // the String type entry, then each argument's own index.
        StringBuilder tail = new StringBuilder("1|2|3|4|" + args.length + "|");
        if (args.length > 0) {
            strings.add("java.lang.String/2004016611");
        }
        for (String arg : args) {
            tail.append("5|");
        }
        // strings.size() right after the add is the argument's 1-based index. With the one
        // argument "test task" the table has 6 entries and the tail reads 1|2|3|4|1|5|6|.
        for (String arg : args) {
            strings.add(arg);
            tail.append(strings.size()).append('|');
        }
        // The header ends with the table size: with no arguments the body is 7|0|4|, the four
        // strings, then 1|2|3|4|0|.
        StringBuilder body = new StringBuilder("7|0|" + strings.size() + "|");
        for (String s : strings) {
            body.append(s).append('|');
        }
        HttpURLConnection c = (HttpURLConnection) new URL(Program.BASE + "arrayHomeView/" + servlet).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/x-gwt-rpc; charset=utf-8");
        // The permutation and module base headers carry the same values as the first two strings
        // of the body.
        c.setRequestProperty("X-GWT-Permutation", "test");
        c.setRequestProperty("X-GWT-Module-Base", Program.BASE + "arrayHomeView/");
        c.setRequestProperty("Cookie", cookie[0]);
        c.getOutputStream().write(body.append(tail).toString().getBytes("UTF-8"));
        // Error bodies come from the error stream. The \A delimiter makes the whole stream one
        // token, and an empty body gives an empty string.
        try (java.util.Scanner s = new java.util.Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
