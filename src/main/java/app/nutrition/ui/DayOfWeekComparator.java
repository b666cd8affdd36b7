/*
 * Orders DayOfWeek values by their ISO number, Monday 1 through Sunday 7, so a sort puts Monday
 * first.
 */
package app.nutrition.ui;

import java.time.DayOfWeek;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class DayOfWeekComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Both arguments are cast to DayOfWeek, so any other type throws ClassCastException.
        return ComparisonsKt.compareValues(((DayOfWeek) first).getValue(), ((DayOfWeek) second).getValue());
    }
}
