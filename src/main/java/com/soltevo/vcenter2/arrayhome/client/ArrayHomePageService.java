package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.AmgIncompleteMember;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.CreateNewHostRequest;
import com.dalritra.devicemgt.model.DiskDrive;
import com.dalritra.devicemgt.model.FreeExtent;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.JobProgress;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.MelEvent;
import com.dalritra.devicemgt.model.MelEventCount;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitView;
import com.dalritra.devicemgt.model.PitViewMode;
import com.dalritra.devicemgt.model.RaidLevel;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.RemoteCommunicationData;
import com.dalritra.devicemgt.model.RemoteMirrorCandidate;
import com.dalritra.devicemgt.model.RemoteMirrorPair;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeCopyCandidate;
import com.dalritra.devicemgt.model.VolumeCopyPair;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.ArvmTabData;
import com.soltevo.vcenter2.arrayhome.common.CreateVolCopyReq;
import com.soltevo.vcenter2.arrayhome.common.HostAndMappedObjectInfo;
import com.soltevo.vcenter2.arrayhome.common.HostMappingScreenData;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorCandData;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorCandListData;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorTabData;
import com.soltevo.vcenter2.arrayhome.common.SnapshotGroupData;
import com.soltevo.vcenter2.arrayhome.common.SnapshotTabData;
import com.soltevo.vcenter2.arrayhome.common.StoragePoolChildData;
import com.soltevo.vcenter2.arrayhome.common.VolCopyTabData;
import com.soltevo.vcenter2.arrayhome.common.VolumeAndMappingInfo;
import com.soltevo.vcenter2.arrayhome.common.VolumeCopyCandData;

import java.util.List;
import java.util.Map;

/*
 * GWT RPC Service called from ArrayHome client class
 */
@RemoteServiceRelativePath("arrayhomepageservice")
public interface ArrayHomePageService extends RemoteService
{
   /**
    * Ends the caller's session on the server side of this GWT RPC service. It takes no arguments
    * and declares no SanModelException. As with isAdmin, getEvents and getUnsecuredPortNum, a
    * server-side failure here does not reach the client as a typed exception, only as a generic
    * RPC failure in the async callback. The client's async counterpart must take an
    * AsyncCallback<Void>, whose onSuccess receives null. Adding a checked exception later means
    * changing that counterpart too, and the exception type must be GWT-serializable to reach the
    * browser.
    */
   void invalidateSession();

   /**
    * Check if the user is admin or not and if authenticated the user
    * 
    * @return
    */
   boolean isAdmin();

   /**
    * Returns a Map of Array ID Vs List of related VMs
    * 
    * @return
    */
   Map<String, List<String>> getTagMap() throws SanModelException;

   /**
    * Returns a list of {@link ArrayInfo}, one corresponding to each managed storage array
    * 
    * @return
    * @throws SanModelException
    */
   ArrayInfo[] getArrayInfos() throws SanModelException;

   /**
    * Returns the ArrayInfo for one array, while getArrayInfos returns one ArrayInfo per managed
    * array. Other methods here document a parameter named arrayId as the array WSID. The ArrayInfo
    * type must stay GWT-serializable, because it is sent over RPC: a field that GWT cannot
    * serialize breaks this call at run time, not at compile time. The final modifier on an
    * interface parameter does not bind implementations, so it sets no rule for them. Any change to
    * this signature needs the same change in the async interface, with an AsyncCallback<ArrayInfo>
    * as the last parameter.
    */
   ArrayInfo getArrayInfo(final String arrayId) throws SanModelException;

   /**
    * Returns ArrayDetails for the array named by arrayId. It is a separate call from getArrayInfo,
    * so a client that needs both pays for two round trips, and the two results may reflect
    * different moments on the server. A failure on the server side arrives as a SanModelException
    * in the callback's onFailure, which requires SanModelException to remain GWT-serializable.
    * Like every method here, the async counterpart must mirror this signature with an
    * AsyncCallback<ArrayDetails> appended.
    */
   ArrayDetails getArrayDetails(final String arrayId) throws SanModelException;

   /**
    * Puts a new array under management from the ArrayMetaData the client sends. The same type is
    * also the input to updateArrayInfo, updatePassword and setAutoSaveConfig, so a field added to
    * ArrayMetaData travels with all four calls. There is no return value: the client learns of
    * success only through onSuccess(null), and of any problem only through a SanModelException.
    * The client does not get back the stored array or its ID. It has to call getArrayInfos or
    * getArrayInfo afterwards to see the added array.
    */
   void addArray(ArrayMetaData data) throws SanModelException;

   /**
    * Updates the stored information of a managed array
    * 
    * @param data {@link ArrayMetaData} of the array
    */
   void updateArrayInfo(ArrayMetaData data) throws SanModelException;

   /**
    * Updates the password of a managed array
    * 
    * @param data {@link ArrayMetaData} of the array
    */
   void updatePassword(ArrayMetaData data) throws SanModelException;

   /**
    * Removes storage arrays from management. (Volumes on these arrays will be unmapped if forceFlag is true)
    * 
    * @param arrayIds IDs of the arrays to be removed
    * @param forceFlag true or false
    */
   void removeStorageArray(String[] arrayIds, boolean forceFlag) throws SanModelException;

