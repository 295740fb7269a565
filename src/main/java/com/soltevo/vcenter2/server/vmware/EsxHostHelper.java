/*
 * Collects the storage view of one ESX host: its name, version, host bus adapter ports and, for
 * each LUN, the paths that lead to it. getEsxHostInformation asks vCenter for the host's name and
 * config properties and turns each adapter into an HbaPort on a new EsxHostRecord. It can also ask
 * the host's CIM provider for SAS ports, through FetchSasCallable on a worker thread. It then
 * parses each multipath entry into PathRecord objects grouped by LUN key, with parsing that
 * differs by transport type and by whether the record reports version 3.5. Each call builds its
 * own record; no state is kept between calls.
 */
package com.soltevo.vcenter2.server.vmware;

import com.dalritra.devicemgt.model.BlockHbaPort;
import com.dalritra.devicemgt.model.FibreHbaPort;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.IScsiHbaPort;
import com.dalritra.devicemgt.model.SasHbaPort;
import com.dalritra.devicemgt.model.ScsiHbaPort;
import com.soltevo.vcenter2.common.vmware.EsxProviderResult;
import com.soltevo.vcenter2.datastoreToLun.client.PathRecord;
import com.soltevo.vcenter2.esxProvider.EsxCimClient;
import com.soltevo.vcenter2.server.servlets.InitServlet;
import com.vmware.vim25.AboutInfo;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.HostBlockAdapterTargetTransport;
import com.vmware.vim25.HostBlockHba;
import com.vmware.vim25.HostConfigInfo;
import com.vmware.vim25.HostFibreChannelHba;
import com.vmware.vim25.HostFibreChannelTargetTransport;
import com.vmware.vim25.HostHostBusAdapter;
import com.vmware.vim25.HostInternetScsiHba;
import com.vmware.vim25.HostInternetScsiTargetTransport;
import com.vmware.vim25.HostMultipathInfo;
import com.vmware.vim25.HostMultipathInfoLogicalUnit;
import com.vmware.vim25.HostMultipathInfoPath;
import com.vmware.vim25.HostParallelScsiHba;
import com.vmware.vim25.HostParallelScsiTargetTransport;
import com.vmware.vim25.HostServiceTicket;
import com.vmware.vim25.HostStorageDeviceInfo;
import com.vmware.vim25.HostTargetTransport;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.RuntimeFaultFaultMsg;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.cim.CIMInstance;
import javax.cim.CIMProperty;
import javax.wbem.WBEMException;

/**
 * Holds only static methods and one nested callable, so callers need no instance.
 */
public class EsxHostHelper {

