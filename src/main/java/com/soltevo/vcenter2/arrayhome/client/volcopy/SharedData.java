/*
 * Holds the state that the volume copy wizard's cards share: the array id, the chosen source (a
 * volume or snapshot) with its tree item and base pool, the target volume or the settings for
 * making one, the copy priority and the automatic snapshot settings. VolCopyCard1 fills in the
 * source, base pool, auto-snap flag and tree item in its handleNext. It clears the auto-snap name,
 * repository name and pool when the tree selection moves to a different item. The setters for
 * priority, auto-snap values and the volume's snapshot list are package-private, so only classes
 * in this package can change those values.
 */
package com.soltevo.vcenter2.arrayhome.client.volcopy;

import com.google.gwt.user.client.ui.TreeItem;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeCopyCandidate;
import com.soltevo.vcenter2.common.ui.WizardContrainer;

import java.util.List;

public class SharedData {

	public SharedData() {
	}
	
	public WizardContrainer getContainer() {
		return container;
	}

	public void setContainer(WizardContrainer container) {
		this.container = container;
	}

	public SharedData(String arrayId) {
		this.arrayId = arrayId;
	}

	public String getArrayId() {
		return arrayId;
	}
	
	public void setArrayId(String arrayId) {
		this.arrayId = arrayId;
	}
	
	/**
	 * Get either the base volume or snapshot that is being copied.
	 * @return Volume or Snapshot 
	 */
	public MappableObject getSource() {
		// Returns the same field as getSourceVolume, so the two getters always agree.
		return sourceVolume;
	}

	public void setSource(MappableObject sourceVolume) {
		this.sourceVolume = sourceVolume;
	}

	public Volume getTargetVolume() {
		return targetVolume;
	}

	public void setTargetVolume(Volume targetVolume) {
		this.targetVolume = targetVolume;
	}
	
	void setCopyPriority(int copyPrior) {
		this.copyPriority = copyPrior;
	}

	public int getCopyPriority() {
		return copyPriority;
	}

	void setAutoSnapName(String snapLabel) {
		this.autoSnapName = snapLabel;
	}

	void setAutoSnapRepoName(String repoLabel) {
		this.autoSnapRepoName = repoLabel;
	}

	void setAutoSnapPool(StoragePool pool) {
		this.autoSnapPool = pool;
	}

	void setAutoSnapPercent(int percent) {
		this.autoSnapPercent = percent;
	}
	
	void setUseAutoSnap(boolean value) {
		this.useAutoSnap = value;
	}

	public String getAutoSnapName() {
		return autoSnapName;
	}

	public int getAutoSnapPercent() {
		return autoSnapPercent;
	}

	public StoragePool getAutoSnapPool() {
		return autoSnapPool;
	}

	public String getAutoSnapRepoName() {
		return autoSnapRepoName;
	}

	/**
	 * Same field as getSource; the value may be a Volume or a Snapshot, so callers must check the
	 * type before casting.
	 */
	public MappableObject getSourceVolume() {
		return sourceVolume;
	}
	
	public boolean isUseAutoSnap() {
		return useAutoSnap;
	}

	/**
	 * VolCopyCard1 only sets this when the source is a plain volume; for snapshot or thin volume
	 * sources it keeps whatever was set before.
	 */
	void setSnapListForVolumeSource(List<Snapshot> list) {
		snapListforVolumeSource = list;
	}

	public List<Snapshot> getSnapListforVolumeSource() {
		return snapListforVolumeSource;
	}

	public StoragePool getSelectSrcBasePool() {
		return selectSrcBasePool;
	}

	public void setSelectSrcBasePool(StoragePool selectSrcBasePool) {
		this.selectSrcBasePool = selectSrcBasePool;
	}

	public TreeItem getVolumeTreeItem() {
		return sourceVolumeTreeItem;
	}

	public void setVolumeTreeItem(TreeItem sourceVolumeTreeItem) {
		this.sourceVolumeTreeItem = sourceVolumeTreeItem;
	}
	
	/**
	 * Index into a target list held elsewhere; this class never checks it against any list.
	 */
	public void setTargeVolumeIndex(int index) {
		this.targetVolumeIndex = index;
	}

	public int getTargetVolumeIndex() {
		return targetVolumeIndex;
	}

	public void setCandidate(VolumeCopyCandidate cand) {
		this.cand = cand;
	}

	public VolumeCopyCandidate getCandidate() {
		return cand;
	}

	public void setSnapshots(List<Snapshot> snaps) {
		this.snaps = snaps;
	}

	public List<Snapshot> getSnapshots() {
		return snaps;
	}

	//
	// Private Data Members
	//
	String arrayId;
	MappableObject sourceVolume;
	Volume targetVolume;
	/**
	 * Starts at -1, so a card that reads it before setCopyPriority runs gets -1 instead of a real
	 * priority.
	 */
	private int copyPriority = -1;
	private VolumeCopyCandidate cand;
	private String autoSnapName;
	private String autoSnapRepoName;
	private StoragePool autoSnapPool;
	private StoragePool selectSrcBasePool;
	/**
	 * Default repository percent, used until the snapshot dialog's OK handler stores the percent
	 * the user chose.
	 */
	private int autoSnapPercent = 20;
	/**
	 * Starts true, but VolCopyCard1's constructor overwrites it at once from its checkbox, which
	 * begins disabled, so the stored value becomes false.
	 */
	private boolean useAutoSnap = true;
	private List<Snapshot> snapListforVolumeSource;
	WizardContrainer container;
	private TreeItem sourceVolumeTreeItem;
	private int targetVolumeIndex;
	private List<Snapshot> snaps;
	private long volSize;
	private int volSegmentSize;
	private String targetPoolId;
	private String volName;
	private boolean useAutoVolume = false;
	/**
	 * Set to true by VolCopyCard1 on every tree selection change once its data has loaded, so
	 * later cards can tell the source may have changed.
	 */
	public boolean dirty = false;
	
	public boolean isMakeTargetVol() {
		return useAutoVolume;
	}

	public void setMakeTargetVol(boolean makeTgtVol) {
		this.useAutoVolume = makeTgtVol;
	}

	/**
	 * The target pool is kept as an id string, unlike the StoragePool objects kept for the source
	 * and auto-snap pools.
	 */
	public String getTargetPool() {
		return targetPoolId;
	}

	public void setTargetPool(String poolId) {
		this.targetPoolId = poolId;
	}

	public int getVolSegmentSize() {
		return volSegmentSize;
	}

	public void setVolSegmentSize(int segmentSize) {
		this.volSegmentSize = segmentSize;
	}

	public String getVolName() {
		return volName;
	}

	public void setVolName(String name) {
		this.volName = name;
	}

	public long getVolSize() {
		return volSize;
	}

	public void setVolSize(long size) {
		this.volSize = size;
	}

}