   /**
    * Retrieves the list of StoragePools on this array
    * 
    * @param arrayWsid Array WSID
    * @return List of StoragePools
    */
   java.util.List<StoragePool> getStoragePools(final String arrayWsid) throws SanModelException;

   /**
    * Retrieves all the Volumes on this Storage Pool
    * 
    * @param arrayWsid Array WS ID
    * @param storagePool {@link StoragePool} object
    * @return List of {@link Volume}s
    */
   List<Volume> getVolumes(final String arrayWsid, final StoragePool storagePool) throws SanModelException;

   /**
    * Get information of all MappableObjects on this StoragePool {includes volumes,thinVolumes, pitGroups and pitViews}
    * 
    * @param arrayWsid Array WSID
    * @param storagePool {@link StoragePool} object
    * @return Object that contains the candidate lists for volumes copy and remote mirror
    */
   StoragePoolChildData getChildDataForStoragePool(final String arrayWsid, final StoragePool storagePool) throws SanModelException;

   /**
    * Retrieves the list of volumes sorted by StoragePool on this array
    * 
    * @param arrayWsid Array WSID
    * @return Map of {@link StoragePool} Vs List of {@link MappableObject}s
    */
   Map<StoragePool, List<MappableObject>> getAllVolumes(final String arrayWsid, boolean refreshRequired) throws SanModelException;

   /**
    * Retrieves the List of drives on this array
    * 
    * @param arrayWsid Array WSID
    * @return List of {@link DiskDrive}s
    */
   List<DiskDrive> getDrives(final String arrayWsid) throws SanModelException;

   /**
    * Adds a Volume on this array
    * 
    * @param arrayWsid Array WSID
    * @param addVolReq Object that contains information on the volume to be added
    */
   void addVolume(final String arrayWsid, final AddVolumeRequest addVolReq) throws SanModelException;

   /**
    * Redistribute all volumes (except Volume Copy targets and remote mirror secondary volumes) between controllers
    * 
    * @param arrayWsid Array WSID
    * @param mappableObjsToRedistribute Unused parameter
    * @return Message to display on successful completion of operation
    */
   String redistributeVolumes(final String arrayWsid, final List<MappableObject> mappableObjsToRedistribute) throws SanModelException;

   /**
    * Adds a Storage Pool on this array
    * 
    * @param arrayWsid Array WSID
    * @param poolName New Pool Name
    * @param newDriveList List of {@link DiskDrive}s
    * @param raidLevel {@link RaidLevel} of the created Pool
    */
   void addStoragePool(final String arrayWsid, final String poolName, final List<DiskDrive> newDriveList, final RaidLevel raidLevel) throws SanModelException;

   /**
    * Removes this Storage Pool from the array
    * 
    * @param arrayWsid Array WSID
    * @param storagePool {@link StoragePool} object
    */
   void removeStoragePool(final String arrayWsid, final StoragePool storagePool) throws SanModelException;

   /**
    * Removes this Volume from array
    * 
    * @param arrayWsid Array WSID
    * @param volumeToDelete Volume to be deleted
    */
   void removeVolume(final String arrayWsid, final Volume volumeToDelete) throws SanModelException;

   /**
    * Remove multiple volumes
    * 
    * @param arrayWsid Array WSID
    * @param objsToDelete List of objects to be deleted (includes volumes, views, PIT, Pitgroups and thin volumes)
    * @return Message to display on successful completion of operation
    */
   String removeVolumes(final String arrayWsid, final List<MappableObject> objsToDelete) throws SanModelException;

   /**
    * Get remove volume progress
    * 
    * @param arrayWsid Array WSID
    * @return Percent available
    */
   int getRemoveVolumesProgress(String arrayWsid) throws SanModelException;

   /**
    * Renames this Storage Pool
    * 
    * @param arrayWsid Array WSID
    * @param storagePool {@link StoragePool} object
    * @param newName New Name for Storage pool
    */
   void renameStoragePool(final String arrayWsid, final StoragePool storagePool, final String newName) throws SanModelException;

   /**
    * Renames this thin volume
    * 
    * @param arrayWsid Array WSID
    * @param thinVolume {@link ThinVolume} object corresponding to the object one wants to rename
    * @param newName Volume's new name
    */
   void renameThinVolume(final String arrayWsid, final ThinVolume thinVolume, final String newName) throws SanModelException;

   /**
    * Renames this Volume
    * 
    * @param arrayWsid Array WSID
    * @param volToRename {@link Volume} object corresponding to the object one wants to rename
    * @param newName Volume's new name
    */
   void renameVolume(final String arrayWsid, final Volume volToRename, final String newName) throws SanModelException;

   /**
    * Fetches all the hosts, host groups and their existing mappings on the array
    * 
    * @param arrayWsid Array WSID
    * @return {@link HostAndMappedObjectInfo} containing all the hosts and host groups on this array
    */
   HostAndMappedObjectInfo getHostAndMappedObjects(final String arrayWsid) throws SanModelException;

   /**
    * Returns the target and initiator data required for addNewHost screen to be drawn correctly
    * 
    * @param arrayWsid Array WSID
    * @return {@link HostMappingScreenData}
    */
   HostMappingScreenData getHostCreationData(final String arrayWsid) throws SanModelException;

