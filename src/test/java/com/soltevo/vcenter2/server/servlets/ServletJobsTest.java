/*
 * Reaches the array home page's download, import, export and merge servlets over HTTP, signed in
 * through ArrayHomeJobsTest.login, and compares what they return with the page service's own
 * state. Each test restores what it changes: auto-save is switched off again, and SimArray-B is
 * added back if an import removed it. get, importFile and fields build the requests and read the
 * answers the way a browser or spreadsheet would.
 */
package com.soltevo.vcenter2.server.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.arrayhome.ArrayHomeJobsTest;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.server.ArrayHomePageServiceImpl;
import com.soltevo.vcenter2.server.SaveConfigManager;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;
import java.util.logging.Logger;

import org.junit.Test;

/** The download, import and export servlets of the array home page, as its links and forms reach them. */
public class ServletJobsTest {

    @Test
    public void savesTheConfigurationNowAndAutomatically() throws Exception {
        ArrayHomePageServiceImpl service = Program.arrayHome(UserRole.admin);
        String[] cookie = ArrayHomeJobsTest.login("admin", "admin");
        ArrayInfo a = ArrayHomeJobsTest.byName(service, "SimArray-A");
        String id = a.getMetaData().getId();

        // "Manually Save Configuration" opens this link
        String[] now = get("saveConfigDownload?array=" + id + "&saveFile=null", cookie);
        // The attachment name is the array's name followed by eight and then six digits.
        assertTrue(now[1], now[1].matches("attachment; filename=SimArray-A_\\d{8}_\\d{6}\\.cfg"));
        assertTrue(now[0], now[0].contains("set storageArray userLabel=\"SimArray-A\";"));

        File saved = new File(System.getProperty("jetty.home"), "savecfg");
        long start = System.currentTimeMillis();
        // saveConfig writes into jetty.home/savecfg. The newest file there must be no older than a
        // second before start, which allows for file times kept in whole seconds.
        service.saveConfig(id);
        File newest = newest(saved);
        assertTrue(newest.lastModified() >= start - 1000);
        // Asking by saveFile name returns that stored file's content.
        assertTrue(get("saveConfigDownload?saveFile=" + newest.getName(), cookie)[0].contains("create volumeGroup userLabel=\"VG_R5\""));

        // automatic save: after a change the manager's timer (here 1 s) writes under jetty.home
        ArrayMetaData on = new ArrayMetaData(a.getMetaData());
        on.setSaveAutoConfigEnabled(true);
        service.setAutoSaveConfig(id, on);
        assertTrue(service.getArrayInfo(id).getMetaData().isSaveAutoConfigEnabled());
        Properties props = new Properties();
        props.setProperty("vcenter.saveconfig.timer", "1");
        // Sets the manager up again with the short timer before the change that should trigger it.
        SaveConfigManager.init(props, Logger.getLogger("test"));
        start = System.currentTimeMillis();
        // The added volume is the change; 1L << 30 is 1,073,741,824.
        service.addVolume(id, new AddVolumeRequest(service.getStoragePools(id).get(0).getId(), "AutoSavedVol", 1L << 30, 128));
        // Waits at most 100 × 100 ms, i.e. about 10 seconds, for a file written after start.
        for (int i = 0; i < 100 && newest(saved).lastModified() < start; i++) {
            Thread.sleep(100);
        }
        assertTrue("no automatic save", newest(saved).lastModified() >= start);
        // Switched off again so no timer keeps saving after this test.
        on.setSaveAutoConfigEnabled(false);
        service.setAutoSaveConfig(id, on);
        assertFalse(service.getArrayInfo(id).getMetaData().isSaveAutoConfigEnabled());
    }

    @Test
    public void downloadsTheEventLogAsCsv() throws Exception {
        // The monitor login reaches the same array through the read-only role.
        String[] cookie = ArrayHomeJobsTest.login("monitor", "monitor");
        String id = ArrayHomeJobsTest.byName(Program.arrayHome(UserRole.readonly), "SimArray-A").getMetaData().getId();
        String[] csv = get("melEventDownload?array=" + id + "&eventType=1&unique=false&num=100", cookie);
        assertEquals("attachment; filename=Events.csv", csv[1]);
        String[] lines = csv[0].split("\r?\n");
        // The header and every data row must split into exactly 8 fields, and every row must read
        // Critical in its third.
        assertEquals(8, fields(lines[0]).length);
        assertTrue(lines.length > 1);
        for (int i = 1; i < lines.length; i++) {
            assertEquals(lines[i], 8, fields(lines[i]).length);
            assertEquals(lines[i], "Critical", fields(lines[i])[2]);
        }
    }

