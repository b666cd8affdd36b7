/*
 * Binds one meal-plan row in a RecyclerView to the item it shows and wires its click, touch and
 * animation behaviour. bind() first resets shared state (update flash, margins, listeners) and
 * finds the item's meal header in the adapter's list. It then branches on the concrete item type
 * (PlannerFood, Food, Recipe, QuickItem) to fill the icon or picture, name, subtitle, serving text
 * and energy value. Last, it sets the divider from the next row's type and, when flagged, counts
 * the serving numbers up from zero. isWithinPlanPeriod() and isEnglish() read adapter state and
 * are called repeatedly from bind().
 */
package app.plan.recipe

import android.animation.ValueAnimator
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.getSelectedCokkingState
import android.text.Html
import android.util.Log
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.database.migrations.AppPreferences
import app.mealplan.PlanLambda
import app.ui2.UiHelpers
import com.bumptech.glide.Glide
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.RegularItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAddingButtonMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import com.dalrivo.technologies.Draleto.databinding.LosingBenefitsBinding
import images.HashUtils
import java.util.Locale
import conversion.ConversionHolder
import utils.ViewUtils
import app.weight.data.DateUtils
import app.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holder for one meal-item row; it reads shared preferences, lazies, the item list and the view
 * model through the owning adapter.
 */
