// Stand-in for the maker's device-management library (com.dalritra.devicemgt): one simulated storage
// array, its state (drives, pools with extents, volumes, hosts, mappings, snapshots, copies, mirrors)
// and the operations the services run on it. Callers hold Sim.LOCK. Every change is kept as a model
// event and as an event-log (MEL) entry.
package com.dalritra.devicemgt.sim;

import com.dalritra.devicemgt.Errors;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.exceptions.SanModelException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

public class SimArray {
    public static final String DEFAULT_GROUP = "0000000000000000000000000000000000000000";
    public static final String STD = "std", REPO = "repo", THIN = "thin", SNAP = "snap", VIEW = "view", ACCESS = "access";
    public static final int ADD = 1, DEL = 2, MOD = 3;
    static final long GIB = 1L << 30, MIB = 1L << 20;
    static final int MAX_NAME = 30;

    public static class Rec { public String id, name; }
    public static class Ctrl extends Rec { public String status = "optimal"; }
    public static class Drive extends Rec {
        public int tray, slot;
        public String type, poolId;
        public long capacity;
        public int speed;
        public boolean fde, hotSpare;
    }
    public static class Port extends Rec { public String type, address, wwnn, ctrlId, hostId; public boolean loggedIn; }
    public static class Pool extends Rec { public String raid; public boolean ddp; public long capacity; public List<Drive> drives = new ArrayList<Drive>(); }
    public static class Vol extends Rec {
        public String kind, wwn, poolId, ctrl, owner, baseId, repoId, pitId, mode, status = "normal";
        public long size, offset, alloc, maxRepo, created;
        public int segment = 128, warn = 85;
    }
    public static class Host extends Rec { public String type, groupId = DEFAULT_GROUP; }
    public static class Group extends Rec { }
    public static class Mapping extends Rec { public String volId, targetId; public int lun; }
    public static class PitGroup extends Rec {
        public String baseId, repoId, policy = "purgepit", status = "optimal";
        public int repoPct, warn, autoDelete, imageLimit = 32;
    }
    public static class Pit extends Rec { public String groupId, baseId, status = "optimal"; public long time; }
    public static class Copy extends Rec {
        public String srcId, tgtId, status;
        public int priority;
        public long start, duration, lastStart, lastComplete;
        public boolean writeProtected = true;
    }
    public static class Mirror extends Rec {
        public SimArray pArr, sArr;
        public String pVol, sVol, status;
        public int priority, writeMode;
        public boolean autoResync;
        public long start, duration;
    }
    public static class Amg extends Rec {
        public SimArray pArr, sArr;
        public String iqn, state = "optimal";
        public int recoveryWarn, repoWarn, syncWarn, syncInterval, syncActivity = 1;
        public boolean fibre;
        public long created, lastRecovery;
    }
    public static class Member extends Rec {
        public Amg amg;
        public String pVol, sVol, pRepo, sRepo, state;
        public long start, duration;
    }
    public static class Mel { public long seq, time; public int priority; public String component, location, description, ctrl; }

    public final int no;
    public String name, wwn, model, password, status;
    public final List<String> addresses = new ArrayList<String>();
    public boolean supported, mappingEnabled, fcAsync;
    public final Map<String, Integer> features = new LinkedHashMap<String, Integer>();
    public final List<String> capabilities = new ArrayList<String>(), hostTypes = new ArrayList<String>(), trays = new ArrayList<String>();
    public int maxVolumesPerGroup, maxDrives, maxLuns;
    public final List<Ctrl> ctrls = new ArrayList<Ctrl>();
    public final List<Drive> drives = new ArrayList<Drive>();
    public final List<Port> ports = new ArrayList<Port>(), initiators = new ArrayList<Port>();
    public final Map<String, Pool> pools = new LinkedHashMap<String, Pool>();
    public final Map<String, Vol> vols = new LinkedHashMap<String, Vol>();
    public final Map<String, Host> hosts = new LinkedHashMap<String, Host>();
    public final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    public final Map<String, Mapping> maps = new LinkedHashMap<String, Mapping>();
    public final Map<String, PitGroup> pitGroups = new LinkedHashMap<String, PitGroup>();
    public final Map<String, Pit> pits = new LinkedHashMap<String, Pit>();
    public final Map<String, Copy> copies = new LinkedHashMap<String, Copy>();
    final List<ModelEvent> events = new ArrayList<ModelEvent>();
    final List<Mel> mel = new ArrayList<Mel>();
    long eventSeq, melSeq, idSeq, wwnSeq;

    SimArray(int no, Element e) throws SanModelException {
        this.no = no;
        name = e.getAttribute("name");
        wwn = e.getAttribute("wwn").toUpperCase();
        model = e.getAttribute("model");
        password = e.getAttribute("password");
        status = attr(e, "status", "optimal");
        supported = !"false".equals(e.getAttribute("supported"));
        mappingEnabled = !"false".equals(e.getAttribute("mapping"));
        Collections.addAll(addresses, words(e.getAttribute("addresses")));
        Collections.addAll(capabilities, words(e.getAttribute("capabilities")));
        Collections.addAll(hostTypes, words(e.getAttribute("hostTypes")));
        maxVolumesPerGroup = Integer.parseInt(attr(e, "maxVolumesPerGroup", "256"));
        maxDrives = Integer.parseInt(attr(e, "maxDrives", "192"));
        maxLuns = Integer.parseInt(attr(e, "maxMappableLuns", "256"));
        for (Element f : Sim.children(e, "feature")) {
            features.put(f.getAttribute("type"), Integer.valueOf(attr(f, "max", "0")));
        }
        for (Element c : Sim.children(e, "controller")) {
            Ctrl x = new Ctrl();
            x.id = ref(0x70);
            x.name = c.getAttribute("label");
            ctrls.add(x);
        }
        for (Element t : Sim.children(e, "tray")) {
            trays.add(t.getAttribute("id"));
        }
        for (Element d : Sim.children(e, "drives")) {
            for (int slot : range(d.getAttribute("slots"))) {
                Drive x = new Drive();
                x.id = ref(0x01);
                x.tray = Integer.parseInt(d.getAttribute("tray"));
                x.slot = slot;
                x.name = "Tray " + x.tray + ", Slot " + slot;
                x.type = d.getAttribute("type");
                x.capacity = Long.parseLong(d.getAttribute("capacityGB")) * 1000000000L;
                x.speed = Integer.parseInt(attr(d, "speed", "0"));
                x.fde = "true".equals(d.getAttribute("fde"));
                x.hotSpare = "true".equals(d.getAttribute("hotspare"));
                drives.add(x);
            }
        }
        for (Element p : Sim.children(e, "port")) {
            Port x = port(p);
            x.id = ref(0x88);
            x.ctrlId = ctrl(p.getAttribute("controller")).id;
            x.wwnn = p.getAttribute("wwnn");
            ports.add(x);
        }
        for (Element p : Sim.children(e, "pool")) {
            List<Drive> ds = new ArrayList<Drive>();
            String[] spec = p.getAttribute("drives").split(":");
            for (int slot : range(spec[1])) {
                ds.add(drive(Integer.parseInt(spec[0]), slot));
            }
            addPool(p.getAttribute("name"), p.getAttribute("raid"), ds);
        }
        for (Element v : Sim.children(e, "volume")) {
            Vol x = addVolume(poolByName(v.getAttribute("pool")).id, v.getAttribute("name"), gib(v, "sizeGiB"), 128);
            preset(x, v);
        }
        for (Element v : Sim.children(e, "thinvolume")) {
            Vol x = addThinVolume(poolByName(v.getAttribute("pool")).id, v.getAttribute("name"), gib(v, "sizeGiB"),
                                  gib(v, "repoGiB"), gib(v, "maxRepoGiB"), 85);
            preset(x, v);
        }
        Vol access = newVol(ACCESS, "Access Volume", null, 20 * MIB, 0);
        access.wwn = null;
        for (Element g : Sim.children(e, "hostgroup")) {
            addGroup(g.getAttribute("name"));
        }
        for (Element h : Sim.children(e, "host")) {
            List<Port> ps = new ArrayList<Port>();
            for (Element p : Sim.children(h, "port")) {
                Port x = port(p);
                x.loggedIn = true;
                ps.add(x);
            }
            String g = h.getAttribute("group");
            addHost(h.getAttribute("name"), h.getAttribute("type"), g.isEmpty() ? null : groupByName(g).id, ps);
        }
        for (Element p : Sim.children(e, "initiator")) {
            Port x = port(p);
            x.id = ref(0x86);
            x.loggedIn = true;
            initiators.add(x);
        }
        for (Element m : Sim.children(e, "mapping")) {
            String t = m.getAttribute("target");
            Rec target = "Default Group".equals(t) ? null : byName(groups.values(), t);
            boolean group = target != null || "Default Group".equals(t);
            if (!group) {
                target = byName(hosts.values(), t);
            }
            addMapping(target == null ? DEFAULT_GROUP : target.id, group, byName(vols.values(), m.getAttribute("volume")).id,
                       Integer.parseInt(m.getAttribute("lun")));
        }
        events.clear();
        eventSeq = 0;
        for (Element m : Sim.children(e, "mel")) {
            mel(Integer.parseInt(m.getAttribute("priority")), m.getAttribute("component"), m.getAttribute("location"),
                m.getAttribute("description"));
        }
    }

