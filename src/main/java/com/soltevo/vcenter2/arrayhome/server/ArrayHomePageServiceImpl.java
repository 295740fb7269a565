/*
 * Serves the array home page. It turns each client request into calls on the device services that
 * StorageDeviceManager hands out per arrayId, and returns client-side data objects built from the
 * results. Both user checks also set the per-thread locale through setCallLocale, which is why
 * every call runs one of them before any message is formatted. Batch calls put one task per item
 * into a BatchTaskMediator stored in batchMap and return its job id at once; the client then polls
 * getJobProgress and reads results with getJobMessages, which is also the only way a job leaves
 * the map. Several operations create an object and then poll the array, pausing with catchupSleep,
 * until the object shows up under its name; at init the servlet registers itself as an MBean and
 * reads the HTTP and SSL ports from the Jetty configuration files.
 */
package com.soltevo.vcenter2.arrayhome.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.dalritra.aa.arraymgt.server.EventManager;
import com.dalritra.devicemgt.CopyServicesService2;
import com.dalritra.devicemgt.CopyServicesService;
import com.dalritra.devicemgt.DeviceMgmtResourceBundle;
import com.dalritra.devicemgt.HardwareManagementService;
import com.dalritra.devicemgt.HostManagementService;
import com.dalritra.devicemgt.LunManagementService;
import com.dalritra.devicemgt.SaveConfigService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.VolumeManagmentService2;
import com.dalritra.devicemgt.VolumeManagmentService;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.exceptions.EnumeratedMsgTag;
import com.dalritra.devicemgt.exceptions.MissingDeviceWorkerException;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.UnableToConnectException;
import com.dalritra.devicemgt.exceptions.UnknownSanObjectException;
import com.dalritra.devicemgt.metadata.TagChanges;
import com.dalritra.devicemgt.metadata.TagManager;
import com.dalritra.devicemgt.model.AccessVolume;
import com.dalritra.devicemgt.model.AmgIncompleteMember;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.ArrayParameters;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.CreateNewHostRequest;
import com.dalritra.devicemgt.model.DiskDrive;
import com.dalritra.devicemgt.model.DriveType;
import com.dalritra.devicemgt.model.FreeExtent;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.JobProgress;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.MelEvent;
import com.dalritra.devicemgt.model.MelEventCount;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitFullPolicy;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PitViewMode;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.RaidLevel;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.RemoteCommunicationData;
import com.dalritra.devicemgt.model.RemoteMirrorCandidate;
import com.dalritra.devicemgt.model.RemoteMirrorPair;
import com.dalritra.devicemgt.model.SnapShotStatus;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.StorageSystemStatus;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeCopyCandidate;
import com.dalritra.devicemgt.model.VolumeCopyPair;
import com.dalritra.devicemgt.model.VolumeType;
import com.dalritra.devicemgt.text.SanModelExceptionFactory;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.ArvmTabData;
import com.soltevo.vcenter2.arrayhome.common.CreateVolCopyReq;
import com.soltevo.vcenter2.arrayhome.common.HostAndMappedObjectInfo;
import com.soltevo.vcenter2.arrayhome.common.HostMappingScreenData;
import com.soltevo.vcenter2.arrayhome.common.LunMappingInfo;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorCandData;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorCandListData;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorTabData;
import com.soltevo.vcenter2.arrayhome.common.SnapshotGroupData;
import com.soltevo.vcenter2.arrayhome.common.SnapshotTabData;
import com.soltevo.vcenter2.arrayhome.common.StoragePoolChildData;
import com.soltevo.vcenter2.arrayhome.common.VolCopyTabData;
import com.soltevo.vcenter2.arrayhome.common.VolumeAndMappingInfo;
import com.soltevo.vcenter2.arrayhome.common.VolumeCopyCandData;
import com.soltevo.vcenter2.common.ui.resources.ClientMsgTag;
import com.soltevo.vcenter2.security.client.User;
import com.soltevo.vcenter2.server.LogEntry;
import com.soltevo.vcenter2.server.LoggerManager;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * Array Home Page Service Implementation
 * <p>
 * This class is responsible for allowing the client access to various
 * functions in the array home page.
 * <p>
 * Service methods for the ArrayHomePage tabs
 * <p>
 * RPC servlet behind the array home page. Each call checks the user's rights, looks up the device
 * by arrayId and gets the service it needs. A SanModelException is given a message in the call's
 * locale before it is rethrown. Create and delete calls write a user log entry whether they
 * succeed or fail.
 * <p>
 * GWT RPC servlet behind the array home page. Every call that changes the array first passes
 * doAdminCheck, and read-only calls pass doValidUserCheck. Each change writes one user log entry
 * from a finally block, so the entry is written whether the call succeeds or fails.
 */
@SuppressWarnings("serial")
public class ArrayHomePageServiceImpl extends RemoteServiceServlet implements ArrayHomePageService, ArrayHomePageServiceImplMBean {
    /**
     * The resource we use
     * <p>
     * Resource Bundle containing properties file
     * <p>
     * Resource strings used only for the object labels in user log entries.
     */
    private final ResourceBundle resource = VCenterResourceBundle.getBundle();

    /**
     * Stays -1 until loadPortInfo finds a port in jetty.xml. getUnsecuredPortNum returns it
     * unchanged, so a caller sees -1 whenever no port could be read.
     */
    int httpPort = -1;
    /**
     * Stays -1 until loadPortInfo finds the port line in jetty-ssl.xml. A missing, unreadable or
     * unparsable SSL file leaves it at -1, and getSslPortNum returns that value as is.
     */
    int sslPort = -1;

    EventManager eventManager;

    // running batch jobs, keyed by job id
    /**
     * Keyed by the job id that addVolumes returns, one mediator per batch.
     */
    private Map<String, BatchTaskMediator> batchMap = Collections.synchronizedMap(new HashMap<String, BatchTaskMediator>());

    public ArrayHomePageServiceImpl() {
        eventManager = EventManager.getInstance();
    }

    // used to thread local variable to contain each call's locale
    /**
     * Per-call locale, used to get formatted messages
     * <p>
     * Locale of the current call, US by default
     * <p>
     * Per thread, because servlet request threads are shared between callers. A thread that has no
     * value set formats messages in Locale.US.
     * <p>
     * Each request thread starts with Locale.US until something sets another value, so
     * client-facing messages fall back to US formatting.
     */
    ThreadLocal<Locale> localePerCall = new ThreadLocal<Locale>() {
        @Override
        protected Locale initialValue() {
            // Each servlet thread sees Locale.US until a value is set on that thread. A value that
            // is set then stays with the thread for any later call that runs on it.
            return Locale.US;
        }
    };

    /**
     * super.init() runs first because loadPortInfo reads the servlet context, which is only ready
     * after it. initMBean catches every failure itself, so a failed registration never prevents
     * the ports from being loaded.
     */
    @Override
    public void init() throws ServletException {
        super.init();
        initMBean();

        // Load protocol port settings
        loadPortInfo();
    }

    /**
     * Registers this servlet on the platform MBean server under one fixed object name, so only one
     * instance can be registered at a time.
     */
    private void initMBean() {
        try {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName("com.soltevo.vcenter:type=ArrayHomePageService");
            try {
                // A bean already under this name, for example from an earlier init in the same
                // JVM, is removed first, because registerMBean throws when the name is taken. When
                // nothing is registered, the unregister failure is ignored.
                server.unregisterMBean(name);
            }
            catch (Throwable t) {}
            server.registerMBean(this, name);
        }
        catch (Throwable ex) {
            // A failed registration is only printed. The servlet keeps serving RPC calls without
            // the bean.
            System.out.println("MBean reg failed for ArrayHomePage");
        }
    }

    /**
     * Looks the device up by arrayId, asks it for its hardware service and returns that service's
     * drive list unchanged.
     */
    public List<DiskDrive> getDrives(String arrayId) throws SanModelException {
        StorageDeviceManager mgr = StorageDeviceManager.getInstance();
        StorageDevice device = mgr.getDevice(arrayId);
        HardwareManagementService service = (HardwareManagementService) device.getService(HardwareManagementService.class);
        List<DiskDrive> ret = service.getDrives();
        return ret;

    }

    /**
     * Ends the whole HTTP session, which drops the vcenteruser and locale attributes together.
     * Every later doValidUserCheck or doAdminCheck on that session then fails until the attribute
     * is set again.
     */
    @Override
    public void invalidateSession() {
        HttpServletRequest request = getThreadLocalRequest();
        request.getSession().invalidate();
    }

    /**
     * Also sets the per-call locale. doAdminCheck depends on this so that its own failure message,
     * and any later message in the same call, use the caller's locale. A session without
     * vcenteruser counts as not admin rather than as an error.
     */
    @Override
    public boolean isAdmin() {
        HttpServletRequest req = getThreadLocalRequest();
        setCallLocale(req);
        Object sessionUser = req.getSession().getAttribute("vcenteruser");
        boolean ret = false;
        if (sessionUser != null) {
            User user = (User) sessionUser;
            ret = user.isAdmin();
        }
        return ret;
    }

    /**
     * The locale is set before the user check, so it is already in place when the InvalidUser
     * exception is built for a rejected caller.
     */
    public boolean validateUserAndSetupLocale() {
        HttpServletRequest req = getThreadLocalRequest();
        setCallLocale(req);
        return isValidUser(req);
    }

    /**
     * Any non-null vcenteruser attribute counts as a valid user. The object itself is not
     * inspected, and rights are checked separately in isAdmin.
     */
    private boolean isValidUser(HttpServletRequest req) {
        Object user = req.getSession().getAttribute("vcenteruser");
        boolean ret = user != null;
        return ret;
    }

    /**
     * Order of preference: the session's locale attribute, then the first entry of the
     * Accept-Language header, then en_US. Example: "fr-CA,fr;q=0.9" is cut at the comma to "fr-CA"
     * and split at the hyphen into language fr and country CA. A header with no hyphen, such as
     * "de", keeps the en and US defaults, so the result is en_US and not German.
     */
    private void setCallLocale(HttpServletRequest req) {
        String lang = "en";
        String country = "US";
        Locale locale;
        try {
            // Any failure in this block falls to the catch below and gives Locale.US. That
            // includes an attribute that is not a String, which throws ClassCastException.
            String localeStr = (String) req.getSession().getAttribute("locale"); 
            if (localeStr == null) { // no locale yet - use browser's choice
                String langHeader = req.getHeader("accept-language");
                if (langHeader != null) {
                    int sepIndex;
                    sepIndex = langHeader.indexOf(",");
                    if (sepIndex != -1) {
                        langHeader = langHeader.substring(0, sepIndex);
                    }
                    sepIndex = langHeader.indexOf("-");
                    if (sepIndex != -1) {
                        lang = langHeader.substring(0, sepIndex);
                        // Everything after the first hyphen becomes the country, so a three-part
                        // tag like "zh-Hant-TW" gives country "Hant-TW".
                        country = langHeader.substring(sepIndex + 1);
                    }
                }
                locale = new Locale(lang, country);
            }
            else { // session locale has been set from the app
                locale = MsgFormatterManager.getLocale(localeStr);
            }
        }
        catch (Throwable t) {
            locale = Locale.US;
        }
        // The servlet's ThreadLocal and the device layer's per-thread locale are both set, so
        // messages formatted here and inside the device services use the same language.
        localePerCall.set(locale);
        DeviceMgmtResourceBundle.setPerThreadLocale(locale);
    }

    /**
     * A fixed three-second pause. It is used after an array change before state is read back or
     * the call returns, and inside the polling loops of createVolumeCopy. An interrupt ends the
     * pause early and is otherwise ignored.
     */
    private void catchupSleep() {
        try {
            Thread.sleep(3000);
        }
        catch (InterruptedException ex) { }
    }

    /**
     * Goes through isAdmin, so it also sets the call locale. A missing user and a non-admin user
     * both produce the same AdminCheckFailure exception, which the calling method then localizes
     * in its SanModelException catch.
     */
    private void doAdminCheck() throws com.dalritra.devicemgt.exceptions.SecurityException {
        boolean admin = isAdmin();
        if (!admin) {
            throw MsgFormatterManager.createSanModelException(com.dalritra.devicemgt.exceptions.SecurityException.class, new MsgInfo(ClientMsgTag.VCenterException_AdminCheckFailure));
        }
    }

    /**
     * Requires only a logged-in user in the session, not admin rights. The InvalidUser exception
     * is created after the locale has been set for this call.
     */
    private void doValidUserCheck() throws com.dalritra.devicemgt.exceptions.SecurityException {
        boolean validUser = validateUserAndSetupLocale();
        if (!validUser) {
            throw MsgFormatterManager.createSanModelException(com.dalritra.devicemgt.exceptions.SecurityException.class, new MsgInfo(ClientMsgTag.VCenterException_InvalidUser));
        }
    }

    /**
     * Fills in the caller's name and address from the current request, so it only gives useful
     * values on the request thread. Batch tasks use the seven-argument overload instead and pass
     * values captured before the tasks were queued.
     */
    private void makeUserLogEntry(String action, String arrayId, String obName, String msg, boolean success) {
        String remoteAddr = getRemoteAddress();
        String username = getUserName();
        makeUserLogEntry(action, arrayId, obName, msg, success, username, remoteAddr);
    }

    /**
     * Resolves the display name for the entry: the hardware service's name when the device exists,
     * otherwise arrayId itself. Any lookup failure, including a device without a hardware service,
     * also falls back to arrayId, so the name lookup never stops the entry from being written. A
     * null msg is stored as an empty string.
     */
    private void makeUserLogEntry(String action, String arrayId, String obName, String msg, boolean success, String user, String remoteAddress) {
        String arrayName = "";

        try {
            StorageDevice device = StorageDeviceManager.getInstance().getDevice(arrayId);
            if (device == null) {
                arrayName = arrayId;
            }
            else {
                HardwareManagementService service = (HardwareManagementService) device.getService(HardwareManagementService.class);
                arrayName = service.getName();
            }
        }
        catch (Exception e) {
            arrayName = arrayId;
       }

        if(null==msg){
            msg="";
        }
        LoggerManager.getInstance().getUserLog().log(new LogEntry(user, action, arrayName, obName, msg, success, remoteAddress));
    }

    /**
     * Returns a single space when there is no current request, the client address when the
     * container gives one, and otherwise the request's hash code as text, so the log field is
     * never empty.
     */
    private String getRemoteAddress() {
        String remoteAddr = " ";
        HttpServletRequest req = getThreadLocalRequest();

        if (req != null) {
            remoteAddr = req.getRemoteAddr();

            if (remoteAddr == null) {
                remoteAddr = String.valueOf(req.hashCode());
            }
        }

        return remoteAddr;
    }

    /**
     * Returns null when there is no request or no vcenteruser in the session, and the log entry
     * then carries a null user name. getSession() on a request creates a session if none exists
     * yet.
     */
    private String getUserName() {
        HttpServletRequest req = getThreadLocalRequest();
        Object user = null;

        if (req != null) {
            user = req.getSession().getAttribute("vcenteruser");
        }

        String username = (user != null) ? ((User) user).getUserName() : null;
        return username;
    }

    /**
     * Converts every managed device, online or not, into an ArrayInfo and returns them sorted by
     * name. The array is sized from the collection before the loop, so the number of devices must
     * not change while it is being filled.
     */
    public ArrayInfo[] getArrayInfos() throws SanModelException {
        doValidUserCheck();

        StorageDeviceManager mgr = StorageDeviceManager.getInstance();
        Collection<StorageDevice> devices = mgr.listDevice();
        ArrayInfo[] ret = new ArrayInfo[devices.size()];
        int i = 0;

        for (StorageDevice device : devices) {
            ArrayInfo basicInfo = convertDeviceToInfo(device);
            ret[i] = basicInfo;
            i++;
        }

        // Sort by array name.
        Arrays.sort(ret, new Comparator<ArrayInfo>() {
            // Null names compare as empty strings and therefore come first. The comparison is
            // case-sensitive, so "Zeta" sorts before "alpha", because uppercase letters come
            // before lowercase ones in String.compareTo.
            public int compare(ArrayInfo o1, ArrayInfo o2) {
                String name1 = (o1.getName() == null) ? "" : o1.getName();
                String name2 = (o2.getName() == null) ? "" : o2.getName();

                return name1.compareTo(name2);
            }
        });

        return ret;
    }

    /**
     * The same conversion as getArrayInfos, applied to the one device with this id.
     */
    public ArrayInfo getArrayInfo(String deviceId) throws SanModelException {
        doValidUserCheck();

        StorageDeviceManager mgr = StorageDeviceManager.getInstance();
        StorageDevice device = mgr.getDevice(deviceId);
        ArrayInfo info = convertDeviceToInfo(device);
        return info;
    }

    /**
     * For an online device, the hardware service supplies the name, the status, the password check
     * and the premium features minus those the manager suppresses. Any failure there sets the
     * status to offline but keeps the fields already set. For a device that is not online, the
     * status is notsupported or offline, and the name falls back to the stored name or to "Unknown
     * (" plus the first URL.
     */
    private ArrayInfo convertDeviceToInfo(StorageDevice device) throws SanModelException {
        ArrayInfo info = new ArrayInfo(device.getInfo());
        StorageDeviceManager mgr = StorageDeviceManager.getInstance();

        if (device.isOnline()) {
            try {
                HardwareManagementService service = (HardwareManagementService) device.getService(HardwareManagementService.class);
                List<PremiumFeatureType> supportedFeatures = service.getSupportedFeatures();
                Set<PremiumFeatureType> supressedFeatures = mgr.getSuppressedFeatures();

                // Example: supported features {A, B, C} with suppressed {B} add A and C to the
                // info.
                for (PremiumFeatureType x : supportedFeatures) {
                    if (!supressedFeatures.contains(x)) {
                        info.addFeature(x);
                    }
                }

                String arrayName = service.getName();
                info.setName(arrayName);
                info.setStatus(service.getStatus());
                info.setOnline(true);
                info.setPasswordValid(device.verifyPassword());
            }
            catch (Throwable t) {
                info.setStatus(StorageSystemStatus.offline);
            }
        }
        else {
            if (device.isKnownButNotSupported()) {
                info.setStatus(StorageSystemStatus.notsupported);
            }
            else {
                info.setStatus(StorageSystemStatus.offline);
            }

            // A device with no URLs at all is named with the "<unknown>" placeholder inside the
            // Unknown label.
            String url = (device.getInfo().getUrls().size() > 0)
                ? device.getInfo().getUrls().get(0)
                : "<unknown>";

            String s = (device.getName() == null)
                ? "Unknown (" + url + ")"
                : device.getName();

            info.setName(s);
        }

        return info;
    }