   /**
    * Returns the list of free extents for this storage pool
    * 
    * @param arrayWsid Array WSID
    * @param storagePool {@link StoragePool} object
    * @return List of FreeExtents
    */
   List<FreeExtent> getFreeExtents(final String arrayWsid, final StoragePool storagePool) throws SanModelException;

   /**
    * Creates a new host group
    * 
    * @param arrayId Array WSID
    * @param hostGroupName New Host Group Name
    * @param selectedHostNamesSet List of selected hosts
    */
   void addHostGroup(final String arrayId, final String hostGroupName, final List<Host> selectedHostNamesSet) throws SanModelException;

   /**
    * Add a new host
    * 
    * @param arrayWsid Array WSID
    * @param newHostReq Object containing information about the new host
    */
   void addHost(final String arrayWsid, final CreateNewHostRequest newHostReq) throws SanModelException;

   /**
    * Add a lun mapping for a volume to a host
    * 
    * @param arrayWsid Array WSID
    * @param host Selected Host
    * @param volume Volume to be mapped
    * @param lunNum LUN for this lunMapping
    */
   void addLunMapping(final String arrayWsid, final Host host, final MappableObject volume, final int lunNum) throws SanModelException;

   /**
    * Add a lun mapping for a volume to a host group
    * 
    * @param arrayWsid Array WSID
    * @param hostGroup Host Group
    * @param volToMap Volume to be mapped
    * @param lunNum LUN for this lunMapping
    */
   void addLunMapping(final String arrayWsid, final HostGroup hostGroup, final MappableObject volToMap, final int lunNum) throws SanModelException;

   /**
    * Delete a lun mapping
    * 
    * @param arrayWsid Array WSID
    * @param lunMappingToDelete LunMapping to delete
    */
   void deleteLunMapping(final String arrayWsid, final LunMapping lunMappingToDelete) throws SanModelException;

   /**
    * Delete a host
    * 
    * @param arrayWsid Array WSID
    * @param hostToBeDeleted Host to delete
    */
   void deleteHost(final String arrayWsid, final Host hostToBeDeleted) throws SanModelException;

   /**
    * Delete a host group
    * 
    * @param arrayWsid Array WSID
    * @param hostGroupToBeDeleted HostGroup to be deleted
    */
   void deleteHostGroup(final String arrayWsid, final HostGroup hostGroupToBeDeleted) throws SanModelException;

   /**
    * Get all the changes in each of the Storage arrays since last call.
    * 
    * @param elementIds Map of ArrayId and sequence number since which to get the change
    * @return Map of ArrayId and List of {@link ModelEvent}s, i.e. changes since the specified sequence number
    */
   public Map<String, List<ModelEvent>> getEvents(final Map<String, Long> elementIds);

   /**
    * Get a list of all existing snapshots on this volume
    * 
    * @param arrayWSID Array WSID
    * @param volume {@link Volume}
    * @return List of {@link Snapshot}s
    */
   List<Snapshot> getSnapshots(final String arrayWSID, final Volume volume) throws SanModelException;

   /**
    * Creates a snapshot image of this Volume
    * 
    * @param arrayWSID Array WSID
    * @param baseVolume Volume corresponding to the base volume of this snapshot
    * @param snapshotName Name of the snap to be created
    * @param repositoryPoolName Name of the repository pool
    * @param repositoryPercent Size of the repository, like 35
    * @param pool {@link StoragePool} object
    */
   void createSnapshot(final String arrayWSID, final Volume baseVolume, final String snapshotName, final String repositoryPoolName, final long repositoryPercent, final StoragePool pool) throws SanModelException;

   /**
    * Disables this snapshot
    * 
    * @param arrayWSID Array WSID
    * @param snapshotToModify Snapshot to be modified
    */
   void disableSnapshot(final String arrayWSID, final Snapshot snapshotToModify) throws SanModelException;

   /**
    * Recreates the snapshot, if disabled
    * 
    * @param arrayWSID Array WSID
    * @param snapshotToModify Snapshot to be recreated
    */
   void reCreateSnapshot(final String arrayWSID, final Snapshot snapshotToModify) throws SanModelException;

   /**
    * Renames the snapshot
    * 
    * @param arrayWSID Array WSID
    * @param snapToRename Snapshot to rename
    * @param newName New Name of the snapshot
    */
   void renameSnap(final String arrayWSID, final Snapshot snapToRename, final String newName) throws SanModelException;

   /**
    * Delete the selected snapshot
    * 
    * @param arrayWSID Array WSID
    * @param snapToDelete Snapshot to delete
    */
   void deleteSnap(final String arrayWSID, final Snapshot snapToDelete) throws SanModelException;

   /**
    * Fetches all the VolumeCopy candidates (that is, already existing volume copy pairings) for this array
    * 
    * @param arrayId Array WSID
    * @return {@link VolCopyTabData} containing all volume copy candidates, volume copy pairs and the first pair's details
    */
   VolCopyTabData fetchVolumeCopyPairs(final String arrayId, boolean refreshRequired) throws SanModelException;