    // ---------------------------------------------------------------- helpers

    static String attr(Element e, String name, String def) {
        String s = e.getAttribute(name);
        return s.isEmpty() ? def : s;
    }

    static String[] words(String s) {
        return s.trim().isEmpty() ? new String[0] : s.trim().split("\\s+");
    }

    static List<Integer> range(String s) {
        List<Integer> ret = new ArrayList<Integer>();
        String[] p = s.split("-");
        for (int i = Integer.parseInt(p[0]); i <= Integer.parseInt(p[p.length - 1]); i++) {
            ret.add(i);
        }
        return ret;
    }

    static long gib(Element e, String attr) {
        return Long.parseLong(e.getAttribute(attr)) * GIB;
    }

    static Port port(Element p) {
        Port x = new Port();
        x.type = p.getAttribute("type");
        x.address = normalize(x.type, p.getAttribute("address"));
        x.name = p.getAttribute("label");
        return x;
    }

    private void preset(Vol x, Element v) throws SanModelException {
        x.wwn = v.getAttribute("wwn").toUpperCase();
        x.ctrl = ctrl(attr(v, "controller", "A")).id;
        x.owner = ctrl(attr(v, "owner", attr(v, "controller", "A"))).id;
    }

    /** Port addresses are compared in one form: WWPNs and SAS addresses as upper-case hex, IQNs in lower case. */
    public static String normalize(String type, String address) {
        String a = address == null ? "" : address.trim();
        return "iscsi".equals(type) ? a.toLowerCase() : a.replace(":", "").replace("-", "").toUpperCase();
    }

    String ref(int kind) {
        return String.format("%02X%06X%032X", kind, no, ++idSeq);
    }

    String newWwn() {
        return wwn.substring(0, 16) + String.format("%08X%08X", 0x0C000000 + no, ++wwnSeq);
    }

    static <T extends Rec> T byName(Collection<T> c, String name) {
        for (T t : c) {
            if (t.name.equals(name)) {
                return t;
            }
        }
        return null;
    }

    static void label(String name) throws SanModelException {
        if (name == null || name.trim().isEmpty() || name.length() > MAX_NAME) {
            throw Errors.invalidName(name);
        }
    }

    static void unique(String name, Collection<? extends Rec> c, Rec self) throws SanModelException {
        label(name);
        for (Rec r : c) {
            if (r != self && r.name.equals(name)) {
                throw Errors.duplicateName(name);
            }
        }
    }

    <T extends Rec> T get(Map<String, T> m, String id, String what) throws SanModelException {
        T t = id == null ? null : m.get(id);
        if (t == null) {
            throw Errors.unknownObject(what, id);
        }
        return t;
    }

    public Vol vol(String id) throws SanModelException { return get(vols, id, "volume"); }
    public Pool pool(String id) throws SanModelException { return get(pools, id, "storage pool"); }
    public Host host(String id) throws SanModelException { return get(hosts, id, "host"); }
    public PitGroup pitGroup(String id) throws SanModelException { return get(pitGroups, id, "snapshot group"); }
    public Pit pit(String id) throws SanModelException { return get(pits, id, "snapshot image"); }
    public Copy copy(String id) throws SanModelException { return get(copies, id, "volume copy"); }
    public Mapping mapping(String id) throws SanModelException { return get(maps, id, "LUN mapping"); }

    public Group group(String id) throws SanModelException {
        return DEFAULT_GROUP.equals(id) ? null : get(groups, id, "host group");
    }

    public Ctrl ctrl(String idOrLabel) throws SanModelException {
        for (Ctrl c : ctrls) {
            if (c.id.equals(idOrLabel) || c.name.equals(idOrLabel)) {
                return c;
            }
        }
        throw Errors.unknownObject("controller", idOrLabel);
    }

    Pool poolByName(String n) throws SanModelException {
        Pool p = byName(pools.values(), n);
        if (p == null) {
            throw Errors.unknownObject("storage pool", n);
        }
        return p;
    }

    Group groupByName(String n) throws SanModelException {
        Group g = byName(groups.values(), n);
        if (g == null) {
            throw Errors.unknownObject("host group", n);
        }
        return g;
    }

    public Drive drive(int tray, int slot) throws SanModelException {
        for (Drive d : drives) {
            if (d.tray == tray && d.slot == slot) {
                return d;
            }
        }
        throw Errors.unknownObject("drive", "tray " + tray + " slot " + slot);
    }

    public void feature(String type) throws SanModelException {
        if (!features.containsKey(type)) {
            throw Errors.featureNotEnabled(type);
        }
    }

    /** Fails when the feature is missing or when count objects already use up its limit. */
    void limit(String type, int count) throws SanModelException {
        feature(type);
        int max = features.get(type);
        if (max > 0 && count >= max) {
            throw Errors.limitReached(type, max);
        }
    }

    public List<Vol> list(String kind, String poolId) {
        List<Vol> ret = new ArrayList<Vol>();
        for (Vol v : vols.values()) {
            if ((kind == null || kind.equals(v.kind)) && (poolId == null || poolId.equals(v.poolId))) {
                ret.add(v);
            }
        }
        return ret;
    }

    public List<Vol> volumes(String poolId) {
        List<Vol> ret = list(STD, poolId);
        ret.addAll(list(REPO, poolId));
        return ret;
    }

    // ---------------------------------------------------------------- events and event log

    void changed(String type, int action, Object rec, String... fields) {
        ModelEvent e = Models.event(this, ++eventSeq, type, action, rec, fields);
        events.add(e);
        if (events.size() > 256) {
            events.remove(0);
        }
    }

    /** Adds an event raised outside the array's own objects (password, addresses). */
    public void post(ModelEvent e) {
        e.setSequenceNumber(++eventSeq);
        events.add(e);
    }

    public List<ModelEvent> eventsAfter(long seq) {
        List<ModelEvent> ret = new ArrayList<ModelEvent>();
        for (ModelEvent e : events) {
            if (e.getSequenceNumber() > seq) {
                ret.add(e);
            }
        }
        return ret;
    }

