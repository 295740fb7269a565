/*
 * Mutable state shared by the remote mirror wizard pages: the source and target arrays and
 * volumes, copy settings, the list box positions to restore selections from, and a dirty flag.
 * RvmSettingsCard reads the source volume, writes the target choices and copy type, and clears
 * dirty; while dirty is true it reloads candidates and ignores the saved positions.
 */
package com.soltevo.vcenter2.arrayhome.client.rvm;

import com.google.gwt.user.client.ui.TreeItem;
import com.dalritra.devicemgt.model.RemoteMirrorCandidate;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.common.ui.WizardContainerWidget;

import java.util.List;

public class RvmSharedData {
     
	private String sourceArrayId;
	private String targetArrayId;
	private String targetArrayName;
	private Volume sourceVolume;
	private Volume targetVolume;
	/**
	 * RvmSettingsCard stores 1 for asynchronous, 2 for asynchronous with write consistency and 3
	 * for synchronous; the initial 0 is shown as synchronous.
	 */
	private int copyType;
	private boolean writeconsist;
	private int priority = 2;
	private boolean autoResync = false;
	private List<RemoteMirrorCandidate> candidates;
	private WizardContainerWidget container;
	private TreeItem sourceVolumeTreeItem;
	/**
	 * Positions in RvmSettingsCard's list boxes, where 0 is the prompt entry, so 0 means no saved
	 * selection.
	 */
	private int targetArrayIndex;
	private int targetVolumeIndex;
	/**
	 * Package-visible so RvmSettingsCard can read it and clear it directly in handleNext.
	 */
	boolean dirty;
	
	public RvmSharedData() {
       dirty = false;
	}
	
	/**
	 * Leaves dirty at its default false, the same as the no-argument constructor.
	 */
	public RvmSharedData(String arrayId) {
		this.sourceArrayId = arrayId;
	}

	public void setSourceArrayId(String arrayId) {
		this.sourceArrayId = arrayId;
	}
	
	public String getSourceArrayId() {
		return sourceArrayId;
	}
	
	public void setTargetArrayId(String arrayId) {
		this.targetArrayId = arrayId;
	}

	public String getTargetArrayId() {
		return targetArrayId;
	}
	
	public void setTargetArrayName (String arrayName) {
		this.targetArrayName = arrayName;
	}
	
	public String getTargetArrayName () {
		return targetArrayName;
	}

	public Volume getSourceVolume() {
		return sourceVolume;
	}

	public void setSourceVolume(Volume sourceVolume) {
		this.sourceVolume = sourceVolume;
	}
	
	public Volume getTargetVolume() {
		return targetVolume;
	}

	public void setTargetVolume(Volume targetVolume) {
		this.targetVolume = targetVolume;
	}
	
	public void setCopyType (int copyType) {
		this.copyType = copyType;
	}

	public int getCopyType() {
		return copyType;
	}
	
	public void setPriority (int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}
	
	public void setWriteConsistency (boolean writeconsistency) {
		this.writeconsist = writeconsistency;
	}

	public boolean getWriteConsistency() {
		return writeconsist;
	}
	
	public void setAutoResync (boolean autoResync) {
		this.autoResync = autoResync;
	}
	
	public boolean getAutoResync() {
		return autoResync;
	}

	public WizardContainerWidget getContainer() {
		return container;
	}

	public void setContainer(WizardContainerWidget container) {
		this.container = container;
	}
	
	public TreeItem getVolumeTreeItem () {
		return sourceVolumeTreeItem;
	}
	
	public void setVolumeTreeItem (TreeItem sourceVolumeTreeItem) {
		this.sourceVolumeTreeItem = sourceVolumeTreeItem;
	}

    public int getTargetArrayIndex() {
		return targetArrayIndex;
	}
    
    public void setTargetArrayIndex (int index) {
    	this.targetArrayIndex = index;
    }
    
    public int getTargetVolumeIndex() {
    	return targetVolumeIndex;
    }
    
    public void setTargetVolumeIndex (int index) {
    	this.targetVolumeIndex = index;
    }
    
    public List<RemoteMirrorCandidate> getCandidates() {
    	return candidates;
    }
    
    public void setCandidates(List<RemoteMirrorCandidate> cands) {
    	this.candidates = cands;
    }


}
