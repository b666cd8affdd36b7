/*
 * Coroutine body that runs the onReady action only if ViewUtils reports the fragment as ready;
 * invoke builds a fresh copy through create and runs it straight through, since the body never
 * suspends.
 */
package app.mealplan;

import utils.ViewUtils;
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ConditionalInvokeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MealPlanBuilderFragment fragment;
    public final MealPlanBuilderFragmentAction onReady;

    public ConditionalInvokeCoroutine(MealPlanBuilderFragment fragment, MealPlanBuilderFragmentAction onReady, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.onReady = onReady;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        return new ConditionalInvokeCoroutine(fragment, onReady, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each launch works on a new instance from create, leaving this one untouched.
        ConditionalInvokeCoroutine coroutine = (ConditionalInvokeCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value it resumed with is a failed Result, before any fragment check is
        // made.
        ResultKt.throwOnFailure(object);
        // When the fragment isn't ready, the action is skipped without notice and Unit is still
        // returned.
        if (ViewUtils.isFragmentReady(fragment)) {
            onReady.invoke();
        }
        return Unit.INSTANCE;
    }
}
