package progress.photo;

import java.time.YearMonth;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class YearMonthComparator implements Comparator {
    @Override
    public final int compare(final Object o, final Object o2) {
        // The arguments are swapped, which reverses the order ComparisonsKt.compareValues gives.
        return ComparisonsKt.compareValues((YearMonth)o2, (YearMonth)o);
    }
}
