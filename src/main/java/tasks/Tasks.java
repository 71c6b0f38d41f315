package tasks;

import aa.k_2;
import aa.l_2;
import aa.m_2;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Central helper for working with {@link k_2} values.
 * Provides factory shortcuts, result helpers, and combinators for collections of tasks.
 */
public final class Tasks {
    /**
     * Creates a task that is already completed with the supplied value.
     *
     * @param result value the task should complete with
     * @return completed task
     * @param <TResult> result type
     */
    public static<TResult> k_2<TResult> forResult(TResult result) {
        // A new l_2 is made for every call, so each call returns its own task object.
        l_2<TResult> taskCompletionSource = new l_2<>();
        taskCompletionSource.d(result);
        return taskCompletionSource.b();
    }

    /**
     * Waits for all supplied tasks to complete and returns a list containing their results.
     *
     * @param tasks collection of tasks to await
     * @return task completing with a list of individual results
     */
    public static<TResult> k_2<List<TResult>> whenAllResults(Collection<? extends k_2<?>> tasks) {
        return whenAll(tasks).m(new aa.d<Void, List<TResult>>() {
            /**
             * Collects completed task results once all inputs finish.
             *
             * @param task aggregated task that completed after waiting for every input task
             * @return list of individual task results
             * @throws Exception when unwrapping failures from the supplied tasks
             */
            @Override
            public List<TResult> a(k_2<Void> task) throws Exception {
                List<TResult> results = new ArrayList<>();

                // Iterates the captured collection when the combined task finishes, not when
                // whenAllResults was called. Results follow its iteration order, and a duplicate
                // task yields its result twice.
                for (k_2<?> completedTask : tasks) {
                    //noinspection unchecked
                    results.add((TResult) completedTask.r());
                }

                return results;
            }
        });
    }

    /**
     * Waits for all supplied tasks to complete and returns the original task collection.
     *
     * @param tasks collection of tasks to await
     * @return task completing with the same tasks once all have finished
     */
    public static k_2<List<k_2<?>>> whenAllTasks(Collection<? extends k_2<?>> tasks) {
        return whenAll(tasks).m(new aa.d<Void, List<k_2<?>>>() {
            /**
             * Returns the original collection once all tasks finish.
             *
             * @param task aggregated task that completed after waiting for every input task
             * @return list copy of the supplied tasks
             */
            @Override
            public List<k_2<?>> a(k_2<Void> task) throws Exception {
                // Copies into a new list sized to the collection, so the caller's collection
                // object is never handed back. The copy is taken at completion time.
                List<k_2<?>> taskResults = new ArrayList<>(tasks.size());
                taskResults.addAll(tasks);
                return taskResults;
            }
        });
    }

    /**
     * Combines multiple tasks into one task that completes when all have completed.
     *
     * @param tasks collection of tasks to await
     * @return task that completes when every supplied task has finished
     */
    public static k_2<Void> whenAll(Collection<? extends k_2<?>> tasks) {
        // An empty collection returns at once and never builds a ListenerCounter or
        // AllTasksSource.
        if (tasks.isEmpty()) {
            return forResult((Void) null);
        }

        // Every element is checked before any listener is registered. A null anywhere in the
        // collection therefore throws before earlier tasks get the handler.
        for (k_2<?> task : tasks) {
            if (task == null) {
                throw new NullPointerException("task can not is null");
            }
        }

        AllTasksSource tcs = new AllTasksSource();

        // One handler instance is shared by all tasks and is told the total count up front.
        // Duplicate entries in the collection count once for each occurrence.
        ListenerCounter handler = new ListenerCounter(tasks.size(), tcs);

        for (k_2<?> task : tasks) {
            // The same handler and the same m_2.b() executor are passed to all three registrations
            // on every task.
            task.l(m_2.b(), handler);
            task.i(m_2.b(), handler);
            task.c(m_2.b(), handler);
        }

        return tcs;
    }

    /**
     * Returns the result of a completed task.
     *
     * @param task completed task
     * @return result of the task
     * @throws ExecutionException if the task did not complete successfully
     */
    public static<TResult> TResult getResult(k_2<TResult> task) throws ExecutionException {
        // Only when v() is true is r() read; otherwise q() becomes the cause of the
        // ExecutionException.
        if (task.v()) {
            return task.r();
        } else {
            throw new ExecutionException(task.q());
        }
    }

    /**
     * Throws when called on the main thread.
     *
     * @param errorMessage message to include when blocking on the main thread
     */
    public static void checkNotOnMainThread(String errorMessage) {
        // A thread with no Looper gets null from myLooper and passes this check.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * Counts down a latch once a task succeeds, fails or is cancelled.
     *
     * @param <TResult> result type of the wrapped task
     */
    public static final class LatchListener<TResult>
            implements aa.f,
            aa.h_2,
            aa.i_2<TResult> {

        public final CountDownLatch latch;

        public LatchListener() {
            // The count is one, so whichever callback comes first releases waiters. Later
            // countDown calls at zero have no effect.
            this.latch = new CountDownLatch(1);
        }

        /**
         * Activates the latch when the task completes successfully.
         *
         * @param result value produced by the task (ignored)
         */
        @Override
        public void onSuccess(TResult result) {
            latch.countDown();
        }

        /**
         * Activates the latch when the task is cancelled.
         */
        @Override
        public void onCanceled() {
            latch.countDown();
        }

        /**
         * Activates the latch when the task fails.
         *
         * @param exception failure reported by the task (ignored)
         */
        @Override
        public void onFailure(Exception exception) {
            latch.countDown();
        }
    }

    /**
     * Invokes a {@link Callable} on the provided executor and returns a task representing the
     * computation.
     *
     * @param executor executor to run the callable on
     * @param callable work to execute
     * @param <TResult> result type produced by the callable
     * @return task completing with the callable outcome
     */
    public final <TResult> k_2<TResult> callAsync(final Executor executor, final Callable<TResult> callable) {
        final l_2<TResult> taskCompletionSource = new l_2<>();

        try {
            // If execute itself throws, for example because the executor rejects the task, the
            // exception goes to c(e) like a failure from the callable. It is not thrown to the
            // caller.
            executor.execute(new Runnable() {
                /**
                 * Executes the callable and completes the task accordingly.
                 */
                @Override
                public void run() {
                    try {
                        taskCompletionSource.d(callable.call());
                    } catch (Exception e) {
                        // Only Exception is caught. An Error from call() escapes run() and leaves
                        // the source untouched.
                        taskCompletionSource.c(e);
                    }
                }
            });
        } catch (Exception e) {
            taskCompletionSource.c(e);
        }

        return taskCompletionSource.b();
    }
}
