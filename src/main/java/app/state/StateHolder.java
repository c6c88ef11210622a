/*
 * Holds each piece of app state as a separate m1.f_2 created with its starting value; MainActivity
 * subscribes its callbacks and event forwarders to these fields, while the bridge, the find bar
 * and the activity write them.
 */
package app.state;

import app.flow.ObservableValue;
import app.network.FloatBounds;

/**
 * The app's native state, one observable value a field. Subscribers get each value stored.
 */
public final class StateHolder {
    public final m1.f_2 canGoForward = new ObservableValue(Boolean.FALSE);
    public final m1.f_2 refreshEnabled = new ObservableValue(Boolean.TRUE);
    /** true searches forward; every find-bar press stores a value. */
    public final m1.f_2 findNextForward = new ObservableValue(Boolean.TRUE);
    public final m1.f_2 findInPageVisible = new ObservableValue(Boolean.FALSE);
    public final m1.f_2 isOnline = new ObservableValue(Boolean.TRUE);
    public final m1.f_2 refreshing = new ObservableValue(Boolean.FALSE);
    public final m1.f_2 hideFindRequest = new ObservableValue(Boolean.FALSE);
    public final m1.f_2 findText = new ObservableValue("");
    public final m1.f_2 currentPage = new ObservableValue(null);
    /** A ValueHolder: index the history option, value the page. */
    public final m1.f_2 pageChange = new ObservableValue(null);
    /** FloatBounds in dp. */
    public final m1.f_2 insets = new ObservableValue(new FloatBounds());
    /**
     * Set true by MainActivity for a back step through its own history, and false again by
     * handleNavigationFlag.
     */
    public final m1.f_2 navigationFlag = new ObservableValue(Boolean.FALSE);
    /**
     * blockBackButton, backPressed, paused and resumed hold Integer counts starting at 0;
     * MainActivity casts them to Integer, so no other type may be stored.
     */
    public final m1.f_2 blockBackButton = new ObservableValue(0);
    public final m1.f_2 backPressed = new ObservableValue(0);
    public final m1.f_2 paused = new ObservableValue(0);
    public final m1.f_2 resumed = new ObservableValue(0);

    public void setFindInPageVisible(Boolean visible) {
        setChanged(findInPageVisible, visible);
    }

    /** Stores the value only when it differs from the current one. */
    public static void setChanged(m1.f_2 state, Object value) {
        // value must not be null, since equals is called on it; a null current value never equals
        // it, so value then goes to c.
        if (!value.equals(state.B())) {
            state.c(value);
        }
    }
}