	/**
	 * Asks vCenter for a CIM services ticket for the host; its session id later authenticates the
	 * CIM connection. A RuntimeFaultFaultMsg is printed and becomes a null return, which the
	 * caller records as ErrorAuthentication.
	 */
	public static HostServiceTicket getCimAuthentication(VMWareSession session, ManagedObjectReference hostMor) {
		HostServiceTicket ticket = null;
		try {
			ticket = session.getVimPort().acquireCimServicesTicket(hostMor);
		} catch (RuntimeFaultFaultMsg e) {
			e.printStackTrace();
		}
		return ticket;
	}
	
	
	/**
	 * Same as the three-argument form with the CIM provider query turned off, so no SAS ports come
	 * from the provider.
	 */
	public static EsxHostRecord getEsxHostInformation(VMWareSession session, ManagedObjectReference hostMor) {
		return getEsxHostInformation(session, hostMor, false);
	}
	
	
	/**
	 * Returns null if the property retrieval throws, and also if it yields null, because the
	 * record is created only after that check. Otherwise ports, path maps and the provider result
	 * are filled in place on the returned record.
	 */
	public static EsxHostRecord getEsxHostInformation(VMWareSession session, ManagedObjectReference hostMor, boolean useEsxProvider) {
        
		// We need the VCenter host-id of the host system.
        // we also need property collection of host for all hba port infos.
        // We should grab everything now, since we will need to map up luns later. 
        
        EsxHostRecord ehr=null;

        // Build the property spec for the host.
        // Pull the esx version, the hba port info.
        PropertySpec hostPSpec = new PropertySpec();
        hostPSpec.setType("HostSystem");
        // With setAll false, only the two paths added below are fetched; config carries the
        // product info and the storage device data used for ports and paths.
        hostPSpec.setAll(Boolean.FALSE);
        hostPSpec.getPathSet().add("name");
        hostPSpec.getPathSet().add("config");
        
        PropertyFilterSpec hostPFSpec = new PropertyFilterSpec();
        hostPFSpec.getPropSet().add(hostPSpec);
                
        ObjectSpec hostObjSpec = new ObjectSpec();
        hostObjSpec.setObj(hostMor);
        // With skip false, the properties come from hostMor itself rather than only from objects
        // reached by traversal.
        hostObjSpec.setSkip(Boolean.FALSE);

        hostPFSpec.getObjectSet().add(hostObjSpec);
        
        List<ObjectContent> hostContents;
        try {
			hostContents = session.retrieveProperties(hostPFSpec);
		} catch( Exception e) {
			System.out.println("Caught Exception requesting VCenter host info for '" + hostMor + "'");
			System.out.println(e);
			return null;
		}
        if( hostContents != null ) {
        	// A hostSystem object has an associated name; we want it so we can print it out.
        	ehr = new EsxHostRecord(hostMor);

            for(ObjectContent hc : hostContents) {
                if (hc.getPropSet() != null) {
                	for (DynamicProperty hcp : hc.getPropSet()) {
                    	if( hcp.getName().equals("name") ) {
                    		ehr.setName((String)hcp.getVal());
                    	}
                	}
            	    // A second pass over the same property set means the name is on the record
            	    // before any config handling, whatever order the properties arrive in; the
            	    // block adapter log line below prints it.
            	    for(DynamicProperty hcp : hc.getPropSet()) {
            	    	if( hcp.getName().equals("config") ) {
            	    		HostConfigInfo hci = (HostConfigInfo)hcp.getVal();
            	    		AboutInfo about = hci.getProduct();
            	    		
            	    		// Save the version.
            	    		ehr.setVersion(about.getVersion());
            	    		
            	    		HostStorageDeviceInfo hsdi = hci.getStorageDevice();
            	    		
            	    		// Create the list of HBA ports for later reference.
            	    		List<HostHostBusAdapter> hbaList = hsdi.getHostBusAdapter();
            	    		for(HostHostBusAdapter hba : hbaList) {
            	    			if( hba instanceof HostFibreChannelHba ) {
            	    				HostFibreChannelHba fhba = (HostFibreChannelHba)hba;
            	    				
            	    				// Make sure we don't add each record twice to the ehr. 
            	    				if( ehr.getHbaPortByDevName(fhba.getDevice()) == null ) {
	            	    				HbaPort esxHbaRec = new FibreHbaPort(fhba.getDevice(), fhba.getNodeWorldWideName(), fhba.getPortWorldWideName());
	           	    					ehr.addHbaPort(fhba.getDevice(), esxHbaRec);
            	    				}
            	    			} else if( hba instanceof HostInternetScsiHba) {
            	    				HostInternetScsiHba iscsiHba = (HostInternetScsiHba)hba;
            	    				if( ehr.getHbaPortByDevName(iscsiHba.getDevice()) == null ) {
	            	    				// The adapter's iSCSI name stored here is read back as the
	            	    				// host-side IQN when paths on version 3.5 are handled.
	            	    				HbaPort esxHbaRec = new IScsiHbaPort(iscsiHba.getDevice(), iscsiHba.getIScsiName());
	           	    					ehr.addHbaPort(iscsiHba.getDevice(), esxHbaRec);
            	    				}
            	    			} else if( hba instanceof HostParallelScsiHba ) {
            	    				HostParallelScsiHba pscsiHba = (HostParallelScsiHba)hba;
            	    				if( ehr.getHbaPortByDevName(pscsiHba.getDevice()) == null ) {
            	    					HbaPort esxHbaRec = new ScsiHbaPort(pscsiHba.getDevice(), pscsiHba.getModel());
            	    					ehr.addHbaPort(pscsiHba.getDevice(), esxHbaRec);
            	    				}
            	    			} else if ( hba instanceof  HostBlockHba) {
            	    				// Usually, this will be a controller without a path for multipathing, such as a local disk controller.
            	    				// it is important to know about this device for port equivalence, however.
            	    				
            	    				
            	    				HostBlockHba bHba = (HostBlockHba)hba;
            	    				System.out.println("Host " + ehr.getHostName() + "  Id:" + ehr.getName() + "  Block Device " + bHba.getDevice() + "  Model:" + bHba.getModel());
            	    				if( ehr.getHbaPortByDevName(bHba.getDevice()) == null ) {
            	    					
            	    					// TODO: we need to detect the LSI SAS HBA ports somehow if they can be detected
            	    					// as being on an SAS enabled-enabled yet not initialized. We probably need to promote
            	    					// the provider credentials higher up from here.
            	    					if( bHba.getModel() != null && bHba.getModel().contains("LSI") ) {
            	    						bHba.getDevice();
            	    						// UNDONE: we will need to get our EsxSasHba from the provider
            	    					} else {
            	    						// Reached only when the model is null or lacks the
            	    						// checked substring; such block adapters are recorded
            	    						// as BlockHbaPort under their device name.
            	    						HbaPort esxHbaRec = new BlockHbaPort(bHba.getDevice(), bHba.getModel());
            	    						ehr.addHbaPort(bHba.getDevice(), esxHbaRec);
            	    					}
            	    				}
            	    			}
            	    		}
            	    		
            	    		// Query the ESX CIM provider for SAS ports.
            	    		if( useEsxProvider && ehr.isVersion41Plus() ) {
                	    		// Runs only when the caller asked for the provider and
                	    		// isVersion41Plus passes; without a ticket no connection is tried
                	    		// and the result is set to ErrorAuthentication.
                	    		HostServiceTicket ticket = getCimAuthentication(session, hostMor);
		    					if( ticket != null ) {
		        	    			// Seconds each attempt may run, read from configuration with a
		        	    			// default of 45.
		        	    			int sasTimeout = getSasProviderTimeout();
		        	    			// A single-thread executor lets the wait be bounded by the
		        	    			// timeout; attempts never overlap because each one is awaited
		        	    			// before the next is submitted.
		        	    			ExecutorService executor = Executors.newSingleThreadExecutor();
		        	    			boolean noRetry = false;
		        	    			// This caps the loop at three submissions. The loop runs again
		        	    			// only when the task returns false; every exception caught
		        	    			// below ends it. For example, two unhandled WBEM errors and
		        	    			// then a success give three attempts, while a timeout on the
		        	    			// first attempt gives one.
		        	    			int retries = 3;
		        	    			// Up to three attempts, until the fetch task reports it is done
		        	    			// or an error is treated as terminal.
		        	    			while( !noRetry && retries > 0 ) {
		        	    				// Each attempt gets a fresh callable, which writes its
		        	    				// outcome straight into the shared record.
		        	    				FetchSasCallable fetchSasTask = new FetchSasCallable(ehr, ticket);
		        	    				Future<Boolean> future = executor.submit(fetchSasTask);
		        	    				try {
		        	    					noRetry = future.get(sasTimeout, TimeUnit.SECONDS);
		        	    				} catch (InterruptedException e) {
		        	    					noRetry = true;
		        	    				} catch (ExecutionException e) {
		        	    					e.printStackTrace();
		        	    					// Terminal error.
		        	    					noRetry = true;
		        	    				} catch (TimeoutException e) {
		        	    					if( !future.isDone() ) {
		        	    						// cancel(true) interrupts a worker still blocked in
		        	    						// the provider call, and the loop then stops, so a
		        	    						// slow host costs at most one timeout.
		        	    						future.cancel(true);
		        	    					}
		        	    					noRetry = true;
		        	    				}
		        	    				retries--;
		        	    			}
		        	    			// shutdown lets the executor's thread end once any running
		        	    			// task returns; without it each call would leave a thread
		        	    			// alive.
		        	    			executor.shutdown();
		    					} else {
		       	    				ehr.setEsxProviderResult(EsxProviderResult.ErrorAuthentication);
		    					}
            	    		}
            	    		
            	    		
            	    		// Each path of each LUN can become a PathRecord in the record's
            	    		// LUN-to-paths map; the key and the source of identities depend on the
            	    		// transport type and on isVersion35.
            	    		HostMultipathInfo hmi = hsdi.getMultipathInfo();
            	    		List<HostMultipathInfoLogicalUnit> luns = hmi.getLun();
            	    		for(HostMultipathInfoLogicalUnit lun : luns) {
            	    			String lunId = lun.getId();
            	    			for(HostMultipathInfoPath path : lun.getPath()) {
            	    				HostTargetTransport transport = path.getTransport();
            	    				String pathName = path.getName();  // the name is more important than the state.
            	    				// For Fibre Channel, the host and array WWNs are parsed from
            	    				// the path name outside 3.5; on 3.5 they come from the
            	    				// registered adapter and the transport.
            	    				if( path.getTransport() instanceof HostFibreChannelTargetTransport ) {
            	    					

            	    					
            	    		            // Host FC Target Transport
            	    		            // Provides information about the target to which a given path leads.
            	    		            // This is the type most often used to represent Fibre Channel
            	    		            // adapters
            	    		            //		- nodeWorldWideName : long
            	    		            //		- portWorldWideName : long

            	    		            
            	    		            // The transport of the array port is saved in the
            	    		            // HostMultipathInfoLogicalUnit information, NOT in the HostHostBusAdapter information.
           	
            	    					HostFibreChannelTargetTransport fcTransport = (HostFibreChannelTargetTransport)path.getTransport();
            	    					
            	    					if( !ehr.isVersion35() ) {
            	    				        String lunNaa;
            	    	            		String esxNodeName;
            	    	            		String esxPortName;
            	    	            		String arrayNodeName;
            	    	            		String arrayPortName;
            	    						
            	    						// get the identity information from the root path name.
            	    	            		// first is for luns using the naa. id.
            	    	            		// arrayNodeId and Port are retrieved from the name string if not in the transport obj.
            	    	            		//	vmhba1:C0:T0:L0 LUN:0 state:active
            	                            //		fc.20000090facdded8:10000090facdded8-fc.50080e98004e76bc:5080e98004e76903-naa.60080e98004e76be00000d314ac10b2d                        	    					
            	                            //  vmhba1:C0:T1:L4 LUN:4 state:standby
            	                            //		fc.20000090facdded8:10000090facdded8-fc.50080e98004e7616:5080e98004e76903-naa.60080e98004e761600006b1f4d000664                        	    					
            	    						
            	    		            	// Extract the info from the pathId string.
            	    		            	int esxFcIndex = pathName.indexOf("fc.");
            	    		    			// The search for the array-side "fc." starts just
            	    		    			// after the host one, so it finds the second
            	    		    			// occurrence.
            	    		    			int arrayFcIndex = pathName.indexOf("fc.", esxFcIndex+1);
            	    		            	int naaIndex = pathName.indexOf("naa.");
            	    		            	// A path name lacking any of the three markers is
            	    		            	// skipped and adds no PathRecord.
            	    		            	if( (naaIndex >= 0) && (esxFcIndex>=0) && (arrayFcIndex>= 0) ) {
            	    		            		lunNaa = pathName.substring(naaIndex+4);
            	    		            		int colonIndex = pathName.indexOf(':', esxFcIndex+3);
            	    		            		esxNodeName = pathName.substring(esxFcIndex+3, colonIndex);
            	    		            		// For "fc.AA:BB-fc.CC:DD-naa.EE" the host node is
            	    		            		// the text from "fc." to the next colon, "AA". The
            	    		            		// host port runs up to one character before the
            	    		            		// array "fc.", which drops the '-' and gives "BB".
            	    		            		// The LUN key is everything after "naa.", "EE".
            	    		            		esxPortName = pathName.substring(colonIndex+1, arrayFcIndex-1) ;

            	    		            		long arrayWwpn = fcTransport.getPortWorldWideName();
            	    		            		long arrayWwnn = fcTransport.getNodeWorldWideName(); 
            	    		            		// A nonzero array WWPN from the transport wins, and
            	    		            		// both array names become those numbers in lowercase
            	    		            		// hex without leading zeros. A zero WWPN falls back
            	    		            		// to the name string, giving "CC" and "DD" in the
            	    		            		// example above. Only the host names are upper-cased
            	    		            		// in the record.
            	    		            		if( arrayWwpn != 0 ) {
            	    		            			arrayNodeName = Long.toHexString(arrayWwnn);
            	    		            			arrayPortName = Long.toHexString(arrayWwpn);
            	    		            		} else {
	            	    		            		colonIndex = pathName.indexOf(':', arrayFcIndex+3);
	            	    		            		arrayNodeName = pathName.substring(arrayFcIndex+3, colonIndex);
	            	    		            		arrayPortName = pathName.substring(colonIndex+1, naaIndex-1) ;
            	    		            		}	

            	    		            		// Now build the path record.
            	    		            		PathRecord pr = new PathRecord(lunNaa, esxNodeName.toUpperCase(), esxPortName.toUpperCase(), arrayNodeName, arrayPortName, PathRecord.PathState.translate(path.getState()), path.isIsWorkingPath());
            	    		            		
            	    		            		
            	    		            		// Now save the path name into the LunsToPath map
            	    		            		ArrayList<PathRecord> paths = ehr.getLunNaaToPathsMap().get(lunNaa);
            	    		            		// All paths with the same LUN key share one list,
            	    		            		// which is created for the first path seen.
            	    		            		if( paths == null ) {
            	    		            			paths = new ArrayList<PathRecord>();
            	    		            			ehr.getLunNaaToPathsMap().put(lunNaa, paths);
            	    		            		}
            	    		            		paths.add(pr);
            	    	
            	    		    	    	}

            	    					} else {
            	    	            		// On 3.5 the LUN id's text before its first colon
            	    	            		// names the host adapter. A PathRecord is made only
            	    	            		// when that adapter was registered as a FibreHbaPort;
            	    	            		// it is keyed by the LUN id and carries the path name
            	    	            		// where later versions put the NAA.
            	    	            		String esxNodeName = null;
            	    	            		String esxPortName = null;
            	    	            		String arrayNodeName = null;
            	    	            		String arrayPortName = null;
            	    						
            	    	            		// The esx hba device name is the part of the lun id before the first colon.
            	    		            	int esxHbaIndex = lunId.indexOf(':');
            	    		    			String hbaId = lunId.substring(0, esxHbaIndex);
            	    		    			HbaPort esxPortForLun = ehr.getHbaPortByDevName(hbaId);
            	    		    			
            	    		    			if( esxPortForLun instanceof FibreHbaPort ) {
            	    		    				FibreHbaPort fcPort = (FibreHbaPort)esxPortForLun;
                	    		            	esxNodeName = fcPort.getWwnn().toUpperCase();
                	    		            	esxPortName = fcPort.getWwpn().toUpperCase();
                	    		            
                	    			            long arrayWwpn = fcTransport.getPortWorldWideName();
                	    			            long arrayWwnn = fcTransport.getNodeWorldWideName(); 
                	    	            		arrayNodeName = Long.toHexString(arrayWwnn);
                	    	            		arrayPortName = Long.toHexString(arrayWwpn);
                		    					PathRecord pr = new PathRecord(pathName, esxNodeName, esxPortName, arrayNodeName, arrayPortName, PathRecord.PathState.translate(path.getPathState()), path.isIsWorkingPath());
                		    					ArrayList<PathRecord> paths = ehr.getLunNaaToPathsMap().get(lunId);
                		    					if( paths == null ) {
                		    						paths = new ArrayList<PathRecord>();
                		    						ehr.getLunNaaToPathsMap().put(lunId, paths);
                		    					}
                		    					paths.add(pr);
            
            	    		    			}

                		    			// Add the array side port rec if not present already.
                		    			if( !ehr.getLunToArrayHbaMap().containsKey(pathName) ) {                		    			
	                		    			// Whatever the host adapter type, each distinct path
	                		    			// name on 3.5 gets one array-side FibreHbaPort built
	                		    			// from the transport WWNs; a repeated path name keeps
	                		    			// the first one.
	                		    			HbaPort arrayHbaRec = new FibreHbaPort(pathName, fcTransport.getNodeWorldWideName(), fcTransport.getPortWorldWideName());
	                		    			ehr.getLunToArrayHbaMap().put(pathName, arrayHbaRec);
                		    			}
            	    					}	
            	    				} else if( path.getTransport() instanceof HostBlockAdapterTargetTransport ) {
            	    					
            	    					// The block adapter transport is handled only outside 3.5,
            	    					// by parsing the path name.
            	    					HostBlockAdapterTargetTransport sasTransport = (HostBlockAdapterTargetTransport)path.getTransport();
            	    					
            	    					if( !ehr.isVersion35() ) {
            	    				        String lunNaa;
            	    	            		String sasEsxWwpn;
            	    	            		String sasArrayWwpn;
            	    	            		
            	    	            		try {
	            	    					
            	    						
	            	    					
		            	    					// get the identity information from the root path name.
		            	    	            // first is for luns using the naa. id.
		            	    	            //	vmhba1:C0:T0:L0 LUN:0 state:active
		            	    	            // fc.20000090facda62e:10000090facda62e-fc.50080e98004e768c:5080e98004e76854-naa.60080e98004e768e00000bfd4ab82acd
		            	    	            // fc.20000090facda62e:10000090facda62e-fc.50080e98004e7642:5080e98004e76854-naa.60080e98004e764200006b234eeddd69                        	
		            	    	            // fc.20000090facda62f:10000090facda62f-fc.50080e98004e768c:5080e98004e76854-naa.60080e98004e768e00000bfd4ab82acd
		            	    	            // fc.20000090facda62f:10000090facda62f-fc.50080e98004e7642:5080e98004e76854-naa.60080e98004e764200006b234eeddd69
		            	    	            // sas.5001438000fb5b40:1-sas.5000d31000914078-naa.5000d31000914078
		            	    	            // sas.5001438000fb5b40:1-sas.5001438001572af2-naa.6001438010020601051e0000282b0000
		            	    		            	// Extract the info from the pathId string.
		            	    		            	int esxSasWwpnIndex = pathName.indexOf("sas.");
		            	    		    			// Searching for "-sas." skips the host marker and
		            	    		    			// finds the array one; the leading '-' is why the
		            	    		    			// array id starts five characters after this index.
		            	    		    			int arraySasWwpnIndex = pathName.indexOf("-sas.", esxSasWwpnIndex+1);
		            	    		            	int naaIndex = pathName.indexOf("naa.");
		            	    		            	if( (naaIndex >= 0) && (esxSasWwpnIndex>=0) && (arraySasWwpnIndex>= 0) ) {
		            	    		            		String tempSasEsxWwpn;
				            	    		            String tempSasArrayWwpn;
		            	    		            		lunNaa = pathName.substring(naaIndex+4);
				            	    		            
			            	    		            	// For "sas.AB:1-sas.CD-naa.EF" the host id is
			            	    		            	// "AB:1", everything up to the '-' including the
			            	    		            	// suffix. The array id is "CD", ending one character
			            	    		            	// before "naa.". The LUN key is "EF".
			            	    		            	tempSasEsxWwpn = pathName.substring(esxSasWwpnIndex+4, arraySasWwpnIndex);
			            	    		            	sasEsxWwpn =  tempSasEsxWwpn;		            	    		            		
			            	    		            	
			            	    		            	tempSasArrayWwpn = pathName.substring(arraySasWwpnIndex+5, naaIndex-1) ;
			            	    		            	sasArrayWwpn =  tempSasArrayWwpn;	
			            	    		            	
			            	    		            	// The sas target string will usually be suffixed with two bytes worth of data;
			            	    		            	// the trimmed value is not used.
			            	    		            	sasEsxWwpn.substring(0, sasEsxWwpn.length() - 2);
				            	    		            		
		            	    		            		// Now build the path record.
		            	    		            		PathRecord pr = new PathRecord(lunNaa, sasEsxWwpn.toUpperCase(), sasArrayWwpn.toUpperCase(), PathRecord.PathState.translate(path.getState()), path.isIsWorkingPath());
		            	    		            		
		            	    		            		
		            	    		            		// Now save the path name into the LunsToPath map
		            	    		            		ArrayList<PathRecord> paths = ehr.getLunNaaToPathsMap().get(lunNaa);
		            	    		            		// This record uses the constructor with one host id
		            	    		            		// and one array id, both upper-cased, and it joins
		            	    		            		// the same map as the Fibre Channel records under
		            	    		            		// the LUN key.
		            	    		            		if( paths == null ) {
		            	    		            			paths = new ArrayList<PathRecord>();
		            	    		            			ehr.getLunNaaToPathsMap().put(lunNaa, paths);
		            	    		            		}
		            	    		            		paths.add(pr);
		            	    		            		
		            	    		            		System.out.println("SAS Host: " + ehr.getName() + "    Found Path:" + pr + "  Total:" + paths.size());
		                	    	            }
		            	    		            	
	            	    		            	} catch( NumberFormatException ex ) {
	            	    		            		System.out.println("Caught Numberformat exception while processing Datastore LUN path '" + path + "'");
	            	    		            	}
            	    					}
            	    					
            	    				} else if( path.getTransport() instanceof HostInternetScsiTargetTransport ) {
            	    					// For iSCSI, the IQNs are parsed from the path name
            	    					// outside 3.5; on 3.5 the host IQN comes from the
            	    					// registered adapter and the array IQN from the transport.
            	    					HostInternetScsiTargetTransport iscsiTransport = (HostInternetScsiTargetTransport)path.getTransport();
            	    					if( !ehr.isVersion35() ) {
            	    				        String lunNaa;
            	    	            		String esxIqn;
            	    	            		String arrayIqn;
            	    	            		
	            	    					
		            	    				int esxIscsiIqnIndex = pathName.indexOf("iqn.");
		            	    		    	int arrayIscsiIqnIndex = pathName.indexOf(",iqn.", esxIscsiIqnIndex+1);
		            	    		    	// The comma found here is the first one after the
		            	    		    	// array IQN's start, and it ends the array IQN.
		            	    		    	int commaIndex = pathName.indexOf(",", arrayIscsiIqnIndex+5);
		            	    		    	int naaIndex = pathName.indexOf("-naa.");
		            	    		    	if( (naaIndex >= 0) && (esxIscsiIqnIndex>=0) && (arrayIscsiIqnIndex>= 0) ) {
		            	    		    		
		            	    		    		// Extract the iqn strings.
		            	    		    		lunNaa = pathName.substring(naaIndex+5);
		            	    		    		// The +1 skips the comma before the array "iqn.".
		            	    		    		// For "iqn.h-1,iqn.t,x,1-naa.L" the array IQN is
		            	    		    		// "iqn.t", and the LUN key is "L", taken after the
		            	    		    		// five-character "-naa." marker.
		            	    		    		arrayIqn = pathName.substring(arrayIscsiIqnIndex+1, commaIndex);
		            	    		    		
			            	    		    	// this is the full/long form of the esx iqn.
			            	    		    	// it is composed of the form <IQN> - <INSTANCE>
			            	    		    	// we need to strip off the "-INSTANCE" suffix.
			            	    		    	String esxFullIqn = pathName.substring(esxIscsiIqnIndex, arrayIscsiIqnIndex);
			            	    		    	// The host part runs from its "iqn." up to the
			            	    		    	// comma, "iqn.h-1" in the example above. Cutting at
			            	    		    	// the last '-' gives "iqn.h", so any hyphens earlier
			            	    		    	// in the IQN stay.
			            	    		    	int iqnInstanceSeparator = esxFullIqn.lastIndexOf('-');
			            	    		    	
			            	    		    	// fall back to the full string if it comes back different from what we expect.
			            	    		    	if( iqnInstanceSeparator >= 0 ) {
		                	    		    		esxIqn = esxFullIqn.substring(0, iqnInstanceSeparator);
			            	    		    	} else {
			            	    		    		esxIqn = esxFullIqn;
			            	    		    	}
		            	    		            	
			            	    		    	// Now build the path record.
		            	    		            PathRecord pr = new PathRecord(lunNaa, esxIqn, arrayIqn, PathRecord.PathState.translate(path.getState()), path.isIsWorkingPath());
		            	    		            		
		            	    		            		
		            	    		            // Now save the path name into the LunsToPath map
		            	    		            ArrayList<PathRecord> paths = ehr.getLunNaaToPathsMap().get(lunNaa);
		            	    		            if( paths == null ) {
		            	    		            	paths = new ArrayList<PathRecord>();
		            	    		            	ehr.getLunNaaToPathsMap().put(lunNaa, paths);
		            	    		            }
		            	    		            paths.add(pr);
		            	    	            }	
            	    					} else {
		        	    	            String esxIqn;
		        	    	            String arrayIqn;
           	    					
	        	    					// This uses the same adapter lookup as the 3.5 Fibre
	        	    					// Channel case, but a PathRecord is made only for an
	        	    					// adapter registered as IScsiHbaPort.
	        	    					int iqnIndex = lunId.indexOf(':');
	        	    	        		String hbaId = lunId.substring(0, iqnIndex);
	        	    	        		
	        	    		        	HbaPort esxPortForLun = ehr.getHbaPortByDevName(hbaId);
	        	    		        	if( esxPortForLun instanceof IScsiHbaPort ) {
	        	    		    			IScsiHbaPort iscsiPort = (IScsiHbaPort)esxPortForLun;
	        	    		    			esxIqn = iscsiPort.getIqn();
	           	    		    			arrayIqn = iscsiTransport.getIScsiName();
	          		    					PathRecord pr = new PathRecord(pathName, esxIqn, arrayIqn, PathRecord.PathState.translate(path.getPathState()), path.isIsWorkingPath());
	        	    		    			ArrayList<PathRecord> paths = ehr.getLunNaaToPathsMap().get(lunId);
	        	    		    			if( paths == null ) {
	        	    		    				paths = new ArrayList<PathRecord>();
	        	    		    				ehr.getLunNaaToPathsMap().put(lunId, paths);
	        	    		    			}
	        	    						paths.add(pr);
	        	    		        	}
	        	    		    		
	        	    		    		// Add the lun and corresponding iscsi target to the esx host record
		            	    		    if( !ehr.getLunToArrayHbaMap().containsKey(pathName) ) {                		    			
		        	    		    	// Each distinct path name gets one array-side IScsiHbaPort
		        	    		    	// holding the target's iSCSI name, even when no host-side
		        	    		    	// record was made above.
		        	    		    	HbaPort arrayHbaRec = new IScsiHbaPort(pathName, iscsiTransport.getIScsiName());
		        	    		    	ehr.getLunToArrayHbaMap().put(pathName, arrayHbaRec);
		        	    		    	
	        	    		    	}
	        	    		    	}
            	    				} else if( path.getTransport() instanceof HostParallelScsiTargetTransport ) {
            	    					// Parallel SCSI paths are cast but produce no records;
            	    					// transports of any other type are ignored.
            	    					HostParallelScsiTargetTransport pTransport = (HostParallelScsiTargetTransport)path.getTransport();
            	    					// UNDONE: need to process luns through HostParallelScsiTargetTransport.
            	    					// we might need it.
            	    				}
            	    			}
            	    		}            	    		
            	   	    	}
            	    	}
            	    }
            	}
        }
        return ehr;
	}
	
	
	
