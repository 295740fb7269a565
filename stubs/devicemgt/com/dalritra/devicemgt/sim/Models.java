// Stand-in for the maker's device-management library (com.dalritra.devicemgt): builds the model
// objects (com.dalritra.devicemgt.model) and model events from the simulated arrays' state.
package com.dalritra.devicemgt.sim;

import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.model.AccessVolume;
import com.dalritra.devicemgt.model.AmgIncompleteMember;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.ArvmAmgState;
import com.dalritra.devicemgt.model.ArvmMemberState;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.Controller;
import com.dalritra.devicemgt.model.ControllerStatus;
import com.dalritra.devicemgt.model.DiskDrive;
import com.dalritra.devicemgt.model.DiskPool;
import com.dalritra.devicemgt.model.DriveType;
import com.dalritra.devicemgt.model.FibreHbaPort;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.IScsiHbaPort;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.MelEvent;
import com.dalritra.devicemgt.model.MirrorStatus;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitFullPolicy;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitGroupStatus;
import com.dalritra.devicemgt.model.PitStatus;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PitViewMode;
import com.dalritra.devicemgt.model.PitViewStatus;
import com.dalritra.devicemgt.model.RaidLevel;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.RemoteMirrorPair;
import com.dalritra.devicemgt.model.SasHbaPort;
import com.dalritra.devicemgt.model.SnapShotStatus;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StorageArray;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.ThinVolumeStatus;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeCopyPair;
import com.dalritra.devicemgt.model.VolumeCopyStatus;
import com.dalritra.devicemgt.model.VolumeGroupState;
import com.dalritra.devicemgt.model.VolumeSecurityType;
import com.dalritra.devicemgt.model.VolumeStatus;
import com.dalritra.devicemgt.model.VolumeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public final class Models {
    public static final long DDP_GRANULARITY = 4L << 30;

    private Models() { }

    public static MappableObject mappable(SimArray a, SimArray.Vol v) {
        if (SimArray.THIN.equals(v.kind)) {
            return thin(a, v);
        } else if (SimArray.SNAP.equals(v.kind)) {
            return snapshot(a, v);
        } else if (SimArray.VIEW.equals(v.kind)) {
            return view(a, v);
        } else if (SimArray.ACCESS.equals(v.kind)) {
            return common(a, new AccessVolume(), v);
        }
        return volume(a, v);
    }

    static <T extends MappableObject> T common(SimArray a, T m, SimArray.Vol v) {
        m.setId(v.id);
        m.setName(v.name);
        m.setWwn(v.wwn);
        m.setTotalSizeInBytes(v.size);
        m.setPreferedControllerId(v.ctrl);
        m.setCurrentControllerId(v.owner);
        List<LunMapping> l = new ArrayList<LunMapping>();
        for (SimArray.Mapping x : a.maps.values()) {
            if (x.volId.equals(v.id)) {
                l.add(mapping(x));
            }
        }
        m.setListOfMappings(l);
        return m;
    }

    public static Volume volume(SimArray a, SimArray.Vol v) {
        Volume x = common(a, new Volume(), v);
        SimArray.Pool p = v.poolId == null ? null : a.pools.get(v.poolId);
        x.setStoragePoolId(v.poolId);
        x.setVolumeGroupName(p == null ? null : p.name);
        x.setRaidLevel(p == null ? RaidLevel.unknown : RaidLevel.valueOf(p.raid));
        x.setBuiltOnCrushPool(p != null && p.ddp);
        x.setSegmentSize(v.segment);
        x.setStatus(VolumeStatus.normal);
        x.setSystemName(a.wwn);
        x.setRepositoryNameable(SimArray.STD.equals(v.kind));
        SimArray.Mirror m = a.mirrorOf(v.id);
        SimArray.Member am = a.memberOf(v.id);
        VolumeType t = VolumeType.standardVolume;
        if (SimArray.REPO.equals(v.kind)) {
            t = "free".equals(v.status) ? VolumeType.freeRepositoryVolume : VolumeType.repositoryVolume;
        } else if (m != null) {
            t = m.pArr == a ? VolumeType.mirrorSourceVolume : VolumeType.mirrorTargetVolume;
        } else if (am != null) {
            t = am.amg.pArr == a ? VolumeType.asyncMirrorSourceVolume : VolumeType.asyncMirrorTargetVolume;
        }
        x.setVolumeType(t);
        x.setMirrorStatus(m == null ? MirrorStatus.unknown : MirrorStatus.valueOf(m.status));
        x.setArvmMemberStatus(am == null ? ArvmMemberState.unknown : ArvmMemberState.valueOf(am.state));
        for (SimArray.PitGroup g : a.pitGroups.values()) {
            x.setPitBase(x.isPitBase() || v.id.equals(g.baseId));
        }
        for (SimArray.Copy c : a.copies.values()) {
            x.setVolumeCopyTarget(x.isVolumeCopyTarget() || v.id.equals(c.tgtId));
        }
        return x;
    }

    public static ThinVolume thin(SimArray a, SimArray.Vol v) {
        ThinVolume x = common(a, new ThinVolume(), v);
        x.setStoragePoolId(v.poolId);
        x.setCapacity(v.size);
        SimArray.Vol r = a.vols.get(v.repoId);
        x.setStatus(r != null && r.size >= v.maxRepo ? ThinVolumeStatus.full : ThinVolumeStatus.optimal);
        return x;
    }

    public static Snapshot snapshot(SimArray a, SimArray.Vol v) {
        Snapshot x = common(a, new Snapshot(), v);
        x.setBaseVolId(v.baseId);
        x.setStatus(SnapShotStatus.valueOf(v.status));
        return x;
    }

    public static PitView view(SimArray a, SimArray.Vol v) {
        PitView x = common(a, new PitView(), v);
        SimArray.Pit p = a.pits.get(v.pitId);
        x.setBaseVolId(v.baseId);
        x.setStatus(PitViewStatus.valueOf(v.status));
        x.setAccessMode(PitViewMode.valueOf(v.mode));
        x.setTimeStamp(v.created / 1000);
        x.setBaseTimeStamp(p == null ? 0 : p.time);
        x.setFullThreshold(v.warn);
        return x;
    }

    public static StoragePool pool(SimArray a, SimArray.Pool p) {
        StoragePool x = p.ddp ? new DiskPool() : new StoragePool();
        x.setId(p.id);
        x.setName(p.name);
        x.setRaidLevel(RaidLevel.valueOf(p.raid));
        x.setTotalRaidedSpace(p.capacity);
        x.setUsedSpace(a.used(p));
        x.setNumberOfVolumes(a.list(null, p.id).size());
        x.setState(VolumeGroupState.complete);
        x.setAllocationGranulaity(p.ddp ? DDP_GRANULARITY : 0);
        boolean fde = true;
        for (SimArray.Drive d : p.drives) {
            fde &= d.fde;
        }
        x.setSecurityType(fde ? VolumeSecurityType.capable : VolumeSecurityType.notCapable);
        return x;
    }

    public static DiskDrive drive(SimArray.Drive d) {
        DiskDrive x = new DiskDrive();
        x.setId(d.id);
        x.setTrayNumber(d.tray);
        x.setSlotNumber(d.slot);
        x.setDrawerNumber(-1);
        x.setDrawerSlot(-1);
        x.setUsableCapacity(d.capacity - 512 * SimArray.MIB);
        x.setDriveType(DriveType.valueOf(d.type));
        x.setSpeed(d.speed);
        x.setFdeCapable(d.fde);
        x.setDaCapable(true);
        x.setAvailable(d.poolId == null && !d.hotSpare);
        x.setUseable(true);
        x.setHotSpare(d.hotSpare);
        return x;
    }

    public static Controller controller(SimArray.Ctrl c, int slot) {
        Controller x = new Controller();
        x.setId(c.id);
        x.setSlot(slot);
        x.setStatus(ControllerStatus.valueOf(c.status));
        return x;
    }

    public static HbaPort port(SimArray.Port p) {
        HbaPort x;
        if ("fibre".equals(p.type)) {
            x = new FibreHbaPort(p.id, p.wwnn, p.address);
        } else if ("iscsi".equals(p.type)) {
            x = new IScsiHbaPort(p.id, p.address);
        } else {
            x = new SasHbaPort(p.id, p.address);
        }
        x.setLabel(p.name == null || p.name.isEmpty() ? null : p.name);
        return x;
    }

    public static Host host(SimArray a, SimArray.Host h) {
        Host x = new Host();
        x.setId(h.id);
        x.setName(h.name);
        x.setGroupId(h.groupId);
        x.setHostType(h.type);
        List<HbaPort> ps = new ArrayList<HbaPort>();
        for (SimArray.Port p : a.initiatorsOf(h.id)) {
            ps.add(port(p));
        }
        x.setPorts(ps);
        boolean[] m = mapped(a, h.id);
        x.setHasLunMapping(m[0]);
        x.setHasAccessVolOnly(m[1]);
        return x;
    }

    /** {has a mapping, has only access-volume mappings} of a host or group. */
    static boolean[] mapped(SimArray a, String targetId) {
        boolean any = false, onlyAccess = true;
        for (SimArray.Mapping m : a.maps.values()) {
            if (m.targetId.equals(targetId)) {
                any = true;
                onlyAccess &= SimArray.ACCESS.equals(a.vols.get(m.volId).kind);
            }
        }
        return new boolean[] { any, any && onlyAccess };
    }

    public static HostGroup group(SimArray a, String id, String name) {
        HostGroup x = new HostGroup();
        x.setId(id);
        x.setName(name);
        x.setDefaultGroup(SimArray.DEFAULT_GROUP.equals(id));
        boolean[] m = mapped(a, id);
        x.setHasLunMapping(m[0]);
        x.setHasAccessVolOnly(m[1]);
        return x;
    }

    public static LunMapping mapping(SimArray.Mapping m) {
        return new LunMapping(m.id, m.volId, m.targetId, m.lun);
    }

    public static PitGroup pitGroup(SimArray a, SimArray.PitGroup g) {
        PitGroup x = new PitGroup();
        x.setId(g.id);
        x.setName(g.name);
        x.setBaseId(g.baseId);
        x.setStatus(PitGroupStatus.valueOf(g.status));
        x.setAutoDeleteLimit(g.autoDelete);
        x.setImageLimit(g.imageLimit);
        x.setNumberImages(a.pitsOf(g.id).size());
        SimArray.Vol r = a.vols.get(g.repoId);
        x.setTotalRepositoryCapacity(r == null ? 0 : r.size);
        x.setWarningThreshold(g.warn);
        x.setFullPolicy(PitFullPolicy.valueOf(g.policy));
        return x;
    }

    public static Pit pit(SimArray a, SimArray.Pit p) {
        Pit x = new Pit();
        x.setId(p.id);
        x.setGroupId(p.groupId);
        SimArray.PitGroup g = a.pitGroups.get(p.groupId);
        x.setGroupName(g == null ? null : g.name);
        x.setTimeStamp(p.time);
        x.setBaseVolId(p.baseId);
        x.setStatus(PitStatus.valueOf(p.status));
        return x;
    }

    public static VolumeCopyPair copy(SimArray a, SimArray.Copy c) {
        VolumeCopyPair x = new VolumeCopyPair();
        x.setId(c.id);
        x.setSource(mappable(a, a.vols.get(c.srcId)));
        x.setTarget(volume(a, a.vols.get(c.tgtId)));
        x.setCopyPriority(c.priority);
        x.setMinCopyPriority(0);
        x.setMaxCopyPriority(4);
        x.setStatus(c.status == null ? VolumeCopyStatus.pending : VolumeCopyStatus.valueOf(c.status));
        x.setLastStartTime(c.lastStart);
        x.setLastCompleteTime(c.lastComplete);
        x.setTargetWriteProtected(c.writeProtected);
        return x;
    }

    public static RemoteMirrorPair mirror(SimArray.Mirror m) {
        RemoteMirrorPair x = new RemoteMirrorPair();
        x.setId(m.id);
        x.setBaseArray(m.pArr.name);
        x.setTargetArray(m.sArr.name);
        x.setBase(volume(m.pArr, m.pArr.vols.get(m.pVol)));
        x.setTarget(volume(m.sArr, m.sArr.vols.get(m.sVol)));
        x.setPriority(m.priority);
        x.setWriteMode(m.writeMode);
        x.setAutoResync(m.autoResync);
        x.setStatus(MirrorStatus.valueOf(m.status));
        x.setBaseStatus(VolumeStatus.normal);
        x.setTargetStatus(VolumeStatus.normal);
        return x;
    }

    public static AsyncMirrorGroup amg(SimArray local, SimArray.Amg g) {
        AsyncMirrorGroup x = new AsyncMirrorGroup();
        SimArray remote = g.pArr == local ? g.sArr : g.pArr;
        x.setId(g.id);
        x.setName(g.name);
        x.setLocalRole(g.pArr == local ? 1 : 2);
        x.setSyncActivity(g.syncActivity);
        boolean syncing = false;
        for (SimArray.Member m : local.members(g)) {
            syncing |= "initialsync".equals(m.state);
        }
        x.setGroupState(syncing && g.syncActivity != 4 ? ArvmAmgState.initialsync : ArvmAmgState.valueOf(g.state));
        long now = System.currentTimeMillis(), interval = g.syncInterval * 60000L;
        x.setLastRecoveryPointTime(g.syncActivity == 4 || interval == 0 ? g.lastRecovery
                                   : Math.max(g.lastRecovery, (now - (now - g.created) % interval) / 1000));
        x.setRemoteArrayName(remote.name);
        x.setRemoteArrayWwn(remote.wwn);
        return x;
    }

    public static AmgMember member(SimArray local, SimArray.Member m) {
        AmgMember x = new AmgMember();
        boolean primary = m.amg.pArr == local;
        SimArray remote = primary ? m.amg.sArr : m.amg.pArr;
        SimArray.Vol lv = local.vols.get(primary ? m.pVol : m.sVol);
        SimArray.Vol rv = m.sVol == null && primary ? null : remote.vols.get(primary ? m.sVol : m.pVol);
        SimArray.Vol repo = local.vols.get(primary ? m.pRepo : m.sRepo);
        x.setId(m.id);
        x.setGroupId(m.amg.id);
        x.setIsPrimary(primary);
        x.setLocalVolumeName(lv == null ? null : lv.name);
        x.setLocalVolumeWwn(lv == null ? null : lv.wwn);
        x.setRemoteVolumeName(rv == null ? null : rv.name);
        x.setMemberState(ArvmMemberState.valueOf(m.state));
        x.setRepositoryCapacity(repo == null ? 0L : repo.size);
        x.setAvailableRepositoryCapacity(repo == null ? 0L : repo.size - Math.min(repo.size, lv == null ? 0 : lv.size / 100));
        return x;
    }

    public static AmgIncompleteMember incomplete(SimArray.Member m) {
        AmgIncompleteMember x = new AmgIncompleteMember();
        SimArray.Vol pv = m.amg.pArr.vols.get(m.pVol);
        x.setPrimaryVolumeWwn(pv.wwn);
        x.setPrimaryVolumeLabel(pv.name);
        return x;
    }

    public static RemoteArrayData rad(SimArray a, String password) {
        RemoteArrayData x = new RemoteArrayData();
        x.setWwn(a.wwn);
        x.setRemoteNodeWwn(a.nodeWwn());
        x.setPassword(password);
        return x;
    }

    static final String[] PRIORITIES = { "Critical", "Informational", "", "", "", "Warning", "", "Debug" };

    public static MelEvent mel(SimArray.Mel m, int index) {
        MelEvent x = new MelEvent();
        x.setIndex(index);
        x.setSequenceNumber(m.seq);
        x.setTimeStamp(new Date(m.time));
        x.setPriorityValue(m.priority);
        x.setPriority(PRIORITIES[m.priority]);
        x.setEventType(String.format("0x%04X", (m.component + m.description).hashCode() & 0xFFFF));
        x.setEventCategory(m.priority == 0 ? "Failure" : m.priority == 5 ? "State Change" : "Notification");
        x.setComponentType(m.component);
        x.setLocation(m.location);
        x.setDescription(m.description);
        x.setAsc("--/--");
        x.setSourceController(m.ctrl);
        return x;
    }

    /** The model object for a simulator record, seen from array a. */
    static ManagedObject object(SimArray a, Object rec) {
        if (rec instanceof SimArray.Vol) {
            return mappable(a, (SimArray.Vol) rec);
        } else if (rec instanceof SimArray.Pool) {
            return pool(a, (SimArray.Pool) rec);
        } else if (rec instanceof SimArray.Drive) {
            return drive((SimArray.Drive) rec);
        } else if (rec instanceof SimArray.Host) {
            return host(a, (SimArray.Host) rec);
        } else if (rec instanceof SimArray.Group) {
            return group(a, ((SimArray.Group) rec).id, ((SimArray.Group) rec).name);
        } else if (rec instanceof SimArray.Mapping) {
            return mapping((SimArray.Mapping) rec);
        } else if (rec instanceof SimArray.PitGroup) {
            return pitGroup(a, (SimArray.PitGroup) rec);
        } else if (rec instanceof SimArray.Pit) {
            return pit(a, (SimArray.Pit) rec);
        } else if (rec instanceof SimArray.Copy) {
            return copy(a, (SimArray.Copy) rec);
        } else if (rec instanceof SimArray.Mirror) {
            return mirror((SimArray.Mirror) rec);
        } else if (rec instanceof SimArray.Amg) {
            return amg(a, (SimArray.Amg) rec);
        } else if (rec instanceof SimArray.Member) {
            return member(a, (SimArray.Member) rec);
        } else if (rec instanceof SimArray) {
            StorageArray x = new StorageArray();
            x.setId(((SimArray) rec).wwn);
            x.setName(((SimArray) rec).name);
            return x;
        }
        return null;
    }

    /** A ManagedObjectUpdateEvent: action ADD, DEL or MOD of one record or of a collection of records. */
    static ModelEvent event(SimArray a, long seq, String type, int action, Object rec, String[] fields) {
        ManagedObjectUpdateEvent e = new ManagedObjectUpdateEvent(ManagedObjectType.valueOf(type));
        e.setSequenceNumber(seq);
        Collection<?> recs = rec instanceof Collection ? (Collection<?>) rec : rec == null ? new ArrayList<Object>() : Arrays.asList(rec);
        for (Object r : recs) {
            ManagedObject o = object(a, r);
            if (action == SimArray.ADD) {
                e.getAddedObjects().put(o.getId(), o);
            } else if (action == SimArray.DEL) {
                e.getRemovedObjects().put(o.getId(), o);
            } else {
                e.getUpdatedOnlyObjects().put(o.getId(), o);
                e.getUpdatedFields().put(o.getId(), new ArrayList<String>(Arrays.asList(fields)));
            }
        }
        return e;
    }
}
