// Stand-in for AndroidX's SimpleArrayMap: h holds the entries, i counts them.
package p;

public class l_2 {
    public Object[] h = new Object[8];
    public int i;
}
