/*
 * Reads the element of items at the given numeric index. For kind 2 it checks the element is a
 * MealItem and returns MealItem::class; every other kind returns null.
 */
package app.progress.widgets

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem

/**
 * Index lookups on [items]; only kind 2 reports a content type.
 */
class MealItemAccessor(
    @JvmField val items: ArrayList<*>,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(index: Any?): Any? = when (kind) {
        0 -> {
            items[(index as Number).toInt()]
            null
        }

        1 -> {
            items[(index as Number).toInt()]
            null
        }

        2 -> {
            // Throws ClassCastException when the element is not a MealItem.
            items[(index as Number).toInt()] as MealItem
            MealItem::class
        }

        else -> {
            items[(index as Number).toInt()]
            null
        }
    }
}
