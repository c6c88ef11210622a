// Stand-in for Emoji2's processing callbacks: a() the result, g() one matched emoji.
package androidx.emoji2.text;

public interface j_2 {
    Object a();

    boolean g(CharSequence text, int start, int end, w_2 metadata);
}
