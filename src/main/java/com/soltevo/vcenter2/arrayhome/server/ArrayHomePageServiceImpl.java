package com.soltevo.vcenter2.arrayhome.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.dalritra.aa.arraymgt.server.EventManager;
import com.dalritra.devicemgt.DeviceMgmtResourceBundle;
import com.dalritra.devicemgt.HardwareManagementService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.VolumeManagmentService;
import com.dalritra.devicemgt.exceptions.EnumeratedMsgTag;
import com.dalritra.devicemgt.exceptions.MissingDeviceWorkerException;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.UnableToConnectException;
import com.dalritra.devicemgt.exceptions.UnknownSanObjectException;
import com.dalritra.devicemgt.metadata.TagChanges;
import com.dalritra.devicemgt.metadata.TagManager;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.ArrayParameters;
import com.dalritra.devicemgt.model.DiskDrive;
import com.dalritra.devicemgt.model.DriveType;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.StorageSystemStatus;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.text.SanModelExceptionFactory;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.common.ui.resources.ClientMsgTag;
import com.soltevo.vcenter2.security.client.User;
import com.soltevo.vcenter2.server.LogEntry;
import com.soltevo.vcenter2.server.LoggerManager;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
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

public class ArrayHomePageServiceImpl extends RemoteServiceServlet implements ArrayHomePageService, ArrayHomePageServiceImplMBean {
    private final ResourceBundle resource = VCenterResourceBundle.getBundle();

    int httpPort = -1;
    int sslPort = -1;

    EventManager eventManager;

    private Map<String, BatchTaskMediator> batchMap = new HashMap<String, BatchTaskMediator>();

    public ArrayHomePageServiceImpl() {
        eventManager = EventManager.getInstance();
    }

    ThreadLocal<Locale> localePerCall = new ThreadLocal<Locale>() {

        protected Locale initialValue() {
            return Locale.US;
        }
    };

    @Override
    public void init() throws ServletException {
        super.init();
        initMBean();

        // Load protocol port settings
        loadPortInfo();
    }

    private void initMBean() {
        try {
            MBeanServer server = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = new ObjectName("com.soltevo.vcenter:type=ArrayHomePageService");
            try {
                server.unregisterMBean(name);
            }
            catch (Throwable t) {}
            server.registerMBean(this, name);
        }
        catch (Throwable ex) {
            System.out.println("MBean reg failed for ArrayHomePage");
        }
    }

    public List<DiskDrive> getDrives(String arrayId) throws SanModelException {
        StorageDeviceManager mgr = StorageDeviceManager.getInstance();
        StorageDevice device = mgr.getDevice(arrayId);
        HardwareManagementService service = (HardwareManagementService) device.getService(HardwareManagementService.class);
        List<DiskDrive> ret = service.getDrives();
        return ret;

    }

    @Override
    public void invalidateSession() {
        HttpServletRequest request = getThreadLocalRequest();
        request.getSession().invalidate();
    }

    @Override
    public boolean isAdmin() {
        HttpServletRequest req = getThreadLocalRequest();
        setCallLocale(req);
        Object admin = req.getSession().getAttribute("vcenteruser");
        boolean ret = false;
        if (admin != null) {
            User user = (User) admin;
            ret = user.isAdmin();
        }
        return ret;
    }

    public boolean validateUserAndSetupLocale() {
        HttpServletRequest req = getThreadLocalRequest();
        setCallLocale(req);
        return isValidUser(req);
    }

    private boolean isValidUser(HttpServletRequest req) {
        Object user = req.getSession().getAttribute("vcenteruser");
        boolean ret = user != null;
        return ret;
    }

