package app.message;

import protocol.ApiResponse;

/** A request on the new backend's socket: its type, and its fields in data. */
public class RequestMessage<T> extends ApiResponse {
    public T data;
}
