package constants

import com.dalrivo.technologies.Draleto.R

/** The defaults the food screens share. */
object AppDefaults {

    /** A stored food category ("Lácteos") and the string resource that names it for the user. */
    data class CategoryLabel(val categoryName: String, val labelResId: Int)

    /** The stored food categories that have a translated label. */
    @JvmStatic
    val categories: List<CategoryLabel> = listOf(
        CategoryLabel("Lácteos", R.string.dairy),
        CategoryLabel("Frutas", R.string.fruits),
        CategoryLabel("Verduras", R.string.vegetables),
    )
}
