package app.functions;

/**
 * Takes each value of the state it is subscribed to.
 */
public interface ValueConsumer extends J.d {
}
