package app.mealplan;

import app.views.ViewUtils;

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment;

/**
 * Coroutine that runs onReady only if ViewUtils.isFragmentReady passes when the body runs;
 * otherwise it ends without effect.
 */
public final class ConditionalInvokeCoroutine extends Ck.i_2 implements Jk.n_2 {
    public final MealPlanBuilderFragment fragment;
    public final MealPlanBuilderFragmentAction onReady;

    public ConditionalInvokeCoroutine(MealPlanBuilderFragment fragment, MealPlanBuilderFragmentAction onReady, Ak.f_2 continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.onReady = onReady;
    }

    @Override
    public final Ak.f_2 create(Object object, Ak.f_2 continuation) {
        return new ConditionalInvokeCoroutine(fragment, onReady, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body directly and returns Unit.
        ConditionalInvokeCoroutine coroutine = (ConditionalInvokeCoroutine) create((im.B) scope, (Ak.f_2) continuation);
        wk.D_2 unit = wk.D_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Bk.a_2 suspended = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(object);
        // The readiness check happens once, and a fragment that is not ready is never checked
        // again here.
        if (ViewUtils.isFragmentReady(fragment)) {
            onReady.invoke();
        }
        return wk.D_2.a;
    }
}
