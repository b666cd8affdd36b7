package com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass

import android.graphics.drawable.Drawable
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

/** The rechange screens that save and unsave the listed recipes (RechangeBottomSheet, RechangeSavedDialog). */
interface RechangeSavedInteractor {
    /** Tells the user a saved rechange was removed (LambdaDispatcher calls it; both sheets override it). */
    fun showRemovedRechangeSaved()

    /** Saves or unsaves [recipe] of [item] for the day; true when it is saved afterwards. */
    fun handleHeartClick(dailyRecord: DailyRecord, item: RecipesBookmark, recipe: Recipe): Boolean

    /** The heart's background for the saved state [isSaved]. */
    fun animateHeartEmojiCardRecipe(isSaved: Boolean): Drawable?
}
