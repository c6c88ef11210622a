// Stand-in for Kotlin and RxJava helpers: formatPair builds a range message, createException the
// NullPointerException that carries an error where no other exception may be thrown.
package helpers;

public final class PreconditionsHelper {
    public static String formatPair(int first, int second, String firstLabel, String secondLabel) {
        return firstLabel + first + secondLabel + second;
    }

    public static NullPointerException createException(Throwable error, Throwable reported, String message, Throwable cause) {
        NullPointerException exception = new NullPointerException(message);
        exception.initCause(cause);
        return exception;
    }
}
