/*
 * Sorts meal entries by their getOrder() value in ascending order through Kotlin's compareValues,
 * which places a null order before any non-null one. Kinds 1 and 2 expect Meal objects, while kind
 * 0 and every other value expect MealItem, so passing the other type fails with
 * ClassCastException.
 */
package app.taldaria;

import kotlin.comparisons.ComparisonsKt;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;

import java.util.Comparator;

public final class MealOrderComparator implements Comparator {
    public final int kind;

    public MealOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 0:
                MealItem a0 = (MealItem) a;
                MealItem b0 = (MealItem) b;
                return ComparisonsKt.compareValues(a0.getOrder(), b0.getOrder());
            case 1:
                Meal a1 = (Meal) a;
                Meal b1 = (Meal) b;
                return ComparisonsKt.compareValues(a1.getOrder(), b1.getOrder());
            case 2:
                Meal a2 = (Meal) a;
                Meal b2 = (Meal) b;
                return ComparisonsKt.compareValues(a2.getOrder(), b2.getOrder());
            default:
                MealItem a3 = (MealItem) a;
                MealItem b3 = (MealItem) b;
                return ComparisonsKt.compareValues(a3.getOrder(), b3.getOrder());
        }
    }
}
