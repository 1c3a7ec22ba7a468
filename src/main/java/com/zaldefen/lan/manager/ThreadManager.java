/*
 * Named single-thread queues for the LAN connections: getSinglePool gives every caller asking for
 * the same name the same queue, so work put on it runs one piece at a time, in order.
 */
package com.zaldefen.lan.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadManager {
    private static final Map<String, ThreadPoolProxy> POOLS = new HashMap<>();

    private ThreadManager() {
    }

    public static synchronized ThreadPoolProxy getSinglePool(String name) {
        ThreadPoolProxy pool = POOLS.get(name);
        if (pool == null) {
            pool = new ThreadPoolProxy(name);
            POOLS.put(name, pool);
        }
        return pool;
    }

    public static class ThreadPoolProxy {
        private final ExecutorService executor;

        ThreadPoolProxy(final String name) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            });
        }

        public void execute(Runnable task) {
            executor.execute(task);
        }
    }
}
