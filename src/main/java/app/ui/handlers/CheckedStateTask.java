/*
 * Wraps a deferred, conditional write of a Boolean payload into one of five StateHolder fields,
 * with kind choosing the field. The constructor hands the payload to ArgRunnable; run() reads the
 * chosen field with B() and calls c() with the payload only when the value read is a different
 * object from expected.
 */
package app.ui.handlers;

import app.network.ArgRunnable;
import app.state.StateHolder;

public final class CheckedStateTask extends ArgRunnable {
    public final int kind;   // 0 = canGoForward, 1 = refreshEnabled, 2 = findNextForward, 3 = findInPageVisible, otherwise isOnline
    public final StateHolder holder;
    /**
     * Compared with != on Boolean objects, so this is a reference test: Boolean.TRUE matches only
     * a field holding that same instance, not an equal Boolean made elsewhere.
     */
    public final Boolean expected;

    public CheckedStateTask(StateHolder holder, Boolean payload, Boolean expected, int kind) {
        super(payload);
        this.kind = kind;
        this.holder = holder;
        this.expected = expected;
    }

    // Writes the payload unless the current value is the expected instance
    @Override
    public void run() {
        switch (kind) {
            case 0: {
                StateHolder sh = this.holder;
                if (sh.canGoForward.B() != this.expected) {
                    // The payload is cast only here, so a non-Boolean payload throws
                    // ClassCastException when run() executes, not when the task is built.
                    sh.canGoForward.c((Boolean) this.payload);
                }
                break;
            }
            case 1: {
                StateHolder sh = this.holder;
                if (sh.refreshEnabled.B() != this.expected) {
                    sh.refreshEnabled.c((Boolean) this.payload);
                }
                break;
            }
            case 2: {
                StateHolder sh = this.holder;
                if (sh.findNextForward.B() != this.expected) {
                    sh.findNextForward.c((Boolean) this.payload);
                }
                break;
            }
            case 3: {
                StateHolder sh = this.holder;
                if (sh.findInPageVisible.B() != this.expected) {
                    sh.findInPageVisible.c((Boolean) this.payload);
                }
                break;
            }
            // Any kind outside 0 to 3 falls through to isOnline.
            default: {
                StateHolder sh = this.holder;
                if (sh.isOnline.B() != this.expected) {
                    sh.isOnline.c((Boolean) this.payload);
                }
                break;
            }
        }
    }
}
