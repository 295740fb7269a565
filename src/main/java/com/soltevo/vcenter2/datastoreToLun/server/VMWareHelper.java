/*
 * Asks vCenter for the datastores one step from a starting managed object. It records each
 * datastore's name, status, space, VMFS extents and mounting hosts in the session's maps, then
 * turns those records into DatastoreMappingInfo objects that link each extent to ESX HBAs, array
 * HBAs and paths. gatherDatastoreInformation builds a property filter from the traversal that
 * buildDatastoreTraversal returns, fills sessionData.datastoreMap and sessionData.esxHostMap, and
 * then calls generateDatastoreInfo, which reads only those two maps. Host details are fetched
 * through EsxHostHelper once per host key and shared by every datastore mounted on that host.
 * Extent matching follows one of three routes, chosen by whether the host is version 3.5 and
 * whether a later host shares the datastore.
 */
package com.soltevo.vcenter2.datastoreToLun.server;

import com.dalritra.devicemgt.exceptions.MissingMORException;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.model.FibreHbaPort;
import com.dalritra.devicemgt.model.HbaPort;
import com.soltevo.vcenter2.common.ui.resources.ClientMsgTag;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreMappingInfo;
import com.soltevo.vcenter2.datastoreToLun.client.Extent;
import com.soltevo.vcenter2.datastoreToLun.client.PathRecord;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;
import com.soltevo.vcenter2.server.vmware.EsxHostHelper;
import com.soltevo.vcenter2.server.vmware.EsxHostRecord;
import com.soltevo.vcenter2.server.vmware.VMWareSession;
import com.vmware.vim25.ArrayOfDatastoreHostMount;
import com.vmware.vim25.DatastoreHostMount;
import com.vmware.vim25.DatastoreInfo;
import com.vmware.vim25.DatastoreSummary;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.HostScsiDiskPartition;
import com.vmware.vim25.ManagedEntityStatus;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.SelectionSpec;
import com.vmware.vim25.TraversalSpec;
import com.vmware.vim25.VmfsDatastoreInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

public class VMWareHelper
{
    private final ResourceBundle resource = VCenterResourceBundle.getBundle();

