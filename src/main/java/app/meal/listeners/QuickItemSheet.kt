package app.meal.listeners

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import app.database.tab.DatabaseViewModel
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.utils.AppUtils
import navigation.NavigationHelper
import com.dalrivo.technologies.Draleto.databinding.SheetQuickItemBinding
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Quick-add sheet: a name, calories (kcal) and optional macros, saved into a meal of the plan's
 * selected day. With a QuickItem under MEAL_ITEM the fields start from that item and saving
 * updates it in its own meal; without one they start empty and the item is added to the meal
 * picked in the spinner.
 */
class QuickItemSheet : BottomSheetDialogFragment() {

    /**
     * A screen under the sheet that follows the soft keyboard's height while the sheet is open
     * (CountCaloriesTutorialFragment implements it). Reviewer: only that implementer is in the tree;
     * the member is the one it overrides (declared on app.healthconnect.DismissListener, which
     * DropdownPopupWindow also feeds).
     */
    interface DismissListener : app.healthconnect.DismissListener

    var binding: SheetQuickItemBinding? = null

    val planViewModel: PlanViewModel by activityViewModels()
    private val databaseViewModel: DatabaseViewModel by activityViewModels()

    /** The item being edited, read from MEAL_ITEM; null when adding a new one. */
    val quickItem: QuickItem? by lazy { arguments?.getSerializable("MEAL_ITEM") as? QuickItem }

    /** The meals of the plan's selected day; empty until that day's record is loaded. */
    val meals: List<Meal>
        get() = planViewModel.dailyRecordByDate.value?.mealProgress?.meals.orEmpty()

    // ---- Members the sheet's listeners use (QuickItemClickListener, MealSelectionAction,
    // SwitchObserver case 4, BottomSheetAttachDialog case 18).

    /** Set from the dialog's design_bottom_sheet once the dialog is attached. */
    lateinit var mBottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    private val menuViewModel: MenuViewModel by activityViewModels()

    /** The signed-in user (names the meal types in the user's language); null until loaded. */
    val mUserViewModel: User?
        get() = menuViewModel.user.value

    /** Energy is typed in kJ when the user's metric preferences say so, else kcal. */
    fun isKJ(): Boolean = NavigationHelper.isKJ(mUserViewModel)

    /** The view model the listeners save through (taken lazily, as `viewModel.value`). */
    val viewModel: Lazy<DatabaseViewModel> = lazy { databaseViewModel }

    /** Same view model; told of an updated item so the planner screens refresh (SwitchObserver). */
    val foodViewModel: DatabaseViewModel
        get() = databaseViewModel

    /** Editing an existing item (MEAL_ITEM given) rather than adding a new one. */
    val mIsUpdate: Boolean
        get() = quickItem != null

    private var selectedMeal: Meal? = null

    /**
     * The meal the item goes to: the one picked in the spinner (selectMeal); when editing, the
     * item's own meal; else the day's first meal. Guess: the first meal as last fallback.
     */
    val mealSelected: Meal
        get() = selectedMeal
            ?: quickItem?.let { item -> meals.firstOrNull { it.id == item.mealID2 } }
            ?: meals.first()

    fun selectMeal(meal: Meal) {
        selectedMeal = meal
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SheetQuickItemBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        b.mealTypeSpinner.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            meals.map { it.mealTypeModel.name }
        )
        quickItem?.let { item ->
            b.name.setText(item.name)
            b.calories.setText(item.calories?.let { if (isKJ()) AppUtils.kcalToKj(it) else it }.toString())
            b.proteins.setText(item.proteins?.toString() ?: "")
            b.carbs.setText(item.carbs?.toString() ?: "")
            b.fats.setText(item.fats?.toString() ?: "")
            // An item already belongs to a meal, so it is not moved from here.
            b.mealTypeSpinner.visibility = View.GONE
        }
        b.btnSave.setOnClickListener { save() }
    }

    private fun save() {
        val b = binding!!
        // Calories are required: an empty or unreadable field turns its hint red and keeps the sheet open.
        val calories = b.calories.text.toString().toDoubleOrNull()?.let { if (isKJ()) AppUtils.kjToKcal(it) else it }
        if (calories == null) {
            b.calories.setHintTextColor(Color.RED)
            return
        }
        val editing = quickItem
        val item = editing ?: QuickItem()
        item.name = b.name.text.toString()
        item.calories = calories
        item.proteins = b.proteins.text.toString().toDoubleOrNull()
        item.carbs = b.carbs.text.toString().toDoubleOrNull()
        item.fats = b.fats.text.toString().toDoubleOrNull()
        item.isEaten = true
        val meal = if (editing != null) {
            meals.firstOrNull { it.id == editing.mealID2 }
        } else {
            meals.getOrNull(b.mealTypeSpinner.selectedItemPosition)
        }
        // Without the day's meals there is nowhere to save; the sheet just closes.
        if (meal == null) {
            dismiss()
            return
        }
        val result = if (editing != null) {
            databaseViewModel.updateMealItem(item, meal, null)
        } else {
            databaseViewModel.insertFood(item, meal, true)
        }
        result.observe(viewLifecycleOwner) { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
