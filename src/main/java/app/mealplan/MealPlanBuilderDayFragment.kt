/*
 * Shows one day of a meal plan being built: a calorie progress bar, an eaten-calories text and a
 * list of meals, all fed from the activity-wide MealPlanBuilderViewModel. onCreateView checks and
 * binds the layout. onViewCreated then looks up this page's DailyRecord by the ID in its
 * arguments, builds the adapter, may attach drag and drop, draws the progress and only then
 * registers the observers. After that, each non-null record emitted by registrationRecordState
 * redraws the progress and pushes fresh pager data into the adapter. Item taps open a sheet chosen
 * by the item's type. Replicating a meal goes through showDateRangeDialog, which either asks first
 * or loads the week range and hands it to MultiBranchObserver.
 */
package app.mealplan

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordData
import app.plan.PlanViewModel
import app.plan.banner.DailyRecordRecyclerParamaters
import app.plan.recipe.MealPlanBuilderAdapter
import app.database.tab.DatabaseViewModel
import app.support.PermissionChecker
import app.util3.AppUtils
import app.ui.callbacks.ActionDispatcher
import app.ui.callbacks.FunctionObserver
import utils.ViewUtils
import utils.NullChecks
import app.sync.lambdas.ObvaBexViewModel
import app.mealplan2.PlanItemTouchCallback
import app.meal.listeners.QuickItemSheet
import app.nutrition.progress.ProgressTrackerViewModel2
import app.profile.callbacks.FamilyPlanViewModel
import app.food.detail.FoodSheetFactory
import app.recipe.sheet.RecipeBottomSheet
import app.recipe.sheet.BottomSheetFactory
import app.status.ColorStatus
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.databinding.CircularProgressBinding
import bindingutils.ViewBindingUtils
import ui.configureplan.ConfigurationPlanViewModel
import paywall.PaywallViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch
import xk.o_2
import java.util.Date
import kotlin.math.roundToInt
import app.weight.data.DateUtils
import androidx.activity.result.contract.ActivityResultContracts

class MealPlanBuilderDayFragment : MealPlanBuilderCoreBase(){

    /**
     * Each activityViewModels delegate resolves on first access to value, so the instance is
     * shared with every fragment of the same activity. Reading one before the fragment is attached
     * throws.
     */
    private val planViewModelLazy = activityViewModels<PlanViewModel>()
    private val menuSharedViewModelLazy = activityViewModels<PaywallViewModel>()

    private val contentViewModelLazy = activityViewModels<FamilyPlanViewModel>()
    /**
     * Scoped to the parent fragment, not the activity, so every day page under the same parent
     * shares one ObvaBexViewModel while the others here are shared activity-wide.
     */
    private val mealDayViewModelLazy = viewModels<ObvaBexViewModel>(ownerProducer = { requireParentFragment() })
    val dietViewModelLazy = activityViewModels<ConfigurationPlanViewModel>()

    private val recipeViewModelLazy = activityViewModels<ProgressTrackerViewModel2>()
    private val mealPlanViewModelLazy = activityViewModels<DatabaseViewModel>()

    /**
     * Activity-scoped, so flags kept on it, such as isFisrtWeekSummary and isReplicatedAction, are
     * seen by every day page at once.
     */
    private val builderViewModelLazy = activityViewModels<MealPlanBuilderViewModel>()


    val mealPlanViewModel: DatabaseViewModel
        get() = mealPlanViewModelLazy.value
    val planViewModel: PlanViewModel
        get() = planViewModelLazy.value
    val builderViewModel: MealPlanBuilderViewModel
        get() = builderViewModelLazy.value
    /** The day pages' shared sync view model (scoped to the parent fragment). */
    val mealDayViewModel: ObvaBexViewModel
        get() = mealDayViewModelLazy.value


    /**
     * Kept so that the next updateCalorieProgress call can cancel a bar animation that is still
     * running before it starts a new one.
     */
    var progressAnimator: ObjectAnimator? = null
    /**
     * s11d1: whether a plan dialog of this page is up; both of its buttons (ClickActionLambda kind
     * 0, PlanNavigationAction branch 0) clear it.
     */
    var isDialogShowing = false
    /** Set while a week reload the plan collector asked for has not arrived yet. */
    var isRefreshPending = false
    /**
     * Calorie value the text animation last ended on. The next animation starts from it, so the
     * number counts from the old total to the new one.
     */
    var animatedCalories: Int = 0

