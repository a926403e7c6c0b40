/*
 * Stage that consumes IN items as a Subscriber and publishes OUT items.
 */
package reactive;

public interface Processor<IN, OUT> extends Subscriber<IN>, Publisher<OUT> {
}
