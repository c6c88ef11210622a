/*
 * Receives an install result code with its data, and diagnostic notices.
 */
package app.profile;

public interface InstallResultCallback {
    void onResult(int resultCode, Object data);

    void onDiagnostic();
}
