/*
 * Runs the Volume Copy tab's jobs on SimArray-A through the admin array home service: listing, the
 * creation wizard's routes, changing settings, stop and start, progress and removal. The
 * constructor resolves the array's id and its first pool, and helpers create uniquely named 1 GiB
 * volumes there. Pairs are found again by their target volume after each call, so assertions read
 * the array's current state. Each test stops a copy before removing it.
 */
package com.soltevo.vcenter2.arrayhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.dalritra.devicemgt.model.JobProgress;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeCopyCandidate;
import com.dalritra.devicemgt.model.VolumeCopyPair;
import com.dalritra.devicemgt.model.VolumeCopyStatus;
import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.CreateVolCopyReq;
import com.soltevo.vcenter2.arrayhome.common.VolCopyTabData;
import com.soltevo.vcenter2.arrayhome.common.VolumeCopyCandData;
import com.soltevo.vcenter2.arrayhome.server.ArrayHomePageServiceImpl;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The Volume Copy tab on SimArray-A, through the calls its screens make. */
public class VolumeCopyJobsTest {
    static final long GIB = 1L << 30;
    /**
     * Static, so names stay distinct across the instance JUnit builds for each test.
     */
    static int seq;

    final ArrayHomePageServiceImpl service;
    final String arrayId;
    final StoragePool pool;

    public VolumeCopyJobsTest() throws Exception {
        service = Program.arrayHome(UserRole.admin);
        String id = null;
        for (ArrayInfo i : service.getArrayInfos()) {
            // The last array named SimArray-A is kept.
            id = "SimArray-A".equals(i.getName()) ? i.getMetaData().getId() : id;
        }
        arrayId = id;
        pool = service.getStoragePools(arrayId).get(0);
    }

    static String name(String prefix) {
        // The name is prefix_seq_nanoTime mod 100000, for example "Vc_Src_2_41725".
        return prefix + "_" + (++seq) + "_" + (System.nanoTime() % 100000);
    }

    Volume volume(String name) throws Exception {
        // Only the constructor's pool is searched, and null is returned when no volume has the
        // name.
        for (Volume v : service.getVolumes(arrayId, pool)) {
            if (v.getName().equals(name)) {
                return v;
            }
        }
        return null;
    }

    Volume newVolume(String prefix, int segmentSize) throws Exception {
        String name = name(prefix);
        // Every volume made here is 1 GiB, with the given segment size.
        service.addVolume(arrayId, new AddVolumeRequest(pool.getId(), name, GIB, segmentSize));
        return volume(name);
    }

    VolumeCopyPair pair(Volume target) throws Exception {
        // A pair is identified by its target volume, which is what each test keeps.
        for (VolumeCopyPair p : service.fetchVolumeCopyPairs(arrayId, true).getPairs()) {
            if (p.getTarget().getId().equals(target.getId())) {
                return p;
            }
        }
        return null;
    }

    /** What the wizard sends for a copy onto an existing target, without a snapshot. */
    VolumeCopyPair copy(Volume source, Volume target, int priority) throws Exception {
        // Only the array, source, target and priority are set, so the request asks for neither a
        // snapshot nor a new target volume.
        CreateVolCopyReq req = new CreateVolCopyReq();
        req.setArrayId(arrayId);
        req.setSrc(source);
        req.setTarget(target);
        req.setPriority(priority);
        service.createVolumeCopy(req);
        return pair(target);
    }

    @Test
    public void copyTabListsACopyWhoseProgressFollowsTheRunningCopy() throws Exception {
        VolCopyTabData before = service.fetchVolumeCopyPairs(arrayId, false);
        // The tab reports a cap of 127 pairs.
        assertEquals(127, before.getMaxPairs());
        // The pool is looked up as a map key, so it must compare equal to the pool read in the
        // constructor.
        assertTrue(before.getPools().containsKey(pool));
        assertNotNull(before.getFreeExtents().get(pool));
        VolumeCopyPair p = copy(newVolume("Vc_Src", 128), newVolume("Vc_Tgt", 128), 4);
        try {
            assertEquals(before.getPairs().size() + 1, service.fetchVolumeCopyPairs(arrayId, true).getPairs().size());
            assertEquals(VolumeCopyStatus.inProgress, p.getStatus());
            // Two readings taken 1.5 s apart must rise and stay below 100, so the copy is still
            // running when the second is taken.
            int first = progress(p);
            Thread.sleep(1500);
            int later = progress(p);
            assertTrue(first + " then " + later, first < later && later < 100);
        } finally {
            service.stopVolumeCopy(arrayId, p);
            service.removeVolumeCopy(arrayId, p);
        }
    }

    int progress(VolumeCopyPair p) throws Exception {
        List<JobProgress> l = service.getVolumeCopyProgress(arrayId, Collections.singletonList(p));
        // The list holds one pair, and its first entry must carry that pair's id.
        assertEquals(p.getId(), l.get(0).getObjectId());
        return l.get(0).getPercentComplete();
    }

