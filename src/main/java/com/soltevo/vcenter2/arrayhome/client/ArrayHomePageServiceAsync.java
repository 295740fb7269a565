/*
 * Declares the asynchronous side of a GWT remote-procedure-call service for managing storage
 * arrays. Each method mirrors one in ArrayHomePageService, with the return value moved into an
 * AsyncCallback, so the call returns at once and the result or exception arrives later through
 * onSuccess or onFailure. Callers get a proxy from ArrayHomeUIMediator.getArrayHomeService, which
 * calls GWT.create on the synchronous interface each time it is asked. Most operations name their
 * target array by a string id. The mediator polls getEvents with a map from array id to the last
 * event sequence number seen; for example, sending {A=10} and receiving events 11 and 12 for A
 * makes the next poll send {A=12}, and a new poll is scheduled five seconds after each reply or
 * failure.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.dalritra.devicemgt.events.ModelEvent;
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

/**
 * The async counterpart of <code>ArrayHomePageService</code>.
 */
public interface ArrayHomePageServiceAsync {
	/**
	 * With a Void callback, onSuccess can only ever receive null, so success is purely the
	 * completion signal and carries no data; the same holds for every other Void-returning call
	 * below.
	 */
	void invalidateSession(AsyncCallback<Void> callback);

	/**
	 * The result arrives boxed, so a Boolean handed to onSuccess needs a null check before it is
	 * unboxed into a primitive boolean.
	 */
	void isAdmin(AsyncCallback<Boolean> callback);

	/**
	 * Takes no array id, so unlike the per-array calls that follow, the string-to-list map it
	 * returns is not scoped to a single array.
	 */
	void getTagMap(AsyncCallback<Map<String, List<String>>> callback);

	/**
	 * Returns the info for one array by id, while getArrayInfos below returns all of them as a
	 * plain Java array rather than a List.
	 */
	void getArrayInfo(String arrayId, AsyncCallback<ArrayInfo> callback);

	void getArrayInfos(AsyncCallback<ArrayInfo[]> callback);

	void getArrayDetails(String arrayId, AsyncCallback<ArrayDetails> callback);

	/**
	 * This call and the next two pass a whole ArrayMetaData instead of a separate array id, so the
	 * target array can only be identified from inside that object.
	 */
	void addArray(ArrayMetaData newArray, AsyncCallback<Void> callback);

	void updateArrayInfo(ArrayMetaData arrayToUpdate, AsyncCallback<Void> callback);

	void updatePassword(ArrayMetaData arrayToUpdate, AsyncCallback<Void> callback);

	void getStoragePools(String arrayId, AsyncCallback<List<StoragePool>> callback);

	void getVolumes(String arrayId, StoragePool pool, AsyncCallback<List<Volume>> callback);

	void getChildDataForStoragePool(String arrayId, StoragePool currentPool, AsyncCallback<StoragePoolChildData> callback);

	/**
	 * The reply groups volumes under StoragePool map keys, so looking a pool up in the returned
	 * map depends on how StoragePool defines equals and hashCode.
	 */
	void getAllVolumes(String arrayId, boolean forInitializingVolumeMappings, AsyncCallback<Map<StoragePool, List<MappableObject>>> callback);

	void getDrives(String arrayId, AsyncCallback<List<DiskDrive>> callback);

	void addVolume(String arrayId, AddVolumeRequest createVolumeRequest, AsyncCallback<Void> callback);

	/**
	 * Builds a pool from an explicit drive list and RAID level; getDrives above is the call in
	 * this interface that supplies DiskDrive objects.
	 */
	void addStoragePool(String arrayId, String name, List<DiskDrive> drives, RaidLevel raidLevel, AsyncCallback<Void> callback);

	void removeStoragePool(String arrayId, StoragePool pool, AsyncCallback<Void> callback);

	void removeVolume(String arrayId, Volume vol, AsyncCallback<Void> callback);
	
	/**
	 * Unlike removeVolume, this batch form replies with a String rather than Void; the job calls
	 * near the end of the interface take only the array id, so no job handle tells apart two jobs
	 * on the same array.
	 */
	void removeVolumes(String arrayId, List<MappableObject> mappableObjects, AsyncCallback<String> callback);

