// Stand-in for a mutable state flow: B() reads, c(v) stores v and hands it to every subscriber.
package m1;

import java.util.concurrent.CopyOnWriteArrayList;

public class f_2 {
    private final CopyOnWriteArrayList<J.d> subscribers = new CopyOnWriteArrayList<>();
    private volatile Object value;

    public f_2(Object initial) {
        value = initial;
    }

    public Object B() {
        return value;
    }

    /**
     * Equal values are handed on too; Kotlin's MutableStateFlow ignores a value equal to the
     * current one.
     */
    public void c(Object newValue) {
        value = newValue;
        for (J.d subscriber : subscribers) {
            subscriber.accept(newValue);
        }
    }

    /** Later values go to the subscriber; the current one is not replayed. */
    public void subscribe(J.d subscriber) {
        subscribers.add(subscriber);
    }
}
