/*
 * Coroutine body that works out whether the holder's selected meal type is among the user's diet
 * meal types and writes the answer into a shared MutableState. It walks the diet's selected types
 * until one equals selectedMealType, then stores true if it found a match and false otherwise.
 * create rebuilds the lambda with the same holder, adapter and state for each launch, and invoke
 * runs it to completion because the body never suspends.
 */
package app.launch;

import adapters.MealProportionsAdapter;
import java.util.Iterator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;

public final class MealSelectedEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MealTypeViewHolder $state;
    public final MealProportionsAdapter $viewModel;
    public final MutableState $mealSelected;

    public MealSelectedEffect(MealTypeViewHolder mealTypeViewHolder, MealProportionsAdapter launchHost, MutableState mealSelected, Continuation continuation) {
        super(2, continuation);
        this.$state = mealTypeViewHolder;
        this.$viewModel = launchHost;
        this.$mealSelected = mealSelected;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MealProportionsAdapter launchHost = this.$viewModel;
        MutableState mealSelected = this.$mealSelected;
        return new MealSelectedEffect(this.$state, launchHost, mealSelected, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MealSelectedEffect effect = (MealSelectedEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MealTypeViewHolder state = this.$state;
        // Each run prints the current selection to standard output; a null selection prints as
        // "mealSelected null".
        System.out.println((Object) ("mealSelected " + state.selectedMealType));
        Iterator<Integer> it = this.$viewModel.user.getDiet().getSelectedMealTypes().iterator();
        Object next = null;
        // Look for the selected meal type among the diet's meal types
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next2 = it.next();
            int iIntValue = ((Number) next2).intValue();
            Integer num = state.selectedMealType;
            // A null selectedMealType never matches, so the loop runs to the end and the result is
            // false.
            if (num != null && iIntValue == num.intValue()) {
                next = next2;
                break;
            }
        }
        // Example: with diet types [0, 2, 4], a selectedMealType of 2 stores true and a
        // selectedMealType of 3 stores false.
        Boolean selected = next != null;
        // Writing the state recomposes readers such as the surface in MealsContent, which passes
        // this value as its first argument.
        this.$mealSelected.setValue(selected);
        return Unit.INSTANCE;
    }
}
