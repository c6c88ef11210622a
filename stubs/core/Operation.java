// Stand-in for a futures library's marker interface.
package core;

public interface Operation {
}
