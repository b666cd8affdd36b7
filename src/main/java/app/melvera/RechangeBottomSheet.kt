/*
 * Shows a bottom sheet that offers replacement recipes or simple foods for one meal of the daily
 * plan, the meal coming from the fragment's "meal" argument. On view creation, initializeScreen
 * resets the activity-scoped RechangeViewModel, resolves filter preferences and the calorie range,
 * and starts either the recipe or the food suggestion load depending on the planner flag. It then
 * attaches LiveData observers and coroutine collectors to the view models. onCreateView builds the
 * view binding by hand, and every later step relies on it. Because the view models are shared with
 * the activity, onDestroyView clears the per-sheet state, logs the exit for analytics and stores
 * the current pager page into the matching rechange entry.
 */
package app.melvera

import planTab.rechanges.adapter.RechangeItemCallbacks
import planTab.rechanges.adapter.RechangeMealAdapter
import app.analytics.AnalyticsLogger
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.liveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.ui.clicks.DispatchingClickListener
import com.google.android.material.imageview.ShapeableImageView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.DateTimeUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.DraletoCoachSharedDataRepository
import com.dalrivo.technologies.Draleto.refactor.data.local.models.MealSuggestionFilterPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidAfternoon
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidMorning
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Breakfast
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Dinner
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Lunch
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RechangeSavedInteractor
import app.ui.callbacks.ScreenContentDispatcher
import com.dalrivo.technologies.Draleto.databinding.FasticMainBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding
import app.compare.foods.BottomSheetAttachDialog
import app.dispatch3.ActionHandler
import mappers.DailyRecordMapperContext
import utils.NullChecks
import utils.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.planner.tallaria.BottomSheetShowListener
import app.planner.tallaria.TallariaLogViewModel
import app.recipe.LiveDataObserver
import planner.FilterViewModel
import app.mealplan.MultiModeScrollListener
import transitions.SheetTransition
import java.util.Calendar
import java.util.Date
import app.weight.data.DateUtils
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Dialog fragment for one meal's replacements; showRemovedRechangeSaved at the end is its
 * RechangeSavedInteractor implementation.
 */
class RechangeBottomSheet : CoachBottomSheet(), RechangeSavedInteractor {
    /**
     * Assigned only in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException; every setup and update method below goes through it.
     */
    lateinit var binding: FasticMainBinding
    /**
     * Stays null until updateRecipeList first receives a non-empty list; later lists replace the
     * items of this same adapter instead of creating a new one.
     */
    var rechangeAdapter: RechangeMealAdapter? = null
    var contentAdapter: RechangeItemCallbacks? = null
    var emptyAdapter: RechangeItemCallbacks? = null

    var isSaveInProgress: Boolean = false
    var hasPendingRefresh: Boolean = false

    var selectedPosition: Int = 0
    var scrollPosition: Int = 0

    lateinit var draletoCoachSharedDataRepository: DraletoCoachSharedDataRepository
    var selectedPlannerFoodsFilter: Int = 0

    var isDataLoaded: Boolean = false

    /**
     * Read lazily so the arguments bundle is attached before first access; a missing or non-Meal
     * "meal" argument fails on the cast the first time getMeal() runs.
     */
    val mealLazy: Lazy<Meal> = lazy {
        requireArguments().getSerializable("meal") as Meal
    }

    var recipeItems = ArrayList<Any>()
    val selectedItems = ArrayList<Any>()

    /**
     * Scoped to the activity, so its values outlive this sheet; that is why setupViews and
     * onDestroyView reset many of its flags and lists by hand.
     */
    val rechangeViewModel: RechangeViewModel by activityViewModels()
    private val mealSuggestionViewModel: Lazy<TallariaLogViewModel> = activityViewModels()
    val filterViewModel: Lazy<FilterViewModel> = activityViewModels()

    /**
     * The three argument flags all default to false when the key is absent.
     */
    val isCompactMode: Lazy<Boolean> = lazy {
        requireArguments().getBoolean("compactMode", false)
    }
    val singlePlanMode: Lazy<Boolean> = lazy {
        requireArguments().getBoolean("singlePlanMode", false)
    }
    val buildMealFlag: Lazy<Boolean> = lazy {
        requireArguments().getBoolean("MEAL_BUILD", false)
    }

