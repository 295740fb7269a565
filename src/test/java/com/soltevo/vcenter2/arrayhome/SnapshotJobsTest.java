/*
 * Runs the Snapshots tab's jobs (groups, images, views, settings, renames, deletes) through the
 * admin array home service. Before each test a fresh base volume is created on the first array
 * whose premium features include pit. Helpers read groups and views back from the service by id or
 * name, so each assertion sees the array's current state, not an object returned earlier. The last
 * test also attaches a handler to the user log to check the summary entry a failing delete batch
 * writes.
 */
package com.soltevo.vcenter2.arrayhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitFullPolicy;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PitViewMode;
import com.dalritra.devicemgt.model.PitViewStatus;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.SnapshotGroupData;
import com.soltevo.vcenter2.arrayhome.common.SnapshotTabData;
import com.soltevo.vcenter2.arrayhome.server.ArrayHomePageServiceImpl;
import com.soltevo.vcenter2.server.LogEntry;
import com.soltevo.vcenter2.server.LoggerManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.Before;
import org.junit.Test;

/**
 * The Snapshots tab's jobs as the tab calls them: the array home service of the started program over a
 * stand-in array with the pit premium feature, on a base volume of each test's own.
 */
public class SnapshotJobsTest {
    /**
     * Static, so the suffix keeps rising across the per-test instances JUnit builds.
     */
    private static int serial;
    private ArrayHomePageServiceImpl service;
    private String arrayId;
    private StoragePool pool;
    private Volume base;
    private String name;

    /**
     * Runs before every test, so each test works on its own new base volume and never sees another
     * test's groups or views.
     */
    @Before
    public void baseVolume() throws Exception {
        service = Program.arrayHome(UserRole.admin);
        for (ArrayInfo info : service.getArrayInfos()) {
            // The null check keeps the first array offering pit, not the last.
            if (arrayId == null && info.getPremiumFeatures().contains(PremiumFeatureType.pit)) {
                arrayId = info.getMetaData().getId();
            }
        }
        assertNotNull("an array with snapshots", arrayId);
        pool = service.getStoragePools(arrayId).get(0);
        // % binds tighter than +, so the name reads "SnapJob", then nanoTime mod 100000, then "_"
        // and the incremented serial, for example "SnapJob41725_3".
        name = "SnapJob" + System.nanoTime() % 100000 + "_" + ++serial;
        // 8L << 30 is 8 GiB in bytes.
        service.addVolume(arrayId, new AddVolumeRequest(pool.getId(), name, 8L << 30, 128));
        for (Volume v : service.getVolumes(arrayId, pool)) {
            if (v.getName().equals(name)) {
                base = v;
            }
        }
        assertNotNull(base);
    }

    private PitGroup group(String id) throws SanModelException {
        // The group is matched by id among the base volume's groups, and null is returned when
        // none matches.
        for (PitGroup g : service.getPitGroups(arrayId, base)) {
            if (g.getId().equals(id)) {
                return g;
            }
        }
        return null;
    }

    private PitView view(String label) throws SanModelException {
        // The view is matched by name, so a renamed view is found only under its new name.
        for (PitView v : service.getPitViews(arrayId, base)) {
            if (v.getName().equals(label)) {
                return v;
            }
        }
        return null;
    }

    /** The tab's data (tree, groups, images and volumes tables, caps), and Refresh. */
    @Test
    public void viewsTheSnapshotTreeAndTables() throws Exception {
        // The result carries the group's id and its first image (getNewPit). The read-only view
        // here is made on that image, with no group or pool given.
        SnapshotGroupData made = service.addPitGroup(arrayId, base, name + "_G", true, null);
        service.addPitView(arrayId, base, name + "_V", PitViewMode.readonly, made.getNewPit(), null, null);

        service.getArrayInfo(arrayId);
        SnapshotTabData data = service.getSnapshotData(arrayId, true);
        boolean inTree = false;
        // The tree maps each pool to its objects. The base volume only has to appear under some
        // pool.
        for (List<MappableObject> objects : data.getPoolToVolumeMap().values()) {
            for (MappableObject o : objects) {
                inTree |= o.getId().equals(base.getId());
            }
        }
        assertTrue(inTree);
        assertEquals(name + "_G", data.getVolumeIdToPitGrps().get(base.getId()).get(0).getName());
        assertEquals(1, data.getVolumeIdToPitGrps().get(base.getId()).get(0).getNumberImages());
        assertEquals(made.getNewPit().getId(), data.getVolumeIdToPits().get(base.getId()).get(0).getId());
        assertEquals(name + "_V", data.getVolumeIdToPitViews().get(base.getId()).get(0).getName());
        // The base volume has no entries in the snapshot list; its images are listed separately as
        // pits.
        assertTrue(data.getVolumeIdToSnapshots().get(base.getId()).isEmpty());
        assertTrue(data.getMaxGroups() > 0 && data.getMaxImages() > 0 && data.getMaxViews() > 0);
    }

