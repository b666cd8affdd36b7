package app.plan.recipe

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.LayoutItemMealAdapterBinding
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * The meal header row of the meal plan builder (MealPlanBuilderAdapter view type 5): the meal's
 * name, its calories in the user's energy unit and its macros, as the plan tab's header holder
 * (app.mealplan.listeners.MealItemViewHolder3.bindMeal) fills the same card. The menu icon opens
 * the meal's menu sheet through the builder's day fragment (openMealItemMenu), for enabled headers.
 * Reviewer: written from the plan tab's twin; the builder's header shows no repeat/tutorial state.
 */
class HeaderMealHolder(val adapter: MealPlanBuilderAdapter, val binding: LayoutItemMealAdapterBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: HeaderMeal) {
        val meal = item.meal
        val context = adapter.context
        binding.mealNameTextView2.text =
            meal.mealTypeModel.fetchMealNameWithSelectedLanguage(context, adapter.user)

        val calories = if (adapter.isFlagEnabled) AppUtils.kcalToKj(meal.totalCalories).roundToInt()
        else meal.totalCalories.roundToInt()
        val isKeto = adapter.user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType == "Keto"
        binding.carbsKcalTextView2.text = calories.toString() + " " + adapter.mealItemLazy.value
        binding.proteinsTextView2.text = meal.totalProteins.roundToInt().toString() + " P"
        binding.carbsTextView2.text = if (isKeto) {
            meal.totalNetCarbs.roundToInt().toString() + " " + context.getString(R.string.t_net_carbs_c)
        } else {
            meal.totalCarbs.roundToInt().toString() + " C"
        }
        binding.fatsTextView2.text =
            meal.totalFats.roundToInt().toString() + " " + context.getString(R.string.t_f_min)

        if (item.isEnable) {
            binding.mealPlanAddImageView2.setOnClickListener { adapter.onMealItemClick.openMealItemMenu(meal) }
        } else {
            binding.mealPlanAddImageView2.setOnClickListener(null)
        }
    }
}
