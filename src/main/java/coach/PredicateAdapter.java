/*
 * Lets a Kotlin mapper chosen by index serve as a java.util.function.Predicate, by casting the
 * delegate to the type that index expects and unboxing its Boolean result.
 */
package coach;

import java.util.function.Predicate;

import app.nutrition.progress.NutrientValueMapper;
import app.plan.recipe.MealItemMatcher;
import app.ui.listeners.RegularItemMatcher;
import kotlin.jvm.functions.Function1;

/** Adapts a Kotlin {@link Function1} as a Java {@link Predicate}. */
public final class PredicateAdapter implements Predicate {
    public final int switchIndex;
    public final Function1 delegate;

    public PredicateAdapter(Function1 delegate, int i) {
        switchIndex = i;
        this.delegate = delegate;
    }

    @Override
    public final boolean test(Object t) {
        // Index 0 expects a NutrientValueMapper, 1 to 5 a CoachStateMapper, 8 a
        // RegularItemMatcher, and 6, 7, 9, 10 and any other value a MealItemMatcher. A delegate of
        // another type throws ClassCastException, and a null result throws NullPointerException on
        // unboxing.
        switch (switchIndex) {
            case 0: return (Boolean) ((NutrientValueMapper) delegate).invoke(t);
            case 1: return (Boolean) ((CoachStateMapper) delegate).invoke(t);
            case 2: return (Boolean) ((CoachStateMapper) delegate).invoke(t);
            case 3: return (Boolean) ((CoachStateMapper) delegate).invoke(t);
            case 4: return (Boolean) ((CoachStateMapper) delegate).invoke(t);
            case 5: return (Boolean) ((CoachStateMapper) delegate).invoke(t);
            case 6: return (Boolean) ((MealItemMatcher) delegate).invoke(t);
            case 7: return (Boolean) ((MealItemMatcher) delegate).invoke(t);
            case 8: return (Boolean) ((RegularItemMatcher) delegate).invoke(t);
            case 9: return (Boolean) ((MealItemMatcher) delegate).invoke(t);
            case 10: return (Boolean) ((MealItemMatcher) delegate).invoke(t);
            default: return (Boolean) ((MealItemMatcher) delegate).invoke(t);
        }
    }
}
