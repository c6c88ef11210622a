/*
 * Key made of three client flags (redirects, strict SSL, custom BKS); equals and hashCode both use
 * all three, so equal options find the same cached client.
 */
package app.network;

public final class ClientOptions {
    public boolean followRedirects;
    public boolean strictSsl;
    public boolean useCustomBks;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ClientOptions) {
            ClientOptions clientOptions = (ClientOptions) obj;
            if (this.followRedirects == clientOptions.followRedirects && this.strictSsl == clientOptions.strictSsl && this.useCustomBks == clientOptions.useCustomBks) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // For example, true, false, true hashes the string "101".
        return ("" + (followRedirects ? 1 : 0) + (strictSsl ? 1 : 0) + (useCustomBks ? 1 : 0)).hashCode();
    }
}
