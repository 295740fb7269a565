/*
 * Registers the plug-in on a StandInVCenter through ConfigServiceImpl with the default URL, checks
 * the stored extension, and unregisters it. The first attempt is made as a user the test expects
 * to be refused, and the second as Administrator. Registrations.useNewFolder() runs before
 * anything else, and the server is stopped in a finally block so that a failing assertion still
 * shuts it down.
 */
package com.soltevo.vcenter2.config.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.vcenter2.registration.server.PluginRegistrationHandler;
import com.soltevo.vcenter2.registration.server.Registrations;
import com.soltevo.vcenter2.server.vmware.StandInVCenter;
import com.vmware.vim25.Extension;

import org.junit.Test;

/** The configuration page's jobs through its RPC service, against the stand-in vCenter. */
public class ConfigServiceImplTest {

    @Test
    public void registersWithTheDefaultUrlAndUnregisters() throws Exception {
        Registrations.useNewFolder();
        StandInVCenter vcenter = new StandInVCenter();
        try {
            ConfigServiceImpl service = new ConfigServiceImpl();
            String url = service.getDefaultURL();
            assertEquals("http://localhost:8080/vcenterconfig/configuration-http.xml", url);
            try {
                // Signing in as storageviewer must be refused, with vCenter's privilege message
                // passed through.
                service.register(url, vcenter.address, "storageviewer", "viewer");
                fail("a user without Extension.Register registered the plug-in");
            } catch (Exception e) {
                // the page can read only java.lang.Exception: it carries vCenter's reason
                assertEquals(Exception.class, e.getClass());
                assertTrue(e.getMessage(), e.getMessage().contains("Required privilege: Extension.Register"));
            }

            service.register(url, vcenter.address, "Administrator", "vmware");
            Extension ext = extension(vcenter);
            // The stored extension must point at the registered URL, carry version 2.7 and list
            // StorageAdmin.readwrite as its second privilege.
            assertEquals(url, ext.getServer().get(0).getUrl());
            assertEquals("2.7", ext.getVersion());
            assertEquals("StorageAdmin.readwrite", ext.getPrivilegeList().get(1).getPrivID());

            service.unregister(vcenter.address, "Administrator", "vmware");
            // After unregistering, the lookup by the plug-in key must find nothing.
            assertNull(extension(vcenter));
        } finally {
            vcenter.stop();
        }
    }

    /**
     * Looks up the registration as Administrator under the plug-in key; the test treats null as
     * not registered.
     */
    private static Extension extension(StandInVCenter vcenter) throws Exception {
        return new PluginRegistrationHandler(vcenter.address, "Administrator", "vmware").getPluginRegistationInformation("vcenter2.storage.plugin");
    }
}
