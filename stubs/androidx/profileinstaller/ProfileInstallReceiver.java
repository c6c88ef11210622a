// Stand-in for AndroidX's ProfileInstallReceiver: keeps the result code of the last install.
package androidx.profileinstaller;

public class ProfileInstallReceiver {
    public int resultCode;

    public void setResultCode(int code) {
        resultCode = code;
    }
}
