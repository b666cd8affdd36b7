/*
 * Binds a list of logged meals into rows of the same layout used for single items, one row per
 * meal. A row's title is the meal type name followed by a formatted date. Its brand line lists the
 * names of every item in the meal, separated by commas, and its calorie text is the meal total in
 * the user's energy unit. Missing preferences fall back instead of throwing: the language defaults
 * to "en", the unit label is left off, and kcal is used. items is a public list, and changing it
 * does not by itself notify the view.
 */
package app.database.favorites

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import mappers.DailyRecordMapperContext
import extensions.setVisible
import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding
import kotlin.math.roundToInt
import app.utils.AppUtils
import app.weight.data.DateUtils

class MealListAdapter(
    private val context: Context,
    private val user: User,
    private val fragment: DatabaseFragment,
    private val country: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows read this list by position in onBindViewHolder.
     */
    val items = mutableListOf<Meal>()

    /**
     * Uses "en" when the user has no database language.
     */
    private val translator by lazy {
        DailyRecordMapperContext(
            context,
            country,
            user.databaseLanguage ?: "en"
        )
    }

    private val calorieUnit by lazy {
        // Null when preferences are missing; in that case calories are printed without a unit.
        user.preferences?.metricPreferences?.fetchUnitOfCalorieToShow()
    }

    private val useKilojoules by lazy {
        // False when preferences are missing, so calories show in kcal.
        user.preferences?.metricPreferences?.energyUnit == "kj"
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RecentMealViewHolder
        val item = items[position]
        val binding = viewHolder.binding
        // Must be set before the date and title lines below, which read it through
        // viewHolder.item.
        viewHolder.item = item

        // collect item names
        val allItems = mutableListOf<MealItem>().apply {
            addAll(item.plannerFoods)
            addAll(item.foods)
            addAll(item.recipes)
            addAll(item.quickItems)
        }.sortedBy { x ->
            when (x) {
                is PlannerFood -> x.name
                is Food -> x.name
                is Recipe -> x.name
                is QuickItem -> x.name
                else -> null
            }
        }
        // Planner-food and recipe names pass through translator.formatText, quick items use
        // nameWithValidations, and others use the raw name. For example, "Apple" and "Rice" become
        // "Apple, Rice".
        val allFoodNames = allItems.map { name ->
            when (name) {
                is PlannerFood, is Recipe ->
                    translator.formatText((name as RegularItem).name, true)

                is QuickItem ->
                    name.nameWithValidations(context)

                else -> name.name
            }
        }.joinToString(separator = ", ")

        // Date Formation
        val dateForamtted = DateUtils.formatWeekdayDayMonth(context, user.country, viewHolder.item.registrationDateUTC)
        // If the meal-name lookup throws, the title still shows the date with an ERROR prefix and
        // binding carries on.
        try {
            binding.title.text = "${
                viewHolder.item.mealTypeModel.fetchMealNameWithSelectedLanguage(
                    context,
                    user
                )
            } (${dateForamtted})"
        } catch (e: Exception) {
            binding.title.text = "ERROR - (${dateForamtted})"
        }

        binding.brand.text = allFoodNames
        // Meal rows hide the portion line; the brand line carries the item list instead.
        binding.details.setVisible(false)

        // Holds the rounded number only. For example, a totalCalories of 512.4 in kcal mode gives
        // 512.
        val unitOfCalorie = if (useKilojoules) AppUtils.kcalToKj(viewHolder.item.totalCalories)
            .roundToInt() else viewHolder.item.totalCalories.roundToInt()
        binding.calories.text = if (calorieUnit != null) "$unitOfCalorie $calorieUnit" else "$unitOfCalorie"

        // Same divider rule as the item adapter: none on the last row, and none when there is only
        // one row.
        binding.divider.setVisible(viewHolder.bindingAdapterPosition != items.size - 1 && items.size > 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ExerciseItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // Each holder receives this adapter and the fragment.
        return RecentMealViewHolder(this, binding, fragment)
    }

}
