// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. Legacy snapshots, volume copies and synchronous remote volume mirrors.
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.JobProgress;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.RemoteCommunicationData;
import com.dalritra.devicemgt.model.RemoteMirrorCandidate;
import com.dalritra.devicemgt.model.RemoteMirrorPair;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeCopyCandidate;
import com.dalritra.devicemgt.model.VolumeCopyPair;
import com.dalritra.devicemgt.sim.Models;
import com.dalritra.devicemgt.sim.Sim;
import com.dalritra.devicemgt.sim.SimArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CopyServicesService extends ServiceBase {
    CopyServicesService(StorageDevice device) {
        super(device);
    }

    // ---------------------------------------------------------------- legacy snapshots

    /** Snapshots of a base volume, or of every volume when base is null. Like the library's polled listings, a new
     *  snapshot shows only after the system property devicemgt.sim.snapshotPollMs (default 0) has passed. */
    public List<Snapshot> getSnapshots(Volume base) throws SanModelException {
        long polled = System.currentTimeMillis() - Long.getLong("devicemgt.sim.snapshotPollMs", 0L);
        return read(a -> {
            List<Snapshot> ret = new ArrayList<Snapshot>();
            for (SimArray.Vol v : a.list(SimArray.SNAP, null)) {
                if ((base == null || base.getId().equals(v.baseId)) && v.created <= polled) {
                    ret.add(Models.snapshot(a, v));
                }
            }
            return ret;
        });
    }

    /** A snapshot whose repository (percent of the base's capacity) is made in the pool (null: the base's pool). */
    public void createSnapshot(Volume base, String label, String repoLabel, long percent, StoragePool pool) throws SanModelException {
        write(a -> a.createSnapshot(base.getId(), label, repoLabel, percent, pool == null ? null : pool.getId()));
    }

    public void disableSnapshot(Snapshot s) throws SanModelException {
        write(a -> {
            a.disableSnapshot(s.getId());
            return null;
        });
    }

    public void reCreateSnapshot(Snapshot s) throws SanModelException {
        write(a -> {
            a.recreateSnapshot(s.getId());
            return null;
        });
    }

    public void renameSnapshot(Snapshot s, String newName) throws SanModelException {
        write(a -> {
            a.renameVolume(s.getId(), newName);
            return null;
        });
    }

    public void deleteSnapshot(Snapshot s) throws SanModelException {
        write(a -> {
            a.deleteSnapshot(s.getId());
            return null;
        });
    }

    // ---------------------------------------------------------------- volume copy

    public List<VolumeCopyPair> fetchVolumeCopyPairs(boolean reload) throws SanModelException {
        return read(a -> {
            List<VolumeCopyPair> ret = new ArrayList<VolumeCopyPair>();
            for (SimArray.Copy c : a.copies.values()) {
                ret.add(Models.copy(a, c));
            }
            return ret;
        });
    }

    /** Fills in the standard volumes that can take a copy of the candidate's source. */
    public VolumeCopyCandidate fetchVolumeCopyTargetCandidates(VolumeCopyCandidate cand) throws SanModelException {
        List<Volume> targets = read(a -> {
            SimArray.Vol src = a.vol(cand.getSource().getId());
            List<Volume> ret = new ArrayList<Volume>();
            for (SimArray.Vol v : a.list(SimArray.STD, null)) {
                boolean busy = v == src || v.size < src.size || a.mirrorOf(v.id) != null || a.memberOf(v.id) != null;
                for (SimArray.Copy c : a.copies.values()) {
                    busy |= v.id.equals(c.tgtId) || v.id.equals(c.srcId);
                }
                if (!busy) {
                    ret.add(Models.volume(a, v));
                }
            }
            return ret;
        });
        cand.setTargetVolumes(targets);
        return cand;
    }

    public int getVolumeCopyMaxPriority() {
        return 4;
    }

    public int getVolumeCopyMinPriority() {
        return 0;
    }

    /** Makes the pair and starts copying at once. */
    public void createVolumeCopy(VolumeCopyPair pair) throws SanModelException {
        write(a -> a.createCopy(pair.getSource().getId(), pair.getTarget().getId(), pair.getCopyPriority()));
    }

    public void removeVolumeCopy(VolumeCopyPair pair) throws SanModelException {
        write(a -> {
            a.removeCopy(pair.getId());
            return null;
        });
    }

    /** Copies again (re-copy) from the start. */
    public void startVolumeCopy(VolumeCopyPair pair) throws SanModelException {
        write(a -> {
            a.startCopy(pair.getId());
            return null;
        });
    }

    public void stopVolumeCopy(VolumeCopyPair pair) throws SanModelException {
        write(a -> {
            a.stopCopy(pair.getId());
            return null;
        });
    }

    /** Applies the pair's copy priority and target write protection. */
    public void setVolCopyParams(VolumeCopyPair pair) throws SanModelException {
        write(a -> {
            a.setCopy(pair.getId(), pair.getCopyPriority(), pair.isTargetWriteProtected());
            return null;
        });
    }

    public List<JobProgress> getVolumeCopyProgress(List<VolumeCopyPair> pairs) throws SanModelException {
        return read(a -> {
            List<JobProgress> ret = new ArrayList<JobProgress>();
            for (VolumeCopyPair p : pairs) {
                ret.add(progress(p.getId(), a.copyPercent(a.copy(p.getId()))));
            }
            return ret;
        });
    }

    static JobProgress progress(String id, int percent) {
        JobProgress j = new JobProgress();
        j.setObjectId(id);
        j.setPercentComplete(percent);
        return j;
    }

    // ---------------------------------------------------------------- remote volume mirroring

    /** The mirror pairs in which this array holds the primary or the secondary volume. */
    public List<RemoteMirrorPair> fetchRemoteMirrorPairs(Collection<StorageDevice> devices, boolean reload) throws SanModelException {
        return read(a -> {
            List<RemoteMirrorPair> ret = new ArrayList<RemoteMirrorPair>();
            for (SimArray.Mirror m : a.mirrors()) {
                ret.add(Models.mirror(m));
            }
            return ret;
        });
    }

    public boolean isRemoteVolumeMirrorActive() throws SanModelException {
        return read(a -> a.features.containsKey("rvm"));
    }

    /** Mirroring runs over Fibre Channel: the array needs the feature and FC host ports. */
    public boolean isArrayCompliant() throws SanModelException {
        return read(a -> {
            boolean fc = false;
            for (SimArray.Port p : a.ports) {
                fc |= "fibre".equals(p.type);
            }
            return fc && a.features.containsKey("rvm");
        });
    }

    /** One candidate per other managed, online array that has remote mirroring, with its possible secondary volumes. */
    public List<RemoteMirrorCandidate> fetchRemoteMirrorArrayCandidates(Collection<StorageDevice> devices, Volume source)
        throws SanModelException {
        SimArray local = read(a -> a);
        List<RemoteMirrorCandidate> ret = new ArrayList<RemoteMirrorCandidate>();
        for (StorageDevice d : devices) {
            SimArray r = d.reach();
            if (r != null && r != local && r.features.containsKey("rvm") && d.isOnline()) {
                RemoteMirrorCandidate c = new RemoteMirrorCandidate();
                c.setTargetArrayId(d.getId());
                c.setTargetArrayName(d.getName());
                c.setSourceVolume(source);
                ret.add(fetchRemoteMirrorTargetCandidates(d, c, d.getId()));
            }
        }
        return ret;
    }

    /** Fills in the volumes of the target array that can be the secondary of the candidate's source. */
    public RemoteMirrorCandidate fetchRemoteMirrorTargetCandidates(StorageDevice target, RemoteMirrorCandidate cand, String targetArrayId)
        throws SanModelException {
        StorageDevice t = target != null ? target : StorageDeviceManager.getInstance().getDevice(targetArrayId);
        if (t == null) {
            throw Errors.unknownObject("storage array", targetArrayId);
        }
        List<Volume> ret = new ArrayList<Volume>();
        synchronized (Sim.LOCK) {
            SimArray r = t.array();
            long size = cand.getSourceVolume().getTotalSizeInBytes();
            for (SimArray.Vol v : r.list(SimArray.STD, null)) {
                if (v.size >= size && r.mirrorOf(v.id) == null && r.memberOf(v.id) == null) {
                    ret.add(Models.volume(r, v));
                }
            }
        }
        cand.setTargetVolumes(ret);
        return cand;
    }

    /** This array as a mirroring partner (WWN and node WWN; no password). */
    public RemoteArrayData getRemoteArrayData() throws SanModelException {
        return read(a -> Models.rad(a, null));
    }

    /** Mirrors base (on this array) to target (on the array named by rad, whose password rad carries). */
    public void createRemoteVolumeMirror(Volume base, Volume target, RemoteArrayData rad, int copyType, int priority, boolean autoResync)
        throws SanModelException {
        write(a -> a.createMirror(base.getId(), Sim.byWwn(rad.getWwn()), rad.getPassword(), target.getId(), copyType, priority, autoResync));
    }

    public void suspendRemoteVolumeMirror(Volume base, Volume target) throws SanModelException {
        write(a -> {
            a.suspendMirror(a.mirror(base.getId(), target.getId()));
            return null;
        });
    }

    public void resyncRemoteVolumeMirror(Volume base, Volume target) throws SanModelException {
        write(a -> {
            a.resumeMirror(a.mirror(base.getId(), target.getId()));
            return null;
        });
    }

    public void removeRemoteVolumeMirror(Volume base, Volume target) throws SanModelException {
        write(a -> {
            a.removeMirror(a.mirror(base.getId(), target.getId()));
            return null;
        });
    }

    /** Round-trip times (microseconds) of a few test messages between the two arrays; status 1 when all came back. */
    public RemoteCommunicationData testRemoteVolumeMirrorComm(Volume base, Volume target) throws SanModelException {
        return read(a -> {
            SimArray.Mirror m = a.mirror(base.getId(), target.getId());
            SimArray other = m.pArr == a ? m.sArr : m.pArr;
            RemoteCommunicationData d = new RemoteCommunicationData();
            int[] samples = new int[5];
            for (int i = 0; i < samples.length; i++) {
                long t0 = System.nanoTime();
                other.vol(m.pArr == a ? m.sVol : m.pVol);
                samples[i] = (int) Math.max(1, (System.nanoTime() - t0) / 1000);
            }
            d.setSamples(samples);
            d.setStatus(1);
            d.setTimeout(30000); // 30 ms; the samples and the limit are in microseconds
            return d;
        });
    }

    /** Swaps the roles of the pair; role is this array's present role (1 primary, 0 secondary). */
    public void changeRemoteVolumeMirrorRole(Volume local, Volume remote, int role) throws SanModelException {
        write(a -> {
            a.changeRole(a.mirror(local.getId(), remote.getId()), role);
            return null;
        });
    }

    /** Applies the pair's priority, write mode and resynchronisation setting, on the pair's primary array. */
    public void setMirrorParams(RemoteMirrorPair pair, StorageDevice primary) throws SanModelException {
        primary.getService(CopyServicesService.class).write(a -> {
            a.setMirror(a.mirror(pair.getBase().getId(), pair.getTarget().getId()), pair.getPriority(), pair.getWriteMode(),
                        pair.isAutoResync());
            return null;
        });
    }

    public List<JobProgress> getMirrorSyncProgress(List<RemoteMirrorPair> pairs) throws SanModelException {
        return read(a -> {
            List<JobProgress> ret = new ArrayList<JobProgress>();
            for (RemoteMirrorPair p : pairs) {
                SimArray.Mirror m = a.mirror(p.getBase().getId(), p.getTarget().getId());
                ret.add(progress(p.getId(), a.percent(m.start, m.duration, "synching".equals(m.status), "normal".equals(m.status))));
            }
            return ret;
        });
    }
}
