/*
 * Integration tests of the wizard's server side. The whole class shares one EsxStandIn, and
 * nothing here resets the arrays between tests, so names that must be new are made unique with
 * System.nanoTime. Each test gets a VCenterContext from the client page's link and fetches the ESX
 * host and array through EsxHostCreationRemoteServiceImpl. It lets the wizard's own suggest code
 * build a configuration, commits it through apply(), and reads the array back through
 * HostManagementService. service() and security() bind a request with a chosen role to each
 * servlet, so its calls run as that user.
 */
package com.soltevo.vcenter2.esxHostCreation.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.dalritra.devicemgt.HostManagementService;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.exceptions.SecurityException;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.HostType;
import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.common.vmware.EsxProviderResult;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.esxHostCreation.EsxStandIn;
import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.ArrayEntry;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;
import com.soltevo.vcenter2.esxHostCreation.client.HbaME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayHostGroupME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayListME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;
import com.soltevo.vcenter2.esxHostCreation.client.UserDefinedHostME;
import com.soltevo.vcenter2.esxHostCreation.client.panels.WizardController;
import com.soltevo.vcenter2.esxHostCreation.client.panels.HostCreationDialogController;
import com.soltevo.vcenter2.security.server.SecurityServlet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ESX host configuration wizard's server side (EsxHostCreationRemoteServiceImpl, SecurityServlet) as its panels
 * call it, against the stand-in vCenter and the simulated arrays; the suggestion is the wizard's own code.
 */
public class EsxHostConfigJobsTest {
    private static EsxStandIn vcenter;

    @BeforeClass
    public static void start() throws Exception {
        vcenter = new EsxStandIn();
    }

    @AfterClass
    public static void stop() {
        vcenter.stop();
    }

