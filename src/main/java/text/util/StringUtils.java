package text.util;

public class StringUtils {

    /**
     * Returns the index of the nth occurrence of c counted from the end, or -1 when text has
     * fewer. An nth of 0 or less acts like 1. Example: "a.b.c", '.', 2 gives 1.
     */
    public static int lastIndexOfNth(final String text, final char c, int nth) {
        int index = text.length() - 1;
        // traverse backwards through the string and decrement nth every time we find following char
        for (; index >= 0; index--) {
            if (text.charAt(index) == c && --nth <= 0) {
                break;
            }
        }
        return index;
    }

    /**
     * Returns c repeated text.length() times; the chars of text are ignored, so "abc", '*' gives
     * "***". Null or empty text gives "".
     */
    public static String repeat(String text, char c) {
        if (text == null || text.length() <= 0) {
            return "";
        }
        final char cs[] = new char[text.length()];
        for (int i = 0; i < cs.length; i++) {
            cs[i] = c;
        }
        return new String(cs);
    }

    /**
     * Replaces every char of value found in find with the char at the same index in replace,
     * or with the last char of replace when replace is shorter.
     */
    public static String translate(final String value, final String find, final String replace) {
        if (value == null || value.length() <= 0
                || find.length() <= 0 || replace.length() <= 0) {
            return value;
        }

        final char[] ic = value.toCharArray(), oc = new char[value.length()];
        final char rc = replace.charAt(replace.length() - 1);
        char c;
        int j;
        for (int i = 0; i < ic.length; i++) {
            c = ic[i];
            // lastIndexOf makes the later position win for a char listed twice in find, so find
            // "aa", replace "xy" maps 'a' to 'y'.
            j = find.lastIndexOf(c);
            if (j < 0) {
                oc[i] = c;
            } else {
                oc[i] = j >= replace.length() ? rc : replace.charAt(j);
            }
        }

        return new String(oc);
    }

    /**
     * Null elements after the first are dropped with their separator: ",", "a", null, "b" gives
     * "a,b".
     */
    public static String join(String separator, String... strings) {
        if (strings == null || strings.length <= 0) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(strings[0]);
        for (int i = 1; i < strings.length; i++) {
            if (strings[i] != null) {
                sb.append(separator);
                sb.append(strings[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the element at i, or an empty string if there is none.
     */
    public static String elementAt(final String[] elements, final int i) {
        if (elements == null
                || elements.length <= 0
                || i < 0 || i >= elements.length) {
            return "";
        }
        return elements[i];
    }

    /**
     * Like {@link String#substring(int)} except it's safer and returns two
     * instead of one.
     */
    public static String[] splitAt(final String text, final int index) {
        if (text == null) {
            return new String[]{"", ""};
        }
        // An index of 0 or text.length() is valid and yields one empty part. Example: "hello", 2
        // gives "he", "llo".
        if (index < 0 || index > text.length()) {
            return new String[]{text, ""};
        }
        return new String[]{text.substring(0, index), text.substring(index)};
    }

    /**
     * {@link #splitAt(String, int)} but splits the second substring based on
     * the first split.
     */
    public static String[] splitBetween(final String text, final int from, final int to) {
        // split text at the 'from' index
        final String[] result = splitAt(text, from);
        // split the second result at the indices shifted by the first index
        return prepend(elementAt(result, 0), splitAt(elementAt(result, 1), to - from));
    }

    /**
     * {@link #splitBetween} but then splits the third substring based on indices
     * shifted further.
     */
    public static String[] splitBetweenNested(final String text, final int from, final int to, final int secondTo) {
        final String[] result = splitAt(text, from);
        // from, to and secondTo all index the original text, so the inner ones are shifted by
        // from. Example: "abcdefgh", 2, 4, 6 gives "ab", "cd", "ef", "gh".
        return prepend(elementAt(result, 0), splitBetween(elementAt(result, 1), to - from, secondTo - from));
    }

    /**
     * Like {@link String#substring(int, int)} except it continues along the
     * string until all the series of values push the string to split apart.
     */
    public static String[] splitAtAll(final String text, final int... indices) {
        if (text == null) {
            return new String[]{""};
        }
        // Text of one char or less is never split, so fewer than indices.length + 1 parts can
        // return: "ab", 1, 2 gives "a", "b".
        if (text.length() <= 1 || indices.length <= 0) {
            return new String[]{text};
        }
        if (indices.length <= 1) {
            return splitAt(text, indices[0]);
        }
        // Indices are positions in the original text. Each recursion rebases the rest onto the
        // remainder: "abcdef", 1, 3 gives "a", "bc", "def".
        final int current = indices[0], to = indices.length - 1;
        // create array of length-decreased indices in relation to the current one
        final int[] shiftedIndices = new int[to];
        for (int i = 0; i < to; ++i) {
            shiftedIndices[i] = indices[i + 1] - current;
        }
        final String[] result = splitAt(text, current);
        return prepend(elementAt(result, 0), splitAtAll(elementAt(result, 1), shiftedIndices));
    }

    public static String[] append(final String[] dst, final String src) {
        return concat(dst, new String[]{src});
    }

    /**
     * May return dst or src itself rather than a copy, so writes to the result can reach the
     * argument.
     */
    public static String[] concat(final String[] dst, final String[] src) {
        if (dst.length <= 0) {
            if (src.length > 0) {
                return src;
            }
            return new String[0];
        }
        if (src.length <= 0) {
            return dst;
        }
        final String[] newArr = new String[dst.length + src.length];
        System.arraycopy(dst, 0, newArr, 0, dst.length);
        System.arraycopy(src, 0, newArr, dst.length, src.length);
        return newArr;
    }

    /**
     * Splits text at every marker char, keeping empty values.
     */
    public static String[] split(final String text, final char marker) {
        // verify input
        if (text == null) {
            // always empty
            return new String[0];
        }
        if (text.length() <= 0) {
            return new String[]{text};
        }

        // traverse all markers in the block and count them
        // then initiate array with the total number of values (count markers + 1)
        // determine the total number of "value" entries (i.e., total number of markers + 1)
        int totalValues = 1;
        for (int i = 0; i < text.length(); ++i) {
            if (text.charAt(i) == marker) {
                totalValues++;
            }
        }
        if (totalValues <= 1) {
            return new String[]{text};
        }

        final String[] values = new String[totalValues];

        final StringBuilder valueBuilder = new StringBuilder(text.length());

        int n = 0;
        char c;
        // Each marker closes one value, so "a,,b" on ',' gives "a", "", "b", and a trailing marker
        // adds a final empty value.
        for (int i = 0; i < text.length() && n < values.length; i++) {
            c = text.charAt(i);
            if (c == marker) {
                // marker found, end current substring
                values[n] = valueBuilder.toString();
                valueBuilder.setLength(0);
                n++;
                continue;
            }
            valueBuilder.append(c);
        }
        // set last substring: the chars after the last marker
        values[n] = valueBuilder.toString();

        return values;
    }

    public static String[] prepend(final String src, final String[] dst) {
        return concat(new String[]{src}, dst);
    }
}
