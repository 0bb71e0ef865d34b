package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A task that completes once with a result, an error or a cancellation, and runs the steps
 * chained on it when it does (the shape of bolts' Task). Steps run on the thread that completes
 * the task, or at once when it is already complete; aux(Callable) runs its work on a background
 * pool.
 */
public class auX<T> {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private final Object lock = new Object();
    private boolean complete;
    private boolean cancelled;
    private T result;
    private Exception error;
    private List<Runnable> continuations = new ArrayList<>();

    protected auX() {
    }

    /** A task already completed with the result (forResult). */
    public static <T> auX<T> AUx(T value) {
        auX<T> task = new auX<>();
        task.trySetResult(value);
        return task;
    }

    /** A task already failed with the error (forError). */
    public static <T> auX<T> aUx(Exception error) {
        auX<T> task = new auX<>();
        task.trySetError(error);
        return task;
    }

    /** Runs the callable now on this thread; its result or exception completes the task (call). */
    public static <T> auX<T> aUx(Callable<T> callable) {
        auX<T> task = new auX<>();
        runInto(task, callable);
        return task;
    }

    /** Runs the callable on a background thread (callInBackground). */
    public static <T> auX<T> aux(final Callable<T> callable) {
        final auX<T> task = new auX<>();
        BACKGROUND.execute(() -> runInto(task, callable));
        return task;
    }

    /** A new completion source whose task the caller completes (create). */
    public static <T> auX<T>.Aux Aux() {
        auX<T> task = new auX<>();
        return task.new Aux();
    }

    /**
     * A task that completes when all the given tasks have (whenAll): failed when any failed,
     * cancelled when none failed and any was cancelled, else with a null result.
     */
    public static auX<Void> aux(Collection<? extends auX<?>> tasks) {
        final auX<Void> all = new auX<>();
        if (tasks.isEmpty()) {
            all.trySetResult(null);
            return all;
        }
        final List<Exception> errors = new ArrayList<>();
        final boolean[] anyCancelled = new boolean[1];
        final AtomicInteger remaining = new AtomicInteger(tasks.size());
        for (auX<?> t : tasks) {
            final auX<?> each = t;
            each.whenDone(() -> {
                synchronized (errors) {
                    if (each.aUX()) errors.add(each.AUx());
                    if (each.auX()) anyCancelled[0] = true;
                }
                if (remaining.decrementAndGet() == 0) {
                    synchronized (errors) {
                        if (!errors.isEmpty()) {
                            all.trySetError(errors.size() == 1 ? errors.get(0)
                                    : new RuntimeException("There were multiple errors.", errors.get(0)));
                        } else if (anyCancelled[0]) {
                            all.trySetCancelled();
                        } else {
                            all.trySetResult(null);
                        }
                    }
                }
            });
        }
        return all;
    }

    /** The result, or null when the task failed, was cancelled or is not complete (getResult). */
    public T aUx() {
        synchronized (lock) {
            return result;
        }
    }

    /** The error the task failed with, or null (getError). */
    public Exception AUx() {
        synchronized (lock) {
            return error;
        }
    }

    /** Whether the task failed (isFaulted). */
    public boolean aUX() {
        synchronized (lock) {
            return error != null;
        }
    }

    /** Whether the task was cancelled (isCancelled). */
    public boolean auX() {
        synchronized (lock) {
            return cancelled;
        }
    }

    /** Blocks until the task is complete (waitForCompletion); an interrupt ends the wait early. */
    public void con() {
        synchronized (lock) {
            while (!complete) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Runs the step whatever the outcome; its return value completes the new task (continueWith). */
    public <R> auX<R> aUx(final app.ui.Aux<T, R> continuation) {
        final auX<R> next = new auX<>();
        whenDone(() -> runInto(next, () -> continuation.then(this)));
        return next;
    }

    /** Runs the step whatever the outcome; the task it returns completes the new task (continueWithTask). */
    public <R> auX<R> auX(final app.ui.Aux<T, auX<R>> continuation) {
        final auX<R> next = new auX<>();
        whenDone(() -> chainInto(next, continuation));
        return next;
    }

    /** Runs the step only on success; a failure or cancellation passes on unchanged (onSuccess). */
    public <R> auX<R> Aux(final app.ui.Aux<T, R> continuation) {
        final auX<R> next = new auX<>();
        whenDone(() -> {
            if (!passOnFailure(next)) runInto(next, () -> continuation.then(this));
        });
        return next;
    }

    /** Like {@link #Aux(app.ui.Aux)} with a step that returns a task (onSuccessTask). */
    public <R> auX<R> AUx(final app.ui.Aux<T, auX<R>> continuation) {
        final auX<R> next = new auX<>();
        whenDone(() -> {
            if (!passOnFailure(next)) chainInto(next, continuation);
        });
        return next;
    }

    private boolean passOnFailure(auX<?> next) {
        if (aUX()) {
            next.trySetError(AUx());
            return true;
        }
        if (auX()) {
            next.trySetCancelled();
            return true;
        }
        return false;
    }

    private <R> void chainInto(final auX<R> next, app.ui.Aux<T, auX<R>> continuation) {
        auX<R> produced;
        try {
            produced = continuation.then(this);
        } catch (Exception e) {
            next.trySetError(e);
            return;
        }
        if (produced == null) {
            next.trySetResult(null);
            return;
        }
        final auX<R> inner = produced;
        inner.whenDone(() -> {
            if (inner.aUX()) next.trySetError(inner.AUx());
            else if (inner.auX()) next.trySetCancelled();
            else next.trySetResult(inner.aUx());
        });
    }

    private static <R> void runInto(auX<R> task, Callable<R> work) {
        try {
            task.trySetResult(work.call());
        } catch (java.util.concurrent.CancellationException e) {
            task.trySetCancelled();
        } catch (Exception e) {
            task.trySetError(e);
        }
    }

    private void whenDone(Runnable action) {
        synchronized (lock) {
            if (!complete) {
                continuations.add(action);
                return;
            }
        }
        action.run();
    }

    private boolean complete(T value, Exception failure, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            result = value;
            error = failure;
            cancelled = cancel;
            toRun = continuations;
            continuations = null;
            lock.notifyAll();
        }
        for (Runnable r : toRun) r.run();
        return true;
    }

    protected boolean trySetResult(T value) {
        return complete(value, null, false);
    }

    protected boolean trySetError(Exception failure) {
        return complete(null, failure, false);
    }

    protected boolean trySetCancelled() {
        return complete(null, null, true);
    }

    /** Completes this task from outside (bolts' TaskCompletionSource). */
    public class Aux {
        /** The task this source completes (getTask). */
        public auX<T> aUx() {
            return auX.this;
        }

        /** Cancels the task; false when it was already complete. */
        public boolean auX() {
            return trySetCancelled();
        }

        /** Completes the task with the result; false when it was already complete. */
        public boolean auX(T value) {
            return trySetResult(value);
        }

        /** Fails the task with the error; false when it was already complete. */
        public boolean aUx(Exception failure) {
            return trySetError(failure);
        }
    }
}
