package app.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pools sized for Android devices, used by AppExecutors when running on Android.
 */
final class AndroidExecutors {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private AndroidExecutors() {}

    /**
     * A pool of CPU+1 core threads growing to 2*CPU+1, whose idle threads (core ones included) end
     * after one second, so an idle app keeps no threads.
     */
    static ExecutorService newCachedThreadPool() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(CPU_COUNT + 1, CPU_COUNT * 2 + 1,
                1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
