package model;

/** A request's content sent through PomeloSender, serialized to JSON by its fields. */
public interface RequestPayload {
}