    @Test
    public void loadPanelFetchesTheUserTheHostWithItsHbasAndTheArrays() throws Exception {
        String link = vcenter.link("localhost");
        // Program.http answers with the status code first and the body second. The page must load
        // the esxHostConfig GWT script.
        String[] page = Program.http(link, null, new String[1]);
        assertTrue(page[1], page[0].equals("200") && page[1].contains("esxHostConfig.nocache.js"));

        VCenterContext context = EsxStandIn.context(link);
        assertTrue(security(UserRole.admin).getCurrentUser(context).isAdmin());
        EsxHostME host = service(UserRole.admin).fetchEsxHost(context);
        assertEquals("localhost", host.getUniqueName());
        List<String> hbas = new ArrayList<String>();
        for (AModelElement hba : host.getChildren()) {
            hbas.add(((HbaME) hba).getPort().getTypeString() + " " + hba.getUniqueName());
        }
        // Sorting makes the check independent of the order in which the host reports its HBAs.
        Collections.sort(hbas);
        // the SAS cards come from the host's CIM provider (ESXi 5.0); its MegaRAID controller is left out
        assertEquals("[Fibre 2100001b32a30001, Fibre 2100001b32a30002, SAS 500605b00abc1200, SAS 500605b00abc3400]", hbas.toString());
        assertEquals(EsxProviderResult.ResultsRecieved, host.getEsxProviderResult());

        List<String> arrays = new ArrayList<String>();
        for (ArrayEntry e : service(UserRole.admin).fetchArrayList()) {
            // The three flags are run together as fibre, then iSCSI, then SAS, so "truetruefalse"
            // means fibre and iSCSI but no SAS.
            arrays.add(e.getName() + " " + e.isFibreSupported() + e.isIscsiSupported() + e.isSasSupported());
        }
        assertTrue(arrays.toString(), arrays.contains("SimArray-A truetruetrue") && arrays.contains("SimArray-B truetruefalse"));

        // a read-only user is not an administrator, so the Load panel stops; applying changes is refused
        assertFalse(security(UserRole.readonly).getCurrentUser(context).isAdmin());
        try {
            // For this role the call is refused even with nothing to apply.
            service(UserRole.readonly).processStorageArray(new StorageArrayListME());
            fail("a read-only user applied changes");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void suggestedSasConfigurationAppearsOnTheArray() throws Exception {
        VCenterContext context = EsxStandIn.context(vcenter.link("localhost"));
        EsxHostCreationRemoteServiceImpl service = service(UserRole.admin);
        EsxHostME host = service.fetchEsxHost(context);
        String arrayId = entry(service, "SimArray-A").getId();

        // both SAS cards; a card that is already a port of a host on the array (at start 500605b00abc1200, of esx03) is left alone
        List<HbaME> selected = hbas(host, HbaInterfaceType.Sas);
        StorageArrayME loaded = service.fetchStorageArray(context, host, arrayId);
        HostCreationDialogController wizard = WizardController.of(host, HbaInterfaceType.Sas);
        // generateSasPortList turns the chosen cards into the list that suggest takes, given the
        // loaded array. That result, not selected itself, is what suggest receives.
        StorageArrayME config = wizard.suggest(HbaInterfaceType.Sas, wizard.generateSasPortList(selected, loaded), loaded);
        // The first element that the suggestion marked ADDED is expected to be a new group, with
        // the new host as its first child.
        StorageArrayHostGroupME group = (StorageArrayHostGroupME) added(config).get(0);
        UserDefinedHostME udh = (UserDefinedHostME) group.getChild(0);
        assertTrue(group.getUniqueName(), group.getUniqueName().matches("VMware_SAS_HG\\d+"));
        assertTrue(udh.getUniqueName(), udh.getUniqueName().matches("ESX_localhost_[A-Z]+"));
        List<String> ports = names(udh.getChildren());
        assertTrue(ports.toString(), ports.contains("500605b00abc3400"));
        // No port that the loaded array already uses may appear in the new host.
        for (HbaPort used : loaded.getUsedPortAddressMap()) {
            assertFalse(ports.toString(), ports.contains(used.getAddressId()));
        }

        List<String> messages = apply(service, config);
        assertTrue(messages.toString(), messages.contains("SimArray-A: Created host group " + group.getUniqueName()));
        assertTrue(messages.toString(), messages.contains("SimArray-A: Added port " + udh.getUniqueName() + "_HBA0 (" + ports.get(0)
                + ") to host " + udh.getUniqueName()));
        Host created = host(arrayId, udh.getUniqueName());
        // The host must sit in the group just created, compared by id.
        assertEquals(group(arrayId, group.getUniqueName()).getId(), created.getGroupId());
        List<String> onArray = new ArrayList<String>();
        for (HbaPort p : created.getPorts()) {
            onArray.add(p.getAddressId());
        }
        // Both lists are sorted, because the array may list ports in a different order.
        Collections.sort(ports);
        Collections.sort(onArray);
        assertEquals(ports, onArray);
    }

    @Test
    public void suggestionPutsTheHostInAnEmptyVMwareGroupOfTheArray() throws Exception {
        VCenterContext context = EsxStandIn.context(vcenter.link("esx01"));
        EsxHostCreationRemoteServiceImpl service = service(UserRole.admin);
        EsxHostME host = service.fetchEsxHost(context);
        String arrayId = entry(service, "SimArray-B").getId();
        String reused = "VMware_iSCSI_HG_" + Long.toHexString(System.nanoTime());
        // A new, empty group with a VMware iSCSI name is made on the array first, so the
        // suggestion can reuse it.
        hms(arrayId).addHostGroup(reused);

        StorageArrayME loaded = service.fetchStorageArray(context, host, arrayId);
        StorageArrayME config = WizardController.of(host, HbaInterfaceType.IScsi).suggest(HbaInterfaceType.IScsi,
                hbas(host, HbaInterfaceType.IScsi), loaded);
        // No ADDED child means the suggestion created no new group.
        assertTrue(added(config).isEmpty());
        String name = null;
        for (AModelElement e : config.getChildren()) {
            // Keeps the name of the first child of the reused group.
            name = e.getUniqueName().equals(reused) ? e.getChild(0).getUniqueName() : name;
        }
        assertEquals("ESX_esx01_A", name);
        apply(service, config);
        Host created = host(arrayId, name);
        assertEquals(group(arrayId, reused).getId(), created.getGroupId());
        assertEquals("iqn.1998-01.com.vmware:esx01-3a1f0c21", created.getPorts().get(0).getAddressId());
    }

    @Test
    public void renamedHostIsRenamedOnTheArray() throws Exception {
        EsxHostCreationRemoteServiceImpl service = service(UserRole.admin);
        service.fetchEsxHost(EsxStandIn.context(vcenter.link("esx01")));
        String arrayId = entry(service, "SimArray-B").getId();
        String name = "EsxCfg_" + Long.toHexString(System.nanoTime());
        HostType vmware = null;
        for (HostType t : hms(arrayId).getHostTypes()) {
            // Picks the host type whose code is VMWARE. Its index is given as the type when the
            // host is added below.
            vmware = "VMWARE".equals(t.getCode()) ? t : vmware;
        }
        hms(arrayId).addHost(name, String.valueOf(vmware.getIndex()), null);

        // The array is loaded with no vCenter context and a placeholder ESX host, since only the
        // host added above matters here.
        StorageArrayME config = service.fetchStorageArray(null, new EsxHostME("none"), arrayId);
        // Wraps the array's own host, so the element carries that host's instance id.
        UserDefinedHostME udh = new UserDefinedHostME(host(arrayId, name));
        config.addChild(udh);
        udh.setUniqueName(name + "_R");
        // With the new name and the MODIFIED state, applying the array is expected to rename the
        // host there.
        udh.setState(AModelElement.STATE.MODIFIED);
        apply(service, config);
        // The host is looked up by id because its name has changed.
        assertEquals(name + "_R", hostById(arrayId, udh.getInstanceID()).getName());
    }

    private static EsxHostCreationRemoteServiceImpl service(UserRole role) {
        final HttpServletRequest request = Program.request(role);
        return new EsxHostCreationRemoteServiceImpl() {
            {
                // perThreadRequest is the servlet's per-thread request holder. Setting it on the
                // constructing thread lets the servlet's calls from the test thread see this
                // role's request.
                perThreadRequest = new ThreadLocal<HttpServletRequest>();
                perThreadRequest.set(request);
            }
        };
    }

    private static SecurityServlet security(UserRole role) {
        final HttpServletRequest request = Program.request(role);
        return new SecurityServlet() {
            {
                perThreadRequest = new ThreadLocal<HttpServletRequest>();
                perThreadRequest.set(request);
            }
        };
    }

    /** Apply Changes: CommitWorker sends the list with the one array, then collects the status messages. */
    private static List<String> apply(EsxHostCreationRemoteServiceImpl service, StorageArrayME config) throws Exception {
        StorageArrayListME list = new StorageArrayListME();
        list.addChild(config);
        // The messages returned by processStorageArray come first, followed by the status messages
        // recorded under LOGGER_PROCESS_STORAGEARRAY.
        List<String> messages = new ArrayList<String>(service.processStorageArray(list));
        messages.addAll(service.getStatusMessages(EsxHostCreationRemoteServiceImpl.LOGGER_PROCESS_STORAGEARRAY));
        return messages;
    }

    private static ArrayEntry entry(EsxHostCreationRemoteServiceImpl service, String name) throws Exception {
        for (ArrayEntry e : service.fetchArrayList()) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        throw new AssertionError(name);
    }

    private static List<HbaME> hbas(EsxHostME host, HbaInterfaceType type) {
        List<HbaME> ret = new ArrayList<HbaME>();
        for (AModelElement e : host.getChildren()) {
            // Every child of the host is cast to HbaME.
            if (((HbaME) e).getPort().getInterfaceType() == type) {
                ret.add((HbaME) e);
            }
        }
        return ret;
    }

    private static List<AModelElement> added(StorageArrayME config) {
        List<AModelElement> ret = new ArrayList<AModelElement>();
        for (AModelElement e : config.getChildren()) {
            // Only the array's direct children are checked, so a host added inside an existing
            // group is not counted.
            if (e.getState() == AModelElement.STATE.ADDED) {
                ret.add(e);
            }
        }
        return ret;
    }

    private static List<String> names(List<AModelElement> elements) {
        List<String> ret = new ArrayList<String>();
        for (AModelElement e : elements) {
            ret.add(e.getUniqueName());
        }
        return ret;
    }

    private static HostManagementService hms(String arrayId) throws Exception {
        // Looks the array up by id in the device manager on every call.
        return (HostManagementService) StorageDeviceManager.getInstance().getDevice(arrayId).getExpectedService(HostManagementService.class);
    }

    private static Host host(String arrayId, String name) throws Exception {
        for (Host h : hms(arrayId).getHosts()) {
            if (h.getName().equals(name)) {
                return h;
            }
        }
        // Fails the test, naming the host that is not on the array.
        throw new AssertionError("no host " + name);
    }

    private static Host hostById(String arrayId, String id) throws Exception {
        for (Host h : hms(arrayId).getHosts()) {
            if (h.getId().equals(id)) {
                return h;
            }
        }
        // Fails the test, naming the host id that is not on the array.
        throw new AssertionError("no host " + id);
    }

    private static HostGroup group(String arrayId, String name) throws Exception {
        for (HostGroup g : hms(arrayId).getHostGroups()) {
            if (g.getName().equals(name)) {
                return g;
            }
        }
        // Fails the test, naming the group that is not on the array.
        throw new AssertionError("no host group " + name);
    }
}
