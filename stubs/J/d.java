// Stand-in for a state-flow collector: takes each value that a flow hands on.
package J;

public interface d {
    void accept(Object value);
}
