/*
 * Matches by authority and path prefix; MainActivity registers its assets authority with /assets/,
 * which covers START_URL.
 */
package app.web.assets;

/**
 * Serves https requests on authority whose path starts with path.
 */
public final class PathHandlerEntry {
    public final String authority;
    public final String path;
    public final AssetsHandler handler;

    public PathHandlerEntry(String authority, String path, AssetsHandler handler) {
        this.authority = authority;
        this.path = path;
        this.handler = handler;
    }
}