	void renameStoragePool(String arrayId, StoragePool poolToRename, String newName, AsyncCallback<Void> callback);

	void renameThinVolume(String arrayId, ThinVolume volumeToRename, String newName, AsyncCallback<Void> callback);

	void renameVolume(String arrayId, Volume volumeToRename, String newName, AsyncCallback<Void> callback);

	void getHostAndMappedObjects(String arrayId, AsyncCallback<HostAndMappedObjectInfo> callback);

	void getHostCreationData(String arrayId, AsyncCallback<HostMappingScreenData> callback);
	void getFreeExtents(String arrayId, StoragePool pool, AsyncCallback<List<FreeExtent>> callback);

	void addHostGroup(String arrayId, String name, List<Host> hosts, AsyncCallback<Void> callback);

	void addHost(String arrayId, CreateNewHostRequest newHost, AsyncCallback<Void> callback);

	/**
	 * Overloaded with the next method on the type of the second parameter; Java picks the overload
	 * from the static type, so a bare null argument there fails to compile as ambiguous and needs
	 * a cast to Host or HostGroup.
	 */
	void addLunMapping(String arrayId, Host host, MappableObject vol, int lun, AsyncCallback<Void> callback);

	void addLunMapping(String arrayId, HostGroup hostGroup, MappableObject vol, int lun, AsyncCallback<Void> callback);

	void deleteLunMapping(String arrayId, LunMapping lunMapping, AsyncCallback<Void> callback);

	void deleteHost(String arrayId, Host host, AsyncCallback<Void> callback);

	void deleteHostGroup(String arrayId, HostGroup hostGroup, AsyncCallback<Void> callback);

	/**
	 * Unlike most calls here, acts on several arrays at once, taking an array of ids together with
	 * a flag instead of a single id.
	 */
	void removeStorageArray(String[] arrayIds, boolean ignoreErrors, AsyncCallback<Void> callback);

	// for events (list box updates and memory cache updates) - special return series of ids, events
	void getEvents(Map<String, Long> lastSequenceNumbers, AsyncCallback<Map<String, List<ModelEvent>>> callback);

	void getSnapshots(String arrayId, Volume baseVolumeArrayPart, AsyncCallback<List<Snapshot>> callback);

	/**
	 * The repository capacity travels as a long, so sizes beyond the int range still fit.
	 */
	void createSnapshot(String arrayId, Volume baseVolumeArrayPart, String name, String description, long maxRepositoryCapacity, StoragePool pool,
			AsyncCallback<Void> callback);

	void disableSnapshot(String arrayId, Snapshot snapshot, AsyncCallback<Void> callback);

	void reCreateSnapshot(String arrayId, Snapshot snapshot, AsyncCallback<Void> callback);

	void renameSnap(String arrayId, Snapshot snapToRename, String newName, AsyncCallback<Void> callback);

	void deleteSnap(String arrayId, Snapshot snapToDelete, AsyncCallback<Void> callback);

	/**
	 * The forListing flag is also taken by fetchRemoteMirrorPairs and getSnapshotData; apart from
	 * the array id, it is the only input that shapes the tab data returned.
	 */
	void fetchVolumeCopyPairs(String arrayId, boolean forListing, AsyncCallback<VolCopyTabData> callback);

	void fetchVolumeCopyTargetCandidates(String arrayId, VolumeCopyCandidate candidate, AsyncCallback<VolumeCopyCandData> callback);

	void createVolumeCopy(CreateVolCopyReq requestData, AsyncCallback<Void> callback);

	void modVolCopyParams(String arrayId, VolumeCopyPair pair, AsyncCallback<Void> callback);

	void removeVolumeCopy(String arrayId, VolumeCopyPair pair, AsyncCallback<Void> callback);

	void startVolumeCopy(String arrayId, VolumeCopyPair pair, AsyncCallback<Void> callback);

	void stopVolumeCopy(String arrayId, VolumeCopyPair pair, AsyncCallback<Void> callback);

