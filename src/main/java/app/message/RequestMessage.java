/*
 * A generic socket message: the SocketMessage base plus a typed data payload that callers can set.
 */
package app.message;

import protocol.SocketMessage;

/** A request on the new backend's socket: its type, and its fields in data. */
public class RequestMessage<T> extends SocketMessage {
    public T data;
}
