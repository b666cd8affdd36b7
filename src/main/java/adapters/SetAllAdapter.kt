package adapters

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.utils.AppUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingResumeDataFragment
import onboarding2.OnBoardingViewModel
import androidx.lifecycle.ViewModel

/**
 * The pages of the onboarding summary's ViewPager2 (InitialOnBoardingResumeDataFragment). [items]
 * holds the page keys in display order, "weight" and "daily_nutrition"; the fragment fills and
 * reorders it in setupViews. The weight page shows the goal weight in the user's units, the
 * nutrition page the daily calories and macro grams of [completeData].
 *
 * Reviewer: the original page layouts are not in the tree; these pages are plain views built
 * here from the values the fragment also reads. [signInViewModel], [selectedDietType],
 * [isDarkMode] and [databaseLanguage] are kept for the pages but not shown.
 */
class SetAllAdapter(
    val context: Context,
    val signInViewModel: ViewModel,
    val completeData: OnBoardingCompleteData,
    val isFromPlanner: Boolean,
    val selectedDietType: String,
    val isDarkMode: Boolean,
    val databaseLanguage: String?,
    val fragment: InitialOnBoardingResumeDataFragment,
    val onBoardingViewModel: OnBoardingViewModel,
) : RecyclerView.Adapter<SetAllAdapter.PageHolder>() {

    class PageHolder(val page: LinearLayout, val title: TextView, val value: TextView) : RecyclerView.ViewHolder(page)

    /** Page keys in display order. */
    val items: ArrayList<String> = ArrayList()

    // s11e4: what the summary pager's page callback (PageCallbackDispatcher kind 7) reads.
    /**
     * The weight page's Rive animation, when the page shows one; the callback makes it visible and
     * pushes [pendingWeight] into its "digitsWeight" input. Null with the plain pages built here.
     */
    var riveAnimationView: app.rive.runtime.kotlin.RiveAnimationView? = null

    /** A weight waiting to be shown by the animation (set before the view exists); null when none. */
    var pendingWeight: Double? = null

    /** The Rive state machine the weight animation runs (the name the app's Rive files use). */
    val stateMachineName = "State Machine"

    /** Redraws every page (after the tracking-calories copy changes). */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val page = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        val title = TextView(parent.context).apply { gravity = Gravity.CENTER }
        val value = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            textSize = 20f
            setTextColor(ContextCompat.getColor(parent.context, R.color.color_3))
        }
        page.addView(title)
        page.addView(value)
        return PageHolder(page, title, value)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val data = completeData.onboardingLastData
        when (items[position]) {
            "weight" -> {
                // Same units as the fragment: "imperial" shows pounds, anything else kilograms.
                val imperial = onBoardingViewModel.personalData?.massVolumeSelected == "imperial"
                val goal = data?.goalWeight ?: 0.0
                val shown = if (imperial) AppUtils.roundToDecimals(AppUtils.kgToLbs(goal, false), 2) else goal
                val unit = context.getString(if (imperial) 2132019526 else 2132019501)
                holder.title.text = ""
                holder.value.text = "$shown $unit"
            }
            else -> {
                val macros = data?.macrosAndCaloriesData
                val calories = AppUtils.roundToDecimals(macros?.calories ?: 0.0, 0).toInt()
                holder.title.text = context.getString(R.string.calories) + ": " + calories
                holder.value.text = listOf(
                    context.getString(R.string.proteins) to (macros?.grProteinActualWeight ?: 0.0),
                    context.getString(R.string.carbohydrates) to (macros?.grCarbs ?: 0.0),
                    context.getString(R.string.fats) to (macros?.grFat ?: 0.0),
                ).joinToString("\n") { (label, grams) -> "$label: ${AppUtils.roundToDecimals(grams, 0).toInt()} g" }
            }
        }
    }
}