   /**
    * Fetches the volume copy target candidate objects for the selected source
    * 
    * @param arrayId Array WSID
    * @param sourceVolCopyCand {@link VolumeCopyCandidate} corresponding to the source volume selected for volume copy
    * @return {@link VolumeCopyCandData} containing volume copy candidate data
    */
   VolumeCopyCandData fetchVolumeCopyTargetCandidates(final String arrayId, final VolumeCopyCandidate sourceVolCopyCand) throws SanModelException;

   /**
    * Creates a Volume copy pair and starts a volume copy
    * 
    * @param volCopyReq {@link CreateVolCopyReq} containing the volume copy request
    */
   void createVolumeCopy(final CreateVolCopyReq volCopyReq) throws SanModelException;

   /**
    * Modifies the VolumeCopy parameters;
    * 
    * @param arrayId Array WSID
    * @param volToBeModified {@link VolumeCopyPair} to be modified
    */
   void modVolCopyParams(final String arrayId, final VolumeCopyPair volToBeModified) throws SanModelException;

   /**
    * Removes this volume copy pair (and leaves data on the target volume as is)
    * 
    * @param arrayId Array WSID
    * @param volCopyPairToRemove {@link VolumeCopyPair} to be removed
    */
   void removeVolumeCopy(final String arrayId, final VolumeCopyPair volCopyPairToRemove) throws SanModelException;

   /**
    * Start this volume copy pair
    * 
    * @param arrayId Array WSID
    * @param volumeCopyPair {@link VolumeCopyPair} to be started
    */
   void startVolumeCopy(final String arrayId, final VolumeCopyPair volumeCopyPair) throws SanModelException;

   /**
    * Stop this volume copy pair
    * 
    * @param arrayId Array WSID
    * @param volumeCopyPair {@link VolumeCopyPair}
    */
   void stopVolumeCopy(final String arrayId, final VolumeCopyPair volumeCopyPair) throws SanModelException;

   /**
    * Fetches remote mirror pairs on this array
    * 
    * @param arrayId Array WSID
    * @return {@link RemoteMirrorTabData} parent class for remote mirror pairs and their details
    */
   RemoteMirrorTabData fetchRemoteMirrorPairs(final String arrayId, boolean refreshLink) throws SanModelException;

   /**
    * Fetch remote mirror candidate arrays (for a particular volume)
    * 
    * @param arrayId Array WSID
    * @param primaryVol The primary volume to be remote mirrored
    * @return [List of {@link RemoteMirrorCandidate}s, Allow WWN or Array Name Data]
    */
   RemoteMirrorCandListData fetchRemoteMirrorArrayCandidates(final String arrayId, final Volume primaryVol) throws SanModelException;

   /**
    * Fetches all the remote mirror target candidates for a primary volume on a remote array
    * 
    * @param primaryArrayWsId Primary Array WSID
    * @param primaryVolCand Primary Volume {@link RemoteMirrorCandidate}
    * @param remoteArrayId Remote Array WSID
    * @return [List of {@link RemoteMirrorTargetCandidate}s, Allow WWN Data]
    */
   RemoteMirrorCandData fetchRemoteMirrorTargetCandidates(final String primaryArrayWsId, final RemoteMirrorCandidate primaryVolCand, final String remoteArrayId) throws SanModelException;

   /**
    * Create a remote mirror pair, with a secondary volume being created and a full sync being run on it
    * 
    * @param primaryArrayId Primary Array WSID
    * @param selectedPrimaryVolume {@link Volume} chosen as primary
    * @param remoteArrayId Remote Array WSID
    * @param selectedSecondaryVolume {@link Volume} chosen as secondary
    * @param synchronizationMode {@link WizardCommons#MANUAL_SYNC} or {@link WizardCommons#AUTO_SYNC}
    * @param priority {@link ProgressPriority}
    * @param pairingEnabled true or false
    */
   void createRemoteMirroring(final String primaryArrayId, final Volume selectedPrimaryVolume, final Volume selectedSecondaryVolume, final String remoteArrayId, int synchronizationMode, int priority, boolean pairingEnabled) throws SanModelException;

   /**
    * Suspend synchronization for this remote mirror pair.
    * 
    * @param arrayId Array WSID
    * @param rmPairToChange {@link RemoteMirrorPair} to be suspended
    */
   void suspendRemoteMirroring(final String arrayId, final RemoteMirrorPair rmPairToChange) throws SanModelException;

   /**
    * Resume Synchronization for this remote mirror pair.
    * 
    * @param arrayId Array WSID
    * @param rmPairToChange {@link RemoteMirrorPair} to be resumed
    */
   void resumeRemoteMirroring(final String arrayId, final RemoteMirrorPair rmPairToChange) throws SanModelException;

   /**
    * Removes this remote mirror pair.
    * 
    * @param arrayId Array WSID
    * @param rmPairToDelete {@link RemoteMirrorPair} to be removed
    */
   void removeRemoteMirroring(final String arrayId, final RemoteMirrorPair rmPairToDelete) throws SanModelException;

   /**
    * Change the role to primary for this remote mirror pair.
    * 
    * @param localArrayId Local Array WSID
    * @param localVolume {@link Volume} to be set as the primary
    * @param remoteVolume The new secondary {@link Volume}
    * @param changeRoleValue Values for WebService.SWITCH_ROLE_TO_PRIMARY or SWITCH_ROLE_TO_SECONDAYR
    */
   void changeRemoteMirroringRole(final String localArrayId, final Volume localVolume, final Volume remoteVolume, final int changeRoleValue) throws SanModelException;

