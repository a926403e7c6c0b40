/*
 * Base for disposables whose cleanup must run on the Android main thread: dispose marks the object
 * disposed, then runs onDispose directly on the main looper or posts it through DisposeTask to the
 * RxAndroid main-thread scheduler.
 */
package app.disposable;

import android.os.Looper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadDisposable
implements Disposable {
    /**
     * Set by the first dispose and never reset, so isDisposed can report true before a posted
     * onDispose has run.
     */
    private final AtomicBoolean disposed = new AtomicBoolean();

    public static void verifyMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Expected to be called on the main thread but was " + Thread.currentThread().getName());
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    @Override
    public final void dispose() {
        // Only the first of repeated or concurrent dispose calls wins the flip from false to true,
        // so onDispose runs at most once.
        if (this.disposed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.onDispose();
            } else {
                // Off the main thread: run the cleanup on the main thread instead
                AndroidSchedulers.mainThread().scheduleDirect(new DisposeTask(this));
            }
        }
    }

    protected abstract void onDispose();
}
