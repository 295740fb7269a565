package com.soltevo.vcenter2.server.vmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soltevo.vcenter2.esxProvider.EsxCimClient;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.HostConfigInfo;
import com.vmware.vim25.HostFibreChannelHba;
import com.vmware.vim25.HostHostBusAdapter;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.List;

import javax.cim.CIMInstance;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.vcenter.VCenterStandIn;

/** The program's VMWareSession and EsxCimClient against the stand-in vCenter and its ESX host's CIM provider. */
public class VCenterStandInTest {
    private static VCenterStandIn standIn;
    private static String sdk, cim;

    @BeforeClass
    public static void start() throws Exception {
        int port = StandInVCenter.freePort(), cimPort = StandInVCenter.freePort();
        standIn = new VCenterStandIn(VCenterStandIn.class.getResourceAsStream("inventory.xml"), "localhost", "http://localhost/");
        standIn.start(port, cimPort, null, "changeit");
        sdk = "https://localhost:" + port + "/sdk";
        cim = "https://localhost:" + cimPort;
    }

    @AfterClass
    public static void stop() {
        standIn.stop();
    }

    @Test
    public void readsHostNameAndConfig() throws Exception {
        VMWareSession session = new VMWareSession(sdk, "Administrator", "vmware");
        List<DynamicProperty> props = session.getProperties(host("host-10"));
        String name = null;
        HostConfigInfo config = null;
        for (DynamicProperty p : props) {
            if (p.getName().equals("name")) name = (String) p.getVal();
            if (p.getName().equals("config")) config = (HostConfigInfo) p.getVal();
        }
        assertEquals("localhost", name);
        assertEquals("5.0.0", config.getProduct().getVersion());
        List<String> wwpns = new ArrayList<String>();
        for (HostHostBusAdapter hba : config.getStorageDevice().getHostBusAdapter()) {
            if (hba instanceof HostFibreChannelHba) wwpns.add(Long.toHexString(((HostFibreChannelHba) hba).getPortWorldWideName()));
        }
        assertEquals("[2100001b32a30001, 2100001b32a30002]", wwpns.toString());
        assertEquals(2, config.getStorageDevice().getMultipathInfo().getLun().size());
    }

    @Test
    public void refusesWrongPasswordAndUnknownSession() throws Exception {
        try {
            new VMWareSession(sdk, "Administrator", "wrong");
            fail("logged in with a wrong password");
        } catch (Exception expected) {
        }
        try {
            new VMWareSession(sdk, "no-such-session").getProperty(host("host-10"), "name");
            fail("read with an unknown session");
        } catch (Exception expected) {
        }
    }

    @Test
    public void readsSasPortControllersWithCimTicket() throws Exception {
        VMWareSession session = new VMWareSession(sdk, "Administrator", "vmware");
        String ticket = session.getVimPort().acquireCimServicesTicket(host("host-10")).getSessionId();
        EsxCimClient client = EsxCimClient.connect(cim, ticket, "/lsi/lsimr13", "LSIESG");
        List<String> ids = new ArrayList<String>();
        for (CIMInstance i : client.enumerateInstances("LSIESG_PortController")) {
            ids.add(i.getProperty("SystemCreationClassName").getValue() + " " + i.getProperty("DeviceID").getValue());
        }
        assertTrue(ids.toString(), ids.contains("LSIESG_SASHBA 500605B00ABC1200"));
        assertEquals(3, ids.size());
        try {
            EsxCimClient.connect(cim, "not-a-ticket", "/lsi/lsimr13", "LSIESG").enumerateInstances("LSIESG_PortController");
            fail("CIM answered without a valid ticket");
        } catch (javax.wbem.WBEMException e) {
            assertEquals(2, e.getID());
        }
    }

    private static ManagedObjectReference host(String id) {
        ManagedObjectReference mor = new ManagedObjectReference();
        mor.setType("HostSystem");
        mor.setValue(id);
        return mor;
    }
}
