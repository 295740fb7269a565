// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. One managed array: its stored metadata (addresses, password, tags) and its
// services. It reaches the array only through the addresses in its ArrayMetaData.
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.PasswordChangeEvent;
import com.dalritra.devicemgt.events.UrlChangeEvent;
import com.dalritra.devicemgt.exceptions.MissingDeviceWorkerException;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.sim.Sim;
import com.dalritra.devicemgt.sim.SimArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageDevice {
    private ArrayMetaData info;
    private final Map<Class<?>, ServiceBase> services = new HashMap<Class<?>, ServiceBase>();

    StorageDevice(ArrayMetaData info) {
        this.info = info;
    }

    /** The simulated array answering at one of the stored addresses, or null. */
    SimArray reach() {
        for (String url : info.getUrls()) {
            SimArray a = url == null || url.trim().isEmpty() ? null : Sim.find(url);
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    SimArray array() throws SanModelException {
        SimArray a = reach();
        if (a == null || !a.supported) {
            throw Errors.unreachable(info.getUrls());
        }
        return a;
    }

    boolean passwordMatches(SimArray a) {
        return a.password.equals(info.getPasswd() == null ? "" : info.getPasswd());
    }

    /** The service of that type; null for thin volumes or point-in-time copies when the array has no such feature. */
    public <T> T getService(Class<T> type) {
        SimArray a = reach();
        if (a != null && (type == VolumeManagmentService2.class && !a.features.containsKey("thinvolume")
            || type == CopyServicesService2.class && !a.features.containsKey("pitgroup") && !a.features.containsKey("arvm"))) {
            return null;
        }
        synchronized (services) {
            ServiceBase s = services.get(type);
            if (s == null) {
                s = type == HardwareManagementService.class ? new HardwareManagementService(this)
                    : type == VolumeManagmentService.class ? new VolumeManagmentService(this)
                    : type == VolumeManagmentService2.class ? new VolumeManagmentService2(this)
                    : type == LunManagementService.class ? new LunManagementService(this)
                    : type == HostManagementService.class ? new HostManagementService(this)
                    : type == CopyServicesService.class ? new CopyServicesService(this)
                    : type == CopyServicesService2.class ? new CopyServicesService2(this)
                    : type == SaveConfigService.class ? new SaveConfigService(this) : null;
                if (s != null) {
                    services.put(type, s);
                }
            }
            return type.cast(s);
        }
    }

    /** As getService, but fails when the array does not offer the service. */
    public <T> T getExpectedService(Class<T> type) throws SanModelException {
        T s = getService(type);
        if (s == null) {
            throw Errors.featureNotEnabled(type.getSimpleName());
        }
        return s;
    }

    public ArrayMetaData getInfo() {
        return info;
    }

    public void setInfo(ArrayMetaData newInfo) {
        String id = info.getId();
        info = new ArrayMetaData(newInfo);
        info.setId(id);
    }

    public String getId() {
        return info.getId();
    }

    /** The array's own name when it answers (kept in the metadata), else the stored one. */
    public String getName() {
        SimArray a = reach();
        if (a != null) {
            info.setArrayName(a.name);
            info.setArrayWwn(a.wwn);
        }
        return info.getArrayName();
    }

    public String getPassword() {
        return info.getPasswd();
    }

    public boolean isOnline() {
        SimArray a = reach();
        return a != null && a.supported;
    }

    /** The array answers but is of a kind this library does not manage. */
    public boolean isKnownButNotSupported() {
        SimArray a = reach();
        return a != null && !a.supported;
    }

    /** Whether the stored password is the array's password. */
    public boolean verifyPassword() {
        synchronized (Sim.LOCK) {
            SimArray a = reach();
            return a != null && passwordMatches(a);
        }
    }

    /** Stores the password in newInfo as the one used for the array and reports whether the array accepts it. */
    public void changePassword(ArrayMetaData newInfo) throws SanModelException {
        synchronized (Sim.LOCK) {
            SimArray a = array();
            info.setPasswd(newInfo.getPasswd());
            a.post(new PasswordChangeEvent(newInfo.getPasswd(), passwordMatches(a)));
        }
    }

    /** True (and the password stored) when the array accepts password; the caller then saves the metadata. */
    public boolean updatePassword(String password, ArrayMetaData newInfo) throws SanModelException {
        synchronized (Sim.LOCK) {
            SimArray a = array();
            if (!a.password.equals(password == null ? "" : password)) {
                return false;
            }
            info.setPasswd(password);
            newInfo.setPasswd(password);
            a.post(new PasswordChangeEvent(password, true));
            return true;
        }
    }

    /** Renames the array itself. */
    public void setName(String name) throws SanModelException {
        getService(HardwareManagementService.class).write(a -> {
            a.rename(name);
            return null;
        });
        info.setArrayName(name);
    }

    /** Uses new addresses; fails (after storing them) when none of them answers. */
    public void changeUrls(List<String> urls) throws MissingDeviceWorkerException {
        info.setUrls(new ArrayList<String>(urls));
        SimArray a = reach();
        if (a == null) {
            throw new MissingDeviceWorkerException("No storage array answers at " + urls);
        }
        synchronized (Sim.LOCK) {
            a.post(new UrlChangeEvent(urls));
        }
    }

    /** The array's model events after sequence number lastSequence (-1: all kept). */
    public List<ModelEvent> getModelEvents(long lastSequence) {
        synchronized (Sim.LOCK) {
            SimArray a = reach();
            if (a == null) {
                return new ArrayList<ModelEvent>();
            }
            Sim.tick();
            return a.eventsAfter(lastSequence);
        }
    }
}
