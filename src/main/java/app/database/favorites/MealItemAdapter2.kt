/*
 * Binds a flat list of meal items (foods, recipes and quick items) into rows of one shared layout,
 * filling the title, brand, portion text, icon, calories and a verified badge according to the
 * item's concrete type. The owner replaces the whole list through setItems, which redraws every
 * row. The calorie label, the kilojoule flag and the imperial flag come from the user's metric
 * preferences. Each is read lazily once, so later preference changes do not reach an adapter that
 * already exists. Every holder keeps a reference back to this adapter, which the bind step reads
 * for units and context and which onViewRecycled uses to clear the icon's image loads.
 */
package app.database.favorites

import android.content.Context
import android.os.Build
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import h7.h_2
import h7.y_2
import mappers.DailyRecordMapperContext
import extensions.setVisible
import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding
import app.images.loadImage
import kotlin.math.roundToInt
import app.utils.AppUtils

class MealItemAdapter2(
    val context: Context,
    val user: User,
    val fragment: DatabaseFragment,
    val country: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows read this list by position; replace its contents through setItems so the view is
     * notified.
     */
    val items = mutableListOf<MealItem>()

    /**
     * Built the first time a recipe row is bound, for this country and the user's database
     * language.
     */
    private val translator by lazy {
        DailyRecordMapperContext(
            context,
            country,
            user.databaseLanguage
        )
    }

    private val calorieUnit by lazy {
        // The user must have metric preferences set; otherwise the first access throws a
        // NullPointerException from the `!!`.
        user.preferences?.metricPreferences?.fetchUnitOfCalorieToShow()!!
    }

    private val useKilojoules by lazy {
        // True only when energyUnit is exactly "kj"; any other value shows kcal. The same
        // metric-preferences precondition applies.
        user.preferences?.metricPreferences?.let { it.energyUnit == "kj" }!!
    }

    private val useImperialUnitsLazy by lazy {
        // True only when massVolumeUnit is exactly "imperial". The same metric-preferences
        // precondition applies.
        user.preferences?.metricPreferences?.let { it.massVolumeUnit == "imperial" }!!
    }

    /**
     * The adapter copies the elements into its own list, so later changes to the caller's list do
     * not show until setItems runs again.
     */
    fun setItems(items: ArrayList<MealItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Html.fromHtml with a flags argument needs API 24, so this bind path is limited to N and
     * later.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MealItemViewHolder3
        val item = items[position]
        viewHolder.item = item
        val binding = viewHolder.binding
        // Resets the icon padding to zero on every bind, because holders are reused for rows of
        // any type.
        binding.icon.setPadding(0, 0, 0, 0)
        // Branches are tried in the order Food, Recipe, QuickItem; an item of any other type
        // leaves the row's views as they were last bound.
        val isFood = item is Food
        val calories = binding.calories
        val amount = binding.details
        val icon = binding.icon
        val brand = binding.brand
        val title = binding.title
        // These values come through the holder's adapter, which is this adapter because
        // onCreateViewHolder passes `this`.
        val useImperialUnits = viewHolder.adapter.useImperialUnitsLazy
        val calorieUnit = viewHolder.adapter.calorieUnit
        val useKilojoules = viewHolder.adapter.useKilojoules
        val context = viewHolder.adapter.context

        when {
            isFood -> {
                // Food titles take one line, and the brand line shows only when the brand is
                // non-empty.
                title.maxLines = 1
                item as Food
                title.text = item.name
                brand.setVisible(item.brand.isNotEmpty())
                brand.text = item.brand
                amount.setVisible(true)

                // The portion text is HTML markup, parsed with flags 0 (legacy mode).
                amount.text = Html.fromHtml(item.generateNumberForMainPortion(
                    isImperialSystem = useImperialUnits,
                ), 0)

                icon.setImageResource(item.fetchIconResourceCategoryV2(context = context))
                // Calories come from the computed nutrition label and are converted to kJ when
                // that unit is chosen, then rounded. For example, 99.6 in kcal mode shows "100"
                // followed by the unit.
                calories.text = "${
                    if (useKilojoules) AppUtils.kcalToKj(item.fetchNutritionLabelCalculated().calories)
                        .roundToInt() else item.fetchNutritionLabelCalculated().calories.roundToInt()
                } $calorieUnit"

                // Set Verified Icon
                if (item.isVerified == true && !item.isGeneratedByAI && !item.isCreatedByUser) {
                    // The badge needs isVerified to be exactly true (null counts as false), and
                    // the item must be neither AI-generated nor user-created.
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified_nutrient, 0)
                } else {
                    title.setCompoundDrawables(null, null, null, null)
                }
            }

            item is Recipe -> {
                // Recipe titles may use two lines. When no translation exists, the recipe's own
                // name is shown.
                title.maxLines = 2

                title.text =
                    translator.translateTo(
                        nameOfElement = item.name,
                        targetLanguageCode = translator.languageCode,
                        returnSameElementIfIsNotTranslated = true
                    )

                brand.setVisible(false)
                amount.setVisible(true)
                amount.text = Html.fromHtml(
                    item.generateNumberForMainPortion(isImperialSystem = useImperialUnits),
                    0
                )

                // A non-empty picture URL is loaded into the icon through Glide; a null or empty
                // URL falls back to the category icon resource.
                val pictureUrl = item.fetchRealPictureURL()
                when {
                    !pictureUrl.isNullOrEmpty() -> {
                        Glide.with(context)
                            .load(pictureUrl)
                            .r(R.drawable.ic_default_icon_page)
                            .g(R.drawable.ic_default_icon_page)
                            .D(h_2(), y_2())
                            .into(icon)
                    }

                    else -> {
                        icon.setImageResource(item.fetchIconCategoryResourceName())
                    }
                }
                // Nutrition is first scaled to the recipe's serving and number of servings, then
                // passed to the label calculation, with the same kcal/kJ rounding as foods.
                val nutritions = item.updatingFoodValuesByRecipeServingAndNumberOfServings()
                calories.text = "${
                    if (useKilojoules) AppUtils.kcalToKj(item.fetchNutritionLabelCalculated(nutritions).calories)
                        .roundToInt() else item.fetchNutritionLabelCalculated(nutritions).calories.roundToInt()
                } $calorieUnit"

                Log.d("RECIPE CATEGORY ${item.name} ->", item.category)

                // Set Verified Icon
                if (!item.isCreatedByUser && !item.isGeneratedByAI && !item.isBelderiaRecipe()) {
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified_nutrient, 0)
                } else {
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }

            item is QuickItem -> {
                title.maxLines = 2
                item as QuickItem
                // An empty quick-item name falls back to the default name string resource.
                title.text = item.name.ifEmpty {
                    context.getString(
                        R.string.quick_item_default_name
                    )
                }
                // Quick items show no brand, no portion line and no badge.
                brand.setVisible(false)
                amount.setVisible(false)
                title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                calories.text = "${
                    if (useKilojoules) AppUtils.kcalToKj(item.calories)
                        .roundToInt() else item.calories.roundToInt()
                } $calorieUnit"
                // Quick items always use the fixed quick-item drawable, loaded through the same
                // Glide request manager.
                loadImage(R.drawable.ic_quickitem, Glide.with(context), icon)
            }

        }

        // Hides the divider on the last row and whenever there is only one row. For example, with
        // 3 items rows 0 and 1 show a divider and row 2 does not.
        binding.divider.setVisible(viewHolder.bindingAdapterPosition != items.size - 1 && items.size > 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row type inflates the same ExerciseItemBinding. It is not attached to the parent
        // here, because RecyclerView attaches the row itself.
        val binding = ExerciseItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return MealItemViewHolder3(this, binding, fragment)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val foodsViewHolder = holder as MealItemViewHolder3
        super.onViewRecycled(foodsViewHolder)
        // Clears the Glide target on the icon, so a reused row does not later receive an image
        // requested for its previous recipe.
        Glide.with(foodsViewHolder.adapter.context).clear(foodsViewHolder.binding.icon)
    }
}
