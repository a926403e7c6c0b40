/*
 * Plain payload fields; DataSyncManager fills sequence and payload and leaves token null.
 */
package app.model;

import java.util.Map;

import model.RequestPayload;

/** A request about one item (its id as sequence) with its parameters and a token. */
public class Envelope implements RequestPayload {
    public int sequence;
    public Map<String, String> payload;
    public String token;
}