	/**
	 * Runs one provider fetch for the retry loop and answers whether the loop should stop. It
	 * returns true after success and after every failure it treats as final, and false only for a
	 * WBEMException whose ID is not handled below. Failures are recorded on the shared record
	 * instead of thrown, and the caught exception is kept in the exception field.
	 */
	static class FetchSasCallable implements Callable<Boolean> {
		EsxHostRecord ehr;
		HostServiceTicket ticket;
		public Exception exception = null;
		
		public FetchSasCallable( EsxHostRecord ehr, HostServiceTicket ticket ) {
			this.ehr = ehr;
			this.ticket = ticket;
		}
		
		@Override
		public Boolean call() throws Exception {
        	Boolean result = false;
			try {
				fetchSasFromProvider(ehr, ticket);
				result = true;
			} catch (MalformedURLException e) {
				ehr.setEsxProviderResult(EsxProviderResult.ErrorContacting);
				result = true;
				exception = e;
			} catch (WBEMException e) {
				
				// 2: access denied, 3: invalid namespace.
				if( e.getID() == 2 ) {
					ehr.setEsxProviderResult(EsxProviderResult.ErrorAuthentication);
					e.printStackTrace();
					result = true;
					exception = e;
				} else if( e.getID() == 12 || e.getID() == 5 ) {
					ehr.setEsxProviderResult(EsxProviderResult.ErrorRetrieving);
					result = true;
					exception = e;
				} else if( e.getID() == 3 ) {
					ehr.setEsxProviderResult(EsxProviderResult.ErrorRetrieving);
					result = true;
					exception = e;
				} else {
					// This is the only case that returns false, so the caller tries again while
					// attempts remain. The record keeps ErrorContacting unless a later attempt
					// changes it.
					ehr.setEsxProviderResult(EsxProviderResult.ErrorContacting);
					result = false;
					exception = e;
				}
			} catch (Exception e) {
				// Any other failure, such as a DeviceID that is not valid hex, ends the retries
				// with ErrorContacting.
				ehr.setEsxProviderResult(EsxProviderResult.ErrorContacting);
				result = true;
				e.printStackTrace();
				exception = e;
			}
			return result;
		}
	}

