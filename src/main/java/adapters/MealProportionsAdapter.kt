package adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.launch.MealTypeViewHolder
import app.launch.MealsLongClickListener
import app.sync.lambdas.ObvaBexViewModel
import com.dalrivo.technologies.Draleto.databinding.RecipesSearchBinding
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProportions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsFragment
import ui.configureplan.ConfigurationPlanViewModel

/**
 * The meal rows of the number-of-meals screen, one per meal type of [meals] in its place in the
 * day; each row edits the [user]'s working copy (its share of [dailyRecord]'s calories, whether
 * the meal is on). The rows reach the screen's view models, fragment and launcher through it.
 * (Other files name it app.launch.LaunchHost.)
 */
class MealProportionsAdapter(
    @JvmField val user: User,
    @JvmField val viewModel: ObvaBexViewModel,
    val configViewModel: ConfigurationPlanViewModel,
    val dailyRecord: DailyRecord,
    val meals: ArrayList<MealProportions>,
    /** True while the screen puts back the default values: the rows' inputs ignore the changes. */
    var isRestoring: Boolean,
    val numberOfMealsFragment: NumberOfMealsFragment,
    val mealTypes: List<Int>,
    val fragment: Fragment,
    val intentLauncher: ActivityResultLauncher<Intent>,
    val context: Context
) : RecyclerView.Adapter<MealTypeViewHolder>() {

    /** Set while a row recalculates the proportions. */
    var isUpdating = false

    /** The week's daily records, for the meals a deselected type would take away. */
    var dailyRecords: List<DailyRecord> = emptyList()

    /** The same view model as [viewModel]. */
    val obvaBexViewModel: ObvaBexViewModel get() = viewModel

    /** The host's own adapter: this one. */
    @JvmField
    val adapter: MealProportionsAdapter = this

    /** Where the rows' pickers are shown: the screen's child fragments. */
    @JvmField
    val fragmentManager: FragmentManager = fragment.childFragmentManager

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealTypeViewHolder =
        MealTypeViewHolder(this, RecipesSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MealTypeViewHolder, position: Int) {
        val mealType = meals[position].mealType
        holder.selectedMealType = mealType
        holder.updateCalorieLabels(mealType in user.diet.selectedMealTypes)
        holder.itemView.setOnLongClickListener(MealsLongClickListener(this))
    }

    override fun getItemCount(): Int = meals.size

    /** Redraws every row. */
    fun refresh() = notifyDataSetChanged()

    /** Puts the screen's default meal values back. */
    fun restoreMealValues() = numberOfMealsFragment.restoreOriginalValues()
}
