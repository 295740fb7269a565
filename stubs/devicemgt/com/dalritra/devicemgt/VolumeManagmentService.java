// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls (the name is spelled as the project spells it). Pools (volume groups and disk
// pools), their free extents, and standard volumes.
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.AccessVolume;
import com.dalritra.devicemgt.model.DiskDrive;
import com.dalritra.devicemgt.model.FreeExtent;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.RaidLevel;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.sim.Models;
import com.dalritra.devicemgt.sim.SimArray;

import java.util.ArrayList;
import java.util.List;

public class VolumeManagmentService extends ServiceBase {
    VolumeManagmentService(StorageDevice device) {
        super(device);
    }

    public void addVolume(String poolId, String label, long size, int segmentSize) throws SanModelException {
        write(a -> a.addVolume(poolId, label, size, segmentSize));
    }

    /** The standard volume of that name in the pool, or null. */
    public Volume getVolumeByName(String poolId, String name) throws SanModelException {
        return read(a -> {
            SimArray.Vol v = a.byName(poolId, SimArray.STD, name);
            return v == null ? null : Models.volume(a, v);
        });
    }

    /** Standard and repository volumes of every pool. */
    public List<Volume> getVolumes() throws SanModelException {
        return volumes(null);
    }

    public List<Volume> getVolumes(StoragePool pool) throws SanModelException {
        return volumes(pool.getId());
    }

    public List<Volume> getVolumes(StoragePool pool, boolean reload) throws SanModelException {
        return volumes(pool.getId());
    }

    private List<Volume> volumes(String poolId) throws SanModelException {
        return read(a -> {
            List<Volume> ret = new ArrayList<Volume>();
            for (SimArray.Vol v : a.volumes(poolId)) {
                ret.add(Models.volume(a, v));
            }
            return ret;
        });
    }

    public List<AccessVolume> getAccessVolumes() throws SanModelException {
        return read(a -> {
            List<AccessVolume> ret = new ArrayList<AccessVolume>();
            for (SimArray.Vol v : a.list(SimArray.ACCESS, null)) {
                ret.add((AccessVolume) Models.mappable(a, v));
            }
            return ret;
        });
    }

    /** Whether volumes can be mapped to hosts (storage partitioning). */
    public boolean isMappingEnabled() throws SanModelException {
        return read(a -> a.mappingEnabled);
    }

    public void removeVolume(String id) throws SanModelException {
        write(a -> {
            a.removeVolume(id);
            return null;
        });
    }

    public void renameVolume(String id, String newName) throws SanModelException {
        write(a -> {
            a.renameVolume(id, newName);
            return null;
        });
    }

    public void assignVolumeOwnership(MappableObject volume, String controllerId) throws SanModelException {
        write(a -> {
            a.assignOwner(volume.getId(), controllerId);
            return null;
        });
    }

    public List<StoragePool> getPools() throws SanModelException {
        return read(a -> {
            List<StoragePool> ret = new ArrayList<StoragePool>();
            for (SimArray.Pool p : a.pools.values()) {
                ret.add(Models.pool(a, p));
            }
            return ret;
        });
    }

    public List<StoragePool> getPools(boolean reload) throws SanModelException {
        return getPools();
    }

    public List<FreeExtent> getFreeExtents(StoragePool pool) throws SanModelException {
        return read(a -> {
            List<FreeExtent> ret = new ArrayList<FreeExtent>();
            for (long[] e : a.freeExtents(a.pool(pool.getId()))) {
                FreeExtent x = new FreeExtent();
                x.setId(pool.getId() + ":" + e[0]);
                x.setSize(e[1]);
                ret.add(x);
            }
            return ret;
        });
    }

    /** Makes a volume group (or a disk pool for RaidLevel.pool) from the given unassigned drives. */
    public void addPool(String name, RaidLevel raid, List<DiskDrive> drives) throws SanModelException {
        int n = drives == null ? 0 : drives.size();
        if (raid == null || raid == RaidLevel.unknown || n < raid.getMinDriveCount() || n > raid.getMaxDriveCount()
            || raid.isRequiresEvenNumber() && n % 2 != 0) {
            throw Errors.invalidParameter(n + " drives for " + raid);
        }
        write(a -> {
            List<SimArray.Drive> ds = new ArrayList<SimArray.Drive>();
            for (DiskDrive d : drives) {
                ds.add(a.drive(d.getTrayNumber(), d.getSlotNumber()));
            }
            return a.addPool(name, raid.name(), ds);
        });
    }

    /** Deletes the pool and its volumes, which must not be in use. */
    public void removePool(StoragePool pool) throws SanModelException {
        write(a -> {
            a.removePool(pool.getId());
            return null;
        });
    }

    public void renamePool(String poolId, String newName) throws SanModelException {
        write(a -> {
            a.renamePool(poolId, newName);
            return null;
        });
    }
}
