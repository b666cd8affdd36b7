package app.database.favorites

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem

/**
 * A quick item's name as the lists show it: an empty name shows the default string instead of a
 * blank title (as MealItemAdapter2 does for its rows).
 */
fun QuickItem.nameWithValidations(context: Context): String =
    name.ifEmpty { context.getString(R.string.quick_item_default_name) }
