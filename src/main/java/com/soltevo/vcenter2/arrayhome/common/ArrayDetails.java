/*
 * Holds a snapshot of one storage array: its identity, status, drive and capacity figures,
 * controllers and capabilities, all filled through setters. Most accessors only store and return
 * values. The drive-type accessors also change the DriveType objects they hand out. When more than
 * one type is present they mark every type as mixed, and getDrivetypes clears the flag when
 * exactly one type is present. The free-space and free-pool-space accessor pairs share one field.
 */
package com.soltevo.vcenter2.arrayhome.common;

import com.dalritra.devicemgt.model.ArrayCapability;
import com.dalritra.devicemgt.model.ArrayParameters;
import com.dalritra.devicemgt.model.Controller;
import com.dalritra.devicemgt.model.DiskDrive;
import com.dalritra.devicemgt.model.DriveType;
import com.dalritra.devicemgt.model.StorageSystemStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * This class captures all the information regarding an array. 
 *
 */
public class ArrayDetails implements Serializable {
	String name;
	String wwn;
	String internalKey;
	String model;
	String type;
	StorageSystemStatus status;
	int trayCount;
	int driveCount;
	int hotSpareCount;
	int hotSpaceInUse;
	int hotSpareStandy;
	/**
	 * Starts empty; addDrivetype keeps it free of duplicates as judged by DriveType.equals.
	 */
	List<DriveType> drivetypes = new ArrayList<DriveType>();

	/**
	 * Stays null until setUnconfiguredByDriveType is called, and that setter turns a null argument
	 * into an empty map.
	 */
	Map<DriveType, Long> unconfiguredByDriveType;
	long unconfiguredSpace;
	/**
	 * Backs both getFreePoolSpace/setFreePoolSpace and getFreeSpace/setFreeSpace, so the two pairs
	 * always read and write the same value.
	 */
	long freeSpace;
	long usedPoolSpace;
	long hotSpare;
	List<Controller> controllers = new ArrayList<Controller>();
	ArrayParameters arrayParameters;

	public List<Controller> getControllers() {
		return controllers;
	}

	public void setControllers(List<Controller> controllers) {
		this.controllers = controllers;
	}

	public String getInternalKey() {
		return internalKey;
	}

	public int getTrayCount() {
		return trayCount;
	}

	public void setTrayCount(int trayCount) {
		this.trayCount = trayCount;
	}

	public int getDriveCount() {
		return driveCount;
	}

	public void setDriveCount(int driveCount) {
		this.driveCount = driveCount;
	}

	public int getHotSpareCount() {
		return hotSpareCount;
	}

	public void setHotSpareCount(int hotSpareCount) {
		this.hotSpareCount = hotSpareCount;
	}

	public int getHotSpaceInUse() {
		return hotSpaceInUse;
	}

	public void setHotSpaceInUse(int hotSpaceInUse) {
		this.hotSpaceInUse = hotSpaceInUse;
	}

	public int getHotSpareStandy() {
		return hotSpareStandy;
	}

	public void setHotSpareStandy(int hotSpareStandy) {
		this.hotSpareStandy = hotSpareStandy;
	}

	/**
	 * This getter changes the objects it returns. With two or more types, each one gets
	 * setMixedDrive; with exactly one, that one gets desetMixedDrive; with none, nothing changes.
	 * It returns the live list, not a copy.
	 */
	public List<DriveType> getDrivetypes() {
		if (drivetypes != null) {
			if (drivetypes.size() > 0) {
				if (drivetypes.size() > 1) {
					// there are more than one drive type - check for mixed
					for (Iterator it = drivetypes.iterator(); it.hasNext();) {
						DriveType driveType = (DriveType) it.next();
						driveType.setMixedDrive();
					}
				}else{	//there is only one drive type so reset the mixeddrive flag
					DriveType driveType = drivetypes.get(0);
					driveType.desetMixedDrive();
				}
			}
		}
		return drivetypes;
	}

