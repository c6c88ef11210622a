// Stand-in for a listener interface of an AndroidX library that declares nothing the code calls.
package f1;

public interface a_2 {
}
