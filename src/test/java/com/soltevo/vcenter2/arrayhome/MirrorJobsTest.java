/*
 * Calls the array home service with the same arguments its mirroring screens send, on the two
 * arrays SimArray-A and SimArray-B, and checks how each side lists the result. Helpers create
 * volumes with unique names in the first pool of an array, build a synchronous pair through the
 * candidate lists the wizard shows, and create asynchronous mirror groups from the partner data on
 * A. pair, group and rad re-read the current listing on every call, because the objects the
 * service returned earlier are snapshots that never change. Most tests delete what they create in
 * finally blocks. The last test opens the tab in a signed-in headless browser to check a column
 * sort.
 */
package com.soltevo.vcenter2.arrayhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.ArvmMemberState;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.MirrorStatus;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.RemoteCommunicationData;
import com.dalritra.devicemgt.model.RemoteMirrorCandidate;
import com.dalritra.devicemgt.model.RemoteMirrorPair;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.ArvmTabData;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorCandListData;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorTabData;
import com.soltevo.vcenter2.arrayhome.server.ArrayHomePageServiceImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * The Remote Volume Mirror and Asynchronous Mirroring tabs between the two simulated arrays, through the calls their
 * screens make.
 */
public class MirrorJobsTest {
    /**
     * Bytes per GiB, 2^30; a 2 GiB volume is 2147483648 bytes.
     */
    static final long GIB = 1L << 30;
    /**
     * Static, so it keeps counting across the new instance JUnit makes for each test; with the
     * nanoTime suffix it keeps volume names apart between runs.
     */
    static int seq;

    /**
     * Built again for every test method, each with a request for an admin user; the server behind
     * it is started only once.
     */
    final ArrayHomePageServiceImpl service;
    final ArrayInfo a, b;

    /**
     * The arrays are looked up by name here, so a test fails before it starts if either array is
     * not managed.
     */
    public MirrorJobsTest() throws Exception {
        service = Program.arrayHome(UserRole.admin);
        a = array("SimArray-A");
        b = array("SimArray-B");
    }

