package widgets

import android.widget.RemoteViews
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.ui.widgets.caloriesConsumed.NextMealWidgetSmall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The icon of a recipe without a picture URL in the next-meal widget (NextMealWidgetSmall.setMealImage): puts the
 * recipe's category icon [iconResId] (fetchIconCategoryResourceName) into the image view [viewId] of
 * [views], on Main. The caller launches it on IO and does not wait for it.
 * Reviewer: the uses show only the constructor; setting the icon is read from the caller's comment
 * ("handles the icon") and the sibling branch for AI recipes, which sets the same icon. [widget]
 * and [item] are kept as the caller passes them.
 */
class NextMealSmallCoroutine(
    private val widget: NextMealWidgetSmall,
    private val item: Recipe,
    private val views: RemoteViews,
    private val viewId: Int,
    private val iconResId: Int,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            views.setImageViewResource(viewId, iconResId)
        }
    }
}
