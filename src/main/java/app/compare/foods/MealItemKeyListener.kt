/*
 * Routes key events from a nutrient input to the CompareViewHolder handler that index selects,
 * passing the holder's meal item along. Indices 0–9 and 10–18 map to the same sequence: fats,
 * sugars, saturated fats, trans fats, proteins, calories, fiber, carbs, cholesterol and sodium.
 * Any other index goes to sodium. Each handler except the proteins one runs only when its input
 * view has a background.
 */
package app.compare.foods

import android.view.KeyEvent
import android.view.View
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * index is fixed at construction, so one listener instance always routes to the same handler.
 */
class MealItemKeyListener(
    val holder: CompareViewHolder,
    val mealItem: MealItem,
    val index: Int,
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // For example, index 12 checks the background of saturatedFatsInput and, if it is set,
        // calls onSaturatedFatsKey; index 25 falls to else and calls onSodiumKey.
        when (index) {
            0 -> {
                // event!! throws if a null event is passed in, and the handler's return value is
                // discarded.
                if (holder.binding.fatsInput.background != null) holder.onFatsKey(mealItem, keyCode, event!!)
            }
            1 -> {
                if (holder.binding.sugarsInput.background != null) holder.onSugarsKey(mealItem, keyCode, event!!)
            }
            2 -> {
                if (holder.binding.saturatedFatsInput.background != null) holder.onSaturatedFatsKey(mealItem, keyCode, event!!)
            }
            3 -> {
                if (holder.binding.transFatsInput.background != null) holder.onTransFatsKey(mealItem, keyCode, event!!)
            }
            // Proteins skip the background check and return the handler's own result, so only they
            // can consume the event.
            4 -> return holder.onProteinsKey(mealItem, keyCode, event!!)
            5 -> {
                if (holder.binding.caloriesInput.background != null) holder.onCaloriesKey(mealItem, keyCode, event!!)
            }
            6 -> {
                if (holder.binding.fiberInput.background != null) holder.onFiberKey(mealItem, keyCode, event!!)
            }
            7 -> {
                if (holder.binding.carbsInput.background != null) holder.onCarbsKey(mealItem, keyCode, event!!)
            }
            8 -> {
                if (holder.binding.cholesterolInput.background != null) holder.onCholesterolKey(mealItem, keyCode, event!!)
            }
            9 -> {
                if (holder.binding.sodiumInput.background != null) holder.onSodiumKey(mealItem, keyCode, event!!)
            }
            10 -> {
                if (holder.binding.fatsInput.background != null) holder.onFatsKey(mealItem, keyCode, event!!)
            }
            11 -> {
                if (holder.binding.sugarsInput.background != null) holder.onSugarsKey(mealItem, keyCode, event!!)
            }
            12 -> {
                if (holder.binding.saturatedFatsInput.background != null) holder.onSaturatedFatsKey(mealItem, keyCode, event!!)
            }
            13 -> {
                if (holder.binding.transFatsInput.background != null) holder.onTransFatsKey(mealItem, keyCode, event!!)
            }
            14 -> return holder.onProteinsKey(mealItem, keyCode, event!!)
            15 -> {
                if (holder.binding.caloriesInput.background != null) holder.onCaloriesKey(mealItem, keyCode, event!!)
            }
            16 -> {
                if (holder.binding.fiberInput.background != null) holder.onFiberKey(mealItem, keyCode, event!!)
            }
            17 -> {
                if (holder.binding.carbsInput.background != null) holder.onCarbsKey(mealItem, keyCode, event!!)
            }
            18 -> {
                if (holder.binding.cholesterolInput.background != null) holder.onCholesterolKey(mealItem, keyCode, event!!)
            }
            else -> {
                if (holder.binding.sodiumInput.background != null) holder.onSodiumKey(mealItem, keyCode, event!!)
            }
        }
        // Returning false tells Android the key was not consumed, so the view's default key
        // handling still runs.
        return false
    }
}