   /**
    * Test Remote Mirroring Communication between two arrays.
    * 
    * @param localArrayId Local Array WSID
    * @param rm {@link RemoteMirrorPair} to test communication for
    */
   RemoteCommunicationData testRemoteMirroringComm(final String localArrayId, final RemoteMirrorPair rm) throws SanModelException;

   /**
    * Modify the parameters for this particular Remote Mirror pair
    * 
    * @param arrayId Local Array WSID
    * @param remoteLinkToMod {@link RemoteMirrorPair} to be modified
    */
   void modMirrorParams(final String arrayId, final RemoteMirrorPair remoteLinkToMod) throws SanModelException;

   /**
    * Get volume copy progress
    * 
    * @param arrayWsid Array WSID
    * @param pairs List of {@link VolumeCopyPair}s
    * @return Current VolumeCopy Progress Status
    */
   List<JobProgress> getVolumeCopyProgress(final String arrayWsid, final List<VolumeCopyPair> pairs) throws SanModelException;

   /**
    * Get mirroring progress
    * 
    * @param arrayWsid
    * @param pairs
    * @return
    * @throws SanModelException
    */
   List<JobProgress> getMirrorSyncProgress(final String arrayWsid, final List<RemoteMirrorPair> pairs) throws SanModelException;

   /**
    * Fetches Top N Melevents associated with this array
    * 
    * @param arrayWsid Array WSID
    * @param topN Integer signifying the number of MEL events needed
    * @return List of {@link MelEvent}s
    */
   List<MelEvent> getMelEvents(final String arrayWsid, final int topN) throws SanModelException;

   /**
    * Sets autosave configuration for this array
    * 
    * @param arrayWsid Array WSID
    * @param amd ArrayMetaData to set autosave configuration
    */
   void setAutoSaveConfig(final String arrayWsid, final ArrayMetaData amd) throws SanModelException;

   /**
    * Saves current array configuration
    * 
    * @param arrayWSID Array WSID
    */
   void saveConfig(final String arrayWSID) throws SanModelException;

   /**
    * Gets Top N Melevents based on the input sequence string, associated with this array
    * 
    * @param arrayWsid Array WSID
    * @param topN Integer signifying the number of MEL events to be fetched
    * @return List of {@link MelEvent}s
    */
   List<MelEvent> getMelEvents(final String arrayWsid, final long sequence, final int topN) throws SanModelException;

   /**
    * Gets Top N Melevents based on the input sequence string, associated with this array
    * 
    * @param arrayWsid Array WSID
    * @param topN Integer signifying the number of MEL events to be fetched
    * @param fetchAcknowledged true or false
    * @return List of {@link MelEvent}s
    */
   List<MelEvent> getCriticalMelEvents(final String arrayWsid, final int topN, boolean fetchAcknowledged) throws SanModelException;

   /**
    * Gets Top N Melevents based on the input sequence string, associated with this array
    * 
    * @param arrayWsid Array WSID
    * @param topN Integer signifying the number of MEL events to be fetched
    * @param sequence Long value
    * @param fetchAcknowledged true or false
    * @return List of {@link MelEvent}s
    */
   List<MelEvent> getCriticalMelEvents(final String arrayWsid, final long sequence, final int topN, boolean fetchAcknowledged) throws SanModelException;

   /**
    * Fetches Top N unique Melevents for this array
    * 
    * @param arrayWsid Array WSID
    * @param topN Integer signifying the number of MEL events to be fetched
    * @return List of {@link MelEvent}s
    */
   List<MelEvent> getUniqueMelEvents(final String arrayWsid, final int topN) throws SanModelException;

   /**
    * Fetches the number of available MELevents on this array
    * 
    * @param arrayWsid Array WSID
    * @return Integer signifying the number of available Melevents
    */
   int getAvailableEventCount(final String arrayWsid) throws SanModelException;

   /**
    * Returns the number of unsecured ports to check against during volume mapping
    * 
    * @return
    */
   int getUnsecuredPortNum();

   /**
    * Adds a thin volume on this array
    * 
    * @param arrayWsid Array WSID
    * @param addVolReq Object that contains information on the volume to be added
    */
   void addThinVolume(final String arrayWsid, final AddVolumeRequest addVolReq) throws SanModelException;

   /**
    * Removes this thin volume from array
    * 
    * @param arrayWsid Array WSID
    * @param volumeToDelete Volume to be deleted
    */
   void removeThinVolume(final String arrayWsid, final ThinVolume volumeToDelete) throws SanModelException;

   /**
    * Renames this pitGroup
    * 
    * @param arrayId Array WSID
    * @param pitGroupToRename {@link PitGroup} object corresponding to the object one wants to rename
    * @param newName New name for pitGroup
    */
   void renamePitGroup(final String arrayId, final PitGroup pitGroupToRename, final String newName) throws SanModelException;

   /**
    * Renames this pitView
    * 
    * @param arrayId Array WSID
    * @param pitViewToRename {@link PitView} object corresponding to the object one wants to rename
    * @param newName Volume's new Name
    */
   void renamePitView(final String arrayId, final PitView pitViewToRename, final String newName) throws SanModelException;

