/*
 * Bridges the ItemRepository exchange call to PlanViewModel.exchangeMealItem. It wraps the stored
 * ActivityRef and ActionDispatcher in the two callback objects that method takes.
 */
package app.actions;

import app.activity.ActivityRef;
import app.plan.PlanViewModel;
import app.plan2.ItemRepository;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MealItemActionAdapter implements ItemRepository {

    public final PlanViewModel mealRepository;

    public final ActivityRef onItemClick;

    public final ActionDispatcher onItemChanged;

    public MealItemActionAdapter(PlanViewModel mealRepository, ActivityRef onItemClick, ActionDispatcher onItemChanged) {
        this.mealRepository = mealRepository;
        this.onItemClick = onItemClick;
        this.onItemChanged = onItemChanged;
    }

    @Override
    public final Object exchange(MealItem mealItem, Continuation continuation2) {
        PlanViewModelNavigator planViewModelNavigator = new PlanViewModelNavigator(this.onItemClick, 1);
        FastingViewModel fastingViewModel = new FastingViewModel(this.onItemChanged, 5);
        Object objExchangeMealItem = this.mealRepository.exchangeMealItem(mealItem, planViewModelNavigator, fastingViewModel, (ContinuationImpl) continuation2);
        // The suspended marker is passed through so the caller suspends. Any finished result is
        // replaced by Unit, so the exchanged value never comes back from this method.
        return objExchangeMealItem == CoroutineSingletons.COROUTINE_SUSPENDED ? objExchangeMealItem : Unit.INSTANCE;
    }
}
