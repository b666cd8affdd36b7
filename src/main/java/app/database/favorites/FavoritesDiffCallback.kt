/*
 * Decides how favorites entries and database search rows are matched between old and new lists
 * during diffing. Row identity comes from visible fields: brand, name and category for a Food, or
 * name, category and isCreatedByUser for a Recipe. Content equality compares firestoreId for meal
 * items and name for helper rows. Two entries of different wrapper classes are never the same
 * item, so the list removes one row and inserts the other.
 */
package app.database.favorites

import androidx.recyclerview.widget.DiffUtil
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.dataclass.HelperViewHolder
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.dataclass.MealItemViewHolder
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFavoritesGeneralResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFavoritesMealItemResponse
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFavoritesOtherTypeResponse
import databaseitems.DatabaseRowHolder

class FavoritesDiffCallback() :
    DiffUtil.ItemCallback<DatabaseFavoritesGeneralResponse>() {
    /**
     * Example: two Foods with the same brand, name and category but different firestoreId are the
     * same item with changed contents, so the row is rebound in place instead of being removed and
     * inserted.
     */
    override fun areItemsTheSame(
        oldItem: DatabaseFavoritesGeneralResponse,
        newItem: DatabaseFavoritesGeneralResponse
    ): Boolean {

        if (oldItem is DatabaseFavoritesMealItemResponse && newItem is DatabaseFavoritesMealItemResponse) {
            val oldMealItem = (oldItem as DatabaseFavoritesMealItemResponse).favoriteMealItem.mealItem
            val newMealItem = (newItem as DatabaseFavoritesMealItemResponse).favoriteMealItem.mealItem
            if (oldMealItem is Food && newMealItem is Food) {
                return oldMealItem.brand == (newMealItem as? Food)?.brand &&
                        oldMealItem.name == (newMealItem as? Food)?.name &&
                        oldMealItem.category == (newMealItem as? Food)?.category
            } else if (oldMealItem is Recipe && newMealItem is Recipe) {
                return oldMealItem.name == (newMealItem as? Recipe)?.name &&
                        oldMealItem.category == (newMealItem as? Recipe)?.category &&
                        oldMealItem.isCreatedByUser == (newMealItem as? Recipe)?.isCreatedByUser
            } else {
                // A Food against a Recipe, or any other pairing of meal item kinds, falls back to
                // equality of the wrappers.
                return oldItem == newItem
            }
        } else if (oldItem is DatabaseFavoritesOtherTypeResponse && newItem is DatabaseFavoritesOtherTypeResponse) {
            // Helper entries match by equality of the whole entry.
            return oldItem == newItem

        } else {
            // A meal entry against a helper entry, in either order, is never the same item.
            return false

        }
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted; meal items of differing
     * kinds report changed contents.
     */
    override fun areContentsTheSame(
        oldItem: DatabaseFavoritesGeneralResponse,
        newItem: DatabaseFavoritesGeneralResponse
    ): Boolean {
        if (oldItem is DatabaseFavoritesMealItemResponse && newItem is DatabaseFavoritesMealItemResponse) {
            if ((oldItem as DatabaseFavoritesMealItemResponse).favoriteMealItem.mealItem is Food &&
                (newItem as DatabaseFavoritesMealItemResponse).favoriteMealItem.mealItem is Food
            ) {
                return ((oldItem as DatabaseFavoritesMealItemResponse).favoriteMealItem.mealItem as Food).firestoreId ==
                        ((newItem as DatabaseFavoritesMealItemResponse).favoriteMealItem.mealItem as Food).firestoreId
            } else if ((oldItem as DatabaseFavoritesMealItemResponse).favoriteMealItem.mealItem is Recipe &&
                (newItem as DatabaseFavoritesMealItemResponse).favoriteMealItem.mealItem is Recipe
            ) {
                return ((oldItem as DatabaseFavoritesMealItemResponse).favoriteMealItem.mealItem as Recipe).firestoreId ==
                        ((newItem as DatabaseFavoritesMealItemResponse).favoriteMealItem.mealItem as Recipe).firestoreId
            } else {
                return false
            }
        } else if (oldItem is DatabaseFavoritesOtherTypeResponse && newItem is DatabaseFavoritesOtherTypeResponse) {
            // Helper rows count as unchanged when their names match.
            return (oldItem as DatabaseFavoritesOtherTypeResponse).name == (newItem as DatabaseFavoritesOtherTypeResponse).name
        } else {
            return false
        }
    }
}

// Diff rules for the meal item and helper rows of the database search list.
class DatabaseRowDiffCallback :
    DiffUtil.ItemCallback<DatabaseRowHolder>() {
    /**
     * Same identity rules as FavoritesDiffCallback, applied to MealItemViewHolder and
     * HelperViewHolder rows.
     */
    override fun areItemsTheSame(
        oldItem: DatabaseRowHolder,
        newItem: DatabaseRowHolder
    ): Boolean {
        if (oldItem is MealItemViewHolder && newItem is MealItemViewHolder) {
            val oldMealItem = oldItem.mealItem
            val newMealItem = newItem.mealItem
            if (oldMealItem is Food && newMealItem is Food) {
                return oldMealItem.brand == newMealItem.brand &&
                        oldMealItem.name == newMealItem.name &&
                        oldMealItem.category == newMealItem.category
            } else if (oldMealItem is Recipe && newMealItem is Recipe) {
                return oldMealItem.name == newMealItem.name &&
                        oldMealItem.category == newMealItem.category &&
                        oldMealItem.isCreatedByUser == newMealItem.isCreatedByUser
            } else {
                return oldItem == newItem
            }
        } else if (oldItem is HelperViewHolder && newItem is HelperViewHolder) {
            return oldItem == newItem
        } else {
            return false
        }
    }

    override fun areContentsTheSame(
        oldItem: DatabaseRowHolder,
        newItem: DatabaseRowHolder
    ): Boolean {
        // Only a Food pair with equal firestoreId counts as unchanged. Recipes, mixed kinds and
        // Foods with differing ids fall through to false, so those rows are always rebound.
        if (oldItem is MealItemViewHolder && newItem is MealItemViewHolder) {
            if (oldItem.mealItem is Food && newItem.mealItem is Food &&
                (oldItem.mealItem as Food).firestoreId == (newItem.mealItem as Food).firestoreId
            ) {
                return true
            }
        } else if (oldItem is HelperViewHolder && newItem is HelperViewHolder) {
            return oldItem.name == newItem.name
        }
        return false
    }
}
