/*
 * Implements DeleteResultCallback by deleting, through the repository, the meal item wrapped in
 * deleteRequest. execute hands its continuation to ItemRepository.delete. If the delete suspends,
 * the COROUTINE_SUSPENDED marker is passed back so the caller suspends too; otherwise the delete's
 * result is dropped and Unit is returned.
 */
package app.plan2;

import app.plan.banner.MealItemLazyColumn;
import app.plan.banner.PlanLazyMealItem;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DeleteItemAction implements DeleteResultCallback {
    public final PlanLazyMealItem deleteRequest;
    public final ItemRepository repository;

    public DeleteItemAction(ItemRepository repository, PlanLazyMealItem deleteRequest) {
        this.repository = repository;
        this.deleteRequest = deleteRequest;
    }

    @Override
    public final Object execute(Continuation<? super Unit> animation) {
        MealItemLazyColumn mealItemData = this.deleteRequest.getMealItemData();
        Object objE = this.repository.delete(mealItemData.getMealItem(), animation);
        return objE == CoroutineSingletons.COROUTINE_SUSPENDED ? objE : Unit.INSTANCE;
    }
}
