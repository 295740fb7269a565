// Stand-in for the maker's device-management library (com.dalritra.devicemgt): common part of the
// services. Each call reaches the array through the device's addresses, holds the simulator lock,
// advances time-driven work and, for changes, checks the stored array password.
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.sim.Sim;
import com.dalritra.devicemgt.sim.SimArray;

abstract class ServiceBase {
    interface Op<T> {
        T run(SimArray a) throws SanModelException;
    }

    final StorageDevice device;

    ServiceBase(StorageDevice device) {
        this.device = device;
    }

    <T> T read(Op<T> op) throws SanModelException {
        synchronized (Sim.LOCK) {
            SimArray a = device.array();
            Sim.tick();
            return op.run(a);
        }
    }

    <T> T write(Op<T> op) throws SanModelException {
        synchronized (Sim.LOCK) {
            SimArray a = device.array();
            Sim.tick();
            if (!device.passwordMatches(a)) {
                throw Errors.badPassword(a.name);
            }
            return op.run(a);
        }
    }
}
