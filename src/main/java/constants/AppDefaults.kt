package constants

import com.dalrivo.technologies.Draleto.R

/** The defaults the food screens share. */
object AppDefaults {

    /** A stored food category ("Lácteos") and the string resource that names it for the user. */
    data class CategoryLabel(val categoryName: String, val labelResId: Int) {
        /** The category as a scan names it (CreateFoodUIState matches fetchMainCategory against it). */
        val id: String get() = categoryName
        /** The string resource of its label. */
        val nameRes: Int get() = labelResId
        /** The string resource of its label, as FavoritesAdapter names it. */
        val stringRes: Int get() = labelResId
    }

    /**
     * The stored categories with a label, under the enum-style name FavoritesAdapter calls
     * (AppDefaults.values().find { it.categoryName ... }?.stringRes); the same list as [categories].
     */
    @JvmStatic
    fun values(): List<CategoryLabel> = categories

    /** The stored food categories that have a translated label. */
    @JvmStatic
    val categories: List<CategoryLabel> = listOf(
        CategoryLabel("Lácteos", R.string.dairy),
        CategoryLabel("Frutas", R.string.fruits),
        CategoryLabel("Verduras", R.string.vegetables),
    )

    /**
     * The main categories a package scan can name, with their labels. (Guess: the same stored
     * categories as [categories]; no other list of main categories is in the app.)
     */
    @JvmStatic
    val mainCategories: List<CategoryLabel> get() = categories
}
