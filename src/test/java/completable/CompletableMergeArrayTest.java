/*
 * Tests `CompletableMergeArray`, which subscribes to every source in an array and completes once
 * all of them have completed. The first error goes downstream and disposes the other sources.
 * Errors after that are handed to the `RxJavaPlugins` error handler, and a null entry fails the
 * merge with `NullPointerException`. The plugins are reset after each test so that the handler
 * installed in one test does not leak into the others.
 */
package completable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposables;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.subjects.CompletableSubject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class CompletableMergeArrayTest {

    @After
    public void resetPlugins() {
        RxJavaPlugins.reset();
    }

    @Test
    public void completesWhenEverySourceHas() {
        CompletableSubject first = CompletableSubject.create();
        CompletableSubject second = CompletableSubject.create();
        TestObserver<Void> observer = new CompletableMergeArray(new CompletableSource[] {first, second}).test();
        first.onComplete();
        observer.assertNotComplete();
        second.onComplete();
        observer.assertComplete();
    }

    @Test
    public void firstErrorDisposesTheRestAndLaterErrorsGoToThePlugins() {
        List<Throwable> undelivered = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(undelivered::add);
        List<CompletableObserver> inner = new ArrayList<>();
        // Subscribes the merge's inner observer with an empty disposable and keeps it. Because
        // this source appears twice in the array, `inner` holds two observers in subscription
        // order, which the test fails one by one.
        CompletableSource failing = observer -> {
            observer.onSubscribe(Disposables.empty());
            inner.add(observer);
        };
        CompletableSubject pending = CompletableSubject.create();
        TestObserver<Void> observer = new CompletableMergeArray(new CompletableSource[] {failing, pending, failing}).test();
        IllegalStateException first = new IllegalStateException("first");
        IllegalStateException later = new IllegalStateException("later");
        inner.get(0).onError(first);
        observer.assertError(first);
        // The first error disposed the still-pending subject, which leaves it with no observers.
        assertFalse(pending.hasObservers());
        // A second error after the merge has ended does not reach the downstream observer. It goes
        // to the plugin handler exactly once.
        inner.get(1).onError(later);
        assertEquals(1, observer.errorCount());
        assertEquals(1, undelivered.size());
        assertSame(later, undelivered.get(0));
    }

    @Test
    public void nullSourceFailsTheMerge() {
        new CompletableMergeArray(new CompletableSource[] {CompletableSubject.create(), null}).test()
                .assertError(NullPointerException.class);
    }
}