	void fetchRemoteMirrorPairs(String arrayId, boolean forListing, AsyncCallback<RemoteMirrorTabData> callback);

	/**
	 * Takes the local array id and the primary volume; the target-candidate call below
	 * additionally takes a remote array id, separate from the local one.
	 */
	void fetchRemoteMirrorArrayCandidates(String arrayId, Volume primaryVol, AsyncCallback<RemoteMirrorCandListData> callback);

	void fetchRemoteMirrorTargetCandidates(String arrayId, RemoteMirrorCandidate primaryVol, String remoteArrayId, AsyncCallback<RemoteMirrorCandData> callback);

	/**
	 * writeMode and type are plain int codes passed through as given, and this interface defines
	 * no constants for them.
	 */
	void createRemoteMirroring(String arrayId, Volume primaryVol, Volume secVol, String name, int writeMode, int type, boolean qMirror, AsyncCallback<Void> callback);

	void suspendRemoteMirroring(String arrayId, RemoteMirrorPair pair, AsyncCallback<Void> callback);

	void resumeRemoteMirroring(String arrayId, RemoteMirrorPair pair, AsyncCallback<Void> callback);
	
	void removeRemoteMirroring(String arrayId, RemoteMirrorPair pair, AsyncCallback<Void> callback);

	void changeRemoteMirroringRole(String arrayId, Volume primaryVol, Volume secVol, int type, AsyncCallback<Void> callback);

	void testRemoteMirroringComm(String arrayId, RemoteMirrorPair pair, AsyncCallback<RemoteCommunicationData> callback);

	void modMirrorParams(String arrayId, RemoteMirrorPair pair, AsyncCallback<Void> callback);

	/**
	 * Takes the pairs to check and replies with one List of JobProgress; the mirror variant below
	 * has the same shape.
	 */
	void getVolumeCopyProgress(String arrayId, List<VolumeCopyPair> jobVolumeCopies, AsyncCallback<List<JobProgress>> callback);
	
	void getMirrorSyncProgress(String arrayId, List<RemoteMirrorPair> remoteMirrorPairs, AsyncCallback<List<JobProgress>> callback);

	void getMelEvents(String arrayId, int count, AsyncCallback<List<MelEvent>> callback);

	void setAutoSaveConfig(String arrayId, ArrayMetaData modifiedArray, AsyncCallback<Void> callback);

	void saveConfig(String arrayId, AsyncCallback<Void> callback);

	/**
	 * The overloads of getMelEvents and getCriticalMelEvents differ by whether a long sequence
	 * number comes before the int count; because the argument counts differ, Java never confuses
	 * the two forms.
	 */
	void getMelEvents(String arrayId, long seq, int count, AsyncCallback<List<MelEvent>> callback);

	void getCriticalMelEvents(String arrayId, int count, boolean forFull, AsyncCallback<List<MelEvent>> callback);

	void getCriticalMelEvents(String arrayId, long seq, int count, boolean forFull, AsyncCallback<List<MelEvent>> callback);

	void getUniqueMelEvents(String arrayId, int count, AsyncCallback<List<MelEvent>> callback);

	/**
	 * This call and getAvailableEventWithPriorityCount reply with a single Integer, while the call
	 * on the next line replies with a MelEventCount object.
	 */
	void getAvailableEventCount(String arrayId, AsyncCallback<Integer> callback);
	void getAllAvailableEventCounts(String arrayId, AsyncCallback<MelEventCount> callback);

	void getAvailableEventWithPriorityCount(String arrayId, AsyncCallback<Integer> callback);

	void getUnsecuredPortNum(AsyncCallback<Integer> callback);

	/* thin volumes */
	void addThinVolume(String arrayId, AddVolumeRequest createVolumeRequest, AsyncCallback<Void> callback);
	void removeThinVolume(String arrayId, ThinVolume vol, AsyncCallback<Void> callback);

