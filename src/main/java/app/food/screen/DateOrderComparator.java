/*
 * Orders objects in a mode fixed at construction: modes 0 and 1 sort Dates newest first, and any
 * other mode sorts Meals by getOrder ascending.
 */
package app.food.screen;

import kotlin.comparisons.ComparisonsKt;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;


import java.util.Comparator;
import java.util.Date;

public final class DateOrderComparator implements Comparator {
    public final int kind;

    public DateOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        return switch (this.kind) {
            // The arguments are swapped (o2 before o1), so a later date compares as smaller and
            // sorts first.
            case 0 -> ComparisonsKt.compareValues((Date) o2, (Date) o1);
            case 1 -> ComparisonsKt.compareValues((Date) o2, (Date) o1);
            default -> ComparisonsKt.compareValues(((Meal) o1).getOrder(), ((Meal) o2).getOrder());
        };
    }
}
