/*
 * Compares two SessionStateContext objects by their time field; any other type fails the cast.
 */
package app.braze;

import java.util.Comparator;

public final class LocalBrazeEventComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return mi.a_2.l(((SessionStateContext) obj).time, ((SessionStateContext) obj2).time);
    }
}