   /**
    * Add a pitGroup on this array
    * 
    * @param arrayWsid Array WSID
    * @param baseObject {@link MappableObject} corresponding to base volume of PIT
    * @param pitGroupName Name of new PitGroup
    * @param autoDelete true or false
    * @param selectedPool {@link StoragePool} object
    */
   SnapshotGroupData addPitGroup(final String arrayWsid, final MappableObject baseObject, final String pitGroupName, final boolean autoDelete, final StoragePool selectedPool) throws SanModelException;

   /**
    * Add a pit to a pitGroup on this array. No name is associated with a PIT
    * 
    * @param arrayWsid Array WSID
    * @param baseObject {@link MappableObject} corresponding to base volume of PIT
    * @param pool {@link StoragePool} object
    * @param selectedPitGroup {@link PitGroup} object to which this pit is to be created
    * @return The new PIT
    */
   Pit addPit(final String arrayWsid, final MappableObject baseObject, final StoragePool pool, final PitGroup selectedPitGroup) throws SanModelException;

   /**
    * Add a view to either an existing or new PitGroup on this array.
    * 
    * @param arrayWsid Array WSID
    * @param baseVolume Base {@link MappableObject} for PIT View
    * @param pitViewName Name of the pit view
    * @param pitViewMode {@link PitViewMode} object corresponding to newly created view
    * @param pit The selected Pit object
    * @param pitGroup The selected PitGroup object
    * @param storagePool {@link StoragePool} object
    */
   void addPitView(final String arrayWsid, final MappableObject baseVolume, final String pitViewName, final PitViewMode pitViewMode, final Pit pit, final PitGroup pitGroup, final StoragePool storagePool) throws SanModelException;

   /**
    * Modified pit group parameters on this array
    * 
    * @param arrayWsid Array WSID
    * @param pitGroup The PIT Group to modify. The new values have been set in it.
    */
   void modPitGroupParams(final String arrayWsid, final PitGroup pitGroup) throws SanModelException;

   /**
    * Modifies pit view parameters
    * 
    * @param arrayWsid Array WSID
    * @param pitView PitView to be modified
    */
   void modPitViewParams(String arrayWsid, PitView pitView) throws SanModelException;

   /**
    * Deletes the selected pitGroups (automatically deletes its corresponding PITs)
    * 
    * @param arrayWsid Array WSID
    * @param selectedPitGroups
    */
   void deletePitGroups(String arrayWsid, List<PitGroup> selectedPitGroups) throws SanModelException;

   /**
    * Deletes the selected PitViews
    * 
    * @param arrayWsid Array WSID
    * @param selectedPitViews
    */
   void deletePitViews(String arrayWsid, List<PitView> selectedPitViews) throws SanModelException;

   /**
    * Deletes the selected Pits
    * 
    * @param arrayWsid Array WSID
    * @param selectedPits
    */
   void deletePits(String arrayWsid, List<Pit> selectedPits) throws SanModelException;

   /**
    * Get the snapshot data, including TG and PE
    * 
    * @param arrayWsid Array WSID
    * @param refreshRequired true or false
    * @return {@link SnapshotTabData} object
    */
   SnapshotTabData getSnapshotData(String arrayWsid, boolean refreshRequired) throws SanModelException;

   /**
    * Get info about all the ARVM entities that needs to be displayed on the screen
    * 
    * @param arrayWsid Array WSID
    * @param refreshRequired true or false
    * @return ArvmTabData of this array
    */
   ArvmTabData getAllAmgInfo(String arrayWsid, boolean refreshRequired) throws SanModelException;

   /**
    * Gets the choice of possible primary volumes that can be used to create a new AMG
    * 
    * @param primaryArrayWsid Array WSID
    * @return {@link StoragePool} Vs List of {@link Volume} as possible primary volumes
    */
   Map<StoragePool, List<Volume>> getArvmPrimaryVolumeCandidates(String primaryArrayWsid) throws SanModelException;

   /**
    * Gets the choice of possible secondary volumes that can be used to create a new AMG
    * 
    * @param primaryArrayWsid Array WSID
    * @param selectedPrimaryVolOid Volume OID
    * @param selectedPrimaryVolName Volume name
    * @param selectedRemoteArrayWsid {@link RemoteArrayData}
    * @param secondaryPoolId Secondary pool ID
    * @return {@link StoragePool} Vs List of {@link Volume} as possible secondary volumes
    */
   Map<StoragePool, List<Volume>> getArvmSecondaryInfo(final String primaryArrayWsid, final long selectedPrimaryVolOid, final String selectedPrimaryVolName, final RemoteArrayData selectedRemoteArrayWsid, int secondaryPoolId) throws SanModelException;

   /**
    * Get all remote array data that the current array is associated with
    * 
    * @param arrayWSID Array WSID
    * @return List of {@link RemoteArrayData}
    */
   List<RemoteArrayData> getAllRemoteArrayData(String arrayWSID) throws SanModelException;

   /**
    * Gets all amgs between the current and the given primary array
    * 
    * @param arrayWSID Array WSID
    * @param primaryRemoteArray {@link RemoteArrayData}
    * @param fromCache true or false
    * @return List of {@link AsyncMirrorGroup}s
    */
   List<AsyncMirrorGroup> getAmgs(String arrayWSID, RemoteArrayData primaryRemoteArray, boolean fromCache) throws SanModelException;