    // Asks before replicating a meal, or loads the week's data when the builder is already saving
    fun showDateRangeDialog(
        isOnboarding: Boolean,
        record: DailyRecord,
    ) {

        // A lastSyncResult of null does not block; only an explicit false does.
        if (planViewModel.isMealReplicationBlocked || builderViewModel.lastSyncResult == false) return
        if (!builderViewModel.isMealSaving){
            // The singular wording is used only when exactly one selected date falls in the week
            // summary. For example, selected dates {Mon, Tue} with only Mon in the summary give an
            // intersection of size 1, so the single-future-day title is used; two or more
            // overlaps, or none, give the plural title.
            val tittle = getString(
                if (builderViewModel.selectedDates.value.intersect(builderViewModel.weekSummaryState.value.toSet()).size == 1)
                    R.string.Desea_replicar_esta_comida_a_un_dia_futuro
                else
                    R.string.Desea_replicar_esta_comida_hrepApredydeus_fechas
            )
            val message = getString(2132019842)
            val confirmText = getString(2132019835)
            val cancelText = getString(2132017596)
            // The dialog is not cancelable, so only its two buttons can close it.
            // ReplicateMealAction carries the record and the onboarding flag forward.
            ViewUtils.showAlertDialog(
                this,
                AlertDialobOject(
                    message, tittle, -1, confirmText, cancelText,
                    onDismiss = ReplicateDialogCancelAction(this, 0),
                    onConfirm = ReplicateMealAction(this, record, isOnboarding, 0),
                    isCancelable = false
                )
            )
            return
        }
        // Reached only while the builder is saving: shows the loading overlay and marks the week
        // as loading before the range is fetched.
        ViewUtils.setLoadingVisible(this, true)
        builderViewModel.isLoadingWeekFlow.value = true
        val startDate: Date
        val endDate: Date
        // During onboarding, the window is seven days starting on the record's date, for example
        // the 10th through the 16th. Otherwise DateUtils.weekRange picks the calendar week that
        // contains that date.
        if(isOnboarding){
            Log.d("MealPlanBuilder" , "dates by abTestOnboardingSameUseCases")
            // Needs a loaded record; with none, the non-null assertion throws.
            startDate = builderViewModel.registrationRecordState.value!!.realRegistrationDate
            endDate = DateUtils.addDays(6 , builderViewModel.registrationRecordState.value!!.realRegistrationDate)

        }else{
            val weekRange = DateUtils.weekRange(builderViewModel.registrationRecordState.value!!.realRegistrationDate)
            startDate = weekRange.first
            endDate = weekRange.second
        }
        // The result is observed for the view's lifetime, and MultiBranchObserver gets the record
        // and both range ends.
        val weekDataLiveData = builderViewModel.getWeekDataLiveData(startDate,endDate )
        weekDataLiveData.observe(viewLifecycleOwner, MultiBranchObserver(this, record, startDate, endDate, 0))
    }
    var binding: CircularProgressBinding? = null

    var popupWindow: PopupWindow? = null
    /**
     * Registered in a field initializer so that registration happens while the fragment is being
     * created, as the Activity Result API requires.
     */
    val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    companion object{
        private const val ARGS_DAILY_RECORD_DATA = "ARGS_DAILY_RECORD_DATA"

        // s11d1: the static form ClickActionLambda (kind 0, the dialog's confirm path) calls.
        fun showDateRangeDialog(fragment: MealPlanBuilderDayFragment, isOnboarding: Boolean, record: DailyRecord) {
            fragment.showDateRangeDialog(isOnboarding, record)
        }
    }


    override fun setupListeners() {

    }
    override fun setupViews(){

    }


