package app.braze;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders session state contexts by their sort key.
 */
public final class SortKeyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // compareValues orders a null sortKey before any non-null key. Non-null keys must be
        // mutually Comparable, and both arguments must be SessionStateContext.
        return ComparisonsKt.compareValues(((SessionStateContext) obj).sortKey, ((SessionStateContext) obj2).sortKey);
    }
}
