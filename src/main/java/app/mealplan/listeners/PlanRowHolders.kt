package app.mealplan.listeners

import androidx.recyclerview.widget.RecyclerView
import app.database.migrations.AppPreferences
import app.mealplan.ClickHandler
import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutCopyFromYesterdayBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutDashboardHeaderBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutHeaderExerciseBinding
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise

// Rows of the plan list that PlanAdapter binds itself (see its onBindViewHolder).

/**
 * The calorie dashboard: a pager of calories (0), macros (1) and, with fasting on, fasting (2).
 * The buttons page through it; the page shown is kept for the next bind.
 */
class DashboardHolder(val adapter: PlanAdapter, val binding: LayoutDashboardHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun leftButtonClick() {
        val pager = binding.dashboardPager
        if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1
    }

    fun rightButtonClick() {
        val pager = binding.dashboardPager
        if (pager.currentItem < (pager.adapter?.itemCount ?: 1) - 1) pager.currentItem = pager.currentItem + 1
    }

    fun fastingButtonClick() {
        binding.dashboardPager.currentItem = FASTING_PAGE
    }

    fun showCaloriesPage() = showPage(CALORIES_PAGE)
    fun showMacrosPage() = showPage(MACROS_PAGE)
    fun showFastingPage() = showPage(FASTING_PAGE)

    private fun showPage(page: Int) {
        adapter.planViewModel.dashboardView.value = page
        AppPreferences(adapter.context).setLastDashboardView(page)
    }

    companion object {
        const val CALORIES_PAGE = 0
        const val MACROS_PAGE = 1
        const val FASTING_PAGE = 2
    }
}

/** The exercises' header: title, burned total and its two actions. */
class ExerciseHeaderHolder(val adapter: PlanAdapter, val binding: LayoutHeaderExerciseBinding) :
    RecyclerView.ViewHolder(binding.root)

/** One logged single exercise. */
class ExerciseSingleHolder(val adapter: PlanAdapter, val binding: ExerciseItemBinding) :
    RecyclerView.ViewHolder(binding.root)

/** One exercise synced from a health app. */
class ExerciseSyncHolder(val adapter: PlanAdapter, val binding: ExerciseItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /** The plan list's click on a synced exercise (ClickHandler's type 4, as ExerciseViewHolder's). */
    fun onExerciseClick(exercise: SyncExercise) = ClickHandler(adapter, exercise).onClick(itemView)
}

/** The offer to copy yesterday's (or a day's, or a meal type's) items. */
class CopyFromYesterdayHolder(val adapter: PlanAdapter, val binding: LayoutCopyFromYesterdayBinding) :
    RecyclerView.ViewHolder(binding.root)