    /**
     * Adds the device through the manager, then writes a Create log entry naming up to two URLs.
     * On any failure, the finally block also asks for the array to be removed again by id, so the
     * manager is told to drop anything that was partly registered.
     */
    public void addArray(ArrayMetaData info) throws SanModelException {
        boolean success = false;
        String url1 = "";
        String url2 = "";
        List<String> urls = info.getUrls();
        String errorMessage = "";

        // url1 is the first URL and url2 the second. Both stay empty when the list is null or
        // empty, and a missing or empty second URL also stays empty.
        if ((urls != null) && !urls.isEmpty()) {
            url1 = urls.get(0);

            if (urls.size() > 1) {
                url2 = urls.get(1);
                url2 = ((url2 == null) || (url2.length() == 0))
                    ? ""
                    : url2;
            }
        }

        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            mgr.addDevice(info, true);
            success = true;
        }
        catch (UnableToConnectException e) {
            errorMessage  = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
        catch (SanModelException e) {
            errorMessage  = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
        finally {
            makeUserLogEntry("Create", info.getId(), "Added " + resource.getString("array") + " " + ((url1 != null) ? url1 : "") + " " + ((url2 != null) ? url2 : ""),
                             errorMessage, success);

            if (!success) {
                // logMsg is true, so the removal writes its own Delete entry after the failed
                // Create entry.
                removeStorageArray(new String[] { info.getId() }, true);
            }
        }
    }

    /**
     * Compares the submitted metadata with the device's stored info and applies each kind of
     * change on its own: password, name, URLs and the auto-save flag. Tags and metadata are then
     * saved once if anything changed. An unknown id returns early without error but is still
     * logged as a failed Modify.
     */
    public void updateArrayInfo(ArrayMetaData info) throws SanModelException {
        boolean success = false;
        String errorMessage = "";
        boolean hasPasswordChange = false;
        boolean hasTagChange = false;
        boolean hasIpChange = false;
        boolean hasAutoSaveChange = false;
        boolean hasNameChange = false;

        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(info.getId());
            if (device == null) {
                return;
            }

            hasPasswordChange = false;
            String oldPassword = device.getInfo().getPasswd();
            // A change is only detected when a stored password exists. With no stored password,
            // the submitted one is ignored here.
            if ((oldPassword != null) && (!oldPassword.equals(info.getPasswd()))) {
                hasPasswordChange = true;
                device.changePassword(info);
            }

            String oldName = device.getInfo().getArrayName();
            // As with the password, a rename is only applied when the device already has a stored
            // name that differs from the submitted one.
            if ((oldName != null) && (!oldName.equals(info.getArrayName()))) {
                hasNameChange = true;
                device.setName(info.getArrayName());
            }

            final TagChanges tagChanges = TagChanges.getTagChanges(device.getInfo().getTags(), info.getTags());
            hasTagChange = tagChanges.containsChanges();
            List<String> urls = device.getInfo().getUrls();
            // Example: stored [a, b] and submitted [b, a] match, because the sizes are equal and
            // every submitted URL is contained. Submitted [a] differs in size and counts as a
            // change.
            hasIpChange = (urls.size() != info.getUrls().size() || !urls.containsAll(info.getUrls()));

            if (hasIpChange) {
                // verifyUrls runs before changeUrls. If verification throws, the device's URLs are
                // never touched, and the exception is localized and logged like any other.
                mgr.verifyUrls(info, true);
                try {
                    // A MissingDeviceWorkerException from changeUrls is ignored, and the update
                    // goes on with the remaining checks.
                    device.changeUrls(info.getUrls());
                } catch (MissingDeviceWorkerException ex) { }


            }

            hasAutoSaveChange = device.getInfo().isSaveAutoConfigEnabled() != info.isSaveAutoConfigEnabled();
            if (hasAutoSaveChange) {
                // setInfo replaces the device's whole stored info with the submitted object, not
                // just the auto-save flag.
                device.setInfo(info);
            }

            if (hasTagChange || hasPasswordChange || hasIpChange || hasAutoSaveChange || hasNameChange) {
                // Only the device id and the submitted tags are passed, but this one call is made
                // for any of the five kinds of change.
                mgr.modifyDeviceMetadata2(device.getId(), info.getTags());
            }

            success = true;
        }
        catch (SanModelException e) { // this catch is just to "rethrow with parameters applied"
            errorMessage  = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
        catch (Throwable t) {
            errorMessage  = t.getMessage();
            throw new UnknownSanObjectException(t);
        }
        finally {
            // The object label lists only tag, password, IP and auto-save changes. A change that
            // is only a rename shows just the base label.
            makeUserLogEntry("Modify", info.getId(),
                             "Modify " + resource.getString("array") + (hasTagChange ? "Tag " : "") + (hasPasswordChange ? "Password " : "") + (hasIpChange ? "IP" : "") + (hasAutoSaveChange ? "Change Auto Save" : ""), errorMessage,
                             success);
        }
    }

    /**
     * Asks the device to verify and store the new password. Only when that succeeds is the
     * submitted info stored as the device's info and all array data persisted. A false result
     * becomes a FailedToUpdatePassword exception, which the SanModelException catch localizes and
     * logs.
     */
    public void updatePassword(ArrayMetaData info) throws SanModelException {
        boolean success = false;
        String errorMessage = "";

        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(info.getId());
            // An unknown id returns without an exception, but success is still false, so the
            // finally block logs a failed Modify.
            if (device == null) {
                return;
            }

            success = device.updatePassword(info.getPasswd(), info);

            if (success == false) {
                throw SanModelExceptionFactory.create(new MsgInfo(EnumeratedMsgTag.FailedToUpdatePassword));
            }
            else {
                device.setInfo(info);
                mgr.saveArrayData();
                success = true;
            }
        }
        catch (SanModelException e) { // this catch is just to "rethrow with parameters applied" 
            errorMessage  = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
        catch (Throwable t) {
            errorMessage  = t.getMessage();
            throw new UnknownSanObjectException(t);
        }
        finally {
            // The entry names the first URL in info, so info must carry at least one URL, even
            // when the update fails.
            makeUserLogEntry("Modify", info.getId(), "Update " + resource.getString("array") + " " + info.getUrls().get(0) + " password", errorMessage, success);
        }
    }

    /**
     * Adds up the total size of every volume the service lists for the device, across all pools.
     * getArrayDetails uses the sum as used pool space.
     */
    private long calcAllocatedPoolSpace(StorageDevice device) throws SanModelException {
        VolumeManagmentService volmgr = (VolumeManagmentService) device.getService(VolumeManagmentService.class);
        List<Volume> vols = volmgr.getVolumes();
        long allocatedPoolSpace = 0;

        for (Volume v : vols) {
            allocatedPoolSpace += v.getTotalSizeInBytes();
        }

        return allocatedPoolSpace;
    }

    /**
     * Goes through getStoragePools, so it also runs a user check and localizes errors. It adds up
     * each pool's total raided space.
     */
    private long calcTotalPoolSpace(StorageDevice device) throws SanModelException {
        List<StoragePool> poolList = getStoragePools(device.getId());
        long totalPoolSpace = 0;

        for (StoragePool storagePool : poolList) {
            totalPoolSpace += storagePool.getTotalRaidedSpace();
        }

        return totalPoolSpace;
    }

    private void debugSleep() {
        try {
            Thread.sleep(5000);
        }
        catch (InterruptedException ex) {
            Logger.getLogger(ArrayHomePageServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the summary panel: identity, status, hardware inventory, drive and hot spare counts,
     * and pool space. An unknown id returns an empty ArrayDetails. A device without a hardware
     * service gets blank fields, unknown status and a null per-drive-type map.
     */
    public ArrayDetails getArrayDetails(String id) throws SanModelException {
        doValidUserCheck();

        ArrayDetails ret = new ArrayDetails();
        StorageDeviceManager mgr = StorageDeviceManager.getInstance();
        StorageDevice device = mgr.getDevice(id);

        if (device == null) {
            return ret;
        }

        HardwareManagementService service = (HardwareManagementService) device.getService(HardwareManagementService.class);

        if (service != null) {
            ret.setWwn(service.getWwn());
            ret.setInternalKey(id);

            String arrayName = service.getName();
            ret.setName(arrayName);

            StorageSystemStatus status = StorageSystemStatus.offline;

            // An offline device reports offline without asking the service for its status, but all
            // the hardware queries below still run against it.
            if (device.isOnline()) {
                status = service.getStatus();
            }

            ret.setStatus(status);
            ret.setTrayCount(service.getTrays().size());
            ret.setControllers(service.getControllers());
            ret.setArrayParameters(service.getArrayParameters());
            ret.setArrayCapabilities(service.getSupportedCapabilities());
            ret.setModel(service.getModel());

            List<HbaPort> ports = service.getStoragePorts();

            // The array type is the type string of the first port that has a non-empty one. If no
            // port has one, the type is never set.
            for (HbaPort port : ports) {
                String type = port.getTypeString();
                if (!type.isEmpty()) {
                    ret.setType(type);
                    break;
                }
            }

            int driveCount = 0;
            long unconfigured = 0;
            int spares = 0;
            int spareUsed = 0;
            int spareStandby = 0;
            long hotSpareSize = 0;


            List<DiskDrive> drives = service.getDrives();
            Map<DriveType, Long> unconfiguredByDriveType = new HashMap<DriveType, Long>();

            // Drive types are collected in a separate first pass over all drives, before the
            // counting pass.
            for (DiskDrive d : drives) {
                ret.addDrivetype(d.getDriveType());
            }

            for (DiskDrive d : drives) {
                driveCount++;

                // Each drive is counted once. Available and usable drives add to unconfigured
                // space. Otherwise hot spares are counted, and only standby spares add to
                // hotSpareSize. Example: drives of 100 (free), 200 (used spare) and 300 (standby
                // spare) give unconfigured 100, spares 2, spareUsed 1, spareStandby 1 and
                // hotSpareSize 300.
                if (d.isAvailable() && d.isUseable()) {
                    unconfigured += d.getUsableCapacity();
                    

                    Long x = unconfiguredByDriveType.get(d.getDriveType());
                    long y;
                    if (x == null) {
                        y = 0;
                    } else {
                        y = x;
                    }
                    y += d.getUsableCapacity();
                    unconfiguredByDriveType.put(ret.getDrivetype(d), y);

                } else if (d.isHotSpare()) {
                    spares += 1;
                    if (d.isUsedHotSpare()) {
                        spareUsed += 1;
                    } else {
                        spareStandby += 1;
                        hotSpareSize += d.getUsableCapacity();
                    }
                }
            }
            long allocatedPoolSpace = calcAllocatedPoolSpace(device);
            long totalPoolSpace = calcTotalPoolSpace(device);

            ret.setDriveCount(driveCount);

            // Free pool space is total raided space minus allocated volume size. Example: pools of
            // 600 and 400 with volumes totalling 650 give 1000 - 650 = 350.
            long freePoolSpace = totalPoolSpace - allocatedPoolSpace;
            ret.setFreePoolSpace(freePoolSpace);
            ret.setUsedPoolSpace(allocatedPoolSpace);
            ret.setUnconfiguredSpace(unconfigured);
            ret.setHotSpare(hotSpareSize);
            ret.setHotSpareCount(spares);
            ret.setHotSpaceInUse(spareUsed);
            ret.setHotSpareStandy(spareStandby);
            ret.setUnconfiguredByDriveType(unconfiguredByDriveType);

        }
        else {
            ret.setWwn("");
            ret.setInternalKey(id);
            ret.setName("");
            ret.setStatus(StorageSystemStatus.unknown);
            ret.setTrayCount(0);
            ret.setArrayParameters(new ArrayParameters());
            ret.setModel("");
            ret.setUnconfiguredByDriveType(null);
        }

        return ret;
    }

    /**
     * Returns the tag sets held by the TagManager singleton as it returns them.
     */
    public Map<String, List<String>> getTagMap() {
        return TagManager.instance().getTagSets();
    }

    /* Volume Management Services */

    public void addVolume(String arrayId, AddVolumeRequest request) throws SanModelException {
        // The volume is created by name and then found again by the same label in order to map it.
        // The label is the only link between the two steps, so when the lookup finds nothing the
        // volume stays created but unmapped, and the call still counts as a success.
        boolean success = false; String errorMessage = "";
        String name = request.getLabel();
        try {
            try {
                doAdminCheck();
                StorageDeviceManager mgr = StorageDeviceManager.getInstance();
                StorageDevice device = mgr.getDevice(arrayId);
                VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
                service.addVolume(request.getPoolId(), name, request.getSize(), request.getSegmentSize());
                // Mapping is done only when isMapHostGroup is set and a host or host group is
                // given. A host takes priority over a host group.
                if(request.isMapHostGroup()) {
                    Volume vol = service.getVolumeByName(request.getPoolId(), name);
                    if(vol!=null && (request.getHost()!=null || request.getHostGroup() != null)) {
                        // The same label is looked up a second time. The mapping itself uses the
                        // first result, vol.
                        Volume v = service.getVolumeByName(request.getPoolId(), request.getLabel());
                        if(v!=null){
                            LunManagementService lunservice =
                                (LunManagementService)device.getService(LunManagementService.class);
                            if(request.getHost()!=null) {
                                lunservice.addLunMapping(request.getHost(), vol, request.getLun());
                            } else {
                                lunservice.addLunMapping(request.getHostGroup(), vol, request.getLun());
                            }
                        }
                    }
                }
                success = true;
            } catch (SanModelException e) {
                // The log message is formatted before setMessage replaces the exception's text
                // with the version in the call's locale. Swapping these two lines would put the
                // localized text in the log.
                errorMessage = MsgFormatterManager.format(e);
                e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
                throw e;
            } catch (Throwable t) {
                errorMessage = t.getMessage();
                // Any other failure is wrapped as UnknownSanObjectException, so the client only
                // ever receives the declared SanModelException type.
                throw new UnknownSanObjectException(t);
            }
        } finally {
            // This runs on success and on every failure, including a failed admin check. On
            // success errorMessage is still empty.
            makeUserLogEntry ("Create", arrayId.toString(),
                              resource.getString("volume") + " " + name, errorMessage, success);
        }
    }

    /**
     * The admin check runs once, synchronously, before any task is queued. If it fails, nothing is
     * queued and no log entry is written.
     */
    public String addVolumes(String arrayId, List<AddVolumeRequest> volumeCreationRequests) throws SanModelException {
        try {
            doAdminCheck();
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
        StorageDeviceManager mgr = StorageDeviceManager.getInstance();
        final StorageDevice device = mgr.getDevice(arrayId);
        final VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
        final BatchTaskMediator mediator = new BatchTaskMediator(1);
        final String username = getUserName();
        // The caller's name and address are read here, on the request thread, because the tasks
        // below may run after this call has returned. They are passed into each task's log entry.
        final String remoteAddr = getRemoteAddress();
        // The mediator is registered under its job id before any task runs, so the id returned
        // below can be looked up in batchMap at once.
        batchMap.put(mediator.getJobId(), mediator);
        // One Runnable per request, each closing over the shared service and device. The tasks are
        // handed to the mediator here, and execute is called only after all of them have been
        // added.
        for(final AddVolumeRequest req:volumeCreationRequests) {
            final Runnable task = new Runnable() {
                public void run() {
                    // A failure in one request never stops the batch or reaches the caller. It is
                    // added to the mediator as "label: message", and that request's own log entry
                    // is still written.
                    String errorMessage = ""; boolean success = false;
                    try {
                        try {
                            service.addVolume(req.getPoolId(), req.getLabel(), req.getSize(), req.getSegmentSize());
                            // Unlike addVolume, the batch maps whenever a host or host group is
                            // given, without checking isMapHostGroup. A host takes priority over a
                            // host group.
                            if(req.getHost()!=null || req.getHostGroup() != null) {
                                Volume v = service.getVolumeByName(req.getPoolId(), req.getLabel());
                                if(v!=null){
                                    LunManagementService lunservice =
                                        (LunManagementService)device.getService(LunManagementService.class);
                                    if(req.getHost()!=null) {
                                        lunservice.addLunMapping(req.getHost(), v, req.getLun());
                                    } else {
                                        lunservice.addLunMapping(req.getHostGroup(), v, req.getLun());
                                    }
                                }
                            }
                            success = true;
                        } catch (SanModelException e) {
                            errorMessage = MsgFormatterManager.format(e);
                            // setMessage here only changes the text added to the mediator. The
                            // exception itself is dropped after this catch.
                            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
                            mediator.addMessage(req.getLabel() + ": " + e.getMessage());
                        } catch (Throwable t) {
                            errorMessage = t.getMessage();
                            mediator.addMessage(req.getLabel() + ": " + errorMessage);
                        }
                    } finally {
                        makeUserLogEntry ("Create", arrayId.toString(),
                                          resource.getString("volume") + " " + req.getLabel(),
                                          errorMessage, success, username, remoteAddr);
                    }
                }
            };
            mediator.addTask(task);
        }
        mediator.execute();
        // The client uses this id to find the batch and its collected messages.
        return mediator.getJobId();
    }

    public void addThinVolume(String arrayId, AddVolumeRequest request) throws SanModelException {
        // Thin volumes are created through VolumeManagmentService2 rather than the plain volume
        // service. The repository size and maximum are passed as given, and 85 is always passed as
        // the last argument.
        boolean success = false; String errorMessage = "";
        String label = request.getLabel();
        try {
            try {
                doAdminCheck();
                StorageDeviceManager mgr = StorageDeviceManager.getInstance();
                StorageDevice device = mgr.getDevice(arrayId);
                VolumeManagmentService2 service =
                    (VolumeManagmentService2)device.getService(VolumeManagmentService2.class);

                service.addThinVolume(request.getPoolId(), label, request.getSize(),
                                      request.getRepoSize(), request.getMaxRepoSize(), 85);
                // Same mapping rule as addVolume. The thin volume is looked up by label after it
                // is created, and if the lookup finds nothing the volume is left unmapped.
                if(request.isMapHostGroup()) {
                    MappableObject vol = service.getThinVolumeByName(request.getPoolId(), label);
                    if(vol!=null && (request.getHost()!=null || request.getHostGroup() != null)) {
                        LunManagementService lunservice =
                            (LunManagementService)device.getService(LunManagementService.class);
                        if(request.getHost()!=null) {
                            lunservice.addLunMapping(request.getHost(), vol, request.getLun());
                        } else {
                            lunservice.addLunMapping(request.getHostGroup(), vol, request.getLun());
                        }
                    }
                }
                success = true;
            } catch (SanModelException e) {
                errorMessage = MsgFormatterManager.format(e);
                e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
                throw e;
            } catch (Throwable t) {
                errorMessage = t.getMessage();
                throw new UnknownSanObjectException(t);
            }
        } finally {
            makeUserLogEntry ("Create", arrayId.toString(),
                              resource.getString("volume") + " " + label, errorMessage, success);
        }
    }

    public void addStoragePool(String arrayId, String name, List<DiskDrive> drives, RaidLevel rl) throws SanModelException {
        // The same service call creates either kind of pool. rl is passed through unchanged and is
        // only inspected here to choose the log label. An unexpected failure also prints its stack
        // trace before it is wrapped.
        boolean success = false; String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            service.addPool(name, rl, drives);
            success = true;
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            t.printStackTrace();
            throw new UnknownSanObjectException(t);
        } finally {
            String obName = resource.getString("volumeGroup");
            // The log names the object a volume group unless the RAID level is RaidLevel.pool, in
            // which case it is a disk pool. A null RAID level keeps the volume group name.
            if(rl!=null && rl.equals(RaidLevel.pool))
                obName = resource.getString("diskPool");
            makeUserLogEntry ("Create", arrayId.toString(), obName + " " + name, errorMessage, success);
        }
    }

    /**
     * Read-only calls need only a valid user, not an admin. They catch only SanModelException, so
     * other runtime errors reach the caller unwrapped and are not logged.
     */
    public List<StoragePool> getStoragePools(String arrayId)throws SanModelException {
        // Also called internally by calcTotalPoolSpace, fetchVolumeCopyPairs and
        // fetchRemoteMirrorArrayCandidates, so each of those repeats the user check and the locale
        // setup.
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            List<StoragePool> ret = null;
            ret = service.getPools();
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    public List<Volume> getVolumes(String arrayId, StoragePool pool) throws SanModelException {
        // Returns only regular volumes for the pool. getChildDataForStoragePool takes thin volumes
        // separately from getThinVolumes.
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            List<Volume> ret = null;
            ret = service.getVolumes(pool);
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    public StoragePoolChildData getChildDataForStoragePool(String arrayId, StoragePool pool) throws SanModelException {
        // Every helper below repeats the user check and the device lookup. For a pool with N
        // volumes and M mappable objects across the array, this makes N snapshot queries and 3M
        // PIT queries in one call.
        try {
            doValidUserCheck();
            StoragePoolChildData ret = new StoragePoolChildData();
            // This covers every pool on the array, not just the given one. So the PIT group, PIT
            // and PIT view maps are keyed by volume ids from all pools, while snapshots cover only
            // this pool's volumes.
            Map<StoragePool, List<MappableObject>> mappableVolumes = getAllMappableVolumes(arrayId, false);
            List<Volume> volumes = getVolumes(arrayId, pool);
            List<FreeExtent> freeExtents = getFreeExtents(arrayId, pool);
            List<ThinVolume> thinVolumes = getThinVolumes(arrayId, pool);
            Map<String, List<Snapshot>> snapmap = new HashMap<String, List<Snapshot>>();
            Map<String, List<PitGroup>> pitgrpmap = new HashMap<String, List<PitGroup>>();
            Map<String, List<Pit>> pitmap = new HashMap<String, List<Pit>>();
            Map<String, List<PitView>> pitviewmap = new HashMap<String, List<PitView>>();
            for(Volume v : volumes) {
                List<Snapshot> snapshots = getSnapshots(arrayId, v);
                snapmap.put(v.getId(), snapshots);
            }
            for (List<MappableObject> objects: mappableVolumes.values()) {
                for(MappableObject mappableVol:objects) {
                    List<PitGroup> pitGroups = getPitGroups(arrayId, mappableVol);
                    List<Pit> pits = getPits(arrayId, mappableVol);
                    List<PitView> pitViews = getPitViews(arrayId, mappableVol);
                    pitgrpmap.put(mappableVol.getId(), pitGroups);
                    pitmap.put(mappableVol.getId(), pits);
                    pitviewmap.put(mappableVol.getId(), pitViews);
                }
            }
            ret.setFreeExtents(freeExtents);
            ret.setVolumeIdToSnapshots(snapmap);
            ret.setVolumeIdToPitGrps(pitgrpmap);
            ret.setVolumeIdToPits(pitmap);
            ret.setVolumeIdToPitViews(pitviewmap);
            ret.setVolumes(volumes);
            ret.setThinVolumes(thinVolumes);
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    public Map<StoragePool, List<MappableObject>> getAllVolumes(String arrayId, boolean cacheReload)
        throws SanModelException {
        // cacheReload goes to the pool and regular volume reads but not to the thin volume read,
        // which takes only the pool.
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            VolumeManagmentService2 service2 =
                (VolumeManagmentService2)device.getService(VolumeManagmentService2.class);
            Map<StoragePool, List<MappableObject>> ret = new HashMap<StoragePool, List<MappableObject>>();
            // With no volume service the result is an empty map. With no VolumeManagmentService2,
            // each pool lists only its regular volumes, and thin volumes otherwise come after
            // them.
            if(service != null) {
                List<StoragePool> pools = service.getPools(cacheReload);
                if(pools != null) {
                    for(StoragePool p : pools) {
                        List<MappableObject> allVolumes = new ArrayList<MappableObject>();
                        List<Volume> volumes = service.getVolumes(p, cacheReload);
                        allVolumes.addAll(volumes);
                        if (service2 != null) {
                            List<ThinVolume> thinVolumes = service2.getThinVolumes(p);
                            allVolumes.addAll(thinVolumes);
                        }
                        ret.put(p, allVolumes);
                    }
                }
            }
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    public VolumeAndMappingInfo getAllVolumesAndMappings(String arrayId) throws SanModelException {
        try {
            // This separate check makes an access failure carry a localized message. The calls
            // below do their own checks and localize their own exceptions.
            doValidUserCheck();
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
        VolumeAndMappingInfo info = new VolumeAndMappingInfo();
        info.setPoolVolumeMap(getAllVolumes(arrayId, false));
        // All pools' objects are flattened into one list so that LUN mappings are fetched in a
        // single call.
        List<MappableObject> allVolumes = new ArrayList<MappableObject>();
        for(List<MappableObject> objList:info.getPoolVolumeMap().values())
            allVolumes.addAll(objList);
        info.setTargetLunMap(getAllLunMappings(arrayId, allVolumes));
        return info;
    }

    /**
     * Returns the volume service's mapping flag for this array.
     */
    public Boolean isMappingEnabled(String arrayId) throws SanModelException {
        boolean ret = false;
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService tvservice =
                (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            ret = tvservice.isMappingEnabled();
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
        return ret;
    }

    public Map<StoragePool, List<MappableObject>> getAllMappableVolumes(String arrayId, boolean cacheReload)
        throws SanModelException {
        // Example order of the list for one pool: thin T1, T1's views, thin T2, T2's views, then
        // volume V1 and V1's views. getSnapshotData and getChildDataForStoragePool walk these
        // lists.
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            VolumeManagmentService2 tvservice =
                (VolumeManagmentService2)device.getService(VolumeManagmentService2.class);
            Map<StoragePool, List<MappableObject>> ret = new HashMap<StoragePool, List<MappableObject>>();
            List<StoragePool> pools = service.getPools(cacheReload);
            if(pools != null) {
                for(StoragePool p : pools) {
                    List<MappableObject> mapObjList = new ArrayList<MappableObject>();
                    List<Volume> volumes = service.getVolumes(p, cacheReload);
                    // With no VolumeManagmentService2, pools list only regular volumes and their
                    // PIT views.
                    if(tvservice != null) {
                        List<ThinVolume> thinvolumes = tvservice.getThinVolumes(p);
                        for(ThinVolume tv : thinvolumes) {
                            mapObjList.add(tv); 
                            // Each thin volume is followed directly by its own PIT views, and then
                            // the regular volumes follow in the same way. Callers that walk this
                            // list see each view right after its base volume.
                            List<PitView> pitViewList = getPitViews(arrayId, tv);
                            mapObjList.addAll(pitViewList);
                        }
                    }
                    for(Volume v : volumes) {
                        mapObjList.add(v);
                        List<PitView> pitViewList = getPitViews(arrayId, v);
                        mapObjList.addAll(pitViewList);
                    }
                    ret.put(p, mapObjList);
                }
            }
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    public List<FreeExtent> getFreeExtents(String arrayId, StoragePool p) throws SanModelException {
        // Also used by getSnapshotPercent and fetchVolumeCopyPairs, so sizing a snapshot or
        // building the copy tab repeats the user check once per pool.
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            List<FreeExtent> ret = service.getFreeExtents(p);
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }
    
    public List<ThinVolume> getThinVolumes(String arrayId, StoragePool p) throws SanModelException {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            // An empty list, not null, when the array has no VolumeManagmentService2, so callers
            // can iterate the result directly.
            List<ThinVolume> ret = new ArrayList<ThinVolume>();
            VolumeManagmentService2 service = (VolumeManagmentService2)device.getService(VolumeManagmentService2.class);
            if(service != null) {
                ret = service.getThinVolumes(p);
            }
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }
        
    public void removeStoragePool(String arrayId, StoragePool pool) throws SanModelException {
        // Deletes the pool through the volume service. The Delete entry names it a disk pool or a
        // volume group according to its RAID level.
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            VolumeManagmentService service = (VolumeManagmentService)device.getService(VolumeManagmentService.class);
            service.removePool(pool);
            success = true;
        } catch(SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            String obName = resource.getString("volumeGroup");
            String poolName = "";
            // A null pool is logged with an empty name under the volume group label.
            if(pool != null) {
                poolName = pool.getName();
                if(pool.getRaidLevel().equals(RaidLevel.pool))
                    obName = resource.getString("diskPool");
            }
            makeUserLogEntry ("Delete", arrayId.toString(), obName + " " + poolName, errorMessage, success);
        }
    }

	@Override
	public String removeVolumes(final String arrayId,
			List<MappableObject> volumes) throws SanModelException {

		// The admin check runs before any job is created. A rejected caller gets no job id and no
		// per-volume log entries.
		try {
			doAdminCheck();
		} catch (SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		// Like redistributeVolumes, this uses the no-argument mediator, while addVolumes passes 1.
		BatchTaskMediator mediator = new BatchTaskMediator();
		// Captured now, while the request is being served, and passed explicitly to each task's
		// log entry instead of using the five-argument overload.
		String username = getUserName();
		String remoteAddr = getRemoteAddress();
		// Registered under its job id before execute(), so getRemoveVolumesProgress can find the
		// job by the id this method returns.
		batchMap.put(mediator.getJobId(), mediator);
		for (MappableObject v : volumes) {
			Runnable task = new Runnable() {
				@Override
				public void run() {
					String errorMessage = "";
					boolean success = false;
					// Every throwable is caught here, so a failing volume never escapes run(). The
					// failure shows up only as a mediator message and a failed log entry.
					try {
						// An object that is neither a Volume nor a ThinVolume removes nothing but
						// still ends with success true, so it is logged as a successful Delete.
						if (v instanceof Volume) {
							doRemoveVolume(arrayId, (Volume)v);
						} else if (v instanceof ThinVolume) {
							doRemoveThinVolume(arrayId, (ThinVolume)v);
						}
						success = true;
					}  catch(SanModelException e) {
						// The log entry gets the message from format(e) without the call's locale.
						// The mediator gets the copy formatted with localePerCall.
						errorMessage = MsgFormatterManager.format(e);
						e.setMessage(MsgFormatterManager.format(
								localePerCall.get(), e));
						mediator.addMessage(v.getName() + ": " + e.getMessage());
					} catch (Throwable t) {
						errorMessage = t.getMessage();
						mediator.addMessage(v.getName() + ": " + errorMessage);
					} finally {
						// One log entry per volume, written whether that volume succeeded or
						// failed.
						makeUserLogEntry("Delete", arrayId.toString(), resource.getString("volume") + " " + v.getName(),
								 errorMessage, success, username, remoteAddr);
					}
				}
			};
			mediator.addTask(task);
		}
		mediator.execute();
		// The id is returned at once. Progress is read through getRemoveVolumesProgress, and
		// per-volume failures through getJobMessages.
		return mediator.getJobId();
	}

	@Override
	public int getRemoveVolumesProgress(String jobId) throws SanModelException {
		try {
			// Polling progress needs only a valid user, not an admin.
			doValidUserCheck();
		} catch (SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		// An unknown id, or one already removed through getJobMessages, reports 0.
		return (getJobProgress(jobId));
	}
	
	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#removeVolume(java.lang.String,
	 *      com.dalritra.devicemgt.model.Volume)
	 */
	@Override
	public void removeVolume(String arrayId, Volume volume)
			throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			// The admin check is inside the try, so a rejected caller is still logged as a failed
			// Delete.
			doAdminCheck();
			doRemoveVolume(arrayId, volume);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			// Anything other than a SanModelException reaches the client as
			// UnknownSanObjectException. Its original message is kept only for the log entry.
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), resource.getString("volume") + " " + volume.getName(), 
					errorMessage, success);
		}
	}

	/**
	 * Shared by removeVolume and the removeVolumes batch. It does no check and writes no log of
	 * its own, so callers must run the admin check first.
	 */
	private void doRemoveVolume(String arrayId, Volume volume)
			throws SanModelException {
		String volumeId = volume.getId();
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		StorageDevice device = mgr.getDevice(arrayId);
		VolumeManagmentService service = (VolumeManagmentService) device
				.getService(VolumeManagmentService.class);
		service.removeVolume(volumeId);
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#removeThinVolume(java.lang.String,
	 *      com.dalritra.devicemgt.model.ThinVolume)
	 */
	@Override
	public void removeThinVolume(String arrayId, ThinVolume volume)
			throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			doRemoveThinVolume(arrayId, volume);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), "Thin Volume " + volume.getName(), errorMessage, success);
		}
	}

	/**
	 * Shared by removeThinVolume and the removeVolumes batch. Thin volumes are removed through
	 * VolumeManagmentService2, by id, with no check or logging here.
	 */
	private void doRemoveThinVolume(String arrayId, ThinVolume volume)
			throws SanModelException {
		String volumeId = volume.getId();
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		StorageDevice device = mgr.getDevice(arrayId);
		VolumeManagmentService2 service = (VolumeManagmentService2) device
				.getService(VolumeManagmentService2.class);
		service.removeThinVolume(volumeId);
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#renameStoragePool(java.lang.String,
	 *      com.dalritra.devicemgt.model.StoragePool, java.lang.String)
	 */
	@Override
	public void renameStoragePool(String arrayId, StoragePool pool,
			String newName) throws SanModelException {

		String oldName = "";
		boolean success = false;
		String errorMessage = "";
		try {
			// The admin check is inside the try, so a rejected caller is still logged as a failed
			// Modify.
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			VolumeManagmentService service = (VolumeManagmentService) device
					.getService(VolumeManagmentService.class);
			// pool.getId() is read inside the try, so a null pool fails as
			// UnknownSanObjectException and is logged with an empty old name.
			service.renamePool(pool.getId(), newName);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			// The label depends on the RAID level. Pools whose level is RaidLevel.pool are logged
			// as disk pools, and all others as volume groups.
			String objName = resource.getString("volumeGroup");
			if (pool != null) {
				// Only the pool id goes to the service, so this name is still the one the client
				// sent, which is the name before the rename.
				oldName = pool.getName();
			}
			if (pool != null && pool.getRaidLevel().equals(RaidLevel.pool)) {
				objName = resource.getString("diskPool");
			}
			makeUserLogEntry("Modify", arrayId.toString(), objName + " " + oldName + " renamed " + newName, errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#renameVolume(java.lang.String,
	 *      com.dalritra.devicemgt.model.Volume, java.lang.String)
	 */
	@Override
	public void renameVolume(String arrayId, Volume v, String newName)
			throws SanModelException {
		
		// Read before the try, so the log entry records the name before the rename. A null v fails
		// here, before any check or log entry.
		String oldName = v.getName();
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			VolumeManagmentService service = (VolumeManagmentService) device
					.getService(VolumeManagmentService.class);
			service.renameVolume(v.getId(), newName);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));

			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Modify", arrayId.toString(), resource.getString("volume") + " " + oldName + " renamed " + newName, 
					errorMessage, success);
		}
	}

	@Override
	public void renameThinVolume(String arrayId, ThinVolume v, String newName)
			throws SanModelException {
		
		// The old name is read before the try so the log records the name before the rename. A
		// thin volume is renamed by id through the same VolumeManagmentService.renameVolume call
		// as a regular volume, and only the log label differs.
		String oldName = v.getName();
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			VolumeManagmentService service = (VolumeManagmentService) device
					.getService(VolumeManagmentService.class);
			service.renameVolume(v.getId(), newName);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));

			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Modify", arrayId.toString(), "Thin Volume " + oldName + " renamed " + newName, errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#getHostAndMappedObjects(java.lang.String)
	 */
	@Override
	public HostAndMappedObjectInfo getHostAndMappedObjects(String arrayId)
			throws SanModelException {
		// Each service may be absent for a device. A missing service contributes nothing, and
		// missing host data becomes empty lists.
		try {
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			HostManagementService service = (HostManagementService) device
					.getService(HostManagementService.class);

			// Get all volumes

			VolumeManagmentService volService = (VolumeManagmentService) device
					.getService(VolumeManagmentService.class);
			CopyServicesService copyServices = (CopyServicesService) device
					.getService(CopyServicesService.class);
			// Holds, in order, volumes, snapshots, access volumes, thin volumes and PiT views. LUN
			// mappings are resolved only against objects in this list.
			List<MappableObject> fullList = new ArrayList<MappableObject>();
			if (volService != null) {
				List<Volume> volumes = volService.getVolumes();
				fullList.addAll(volumes);
			}
			if (copyServices != null) {
				// The snapshot service is called with null instead of a base volume here, and
				// every snapshot it returns is added to the list.
				List<Snapshot> snaps = copyServices.getSnapshots(null);
				fullList.addAll(snaps);
			}
			// Access volumes are both in fullList and returned on their own, so the list is never
			// null.
			List<AccessVolume> accessVols = null;
			if (volService != null) {
				accessVols = volService.getAccessVolumes();
				fullList.addAll(accessVols);
			} else {
				accessVols = new ArrayList<AccessVolume>();
			}
			VolumeManagmentService2 volService2 = (VolumeManagmentService2) device
					.getService(VolumeManagmentService2.class);
			if (volService2 != null) {
				List<ThinVolume> thinVols = volService2.getThinVolumes();
				fullList.addAll(thinVols);
			}
			CopyServicesService2 copyServices2 = (CopyServicesService2) device
					.getService(CopyServicesService2.class);
			if (copyServices2 != null) {
				List<PitView> snapshotVolumes = copyServices2.getPitViews();
				fullList.addAll(snapshotVolumes);
			}
			HostAndMappedObjectInfo ret = new HostAndMappedObjectInfo();
			if (service != null) {
				List<HostGroup> hostGroups = service.getHostGroups();
				List<Host> hosts = service.getHosts();
				ret.setGroups(hostGroups);
				ret.setHosts(hosts);
			} else {
				ret.setGroups(new ArrayList<HostGroup>());
				ret.setHosts(new ArrayList<Host>());
			}
			// Keyed by mapping target id, which is a host or host group.
			Map<String, List<LunMappingInfo>> map = getAllLunMappings(arrayId,
					fullList);
			ret.setLunMapping(map);
			ret.setVolumes(fullList);
			ret.setAccessVolumes(accessVols);
			return ret;
		} catch (SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}

	private Map<String, List<LunMappingInfo>> getAllLunMappings(String arrayId,
			List<? extends MappableObject> volumes) throws SanModelException {
		// Returns mappings grouped by target id, each paired with its mapped object. Example: two
		// volumes mapped to host H and one to group G give {H: two entries, G: one entry}.
		// Mappings whose object is missing from volumes are left out.
		try {
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			// Stays empty when the device has no LunManagementService.
			Map<String, List<LunMappingInfo>> ret = new HashMap<String, List<LunMappingInfo>>();
			LunManagementService service = (LunManagementService) device
					.getService(LunManagementService.class);
			if (service != null) {
				List<LunMapping> mappings = service.getLunMappings(volumes);
				// If two objects share an id, the later one wins.
				Map<String, MappableObject> volMap = new HashMap<String, MappableObject>();
				for (MappableObject v : volumes) {
					volMap.put(v.getId(), v);
				}
				for (LunMapping m : mappings) {
					String volumeId = m.getVolumeId();
					MappableObject v = volMap.get(volumeId);
					// A mapping whose volume id is not in the given list is logged at INFO and
					// left out of the result.
					if (v != null) {
						List<LunMappingInfo> list = ret.get(m.getTargetId());
						if (list == null) {
							list = new ArrayList<LunMappingInfo>();
							ret.put(m.getTargetId(), list);
						}
						LunMappingInfo info = new LunMappingInfo(v, m);
						list.add(info);
					} else {
						LoggerManager
								.getInstance()
								.getDebugLog()
								.log(Level.INFO,
										"Failed to find mapped object for LUN "
												+ m.getLun());
					}
				}
			}
			return ret;
		} catch (SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#getHostCreationData(java.lang.String)
	 */
	@Override
	public HostMappingScreenData getHostCreationData(String arrayId)
			throws SanModelException {
		try {
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);

			HostMappingScreenData ret = new HostMappingScreenData();
			HostManagementService hostService = (HostManagementService) device
					.getService(HostManagementService.class);
			HardwareManagementService hwService = (HardwareManagementService) device
					.getService(HardwareManagementService.class);
			// Unlike getHostAndMappedObjects, these services are used without null checks.
			ret.hostTypes = hostService.getHostTypes();
			ret.unmappedHostPorts = hostService.getUnconfiguredHostPorts();
			// get the host and group info
			HostAndMappedObjectInfo hostAndGroupInfo = getHostAndMappedObjects(arrayId);
			ret.hostGroups = hostAndGroupInfo.getGroups();
			// groupToHostMap is filled here from the host list. Hosts that share a group id end up
			// in one list, in the order getHosts returned them.
			for (Host h : hostAndGroupInfo.getHosts()) {
				String daGroupId = h.getGroupId();
				// Hosts without a group id are left out of groupToHostMap and are reached only
				// through hostGroups.
				if (daGroupId != null) {
					List<Host> hostList = ret.groupToHostMap.get(daGroupId);
					if (hostList == null) {
						hostList = new ArrayList<Host>();
						ret.groupToHostMap.put(daGroupId, hostList);
					}
					hostList.add(h);
				}
			}
			ret.arrayHbaPorts = hwService.getStoragePorts();
			return ret;
		} catch (SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#addHost(java.lang.String,
	 *      com.dalritra.devicemgt.model.CreateNewHostRequest)
	 */
	@Override
	public void addHost(String arrayId, CreateNewHostRequest request)
			throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);

			HostManagementService hostservice = (HostManagementService) device
					.getService(HostManagementService.class);
			// No pause follows host creation, unlike the host group, mapping and delete calls,
			// which call catchupSleep before reporting success.
			hostservice.addHost(request);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			// The log entry names the host from the request, whether or not it was created.
			makeUserLogEntry("Create", arrayId.toString(), "Host " + request.getName(), errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#addHostGroup(java.lang.String,
	 *      java.lang.String, java.util.List)
	 */
	@Override
	public void addHostGroup(String arrayId, String name, List<Host> hosts)
			throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			HostManagementService hostservice = (HostManagementService) device
					.getService(HostManagementService.class);
			hostservice.addHostGroup(name);

			// Pauses between creating the group and reading the group list back.
			catchupSleep();

			// look up the newly created group by name
			List<HostGroup> hostGroups = hostservice.getHostGroups();
			// The new group is found by exact name in the re-read list, and the first match wins.
			// If no match is found, no hosts are moved and the call still counts as a success.
			HostGroup groupToUse = null;
			for (HostGroup g : hostGroups) {
				if (g.getName().equals(name)) {
					groupToUse = g;
					break;
				}
			}
			if (groupToUse != null) {
				// Hosts are moved one at a time. If one move fails, the group and any hosts
				// already moved stay as they are, and the call is logged as failed.
				for (Host h : hosts) {
					hostservice.moveHostToGroup(h, groupToUse);
				}
			}
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Create", arrayId.toString(), "Host Group " + name, errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#addLunMapping(java.lang.String,
	 *      com.dalritra.devicemgt.model.Host, com.dalritra.devicemgt.model.MappableObject,
	 *      int)
	 */
	@Override
	public void addLunMapping(String arrayId, Host host, MappableObject v,
			int lun) throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			LunManagementService service = (LunManagementService) device
					.getService(LunManagementService.class);
			// A host mapping returns without catchupSleep, unlike the HostGroup overload and
			// addLunMappingHost.
			service.addLunMapping(host, v, lun);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Create", arrayId.toString(), " Lun Mapping " + host.getName() + "/" + lun, errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#addLunMapping(java.lang.String,
	 *      com.dalritra.devicemgt.model.HostGroup,
	 *      com.dalritra.devicemgt.model.MappableObject, int)
	 */
	@Override
	public void addLunMapping(String arrayId, HostGroup group,
			MappableObject v, int lun) throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			LunManagementService service = (LunManagementService) device
					.getService(LunManagementService.class);
			service.addLunMapping(group, v, lun);

			// Pauses after the mapping is made and before the call is reported as successful.
			catchupSleep();
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Create", arrayId.toString(), " Lun Mapping " + group.getName() + "/" + lun, errorMessage, success);
		}
	}

	/**
	 * Does the same as the Host overload of addLunMapping, but also calls catchupSleep afterward.
	 * Despite its name, group is a Host.
	 */
	public void addLunMappingHost(String arrayId, Host group,
			MappableObject v, int lun) throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			LunManagementService service = (LunManagementService) device
					.getService(LunManagementService.class);
			service.addLunMapping(group, v, lun);

			catchupSleep();
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Create", arrayId.toString(), " Lun Mapping " + group.getName() + "/" + lun, errorMessage, success);
		}
	}

	/**
	 * @see com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService#deleteHost(java.lang.String,
	 *      com.dalritra.devicemgt.model.Host)
	 */
	@Override
	public void deleteHost(String arrayId, Host x) throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			HostManagementService hostservice = (HostManagementService) device
					.getService(HostManagementService.class);
			hostservice.deleteHost(x);

			// Pauses after the delete and before the call is reported as successful.
			catchupSleep();
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), "Host " + x.getName(), errorMessage, success);
		}
	}

	//========	Host Groups
	
	@Override
	public void deleteHostGroup(String arrayId, HostGroup x) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			HostManagementService hostservice = device.getService(HostManagementService.class);
			// Deleting a group is followed by the same three-second pause as deleting a host or a
			// mapping. The pause is inside the try, so it runs before success is set.
			hostservice.deleteHostGroup(x);
			catchupSleep();
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), "Host Group " + x.getName(), errorMessage, success);
			
		}
	}

	//========	LUN Mappings

	@Override
	public void deleteLunMapping(String arrayId, LunMapping x) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			LunManagementService service = device.getService(LunManagementService.class);
			service.deleteLunMapping(x);
			catchupSleep();
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			// The entry names the mapping by target id and LUN number, for example "Lun Mapping
			// <targetId>/3".
			makeUserLogEntry("Delete", arrayId.toString(), "Lun Mapping " + x.getTargetId() + "/" + x.getLun(), errorMessage, success);
			
		}
	}

	//========	Snapshots
	
	@Override
	public List<Snapshot> getSnapshots(String arrayId, Volume v) throws SanModelException
	{
		try{
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			// Unlike the PIT readers below, a missing CopyServicesService is not replaced by an
			// empty list.
			CopyServicesService service = device.getService(CopyServicesService.class);
			List<Snapshot> snapshots = service.getSnapshots(v);
			return snapshots;
		} catch (final SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}
	
	public List<PitGroup>	getPitGroups(String arrayId, MappableObject volume) throws SanModelException
	{
		try{
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService2 service = device.getService(CopyServicesService2.class);
			// The empty list stands in for a device without CopyServicesService2, so callers such
			// as getSnapshotData can iterate the result directly. The same holds for getPits and
			// getPitViews.
			List<PitGroup>	pitgrpList = new ArrayList<PitGroup>();
			if(service != null)
				pitgrpList = service.getPitGroups(volume, false);
			return pitgrpList;
		} catch (final SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}
	
	public List<Pit>	getPits(String arrayId, MappableObject volume) throws SanModelException
	{
		try{
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService2 service = device.getService(CopyServicesService2.class);
			List<Pit> pitList = new ArrayList<Pit>();
			if(service != null)
				pitList = service.getPits(volume, false);
			return pitList;
		} catch (final SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}
	
	public List<PitView>	getPitViews(String arrayId, MappableObject volume) throws SanModelException
	{
		try{
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService2 service = device.getService(CopyServicesService2.class);
			List<PitView> pitviewList = new ArrayList<PitView>();
			if(service != null)
				pitviewList = service.getPitViews(volume,false);
			return pitviewList;
		} catch (final SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}
	
	@Override
	public void createSnapshot(String arrayId, Volume baseVolume, String label, String repoLabel, long percent, StoragePool repoPool) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			
			// The requested percent may be lowered by getSnapshotPercent so that the repository
			// fits the pool. The adjusted value is what the service receives.
			percent = getSnapshotPercent(percent, baseVolume, repoPool, arrayId);
			
			service.createSnapshot(baseVolume, label, repoLabel, percent, repoPool);
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Create", arrayId.toString(), resource.getString("snapshot") + " " + label, errorMessage, success);
		}
	}
	
	/**
	 * Returns percent unchanged when the pool or the base volume is null, or when the repository
	 * it asks for fits into the space found. Otherwise it returns the largest percent of the
	 * volume size that fits, as long as that is at least 1.
	 */
	private long getSnapshotPercent(long percent, Volume baseVolume, StoragePool repoPool, String arrayId) throws SanModelException {
		if (repoPool == null || baseVolume == null) {
			return percent;
		}
		
		long calcPercent = percent;
		
		long volSize = baseVolume.getTotalSizeInBytes();
		long availPoolSize = 0;
		
		// Use the largest free extent in the pool
		List<FreeExtent> freeExtents = getFreeExtents(arrayId, repoPool);
		for (FreeExtent extent : freeExtents) {
			// Keeps the largest single extent. Example: extents of 30, 120 and 80 give 120.
			availPoolSize = extent.getSize() > availPoolSize ? extent.getSize() : availPoolSize;
		}
		
		// if there are no free extents then we need to check the pool directly:
		if (availPoolSize == 0) {
			// Used only when no extent has free space: the pool's raided space minus its used
			// space.
			availPoolSize = repoPool.getTotalRaidedSpace() - repoPool.getUsedSpace();
		}
		
		long repoSize = (long) (volSize * (percent / 100.0));
		if (repoSize > availPoolSize) {
			float sizeRatio = .01f;
			if (volSize > 0) {
				// Example: volSize 1000 and percent 50 give repoSize 500. With availPoolSize 200
				// the ratio is 0.2, so calcPercent becomes 20. If the ratio is under 0.01, the
				// truncated result is 0, which is below 1, so the original percent is kept.
				sizeRatio = availPoolSize / ((float) volSize);	
			}
			
			long calcPercentResult = (long) (sizeRatio * 100);
			
			calcPercent = calcPercentResult < 1 ? percent : calcPercentResult;
		}
		
		return calcPercent;
	}
	
	@Override
	public void disableSnapshot(String arrayId, Snapshot snap) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			service.disableSnapshot(snap);
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Modify", arrayId.toString(), resource.getString("snapshot") + " Disable" + snap.getName(), errorMessage, success);
		}
	}

	@Override
	public void reCreateSnapshot(String arrayId, Snapshot snap) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			
			// Disable the snapshot first unless it is already disabled, then re-create it.
			if( snap.getStatus() != SnapShotStatus.disabled) {
				service.disableSnapshot(snap);
				// The two-second wait is inside the try. An interrupt during it falls to the
				// Throwable branch, and the call ends as UnknownSanObjectException without
				// re-creating the snapshot.
				Thread.sleep(2000);
			}
			service.reCreateSnapshot(snap);
			success = true;

		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Modify", arrayId.toString(), resource.getString("snapshot") + " Recreate" + snap.getName(), errorMessage, success);
		}
	}
	
	@Override
	public void removeStorageArray(String[] ids, boolean logMsg) throws SanModelException {
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		// Ids are handled one by one, and the admin check runs again for each. The first failure
		// throws, and the remaining ids are not tried.
		for(String id : ids){
			String errorMessage = "";
			// "Unknown" is logged when the device or its hardware service is missing, or when the
			// call fails before the name is read.
			String arrayName = "Unknown";
			boolean success = false;
			try{
				doAdminCheck();
				StorageDevice device = StorageDeviceManager.getInstance().getDevice(id);
				if (device != null) {
					HardwareManagementService service = device.getService(HardwareManagementService.class);
					if (service != null) {
						arrayName = service.getName();
					}
				}
				mgr.removeDevice(id);
				success = true;
			} catch (final SanModelException e) {
				errorMessage = MsgFormatterManager.format(e);
				e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
				throw e;
			} catch (Throwable t) {
				errorMessage = t.getMessage();
				throw new UnknownSanObjectException(t);
			} finally {
				if(logMsg) {
					// arrayName is passed where makeUserLogEntry expects an id. When no device
					// matches that value, the name itself ends up in the entry.
					makeUserLogEntry("Delete", arrayName, resource.getString("storageArray") + " " + arrayName, errorMessage, success);
				}
			}
		}
	}

	@Override
	public Map<String, List<ModelEvent>> getEvents(Map<String, Long> lastEventMap) {
		// lastEventMap maps device id to the last sequence number the client has seen. Devices
		// with new events return them, devices with none are left out, and ids with no managed
		// device get an empty list. An empty list therefore means the device is not managed, not
		// that it is quiet.
		Map<String, List<ModelEvent>> ret = new HashMap<String, List<ModelEvent>>();
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		for(String id : lastEventMap.keySet()){
			StorageDevice device = mgr.getDevice(id);
			if(device != null){
				long lastKnownSequence = lastEventMap.get(id);
				List<ModelEvent> modelEvents = device.getModelEvents(lastKnownSequence);
				if(modelEvents != null && modelEvents.size() != 0){
					ret.put(id, modelEvents);
				}
			}else{
				ret.put(id, new ArrayList<ModelEvent>());
			}
		}
		return ret;
	}
	
	@Override
	public void renameSnap(String arrayId, Snapshot snap, String newName) throws SanModelException
	{
		String oldName = snap.getName();
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			service.renameSnapshot(snap, newName);
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Modify", arrayId.toString(), resource.getString("snapshot") + " " + oldName + " renamed " + newName, errorMessage, success);
		}
	}

	
	@Override
	public void deleteSnap(String arrayId, Snapshot snap) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			service.deleteSnapshot(snap);
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), " " + snap.getName(), errorMessage, success);
		}
	}
	
	//========	Volume Copies
	
	@Override
	public VolCopyTabData fetchVolumeCopyPairs(String arrayId, boolean forceCacheUpdate) throws SanModelException {
		try {
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			
			VolCopyTabData ret = new VolCopyTabData();
			// getPremiumFeatureMax returns 0 on any service error, so a failure there shows as a
			// zero pair limit rather than an exception.
			ret.setMaxPairs(getPremiumFeatureMax(arrayId, PremiumFeatureType.volumecopy));
			ret.setPairs(service.fetchVolumeCopyPairs(forceCacheUpdate));
			ret.setPools(getAllVolumes(arrayId, false));
			
			Map<StoragePool, List<FreeExtent>> feMap = new HashMap<StoragePool, List<FreeExtent>>();
			// Free extents are collected per pool with one service call each. Each call runs its
			// own user check.
			for (StoragePool pool : getStoragePools(arrayId)) {
				List<FreeExtent> extents = getFreeExtents(arrayId, pool);
				feMap.put(pool, extents);
			}
			
			ret.setFreeExtents(feMap);
			
			return ret;
		} catch (final SanModelException e) {
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}
	
	@Override
	public void createVolumeCopy(CreateVolCopyReq req) throws SanModelException
	{
		boolean success = false;
		// maxRetry is reused: 20 polls for the snapshot, then 45 for the volume. catchupSleep runs
		// after every miss, including the last, so the waits are at most about 60 and 135 seconds.
		int maxRetry = 20; //retry count for snapshot 
		String errorMessage ="";
		Snapshot autoSnapToUse = null;
		Volume autoVolToUse = null;
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(req.getArrayId());
			CopyServicesService copyservice = device.getService(CopyServicesService.class);
			
			//do we make a new snap
			int tryCount = 0;
			// A source snapshot is made only when the request asks for one and the source is a
			// Volume. Otherwise the given source is copied directly.
			if(req.isMakeSrcSnap() && req.getSrc() instanceof Volume){
				Volume v = (Volume)req.getSrc();
				copyservice.createSnapshot(v, req.getSrcSnapName(), req.getSrcSnapRepoName(), req.getSrcSnapPercent(), req.getRepoPool());
				//we have to wait for it to be seen by the polling system before we can do anything else
				do{
					// Re-fetch the volume's snapshots every loop
					List<Snapshot> snapshots = copyservice.getSnapshots(v);
					//find the new snapshot
					for(Snapshot x : snapshots){
						// The new snapshot is recognized only by an exact, case-sensitive name
						// match.
						if(x.getName().equals(req.getSrcSnapName())){autoSnapToUse = x;break;}
					}
					if(autoSnapToUse == null){catchupSleep();}//wait if needed
					tryCount++;
				}while(autoSnapToUse == null && tryCount < maxRetry);
				LoggerManager.getInstance().getDebugLog().log(Level.INFO,"Retry waiting for new "+resource.getString("snapshot")+": " + tryCount);
				//succeed on not, we were doing a make, so if the snap is not there something is not right...
				if(autoSnapToUse == null){
					throw MsgFormatterManager.createSanModelException(new MsgInfo(ClientMsgTag.VCenterException_FailedToCreateSnapshotForVolCopy, new Object[]{req.getSrcSnapName(),v.getName(),req.getRepoPool().getName()}));
				}
			}
			//wait again...
			tryCount = 0;
			maxRetry = 45;  //retry count for the new volume
			if(req.isMakeTargetVol()){
				StoragePool pool = req.getTargetPool();
				VolumeManagmentService volservice = device.getService(VolumeManagmentService.class);
				// The target volume is created in the chosen pool, then found by name. Each poll
				// reloads the pool's volumes from the array.
				volservice.addVolume(pool.getId(), req.getVolName(), req.getVolSize(), req.getVolSegmentSize());
				String autoVolName = req.getVolName(); 
				//here's where we wait...
				do{
					// Re-fetch the pool's volumes every loop
					List<Volume> vols = volservice.getVolumes(pool, true);
					//find the new volume
					for(Volume v : vols){
						if(v.getName().equals(autoVolName)){autoVolToUse = v;break;}
					}
					if(autoVolToUse == null){catchupSleep();}//wait if needed
					tryCount++;
				}while(autoVolToUse == null && tryCount < maxRetry);
				LoggerManager.getInstance().getDebugLog().log(Level.INFO,"Retry waiting for new "+resource.getString("volume")+": " + tryCount);

				if(autoVolToUse == null){
					throw SanModelExceptionFactory.create(new MsgInfo(EnumeratedMsgTag.FailedToCreateVolume, new Object[]{req.getVolName(), pool.getName()}));
				}
			}

			VolumeCopyPair pair = new VolumeCopyPair();
			pair.setCopyPriority(req.getPriority());
			// An auto-created snapshot or volume takes the place of the request's own source or
			// target in the pair.
			MappableObject src = autoSnapToUse == null ? req.getSrc() : autoSnapToUse;
			pair.setSource(src);
			Volume tgtVol = autoVolToUse == null ? req.getTarget() : autoVolToUse;
			pair.setTarget(tgtVol);
			copyservice.createVolumeCopy(pair);
			success = true;
		} catch (final SanModelException e) {
		    // Cleanup runs before the message is formatted. It deletes only objects this call
		    // created and then found, so an object created but never seen in polling stays on the
		    // array.
		    undoVolumeCopy(req.getArrayId(), autoSnapToUse, autoVolToUse);
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
		    undoVolumeCopy(req.getArrayId(), autoSnapToUse, autoVolToUse);
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			// When no target was given, the name of the volume to be created is logged instead.
			String targetVolName = req.getTarget() == null ? req.getVolName() : req.getTarget().getName();
			makeUserLogEntry("Create", req.getArrayId().toString(), resource.getString("volumeCopy") + " " + req.getSrc().getName() + " " + targetVolName, errorMessage, success);
		}
	}
	
	/**
	 * Each undo step runs on its own and writes its own Delete entry. Failures are only logged,
	 * never thrown, so the caller's original exception is the one that reaches the client.
	 */
	private void undoVolumeCopy(String arrayId, Snapshot  autoSnap, Volume autoVolume ){
	    StorageDeviceManager mgr = StorageDeviceManager.getInstance();
	    StorageDevice device = mgr.getDevice(arrayId);
	    boolean success = true;
        String errorMessage = "";
	    if(autoSnap != null){
	        try{
	            CopyServicesService copyservice = device.getService(CopyServicesService.class);
	            copyservice.deleteSnapshot(autoSnap);
	        }catch(Exception e){
                success = false;
                errorMessage = e.getLocalizedMessage();
	        }finally{
	            makeUserLogEntry("Delete", arrayId.toString(), "Undo " + resource.getString("volumeCopy") + " " + resource.getString("snapshot") + " " + autoSnap.getName(), errorMessage, success);
	        }
	    }
        // success is reset so the volume step's entry does not inherit a failed snapshot step.
        success = true;
        if(autoVolume != null){
            try{
                VolumeManagmentService volservice = device.getService(VolumeManagmentService.class);
                volservice.removeVolume(autoVolume.getId());
            }catch(Exception e){
                success = false;
                errorMessage = e.getLocalizedMessage();
            }finally{
                makeUserLogEntry("Delete", arrayId.toString(), "Undo " + resource.getString("volumeCopy") + " "+ resource.getString("volume") + " " + autoVolume.getName(), errorMessage, success);
            }
        }
	}
	
	@Override
	public void removeVolumeCopy(String arrayId, VolumeCopyPair pair) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		
		try{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService service = device.getService(CopyServicesService.class);
			service.removeVolumeCopy(pair);
			success = true;
		} catch (final SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		} catch (Throwable t) {
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		} finally {
			makeUserLogEntry("Delete", arrayId.toString(), resource.getString("volumeCopy") + " " + getPairName(pair), errorMessage, success);
		}
	}

    // Volume Copy Methods

    /**
     * Start volume copy
     *
     * @param arrayId
     *            array Id
     * @param pair
     *            volume copy pair
     * @exception SanModelException
     */
    public void startVolumeCopy(String arrayId, VolumeCopyPair pair) throws SanModelException
    {
        // success only becomes true after the device call returns. A failed doAdminCheck, lookup
        // or service call is therefore logged as a failure, with the message captured in a catch.
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);
            service.startVolumeCopy(pair);
            success = true;
        } catch (SanModelException e) {
            // The log text is formatted without the call locale and captured before setMessage.
            // The user log therefore keeps the default-formatted message, while the client gets
            // the text for localePerCall. Swapping these two lines would put the localized text in
            // the log.
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            // Every other throwable, including runtime exceptions such as a NullPointerException
            // and also Errors, reaches the client as UnknownSanObjectException. getMessage() may
            // return null, so the log entry can carry a null error text.
            throw new UnknownSanObjectException(t);
        } finally {
            // The finally block logs every attempt, including failed ones, so arrayId and pair
            // must be non-null even on the error path. An exception thrown here replaces the one
            // already in flight.
            makeUserLogEntry("Modify", arrayId.toString(), resource.getString("volumeCopy") +
                " Start " + getPairName(pair), errorMessage, success);
        }
    }

    /**
     * Stop volume copy
     *
     * @param arrayId
     *            array Id
     * @param pair
     *            volume copy pair
     * @exception SanModelException
     */
    public void stopVolumeCopy(String arrayId, VolumeCopyPair pair) throws SanModelException
    {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);
            service.stopVolumeCopy(pair);
            success = true;
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            // Unlike the other volume copy entries, the stop entry names only the source volume,
            // so pair.getSource() must be non-null.
            makeUserLogEntry("Modify", arrayId.toString(),
                    resource.getString("volumeCopy") + " Stop " + pair.getSource().getName(),
                    errorMessage, success);
        }
    }

    /**
     * Set parameters for volume copy
     *
     * @param arrayId
     *            array Id
     * @param pair
     *            volume copy pair
     * @exception SanModelException
     */
    public void modVolCopyParams(String arrayId, VolumeCopyPair pair) throws SanModelException
    {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);
            service.setVolCopyParams(pair);
            success = true;
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Modify", arrayId.toString(), resource.getString("volumeCopy") +
                " Modify " + getPairName(pair), errorMessage, success);
        }
    }

    // CopyServicesService Methods for Remote Mirroring

    /**
     * Return remote mirror pair data for given storage array
     *
     * @param arrayId
     *            array Id
     * @return remote mirror tab data
     * @throws SanModelException
     */
    public RemoteMirrorTabData fetchRemoteMirrorPairs(String arrayId, boolean forceCacheUpdate)
            throws SanModelException
    {
        try {
            // The read-only methods use doValidUserCheck rather than doAdminCheck and write no
            // user log entry. They only localize SanModelException, so other exceptions propagate
            // unwrapped.
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);
            RemoteMirrorTabData ret = new RemoteMirrorTabData();

            ret.setMaxPairs(getPremiumFeatureMax(arrayId, PremiumFeatureType.rvm));
            // The pairs are fetched with the full list of managed devices passed to the service.
            // forceCacheUpdate is passed through unchanged.
            ret.setPairs(service.fetchRemoteMirrorPairs(mgr.listDevice(), forceCacheUpdate));
            ret.setRvmActive(service.isRemoteVolumeMirrorActive());

            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    /**
     * Return remote mirror array candidates for given storage array
     *
     * @param arrayId
     *            array Id
     * @return remote mirror list data
     * @throws SanModelException
     */
    public RemoteMirrorCandListData fetchRemoteMirrorArrayCandidates(String arrayId,
            Volume sourceVolume) throws SanModelException
    {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            Collection<StorageDevice> devices = mgr.listDevice();
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);
            RemoteMirrorCandListData ret = new RemoteMirrorCandListData();
            // The candidate search is also given every managed device, not only the one for
            // arrayId.
            ret.setCandidates(service.fetchRemoteMirrorArrayCandidates(devices, sourceVolume));
            ret.setPools(getStoragePools(arrayId));
            ret.setArrayCompliant(service.isArrayCompliant());
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    /**
     * Return remote mirror target candidates for given storage array
     *
     * @param arrayId
     *            array Id
     * @return remote mirror target candidates data
     * @throws SanModelException
     */
    public RemoteMirrorCandData fetchRemoteMirrorTargetCandidates(String arrayId,
            RemoteMirrorCandidate cand, String targetArrayId) throws SanModelException
    {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            Collection<StorageDevice> devices = mgr.listDevice();

            StorageDevice targetDevice = null;
            // The target device is chosen by matching the name in cand, not by targetArrayId. A
            // null device name counts as "" so it never equals a real name, and the first match
            // wins. When nothing matches, targetDevice stays null and is still handed to the
            // service. cand.getTargetArrayName() must be non-null.
            for (StorageDevice remoteDevice : devices) {
                String remoteName = (remoteDevice.getName() != null) ? remoteDevice.getName() : "";
                if (cand.getTargetArrayName().equals(remoteName)) {
                    targetDevice = remoteDevice;
                    break;
                }
            }

            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);

            RemoteMirrorCandData ret = new RemoteMirrorCandData();
            ret.setCandidate(service.fetchRemoteMirrorTargetCandidates(targetDevice, cand,
                    targetArrayId));
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    /**
     * Return volume copy target candidates for given storage array
     *
     * @param arrayId
     *            array Id
     * @return volume copy target candidates data
     * @throws SanModelException
     */
    public VolumeCopyCandData fetchVolumeCopyTargetCandidates(String arrayId,
            VolumeCopyCandidate cand) throws SanModelException
    {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);
            VolumeCopyCandData ret = new VolumeCopyCandData();
            LunManagementService lunService = (LunManagementService) device
            .getService(LunManagementService.class);

            // Mappings are read once and checked against every candidate volume. With 10
            // candidates and 20 mappings, that comes to up to 200 contains checks.
            List<LunMapping> mappings = lunService.getLunMappings();

            // The candidate object returned by the service is used only for its target volume
            // list, which is filtered below.
            VolumeCopyCandidate candList = service.fetchVolumeCopyTargetCandidates(cand);
            // Both priority bounds are read from the array and returned alongside the filtered
            // candidate.
            int maxCopyPriority = service.getVolumeCopyMaxPriority();
            int minCopyPriority = service.getVolumeCopyMinPriority();

            /*
             *  Now, check that these proposed candidate volumes are not mapped.
             *  Any mapped volume is removed from the list of proposed target volumes.
             */
            List<Volume> candVolumes = candList.getTargetVolumes();

            // The iterator's own remove() is used so volumes can be dropped while walking the
            // list. Removing through candVolumes directly would make the next next() call throw
            // ConcurrentModificationException. The list returned by getTargetVolumes() must
            // therefore support removal.
            int index = 0;
            for (Iterator<Volume> volIter = candVolumes.iterator(); volIter.hasNext(); index++) {
              Volume v = volIter.next();

              // Now check if it is mapped...
              for (Iterator<LunMapping> i = mappings.iterator(); i.hasNext();) {
                  LunMapping lm = i.next();

                  // Check if the volume is mapped
                  if (lm.getVolumeId().contains(v.getId())){

                      // Remove the volume from the candidate list
                      volIter.remove();
                      // Leave the mapping loop as soon as the volume is removed. A second
                      // volIter.remove() for the same element would throw IllegalStateException.
                      break;
                  }
              }
            }

            // The filtered list is stored on the caller's cand, and cand, not the candList
            // returned by the service, is what goes back to the client.
            cand.setTargetVolumes(candVolumes);
            ret.setCandidate(cand);
            ret.setMaxCopyPriority(maxCopyPriority);
            ret.setMinCopyPriority(minCopyPriority);
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    /**
     * Perform remote volume mirroring as specified by the input parameter
     *
     * @param arrayId
     *            array Id
     * @param base
     *            volume base
     * @param target
     *            volume target
     * @param copyType
     *            copy type
     * @exception SanModelException
     */
    public void createRemoteMirroring(String arrayId, Volume base, Volume target,
            String remoteArrayId, int copyType) throws SanModelException
    {
        // This overload fixes priority at 2 and turns automatic resync on.
        createRemoteMirroring(arrayId, base, target, remoteArrayId, copyType,
                2, true);
    }

    /**
     * Perform remote volume mirroring as specified by the input parameter
     *
     * @param arrayId
     *            array Id
     * @param base
     *            volume base
     * @param target
     *            volume target
     * @param remoteArrayId
     *            id of remote array
     * @param copyType
     *            copy type
     * @exception SanModelException
     */
    public void createRemoteMirroring(String arrayId, Volume base, Volume target,
            String remoteArrayId, int copyType, int priority, boolean autoResync)
    throws SanModelException
    {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);

            // The remote array is looked up by id here, unlike the name matching used for pair
            // operations. A null result ends as a localized SanModelException and is logged as a
            // failed "Create".
            StorageDevice remoteDevice = mgr.getDevice(remoteArrayId);
            if (remoteDevice == null) {
                throw MsgFormatterManager.createSanModelException(new MsgInfo(
                        ClientMsgTag.VCenterException_UnableToFindRemoteArray, new Object[] {remoteArrayId}));
            }
            String remoteArrayPassword = remoteDevice.getPassword();

            // now, get the remote array data from the target device
            CopyServicesService remoteService = (CopyServicesService) remoteDevice
                    .getService(CopyServicesService.class);
            // The array data is read from the remote array's own service. The password held for
            // that device is then set on it before the local array's service uses it to create the
            // mirror.
            RemoteArrayData remData = remoteService.getRemoteArrayData();
            remData.setPassword(remoteArrayPassword);

            service.createRemoteVolumeMirror(base, target, remData, copyType, priority, autoResync);
            success = true;
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            // The entry is logged as "Create" with the base and target names, so base and target
            // must be non-null even when creation failed.
            makeUserLogEntry("Create", arrayId.toString(), resource
                    .getString("remoteVolumeMirror")
                    + " " + base.getName()
                    + "-" + target.getName(), errorMessage, success);
        }
    }

    /**
     * Perform remote volume suspension as specified by the input parameter
     *
     * @param arrayId
     *            array Id
     * @param pair
     *            remote volume pair
     * @exception SanModelException
     */
    public void suspendRemoteMirroring(String arrayId, RemoteMirrorPair pair)
            throws SanModelException
    {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();

            Collection<StorageDevice> devices = mgr.listDevice();

            String baseArrayName = pair.getBaseArray();
            CopyServicesService service = null;
            // The service comes from the device whose name equals the pair's base array, not from
            // arrayId. Here arrayId only names the array in the log entry. A device with a null
            // name makes equals throw, and that exception is wrapped below.
            for (StorageDevice device : devices) {
                String deviceName = device.getName();
                if (deviceName.equals(baseArrayName)) {
                    // this storage device is the base array
                    service = (CopyServicesService) device.getService(CopyServicesService.class);
                    break;
                }
            }

            if (service != null) {
                service.suspendRemoteVolumeMirror(pair.getBase(), pair.getTarget());
                success = true;
            } else {
                // This is thrown inside the try, so the catch below localizes it and the finally
                // block logs the failure with its text.
                throw MsgFormatterManager.createSanModelException(new MsgInfo(
                        ClientMsgTag.VCenterException_UnableToFindBaseArray, new Object[] {baseArrayName}));
            }
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Modify", arrayId.toString(),
                    resource.getString("remoteVolumeMirror") + " Suspend " + getPairName(pair),
                    errorMessage, success);
        }
    }

    /**
     * Perform remote volume resume as specified by the input parameter
     *
     * @param arrayId
     *            array Id
     * @param pair
     *            remote volume pair
     * @exception SanModelException
     */
    public void resumeRemoteMirroring(String arrayId, RemoteMirrorPair pair)
            throws SanModelException
    {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();

            Collection<StorageDevice> devices = mgr.listDevice();

            String baseArrayName = pair.getBaseArray();
            for (StorageDevice device : devices) {
                // compareTo == 0 is an exact, case-sensitive match. There is no break, so every
                // device with that name is resynced. When no device matches, the failure is thrown
                // as in suspend.
                if (device.getName().compareTo(baseArrayName) == 0) {
                    // this storage device is the base array
                    CopyServicesService service = (CopyServicesService) device
                            .getService(CopyServicesService.class);
                    service.resyncRemoteVolumeMirror(pair.getBase(), pair.getTarget());
                    success = true;
                }
            }
            if (!success) {
                throw MsgFormatterManager.createSanModelException(new MsgInfo(
                        ClientMsgTag.VCenterException_UnableToFindBaseArray, new Object[] {baseArrayName}));
            }

        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Modify", arrayId.toString(),
                    resource.getString("remoteVolumeMirror") + " Resume " + getPairName(pair),
                    errorMessage, success);
        }
    }

    /**
     * Perform remMirroring removal as specified by the input parameter
     *
     * @param arrayId
     *            array Id
     * @param pair
     *            remote volume pair
     * @exception SanModelException
     */
    public void removeRemoteMirroring(String arrayId, RemoteMirrorPair pair)
            throws SanModelException
    {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);
            // Remove, test and role change use the device for arrayId directly, unlike suspend and
            // resume, which look up the pair's base array by name.
            service.removeRemoteVolumeMirror(pair.getBase(), pair.getTarget());
            success = true;
		} catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Delete", arrayId.toString(),
                    resource.getString("remoteVolumeMirror") + " " + getPairName(pair), errorMessage,
                    success);
        }
    }

    /**
     * Test remote mirror pair communication
     *
     * @param arrayId
     *            array Id
     * @param pair
     *            remote volume pair
     * @exception SanModelException
     */
    public RemoteCommunicationData testRemoteMirroringComm(String arrayId, RemoteMirrorPair pair) throws SanModelException {
        boolean success = false;
        String errorMessage = "";
        RemoteCommunicationData data = null;
        try {
            // Even this communication test requires admin rights and is logged, under "Status"
            // rather than "Modify".
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);
            data = service.testRemoteVolumeMirrorComm(pair.getBase(), pair.getTarget());
            success = true;
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Status", arrayId.toString(), "Test communication of "
                    + resource.getString("remoteVolumeMirror") + " " + getPairName(pair),
                    errorMessage, success);
        }
        // This is only reached when the service call returned, so data holds its result.
        return data;
    }

    /**
     * Perform remMirroring role change
     *
     * @param arrayId
     *            array Id
     * @param baseVolume
     *            base volume
     * @param remoteVolume
     *            remote volume
     * @param newRole
     *            new role
     * @exception SanModelException
     */
    public void changeRemoteMirroringRole(String arrayId, Volume baseVolume, Volume remoteVolume,
            int newRole) throws SanModelException
    {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);
            service.changeRemoteVolumeMirrorRole(baseVolume, remoteVolume, newRole);
            success = true;
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            // Both volume names go into the log, so baseVolume and remoteVolume must be non-null
            // even on failure.
            makeUserLogEntry("Modify", arrayId.toString(), resource.getString("remoteVolumeMirror") +
                " Change Role " + baseVolume.getName() + "-" + remoteVolume.getName(),
                errorMessage, success);
        }
    }

    /**
     * Change remMirroring parameter
     *
     * @param arrayId
     *            array Id
     * @param pair
     *            remote mirror pair
     * @exception SanModelException
     */
    public void modMirrorParams(String arrayId, RemoteMirrorPair pair) throws SanModelException
    {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice localDevice = mgr.getDevice(arrayId);

            CopyServicesService service = (CopyServicesService) localDevice
                    .getService(CopyServicesService.class);

            // find the device that is the base array of the pair
            Collection<StorageDevice> devices = mgr.listDevice();
            for (StorageDevice device : devices) {
                // Unlike suspend and resume, the base array is matched ignoring case. The service
                // is still the one for arrayId, and the matched device is passed to it. Every
                // matching device is passed in turn. As in resume, no match is a failure.
                if (device.getName().compareToIgnoreCase(pair.getBaseArray()) == 0) {
                    service.setMirrorParams(pair, device);
					success = true;
                }
            }
            if (!success) {
                throw MsgFormatterManager.createSanModelException(new MsgInfo(
                        ClientMsgTag.VCenterException_UnableToFindBaseArray, new Object[] {pair.getBaseArray()}));
            }
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch (Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Modify", arrayId.toString(), resource.getString("remoteVolumeMirror") +
                " Modify " + getPairName(pair), errorMessage, success);
        }
    }

    /**
     * Get progress on volume copy pairs
     *
     * @param arrayId
     *            storage device id
     * @param pairs
     *            volume copy pairs
     * @return List of volume copy pair progress information
     * @throws SanModelException
     */
    public List<JobProgress> getVolumeCopyProgress(String arrayId, List<VolumeCopyPair> pairs)
    throws SanModelException
    {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);
            return service.getVolumeCopyProgress(pairs);
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    /**
     * Get progress on mirror volume pairs
     *
     * @param arrayId
     *            storage device id
     * @param pairs
     *            mirror pairs
     * @return List of mirror pair progress information
     * @throws SanModelException
     */
    public List<JobProgress> getMirrorSyncProgress(String arrayId, List<RemoteMirrorPair> pairs)
    throws SanModelException
    {
        try {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService service = (CopyServicesService) device
                    .getService(CopyServicesService.class);
            return service.getMirrorSyncProgress(pairs);
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    /**
     * Return the name of the volume pair passed in
     *
     * @param volumePair
     *            volume pair
     * @return name of volume pair
     */
    private String getPairName(ManagedObject volumePair) {
        String pairNameString = "";

        // Any other type, or null, yields "", since instanceof is false for null.
        if (volumePair instanceof VolumeCopyPair) {
            // Example: a copy pair from Vol1 to Vol2 gives "Vol1-Vol2". A remote mirror pair joins
            // its base and target names the same way.
            pairNameString = ((VolumeCopyPair) volumePair).getSource().getName() + "-"
                    + ((VolumeCopyPair) volumePair).getTarget().getName();
        } else if (volumePair instanceof RemoteMirrorPair) {
            pairNameString = ((RemoteMirrorPair) volumePair).getBase().getName() + "-"
                    + ((RemoteMirrorPair) volumePair).getTarget().getName();
        }

        return pairNameString;
    }

    // MelEvent services
    /**
     * This method returns the last 'numberToGet' MelEvents from the specified device.
     *
     * @param arrayId
     * @param numberToGet
     * @return a List of MelEvents
     * @throws SanModelException
     */
    public List<MelEvent> getMelEvents(String arrayId, int numberToGet)
            throws SanModelException
    {
        try
        {
            doValidUserCheck();
            // -1 is passed as the start sequence number for the "last numberToGet" case. The
            // called overload repeats the user check and localizes its own SanModelException, so
            // this catch formats the same exception's message a second time.
            return getMelEvents(arrayId,-1,numberToGet);
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    /**
     * This method returns MelEvents from a specific starting seqNumber
     *
     * @param arrayId
     * @param startSeqNum
     * @param numberToGet
     * @return a List of MelEvents
     * @throws SanModelException
     */
    public List<MelEvent> getMelEvents(String arrayId, long startSeqNum, int numberToGet)
    throws SanModelException
    {
        try
        {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            HardwareManagementService hms = (HardwareManagementService) device
                    .getService(HardwareManagementService.class);
            // The call locale is passed to the hardware service along with the sequence range.
            List<MelEvent> events = hms.getMelEvents(startSeqNum, numberToGet, localePerCall.get());
            return events;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    /**
     * This method returns MelEvents marked with a specific priority from a specific starting
     * seqNumber
     *
     * @param arrayId
     * @param startSeqNum
     * @param numberToGet
     * @param priority
     * @return a List of MelEvents
     * @throws SanModelException
     */
    public List<MelEvent> getMelEventsWithPriority(String arrayId, long startSeqNum,
            int numberToGet, int priority) throws SanModelException
    {
        try
        {
            doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            HardwareManagementService hms = (HardwareManagementService) device
                    .getService(HardwareManagementService.class);
            // As in getMelEvents, the call locale goes along, and priority is the extra argument.
            List<MelEvent> events = hms.getMelEventsWithPriority(startSeqNum, numberToGet,
                    localePerCall.get(), priority);
            return events;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

    /**
     * This method returns the last 'numberToGet' crit MelEvents.
     *
     * @param arrayId
     * @return a List of MelEvents
     * @throws SanModelException
     */
    public List<MelEvent> getCriticalMelEvents(String arrayId, int numberToGet, boolean unique)
            throws SanModelException
    {
        try
        {
            doValidUserCheck();
            // -1 is again passed as the start sequence number, and unique is passed through
            // unchanged.
            return getCriticalMelEvents(arrayId,-1,numberToGet,unique);
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }

	@Override
	public List<MelEvent> getCriticalMelEvents(String arrayId,
			long startSeqNum, int numberToGet, boolean unique) throws SanModelException {
		try {
			// Critical events are the priority-0 request of getMelEventsWithPriority, with the
			// call locale passed along.
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);				
			HardwareManagementService hms = 
				(HardwareManagementService) device.getService(HardwareManagementService.class);
			List<MelEvent> events = hms.getMelEventsWithPriority(
			        startSeqNum, numberToGet, localePerCall.get(), 0);
			return events;
		} catch (SanModelException e) {
			e.setMessage(com.soltevo.vcenter2.server.MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}

	@Override
	public List<MelEvent> getUniqueMelEvents(String arrayId, int numberToGet)
			throws SanModelException {
		try {
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);				
			HardwareManagementService hms = 
				(HardwareManagementService) device.getService(
						    HardwareManagementService.class);
			// -1L is the same start value getMelEvents uses for the most recent events.
			List<MelEvent> events = hms.getUniqueMelEvents(-1L, numberToGet,localePerCall.get());
			return events;
		} catch (SanModelException e) {
			e.setMessage(com.soltevo.vcenter2.server.MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}

	@Override
	public int getAvailableEventCount(String arrayId) throws SanModelException {
		try {
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);				
			HardwareManagementService hms = 
				(HardwareManagementService) device.getService(
						             HardwareManagementService.class);
			return hms.getAvailableEventCount();
		} catch (SanModelException e) {
			e.setMessage(com.soltevo.vcenter2.server.MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}

	@Override
	public int getAvailableEventWithPriorityCount(String arrayId) throws SanModelException {
		try {
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);				
			HardwareManagementService hms = 
				(HardwareManagementService) device.getService(
						             HardwareManagementService.class);
			return 0;
		} catch (SanModelException e) {
			e.setMessage(com.soltevo.vcenter2.server.MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}

	/**
	 * Returns the value cached by the last loadPortInfo run, or -1 if no HTTP port was read.
	 */
	@Override
	public int getUnsecuredPortNum() {
		return httpPort;
	}
	
	/**
	 * Returns the value cached by the last loadPortInfo run, or -1 if no SSL port was read.
	 */
	public int getSslPortNum() {
		return sslPort;
	}

	/**
	 * Locates the HTTP port setting in jetty.xml. The port itself is read from the first line at
	 * or after this marker that contains jettyXmlField.
	 */
	final String jettyXmlLineKey = "jetty.port";
	final String jettyXmlField = "default=";
	/**
	 * Locates the SSL port line in jetty-ssl.xml. The number is the text between the next '>' and
	 * '<' after the marker.
	 */
	final String jettySslXmlLineKey = "name=\"Port\"";

	// Reads the HTTP and SSL ports from the Jetty configuration files
	@Override
	public int loadPortInfo() {
		// The Jetty root is the jetty.home system property or, failing that, the grandparent of
		// the context's temp directory. Both configuration files are looked up in its etc folder.
		File f = (File) getServletContext().getAttribute("javax.servlet.context.tempdir");
		String contextParent = f.getParentFile().getParent();
		String jettyRoot = System.getProperty("jetty.home", contextParent);
		File etcDir = new File(jettyRoot, "etc");
		File jettyConfFile = new File(etcDir, "jetty.xml");
		File jettySSLConfFile = new File(etcDir, "jetty-ssl.xml");
		FileReader fileReader = null;
		BufferedReader buffReader = null;
		try {
			if (etcDir.exists()) {
				if (jettyConfFile.exists()) {
					if (jettyConfFile.canRead()) {
						fileReader = new FileReader(jettyConfFile);
						buffReader = new BufferedReader(fileReader);
						String line;
						// Skips lines up to the first one that contains jetty.port. If there is
						// none, line ends as null and nothing is parsed.
						do {
							line = buffReader.readLine();
							if (line == null)
								break;
						} while (!line.contains(jettyXmlLineKey));
						// The default= attribute may sit on the marker line or on any later line.
						// The first later match is used even if it belongs to another element.
						while (line != null) {
							if (line.contains(jettyXmlField)) {
								break;
							} else {
								line = buffReader.readLine();
							}
						}
						if (line != null) {
							// Example: a line with default="8080" gives start just past the
							// opening quote and end at the closing quote, so portStr is 8080. A
							// match at column 0 is skipped by the def > 0 test.
							int def = line.indexOf(jettyXmlField);
							if (def > 0) {
								int start = def
										+ jettyXmlField.length();
								start = line.indexOf("\"", start) + 1;
								int end = line.indexOf("\"", start);
								String portStr = line.substring(start, end);
								portStr = portStr.trim();
								// A non-numeric value throws NumberFormatException. The catch
								// below prints it, and httpPort keeps its previous value.
								httpPort = Integer.parseInt(portStr);
							}
						}
					} else {
						System.out.println("*** Cannot read jetty.xml file '"
								+ jettyConfFile.getAbsolutePath()
								+ "', permissions?");
					}
				} else {
					System.out.println("*** No jetty.xml file found '"
							+ jettyConfFile.getAbsolutePath()
							+ "'");
				}
				// The SSL file is opened without a readability check. An unreadable file throws,
				// the catch below prints it, and sslPort stays at its previous value.
				if (jettySSLConfFile.exists()) {
					buffReader = new BufferedReader(new FileReader(
							jettySSLConfFile));
					String line;
					do {
						line = buffReader.readLine();
						if (line == null)
							break;
					} while (!line.contains(jettySslXmlLineKey));
					if (line != null) {
						int def = line.indexOf(jettySslXmlLineKey);
						if (def > 0) {
							// Example: a line reading <Set name="Port">8443</Set> yields 8443, the
							// text between the first '>' and '<' after the marker.
							int start = line.indexOf(">", def
									+ jettySslXmlLineKey.length()) + 1;
							int end = line.indexOf("<", def
									+ jettySslXmlLineKey.length());
							String portStr = line.substring(start, end);
							portStr = portStr.trim();
							sslPort = Integer.parseInt(portStr);
						}
					}
				}
			}
		} catch (Throwable t) {
			System.out.println("Caught exception loading port information:" + t);
			t.printStackTrace();
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
				if (buffReader != null){
					buffReader.close();
				}	
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Only the HTTP port is returned. The SSL port is read through getSslPortNum.
		return httpPort;
	}

	
	@Override
	public String checkServerFiles() {
		// Diagnostic text that finds jetty.xml the same way as loadPortInfo. Example result: "File
		// :'<root>/etc/jetty.xml'  Exists:true  isFile:true  Readable:true". Readable is added
		// only for an existing regular file.
		File f = (File) getServletContext().getAttribute("javax.servlet.context.tempdir");
		String contextParent = f.getParentFile().getParent();
		String jettyRoot = System.getProperty("jetty.home", contextParent);
		System.out.println("EVENT JETTY ROOT: " + jettyRoot);
		File etcDir = new File(jettyRoot, "etc");
		File jettyConfFile = new File(etcDir, "jetty.xml");
		String result = "File :'" + jettyConfFile.getAbsolutePath() + "'"
				+ "  Exists:" + jettyConfFile.exists() + "  isFile:"
				+ jettyConfFile.isFile();
		if (jettyConfFile.exists()) {
			if (jettyConfFile.isFile()) {
				result += "  Readable:" + jettyConfFile.canRead();
			}
		}
		return result;
	}

	
    public int getPremiumFeatureMax(String arrayId, PremiumFeatureType premType) {
		// Returns 0 when the service call throws. The device and service lookups are outside the
		// try, so a failure there still propagates.
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		StorageDevice device = mgr.getDevice(arrayId);		
		HardwareManagementService service = ( HardwareManagementService )
		    device.getService( HardwareManagementService.class );
		try {
			return service.getPremiumFeatureMax(premType);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public void setAutoSaveConfig(String arrayId, ArrayMetaData arrayInfo)
			throws SanModelException {
		// Two log entries result from a successful call: the Modify written by updateArrayInfo,
		// which runs its own admin check, and then this method's "Set Save Config" entry.
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			// A missing device returns early. success is still false, so it is logged as a failed
			// Modify.
			if(device==null) return;
			SaveConfigService service = (SaveConfigService) device.getService(SaveConfigService.class);
			service.setAutoSaveConfig(arrayInfo.isSaveAutoConfigEnabled());
			// The copy starts from the device's current info, and only the flag is changed, so
			// updateArrayInfo compares it against that same stored info.
			ArrayMetaData updatedInfo = new ArrayMetaData(device.getInfo());
			updatedInfo.setSaveAutoConfigEnabled(arrayInfo.isSaveAutoConfigEnabled());
			updateArrayInfo(updatedInfo);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;			
		} catch (Throwable t){
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}finally{
			makeUserLogEntry("Modify",arrayId.toString(),"Set Save Config " + arrayInfo.isSaveAutoConfigEnabled(),errorMessage,success);
		}
	}

	@Override
	public void saveConfig(String arrayId) throws SanModelException {
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			SaveConfigService service = (SaveConfigService) device.getService(SaveConfigService.class);
			service.saveConfig();
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;			
		} catch (Throwable t){
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}finally{
			makeUserLogEntry("Create",arrayId.toString(),"Save Config",errorMessage,success);
		}
	}

	@Override
	public void renamePitGroup(String arrayId, PitGroup pitGrp, String newName)
			throws SanModelException {
		String oldName = pitGrp.getName();
		boolean success = false;
		String errorMessage = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service.renamePitGroup(pitGrp, newName);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;			
		} catch (Throwable t){
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}finally{
			makeUserLogEntry("Modify",arrayId.toString(),resource.getString("snapshotGroup") + " " + oldName + " renamed " + newName,errorMessage,success);
		}
	}

	@Override
	public void renamePitView(String arrayId, PitView pitView, String newName)
			throws SanModelException {
		String oldName = pitView.getName();
		boolean success = false;
		String errorMessage = "";

		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service.renamePitView(pitView, newName);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;			
		} catch (Throwable t){
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}finally{
			makeUserLogEntry("Modify",arrayId.toString(),resource.getString("snapshotVolume") + " " + oldName + " renamed " + newName,errorMessage,success);			
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public SnapshotGroupData addPitGroup(String arrayId, MappableObject baseVol, String groupLabel,
			boolean createFirstPit, StoragePool pool) throws SanModelException {
		// Creates a snapshot group with the fixed values 40, 85 and 32 and the purgepit full
		// policy, then optionally its first image. Only the group creation is inside the try and
		// logged here. The first image is made after the finally block, through doAddPit, which
		// logs on its own.
		boolean success = false;
		String errorMessage = "";
		String groupId = null;
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		StorageDevice device = mgr.getDevice(arrayId);
		CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
		SnapshotGroupData ret = new SnapshotGroupData();

		try{
			doAdminCheck();
			groupId = service.addPitGroup(baseVol, groupLabel,
					40, 85,
					32, PitFullPolicy.purgepit, pool);
			ret.setGroupId(groupId);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;			
		} catch (Throwable t){
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}finally{
			makeUserLogEntry("Create",arrayId.toString(),resource.getString("snapshotGroup") + " " + groupLabel,errorMessage,success);
		}
		Pit newPit = null;
		// The first image is made only if the group was created. The base volume's groups are
		// re-read with a reload so the new group can be found by id.
		if(createFirstPit && groupId!=null){
			List<PitGroup> pitgroups = 
				service.getPitGroups(baseVol, true);
			PitGroup pitgrp;
			Pit pit;
			loop:
			for( Iterator i=pitgroups.iterator(); i.hasNext(); ) {
				pitgrp = ( PitGroup )i.next(); 
				if(pitgrp.getId().equals(groupId)){
					String pitId = doAddPit(arrayId, pitgrp);
					// All images on the array are re-read with a null base and a reload, and the
					// new one is matched by the id doAddPit returned. If it is not found, the
					// outer loop moves on and newPit stays null.
					List<Pit> pits = service.getPits(null, true);
					for( Iterator j=pits.iterator(); j.hasNext(); ) {
						pit = ( Pit )j.next(); 
						if(pit.getId().equals(pitId)) {
							newPit = pit;
							break;
						}
					}
					if(newPit != null)
						break loop;
				}
			}
		}
		ret.setNewPit(newPit);
		return ret;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Pit addPit(String arrayId, MappableObject baseVol, StoragePool pool, PitGroup group)
	    throws SanModelException {
		Pit newPit = null;
		boolean success = false;
		String errorMessage = "";

		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
			// With no group but a base volume, a group is created first under a generated name.
			// addPitGroup runs its own admin check and writes its own Create entry.
			if(group == null && baseVol != null){
				List<PitGroup> pitgroups = service.getPitGroups(null, false);
				String pitGrpName = generatePitGroupName(baseVol.getName(),pitgroups);
				// createFirstPit is false, so addPitGroup creates only the group, and the image is
				// made below.
				SnapshotGroupData groupData = addPitGroup(arrayId,baseVol,pitGrpName,false, pool);
				String groupId = groupData.getGroupId();
				pitgroups = service.getPitGroups(null, true);
				for( Iterator i=pitgroups.iterator(); i.hasNext(); ) {
					PitGroup pg = ( PitGroup )i.next(); 
					if(pg.getId().equals(groupId)) {
						group = pg;
						break;
					}
				}
				// Groups are re-read with a reload and matched by the returned id. No match ends
				// in CreatePitGroupFailed, naming the base volume.
				if(group == null){
					throw MsgFormatterManager.createSanModelException(new MsgInfo(
							ClientMsgTag.VCenterException_CreatePitGroupFailed,
							new Object[] {baseVol.getName()}));
				}
			}
			// With both group and baseVol null, doAddPit throws InvalidPitGroup, and that failure
			// reaches the client through this method's catch.
			String pitId = doAddPit(arrayId, group);
			List<Pit> pits = service.getPits(null, true);
			for( Iterator i=pits.iterator(); i.hasNext(); ) {
				Pit pit = ( Pit )i.next(); 
				if(pit.getId().equals(pitId)) {
					newPit = pit;
					break;
				}
			}
			// An image id that cannot be found after the reload ends in CreatePitFailed, naming
			// the base volume.
			if(newPit == null){
				throw MsgFormatterManager.createSanModelException(new MsgInfo(
						ClientMsgTag.VCenterException_CreatePitFailed,
						new Object[] {baseVol.getName()}));
			}
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;			
		} catch (Throwable t){
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}finally{
			String volName = (baseVol == null ? " " : baseVol.getName());
			String groupName = (group == null ? " " : group.getName());
			makeUserLogEntry("Create",arrayId.toString(),resource.getString("snapshotImage") + " for " + volName + " " + groupName,errorMessage,success);
		}
		
        return newPit;

	}

	
	private String doAddPit(String arrayId, PitGroup group) throws SanModelException{
		// Shared by addPitGroup, addPit and addPitView. It repeats the admin check and writes its
		// own Create entry, so one addPit call can log up to three entries: the group, the image
		// added to the group, and the addPit summary.
		boolean success = false;
		String errorMessage = "";
		String pitRef = "";
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
			if(group==null){
				throw MsgFormatterManager.createSanModelException(new MsgInfo(ClientMsgTag.VCenterException_InvalidPitGroup));
			}
			pitRef = service.addPit(group);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;			
		} catch (Throwable t){
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}finally{
			String groupName = (group==null ? "null" : group.getName());
			makeUserLogEntry("Create",arrayId.toString(),"Add " + resource.getString("snapshotImage") + " to " + groupName,errorMessage,success);
		}
		return pitRef;
		
	}
	
	// Builds a unique "<base>_SG_NN" name not used by any existing group
	private String generatePitGroupName(String baseName,List<PitGroup> currentPitGroups){
		// Example: a base name longer than 24 characters is cut to its first 24, then tried as
		// root_SG_01, root_SG_02 and so on. Numbers below 10 get a leading zero, and from 100
		// onward the number is used as is. If every number up to 9999 is taken, an empty string is
		// returned.
		int textLen = 24;
		int limit = (baseName.length() > textLen? textLen : baseName.length());
		String candidateRoot = baseName.substring(0,limit);
		String candidate;
		String ret = "";
		Integer i = 1;
				
		while(i < 10000){
			String suffix = i.toString();
			while(suffix.length()<2)suffix = "0" + suffix;
			candidate = candidateRoot + "_SG_" + suffix;
			boolean good = true;
			for (PitGroup pg : currentPitGroups){
				if(pg.getName().equals(candidate)){
					good = false;
					break;
				}
			}
			if(good){
				ret = candidate;
				break;
			}
			i++;
		}
		return ret;
	}

	@Override
	public void addPitView(String arrayId, MappableObject baseVol, String label,
			PitViewMode mode, Pit pit, PitGroup pitGrp, StoragePool repoPool)
			throws SanModelException {
		// Without a pit, a new image is first made in pitGrp through doAddPit, outside this
		// method's try. A failure there is logged only by doAddPit and is not recorded as a failed
		// view creation.
		boolean success = false;
		String errorMessage = "";
		String pitId = "";
		if(pit==null){
			pitId = doAddPit(arrayId, pitGrp);
		}else{
			pitId = pit.getId();
		}
		try {
			doAdminCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
			// 85 and 40 are passed as fixed values, together with the caller's label, mode, base
			// volume and repository pool.
			service.addPitView(pitId, 85, label, mode, 40, baseVol, repoPool);
			success = true;
		} catch (SanModelException e) {
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;			
		} catch (Throwable t){
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}finally{
			makeUserLogEntry("Create",arrayId.toString(),resource.getString("snapshotVolume") + " " + label,errorMessage,success);
		}
	}

    /**
     * Audited change: the admin check runs inside the try, so a refused caller still gets a log
     * entry with success false. Every failure reaches the client as a SanModelException or an
     * UnknownSanObjectException.
     */
    @Override
    public void modPitGroupParams(String arrayId, PitGroup pitGrp)
            throws SanModelException {
        boolean success = false;
        String errorMessage = "";
        try {
            // Read-only methods below use doValidUserCheck instead; the methods that change state
            // require the admin check.
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);            
            service.changePitGroupParams(pitGrp);
            // Set only after the array call returns, so the log entry in finally records success
            // only when the change went through.
            success = true;    
        } catch (SanModelException e) {
            // The log text is built with the plain formatter before setMessage overwrites the
            // exception's message with the per-call locale text. This keeps the log independent of
            // the caller's locale.
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            // Runs on success and on every failure path, so each attempt produces exactly one user
            // log entry.
            makeUserLogEntry("Modify", arrayId.toString(), "Modify " +  resource.getString("snapshotGroup") + " " + pitGrp.getName(), errorMessage, success);
        }
    }

    
    @Override
    public void modPitViewParams(String arrayId, PitView pitView)
            throws SanModelException {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
            service.changePitViewParams(pitView);            
            success = true;
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Modify", arrayId.toString(), "Modify " +  resource.getString("snapshotVolume") + " " + pitView.getName(), errorMessage, success);
        }
    }

    
    
    /**
     * Deletes in list order and stops at the first failure. Groups already deleted stay deleted;
     * the rest are not tried.
     */
    @Override
    public void deletePitGroups(String arrayId, List<PitGroup> pgroups)
            throws SanModelException {
        String errorMessage = "";
        int deletedCount = 0;
        boolean overallSuccess = false;
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
            // An empty list deletes nothing and writes only the summary entry, e.g. "0 out of 0".
            for(PitGroup group: pgroups) {
                boolean success = false;
                try {
                    service.deletePitGroup(group);
                    success = true;
                    deletedCount++;
                } catch(SanModelException e) {
                    errorMessage = MsgFormatterManager.format(e);
                    e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
                    throw e;
                } catch(Throwable t) {
                    errorMessage = t.getMessage();
                    throw new UnknownSanObjectException(t);
                } finally {
                    // One entry per group attempted. The failing group is logged with its error
                    // before the exception leaves the loop.
                    makeUserLogEntry("Delete", arrayId.toString(), "Delete " +  resource.getString("snapshotGroup") + " " + group.getName(), errorMessage, success);
                }
            }
            overallSuccess = true;
        } catch (SanModelException e) {
            // A SanModelException thrown in the loop is caught again here. It is already logged
            // per item; this pass refreshes the summary's error text and locale message.
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            // Summary of partial progress. If the third of five groups fails, this logs "2 out of
            // 5" with the plural label. The singular label is used only when the list size is 0 or
            // 1.
            makeUserLogEntry("Delete", arrayId.toString(), "Successfuly removed "+ deletedCount + " out of " + pgroups.size() + " " + (pgroups.size()>1?resource.getString("snapshotGroups"):resource.getString("snapshotGroup")), errorMessage, overallSuccess);
        }
    }

    /**
     * Same all-or-stop behaviour as deletePitGroups: the first failing view ends the loop, and
     * earlier deletions remain.
     */
    @Override
    public void deletePitViews(String arrayId, List<PitView> pviews)
            throws SanModelException {
        String errorMessage = "";
        int deletedCount = 0;
        boolean overallSuccess = false;
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
            for(PitView view: pviews) {
                boolean success = false;
                try {
                    service.deletePitView(view);
                    deletedCount++;
                    success = true;
                } catch(SanModelException e) {
                    errorMessage = MsgFormatterManager.format(e);
                    e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
                    throw e;
                } catch(Throwable t) {
                    errorMessage = t.getMessage();
                    throw new UnknownSanObjectException(t);
                } finally {
                    makeUserLogEntry("Delete", arrayId.toString(), resource.getString("snapshotVolume") + " Delete" + view.getName(), errorMessage, success);
                }
            }
            overallSuccess = true;
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;        
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Delete", arrayId.toString(), "Removed "+ deletedCount + " out of " + pviews.size() + " " + (pviews.size()>1?resource.getString("snapshotVolumes"):resource.getString("snapshotVolume")), errorMessage, overallSuccess);
        }
    }

    /**
     * Sorts the caller's list in place before deleting, so the caller sees the new order
     * afterwards. A list that cannot be sorted fails before any deletion and is reported through
     * the Throwable branch.
     */
    @Override
    public void deletePits(String arrayId, List<Pit> pits) 
            throws SanModelException {
        String errorMessage = "";
        int deletedCount = 0;
        boolean overallSuccess = false;
        try {
            doAdminCheck();
            
            // Order the images by group, with the oldest timestamps of each group in front
            Collections.sort(pits, new Comparator<Pit>(){
                @Override
                public int compare(Pit arg0, Pit arg1) {
                    return (int) (arg0.getTimeStamp() - arg1.getTimeStamp());
                }
                
            });
            // Collections.sort is stable, so sorting by group second keeps the timestamp order
            // from the first pass within each group. Swapping the two sorts would leave the list
            // ordered only by timestamp.
            Collections.sort(pits, new Comparator<Pit>(){
                @Override
                public int compare(Pit arg0, Pit arg1) {
                    return arg0.getGroupId().compareToIgnoreCase(arg1.getGroupId());
                }
                
            });
            
            // Example of the two sorts: images (g1, t5), (g2, t1) and (g1, t2) end as (g1, t2),
            // (g1, t5), (g2, t1). The group compare ignores case.
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
            // Deletion follows the sorted order and stops at the first failure. Within a group,
            // the older images are therefore removed before newer ones.
            for(Pit pit: pits) {
                boolean success = false;
                try {
                    service.deletePit(pit);
                    deletedCount++;
                    success = true;
                } catch(SanModelException e) {
                    errorMessage = MsgFormatterManager.format(e);
                    e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
                    throw e;
                } catch(Throwable t) {
                    errorMessage = t.getMessage();
                    throw new UnknownSanObjectException(t);
                } finally {
                    makeUserLogEntry("Delete", arrayId.toString(), resource.getString("snapshotImage") + " Delete" + pit.getId(), errorMessage, success);
                }
            }
            overallSuccess = true;
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;        
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            // Example: with 4 images and a failure on the second, this logs "1 out of 4" followed
            // by the plural label.
            makeUserLogEntry("Delete", arrayId.toString(), "Successfuly removed " + deletedCount + " out of " + pits.size() + "  " + (pits.size()>1?resource.getString("snapshotImages"):resource.getString("snapshotImage")), errorMessage, overallSuccess);
        }
    }


    /**
     * Read-only. Only SanModelException gets its message localized here, and nothing is written to
     * the user log.
     */
    @Override
    public SnapshotTabData getSnapshotData(String arrayId, boolean forceCacheReload)
            throws SanModelException {
        SnapshotTabData ret = new SnapshotTabData();
        try {
            doValidUserCheck();

            Map<StoragePool, List<MappableObject>> volumes = getAllMappableVolumes(arrayId, forceCacheReload);
            Map<String, List<Snapshot>> snapmap = new HashMap<String, List<Snapshot>>();
            Map<String, List<PitGroup>> pitgrpmap = new HashMap<String, List<PitGroup>>();
            Map<String, List<Pit>> pitmap = new HashMap<String, List<Pit>>();
            Map<String, List<PitView>> pitviewmap = new HashMap<String, List<PitView>>();
            // Every mappable object gets an entry in all four maps, possibly an empty list. If an
            // id appears under more than one pool, the last one seen wins.
            for(List<MappableObject> mObjList: volumes.values()) {
                for(MappableObject mObj: mObjList) {
                    // Only Volume instances have snapshots; other mappable objects keep this empty
                    // list.
                    List<Snapshot> snapshots = new ArrayList<Snapshot>();
                    if(mObj instanceof Volume) {
                        snapshots = getSnapshots(arrayId, (Volume) mObj);
                    }
                    List<PitGroup> pitGroups = getPitGroups(arrayId, mObj );
                    List<Pit> pits = getPits(arrayId, mObj);
                    List<PitView> pitViews = getPitViews(arrayId, mObj);
                    snapmap.put(mObj.getId(), snapshots);
                    pitgrpmap.put(mObj.getId(), pitGroups);
                    pitmap.put(mObj.getId(), pits);
                    pitviewmap.put(mObj.getId(), pitViews);
                }
            }
            ret.setVolumeIdToSnapshots(snapmap);
            ret.setVolumeIdToPitGrps(pitgrpmap);
            ret.setVolumeIdToPits(pitmap);
            ret.setVolumeIdToPitViews(pitviewmap);
            ret.setPoolToVolumeMap(volumes);
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            HardwareManagementService hService = (HardwareManagementService) device.getService(HardwareManagementService.class);
            // Without the hardware service, the three maximums keep whatever SnapshotTabData
            // starts with.
            if(hService != null) {
                ret.setMaxGroups(getPremiumFeatureMax(arrayId, PremiumFeatureType.pitgroup));
                ret.setMaxImages(getPremiumFeatureMax(arrayId, PremiumFeatureType.pit));
                ret.setMaxViews(getPremiumFeatureMax(arrayId, PremiumFeatureType.pitview));
            }
            return ret;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;        
        }

    }


	/**
	 * Builds the whole mirroring tab in one call. Each helper repeats the user check and the
	 * device lookup, and any SanModelException aborts the tab.
	 */
	@Override
    public ArvmTabData getAllAmgInfo(String arrayId, boolean cacheReload)
            throws SanModelException {
		ArvmTabData result = new ArvmTabData();
        result.setArrayId(arrayId);
    	try {
    		doValidUserCheck();
    		StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);

            // The local array's remote array data is read once here and passed to
            // getAmgsAndMembers together with the WWNs.
            RemoteArrayData rad = service.getRemoteArrayData();
            Map<String, String> arvmArraysData = service.getArvmArrays(mgr.listDevice());
            // The WWNs are the keys of the mirror-capable array map, so the group lookup covers
            // exactly those arrays.
            Collection<String> arrayWWNs = arvmArraysData.keySet();            
                        
            Map<AsyncMirrorGroup, List<AmgMember>> amgsMembersMap = service.getAmgsAndMembers(arrayWWNs, rad);

            result.setAmgsMembersMap(amgsMembersMap);

            List<RemoteArrayData> radList = getAllRemoteArrayData(arrayId);
            result.setRadList(radList);
            
            List<ArrayMetaData> arrayList = getArvmArrayCandidates(arrayId);
            result.setRemoteArraysList(arrayList);
            
            List<String> portTypes = getArvmPortTypes(arrayId);
            result.setConnectionTypeList(portTypes);

            String iqn = getArvmIScsiIqn(arrayId);
            result.setIqn(iqn);

            Map<StoragePool, List<Volume>> tempMap = service.getArvmVolumeCandidates(true, 0);            
            // The same standard-volume filter as getArvmPrimaryVolumeCandidates, so the tab and
            // the standalone call offer the same primary candidates.
            Map<StoragePool, List<Volume>> poolMap = restrictArvmPrimaryVolumeCandidates(tempMap);
            result.setPools(poolMap);
            
            return result;
    	}catch(SanModelException e) {
    		e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
    		throw e;
    	}

    }

	@Override
    public Map<StoragePool, List<Volume>> getArvmPrimaryVolumeCandidates(String arrayId) throws SanModelException {
		Map<StoragePool, List<Volume>> result = new HashMap<StoragePool, List<Volume>>();
	    try {
	        doValidUserCheck();
    		StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
		    StorageDevice device = mgr.getDevice(arrayId);
		    CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
		    // The same true and 0 arguments that getAllAmgInfo passes, followed by the same
		    // standard-volume filter.
		    Map<StoragePool, List<Volume>> tempMap = service.getArvmVolumeCandidates(true, 0);
		    result = restrictArvmPrimaryVolumeCandidates(tempMap);
		    return result;
	    } catch (SanModelException e) {
	    	e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
	    	throw e;
	    }
	}


	/**
	 * Builds a new map and leaves the input unchanged. Every pool is kept even when none of its
	 * volumes qualifies, in which case its list is empty.
	 */
	private Map<StoragePool, List<Volume>> restrictArvmPrimaryVolumeCandidates(Map<StoragePool, List<Volume>> tempMap) {
        // Example: a pool listing three volumes, only one of which is standardVolume, maps to a
        // one-element list. A pool with none maps to an empty list.
        Map<StoragePool, List<Volume>> poolMap = new HashMap<StoragePool, List<Volume>>();
            
            Set<Map.Entry<StoragePool, List<Volume>>> set = tempMap.entrySet();
            for(Map.Entry<StoragePool, List<Volume>> entry: set) {
                List<Volume> volList = new ArrayList<Volume>();
                for(Volume v: entry.getValue()) {
                    Volume vol = v;
                    // Only standard volumes can be offered as mirror primaries; every other
                    // VolumeType is dropped.
                    if(v.getVolumeType() == VolumeType.standardVolume)
                        volList.add(vol);
                }
                poolMap.put(entry.getKey(), volList);
            }
        return poolMap;
    }


	/**
	 * The device list is passed so the secondary candidates can be drawn from other managed
	 * arrays.
	 */
	@Override
    public Map<StoragePool, List<Volume>> getArvmSecondaryInfo(String arrayId,
            long primaryVolumeCapacity, String arrayWwn, RemoteArrayData rad,
            int protectionType) throws SanModelException {
		try {           
		    doValidUserCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
                        
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service = (CopyServicesService2) device.getService(CopyServicesService2.class);
            
            Map<StoragePool, List<Volume>> result = service.getArvmSecondaryInfo(mgr.listDevice(), primaryVolumeCapacity, arrayWwn, rad, protectionType);
            return result;
        } catch(SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;                
        }
	}


	public List<ArrayMetaData> getArvmArrayCandidates(String arrayId) throws SanModelException {
		try {
		    List<ArrayMetaData> result = new ArrayList<ArrayMetaData>();
			doValidUserCheck();

    	    StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            // Candidates are chosen from the full managed-device list, not only the array named by
            // arrayId.
            result = service2.getArvmArrayCandidates(mgr.listDevice());
            return result;
		} catch(SanModelException e) {
		    e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;            
		}
	}

	public List<String> getArvmPortTypes(String arrayId) throws SanModelException {
		try {
		    List<String> result = new ArrayList<String>();
		    doValidUserCheck();

		    StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
		    StorageDevice device = mgr.getDevice(arrayId);
		    CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
		    result = service2.getArvmPortTypes();
		    return result;
        } catch(SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;            
        }
	}

	/**
	 * Returns the address of the first storage port whose type string matches "iSCSI" ignoring
	 * case. It returns an empty string when no port matches or the list is empty.
	 */
	public String getArvmIScsiIqn(String arrayId) throws SanModelException {
		String result = "";
		try {
			doValidUserCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
			StorageDevice device = mgr.getDevice(arrayId);
			HardwareManagementService service = (HardwareManagementService) device.getService(HardwareManagementService.class);
			List<HbaPort> ports = service.getStoragePorts();
			for(HbaPort port: ports) {
				String type = port.getTypeString();
				if(type.equalsIgnoreCase("iSCSI")) {
					result = port.getPortAddressString();
					// Stops at the first match, so with several iSCSI ports the answer depends on
					// the order returned by getStoragePorts.
					break;
				}
			}
			return result;
        } catch(SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;            
        }
	}

	@Override
    public List<RemoteArrayData> getAllRemoteArrayData(String arrayId) throws SanModelException {
        try {
            List<RemoteArrayData> result = new ArrayList<RemoteArrayData>();
            doValidUserCheck();
    
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            result = service2.getAllRemoteArrayData(mgr.listDevice());
            return result;
        }catch(SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }



    @Override
    public List<AsyncMirrorGroup> getAmgs(String arrayId,
            RemoteArrayData rad, boolean forceCacheReload)
            throws SanModelException {
        try {            
            doValidUserCheck();
    
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            List<AsyncMirrorGroup> amgs = service2.getAmgs(mgr.listDevice(), rad, true);

            return amgs;
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }



    @Override
    public List<AmgMember> getAmgMembers(String arrayId,
            RemoteArrayData rad, AsyncMirrorGroup amg, boolean forceCacheReload)
            throws SanModelException {
        try {            
            doValidUserCheck();
    
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            List<AmgMember> members = service2.getAmgMembers(mgr.listDevice(), rad, amg, true);
            return members;
            
        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }



    @Override
    public List<AmgIncompleteMember> getAmgIncompleteMembers(String arrayId,
            RemoteArrayData rad, AsyncMirrorGroup amg, boolean forceCacheReload)
            throws SanModelException {
        try {            
            doValidUserCheck();
    
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();            
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            List<AmgIncompleteMember> members = service2.getAmgIncompleteMembers(mgr.listDevice(), rad, amg, true);
            return members;

        } catch (SanModelException e) {
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        }
    }
    

	/**
	 * Audited like the other changes: one log entry per attempt, with success true only if
	 * activation returned normally.
	 */
	@Override
    public void activateFibreChannelCheckPointBasedAsyncMirroring(
            String arrayId) throws SanModelException {
        boolean success = false;
        String errorMessage = "";
        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(arrayId);
            CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
            service2.activateFibreChannelCheckPointBasedAsyncMirroring();
            success = true;    
        } catch (SanModelException e) {
            errorMessage = MsgFormatterManager.format(e);
            e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
            throw e;
        } catch(Throwable t) {
            errorMessage = t.getMessage();
            throw new UnknownSanObjectException(t);
        } finally {
            makeUserLogEntry("Modify", arrayId.toString(), "Activate Fibre Channel CheckPoint Based " +  resource.getString("asynchRemoteVolumeMirror") + " ", errorMessage, success);
        }
    }

	@Override
	public void deactivateFibreChannelCheckPointBasedAsyncMirroring(String arrayId) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.deactivateFibreChannelCheckPointBasedAsyncMirroring();
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Modify",
					arrayId.toString(),
					"Deactivate Fibre Channel CheckPoint Based "
							+ resource.getString("asynchRemoteVolumeMirror") + " ",
					errorMessage,
					success);
		}
	}

	@Override
	public void createAsyncMirrorGroup(String arrayId, RemoteArrayData rad, String amgLabel, String secondaryArrayWwn,
			int recoveryWarnThresholdMinutes, int repoUtilizationWarnThreshold, int syncWarnThresholdMinutes,
			int syncIntervalMinutes, boolean isFibre, String iqn) throws SanModelException
	{
		// All thresholds, the sync interval, the fibre flag and the iqn are passed to the local
		// array's service unchanged. The group label is what the log entry names.
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.createAsyncMirrorGroup(rad, amgLabel, secondaryArrayWwn, recoveryWarnThresholdMinutes,
					repoUtilizationWarnThreshold, syncWarnThresholdMinutes, syncIntervalMinutes, isFibre, iqn);
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Create",
					arrayId.toString(),
					"Create " + resource.getString("asynchMirrorGroup") + " " + amgLabel,
					errorMessage,
					success);
		}
	}

	@Override
	public void deleteAsyncMirrorGroup(String arrayId, AsyncMirrorGroup asyncMirrorGroup, boolean force)
			throws SanModelException
	{
		// force is passed straight to the service. The entry names the group as the client sent
		// it, whether or not the delete succeeded.
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.deleteAsyncMirrorGroup(asyncMirrorGroup, force);
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Delete",
					arrayId.toString(),
					"Delete "
							+ resource.getString("asynchMirrorGroup") + " Primary Member "
							+ asyncMirrorGroup.getName(),
					errorMessage,
					success);
		}
	}

	@Override
	public void addAsyncMirrorGroupMember(String arrayId, AsyncMirrorGroup amg, StoragePool primaryVg, Volume primaryV,
			StoragePool secondaryVg, Volume secondaryV, RemoteArrayData rad, long capacity, boolean isCapacitySpecified)
			throws SanModelException
	{
		// Primary and secondary placement, pool and volume, go to the local array's service
		// together with rad. The capacity and its isCapacitySpecified flag are passed through as
		// given.
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.addAsyncMirrorGroupMember(amg, primaryVg, primaryV, secondaryVg, secondaryV, rad, capacity,
					isCapacitySpecified);
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Modify",
					arrayId.toString(),
					"Add "
							+ resource.getString("asynchMirrorGroup") + " Primary Member " + amg.getName(),
					errorMessage,
					success);
		}
	}

	@Override
	public void addAsyncMirrorGroupPrimaryMember(String arrayId, AsyncMirrorGroup amg, StoragePool vg, Volume v,
			RemoteArrayData rad, long capacity, boolean isCapacitySpecified) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.addAsyncMirrorGroupPrimaryMember(amg, vg, v, rad, capacity, isCapacitySpecified);
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Modify",
					arrayId.toString(),
					"Add "
							+ resource.getString("asynchMirrorGroup") + " Primary Member " + amg.getName(),
					errorMessage,
					success);
		}
	}

	@Override
	public void addAsyncMirrorGroupSecondaryMemberFromPrimary(String arrayId, AsyncMirrorGroup amg,
			AmgMember primaryMember, RemoteArrayData rad, StoragePool vg, Volume v, boolean isRepositoryMediaScan,
			boolean isRepositoryParityValidation) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			Collection<StorageDevice> devices = mgr.listDevice();
			boolean found = false;
			CopyServicesService2 copyService = null;
			AmgIncompleteMember member = null;
			// Searches every managed device for the secondary. It wants the device whose remote
			// array data has the same remote node WWN as rad, holding an incomplete member whose
			// primary volume WWN equals the primary member's local volume WWN. The first match
			// wins.
			for (StorageDevice dev : devices)
			{
				CopyServicesService2 otherCopyService = (CopyServicesService2) dev.getService(CopyServicesService2.class);
				try
				{
					RemoteArrayData otherRad = otherCopyService.getRemoteArrayData();
					if (otherRad.getRemoteNodeWwn().equals(rad.getRemoteNodeWwn()))
					{
						List<AmgIncompleteMember> members = otherCopyService.getAmgIncompleteMembersLite(amg, true);
						for (AmgIncompleteMember secondaryMember : members)
						{
							if (secondaryMember.getPrimaryVolumeWwn().equals(primaryMember.getLocalVolumeWwn()))
							{
								copyService = otherCopyService;
								member = secondaryMember;
								found = true;
								break;
							}
						}
						if (found)
						{
							break;
						}
					}
				}
				catch (Exception e)
				{
					LoggerManager.getInstance().getDebugLog().log(Level.INFO,
							"Exception getting Remote Array Data: " + e.getLocalizedMessage());
				}

			}

			// When no device matches, nothing is added and no exception is thrown. The call
			// returns normally, and the entry is logged with success false and an empty message.
			if (found)
			{
				// The member is added on the secondary device's own service, not the one for
				// arrayId. arrayId only names the array in the log.
				copyService.addAsyncMirrorGroupSecondaryMember(member, vg, v, isRepositoryMediaScan,
						isRepositoryParityValidation);
				success = true;
			}
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Modify",
					arrayId.toString(),
					"Add "
							+ resource.getString("asynchMirrorGroup")
							+ " Secondary Member From Primary " + amg.getName(),
					errorMessage,
					success);
		}
	}

	@Override
	public void addAsyncMirrorGroupSecondaryMember(String arrayId, AmgIncompleteMember member, StoragePool vg, Volume v,
			boolean isRepositoryMediaScan, boolean isRepositoryParityValidation) throws SanModelException
	{
		// Here the service comes from arrayId's device, unlike the FromPrimary variant, which
		// finds the secondary device itself by WWN.
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.addAsyncMirrorGroupSecondaryMember(member, vg, v, isRepositoryMediaScan,
					isRepositoryParityValidation);
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Modify",
					arrayId.toString(),
					"Add "
							+ resource.getString("asynchMirrorGroup") + " Secondary Member "
							+ member.getPrimaryVolumeLabel(),
					errorMessage,
					success);
		}
	}

	@Override
	public void removeAsyncMirrorGroupMember(String arrayId,
			AmgMember member, boolean retainRepository)
			throws SanModelException
	{
		// retainRepository is passed through to the service unchanged. The log names the member by
		// its local volume name.
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.removeAsyncMirrorGroupMember(member, retainRepository);
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Delete",
					arrayId.toString(),
					"Remove "
							+ resource.getString("asynchMirrorGroup") + " Member "
							+ member.getLocalVolumeName(),
					errorMessage,
					success);
		}
	}

	@Override
	public void removeAsyncMirrorGroupIncompleteMember(String arrayId,
			AmgIncompleteMember member)
			throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.removeAsyncMirrorGroupIncompleteMember(member);
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Delete",
					arrayId.toString(),
					"Remove "
							+ resource.getString("asynchMirrorGroup") + " Incomplete Member "
							+ member.getPrimaryVolumeLabel(),
					errorMessage,
					success);
		}
	}

	@Override
	public void changeAsyncMirrorGroupRole(String arrayId,
			AsyncMirrorGroup amg, boolean force, boolean noSync)
			throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();

			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.changeAsyncMirrorGroupRole(amg, force, noSync);
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Modify",
					arrayId.toString(),
					"Change "
							+ resource.getString("asynchMirrorGroup") + " "
							+ amg.getName() + " Role",
					errorMessage,
					success);
		}
	}

	@Override
	public void suspendAsyncMirrorGroup(String arrayId, AsyncMirrorGroup asyncMirrorGroup) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.suspendAsyncMirrorGroup(asyncMirrorGroup);
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Modify",
					arrayId.toString(),
					"Suspend " + resource.getString("asynchMirrorGroup")
							+ asyncMirrorGroup.getName(),
					errorMessage,
					success);
		}
	}

	@Override
	public void resumeAsyncMirrorGroup(String arrayId, AsyncMirrorGroup asyncMirrorGroup) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.resumeAsyncMirrorGroup(asyncMirrorGroup);
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Modify",
					arrayId.toString(),
					"Resume " + resource.getString("asynchMirrorGroup")
							+ asyncMirrorGroup.getName(),
					errorMessage,
					success);
		}
	}

	@Override
	public void synchronizeAsyncMirrorGroup(String arrayId, AsyncMirrorGroup asyncMirrorGroup) throws SanModelException
	{
		boolean success = false;
		String errorMessage = "";
		try
		{
			doAdminCheck();
			
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device;
			device = mgr.getDevice(arrayId);
			CopyServicesService2 service2 = (CopyServicesService2) device.getService(CopyServicesService2.class);
			service2.synchronizeAsyncMirrorGroup(asyncMirrorGroup);
			success = true;
		}
		catch (SanModelException e)
		{
			errorMessage = MsgFormatterManager.format(e);
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		catch (Throwable t)
		{
			errorMessage = t.getMessage();
			throw new UnknownSanObjectException(t);
		}
		finally
		{
			makeUserLogEntry("Modify",
					arrayId.toString(),
					"Synchronize " + resource.getString("asynchMirrorGroup")
							+ asyncMirrorGroup.getName(),
					errorMessage,
					success);
		}
	}

	@Override
	public String redistributeVolumes(final String arrayId, List<MappableObject> volumes) throws SanModelException
	{
		try
		{
			doAdminCheck();
		}
		catch (SanModelException e)
		{
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		// The same batch pattern as removeVolumes: the admin check first, the caller's identity
		// captured, the mediator registered, one task per volume, then execute, and the job id
		// returned.
		StorageDeviceManager mgr = StorageDeviceManager.getInstance();
		final StorageDevice device = mgr.getDevice(arrayId);
		final VolumeManagmentService service = (VolumeManagmentService) device.getService(VolumeManagmentService.class);
		final BatchTaskMediator mediator = new BatchTaskMediator();
		final String username = getUserName();
		final String remoteAddr = getRemoteAddress();
		batchMap.put(mediator.getJobId(), mediator);

		for (final MappableObject volume : volumes)
		{
			Runnable task = new Runnable()
			{
				@Override
				public void run()
				{

					String errorMessage = "";
					boolean success = false;

					try
					{
						// Each volume is moved to the controller it reports as preferred. Failures
						// are collected per volume as "name: message" and do not stop the rest of
						// the batch.
						service.assignVolumeOwnership(volume, volume.getPreferedControllerId());
						success = true;
					}
					catch (SanModelException e)
					{
						errorMessage = MsgFormatterManager.format(e);
						e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
						mediator.addMessage(volume.getName() + ": " + e.getMessage());
					}
					catch (Throwable t)
					{
						errorMessage = t.getMessage();
						mediator.addMessage(volume.getName() + ": " + t.getMessage());
					}
					finally
					{
						makeUserLogEntry("Modify",
								arrayId.toString(),
								"Redistribute " + resource.getString("volume") +
										" " + volume.getName(),
								errorMessage,
								success,
								username,
								remoteAddr);
					}
				}
			};
			mediator.addTask(task);
		}

		mediator.execute();
		return mediator.getJobId();

	}

	@Override
	public MelEventCount getAllAvailableEventCounts(String arrayId) throws SanModelException
	{

		try
		{
			doValidUserCheck();
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			HardwareManagementService hms = (HardwareManagementService) device.getService(HardwareManagementService.class);
			return hms.getAllEventCounts();
		}
		catch (SanModelException e)
		{
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
	}

	@Override
	public int getRedistributeVolumesProgress(String jobId) throws SanModelException
	{
		try
		{
			doValidUserCheck();
		}
		catch (SanModelException e)
		{
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		// Reads the same batchMap as removeVolumes, so any job id works here.
		return getJobProgress(jobId);
	}

	public int getJobProgress(String jobId)
	{
		// An id not in batchMap, including one already removed, reports 0, the same value as a job
		// that has not progressed.
		int result = 0;
		BatchTaskMediator mediator = batchMap.get(jobId);
		if (mediator != null)
		{
			result = mediator.getProgress();
		}
		return result;
	}

	@Override
	public void cancelJob(String jobId) throws SanModelException
	{
		try
		{
			doAdminCheck();
		}
		catch (SanModelException e)
		{
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		// Cancelling leaves the job in batchMap, so its messages can still be read afterwards. An
		// unknown id is ignored, and cancel failures are only logged at INFO.
		try
		{
			BatchTaskMediator mediator = batchMap.get(jobId);
			if (mediator != null)
			{
				mediator.cancel();
			}
		}
		catch (Exception e)
		{
			LoggerManager.getInstance().getDebugLog().log(Level.INFO,
					"Exception Cancelling " + e.getMessage());
		}
	}

	@Override
	public List<String> getJobMessages(String jobId, boolean removeJob) throws SanModelException
	{
		// Reading messages needs a valid user. Removing the job needs admin rights, because it
		// also cancels the job.
		try
		{
			if (removeJob)
				doAdminCheck();
			else
				doValidUserCheck();
		}
		catch (SanModelException e)
		{
			e.setMessage(MsgFormatterManager.format(localePerCall.get(), e));
			throw e;
		}
		// An empty list is returned for an unknown id, or when reading the messages fails.
		List<String> jobMessages = new ArrayList<String>();
		try
		{
			BatchTaskMediator mediator = batchMap.get(jobId);
			if (mediator != null)
			{
				jobMessages = mediator.getMessages();

				// Removal cancels the mediator and drops it from batchMap, so later progress calls
				// return 0 and later message calls return an empty list. Jobs stay in the map
				// until this happens.
				if (removeJob)
				{
					mediator.cancel();
					batchMap.remove(jobId);
				}
			}
		}
		catch (Exception e)
		{
			LoggerManager.getInstance().getDebugLog().log(Level.INFO,
					"Exception Getting Job Messages " + e.getMessage());
		}
		return jobMessages;
	}

	/**
	 * Returns the job's messages, then cancels the job and removes it from batchMap, with the
	 * admin check that removal requires.
	 */
	@Override
	public List<String> removeJob(String jobId) throws SanModelException
	{
		return getJobMessages(jobId, true);
	}

}