    /** Priority: 0 critical, 1 informational, 5 warning. */
    void mel(int priority, String component, String location, String description) {
        Mel m = new Mel();
        m.seq = ++melSeq;
        m.time = System.currentTimeMillis();
        m.priority = priority;
        m.component = component;
        m.location = location;
        m.description = description;
        m.ctrl = ctrls.isEmpty() ? "" : ctrls.get(0).name;
        mel.add(m);
        if (mel.size() > 8192) {
            mel.remove(0);
        }
    }

    void info(String component, String location, String description) {
        mel(1, component, location, description);
    }

    /** Newest first, starting at sequence start (-1: the newest), filtered by priority (-1: all). */
    public List<Mel> melEvents(long start, int n, int priority, boolean unique) {
        List<Mel> ret = new ArrayList<Mel>();
        Set<String> seen = new HashSet<String>();
        for (int i = mel.size() - 1; i >= 0 && ret.size() < n; i--) {
            Mel m = mel.get(i);
            if ((start < 0 || m.seq <= start) && (priority < 0 || m.priority == priority)
                && (!unique || seen.add(m.component + "|" + m.description))) {
                ret.add(m);
            }
        }
        return ret;
    }

    public int melCount(int priority) {
        int n = 0;
        for (Mel m : mel) {
            if (priority < 0 || m.priority == priority) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- array

    public void rename(String newName) throws SanModelException {
        label(newName);
        name = newName;
        changed("array", MOD, this, "name");
        info("Storage Array", name, "Storage array name changed to " + newName);
    }

    public String nodeWwn() {
        for (Port p : ports) {
            if ("fibre".equals(p.type) && !p.wwnn.isEmpty()) {
                return p.wwnn;
            }
        }
        return wwn;
    }

    void tickLocal() {
        long now = System.currentTimeMillis();
        for (Copy c : copies.values()) {
            if ("inProgress".equals(c.status) && now - c.start >= c.duration) {
                c.status = "complete";
                c.lastComplete = now;
                changed("volcopypair", MOD, c, "status");
                info("Volume Copy", vols.get(c.tgtId).name, "Volume copy operation completed");
            }
        }
    }

    public int percent(long start, long duration, boolean running, boolean done) {
        if (done) {
            return 100;
        }
        if (!running) {
            return 0;
        }
        return (int) Math.min(99, (System.currentTimeMillis() - start) * 100 / Math.max(1, duration));
    }

    /** Seconds a copy or a synchronisation of size bytes takes at a priority (0 lowest .. 4 highest). */
    static long duration(long size, int priority) {
        return 20000 + size / GIB * (5 - Math.max(0, Math.min(4, priority))) * 150;
    }

    // ---------------------------------------------------------------- pools, extents, volumes

    long used(Pool p) {
        long n = 0;
        for (Vol v : vols.values()) {
            if (p.id.equals(v.poolId)) {
                n += v.alloc;
            }
        }
        return n;
    }

    /** Free extents of a pool as {offset, size}; a disk pool has one extent with all its free capacity. */
    public List<long[]> freeExtents(Pool p) {
        List<long[]> ret = new ArrayList<long[]>();
        if (p.ddp) {
            long free = p.capacity - used(p);
            if (free > 0) {
                ret.add(new long[] { 0, free });
            }
            return ret;
        }
        List<Vol> in = new ArrayList<Vol>();
        for (Vol v : vols.values()) {
            if (p.id.equals(v.poolId) && v.alloc > 0) {
                in.add(v);
            }
        }
        Collections.sort(in, new Comparator<Vol>() {
            public int compare(Vol a, Vol b) {
                return Long.compare(a.offset, b.offset);
            }
        });
        long at = 0;
        for (Vol v : in) {
            if (v.offset > at) {
                ret.add(new long[] { at, v.offset - at });
            }
            at = Math.max(at, v.offset + v.alloc);
        }
        if (p.capacity > at) {
            ret.add(new long[] { at, p.capacity - at });
        }
        return ret;
    }

    long allocate(Pool p, long size) throws SanModelException {
        if (size <= 0) {
            throw Errors.invalidCapacity(size);
        }
        if (list(null, p.id).size() >= maxVolumesPerGroup) {
            throw Errors.limitReached("volumes per pool", maxVolumesPerGroup);
        }
        for (long[] e : freeExtents(p)) {
            if (e[1] >= size) {
                return e[0];
            }
        }
        throw Errors.insufficientCapacity(p.name, size);
    }

    Vol newVol(String kind, String name, Pool p, long size, long alloc) throws SanModelException {
        Vol v = new Vol();
        v.offset = p != null && alloc > 0 ? allocate(p, alloc) : 0;
        v.kind = kind;
        v.id = ref(0x02);
        v.name = name;
        v.wwn = newWwn();
        v.poolId = p == null ? null : p.id;
        v.size = size;
        v.alloc = alloc;
        v.created = System.currentTimeMillis();
        v.ctrl = ctrls.get(vols.size() % ctrls.size()).id;
        v.owner = v.ctrl;
        vols.put(v.id, v);
        return v;
    }

    /** A repository volume for another object, named repos_NNNN, taking size bytes from the pool. */
    Vol repository(Pool p, long size) throws SanModelException {
        String n;
        int i = 1;
        do {
            n = String.format("repos_%04d", i++);
        } while (byName(vols.values(), n) != null);
        Vol r = newVol(REPO, n, p, size, Math.max(size, 32 * MIB));
        changed("volume", ADD, r);
        return r;
    }

    void freeRepository(String repoId) {
        Vol r = repoId == null ? null : vols.remove(repoId);
        if (r != null) {
            changed("volume", DEL, r);
        }
    }

    static long raidCapacity(String raid, List<Drive> ds) {
        long min = Long.MAX_VALUE;
        for (Drive d : ds) {
            min = Math.min(min, d.capacity - 512 * MIB);
        }
        int n = ds.size();
        int data = "zero".equals(raid) ? n : "one".equals(raid) ? n / 2 : "six".equals(raid) || "pool".equals(raid) ? n - 2 : n - 1;
        return Math.max(0, data) * min;
    }

    public Pool addPool(String name, String raid, List<Drive> ds) throws SanModelException {
        unique(name, pools.values(), null);
        if ("pool".equals(raid) && !capabilities.contains("diskpools") || "six".equals(raid) && !capabilities.contains("raidsix")) {
            throw Errors.featureNotEnabled("pool".equals(raid) ? "diskpools" : "raidsix");
        }
        Set<String> media = new HashSet<String>();
        for (Drive d : ds) {
            if (d.poolId != null || d.hotSpare) {
                throw Errors.driveNotAvailable(d.name);
            }
            media.add(d.type.endsWith("SSD") ? "ssd" : "hdd");
        }
        if (media.size() > 1) {
            throw Errors.invalidParameter("drives of different media");
        }
        Pool p = new Pool();
        p.id = ref(0x04);
        p.name = name;
        p.raid = raid;
        p.ddp = "pool".equals(raid);
        p.drives.addAll(ds);
        p.capacity = raidCapacity(raid, ds);
        for (Drive d : ds) {
            d.poolId = p.id;
        }
        pools.put(p.id, p);
        changed("storagepool", ADD, p);
        changed("disk", MOD, ds, "available");
        info(p.ddp ? "Disk Pool" : "Volume Group", name, (p.ddp ? "Disk pool" : "Volume group") + " created with " + ds.size() + " drives");
        return p;
    }

    public void removePool(String id) throws SanModelException {
        Pool p = pool(id);
        List<Vol> in = list(null, id);
        for (Vol v : in) {
            if (REPO.equals(v.kind) && owners(v.id)) {
                throw Errors.inUse(v.name);
            }
            if (!REPO.equals(v.kind)) {
                checkRemovable(v);
            }
        }
        for (Vol v : in) {
            if (vols.containsKey(v.id) && !REPO.equals(v.kind)) {
                removeVolume(v.id);
            }
        }
        for (Vol v : list(null, id)) {
            vols.remove(v.id);
            changed("volume", DEL, v);
        }
        for (Drive d : p.drives) {
            d.poolId = null;
        }
        pools.remove(id);
        changed("storagepool", DEL, p);
        changed("disk", MOD, p.drives, "available");
        info(p.ddp ? "Disk Pool" : "Volume Group", p.name, (p.ddp ? "Disk pool" : "Volume group") + " deleted");
    }

    /** True when a live object (other than a retained free repository) keeps this repository volume. */
    boolean owners(String repoId) {
        for (Vol v : vols.values()) {
            if (repoId.equals(v.repoId)) {
                return true;
            }
        }
        for (PitGroup g : pitGroups.values()) {
            if (repoId.equals(g.repoId)) {
                return true;
            }
        }
        for (Member m : Sim.members) {
            if (repoId.equals(m.pRepo) && m.amg.pArr == this || repoId.equals(m.sRepo) && m.amg.sArr == this) {
                return true;
            }
        }
        return false;
    }

    public void renamePool(String id, String newName) throws SanModelException {
        Pool p = pool(id);
        unique(newName, pools.values(), p);
        p.name = newName;
        changed("storagepool", MOD, p, "name");
        info("Volume Group", newName, "Storage pool renamed");
    }

    public Vol addVolume(String poolId, String label, long size, int segment) throws SanModelException {
        Pool p = pool(poolId);
        unique(label, vols.values(), null);
        Vol v = newVol(STD, label, p, size, size);
        v.segment = segment > 0 ? segment : 128;
        changed("volume", ADD, v);
        changed("storagepool", MOD, p, "usedSpace");
        info("Volume", label, "Volume created in " + p.name);
        return v;
    }

    public Vol addThinVolume(String poolId, String label, long size, long repoSize, long maxRepo, int warn) throws SanModelException {
        Pool p = pool(poolId);
        limit("thinvolume", list(THIN, null).size());
        if (!p.ddp) {
            throw Errors.invalidParameter("thin volumes need a disk pool");
        }
        unique(label, vols.values(), null);
        if (repoSize <= 0 || repoSize > size || maxRepo < repoSize) {
            throw Errors.invalidCapacity(repoSize);
        }
        Vol r = repository(p, repoSize);
        Vol v = newVol(THIN, label, p, size, 0);
        v.repoId = r.id;
        v.maxRepo = maxRepo;
        v.warn = warn;
        changed("thinvolume", ADD, v);
        info("Volume", label, "Thin volume created in " + p.name);
        return v;
    }

    public Vol byName(String poolId, String kind, String name) {
        for (Vol v : list(kind, poolId)) {
            if (v.name.equals(name)) {
                return v;
            }
        }
        return null;
    }

    /** Fails when the volume is the base or part of a snapshot, copy or mirror. */
    void checkRemovable(Vol v) throws SanModelException {
        if (REPO.equals(v.kind) || ACCESS.equals(v.kind)) {
            throw Errors.inUse(v.name);
        }
        for (Vol o : vols.values()) {
            if (v.id.equals(o.baseId)) {
                throw Errors.inUse(v.name);
            }
        }
        for (PitGroup g : pitGroups.values()) {
            if (v.id.equals(g.baseId)) {
                throw Errors.inUse(v.name);
            }
        }
        for (Copy c : copies.values()) {
            if (v.id.equals(c.srcId) || v.id.equals(c.tgtId)) {
                throw Errors.inUse(v.name);
            }
        }
        if (mirrorOf(v.id) != null || memberOf(v.id) != null) {
            throw Errors.inUse(v.name);
        }
    }

    public void removeVolume(String id) throws SanModelException {
        Vol v = vol(id);
        checkRemovable(v);
        unmapAll(v.id);
        vols.remove(id);
        freeRepository(v.repoId);
        changed(type(v), DEL, v);
        if (v.poolId != null && pools.containsKey(v.poolId)) {
            changed("storagepool", MOD, pools.get(v.poolId), "usedSpace");
        }
        info("Volume", v.name, "Volume deleted");
    }

    public void renameVolume(String id, String newName) throws SanModelException {
        Vol v = vol(id);
        unique(newName, vols.values(), v);
        String old = v.name;
        v.name = newName;
        changed(type(v), MOD, v, "name");
        info("Volume", newName, "Volume " + old + " renamed");
    }

    static String type(Vol v) {
        return THIN.equals(v.kind) ? "thinvolume" : SNAP.equals(v.kind) ? "snapshot" : VIEW.equals(v.kind) ? "pitview" : "volume";
    }

    public void assignOwner(String id, String ctrlId) throws SanModelException {
        Vol v = vol(id);
        Ctrl c = ctrl(ctrlId);
        if (!c.id.equals(v.owner)) {
            v.owner = c.id;
            changed(type(v), MOD, v, "currentControllerId");
            info("Volume", v.name, "Volume ownership moved to controller " + c.name);
        }
    }

    // ---------------------------------------------------------------- hosts and mappings

    public Group addGroup(String name) throws SanModelException {
        unique(name, groups.values(), null);
        Group g = new Group();
        g.id = ref(0x85);
        g.name = name;
        groups.put(g.id, g);
        changed("hostgroup", ADD, g);
        info("Host Group", name, "Host group created");
        return g;
    }

    public Host addHost(String name, String type, String groupId, List<Port> ps) throws SanModelException {
        unique(name, hosts.values(), null);
        if (!hostTypes.contains(type)) {
            throw Errors.invalidParameter("host type " + type);
        }
        group(groupId == null ? DEFAULT_GROUP : groupId);
        for (Port p : ps) {
            checkPort(p);
        }
        Host h = new Host();
        h.id = ref(0x84);
        h.name = name;
        h.type = type;
        h.groupId = groupId == null ? DEFAULT_GROUP : groupId;
        hosts.put(h.id, h);
        for (Port p : ps) {
            attach(h, p);
        }
        changed("host", ADD, h);
        info("Host", name, "Host created with " + ps.size() + " host ports");
        return h;
    }

    void checkPort(Port p) throws SanModelException {
        if (p.address.isEmpty()) {
            throw Errors.invalidParameter("empty host port identifier");
        }
        for (Port q : initiators) {
            if (q.address.equals(p.address) && q.hostId != null) {
                throw Errors.duplicateName(p.address);
            }
        }
    }

    void attach(Host h, Port p) {
        Port q = null;
        for (Port x : initiators) {
            if (x.address.equals(p.address)) {
                q = x;
            }
        }
        if (q == null) {
            q = p;
            initiators.add(q);
        }
        q.id = q.id == null ? ref(0x86) : q.id;
        q.type = p.type;
        q.hostId = h.id;
        q.name = p.name == null || p.name.isEmpty() ? h.name + "_" + initiatorsOf(h.id).size() : p.name;
    }

    public void addHostPort(String hostId, Port p) throws SanModelException {
        Host h = host(hostId);
        checkPort(p);
        attach(h, p);
        changed("host", MOD, h, "ports");
        info("Host", h.name, "Host port " + p.address + " added");
    }

    public List<Port> initiatorsOf(String hostId) {
        List<Port> ret = new ArrayList<Port>();
        for (Port p : initiators) {
            if (hostId == null ? p.hostId == null : hostId.equals(p.hostId)) {
                ret.add(p);
            }
        }
        return ret;
    }

    public void moveHost(String hostId, String groupId) throws SanModelException {
        Host h = host(hostId);
        group(groupId);
        if (groupId.equals(h.groupId)) {
            return;
        }
        Set<Integer> luns = luns(groupId, true);
        for (Mapping m : maps.values()) {
            if (m.targetId.equals(h.id) && luns.contains(m.lun)) {
                throw Errors.lunInUse(m.lun);
            }
        }
        h.groupId = groupId;
        changed("host", MOD, h, "groupId");
        info("Host", h.name, "Host moved to another host group");
    }

    public void deleteHost(String id) throws SanModelException {
        Host h = host(id);
        unmapTarget(id);
        for (Port p : initiatorsOf(id)) {
            p.hostId = null;
            if (!p.loggedIn) {
                initiators.remove(p);
            }
        }
        hosts.remove(id);
        changed("host", DEL, h);
        info("Host", h.name, "Host deleted");
    }

    public void deleteGroup(String id) throws SanModelException {
        Group g = group(id);
        if (g == null) {
            throw Errors.invalidParameter("the default group cannot be deleted");
        }
        unmapTarget(id);
        for (Host h : hosts.values()) {
            if (id.equals(h.groupId)) {
                h.groupId = DEFAULT_GROUP;
                changed("host", MOD, h, "groupId");
            }
        }
        groups.remove(id);
        changed("hostgroup", DEL, g);
        info("Host Group", g.name, "Host group deleted");
    }

    public void renameHost(String id, String newName) throws SanModelException {
        Host h = host(id);
        unique(newName, hosts.values(), h);
        h.name = newName;
        changed("host", MOD, h, "name");
        info("Host", newName, "Host renamed");
    }

    public void renameGroup(String id, String newName) throws SanModelException {
        Group g = group(id);
        if (g == null) {
            throw Errors.invalidParameter("the default group cannot be renamed");
        }
        unique(newName, groups.values(), g);
        g.name = newName;
        changed("hostgroup", MOD, g, "name");
        info("Host Group", newName, "Host group renamed");
    }

    /** LUNs a target sees: its own mappings plus its group's (host) or its hosts' (group). */
    Set<Integer> luns(String targetId, boolean group) {
        Set<String> scope = new HashSet<String>();
        scope.add(targetId);
        for (Host h : hosts.values()) {
            if (group && targetId.equals(h.groupId)) {
                scope.add(h.id);
            } else if (!group && h.id.equals(targetId)) {
                scope.add(h.groupId);
            }
        }
        Set<Integer> ret = new HashSet<Integer>();
        for (Mapping m : maps.values()) {
            if (scope.contains(m.targetId)) {
                ret.add(m.lun);
            }
        }
        return ret;
    }

    public Mapping addMapping(String targetId, boolean group, String volId, int lun) throws SanModelException {
        Vol v = vol(volId);
        if (REPO.equals(v.kind)) {
            throw Errors.invalidParameter(v.name + " cannot be mapped");
        }
        if (!mappingEnabled) {
            throw Errors.featureNotEnabled("storage partitioning");
        }
        String targetName = group ? (DEFAULT_GROUP.equals(targetId) ? "Default Group" : group(targetId).name) : host(targetId).name;
        if (lun < 0 || lun >= maxLuns) {
            throw Errors.invalidParameter("LUN " + lun);
        }
        for (Mapping m : maps.values()) {
            if (m.volId.equals(volId) && (!ACCESS.equals(v.kind) || m.targetId.equals(targetId))) {
                throw Errors.alreadyMapped(v.name);
            }
        }
        if (luns(targetId, group).contains(lun)) {
            throw Errors.lunInUse(lun);
        }
        Mapping m = new Mapping();
        m.id = ref(0x87);
        m.name = targetName + "/" + lun;
        m.volId = volId;
        m.targetId = targetId;
        m.lun = lun;
        maps.put(m.id, m);
        changed("lun", ADD, m);
        info("LUN Mapping", v.name, "Volume mapped to " + targetName + " as LUN " + lun);
        return m;
    }

    public void deleteMapping(String id) throws SanModelException {
        Mapping m = mapping(id);
        maps.remove(id);
        changed("lun", DEL, m);
        info("LUN Mapping", m.name, "LUN mapping removed");
    }

    void unmapAll(String volId) {
        for (Mapping m : new ArrayList<Mapping>(maps.values())) {
            if (m.volId.equals(volId)) {
                maps.remove(m.id);
                changed("lun", DEL, m);
            }
        }
    }

    void unmapTarget(String targetId) {
        for (Mapping m : new ArrayList<Mapping>(maps.values())) {
            if (m.targetId.equals(targetId)) {
                maps.remove(m.id);
                changed("lun", DEL, m);
            }
        }
    }

    // ---------------------------------------------------------------- legacy snapshots

    public Vol createSnapshot(String baseId, String label, String repoLabel, long percent, String poolId) throws SanModelException {
        Vol base = vol(baseId);
        limit("snapshot", list(SNAP, null).size());
        if (!STD.equals(base.kind)) {
            throw Errors.invalidParameter(base.name + " cannot have snapshots");
        }
        unique(label, vols.values(), null);
        unique(repoLabel, vols.values(), null);
        if (label.equals(repoLabel) || percent <= 0) {
            throw Errors.invalidParameter(repoLabel);
        }
        Pool p = pool(poolId == null ? base.poolId : poolId);
        long size = Math.max(32 * MIB, base.size / 100 * percent);
        Vol r = newVol(REPO, repoLabel, p, size, size);
        changed("volume", ADD, r);
        Vol s = newVol(SNAP, label, null, base.size, 0);
        s.poolId = base.poolId;
        s.baseId = base.id;
        s.repoId = r.id;
        s.status = "active";
        changed("snapshot", ADD, s);
        info("Snapshot", label, "Snapshot of " + base.name + " created");
        return s;
    }

    Vol snapshot(String id) throws SanModelException {
        Vol s = vol(id);
        if (!SNAP.equals(s.kind)) {
            throw Errors.unknownObject("snapshot", id);
        }
        return s;
    }

    public void disableSnapshot(String id) throws SanModelException {
        Vol s = snapshot(id);
        s.status = "disabled";
        changed("snapshot", MOD, s, "status");
        info("Snapshot", s.name, "Snapshot disabled");
    }

    /** Removes a snapshot or snapshot volume with its mappings and repository, unless a volume copy reads from it. */
    private void dropUnlessCopySource(Vol v) throws SanModelException {
        for (Copy c : copies.values()) {
            if (v.id.equals(c.srcId)) {
                throw Errors.inUse(v.name);
            }
        }
        unmapAll(v.id);
        vols.remove(v.id);
        freeRepository(v.repoId);
    }

    public void recreateSnapshot(String id) throws SanModelException {
        Vol s = snapshot(id);
        s.status = "active";
        s.created = System.currentTimeMillis();
        changed("snapshot", MOD, s, "status");
        info("Snapshot", s.name, "Snapshot re-created");
    }

    public void deleteSnapshot(String id) throws SanModelException {
        Vol s = snapshot(id);
        dropUnlessCopySource(s);
        changed("snapshot", DEL, s);
        info("Snapshot", s.name, "Snapshot deleted");
    }

    // ---------------------------------------------------------------- snapshot groups, images, views

    public PitGroup addPitGroup(String baseId, String label, int repoPct, int warn, int autoDelete, String policy, String poolId)
        throws SanModelException {
        Vol base = vol(baseId);
        limit("pitgroup", pitGroups.size());
        if (!STD.equals(base.kind) && !THIN.equals(base.kind)) {
            throw Errors.invalidParameter(base.name + " cannot have snapshot groups");
        }
        int n = 0;
        for (PitGroup g : pitGroups.values()) {
            n += baseId.equals(g.baseId) ? 1 : 0;
        }
        if (n >= 4) {
            throw Errors.limitReached("snapshot groups per volume", 4);
        }
        unique(label, pitGroups.values(), null);
        Pool p = pool(poolId == null ? base.poolId : poolId);
        Vol r = repository(p, base.size / 100 * Math.max(1, repoPct));
        PitGroup g = new PitGroup();
        g.id = ref(0x3B);
        g.name = label;
        g.baseId = baseId;
        g.repoId = r.id;
        g.repoPct = repoPct;
        g.warn = warn;
        g.autoDelete = autoDelete;
        g.policy = policy;
        pitGroups.put(g.id, g);
        changed("pitgroup", ADD, g);
        info("Snapshot Group", label, "Snapshot group created for " + base.name);
        return g;
    }

    public List<Pit> pitsOf(String groupId) {
        List<Pit> ret = new ArrayList<Pit>();
        for (Pit p : pits.values()) {
            if (groupId.equals(p.groupId)) {
                ret.add(p);
            }
        }
        return ret;
    }

    public Pit addPit(String groupId) throws SanModelException {
        PitGroup g = pitGroup(groupId);
        List<Pit> own = pitsOf(groupId);
        int keep = g.autoDelete > 0 ? g.autoDelete : g.imageLimit;
        if (own.size() >= keep && g.autoDelete <= 0) {
            throw Errors.limitReached("snapshot images per group", g.imageLimit);
        }
        while (own.size() >= keep) {
            deletePit(own.remove(0).id);
        }
        limit("pit", pits.size());
        Pit p = new Pit();
        p.id = ref(0x3C);
        p.groupId = groupId;
        p.baseId = g.baseId;
        p.time = System.currentTimeMillis() / 1000;
        for (Pit o : own) {
            p.time = Math.max(p.time, o.time + 1);
        }
        p.name = g.name + "." + p.time;
        pits.put(p.id, p);
        changed("pitimage", ADD, p);
        changed("pitgroup", MOD, g, "numberImages");
        info("Snapshot Image", g.name, "Snapshot image created");
        return p;
    }

    public void deletePit(String id) throws SanModelException {
        Pit p = pit(id);
        for (Vol v : list(VIEW, null)) {
            if (id.equals(v.pitId)) {
                v.status = "stopped";
                changed("pitview", MOD, v, "status");
            }
        }
        pits.remove(id);
        changed("pitimage", DEL, p);
        PitGroup g = pitGroups.get(p.groupId);
        if (g != null) {
            changed("pitgroup", MOD, g, "numberImages");
        }
        info("Snapshot Image", p.name, "Snapshot image deleted");
    }

    public void deletePitGroup(String id) throws SanModelException {
        PitGroup g = pitGroup(id);
        for (Pit p : pitsOf(id)) {
            deletePit(p.id);
        }
        pitGroups.remove(id);
        freeRepository(g.repoId);
        changed("pitgroup", DEL, g);
        info("Snapshot Group", g.name, "Snapshot group deleted");
    }

    public void renamePitGroup(String id, String newName) throws SanModelException {
        PitGroup g = pitGroup(id);
        unique(newName, pitGroups.values(), g);
        g.name = newName;
        changed("pitgroup", MOD, g, "name");
        changed("pitimage", MOD, pitsOf(id), "groupName");
        info("Snapshot Group", newName, "Snapshot group renamed");
    }

    public void changePitGroup(String id, int autoDelete, int warn, String policy) throws SanModelException {
        PitGroup g = pitGroup(id);
        if (autoDelete < 0 || autoDelete > g.imageLimit || warn < 1 || warn > 100) {
            throw Errors.invalidParameter("snapshot group settings");
        }
        g.autoDelete = autoDelete;
        g.warn = warn;
        g.policy = policy;
        List<Pit> own = pitsOf(id);
        while (autoDelete > 0 && own.size() > autoDelete) {
            deletePit(own.remove(0).id);
        }
        changed("pitgroup", MOD, g, "autoDeleteLimit", "warningThreshold", "fullPolicy");
        info("Snapshot Group", g.name, "Snapshot group settings changed");
    }

    public Vol addPitView(String pitId, int warn, String label, boolean readWrite, int repoPct, String baseId, String poolId)
        throws SanModelException {
        Pit p = pit(pitId);
        Vol base = vol(baseId == null ? p.baseId : baseId);
        limit("pitview", list(VIEW, null).size());
        unique(label, vols.values(), null);
        Vol r = readWrite ? repository(pool(poolId == null ? base.poolId : poolId), base.size / 100 * Math.max(1, repoPct)) : null;
        Vol v = newVol(VIEW, label, null, base.size, 0);
        v.poolId = base.poolId;
        v.baseId = base.id;
        v.pitId = pitId;
        v.repoId = r == null ? null : r.id;
        v.mode = readWrite ? "readwrite" : "readonly";
        v.warn = warn;
        v.status = "optimal";
        changed("pitview", ADD, v);
        info("Snapshot Volume", label, "Snapshot volume created for " + base.name);
        return v;
    }

    Vol view(String id) throws SanModelException {
        Vol v = vol(id);
        if (!VIEW.equals(v.kind)) {
            throw Errors.unknownObject("snapshot volume", id);
        }
        return v;
    }

    public void changePitView(String id, int warn) throws SanModelException {
        Vol v = view(id);
        if (warn < 1 || warn > 100) {
            throw Errors.invalidParameter("threshold " + warn);
        }
        v.warn = warn;
        changed("pitview", MOD, v, "fullThreshold");
        info("Snapshot Volume", v.name, "Snapshot volume settings changed");
    }

    public void deletePitView(String id) throws SanModelException {
        Vol v = view(id);
        dropUnlessCopySource(v);
        changed("pitview", DEL, v);
        info("Snapshot Volume", v.name, "Snapshot volume deleted");
    }

    // ---------------------------------------------------------------- volume copy

    public Copy createCopy(String srcId, String tgtId, int priority) throws SanModelException {
        Vol s = vol(srcId);
        Vol t = vol(tgtId);
        limit("volumecopy", copies.size());
        if (!STD.equals(t.kind) || s == t || (!STD.equals(s.kind) && !SNAP.equals(s.kind) && !VIEW.equals(s.kind))) {
            throw Errors.invalidParameter(t.name);
        }
        if (t.size < s.size) {
            throw Errors.insufficientCapacity(t.name, s.size);
        }
        for (Copy c : copies.values()) {
            if (t.id.equals(c.tgtId) || t.id.equals(c.srcId)) {
                throw Errors.inUse(t.name);
            }
        }
        if (mirrorOf(t.id) != null || memberOf(t.id) != null) {
            throw Errors.inUse(t.name);
        }
        Copy c = new Copy();
        c.id = ref(0x3A);
        c.name = s.name + "-" + t.name;
        c.srcId = srcId;
        c.tgtId = tgtId;
        c.priority = priority;
        copies.put(c.id, c);
        changed("volcopypair", ADD, c);
        startCopy(c.id);
        changed("volume", MOD, t, "volumeCopyTarget");
        return c;
    }

    public void startCopy(String id) throws SanModelException {
        Copy c = copy(id);
        if ("inProgress".equals(c.status)) {
            throw Errors.invalidParameter("copy already in progress");
        }
        c.status = "inProgress";
        c.start = System.currentTimeMillis();
        c.lastStart = c.start;
        c.duration = duration(vols.get(c.srcId).size, c.priority);
        changed("volcopypair", MOD, c, "status");
        info("Volume Copy", vols.get(c.tgtId).name, "Volume copy started from " + vols.get(c.srcId).name);
    }

    public void stopCopy(String id) throws SanModelException {
        Copy c = copy(id);
        if (!"inProgress".equals(c.status)) {
            throw Errors.invalidParameter("copy not in progress");
        }
        c.status = "halted";
        changed("volcopypair", MOD, c, "status");
        mel(5, "Volume Copy", vols.get(c.tgtId).name, "Volume copy stopped");
    }

    public void removeCopy(String id) throws SanModelException {
        Copy c = copy(id);
        copies.remove(id);
        changed("volcopypair", DEL, c);
        changed("volume", MOD, vols.get(c.tgtId), "volumeCopyTarget");
        info("Volume Copy", c.name, "Volume copy pair removed");
    }

    public void setCopy(String id, int priority, boolean writeProtected) throws SanModelException {
        Copy c = copy(id);
        if (priority < 0 || priority > 4) {
            throw Errors.invalidParameter("priority " + priority);
        }
        if (c.priority != priority && "inProgress".equals(c.status)) {
            long done = System.currentTimeMillis() - c.start;
            long total = duration(vols.get(c.srcId).size, priority);
            c.duration = Math.max(done + 1, done + (c.duration - done) * total / Math.max(1, c.duration));
        }
        c.priority = priority;
        c.writeProtected = writeProtected;
        changed("volcopypair", MOD, c, "copyPriority", "targetWriteProtected");
        info("Volume Copy", c.name, "Volume copy settings changed");
    }

    public int copyPercent(Copy c) {
        return percent(c.start, c.duration, "inProgress".equals(c.status), "complete".equals(c.status));
    }

    // ---------------------------------------------------------------- remote mirrors (shared by both arrays)

    public Mirror mirrorOf(String volId) {
        for (Mirror m : Sim.mirrors) {
            if (m.pArr == this && m.pVol.equals(volId) || m.sArr == this && m.sVol.equals(volId)) {
                return m;
            }
        }
        return null;
    }

    public List<Mirror> mirrors() {
        List<Mirror> ret = new ArrayList<Mirror>();
        for (Mirror m : Sim.mirrors) {
            if (m.pArr == this || m.sArr == this) {
                ret.add(m);
            }
        }
        return ret;
    }

    void mirrorChanged(Mirror m, String... fields) {
        changed("rvmpair", MOD, m, fields);
        changed("volume", MOD, vols.get(m.pArr == this ? m.pVol : m.sVol), "mirrorStatus");
    }

    public Mirror createMirror(String baseId, SimArray remote, String remotePw, String targetId, int copyType, int priority,
                               boolean autoResync) throws SanModelException {
        Vol b = vol(baseId);
        if (remote == null || remote == this) {
            throw Errors.unknownObject("remote storage array", remote == null ? null : remote.name);
        }
        if (!remote.password.isEmpty() && !remote.password.equals(remotePw)) {
            throw Errors.badPassword(remote.name);
        }
        Vol t = remote.vol(targetId);
        limit("rvm", mirrors().size());
        remote.limit("rvm", remote.mirrors().size());
        if (!STD.equals(b.kind) || !STD.equals(t.kind) || mirrorOf(b.id) != null || remote.mirrorOf(t.id) != null
            || memberOf(b.id) != null || remote.memberOf(t.id) != null) {
            throw Errors.inUse(mirrorOf(b.id) != null || !STD.equals(b.kind) ? b.name : t.name);
        }
        if (t.size < b.size) {
            throw Errors.insufficientCapacity(t.name, b.size);
        }
        Mirror m = new Mirror();
        m.id = ref(0x3E);
        m.name = b.name + "-" + t.name;
        m.pArr = this;
        m.sArr = remote;
        m.pVol = b.id;
        m.sVol = t.id;
        // copy type 3 synchronous, 2 asynchronous with write consistency, 1 asynchronous; write mode 0, 2, 1
        m.writeMode = copyType == 3 ? 0 : copyType;
        m.priority = priority;
        m.autoResync = autoResync;
        Sim.mirrors.add(m);
        resync(m);
        changed("rvmpair", ADD, m);
        remote.changed("rvmpair", ADD, m);
        info("Mirror", b.name, "Remote volume mirror created with " + remote.name + "/" + t.name);
        remote.info("Mirror", t.name, "Remote volume mirror created from " + name + "/" + b.name);
        return m;
    }

    public Mirror mirror(String localVolId, String remoteVolId) throws SanModelException {
        for (Mirror m : mirrors()) {
            if (m.pVol.equals(localVolId) && m.sVol.equals(remoteVolId) || m.sVol.equals(localVolId) && m.pVol.equals(remoteVolId)) {
                return m;
            }
        }
        throw Errors.unknownObject("remote volume mirror", localVolId);
    }

    void resync(Mirror m) {
        m.status = "synching";
        m.start = System.currentTimeMillis();
        m.duration = duration(m.pArr.vols.get(m.pVol).size, m.priority);
    }

    public void suspendMirror(Mirror m) throws SanModelException {
        if ("suspended".equals(m.status)) {
            throw Errors.invalidParameter("mirror already suspended");
        }
        m.status = "suspended";
        m.pArr.mirrorChanged(m, "status");
        m.sArr.mirrorChanged(m, "status");
        mel(5, "Mirror", m.name, "Remote volume mirror suspended");
    }

    public void resumeMirror(Mirror m) {
        resync(m);
        m.pArr.mirrorChanged(m, "status");
        m.sArr.mirrorChanged(m, "status");
        info("Mirror", m.name, "Remote volume mirror resumed");
    }

    public void removeMirror(Mirror m) {
        Sim.mirrors.remove(m);
        m.pArr.changed("rvmpair", DEL, m);
        m.sArr.changed("rvmpair", DEL, m);
        m.pArr.changed("volume", MOD, m.pArr.vols.get(m.pVol), "volumeType");
        m.sArr.changed("volume", MOD, m.sArr.vols.get(m.sVol), "volumeType");
        info("Mirror", m.name, "Remote volume mirror removed");
    }

    /** Swaps primary and secondary; role names this array's present role (1 primary, 0 secondary). */
    public void changeRole(Mirror m, int role) throws SanModelException {
        if ((role == 1) != (m.pArr == this)) {
            throw Errors.invalidParameter("role " + role);
        }
        SimArray a = m.pArr;
        m.pArr = m.sArr;
        m.sArr = a;
        String v = m.pVol;
        m.pVol = m.sVol;
        m.sVol = v;
        m.pArr.mirrorChanged(m, "role");
        m.sArr.mirrorChanged(m, "role");
        info("Mirror", m.name, "Remote volume mirror role changed");
    }

    public void setMirror(Mirror m, int priority, int writeMode, boolean autoResync) {
        m.priority = priority;
        m.writeMode = writeMode;
        m.autoResync = autoResync;
        m.pArr.changed("rvmpair", MOD, m, "priority", "writeMode", "autoResync");
        m.sArr.changed("rvmpair", MOD, m, "priority", "writeMode", "autoResync");
        info("Mirror", m.name, "Remote volume mirror settings changed");
    }

    // ---------------------------------------------------------------- asynchronous mirror groups (shared)

    public List<Amg> amgs() {
        List<Amg> ret = new ArrayList<Amg>();
        for (Amg g : Sim.amgs) {
            if (g.pArr == this || g.sArr == this) {
                ret.add(g);
            }
        }
        return ret;
    }

    public Amg amg(String id) throws SanModelException {
        for (Amg g : amgs()) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        throw Errors.unknownObject("asynchronous mirror group", id);
    }

    public List<Member> members(Amg g) {
        List<Member> ret = new ArrayList<Member>();
        for (Member m : Sim.members) {
            if (m.amg == g) {
                ret.add(m);
            }
        }
        return ret;
    }

    public Member member(String id) throws SanModelException {
        for (Member m : Sim.members) {
            if (m.id.equals(id) && (m.amg.pArr == this || m.amg.sArr == this)) {
                return m;
            }
        }
        throw Errors.unknownObject("mirror group member", id);
    }

    public Member memberOf(String volId) {
        for (Member m : Sim.members) {
            if (m.amg.pArr == this && volId.equals(m.pVol) || m.amg.sArr == this && volId.equals(m.sVol)) {
                return m;
            }
        }
        return null;
    }

    void amgChanged(Amg g, int action, String... fields) {
        g.pArr.changed("asyncmirrorgroup", action, g, fields);
        g.sArr.changed("asyncmirrorgroup", action, g, fields);
    }

    void memberChanged(Member m, String... fields) {
        changed("asyncmirrormember", MOD, m, fields);
    }

    public void fcAsync(boolean on) throws SanModelException {
        boolean fc = false;
        for (Port p : ports) {
            fc |= "fibre".equals(p.type);
        }
        if (!fc || fcAsync == on) {
            throw Errors.invalidParameter(fc ? "asynchronous mirroring over Fibre Channel is already " + (on ? "active" : "inactive")
                                             : "no Fibre Channel host ports");
        }
        for (Amg g : amgs()) {
            if (!on && g.fibre) {
                throw Errors.inUse(g.name);
            }
        }
        fcAsync = on;
        changed("array", MOD, this, "fcAsyncMirroring");
        info("Storage Array", name, "Fibre Channel asynchronous mirroring " + (on ? "activated" : "deactivated"));
    }

    public Amg createAmg(SimArray remote, String remotePw, String label, int recoveryWarn, int repoWarn, int syncWarn,
                         int syncInterval, boolean fibre, String iqn) throws SanModelException {
        if (remote == null || remote == this) {
            throw Errors.unknownObject("remote storage array", null);
        }
        if (!remote.password.isEmpty() && !remote.password.equals(remotePw)) {
            throw Errors.badPassword(remote.name);
        }
        limit("arvm", amgs().size());
        remote.limit("arvm", remote.amgs().size());
        unique(label, amgs(), null);
        if (fibre && (!fcAsync || !remote.fcAsync)) {
            throw Errors.featureNotEnabled("Fibre Channel asynchronous mirroring");
        }
        if (syncInterval < 0) {
            throw Errors.invalidParameter("synchronization interval " + syncInterval);
        }
        Amg g = new Amg();
        g.id = ref(0x5A);
        g.name = label;
        g.pArr = this;
        g.sArr = remote;
        g.recoveryWarn = recoveryWarn;
        g.repoWarn = repoWarn;
        g.syncWarn = syncWarn;
        g.syncInterval = syncInterval;
        g.fibre = fibre;
        g.iqn = iqn;
        g.created = System.currentTimeMillis();
        g.lastRecovery = g.created / 1000;
        Sim.amgs.add(g);
        amgChanged(g, ADD);
        info("Mirror Group", label, "Asynchronous mirror group created with " + remote.name);
        remote.info("Mirror Group", label, "Asynchronous mirror group created by " + name);
        return g;
    }

    public void deleteAmg(Amg g, boolean force) throws SanModelException {
        List<Member> ms = members(g);
        if (!ms.isEmpty() && !force) {
            throw Errors.inUse(g.name);
        }
        for (Member m : ms) {
            removeMember(m, false);
        }
        Sim.amgs.remove(g);
        amgChanged(g, DEL);
        info("Mirror Group", g.name, "Asynchronous mirror group deleted");
    }

    Vol amgVolume(SimArray a, String volId) throws SanModelException {
        Vol v = a.vol(volId);
        if (!STD.equals(v.kind) || a.memberOf(v.id) != null || a.mirrorOf(v.id) != null) {
            throw Errors.inUse(v.name);
        }
        return v;
    }

    public Member addMember(Amg g, String pPool, String pVolId, String sPool, String sVolId, long capacity, boolean given)
        throws SanModelException {
        if (g.pArr != this) {
            throw Errors.invalidParameter("members are added on the primary storage array");
        }
        Vol pv = amgVolume(this, pVolId);
        Member m = new Member();
        m.id = ref(0x5B);
        m.name = pv.name;
        m.amg = g;
        m.pVol = pv.id;
        long repo = given && capacity > 0 ? capacity : Math.max(32 * MIB, pv.size / 5);
        if (sVolId != null) {
            Vol sv = amgVolume(g.sArr, sVolId);
            if (sv.size < pv.size) {
                throw Errors.insufficientCapacity(sv.name, pv.size);
            }
            m.sRepo = g.sArr.repository(g.sArr.pool(sPool == null ? sv.poolId : sPool), repo).id;
            m.sVol = sv.id;
            m.state = "initialsync";
        } else {
            m.state = "incomplete";
        }
        m.pRepo = repository(pool(pPool == null ? pv.poolId : pPool), repo).id;
        m.start = System.currentTimeMillis();
        m.duration = duration(pv.size, 2);
        Sim.members.add(m);
        g.pArr.changed("asyncmirrormember", ADD, m);
        g.sArr.changed("asyncmirrormember", ADD, m);
        info("Mirror Group", g.name, "Volume " + pv.name + " added to the mirror group");
        return m;
    }

    public void completeMember(Member m, String poolId, String volId) throws SanModelException {
        Amg g = m.amg;
        if (g.sArr != this || m.sVol != null) {
            throw Errors.invalidParameter("not an incomplete member of this storage array");
        }
        Vol pv = g.pArr.vol(m.pVol);
        Vol sv = amgVolume(this, volId);
        if (sv.size < pv.size) {
            throw Errors.insufficientCapacity(sv.name, pv.size);
        }
        m.sRepo = repository(pool(poolId == null ? sv.poolId : poolId), g.pArr.vols.get(m.pRepo).size).id;
        m.sVol = sv.id;
        m.state = "initialsync";
        m.start = System.currentTimeMillis();
        g.pArr.memberChanged(m, "memberState");
        memberChanged(m, "memberState");
        info("Mirror Group", g.name, "Secondary volume " + sv.name + " added to the mirror group");
    }

    public void removeMember(Member m, boolean retainRepository) {
        Amg g = m.amg;
        Sim.members.remove(m);
        for (int side = 0; side < 2; side++) {
            SimArray a = side == 0 ? g.pArr : g.sArr;
            String repo = side == 0 ? m.pRepo : m.sRepo;
            if (repo != null && retainRepository) {
                a.vols.get(repo).status = "free";
                a.changed("volume", MOD, a.vols.get(repo), "volumeType");
            } else {
                a.freeRepository(repo);
            }
            a.changed("asyncmirrormember", DEL, m);
        }
        info("Mirror Group", g.name, "Member " + m.name + " removed from the mirror group");
    }

    public void changeAmgRole(Amg g, boolean force, boolean noSync) throws SanModelException {
        if ("suspended".equals(g.state) && !force) {
            throw Errors.invalidParameter("the mirror group is suspended");
        }
        SimArray a = g.pArr;
        g.pArr = g.sArr;
        g.sArr = a;
        for (Member m : members(g)) {
            String v = m.pVol;
            m.pVol = m.sVol;
            m.sVol = v;
            v = m.pRepo;
            m.pRepo = m.sRepo;
            m.sRepo = v;
        }
        if (!noSync) {
            g.lastRecovery = System.currentTimeMillis() / 1000;
        }
        amgChanged(g, MOD, "localRole");
        info("Mirror Group", g.name, "Mirror group role changed");
    }

    public void suspendAmg(Amg g, boolean suspend) throws SanModelException {
        if (suspend == (g.syncActivity == 4)) {
            throw Errors.invalidParameter("mirror group already " + (suspend ? "suspended" : "active"));
        }
        g.syncActivity = suspend ? 4 : 1;
        g.state = suspend ? "suspended" : "optimal";
        amgChanged(g, MOD, "syncActivity", "groupState");
        mel(suspend ? 5 : 1, "Mirror Group", g.name, "Mirror group " + (suspend ? "suspended" : "resumed"));
    }

    public void synchronizeAmg(Amg g) throws SanModelException {
        if (g.syncActivity == 4) {
            throw Errors.invalidParameter("the mirror group is suspended");
        }
        g.lastRecovery = System.currentTimeMillis() / 1000;
        amgChanged(g, MOD, "lastRecoveryPointTime");
        info("Mirror Group", g.name, "Manual synchronization completed");
    }
}
