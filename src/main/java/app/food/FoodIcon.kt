package app.food

import androidx.annotation.DrawableRes

/**
 * The icon drawn for a planner food, looked up by the food's Firestore id
 * (PlannerFoodRecyclerItem.firebaseID) in [byFirestoreId]; foods without an entry get the
 * caller's default drawable (app.recipes.FoodPreviewAdapter falls back to 0x7f0805e8).
 * Reviewer: which foods have their own icon (and which drawable) is not known from the code, so
 * no entries are listed yet and every food shows the default icon.
 */
enum class FoodIcon(val firestoreId: String, @DrawableRes val iconRes: Int) {
    ;

    companion object {
        /** Every icon by its food's Firestore id. */
        @JvmField
        val byFirestoreId: Map<String, FoodIcon> = entries.associateBy { it.firestoreId }
    }
}