class MealItemViewHolder2(
    val adapter: MealPlanBuilderAdapter,
    val binding: LosingBenefitsBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * position must be this item's index in adapter.adapterItems.items, because the divider check
     * reads the row at position + 1. holder is passed on to the touch listener, and payloads is
     * not read.
     */
    fun bind(item: MealItemAdapter, position: Int, holder: MealItemViewHolder2, payloads: List<Any>) {
        val root = binding.root as ConstraintLayout
        val flagView = binding.flagView as ImageView
        root.measure(0, 0)

        // The flag is cleared before animating, so a later rebind of the same item does not replay
        // the flash.
        if (item.showUpdateAnimation) {
            item.showUpdateAnimation = false
            ViewUtils.animateUpdate(root, 300L, 6)
        }

        // Both side margins are reset to 20 dp on every bind, because a recycled row may carry
        // layout params from an earlier use.
        val params = (binding.container as ConstraintLayout).layoutParams as ConstraintLayout.LayoutParams
        val margin = ViewUtils.dpToPx(20.0f)
        params.marginStart = margin
        params.marginEnd = margin
        binding.container.setLayoutParams(params)

        val overlayFrame = binding.overlayFrame
        val viewLifecycleOwner = adapter.fragment.viewLifecycleOwner
        // Taps on the overlay are throttled to one per 400 ms, and the listener is tied to the
        // fragment's view lifecycle.
        ViewUtils.setThrottledClick(400L, PlanLambda(adapter, item, 2), overlayFrame, viewLifecycleOwner)
        val clickArea = binding.clickArea
        clickArea.setOnTouchListener(MealItemTouchListener(adapter, holder, item, 0))

        // Walks back from this item to the header of the meal it belongs to
        var headerMeal: HeaderMeal? = null
        val list = adapter.adapterItems.items
        // Matching is by uniqueID, not by position, so the search works even if the given position
        // is stale. When no row matches, idx is -1, the loop below never runs, and the non-null
        // assertion throws.
        val idx = list.indexOfFirst {
            it is PlanAdapterMealItem &&
                    it.getMealItemAdapter().getMealItem().uniqueID == item.getMealItem().uniqueID
        }
        // Headers precede their items, so the first header met scanning upward is this item's
        // meal. For example, with [header A, item 1, header B, item 2], item 2 resolves to header
        // B.
        for (i in idx downTo 0) {
            val it = list[i]
            if (it is PlanAdapterHeaderMeal) {
                headerMeal = it.getHeaderMeal()
                break
            }
        }
        // Binding requires a header above the item; without one this throws a
        // NullPointerException.
        headerMeal!!

        val mealItem = item.getMealItem()
        val spacerLazy = adapter.spacerLazy
        val mealItemLazy = adapter.mealItemLazy
        val isCookingModeLazy = adapter.headerMealLazy
        val caloriesText = binding.caloriesText
        val nameText = binding.nameText
        val subtitleText = binding.subtitleText
        val pictureView = binding.pictureView
        val iconView = binding.iconView
        val servingText = binding.servingText
        val context = adapter.context

        when (mealItem) {
            is PlannerFood -> {
                // The overlay frame appears only when the selected day lies inside the plan's date
                // range.
                val showOverlay = isWithinPlanPeriod()
                if (showOverlay) {
                    Log.d("DAILYRECORD_FLOW", "SHOW RECALCUALTE")
                    ViewUtils.setVisible(overlayFrame, true)
                } else {
                    Log.d("DAILYRECORD_FLOW", "NO SHOW RECALCUALTE")
                    ViewUtils.setVisible(overlayFrame, false)
                }
                val pictureView2 = binding.pictureView
                pictureView2.visibility = 4
                val iconView2 = binding.iconView
                ViewUtils.setVisible(iconView2, true)
                val servingText2 = binding.servingText
                ViewUtils.setVisible(servingText2, true)
                val subtitleText2 = binding.subtitleText
                ViewUtils.setVisible(subtitleText2, true)

                val food = item.getMealItem() as PlannerFood
                // The lazy values are cast directly, so a value of another type throws
                // ClassCastException. The same casts are repeated in the Food and Recipe branches.
                val alwaysGrams = spacerLazy.value as Boolean
                val cookingMode = (isCookingModeLazy.value as AppPreferences).isCookingMode()

                val b = item.getMealItem() as RegularItem
                // The portion text is HTML and is parsed before display, so markup from
                // generateNumberForMainPortion renders as styled text.
                val displayText = b.generateNumberForMainPortion(alwaysGrams, cookingMode)
                val description = Html.fromHtml(displayText, 0)
                servingText2.text = description

                val resId = food.fetchResourceIconPlannerFood()
                val appContext = context.applicationContext
                // Each Glide request is bound to the application context, not the row. The fixed
                // fallback resource goes to r().
                Glide.with(appContext)
                    .load(resId)
                    .r(2131232250)
                    .c()
                    .into(iconView2)

                val cookingTextToDisplay: String
                // A non-empty selected cooking state wins. Only when it is empty does the food's
                // stored cooking state decide. Either way, only "Raw" and "Boiled" produce text,
                // and every other value yields an empty string.
                val cookingState = food.getSelectedCokkingState()
                if (cookingState.isEmpty()) {
                    val rawState = food.getCookingState()
                    cookingTextToDisplay = if (rawState == "Raw") {
                        // Word order depends on the language. For English the state word comes
                        // first and the shared resource string second; for other languages the
                        // order is reversed. The state word is lowercased with Locale.ROOT.
                        if (isEnglish()) {
                            "(${
                                context.getString(2132021097).lowercase(Locale.ROOT)
                            } ${context.getString(2132022539)})"
                        } else {
                            "(${context.getString(2132022539)} ${
                                context.getString(2132021097).lowercase(Locale.ROOT)
                            })"
                        }
                    } else if (rawState == "Boiled") {
                        if (isEnglish()) {
                            "(${
                                context.getString(2132017491).lowercase(Locale.ROOT)
                            } ${context.getString(2132022539)})"
                        } else {
                            "(${context.getString(2132022539)} ${
                                context.getString(2132017491).lowercase(Locale.ROOT)
                            })"
                        }
                    } else {
                        ""
                    }
                } else {
                    val state = food.getSelectedCokkingState()
                    cookingTextToDisplay = if (state == "Raw") {
                        if (isEnglish()) {
                            "(${
                                context.getString(2132021097).lowercase(Locale.ROOT)
                            } ${context.getString(2132022539)})"
                        } else {
                            "(${context.getString(2132022539)} ${
                                context.getString(2132021097).lowercase(Locale.ROOT)
                            })"
                        }
                    } else if (state == "Boiled") {
                        if (isEnglish()) {
                            "(${
                                context.getString(2132017491).lowercase(Locale.ROOT)
                            } ${context.getString(2132022539)})"
                        } else {
                            "(${context.getString(2132022539)} ${
                                context.getString(2132017491).lowercase(Locale.ROOT)
                            })"
                        }
                    } else {
                        ""
                    }
                }

                // The whole string is lowercased again, and the subtitle is hidden when no cooking
                // text was built.
                if (cookingTextToDisplay.isNotEmpty()) {
                    subtitleText.text = cookingTextToDisplay.lowercase(Locale.ROOT)
                    ViewUtils.setVisible(subtitleText2, true)
                } else {
                    subtitleText.text = ""
                    ViewUtils.setVisible(subtitleText2, false)
                }

                nameText.text = food.name
                val nutView = food.fetchNutritionLabelCalculated()
                // The calorie value is always rounded through roundValue, and it is converted with
                // kcalToKj first when the adapter flag is on. The value of mealItemLazy is
                // appended after the number.
                val ccalText = UiHelpers.roundValue(
                    if (adapter.isFlagEnabled) AppUtils.kcalToKj(nutView.getCalories()) else nutView.getCalories()
                ).toString()
                caloriesText.text = "$ccalText ${mealItemLazy.value}"

                // The last constructor argument differs by item type: 3 here, 2 for Food, 1 for
                // Recipe and 0 for QuickItem.
                clickArea.setOnClickListener(MealItemClickListener(adapter, item, 3))
            }

            is Food -> {
                val showOverlay = isWithinPlanPeriod()
                if (showOverlay) {
                    ViewUtils.setVisible(overlayFrame, true)
                } else {
                    ViewUtils.setVisible(overlayFrame, false)
                }
                val pictureView2 = binding.pictureView
                pictureView2.visibility = 4
                val iconView2 = binding.iconView
                ViewUtils.setVisible(iconView2, true)
                val servingText2 = binding.servingText
                ViewUtils.setVisible(servingText2, true)
                val subtitleText2 = binding.subtitleText
                ViewUtils.setVisible(subtitleText2, true)

                val food = item.getMealItem() as Food
                val alwaysGrams = spacerLazy.value as Boolean
                val cookingMode = (isCookingModeLazy.value as AppPreferences).isCookingMode()

                val b = item.getMealItem() as RegularItem
                val displayText = b.generateNumberForMainPortion(alwaysGrams, cookingMode)
                val description = Html.fromHtml(displayText, 0)
                servingText2.text = description

                // A resource id of 0 means no category icon was found, so the fixed fallback
                // drawable is set directly.
                val resId = food.fetchIconResourceCategoryV2(context)
                if (resId != 0) {
                    HashUtils.loadInto(resId, Glide.with(iconView.context), iconView)
                } else {
                    iconView.setImageResource(2131232232)
                }

                // This repeats the PlannerFood logic with the same precedence, but the state word
                // is not lowercased here. The subtitle step below lowercases the whole string
                // instead.
                val cookingTextToDisplay: String
                val cookingState = food.getSelectedCokkingState()
                if (cookingState.isEmpty()) {
                    val rawState = food.getCookingState()
                    cookingTextToDisplay = if (rawState == "Raw") {
                        if (isEnglish()) {
                            "(${context.getString(2132021097)} ${context.getString(2132022539)})"
                        } else {
                            "(${context.getString(2132022539)} ${context.getString(2132021097)})"
                        }
                    } else if (rawState == "Boiled") {
                        if (isEnglish()) {
                            "(${context.getString(2132017491)} ${context.getString(2132022539)})"
                        } else {
                            "(${context.getString(2132022539)} ${context.getString(2132017491)})"
                        }
                    } else {
                        ""
                    }
                } else {
                    val state = food.getSelectedCokkingState()
                    cookingTextToDisplay = if (state == "Raw") {
                        if (isEnglish()) {
                            "(${context.getString(2132021097)} ${context.getString(2132022539)})"
                        } else {
                            "(${context.getString(2132022539)} ${context.getString(2132021097)})"
                        }
                    } else if (state == "Boiled") {
                        if (isEnglish()) {
                            "(${context.getString(2132017491)} ${context.getString(2132022539)})"
                        } else {
                            "(${context.getString(2132022539)} ${context.getString(2132017491)})"
                        }
                    } else {
                        ""
                    }
                }

                nameText.text = food.name

                // Branded foods show their brand; generic ones show the cooking state or brand if any
                if (
                    food.getBrand() != "Genérico" &&
                    food.getBrand() != "Generic" &&
                    ConversionHolder.conversionFactorForCategory(food.getCategory()) != 1.0
                ) {
                    // This branch applies only when the brand is neither generic label and the
                    // category's conversion factor is not exactly 1.0. For example, brand
                    // "Generic" with state "Raw" falls to the else branch and shows the cooking
                    // text.
                    subtitleText.text = food.getBrand().ifEmpty { "" }
                    ViewUtils.setVisible(subtitleText2, true)
                } else {
                    // Fallback order is cooking text, then brand, then a hidden subtitle.
                    if (cookingTextToDisplay.isNotEmpty()) {
                        subtitleText.text = cookingTextToDisplay.lowercase(Locale.ROOT)
                        ViewUtils.setVisible(subtitleText2, true)
                    } else if (food.getBrand().isNotEmpty()) {
                        subtitleText.text = food.getBrand()
                        ViewUtils.setVisible(subtitleText2, true)
                    } else {
                        subtitleText.text = ""
                        ViewUtils.setVisible(subtitleText2, false)
                    }
                }

                val nutView = food.fetchNutritionLabelCalculated()
                // Unlike PlannerFood, the non-kJ path truncates with toInt instead of rounding, so
                // 123.7 kcal shows as "123".
                val ccalText = if (adapter.isFlagEnabled) {
                    UiHelpers.roundValue(AppUtils.kcalToKj(nutView.getCalories())).toString()
                } else {
                    nutView.getCalories().toInt().toString()
                }
                caloriesText.text = "$ccalText ${mealItemLazy.value}"

                clickArea.setOnClickListener(MealItemClickListener(adapter, item, 2))
            }

            is Recipe -> {
                val showOverlay = isWithinPlanPeriod()
                if (showOverlay) {
                    ViewUtils.setVisible(overlayFrame, true)
                } else {
                    ViewUtils.setVisible(overlayFrame, false)
                }
                val pictureView2 = binding.pictureView
                // Recipes show the picture view and hide the icon and subtitle, the reverse of the
                // food branches.
                ViewUtils.setVisible(pictureView2, true)
                val iconView2 = binding.iconView
                iconView2.visibility = 4
                val subtitleText2 = binding.subtitleText
                ViewUtils.setVisible(subtitleText2, false)

                val recipe = item.getMealItem() as Recipe
                val alwaysGrams = spacerLazy.value as Boolean
                val cookingMode = (isCookingModeLazy.value as AppPreferences).isCookingMode()

                val b = item.getMealItem() as RegularItem
                val displayText = b.generateNumberForMainPortion(alwaysGrams, cookingMode)
                val description = Html.fromHtml(displayText, 0)
                servingText.text = description
                ViewUtils.setVisible(servingText, true)

                // In cooking mode the recipe's raw food list is totalled. Otherwise the totals
                // come from foods rescaled by the recipe serving and number of servings, so the
                // shown energy follows the planned portions.
                val list = if (cookingMode) {
                    recipe.foods
                } else {
                    recipe.updatingFoodValuesByRecipeServingAndNumberOfServings()
                }
                val totalValues = recipe.fetchNutritionLabelCalculated(list)
                val ccalText = if (adapter.isFlagEnabled) {
                    UiHelpers.roundValue(AppUtils.kcalToKj(totalValues.getCalories())).toString()
                } else {
                    // As for Food, the non-kJ value is truncated with toInt.
                    totalValues.getCalories().toInt().toString()
                }
                caloriesText.text = "$ccalText ${mealItemLazy.value}"

                nameText.text = recipe.name
                val iconName = recipe.fetchIconCategoryResourceName()
                val pictureUrl = recipe.pictureUrl
                // Only a non-null, non-empty URL is loaded through Glide, with the category icon
                // name as the fallback argument to r().
                if (pictureUrl != null && pictureUrl != "") {
                    Glide.with(context.applicationContext)
                        .load(pictureUrl)
                        .r(iconName)
                        .c()
                        .into(pictureView)
                } else {
                    // Without a picture URL, RecipeLoadContinuation runs on the IO dispatcher,
                    // receiving the adapter, item, icon name and this holder. The coroutine scope
                    // is created per bind.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = RecipeLoadContinuation(adapter, item, iconName, this)
                    )
                }

                clickArea.setOnClickListener(MealItemClickListener(adapter, item, 1))
            }

            is QuickItem -> {
                // Quick items never show the overlay, whatever the selected date, and they hide
                // the serving and subtitle views.
                ViewUtils.setVisible(overlayFrame, false)
                val pictureView2 = binding.pictureView
                pictureView2.visibility = 4
                val iconView2 = binding.iconView
                ViewUtils.setVisible(iconView2, true)
                val subtitleText2 = binding.subtitleText
                ViewUtils.setVisible(subtitleText2, false)
                val servingText2 = binding.servingText
                ViewUtils.setVisible(servingText2, false)

                val quick = item.getMealItem() as QuickItem
                Glide.with(context.applicationContext)
                    .load(2131232232)
                    .into(iconView)

                val quickName = (item.getMealItem() as QuickItem).name
                // An empty name is replaced by a fixed resource string.
                val displayName = if (quickName.isEmpty()) context.getString(2132021081) else quickName
                nameText.text = displayName

                val quickItem = item.getMealItem() as QuickItem
                // Both paths round through roundValue; only the kJ path converts first.
                val ccalText = if (adapter.isFlagEnabled) {
                    UiHelpers.roundValue(AppUtils.kcalToKj(quickItem.calories)).toString()
                } else {
                    UiHelpers.roundValue(quickItem.calories).toString()
                }
                caloriesText.text = "$ccalText ${mealItemLazy.value}"

                clickArea.setOnClickListener(MealItemClickListener(adapter, item, 0))
            }
        }

        // The divider shows only when another item of the same meal follows; a missing next row hides it
        try {
            // Here list is the adapter item list declared before the when, since the Recipe
            // branch's list is scoped to its own block. For the last row, list[position + 1]
            // throws IndexOutOfBoundsException, and the outer catch hides the divider.
            if (list[position + 1] !is PlanAdapterAddingButtonMealItem && list[position + 1] !is PlanAdapterHeaderMeal) {
                try {
                    ViewUtils.setVisible(flagView, true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ViewUtils.setVisible(flagView, false)
                }
            } else {
                try {
                    ViewUtils.setVisible(flagView, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ViewUtils.setVisible(flagView, false)
                }
            }
        } catch (e: Exception) {
            // Any failure in the check, including a missing next row, leaves the divider hidden.
            e.printStackTrace()
            ViewUtils.setVisible(flagView, false)
        }

        // Counts every number in the serving text up from zero
        if (item.updateServingAnimationChange) {
            // The serving text is split on spaces, and each piece is then split into runs of
            // digits and dots versus other characters. For example, "1.5 cups" gives ["1.5",
            // "cups"], and "250g" gives ["250", "g"].
            val parts = ArrayList(servingText.text.toString().split(" "))
            val newParts = ArrayList<String>()
            // Digits and dots are grouped together, so a decimal like "1.5" stays one token. Only
            // tokens that AppUtils.isNumber accepts are animated.
            val regex = Regex("([0-9.]+|[^0-9.]+)")
            for (s in parts) {
                newParts.addAll(regex.findAll(s).map { it.value }.toList())
            }
            parts.clear()
            parts.addAll(newParts)
            for (i in parts.indices) {
                val v = parts[i]
                if (AppUtils.isNumber(v)) {
                    val num = v.toDouble()
                    // A value with a fractional part, such as 1.5, animates as a float from 0 to
                    // 1.5. A whole value, such as 250, animates as an int from 0 to 250. Each
                    // numeric token gets its own 600 ms animator, and all of them share the same
                    // parts list and this holder. The last argument to CounterAnimationListener
                    // differs between the float case (0) and the int case (1).
                    if (num % 1.0 != 0.0) {
                        val animator = ValueAnimator.ofFloat(0f, v.toFloat())
                        animator.addUpdateListener(CounterAnimationListener(parts, i, this, 0))
                        animator.duration = 600
                        animator.start()
                    } else {
                        val animator = ValueAnimator.ofInt(0, num.toInt())
                        animator.addUpdateListener(CounterAnimationListener(parts, i, this, 1))
                        animator.duration = 600
                        animator.start()
                    }
                }
            }
            // The flag is cleared after the animators start, so only this bind counts up; later
            // rebinds show the final text directly.
            item.updateServingAnimationChange = false
        }
    }

    /**
     * The selected date is checked against the range from the start of the earliest selected day
     * to the end of the latest, both ends inclusive. For example, with earliest and latest both on
     * the same day, any time on that day returns true. A null selected date throws on the non-null
     * assertion.
     */
    fun isWithinPlanPeriod(): Boolean {
        val viewModel = adapter.viewModel
        val earliest = viewModel.earliestSelectedDate()
        val latest = viewModel.latestSelectedDate()
        val startDate = DateUtils.startOfDay(earliest)
        val endDate = DateUtils.endOfDay(latest)
        val selected = viewModel.selectedDateFlow.value!!

        return selected >= startDate && selected <= endDate
    }

    /**
     * Only the exact code "EN" counts as English; a lowercase "en" returns false and gets the
     * non-English word order.
     */
    fun isEnglish(): Boolean {
        val lang = adapter.user.language
        return lang == "EN"
    }
}
