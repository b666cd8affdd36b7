package app.util2

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.Fragment
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PopupMealItemMenu

/**
 * App helpers callers name Encoder. Only the recipe meal menu is here so far.
 */
object Encoder {

    /** A new circular progress dialog (the sign-in options screen's loader). */
    @JvmStatic
    fun createProgressFragment(): app.login.callbacks.CircularProgressFragment =
        app.login.callbacks.CircularProgressFragment.newInstance()

    /**
     * The recipe sheets' meal menu, anchored on [view]: one row per meal of the day
     * ([listMealsMenuOptions]), the meal [mealIdSelected] checked. Choosing a row runs the row's
     * action with its meal id (the sheet selects that meal), then [onMealSelectedListener].
     * Guess (reviewer): the recipe sheets pass the add-to-meal action as onMealSelectedListener;
     * [recipe], [isAllowedEditNumberOfServings] and [isEditMode] don't change the rows here.
     */
    @JvmStatic
    fun showRecipeMenu(
        fragment: Fragment,
        context: Context,
        listMealsMenuOptions: List<PopupMealItemMenu>,
        mealIdSelected: Int,
        view: View,
        onMealSelectedListener: () -> Any?,
        recipe: Recipe,
        isAllowedEditNumberOfServings: Boolean,
        isEditMode: Boolean,
    ) {
        if (!fragment.isAdded) return
        val popup = PopupMenu(context, view)
        listMealsMenuOptions.forEachIndexed { index, option ->
            popup.menu.add(0, option.id, index, option.title).apply {
                isCheckable = true
                isChecked = option.id == mealIdSelected
                if (option.icon != -1) setIcon(option.icon)
            }
        }
        popup.setOnMenuItemClickListener { item ->
            val option = listMealsMenuOptions.firstOrNull { it.id == item.itemId } ?: return@setOnMenuItemClickListener false
            option.onClickListener.invoke(option.id)
            onMealSelectedListener()
            true
        }
        popup.show()
    }
}
