package progress.photo;

import java.time.YearMonth;
import java.util.Comparator;

public final class YearMonthComparator implements Comparator {
    @Override
    public final int compare(final Object o, final Object o2) {
        // The arguments are swapped, which reverses the order S.e_2.x gives.
        return S.e_2.x((YearMonth)o2, (YearMonth)o);
    }
}
