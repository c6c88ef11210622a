// Stand-in for a futures library's FutureState, which the code only passes on.
package futures;

public interface FutureState {
}
