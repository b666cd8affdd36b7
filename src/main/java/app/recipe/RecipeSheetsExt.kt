package app.recipe

import app.util3.AppUtils
import app.util3.AppUtilsPending
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem

/*
 * AppUtils helpers the recipe screens' actions (RecipeFragmentAction) call on AppUtils (s9a4).
 */

/** The AI feedback sheet for an item: AppUtilsPending.createItemSheet under the AppUtils name. */
fun AppUtils.Companion.createItemSheet(
    source: String?,
    mealItemType: String?,
    query: RegularItem?,
    canApplyGemini: Boolean? = false,
    isFromBelderia: Boolean = false,
    items: String? = null,
) = AppUtilsPending.createItemSheet(source, mealItemType, query, canApplyGemini, isFromBelderia, items)
