/*
 * Exercises DatastoreToLunServiceImpl as the page does. startDatastoreToLunMapping returns an id,
 * getStatus is polled with that id until Finished or Error, and then
 * getDatastoreToLunMappingResult is read for it. The application and one StandInVCenter are
 * started once for the class, and a single login session id is shared by every test. Each test
 * builds its own service through service(), which creates the servlet request and session as
 * java.lang.reflect.Proxy objects and places the request in the service's perThreadRequest. As a
 * result, the service finds the user only on the thread that built it.
 */
package com.soltevo.vcenter2.datastoreToLun.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalritra.aa.arraymgt.client.UserInfo.UserRole;
import com.dalritra.devicemgt.model.RaidLevel;
import com.soltevo.vcenter2.Program;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.datastoreToLun.client.ArraySideData;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreMappingInfo;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreToLunService.Status;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreToLunService.Status.OperationalStatus;
import com.soltevo.vcenter2.datastoreToLun.client.Extent;
import com.soltevo.vcenter2.security.client.User;
import com.soltevo.vcenter2.server.vmware.StandInVCenter;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Datastore-to-LUN view's RPC service as the page drives it: start, poll getStatus, fetch the result, refresh. */
public class DatastoreToLunJobsTest {
    private static StandInVCenter vcenter;
    private static String sessionId;

    @BeforeClass
    public static void start() throws Exception {
        Program.start();
        vcenter = new StandInVCenter();
        // One login serves the whole class; each VCenterContext carries this session id, the
        // service URL and a managed object written as type:id.
        sessionId = vcenter.login("Administrator", "vmware");
    }

    @AfterClass
    public static void stop() {
        vcenter.stop();
    }

    @Test
    public void mapsEachExtentToItsArrayVolumeAndRefreshes() throws Exception {
        // A read-only user, with which the mapping is expected to succeed.
        DatastoreToLunServiceImpl service = service(UserRole.readonly);
        VCenterContext context = new VCenterContext(sessionId, vcenter.serviceUrl(), "Datacenter:datacenter-2");
        Long first = service.startDatastoreToLunMapping(context);
        // Keyed by datastore name; each value is the array side of that datastore's first extent.
        Map<String, ArraySideData> byDatastore = result(service, first);

        ArraySideData cluster = byDatastore.get("vmfs-cluster-01");
        assertEquals("SimArray-A", cluster.getName());
        assertEquals("DS_Vol_01", cluster.getMappedObject().getName());
        // 200 << 30 bytes is 200 GiB.
        assertEquals(200L << 30, cluster.getMappedObject().getTotalSizeInBytes());
        assertEquals(RaidLevel.five, cluster.getPool().getRaidLevel());
        assertEquals(0, cluster.getLunNumber());
        assertEquals("ESX_Cluster", cluster.getGroup().getName());
        ArraySideData iscsi = byDatastore.get("vmfs-esx01-iscsi");
        // LUN 2 on the host esx01, while the cluster datastore sits at LUN 0 under the host group.
        assertEquals("DS_Vol_03 mapped to esx01 itself", 2, iscsi.getLunNumber());
        assertEquals("esx01", iscsi.getHostDisplayName());
        ArraySideData sas = byDatastore.get("vmfs-sas-01");
        assertEquals("Thin_Vol_01", sas.getMappedObject().getName());
        assertEquals("esx03", sas.getHostDisplayName());
        assertEquals("SimArray-B", byDatastore.get("vmfs-dr-01").getName());
        assertEquals(RaidLevel.six, byDatastore.get("vmfs-dr-01").getPool().getRaidLevel());
        // The entry exists, but its array name is null.
        assertNull("the local disk is on no array", byDatastore.get("datastore1").getName());

        // Refresh: a new request, polled to its own result
        Long second = service.startDatastoreToLunMapping(context);
        // Each start yields a new id, and the refreshed result must cover the same datastores.
        assertNotEquals(first, second);
        assertEquals(byDatastore.keySet(), result(service, second).keySet());
    }

