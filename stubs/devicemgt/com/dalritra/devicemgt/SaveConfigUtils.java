// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. Names and prunes saved configuration files (in <jetty.home or user.home>/savecfg,
// the folder SaveConfigDownloadServlet serves) and tells which model events change the configuration.
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.LunMapping;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.RemoteMirrorPair;
import com.dalritra.devicemgt.model.StorageArray;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.VolumeCopyPair;
import com.dalritra.devicemgt.sim.Sim;
import com.dalritra.devicemgt.sim.SimArray;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SaveConfigUtils {
    /** Saved files kept per array when older ones are pruned. */
    static final int KEEP = 5;
    private static final Set<ManagedObjectType> CONFIG_TYPES = EnumSet.of(ManagedObjectType.array, ManagedObjectType.storagepool,
        ManagedObjectType.volume, ManagedObjectType.thinvolume, ManagedObjectType.snapshot, ManagedObjectType.pitgroup,
        ManagedObjectType.pitview, ManagedObjectType.host, ManagedObjectType.hostgroup, ManagedObjectType.lun,
        ManagedObjectType.rvmpair, ManagedObjectType.volcopypair, ManagedObjectType.asyncmirrorgroup, ManagedObjectType.asyncmirrormember);
    /** Fields that change by themselves (progress, status), not by a configuration change. */
    private static final List<String> STATE_FIELDS = Arrays.asList("status", "mirrorStatus", "memberState", "groupState", "syncActivity",
        "lastRecoveryPointTime", "numberImages", "usedSpace", "available", "currentControllerId");

    private SaveConfigUtils() { }

    static File dir() {
        return new File(System.getProperty("jetty.home", System.getProperty("user.home")), "savecfg");
    }

    /** A new file name for a configuration of the array: savecfg/<name>_<yyyyMMdd_HHmmss>.cfg. */
    public static String getSaveCfgFileName(String arrayName, Logger log) {
        String safe = (arrayName == null || arrayName.isEmpty() ? "array" : arrayName).replaceAll("[^A-Za-z0-9_.-]", "_");
        return new File(dir(), safe + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".cfg").getPath();
    }

    /** Deletes the saved files of the array with that WWN: all of them, or all but the newest KEEP. */
    public static void deleteCfgFiles(String wwn, boolean all, Logger log) {
        SimArray a = wwn == null ? null : Sim.byWwn(wwn);
        File[] files = dir().listFiles();
        if (a == null || files == null) {
            return;
        }
        String prefix = getSaveCfgFileName(a.name, log);
        prefix = new File(prefix).getName();
        prefix = prefix.substring(0, prefix.length() - "yyyyMMdd_HHmmss.cfg".length());
        List<String> own = new ArrayList<String>();
        for (File f : files) {
            if (f.getName().startsWith(prefix) && f.getName().endsWith(".cfg")
                && f.getName().length() == prefix.length() + "yyyyMMdd_HHmmss.cfg".length()) {
                own.add(f.getName());
            }
        }
        Collections.sort(own);
        for (int i = 0; i < own.size() - (all ? 0 : KEEP); i++) {
            if (!new File(dir(), own.get(i)).delete() && log != null) {
                log.log(Level.WARNING, "Could not delete saved configuration " + own.get(i));
            }
        }
    }

    /** An event on an object kind that belongs to the saved configuration. */
    public static boolean isSaveConfigEvent(ManagedObjectUpdateEvent e) {
        return e.getType() != null && CONFIG_TYPES.contains(e.getType());
    }

    /** True when some updated object changed a configuration field (a name, a setting), not only its state. */
    public static boolean comparePairs(Map<String, ManagedObject> objects, Map<String, List<String>> fields, Logger log) {
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            for (String f : e.getValue()) {
                if (!STATE_FIELDS.contains(f) && objects.containsKey(e.getKey())) {
                    if (log != null) {
                        log.log(Level.FINE, "Configuration field " + f + " changed on " + e.getKey());
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSaveConfigObject(ManagedObject o) {
        return o instanceof StoragePool || o instanceof MappableObject || o instanceof Host || o instanceof HostGroup
            || o instanceof LunMapping || o instanceof PitGroup || o instanceof VolumeCopyPair || o instanceof RemoteMirrorPair
            || o instanceof AsyncMirrorGroup || o instanceof AmgMember || o instanceof StorageArray;
    }
}
