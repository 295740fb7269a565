/*
 * Makes host, host group, port and LUN mapping changes on SimArray-A through an admin
 * ArrayHomePageServiceImpl, and checks each change by reading getHostAndMappedObjects or
 * getHostCreationData back. Each host, group and volume a test makes gets a unique name, so tests
 * do not clash with each other or with objects left by earlier runs on the same server. The
 * helpers look objects up by name in a fresh snapshot, because only the server's copies carry ids
 * and group memberships.
 */
package com.soltevo.vcenter2.arrayhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.dalritra.devicemgt.model.FibreHbaPort;
import com.dalritra.devicemgt.model.GenericHostPort;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.HostType;
import com.dalritra.devicemgt.model.IScsiHbaPort;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.CreateNewHostRequest;
import com.dalritra.devicemgt.model.SasHbaPort;
import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.HostAndMappedObjectInfo;
import com.soltevo.vcenter2.arrayhome.common.HostMappingScreenData;
import com.soltevo.vcenter2.arrayhome.common.LunMappingInfo;
import com.soltevo.vcenter2.arrayhome.server.ArrayHomePageServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The Mappings tab's jobs (hosts, host groups, ports, LUN mappings) through the array home service. */
public class HostMappingJobsTest {
    /**
     * Shared by all instances, since JUnit builds a new instance for each test; unique increments
     * it under the class lock.
     */
    private static int seq;

    private final ArrayHomePageServiceImpl admin;
    private final String arrayId;

    /**
     * Runs before each test and finds SimArray-A's id, keeping the last match; arrayId stays null
     * if no array has that name.
     */
    public HostMappingJobsTest() throws Exception {
        admin = Program.arrayHome(UserRole.admin);
        String id = null;
        for (ArrayInfo info : admin.getArrayInfos()) {
            id = "SimArray-A".equals(info.getName()) ? info.getMetaData().getId() : id;
        }
        arrayId = id;
    }

    @Test
    public void showsTheTopologyWithUnmappedVolumesAndTheMappings() throws Exception {
        HostAndMappedObjectInfo info = Program.arrayHome(UserRole.readonly).getHostAndMappedObjects(arrayId);
        List<String> targets = new ArrayList<String>();
        int defaults = 0;
        // Groups are read first so that their ids are valid targets before the hosts are checked
        // against them.
        for (HostGroup g : info.getGroups()) {
            targets.add(g.getId());
            defaults += g.isDefaultGroup() ? 1 : 0;
        }
        assertEquals("one default group", 1, defaults);
        // Each host must sit in a listed group, and its own id then becomes a valid mapping
        // target.
        for (Host h : info.getHosts()) {
            assertTrue(h.getName() + " sits in a listed group", targets.contains(h.getGroupId()));
            targets.add(h.getId());
        }
        int mappings = 0;
        // Mapping keys must be group or host ids, and each mapped volume must also be in the
        // volume list and be marked as mapped.
        for (Map.Entry<String, List<LunMappingInfo>> e : info.getLunMapping().entrySet()) {
            assertTrue("target " + e.getKey(), targets.contains(e.getKey()));
            for (LunMappingInfo m : e.getValue()) {
                assertTrue(m.getVolume().getName(), m.getVolume().isMapped() && info.getVolumes().contains(m.getVolume()));
                mappings++;
            }
        }
        assertTrue("the stand-in array has mappings", mappings > 0);
        boolean unmapped = false;
        for (MappableObject v : info.getVolumes()) {
            unmapped |= !v.isMapped();
        }
        assertTrue("unmapped volumes are listed too", unmapped);
        assertFalse("the access volume is listed", info.getAccessVolumes().isEmpty());
    }