    /**
     * Returns the first managed array whose name matches exactly.
     */
    ArrayInfo array(String name) throws Exception {
        for (ArrayInfo i : service.getArrayInfos()) {
            if (name.equals(i.getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not managed");
    }

    /**
     * The metadata id is the array key that every service call below takes.
     */
    static String id(ArrayInfo i) {
        return i.getMetaData().getId();
    }

    /** A new standard volume of sizeGiB in the array's first pool. */
    Volume volume(ArrayInfo array, String prefix, long sizeGiB) throws Exception {
        // Always the first pool; an array with no pools fails here with IndexOutOfBoundsException.
        StoragePool pool = service.getStoragePools(id(array)).get(0);
        // E.g. prefix "Rvm_P", the third volume made and a nanoTime remainder of 4217 give
        // "Rvm_P_3_4217".
        String name = prefix + "_" + (++seq) + "_" + (System.nanoTime() % 100000);
        service.addVolume(id(array), new AddVolumeRequest(pool.getId(), name, sizeGiB * GIB, 128));
        // The pool is read back to get the Volume object, with its id, for the name just used.
        for (Volume v : service.getVolumes(id(array), pool)) {
            if (v.getName().equals(name)) {
                return v;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Matches the volume as either base or target, so it finds the pair from either array and
     * after a role change; null when no pair holds the volume.
     */
    RemoteMirrorPair pair(ArrayInfo array, Volume base) throws Exception {
        for (RemoteMirrorPair p : service.fetchRemoteMirrorPairs(id(array), true).getPairs()) {
            if (p.getBase().getId().equals(base.getId()) || p.getTarget().getId().equals(base.getId())) {
                return p;
            }
        }
        return null;
    }

    /** What the five-card wizard sends: primary on 'from', the secondary picked from the candidate for 'to'. */
    RemoteMirrorPair mirror(ArrayInfo from, Volume primary, ArrayInfo to, Volume secondary) throws Exception {
        RemoteMirrorCandListData cands = service.fetchRemoteMirrorArrayCandidates(id(from), primary);
        RemoteMirrorCandidate cand = null;
        // The ternary keeps the last candidate with the target array's name.
        for (RemoteMirrorCandidate c : cands.getCandidates()) {
            cand = to.getName().equals(c.getTargetArrayName()) ? c : cand;
        }
        assertNotNull("candidate array " + to.getName(), cand);
        Volume picked = null;
        // The test sends the Volume object the candidate offers, not its own copy, matched by id.
        for (Volume v : cand.getTargetVolumes()) {
            picked = v.getId().equals(secondary.getId()) ? v : picked;
        }
        assertNotNull("secondary volume offered", picked);
        // Copy type 3 and priority 2; resumeAndSettingsFailWhenThePrimaryArrayIsNotManaged expects
        // that priority 2 to remain after a failed change.
        service.createRemoteMirroring(id(from), primary, picked, cand.getTargetArrayId(), 3, 2, false);
        // Null if the call created no pair for the primary.
        return pair(from, primary);
    }

    @Test
    public void mirrorTabListsPairsAndCreatesOneThroughTheWizard() throws Exception {
        RemoteMirrorTabData before = service.fetchRemoteMirrorPairs(id(a), false);
        assertTrue(before.isRvmActive());
        assertEquals(16, before.getMaxPairs());
        Volume primary = volume(a, "Rvm_P", 2);
        // At 1 GiB, half the size of the 2 GiB primary, so the candidate lists must leave it out.
        Volume small = volume(b, "Rvm_Small", 1);
        Volume secondary = volume(b, "Rvm_S", 2);

        RemoteMirrorCandListData cands = service.fetchRemoteMirrorArrayCandidates(id(a), primary);
        assertTrue(cands.isArrayCompliant());
        for (RemoteMirrorCandidate c : cands.getCandidates()) {
            for (Volume v : c.getTargetVolumes()) {
                assertTrue("too small a secondary offered", !v.getId().equals(small.getId()));
            }
        }
        RemoteMirrorPair p = mirror(a, primary, b, secondary);
        // The finally removes the pair even when an assertion fails, so later tests are not left
        // with an extra pair.
        try {
            assertEquals(before.getPairs().size() + 1, service.fetchRemoteMirrorPairs(id(a), true).getPairs().size());
            assertEquals("SimArray-A", p.getBaseArray());
            assertEquals("SimArray-B", p.getTargetArray());
            assertEquals(secondary.getId(), p.getTarget().getId());
            assertEquals(MirrorStatus.synching, p.getStatus());
            assertEquals("the wizard's copy type 3 is the write mode synchronous", 0, p.getWriteMode());
            assertNotNull("the partner lists the pair too", pair(b, secondary));
        } finally {
            service.removeRemoteMirroring(id(a), p);
        }
    }

    @Test
    public void suspendsResumesTestsChangesRoleAndSettingsAndRemovesAPair() throws Exception {
        RemoteMirrorPair p = mirror(a, volume(a, "Rvm_P", 1), b, volume(b, "Rvm_S", 1));
        Volume base = p.getBase();
        // p is a snapshot, so each status is read again through pair.
        service.suspendRemoteMirroring(id(a), p);
        assertEquals(MirrorStatus.suspended, pair(a, base).getStatus());
        service.resumeRemoteMirroring(id(a), p);
        assertEquals(MirrorStatus.synching, pair(a, base).getStatus());

        RemoteCommunicationData comm = service.testRemoteMirroringComm(id(a), p);
        // The test call must report status 1 and return at least one sample.
        assertEquals(1, comm.getStatus());
        assertTrue(comm.getSamples().length > 0);

        // RvmTab: this array holds the primary (role 1), so the volumes go as stored
        assertEquals(a.getMetaData().getArrayWwn(), p.getBase().getSystemName());
        service.changeRemoteMirroringRole(id(a), p.getBase(), p.getTarget(), 1);
        // Read again by base id; after the role change the same base volume is listed with
        // SimArray-B as its base array.
        p = pair(a, base);
        assertEquals("SimArray-B", p.getBaseArray());

        // modMirrorParams takes the whole pair object, so the new settings are set on it before
        // the call.
        p.setPriority(4);
        p.setAutoResync(true);
        service.modMirrorParams(id(a), p);
        p = pair(a, base);
        assertEquals(4, p.getPriority());
        assertTrue(p.isAutoResync());

        service.removeRemoteMirroring(id(a), p);
        // Checked on both arrays, since each side lists the pair.
        assertNull(pair(a, base));
        assertNull(pair(b, base));
    }

    /** Resume and change-settings find the primary array among the managed ones, as suspend does. */
    @Test
    public void resumeAndSettingsFailWhenThePrimaryArrayIsNotManaged() throws Exception {
        // Reverses the roles: the primary is on B, and A, which stays managed, holds the
        // secondary.
        Volume secondary = volume(a, "Rvm_S", 1);
        RemoteMirrorPair p = mirror(b, volume(b, "Rvm_P", 1), a, secondary);
        service.suspendRemoteMirroring(id(a), p);
        // Removing B leaves A with a pair whose primary array is no longer managed.
        service.removeStorageArray(new String[] {id(b)}, true);
        try {
            // Priority 0 differs from the 2 set at creation, so a change that went through would
            // show below.
            p.setPriority(0);
            // The first pass tries resume and the second tries change settings; each must throw a
            // SanModelException naming SimArray-B.
            for (int op = 0; op < 2; op++) {
                try {
                    if (op == 0) {
                        service.resumeRemoteMirroring(id(a), p);
                    } else {
                        service.modMirrorParams(id(a), p);
                    }
                    // fail throws an AssertionError, which the catch below does not take, so a
                    // call that succeeds fails the test.
                    fail((op == 0 ? "resume" : "change settings") + " reported success");
                } catch (SanModelException expected) {
                    assertTrue(expected.getMessage(), expected.getMessage().contains("SimArray-B"));
                }
            }
        } finally {
            // B is added again from a copy of its old metadata; the id is cleared so that addArray
            // treats it as a new array.
            ArrayMetaData m = new ArrayMetaData(b.getMetaData());
            m.setId(null);
            m.setPasswd("arrayB-pw");
            service.addArray(m);
        }
        RemoteMirrorPair now = pair(a, secondary);
        // Still suspended with priority 2, so neither failed call changed the pair.
        assertEquals(MirrorStatus.suspended, now.getStatus());
        assertEquals(2, now.getPriority());
        // b still holds B's old metadata, so B's current id is looked up again by name.
        service.removeRemoteMirroring(id(array("SimArray-B")), now);
    }

    // ---------------------------------------------------------------- asynchronous mirror groups

    AsyncMirrorGroup group(ArvmTabData data, String name) {
        // The groups are the keys of the members map; null when no group has the name.
        for (AsyncMirrorGroup g : data.getAmgsMembersMap().keySet()) {
            if (g.getName().equals(name)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Finds the remote-array entry with the given WWN, or null.
     */
    static RemoteArrayData rad(ArvmTabData data, String wwn) {
        for (RemoteArrayData r : data.getRadList()) {
            if (r.getWwn().equals(wwn)) {
                return r;
            }
        }
        return null;
    }

    /** What AddAmgWidget sends: the partner's remote-array data, manual synchronisation, 80% repository warning. */
    AsyncMirrorGroup createGroup(String name) throws Exception {
        ArvmTabData tab = service.getAllAmgInfo(id(a), false);
        ArrayMetaData partner = null;
        // Keeps the last listed remote array named SimArray-B.
        for (ArrayMetaData m : tab.getRemoteArraysList()) {
            partner = "SimArray-B".equals(m.getArrayName()) ? m : partner;
        }
        assertNotNull("SimArray-B offered as partner", partner);
        // Fibre Channel unless the first connection type listed is iSCSI.
        boolean fibre = !"iSCSI".equals(tab.getConnectionTypeList().get(0));
        service.createAsyncMirrorGroup(id(a), rad(tab, partner.getArrayWwn()), name, partner.getArrayWwn(), 0, 80, 0, 0, fibre,
                                       tab.getIqn());
        // The group is read back from the listing, which the tests later use as the key into the
        // members map.
        return group(service.getAllAmgInfo(id(a), false), name);
    }

    @Test
    public void mirroringTabListsCreatesAndDeletesAGroup() throws Exception {
        int before = service.getAllAmgInfo(id(a), false).getAmgsMembersMap().size();
        // E.g. a nanoTime remainder of 4217 gives "AMG_4217".
        String name = "AMG_" + (System.nanoTime() % 100000);
        AsyncMirrorGroup g = createGroup(name);
        assertNotNull(g);
        // Role 1 on A, which created the group, and role 2 on B, checked below.
        assertEquals(1, g.getLocalRole());
        assertEquals("SimArray-B", g.getRemoteArrayName());
        assertEquals(before + 1, service.getAllAmgInfo(id(a), false).getAmgsMembersMap().size());
        AsyncMirrorGroup onB = group(service.getAllAmgInfo(id(b), false), name);
        assertEquals(2, onB.getLocalRole());
        // a primary volume still waiting for its secondary is listed as an incomplete member
        Volume primary = volume(a, "Arvm_P", 1);
        service.addAsyncMirrorGroupPrimaryMember(id(a), g, service.getStoragePools(id(a)).get(0), primary,
                                                 rad(service.getAllAmgInfo(id(a), false), g.getRemoteArrayWwn()), 0L, false);
        // Looked up with g as the key, so the listed group must equal the one createGroup
        // returned.
        AmgMember m = service.getAllAmgInfo(id(a), false).getAmgsMembersMap().get(g).get(0);
        assertEquals(primary.getName(), m.getLocalVolumeName());
        assertEquals(ArvmMemberState.incomplete, m.getMemberState());

        // Gone from both arrays afterwards, as the two checks show.
        service.deleteAsyncMirrorGroup(id(a), g, true);
        assertNull(group(service.getAllAmgInfo(id(a), false), name));
        assertNull(group(service.getAllAmgInfo(id(b), false), name));
    }

    @Test
    public void addsAPairInTwoStepsListsItAndRemovesIt() throws Exception {
        AsyncMirrorGroup g = createGroup("AMG_" + (System.nanoTime() % 100000));
        try {
            Volume primary = volume(a, "Arvm_P", 1);
            Volume secondary = volume(b, "Arvm_S", 1);
            StoragePool pPool = null, sPool = null;
            // step 1: the primary volume among the candidates
            for (Map.Entry<StoragePool, List<Volume>> e : service.getArvmPrimaryVolumeCandidates(id(a)).entrySet()) {
                for (Volume v : e.getValue()) {
                    pPool = v.getId().equals(primary.getId()) ? e.getKey() : pPool;
                }
            }
            assertNotNull("primary offered", pPool);
            // step 2: a secondary on the partner, found through the group's remote WWN
            RemoteArrayData rad = rad(service.getAllAmgInfo(id(a), false), g.getRemoteArrayWwn());
            // The partner's candidates are filtered by the primary's size in bytes and its
            // protection type.
            for (Map.Entry<StoragePool, List<Volume>> e : service.getArvmSecondaryInfo(id(a), primary.getTotalSizeInBytes(),
                    g.getRemoteArrayWwn(), rad, primary.getProtectionType()).entrySet()) {
                for (Volume v : e.getValue()) {
                    sPool = v.getId().equals(secondary.getId()) ? e.getKey() : sPool;
                }
            }
            assertNotNull("secondary offered", sPool);
            service.addAsyncMirrorGroupMember(id(a), g, pPool, primary, sPool, secondary, rad, 0L, false);

            List<AmgMember> members = service.getAllAmgInfo(id(a), false).getAmgsMembersMap().get(g);
            assertEquals(1, members.size());
            AmgMember m = members.get(0);
            assertEquals(primary.getName(), m.getLocalVolumeName());
            assertEquals(secondary.getName(), m.getRemoteVolumeName());
            // With a secondary given, the member starts in initialsync, where a member added with
            // only a primary is incomplete.
            assertEquals(ArvmMemberState.initialsync, m.getMemberState());

            service.removeAsyncMirrorGroupMember(id(a), m, false);
            // Removing the only member leaves the group listed with an empty member list.
            assertTrue(service.getAllAmgInfo(id(a), false).getAmgsMembersMap().get(g).isEmpty());
        } finally {
            service.deleteAsyncMirrorGroup(id(a), g, true);
        }
    }

    @Test
    public void suspendsResumesSynchronizesAndChangesTheRoleOfAGroup() throws Exception {
        String name = "AMG_" + (System.nanoTime() % 100000);
        AsyncMirrorGroup g = createGroup(name);
        try {
            service.suspendAsyncMirrorGroup(id(a), g);
            // Sync activity reads 4 while suspended and anything else after resume.
            assertEquals(4, group(service.getAllAmgInfo(id(a), false), name).getSyncActivity());
            service.resumeAsyncMirrorGroup(id(a), g);
            assertTrue(group(service.getAllAmgInfo(id(a), false), name).getSyncActivity() != 4);
            // Taken from the group as created, before any synchronization.
            long before = g.getLastRecoveryPointTime();
            // Waiting past a second leaves room for the recovery point time to move past before.
            Thread.sleep(1100);
            service.synchronizeAsyncMirrorGroup(id(a), g);
            assertTrue(group(service.getAllAmgInfo(id(a), false), name).getLastRecoveryPointTime() > before);
            // ChangeRoleWidget: force is always true, noSync is !resync
            service.changeAsyncMirrorGroupRole(id(a), g, true, false);
            // After the change the two arrays have swapped roles: A now shows 2 and B shows 1.
            assertEquals(2, group(service.getAllAmgInfo(id(a), false), name).getLocalRole());
            assertEquals(1, group(service.getAllAmgInfo(id(b), false), name).getLocalRole());
        } finally {
            // Deleted through B, which holds role 1 once the role change has run; the group is
            // looked up on B again.
            service.deleteAsyncMirrorGroup(id(b), group(service.getAllAmgInfo(id(b), false), name), true);
        }
    }

    /** The Asynchronous Mirroring tab in headless Chromium: sorting the members by their repository capacity orders them by size. */
    @Test
    public void mirroringTabSortsMembersByRepositoryCapacity() throws Exception {
        AsyncMirrorGroup g = createGroup("AMG_" + (System.nanoTime() % 100000));
        ChromeDriver browser = null;
        try {
            // Repositories of 10 GiB and then 2 GiB, added in that order, so an ascending sort
            // must reverse the order in which they were added.
            for (long repositoryGiB : new long[] {10, 2}) {
                service.addAsyncMirrorGroupPrimaryMember(id(a), g, service.getStoragePools(id(a)).get(0), volume(a, "Arvm_P", 1),
                        rad(service.getAllAmgInfo(id(a), false), g.getRemoteArrayWwn()), repositoryGiB * GIB, true);
            }
            browser = Program.browserSignedInAsAdmin();
            WebDriverWait wait = new WebDriverWait(browser, Duration.ofSeconds(30));
            wait.ignoring(StaleElementReferenceException.class);
            // Selects SimArray-A in the tree, then the tab; each XPath matches the element's exact
            // text.
            for (String target : new String[] {"//div[contains(@class,'gwt-TreeItem')][.='SimArray-A']", "//*[.='Asynchronous Mirroring' and not(*)]"}) {
                wait.until(ExpectedConditions.elementToBeClickable(By.xpath(target))).click();
            }
            // the page's first event poll, 5 s on, brings the members' add events, and the tab reloads its groups
            Thread.sleep(6000);
            // Filled by capacities, so the failure message shows the order read last.
            final List<String> capacities = new ArrayList<String>();
            // the group's members are listed once the group is selected
            wait.until(b -> {
                b.findElement(By.xpath("//td[.='" + g.getName() + "' and not(.//td)]")).click();
                return capacities(b, capacities).size() == 2;
            });
            browser.findElement(By.xpath("//*[.='Total Repository Capacity' and not(*)]")).click();
            try {
                // The timeout is cut to 5 s; a sort on the text would put "10.00 GB" before "2.00
                // GB", so this order proves a numeric sort.
                wait.withTimeout(Duration.ofSeconds(5)).until(b -> capacities(b, capacities).equals(Arrays.asList("2.00 GB", "10.00 GB")));
            } catch (TimeoutException e) {
                fail("members in the order " + capacities);
            }
        } finally {
            if (browser != null) {
                browser.quit();
            }
            service.deleteAsyncMirrorGroup(id(a), g, true);
        }
    }

    /** The total repository capacities that the page shows, top to bottom. */
    static List<String> capacities(WebDriver page, List<String> capacities) {
        // The same list is cleared and refilled on each poll.
        capacities.clear();
        for (String line : page.findElement(By.tagName("body")).getText().split("\\n")) {
            // Whole lines only with exactly two decimals, e.g. "10.00 GB" but not "1.5 GB".
            if (line.matches("\\d+\\.\\d\\d GB")) {
                capacities.add(line);
            }
        }
        return capacities;
    }
}