	/**
	 * Returns the drive's own type, flagged as mixed, only when the array has more than one drive
	 * type; with zero or one type it returns null. For example, with SAS and SSD present it
	 * returns d's type marked mixed, while with only SAS it returns null. The getDrivetypes call
	 * also refreshes the mixed flags on the stored list.
	 */
	public DriveType getDrivetype(DiskDrive d) {
		DriveType driveType = null;
		List<DriveType> t = getDrivetypes();
		if (t != null && t.size() > 1) { // mixed ddrive type should return the
											// drive type of then drive.
			driveType = d.getDriveType();
			driveType.setMixedDrive();
		}
		return driveType;
	}

	public void addDrivetype(DriveType drivetype) {
		// The contains check uses equals, so adding an equal type twice leaves one entry.
		if (!this.drivetypes.contains(drivetype))
			this.drivetypes.add(drivetype);
	}

	public long getUnconfiguredSpace() {
		return unconfiguredSpace;
	}

	public void setUnconfiguredSpace(long unconfiguredSpace) {
		this.unconfiguredSpace = unconfiguredSpace;
	}

	public long getFreePoolSpace() {
		return freeSpace;
	}

	public void setFreePoolSpace(long freeSpace) {
		this.freeSpace = freeSpace;
	}

	public long getUsedPoolSpace() {
		return usedPoolSpace;
	}

	public void setUsedPoolSpace(long usedSpace) {
		this.usedPoolSpace = usedSpace;
	}

	public long getHotSpare() {
		return hotSpare;
	}

	public void setHotSpare(long hotSpare) {
		this.hotSpare = hotSpare;
	}

	public void setInternalKey(String internalKey) {
		this.internalKey = internalKey;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWwn() {
		return wwn;
	}

	public void setWwn(String wwn) {
		this.wwn = wwn;
	}

	public StorageSystemStatus getStatus() {
		return status;
	}

	public ArrayParameters getArrayParameters() {
		return arrayParameters;
	}

	public void setArrayParameters(ArrayParameters arrayParameters) {
		this.arrayParameters = arrayParameters;
	}

	public void setStatus(StorageSystemStatus status) {
		this.status = status;
	}

	public long getFreeSpace() {
		return freeSpace;
	}

	public void setFreeSpace(long freeSpace) {
		this.freeSpace = freeSpace;
	}

	/**
	 * Builds a new map and fills it only when the stored map has more than one key, marking each
	 * key as mixed. With one or zero keys the result is empty. For example, {SAS=100, SSD=50}
	 * gives both entries with their keys flagged mixed, while {SAS=100} gives {}. The keys are the
	 * same objects as in the stored map, so the flag change shows there too.
	 */
	public Map<DriveType, Long> getUnconfiguredByDriveType() {
		HashMap<DriveType, Long> mixedUcByDriveType = new HashMap<DriveType, Long>();
		Set<DriveType> ks = this.unconfiguredByDriveType.keySet();
		if (ks.size() > 1) {
			for (DriveType k : ks) {
				k.setMixedDrive();
				mixedUcByDriveType.put(k, this.unconfiguredByDriveType.get(k));
			}
		}
		return mixedUcByDriveType;
	}

	public void setUnconfiguredByDriveType(Map<DriveType, Long> unconfiguredByDriveType) {
		// A null argument becomes an empty map, so after any call to this setter the field is
		// non-null.
		if (unconfiguredByDriveType != null) {
			this.unconfiguredByDriveType = unconfiguredByDriveType;
		} else {
			this.unconfiguredByDriveType = new HashMap<DriveType, Long>();
		}
	}

	/**
	 * Not initialized here; setArrayCapabilities stores the caller's list reference, and
	 * addCapability appends to that same list.
	 */
	private List<ArrayCapability> arrayCapabilities;

	public void addCapability(ArrayCapability ac) {
		arrayCapabilities.add(ac);
	}

	public List<ArrayCapability> getArrayCapabilities() {
		return arrayCapabilities;
	}

	public void setArrayCapabilities(List<ArrayCapability> acList) {
		arrayCapabilities = acList;
	}

}
