package com.soltevo.vcenter2.arrayhome.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.dalritra.devicemgt.CopyServicesService2;
import com.dalritra.devicemgt.HardwareManagementService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.VolumeManagmentService;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.UnknownSanObjectException;
import com.dalritra.devicemgt.model.AmgIncompleteMember;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.MelEventCount;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService;
import com.soltevo.vcenter2.server.LoggerManager;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Level;

/**
 * This class is responsible for allowing the client access to various
 * functions in the array home page.
 * 
 */
public class ArrayHomePageServiceImpl extends RemoteServiceServlet implements ArrayHomePageService,
		ArrayHomePageServiceImplMBean
{
	private final ResourceBundle resource = VCenterResourceBundle.getBundle();
	private Map<String, BatchTaskMediator> batchMap = new HashMap<String, BatchTaskMediator>();

	ThreadLocal<Locale> localePerCall = new ThreadLocal<Locale>()
	{
		@Override
		protected Locale initialValue()
		{
			return Locale.US;
		}
	};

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

			if (found)
			{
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
		return getJobProgress(jobId);
	}

	public int getJobProgress(String jobId)
	{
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
		List<String> jobMessages = new ArrayList<String>();
		try
		{
			BatchTaskMediator mediator = batchMap.get(jobId);
			if (mediator != null)
			{
				jobMessages = mediator.getMessages();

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

	@Override
	public List<String> removeJob(String jobId) throws SanModelException
	{
		return getJobMessages(jobId, true);
	}

}