   /**
    * Gets all the members of this AMG
    * 
    * @param arrayWSID Array WSID
    * @param primaryRemoteArray {@link RemoteArrayData}
    * @param selectedGroup {@link AsyncMirrorGroup}
    * @param fromCache true or false
    * @return List of {@link AmgMember}s
    */
   List<AmgMember> getAmgMembers(String arrayWSID, RemoteArrayData primaryRemoteArray, AsyncMirrorGroup selectedGroup, boolean fromCache) throws SanModelException;

   /**
    * Gets all incomplete members of this AMG
    * 
    * @param arrayWSID Array WSID
    * @param primaryRemoteArray {@link RemoteArrayData}
    * @param selectedGroup {@link AsyncMirrorGroup}
    * @param fromCache true or false
    * @return List of {@link AmgIncompleteMember}s
    */
   List<AmgIncompleteMember> getAmgIncompleteMembers(String arrayWSID, RemoteArrayData primaryRemoteArray, AsyncMirrorGroup selectedGroup, boolean fromCache) throws SanModelException;

   /**
    * Activates check point mode
    * 
    * @param arrayWSID Array WSID
    */
   void activateFibreChannelCheckPointBasedAsyncMirroring(String arrayWSID) throws SanModelException;

   /**
    * Deactivates check point mode
    * 
    * @param arrayWSID Array WSID
    */
   void deactivateFibreChannelCheckPointBasedAsyncMirroring(String arrayWSID) throws SanModelException;

   /**
    * Creates a new AMG between arrays
    * 
    * @param arrayWSID Array WSID
    * @param otherArray {@link RemoteArrayData} of other array
    * @param amgName Name of amg
    * @param remoteAmgName Name of amg on the remote array
    * @param amgInterval Interval
    * @param amgRetries Number of Retries allowed
    * @param amgWarningThreshold Warning threshold
    * @param maxRpLimit Upper limit of max RP
    * @param isAutoResyncNeeded true or false
    * @param desc Description of amg
    */
   void createAsyncMirrorGroup(String arrayWSID, RemoteArrayData otherArray, String amgName, String remoteAmgName, int amgInterval, int amgRetries, int amgWarningThreshold, int maxRpLimit, boolean isAutoResyncNeeded, String desc) throws SanModelException;

   /**
    * Delete AMG
    * 
    * @param arrayWSID Array WSID
    * @param amgToDelete {@link AsyncMirrorGroup}
    * @param isPrimaryMemberDeleted true or false
    */
   void deleteAsyncMirrorGroup(String arrayWSID, AsyncMirrorGroup amgToDelete, boolean isPrimaryMemberDeleted) throws SanModelException;

   /**
    * Add new members to an AMG
    * 
    * @param arrayWSID Array WSID
    * @param amgSelected {@link AsyncMirrorGroup}
    * @param primaryPool {@link StoragePool}
    * @param primaryVol {@link Volume}
    * @param secondPool {@link StoragePool}
    * @param secondVol {@link Volume}
    * @param remoteArrayData {@link RemoteArrayData}
    * @param maxVolMirrors Max volume mirrors
    * @param isAutoResyncNeeded true or false
    */
   void addAsyncMirrorGroupMember(String arrayWSID, AsyncMirrorGroup amgSelected, StoragePool primaryPool, Volume primaryVol, StoragePool secondPool, Volume secondVol, RemoteArrayData remoteArrayData, long maxVolMirrors, boolean isAutoResyncNeeded) throws SanModelException;

   /**
    * Add new primary members to an AMG
    * 
    * @param arrayWSID Array WSID
    * @param amgSelected {@link AsyncMirrorGroup}
    * @param primaryPool {@link StoragePool}
    * @param primaryVol {@link Volume}
    * @param remoteArrayData {@link RemoteArrayData}
    * @param maxVolMirrors Max volume mirrors
    * @param isAutoResyncNeeded true or false
    */
   void addAsyncMirrorGroupPrimaryMember(String arrayWSID, AsyncMirrorGroup amgSelected, StoragePool primaryPool, Volume primaryVol, RemoteArrayData remoteArrayData, long maxVolMirrors, boolean isAutoResyncNeeded) throws SanModelException;

   /**
    * Add new secondary members to an AMG
    * 
    * @param arrayWSID Array WSID
    * @param amgSelected {@link AsyncMirrorGroup}
    * @param memberToMirror {@link AmgMember}
    * @param remoteArrayData {@link RemoteArrayData}
    * @param secondPool {@link StoragePool}
    * @param secondVol {@link Volume}
    * @param isAutoResyncNeeded true or false
    * @param keepExistingDataFlag true or false
    */
   void addAsyncMirrorGroupSecondaryMemberFromPrimary(String arrayWSID, AsyncMirrorGroup amgSelected, AmgMember memberToMirror, RemoteArrayData remoteArrayData, StoragePool secondPool, Volume secondVol, boolean isAutoResyncNeeded, boolean keepExistingDataFlag) throws SanModelException;

