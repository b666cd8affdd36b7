/*
 * Descending comparator with two modes. Kind 0 orders Map entries keyed by NotesMonthKey by year,
 * newest first. Any other kind orders DailyRecords by registration time, latest first.
 */
package planner.notes;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;
import java.util.Map;


import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The arguments are swapped to reverse the order; for example, years 3 and 5 give
                // compareValues(5, 3) > 0, so 5 sorts first. Months are not compared, so entries
                // from the same year compare equal.
                return ComparisonsKt.compareValues(((NotesMonthKey) ((Map.Entry) obj2).getKey()).year, ((NotesMonthKey) ((Map.Entry) obj).getKey()).year);
            default:
                // Compares epoch milliseconds from getTime(), again with swapped arguments for
                // latest-first.
                return ComparisonsKt.compareValues(((DailyRecord) obj2).getRegistrationDate().getTime(), ((DailyRecord) obj).getRegistrationDate().getTime());
        }
    }
}