    /**
     * This method will gather the datastore information from vCenter by traversing
     * all the datastores that exist and building the datastore map.
     * 
     * @param sessionData
     *            The VCenter session.
     * @param vContext
     *            The VCenter context.
     * @return List of datastore information.
     * @throws Exception
     *             Thrown if the context has no managed object reference or the retrieval fails.
     */
    public ArrayList<DatastoreMappingInfo> gatherDatastoreInformation(SessionMappingData sessionData, VCenterContext vContext) throws Exception
    {
        // The same session object serves the datastore retrieval and every per-host lookup made
        // while processing mounts.
        VMWareSession vmwareSession = new VMWareSession(vContext.getServiceUrl(), vContext.getSessionId());

        ManagedObjectReference startingMor = new ManagedObjectReference();
        // The context ref is expected as "type:value", e.g. "Datacenter:datacenter-2" gives type
        // Datacenter and value datacenter-2; a ref with no colon makes the first substring call
        // throw, since indexOf returns -1.
        if (vContext.getRef() != null)
        {
            String morType = vContext.getRef().substring(0, vContext.getRef().indexOf(':'));
            String morInstance = vContext.getRef().substring(vContext.getRef().indexOf(':') + 1);
            startingMor.setType(morType);
            startingMor.setValue(morInstance);
        } else
        {
            // A null ref stops the method before any vCenter request is made.
            throw MsgFormatterManager.createSanModelException(MissingMORException.class, new MsgInfo(
                    ClientMsgTag.VCenterException_MissingMOR));
        }

        PropertyFilterSpec datastoreFilter = new PropertyFilterSpec();

        PropertySpec dps = new PropertySpec();
        // With all set to false, only the five paths added below are returned for each Datastore
        // object.
        dps.setAll(Boolean.FALSE);
        dps.setType("Datastore");

        dps.getPathSet().add("host");
        dps.getPathSet().add("name");
        dps.getPathSet().add("overallStatus");
        dps.getPathSet().add("info");
        dps.getPathSet().add("summary");

        datastoreFilter.getPropSet().add(dps);

        // The traversal specs are attached to the object spec so the collector can step from the
        // starting object to its datastores.
        List<SelectionSpec> datastoreSelection = buildDatastoreTraversal();

        ObjectSpec ospec = new ObjectSpec();
        // the managed object reference we gave the startingMor variable
        ospec.setObj(startingMor);
        // Skip false lets the starting object itself be reported, which only yields data when it
        // is a Datastore, because the property spec is limited to that type.
        ospec.setSkip(Boolean.FALSE);
        for (SelectionSpec s : datastoreSelection)
        {
            ospec.getSelectSet().add(s);
        }

        datastoreFilter.getObjectSet().add(ospec);

        List<ObjectContent> datastoreContent = vmwareSession.retrieveProperties(datastoreFilter);
        // The datastore map is replaced on every call, so results from an earlier request never
        // mix with this one; generateDatastoreInfo then returns an empty list when nothing was
        // found.
        sessionData.datastoreMap = new HashMap<>();
        if (datastoreContent != null && datastoreContent.size() > 0)
        { // process datastores

            // The host map is only rebuilt when datastores came back, because
            // generateDatastoreInfo reads it only through datastore records.
            sessionData.esxHostMap = new HashMap<>();
            
            for (ObjectContent oc : datastoreContent)
            { 
                // Records are keyed by the reference value, so a datastore reported more than once
                // is processed only the first time and later copies are just logged.
                String instanceId = oc.getObj().getValue();
                
                if (! sessionData.datastoreMap.containsKey(instanceId)) {
                    DatastoreRecord dsRec = new DatastoreRecord(instanceId);

                    List<DynamicProperty> props = oc.getPropSet();

                    if (props != null)
                    {
                        for (DynamicProperty prop : props)
                        {
                            if (prop.getName().equals("name"))
                            {
                                dsRec.dsName = (String) prop.getVal();
                            } else if (prop.getName().equals("overallStatus"))
                            {
                                // The status enum is stored as its string form rather than as the
                                // enum.
                                dsRec.dsStatus = ((ManagedEntityStatus) prop.getVal()).toString();
                            } else if (prop.getName().equals("info"))
                            {
                                // VmfsDatastoreInfo extends DatastoreInfo, so a VMFS datastore
                                // passes both checks and supplies free space as well as extents,
                                // while other kinds supply free space only.
                                if (prop.getVal() instanceof DatastoreInfo)
                                {
                                    DatastoreInfo dsi = (DatastoreInfo) prop.getVal();
                                    dsRec.dsFreeSpace = dsi.getFreeSpace();
                                }

                                if (prop.getVal() instanceof VmfsDatastoreInfo)
                                {
                                    VmfsDatastoreInfo vmfsInfo = (VmfsDatastoreInfo) prop.getVal();
                                    List<HostScsiDiskPartition> extents = vmfsInfo.getVmfs().getExtent();
                                    for (HostScsiDiskPartition e : extents)
                                    {
                                        DatastoreExtentInfo extInfo = new DatastoreExtentInfo(e.getDiskName(), e.getPartition());

                                        // Extents are keyed by the record's name, so a later
                                        // extent with the same name replaces the earlier one.
                                        dsRec.extentMap.put(extInfo.name, extInfo);
                                    }
                                }
                            } else if (prop.getName().equals("host"))
                            { // Hosts that are attached to this datastore
                                if (prop.getVal() instanceof ArrayOfDatastoreHostMount)
                                {
                                    ArrayOfDatastoreHostMount mirray = (ArrayOfDatastoreHostMount) prop.getVal();
                                    List<DatastoreHostMount> mounts = mirray.getDatastoreHostMount();
                                    if (mounts != null) {
                                        for (DatastoreHostMount mount : mounts) {
                                            // Host details are fetched from vCenter only the first
                                            // time a host key is seen, but the host is added to
                                            // every datastore that mounts it.
                                            if (! sessionData.esxHostMap.containsKey(mount.getKey())) {
                                                EsxHostRecord hostInfo = EsxHostHelper.getEsxHostInformation(vmwareSession, mount.getKey());
                                                sessionData.esxHostMap.put(mount.getKey(), hostInfo);
                                            }
                                            dsRec.addHost(mount.getKey());
                                        }
                                    }
                                }
                            } else if (prop.getName().equals("summary")) {
                                // The summary is cast without a type check and supplies the
                                // multiple-host-access flag that generateDatastoreInfo later
                                // unboxes.
                                DatastoreSummary summary = (DatastoreSummary) prop.getVal();
                                
                                dsRec.setMultipleHostAccess(summary.isMultipleHostAccess());
                                dsRec.setDsCapacity(summary.getCapacity());
                            }
                        }

                        // A record is stored only when the object came back with properties;
                        // otherwise it is logged and left out of the result.
                        sessionData.datastoreMap.put(dsRec.dsInstanceId, dsRec);
                    } else
                    {
                        System.out.println("Warning: Props empty for " + instanceId);
                    }                    
                } else {
                    System.out.println("Enountered another instance of datastore " + instanceId);
                }
            }
        }
        
        ArrayList<DatastoreMappingInfo> dmiList = generateDatastoreInfo(sessionData);        
        
        return dmiList;
    }

