// Stand-in for RxJava's MissingBackpressureException.
package exceptions;

public class MissingBackpressureException extends RuntimeException {
}