    /** A group with its repository and full policy, and its first image. */
    @Test
    public void createsASnapshotGroup() throws Exception {
        // The pool is passed here, where the previous test passed null.
        SnapshotGroupData made = service.addPitGroup(arrayId, base, name + "_SG_01", true, pool);
        PitGroup g = group(made.getGroupId());
        assertEquals(name + "_SG_01", g.getName());
        assertTrue(g.getTotalRepositoryCapacity() > 0);
        // A new group carries the purgepit full policy and a single image.
        assertEquals(PitFullPolicy.purgepit, g.getFullPolicy());
        assertEquals(1, g.getNumberImages());
        assertEquals(made.getGroupId(), made.getNewPit().getGroupId());
        assertEquals(g.getName(), made.getNewPit().getGroupName());
    }

    /** An image in a chosen group, one through a new group, and one at the limit, where the oldest goes. */
    @Test
    public void createsSnapshotImages() throws Exception {
        // With a base and pool but no group, addPit creates the image in a new group named from
        // the base, here name + "_SG_01".
        Pit first = service.addPit(arrayId, base, pool, null);
        PitGroup made = group(first.getGroupId());
        assertEquals(name + "_SG_01", made.getName());

        // The cap is the auto-delete limit when it is positive, and the image limit otherwise.
        int limit = made.getAutoDeleteLimit() > 0 ? made.getAutoDeleteLimit() : made.getImageLimit();
        // Starting at 1 adds limit - 1 images to the first one, so the group holds exactly limit;
        // with a limit of 32, for example, 31 are added.
        for (int i = 1; i < limit; i++) {
            service.addPit(arrayId, null, null, made);
        }
        assertEquals(limit, group(made.getId()).getNumberImages());
        // One image beyond the cap, on the freshly read group, makes the oldest go, so the count
        // stays at limit while the new image is kept.
        Pit newest = service.addPit(arrayId, null, null, group(made.getId()));
        List<String> ids = new ArrayList<String>();
        for (Pit p : service.getPits(arrayId, base)) {
            ids.add(p.getId());
        }
        assertEquals(limit, ids.size());
        assertFalse("the oldest image went", ids.contains(first.getId()));
        assertTrue(ids.contains(newest.getId()));
    }

    /** A read-only view of an image row, and a read-write view through the wizard's new-image route. */
    @Test
    public void createsSnapshotVolumes() throws Exception {
        SnapshotGroupData made = service.addPitGroup(arrayId, base, name + "_G", true, null);
        service.addPitView(arrayId, base, name + "_SV_0001", PitViewMode.readonly, made.getNewPit(), null, null);
        // With no image but a group and pool, the view is made on a new image. This brings the
        // group to 2 images.
        service.addPitView(arrayId, base, name + "_SV_0002", PitViewMode.readwrite, null, group(made.getGroupId()), pool);

        PitView ro = view(name + "_SV_0001");
        PitView rw = view(name + "_SV_0002");
        assertEquals(PitViewMode.readonly, ro.getAccessMode());
        assertEquals(PitViewMode.readwrite, rw.getAccessMode());
        assertEquals(PitViewStatus.optimal, rw.getStatus());
        assertEquals(2, group(made.getGroupId()).getNumberImages());
        assertEquals(base.getId(), rw.getBaseVolId());
    }

    /** A group's auto-delete limit, threshold and policy, and a read-write view's threshold. */
    @Test
    public void changesSettings() throws Exception {
        SnapshotGroupData made = service.addPitGroup(arrayId, base, name + "_G", true, null);
        // A second image brings the group to two, so setting the auto-delete limit to 1 below has
        // one image to take.
        service.addPit(arrayId, null, null, group(made.getGroupId()));
        service.addPitView(arrayId, base, name + "_V", PitViewMode.readwrite, made.getNewPit(), null, pool);

        PitGroup g = group(made.getGroupId());
        // The changes are written into the fetched group and then sent whole through
        // modPitGroupParams.
        g.setAutoDeleteLimit(1);
        g.setWarningThreshold(60);
        g.setFullPolicy(PitFullPolicy.failwrites);
        service.modPitGroupParams(arrayId, g);
        PitView v = view(name + "_V");
        v.setFullThreshold(70);
        service.modPitViewParams(arrayId, v);

        g = group(made.getGroupId());
        assertEquals(1, g.getAutoDeleteLimit());
        assertEquals(60, g.getWarningThreshold());
        assertEquals(PitFullPolicy.failwrites, g.getFullPolicy());
        // The limit of 1 is below the count of 2, so one image goes and one remains.
        assertEquals("the limit below the count took the oldest image", 1, g.getNumberImages());
        assertEquals(70, view(name + "_V").getFullThreshold());
    }