    /**
     * Created as field initialisers because AndroidX only allows registerForActivityResult before
     * the fragment is created; each launcher gets its own ActivityResultHandler, and
     * filterLauncher is handed to the adapter in updateRecipeList.
     */
    val filterLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))
    val recipeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1))

    val onBackCallback = RechangeSheetCallback(this, 1)

    val onFilterCallback = RechangeSheetCallback(this, 0)

    /**
     * Starts the recipe path: sets the loading header, records "recipe" as the last build-meal
     * position and asks the view model for suggestions; the !! calls throw if the plan's daily
     * record or the user is not loaded yet.
     */
    fun showRecipeSuggestions() {
        updateLoadingState(getRechangeViewModel().isPlannerEnabledLiveData.value == true)
        sharedPreferences.prefs.edit().putString("LAST_POSITION_BUILD_MEAL", "recipe").apply()
        getRechangeViewModel().setLoadingPlannerFoods(true)
        getRechangeViewModel().loadSuggestions(
            mPlanViewmodel.dailyRecordByDate.value!!,
            mUserViewModel!!,
            sharedPreferences
        )
    }

    /**
     * Starts the simple-food path and records "food" under the same preference key that
     * showRecipeSuggestions writes, so the key always holds whichever path ran last.
     */
    fun loadFoodSuggestions(isEmptyResult: Boolean) {
        sharedPreferences.prefs.edit().putString("LAST_POSITION_BUILD_MEAL", "food").apply()
        updateLoadingState(getRechangeViewModel().isPlannerEnabledLiveData.value == true)
        getRechangeViewModel().setLoadingPlannerFoods(true)
        val rechangeVm = getRechangeViewModel()
        val dailyRecord = mCurrentDailyRecordViewModel!!
        // The liveData builder runs FoodSuggestionBlock in the view model's coroutine context only
        // while the result has an active observer, which the observe call below provides for the
        // view's lifetime.
        val suggestions = liveData(
            rechangeVm.coroutineContext,
            block = FoodSuggestionBlock(rechangeVm, isEmptyResult, dailyRecord, null)
        )
        suggestions.observe(viewLifecycleOwner, SuggestionsResultObserver(this, 1))
    }

    /**
     * Every meal lookup in this class goes through here, so all of them share the one lazily read
     * argument.
     */
    fun getMeal(): Meal = mealLazy.value

    /** The sheet's meal (the "meal" argument) as a property, the form RechangeObserver reads it in. */
    val meal: Meal
        /**
         * A plain property getter would compile to getMeal() and clash with the function above on
         * the JVM; the JvmName gives it a distinct name.
         */
        @JvmName("getMealArgument") get() = mealLazy.value

    fun getRechangeViewModel(): RechangeViewModel = rechangeViewModel

    /**
     * Runs once per view from onViewCreated; setupViews starts the data loads, and the observers
     * are attached only afterwards in setupObservers.
     */
    fun initializeScreen() {
        if (sharedPreferences.getRecipesRecommendedByModel() != null) {
            val calendar = Calendar.getInstance()
            val recipesModel = sharedPreferences.getRecipesRecommendedByModel()
            // With no stored clear time the value is 0, the start of the epoch, so isOldDate is
            // true and a Monday always clears.
            val dateTimeMillis = recipesModel?.lastClearDateTimeMilis ?: 0L
            // Compares whole days only: with a last clear on Monday at 09:00 and this open on the
            // same Monday at 18:00 both sides give the same midnight, so isOldDate is false and
            // nothing is cleared again.
            val isOldDate = DateUtils.startOfDay(Date(DateTimeUtils.currentTimeMillis())).time >
                DateUtils.startOfDay(Date(dateTimeMillis)).time
            // Recommended recipes are reset on Mondays if they were not cleared yet
            if (calendar.get(7) == 2 && isOldDate) {
                Log.d("RECIPE_MODEL", "CLEARRR BY MONDAY")
                // Stores an empty list with the current time, which is what makes isOldDate false
                // for the rest of that day.
                sharedPreferences.setRecipesRecommendedByModel(
                    sharedPreferences.getRecipesRecommendedByModel()?.copy(ArrayList(), Date().time)
                )
            }
        }

        // setupViews must run before setupListeners and setupObservers, because it publishes the
        // meal, user and filter values and starts the first load they work with.
        setupViews()
        setupListeners()

        // The same "build_meal" action is written to one of two preference slots depending on the
        // MEAL_BUILD argument.
        if (buildMealFlag.value) {
            sharedPreferences.setLastActionDatabaseNavbar("build_meal")
        } else {
            sharedPreferences.setLastActionDatabase("build_meal")
        }
        // LiveData hands a new observer its latest value, so values already set during setupViews
        // still reach the LiveData observers registered here.
        setupObservers()
    }

    /**
     * Prepares the recipe request: fills missing calorie and macro targets, resets the selection,
     * and pushes the planner state, calorie range, cooking time, food filter, premium flag,
     * planner foods and search filters into the view model.
     */
    fun fetchRecipeSuggestions() {
        val dailyRecord = mPlanViewmodel.dailyRecordByDate.value!!
        val mealsIterator = AnalyticsLogger.mealIterator(dailyRecord)
        var mealToUse: Meal? = null
        // Takes the first meal in the daily record whose meal type id equals the argument meal's;
        // mealToUse stays null when no meal matches.
        while (mealsIterator.hasNext()) {
            val element = mealsIterator.next() as Meal
            if (element.mealTypeModel.id == getMeal().mealTypeModel.id) {
                mealToUse = element
                break
            }
        }
        // A negative target marks a meal without computed targets, so fresh targets are built from
        // the daily record; a null mealToUse or a target of zero or more skips this.
        if (mealToUse != null && mealToUse.targetCalories < 0.0) {
            val dailyRecord2 = mPlanViewmodel.dailyRecordByDate.value!!
            val mealTypeId = mealToUse.mealTypeModel.id
            val userViewModel = mUserViewModel!!
            val context = requireContext()
            val mealMap = Meal.createMeal(dailyRecord2, mealTypeId, userViewModel, context)
            // The new targets are written onto the sheet's argument meal, not onto the meal found
            // in the daily record.
            getMeal().targetCalories = mealMap.targetCalories
            getMeal().targetProteins = mealMap.targetProteins
            getMeal().targetCarbs = mealMap.targetCarbs
            getMeal().targetFats = mealMap.targetFats
        }
        // Sets refreshing on the filter view model and empties the selected recipes before the new
        // fetch, so results from an earlier meal are not kept.
        filterViewModel.value.setRefreshing(true)
        getRechangeViewModel().selectedRecipes.value = emptyList()
        getRechangeViewModel().fetchMealSuggestions(getMeal().mealTypeModel.id)
        val isPlannerDisabled: Boolean
        // Compact mode always counts as planner disabled; otherwise it is disabled only when the
        // diet's planner suggestion value is 0.
        if (isCompactMode.value == true) {
            isPlannerDisabled = true
        } else {
            isPlannerDisabled = mUserViewModel!!.diet.plannerSuggestionValueWithoutBothSelection == 0
        }
        getRechangeViewModel().setUserPlannerState(
            mMenuSharedViewModels.userLiveData.value!!,
            isPlannerDisabled,
            true
        )

        val pair: Pair<Float, Float>
        // Uses the saved filter range when it has a start value, else the meal's own suggestion
        // range; with a saved 300 to 600 the pair is 300f to 600f, used as the range passed to
        // setCalorieRange.
        run {
            val prefs = getRechangeViewModel().filterPreferencesLiveData.value
            if (prefs?.rangeCaloriesStart == null || getRechangeViewModel().filterPreferencesLiveData.value!!.rangeCaloriesStart == null) {
                val d = getMeal().targetRangeCaloriesMealSuggestions.first.toFloat()
                val valueE = getMeal().targetRangeCaloriesMealSuggestions.second.toFloat()
                pair = Pair(d, valueE)
            } else {
                val valueStart = getRechangeViewModel().filterPreferencesLiveData.value!!.rangeCaloriesStart!!.toFloat()
                val valueEnd = getRechangeViewModel().filterPreferencesLiveData.value?.rangeCaloriesEnd!!
                pair = Pair(valueStart, valueEnd.toFloat())
            }
        }

        // The value equals isSelectedFoodFilterSelected: true gives !(false) = true, false gives
        // !(true) = false, and a null preference or flag falls back to !(false) = true.
        val isEmptyFoodSelection = !(getRechangeViewModel().filterPreferencesLiveData.value?.isSelectedFoodFilterSelected?.let { !it } ?: false)

        val listJson = getRechangeViewModel().filterPreferencesLiveData.value?.fetchRecipeFilters() ?: emptyList()

        // Without saved preferences the cooking time defaults to 45 minutes.
        val floatValue = (getRechangeViewModel().filterPreferencesLiveData.value?.cookingTime ?: 45.0f).toFloat()
        getRechangeViewModel().cookingTimeLiveData.value = floatValue
        getRechangeViewModel().setCalorieRange(pair.first..pair.second)
        getRechangeViewModel().selectedFilterLiveData.value = isEmptyFoodSelection
        getRechangeViewModel().isPremiumLiveData.value = mUserViewModel!!.isPremium

        val userViewModel = mUserViewModel!!
        // Chooses the user's planner food list by the meal's subclass; any meal that is none of
        // these five types gets an empty list.
        val plannerFoods = when (getMeal()) {
            is Breakfast -> userViewModel.selectedPlannerFoodsBreakfast
            is MidMorning -> userViewModel.selectedPlannerFoodsMidMorning
            is Lunch -> userViewModel.selectedPlannerFoodsLunch
            is MidAfternoon -> userViewModel.selectedPlannerFoodsMidAfternoon
            is Dinner -> userViewModel.selectedPlannerFoodsDinner
            else -> emptyList()
        }

        getRechangeViewModel().updatePlannerFoods(plannerFoods, false)
        // Set last, after the range, filters and planner foods; converting to a set collapses
        // duplicate filter entries.
        getRechangeViewModel().searchLiveData.value = listJson.toSet()
    }

    fun isSinglePlanMode(): Boolean = singlePlanMode.value

    /**
     * Shows a list of rechange items or the empty state. An empty input is replaced by
     * buildRegularItemsList(), and the result is cast to RegularItemBookmark.
     */
    fun updateRecipeList(recipeDataList: List<Any>) {
        updateLoadingState(getRechangeViewModel().isPlannerEnabledLiveData.value == true)
        getRechangeViewModel().setLoadingRecipes(true)

        val dataList = (if (recipeDataList.isEmpty()) getRechangeViewModel().buildRegularItemsList() else recipeDataList) as List<com.dalrivo.technologies.Draleto.refactor.ui.planTab.rechanges.dataclass.RegularItemBookmark>

        // Three cases: no adapter and items creates and attaches it; no adapter and no items, or
        // an adapter and no items, shows the empty state; an adapter and items swaps the items and
        // redraws.
        if (rechangeAdapter == null) {
            if (dataList.isNotEmpty()) {
                val adapter = RechangeMealAdapter(
                    requireContext(),
                    dataList,
                    mUserViewModel!!,
                    this,
                    mPlanViewmodel.dailyRecordByDate.value!!,
                    this,
                    getRechangeViewModel(),
                    draletoAnalyticManager,
                    filterLauncher,
                    mPlanViewmodel,
                    isSinglePlanMode()
                )
                rechangeAdapter = adapter
                binding!!.rvBottomSheetOptions.setAdapter(adapter)
                binding!!.rvBottomSheetOptions.setLayoutManager(LinearLayoutManager(requireContext()))
                // The scroll listener is attached only when the adapter is first created, so it is
                // added once per view.
                binding!!.rvBottomSheetOptions.addOnScrollListener(MultiModeScrollListener(this, 6))
                ViewUtils.setVisible(binding!!.emptyRechanges.containerEmptyState, false)
                ViewUtils.setVisible(binding!!.rvBottomSheetOptions, true)
            } else {
                // Only an explicit false shows the sad face; true or a null planner flag shows the
                // add-food icon.
                if (getRechangeViewModel().isPlannerEnabledLiveData.value == false) {
                    binding!!.emptyRechanges.imgEmptyState.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.sad_face_50p))
                } else {
                    binding!!.emptyRechanges.imgEmptyState.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_add_simple_food))
                }
                ViewUtils.setVisible(binding!!.emptyRechanges.containerEmptyState, true)
                ViewUtils.setVisible(binding!!.rvBottomSheetOptions, false)
            }
        } else if (dataList.isEmpty()) {
            if (getRechangeViewModel().isPlannerEnabledLiveData.value == false) {
                binding!!.emptyRechanges.imgEmptyState.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.sad_face_50p))
            } else {
                binding!!.emptyRechanges.imgEmptyState.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_add_simple_food))
            }
            ViewUtils.setVisible(binding!!.emptyRechanges.containerEmptyState, true)
            ViewUtils.setVisible(binding!!.rvBottomSheetOptions, false)
        } else {
            ViewUtils.setVisible(binding!!.emptyRechanges.containerEmptyState, false)
            ViewUtils.setVisible(binding!!.rvBottomSheetOptions, true)
            // notifyDataSetChanged redraws every row, because the whole list is replaced at once.
            rechangeAdapter?.let {
                it.items = dataList
                it.notifyDataSetChanged()
            }
        }
        // Reached on every path, so the recipe loading flag set at the start is always cleared
        // again.
        getRechangeViewModel().setLoadingRecipes(false)
    }

    /**
     * Switches between the loading layout and the list. The cast needs a non-null
     * isLoadingLiveData; setupViews stores false there before either load path first calls this.
     */
    fun updateLoadingState(isPlannerEnabled: Boolean) {
        // While loading: hide both planner headers, show the list, clear the planner-foods loading
        // flag and stop.
        if (getRechangeViewModel().isLoadingLiveData.value as Boolean) {
            ViewUtils.setVisible(binding!!.plannerOrange, false)
            ViewUtils.setVisible(binding!!.plannerGray, false)
            ViewUtils.setVisible(binding!!.rvBottomSheetOptions, true)
            getRechangeViewModel().setLoadingPlannerFoods(false)
            return
        }
        // Not loading: the orange header shows for planner enabled and the gray one otherwise, and
        // the gradient and list are hidden.
        getRechangeViewModel().setLoadingRecipes(false)
        if (isPlannerEnabled) {
            ViewUtils.setVisible(binding!!.plannerOrange, true)
            ViewUtils.setVisible(binding!!.plannerGray, false)
        } else {
            ViewUtils.setVisible(binding!!.plannerOrange, false)
            ViewUtils.setVisible(binding!!.plannerGray, true)
        }
        // 4 is View.INVISIBLE, so the gradient stays in the layout and keeps its space.
        binding!!.viewGradient.setVisibility(4)
        ViewUtils.setVisible(binding!!.rvBottomSheetOptions, false)
    }

    /**
     * Plays the pager hint at most once per install, tracked by a boolean preference.
     */
    fun showViewPagerAnimationOnce(viewPager: ViewPager2) {
        if (sharedPreferences.prefs.getBoolean("RECHANGE_VIEWPAGER_ANIMATION_SHOWN", false)) {
            return
        }

        // The flag is saved before the animation starts, so a sheet closed mid-animation does not
        // replay it on the next open.
        sharedPreferences.prefs.edit().putBoolean("RECHANGE_VIEWPAGER_ANIMATION_SHOWN", true).apply()
        // User swipes stay off while the hint runs; the two coroutines below take over from here.
        viewPager.setUserInputEnabled(false)

        // The nudge runs on the main dispatcher within the fragment's lifecycleScope, and a
        // completion handler is attached to that job; PagerInputAction runs as a separate job in
        // the same scope.
        lifecycleScope.launch(Dispatchers.Main, block = PagerNudgeAction(viewPager, this, null))
            .invokeOnCompletion(ActionHandler(viewPager, 26))
        lifecycleScope.launch(block = PagerInputAction(viewPager, null))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 is DialogFragment.STYLE_NORMAL, so only the custom bottom sheet theme changes the
        // look.
        setStyle(0, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is kept in mBottomSheetDialog before it is returned, and the show listener is
        // attached before the dialog can be shown.
        val dialog = BottomSheetAttachDialog(this, requireContext(), theme, 23)
        mBottomSheetDialog = dialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 20))
        return dialog
    }

    /**
     * Inflates the layout and looks up each child in a fixed order, building FasticMainBinding
     * only when all are found; the first missing view ends the chain.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fasting_main, container, false)
        // id always holds the view being looked up, so after a failed lookup it names the missing
        // view in the exception at the end.
        var id = R.id.btnBack
        val appCompatTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (appCompatTextView != null) {
            id = R.id.btnForYou
            val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (constraintLayout != null) {
                id = R.id.composeLoader
                val composeView = ViewBindings.findChildViewById<ComposeView>(view, id)
                if (composeView != null) {
                    id = R.id.composeOnboarding
                    val composeView2 = ViewBindings.findChildViewById<ComposeView>(view, id)
                    if (composeView2 != null) {
                        id = R.id.composeSkeleton
                        val composeView3 = ViewBindings.findChildViewById<ComposeView>(view, id)
                        if (composeView3 != null) {
                            id = R.id.containerFabButtons
                            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, id)
                            if (frameLayout != null) {
                                id = R.id.containerHeader
                                val frameLayout2 = ViewBindings.findChildViewById<FrameLayout>(view, id)
                                if (frameLayout2 != null) {
                                    id = R.id.divider
                                    // Some views, such as both guidelines and the two image views,
                                    // are only checked for presence and are not passed to the
                                    // binding.
                                    if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                                        id = R.id.dividerFatFinder
                                        if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
                                            id = R.id.emptyRechanges
                                            val findChildViewById = ViewBindings.findChildViewById<View>(view, id)
                                            if (findChildViewById != null) {
                                                // The empty-state include gets its own binding,
                                                // reached later through binding.emptyRechanges.
                                                val createFrom = LayoutEmptyStateBinding.bind(findChildViewById)
                                                id = R.id.imgGotTo
                                                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                                    id = R.id.imgUserIcon
                                                    val shapeableImageView = ViewBindings.findChildViewById<ShapeableImageView>(view, id)
                                                    if (shapeableImageView != null) {
                                                        id = R.id.img_search
                                                        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                                                            id = R.id.parentMainActivity
                                                            val constraintLayout2 = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                                            if (constraintLayout2 != null) {
                                                                id = R.id.parentResultsFastingTime
                                                                val constraintLayout3 = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                                                if (constraintLayout3 != null) {
                                                                    id = R.id.plannerGray
                                                                    val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                                                    if (linearLayout != null) {
                                                                        id = R.id.plannerOrange
                                                                        val linearLayout2 = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                                                        if (linearLayout2 != null) {
                                                                            id = R.id.recyclerview
                                                                            val linearLayout3 = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                                                            if (linearLayout3 != null) {
                                                                                id = R.id.rvBottomSheetOptions
                                                                                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                                                                if (recyclerView != null) {
                                                                                    id = R.id.space
                                                                                    val findChildViewById2 = ViewBindings.findChildViewById<View>(view, id)
                                                                                    if (findChildViewById2 != null) {
                                                                                        id = R.id.tvDescriptionBuildMeal
                                                                                        val textView = ViewBindings.findChildViewById<TextView>(view, id)
                                                                                        if (textView != null) {
                                                                                            id = R.id.tvTitleBuildMeal
                                                                                            val textView2 = ViewBindings.findChildViewById<TextView>(view, id)
                                                                                            if (textView2 != null) {
                                                                                                id = R.id.viewGradient
                                                                                                val findChildViewById3 = ViewBindings.findChildViewById<View>(view, id)
                                                                                                if (findChildViewById3 != null) {
                                                                                                    id = R.id.viewGradientFab
                                                                                                    val findChildViewById4 = ViewBindings.findChildViewById<View>(view, id)
                                                                                                    if (findChildViewById4 != null) {
                                                                                                        id = R.id.viewPagerpreviewRechanges
                                                                                                        val viewPager2 = ViewBindings.findChildViewById<ViewPager2>(view, id)
                                                                                                        if (viewPager2 != null) {
                                                                                                            id = R.id.viewPagerrechanges
                                                                                                            val viewPager22 = ViewBindings.findChildViewById<ViewPager2>(view, id)
                                                                                                            if (viewPager22 != null) {
                                                                                                                // The root must be a ConstraintLayout; any other
                                                                                                                // root type fails this cast.
                                                                                                                val root = view as ConstraintLayout
                                                                                                                this.binding = FasticMainBinding(
                                                                                                                    root, appCompatTextView,
                                                                                                                    constraintLayout, composeView, composeView2,
                                                                                                                    composeView3, frameLayout, frameLayout2,
                                                                                                                    createFrom, shapeableImageView,
                                                                                                                    constraintLayout2, constraintLayout3,
                                                                                                                    linearLayout, linearLayout2, linearLayout3,
                                                                                                                    recyclerView, findChildViewById2, textView,
                                                                                                                    textView2, findChildViewById3, findChildViewById4,
                                                                                                                    viewPager2, viewPager22
                                                                                                                )
                                                                                                                return root
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the last attempted id into its resource name, so the message shows
        // which child the layout lacks.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Clears per-sheet state in the activity-scoped view models, logs the exit and saves the pager
     * position, so the next sheet starts clean.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val planViewModel = mPlanViewmodel
        val rechangeItems = planViewModel.selectedRechangeItems
        rechangeItems.clear()
        rechangeItems.addAll(ArrayList())
        // postValue posts the null to the main thread instead of setting it during teardown.
        mPlanViewmodel.rechangeResult.postValue(null)

        // Resets the selection, list and ids; -1 stands for no meal and no meal type.
        getRechangeViewModel().hasPendingChanges = false
        getRechangeViewModel().rechangeDataList = ArrayList()
        getRechangeViewModel().selectedRecipes.value = emptyList()
        getRechangeViewModel().mealIdLiveData.value = -1
        getRechangeViewModel().mealTypeIdLiveData.value = -1

        // Logs at most one exit: "recipes" when the planner is on and nothing is filtering or
        // loading, "simpleFoods" when it is off and no suggestions are loading; both also need a
        // premium user on the first page, otherwise nothing is logged.
        when {
            !getRechangeViewModel().isFiltering && !getRechangeViewModel().isLoadingRecipes && getRechangeViewModel().isPlannerEnabledLiveData.value == true && mUserViewModel?.isPremium == true && getRechangeViewModel().isFirstPage -> {
                draletoAnalyticManager.trackRechangeExit("recipes")
            }
            !getRechangeViewModel().isPlannerEnabled && !getRechangeViewModel().isLoadingSuggestions && getRechangeViewModel().isPlannerEnabledLiveData.value == false && mUserViewModel?.isPremium == true && getRechangeViewModel().isFirstPage -> {
                draletoAnalyticManager.trackRechangeExit("simpleFoods")
            }
        }

        val rechangeList = getRechangeViewModel().rechangeDataLiveData.value // the per-meal RechangeData entries updateRechangeData replaces
        if (rechangeList != null) {
            // Picks the first entry whose mealId equals the id of the meal in mealLiveData; with
            // no current meal no entry matches and nothing is saved.
            val rechangeDataItem = rechangeList.firstOrNull { rechangeData ->
                val currentMeal = getRechangeViewModel().mealLiveData.value
                currentMeal != null && rechangeData.mealId == currentMeal.id
            }
            if (rechangeDataItem != null) {
                // Planner on reads the rechanges pager, and planner off or null reads the preview
                // pager; either way the page index becomes the fourth copy argument and the first
                // three components are kept.
                if (getRechangeViewModel().isPlannerEnabledLiveData.value == true) {
                    val currentPage = binding!!.viewPagerrechanges.currentItem
                    getRechangeViewModel().updateRechangeData(
                        rechangeDataItem.copy(
                            rechangeDataItem.component1(),
                            rechangeDataItem.component2(),
                            rechangeDataItem.component3(),
                            currentPage
                        )
                    )
                } else {
                    val currentPage = binding!!.viewPagerpreviewRechanges.currentItem
                    getRechangeViewModel().updateRechangeData(
                        rechangeDataItem.copy(
                            rechangeDataItem.component1(),
                            rechangeDataItem.component2(),
                            rechangeDataItem.component3(),
                            currentPage
                        )
                    )
                }
            }
        }

        // Drops the "forYou" chat messages and the pending rechange, so they do not carry over to
        // the next sheet.
        draletoCoachSharedDataRepository.clearChatMessages("forYou")
        mPlanViewmodel.pendingRechange = null
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.setupDialogWindow(this, true)
    }

    /**
     * Setup runs only when isCoreDataAvailable returns true; otherwise the sheet stays without
     * listeners, observers or data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (isCoreDataAvailable()) {
            initializeScreen()
        }
    }

    /**
     * Wires the header and floating-button clicks, sets the loader and onboarding Compose content,
     * and registers the two fragment result listeners.
     */
    override fun setupListeners() {
        binding!!.containerHeader.setOnClickListener(DispatchingClickListener(this, 20))
        binding!!.composeLoader.setContent(RechangeComposables.loaderContent)
        binding!!.composeOnboarding.setContent(RechangeComposables.onboardingContent)
        // Taps on the floating buttons within 1200 ms of each other are debounced.
        ViewUtils.setDebouncedClickListener(1200L, RechangeEventHandler(this, 4), binding!!.containerFabButtons, this)
        // Both result keys are registered only when isSafeToUpdate allows it; when it returns
        // false, results sent under those keys get no listener here.
        if (ViewUtils.isSafeToUpdate(this, this)) {
            setFragmentResultListener(
                "IS_FROM_RECHANGES",
                RechangeSavedInteractorCallback(this, 1)
            )
            setFragmentResultListener(
                "CALLBACK_FILTER_RECIPES",
                RechangeSavedInteractorCallback(this, 0)
            )
        }
        SheetTransition().setDuration(250L)
    }

    /**
     * LiveData observers follow the view's lifecycle, while the collectors run in the fragment's
     * lifecycleScope, which ends only when the fragment is destroyed.
     */
    override fun setupObservers() {
        val rechangeVm = getRechangeViewModel()
        // Failures from the rechange view model, user changes and regular items each go to a
        // RechangeEventHandler with its own index.
        rechangeVm.failureLiveData.observe(viewLifecycleOwner, LiveDataObserver(RechangeEventHandler(this, 0), 1))
        mMenuSharedViewModels.userLiveData.observe(viewLifecycleOwner, LiveDataObserver(RechangeEventHandler(this, 1), 1))

        lifecycleScope.launch(block = RechangeStateCollector(this, null))
        lifecycleScope.launch(block = RechangeLoadingCollector(this, null))
        getRechangeViewModel().regularItemsLiveData.observe(viewLifecycleOwner, LiveDataObserver(RechangeEventHandler(this, 2), 1))
        lifecycleScope.launch(block = RechangeRecipesCollector(this, null))
        lifecycleScope.launch(block = RechangeFoodsCollector(this, null))
        lifecycleScope.launch(block = RechangeFilterCollector(this, null))
        lifecycleScope.launch(block = RechangeSearchCollector(this, null))
        lifecycleScope.launch(block = RechangePremiumCollector(this, null))

        // Failures from the plan view model get their own handler, separate from rechange
        // failures.
        mPlanViewmodel.failureLiveData.observe(viewLifecycleOwner, LiveDataObserver(RechangeEventHandler(this, 3), 1))
        lifecycleScope.launch(block = RechangePlanCollector(this, null))
        lifecycleScope.launch(block = RechangeMealCollector(this, null))
        lifecycleScope.launch(block = RechangeSelectionCollector(this, null))
        lifecycleScope.launch(block = RechangeCookingTimeCollector(this, null))
        lifecycleScope.launch(block = RechangeCalorieRangeCollector(this, null))
    }

    /**
     * Resets the shared view model, publishes the user and meal, resolves the filter preferences,
     * fetches suggestions and starts the load for the current planner mode.
     */
    override fun setupViews() {
        if (buildMealFlag.value && ViewUtils.isDarkThemeEnabled(this)) {
            binding!!.parentMainActivity.setBackground(ContextCompat.getDrawable(requireContext(), 2131099846))
        }

        // The activity-scoped view model keeps these flags from earlier sheets, so each is set
        // again here before any load starts.
        getRechangeViewModel().isDataLoadedFlag = true
        getRechangeViewModel().isFiltering = false
        getRechangeViewModel().isSearching = false
        getRechangeViewModel().isPlannerEnabled = false
        getRechangeViewModel().isLoadingRecipes = false
        getRechangeViewModel().isLoadingSuggestions = false
        getRechangeViewModel().isFirstPage = false

        // Saving stays disabled on open, and the loading flag is set false, which
        // updateLoadingState needs before its cast.
        mealSuggestionViewModel.value.setSaveEnabled(false)
        getRechangeViewModel().isLoadingLiveData.value = false

        val rechangeVm = getRechangeViewModel()
        val dailyRecord = mCurrentDailyRecordViewModel!!
        // DefaultRequestAction runs in the view model's scope with the current daily record, so it
        // is not cancelled when the view is destroyed.
        rechangeVm.viewModelScope.launch(block = DefaultRequestAction(rechangeVm, dailyRecord, null))

        // The user and meal are published before fetchRecipeSuggestions and the first load below
        // read them.
        getRechangeViewModel().userLiveData.publish(mMenuSharedViewModels.userLiveData.value)
        getRechangeViewModel().mealLiveData.publish(getMeal())
        if (getRechangeViewModel().isLoadingLiveData.value as Boolean) {
            getRechangeViewModel().isLoadingLiveData.value = false
        }

        // Looks for a saved filter with this meal's type; when none exists, a default is published
        // right away and also saved to the user.
        val mealType = getMeal().mealTypeModel.id
        val preferences = mUserViewModel!!.preferences!!.mealSuggestionFilterPreferences
        if (preferences != null) {
            val filterForMeal = preferences.find { it.mealType == getMeal().mealTypeModel.id }
            if (filterForMeal != null) {
                // An existing filter for this meal type is only published; the user is not saved
                // again.
                getRechangeViewModel().melveRaPreferences.publish(filterForMeal)
            } else {
                val defaultFilter = MealSuggestionFilterPreferences.fetchMealSuggestionFilterPreferencesDefault(mealType)
                getRechangeViewModel().melveRaPreferences.publish(defaultFilter)
                // The user from NullChecks.deepCopy is edited and passed to RechangeUserAction on
                // the IO dispatcher.
                val user = NullChecks.deepCopy(mUserViewModel!!) as User
                val list = user.preferences!!.mealSuggestionFilterPreferences.orEmpty().toMutableList()
                list.add(defaultFilter)
                // distinctBy keeps the first entry per meal type; with saved types 1 and 3 and
                // this meal type 2, the list becomes 1, 3, 2.
                val distinctBy = list.distinctBy { it.mealType }
                user.preferences!!.mealSuggestionFilterPreferences = distinctBy.toMutableList() as ArrayList<MealSuggestionFilterPreferences>
                getRechangeViewModel().viewModelScope.launch(Dispatchers.IO, block = RechangeUserAction(getRechangeViewModel(), user, null))
            }
        } else {
            // With no saved filter list at all, the user's list becomes only this meal's default
            // before it is saved.
            val defaultFilter = MealSuggestionFilterPreferences.fetchMealSuggestionFilterPreferencesDefault(mealType)
            getRechangeViewModel().melveRaPreferences.publish(defaultFilter)
            val user = NullChecks.deepCopy(mUserViewModel!!) as User
            user.preferences!!.mealSuggestionFilterPreferences = mutableListOf(defaultFilter).distinctBy { it.mealType }.toMutableList() as ArrayList<MealSuggestionFilterPreferences>
            getRechangeViewModel().viewModelScope.launch(Dispatchers.IO, block = RechangeUserAction(getRechangeViewModel(), user, null))
        }

        // The mapper context is set from the user's country and database language before any
        // suggestion request below uses it.
        getRechangeViewModel().mapperContext = DailyRecordMapperContext(requireContext(), mUserViewModel!!.country, mUserViewModel!!.databaseLanguage)
        // Runs after the filter preferences are published, so the calorie range there can read
        // them when they are present.
        fetchRecipeSuggestions()
        // The back button shows the meal type's name in the user's selected language.
        binding!!.btnBack.text = getMeal().mealTypeModel.fetchMealNameWithSelectedLanguage(requireContext(), mUserViewModel!!)
        ViewUtils.setVisible(binding!!.rvBottomSheetOptions, false)

        // Only an explicit false starts the food path; true or a null planner flag starts the
        // recipe path.
        if (getRechangeViewModel().isPlannerEnabledLiveData.value == false) {
            loadFoodSuggestions(false)
        } else {
            showRecipeSuggestions()
        }

        // The skeleton Compose content and the views collector start last, after the first load
        // has been requested.
        lifecycleScope.launch(block = RechangeViewsCollector(this, null))
        binding!!.composeSkeleton.setContent { ScreenContentDispatcher(this) }
    }

    /**
     * Shows the snackbar that confirms a saved rechange was removed, anchored to the binding's
     * root view.
     */
    override fun showRemovedRechangeSaved() {
        ViewUtils.showIconSnackbar(
            this,
            binding!!.root,
            getString(R.string.text_success_reshange_deleted),
            R.drawable.icon_cool_25p,
            false,
            null,
            50,
            null,
            164
        )
    }
}
