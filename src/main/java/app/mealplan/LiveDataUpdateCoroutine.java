/*
 * Coroutine body that publishes the held mealItemResult on the view model's errorEvent LiveData;
 * invoke creates a fresh instance and runs it through at once, because the body never suspends.
 */
package app.mealplan;

import androidx.lifecycle.MutableLiveData;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LiveDataUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MealPlanBuilderViewModel viewModel;
    public final wk.l mealItemResult;

    public LiveDataUpdateCoroutine(MealPlanBuilderViewModel viewModel, wk.l mealItemResult, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.mealItemResult = mealItemResult;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new LiveDataUpdateCoroutine(viewModel, mealItemResult, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LiveDataUpdateCoroutine coroutine = (LiveDataUpdateCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed Result it was passed before anything is published.
        ResultKt.throwOnFailure(object);
        MutableLiveData liveData = viewModel.errorEvent;
        wk.l pair = mealItemResult;
        // setValue must run on the main thread, and observers of errorEvent receive the same
        // object reference that is passed in.
        liveData.setValue(pair);
        // The cast throws ClassCastException if d holds something other than a MealItem; a null d
        // passes, and the value already published stays set in either case.
        MealItem mealItem = (MealItem) pair.d;
        return Unit.INSTANCE;
    }
}