    /** Rename a group and a view. */
    @Test
    public void renamesAGroupAndAView() throws Exception {
        SnapshotGroupData made = service.addPitGroup(arrayId, base, name + "_G", true, null);
        service.addPitView(arrayId, base, name + "_V", PitViewMode.readonly, made.getNewPit(), null, null);
        // Both renames take freshly read objects, and the checks then find the group by id and the
        // view by its new name.
        service.renamePitGroup(arrayId, group(made.getGroupId()), name + "_G2");
        service.renamePitView(arrayId, view(name + "_V"), name + "_V2");
        assertEquals(name + "_G2", group(made.getGroupId()).getName());
        assertNotNull(view(name + "_V2"));
    }

    /** Delete the views, images and groups chosen in the dialogs. */
    @Test
    public void deletesViewsImagesAndGroups() throws Exception {
        SnapshotGroupData made = service.addPitGroup(arrayId, base, name + "_G", true, null);
        service.addPit(arrayId, null, null, group(made.getGroupId()));
        service.addPitView(arrayId, base, name + "_V", PitViewMode.readonly, made.getNewPit(), null, null);

        // Each kind is deleted in full from a fresh listing, and the listing is checked empty
        // before the next kind.
        service.deletePitViews(arrayId, service.getPitViews(arrayId, base));
        assertTrue(service.getPitViews(arrayId, base).isEmpty());
        service.deletePits(arrayId, service.getPits(arrayId, base));
        assertTrue(service.getPits(arrayId, base).isEmpty());
        service.deletePitGroups(arrayId, service.getPitGroups(arrayId, base));
        assertTrue(service.getPitGroups(arrayId, base).isEmpty());
    }

    /** Each delete batch's summary entry in the user log says Failed when an item failed. */
    @Test
    public void deleteBatchThatFailsIsLoggedAsFailed() throws Exception {
        SnapshotGroupData made = service.addPitGroup(arrayId, base, name + "_G", true, null);
        service.addPitView(arrayId, base, name + "_V", PitViewMode.readonly, made.getNewPit(), null, null);
        // The lists are taken before anything is deleted, so the calls below retry deletes on
        // objects that are already gone, one item per batch.
        List<PitView> views = service.getPitViews(arrayId, base);
        List<Pit> pits = service.getPits(arrayId, base);
        List<PitGroup> groups = service.getPitGroups(arrayId, base);
        service.deletePitViews(arrayId, views);
        service.deletePits(arrayId, pits);
        service.deletePitGroups(arrayId, groups);

        assertFailedSummary(() -> service.deletePitViews(arrayId, views));
        assertFailedSummary(() -> service.deletePits(arrayId, pits));
        assertFailedSummary(() -> service.deletePitGroups(arrayId, groups));
    }

    /**
     * The service's delete methods throw checked exceptions, which Runnable cannot, so this
     * interface is used instead.
     */
    private interface Call {
        void run() throws Exception;
    }

    private void assertFailedSummary(Call deleteAgain) throws Exception {
        // Handlers can be published to from whichever thread logs, so the list is synchronized.
        final List<LogEntry> log = Collections.synchronizedList(new ArrayList<LogEntry>());
        Handler h = new Handler() {
            public void publish(LogRecord r) {
                // Only LogEntry records whose message starts with "test-admin" are kept.
                if (r instanceof LogEntry && r.getMessage().startsWith("test-admin")) {
                    log.add((LogEntry) r);
                }
            }
            public void flush() {
            }
            public void close() {
            }
        };
        // The handler is attached only for the delete call and removed in finally, so it collects
        // no records from other calls.
        LoggerManager.getInstance().getUserLog().addHandler(h);
        try {
            // fail() throws an AssertionError, which the SanModelException catch does not take, so
            // a delete that succeeds fails the test.
            deleteAgain.run();
            fail("deleting a deleted object");
        } catch (SanModelException expected) {
        } finally {
            LoggerManager.getInstance().getUserLog().removeHandler(h);
        }
        // The last record kept is the batch summary. Each batch had one item, so it reads "0 out
        // of 1" and is marked Failed. An empty log makes get(-1) throw.
        LogEntry summary = log.get(log.size() - 1);
        assertTrue(summary.object, summary.object.contains("0 out of 1"));
        assertEquals(summary.object, "Failed", summary.success);
    }
}
