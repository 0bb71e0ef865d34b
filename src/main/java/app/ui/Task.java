/*
 * Holds one task's outcome under a lock and releases queued continuations once it is set. A
 * TaskCompletionSource from create() sets the outcome through the private complete, which runs the
 * queued continuations after leaving the lock. continueWith, continueWithTask, onSuccess and
 * onSuccessTask each return a new task that a continuation of this one completes. The static
 * helpers build tasks that are already done, run callables, complete after a delay on a shared
 * scheduler, or join several tasks.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The result of an asynchronous operation: it completes once, with a result, an error or as
 * cancelled, and runs its continuations then. Continuations run on the completing thread unless
 * given an executor; {@link #EXECUTOR} runs them on the main thread.
 */
public class Task<TResult> {

    /** Runs continuations on the main thread. */
    public static final Executor EXECUTOR = new Executor() {
        // The handler is bound to the main looper, so posting works from any thread.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * This is the default executor of the chaining methods. A continuation then runs on the thread
     * that completes the task, or on the caller's thread if the task is already complete.
     */
    private static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    /**
     * Created lazily by delay and shared by every delayed task, so all delays fire on one thread.
     */
    private static ScheduledExecutorService scheduler;

    private final Object lock = new Object();
    private boolean complete;
    private boolean cancelled;
    private TResult result;
    private Exception error;
    /**
     * Set to null by complete. addContinuation adds only while complete is false, so nothing is
     * ever added to the null list.
     */
    private List<Runnable> continuations = new ArrayList<>();

    /** Completes its task from outside; made by {@link Task#create()}. */
    public class TaskCompletionSource {
        public Task<TResult> getTask() {
            return Task.this;
        }

        /**
         * Only the first completion wins, whether result, error or cancel; later calls return
         * false and change nothing.
         */
        public boolean trySetResult(TResult value) {
            return Task.this.complete(value, null, false);
        }

        public void setResult(TResult value) {
            if (!trySetResult(value)) throw new IllegalStateException("Task already completed");
        }

        public void setError(Exception e) {
            if (!Task.this.complete(null, e, false)) throw new IllegalStateException("Task already completed");
        }

        /** Cancels the task unless it already completed. */
        public boolean cancel() {
            // Returns false when the task already has a result or error, so a late cancel leaves
            // the outcome alone.
            return Task.this.complete(null, null, true);
        }
    }

    public static <TResult> Task<TResult>.TaskCompletionSource create() {
        // TaskCompletionSource is an inner class, so it needs an enclosing Task instance to be
        // built.
        return new Task<TResult>().new TaskCompletionSource();
    }

    public static <TResult> Task<TResult> forResult(TResult value) {
        Task<TResult>.TaskCompletionSource source = create();
        source.setResult(value);
        return source.getTask();
    }

    public static <TResult> Task<TResult> forError(Exception e) {
        Task<TResult>.TaskCompletionSource source = create();
        source.setError(e);
        return source.getTask();
    }

    /** Runs the callable at once on the calling thread. */
    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        return call(callable, IMMEDIATE);
    }

