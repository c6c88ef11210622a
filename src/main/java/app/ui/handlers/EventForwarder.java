/*
 * Adapts single-value callbacks onto the WebEventBridge: each instance is fixed to one kind, and
 * every accepted value is sent out as the event that kind names, on the owner's channel. The
 * payload is cast to the type that kind expects, so a value of the wrong type throws
 * ClassCastException.
 */
package app.ui.handlers;

import android.util.Log;

import app.bridge.PendingCallback;
import app.functions.ValueConsumer;
import app.network.FloatBounds;

import java.util.HashMap;

public final class EventForwarder implements ValueConsumer {
    /**
     * Kinds 0 to 9 select particular events; any other value sends "resumed".
     */
    public final int kind;
    public final WebEventBridge owner;

    public EventForwarder(WebEventBridge owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object payload) {
        switch (this.kind) {
            case 0: {
                Integer value = (Integer) payload;
                this.owner.emit(this.owner.channel, "paused", value);
                break;
            }
            case 1: {
                Integer value = (Integer) payload;
                this.owner.emit(this.owner.channel, "back_pressed", value);
                break;
            }
            // This kind sends no event: it ignores the payload and runs the owner's pending
            // callback, doing nothing when no callback is set.
            case 2: {
                Integer value = (Integer) payload;
                PendingCallback callback = this.owner.pendingCallback;
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            }
            case 3: {
                Boolean value = (Boolean) payload;
                this.owner.emit(this.owner.channel, "refreshing_changed", value);
                break;
            }
            case 4: {
                Boolean value = (Boolean) payload;
                this.owner.emit(this.owner.channel, "refresher_enabled_changed", value);
                break;
            }
            case 5: {
                Boolean value = (Boolean) payload;
                this.owner.emit(this.owner.channel, "can_go_forward_changed", value);
                break;
            }
            case 6: {
                Integer value = (Integer) payload;
                this.owner.emit(this.owner.channel, "block_back_button_changed", value);
                break;
            }
            case 7: {
                Boolean value = (Boolean) payload;
                this.owner.emit(this.owner.channel, "show_find_in_page_changed", value);
                break;
            }
            case 8: {
                Boolean value = (Boolean) payload;
                // The event name is sent exactly as written here, so receivers must listen for
                // "is_online_changes".
                this.owner.emit(this.owner.channel, "is_online_changes", value);
                break;
            }
            // The bounds are flattened into a map keyed left, top, right and bottom. Any exception
            // thrown while building or sending the map is logged under getSafeInset and swallowed.
            case 9: {
                FloatBounds bounds = (FloatBounds) payload;
                try {
                    HashMap hashMap = new HashMap();
                    hashMap.put("left", bounds.left);
                    hashMap.put("top", bounds.top);
                    hashMap.put("right", bounds.right);
                    hashMap.put("bottom", bounds.bottom);
                    this.owner.emit(this.owner.channel, "apply_safe_inset", hashMap);
                    break;
                } catch (Exception error) {
                    Log.d("getSafeInset", "Error: " + error.getMessage());
                }
                break;
            }
            default: {
                Integer value = (Integer) payload;
                this.owner.emit(this.owner.channel, "resumed", value);
                break;
            }
        }
    }
}
