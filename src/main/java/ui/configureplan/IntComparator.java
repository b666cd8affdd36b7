/*
 * Compares two boxed numbers by their int values in an order chosen by a variant. Variants 0, 1
 * and any value above 3 sort ascending, while 2 and 3 sort descending.
 */
package ui.configureplan;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class IntComparator implements Comparator {
    /**
     * Case 3 swaps its arguments, so compare(2, 5) becomes compareValues(5, 2), a positive result
     * that sorts 5 first. Case 2 casts both arguments to Integer and compares them without
     * unboxing.
     */
    public final int variant;

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ComparisonsKt.compareValues(((Number) obj).intValue(), ((Number) obj2).intValue());
            case 1:
                return ComparisonsKt.compareValues(((Number) obj).intValue(), ((Number) obj2).intValue());
            case 2:
                return ComparisonsKt.compareValues((Integer) obj2, (Integer) obj);
            case 3:
                return ComparisonsKt.compareValues(((Number) obj2).intValue(), ((Number) obj).intValue());
            default:
                return ComparisonsKt.compareValues(((Number) obj).intValue(), ((Number) obj2).intValue());
        }
    }

    public IntComparator(int i) {
        this.variant = i;
    }
}
