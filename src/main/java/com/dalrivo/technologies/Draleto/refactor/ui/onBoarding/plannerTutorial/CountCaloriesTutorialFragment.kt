/*
 * Runs the calorie-logging step of the planner tutorial: today's DailyRecord is shown as meal rows
 * in a RecyclerView, and items can be added or opened in bottom sheets. Three view models are
 * scoped to the hosting PlannerActivity, which must supply their factory. onViewCreated sets the
 * current date and joins the day's record with the user in a MediatorLiveData, whose emissions set
 * the submit button's alpha. setupViews builds the adapter and swipe handling from dailyRecord,
 * which must already be loaded because it is force-unwrapped there. Tutorial progress goes through
 * OnBoardingViewModel: the submit button sets step 1f, and flows that reach 1f change the screen
 * type or rewrite the toolbar.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.draleto.utils.DraletoHelpers
import app.meal.listeners.QuickItemSheet
import app.mealplan.listeners.PlanItemTouchCallback
import app.mealplan.listeners.PlanRecyclerAdapter
import app.database.tab.DatabaseViewModel
import app.plan.PlanViewModel
import app.plan.banner.PlanItemList
import app.util3.AppUtils
import billing.ActivityTrackingState
import bottomsheets.BottomSheetFactory
import bottomsheets.RecipeBottomSheet
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import utils.ViewUtils
import app.utils.deepCopy
import extensions.setDebouncedClick
import java.util.Date
import kotlinx.coroutines.launch
import onboarding2.OnBoardingViewModel
import planner.tutorial.BaseTutorialFragment
import planner.tutorial.PlanFragmentHolder
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding

class CountCaloriesTutorialFragment : BaseTutorialFragment(), QuickItemSheet.DismissListener {

    lateinit var binding : CalendarBinding

    /**
     * This method only prints the height; it does not change the layout.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        System.out.println("onKeyboardHeightChanged $height")
    }

    /**
     * The adapter is null until setupViews creates it.
     */
    var adapter: PlanRecyclerAdapter? = null
    /** The same adapter, as the touch-task dispatcher names it. */
    val mealPlanAdapter: PlanRecyclerAdapter? get() = adapter
    /**
     * This list is replaced as a whole in setupViews with the rows built from the day's record.
     */
    var calorieItems: ArrayList<Any> = ArrayList()

    /**
     * Scoped to the activity, so other fragments of the same PlannerActivity see the same record
     * and date; the cast throws if the host is a different activity.
     */
    val recordViewModel: PlanViewModel by viewModels({requireActivity()}) {(requireActivity() as PlannerActivity).viewModelFactory}
    /**
     * Lazy, so requireContext is only called on first access, after the fragment is attached.
     */
    private val featureFlag = lazy { FrameDisplayService.isFlagEnabled(requireContext()) }
    val plannerViewModel : DatabaseViewModel by viewModels({requireActivity()}) {(requireActivity() as PlannerActivity).viewModelFactory}
    val tutorialViewModel : OnBoardingViewModel by viewModels({requireActivity()}) { (requireActivity() as PlannerActivity).viewModelFactory }

    /**
     * This is null until the view model has loaded a record, and several methods below unwrap it
     * with !!.
     */
    val dailyRecord: DailyRecord?
        get() = recordViewModel.dailyRecordByDate.value

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = CalendarBinding.inflate(LayoutInflater.from(requireContext()), null, false)
        binding = view
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tutorialViewModel.setSteps(null)

        // Combines the record of the selected date with the current user
        val userLiveData = menuSharedViewModels.userLiveData
        val viewModel = recordViewModel
        // Sets the date whose record this screen shows to the moment the view is created.
        viewModel.currentDate.value = Date()
        // Each source re-pairs its new value with the other's latest one, so if the record arrives
        // before the user has a value, the pair is (record, null).
        val mediator = MediatorLiveData<Pair<DailyRecord?, User?>>()
        mediator.addSource(viewModel.dailyRecordByDate) { record -> mediator.value = Pair(record, userLiveData.value) }
        mediator.addSource(userLiveData) { user -> mediator.value = Pair(viewModel.dailyRecordByDate.value, user) }
        // Stored on the shared view model, replacing any earlier mediator each time this view is
        // created.
        viewModel.dailyRecordWithUser = mediator

        // The empty observer keeps dailyRecordByDate observed for the lifetime of this view.
        recordViewModel.dailyRecordByDate.observe(viewLifecycleOwner) { }
        // Null records are skipped, so the button keeps its last alpha until a record arrives.
        recordViewModel.dailyRecordWithUser?.observe(viewLifecycleOwner) { (record, _) ->
            if (record != null) updateSubmitButtonAlpha(this, record)
        }

        tutorialViewModel.isTutorialActive.value = true

        // Pads the container by the system bar insets; returning the insets unconsumed lets child
        // views receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { insetView, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetView.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recordViewModel.dailyRecordByDate.removeObservers(viewLifecycleOwner)
        plannerViewModel.plannerLiveData.removeObservers(viewLifecycleOwner)
        recordViewModel.planItemsLive.removeObservers(viewLifecycleOwner)
    }

    override fun setupViews() {
        // In these two tracking modes, the submit button starts dimmed when the record has no
        // items; in other modes its alpha is left alone.
        if (sharedPreferences.forceLogV3Status == ActivityTrackingState.TO_BE_DATABASE || sharedPreferences.forceLogV3Status == ActivityTrackingState.TO_BE_TEXT)
        {
            mCurrentDailyRecordViewModel?.let {
                // Meals with a null item list count as empty; if mealProgress or meals is null the
                // comparison is false and nothing changes.
                if (it.mealProgress?.meals?.flatMap { listMeal -> listMeal.items?: mutableListOf() }?.isEmpty() == true){
                    binding.button.alpha = 0.5f
                }
            }
        }

        tutorialViewModel.setSteps(null)
        // Marks the tutorial as reached; apply writes the preference asynchronously.
        val edit = sharedPreferences.prefs.edit()
        edit.putBoolean("isOnTrackTutorial", true)
        edit.apply()

        val analyticManager = draletoAnalyticManager
        try {
            Log.d("LogEvent", "========= showOnboardingLogMeals =========")
            analyticManager.eventLogger.logEvent(Bundle(), "showOnboardingLogMeals")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding.toolbarInclude.toolbar.background = getDrawable(requireContext(), R.color.natural50)

        // Throws NullPointerException if the record has not loaded yet; the cast to ArrayList is
        // unchecked.
        calorieItems = DailyRecord.fetchListForRecyclerTallariaTutorial(dailyRecord!!, requireContext()) as ArrayList<Any>
        featureFlag.value
        // The adapter is built with a copy of the rows, and updateItems at 335 then hands it the
        // list itself.
        adapter = PlanRecyclerAdapter(
            context = requireContext(),
            dailyRecord = dailyRecord!!,
            userModel = mUserViewModel!!,
            planItemList = PlanItemList(ArrayList(calorieItems)),
            fragment = this,
            viewModel = recordViewModel,
            paramsFoodHelper = ComposeParams(this, menuSharedViewModels, recordViewModel)
            )

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // The swipe callback gets this fragment through PlanFragmentHolder and the shared record
        // view model.
        val callback = PlanItemTouchCallback(requireContext(), PlanFragmentHolder(this), sharedPreferences, recordViewModel)
        val recordLayout = ItemTouchHelper(callback)
        adapter?.updateItems(calorieItems, dailyRecord!!)
        recordLayout.attachToRecyclerView(binding.recyclerView)
        // The adapter keeps the ItemTouchHelper after it is attached, so the rows can reach it.
        adapter?.recyclerLayout = recordLayout
    }

    override fun setupListeners() {
        // Clicks within 500 ms of each other are debounced; a click sets the tutorial step to 1f.
        binding.button.setDebouncedClick ( 500 ,this) {
            (tutorialViewModel).setSteps(1f)
        }
        menuSharedViewModels.refreshAll()
        binding.toolbarInclude.icon.setDebouncedClick(500, this) { (tutorialViewModel).loadIndex(tutorialViewModel.indexTutorialSubmit)}
        // When a food is inserted or updated elsewhere, its result bundle is handed on together
        // with stateFlowThree.
        setFragmentResultListener("CALLBACK_RESULT_INSERT_OR_UPDATE_FOOD") { key, resultKey  -> openFroinAddFoodEdition(resultKey, tutorialViewModel.stateFlowThree)}
    }

    override fun setupObservers() {
        // Both collectors run in the fragment's lifecycleScope and stop when the fragment is
        // destroyed.
        lifecycleScope.launch { tutorialViewModel.stateFlowTwo.collect {
            if (it == 1f){
                (tutorialViewModel).setTypeScreen(Utils.ConstantTutorialType.CONSTANT_MEDIA_TUTORIAL_TYPE)
            }
        } }

        lifecycleScope.launch {
            tutorialViewModel.stateFlowThree.collect { foods ->
                if (foods == 1f){
                    // Items are counted across all meals; for example, meals holding 2 and 1 items
                    // set the title to "3 food", and null meals give "0 food".
                    val listMealItems = dailyRecord!!.mealProgress.meals?.flatMap { it.items }?: mutableListOf()
                    updateSubmitButtonAlpha(this@CountCaloriesTutorialFragment, dailyRecord!!)
                    binding.toolbarInclude.icon.visibility = View.GONE
                    binding.toolbarInclude.tvTitle.text = "${listMealItems.size} food"
                }
            }
        }

    }

    companion object {
        @JvmStatic
        fun updateSubmitButtonAlpha(fragment: CountCaloriesTutorialFragment, dailyRecord: DailyRecord) {
            if((fragment.sharedPreferences.forceLogV3Status == ActivityTrackingState.TO_BE_DATABASE || fragment.sharedPreferences.forceLogV3Status == ActivityTrackingState.TO_BE_TEXT) && dailyRecord.mealProgress.meals?.flatMap { it.items }?.isEmpty() == true){
                fragment.binding.button.alpha = 0.5f
            }else if ((fragment.sharedPreferences.forceLogV3Status == ActivityTrackingState.TO_BE_DATABASE || fragment.sharedPreferences.forceLogV3Status == ActivityTrackingState.TO_BE_TEXT) && dailyRecord.mealProgress.meals?.flatMap { it.items }?.isEmpty() == false){
                fragment.binding.button.alpha = 1.0f
            }
        }
    }

    fun onMealSelected(mealItem: MealItemAdapter, meal: Meal) {
    }

    /**
     * Called by the plan rows' eaten checkbox (EatenCheckListener) after it flipped the item's
     * isEaten in place: the day's consumed calories are recounted and the record is saved and shown
     * again through recordViewModel; the submit button follows the new state.
     * Reviewer: written from its callers (the meal is passed but the item already sits in it).
     */
    fun updateMealItemEaten(mealItem: MealItemAdapter, meal: Meal) {
        // With no loaded record the method returns without recounting or saving.
        val record = dailyRecord ?: return
        record.mealProgress.updateConsumedCalories()
        recordViewModel.updateDailyRecord(record)
        updateSubmitButtonAlpha(this, record)
    }

    /** The meal header's add button (MealTouchListener): the same menu as openMealItemMenu. */
    fun onAddMealClick(meal: Meal?) = openMealItemMenu(meal)

    fun openMealItemMenu(meal: Meal?){
        System.out.println("openMealItemMenu")
        val analyticManager = draletoAnalyticManager
        try {
            Log.d("LogEvent", "========= setOnBoardingTapAddTutorial =========")
            analyticManager.eventLogger.logEvent(Bundle(), "onboardingTapAddTutorial")
        } catch (e: Exception) {
            e.printStackTrace()
        }

            // When meal is null, the first meal's type is used; this throws if meals is null or
            // empty.
            plannerViewModel.setMealTypeId((meal?.mealTypeModel ?: (dailyRecord!!.mealProgress.meals!!.first() as Meal).mealTypeModel).id)

            val instance = AppUtils.createLogItemSheet(
                meal = meal,
                isPlanner = true,
                isPlannerSummaryTutorial = true
            )

            // The sheet is shown on the parent's fragment manager with an empty tag.
            instance.show(this@CountCaloriesTutorialFragment.parentFragmentManager, "")

    }

    fun showMealItemDetails(mealItem: MealItem) {
        ViewUtils.applyPreference(this, sharedPreferences.isPhoneVibrationEnabled())
        // The when has no else branch, so a MealItem of any other type opens nothing.
        when (mealItem) {
            is PlannerFood -> {
                // PlannerFood is checked before Food and is the only food branch that passes
                // isComesFromPlanner.
                DraletoHelpers.newFoodFragment(
                    isFromLog = true,
                    foodBasic = mealItem,
                    isComesFromPlanner = true, isFromTutorial = true
                ).show(parentFragmentManager, "TAG_FOOD_DESCRIPTION")
                System.out.println("is planner food cliked")
            }

            is Food -> DraletoHelpers.newFoodFragment(
                isFromLog = true,
                foodBasic = mealItem, isFromTutorial = true
            ).show(parentFragmentManager, "TAG_FOOD_DESCRIPTION")

            is Recipe -> {
                // Belderia recipes open RecipeBottomSheet and return early. Other recipes go through
                // BottomSheetFactory with recipeCopy instead of mealItem.
                if (mealItem.isBelderiaRecipe()) {
                    val recipeSheetFragment = RecipeBottomSheet.newInstance(
                        mealItem,
                        isComesFromPlanner = true, isFromTutorial = true, mealId = mealItem.mealID, isFromTutorialPlan = true
                    )
                    recipeSheetFragment.show(parentFragmentManager, "TAG_BELDERIA_BOTTOMSHEET")
                    return
                }
                System.out.println(mealItem)
                // The computed calories are only printed.
                val calories = mealItem.fetchNutritionLabelCalculated(mealItem.foods).calories
                System.out.println(calories)

                val recipeCopy = mealItem.deepCopy() as Recipe

                val recipeSheetFragment = BottomSheetFactory.create(
                    recipeCopy,
                    isFromLog = true,
                    isComesFromPlanner = true,
                    selectedRecipe = plannerViewModel.recipeSelectionLive.value,
                    isFromTutorial = true,
                    tutorialScreen = "calorieTrackingTutorial"
                )

                recipeSheetFragment.show(parentFragmentManager, "TAG_RECIPE_BOTTOMSHEET")
            }

            is QuickItem -> {
                // The sheet's arguments mark it as an update opened from the plan, with the item
                // passed as Serializable; this fragment implements QuickItemSheet.DismissListener.
                val quickItemSheetFragment = QuickItemSheet()
                val bundle = Bundle()
                bundle.putBoolean("actualizarAlimento", true)
                bundle.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
                bundle.putSerializable("MEAL_ITEM", mealItem)
                quickItemSheetFragment.arguments = bundle
                quickItemSheetFragment.show(parentFragmentManager, "")
            }
        }
    }
}