    @Test
    public void addsAHostWithFibreIScsiAndSasPortsChosenOrTyped() throws Exception {
        HostMappingScreenData data = admin.getHostCreationData(arrayId);
        assertFalse(data.arrayHbaPorts.isEmpty());
        HostType type = null;
        for (HostType t : data.hostTypes) {
            // Takes the first host type whose isUsed is true and ignores the ones after it.
            type = type == null && t.isUsed() ? t : type;
        }
        String name = unique("host");
        // The low 32 bits of nanoTime in hex, at most 8 digits, so the port addresses differ from
        // run to run.
        String n = Long.toHexString(System.nanoTime() & 0xffffffffL);
        // One port of each kind, labelled name_0 to name_2. The fibre and SAS addresses are padded
        // to 16 characters, and the iSCSI name is built from the host name.
        List<GenericHostPort> ports = new ArrayList<GenericHostPort>(Arrays.asList(
                port(new FibreHbaPort(pad("2100", n), null), name + "_0"),
                port(new IScsiHbaPort("", "iqn.1998-01.com.vmware:" + name, null), name + "_1"),
                port(new SasHbaPort("", pad("5006", n), null), name + "_2")));
        // A host port the array sees without an owner is added as a fourth port when one is
        // offered.
        HbaPort chosen = data.unmappedHostPorts.isEmpty() ? null : data.unmappedHostPorts.get(0);
        if (chosen != null) {
            ports.add(port(chosen, name + "_3"));
        }
        admin.addHost(arrayId, new CreateNewHostRequest(name, type, ports, null, null));

        Host host = host(admin.getHostAndMappedObjects(arrayId), name);
        // The server reports the host type as its code, so the chosen HostType is compared through
        // getCode.
        assertEquals(type.getCode(), host.getHostType());
        List<String> got = new ArrayList<String>();
        for (HbaPort p : host.getPorts()) {
            got.add(p.getAddressId() + " " + p.getLabel());
        }
        for (GenericHostPort p : ports) {
            // Each port that was sent must come back with the same address and label pair.
            assertTrue(got.toString(), got.contains(p.getPortId() + " " + p.getLabel()));
        }
        for (HbaPort p : admin.getHostCreationData(arrayId).unmappedHostPorts) {
            // Once the new host owns the chosen port, that port must no longer be in the unmapped
            // list.
            assertFalse("the chosen port is no longer offered", chosen != null && p.getAddressId().equals(chosen.getAddressId()));
        }
    }

    @Test
    public void addsAHostGroupWithTheChosenHosts() throws Exception {
        Host in = newHost(), out = newHost();
        String name = unique("grp");
        // Only in joins the new group. out is created too, to show that a host left out keeps its
        // group.
        admin.addHostGroup(arrayId, name, Collections.singletonList(in));

        HostAndMappedObjectInfo info = admin.getHostAndMappedObjects(arrayId);
        HostGroup group = group(info, name);
        assertEquals(group.getId(), host(info, in.getName()).getGroupId());
        // out must keep the group id it had when it was created, as read in the snapshot newHost
        // returned.
        assertEquals(out.getGroupId(), host(info, out.getName()).getGroupId());
        assertEquals(Collections.singletonList(in.getName()), names(admin.getHostCreationData(arrayId).groupToHostMap.get(group.getId())));
    }

    @Test
    public void mapsVolumesAtFreeLuns() throws Exception {
        Host host = newHost();
        admin.addHostGroup(arrayId, unique("grp"), Collections.singletonList(host));
        // With a null name the group is found through its member: the group that holds host.
        HostGroup group = group(admin.getHostAndMappedObjects(arrayId), null, host);
        MappableObject a = newVolume(), b = newVolume();
        // LUN 3 goes to the host itself and LUN 4 to its group. Both targets are new, so both
        // numbers are free.
        admin.addLunMapping(arrayId, host, a, 3);
        admin.addLunMapping(arrayId, group, b, 4);

        HostAndMappedObjectInfo info = admin.getHostAndMappedObjects(arrayId);
        // The host's list holds its own mapping and then the one it gets through its group. The
        // group's list shows 4 and then 3, so the member's own mapping is listed under the group
        // as well.
        assertEquals("the host sees its own LUN and its group's", Arrays.asList(3, 4), luns(info.getMappingsForTarget(host.getId())));
        assertEquals(Arrays.asList(4, 3), luns(info.getMappingsForTarget(group.getId())));
        assertTrue(volume(info, a.getName()).isMapped() && volume(info, b.getName()).isMapped());
    }

