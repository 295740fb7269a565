package com.soltevo.vcenter2.arrayhome.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.dalritra.devicemgt.CopyServicesService2;
import com.dalritra.devicemgt.HardwareManagementService;
import com.dalritra.devicemgt.SaveConfigService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.UnknownSanObjectException;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.MelEvent;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitFullPolicy;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PitViewMode;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.StoragePool;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService;
import com.soltevo.vcenter2.arrayhome.common.SnapshotGroupData;
import com.soltevo.vcenter2.common.ui.resources.ClientMsgTag;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class ArrayHomePageServiceImpl extends RemoteServiceServlet implements
		ArrayHomePageService, ArrayHomePageServiceImplMBean {

	/** The resource we use */
   	private final ResourceBundle resource = VCenterResourceBundle.getBundle();

	int httpPort = -1;
	int sslPort = -1;

	/** Locale of the current call, US by default */
	ThreadLocal<Locale> localePerCall = new ThreadLocal<Locale>() {
		@Override
		protected Locale initialValue() {
			return Locale.US;
		}
	};

	@Override
	public List<MelEvent> getCriticalMelEvents(String arrayId,
			long startSeqNum, int numberToGet, boolean unique) throws SanModelException {
		try {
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

	@Override
	public int getUnsecuredPortNum() {
		return httpPort;
	}
	
	public int getSslPortNum() {
		return sslPort;
	}

	final String jettyXmlLineKey = "jetty.port";
	final String jettyXmlField = "default=";
	final String jettySslXmlLineKey = "name=\"Port\"";

	// Reads the HTTP and SSL ports from the Jetty configuration files
	@Override
	public int loadPortInfo() {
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
						do {
							line = buffReader.readLine();
							if (line == null)
								break;
						} while (!line.contains(jettyXmlLineKey));
						while (line != null) {
							if (line.contains(jettyXmlField)) {
								break;
							} else {
								line = buffReader.readLine();
							}
						}
						if (line != null) {
							int def = line.indexOf(jettyXmlField);
							if (def > 0) {
								int start = def
										+ jettyXmlField.length();
								start = line.indexOf("\"", start) + 1;
								int end = line.indexOf("\"", start);
								String portStr = line.substring(start, end);
								portStr = portStr.trim();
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
		return httpPort;
	}

	
	@Override
	public String checkServerFiles() {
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
		boolean success = false;
		String errorMessage = "";
		try {
			StorageDeviceManager mgr = StorageDeviceManager.getInstance();
			StorageDevice device = mgr.getDevice(arrayId);
			if(device==null) return;
			SaveConfigService service = (SaveConfigService) device.getService(SaveConfigService.class);
			service.setAutoSaveConfig(arrayInfo.isSaveAutoConfigEnabled());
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
			if(group == null && baseVol != null){
				List<PitGroup> pitgroups = service.getPitGroups(null, false);
				String pitGrpName = generatePitGroupName(baseVol.getName(),pitgroups);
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
				if(group == null){
					throw MsgFormatterManager.createSanModelException(new MsgInfo(
							ClientMsgTag.VCenterException_CreatePitGroupFailed,
							new Object[] {baseVol.getName()}));
				}
			}
			String pitId = doAddPit(arrayId, group);
			List<Pit> pits = service.getPits(null, true);
			for( Iterator i=pits.iterator(); i.hasNext(); ) {
				Pit pit = ( Pit )i.next(); 
				if(pit.getId().equals(pitId)) {
					newPit = pit;
					break;
				}
			}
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

}
