// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. LUN mappings of volumes to hosts and host groups.
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.sim.Models;
import com.dalritra.devicemgt.sim.SimArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LunManagementService extends ServiceBase {
    LunManagementService(StorageDevice device) {
        super(device);
    }

    public void addLunMapping(Host host, MappableObject volume, int lun) throws SanModelException {
        write(a -> a.addMapping(host.getId(), false, volume.getId(), lun));
    }

    public void addLunMapping(HostGroup group, MappableObject volume, int lun) throws SanModelException {
        write(a -> a.addMapping(group.getId(), true, volume.getId(), lun));
    }

    public void deleteLunMapping(LunMapping mapping) throws SanModelException {
        write(a -> {
            a.deleteMapping(mapping.getId());
            return null;
        });
    }

    public List<LunMapping> getLunMappings() throws SanModelException {
        return mappings(null);
    }

    /** The mappings of the given objects. */
    public List<LunMapping> getLunMappings(List<? extends MappableObject> volumes) throws SanModelException {
        Set<String> ids = new HashSet<String>();
        for (MappableObject v : volumes) {
            ids.add(v.getId());
        }
        return mappings(ids);
    }

    private List<LunMapping> mappings(Set<String> volIds) throws SanModelException {
        return read(a -> {
            List<LunMapping> ret = new ArrayList<LunMapping>();
            for (SimArray.Mapping m : a.maps.values()) {
                if (volIds == null || volIds.contains(m.volId)) {
                    ret.add(Models.mapping(m));
                }
            }
            return ret;
        });
    }
}