    @Test
    public void removesAMappingThenTheHostAndItsGroup() throws Exception {
        Host host = newHost();
        String groupName = unique("grp");
        admin.addHostGroup(arrayId, groupName, Collections.singletonList(host));
        admin.addLunMapping(arrayId, host, newVolume(), 1);
        admin.deleteLunMapping(arrayId, admin.getHostAndMappedObjects(arrayId).getLunMapping().get(host.getId()).get(0).getMapping());
        HostAndMappedObjectInfo info = admin.getHostAndMappedObjects(arrayId);
        // Once its last mapping is gone the host has no entry at all, rather than an empty list.
        assertNull(info.getLunMapping().get(host.getId()));

        // The host is deleted before its group, and both are taken from the same snapshot.
        admin.deleteHost(arrayId, host(info, host.getName()));
        admin.deleteHostGroup(arrayId, group(info, groupName));
        info = admin.getHostAndMappedObjects(arrayId);
        assertFalse(names(info.getHosts()).contains(host.getName()));
        for (HostGroup g : info.getGroups()) {
            assertFalse(g.getName().equals(groupName));
        }
    }

    // ---------------------------------------------------------------- helpers

    private static synchronized String unique(String kind) {
        // The third call at a clock ending in 12345 ms gives map-host-3-9ix. The counter keeps
        // names apart within a run, and the base-36 time part keeps them apart between runs.
        return "map-" + kind + "-" + (++seq) + "-" + Long.toString(System.currentTimeMillis() % 100000, 36);
    }

    private static String pad(String prefix, String hex) {
        StringBuilder b = new StringBuilder(prefix);
        // Zeros go between the prefix and the hex until the total is 16 characters: 2100 with
        // 1a2b3c gives 21000000001a2b3c. A hex longer than 16 minus the prefix length gets no
        // zeros, and the result is longer than 16.
        while (b.length() + hex.length() < 16) {
            b.append('0');
        }
        return b.append(hex).toString();
    }

    /**
     * Wraps a port for a CreateNewHostRequest with the given label and marks it as selected.
     */
    private static GenericHostPort port(HbaPort p, String alias) {
        GenericHostPort g = new GenericHostPort(p);
        g.setLabel(alias);
        g.setSelected(true);
        return g;
    }

    private Host newHost() throws Exception {
        String name = unique("host");
        // The first host type and no ports: a bare host, used for grouping and mapping.
        HostType type = admin.getHostCreationData(arrayId).hostTypes.get(0);
        admin.addHost(arrayId, new CreateNewHostRequest(name, type, new ArrayList<GenericHostPort>(), null, null));
        // Read back so that the returned Host carries its server id and group.
        return host(admin.getHostAndMappedObjects(arrayId), name);
    }

    private MappableObject newVolume() throws Exception {
        String name = unique("vol");
        // 1L << 30 bytes is one GiB, taken from the first storage pool.
        admin.addVolume(arrayId, new AddVolumeRequest(admin.getStoragePools(arrayId).get(0).getId(), name, 1L << 30, 128));
        return volume(admin.getHostAndMappedObjects(arrayId), name);
    }

    private static Host host(HostAndMappedObjectInfo info, String name) {
        for (Host h : info.getHosts()) {
            if (h.getName().equals(name)) {
                return h;
            }
        }
        // The AssertionError fails the test with the missing name; group and volume do the same.
        throw new AssertionError("no host " + name);
    }

    private static HostGroup group(HostAndMappedObjectInfo info, String name, Host... member) {
        for (HostGroup g : info.getGroups()) {
            // Matches by name, or, when a member is given, by that member's group id in the same
            // snapshot.
            if (g.getName().equals(name) || member.length > 0 && g.getId().equals(host(info, member[0].getName()).getGroupId())) {
                return g;
            }
        }
        throw new AssertionError("no host group " + name);
    }

    private static MappableObject volume(HostAndMappedObjectInfo info, String name) {
        for (MappableObject v : info.getVolumes()) {
            if (v.getName().equals(name)) {
                return v;
            }
        }
        throw new AssertionError("no volume " + name);
    }

    private static List<String> names(List<Host> hosts) {
        List<String> ret = new ArrayList<String>();
        for (Host h : hosts) {
            ret.add(h.getName());
        }
        return ret;
    }

    private static List<Integer> luns(List<LunMappingInfo> list) {
        List<Integer> ret = new ArrayList<Integer>();
        // Keeps the list order, so the order of the mappings matters in the mapsVolumesAtFreeLuns
        // assertions.
        for (LunMappingInfo m : list) {
            ret.add(m.getLun());
        }
        return ret;
    }
}
