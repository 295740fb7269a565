// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. Inventory, premium features and the event log (MEL) of an array.
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.ArrayCapability;
import com.dalritra.devicemgt.model.ArrayParameters;
import com.dalritra.devicemgt.model.Controller;
import com.dalritra.devicemgt.model.DiskDrive;
import com.dalritra.devicemgt.model.HbaPort;
import com.dalritra.devicemgt.model.MelEvent;
import com.dalritra.devicemgt.model.MelEventCount;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.StorageSystemStatus;
import com.dalritra.devicemgt.sim.Models;
import com.dalritra.devicemgt.sim.SimArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HardwareManagementService extends ServiceBase {
    HardwareManagementService(StorageDevice device) {
        super(device);
    }

    public String getName() throws SanModelException {
        return read(a -> a.name);
    }

    public StorageSystemStatus getStatus() throws SanModelException {
        return read(a -> StorageSystemStatus.valueOf(a.status));
    }

    public String getWwn() throws SanModelException {
        return read(a -> a.wwn);
    }

    public String getModel() throws SanModelException {
        return read(a -> a.model);
    }

    public List<PremiumFeatureType> getSupportedFeatures() throws SanModelException {
        return read(a -> {
            List<PremiumFeatureType> ret = new ArrayList<PremiumFeatureType>();
            for (String f : a.features.keySet()) {
                ret.add(PremiumFeatureType.valueOf(f));
            }
            return ret;
        });
    }

    public List<ArrayCapability> getSupportedCapabilities() throws SanModelException {
        return read(a -> {
            List<ArrayCapability> ret = new ArrayList<ArrayCapability>();
            for (String c : a.capabilities) {
                ret.add(ArrayCapability.valueOf(c));
            }
            return ret;
        });
    }

    /** Limit of a premium feature (pairs, groups, images, ...); 0 when the array does not have it. */
    public int getPremiumFeatureMax(PremiumFeatureType type) throws SanModelException {
        return read(a -> a.features.containsKey(type.name()) ? a.features.get(type.name()) : 0);
    }

    public List<DiskDrive> getDrives() throws SanModelException {
        return read(a -> {
            List<DiskDrive> ret = new ArrayList<DiskDrive>();
            for (SimArray.Drive d : a.drives) {
                ret.add(Models.drive(d));
            }
            return ret;
        });
    }

    /** The tray identifiers. */
    public List<String> getTrays() throws SanModelException {
        return read(a -> new ArrayList<String>(a.trays));
    }

    public List<Controller> getControllers() throws SanModelException {
        return read(a -> {
            List<Controller> ret = new ArrayList<Controller>();
            for (int i = 0; i < a.ctrls.size(); i++) {
                ret.add(Models.controller(a.ctrls.get(i), i + 1));
            }
            return ret;
        });
    }

    public ArrayParameters getArrayParameters() throws SanModelException {
        return read(a -> {
            ArrayParameters p = new ArrayParameters();
            p.setMaxMappableLuns(a.maxLuns);
            p.setMaxVolumesPerGroup(a.maxVolumesPerGroup);
            p.setMaxDrives(a.maxDrives);
            p.setMinVolSize(1L << 20);
            return p;
        });
    }

    /** The array's own host-side (target) ports. */
    public List<HbaPort> getStoragePorts() throws SanModelException {
        return read(a -> {
            List<HbaPort> ret = new ArrayList<HbaPort>();
            for (SimArray.Port p : a.ports) {
                ret.add(Models.port(p));
            }
            return ret;
        });
    }

    /** Up to n events, newest first, from sequence number start (-1: from the newest). */
    public List<MelEvent> getMelEvents(long start, int n, Locale locale) throws SanModelException {
        return mel(start, n, -1, false);
    }

    public List<MelEvent> getMelEvents(long start, int n) throws SanModelException {
        return mel(start, n, -1, false);
    }

    /** As getMelEvents, only events of one priority (0 critical, 1 informational, 5 warning). */
    public List<MelEvent> getMelEventsWithPriority(long start, int n, Locale locale, int priority) throws SanModelException {
        return mel(start, n, priority, false);
    }

    /** As getMelEvents, each kind of event (component and description) once, its newest occurrence. */
    public List<MelEvent> getUniqueMelEvents(long start, int n, Locale locale) throws SanModelException {
        return mel(start, n, -1, true);
    }

    private List<MelEvent> mel(long start, int n, int priority, boolean unique) throws SanModelException {
        return read(a -> {
            List<MelEvent> ret = new ArrayList<MelEvent>();
            for (SimArray.Mel m : a.melEvents(start, n, priority, unique)) {
                ret.add(Models.mel(m, ret.size() + 1));
            }
            return ret;
        });
    }

    public int getAvailableEventCount() throws SanModelException {
        return read(a -> a.melCount(-1));
    }

    public MelEventCount getAllEventCounts() throws SanModelException {
        return read(a -> {
            MelEventCount c = new MelEventCount();
            c.setTotalEvents(a.melCount(-1));
            c.setCriticalEvents(a.melCount(0));
            c.setInfoEvents(a.melCount(1));
            c.setWarningEvents(a.melCount(5));
            return c;
        });
    }
}
