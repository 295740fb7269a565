// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. A shared pool of daemon threads for background work.
package com.dalritra.devicemgt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "devicemgt-pool");
            t.setDaemon(true);
            return t;
        }
    });

    private ThreadPool() { }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
