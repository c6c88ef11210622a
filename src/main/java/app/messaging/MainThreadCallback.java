/*
 * Returning false from handleMessage makes the Handler pass every message on to its own
 * handleMessage, so installing this callback changes no delivery.
 */
package app.messaging;

import android.os.Handler;
import android.os.Message;

import app.ui.handlers.ObjectWrapper;

/**
 * Main-thread message callback of a wrapper; it handles no message itself, so each goes on to
 * the handler.
 */
public final class MainThreadCallback implements Handler.Callback {
    public final ObjectWrapper owner;

    public MainThreadCallback(ObjectWrapper owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
