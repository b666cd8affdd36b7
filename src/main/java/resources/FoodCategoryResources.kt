package resources

import android.content.Context
import category.FoodCategory
import com.dalrivo.technologies.Draleto.R

/**
 * The drawable that pictures this category: the "clase_<key>" drawable when the app has one,
 * otherwise the generic food picture.
 */
fun FoodCategory.iconResource(context: Context): Int {
    val resId = context.resources.getIdentifier("clase_$key", "drawable", context.packageName)
    return if (resId != 0) resId else R.drawable.alimentos_02
}

/** The string resource that names this category for the user. */
val FoodCategory.nameResource: Int
    get() = when (this) {
        FoodCategory.CHICKEN_MEAT -> R.string.proteins
        FoodCategory.OTHERS -> R.string.other
    }
