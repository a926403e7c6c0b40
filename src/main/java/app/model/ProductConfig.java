/*
 * A payload with a single public id list, sent as strings, which callers fill before sending.
 */
package app.model;

import java.util.List;

import model.RequestPayload;

/** A request naming the products it is about (none: all). */
public class ProductConfig implements RequestPayload {
    public List<String> productIds;
}
