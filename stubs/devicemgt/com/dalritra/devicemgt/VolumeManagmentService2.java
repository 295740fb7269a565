// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. Thin volumes (in disk pools, each with a repository volume).
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.sim.Models;
import com.dalritra.devicemgt.sim.SimArray;

import java.util.ArrayList;
import java.util.List;

public class VolumeManagmentService2 extends ServiceBase {
    VolumeManagmentService2(StorageDevice device) {
        super(device);
    }

    public void addThinVolume(String poolId, String label, long size, long repoSize, long maxRepoSize, int warnPercent)
        throws SanModelException {
        write(a -> a.addThinVolume(poolId, label, size, repoSize, maxRepoSize, warnPercent));
    }

    public ThinVolume getThinVolumeByName(String poolId, String name) throws SanModelException {
        return read(a -> {
            SimArray.Vol v = a.byName(poolId, SimArray.THIN, name);
            return v == null ? null : Models.thin(a, v);
        });
    }

    public List<ThinVolume> getThinVolumes() throws SanModelException {
        return thin(null);
    }

    public List<ThinVolume> getThinVolumes(StoragePool pool) throws SanModelException {
        return thin(pool.getId());
    }

    private List<ThinVolume> thin(String poolId) throws SanModelException {
        return read(a -> {
            List<ThinVolume> ret = new ArrayList<ThinVolume>();
            for (SimArray.Vol v : a.list(SimArray.THIN, poolId)) {
                ret.add(Models.thin(a, v));
            }
            return ret;
        });
    }

    public void removeThinVolume(String id) throws SanModelException {
        write(a -> {
            a.removeVolume(id);
            return null;
        });
    }
}
