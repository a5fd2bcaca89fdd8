// Stand-in for the app's bundled RE2 matcher: match state over one input, groups loaded on demand.
package n7;

public final class f_2 {
    public final h_2 a;
    public final int[] b;
    public final int c;
    public final CharSequence d;
    public final int e;
    public boolean f;
    public boolean g;
    public int h;

    public f_2(h_2 pattern, CharSequence input) {
        a = pattern;
        c = pattern.pattern.groupCount();
        b = new int[2 * (c + 1)];
        d = input;
        e = input.length();
    }

    /** The text of group, or null when it took no part in the match. */
    public String a(int group) {
        if (!f) {
            throw new IllegalStateException("perhaps no match attempted");
        }
        if (!g) {
            a.b.a(d, b[0], e, h, b, 1 + c);
            g = true;
        }
        int start = b[2 * group];
        return start < 0 ? null : d.subSequence(start, b[2 * group + 1]).toString();
    }
}
