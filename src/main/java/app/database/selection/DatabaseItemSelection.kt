package app.database.selection

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import java.io.Serializable

/**
 * A product picked from a list of several matches (a barcode that matched several foods, or a
 * search row): the food, the text it was found with (the scanned barcode or the search query)
 * and whether it was picked before any search was made. The database tab opens the food's
 * detail with it (DatabaseEventCollector kinds 1 and 2).
 */
data class DatabaseItemSelection(
    val item: Food,
    val query: String?,
    val isFirstTime: Boolean
) : Serializable {
    /** The food picked. */
    val food: Food get() = item

    /** The text the food was found with, passed on as the detail's barcode. */
    val label: String? get() = query
}
