// Stand-in for RxJava's UndeliverableException: wraps an error that had no consumer.
package exceptions;

public final class UndeliverableException extends IllegalStateException {
    public UndeliverableException(String message, Throwable cause) {
        super(message, cause);
    }
}
