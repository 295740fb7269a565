// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. Snapshot groups, images and volumes (point-in-time), and asynchronous mirror
// groups between two arrays.
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.AmgIncompleteMember;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitFullPolicy;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PitViewMode;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.sim.Models;
import com.dalritra.devicemgt.sim.Sim;
import com.dalritra.devicemgt.sim.SimArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CopyServicesService2 extends ServiceBase {
    CopyServicesService2(StorageDevice device) {
        super(device);
    }

    // ---------------------------------------------------------------- snapshot groups, images, volumes

    /** Snapshot groups of a base object, or of all when base is null. */
    public List<PitGroup> getPitGroups(MappableObject base, boolean reload) throws SanModelException {
        return read(a -> {
            List<PitGroup> ret = new ArrayList<PitGroup>();
            for (SimArray.PitGroup g : a.pitGroups.values()) {
                if (base == null || base.getId().equals(g.baseId)) {
                    ret.add(Models.pitGroup(a, g));
                }
            }
            return ret;
        });
    }

    public List<Pit> getPits(MappableObject base, boolean reload) throws SanModelException {
        return read(a -> {
            List<Pit> ret = new ArrayList<Pit>();
            for (SimArray.Pit p : a.pits.values()) {
                if (base == null || base.getId().equals(p.baseId)) {
                    ret.add(Models.pit(a, p));
                }
            }
            return ret;
        });
    }

    public List<PitView> getPitViews() throws SanModelException {
        return getPitViews(null, false);
    }

    public List<PitView> getPitViews(MappableObject base, boolean reload) throws SanModelException {
        return read(a -> {
            List<PitView> ret = new ArrayList<PitView>();
            for (SimArray.Vol v : a.list(SimArray.VIEW, null)) {
                if (base == null || base.getId().equals(v.baseId)) {
                    ret.add(Models.view(a, v));
                }
            }
            return ret;
        });
    }

    /** Makes a group whose repository is repoPercent of the base in the pool (null: the base's); returns its id. */
    public String addPitGroup(MappableObject base, String label, int repoPercent, int warnPercent, int autoDeleteLimit,
                              PitFullPolicy policy, StoragePool pool) throws SanModelException {
        return write(a -> a.addPitGroup(base.getId(), label, repoPercent, warnPercent, autoDeleteLimit,
                                        (policy == null ? PitFullPolicy.purgepit : policy).name(), pool == null ? null : pool.getId()).id);
    }

    /** Takes a snapshot image in the group; returns its id. */
    public String addPit(PitGroup group) throws SanModelException {
        return write(a -> a.addPit(group.getId()).id);
    }

    public void addPitView(String pitId, int warnPercent, String label, PitViewMode mode, int repoPercent, MappableObject base,
                           StoragePool repoPool) throws SanModelException {
        write(a -> a.addPitView(pitId, warnPercent, label, mode == PitViewMode.readwrite, repoPercent,
                                base == null ? null : base.getId(), repoPool == null ? null : repoPool.getId()));
    }

    public void renamePitGroup(PitGroup group, String newName) throws SanModelException {
        write(a -> {
            a.renamePitGroup(group.getId(), newName);
            return null;
        });
    }

    public void renamePitView(PitView view, String newName) throws SanModelException {
        write(a -> {
            a.renameVolume(view.getId(), newName);
            return null;
        });
    }

    /** Applies the group's auto-delete limit, warning threshold and full policy. */
    public void changePitGroupParams(PitGroup group) throws SanModelException {
        write(a -> {
            a.changePitGroup(group.getId(), group.getAutoDeleteLimit(), group.getWarningThreshold(),
                             (group.getFullPolicy() == null ? PitFullPolicy.purgepit : group.getFullPolicy()).name());
            return null;
        });
    }

    public void changePitViewParams(PitView view) throws SanModelException {
        write(a -> {
            a.changePitView(view.getId(), view.getFullThreshold());
            return null;
        });
    }

    public void deletePitGroup(PitGroup group) throws SanModelException {
        write(a -> {
            a.deletePitGroup(group.getId());
            return null;
        });
    }

    public void deletePitView(PitView view) throws SanModelException {
        write(a -> {
            a.deletePitView(view.getId());
            return null;
        });
    }

    public void deletePit(Pit pit) throws SanModelException {
        write(a -> {
            a.deletePit(pit.getId());
            return null;
        });
    }

    // ---------------------------------------------------------------- asynchronous mirroring: reading

    public RemoteArrayData getRemoteArrayData() throws SanModelException {
        return read(a -> Models.rad(a, null));
    }

    /** The other arrays of devices that are online and have asynchronous mirroring, reached by their stored
     *  addresses; each with the stored password, for the operations that log in to both arrays. */
    private List<StorageDevice> partners(SimArray a, Collection<StorageDevice> devices) {
        List<StorageDevice> ret = new ArrayList<StorageDevice>();
        for (StorageDevice d : devices) {
            SimArray r = d.reach();
            if (r != null && r != a && d.isOnline() && r.features.containsKey("arvm")) {
                ret.add(d);
            }
        }
        return ret;
    }

    /** WWN to name of the managed partner arrays. */
    public Map<String, String> getArvmArrays(Collection<StorageDevice> devices) throws SanModelException {
        return read(a -> {
            Map<String, String> ret = new LinkedHashMap<String, String>();
            for (StorageDevice d : partners(a, devices)) {
                ret.put(d.reach().wwn, d.reach().name);
            }
            return ret;
        });
    }

    public List<RemoteArrayData> getAllRemoteArrayData(Collection<StorageDevice> devices) throws SanModelException {
        return read(a -> {
            List<RemoteArrayData> ret = new ArrayList<RemoteArrayData>();
            for (StorageDevice d : partners(a, devices)) {
                ret.add(Models.rad(d.reach(), d.getPassword()));
            }
            return ret;
        });
    }

    public List<ArrayMetaData> getArvmArrayCandidates(Collection<StorageDevice> devices) throws SanModelException {
        return read(a -> {
            List<ArrayMetaData> ret = new ArrayList<ArrayMetaData>();
            for (StorageDevice d : partners(a, devices)) {
                ArrayMetaData m = new ArrayMetaData(d.getInfo());
                m.setArrayWwn(d.reach().wwn);
                m.setArrayName(d.reach().name);
                m.setPasswd(null);
                ret.add(m);
            }
            return ret;
        });
    }

    /** Connection types usable for mirror groups: "Fibre" once FC mirroring is activated, "iSCSI" with iSCSI ports. */
    public List<String> getArvmPortTypes() throws SanModelException {
        return read(a -> {
            List<String> ret = new ArrayList<String>();
            for (SimArray.Port p : a.ports) {
                String t = "fibre".equals(p.type) && a.fcAsync ? "Fibre" : "iscsi".equals(p.type) ? "iSCSI" : null;
                if (t != null && !ret.contains(t)) {
                    ret.add(t);
                }
            }
            return ret;
        });
    }

    /** The mirror groups of this array whose partner is one of the WWNs, with their members. */
    public Map<AsyncMirrorGroup, List<AmgMember>> getAmgsAndMembers(Collection<String> wwns, RemoteArrayData local) throws SanModelException {
        return read(a -> {
            Map<AsyncMirrorGroup, List<AmgMember>> ret = new HashMap<AsyncMirrorGroup, List<AmgMember>>();
            for (SimArray.Amg g : a.amgs()) {
                SimArray other = g.pArr == a ? g.sArr : g.pArr;
                if (wwns.contains(other.wwn)) {
                    ret.put(Models.amg(a, g), members(a, g));
                }
            }
            return ret;
        });
    }

    private static List<AmgMember> members(SimArray a, SimArray.Amg g) {
        List<AmgMember> ret = new ArrayList<AmgMember>();
        for (SimArray.Member m : a.members(g)) {
            if (g.pArr == a || m.sVol != null) {
                ret.add(Models.member(a, m));
            }
        }
        return ret;
    }

    public List<AsyncMirrorGroup> getAmgs(Collection<StorageDevice> devices, RemoteArrayData rad, boolean reload) throws SanModelException {
        return read(a -> {
            List<AsyncMirrorGroup> ret = new ArrayList<AsyncMirrorGroup>();
            for (SimArray.Amg g : a.amgs()) {
                ret.add(Models.amg(a, g));
            }
            return ret;
        });
    }

    public List<AmgMember> getAmgMembers(Collection<StorageDevice> devices, RemoteArrayData rad, AsyncMirrorGroup amg, boolean reload)
        throws SanModelException {
        return read(a -> members(a, a.amg(amg.getId())));
    }

    /** Members whose primary volume waits for a secondary volume. */
    public List<AmgIncompleteMember> getAmgIncompleteMembers(Collection<StorageDevice> devices, RemoteArrayData rad, AsyncMirrorGroup amg,
                                                             boolean reload) throws SanModelException {
        return getAmgIncompleteMembersLite(amg, reload);
    }

    public List<AmgIncompleteMember> getAmgIncompleteMembersLite(AsyncMirrorGroup amg, boolean reload) throws SanModelException {
        return read(a -> {
            List<AmgIncompleteMember> ret = new ArrayList<AmgIncompleteMember>();
            for (SimArray.Member m : a.members(a.amg(amg.getId()))) {
                if (m.sVol == null) {
                    ret.add(Models.incomplete(m));
                }
            }
            return ret;
        });
    }

    /** Standard volumes, by pool, that can become primary members. */
    public Map<StoragePool, List<Volume>> getArvmVolumeCandidates(boolean reload, int protectionType) throws SanModelException {
        return read(a -> candidates(a, 0));
    }

    /** Volumes of the secondary array (WWN, one of devices) at least capacity large, by pool. */
    public Map<StoragePool, List<Volume>> getArvmSecondaryInfo(Collection<StorageDevice> devices, long capacity, String wwn,
                                                             RemoteArrayData rad, int protectionType) throws SanModelException {
        return read(a -> {
            for (StorageDevice d : partners(a, devices)) {
                if (d.reach().wwn.equalsIgnoreCase(wwn)) {
                    return candidates(d.reach(), capacity);
                }
            }
            throw Errors.unknownObject("remote storage array", wwn);
        });
    }

    private static Map<StoragePool, List<Volume>> candidates(SimArray a, long minSize) {
        Map<StoragePool, List<Volume>> ret = new HashMap<StoragePool, List<Volume>>();
        for (SimArray.Pool p : a.pools.values()) {
            List<Volume> l = new ArrayList<Volume>();
            for (SimArray.Vol v : a.list(SimArray.STD, p.id)) {
                if (v.size >= minSize && a.mirrorOf(v.id) == null && a.memberOf(v.id) == null) {
                    l.add(Models.volume(a, v));
                }
            }
            ret.put(Models.pool(a, p), l);
        }
        return ret;
    }

    // ---------------------------------------------------------------- asynchronous mirroring: changes

    public void activateFibreChannelCheckPointBasedAsyncMirroring() throws SanModelException {
        write(a -> {
            a.fcAsync(true);
            return null;
        });
    }

    public void deactivateFibreChannelCheckPointBasedAsyncMirroring() throws SanModelException {
        write(a -> {
            a.fcAsync(false);
            return null;
        });
    }

    /** Makes a group with this array as primary and the array secondaryWwn (password in rad) as secondary. */
    public void createAsyncMirrorGroup(RemoteArrayData rad, String label, String secondaryWwn, int recoveryWarnMinutes,
                                       int repoWarnPercent, int syncWarnMinutes, int syncIntervalMinutes, boolean fibre, String iqn)
        throws SanModelException {
        write(a -> a.createAmg(Sim.byWwn(secondaryWwn != null ? secondaryWwn : rad.getWwn()), rad == null ? null : rad.getPassword(),
                               label, recoveryWarnMinutes, repoWarnPercent, syncWarnMinutes, syncIntervalMinutes, fibre, iqn));
    }

    public void deleteAsyncMirrorGroup(AsyncMirrorGroup amg, boolean force) throws SanModelException {
        write(a -> {
            a.deleteAmg(a.amg(amg.getId()), force);
            return null;
        });
    }

    /** Adds a primary volume and its secondary volume, with repositories in the two pools. */
    public void addAsyncMirrorGroupMember(AsyncMirrorGroup amg, StoragePool primaryPool, Volume primary, StoragePool secondaryPool,
                                          Volume secondary, RemoteArrayData rad, long capacity, boolean capacityGiven)
        throws SanModelException {
        write(a -> a.addMember(a.amg(amg.getId()), primaryPool == null ? null : primaryPool.getId(), primary.getId(),
                               secondaryPool == null ? null : secondaryPool.getId(), secondary.getId(), capacity, capacityGiven));
    }

    /** Adds a primary volume only; the secondary array then lists it as an incomplete member. */
    public void addAsyncMirrorGroupPrimaryMember(AsyncMirrorGroup amg, StoragePool pool, Volume primary, RemoteArrayData rad,
                                                 long capacity, boolean capacityGiven) throws SanModelException {
        write(a -> a.addMember(a.amg(amg.getId()), pool == null ? null : pool.getId(), primary.getId(), null, null, capacity,
                               capacityGiven));
    }

    /** On the secondary array: gives an incomplete member its secondary volume. */
    public void addAsyncMirrorGroupSecondaryMember(AmgIncompleteMember member, StoragePool pool, Volume secondary, boolean mediaScan,
                                                   boolean parityValidation) throws SanModelException {
        write(a -> {
            a.completeMember(incomplete(a, member), pool == null ? null : pool.getId(), secondary.getId());
            return null;
        });
    }

    public void removeAsyncMirrorGroupMember(AmgMember member, boolean retainRepository) throws SanModelException {
        write(a -> {
            a.removeMember(a.member(member.getId()), retainRepository);
            return null;
        });
    }

    public void removeAsyncMirrorGroupIncompleteMember(AmgIncompleteMember member) throws SanModelException {
        write(a -> {
            a.removeMember(incomplete(a, member), false);
            return null;
        });
    }

    private static SimArray.Member incomplete(SimArray a, AmgIncompleteMember member) throws SanModelException {
        for (SimArray.Amg g : a.amgs()) {
            for (SimArray.Member m : a.members(g)) {
                if (m.sVol == null && g.pArr.vols.get(m.pVol).wwn.equalsIgnoreCase(member.getPrimaryVolumeWwn())) {
                    return m;
                }
            }
        }
        throw Errors.unknownObject("incomplete mirror group member", member.getPrimaryVolumeWwn());
    }

    public void changeAsyncMirrorGroupRole(AsyncMirrorGroup amg, boolean force, boolean noSync) throws SanModelException {
        write(a -> {
            a.changeAmgRole(a.amg(amg.getId()), force, noSync);
            return null;
        });
    }

    public void suspendAsyncMirrorGroup(AsyncMirrorGroup amg) throws SanModelException {
        write(a -> {
            a.suspendAmg(a.amg(amg.getId()), true);
            return null;
        });
    }

    public void resumeAsyncMirrorGroup(AsyncMirrorGroup amg) throws SanModelException {
        write(a -> {
            a.suspendAmg(a.amg(amg.getId()), false);
            return null;
        });
    }

    public void synchronizeAsyncMirrorGroup(AsyncMirrorGroup amg) throws SanModelException {
        write(a -> {
            a.synchronizeAmg(a.amg(amg.getId()));
            return null;
        });
    }
}
