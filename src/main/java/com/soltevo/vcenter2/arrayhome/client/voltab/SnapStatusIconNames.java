/*
 * Maps each snapshot status to an icon file name, using a map that a static block builds once.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.dalritra.devicemgt.model.SnapShotStatus;

import java.util.HashMap;
import java.util.Map;

public class SnapStatusIconNames {
	private final static Map<SnapShotStatus, String> map = new HashMap<SnapShotStatus, String>();
	static {
		map.put(SnapShotStatus.active, "snapshot_opt.png");
		map.put(SnapShotStatus.disabled, "snapshot_disabled.png");
		map.put(SnapShotStatus.failed, "snapshot_failed.gif");
		map.put(SnapShotStatus.offline, "snapshot_offline.gif");
		// The unknown status shares the failed icon.
		map.put(SnapShotStatus.unknown, "snapshot_failed.gif");
	}
	/**
	 * Returns null for any status not put in the map, including null.
	 */
	public static String get(SnapShotStatus status) {
		return map.get(status);
	}
}
