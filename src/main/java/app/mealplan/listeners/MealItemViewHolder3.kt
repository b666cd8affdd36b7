/*
 * Binds one meal header row of the plan list: bindMeal sets the card's touch listener and the menu
 * button's click listener, writes the meal name and rounded calorie and macro totals, and passes
 * flags from HeaderMeal, the adapter and stored preferences to isBackroundTinted on several views.
 * It calls updateHeaderState, which compares this meal with the first meal of the day to pick the
 * name's top margin, runs the focus animation when asked, and schedules the tutorial's header
 * focus call. Several HeaderMeal flags (isShakeButton, showFocusAnimation, performClickMenu,
 * animateMealPhoto) are acted on once and then reset, so a later bind of the same item skips them.
 * The holder reads shared adapter state (planItems, cachedItems, mainHandler, pendingCallbackV),
 * and the touch listener sets isPressed and pendingLongPress.
 */
package app.mealplan.listeners

import utils.ViewUtils
import android.annotation.SuppressLint
import android.util.Log
import android.view.ViewConfiguration
import android.widget.PopupWindow
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.R
import app.plan.recipe.ComposeContent
import app.plan.recipe.MealTouchListener
import com.dalrivo.technologies.Draleto.databinding.LayoutItemMealAdapterBinding
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import jsonparsing.parseToListDailyRecords
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import numbers.roundToIntClamped
import uiext.isBackroundTinted
import java.util.ArrayList
import app.utils.AppUtils

