/*
 * Provides threading helpers: a main-thread handler, two lazily started HandlerThreads named
 * SUB_THREAD and FILE_THREAD with their handlers, and a shared background executor. Each handler
 * is built on its first request under the class lock, so callers can post from any thread without
 * calling init first. A SerialExecutor from newSerialExecutor queues tasks wrapped in SerialTask
 * and passes the head of its queue to executeSerial. That method runs it on the pool chosen by
 * getAsyncTaskExecutor.
 */
package app.core;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadUtils {
    private static HandlerThread fileThread;
    private static HandlerThread subThread;
    private static Handler mainHandler, fileHandler, subHandler;
    private static Executor serialExecutor;

    /**
     * Empty; the handlers and threads are created lazily by their getters, so nothing has to run
     * here.
     */
    public static void init() {

    }

    /**
     * Use this as a precondition guard for code that must run on the UI thread; any other thread
     * gets an IllegalStateException.
     */
    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new IllegalStateException("Method call should happen from main thread");
        }
    }

    public static boolean isMainThread() {
        // Compares the main looper's thread with the calling thread by identity.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static Handler getMainHandler() {
        // Built on first use around the main looper, so anything posted to it runs on the UI
        // thread.
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    public static Thread getSubThread() {
        // Goes through getSubHandler so the thread is started and its looper exists before the
        // thread is returned.
        if (subThread == null) {
            getSubHandler();
        }
        return subThread;
    }

    public static Handler getSubHandler() {
        if (subHandler == null) {
            synchronized (ThreadUtils.class) {
                // Checked again inside the lock so that concurrent first calls start only one
                // thread.
                if (subHandler == null) {
                    subThread = new HandlerThread("SUB_THREAD");
                    subThread.start();
                    // HandlerThread.getLooper waits until the started thread has prepared its
                    // looper, which is why start must come first.
                    subHandler = new Handler(subThread.getLooper());
                }
            }
        }
        return subHandler;
    }

    public static void postToSubThread(Runnable r) {
        getSubHandler().post(r);
    }

    public static Looper getSubLooper() {
        return getSubHandler().getLooper();
    }

    public static Thread getFileThread() {
        if (fileThread == null) {
            getFileHandler();
        }
        return fileThread;
    }

    public static Handler getFileHandler() {
        if (fileHandler == null) {
            synchronized (ThreadUtils.class) {
                // Same double check as for the sub thread, so only one FILE_THREAD is started.
                if (fileHandler == null) {
                    fileThread = new HandlerThread("FILE_THREAD");
                    fileThread.start();
                    fileHandler = new Handler(fileThread.getLooper());
                }
            }
        }
        return fileHandler;
    }

    public static void postToFileThread(Runnable r) {
        getFileHandler().post(r);
    }

    public static Looper getFileLooper() {
        return getFileHandler().getLooper();
    }

    /**
     * Each call returns a new SerialExecutor with its own queue; tasks given to different
     * instances are not ordered against each other.
     */
    public static Executor newSerialExecutor() {
        return new SerialExecutor();
    }

    /**
     * Runs the given task on the shared background executor, creating the executor on first use.
     *
     * @param task task to execute.
     */
    public static void executeSerial(Runnable task) {
        // Chosen on the first call; later calls reuse the stored executor.
        if (serialExecutor == null) {
            synchronized (ThreadUtils.class) {
                serialExecutor = getAsyncTaskExecutor();
            }
        }
        serialExecutor.execute(task);
    }

    /**
     * Returns AsyncTask.THREAD_POOL_EXECUTOR on API 11 and newer; on older versions falls back to
     * AsyncTask's private executor, or to a single-thread pool if that cannot be read.
     */
    @TargetApi(11)
    private static Executor getAsyncTaskExecutor() {
        Executor executor;
        if (SdkVersion.isAtLeastApi11()) {
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
        } else {
            try {
                // On releases before API 11, reads AsyncTask's private static field by reflection.
                // A missing field or a failed cast falls into the catch, which builds a one-thread
                // pool with an unbounded queue.
                Field f = AsyncTask.class.getDeclaredField("sExecutor");
                f.setAccessible(true);
                executor = (Executor) f.get(null);
            } catch (Exception e) {
                executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
                                new LinkedBlockingQueue<Runnable>());
            }
        }

        // On API 11 and newer this changes the core size of the shared
        // AsyncTask.THREAD_POOL_EXECUTOR, which every other AsyncTask user also sees.
        if (executor instanceof ThreadPoolExecutor) {
            // Keep three core threads in the pool.
            ((ThreadPoolExecutor) executor).setCorePoolSize(3);
        }

        return executor;
    }

    /**
     * A class that serializes the asynchronous tasks. The currently active task is saved in the
     * member variable mActive, and its subsequent tasks are stored in a queue.
     */
    static class SerialExecutor implements Executor {
        /**
         * mTasks and mActive are guarded by the instance lock, since execute and scheduleNext are
         * both synchronized.
         */
        final Queue<Runnable> mTasks = new LinkedList<Runnable>();
        Runnable mActive;

        private SerialExecutor() {
        }

        @Override
        public synchronized void execute(final Runnable r) {
            // Each task is queued wrapped in a SerialTask, so the pool runs the wrapper rather
            // than r itself.
            mTasks.offer(new SerialTask(this, r));
            // Don't schedule the task if there's an ongoing one.
            if (mActive == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // Takes the next wrapper. An empty queue leaves mActive null, so the next execute
            // starts scheduling again.
            if ((mActive = mTasks.poll()) != null) {
                executeSerial(mActive);
            }
        }
    }
}
