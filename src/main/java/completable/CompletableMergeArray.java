/*
 * Completes when every source in the array completes, or fails on the first error or null source.
 * One shared inner observer counts down completions and adds each source's Disposable to the set
 * handed downstream, so disposing downstream cancels all sources. A shared once flag lets only one
 * terminal event reach downstream.
 */
package completable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;

public final class CompletableMergeArray extends Completable {

    final CompletableSource[] sources;

    public CompletableMergeArray(CompletableSource[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(final CompletableObserver t) {
        CompositeDisposable set = new CompositeDisposable();
        AtomicBoolean once = new AtomicBoolean();

        // one extra count for the final onComplete after all sources are subscribed
        InnerCompletableObserver shared = new InnerCompletableObserver(t, once, set, sources.length + 1);
        t.onSubscribe(set);

        for (CompletableSource c : sources) {
            // Stops subscribing the remaining sources once an error or downstream disposal has
            // disposed the set.
            if (set.isDisposed()) {
                return;
            }

            if (c == null) {
                set.dispose();
                Throwable ex = new NullPointerException("A completable source is null");
                shared.onError(ex);
                return;
            }

            c.subscribe(shared);
        }

        // Drops the extra count. For example, with two sources that completed during subscribe the
        // count goes 3, 2, 1, and this call takes it to zero and completes downstream; an empty
        // array goes from 1 to 0 here.
        shared.onComplete();
    }

    static final class InnerCompletableObserver extends AtomicInteger implements CompletableObserver {

        private static final long serialVersionUID = -8360547806504310570L;

        final CompletableObserver downstream;

        final AtomicBoolean once;

        final CompositeDisposable set;

        InnerCompletableObserver(CompletableObserver observer, AtomicBoolean once, CompositeDisposable set, int n) {
            this.downstream = observer;
            this.once = once;
            this.set = set;
            this.lazySet(n);
        }

        @Override
        public void onSubscribe(Disposable d) {
            set.add(d);
        }

        @Override
        public void onComplete() {
            // Only the call that brings the count to zero can complete, and once also blocks
            // completion after an error.
            if (decrementAndGet() == 0) {
                if (once.compareAndSet(false, true)) {
                    downstream.onComplete();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            set.dispose();
            // Later errors, arriving after a completion or a first error, go to the RxJavaPlugins
            // handler instead of downstream.
            if (once.compareAndSet(false, true)) {
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }
    }
}
