/*
 * Source that accepts any Subscriber able to take T or a supertype.
 */
package reactive;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> s);
}
