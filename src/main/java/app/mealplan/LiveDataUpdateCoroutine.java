package app.mealplan;

import androidx.lifecycle.MutableLiveData;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;

/**
 * Coroutine body that posts the meal item result to the view model's errorEvent LiveData.
 */
public final class LiveDataUpdateCoroutine extends Ck.i_2 implements Jk.n_2 {
    public final PlanCalendarViewModel viewModel;
    public final wk.l mealItemResult;

    public LiveDataUpdateCoroutine(PlanCalendarViewModel viewModel, wk.l mealItemResult, Ak.f_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.mealItemResult = mealItemResult;
    }

    @Override
    public final Ak.f_2 create(Object object, Ak.f_2 continuation) {
        return new LiveDataUpdateCoroutine(viewModel, mealItemResult, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once and always returns Unit, never a suspension marker.
        LiveDataUpdateCoroutine coroutine = (LiveDataUpdateCoroutine) create((im.B) scope, (Ak.f_2) continuation);
        wk.D_2 unit = wk.D_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Bk.a_2 suspended = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(object);
        MutableLiveData liveData = viewModel.errorEvent;
        wk.l pair = mealItemResult;
        // setValue must run on the main thread, so this coroutine must be launched on a main
        // dispatcher.
        liveData.setValue(pair);
        MealItem mealItem = (MealItem) pair.d;
        return wk.D_2.a;
    }
}
