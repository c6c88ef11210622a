/*
 * Carries received content; every read goes through the ContentInfoAccess it holds.
 */
package app.content;

/**
 * Received content, read through its wrapper.
 */
public final class ContentPayload {
    public final ContentInfoAccess compat;

    public ContentPayload(ContentInfoAccess compat) {
        this.compat = compat;
    }
}
