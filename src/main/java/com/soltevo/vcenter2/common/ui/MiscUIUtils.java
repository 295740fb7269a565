package com.soltevo.vcenter2.common.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.NumberFormat;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds static methods and values that are helpful across all UI classes
 */
public class MiscUIUtils {

	private static final VCenterMessages resource = (VCenterMessages) GWT
			.create(VCenterMessages.class);

	/**
	 * Funciton to be used for converting all byte size values into user
	 * friendly string
	 *
	 * @param capacity
	 *            in number of bytes
	 * @param decimalPlaces
	 *            number of decimal places
	 * @return formatted string
	 */
	public static String getCapacityString(long capacity, int decimalPlaces) {
		// Divides by 1024 while the quotient is nonzero, keeping the last fractional quotient. For
		// example, 1536 with one decimal place gives 1.5 and one step, so the KB label. Values
		// below 1024 never enter the loop and show as whole bytes.
		int numThousands = 0;
		String byteString = " " + resource.VCenterMessages_Bytes();
		// Pattern grows with decimalPlaces: 0 gives "0", 2 gives "0.00".
		String formatString = "0";
		if (decimalPlaces > 0) {
			formatString += ".";
		}
		for (int x = 0; x < decimalPlaces; x++) {
			formatString += "0";
		}
		String formattedResult = String.valueOf(capacity);
		while ((capacity / 1024) != 0) {
			double temp = (capacity / 1024.0);
			formattedResult = NumberFormat.getFormat(formatString)
					.format(temp);
			capacity = capacity / 1024;
			numThousands++;
		}
		// The number of divisions picks the unit label; a count with no case keeps the bytes
		// label.
		switch (numThousands) {
		case 1:
			byteString = " " + resource.VCenterMessages_KB();
			break;
		case 2:
			byteString = " " + resource.VCenterMessages_MB();
			break;
		case 3:
			byteString = " " + resource.VCenterMessages_GB();
			break;
		case 4:
			byteString = " " + resource.VCenterMessages_TB();
			break;
		case 5:
			byteString = " " + resource.VCenterMessages_PB();
			break;
		case 6:
			byteString = " " + resource.VCenterMessages_EB();
			break;
		case 7:
			byteString = " " + resource.VCenterMessages_ZB();
			break;
		case 8:
			byteString = " " + resource.VCenterMessages_YB();
			break;
		}
		return formattedResult + byteString;
	}

	/**
	 * Converts and formatted string capacity to a long.
	 * @param capacityStr formatted capacity string
	 * @return capacity in number of bytes
	 */
	public static long getCapacityFromString(String capacityStr) {
		long result = 0;

		// Expects "<number> <unit>" split at the first space. A string with no space makes the
		// substring below throw StringIndexOutOfBoundsException.
		String byteString = capacityStr.substring(capacityStr.indexOf(" ") + 1);
		String sizeString = capacityStr.substring(0, capacityStr.indexOf(" "));

		double size = 0;
		try {
			// A number that does not parse yields 0 instead of an exception.
			size = Double.parseDouble(sizeString);
		}
		catch( NumberFormatException ex ) {
			//this case shouldn't happen as the string should have had the parse formatting applied appropriately
			return result;
		}
		// A unit that matches none of the labels leaves the exponent at 0, so the number is taken
		// as bytes.
		double numThousands = 0;

		if (byteString.equals(resource.VCenterMessages_KB())) {
			numThousands = 1;
		} else if (byteString.equals(resource.VCenterMessages_MB())) {
			numThousands = 2;
		} else if (byteString.equals(resource.VCenterMessages_GB())) {
			numThousands = 3;
		} else if (byteString.equals(resource.VCenterMessages_TB())) {
			numThousands = 4;
		} else if (byteString.equals(resource.VCenterMessages_PB())) {
			numThousands = 5;
		} else if (byteString.equals(resource.VCenterMessages_EB())) {
			numThousands = 6;
		} else if (byteString.equals(resource.VCenterMessages_ZB())) {
			numThousands = 7;
		} else if (byteString.equals(resource.VCenterMessages_YB())) {
			numThousands = 8;
		}
		// For example, 1.5 with the GB label is 1.5 * 1024^3 = 1610612736. The cast drops any
		// fractional byte.
		result = (long) (size * Math.pow(1024, numThousands));
		return result;
	}

