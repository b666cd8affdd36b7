/*
 * Collects the RegularItem instances from the given meal list and passes them, together with the
 * date, to the repository's RegularItemSyncer.
 */
package app.meal.sync

import app.regularitems.RegularItemSyncer
import com.google.common.reflect.v_2
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import java.util.Date
import com.google.common.reflect.collectMealItemsFromMeals
import app.healthconnect2.MealRepository

class RegularItemSyncCoroutine(
    private val regularItems: ArrayList<Any>,
    private val syncHolder: MealRepository,
    private val date: Date
) {
    suspend fun sync() {
        // Collected items of any other type are dropped by filterIsInstance.
        val items = regularItems.collectMealItemsFromMeals().filterIsInstance<RegularItem>()
        val regularItemSyncer: RegularItemSyncer = syncHolder.regularItemSyncer
        regularItemSyncer.syncRegularItems(date, items)
    }
}
