/*
 * Receives the error when loading the emoji font fails.
 */
package app.emoji;

/**
 * Told the outcome of loading the emoji font.
 */
public interface LoaderCallback {
    void onFailed(Throwable error);
}