	/**
	 * Connects to the host's CIM server over HTTPS with the ticket's session id, lists the port
	 * controller instances, and adds a SasHbaPort for each instance that passes the class-name
	 * filter. Exceptions are left to FetchSasCallable.
	 */
	private static void fetchSasFromProvider(EsxHostRecord ehr, HostServiceTicket ticket ) throws MalformedURLException, WBEMException {
		EsxCimClient client = EsxCimClient.connect("https://" + ehr.getHostName() + ":5989", ticket.getSessionId(), "/lsi/lsimr13", "LSIESG");
		ArrayList<CIMInstance> instList = client.enumerateInstances("LSIESG_PortController");
		if( instList.size() > 0 ) {
			for(CIMInstance inst : instList ) {
				CIMProperty<?> prop = inst.getProperty("SystemCreationClassName");
		    	String creationClass = prop.getValue().toString();
		    	// A controller whose SystemCreationClassName contains either excluded substring is
		    	// skipped; only the remaining controllers become SAS ports.
		    	if( creationClass != null && !creationClass.contains("Mega") && !creationClass.contains("Integrated") ) {
		    		prop = inst.getProperty("DeviceID");
		    		String baseAddressStr = prop.getValue().toString();
		    		// DeviceID is read as hex, and writing it back in base 16 gives lowercase
		    		// without leading zeros. For example, "00AbC0" becomes "abc0", so differently
		    		// padded or cased forms of one address give the same key.
		    		long baseAddress = Long.parseLong(baseAddressStr, 16);
		    				    		
		    		// Normalize the hex port address.
		    		String portAddress = Long.toString(baseAddress, 16);
	    	
		    		// The normalized address serves as the port's key and as both of its
		    		// identifiers.
		    		HbaPort esxSasHbaRec = new SasHbaPort(portAddress, portAddress);
		    		ehr.addHbaPort(portAddress, esxSasHbaRec);
		    	}
			}
			// ResultsRecieved is set whenever any instance came back, even if every one was
			// filtered out.
			ehr.setEsxProviderResult(EsxProviderResult.ResultsRecieved);
		} else {
			// UNDONE: A lack of SAS port may indicate an error. Manager should discover somehow.
			ehr.setEsxProviderResult(EsxProviderResult.NoResultsReturned);
		}
	}

	/**
	 * Reads esxconfig.sasprovider.timeout from the servlet's properties. A missing value, or one
	 * Integer.valueOf cannot parse such as "45s" or " 30", leaves the 45-second default.
	 */
	private static int getSasProviderTimeout() {
    	int sasTimeout = 45;
    	Properties props = InitServlet.instance().getProperties();
    	String timeoutStr = props.getProperty("esxconfig.sasprovider.timeout");
    	if( timeoutStr != null ) {
    		try {
    			sasTimeout = Integer.valueOf(timeoutStr);
    		} catch( NumberFormatException e ) {
    			System.out.println("Encountered bad number '" + timeoutStr + "' for sasprovider timeout  in properties file.");
    		}
    	}
		return sasTimeout;
	}
}
