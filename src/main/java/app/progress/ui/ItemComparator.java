package app.progress.ui;

import java.util.Comparator;

import nutrition.cards.NutritionData;

public final class ItemComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Orders by sortKey. Elements that are not NutritionData cause a ClassCastException.
        return S.e_2.x(((NutritionData) obj).sortKey, ((NutritionData) obj2).sortKey);
    }
}
