// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. Hosts, host groups, host types and host ports (initiators) of an array.
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.CreateNewHostRequest;
import com.dalritra.devicemgt.model.GenericHostPort;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.HostType;
import com.dalritra.devicemgt.sim.Models;
import com.dalritra.devicemgt.sim.SimArray;

import java.util.ArrayList;
import java.util.List;

public class HostManagementService extends ServiceBase {
    HostManagementService(StorageDevice device) {
        super(device);
    }

    /** The default group first, then the user-defined groups. */
    public List<HostGroup> getHostGroups() throws SanModelException {
        return read(a -> {
            List<HostGroup> ret = new ArrayList<HostGroup>();
            ret.add(Models.group(a, SimArray.DEFAULT_GROUP, "Default Group"));
            for (SimArray.Group g : a.groups.values()) {
                ret.add(Models.group(a, g.id, g.name));
            }
            return ret;
        });
    }

    public List<Host> getHosts() throws SanModelException {
        return read(a -> {
            List<Host> ret = new ArrayList<Host>();
            for (SimArray.Host h : a.hosts.values()) {
                ret.add(Models.host(a, h));
            }
            return ret;
        });
    }

    public List<HostType> getHostTypes() throws SanModelException {
        return read(a -> {
            List<HostType> ret = new ArrayList<HostType>();
            for (int i = 0; i < a.hostTypes.size(); i++) {
                HostType t = new HostType();
                t.setIndex(i);
                t.setCode(a.hostTypes.get(i));
                t.setUsed(!a.hostTypes.get(i).toLowerCase().startsWith("unused"));
                ret.add(t);
            }
            return ret;
        });
    }

    /** Host ports that have logged in to the array but belong to no host. */
    public List<HbaPort> getUnconfiguredHostPorts() throws SanModelException {
        return read(a -> {
            List<HbaPort> ret = new ArrayList<HbaPort>();
            for (SimArray.Port p : a.initiatorsOf(null)) {
                ret.add(Models.port(p));
            }
            return ret;
        });
    }

    /** Makes the host with its ports, in an existing group, a new group or the default group. */
    public void addHost(CreateNewHostRequest r) throws SanModelException {
        List<SimArray.Port> ports = new ArrayList<SimArray.Port>();
        for (GenericHostPort gp : r.getPorts() == null ? new ArrayList<GenericHostPort>() : r.getPorts()) {
            ports.add(port(gp.getPortInfo(), gp.getLabel()));
        }
        write(a -> {
            String group = r.getHostGroup() == null ? null : r.getHostGroup().getId();
            if (group == null && r.getNewGroupName() != null && !r.getNewGroupName().isEmpty()) {
                SimArray.Group existing = null;
                for (SimArray.Group g : a.groups.values()) {
                    existing = g.name.equals(r.getNewGroupName()) ? g : existing;
                }
                group = (existing != null ? existing : a.addGroup(r.getNewGroupName())).id;
            }
            return a.addHost(r.getName(), r.getHostType() == null ? null : r.getHostType().getCode(), group, ports);
        });
    }

    /** Makes a host without ports; hostTypeIndex is the index of a HostType. */
    public void addHost(String name, String hostTypeIndex, HostGroup group) throws SanModelException {
        write(a -> {
            int i = Integer.parseInt(hostTypeIndex);
            if (i < 0 || i >= a.hostTypes.size()) {
                throw Errors.invalidParameter("host type " + hostTypeIndex);
            }
            return a.addHost(name, a.hostTypes.get(i), group == null ? null : group.getId(), new ArrayList<SimArray.Port>());
        });
    }

    public void addHostPort(Host host, HbaPort port) throws SanModelException {
        SimArray.Port p = port(port, port.getLabel());
        write(a -> {
            a.addHostPort(host.getId(), p);
            return null;
        });
    }

    public void addHostGroup(String name) throws SanModelException {
        write(a -> a.addGroup(name));
    }

    public void moveHostToGroup(Host host, HostGroup group) throws SanModelException {
        write(a -> {
            a.moveHost(host.getId(), group.getId());
            return null;
        });
    }

    public void deleteHost(Host host) throws SanModelException {
        write(a -> {
            a.deleteHost(host.getId());
            return null;
        });
    }

    public void deleteHostGroup(HostGroup group) throws SanModelException {
        write(a -> {
            a.deleteGroup(group.getId());
            return null;
        });
    }

    public void renameHost(Host host, String newName) throws SanModelException {
        write(a -> {
            a.renameHost(host.getId(), newName);
            return null;
        });
    }

    public void renameHostGroup(HostGroup group, String newName) throws SanModelException {
        write(a -> {
            a.renameGroup(group.getId(), newName);
            return null;
        });
    }

    static SimArray.Port port(HbaPort hba, String label) throws SanModelException {
        HbaInterfaceType t = hba == null ? null : hba.getInterfaceType();
        String type = t == HbaInterfaceType.Fibre ? "fibre" : t == HbaInterfaceType.IScsi ? "iscsi" : t == HbaInterfaceType.Sas ? "sas" : null;
        if (type == null) {
            throw Errors.invalidParameter("host port type " + t);
        }
        SimArray.Port p = new SimArray.Port();
        p.type = type;
        p.address = SimArray.normalize(type, hba.getAddressId());
        p.name = label;
        return p;
    }
}