    @Test
    public void exportsAndImportsTheManagedArraysWithMergeOrOverwrite() throws Exception {
        ArrayHomePageServiceImpl service = Program.arrayHome(UserRole.admin);
        String[] cookie = ArrayHomeJobsTest.login("admin", "admin");
        ArrayInfo b = ArrayHomeJobsTest.byName(service, "SimArray-B");
        // a file of the export's name in the server's working folder is left as it is
        File same = new File("test-arrays.xml");
        Files.write(same.toPath(), "kept".getBytes("UTF-8"));
        // Exporting must not write the file it names into the working folder; the answer comes
        // back as a download.
        String[] export = get("importexport?filename=test-arrays", cookie);
        assertEquals("kept", new String(Files.readAllBytes(same.toPath()), "UTF-8"));
        same.delete();
        assertEquals("attachment; filename=test-arrays.xml", export[1]);
        assertTrue(export[0], export[0].contains(b.getMetaData().getId()));

        try {
            service.removeStorageArray(new String[] {b.getMetaData().getId()}, true);
            // The form redirects to result=1, and the merge brings SimArray-B back from the
            // export.
            assertEquals("/vcenter2/ImportExportConfiguration.html?result=1", importFile(export[0], "merge", cookie));
            assertNotNull(ArrayHomeJobsTest.byName(service, "SimArray-B"));

            // (?s) lets .*? span lines, and the lazy match stops at the first </array> after B's
            // opening tag, so only B's element is removed.
            String onlyA = export[0].replaceAll("(?s)<array [^>]*name=\"SimArray-B\".*?</array>", "");
            // Overwrite replaces the list with the file's, so B is gone and A stays.
            assertEquals("/vcenter2/ImportExportConfiguration.html?result=1", importFile(onlyA, "overwrite", cookie));
            assertNull(ArrayHomeJobsTest.byName(service, "SimArray-B"));
            assertNotNull(ArrayHomeJobsTest.byName(service, "SimArray-A"));

            // MergeServlet merges a file already in the temporary folder, where uploads are put
            File named = new File(System.getProperty("java.io.tmpdir"), "test-merge-" + System.nanoTime() + ".xml");
            Files.write(named.toPath(), export[0].getBytes("UTF-8"));
            String[] merged = get("merge?filename=" + named.getName(), cookie);
            named.delete();
            assertTrue(merged[0], merged[0].contains("Merged " + named.getName()));
            assertNotNull(ArrayHomeJobsTest.byName(service, "SimArray-B"));
        } finally {
            // Puts SimArray-B back if any step left it removed, so other tests still find it.
            if (ArrayHomeJobsTest.byName(service, "SimArray-B") == null) {
                service.addArray(new ArrayMetaData(b.getMetaData()));
            }
        }
    }

    /**
     * Keeps the most recently modified file; on a tie the one seen first stays. The result is null
     * for an empty folder.
     */
    static File newest(File dir) {
        File newest = null;
        for (File f : dir.listFiles()) {
            newest = newest == null || f.lastModified() > newest.lastModified() ? f : newest;
        }
        return newest;
    }

    /** Fields of a CSV line, commas inside quotes not counted. */
    static String[] fields(String line) {
        // Splits on a comma only when an even number of quotes follows it, i.e. outside quotes;
        // a,"b,c",d gives 3 fields. The -1 keeps trailing empty fields, so a line ending in a
        // comma still counts its last field.
        return line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)", -1);
    }

    /** Body and Content-disposition header of a GET below the context. */
    static String[] get(String path, String[] cookie) throws Exception {
        String[] r = Program.http(path, null, cookie);
        // Elements 1 and 3 of Program.http's result are the body and the Content-disposition
        // header.
        return new String[] {r[1], r[3]};
    }

    /** The upload form of ImportExportConfiguration.html; returns where the servlet sends the browser. */
    static String importFile(String content, String mergeOption, String[] cookie) throws Exception {
        String boundary = "----h9boundary";
        // The multipart body is built by hand: the mergeoption field, then the file part, each
        // opened by the boundary with CRLF line ends, and the closing boundary ends with "--".
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"mergeoption\"\r\n\r\n" + mergeOption + "\r\n"
            + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"configfile\"; filename=\"test-import.xml\"\r\n"
            + "Content-Type: text/xml\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
        HttpURLConnection c = (HttpURLConnection) new URL(Program.BASE + "importexport").openConnection();
        // Redirects are not followed, so the 302 and its Location stay readable.
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Cookie", cookie[0]);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes("UTF-8"));
        }
        assertEquals(302, c.getResponseCode());
        // getFile gives the path with its query, e.g.
        // /vcenter2/ImportExportConfiguration.html?result=1.
        return new URL(c.getHeaderField("Location")).getFile();
    }
}