   /**
    * Add new secondary members to an AMG
    * 
    * @param arrayWSID Array WSID
    * @param memberToMirror {@link AmgIncompleteMember} secondary member
    * @param secondPool {@link StoragePool}
    * @param secondVol {@link Volume}
    * @param isAutoResyncNeeded true or false
    * @param keepExistingDataFlag true or false
    */
   void addAsyncMirrorGroupSecondaryMember(String arrayWSID, AmgIncompleteMember memberToMirror, StoragePool secondPool, Volume secondVol, boolean isAutoResyncNeeded, boolean keepExistingDataFlag) throws SanModelException;

   /**
    * Removes members from this AMG
    * 
    * @param arrayWSID Array WSID
    * @param memberToDelete {@link AmgMember} to delete
    * @param synchronizePrimaryChanges true or false
    */
   void removeAsyncMirrorGroupMember(String arrayWSID, AmgMember memberToDelete, boolean synchronizePrimaryChanges) throws SanModelException;

   /**
    * Removes the IncompleteMember from this AMG
    * 
    * @param arrayWSID Array WSID
    * @param amgMemberToRemove {@link AmgIncompleteMember} member to delete
    */
   void removeAsyncMirrorGroupIncompleteMember(String arrayWSID, AmgIncompleteMember amgMemberToRemove) throws SanModelException;

   /**
    * Changes AMG roles to primary or secondary
    * 
    * @param arrayWSID Array WSID
    * @param selectedGroup {@link AsyncMirrorGroup}
    * @param makeItPrimary true or false
    * @param forceFlag true or false
    */
   void changeAsyncMirrorGroupRole(String arrayWSID, AsyncMirrorGroup selectedGroup, boolean makeItPrimary, boolean forceFlag) throws SanModelException;

   /**
    * Suspends a particular Amg
    * 
    * @param arrayWSID Array WSID
    * @param selectedAmg {@link AsyncMirrorGroup} to be suspended
    */
   void suspendAsyncMirrorGroup(String arrayWSID, AsyncMirrorGroup selectedAmg) throws SanModelException;

   /**
    * Resumes a suspended amg
    * 
    * @param arrayWSID Array WSID
    * @param selectedAmg {@link AsyncMirrorGroup} to be resumed
    */
   void resumeAsyncMirrorGroup(String arrayWSID, AsyncMirrorGroup selectedAmg) throws SanModelException;

   /**
    * Synchronize this AMG
    * 
    * @param arrayWSID Array WSID
    * @param amgToBeSynced {@link AsyncMirrorGroup} to be synced
    */
   void synchronizeAsyncMirrorGroup(String arrayWSID, AsyncMirrorGroup amgToBeSynced) throws SanModelException;

   /**
    * Fetches Top N MelEvents on this array, with a particular priority
    * 
    * @param arrayWsid Array WSID
    * @param pageSize Event count
    * @param sequence Long sequence of highest
    * @param priorityEvents - Priority Events
    * @return List of {@link MelEvent}
    */
   List<MelEvent> getMelEventsWithPriority(final String arrayWsid, final long sequence, final int pageSize, final int priorityEvents) throws SanModelException;

   /**
    * Fetches the number of available MELevents on this array
    * 
    * @param arrayWsid Array WSID
    * @return Event count
    */
   int getAvailableEventWithPriorityCount(String arrayWsid) throws SanModelException;

   /**
    * Fetches the number of available MELevents on this array
    * 
    * @param arrayWsid Array WSID
    * @return {@link MelEventCount} signifying the number of available Melevents
    */
   MelEventCount getAllAvailableEventCounts(String arrayWsid) throws SanModelException;

   /**
    * Get redistribute volumes progress
    * 
    * @param arrayWsid Array WSID
    * @return Progress of the redistribution
    */
   int getRedistributeVolumesProgress(final String arrayWsid) throws SanModelException;

   /**
    * Cancels the running job on this array
    * 
    * @param arrayWsid Array WSID
    * @throws SanModelException
    */
   void cancelJob(final String arrayWsid) throws SanModelException;

   /**
    * Gets the messages of the job on this array
    * 
    * @param arrayWsid Array WSID
    * @return List of job messages
    * @throws SanModelException
    */
   List<String> getJobMessages(String arrayWsid, boolean fetchMessages) throws SanModelException;

   /**
    * Removes the job on this array
    * 
    * @param arrayWsid Array WSID
    * @return List of job messages
    * @throws SanModelException
    */
   List<String> removeJob(String arrayWsid) throws SanModelException;

   /**
    * Adds multiple volumes
    * 
    * @param arrayWsid
    * @param addVolumeReqList
    * @return
    * @throws SanModelException
    */
   String addVolumes(String arrayWsid, List<AddVolumeRequest> addVolumeReqList) throws SanModelException;

   /**
    * Get all volumes and luns on this array (with no duplication)
    * 
    * @param arrayWsid
    * @return
    * @throws SanModelException
    */
   VolumeAndMappingInfo getAllVolumesAndMappings(String arrayWsid) throws SanModelException;

   /**
    * Is volume mapping and host mapping enabled on this controller firmware
    * 
    * @param arrayWsid
    * @return
    * @throws SanModelException
    */
   Boolean isMappingEnabled(String arrayWsid) throws SanModelException;

}
