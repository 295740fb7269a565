package com.soltevo.vcenter2.server.vmware;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

import standin.vcenter.VCenterStandIn;

/** Test support: the stand-in vCenter started in-process on a free port, and logins to it as the vSphere client makes them. */
public class StandInVCenter {
    public final VCenterStandIn standIn;
    /** host:port, as typed on the registration page; the service URL is https://address/sdk. */
    public final String address;

    /** Starts the stand-in with its inventory.xml. */
    public StandInVCenter() throws Exception {
        standIn = new VCenterStandIn(VCenterStandIn.class.getResourceAsStream("inventory.xml"), "localhost");
        int port = freePort();
        standIn.start(port, 0, null, "changeit");
        address = "localhost:" + port;
    }

    public String serviceUrl() {
        return "https://" + address + "/sdk";
    }

    /** Logs in and returns the session id that vCenter hands the plug-in's page (the vmware_soap_session cookie). */
    @SuppressWarnings("unchecked")
    public String login(String user, String password) throws Exception {
        VMWareSession session = new VMWareSession(serviceUrl(), user, password);
        // The JAX-WS response context of the login call holds its HTTP response headers.
        Map<String, List<String>> headers = (Map<String, List<String>>) ((BindingProvider) session.getVimPort())
                .getResponseContext().get(MessageContext.HTTP_RESPONSE_HEADERS);
        String cookie = null;
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            // Header names are compared case-insensitively. If several match, the last one wins,
            // and only its first value is used.
            cookie = "Set-Cookie".equalsIgnoreCase(h.getKey()) ? h.getValue().get(0) : cookie;
        }
        // Takes the text between the first '=' and the first ';' and drops quotes, e.g.
        // vmware_soap_session="abc"; Path=/ gives abc.
        return cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';')).replace("\"", "");
    }

    public void stop() {
        standIn.stop();
    }

    public static int freePort() throws Exception {
        // Port 0 lets the system pick; the socket is closed on leaving the try, so the port is
        // free when the caller binds it.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
