package app.mealplan

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * The item animator of the meal plan builder's day list (MealPlanBuilderDayFragment): the default
 * add/remove/move animations; the fragment turns off supportsChangeAnimations on it, so a changed
 * item is rebound in place without a crossfade.
 */
class NoChangeItemAnimator : DefaultItemAnimator()
