// Stand-in for a support-library helper that turns a list or map into JSON text.
package android.support.v4.media.session;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class a_2 {
    public static String w(Object value) {
        return value instanceof Map ? new JSONObject((Map) value).toString()
                : new JSONArray((Collection) value).toString();
    }
}
