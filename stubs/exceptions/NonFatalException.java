// Stand-in for RxJava's CompositeException, one of the errors it delivers as they are.
package exceptions;

public class NonFatalException extends RuntimeException {
}
