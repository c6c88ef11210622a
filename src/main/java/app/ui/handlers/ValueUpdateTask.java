/*
 * Wraps a deferred, conditional write of currentPage or insets in StateHolder. Kind 0 writes the
 * Integer payload when the stored page is not equal to expected under Objects.equals. Any other
 * kind writes the FloatBounds payload when either side is null or when any of the four edges
 * differ.
 */
package app.ui.handlers;

import app.network.ArgRunnable;
import app.network.FloatBounds;
import app.state.StateHolder;

import java.util.Objects;

public final class ValueUpdateTask extends ArgRunnable {
    public final int kind;   // 0 = currentPage (Integer), otherwise insets (FloatBounds)
    public final StateHolder holder;
    public final Object expected;

    public ValueUpdateTask(StateHolder holder, Object payload, Object expected, int kind) {
        super(payload);
        this.kind = kind;
        this.holder = holder;
        this.expected = expected;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                StateHolder sh = this.holder;
                // Unlike CheckedStateTask, this compares by value, so an equal Integer from
                // another source counts as a match.
                if (!Objects.equals(sh.currentPage.B(), this.expected)) {
                    sh.currentPage.c((Integer) this.payload);
                }
                break;
            }
            default: {
                StateHolder sh = this.holder;
                FloatBounds current = (FloatBounds) sh.insets.B();
                FloatBounds expectedBounds = (FloatBounds) this.expected;
                // MainActivityCallback.e passes the same bounds as payload and expected, so
                // identical insets arriving again leave the store untouched. Example: a stored
                // left of 0 and a new left of 16 trigger a write.
                if (expectedBounds == null || current == null
                        || expectedBounds.top != current.top
                        || expectedBounds.left != current.left
                        || expectedBounds.bottom != current.bottom
                        || expectedBounds.right != current.right) {
                    sh.insets.c((FloatBounds) this.payload);
                }
                break;
            }
        }
    }
}