	/**
	 * Returns a default snapshot name. base name plus '-' plus number
	 *
	 * @param baseName
	 *            of volume for snapshot
	 * @return valid snapshot name
	 */
	public static String findDefaultSnapshotName(String baseName,
			List<Snapshot> currentSnaps) {
		// Cutting the root to 25 characters keeps "-" plus up to two digits within 28 characters.
		// Suffixes 1 to 99 are tried in order. If all are taken, the empty string is returned.
		int textLen = 25;
		int limit = (baseName.length() > textLen) ? textLen : baseName.length();
		String candidateRoot = baseName.substring(0, limit);
		String ret = "";
		for (int i = 1; i < 100; i++) {
			String candidate = candidateRoot + "-" + i;
			boolean good = true;
			for (Snapshot snap : currentSnaps) {
				// Exact, case-sensitive comparison.
				if (snap.getName().equals(candidate)) {
					good = false;
					break;
				}
			}
			if (good) {
				ret = candidate;
				break;
			}
		}

		return ret;
	}

	/**
	 * Returns a default volume name. base name plus '-' plus number
	 *
	 * @param baseName
	 *            The name to base the new name on
	 * @param volumes
	 *            The current available volumes
	 * @return Valid volume name
	 */
	public static String findDefaultVolumeName(String baseName,
			List<MappableObject> volumes) {
		// Same scheme as findDefaultSnapshotName, but the VCenterMessages_C text follows the
		// number.
		int textLen = 25;
		int limit = (baseName.length() > textLen) ? textLen : baseName.length();
		String candidateRoot = baseName.substring(0, limit);
		String ret = "";
		for (int i = 1; i < 100; i++) {
			String candidate = candidateRoot + "-" + i
					+ resource.VCenterMessages_C();
			boolean good = true;
			for (MappableObject obj : volumes) {
				if (obj.getName().equals(candidate)) {
					good = false;
					break;
				}
			}

			if (good) {
				ret = candidate;
				break;
			}
		}
		return ret;
	}

	/**
	 * Returns a list of default volume names. base name plus base name tail
	 * integer
	 *
	 * @param baseName
	 *            The name to base the new name on
	 * @param usedNames
	 *            The currently taken names
	 * @param numToGenerate
	 *            The number of names to generate
	 * @return List of valid names
	 */
	public static List<String> findDefaultVolumeNames(String baseName,
			List<String> usedNames, int numToGenerate) {
		List<String> ret = new ArrayList<String>();
		// Taken names are skipped and not counted. The loop runs until numToGenerate names are
		// collected, and a count of 0 or less returns an empty list.
		for (int i = 1; i < Integer.MAX_VALUE && ret.size() < numToGenerate; i++) { //keep going until we have enough
			String postfix = "";
			// Numbers below 10 are zero-padded, giving "_01" to "_09", then "_10" onward.
			if (i < 10) {
				postfix = "_0" + i;
			} else {
				postfix = "_" + i;
			}
			// Keeps every name within 30 characters, the same limit validateName checks. "_07"
			// leaves 27 for the root, and "_100" leaves 26.
			int textLen = 30 - postfix.length(); // leave room for tail
			int limit = (baseName.length() > textLen) ? textLen : baseName
					.length();
			String candidateRoot = baseName.substring(0, limit);
			String candidate = candidateRoot + postfix;
			if (!usedNames.contains(candidate)) {
				ret.add(candidate);
			}
		}
		return ret;
	}

	/**
	 * Capture the calls used for managing IE Font Selection. In IE, after
	 * dynamically removing elements from the DOM, text selection will continue
	 * to be disabled. The work around is to set the elements MSUserSelect
	 * property to true and keep an eye on the event.ctrlKey property
	 */
	public native static String getUserAgent() /*-{
												return navigator.userAgent;
												}-*/;

	/**
	 * Disables text selection on the document body.
	 */
	public native static void preventIESelection() /*-{
		$doc.body.style.MozUserSelect = 'none';
		$doc.body[$wnd.__gwt_unselectHandlerName] = function() {
			return false;
		};
		$doc.body.onselectstart = function() {
			if (event.ctrlKey) return true; else return false;
		};
	}-*/;

	/**
	 * Enables text selection on the document body again.
	 */
	public native static void enableIESelection() /*-{
		$doc.body.style.MozUserSelect = 'none';
		$doc.body[$wnd.__gwt_unselectHandlerName] = null;
		$doc.body.onselectstart = null;
	}-*/;

