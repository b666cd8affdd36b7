/*
 * Binds one meal entry of the plan list to a ListItemMealBinding row and holds that row's
 * per-touch state. bind() finds the item's header meal by scanning the owner's plan items, then
 * branches on the item's type (PlannerFood, Food, Recipe, QuickItem) to fill the name, portion,
 * calories, brand or cooking state and the icon or photo. It then attaches an EatenCheckListener
 * and a MealItemClickListener carrying that header and a per-type code. The holder also reads and
 * writes state on the owning PlanRecyclerAdapter: its delay handler and two pending callbacks, its
 * rootView and its plan item list.
 */
package app.mealplan.listeners

import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import utils.ViewUtils
import app.navigation.fragment.highlight
import app.tasks.failure.CrashReporter
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAddingButtonMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import com.dalrivo.technologies.Draleto.databinding.ListItemMealBinding
import category.FoodCategory
import imaging.ImageFadeTransition
import imaging.ImageRequestOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import app.utils.AppUtils

/**
 * Each instance serves one RecyclerView row and is rebound as the list scrolls, so every field
 * below describes the most recently bound item.
 */
class MealItemViewHolder2(
    val owner: PlanRecyclerAdapter,
    val binding: ListItemMealBinding
) :
    RecyclerView.ViewHolder(
        binding.getRoot()
    ) {
    /**
     * Scaled touch slop for this device, read once at construction from the row's context so it is
     * not looked up on every touch.
     */
    val touchSlop: Int

    /**
     * Null until the first bind(); each bind() then overwrites it with the adapter entry's item.
     */
    var mealItem: MealItem? = null

    init {
        val viewConfiguration =
            ViewConfiguration.get(binding.getRoot().getContext())
        touchSlop = viewConfiguration.getScaledTouchSlop()
    }

    /**
     * Removes the owner's two delayed runnables from its handler, each only when it is non-null.
     * The `!!` on delayHandler means a pending callback must never be set while the owner's
     * handler is null.
     */
    fun cancelPendingCallbacks() {
        if (owner.pendingCallbackG != null) {
            owner.delayHandler!!.removeCallbacks(owner.pendingCallbackG!!)
        }
        if (owner.pendingCallbackX != null) {
            owner.delayHandler!!.removeCallbacks(owner.pendingCallbackX!!)
        }
    }

    /**
     * Per-holder gesture state. Holders are reused across rows, so these values carry over to the
     * next bound item unless something resets them.
     */
    var downX: Float = 0.0f
    var downY: Float = 0.0f

    var longPressed: Boolean = false
    var swiping: Boolean = false
    var touchLocation: IntArray? = null

    /** The touch-task dispatcher's names for the state above. */
    var longPressTriggered: Boolean
        get() = longPressed
        set(value) { longPressed = value }
    /**
     * Both aliases of each pair read and write the same backing field, so setting isDragging to
     * false also clears isSwiping.
     */
    var isDragging: Boolean
        get() = swiping
        set(value) { swiping = value }
    /** The touch listener's names for the same two flags. */
    var isSwiping: Boolean
        get() = swiping
        set(value) { swiping = value }
    /**
     * isLongPressed and longPressTriggered are the same flag under two names.
     */
    var isLongPressed: Boolean
        get() = longPressed
        set(value) { longPressed = value }
    /**
     * Alias for touchLocation; it may be null when no location has been stored.
     */
    var locationOnScreen: IntArray?
        get() = touchLocation
        set(value) { touchLocation = value }

    /**
     * Exact, case-sensitive match: only the value "EN" counts as English, and any other value puts
     * the hint word before the state word in the cooking-state text.
     */
    val isEnglish: Boolean
        get() = owner.user.language == "EN"

    /**
     * Sets every view of the row for the given entry. The position argument is used only for the
     * underline check at the end; the header lookup finds the item by uniqueID instead.
     */
    fun bind(mealItemAdapter: MealItemAdapter, position: Int, holder: MealItemViewHolder2) {
        // Get item
        mealItem = mealItemAdapter.mealItem
        val root = binding.getRoot()
        val imageSpace = binding.thumbnail
        // A measure spec of 0 is UNSPECIFIED with size 0, so the root is measured at its preferred
        // size before any layout pass.
        root.measure(0, 0)
        // The checkbox is hidden when showBottomMarginNullable is true. When it is false or null,
        // the checkbox is shown only when isMetric() returns false.
        if (owner.showBottomMarginNullable
            == true
        ) {
            ViewUtils.setVisible(binding.checkBox, false)
        } else {
            ViewUtils.setVisible(
                binding.checkBox,
                !owner.getSharedPreferencesDraleto().isMetric()
            )
        }

        // The flag is cleared before highlighting, so a later rebind of the same entry does not
        // replay the 1000 highlight.
        if (mealItemAdapter.showUpdateAnimation) {
            mealItemAdapter.showUpdateAnimation = false
            binding.getRoot().highlight(1000)
        }

        val front = binding.getRoot()
        // Overwritten on every bind, so the owner always holds the root of the row bound most
        // recently, not necessarily the one the user touched.
        owner.rootView = front

        // A new listener is built on each bind so that a recycled holder's touches act on the
        // current entry rather than the previous one.
        binding.row.setOnTouchListener(
            MealItemTouchListener(
                this, owner,
                mealItemAdapter, holder
            )
        )

        // Linear search for the entry whose item has the same uniqueID. If nothing matches, i ends
        // equal to items.size and is turned into -1, so the header walk below is skipped.
        val mealItem = mealItemAdapter.mealItem
        val items = owner.planItems.items
        var i = 0
        while (i < items.size) {
            val planAdapterMain = items[i]
            if ((planAdapterMain is PlanAdapterMealItem) && planAdapterMain.mealItemAdapter.mealItem.uniqueID == mealItem.uniqueID
            ) {
                break
            }
            i++
        }
        // Not found in the list
        if (i == items.size) i = -1
        // Search for the nearest header meal at or above the element.
        var headerMeal: HeaderMeal? = null
        // Walks upward from the matched index. For example, with items [Header A, Meal x, Meal y,
        // Button] and the item found at index 2, it checks 2, then 1, then 0, and stops at Header
        // A.
        while (i > -1) {
            if (items[i] is PlanAdapterHeaderMeal) {
                headerMeal = (items[i] as PlanAdapterHeaderMeal).headerMeal
                break
            }
            i = i - 1
        }

        // Fallback when no header lies at or above the item: the whole list is logged as JSON, and
        // the first header in the list is used. If the list has no header at all, `!!` throws a
        // NullPointerException.
        if (headerMeal == null) {
            CrashReporter.instance().log("LIST", Gson().toJson(items))
            val headers: List<HeaderMeal> = items.filterIsInstance<PlanAdapterHeaderMeal>().map { it.headerMeal }
            headerMeal = headers.firstOrNull()!!
        }
        // A val copy of the resolved header, so the same value can be captured by the listeners
        // built in each branch.
        val headerMeal1 = headerMeal

        // The branches are tested in order: PlannerFood, Food, Recipe, QuickItem. An item of none
        // of these types gets no text or listeners here, so the recycled row keeps the previous
        // item's content.
        val isPlannerFood = mealItemAdapter.mealItem is PlannerFood

        val context = owner.context
        if (isPlannerFood) {
            binding.photo.visibility = View.INVISIBLE
            ViewUtils.setVisible(binding.icon, true)
            ViewUtils.setVisible(binding.portion, true)
            ViewUtils.setVisible(binding.brand, true)
            binding.portion.setText(
                Html.fromHtml(
                    (mealItemAdapter.mealItem as PlannerFood).generateNumberForMainPortion(
                        PlanRecyclerAdapter.isImperialUnits(
                            owner
                        ), owner.getSharedPreferencesDraleto().isMetric()
                    ), Html.FROM_HTML_MODE_LEGACY
                )
            )
            // Loaded with the application context, so the request is not tied to an activity's
            // lifecycle.
            val resourceIcon = (mealItemAdapter.mealItem as PlannerFood).fetchResourceIconPlannerFood()
            Glide.with(context.getApplicationContext()).load(resourceIcon)
                .r(R.drawable.icon_draleto_load)
                .c()
                .into(binding.icon)
            // A non-empty selectedCokkingState takes precedence over cookingState. Only "Raw" and
            // "Boiled" produce text; any other value leaves the string empty. English gives "(" +
            // state + " " + hint + ")", and other languages swap the two words.
            var cookingState = ""
            if ((mealItemAdapter.mealItem as PlannerFood).selectedCokkingState.length == 0) {
                if ((mealItemAdapter.mealItem as PlannerFood).cookingState == "Raw") {
                    if (isEnglish) {
                        cookingState = "(" + context.getString(R.string.raw_state).lowercase() + " " +
                            context.getString(R.string.hint_type) + ")"
                    } else {
                        cookingState = "(" + context.getString(R.string.hint_type) + " " +
                            context.getString(R.string.raw_state).lowercase() + ")"
                    }
                } else if ((mealItemAdapter.mealItem as PlannerFood).cookingState == "Boiled") {
                    if (isEnglish) {
                        cookingState = "(" + context.getString(R.string.boiled_state).lowercase() + " " +
                            context.getString(R.string.hint_type) + ")"
                    } else {
                        cookingState = "(" + context.getString(R.string.hint_type) + " " +
                            context.getString(R.string.boiled_state).lowercase() + ")"
                    }
                }
            } else {
                if ((mealItemAdapter.mealItem as PlannerFood).selectedCokkingState == "Raw") {
                    if (isEnglish) {
                        cookingState = "(" + context.getString(R.string.raw_state).lowercase() + " " +
                            context.getString(R.string.hint_type) + ")"
                    } else {
                        cookingState = "(" + context.getString(R.string.hint_type) + " " +
                            context.getString(R.string.raw_state).lowercase() + ")"
                    }
                } else if ((mealItemAdapter.mealItem as PlannerFood).selectedCokkingState == "Boiled") {
                    if (isEnglish) {
                        cookingState = "(" + context.getString(R.string.boiled_state).lowercase() + " " +
                            context.getString(R.string.hint_type) + ")"
                    } else {
                        cookingState = "(" + context.getString(R.string.hint_type) + " " +
                            context.getString(R.string.boiled_state).lowercase() + ")"
                    }
                }
            }

            // Display priority: the cooking-state text first, then brand when fetchBrandToShow is
            // non-empty; otherwise the brand view is cleared and hidden.
            if (cookingState.length > 0) {
                binding.brand.setText(cookingState.lowercase())
                ViewUtils.setVisible(binding.brand, true)
            } else if ((mealItemAdapter.mealItem as PlannerFood).fetchBrandToShow.length > 0) {
                binding.brand.setText((mealItemAdapter.mealItem as PlannerFood).brand)
                ViewUtils.setVisible(binding.brand, true)
            } else {
                binding.brand.setText("")
                ViewUtils.setVisible(binding.brand, false)
            }

            binding.name.setText((mealItemAdapter.mealItem as PlannerFood).name)
            // For kilojoules, the kcal value is converted before rounding. roundToInt rounds ties
            // upward, so 149.5 gives "150 " plus the unit, and a NaN value makes it throw.
            val nutritionLabel = (mealItemAdapter.mealItem as Food).fetchNutritionLabelCalculated()
            // Get calories
            val calories = if (PlanRecyclerAdapter.isKilojoules(owner))
                (AppUtils.kcalToKj(nutritionLabel.calories).roundToInt().toString() + " " + PlanRecyclerAdapter.getCalorieUnit(owner))
            else
                (nutritionLabel.calories.roundToInt().toString() + " " + PlanRecyclerAdapter.getCalorieUnit(owner))

            binding.calories.setText(calories)
            // The last argument is a per-type code: 1 here, 0 for Food, 3 for Recipe and 2 for
            // QuickItem. MealItemClickListener uses its own numbering: 2, 1, 0 and 3 for the same
            // types.
            binding.checkBox.setOnClickListener(
                EatenCheckListener(
                    mealItemAdapter, this, owner,
                    headerMeal1, 1
                )
            )
            binding.checkBox.setChecked((mealItemAdapter.mealItem as PlannerFood).isEaten)
            binding.row.setOnClickListener(
                MealItemClickListener(
                    owner, mealItemAdapter, 2
                )
            )
        } else if (mealItemAdapter.mealItem is Food) {
            // Same layout as the PlannerFood branch. Here the state word is not lowercased while
            // it is being built; the whole string is lowercased only when it is shown.
            binding.photo.visibility = View.INVISIBLE
            ViewUtils.setVisible(binding.icon, true)
            ViewUtils.setVisible(binding.portion, true)
            ViewUtils.setVisible(binding.brand, true)
            binding.portion.setText(
                Html.fromHtml(
                    (mealItemAdapter.mealItem as Food).generateNumberForMainPortion(
                        PlanRecyclerAdapter.isImperialUnits(
                            owner
                        ), owner.getSharedPreferencesDraleto().isMetric()
                    ), Html.FROM_HTML_MODE_LEGACY
                )
            )
            val resourceIcon = (mealItemAdapter.mealItem as Food)
                .fetchIconResourceCategoryV2(context)

            // Android never assigns 0 as a resource id, so 0 means no category icon, and the
            // generic filled food icon is set directly.
            if (resourceIcon != 0) Glide.with(binding.icon.getContext()).load(resourceIcon).into(binding.icon)
            else binding.icon.setImageResource(R.drawable.icon_patron_food_filled)

            var cookingState = ""
            if ((mealItemAdapter.mealItem as Food).selectedCokkingState.length == 0) {
                if ((mealItemAdapter.mealItem as Food).cookingState == "Raw") {
                    if (isEnglish) {
                        cookingState = "(" + context.getString(R.string.raw_state) +
                            " " + context.getString(R.string.hint_type) + ")"
                    } else {
                        cookingState = "(" + context.getString(R.string.hint_type) +
                            " " + context.getString(R.string.raw_state) + ")"
                    }
                } else if ((mealItemAdapter.mealItem as Food).cookingState == "Boiled") {
                    if (isEnglish) {
                        cookingState = "(" + context.getString(R.string.boiled_state) +
                            " " + context.getString(R.string.hint_type) + ")"
                    } else {
                        cookingState = "(" + context.getString(R.string.hint_type) +
                            " " + context.getString(R.string.boiled_state) + ")"
                    }
                }
            } else {
                if ((mealItemAdapter.mealItem as Food).selectedCokkingState == "Raw") {
                    if (isEnglish) {
                        cookingState = "(" + context.getString(R.string.raw_state) + " " +
                            context.getString(R.string.hint_type) + ")"
                    } else {
                        cookingState = "(" + context.getString(R.string.hint_type) + " " +
                            context.getString(R.string.raw_state) + ")"
                    }
                } else if ((mealItemAdapter.mealItem as Food).selectedCokkingState == "Boiled") {
                    if (isEnglish) {
                        cookingState = "(" + context.getString(R.string.boiled_state) + " " +
                            context.getString(R.string.hint_type) + ")"
                    } else {
                        cookingState = "(" + context.getString(R.string.hint_type) + " " +
                            context.getString(R.string.boiled_state) + ")"
                    }
                }
            }

            binding.name.setText((mealItemAdapter.mealItem as Food).name)
            // A real brand wins over the cooking state only when it is neither "Genérico" nor
            // "Generic" and the category's ratio is not exactly 1.0 (an exact double comparison).
            // An empty brand in that case still leaves the view visible with blank text.
            if (((mealItemAdapter.mealItem as Food).brand != "Genérico") && ((mealItemAdapter.mealItem as Food).brand != "Generic") && FoodCategory.ratio(
                    (mealItemAdapter.mealItem as Food).category
                ) != 1.0
            ) {
                binding.brand.setText(
                    (if ((mealItemAdapter.mealItem as Food).brand.length != 0) (mealItemAdapter.mealItem as Food).brand else "")
                )
                ViewUtils.setVisible(binding.brand, true)
            } else if (cookingState.length > 0) {
                binding.brand.setText(cookingState.lowercase())
                ViewUtils.setVisible(binding.brand, true)
            } else if ((mealItemAdapter.mealItem as Food).fetchBrandToShow.length > 0) {
                binding.brand.setText((mealItemAdapter.mealItem as Food).brand)
                ViewUtils.setVisible(binding.brand, true)
            } else {
                binding.brand.setText("")
                ViewUtils.setVisible(binding.brand, false)
            }

            val nutritionLabel = (mealItemAdapter.mealItem as Food).fetchNutritionLabelCalculated()
            // Get calories
            val calories = if (PlanRecyclerAdapter.isKilojoules(owner))
                (AppUtils.kcalToKj(nutritionLabel.calories).roundToInt().toString() + " " + PlanRecyclerAdapter.getCalorieUnit(owner))
            else
                (nutritionLabel.calories.roundToInt().toString() + " " + PlanRecyclerAdapter.getCalorieUnit(owner))
            binding.calories.setText(calories)

            binding.checkBox.setOnClickListener(
                EatenCheckListener(
                    mealItemAdapter, this, owner,
                    headerMeal1, 0
                )
            )
            binding.checkBox.setChecked((mealItemAdapter.mealItem as Food).isEaten)
            binding.row.setOnClickListener(
                MealItemClickListener(
                    owner, mealItemAdapter, 1
                )
            )
        } else if (mealItemAdapter.mealItem is Recipe) {
            ViewUtils.setVisible(binding.photo, true)
            binding.icon.setVisibility(View.INVISIBLE)
            ViewUtils.setVisible(binding.brand, false)

            (mealItemAdapter.mealItem as Recipe).servingsCustom =
                (mealItemAdapter.mealItem as Recipe).servingsCalculated(owner.user.databaseLanguage)
            // Runs after servingsCustom has been overwritten from
            // servingsCalculated(databaseLanguage). Each bind repeats that write, so binding
            // changes the recipe model itself.
            binding.portion.setText(
                Html.fromHtml(
                    (mealItemAdapter.mealItem as Recipe).generateNumberForMainPortion(
                        PlanRecyclerAdapter.isImperialUnits(
                            owner
                        ),
                        owner.getSharedPreferencesDraleto().isMetric()
                    ), Html.FROM_HTML_MODE_LEGACY
                )
            )
            ViewUtils.setVisible(binding.portion, true)
            // With isMetric() true, the stored foods are used as they are; otherwise the foods
            // recalculated for the recipe's serving and number of servings feed the nutrition
            // label.
            val ingredients =
                if (owner.getSharedPreferencesDraleto().isMetric()) (mealItemAdapter.mealItem as Recipe).foods
                else (mealItemAdapter.mealItem as Recipe).updatingFoodValuesByRecipeServingAndNumberOfServings()
            val nutritionLabel =
                (mealItemAdapter.mealItem as Recipe)
                    .fetchNutritionLabelCalculated(ingredients)
            // Get calories
            val calories2 = if (PlanRecyclerAdapter.isKilojoules(owner))
                (AppUtils.kcalToKj(nutritionLabel.calories).roundToInt().toString() + " " + PlanRecyclerAdapter.getCalorieUnit(owner))
            else
                (nutritionLabel.calories.roundToInt().toString() + " " + PlanRecyclerAdapter.getCalorieUnit(owner))
            binding.calories.setText(calories2)
            binding.name.setText((mealItemAdapter.mealItem as Recipe).name)
            // The category icon resource is also passed to each Glide request below and is the
            // image shown for AI-generated recipes outside "mealPlanning".
            val resourceIcon2 = (mealItemAdapter.mealItem as Recipe).fetchIconCategoryResourceName()
            Log.d("resourceIcon", "resourceIcon $resourceIcon2")
            Log.d(
                "resourceIcon",
                "generatedByIA " + (mealItemAdapter.mealItem as Recipe).isGeneratedByAI
            )
            // Image source order: isBelderiaRecipe uses pictureUrl, AI-generated recipes outside the
            // "mealPlanning" subcollection use the category icon, and a non-empty pictureUrl is
            // used next. Anything else is resolved by LoadRecipeEatenCoroutine on the IO
            // dispatcher, off the main thread.
            if ((mealItemAdapter.mealItem as Recipe).isBelderiaRecipe) {
                val request = Glide.with(context.getApplicationContext())
                    .load((mealItemAdapter.mealItem as Recipe).pictureUrl).r(resourceIcon2)
                    .c()
                val fadeTransition = ImageFadeTransition()
                request.D(fadeTransition, ImageRequestOptions())
                    .into(binding.photo)
            } else {
                // A null subcollection also differs from "mealPlanning", so such an AI recipe
                // takes the category-icon path.
                if ((mealItemAdapter.mealItem as Recipe).isGeneratedByAI && (mealItemAdapter.mealItem as Recipe).subcollection != "mealPlanning") {
                    val request = Glide.with(context.getApplicationContext())
                        .load(resourceIcon2).r(resourceIcon2)
                        .c()
                    val fadeTransition = ImageFadeTransition()
                    request.D(fadeTransition, ImageRequestOptions())
                        .into(binding.photo)
                } else if ((mealItemAdapter.mealItem as Recipe).pictureUrl != null && (mealItemAdapter.mealItem as Recipe).pictureUrl != "") {
                    val request = Glide.with(context.getApplicationContext())
                        .load((mealItemAdapter.mealItem as Recipe).pictureUrl)
                        .r(resourceIcon2)
                        .c()
                    val fadeTransition = ImageFadeTransition()
                    request.D(fadeTransition, ImageRequestOptions())
                        .into(binding.photo)
                } else {
                    // A fresh scope on the IO dispatcher is created for each such bind. The holder
                    // itself is passed in so the coroutine can reach this row, and the returned
                    // Job is not kept by this method.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = LoadRecipeEatenCoroutine(
                            owner, mealItemAdapter, resourceIcon2, this
                        )
                    )
                }
            }
            binding.checkBox.setOnClickListener(
                EatenCheckListener(
                    mealItemAdapter, this, owner,
                    headerMeal1, 3
                )
            )
            binding.checkBox.setChecked((mealItemAdapter.mealItem as Recipe).isEaten)
            binding.row.setOnClickListener(
                MealItemClickListener(
                    owner, mealItemAdapter, 0
                )
            )
        } else if (mealItemAdapter.mealItem is QuickItem) {
            // Quick items show no portion or brand, only the fixed food icon, the name and the
            // stored calorie value.
            binding.photo.visibility = View.INVISIBLE
            ViewUtils.setVisible(binding.icon, true)
            ViewUtils.setVisible(binding.brand, false)
            ViewUtils.setVisible(binding.portion, false)
            Glide.with(context.getApplicationContext())
                .load(R.drawable.icon_patron_food_filled).into(
                    (binding.icon)
                )

            // The `!!` throws if the quick item's name is null; an empty name is replaced by the
            // localized quick-add label.
            var foodQuickItemName: String? = (mealItemAdapter.mealItem as QuickItem).name
            if (foodQuickItemName!!.length == 0) foodQuickItemName =
                context.getString(R.string.mealplan_item_quick_add_new)

            binding.name.setText(foodQuickItemName)
            // The stored calories are converted to Double first so the same kcal-to-kJ conversion
            // and rounding as the other branches apply.
            val calories3 = if (PlanRecyclerAdapter.isKilojoules(owner))
                (AppUtils.kcalToKj((mealItemAdapter.mealItem as QuickItem).calories.toDouble())
                    .roundToInt().toString() + " " + PlanRecyclerAdapter.getCalorieUnit(owner))
            else
                ((mealItemAdapter.mealItem as QuickItem).calories.toDouble().roundToInt().toString() + " " + PlanRecyclerAdapter.getCalorieUnit(owner))
            binding.calories.setText(calories3.toString())
            binding.checkBox.setOnClickListener(
                EatenCheckListener(
                    mealItemAdapter, this, owner,
                    headerMeal1, 2
                )
            )
            binding.checkBox.setChecked((mealItemAdapter.mealItem as QuickItem).isEaten)
            binding.row.setOnClickListener(
                MealItemClickListener(
                    owner, mealItemAdapter, 3
                )
            )
        }

        //Regulate underline visibility
        try {
            // The underline (thumbnail view) is shown unless the next entry is an add button or a
            // header, which hides it on the last item of each meal. On the final row, position + 1
            // is out of range, the lookup throws, and the outer catch hides it.
            val showImage = !((owner.planItems.items[position + 1] is PlanAdapterAddingButtonMealItem) || owner.planItems.items[position + 1] is PlanAdapterHeaderMeal)
            try {
                // If setting visibility itself throws, the view is hidden as a fallback.
                ViewUtils.setVisible(imageSpace, showImage)
            } catch (ex: Exception) {
                ex.printStackTrace()
                ViewUtils.setVisible(imageSpace, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ViewUtils.setVisible(imageSpace, false)
        }

        mealItemAdapter.updateServingAnimationChange
    }

}
