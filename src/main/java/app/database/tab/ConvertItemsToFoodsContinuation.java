/*
 * Coroutine body that replaces the view model's search history with Food objects converted from a
 * list of regular items, then sets its loading flag. invoke creates a fresh instance for the
 * supplied continuation and runs the body once. The body does no suspending work, so it completes
 * within that call. Each item's runtime type picks its conversion path.
 */
package app.database.tab;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FoodTallariaItem;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.RecipeTallaria;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;


public final class ConvertItemsToFoodsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DatabaseViewModel viewModel;
    /**
     * Raw list of items to convert; create passes this same list reference on to each new
     * instance.
     */
    public final ArrayList items;

    public ConvertItemsToFoodsContinuation(DatabaseViewModel viewModel, ArrayList items, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        return new ConvertItemsToFoodsContinuation(viewModel, this.items, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ConvertItemsToFoodsContinuation lambda = (ConvertItemsToFoodsContinuation) create(p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        DatabaseViewModel databaseViewModel = viewModel;
        // History is cleared before any conversion, so if a cast or conversion throws midway, the
        // history is left empty rather than half-filled.
        databaseViewModel.searchHistory.clear();
        Iterable iterable = this.items;
        ArrayList destination = new ArrayList();
        Iterator iterator2 = iterable.iterator();
        while (iterator2.hasNext()) {
            // Each element must be a RegularItem; any other element throws ClassCastException
            // here.
            RegularItem regularItem = (RegularItem) iterator2.next();
            Food food = null;
            // The first matching branch wins. An item of none of the four types leaves food null
            // and is skipped. Example: a FoodTallariaItem, an unmatched item and a Recipe give two
            // Foods.
            if (regularItem instanceof FoodTallariaItem) {
                food = ((FoodTallariaItem) regularItem).toFoodModel().toFood();
            } else if (regularItem instanceof RecipeTallaria) {
                // Recipe-like items go through a recipe model and need the app context to become a
                // Food.
                food = ((RecipeTallaria) regularItem)
                        .toRecipeModel()
                        .toRecipe()
                        .toFood(databaseViewModel.appContext);
            } else if (regularItem instanceof Food) {
                food = (Food) regularItem;
            } else if (regularItem instanceof Recipe) {
                food = ((Recipe) regularItem)
                        .toFood(databaseViewModel.appContext);
            }
            if (food != null) destination.add(food);
        }
        // Converted foods are added in input order, all in one call.
        databaseViewModel.searchHistory.addAll(destination);
        // Loading is set to true only after the history has been refilled.
        databaseViewModel.setLoading(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