	/**
	 * @param hostType
	 *            constant of host type
	 * @return Display text for host type
	 */
	public static String getHostTypeFromCode(String hostType) {
		/* DO NOT TRANSLATE BELOW THIS LINE */
		if (hostType.toLowerCase().startsWith("unused")) {
			// Any code starting with "unused", in any case, returns null, so callers must allow
			// for null.
			return null;
		}
		// Codes are matched case-sensitively. An unknown code is returned unchanged.
		if (hostType.equals("DEFAULT") || hostType.equals("FactoryDefault")) {
			return resource.hostTypeCode_DEFAULT();
		} else if (hostType.equals("W2KNETNCL")) {
			return resource.hostTypeCode_W2KNETNCL();
		} else if (hostType.equals("SOL")) {
			return resource.hostTypeCode_SOL();
		} else if (hostType.equals("HPX")) {
			return resource.hostTypeCode_HPX();
		} else if (hostType.equals("AIX")) {
			return resource.hostTypeCode_AIX();
		} else if (hostType.equals("IRX")) {
			return resource.hostTypeCode_IRX();
		} else if (hostType.equals("LNX")) {
			return resource.hostTypeCode_LNX();
		} else if (hostType.equals("LNXAVT")) {
			return resource.hostTypeCode_LNXAVT();
		} else if (hostType.equals("W2KNETCL")) {
			return resource.hostTypeCode_W2KNETCL();
		} else if (hostType.equals("AIXAVT")) {
			return resource.hostTypeCode_AIXAVT();
		} else if (hostType.equals("VMWARE") || hostType.equals("LNXCLVMWARE")) {
			return resource.hostTypeCode_VMWARE();
		} else if (hostType.equals("NWRFO")) {
			return resource.hostTypeCode_NWRFO();
		} else if (hostType.equals("SOLAVT")) {
			return resource.hostTypeCode_SOLAVT();
		} else if (hostType.equals("W2KNETNCLDMP")) {
			return resource.hostTypeCode_W2KNETNCLDMP();
		} else if (hostType.equals("W2KNETCLDMP")) {
			return resource.hostTypeCode_W2KNETCLDMP();
		} else if (hostType.equals("HPXTPGS")) {
			return resource.hostTypeCode_HPXTPGS();
		} else {
			return hostType;
		}
		/* DO NOT TRANSLATE ABOVE THIS LINE */
	}

	/**
	 * @param hosttypeName
	 *            text as string in user selectable dialog
	 * @return the name of the host type to be send on messages
	 */
	public static String getHostTypeFromType(String hosttypeName) {
		// Display names must match exactly, including spacing. An unmatched name is returned
		// unchanged.
		if (hosttypeName.equals("Factory Default")
				|| hosttypeName.equals("FactoryDefault")) {
			return resource.hostTypeCode_DEFAULT();
		} else if (hosttypeName
				.equals("Windows 2000/Server 2003/Server 2008 Non-Clustered")) {
			return resource.hostTypeCode_W2KNETNCL();
		} else if (hosttypeName.equals("Solaris")) {
			return resource.hostTypeCode_SOL();
		} else if (hosttypeName.equals("HP-UX")) {
			return resource.hostTypeCode_HPX();
		} else if (hosttypeName.equals("AIX")) {
			return resource.hostTypeCode_AIX();
		} else if (hosttypeName.equals("Irix")) {
			return resource.hostTypeCode_IRX();
		} else if (hosttypeName.equals("Linux")) {
			return resource.hostTypeCode_LNX();
		} else if (hosttypeName.equals("Linux AVT")) {
			return resource.hostTypeCode_LNXAVT();
		} else if (hosttypeName
				.equals("Windows 2000/Server 2003/Server 2008 Clustered")) {
			return resource.hostTypeCode_W2KNETCL();
		} else if (hosttypeName.equals("AIX AVT")) {
			return resource.hostTypeCode_AIXAVT();
		} else if (hosttypeName.equals("VMWare")) {
			return resource.hostTypeCode_VMWARE();
		} else if (hosttypeName.equals("Netware Failover")) {
			return resource.hostTypeCode_NWRFO();
		} else if (hosttypeName.equals("Solaris AVT")) {
			return resource.hostTypeCode_SOLAVT();
		} else if (hosttypeName
				.equals("Windows 2000/Server 2003/Server 2008 Non-Clustered (supports DMP)")) {
			return resource.hostTypeCode_W2KNETNCLDMP();
		} else if (hosttypeName
				.equals("Windows 2000/Server 2003/Server 2008 Clustered (supports DMP)")) {
			return resource.hostTypeCode_W2KNETCLDMP();
		} else if (hosttypeName.equals("HP-UX TPGS ")) {
			return resource.hostTypeCode_HPXTPGS();
		} else {
			return hosttypeName;
		}
	}

