// Stand-in for a futures library's Waiter, which the code only passes on.
package futures;

public interface Waiter {
}
