// Stand-in for Reactive Streams' subscriber type, which the code only passes on.
package reactive;

public interface Observer {
}
