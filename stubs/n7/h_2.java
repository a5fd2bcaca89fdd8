// Stand-in for the app's bundled RE2 pattern class, handing the matching on to com.google.re2j.
package n7;

import com.google.re2j.Matcher;
import com.google.re2j.Pattern;

public final class h_2 {
    public final Pattern pattern;
    public final Searcher b;

    h_2(Pattern pattern) {
        this.pattern = pattern;
        this.b = new Searcher();
    }

    /** Compiles regex; flregex is the text that the pattern reports as its own. */
    public static h_2 a(String flregex, String regex) {
        return new h_2(Pattern.compile(regex));
    }

    public final class Searcher {
        /**
         * Searches input from start, unanchored, and writes the bounds of the first ngroup groups
         * into groups (-1 where a group took no part).
         */
        public boolean a(CharSequence input, int start, int end, int anchor, int[] groups, int ngroup) {
            Matcher matcher = pattern.matcher(input.subSequence(0, end));
            if (start > end || !matcher.find(start)) {
                return false;
            }
            for (int group = 0; group < ngroup; group++) {
                groups[2 * group] = matcher.start(group);
                groups[2 * group + 1] = matcher.end(group);
            }
            return true;
        }
    }
}