	/**
	 * @param pool
	 *            The pool to count for
	 * @param volumes
	 *            The possible volumes
	 * @return The number of volumes int the pool
	 */
	public static int getNumVolsInPool(StoragePool pool,
			List<MappableObject> volumes) {
		// Only Volume and ThinVolume entries are counted; other MappableObject types are ignored.
		int count = 0;
		String id = pool.getId();
		for (MappableObject v : volumes) {
			if (v instanceof Volume) {
				if (((Volume) v).getStoragePoolId().equals(id)) {
					count++;
				}
			} else if (v instanceof ThinVolume) {
				if (((ThinVolume) v).getStoragePoolId().equals(id)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * @param v
	 *            The volume to count for
	 * @param pitGroups
	 *            The current list of group snapshots
	 * @return The number of group snaps for the volume
	 */
	public static int getNumSnapGroupsForBase(MappableObject v,
			List<PitGroup> pitGroups) {
		int count = 0;
		String id = v.getId();
		for (PitGroup pitGrp : pitGroups) {
			if (pitGrp.getBaseId().equals(id)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * @param volume
	 *            to get the pool for
	 * @return the pool
	 */
	public static StoragePool getPoolFromMap(
			Map<StoragePool, List<MappableObject>> poolToVolumeMap,
			MappableObject volume) {
		// Returns the first pool whose list contains the volume, using List.contains and so
		// equals(). Returns null if no list holds it.
		Set<StoragePool> pools = poolToVolumeMap.keySet();
		for (StoragePool pool : pools) {
			if (poolToVolumeMap.get(pool).contains(volume)) {
				return pool;
			}
		}
		return null;
	}

	/**
	 * @param poolId
	 *            to get the pool for
	 * @return the pool
	 */
	public static StoragePool getPoolFromMap(
			Map<StoragePool, List<MappableObject>> poolToVolumeMap, String poolId) {
		// Matches on pool id; returns null when no key has that id.
		Set<StoragePool> pools = poolToVolumeMap.keySet();
		for (StoragePool pool : pools) {
			if (pool.getId().equals(poolId)) {
				return pool;
			}
		}
		return null;
	}

	/**
	 * @param timestamp
	 *            time as number of seconds passed since the epoch start
	 * @return user friendly string for the input time
	 */
	public static String getTimestamp(long timestamp) {
		String DATE_TIME_PATTERN = resource.DateTimeFormat();
		// Input is in seconds and Date wants milliseconds, so 1000000000 becomes 1000000000000.
		Date d = new Date(timestamp * 1000);
		DateTimeFormat fmt = DateTimeFormat.getFormat(DATE_TIME_PATTERN);
		String ret = fmt.format(d);
		// Takes the zone name as the fifth space-separated token of Date.toString(), laid out as
		// "EEE MMM dd HH:mm:ss zzz yyyy". getTimeFromString strips this token again.
		String[] tz = d.toString().split(" ");
		return ret + " " + tz[4];
	}

	/**
	 * @param timestamp
	 *            time as string in the format allowed by resources
	 * @return the time in milliseconds from the epoch
	 */
	public static long getTimeFromString(String timestamp) {
		String DATE_TIME_PATTERN = resource.DateTimeFormat();
		// A timestamp equal to the SnapshotTable_0 text, ignoring case, maps to 0.
		if (timestamp.equalsIgnoreCase(resource.SnapshotTable_0())) {
			return 0l;
		}
		//we're going to parse out the local timezone name, it's so hokey but
		//the only reasonable solution is to move to RPC in the future and pass
		//exact time objects rather than their string parsable versions

		timestamp = timestamp.substring(0, timestamp.lastIndexOf(" "));
		// The zone token added by getTimestamp is already removed here. What remains must match
		// the pattern, or DateTimeFormat.parse throws IllegalArgumentException. The result is in
		// milliseconds, while getTimestamp takes seconds.
		Date date = DateTimeFormat.getFormat(DATE_TIME_PATTERN).parse(
				timestamp);
		return date.getTime();
	}

	/**
	 * Checks for duplicates in the model and length requirements. Will check
	 * that the object does not have a duplicate name in the input map
	 *
	 * @param poolToVolumeMap
	 *            The volumes to check, grouped by pool.
	 * @param name
	 *            The name to check
	 * @return True if good
	 */
	public static boolean validateName(
			Map<StoragePool, List<MappableObject>> poolToVolumeMap, String name) {
		// Valid names are 1 to 30 characters. Duplicates are checked exactly and case-sensitively
		// across every pool.
		if ((name.length() > 30) || (name.length() == 0)) return false;
		for (List<MappableObject> volList : poolToVolumeMap.values()) {
			for (MappableObject v : volList) {
				if (v.getName().compareTo(name) == 0) return false;
			}
		}
		return true;
	}

	/**
	 * @param urls
	 *            List of urls for this array
	 * @param pos
	 *            The position in the list to get
	 * @return "---" or the url string
	 */
	public static String getUrl(List<String> urls, int pos) {
		String ip = "---";
		// A null list, an out-of-range position, or a null or empty entry all yield "---".
		if (urls != null && urls.size() > pos) {
			String url = urls.get(pos);
			if (url != null && !url.isEmpty()) {
				return url;
			} else return ip;
		}
		return ip;
	}

	/**
	 * The URL with the host's port replaced by httpPort, or httpPort added when the URL names no
	 * port, and the scheme changed to http. Example: "https://vc/ctx/" with 8080 gives
	 * "http://vc:8080/ctx/".
	 */
	public static String getHttpUrl(String url, int httpPort) {
		int hostStart = url.indexOf("//") + 2;
		int slashLoc = url.indexOf("/", hostStart);
		int portStart = url.lastIndexOf(":", slashLoc);
		if (portStart < hostStart) {
			portStart = slashLoc;
		}
		String ret = url.substring(0, portStart) + ":" + httpPort + url.substring(slashLoc);
		return ret.replace("https", "http");
	}

	public static Comparator<MappableObject> getNameComparator() {
		Comparator<MappableObject> ret = new Comparator<MappableObject>() {
			@Override
			public int compare(MappableObject arg0, MappableObject arg1) {
				// Null names compare as empty, so they sort first; the comparison ignores case.
				String name1 = arg0.getName() == null ? "" : arg0.getName();
				String name2 = arg1.getName() == null ? "" : arg1.getName();
				return name1.compareToIgnoreCase(name2);
			}
		};
		return ret;
	}

	/**
	 * @return ArrayMetaData comparator on name
	 * */
	public static Comparator<ArrayMetaData> getArrayNameComparator() {
		Comparator<ArrayMetaData> ret = new Comparator<ArrayMetaData>() {
			@Override
			public int compare(ArrayMetaData arg0, ArrayMetaData arg1) {
				// Same ordering as getNameComparator: null array names count as empty and case is
				// ignored.
				String name1 = arg0.getArrayName() == null ? "" : arg0
						.getArrayName();
				String name2 = arg1.getArrayName() == null ? "" : arg1
						.getArrayName();
				return name1.compareToIgnoreCase(name2);
			}
		};
		return ret;
	}

	/**
	 * Returns a default disk pool name. baseName plus '_' plus number
	 *
	 * @param pools
	 *            current pools to check against
	 * @return valid unique pool name
	 */
	public static String findDefaultDiskPoolName(List<StoragePool> pools) {
		// Tries "Disk_Pool_1" to "Disk_Pool_99" and returns the empty string if all are taken.
		String root = "Disk_Pool_";
		String ret = "";
		for (int i = 1; i < 100; i++) {
			String candidate = root + i;
			boolean good = true;
			for (StoragePool pool : pools) {
				if (pool.getName().equals(candidate)) {
					good = false;
					break;
				}
			}
			if (good) {
				ret = candidate;
				break;
			}
		}

		return ret;
	}

	/**
	 * @param arrayEvent
	 *            pass in supplier event
	 * @return true if array namr coming back
	 * 
	 */
	public static boolean isArrayNameChange(ManagedObjectUpdateEvent arrayEvent) {
		// Any array event whose updated-field text contains "name" counts.
		boolean result = MiscUIUtils.isEvent(arrayEvent, ManagedObjectType.array,
				"name");
		return result;
	}
	
	/**
	 * @param arrayEvent
	 *            pass in supplier event
	 * @param type
	 * 				model object type
	 * @param eventField
	 * 			    The field to verify
	 * @return true if the input field is one of the updated fields
	 * 
	 */
	public static boolean isEvent(ManagedObjectUpdateEvent arrayEvent, ManagedObjectType type,
			String eventField) {
		boolean result = false;

		// the event is not of the requested type, so ignore it
		if( ( type != null ) && ( arrayEvent.getType( ) != type ) )
			return result;

		// A null type accepts events of any type. Fields match by substring, so eventField matches
		// any field text that contains it.
		Set<String> keys = arrayEvent.getUpdatedFields().keySet();
		for (String key : keys) {
			// Unchecked cast: every value in the updated-fields map is assumed to be a List of
			// String.
			List<String> fields = (List<String>) arrayEvent.getUpdatedFields().get(key);
			for (String field : fields) {
				if (field.contains(eventField)) {
					return true;
				}
			}
		}
		return result;
	}

}