    /**
     * This method builds the traversal spec for finding datastores
     * 
     * @return The selection specs leading from datacenters, hosts and virtual machines to datastores.
     */
    protected List<SelectionSpec> buildDatastoreTraversal()
    {
        // Each spec follows the "datastore" property of one type and has no nested selection, so
        // datastores are reached in a single hop from a datacenter, host or virtual machine;
        // starting from any other type reaches none.
        List<SelectionSpec> sspec = new ArrayList<>();

        TraversalSpec dcToDs = new TraversalSpec();
        dcToDs.setType("Datacenter");
        dcToDs.setPath("datastore");
        dcToDs.setSkip(Boolean.FALSE);
        dcToDs.setName("dcToDs");

        TraversalSpec hToDs = new TraversalSpec();
        hToDs.setType("HostSystem");
        hToDs.setPath("datastore");
        hToDs.setSkip(Boolean.FALSE);
        hToDs.setName("HToDs");

        TraversalSpec vmToDs = new TraversalSpec();
        vmToDs.setType("VirtualMachine");
        vmToDs.setPath("datastore");
        vmToDs.setSkip(Boolean.FALSE);
        vmToDs.setName("vmToDs");

        sspec.add(dcToDs);
        sspec.add(hToDs);
        sspec.add(vmToDs);

        return sspec;
    }

