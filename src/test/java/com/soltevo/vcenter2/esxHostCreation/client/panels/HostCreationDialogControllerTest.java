package com.soltevo.vcenter2.esxHostCreation.client.panels;

import static org.junit.Assert.assertEquals;

import com.dalritra.devicemgt.model.FibreHbaPort;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HbaPort;
import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;
import com.soltevo.vcenter2.esxHostCreation.client.HbaME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;
import com.soltevo.vcenter2.esxHostCreation.client.UserDefinedHostME;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The wizard's suggestion for Fibre Channel HBAs. */
public class HostCreationDialogControllerTest {
    @Test
    public void suggestionPairsFibrePortsOfDifferentCards() throws Exception {
        // two dual-port cards; the ports of one card differ in one digit of their WWPN (QLogic and Emulex styles)
        EsxHostME host = new EsxHostME("esx-fc");
        List<HbaME> hbas = new ArrayList<HbaME>();
        String[] wwpns = {"2100001b32b10001", "2100001b32b10002", "2100001b32c20001", "2100001b32c20002",
            "10000000c9a10101", "10000000c9a10102", "10000000c9b20201", "10000000c9b20202"};
        for (int i = 0; i < wwpns.length; i++) {
            HbaME hba = new HbaME(new FibreHbaPort("vmhba" + i, "20" + wwpns[i].substring(2), wwpns[i]));
            host.addChild(hba);
            hbas.add(hba);
        }
        StorageArrayME array = new StorageArrayME("Array", "array-id", "wwn", new ArrayList<String>(), true);
        array.setExistingGroupNames(new ArrayList<String>());
        array.setExistingHostNames(new ArrayList<String>());
        array.setUnconfiguredPorts(new ArrayList<HbaPort>());

        StorageArrayME suggested = WizardController.of(host, HbaInterfaceType.Fibre).suggest(HbaInterfaceType.Fibre, hbas, array);
        List<String> pairs = new ArrayList<String>();
        ArrayList<AModelElement> hosts = new ArrayList<AModelElement>();
        suggested.gatherElementsOfTypeRecursive(hosts, UserDefinedHostME.class.getName());
        for (AModelElement h : hosts) {
            pairs.add(h.getChild(0).getUniqueName() + "+" + h.getChild(1).getUniqueName());
        }
        assertEquals("[2100001b32b10001+2100001b32c20001, 2100001b32b10002+2100001b32c20002, "
                + "10000000c9a10101+10000000c9b20201, 10000000c9a10102+10000000c9b20202]", pairs.toString());
    }
}
