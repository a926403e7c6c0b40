/*
 * Consumer callbacks that use the Reactive Streams library's own Subscription type.
 */
package reactive;

import org.reactivestreams.Subscription;

public interface Subscriber<T> {
    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();
}