    @Test
    public void aFailedMappingEndsInErrorAndARefreshStartsANewOne() throws Exception {
        DatastoreToLunServiceImpl service = service(UserRole.readonly);
        // A managed object id that the vCenter does not know, so the datastore phase is expected
        // to fail.
        Long failed = service.startDatastoreToLunMapping(new VCenterContext(sessionId, vcenter.serviceUrl(), "Datastore:no-such-datastore"));
        Status status = waitWhileRunning(service, failed);
        assertEquals(OperationalStatus.Error, status.overallStatus);
        assertEquals(OperationalStatus.Error, status.datastoreStatus);
        // The message must name the missing datastore.
        assertTrue(status.datastoreMessage, status.datastoreMessage.contains("no-such-datastore"));
        // the error was reported: a refresh that polls the old id first is not sent the error again
        assertEquals(OperationalStatus.Unknown, service.getStatus(failed).overallStatus);

        Long refreshed = service.startDatastoreToLunMapping(new VCenterContext(sessionId, vcenter.serviceUrl(), "HostSystem:host-20"));
        assertTrue(result(service, refreshed).containsKey("vmfs-esx01-iscsi"));

        // the array side failing after the datastores arrived ends in an error too
        service.arrayHelper = new ArrayHelper() {
            public void gatherArraySideInformation(SessionMappingData data) {
                long end = System.currentTimeMillis() + 30000;
                while (data.status.datastoreStatus != OperationalStatus.Finished && System.currentTimeMillis() < end) {
                    Thread.yield();
                }
                throw new IllegalStateException("array side lost");
            }
        };
        // Both the overall status and the array-side status must be Error.
        Status arrays = waitWhileRunning(service, service.startDatastoreToLunMapping(new VCenterContext(sessionId, vcenter.serviceUrl(), "HostSystem:host-20")));
        assertEquals(OperationalStatus.Error, arrays.overallStatus);
        assertEquals(OperationalStatus.Error, arrays.arraySideStatus);
    }

    @Test
    public void aSessionWithoutUserStartsNoMapping() throws Exception {
        // The session has no user, so the start must return null instead of an id.
        DatastoreToLunServiceImpl service = service(null);
        assertNull(service.startDatastoreToLunMapping(new VCenterContext(sessionId, vcenter.serviceUrl(), "Datacenter:datacenter-2")));
    }

    /** The service as the page's RPC reaches it, with a request of a session that DispatchServlet set up for a user
     *  of the role (none: no user). */
    private static DatastoreToLunServiceImpl service(UserRole role) {
        // Backs the session proxy; when a role is given, it holds the user under vcenteruser,
        // named for the role, for example test-readonly.
        final Map<String, Object> attributes = new HashMap<String, Object>();
        if (role != null) {
            User user = new User();
            user.setUserName("test-" + role);
            user.setUserRole(role);
            attributes.put("vcenteruser", user);
        }
        // Answers getAttribute and setAttribute from the map and gives a fixed id; every other
        // method returns null.
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(DatastoreToLunJobsTest.class.getClassLoader(),
                new Class<?>[] {HttpSession.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getAttribute": return attributes.get(args[0]);
                    case "setAttribute": attributes.put((String) args[0], args[1]); return null;
                    case "getId": return "test-session";
                    default: return null;
                    }
                });
        // The request hands out that session, port 8080, context path /vcenter2 and an
        // accept-language of en-US,en. getServerPort must return a number, because a proxy that
        // returns null from an int method throws NullPointerException.
        final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(DatastoreToLunJobsTest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getSession": return session;
                    case "getServerPort": return 8080;
                    case "getContextPath": return "/vcenter2";
                    case "getHeader": return "accept-language".equals(args[0]) ? "en-US,en" : null;
                    default: return null;
                    }
                });
        // An anonymous subclass, so that the instance initializer can set perThreadRequest. The
        // new ThreadLocal holds the request only for the thread that built the service, which is
        // the test thread making every call.
        return new DatastoreToLunServiceImpl() {
            {
                perThreadRequest = new ThreadLocal<HttpServletRequest>();
                perThreadRequest.set(request);
            }
        };
    }

    /** Polls as the page does (the page stops at Finished or Error); gives up after 30 s. */
    private static Status waitWhileRunning(DatastoreToLunServiceImpl service, Long id) throws Exception {
        Status status = service.getStatus(id);
        // At most 300 polls 100 ms apart, about 30 s; the last status is returned even if the job
        // is still running.
        for (int i = 0; i < 300 && status.overallStatus != OperationalStatus.Finished && status.overallStatus != OperationalStatus.Error; i++) {
            Thread.sleep(100);
            status = service.getStatus(id);
        }
        return status;
    }

    /** Waits for Finished, fetches the result and gives the array-side data of each datastore's first extent. */
    private static Map<String, ArraySideData> result(DatastoreToLunServiceImpl service, Long id) throws Exception {
        Status status = waitWhileRunning(service, id);
        // The status text becomes the failure message, so a timeout or an error shows what the
        // service reported.
        assertEquals(status.toString(), OperationalStatus.Finished, status.overallStatus);
        Map<String, ArraySideData> ret = new HashMap<String, ArraySideData>();
        for (Map.Entry<DatastoreMappingInfo, HashMap<Extent, ArraySideData>> e : service.getDatastoreToLunMappingResult(id).entrySet()) {
            // A datastore with no extents maps to null; otherwise it maps to the first value the
            // extent map yields.
            ret.put(e.getKey().getDsName(), e.getValue().isEmpty() ? null : e.getValue().values().iterator().next());
        }
        return ret;
    }
}