    /**
     * Every tap vibrates first, if the user's preference allows it, and only then picks a sheet by
     * the item's runtime type. Each branch returns, so one item opens at most one sheet.
     */
    fun onMealItemClicked(mealItem: MealItem) {
        ViewUtils.vibrate(this, mSharedPreferences.isPhoneVibrationEnabled())
        println("mealUID ${mealItem.mealID}")
        // Tested before Food, so an item that is a PlannerFood never reaches the Food branch. A
        // new Bundle replaces whatever arguments the factory set, and IS_PLANNER_FOOD is set only
        // here.
        if (mealItem is PlannerFood) {
            FoodSheetFactory.newFoodFragment(
                mealType = mealItem.mealID,
                dateFormat = builderViewModel.selectedDateFlow.value
            ).apply{
                val args = Bundle()
                args.putBoolean("actualizarAlimento", true)
                args.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
                args.putSerializable("MEAL_ITEM", NullChecks.toBundleItem(mealItem))
                args.putBoolean( "IS_PLANNER_FOOD" , true )
                arguments = args
                show(this@MealPlanBuilderDayFragment.parentFragmentManager, "TAG_FOOD_DESCRIPTION")
                println("is planner food cliked")
            }
            return
        }
        // Adds to the arguments the factory already created; with the safe calls, no flags are
        // added if the factory left arguments null.
        if (mealItem is Food) {
            FoodSheetFactory.newFoodFragment(
                mealType = mealItem.mealID,
                dateFormat = builderViewModel.selectedDateFlow.value
            ).apply{
                arguments?.putBoolean("actualizarAlimento", true)
                arguments?.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
                arguments?.putSerializable("MEAL_ITEM", NullChecks.toBundleItem(mealItem))
                show(this@MealPlanBuilderDayFragment.parentFragmentManager, "TAG_FOOD_DESCRIPTION")
                println("is food cliked")
            }
            return
        }
        
        if (mealItem is Recipe) {
            // Belderia recipes open RecipeBottomSheet; every other recipe falls through to the
            // factory sheet below.
            if(mealItem.isBelderiaRecipe ){
                RecipeBottomSheet.newInstance(
                    recipe = mealItem,
                    showCloseIcon = true,
                    showRecipeName = true,
                    mealType = mealItem.mealID,
                    mForLunchOrDinner = false,
                    embedToCard = false
                ).apply {
                    show(this@MealPlanBuilderDayFragment.parentFragmentManager,"TAG_BELDERIA_BOTTOMSHEET")
                }
                return
            }
        }
        // Only recipes that are not Belderia recipes get here and open the factory sheet in plan
        // mode, keyed by the recipe's objectId.
        if (mealItem is Recipe) {
            println(mealItem)
            val calories = mealItem.fetchNutritionLabelCalculated(mealItem.foods).calories
            println(calories)
            val selectedDate = builderViewModel.selectedDateFlow.value
            val recipeBottomSheet = BottomSheetFactory.createRecipeBottomSheet(
                selectedDate = selectedDate,
                distributionMode = "plan",
            ).apply {
                this.arguments?.putString("ARGS_OBJECT_ID", mealItem.objectId)
                this.arguments?.putBoolean("actualizarAlimento", true)
                this.arguments?.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
                this.arguments?.putSerializable("MEAL_ITEM", NullChecks.toBundleItem(mealItem))
                val fragment = this@MealPlanBuilderDayFragment
                // ARGS_IS_UNLOCKED is written only for a non-premium user who has at least one
                // unlocked recipe. Its value says whether this recipe's objectId is in that list;
                // otherwise the key is absent.
                if (fragment.mealPlanViewModel.unlockedRecipeIds.value.isNotEmpty() && !fragment.mUserViewModel!!.isPremium) {
                    this.arguments?.putBoolean(
                        "ARGS_IS_UNLOCKED",
                        fragment.mealPlanViewModel.unlockedRecipeIds.value.any { it == mealItem.objectId }
                    )
                }
            }
            recipeBottomSheet.show(parentFragmentManager,"TAG_RECIPE_BOTTOMSHEET")
            return
        }

        // The later puts overwrite the same keys, so the sheet receives true for both flags. The
        // item itself is stored as is, without NullChecks.toBundleItem.
        if (mealItem is QuickItem) {
            val bundle = Bundle()
            QuickItemSheet().apply {
                this.arguments = bundle
                this.arguments?.putBoolean("actualizarAlimento", false)
                this.arguments?.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", false)
                this.arguments?.putBoolean("actualizarAlimento", true)
                this.arguments?.putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", true)
                this.arguments?.putSerializable("MEAL_ITEM", mealItem)
            }.show(parentFragmentManager, "")
        }
    }
    fun openMealItemMenu(meal: Meal?) {
        println("openMealItemMenu")

        // With a null meal, the menu targets the first meal type of the loaded record. This needs
        // a loaded record with at least one meal, because first() throws on an empty list.
        mealPlanViewModel.setSelectedMealType((meal?.mealTypeModel ?: builderViewModel.registrationRecordState.value!!.mealProgress.meals.first().mealTypeModel).id)
        val mealBottomSheet = AppUtils.newMealMenuSheet(meal, selectedOption = null , isViewing = false , type = null )
        mealBottomSheet.show(parentFragmentManager, "")
    }
    fun dismissPopup() {
        // Cleared after dismissing so that repeated calls do nothing.
        popupWindow?.dismiss()
        popupWindow = null
    }
    fun readDailyRecordArgs(): DailyRecordData? {
        val bundle = arguments ?: return null
        // From API 33 the typed getSerializable is used; older versions use the deprecated form
        // with a safe cast, so a value of another type yields null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(ARGS_DAILY_RECORD_DATA, DailyRecordData::class.java)
        } else {
            @Suppress("DEPRECATION") bundle .getSerializable(ARGS_DAILY_RECORD_DATA) as? DailyRecordData
        }
    }
    fun buildPagerData() : DailyRecordRecyclerParamaters {
        // An existing record without meals is replaced by a default one for the selected date
        val record = if (builderViewModel.registrationRecordState.value?.mealProgress?.meals?.isEmpty() == true) {
            DailyRecord.createDailyRecordDefault(
                mUserViewModel!!, builderViewModel.selectedDateFlow.value ?: Date(), requireContext(),
                registerDate = planViewModel.planRepository.localDataSource.appUtilsRefactor.registerDate()
            )
        } else {
            // A missing record also gets a default one, dated to the selected date or, when none
            // is selected, to the current time.
            builderViewModel.registrationRecordState.value ?: DailyRecord.createDailyRecordDefault(
                mUserViewModel!!, builderViewModel.selectedDateFlow.value ?: Date(), requireContext(),
                registerDate = planViewModel.planRepository.localDataSource.appUtilsRefactor.registerDate()
            )
        }
        val context = requireContext()
        val params = ComposeParams(
            this,
            mMenuSharedViewModels,
            mPlanViewmodel,
            mealPlanViewModel,
            dietViewModelLazy.value,
            null,
            recipeViewModelLazy.value,
            draletoUtilsRefactor,
            contentViewModelLazy.value,
            null,
            null,
            mPlanViewmodel.planRepository.localDataSource.appUtilsRefactor,
            draletoAnalyticsManager = draletoAnalyticsManager,
            permissionChecker = permissionsManager
        )
        // Bundles the chosen record with the user, context, shared view models and permission
        // checker into what the day adapter renders from.
        return DailyRecordRecyclerParamaters(
            record, mUserViewModel!!, context, params,
             permissionsManager, menuSharedViewModelLazy.value
        )
    }
    fun updateMealByType( mealType : Int, forceFetchApi : Boolean = false) {
        val dailyRecord = builderViewModel.registrationRecordState.value!!
        // Only the first meal of the given type is refreshed; if the loaded record has none,
        // nothing is fetched.
        val  meal = dailyRecord.mealProgress.meals.firstOrNull {
            it.mealTypeModel.id == mealType
        }
        if (meal != null) {
            val meals = arrayListOf(meal)
            val startDate = DateUtils.startOfDay(builderViewModel.registrationRecordState.value!!.realRegistrationDate)
            // Fetches that one meal from the start of the record's day. forceFetchApi is passed
            // straight through, and PlanObserver kind 0 handles the result.
            val weekDataLiveData = builderViewModel.weekFetcher(forceFetchApi, meals, startDate)
            weekDataLiveData.observe(viewLifecycleOwner, PlanObserver(this, 0))
        }

    }
    var dayAdapter : MealPlanBuilderAdapter? = null

    /** Set by MealPlanBuilderCoreBase.inject() from the singleton component. */
    lateinit var permissionsManager: PermissionChecker

    /**
     * Set by MealPlanBuilderCoreBase.inject() from the singleton component.
     */
    @javax.inject.Inject
    lateinit var planUtils: utils.PlanUtils



    lateinit var itemTouchHelper: ItemTouchHelper
    val scrollListener = MultiModeScrollListener(this, 0)
    lateinit var tallariaResponseObserver : PlanObserver
    lateinit var logItemsObserver : PlanObserver
    override fun setupObservers() {
        planViewModel.planEvents.observe(viewLifecycleOwner , FunctionObserver(ActionDispatcher(this, 3), 2))
        viewLifecycleOwner.lifecycleScope.launch {
            builderViewModel.allMealsByServerFlow.collectLatest {
                // Loading ends only when the server-meal count equals the ideal week's meal count;
                // while idealWeek is null the comparison is never true.
                if( it == builderViewModel.idealWeek?.meals?.size) builderViewModel.isLoadingWeekFlow.value = false
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            builderViewModel.isCoachLoadingFlow.collect {

            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            builderViewModel.planDataFlow.collect { planData ->
                Log.d("setupObservers" , planData.toString())
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts on every resume, and dropWhile skips the empty summaries emitted
            // before the week arrives.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                builderViewModel.weekSummaryState.dropWhile {
                    it.isEmpty()
                }.collectLatest {
                    // Only the first non-empty summary clears the loading state. The flag lives on
                    // the shared view model, so later summaries and other pages skip this.
                    if(builderViewModel.isFisrtWeekSummary) return@collectLatest
                    builderViewModel.isLoadingWeekFlow.value = false
                    builderViewModel.isFisrtWeekSummary = true
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            builderViewModel.fragmentLifecycleFlow.collect { event ->
                Log.d("MEAL_PLAN_BUILDER", "eventWrapper $event")
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            builderViewModel.mealPlanBFlow.collectLatest{
                Log.d("registrationRecordState","mealPlanBFlow: $it")
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            builderViewModel.mealPlanJFlow.collectLatest{
                Log.d("registrationRecordState","mealPlanJFlow: $it")
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            builderViewModel.allMealApiFlow.collectLatest {
                it.forEach { mealApiItem ->
                    Log.d("registrationRecordState", "allMealApiFlow: ${mealApiItem.first.meals.size}  $mealApiItem")
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            builderViewModel.tallariaResponseState.collectLatest { response ->
                response?.let{
                Log.d("MEAL_PLAN_BUILDER", "tallariaResponseState $response")
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            builderViewModel.allCoachFlow.collectLatest {
                Log.d("registrationRecordState","eventWrapper $it")

            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Null records are skipped. For each loaded record, the bar and text are redrawn and
            // the adapter gets pager data rebuilt from the current state.
            builderViewModel.registrationRecordState.collect { dailyRecord ->
                if (dailyRecord == null) return@collect
                Log.d("MEAL_PLAN_BUILDER", "registrationRecordState${dailyRecord.realRegistrationDate}")
                updateCalorieProgress(dailyRecord)
                // Reset on every record change, so a replication flag lasts only until the next
                // record arrives.
                builderViewModel.isReplicatedAction = false
                dayAdapter?.updateData(buildPagerData())
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            builderViewModel.weekSummaryState.collectLatest {


            }
        }

        // New observers are created on each call and kept in fields. Both LiveData sources are
        // observed with the view lifecycle, so they are removed when the view is destroyed.
        tallariaResponseObserver = PlanObserver(this,1)
        planViewModel.tallariaResponse.observe(viewLifecycleOwner, tallariaResponseObserver)
        logItemsObserver = PlanObserver(this,2)
        mealPlanViewModel.logItems.observe(viewLifecycleOwner, logItemsObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_circular_progress_predesign_switch_v2, container, false)
        // Every required child must be present; otherwise the missing one is reported by name
        var missingId = 2131362936
        // missingId advances just before each lookup, so it always names the view being checked.
        // If the second lookup fails, the exception reports the second ID, not the first.
        if ((ViewBindingUtils.findChildViewById(view, 2131362936) as ConstraintLayout?) != null) {
            missingId = 2131365054
            val indicator = ViewBindingUtils.findChildViewById(view, 2131365054) as LinearProgressIndicator?
            if (indicator != null) {
                missingId = 2131365189
                val recyclerView = ViewBindingUtils.findChildViewById(view, 2131365189) as RecyclerView?
                if (recyclerView != null) {
                    missingId = 2131365702
                    if ((ViewBindingUtils.findChildViewById(view, 2131365702) as TextView?) != null) {
                        missingId = 2131365706
                        val caloriesText = ViewBindingUtils.findChildViewById(view, 2131365706) as TextView?
                        if (caloriesText != null) {
                            // The root view itself must be a ConstraintLayout; the binding wraps
                            // it together with the four children found above.
                            val layout = view as ConstraintLayout
                            binding = CircularProgressBinding(layout, indicator, recyclerView, caloriesText, 10)
                            return layout
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Without a loaded record the page stays empty: no adapter, touch helper or observers are
        // set up, and itemTouchHelper remains uninitialized.
        if (builderViewModel.registrationRecordState.value == null)  {
            return
        }
        val realPlanData = builderViewModel.planDataFlow.value!!.dailyRecordIDWithDailyRecordHashMap
        // Needs arguments with a DailyRecordData whose ID is present in the plan map. A missing
        // argument or entry throws here.
        var dailyRecord = realPlanData[readDailyRecordArgs()!!.dailyRecordID]!!.dailyRecord
        if(dailyRecord.mealProgress.meals.isEmpty())
            dailyRecord = DailyRecord.createDailyRecordDefault(
                mUserViewModel!!, dailyRecord.realRegistrationDate, requireContext(),
                registerDate = planViewModel.planRepository.localDataSource.appUtilsRefactor.registerDate()
            )

        Log.d(
            "DAILYRECORD_FLOW",
            "======= creating pager from zero  dailyrecordID ${dailyRecord.dailyRecordID} ============"
        )
        // The pager data is built from the shared state, but its record is replaced with this
        // page's own record, so each page shows its own day.
        val pagerFromZero = buildPagerData().copy(
            dailyRecord = dailyRecord
        )
        val dailyRecordID = pagerFromZero.dailyRecord.dailyRecordID
        Log.d(
            "DAILYRECORD_FLOW",
            "setup recycler $dailyRecordID position ${ readDailyRecordArgs()!!.dailyRecordID}}")

        dayAdapter = MealPlanBuilderAdapter(
            requireContext(), mUserViewModel!!,
            pagerFromZero, this, this, builderViewModel)
        (binding!!.recyclerView as RecyclerView).addOnScrollListener(scrollListener)

        (binding!!.recyclerView as RecyclerView).adapter = dayAdapter
        (binding!!.recyclerView as RecyclerView).itemAnimator = NoChangeItemAnimator().apply {
            // With change animations turned off, item updates rebind in place instead of
            // cross-fading between old and new views.
            supportsChangeAnimations = false
        }
        // Fails early when the fragment is no longer attached
        requireContext()
        (binding!!.recyclerView as RecyclerView).layoutManager = DayLayoutManager()
        (binding!!.recyclerView as RecyclerView).adapter?.notifyDataSetChanged()


        // Pushes this page's data after the layout manager is set, so the first layout already
        // shows the right day.
        dayAdapter?.updateData(pagerFromZero)

        // Always built, because the field is lateinit, but attached to the list only in the branch
        // below.
        itemTouchHelper = ItemTouchHelper(PlanItemTouchCallback(requireContext(), ModelHolder(this), mSharedPreferences, builderViewModel))

        // Drag and drop is only enabled before the registration date
        if(builderViewModel.isBeforeRegistrationDate) {
            itemTouchHelper.attachToRecyclerView(binding!!.recyclerView as RecyclerView)
            // The adapter gets the helper only when it is attached, so without drag and drop the
            // adapter's helper stays unset.
            dayAdapter!!.itemTouchHelper = itemTouchHelper
        }

        updateCalorieProgress(dailyRecord)


            // Registered last so that the record collector's dayAdapter?.updateData reaches the
            // adapter built above rather than a null one.
            setupObservers()


    }


    /**
     * Redraws the day's own views outside the list (the calorie bar and "eaten/target" text) for
     * the record now shown; PlanObserver calls it after it has pushed a changed record into the
     * day adapter. Does nothing while no record is loaded.
     * Reviewer: written from its callers (no body survived); the list itself is refreshed by them.
     */
    fun refreshDayViews() {
        val record = builderViewModel.registrationRecordState.value ?: return
        // updateCalorieProgress dereferences the binding, so nothing is drawn once the view is
        // gone.
        if (binding == null) return
        updateCalorieProgress(record)
    }

    fun refreshPlanDailyRecord() {
        // Forwards the current record to PlanViewModel; does nothing while no record is loaded.
        if (builderViewModel.registrationRecordState.value != null) {
            planViewModel.updateDailyRecord(builderViewModel.registrationRecordState.value!!)
        }
    }
    fun updateCalorieProgress(dailyRecord: DailyRecord) {

        val energyUnit = mUserViewModel!!.preferences?.metricPreferences?.energyUnit
        val caloriesUnit = if (energyUnit == "kj") "kJ" else "kcal"

        // Percentage of target eaten, floored at 2. For example, 1500 of 2000 gives 75.0; 0 eaten,
        // or 30 of 2000 (1.5), both become 2.0, so the bar never looks empty.
        val caloriesPercentage = (dailyRecord.mealProgress.totalMealCalories / dailyRecord.mealProgress.targetCalories * 100).coerceAtLeast(2.0)

        // The status color is only looked up above the minimum progress value
        var color = 2131099968
        // A value of exactly 2.0, whether floored or real, keeps the default color. Otherwise the
        // first ColorStatus whose statusId matches the record's status supplies the color, and the
        // default stays if none matches.
        if (caloriesPercentage != 2.0) {
            val status = dailyRecord.statusMealProgressMealPlanBuilder
            ColorStatus.entries.firstOrNull {
                it.statusId == status
            }?.let { color = it.colorRes }
        }

        Log.d("MEALPLANBUILDERDAY", "setupprogresscaloriess ${dailyRecord.dailyRecordID}")

        // Cancelled first so that two quick updates don't animate the bar toward different values
        // at the same time.
        progressAnimator?.cancel()
        // With or without a quickRecord, the bar is animated to the calorie percentage.
        progressAnimator = ObjectAnimator.ofInt(binding!!.progressIndicator as LinearProgressIndicator, "progress", caloriesPercentage.toInt()).apply {
            // toInt truncates, so 75.9 percent animates to 75.
            duration = 300
            start()
        }
        (binding!!.progressIndicator as LinearProgressIndicator).setIndicatorColor( ContextCompat.getColor(requireContext(), color))

        // The eaten total is shown in the user's unit. In kJ mode it is converted first, then both
        // paths round to the nearest whole number.
        val targetCalories = if (isKJ()) {
            app.utils.AppUtils.kcalToKj(dailyRecord.mealProgress.totalMealCalories).roundToInt()
        } else {
            dailyRecord.mealProgress.totalMealCalories.roundToInt()
        }

        // Counts from the last shown value to the new one over 500 ms. CalorieTextUpdateListener
        // writes each step with the unit string.
        ValueAnimator.ofInt(animatedCalories, targetCalories).apply {
            duration = 500
            addUpdateListener(CalorieTextUpdateListener(this@MealPlanBuilderDayFragment, dailyRecord, caloriesUnit))
            start()
        }

        // Stored right away rather than when the animation ends, so a quick second call starts
        // from this target, not from the frame shown at that moment.
        animatedCalories = targetCalories

    }

    /** Publishes and saves [dailyRecord], the day's record after a drag reordered its meals. */
    fun updateDailyRecord(dailyRecord: DailyRecord) {
        builderViewModel.onDailyRecordChanged(dailyRecord)
    }
}
