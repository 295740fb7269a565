/*
 * Serves the GWT RPC calls that show an ESX host's HBA ports next to the storage arrays known to
 * StorageDeviceManager, and then apply the user's host and host-group edits. Each checked call
 * first sets a per-request locale and loads the two message bundles, then tests the session's
 * "vcenteruser" attribute, or for processStorageArray its admin flag. Device data becomes
 * ArrayRecord objects in fetchArray, and processArray turns each record plus the ESX HBA names
 * into a StorageArrayME tree of host groups, hosts and ports. Progress text goes through a
 * MessageSessionLogger kept in the HTTP session, which getStatusMessages reads and clears.
 */
package com.soltevo.vcenter2.esxHostCreation.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.dalritra.devicemgt.DeviceMgmtResourceBundle;
import com.dalritra.devicemgt.HardwareManagementService;
import com.dalritra.devicemgt.HostManagementService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.SecurityException;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.FibreHbaPort;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.IScsiHbaPort;
import com.dalritra.devicemgt.model.SasHbaPort;
import com.soltevo.vcenter2.common.ui.resources.ClientMsgTag;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.ArrayEntry;
import com.soltevo.vcenter2.esxHostCreation.client.ArrayRecord;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostCreationRemoteService;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;
import com.soltevo.vcenter2.esxHostCreation.client.HbaME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayHostGroupME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayListME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;
import com.soltevo.vcenter2.esxHostCreation.client.UserDefinedHostME;
import com.soltevo.vcenter2.security.client.User;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;
import com.soltevo.vcenter2.server.vmware.EsxHostHelper;
import com.soltevo.vcenter2.server.vmware.EsxHostRecord;
import com.soltevo.vcenter2.server.vmware.VMWareSession;
import com.vmware.vim25.ManagedObjectReference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class EsxHostCreationRemoteServiceImpl extends RemoteServiceServlet implements EsxHostCreationRemoteService {
    private static final long serialVersionUID = 1L;

    /**
     * Session attribute holding the List of ArrayRecord built by the most recent
     * fetchStorageArrays call in that session.
     */
    public static final String SESSION_ARRAYS = "session_arrays";
    /**
     * Session key under which processStorageArray logs its progress; passing this key to
     * getStatusMessages returns those messages and clears them.
     */
    public static final String LOGGER_PROCESS_STORAGEARRAY = "loggerProcessStorageArray";

    /**
     * Both are reloaded by setCallLocale on every call that runs doValidUserCheck or doAdminCheck,
     * so they hold the bundles for the locale of the most recent such call.
     */
    ResourceBundle brandedMessageBundle, serverMessageBundle;
    private StorageDeviceManager sdMgr;

    public EsxHostCreationRemoteServiceImpl() {
        // The device manager is a shared singleton fetched once per servlet instance; every array
        // lookup in this class goes through it.
        sdMgr = StorageDeviceManager.getInstance();

    }

    /**
     * Locale of the current request, set by setCallLocale; a thread that has not set it reads
     * Locale.US.
     */
    ThreadLocal<Locale> localePerCall = new ThreadLocal<Locale>() {
        @Override
        protected Locale initialValue() {
            return Locale.US;
        }
    };

    /*
     * (non-Javadoc)
     *
     * @see com.soltevo.vcenter2.esxHostCreation.client.EsxHostCreationRemoteService#fetchStorageArrays(com.soltevo.vcenter2.common.vmware.
     * VCenterContext, com.soltevo.vcenter2.esxHostCreation.client.EsxHostME)
     */
    @Override
    public StorageArrayListME fetchStorageArrays(VCenterContext context, EsxHostME esxHost) throws SanModelException {
        // Must run before the bundle lookup on the next line, because it is what loads
        // brandedMessageBundle for this request's locale.
        doValidUserCheck();
        StorageArrayListME arrayList = new StorageArrayListME(brandedMessageBundle.getString("storageArrays"));

        ArrayList<String> hbas = new ArrayList<String>();
        // Every child of the ESX host model is cast to HbaME, so the host must hold only HBA
        // elements; their unique names are the addresses that processArray matches against array
        // host ports.
        ArrayList<AModelElement> hbaElements = esxHost.getChildren();
        for (AModelElement hbaElement : hbaElements) {
            HbaME hba_me = (HbaME) hbaElement;
            hbas.add(hba_me.getUniqueName());
        }

        // Queries all devices on every call; an offline device, or an online one whose queries
        // throw, still yields a record marked offline, so it still gets a StorageArrayME in the
        // list.
        List<ArrayRecord> arrays = fetchArrays();

        for (ArrayRecord array : arrays) {
            StorageArrayME sa = processArray(array, hbas);
            arrayList.addChild(sa);
        }

        HttpSession httpSession = this.getThreadLocalRequest().getSession();
        // Stores the unconverted records, so their host, group and port data stay available to
        // later calls in this session.
        httpSession.setAttribute(SESSION_ARRAYS, arrays);
        System.out.println(arrayList.toString());
        return arrayList;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.soltevo.vcenter2.esxHostCreation.client.EsxHostCreationRemoteService#fetchStorageArray(com.soltevo.vcenter2.common.vmware.
     * VCenterContext, com.soltevo.vcenter2.esxHostCreation.client.EsxHostME, java.lang.String)
     */
    @Override
    public StorageArrayME fetchStorageArray(VCenterContext context, EsxHostME esxHost, String arrayId)
            throws SanModelException {
        doValidUserCheck();

        ArrayList<String> hbas = new ArrayList<String>();
        ArrayList<AModelElement> hbaElements = esxHost.getChildren();
        for (AModelElement hbaElement : hbaElements) {
            HbaME hba_me = (HbaME) hbaElement;
            hbas.add(hba_me.getUniqueName());
        }

        // An id the device manager no longer returns yields an offline placeholder named by the
        // "unknown" string, which processArray then returns with no children.
        ArrayRecord array = fetchArray(arrayId);
        StorageArrayME sa = processArray(array, hbas);

        return sa;
    }

    /**
     * Offline arrays get only name, id, WWN, URLs and status. For online ones it sets the
     * supported transports, caches existing host and group names, attaches every array host that
     * has a port matching an ESX HBA (under its group when it has one), then adds every array
     * group with its "ESX_"-named members, and finally records every port already used by any
     * host.
     */
    private StorageArrayME processArray(ArrayRecord array, List<String> hbas) {
        StorageArrayME sa = new StorageArrayME(array.getName(), array.getId(), array.getWwn(), array.getInfo()
                .getUrls(), array.isOnline());

        // If Array is online
        if (array.isOnline()) {

            // We need to determine what interface types the array has so we can calculate if
            // the array supports specific HBA card technologies.
            for (HbaPort port : array.getHbaPorts()) {
                // Each port type only sets its own flag and none is ever cleared, so an array with
                // both FC and iSCSI ports reports both.
                if (port instanceof IScsiHbaPort) {
                    // We found an iscsi port so the array supports iscsi
                    sa.setIscsiSupported(true);
                } else if (port instanceof FibreHbaPort) {
                    // We found an FC port so the array supports FC
                    sa.setFibreSupported(true);
                }
                // We found a SAS port so the array supports SAS
                if (port instanceof SasHbaPort) {
                    sa.setSasSupported(true);
                }
            }

            // We need to cache some additional information down in the storage array ME
            // so it can be used elsewhere when the user is populating the grid
            // This information will be used throughout the page as a user enters name
            // information in the grid
            ArrayList<String> existingGroupNames = new ArrayList<String>();
            ArrayList<String> existingHostNames = new ArrayList<String>();
            // Loop through all hosts and groups in the array. We need to do this so we can
            // detect naming collisions for host/groups being created later
            for (Host host : array.getHosts()) {
                existingHostNames.add(host.getName());
            }
            for (HostGroup hostGroup : array.getGroups()) {
                existingGroupNames.add(hostGroup.getName());
            }

            sa.setExistingGroupNames(existingGroupNames);
            sa.setExistingHostNames(existingHostNames);
            sa.setUnconfiguredPorts(array.getUnconfiguredPorts());

            //
            // The following code interrogates the StorageArray being processed in the loop and
            // populates user defined hosts, host groups etc.
            ArrayList<UserDefinedHostME> udhList = new ArrayList<UserDefinedHostME>();
            ArrayList<StorageArrayHostGroupME> hgList = new ArrayList<StorageArrayHostGroupME>();
            for (String hba : hbas) {
                HostGroup matchedHostGroup = null;
                List<Host> matchedHostOnArray = new ArrayList<Host>();
                // Computed once per HBA: SAS ports on the array are compared against this base
                // address, while other port types are compared against the full HBA name, ignoring
                // case.
                String sasHbaBaseAddress = SasHbaPort.getBasePortAddress(hba);
                for (int i = 0; i < array.getHosts().size(); i++) {
                    Host host = array.getHosts().get(i);
                    for (HbaPort port : host.getPorts()) {
                        String addressId = port.getAddressId();
                        // For SAS, compare base addresses, not the full wwn
                        if (port instanceof SasHbaPort) {
                            String portBaseAddress = ((SasHbaPort) port).getBasePortAddress();
                            // There is no break here, so every SAS port of the host is checked and
                            // the host can enter matchedHostOnArray more than once; the udhList
                            // check below keeps it from being modelled twice.
                            if (portBaseAddress.equalsIgnoreCase(sasHbaBaseAddress)) {
                                matchedHostOnArray.add(host);
                            }
                        } else if (addressId.equalsIgnoreCase(hba)) {
                            matchedHostOnArray.add(host);
                            // A non-SAS match ends the scan of this host's ports, so such a host
                            // is listed at most once per HBA.
                            break;
                        }
                    }
                }
                for (Host matchedHost : matchedHostOnArray) {
                    // Reset for each host; if no group id equals the host's group id, which
                    // includes a host whose group id is null, the host is placed directly under
                    // the array.
                    matchedHostGroup = null;
                    // The host may already have been added during an earlier iteration so
                    // we first need to check if it has already been added before adding it
                    // an additional time
                    for (HostGroup group : array.getGroups()) {
                        if (group.getId().equals(matchedHost.getGroupId())) {
                            // If found, then update the matchedHostGroup where we will add
                            // the host into. If not found, then we will add the host into
                            // the array directly
                            matchedHostGroup = group;
                            break;
                        }
                    }

                    // Check if the matched host has already been added into the
                    // StorageArray
                    // If yes, do not update it again.
                    boolean foundHost = false;
                    // udhList spans all HBAs, so a host matched by two ESX HBAs, for example both
                    // ports of a dual-port card, is modelled only once.
                    for (UserDefinedHostME udh : udhList) {
                        if (udh.getInstanceID().equals(matchedHost.getId())) {
                            foundHost = true;
                            break;
                        }
                    }
                    if (foundHost) {
                        continue;
                    }

                    // If not already added, then add the Host and its corresponding ports into
                    // the Storage Array. The model objects we add into mirror the model
                    // objects in the server.
                    UserDefinedHostME udh = new UserDefinedHostME(matchedHost);
                    for (HbaPort hp : matchedHost.getPorts()) {
                        udh.addChild(new HbaME(hp));
                    }
                    udhList.add(udh);

                    if (matchedHostGroup != null) {
                        // Some hosts on the array are part of a host group
                        // We need to add them to that host group
                        boolean foundHostGroup = false;
                        // hgList doubles as the lookup of group models already attached to sa, so
                        // each array group gets exactly one StorageArrayHostGroupME even when
                        // several matched hosts belong to it.
                        for (StorageArrayHostGroupME sahg : hgList) {
                            if (sahg.getInstanceID().equals(matchedHostGroup.getId())) {
                                sahg.addChild(udh);
                                foundHostGroup = true;
                                setHostGroupIfTypeFromHost(sahg, udh.getHost());
                                break;
                            }
                        }
                        if (!foundHostGroup) {
                            // Not yet added, add to the Storage Array Model
                            StorageArrayHostGroupME sahg = new StorageArrayHostGroupME(matchedHostGroup);
                            hgList.add(sahg);
                            sahg.addChild(udh);
                            // The type is updated from each host as it joins, so it is current
                            // before the group pass below adds further members.
                            setHostGroupIfTypeFromHost(sahg, udh.getHost());
                            sa.addChild(sahg);
                        }
                    } else {
                        // Hosts without a group are direct children of the array model, beside the
                        // group models.
                        sa.addChild(udh);
                    }
                }
            }
            //
            // The following code interrogates the HostGroup being processed in the current
            // loop and
            // populates user defined hosts, host groups on the Storage Array model
            for (HostGroup group : array.getGroups()) {
                StorageArrayHostGroupME sahg = null;
                for (StorageArrayHostGroupME identifiedGroup : hgList) {
                    if (identifiedGroup.getInstanceID().equals(group.getId())) {
                        sahg = identifiedGroup;
                        break;
                    }
                }
                if (sahg == null) {
                    // we need to create the StorageArrayHostGroupME here
                    sahg = new StorageArrayHostGroupME(group);
                    hgList.add(sahg);
                    sa.addChild(sahg);
                }

                for (Host host : array.getHosts()) {
                    String groupIdForHost = host.getGroupId();
                    // The null check is needed because hosts outside any group have no group id,
                    // and calling equals on null would throw.
                    if (groupIdForHost != null && host.getGroupId().equals(sahg.getInstanceID())) {
                        // Only members whose names start with "ESX_" are added here; other group
                        // members are left out unless an HBA match already added them above.
                        if (host.getName().startsWith("ESX_")) {
                            boolean foundHost = false;
                            for (UserDefinedHostME udh : udhList) {
                                if (udh.getInstanceID().equals(host.getId())) {
                                    foundHost = true;
                                    break;
                                }
                            }
                            if (!foundHost) {
                                UserDefinedHostME udh = new UserDefinedHostME(host);
                                udhList.add(udh);
                                sahg.addChild(udh);
                            }
                        }
                        // Runs for every member of the group, including those not added to the
                        // model, so the group's interface type reflects all of its hosts.
                        setHostGroupIfTypeFromHost(sahg, host);
                    }
                }
            }
            // Keep track of already used host ports
            for (Host host : array.getHosts()) {
                for (HbaPort port : host.getPorts()) {
                    sa.addUsedPortEntry(port);
                }
            }
        }
        return sa;
    }

    /**
     * Starting from Unknown, the first port sets the group's type; any later port of a different
     * type resets it to Unknown and sets the mixed flag, after which later calls return at once.
     * Example: a group whose hosts have FC, FC, then iSCSI ports holds the FC type after the first
     * two and Unknown plus mixed after the third. A null host or null port list changes nothing.
     */
    private void setHostGroupIfTypeFromHost(StorageArrayHostGroupME group, Host host) {
        if (group.isMixedTypes() || host == null || host.getPorts() == null) {
            return;
        }
        for (HbaPort port : host.getPorts()) {
            HbaInterfaceType t = port.getInterfaceType();
            if (group.getIfType() == HbaInterfaceType.Unknown) {
                group.setIfType(t);
            } else if (group.getIfType() != t) {
                group.setIfType(HbaInterfaceType.Unknown);
                group.setMixedTypes(true);
                break;
            }
        }
    }

    /**
     * This method accesses the Storage arrays using SanModel to collect information about them. We only need to call this once as we
     * will cache this information in the session for future use
     *
     * @throws SanModelException
     */
    private List<ArrayRecord> fetchArrays() throws SanModelException {
        // One record per listed device, in the manager's order; a device whose service queries
        // throw becomes an offline record instead of ending the loop.
        ArrayList<ArrayRecord> arrays = new ArrayList<ArrayRecord>();

        Collection<StorageDevice> arrayDevices = sdMgr.listDevice();
        for (StorageDevice arrayDevice : arrayDevices) {
            ArrayRecord array = fetchArray(arrayDevice);
            arrays.add(array);
        }
        return arrays;
    }

    private ArrayRecord fetchArray(String arrayId) throws SanModelException {
        StorageDevice arrayDevice = sdMgr.getDevice(arrayId);
        if (arrayDevice == null) {
            // Placeholder for an id the manager does not return: offline, named by the bundle's
            // "unknown" string, with empty metadata, so callers receive a record instead of null.
            return new ArrayRecord(arrayId, brandedMessageBundle.getString("unknown"), false, new ArrayMetaData());
        }

        return fetchArray(arrayDevice);
    }

    /**
     * Returns null only for a null device. For an online device it reads WWN, storage ports,
     * groups, hosts, host types and unconfigured ports from the two services; if any of these
     * calls throws, the partly filled record is replaced by one marked offline that carries only
     * id, name and info.
     */
    private ArrayRecord fetchArray(StorageDevice arrayDevice) throws SanModelException {
        ArrayRecord array = null;
        if (arrayDevice != null) {

            try {
                if (arrayDevice.isOnline()) {
                    // create a new instance of ArrayRecord to process later and add it to our list
                    array = new ArrayRecord(arrayDevice.getId(), arrayDevice.getName(), arrayDevice.isOnline(), arrayDevice
                            .getInfo());

                    // Set the WWN of the Storage Array in the Record
                    HardwareManagementService arrayHms = (HardwareManagementService) arrayDevice.getExpectedService(HardwareManagementService.class);
                    array.setWwn(arrayHms.getWwn());

                    // Get all of the HbaPorts of the array and set them in the array record
                    // (used to figure out if we need to display the iscsi or FC check boxes)
                    array.setHbaPorts(arrayHms.getStoragePorts());

                    // get all Hostgroups and Hosts using SanModel and set them in the array record
                    HostManagementService arrayHostms = (HostManagementService) arrayDevice.getExpectedService(HostManagementService.class);
                    array.setGroups(arrayHostms.getHostGroups());
                    array.setHosts(arrayHostms.getHosts());
                    array.setHostTypes(arrayHostms.getHostTypes());
                    array.setUnconfiguredPorts(arrayHostms.getUnconfiguredHostPorts());
                } else {
                    // SAN Model has reported the device is down, get some info from SmartSsl and set it as the name
                    List<String> urls = arrayDevice.getInfo().getUrls();
                    // With an empty URL list the record is named by the bundle's "unknown" string
                    // instead.
                    String urlName = (urls.size() > 0) ? urls.get(0) : brandedMessageBundle.getString("unknown");
                    array = new ArrayRecord(arrayDevice.getId(), urlName, arrayDevice.isOnline(), arrayDevice.getInfo());
                }
            } catch (Exception ex) {
                // An online device whose service calls threw is reported as offline, so
                // processArray builds no hosts or groups for it.
                if (arrayDevice.isOnline()) {
                    // Querying the device failed, report it as offline
                    array = new ArrayRecord(arrayDevice.getId(), arrayDevice.getName(), false, arrayDevice.getInfo());
                } else {
                    // SAN Model has reported the device is down, get some info from SmartSsl and set it as the name
                    List<String> urls = arrayDevice.getInfo().getUrls();
                    String urlName = (urls.size() > 0) ? urls.get(0) : brandedMessageBundle.getString("unknown");
                    array = new ArrayRecord(arrayDevice.getId(), urlName, arrayDevice.isOnline(), arrayDevice.getInfo());
                }
            }
        }
        return array;
    }

    @Override
    public List<ArrayEntry> fetchArrayList() throws SanModelException {
        doValidUserCheck();
        List<ArrayEntry> arrays = new ArrayList<ArrayEntry>();

        Collection<StorageDevice> arrayDevices = sdMgr.listDevice();
        for (StorageDevice arrayDevice : arrayDevices) {

            if (arrayDevice.isOnline()) {
                HardwareManagementService arrayHms = (HardwareManagementService) arrayDevice.getExpectedService(HardwareManagementService.class);

                ArrayEntry array = new ArrayEntry(arrayDevice.getId(), arrayDevice.getName(), arrayDevice.isOnline(), arrayDevice
                        .getInfo());
                array.setWwn(arrayHms.getWwn());
                // The following code determines what transport types the Array supports
                List<HbaPort> ports = arrayHms.getStoragePorts();
                for (HbaPort port : ports) {
                    if (port instanceof IScsiHbaPort) {
                        // We found an iscsi port so the array supports iscsi
                        array.setIscsiSupported(true);
                    } else if (port instanceof FibreHbaPort) {
                        // We found an FC port so the array supports FC
                        array.setFibreSupported(true);
                    } else if (port instanceof SasHbaPort) {
                        // We found a sas port so the array supports sas
                        array.setSasSupported(true);
                    }
                }

                arrays.add(array);
            }

        }
        return arrays;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.soltevo.vcenter2.esxHostCreation.client.EsxHostCreationRemoteService#fetchEsxHost(com.soltevo.vcenter2.common.vmware.VCenterContext
     * )
     */
    @Override
    public EsxHostME fetchEsxHost(VCenterContext context) throws Exception {
        doValidUserCheck();
        // Decode the mor reference to know what object type we are working in the object tree and what instance it is
        ManagedObjectReference selectedMor = new ManagedObjectReference();
        String moRef = context.getRef();

        // The context ref has the form type:value, split at the first colon; for example
        // "HostSystem:host-12" gives type HostSystem and value host-12, so the ref must contain a
        // colon.
        String selectionType = moRef.substring(0, moRef.indexOf(":"));
        String selectionInstance = moRef.substring(moRef.indexOf(":") + 1);

        selectedMor.setType(selectionType);
        selectedMor.setValue(selectionInstance);

        // Built from the caller's own vCenter service URL and session id, so the host is read with
        // the client's vCenter session.
        VMWareSession vmwareSession = new VMWareSession(context.getServiceUrl(), context.getSessionId());

        // Find all HbaPort objects from the Host using Vmware Sdk.
        EsxHostRecord hostRecord = EsxHostHelper.getEsxHostInformation(vmwareSession, selectedMor, true);
        EsxHostME host = new EsxHostME(hostRecord.getHostName());

        // Only FC, iSCSI and SAS ports become HbaME children, in the record's port order; any
        // other port kind returned for the host is dropped.
        for (HbaPort port : hostRecord.getHbaPorts()) {
            if (port instanceof FibreHbaPort) {
                HbaME hba = new HbaME(port);
                host.addChild(hba);
            } else if (port instanceof IScsiHbaPort) {
                HbaME hba = new HbaME(port);
                host.addChild(hba);
            } else if (port instanceof SasHbaPort) {
                HbaME hba = new HbaME(port);
                host.addChild(hba);
            }
        }
        host.setEsxProviderResult(hostRecord.getEsxProviderResult());

        return host;
    }

    /**
     * A session counts as logged in when it has any "vcenteruser" attribute; the attribute's type
     * is not checked here.
     */
    public boolean isValidUser(HttpServletRequest req) {
        Object user = req.getSession().getAttribute("vcenteruser");
        boolean ret = (user != null);
        return ret;
    }

    /**
     * validateUserAndSetupLocale sets the locale before checking, so the thread locale and bundles
     * already match this request when the SecurityException is built.
     */
    private void doValidUserCheck() throws SecurityException {
        boolean validUser = validateUserAndSetupLocale();
        if (!validUser) {
            throw MsgFormatterManager.createSanModelException(SecurityException.class, new MsgInfo(
                    ClientMsgTag.VCenterException_InvalidUser));
        }
    }

    private boolean validateUserAndSetupLocale() {
        HttpServletRequest req = getThreadLocalRequest();
        setCallLocale(req);
        return isValidUser(req);
    }

    /**
     * The locale comes from the session's "locale" string when present, otherwise from the first
     * entry of the Accept-Language header, otherwise en_US. Example: "fr-CA,fr;q=0.8" is cut at
     * the comma to "fr-CA", giving language fr and country CA, while a tag with no hyphen such as
     * "de" keeps en and US. Any Throwable while reading these values falls back to Locale.US.
     */
    private void setCallLocale(HttpServletRequest req) {
        Locale locale;
        String lang = "en";
        String country = "US";
        try {
            String localeStr = (String) req.getSession().getAttribute("locale");
            if (localeStr == null) {
                String langHeader = req.getHeader("accept-language");
                if (langHeader != null) {
                    int sepIndex = langHeader.indexOf(",");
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
            } else {
                locale = MsgFormatterManager.getLocale(localeStr);
            }
        } catch (Throwable t) {
            locale = Locale.US;
        }

        // The same locale is applied to the thread local, both bundles and the device-management
        // library's per-thread locale, so messages built later in this call use one language.
        localePerCall.set(locale);
        setServerMessageBundle(locale);
        setBrandedMessageBundle(locale);
        DeviceMgmtResourceBundle.setPerThreadLocale(locale);
    }

    /**
     * Reads the same session attribute as isValidUser and casts it to User; with no attribute the
     * result is false.
     */
    public boolean isAdmin() {
        HttpServletRequest req = getThreadLocalRequest();
        Object sessionUser = req.getSession().getAttribute("vcenteruser");
        boolean ret = false;
        if (sessionUser != null) {
            User user = (User) sessionUser;
            ret = user.isAdmin();
        }
        return ret;
    }

    private void doAdminCheck() throws SecurityException {
        setCallLocale(getThreadLocalRequest());
        boolean admin = isAdmin();
        if (!admin) {
            throw MsgFormatterManager.createSanModelException(SecurityException.class, new MsgInfo(
                    ClientMsgTag.VCenterException_AdminCheckFailure));
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.soltevo.vcenter2.esxHostCreation.client.EsxHostCreationRemoteService#processStorageArray(com.soltevo.vcenter2.esxHostCreation.client
     * .StorageArrayListME)
     */
    @Override
    public List<String> processStorageArray(StorageArrayListME list) throws SanModelException {
        // Besides the admin check, this also sets the call locale, which the message bundles used
        // below depend on.
        doAdminCheck();
        HttpSession session = this.getThreadLocalRequest().getSession();
        // The true flag clears any messages left under this key by an earlier run before logging
        // starts.
        MessageSessionLogger logger = new MessageSessionLogger(LOGGER_PROCESS_STORAGEARRAY, session, true);

        // Loop through all of the storage arrays to process their host/host groups and new HBA
        // additions
        ArrayList<AModelElement> storageArrays = list.getChildren();
        for (AModelElement element : storageArrays) {
            StorageArrayME storageArray = (StorageArrayME) element;

            // Unmodified arrays are only logged; no device is queried for them.
            if (!storageArray.isModified()) {
                logger.logMessage(storageArray.getUniqueName() + ": " + getServerMessageBundle().getString("esxHstCfg_NoChanges"));
            } else {
                logger.logMessage(storageArray.getUniqueName() + ": "
                        + getServerMessageBundle().getString("esxHstCfg_Processing") + " "
                        + brandedMessageBundle.getString("array").toLowerCase());

                // The array is re-read from the device manager rather than taken from the client
                // model, so the checks below use its current state.
                ArrayRecord array = fetchArray(storageArray.getArrayId());

                // The fresh record must be online and carry the same WWN as the client model; for
                // example, if the id now refers to a different array the WWNs differ, and the call
                // returns the messages so far and skips every later array in the list.
                if (array == null || !array.isOnline() || array.getWwn() == null || !array.getWwn().equals(storageArray.getWWN())) {
                    logger.logMessage(getServerMessageBundle().getString("esxHstCfg_LocateError") + " "
                            + brandedMessageBundle.getString("storageArray").toLowerCase() + " " + storageArray.getWWN());
                    return logger.flushMessages();
                }

                ESXHostCreationWorker worker = new ESXHostCreationWorker(logger, array, storageArray, this);
                // A failure inside the worker is caught, printed and logged with its localized
                // message, and the loop moves on to the next array; only the locate check above
                // ends the run early.
                try {
                    worker.processStorageArray();
                } catch (Throwable t) {
                    t.printStackTrace();
                    logger.logMessage(storageArray.getUniqueName() + ": " + getServerMessageBundle().getString("esxHstCfg_Error")
                            + " " + t.getLocalizedMessage());
                }

                String arrayWord = brandedMessageBundle.getString("array").toLowerCase();
                logger.logMessage(storageArray.getUniqueName() + ": "
                        + getServerMessageBundle().getString("esxHstCfg_Finished") + " " + arrayWord + ".");
            }
        }
        // Returns everything logged during this run and leaves an empty list in the session.
        return logger.flushMessages();
    }

    @Override
    public List<String> getStatusMessages(String key) {
        HttpSession session = this.getThreadLocalRequest().getSession();
        MessageSessionLogger logger = new MessageSessionLogger(key, session);
        ArrayList<String> messages = logger.flushMessages();
        return messages;
    }

    public ResourceBundle getServerMessageBundle() {
        return serverMessageBundle;
    }

    private void setServerMessageBundle(final Locale locale) {
        // Loaded by base name for the given locale, with ResourceBundle.getBundle's usual fallback
        // to parent locales.
        serverMessageBundle = ResourceBundle.getBundle("com.soltevo.vcenter2.common.ui.resources.VCenterServerMessages", locale);
    }

    public ResourceBundle getBrandedMessageBundle() {
        return brandedMessageBundle;
    }

    private void setBrandedMessageBundle(final Locale locale) {
        brandedMessageBundle = VCenterResourceBundle.getBundle(locale);
    }

    /**
     * Package-level access to the protected getThreadLocalRequest for other classes in this
     * package.
     */
    HttpServletRequest proxyGetThreadLocalRequest() {
        return getThreadLocalRequest();
    }

}
