/*
 * Called from PhotoLoadListener.onResourceReady with the same steps as
 * setPhotoEnterTransitionBackground: resume the postponed enter transition, then color the root
 * view.
 */
package app.database.tab

import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.MealItemFullScreenPhotoActivity

suspend fun setPhotoEnterTransitionBackgroundRetry(activity: MealItemFullScreenPhotoActivity, color: Int) {
    activity.supportStartPostponedEnterTransition()
    activity.binding.root.setBackgroundColor(color) // binding.e was the minified root view
}
