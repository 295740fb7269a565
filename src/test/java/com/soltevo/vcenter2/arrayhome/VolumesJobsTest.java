/*
 * Drives the array home service the way the Volumes tab does, against the array named SimArray-A,
 * and checks each result by reading the array back through the same service. The lookup helpers
 * pool, volume, thin and snapshot find items by name and return null when absent, so tests prove
 * creation with assertNotNull and deletion with assertNull. Every new item is named through name()
 * so runs and tests do not clash. Batch jobs are polled with finish() until their progress reaches
 * the item count, and only then are their messages read. Tests share the array's live state, so a
 * test that renames a pool puts the name back before it ends.
 */
package com.soltevo.vcenter2.arrayhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.VolumeManagmentService;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.Controller;
import com.dalritra.devicemgt.model.DiskDrive;
import com.dalritra.devicemgt.model.DriveType;
import com.dalritra.devicemgt.model.FreeExtent;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.RaidLevel;
import com.dalritra.devicemgt.model.SnapShotStatus;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.LunMappingInfo;
import com.soltevo.vcenter2.arrayhome.common.StoragePoolChildData;
import com.soltevo.vcenter2.arrayhome.common.VolumeAndMappingInfo;
import com.soltevo.vcenter2.arrayhome.server.ArrayHomePageServiceImpl;
import com.soltevo.vcenter2.arrayhome.server.BatchTaskMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;

import org.junit.Test;

/**
 * The Volumes tab's jobs through the array home service as the program starts it, on SimArray-A of the
 * storage-array stand-in: browse, create pool, create volumes, legacy snapshots, rename and delete, batch delete
 * and redistribute.
 */
public class VolumesJobsTest {
    /**
     * One gibibyte, 1 << 30 = 1073741824 bytes; sizes are written as multiples such as 2 * GIB or
     * 16 * GIB.
     */
    static final long GIB = 1L << 30;
    /**
     * Counter behind name(); it only grows, and a test may read it right after name() to derive a
     * LUN, as in 200 + unique % 50.
     */
    static int unique;

    /**
     * Built by Program.arrayHome for the admin role; JUnit creates a new instance for each test
     * method, so the constructor runs and opens a service once per test.
     */
    final ArrayHomePageServiceImpl service;
    /**
     * Id of SimArray-A, or null when no listed array has that name; every service call below
     * passes it.
     */
    final String arrayId;

    public VolumesJobsTest() throws Exception {
        service = Program.arrayHome(UserRole.admin);
        String id = null;
        // Scans every array; if several carry the name, the last one listed wins.
        for (ArrayInfo info : service.getArrayInfos()) {
            if ("SimArray-A".equals(info.getName())) {
                id = info.getMetaData().getId();
            }
        }
        arrayId = id;
    }

    /**
     * Synchronized so that concurrent callers never get the same counter value. The middle part is
     * the clock modulo 100000: with nanoTime ending in 41234 and the counter going to 7,
     * name("Del") gives Del_41234_7. The counter keeps names unique within a run, and the clock
     * part makes names from separate runs unlikely to match.
     */
    static synchronized String name(String prefix) {
        return prefix + "_" + System.nanoTime() % 100000 + "_" + ++unique;
    }

