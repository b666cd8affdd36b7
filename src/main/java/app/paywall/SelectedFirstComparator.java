/*
 * Orders products so that the current plan sorts first.
 */
package app.paywall;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Comparador para mostrar primero el plan actual
public final class SelectedFirstComparator implements Comparator<AvailableProduct> {

    @Override
    public final int compare(AvailableProduct a, AvailableProduct b) {
        // Negated flags compare false before true, so a current plan precedes a non-current one;
        // two of the same kind compare equal.
        return ComparisonsKt.compareValues(
                !a.isCurrentPlan(),
                !b.isCurrentPlan()
        );
    }
}
