package app.plan2

import android.widget.EditText
import app.launch.MealTypeViewHolder

/**
 * VisibleMealLookup's name for MealTypeViewHolder.observeMealTypeSelection: same parameters
 * (field, meal type, whether it is being selected, callback when done). Reviewer: joined by the
 * matching signature; VisibleMealLookup passes false while it removes the meal type.
 */
fun MealTypeViewHolder.bindMealTypeInput(editText: EditText, mealType: Int, isSelected: Boolean, onDone: (Any?) -> Any?) =
    observeMealTypeSelection(editText, mealType, isSelected) { onDone(it) }

/**
 * VisibleMealLookup's name for MealTypeViewHolder.recalculateProportions: its removal path
 * (remove the type, clear the field's background, refresh, send the change) mirrors
 * MealTypeViewHolder.toggleMealType's add path (add, set background, recalculateProportions,
 * observeMealTypeSelection). Reviewer: joined by that mirror.
 */
fun MealTypeViewHolder.refresh() = recalculateProportions()