    /**
     * The task returns at once, and the executor may run the callable later on another thread.
     * Anything the callable throws becomes the task's error.
     */
    public static <TResult> Task<TResult> call(final Callable<TResult> callable, Executor executor) {
        final Task<TResult>.TaskCompletionSource source = create();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    source.setResult(callable.call());
                } catch (Exception e) {
                    source.setError(e);
                }
            }
        });
        return source.getTask();
    }

    /** Completes with a null result after the delay. */
    public static Task<Void> delay(long millis) {
        final Task<Void>.TaskCompletionSource source = create();
        // Zero or negative delays complete on the calling thread and never touch the scheduler.
        if (millis <= 0) {
            source.setResult(null);
            return source.getTask();
        }
        // The lock on Task.class makes two racing first calls create one scheduler, not two.
        synchronized (Task.class) {
            if (scheduler == null) scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // This runs on the scheduler thread, so continuations with the immediate executor
                // run there too.
                source.trySetResult(null);
            }
        }, millis, TimeUnit.MILLISECONDS);
        return source.getTask();
    }

    /**
     * Completes when every task has: with the first error if any failed, else cancelled if any
     * was, else with a null result.
     */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        final Task<Void>.TaskCompletionSource source = create();
        // With no tasks, no continuation would ever fire, so the result is set at once.
        if (tasks.isEmpty()) {
            source.setResult(null);
            return source.getTask();
        }
        // Each task's continuation counts down, and only the one that reaches zero inspects the
        // outcomes. For three tasks the counter goes 2, 1, 0, and the third finisher decides.
        final AtomicInteger remaining = new AtomicInteger(tasks.size());
        // The list copy fixes the tasks and their order, even if the caller's collection changes
        // later.
        final List<Task<?>> all = new ArrayList<Task<?>>(tasks);
        for (Task<?> task : all) {
            task.addContinuation(new Runnable() {
                @Override
                public void run() {
                    if (remaining.decrementAndGet() != 0) return;
                    boolean anyCancelled = false;
                    // The error reported is the first faulted task in list order, not the first to
                    // fail in time.
                    for (Task<?> t : all) {
                        if (t.isFaulted()) {
                            source.setError(t.getError());
                            return;
                        }
                        anyCancelled |= t.isCancelled();
                    }
                    if (anyCancelled) source.cancel(); else source.setResult(null);
                }
            }, IMMEDIATE);
        }
        return source.getTask();
    }

    public boolean isCompleted() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    public boolean isFaulted() {
        synchronized (lock) {
            return error != null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    /**
     * The flags and values are written together under the lock, and the pending list is taken out.
     * Any later reader therefore sees one consistent outcome, and each continuation runs only
     * once.
     */
    private boolean complete(TResult value, Exception e, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            cancelled = cancel;
            result = value;
            error = e;
            toRun = continuations;
            continuations = null;
        }
        // Continuations run in the order they were added, after the lock is released. Each wrapper
        // hands its runnable to its own executor.
        for (Runnable r : toRun) r.run();
        return true;
    }

    /** Runs the runnable through the executor once this task completes. */
    private void addContinuation(final Runnable runnable, final Executor executor) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                executor.execute(runnable);
            }
        };
        // The check and the add share the lock, so a concurrent complete either sees this runnable
        // in the list or has already finished. Without the lock, the runnable could be lost.
        synchronized (lock) {
            if (!complete) {
                continuations.add(run);
                return;
            }
        }
        // The task is already complete, so the continuation is dispatched at once from the
        // caller's thread.
        run.run();
    }

    public <R> Task<R> continueWith(TaskContinuation<TResult, R> continuation) {
        return continueWith(continuation, IMMEDIATE);
    }

    public <R> Task<R> continueWith(final TaskContinuation<TResult, R> continuation, Executor executor) {
        final Task<R>.TaskCompletionSource source = create();
        addContinuation(new Runnable() {
            @Override
            public void run() {
                try {
                    // The continuation receives this finished task whatever its outcome. Its
                    // return value becomes the new result, and anything it throws becomes the new
                    // error.
                    source.setResult(continuation.then(Task.this));
                } catch (Exception e) {
                    source.setError(e);
                }
            }
        }, executor);
        return source.getTask();
    }

    public <R> Task<R> continueWithTask(TaskContinuation<TResult, Task<R>> continuation) {
        return continueWithTask(continuation, IMMEDIATE);
    }

    public <R> Task<R> continueWithTask(final TaskContinuation<TResult, Task<R>> continuation, Executor executor) {
        final Task<R>.TaskCompletionSource source = create();
        addContinuation(new Runnable() {
            @Override
            public void run() {
                final Task<R> next;
                try {
                    next = continuation.then(Task.this);
                } catch (Exception e) {
                    source.setError(e);
                    return;
                }
                // A null task from the continuation counts as a null result.
                if (next == null) {
                    source.setResult(null);
                    return;
                }
                // The new task copies the outcome of the returned task when that one finishes,
                // checking cancel before error.
                next.addContinuation(new Runnable() {
                    @Override
                    public void run() {
                        if (next.isCancelled()) source.cancel();
                        else if (next.isFaulted()) source.setError(next.getError());
                        else source.setResult(next.getResult());
                    }
                }, IMMEDIATE);
            }
        }, executor);
        return source.getTask();
    }

    /** Like continueWith, but a failed or cancelled task passes on without running it. */
    public <R> Task<R> onSuccess(final TaskContinuation<TResult, R> continuation) {
        // Failure and cancellation are passed on as ready tasks. On success, continueWith runs on
        // the already completed task, so the continuation runs at once and its task is unwrapped
        // by continueWithTask.
        return continueWithTask(new TaskContinuation<TResult, Task<R>>() {
            @Override
            public Task<R> then(Task<TResult> task) {
                if (task.isFaulted()) return forError(task.getError());
                if (task.isCancelled()) return cancelledTask();
                return task.continueWith(continuation);
            }
        });
    }

    /** Like continueWithTask, but a failed or cancelled task passes on without running it. */
    public <R> Task<R> onSuccessTask(final TaskContinuation<TResult, Task<R>> continuation) {
        return continueWithTask(new TaskContinuation<TResult, Task<R>>() {
            @Override
            public Task<R> then(Task<TResult> task) throws Exception {
                if (task.isFaulted()) return forError(task.getError());
                if (task.isCancelled()) return cancelledTask();
                return continuation.then(task);
            }
        });
    }

    /**
     * A new task cancelled at once, used to pass cancellation down a chain.
     */
    private static <R> Task<R> cancelledTask() {
        Task<R>.TaskCompletionSource source = create();
        source.cancel();
        return source.getTask();
    }
}
