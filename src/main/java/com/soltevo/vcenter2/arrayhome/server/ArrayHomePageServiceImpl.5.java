package com.soltevo.vcenter2.arrayhome.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.dalritra.devicemgt.CopyServicesService;
import com.dalritra.devicemgt.HardwareManagementService;
import com.dalritra.devicemgt.LunManagementService;
import com.dalritra.devicemgt.StorageDevice;
import com.dalritra.devicemgt.StorageDeviceManager;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.UnknownSanObjectException;
import com.dalritra.devicemgt.model.JobProgress;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.MelEvent;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.RemoteCommunicationData;
import com.dalritra.devicemgt.model.RemoteMirrorCandidate;
import com.dalritra.devicemgt.model.RemoteMirrorPair;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeCopyCandidate;
import com.dalritra.devicemgt.model.VolumeCopyPair;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageService;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorCandData;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorCandListData;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorTabData;
import com.soltevo.vcenter2.arrayhome.common.VolumeCopyCandData;
import com.soltevo.vcenter2.common.ui.resources.ClientMsgTag;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Array Home Page Service Implementation
 *
 */
public class ArrayHomePageServiceImpl extends RemoteServiceServlet implements ArrayHomePageService,
    ArrayHomePageServiceImplMBean {

    /**
     * Resource Bundle containing properties file
     */
    private final ResourceBundle resource = VCenterResourceBundle.getBundle();

    /**
     * Per-call locale, used to get formatted messages
     */
    ThreadLocal<Locale> localePerCall = new ThreadLocal<Locale>() {
        @Override
        protected Locale initialValue() {
            // Each servlet thread sees Locale.US until a value is set on that thread. A value that
            // is set then stays with the thread for any later call that runs on it.
            return Locale.US;
        }
    };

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
                // device with that name is resynced. When no device matches, the method returns
                // normally with success still false, and the log records a failure with an empty
                // error text.
                if (device.getName().compareTo(baseArrayName) == 0) {
                    // this storage device is the base array
                    CopyServicesService service = (CopyServicesService) device
                            .getService(CopyServicesService.class);
                    service.resyncRemoteVolumeMirror(pair.getBase(), pair.getTarget());
                    success = true;
                }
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
                // matching device is passed in turn. As in resume, no match means a normal return
                // logged with success false.
                if (device.getName().compareToIgnoreCase(pair.getBaseArray()) == 0) {
                    service.setMirrorParams(pair, device);
					success = true;
                }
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
}
