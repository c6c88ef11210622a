// Stand-in for Emoji2's TypefaceEmojiRasterizer: c holds its state bits.
package androidx.emoji2.text;

public class w_2 {
    public int c;
}
