/*
 * Adapts one of several Kotlin function objects to java.util.function.Predicate, with the int kind
 * telling test which concrete function type to cast to. Most kinds invoke the function and unbox
 * its Boolean; kinds 7, 8 and 10 instead hand the function and the value to a companion helper on
 * PlannerFood or ReplyResponse. The pair must be built consistently, since the cast is the only
 * link between the two fields.
 */
package app.melvera;

import java.util.function.Predicate;

import app.callbacks.ComposeLambdas;
import app.chart.BooleanFunction;
import app.dispatch3.ActionHandler;
import app.misc.DispatchLambda;
import app.nutrition.progress.NutrientValueMapper;
import app.nutrition.progress.RecordValueExtractor;
import app.onboarding.handlers.DailyRecordLogHandler;
import app.ralvevel.label.SelectorMapper;
import coach.GeminiActionMatcher;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.FoodPredicate;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood;
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.ReplyResponse;
import kotlin.jvm.functions.Function1;
import uidata.PlannerCallback;

public final class FilterPredicate implements Predicate {
    /**
     * Must be an instance of the type the chosen kind casts to, otherwise test throws
     * ClassCastException.
     */
    public final Function1 predicate;
    /**
     * Values 0 to 28 have their own cases; any other value, negatives included, falls to default
     * and is treated as a NutrientValueMapper.
     */
    public final int kind;

    public FilterPredicate(Function1 predicate, int kind) {
        this.kind = kind;
        this.predicate = predicate;
    }

    // Each kind wraps a different function type; the cast picks the one it was built with.
    @Override
    public final boolean test(Object p1) {
        // A null returned by invoke fails when unboxed to boolean, so these functions must return
        // a non-null Boolean.
        switch (kind) {
            case 0:
                return (Boolean) ((ComposeLambdas) predicate).invoke(p1);
            case 1:
                return (Boolean) ((BooleanFunction) predicate).invoke(p1);
            case 2:
                // Kinds 2, 3 and 23 behave identically here; likewise 4 to 6, then 25, 26 and
                // default, then 27 with 28.
                return (Boolean) ((ActionHandler) predicate).invoke(p1);
            case 3:
                return (Boolean) ((ActionHandler) predicate).invoke(p1);
            case 4:
                return (Boolean) ((DispatchLambda) predicate).invoke(p1);
            case 5:
                return (Boolean) ((DispatchLambda) predicate).invoke(p1);
            case 6:
                return (Boolean) ((DispatchLambda) predicate).invoke(p1);
            case 7:
                // Here the function is read as a PlannerCallback and PlannerFood.Companion decides
                // the result; e.g. kind 7 with value x returns matchesPlannerFood(predicate, x),
                // and test itself does not invoke the function.
                final PlannerFood.Companion companion = PlannerFood.Companion;
                return companion.matchesPlannerFood((PlannerCallback) predicate, p1);
            case 8:
                final PlannerFood.Companion companion2 = PlannerFood.Companion;
                return companion2.isPlannerFoodValid((PlannerCallback) predicate, p1);
            case 9:
                // For example, new FilterPredicate(f, 9).test(x) casts f to FoodPredicate, calls
                // f.invoke(x) and unboxes the Boolean it returns.
                return (Boolean) ((FoodPredicate) predicate).invoke(p1);
            case 10:
                return ReplyResponse.Companion.matchesReply((PlannerCallback) predicate, p1);
            // Kinds 11 to 20 wrap SelectorMapper (BackStackActionLambda builds kind 12 from
            // SelectorMapper(7) and kind 14 from SelectorMapper(9), its ExcludedEntry tests).
            // guess: the other kinds of this run are SelectorMapper modes too.
            case 11:
                return (Boolean) ((SelectorMapper) predicate).invoke(p1);
            case 12:
                return (Boolean) ((SelectorMapper) predicate).invoke(p1);
            case 13:
                return (Boolean) ((SelectorMapper) predicate).invoke(p1);
            case 14:
                return (Boolean) ((SelectorMapper) predicate).invoke(p1);
            case 15:
                return (Boolean) ((SelectorMapper) predicate).invoke(p1);
            case 16:
                return (Boolean) ((SelectorMapper) predicate).invoke(p1);
            case 17:
                return (Boolean) ((SelectorMapper) predicate).invoke(p1);
            case 18:
                return (Boolean) ((SelectorMapper) predicate).invoke(p1);
            case 19:
                return (Boolean) ((SelectorMapper) predicate).invoke(p1);
            case 20:
                return (Boolean) ((SelectorMapper) predicate).invoke(p1);
            case 21:
                return (Boolean) ((DailyRecordLogHandler) predicate).invoke(p1);
            case 22:
                return (Boolean) ((RecordValueExtractor) predicate).invoke(p1);
            case 23:
                return (Boolean) ((ActionHandler) predicate).invoke(p1);
            case 24:
                // SelectorMapper is also used by kind 24, outside the 11 to 20 run.
                return (Boolean) ((SelectorMapper) predicate).invoke(p1);
            case 25:
                return (Boolean) ((NutrientValueMapper) predicate).invoke(p1);
            case 26:
                return (Boolean) ((NutrientValueMapper) predicate).invoke(p1);
            case 27:
                return (Boolean) ((GeminiActionMatcher) predicate).invoke(p1);
            case 28:
                return (Boolean) ((GeminiActionMatcher) predicate).invoke(p1);
            default:
                return (Boolean) ((NutrientValueMapper) predicate).invoke(p1);
        }
    }
}
