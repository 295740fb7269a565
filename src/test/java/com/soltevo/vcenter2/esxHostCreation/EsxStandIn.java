package com.soltevo.vcenter2.esxHostCreation;

import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.config.server.ConfigServiceImpl;
import com.soltevo.vcenter2.registration.server.Registrations;
import com.soltevo.vcenter2.server.vmware.StandInVCenter;
import com.soltevo.vcenter2.server.vmware.VMWareSession;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.vcenter.VCenterStandIn;

/**
 * Test support: the program, and the stand-in vCenter in this JVM with its API on a free port and its ESX hosts'
 * CIM providers on 5989, the port EsxHostHelper names, with the plug-in registered as Config.html registers it (no
 * vCenter on the registration page's list); the plug-in's links as the stand-in's client page lists them.
 */
public class EsxStandIn {
    private final VCenterStandIn standIn;
    private final String address;

    public EsxStandIn() throws Exception {
        Registrations.useNewFolder();
        standIn = new VCenterStandIn(VCenterStandIn.class.getResourceAsStream("inventory.xml"), "localhost");
        int port = StandInVCenter.freePort();
        standIn.start(port, 5989, null, "changeit");
        address = "https://localhost:" + port;
        ConfigServiceImpl config = new ConfigServiceImpl();
        config.register(config.getDefaultURL(), "localhost:" + port, "Administrator", "vmware");
    }

    /** The "Configure ESX host" link (below Program.BASE) that the client page shows Administrator for the ESX host. */
    public String link(String esxName) throws Exception {
        // the plug-in's vCenter session accepts the stand-in's own certificate, as it accepts a vCenter's
        new VMWareSession(address + "/sdk", "Administrator", "vmware");
        String page;
        try (InputStream in = new URL(address + "/client?user=Administrator&password=vmware").openStream()) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // page as one token.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The lazy .*? stops at the first href under Program.BASE after the host's "HostSystem
        // <name>: " entry. The group keeps the path after BASE, which must end in EsxHostConfig
        // just before the closing quote. esxName goes into the pattern unquoted.
        Matcher m = Pattern.compile("HostSystem " + esxName + ": .*?href='" + Pattern.quote(Program.BASE) + "([^']*EsxHostConfig)'").matcher(page);
        if (!m.find()) {
            // The whole page goes into the failure, so a missing link shows what the client page
            // did list.
            throw new AssertionError(page);
        }
        return m.group(1);
    }

    /** The vCenter context that EsxHostConfigEntryPoint builds from the link's parameters. */
    public static VCenterContext context(String link) throws Exception {
        Map<String, String> q = new HashMap<String, String>();
        // Without a '?', indexOf gives -1, so the whole link is read as the query.
        for (String kv : link.substring(link.indexOf('?') + 1).split("&")) {
            // Each pair splits at its first '='. Only the value is URL-decoded, and a repeated key
            // keeps its last value.
            q.put(kv.substring(0, kv.indexOf('=')), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
        }
        // Keys absent from the link come through as null.
        return new VCenterContext(q.get("sessionId"), q.get("serviceUrl"), q.get("moref"));
    }

    public void stop() {
        standIn.stop();
    }
}