	/* PIT Groups */
	void renamePitGroup(String arrayId, PitGroup pitGroup, String newName, AsyncCallback<Void> callback);
	void renamePitView(String arrayId, PitView pitView, String newName, AsyncCallback<Void> callback);
	/**
	 * Unlike most creation calls in this interface, this one and addPit reply with the created
	 * data, a SnapshotGroupData or a Pit, rather than Void.
	 */
	void addPitGroup(String arrayId, MappableObject baseObject, String baseName, boolean autoDelete, StoragePool pool, AsyncCallback<SnapshotGroupData> callback);
	void addPit(String arrayId, MappableObject baseObject, StoragePool pool, PitGroup pitGroup, AsyncCallback<Pit> callback);
	/**
	 * The view is built from both a Pit and a PitGroup as its base, along with a view mode and a
	 * pool.
	 */
	void addPitView(String arrayId, MappableObject volName, String viewName, PitViewMode viewMode, Pit basePit, PitGroup baseGroup, StoragePool pool, AsyncCallback<Void> callback);
	void modPitGroupParams(String arrayId, PitGroup pitGroup, AsyncCallback<Void> callback);
	void modPitViewParams(String arrayId, PitView pitView, AsyncCallback<Void> callback);
	void deletePitGroups(String arrayId, List<PitGroup> groups, AsyncCallback<Void> callback);
	void deletePitViews(String arrayId, List<PitView> views, AsyncCallback<Void> callback);
	/**
	 * Receives a List of Pit objects and deletes them in one call.
	 */
	void deletePits(String arrayId, List<Pit> groups, AsyncCallback<Void> callback);
	
	void getSnapshotData(String arrayId, boolean forListing, AsyncCallback<SnapshotTabData> callback);
	
	void getAllAmgInfo(String arrayId, boolean forInit, AsyncCallback<ArvmTabData> callback);
	void getArvmPrimaryVolumeCandidates(String arrayId, AsyncCallback<Map<StoragePool, List<Volume>>> callback);
	/**
	 * Besides the local array id, takes the peer array WWN, a RemoteArrayData source, a long host
	 * reference and an int iscsiPort, and replies with candidate volumes grouped by pool.
	 */
	void getArvmSecondaryInfo(String arrayId, long hostReferenceForUser, String peerArrayWWN, RemoteArrayData source, int iscsiPort, AsyncCallback<Map<StoragePool, List<Volume>>> callback);
	
	void getAllRemoteArrayData(String arrayId, AsyncCallback<List<RemoteArrayData>> callback);
	
	/**
	 * The break1Hop flag is also taken by getAmgMembers and getAmgIncompleteMembers, each of which
	 * adds the AsyncMirrorGroup to query.
	 */
	void getAmgs(String arrayId, RemoteArrayData source, boolean break1Hop, AsyncCallback<List<AsyncMirrorGroup>> callback);
	
	void getAmgMembers(String arrayId, RemoteArrayData source, AsyncMirrorGroup amg, boolean break1Hop, AsyncCallback<List<AmgMember>> callback);

	void getAmgIncompleteMembers(String arrayId, RemoteArrayData source, AsyncMirrorGroup amg, boolean break1Hop, AsyncCallback<List<AmgIncompleteMember>> callback);

	void activateFibreChannelCheckPointBasedAsyncMirroring(String arrayId, AsyncCallback<Void> callback);
	void deactivateFibreChannelCheckPointBasedAsyncMirroring(String arrayId, AsyncCallback<Void> callback);
	
	/**
	 * interval, threshold, optimization and warning are all plain ints carried as given, and
	 * syncAmgName is a second name passed alongside newAmgName.
	 */
	void createAsyncMirrorGroup(String currentArrayId, RemoteArrayData peerArrayData, String newAmgName, String repositoryPrefix, int interval, int threshold, int optimization, int warning,
			boolean enableSyncing, String syncAmgName, AsyncCallback<Void> callback);
	
	void deleteAsyncMirrorGroup(String currentArrayId, AsyncMirrorGroup amg, boolean promptForSecondary, AsyncCallback<Void> callback);
	
