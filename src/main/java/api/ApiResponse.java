/*
 * Generic envelope for server answers; the caller chooses the data type T.
 */
package api;

/**
 * A server answer: code 0 is success, message tells why not, data holds the payload.
 */
public class ApiResponse<T> {
    public long code;
    public String message;
    public T data;
}
