/*
 * Untyped HashMap subtype holding the response headers handed back with a WebResourceResponse.
 */
package app.network;

import java.util.HashMap;

public final class HeaderMap extends HashMap {}
