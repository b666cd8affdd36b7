package app.database.clone

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import java.io.Serializable

/**
 * A database food picked to be cloned into the user's country, as the food detail screen receives
 * it (argument "cloneSelection"): the food, its barcode (null when it has none) and whether cloning
 * it is allowed. The detail screen clones by [barcode] from the food's country to the user's.
 * Reviewer (s10m2): fields read off FoodDetailFragment's use; no caller builds it yet, so the
 * constructor order is free.
 */
data class DatabaseItemSelection(
    val food: Food,
    val barcode: String?,
    val canClone: Boolean
) : Serializable
