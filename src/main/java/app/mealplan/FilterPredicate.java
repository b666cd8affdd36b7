/*
 * Single java.util.function.Predicate adapter for many filters, where the mode decides how target
 * is cast and called for each item tested. Most modes call a function object on the item and unbox
 * its Boolean result; one mode compares strings and one delegates to MealLog.
 */
package app.mealplan;

import app.ui.callbacks.ActionDispatcher;
import app.entries.EntryFilterLambda;
import app.dispatch3.ActionHandler;
import app.ui.listeners.RegularItemMatcher;
import app.listfilters.ListFilterLambda;
import app.plan.recipe.MealItemMatcher;
import app.plan.PlanLambdaFunction;
import app.records.RecordFilterLambda;
import app.continuation2.SearchFilterFunction;
import app.database.tab.ServingMatcher;
import app.texttofood.CallbackDispatcher;

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.MealLog;

import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    /**
     * Must match the runtime type of target; a mismatch shows up as a ClassCastException on the
     * first test call, not at construction.
     */
    public final int mode;
    /**
     * The filter object, or for mode 15 the string to match.
     */
    public final Object target;

    public FilterPredicate(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Evaluated for each item with no caching, so the target is called again every time.
     */
    @Override
    public final boolean test(Object item) {
        switch (mode) {
            // If the called function returns null, booleanValue() throws NullPointerException
            // instead of giving false.
            case 0: return ((Boolean) ((PlanLambda) target).invoke(item)).booleanValue();
            case 1: return ((Boolean) ((RegularItemMatcher) target).invoke(item)).booleanValue();
            case 2: return ((Boolean) ((RegularItemMatcher) target).invoke(item)).booleanValue();
            case 3: return ((Boolean) ((RegularItemMatcher) target).invoke(item)).booleanValue();
            case 4: return ((Boolean) ((MealItemMatcher) target).invoke(item)).booleanValue();
            case 5: return ((Boolean) ((ActionDispatcher) target).invoke(item)).booleanValue();
            case 6: return ((Boolean) ((PlanLambdaFunction) target).invoke(item)).booleanValue();
            case 7: return ((Boolean) ((PlanLambdaFunction) target).invoke(item)).booleanValue();
            case 8: return ((Boolean) ((MealItemMatcher) target).invoke(item)).booleanValue();
            case 9: return ((Boolean) ((CallbackDispatcher) target).invoke(item)).booleanValue();
            // Passes the target and the raw item to MealLog.testFilter, which decides the result
            // itself.
            case 10: return MealLog.testFilter((CallbackDispatcher) target, item);
            case 11: return ((Boolean) ((ServingMatcher) target).invoke(item)).booleanValue();
            case 12: return ((Boolean) ((ServingMatcher) target).invoke(item)).booleanValue();
            case 13: return ((Boolean) ((SearchFilterFunction) target).invoke(item)).booleanValue();
            case 14: return ((Boolean) ((ActionDispatcher) target).invoke(item)).booleanValue();
            // Exact, case-sensitive match: target "kcal" accepts "kcal" and rejects "Kcal"; a null
            // item gives false, and a non-string item throws ClassCastException.
            case 15: return ((String) target).equals((String) item);
            // Modes 16 to 20 use the same invoke-and-unbox pattern on the types named in their
            // casts.
            case 16: return ((Boolean) ((P0.t2_2) target).invoke(item)).booleanValue();
            case 17: return ((Boolean) ((P0.t2_2) target).invoke(item)).booleanValue();
            case 18: return ((Boolean) ((P0.t2_2) target).invoke(item)).booleanValue();
            case 19: return ((Boolean) ((U1.H_2) target).invoke(item)).booleanValue();
            case 20: return ((Boolean) ((U1.H_2) target).invoke(item)).booleanValue();
            case 21: return ((Boolean) ((ListFilterLambda) target).invoke(item)).booleanValue();
            case 22: return ((Boolean) ((ActionHandler) target).invoke(item)).booleanValue();
            case 23: return ((Boolean) ((EntryFilterLambda) target).invoke(item)).booleanValue();
            case 24: return ((Boolean) ((RecordFilterLambda) target).invoke(item)).booleanValue();
            case 25: return ((Boolean) ((EntryFilterLambda) target).invoke(item)).booleanValue();
            case 26: return ((Boolean) ((RecordFilterLambda) target).invoke(item)).booleanValue();
            case 27: return ((Boolean) ((EntryFilterLambda) target).invoke(item)).booleanValue();
            case 28: return ((Boolean) ((RecordFilterLambda) target).invoke(item)).booleanValue();
            // Modes 29 and above, and negative modes, end up here and treat target as an
            // EntryFilterLambda.
            default: return ((Boolean) ((EntryFilterLambda) target).invoke(item)).booleanValue();
        }
    }
}
