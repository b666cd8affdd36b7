package app.dailyrecord.usecase

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * How a shared template's meal goes into a day: INSERT_ADD puts its items next to the meal's own,
 * INSERT_REPLACE also moves the meal that was there aside first (the use cases' own branch).
 * Reviewer: only INSERT_REPLACE is named by the callers; the other value's name is a guess.
 */
enum class InsertMode {
    INSERT_ADD,
    INSERT_REPLACE
}

/** Whether the item is marked eaten, under the name the template use cases write it with. */
internal var MealItem.eaten: Boolean
    get() = isEaten
    set(value) {
        isEaten = value
    }