    /**
     * This method will generate a ArrayList of DatastoreMappingInfo objects from the data gathered from vCenter
     * 
     * @param sessionData
     *            The session data object containing the maps populated by gatherDatastoreInformation.
     * @return List of DatastoreMappingInfo objects describing the datastores gathered from vCenter.
     */
    protected ArrayList<DatastoreMappingInfo> generateDatastoreInfo(SessionMappingData sessionData)
    {
        ArrayList<DatastoreMappingInfo> dmiList = new ArrayList<>();
        
        for (DatastoreRecord dsRec : sessionData.datastoreMap.values())
        {
            // This relies on the summary property having set multiple host access, since a null
            // Boolean would throw when unboxed here.
            DatastoreMappingInfo dmi = new DatastoreMappingInfo(dsRec.dsInstanceId, dsRec.dsName, dsRec.dsStatus, dsRec.dsFreeSpace, dsRec.dsCapacity, dsRec.getMultipleHostAccess().booleanValue());

            ArrayList<Extent> extentList = new ArrayList<>();
            EsxHostRecord multiMountEsx4 = null;
            
            // Every host is checked, so when several later-version hosts mount the datastore the
            // last one in hostList is the one kept.
            if (dsRec.getMultipleHostAccess()) { // find 4.0 host
                
                for (ManagedObjectReference hostMor : dsRec.hostList) { // for each host
                    EsxHostRecord hostInfo = sessionData.esxHostMap.get(hostMor);

                    if (hostInfo != null && ! hostInfo.isVersion35()) { // found 4.0 host
                        multiMountEsx4 = hostInfo;
                    }
                }
            }
            
            // A datastore with no mounted hosts gets an empty extent list and no ESX host name.
            if (dsRec.hostList.size() > 0)
            {
                // Only the first host's view is used for extent names, HBAs and version; every
                // host in hostList was put into esxHostMap while the mounts were read.
                ManagedObjectReference hostMor = dsRec.hostList.get(0); // assume the LUN is visible to all hosts

                EsxHostRecord hostInfo = sessionData.esxHostMap.get(hostMor);

                dmi.setEsxHost(hostInfo.getHostName());

                for (DatastoreExtentInfo extentInfo : dsRec.extentMap.values())
                {
                    Extent extent = new Extent(extentInfo.name, hostInfo.getName(), extentInfo.device, extentInfo.partition);

                    ArrayList<HbaPort> esxHbaList = new ArrayList<>();
                    
                    extent.setEsxVersion(hostInfo.getVersion());
                    
                    if (! hostInfo.isVersion35()) // 4.0 and beyond
                    { 
                        // Names not starting with "mpx" are looked up directly in the host's
                        // LUN-to-paths map.
                        if (! extent.getName().startsWith("mpx")) {
                            ArrayList<PathRecord> paths = hostInfo.getLunNaaToPathsMap().get(extent.getName());
                            
                            if (paths != null)
                            {
                                extent.setPaths(paths);
                                
                                // Every path adds its ESX HBA, but the array HBA is overwritten
                                // each time, so the last path's array HBA is the one kept.
                                for (PathRecord path : paths) {
                                    esxHbaList.add(path.getEsxHba());
                                    extent.setArrayHba(path.getArrayHba());
                                }
                            }                    
                        } else { // mpx based (or local) devices
                            // The device id sits between the "mpx." prefix and the next colon,
                            // e.g. "mpx.vmhba1:C0:T0:L0" has its colon at index 10, giving
                            // substring(4, 10) = "vmhba1".
                            int devEndIdx = extent.getName().indexOf(':', 4);
                            
                            // With no colon after the prefix, indexOf returns -1 and the extent
                            // keeps an empty ESX HBA list.
                            if (devEndIdx > 0) { // found device id
                                String dev = extent.getName().substring(4, devEndIdx);
                                HbaPort esxHba = hostInfo.getHbaPortByDevName(dev);
                                
                                if (esxHba != null) { // found esx hba for 'vmhbaX' device id.
                                    esxHbaList.add(esxHba);
                                }
                            }
                        }
                    
                        extent.setEsxHbas(esxHbaList);
                        extentList.add(extent);                                                    
                    } else { // ESX/ESXi 3.5
                        // Paths come from the later-version host sharing the datastore, because
                        // the 3.5 host's own path data is not used on this route.
                        if (multiMountEsx4 != null) { // Multiple host access with a 4.0 host.
                            // That host can still see the LUNs and so the 4.0 method can be used.
                            
                            extent.setUseVolWwnMethod(true); // use 4.0 method.
                            
                            ArrayList<PathRecord> paths = multiMountEsx4.getLunNaaToPathsMap().get(extent.getName());
                            if (paths != null)
                            {
                                extent.setPaths(paths);
                                
                                // Only the array HBA is taken from each path, and the last path
                                // wins, since these paths belong to the other host and cannot name
                                // this host's HBAs.
                                for (PathRecord path : paths) {
                                    // can't match esx hbas only arrays
                                    extent.setArrayHba(path.getArrayHba());
                                }
                            } 

                            // Add all esx FC hbas
                            
                            for (HbaPort hba : hostInfo.getHbaPorts()) {
                                // Every Fibre Channel port of the 3.5 host is attached, since no
                                // path ties a specific port to this LUN.
                                if (hba instanceof FibreHbaPort) {
                                    esxHbaList.add(hba);
                                }
                            }                        
                        } else { // No Multiple host access, get array
                            // find esx hba
                            
                            extent.setArrayHba(hostInfo.getLunToArrayHbaMap().get(extentInfo.name));
                            
                            ArrayList<PathRecord> paths = hostInfo.getLunNaaToPathsMap().get(extent.getName());
                            if (paths != null)
                            {
                                extent.setPaths(paths);
                            }                    
                            
                            for (HbaPort hba : hostInfo.getHbaPorts())
                            {
                                // ESX HBAs are matched by comparing each port id with the extent's
                                // device string.
                                if (hba.getId().equals(extent.getDevice()))
                                {
                                    esxHbaList.add(hba);
                                }
                            }
                            
                            System.out.println("paths for " + extent.getDisplayName() + " == " + ((paths != null)? paths.size() : "N/A"));
                        }
                        
                        extent.setEsxHbas(esxHbaList);
                        extentList.add(extent);                                                    
                    }
                }
            }
            
            // The extent list is set even when empty, so callers receive a list rather than null.
            dmi.setExtents(extentList);
            
            dmiList.add(dmi);
        }

        // The summary log dereferences sessionData.session, so the session data must carry a
        // session when this runs.
        System.out.println("Finished generating final mapping, " + dmiList.size() + " Entries." + " session " + sessionData.session.getId() + " request " + sessionData.requestId); 
        
        return dmiList;
    }
}
