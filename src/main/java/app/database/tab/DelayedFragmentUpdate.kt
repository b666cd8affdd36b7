/*
 * Waits 350 ms, then asks the given DatabaseFragment to open the detail view for the updated meal
 * item, passing the other arguments through unchanged.
 */
package app.database.tab

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import kotlinx.coroutines.delay

 suspend fun delayedFragmentUpdate(
    fragment: DatabaseFragment,
    updatedItem: MealItem,
    mayShowCustomDialog: Boolean,
    timeStartPress: Int,
    showToast: Boolean
) {
    delay(350)
    fragment.openMealItemDetail(
        updatedItem,
        mayShowCustomDialog,
        timeStartPress,
        showToast
    )
}
