/*
 * Takes its starting value in the constructor; getValue returns whatever B() returns, under a
 * readable name.
 */
package app.flow;

/**
 * One state value of the app; subscribers get each value stored.
 */
public final class ObservableValue extends m1.f_2 {
    public ObservableValue(Object initial) {
        super(initial);
    }

    public Object getValue() {
        return B();
    }
}