    @Test
    public void wizardCopiesFromANewSnapshotOntoANewTargetOrAnExistingCandidate() throws Exception {
        Volume source = newVolume("Vc_Src", 256);
        Volume existing = newVolume("Vc_Tgt", 128);
        // Only the source is set on the candidate, and the service fills in the target volumes.
        VolumeCopyCandidate cand = new VolumeCopyCandidate();
        cand.setSourceVolume(source);
        VolumeCopyCandData cands = service.fetchVolumeCopyTargetCandidates(arrayId, cand);
        // Copy priorities run from 0 to 4.
        assertEquals(0, cands.getMinCopyPriority());
        assertEquals(4, cands.getMaxCopyPriority());
        boolean offered = false;
        for (Volume v : cands.getCandidate().getTargetVolumes()) {
            offered |= v.getId().equals(existing.getId());
            // DS_Vol_01 must never be among the offered targets.
            assertFalse("mapped volume offered", v.getName().equals("DS_Vol_01"));
        }
        assertTrue(offered);

        CreateVolCopyReq req = new CreateVolCopyReq();
        req.setArrayId(arrayId);
        req.setSrc(source);
        req.setPriority(2);
        // The wizard route snapshots the source, with the repository named after the snapshot plus
        // "-R" and sized at 20 percent in the pool. It then makes a new target in the same pool,
        // with the source's size and segment size 256.
        req.setMakeSrcSnap(true);
        req.setSrcSnapName(name("Vc_Snap"));
        req.setSrcSnapRepoName(req.getSrcSnapName() + "-R");
        req.setSrcSnapPercent(20);
        req.setRepoPool(pool);
        req.setMakeTargetVol(true);
        req.setTargetPool(pool);
        req.setVolName(name("Vc_New"));
        req.setVolSize(source.getTotalSizeInBytes());
        req.setVolSegmentSize(256);
        service.createVolumeCopy(req);

        Volume target = volume(req.getVolName());
        // The new target keeps the requested segment size of 256.
        assertEquals(256, target.getSegmentSize());
        VolumeCopyPair p = pair(target);
        // The pair's source is the new snapshot, not the source volume itself.
        assertEquals(req.getSrcSnapName(), p.getSource().getName());
        assertTrue(p.getSource() instanceof Snapshot);
        assertEquals(2, p.getCopyPriority());

        // Without a snapshot, a second copy from the same source onto the existing target has the
        // volume itself as source.
        VolumeCopyPair q = copy(source, existing, 1);
        assertEquals(source.getId(), q.getSource().getId());
        for (VolumeCopyPair x : new VolumeCopyPair[] {p, q}) {
            service.stopVolumeCopy(arrayId, x);
            service.removeVolumeCopy(arrayId, x);
        }
    }

    @Test
    public void changesStopsCopiesAgainAndRemovesACopy() throws Exception {
        Volume target = newVolume("Vc_Tgt", 128);
        VolumeCopyPair p = copy(newVolume("Vc_Src", 128), target, 1);
        // A new copy has its target write-protected.
        assertTrue(p.isTargetWriteProtected());
        // VolCopyParamModWidget writes into the pair, then the tab sends it
        p.setCopyPriority(3);
        p.setTargetWriteProtected(false);
        service.modVolCopyParams(arrayId, p);
        p = pair(target);
        assertEquals(3, p.getCopyPriority());
        assertFalse(p.isTargetWriteProtected());

        service.stopVolumeCopy(arrayId, p);
        // Stopping leaves the pair halted, and starting it again returns it to in progress. The
        // stale p is what both calls are given.
        assertEquals(VolumeCopyStatus.halted, pair(target).getStatus());
        service.startVolumeCopy(arrayId, p);
        assertEquals(VolumeCopyStatus.inProgress, pair(target).getStatus());
        service.stopVolumeCopy(arrayId, p);
        service.removeVolumeCopy(arrayId, p);
        assertNull(pair(target));
    }

    /**
     * The wait for the new source snapshot reads the snapshot list again on each round: with the library's
     * listings a poll behind, the copy is still made from the snapshot.
     */
    @Test
    public void createWaitsUntilTheNewSnapshotIsListed() throws Exception {
        Volume source = newVolume("Vc_Src", 128);
        Volume target = newVolume("Vc_Tgt", 128);
        CreateVolCopyReq req = new CreateVolCopyReq();
        req.setArrayId(arrayId);
        req.setSrc(source);
        req.setTarget(target);
        req.setPriority(2);
        req.setMakeSrcSnap(true);
        req.setSrcSnapName(name("Vc_Snap"));
        req.setSrcSnapRepoName(req.getSrcSnapName() + "-R");
        req.setSrcSnapPercent(10);
        req.setRepoPool(pool);
        // The property is set only around the create call and cleared in finally, so other tests
        // run with the library's default polling.
        System.setProperty("devicemgt.sim.snapshotPollMs", "1000");
        try {
            service.createVolumeCopy(req);
        } finally {
            System.clearProperty("devicemgt.sim.snapshotPollMs");
        }
        VolumeCopyPair p = pair(target);
        // The pair's source must carry the snapshot's name, which shows the copy waited for the
        // snapshot to be listed.
        assertEquals(req.getSrcSnapName(), p.getSource().getName());
        service.stopVolumeCopy(arrayId, p);
        service.removeVolumeCopy(arrayId, p);
    }
}