class MealItemViewHolder3(
    val adapter: PlanRecyclerAdapter,
    val binding: LayoutItemMealAdapterBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read once per holder from the row's context; the platform scales this slop to the screen
     * density.
     */
    val touchSlop = ViewConfiguration.get(binding.root.context).scaledTouchSlop

    var isShaking = false
    var popupWindow: PopupWindow? = null

    /** The long press posted for this header, cleared once it has run. */
    var pendingLongPress: app.runner.DispatchRunnable? = null

    /** True while a finger is down on the header card (set by MealTouchListener). */
    var isPressed = false

    /** Shows [isPressed] as the header card's pressed state (its pressed drawable). */
    fun updatePressedState() {
        binding.cardMealItem2.isPressed = isPressed
    }


    @SuppressLint("ClickableViewAccessibility")
    fun bindMeal(item: HeaderMeal, position: Int) {
        // Any exception thrown while binding, including from updateHeaderState, is printed and
        // dropped, so the views set before the failure keep their new values and the rest keep
        // what they last showed.
        try {
            val items = adapter.planItems.items

            // Reset de shake si está activo
            if (item.isShakeButton) {
                // The row's entry in adapter.planItems is swapped for a copy with isShakeButton
                // false, so the next bind of this position no longer takes this branch; the item
                // passed in is left unchanged, and nothing is swapped unless the entry is a
                // PlanAdapterHeaderMeal.
                ViewUtils.stopShake(binding.cardMealItem2)
                val currentItem = items.get(position)
                if (currentItem is PlanAdapterHeaderMeal) {
                    val updatedItem = currentItem.copy(
                        headerMeal = currentItem.headerMeal.copy(isShakeButton = false)
                    )
                    items[position] = updatedItem
                }
            }

            // Configura el touch
            binding.cardMealItem2.setOnTouchListener(MealTouchListener(adapter, this, item, 1))

            // Actualiza visibilidades según estado general
            updateHeaderState(item)

            // The flag is only cleared here, so it is consumed by the first bind that sees it.
            if (item.animateMealPhoto) {
                item.animateMealPhoto = false
            }

            // Nombre del meal
            val mealName = item.meal.mealTypeModel.fetchMealNameWithSelectedLanguage(
                adapter.context,
                adapter.user
            )
            binding.mealNameTextView2.text = mealName
            // A meal-type id and root view pair is added to adapter.cachedItems on every bind,
            // including rebinds of the same row.
            adapter.cachedItems.add(item.meal.mealTypeModel.id to binding.root)

            // Macros & calorías
            val macrosType =
                adapter.user.preferences?.caloriesAndMacrosPreference?.macrosDistributionType
            // When true, every total below comes from the WithoutUpdatingRecipes fields instead of
            // the regular ones.
            val executedMeal = adapter.sharedPreferencesDraleto.useTotalsWithoutUpdatingRecipes()

            // In kilojoule mode the kcal total is converted first and rounded once afterwards, so
            // only the converted value is rounded.
            val totalCalories = if (PlanRecyclerAdapter.isKilojoules(adapter)) {
                val base =
                    if (executedMeal) item.meal.totalCaloriesWithoutUpdatingRecipes else item.meal.totalCalories
                AppUtils.kcalToKj(base).roundToIntClamped()
            } else {
                if (executedMeal) item.meal.totalCaloriesWithoutUpdatingRecipes.roundToIntClamped() else item.meal.totalCalories.roundToIntClamped()
            }

            val totalProteins =
                if (executedMeal) item.meal.totalProteinsWithoutUpdatingRecipes.roundToIntClamped() else item.meal.totalProteins.roundToIntClamped()

            // Keto uses net carbs only when executedMeal is false. For example, with Keto and
            // executedMeal false the value is totalNetCarbs with the net-carbs label, while with
            // Keto and executedMeal true it is totalCarbsWithoutUpdatingRecipes with " C", because
            // the label test below uses the same two conditions.
            val totalCarbs = if (executedMeal) {
                item.meal.totalCarbsWithoutUpdatingRecipes.roundToIntClamped()
            } else {
                if (macrosType == "Keto") item.meal.totalNetCarbs.roundToIntClamped() else item.meal.totalCarbs.roundToIntClamped()
            }

            val totalFats =
                if (executedMeal) item.meal.totalFatsWithoutUpdatingRecipes.roundToIntClamped() else item.meal.totalFats.roundToIntClamped()

            // Asignar textos directamente
            with(binding) {
                carbsKcalTextView2.text = totalCalories.toString() + " " + PlanRecyclerAdapter.getCalorieUnit(adapter)
                proteinsTextView2.text = totalProteins.toString() + " P"
                carbsTextView2.text = if (macrosType == "Keto" && !executedMeal) {
                    totalCarbs.toString() + " " + adapter.context.getString(R.string.t_net_carbs_c)
                } else {
                    totalCarbs.toString() + " C"
                }
                fatsTextView2.text =
                    totalFats.toString() + " " + adapter.context.getString(R.string.t_f_min)
            }

            // Mostrar si es comida repetida
            val allDailyRecords =
                adapter.sharedPreferencesDraleto.fetchDailyRecordsJson()?.parseToListDailyRecords() as? ArrayList<DailyRecord>
                    ?: ArrayList()
            // The stored daily records JSON is parsed on every bind; if nothing is stored or the
            // parsed list is not an ArrayList, an empty list is passed instead.
            val hasRepeated = item.meal.isRepetitiveMeal(allDailyRecords)
            binding.repeatMealIconImageView.isBackroundTinted(hasRepeated)

            val popUpMenu = binding.mealPlanAddImageView2

            // Botón enable
            if (item.isEnable) {
                // The listener is set only for enabled items. A disabled item has its listener
                // cleared.
                popUpMenu.setOnClickListener(
                    DispatchClickListener(adapter, item, this, 0)
                )
            } else {
                // A recycled holder may still carry the listener set for an enabled item, so it is
                // cleared explicitly.
                popUpMenu.setOnClickListener(null)
            }

            if (item.performClickMenu) {
                // Runs after the listener above is set, so it fires the listener just installed,
                // or does nothing for a disabled item; the flag is reset so this happens once.
                popUpMenu.performClick()
                item.performClickMenu = false // Resetear el flag
            }
            // showBottomMargin is compared with true, so a null value counts as false.
            if (item.isTutorial || adapter.showBottomMargin == true) {
                // No se muestra el botón si es tutorial o si se debe mostrar BottomMargin
                popUpMenu.isBackroundTinted(false)
                binding.morePopUpLinearLayout2.isBackroundTinted(false)
            }
            val shouldShow = adapter.sharedPreferencesDraleto.sharedPreferences.getBoolean(
                "HAVE_TO_SHOW_TEXT_IN_ADD_MEAL_PLAN_ADAPTER",
                false
            )
            binding.textAddIconTextView2.isBackroundTinted(shouldShow)

            binding.addIconImageView2.isBackroundTinted(true)
        } catch (e: Exception) {
            println(e)
            e.printStackTrace()
        }
    }

    fun cleanUp() {

        Log.d(
            "MEALITEMMOTION",
            "Cleaning up cleanUpAddButtonActionsD"
        ) // Verifica si `cleanUp()` se ejecuta
        // Cancela cualquier Runnable que se haya programado previamente.
        adapter.pendingCallbackV?.let { adapter.mainHandler.removeCallbacks(it) }
    }

    /**
     * Decides the header layout from whether this meal is the first of the day, then handles the
     * one-shot focus animation and tutorial call.
     */
    fun updateHeaderState(item: HeaderMeal) {
        val currentHeaderName: String = item.meal.mealTypeModel.name
        val context = adapter.context
        // Nombre de la primera comida del día; "Desayuno" si no hay comidas o falla el cálculo
        val morningMealName = try {
            val mealProgress = adapter.dailyRecord.mealProgress
            val meals = mealProgress?.meals

            if (meals != null && meals.isEmpty()) {
                "Desayuno"
            } else {
                adapter.dailyRecord.mealProgress?.meals
                    ?.sortedWith(MealType.comparatorMealsOrder(context))
                    ?.firstOrNull()?.mealTypeModel?.name ?: run {
                    val defaultRecord = DailyRecord.createDailyRecordDummy(
                        adapter.planViewModel.selectedDate.value!!,
                        adapter.user,
                        context,
                        adapter.sharedPreferencesDraleto.isKeepSelectedLanguage()
                    )
                    defaultRecord.mealProgress.meals
                        .sortedWith(MealType.comparatorMealsOrder(context))
                        .firstOrNull()?.mealTypeModel?.name
                }
            }
        } catch (e: Exception) {
            "Desayuno"
        }

        // The first meal gets a 13 dp top margin and the others 30 dp, converted with the display
        // density and truncated; at density 2.0 that is 26 px versus 60 px.
        if (currentHeaderName == morningMealName) {
            binding.itemHeader.isBackroundTinted(
                false
            )
            binding.mealNameTextView2.layoutParams =
                (binding.mealNameTextView2.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = (13 * context.resources.displayMetrics.density).toInt()
                }
        } else {
            binding.itemHeader.isBackroundTinted(true)
            binding.mealNameTextView2.layoutParams =
                (binding.mealNameTextView2.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = (30 * context.resources.displayMetrics.density).toInt()
                }
        }

        // Lógica para mostrar la animación de foco una sola vez
        if (item.showFocusAnimation) {
            // Cleared before the animation starts so later binds take the else branch.
            item.showFocusAnimation = false
            binding.firstFocusComposeView.isBackroundTinted(true)

            with(binding.firstFocusComposeView) {
                // The fade-out and the coroutine below both use 5200 ms, so the view gets false
                // from isBackroundTinted at the same time the fade ends.
                ViewUtils.fadeOutAfter(this, 5200L)
                val colorAfterAnimation = Color(ContextCompat.getColor(context, R.color.colorPrimary))
                val colorDuringAnimation = Color(ContextCompat.getColor(context, R.color.verde_draleto))
                setContent {
                    ComposeContent(colorAfterAnimation)
                }
            }
            // The coroutine runs on the main thread, so the view can be touched directly after the
            // delay.
            CoroutineScope(Dispatchers.Main).launch {
                delay(5200L)
                val composeView = binding.firstFocusComposeView
                composeView.isBackroundTinted(false)
            }
        } else {
            binding.firstFocusComposeView.isBackroundTinted(false)
        }

        // The non-null assertion throws when the holder has no fragment; from bindMeal that
        // exception is caught there. The delayed lambda reads the fragment again when it runs.
        val fragment = adapter.planFragmentHolder.fragment!!
        ViewUtils.runAfterDelay(
            1000L,
            { adapter.tutorialPlan.addFocusHeaderM(item, adapter.planFragmentHolder.fragment) },
            binding.cardMealItem2,
            fragment.viewLifecycleOwner,
        )
    }
}

/**
 * The meal header card's holder under the name its touch listener (app.plan.recipe.MealTouchListener)
 * and long-press runnable use (see also mealplan.HeaderMealViewHolder).
 */
typealias HeaderMealViewHolder = MealItemViewHolder3
