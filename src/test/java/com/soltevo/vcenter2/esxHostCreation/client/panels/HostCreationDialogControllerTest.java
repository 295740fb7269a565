/*
 * Unit tests of the wizard controller's suggest step, run in a plain JVM through
 * WizardController.of, which gives a controller with only an ESX host, its messages and the HBA
 * type set. Each test builds an EsxHostME with HbaME children and a bare StorageArrayME from
 * array(). It then checks the UserDefinedHostME elements that the suggestion places on the
 * returned array: how fibre ports pair across cards, that a single port still gets a host, and
 * that ports already held by a host in a group are skipped.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import static org.junit.Assert.assertEquals;

import com.dalritra.devicemgt.model.FibreHbaPort;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.SasHbaPort;
import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;
import com.soltevo.vcenter2.esxHostCreation.client.HbaME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayHostGroupME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;
import com.soltevo.vcenter2.esxHostCreation.client.UserDefinedHostME;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The wizard's suggestion of new hosts for the chosen HBAs. */
public class HostCreationDialogControllerTest {
    @Test
    public void suggestionPairsFibrePortsOfDifferentCards() throws Exception {
        // two dual-port cards; the ports of one card differ in one digit of their WWPN (QLogic and Emulex styles)
        EsxHostME host = new EsxHostME("esx-fc");
        List<HbaME> hbas = new ArrayList<HbaME>();
        String[] wwpns = {"2100001b32b10001", "2100001b32b10002", "2100001b32c20001", "2100001b32c20002",
            "10000000c9a10101", "10000000c9a10102", "10000000c9b20201", "10000000c9b20202"};
        for (int i = 0; i < wwpns.length; i++) {
            // The node name is the WWPN with its first two characters replaced by "20", so
            // 2100001b32b10001 gives 2000001b32b10001. The HBA names vmhba0 to vmhba7 follow the
            // array order.
            HbaME hba = new HbaME(new FibreHbaPort("vmhba" + i, "20" + wwpns[i].substring(2), wwpns[i]));
            host.addChild(hba);
            hbas.add(hba);
        }
        StorageArrayME array = array();

        StorageArrayME suggested = WizardController.of(host, HbaInterfaceType.Fibre).suggest(HbaInterfaceType.Fibre, hbas, array);
        List<String> pairs = new ArrayList<String>();
        ArrayList<AModelElement> hosts = new ArrayList<AModelElement>();
        // Collects every UserDefinedHostME under the suggested array, in tree order, whichever
        // group holds it.
        suggested.gatherElementsOfTypeRecursive(hosts, UserDefinedHostME.class.getName());
        for (AModelElement h : hosts) {
            // Each suggested host must hold exactly two ports. The expected list pairs port 1 of
            // one card with port 1 of the other card of the same style, and port 2 with port 2, so
            // no host relies on a single card.
            pairs.add(h.getChild(0).getUniqueName() + "+" + h.getChild(1).getUniqueName());
        }
        assertEquals("[2100001b32b10001+2100001b32c20001, 2100001b32b10002+2100001b32c20002, "
                + "10000000c9a10101+10000000c9b20201, 10000000c9a10102+10000000c9b20202]", pairs.toString());
    }

    @Test
    public void suggestionGivesALoneFibrePortAHostOfItsOwn() throws Exception {
        EsxHostME host = new EsxHostME("esx-fc");
        HbaME hba = new HbaME(new FibreHbaPort("vmhba0", "2000001b32b10001", "2100001b32b10001"));
        host.addChild(hba);
        List<HbaME> hbas = new ArrayList<HbaME>();
        hbas.add(hba);

        StorageArrayME suggested = WizardController.of(host, HbaInterfaceType.Fibre).suggest(HbaInterfaceType.Fibre, hbas, array());
        ArrayList<AModelElement> hosts = new ArrayList<AModelElement>();
        suggested.gatherElementsOfTypeRecursive(hosts, UserDefinedHostME.class.getName());
        // The name is ESX_, then the ESX host's name, then a letter suffix, with _A for the first
        // host. The host holds just the one port.
        assertEquals("ESX_esx-fc_A 1 2100001b32b10001", hosts.get(0).getUniqueName() + " " + hosts.get(0).getNumberOfChildren() + " "
                + hosts.get(0).getChild(0).getUniqueName());
    }

    @Test
    public void suggestionLeavesOutHbasOfHostsInAnyGroup() throws Exception {
        // the array's default group holds an FC host and the host that already has SAS card 500605b00abc1200
        EsxHostME host = new EsxHostME("esx-sas");
        List<HbaME> hbas = new ArrayList<HbaME>();
        for (String address : new String[] {"500605b00abc1200", "500605b00abc3400"}) {
            HbaME hba = new HbaME(new SasHbaPort(address, address));
            host.addChild(hba);
            hbas.add(hba);
        }
        StorageArrayME array = array();
        StorageArrayHostGroupME group = new StorageArrayHostGroupME("Default Group", "0");
        // The group holds an FC host and a SAS host together, so it is marked as mixing types.
        group.setMixedTypes(true);
        array.addChild(group);
        UserDefinedHostME fc = new UserDefinedHostME("linux01", "1");
        fc.addChild(new HbaME(new FibreHbaPort("", "2000001b32d10001", "2100001b32d10001")));
        UserDefinedHostME sas = new UserDefinedHostME("esx-sas-old", "2");
        // This address equals the first selected card, so the suggestion must leave that card out.
        sas.addChild(new HbaME(new SasHbaPort("", "500605b00abc1200")));
        group.addChild(fc);
        group.addChild(sas);

        StorageArrayME suggested = WizardController.of(host, HbaInterfaceType.Sas).suggest(HbaInterfaceType.Sas, hbas, array);
        // Child 0 is the existing Default Group, so the new group is expected at child 1. Its
        // first child is the new host, holding only 500605b00abc3400.
        AModelElement added = suggested.getChild(1).getChild(0);
        assertEquals("ESX_esx-sas_A 1 500605b00abc3400", added.getUniqueName() + " " + added.getNumberOfChildren() + " "
                + added.getChild(0).getUniqueName());
    }

    /**
     * A minimal array with empty lists of existing group names, host names and unconfigured ports,
     * so no name is taken and suggested names start at suffix _A.
     */
    private static StorageArrayME array() {
        StorageArrayME array = new StorageArrayME("Array", "array-id", "wwn", new ArrayList<String>(), true);
        array.setExistingGroupNames(new ArrayList<String>());
        array.setExistingHostNames(new ArrayList<String>());
        array.setUnconfiguredPorts(new ArrayList<HbaPort>());
        return array;
    }
}
