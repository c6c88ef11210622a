// Stand-in for a futures library's Listener, which the code only passes on.
package futures;

public interface Listener {
}
