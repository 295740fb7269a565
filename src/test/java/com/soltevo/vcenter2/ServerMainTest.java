/*
 * Goes through the form login from end to end over HTTP. A page request without a session
 * redirects to login.html, and a post to j_security_check that carries the same cookie logs in.
 * The repeated page request then serves the page.
 */
package com.soltevo.vcenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The program started as ServerMain starts it answers under /vcenter2, behind its login. */
public class ServerMainTest {
    @Test
    public void startsAndServesTheApplicationBehindTheLogin() throws Exception {
        // One cookie holder for all three requests: the session cookie from the first reply is the
        // one the login post must carry.
        String[] cookie = new String[1];
        String[] page = Program.http("dispatch?page=arrayhome", null, cookie);
        assertEquals("302", page[0]);
        assertTrue(page[2], page[2].contains("login.html"));

        String[] login = Program.http("j_security_check", "j_username=admin&j_password=admin", cookie);
        assertEquals("302", login[0]);
        page = Program.http("dispatch?page=arrayhome", null, cookie);
        assertEquals("200", page[0]);
        assertTrue(page[1], page[1].contains("arrayHomeView"));
    }
}