    private void setCallLocale(HttpServletRequest req) {
        String lang = "en";
        String country = "US";
        Locale locale;
        try {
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
        localePerCall.set(locale);
        DeviceMgmtResourceBundle.setPerThreadLocale(locale);
    }

    private void catchupSleep() {
        try {
            Thread.sleep(3000);
        }
        catch (InterruptedException ex) { }
    }

    private void doAdminCheck() throws com.dalritra.devicemgt.exceptions.SecurityException {
        boolean admin = isAdmin();
        if (!admin) {
            throw MsgFormatterManager.createSanModelException(com.dalritra.devicemgt.exceptions.SecurityException.class, new MsgInfo(ClientMsgTag.VCenterException_AdminCheckFailure));
        }
    }

    private void doValidUserCheck() throws com.dalritra.devicemgt.exceptions.SecurityException {
        boolean admin = validateUserAndSetupLocale();
        if (!admin) {
            throw MsgFormatterManager.createSanModelException(com.dalritra.devicemgt.exceptions.SecurityException.class, new MsgInfo(ClientMsgTag.VCenterException_InvalidUser));
        }
    }

    private void makeUserLogEntry(String action, String arrayId, String obName, String msg, boolean success) {
        String remoteAddr = getRemoteAddress();
        String username = getUserName();
        makeUserLogEntry(action, arrayId, obName, msg, success, username, remoteAddr);
    }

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

    private String getUserName() {
        HttpServletRequest req = getThreadLocalRequest();
        Object user = null;

        if (req != null) {
            user = req.getSession().getAttribute("vcenteruser");
        }

        String username = (user != null) ? ((User) user).getUserName() : null;
        return username;
    }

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
            public int compare(ArrayInfo o1, ArrayInfo o2) {
                String name1 = (o1.getName() == null) ? "" : o1.getName();
                String name2 = (o2.getName() == null) ? "" : o2.getName();

                return name1.compareTo(name2);
            }
        });

        return ret;
    }

    public ArrayInfo getArrayInfo(String deviceId) throws SanModelException {
        doValidUserCheck();

        StorageDeviceManager mgr = StorageDeviceManager.getInstance();
        StorageDevice device = mgr.getDevice(deviceId);
        ArrayInfo info = convertDeviceToInfo(device);
        return info;
    }

    private ArrayInfo convertDeviceToInfo(StorageDevice device) throws SanModelException {
        ArrayInfo info = new ArrayInfo(device.getInfo());
        StorageDeviceManager mgr = StorageDeviceManager.getInstance();

        if (device.isOnline()) {
            try {
                HardwareManagementService service = (HardwareManagementService) device.getService(HardwareManagementService.class);
                List<PremiumFeatureType> supportedFeatures = service.getSupportedFeatures();
                Set<PremiumFeatureType> supressedFeatures = mgr.getSuppressedFeatures();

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

    public void addArray(ArrayMetaData info) throws SanModelException {
        boolean success = false;
        String url1 = "";
        String url2 = "";
        List<String> urls = info.getUrls();
        String errorMessage = "";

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
                removeStorageArray(new String[] { info.getId() }, true);
            }
        }
    }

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
            if ((oldPassword != null) && (!oldPassword.equals(info.getPasswd()))) {
                hasPasswordChange = true;
                device.changePassword(info);
            }

            String oldName = device.getInfo().getArrayName();
            if ((oldName != null) && (!oldName.equals(info.getArrayName()))) {
                hasNameChange = true;
                device.setName(info.getArrayName());
            }

            final TagChanges tagChanges = TagChanges.getTagChanges(device.getInfo().getTags(), info.getTags());
            hasTagChange = tagChanges.containsChanges();
            List<String> urls = device.getInfo().getUrls();
            hasIpChange = (urls.size() != info.getUrls().size() || !urls.containsAll(info.getUrls()));

            if (hasIpChange) {
                mgr.verifyUrls(info, true);
                try {
                    device.changeUrls(info.getUrls());
                } catch (MissingDeviceWorkerException ex) { }


            }

            hasAutoSaveChange = device.getInfo().isSaveAutoConfigEnabled() != info.isSaveAutoConfigEnabled();
            if (hasAutoSaveChange) {
                device.setInfo(info);
            }

            if (hasTagChange || hasPasswordChange || hasIpChange || hasAutoSaveChange || hasNameChange) {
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
            makeUserLogEntry("Modify", info.getId(),
                             "Modify " + resource.getString("array") + (hasTagChange ? "Tag " : "") + (hasPasswordChange ? "Password " : "") + (hasIpChange ? "IP" : "") + (hasAutoSaveChange ? "Change Auto Save" : ""), errorMessage,
                             success);
        }
    }

    public void updatePassword(ArrayMetaData info) throws SanModelException {
        boolean success = false;
        String errorMessage = "";

        try {
            doAdminCheck();
            StorageDeviceManager mgr = StorageDeviceManager.getInstance();
            StorageDevice device = mgr.getDevice(info.getId());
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
            makeUserLogEntry("Modify", info.getId(), "Update " + resource.getString("array") + " " + info.getUrls().get(0) + " password", errorMessage, success);
        }
    }

    private long calcAllocatedPoolSpace(StorageDevice device) throws SanModelException {
        VolumeManagmentService volmgr = (VolumeManagmentService) device.getService(VolumeManagmentService.class);
        List<Volume> vols = volmgr.getVolumes();
        long allocatedPoolSpace = 0;

        for (Volume v : vols) {
            allocatedPoolSpace += v.getTotalSizeInBytes();
        }

        return allocatedPoolSpace;
    }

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

            for (DiskDrive d : drives) {
                ret.addDrivetype(d.getDriveType());
            }

            for (DiskDrive d : drives) {
                driveCount++;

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

    public Map<String, List<String>> getTagMap() {
        return TagManager.instance().getTagSets();
    }

}