	/**
	 * The four member-adding calls differ in which sides they supply. This one gives both the
	 * local and the remote pool and volume. The next gives only the local side. The third gives an
	 * existing primary member plus a remote side, and the fourth gives an AmgIncompleteMember plus
	 * a remote side.
	 */
	void addAsyncMirrorGroupMember(String currentArrayId, AsyncMirrorGroup amg, StoragePool localVolumeGroup, Volume localVol, StoragePool remoteVolumeGroup, Volume remoteVol,
			RemoteArrayData peerArrayData, long repositoryCapacitySize, boolean enableSyncing, AsyncCallback<Void> callback);
	void addAsyncMirrorGroupPrimaryMember(String currentArrayId, AsyncMirrorGroup amg, StoragePool localVolumeGroup, Volume localVol, RemoteArrayData peerArrayData, long repositoryCapacitySize,
			boolean enableSyncing, AsyncCallback<Void> callback);
	void addAsyncMirrorGroupSecondaryMemberFromPrimary(String currentArrayId, AsyncMirrorGroup amg, AmgMember preExistingPrimaryMember, RemoteArrayData peerArrayData, StoragePool remoteVolumeGroup,
			Volume remoteVol, boolean enableSyncing, boolean groupIsAcceptingMembers, AsyncCallback<Void> callback);
	void addAsyncMirrorGroupSecondaryMember(String currentArrayId, AmgIncompleteMember incompletePrimaryMember, StoragePool remoteVolumeGroup,
			Volume remoteVol, boolean enableSyncing, boolean groupIsAcceptingMembers, AsyncCallback<Void> callback);
	
	/**
	 * Complete and incomplete members are removed through separate calls that take an AmgMember
	 * and an AmgIncompleteMember respectively.
	 */
	void removeAsyncMirrorGroupMember(String currentArrayId, AmgMember member, boolean deletePrimary, AsyncCallback<Void> callback);
	
	void removeAsyncMirrorGroupIncompleteMember(String currentArrayId, AmgIncompleteMember member, AsyncCallback<Void> callback);
	
	void changeAsyncMirrorGroupRole(String currentArrayId, AsyncMirrorGroup amg, boolean asPrimary, boolean demoteAllMembers, AsyncCallback<Void> callback);

	void suspendAsyncMirrorGroup(String currentArrayId, AsyncMirrorGroup amg, AsyncCallback<Void> callback);

	void resumeAsyncMirrorGroup(String currentArrayId, AsyncMirrorGroup amg, AsyncCallback<Void> callback);
	
	void synchronizeAsyncMirrorGroup(String currentArrayId, AsyncMirrorGroup amg, AsyncCallback<Void> callback);

	/**
	 * Like getRedistributeVolumesProgress, it replies with an Integer and takes only the array id,
	 * so progress is looked up per array rather than per request.
	 */
	void getRemoveVolumesProgress(String arrayId, AsyncCallback<Integer> callback);
	void redistributeVolumes(String arrayId, List<MappableObject> volumeCandList, AsyncCallback<String> callback);
	void getMelEventsWithPriority(String arrayId, long seq, int count, int priority, AsyncCallback<List<MelEvent>> callback);
	void getRedistributeVolumesProgress(String arrayId, AsyncCallback<Integer> callback);

	/**
	 * cancelJob, getJobMessages and removeJob also name the job only by array id; getJobMessages
	 * and removeJob both reply with a list of strings.
	 */
	void cancelJob(String arrayId, AsyncCallback<Void> callback);
	
	void getJobMessages(String arrayId, boolean isRemove, AsyncCallback<List<String>> callback);

	void removeJob(String arrayId, AsyncCallback<List<String>> callback);
	
	/**
	 * Batch creation replies with a String, like removeVolumes and redistributeVolumes, whereas
	 * the single addVolume replies with Void.
	 */
	void addVolumes(String arrayId, List<AddVolumeRequest> createVolumeRequests, AsyncCallback<String> callback);
	
	void getAllVolumesAndMappings(String arrayId, AsyncCallback<VolumeAndMappingInfo> callback);

	/**
	 * Replies with a boxed Boolean for one array, so the same null check as for isAdmin applies
	 * before unboxing.
	 */
	void isMappingEnabled(String arrayId, AsyncCallback<Boolean> asyncCallback);

}