    /**
     * Re-reads the pool list on every call, so the returned object reflects earlier changes to the
     * array; returns null when no pool has the name.
     */
    StoragePool pool(String name) throws Exception {
        for (StoragePool p : service.getStoragePools(arrayId)) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Searches only the regular volumes that getVolumes returns for the pool; thin volumes are
     * found with thin().
     */
    Volume volume(StoragePool pool, String name) throws Exception {
        for (Volume v : service.getVolumes(arrayId, pool)) {
            if (v.getName().equals(name)) {
                return v;
            }
        }
        return null;
    }

    ThinVolume thin(StoragePool pool, String name) throws Exception {
        for (ThinVolume v : service.getThinVolumes(arrayId, pool)) {
            if (v.getName().equals(name)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Creates a 1 GiB volume with segment size 128 under a fresh name and returns it as read back
     * from the pool, so a creation that raised no exception but left no volume shows up as null.
     */
    Volume newVolume(StoragePool pool, String prefix) throws Exception {
        String n = name(prefix);
        service.addVolume(arrayId, new AddVolumeRequest(pool.getId(), n, GIB, 128));
        return volume(pool, n);
    }

    /**
     * Searches only the snapshots taken of the given base volume.
     */
    Snapshot snapshot(Volume base, String name) throws Exception {
        for (Snapshot s : service.getSnapshots(arrayId, base)) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        return null;
    }

    /** Polls a batch job as the tab does, until every item is counted, then takes its messages. */
    List<String> finish(String jobId, int count) throws Exception {
        // Waits at most 200 × 50 ms = 10 s, and stops as soon as progress reaches count.
        for (int i = 0; i < 200 && service.getRemoveVolumesProgress(jobId) < count; i++) {
            Thread.sleep(50);
        }
        // A job that has not counted every item by then fails here, rather than returning a
        // partial message list.
        assertEquals(count, service.getRemoveVolumesProgress(jobId));
        return service.getJobMessages(jobId, true);
    }

    /** The tree's pools with volumes, thin volumes, free capacity and snapshots; the capacity panel; refresh. */
    @Test
    public void browsesPoolsVolumesThinVolumesSnapshotsAndCapacity() throws Exception {
        StoragePool vg = pool("VG_R5");
        Volume vol = newVolume(vg, "Browse");
        String snapName = name("BrowseSnap");
        // The snapshot gives the volume an entry in the child data's snapshot map, which is
        // checked below.
        service.createSnapshot(arrayId, vol, snapName, snapName + "-R", 20, vg);

        VolumeAndMappingInfo info = service.getAllVolumesAndMappings(arrayId);
        // Maps each pool name to its item names, so a failing assertion prints the whole tree as
        // its message.
        Map<String, List<String>> names = new HashMap<String, List<String>>();
        for (Map.Entry<StoragePool, List<MappableObject>> e : info.getPoolVolumeMap().entrySet()) {
            List<String> l = new ArrayList<String>();
            for (MappableObject o : e.getValue()) {
                l.add(o.getName());
            }
            names.put(e.getKey().getName(), l);
        }
        assertTrue(names.toString(), names.get("VG_R5").contains(vol.getName()));
        assertTrue(names.toString(), names.get("DDP_1").contains("Thin_Vol_01") || thin(pool("DDP_1"), "Thin_Vol_01") == null);

        // vg was read before the volume and the snapshot were created, so its used space is stale;
        // a fresh copy is compared with the free extents.
        StoragePool vgNow = pool("VG_R5");
        StoragePoolChildData child = service.getChildDataForStoragePool(arrayId, vgNow);
        long free = 0;
        for (FreeExtent x : child.getFreeExtents()) {
            free += x.getSize();
        }
        // The free extents must add up exactly to raided minus used space; for example, 100 GiB
        // raided with 30 GiB used needs extents totalling 70 GiB.
        assertEquals(vgNow.getTotalRaidedSpace() - vgNow.getUsedSpace(), free);
        // Snapshots are keyed by the base volume's id, and exactly the one created above is
        // expected.
        List<Snapshot> snaps = child.getVolumeIdToSnapshots().get(vol.getId());
        assertEquals(1, snaps.size());
        assertEquals(snapName, snaps.get(0).getName());
        assertNotNull(child.getVolumeIdToPitGroups().get(vol.getId()));
        assertNotNull(service.getChildDataForStoragePool(arrayId, pool("DDP_1")).getThinVolumes());

        ArrayDetails details = service.getArrayDetails(arrayId);
        long raided = 0;
        for (StoragePool p : service.getStoragePools(arrayId)) {
            raided += p.getTotalRaidedSpace();
        }
        // Free plus used pool space in the details must equal the raided space summed over all
        // pools.
        assertEquals(raided, details.getFreePoolSpace() + details.getUsedPoolSpace());
        assertTrue(details.getUnconfiguredSpace() > 0);

        ArrayInfo refreshed = service.getArrayInfo(arrayId);
        assertTrue(refreshed.getPremiumFeatures().contains(PremiumFeatureType.snapshot));
        assertTrue(refreshed.getPremiumFeatures().contains(PremiumFeatureType.thinvolume));
    }

    /** A volume group from two unassigned drives of one type (RAID 1); a bad drive count is refused. */
    @Test
    public void createsAVolumeGroupFromUnassignedDrivesOfOneType() throws Exception {
        Map<DriveType, List<DiskDrive>> free = new HashMap<DriveType, List<DiskDrive>>();
        for (DiskDrive d : service.getDrives(arrayId)) {
            // Only drives that are available, useable and not FDE-enabled count, grouped by drive
            // type so that the pool gets drives of one type.
            if (d.isAvailable() && d.isUseable() && !d.isFdeEnabled()) {
                if (!free.containsKey(d.getDriveType())) {
                    free.put(d.getDriveType(), new ArrayList<DiskDrive>());
                }
                free.get(d.getDriveType()).add(d);
            }
        }
        List<DiskDrive> two = null;
        // Takes the first two drives of a type that has at least two; when several types qualify,
        // the last one iterated wins.
        for (List<DiskDrive> l : free.values()) {
            if (l.size() >= 2) {
                two = l.subList(0, 2);
            }
        }
        assertNotNull("two free drives of one type", two);
        // Read before the pool is created, so the drop in unconfigured space can be checked
        // afterwards.
        long unconfigured = service.getArrayDetails(arrayId).getUnconfiguredSpace();
        String n = name("VG");
        try {
            // A RAID 1 pool from one drive must be refused with SanModelException, and the same
            // name is then reused for the valid pool. subList returns a view of the drive list, so
            // it is copied into a new ArrayList first.
            service.addStoragePool(arrayId, n, new ArrayList<DiskDrive>(two.subList(0, 1)), RaidLevel.one);
            fail("RAID 1 from one drive");
        } catch (SanModelException expected) {
        }
        service.addStoragePool(arrayId, n, new ArrayList<DiskDrive>(two), RaidLevel.one);

        StoragePool p = pool(n);
        assertNotNull(p);
        assertEquals(RaidLevel.one, p.getRaidLevel());
        // Unconfigured space must fall by exactly the two drives' usable capacity; for example,
        // 500 GiB minus two 100 GiB drives leaves 300 GiB.
        assertEquals(unconfigured - two.get(0).getUsableCapacity() - two.get(1).getUsableCapacity(),
            service.getArrayDetails(arrayId).getUnconfiguredSpace());
        // Deletes the new pool again, so the array is left with the pools it started with.
        service.removeStoragePool(arrayId, p);
    }

    /** One regular volume mapped now to a host group, one mapped thin volume, and a batch with progress. */
    @Test
    public void createsRegularThinAndBatchVolumesAndMapsThem() throws Exception {
        StoragePool vg = pool("VG_R5");
        StoragePool ddp = pool("DDP_1");
        HostGroup group = null;
        Host host = null;
        // Finds the host group and the host by name; either stays null if it is not listed.
        for (HostGroup g : service.getHostAndMappedObjects(arrayId).getGroups()) {
            if (g.getName().equals("ESX_Cluster")) {
                group = g;
            }
        }
        for (Host h : service.getHostAndMappedObjects(arrayId).getHosts()) {
            if (h.getName().equals("esx03")) {
                host = h;
            }
        }
        assertTrue(service.isMappingEnabled(arrayId));

        // A 2 GiB volume with segment size 64, mapped at once to the host group ESX_Cluster.
        AddVolumeRequest regular = new AddVolumeRequest(vg.getId(), name("Reg"), 2 * GIB, 64);
        regular.setMapHostGroup(true);
        regular.setHostGroup(group);
        // The LUN comes from the counter that name("Reg") just increased: with unique at 57 it is
        // 200 + 7 = 207, so the values stay within 200..249.
        regular.setLun(200 + unique % 50);
        service.addVolume(arrayId, regular);
        Volume v = volume(vg, regular.getLabel());
        assertEquals(2 * GIB, v.getTotalSizeInBytes());
        assertEquals(64, v.getSegmentSize());

        // A 16 GiB thin volume with a 4 GiB repository that may grow to 8 GiB; the segment size is
        // given as 0.
        AddVolumeRequest thinReq = new AddVolumeRequest(ddp.getId(), name("Thin"), 16 * GIB, 0);
        thinReq.setThinVolume(true);
        thinReq.setRepoSize(4 * GIB);
        thinReq.setMaxRepoSize(8 * GIB);
        thinReq.setMapHostGroup(true);
        thinReq.setHost(host);
        // name("Thin") has increased unique by one, so this LUN is usually one more than the
        // regular volume's, wrapping from 249 back to 200.
        thinReq.setLun(200 + unique % 50);
        service.addThinVolume(arrayId, thinReq);
        ThinVolume t = thin(ddp, thinReq.getLabel());
        assertEquals(16 * GIB, t.getCapacity());

        Map<String, Integer> luns = new HashMap<String, Integer>();
        // Flattens the target-to-LUN map into keys made of the volume name, "@" and the target id,
        // so that each mapping is checked against its own target.
        for (List<LunMappingInfo> l : service.getAllVolumesAndMappings(arrayId).getTargetLunMap().values()) {
            for (LunMappingInfo m : l) {
                luns.put(m.getVolume().getName() + "@" + m.getTargetId(), m.getLun());
            }
        }
        // The regular volume must sit at its requested LUN under the host group, and the thin
        // volume under the host.
        assertEquals(luns.toString(), Integer.valueOf(regular.getLun()), luns.get(v.getName() + "@" + group.getId()));
        assertEquals(luns.toString(), Integer.valueOf(thinReq.getLun()), luns.get(t.getName() + "@" + host.getId()));

        String base = name("Batch");
        List<AddVolumeRequest> batch = new ArrayList<AddVolumeRequest>();
        for (int i = 1; i <= 3; i++) {
            // Three new labels, base_01 to base_03, then a fourth request that reuses the regular
            // volume's existing name.
            batch.add(new AddVolumeRequest(vg.getId(), base + "_0" + i, GIB, 128));
        }
        batch.add(new AddVolumeRequest(vg.getId(), v.getName(), GIB, 128));
        // finish waits until all four requests are counted.
        List<String> messages = finish(service.addVolumes(arrayId, batch), batch.size());
        for (int i = 1; i <= 3; i++) {
            assertNotNull(volume(vg, base + "_0" + i));
        }
        // Only the request with the duplicate name produces a message, and that message starts
        // with the object's name and a colon.
        assertEquals(messages.toString(), 1, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith(v.getName() + ": "));
    }

    /** A legacy snapshot is created, disabled and re-created. */
    @Test
    public void createsDisablesAndRecreatesALegacySnapshot() throws Exception {
        StoragePool vg = pool("VG_R5");
        // The snapshot's repository is named with a -R suffix and appears as a regular volume in
        // the same pool.
        Volume base = newVolume(vg, "SnapBase");
        String n = name("Snap");
        service.createSnapshot(arrayId, base, n, n + "-R", 20, vg);
        Snapshot s = snapshot(base, n);
        assertEquals(SnapShotStatus.active, s.getStatus());
        assertNotNull(volume(vg, n + "-R"));

        service.disableSnapshot(arrayId, s);
        // The Snapshot object is looked up again after each call, so the status is checked on
        // fresh data.
        s = snapshot(base, n);
        assertEquals(SnapShotStatus.disabled, s.getStatus());
        service.reCreateSnapshot(arrayId, s);
        assertEquals(SnapShotStatus.active, snapshot(base, n).getStatus());
    }

    /** Rename a pool, a volume, a thin volume and a snapshot; delete each of them. */
    @Test
    public void renamesAndDeletesEachKindOfItem() throws Exception {
        StoragePool vg = pool("VG_R5");
        StoragePool ddp = pool("DDP_1");
        Volume vol = newVolume(vg, "Ren");
        String snapName = name("RenSnap");
        // The snapshot on vol keeps vol from being deleted until the snapshot is gone, and the
        // delete steps below depend on that.
        service.createSnapshot(arrayId, vol, snapName, snapName + "-R", 10, vg);
        AddVolumeRequest t = new AddVolumeRequest(ddp.getId(), name("RenThin"), 8 * GIB, 0);
        t.setRepoSize(4 * GIB);
        t.setMaxRepoSize(8 * GIB);
        service.addThinVolume(arrayId, t);

        // Appending x, or _x for the pool, keeps the new names unique because the old ones were.
        service.renameVolume(arrayId, vol, vol.getName() + "x");
        service.renameThinVolume(arrayId, thin(ddp, t.getLabel()), t.getLabel() + "x");
        service.renameSnap(arrayId, snapshot(vol, snapName), snapName + "x");
        String vgName = vg.getName();
        // The pool is renamed last and is renamed back in the finally block, since other tests
        // look it up by the name VG_R5.
        service.renameStoragePool(arrayId, vg, vgName + "_x");
        try {
            // The old pool name must no longer resolve to any pool.
            assertNull(pool(vgName));
            vg = pool(vgName + "_x");
            Volume renamed = volume(vg, vol.getName() + "x");
            assertNotNull(renamed);
            ThinVolume thinRenamed = thin(ddp, t.getLabel() + "x");
            assertNotNull(thinRenamed);
            Snapshot snapRenamed = snapshot(renamed, snapName + "x");
            assertNotNull(snapRenamed);

            service.removeThinVolume(arrayId, thinRenamed);
            assertNull(thin(ddp, t.getLabel() + "x"));
            // Deleting a volume that still has a snapshot must fail with SanModelException; after
            // deleteSnap, the same removal succeeds.
            try {
                service.removeVolume(arrayId, renamed);
                fail("deleted the base of a snapshot");
            } catch (SanModelException expected) {
            }
            service.deleteSnap(arrayId, snapRenamed);
            assertNull(snapshot(renamed, snapName + "x"));
            service.removeVolume(arrayId, renamed);
            assertNull(volume(vg, renamed.getName()));
        } finally {
            // Runs even when an assertion fails, and reads the pool under its new name to rename
            // it back.
            service.renameStoragePool(arrayId, pool(vgName + "_x"), vgName);
        }
    }

    /** A batch delete with progress and its error list (one line per failed object); a cancelled batch. */
    @Test
    public void deletesVolumesAsABatchWithProgressAndCancel() throws Exception {
        StoragePool vg = pool("VG_R5");
        StoragePool ddp = pool("DDP_1");
        // Holds, in order: two volumes and one thin volume that must be deleted, a snapshot base
        // whose deletion must fail, and 30 volumes already removed before the batch runs.
        List<MappableObject> doomed = new ArrayList<MappableObject>();
        doomed.add(newVolume(vg, "Del"));
        doomed.add(newVolume(vg, "Del"));
        AddVolumeRequest t = new AddVolumeRequest(ddp.getId(), name("DelThin"), 8 * GIB, 0);
        t.setRepoSize(4 * GIB);
        t.setMaxRepoSize(8 * GIB);
        service.addThinVolume(arrayId, t);
        doomed.add(thin(ddp, t.getLabel()));
        Volume base = newVolume(vg, "DelBase");
        String snapName = name("DelSnap");
        service.createSnapshot(arrayId, base, snapName, snapName + "-R", 10, vg);
        doomed.add(base);
        // Each of these is created and removed at once, so the batch meets 30 objects that no
        // longer exist.
        for (int i = 0; i < 30; i++) {
            Volume gone = newVolume(vg, "DelGone");
            service.removeVolume(arrayId, gone);
            doomed.add(gone);
        }

        // finish waits until all 34 items are counted.
        List<String> messages = finish(service.removeVolumes(arrayId, doomed), doomed.size());
        assertNull(volume(vg, doomed.get(0).getName()));
        assertNull(volume(vg, doomed.get(1).getName()));
        assertNull(thin(ddp, t.getLabel()));
        // The snapshot base survives because its snapshot still exists.
        assertNotNull(volume(vg, base.getName()));
        // Three deletions succeed and every other item yields one message: 34 - 3 = 31, that is
        // the base plus the 30 missing volumes.
        assertEquals(messages.toString(), doomed.size() - 3, messages.size());

        List<MappableObject> many = new ArrayList<MappableObject>();
        // Forty items for a job that is cancelled straight after it starts.
        for (int i = 0; i < 40; i++) {
            many.add(newVolume(vg, "Cancel"));
        }
        String job = service.removeVolumes(arrayId, many);
        service.cancelJob(job);
        // The test expects a cancelled job to report every item as counted.
        assertEquals(many.size(), service.getRemoveVolumesProgress(job));
        // removeJob must return an empty collection for the job, and afterwards the id reports a
        // progress of 0.
        assertTrue(service.removeJob(job).isEmpty());
        assertEquals(0, service.getRemoveVolumesProgress(job));
    }

    /** The batch error list: twelve batch tasks adding their messages at the same moment lose none of them. */
    @Test
    public void keepsEveryMessageOfTasksRunningAtOnce() throws Exception {
        // Uses BatchTaskMediator directly, without going through the service.
        final BatchTaskMediator mediator = new BatchTaskMediator();
        // A barrier of 12 parties releases no task until all 12 are waiting, so the tasks add
        // their messages at the same time. If execute ran fewer than 12 at once, the barrier would
        // never open, progress would stay below 12 and the count check would fail.
        final CyclicBarrier start = new CyclicBarrier(12);
        for (int t = 0; t < 12; t++) {
            mediator.addTask(new Runnable() {
                public void run() {
                    try {
                        start.await();
                    } catch (Exception e) {
                        // run cannot throw the checked exceptions of await, so they are rethrown
                        // unchecked.
                        throw new RuntimeException(e);
                    }
                    for (int i = 0; i < 2000; i++) {
                        mediator.addMessage("m");
                    }
                }
            });
        }
        mediator.execute();
        // Waits at most 200 × 20 ms = 4 s for all 12 tasks to be counted.
        for (int i = 0; i < 200 && mediator.getProgress() < 12; i++) {
            Thread.sleep(20);
        }
        // 12 tasks × 2000 messages = 24000; any message lost to a concurrent add makes the count
        // lower.
        assertEquals(12 * 2000, mediator.getMessages().size());
    }

    /** A volume off its preferred controller goes back to it; an object that is gone is listed as an error. */
    @Test
    public void redistributesVolumesToTheirPreferredControllers() throws Exception {
        StoragePool vg = pool("VG_R5");
        Volume v = newVolume(vg, "Redist");
        Volume gone = newVolume(vg, "RedistGone");
        // Reaches the device's VolumeManagmentService directly, outside the array home service, to
        // move the volume off its preferred controller.
        VolumeManagmentService vms = StorageDeviceManager.getInstance().getDevice(arrayId)
            .getService(VolumeManagmentService.class);
        // Assigns the volume to every controller except its preferred one; with two controllers,
        // it ends on the other one.
        for (Controller c : service.getArrayDetails(arrayId).getControllers()) {
            if (!c.getId().equals(v.getPreferedControllerId())) {
                vms.assignVolumeOwnership(v, c.getId());
            }
        }
        // Re-read so that the current controller reflects the reassignment.
        v = volume(vg, v.getName());
        assertFalse(v.getCurrentControllerId().equals(v.getPreferedControllerId()));
        // Removed after it was read, so the job receives an object that no longer exists.
        service.removeVolume(arrayId, gone);

        List<MappableObject> list = new ArrayList<MappableObject>();
        list.add(v);
        list.add(gone);
        String job = service.redistributeVolumes(arrayId, list);
        // Waits at most 200 × 50 ms = 10 s for both items.
        for (int i = 0; i < 200 && service.getRedistributeVolumesProgress(job) < 2; i++) {
            Thread.sleep(50);
        }
        List<String> messages = service.getJobMessages(job, true);
        v = volume(vg, v.getName());
        assertEquals(v.getPreferedControllerId(), v.getCurrentControllerId());
        // Only the removed volume yields a message, and it starts with its name and a colon.
        assertEquals(messages.toString(), 1, messages.size());
        assertTrue(messages.get(0), messages.get(0).startsWith(gone.getName() + ": "));
    }
}
