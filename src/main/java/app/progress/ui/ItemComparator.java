package app.progress.ui;

import java.util.Comparator;

import nutrition.cards.NutritionData;
import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Orders by sortKey. Elements that are not NutritionData cause a ClassCastException.
        // NutritionData has no sortKey: its day (date) is the key here (guess, the only ordered field).
        return ComparisonsKt.compareValues(((NutritionData) obj).getDate(), ((NutritionData) obj2).getDate());
    }
}
