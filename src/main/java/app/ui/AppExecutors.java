/*
 * Holds one process-wide set of executors, built once when the class initializes and reached
 * through static getters. A cached pool takes general work, a single-thread scheduled pool runs
 * delayed tasks one at a time, and a depth-limited executor runs commands on the calling thread
 * until nesting grows too deep, then hands them to the cached pool.
 */
package app.ui;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AppExecutors {
    private final ExecutorService cachedPool;
    private final ScheduledExecutorService scheduledPool;
    private final Executor depthLimited;
    public static ExecutorService getCachedPool() {
        return INSTANCE.cachedPool;

    }
    public static ScheduledExecutorService getScheduledPool() {
        return INSTANCE.scheduledPool;
    }
    static Executor getDepthLimitedExecutor() {
        return INSTANCE.depthLimited;
    }
    private static final AppExecutors INSTANCE = new AppExecutors();

    private AppExecutors() {
        String str = System.getProperty("java.runtime.name");
        // Lowercasing with Locale.US keeps the check independent of the default locale; a missing
        // property falls through to the standard JDK pool.
        cachedPool = (str != null && str.toLowerCase(Locale.US).contains("android"))
                ? AndroidExecutors.newCachedThreadPool()
                : Executors.newCachedThreadPool();
        scheduledPool = Executors.newSingleThreadScheduledExecutor();
        depthLimited = new DepthLimitedExecutor();
    }
    final static class DepthLimitedExecutor implements Executor {
        private ThreadLocal<Integer> depth = new ThreadLocal<>();

        /** Decrements the thread-local execution depth when run() call is finished */
        private int decrementDepth() {
            Integer val = depth.get();
            if (val == null) val = 0;
            val--;

            if (val == 0) {
                depth.remove();
            } else {
                depth.set(val);
            }

            return val;
        }
        /** Runs the command inline up to a fixed nesting depth, beyond it on the cached pool */
        @Override
        public final void execute(Runnable command) {
            Integer val = depth.get();
            if (val == null) val = 0;
            val++;
            depth.set(val);
            try {
                final int DEPTH_LIMIT = 15;
                // A command that calls execute from inside itself runs inline for the first 15
                // levels; the 16th nested call goes to the cached pool, whose thread starts again
                // from depth zero.
                if (val <= DEPTH_LIMIT) {
                    command.run();
                } else {
                    getCachedPool().execute(command);  // run command in another thread
                }
            } finally {
                // Runs on both branches and on exceptions, so the count returns to its earlier
                // value, and at zero the thread-local entry is removed.
                decrementDepth();
            }
        }

    }
}
