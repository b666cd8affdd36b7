/*
 * Click callback that reports a meal item together with its meal through onSelect(mealItem, meal).
 * The item is read from item.getMealItemData().getMealItem() at click time, not when the action is
 * built. All three kind branches run the same steps, so kind has no effect on the outcome. Every
 * path returns Unit.
 */
package app.plan2;

import app.plan.banner.PlanLazyMealItem;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MealItemClickAction implements Function0 {
    public final int kind;
    public final Meal meal;
    public final Function2 onSelect;
    public final PlanLazyMealItem item;

    public MealItemClickAction(Meal meal, Function2 onSelect, PlanLazyMealItem item, int kind) {
        this.kind = kind;
        this.meal = meal;
        this.onSelect = onSelect;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Meal meal = this.meal;
                // With a null meal, onSelect is not called and the item is not even read, so the
                // click is silently ignored.
                if (meal != null) {
                    MealItem mealItem = this.item.getMealItemData().getMealItem();
                    this.onSelect.invoke(mealItem, meal);
                }
                return Unit.INSTANCE;
            case 1:
                Meal meal2 = this.meal;
                if (meal2 != null) {
                    MealItem mealItem2 = this.item.getMealItemData().getMealItem();
                    this.onSelect.invoke(mealItem2, meal2);
                }
                return Unit.INSTANCE;
            default:
                Meal meal3 = this.meal;
                if (meal3 != null) {
                    MealItem mealItem3 = this.item.getMealItemData().getMealItem();
                    this.onSelect.invoke(mealItem3, meal3);
                }
                return Unit.INSTANCE;
        }
    }
}
