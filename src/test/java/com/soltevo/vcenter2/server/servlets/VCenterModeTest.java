/*
 * Runs a separate Jetty context holding only DispatchServlet, with standalone=false at
 * /vcdispatch, and a DefaultServlet over the web resources. Pages are opened with a session id and
 * service URL from StandInVCenter as the vSphere client sends them. The user DispatchServlet
 * stored is then read back by calling SecurityServlet.getCurrentUser on a request proxied onto
 * that HTTP session. Registrations.useNewFolder runs first, so the registration check starts from
 * an empty registrations.xml.
 */
package com.soltevo.vcenter2.server.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.soltevo.vcenter2.registration.server.RegistrationFileManager;
import com.soltevo.vcenter2.registration.server.Registrations;
import com.soltevo.vcenter2.security.client.User;
import com.soltevo.vcenter2.security.server.SecurityServlet;
import com.soltevo.vcenter2.server.vmware.StandInVCenter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.DefaultServlet;
import org.mortbay.jetty.servlet.ServletHolder;

/**
 * vCenter mode: the pages opened through DispatchServlet with standalone=false (as a second web.xml entry outside the
 * login maps it), with a vCenter session in the URL as the vSphere client passes it.
 */
public class VCenterModeTest {
    private static StandInVCenter vcenter;
    private static Server server;
    private static Context context;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        Registrations.useNewFolder();
        vcenter = new StandInVCenter();
        int port = StandInVCenter.freePort();
        server = new Server(port);
        // Sessions are switched on so DispatchServlet can keep the user, and currentUser can find
        // the session by its cookie.
        context = new Context(server, "/vcenter2", Context.SESSIONS);
        context.setResourceBase(VCenterModeTest.class.getClassLoader().getResource("web").toExternalForm());
        ServletHolder dispatch = new ServletHolder(new DispatchServlet());
        dispatch.setInitParameter("standalone", "false");
        context.addServlet(dispatch, "/vcdispatch");
        context.addServlet(DefaultServlet.class, "/");
        server.start();
        base = "http://localhost:" + port + "/vcenter2/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
        vcenter.stop();
    }

    @Test
    public void takesTheUsersRoleFromVCenter() throws Exception {
        // A one-element array, so open can hand back the session cookie it receives.
        String[] cookie = {null};
        assertTrue(open(vcenter, "Administrator", "vmware", cookie).contains("datastoreToLun.nocache.js"));
        User admin = currentUser(cookie[0]);
        assertEquals("Administrator", admin.getUserName());
        assertEquals(UserRole.admin, admin.getUserRole());

        // Cleared so the next user starts a new session instead of reusing Administrator's.
        cookie[0] = null;
        assertTrue(open(vcenter, "storageviewer", "viewer", cookie).contains("datastoreToLun.nocache.js"));
        assertEquals(UserRole.readonly, currentUser(cookie[0]).getUserRole());

        cookie[0] = null;
        // The operator login gets the No access page, and no user is put in its session.
        assertTrue(open(vcenter, "operator", "operator", cookie).contains("<h1>No access</h1>"));
        assertNull(currentUser(cookie[0]));
    }

    @Test
    public void letsInOnlyRegisteredVCenters() throws Exception {
        StandInVCenter other = new StandInVCenter();
        // No entry is added in the role test, yet its pages open; once this entry exists, only the
        // listed vCenter is let in and the other gets the refusal text.
        RegistrationFileManager.getManager().addRegistrationEntry(vcenter.address, "Lab vCenter");
        try {
            assertTrue(open(vcenter, "Administrator", "vmware", new String[1]).contains("datastoreToLun.nocache.js"));
            assertTrue(open(other, "Administrator", "vmware", new String[1]).contains("vCenter server not authorized"));
        } finally {
            // Removing the entry in finally empties the list again and stops the second vCenter
            // even if an assertion failed.
            RegistrationFileManager.getManager().removeRegistrationEntry(vcenter.address);
            other.stop();
        }
    }

    /** Opens the Datastore-to-LUN page as the vSphere client's link does; returns the page and keeps the session cookie. */
    private static String open(StandInVCenter vc, String user, String password, String[] cookie) throws Exception {
        // The session id and service URL are URL-encoded into the query, with a fixed datacenter
        // moref and locale.
        String url = base + "vcdispatch?page=DatastoreToLun&sessionId=" + URLEncoder.encode(vc.login(user, password), "UTF-8")
                + "&serviceUrl=" + URLEncoder.encode(vc.serviceUrl(), "UTF-8") + "&moref=Datacenter:datacenter-2&locale=en_US";
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (cookie[0] != null) {
            c.setRequestProperty("Cookie", cookie[0]);
        }
        // Refusals are pages too, so every case must answer 200.
        assertEquals(200, c.getResponseCode());
        String set = c.getHeaderField("Set-Cookie");
        // Keeps only the name=value part of a new cookie, and the previous cookie when none is
        // set.
        cookie[0] = set != null ? set.split(";")[0] : cookie[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
        }
        return out.toString("UTF-8");
    }

    /** ISecurity.getCurrentUser as the pages call it, in the HTTP session of that cookie. */
    private static User currentUser(String cookie) throws Exception {
        // The text after '=' in the cookie is the session id, looked up in this context's session
        // manager.
        final HttpSession session = context.getSessionHandler().getSessionManager().getHttpSession(cookie.substring(cookie.indexOf('=') + 1));
        final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(VCenterModeTest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> "getSession".equals(method.getName()) ? session : null);
        return new SecurityServlet() {
            {
                // The anonymous subclass's initializer gives perThreadRequest a new ThreadLocal
                // holding the fake request for this thread before getCurrentUser runs.
                perThreadRequest = new ThreadLocal<HttpServletRequest>();
                perThreadRequest.set(request);
            }
        }.getCurrentUser(null);
    }
}
