/*
 * Shows one day's plan as a RecyclerView list whose rows are the PlanAdapterMain subtypes held in
 * planItems.items. getItemViewType maps each row's class, and for exercise rows the exercise's
 * subtype, to a PlanViewType ordinal. onCreateViewHolder inflates a binding for that ordinal and
 * wraps it in a holder, and onBindViewHolder casts both the holder and the row at the same
 * position before filling the views. Click and touch listeners get this adapter back, and reach
 * the view model, the preferences and the timing fields through alias members. insertMealItem,
 * removeMealItem, removeCopyFromYesterdayHeader and updateItems edit planItems.items in place and
 * then send the matching notify call, so adapter positions stay in step with the list.
 */
package app.mealplan.listeners

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.model.enums.ExerciseHealthType
import app.model.enums.PromoProducts
import app.model.source.ExerciseDataSource
import app.plan.PlanViewModel
import app.plan.banner.PlanItemList
import app.runner.DispatchRunnable
import app.support.PermissionChecker as PermissionsManager
import app.ui.compose.StaticValueSupplier
import extensions.dpToPx
import app.ui.extensions.nullChecks
import app.ui.extensions.pulse
import app.ui.extensions.sameFragment
import app.ui.extensions.setDebouncedClick
import extensions.setVisible
import app.ui.extensions.shake
import app.ui.listeners.TouchHandler
import app.database.migrations.AppPreferences
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutAddBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutAddMealButtonBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutCopyFromYesterdayBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutCreateSingleMealPlanBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutDailyRecordHeaderPlanBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutDailyTextBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutDashboardHeaderBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutEarnedCaloriesBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutFamilyPlanBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutFeatureSuggestionBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutGeneratePlanBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutHeaderExerciseBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutHeaderWaterBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutItemMealAdapterBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutShortcutsBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutSpacerBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutStatusItemBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutUpgradePremiumBinding
import com.dalrivo.technologies.Draleto.databinding.ListItemMealBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAddingButtonExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAddingButtonMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterAdjustServings
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterBanners
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterBodyWater
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterCopyFromYesterday
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterDailyRecordHeader
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterDashboardCalories
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderMeal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterHeaderWater
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMain
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealPlanBuilderBanners
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealPlanningBanner
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterPlannerHeaderTutorial
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterReferralBannerDraletoPremium
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterSearchButton
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterShortcuts
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterShortcutsPremium
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterSpacer
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterViewSuggestions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.DefaultExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.HeaderMeal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import java.util.ArrayList
import java.util.Date
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.utils.AppUtils

/**
 * The adapter reads its rows straight from planItems.items, so the caller and the adapter share
 * that list object. dailyRecord is a var because updateItems swaps it in before the rows are
 * rebound. The exercise header and copy-from-yesterday binds read this field, while the
 * daily-record header row reads the record carried by its own item.
 */
class PlanAdapter(val context: Context, var dailyRecord: DailyRecord, val user : User,
                  val planItems: PlanItemList, val tutorialFragment: CountCaloriesTutorialFragment,
                  private val mPlanViewModel: PlanViewModel, val composeParams: ComposeParams):

    RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /** The plan view model the row callbacks read. */
    val planViewModel: PlanViewModel get() = mPlanViewModel

    /** The screen that shows a row's pop-up on a long press. */
    val popupListener: CountCaloriesTutorialFragment? get() = tutorialFragment

    /** The host's parameters (fragment and view models) the row tasks read. */
    val hostFragment: ComposeParams get() = composeParams

    /**
     * The tutorial plan screen wrapped as the row holders and touch callback hold it
     * (planner.tutorial.PlanFragmentHolder); MealItemViewHolder3 reads its fragment's lifecycle.
     */
    val planFragmentHolder: planner.tutorial.PlanFragmentHolder by lazy { planner.tutorial.PlanFragmentHolder(tutorialFragment) }

    /** The helper that drags rows; the host sets recyclerLayout once the list is attached. */
    val itemTouchHelper: ItemTouchHelper get() = recyclerLayout!!

    /** The preferences that say whether rows may be dragged now (not in cooking mode). */
    fun getDragState(): AppPreferences = sharedPreferences

    /** The app's preferences (cooking mode, dismissed banners) the row holders read. */
    fun getAppPreferences(): AppPreferences = sharedPreferences

    /** The same preferences under the names the banner and meal rows use. */
    @get:JvmName("sharedPreferencesDraletoValue")
    val sharedPreferencesDraleto: AppPreferences get() = sharedPreferences

    fun getSharedPreferencesDraleto(): AppPreferences = sharedPreferences

    /** The same preferences, as the view-suggestions row's close action saves its flag through them. */
    fun getSharedPreferencesManager(): AppPreferences = sharedPreferences

    /** The rows' list holder (planItems), as the suggestions row's close action edits it. */
    val itemsHolder: PlanItemList get() = planItems

    /**
     * Static wrappers that take the adapter as an argument and only forward to the instance
     * members. They therefore throw in the same cases as those members, for example when the user
     * has no preferences or metricPreferences.
     */
    companion object {
        /** A meal item picked for [meal] is added at the end of that meal's rows. */
        @JvmStatic
        fun onMealItemSelected(adapter: PlanAdapter, mealItem: MealItem, meal: Meal) = adapter.insertMealItem(mealItem, meal)

        /** The row holders read the user's units through these (see the members of the same names). */
        @JvmStatic
        fun isKilojoules(adapter: PlanAdapter): Boolean = adapter.isKilojoules()

        /**
         * Forwards to getCalorieUnit, which throws a NullPointerException if the preferences chain
         * or fetchUnitOfCalorieToShow yields null.
         */
        @JvmStatic
        fun getCalorieUnit(adapter: PlanAdapter): String = adapter.getCalorieUnit()

        /**
         * The static name is plural while the instance member it calls is isImperialUnit. A caller
         * searching for one name will not find the other.
         */
        @JvmStatic
        fun isImperialUnits(adapter: PlanAdapter): Boolean = adapter.isImperialUnit()
    }

    /**
     * lateinit, so any read before something assigns it throws
     * UninitializedPropertyAccessException. Nothing in this class assigns it.
     */
    lateinit var viewHolderFactory : PlanBannerAdapter
    /**
     * Starts at 0 and is private. Inside this class it is read and written only through the
     * lastClickTime alias.
     */
    private var lastTapTime: Long = 0
    /**
     * Declared nullable but initialised to true and never reassigned. The add-meal button bind
     * compares it with == true, and that check decides the extra bottom margin on the last row.
     */
    val showBottomMargin: Boolean? = true
    /** The same flag under the meal row's name for it. */
    val showBottomMarginNullable: Boolean? get() = showBottomMargin
    /**
     * onCreateViewHolder appends each holder it creates here, except those returned early by the
     * first three branches (see there). Nothing in this class removes entries, so the list grows
     * by one per holder the RecyclerView creates.
     */
    private val viewHolders: MutableList<RecyclerView.ViewHolder> = mutableListOf()
    /**
     * Keyed by pager instance and holds the page callback currently registered on it. Rebinding
     * the dashboard row takes the old callback out and unregisters it before registering a new
     * one. Without that, every rebind would stack one more callback on the same pager.
     */
    private val pageCallbacks = mutableMapOf<ViewPager2, ViewPager2.OnPageChangeCallback>()
    val cachedItems = ArrayList<Any>()

    init {
        Handler(Looper.getMainLooper())
    }

    /**
     * Main-looper handler exposed to the meal header's touch listener as handler. The long press
     * is posted on it and removed from it again.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val delayHandler = Handler(Looper.getMainLooper()) // Main thread handler
    /**
     * lateinit, so any read before assignment throws. Nothing in this class assigns it.
     */
    lateinit var rootView : View
    /**
     * Raw touch-down coordinates, read and written through downRawX and downRawY.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    /**
     * 500 ms, exposed as clickDebounceMs.
     */
    private val debounceDelay = 500L
    /**
     * 600 ms, exposed a second time as longPressDelay for the header's long press.
     */
    val animationDelay = 600L
    val tapDelay = 300L
    /**
     * Assigned by the host once the list is attached. The itemTouchHelper getter applies !! to it,
     * so reading that getter while this is still null throws a NullPointerException.
     */
    var recyclerLayout: ItemTouchHelper? = null
    /**
     * pendingCallbackV is the same slot as pendingLongPress. The header's cleanUp removes that
     * runnable from the handler.
     */
    var pendingCallbackV: DispatchRunnable? = null
    var pendingCallbackG: DispatchRunnable? = null
    var pendingCallbackX: DispatchRunnable? = null

    // The names the meal header's add-button touch listener (app.plan.recipe.MealTouchListener)
    // reads: the same handler, down position, debounce and long-press callback as above.
    /** The main-thread handler the header's long press is posted on (cleanUp removes it there). */
    val handler: Handler get() = mainHandler
    /**
     * Alias over touchStartX, so whichever name is written is what the other name reads.
     */
    var downRawX: Float
        get() = touchStartX
        set(value) { touchStartX = value }
    /**
     * Alias over touchStartY, with the same sharing as downRawX.
     */
    var downRawY: Float
        get() = touchStartY
        set(value) { touchStartY = value }
    /** The header's pending long press; the header holder's cleanUp removes the same runnable. */
    var pendingLongPress: DispatchRunnable?
        get() = pendingCallbackV
        set(value) { pendingCallbackV = value }
    /** Guess (reviewer): the header long press waits as long as a meal row's (animationDelay). */
    val longPressDelay: Long get() = animationDelay
    /**
     * Alias over the private lastTapTime.
     */
    var lastClickTime: Long
        get() = lastTapTime
        set(value) { lastTapTime = value }
    /**
     * Read-only view of debounceDelay (500 ms).
     */
    val clickDebounceMs: Long get() = debounceDelay
    val viewModel: PlanViewModel get() = mPlanViewModel

    /**
     * Built on first access through any of the preference aliases above. After that, every alias
     * returns this one instance.
     */
    private val sharedPreferences : AppPreferences by lazy {
        AppPreferences(context)
    }

    /**
     * The safe-call chain makes let produce null when preferences or metricPreferences is null,
     * and !! then throws a NullPointerException. The match is exact and case-sensitive:
     * massVolumeUnit "imperial" gives true, while "metric" or "Imperial" give false.
     */
    fun isImperialUnit(): Boolean {
        val isImperial = user.preferences?.metricPreferences?.let { it.massVolumeUnit == "imperial" }
        return isImperial!!
    }

    /**
     * Follows the same null rules as isImperialUnit. Only an energyUnit of exactly "kj" gives
     * true, so "kJ" gives false.
     */
    fun isKilojoules(): Boolean {
        val isKj = user.preferences?.metricPreferences?.let { it.energyUnit == "kj" }
        return isKj!!
    }

    /**
     * Returns whatever fetchUnitOfCalorieToShow gives. It throws if that value or anything earlier
     * in the chain is null.
     */
    fun getCalorieUnit(): String {
        val unit = user.preferences?.metricPreferences?.fetchUnitOfCalorieToShow()
        return unit!!
    }

    /**
     * Adds a meal item row at the end of its meal's block. Afterwards it asks the meal's header
     * row to refresh and drops that meal type's copy-from-yesterday row. The steps run in that
     * order, so the header and copy rows are looked up again after the insertion has shifted
     * positions.
     */
    fun insertMealItem(newItem: MealItem, meal: Meal) {
        // Duplicate guard: if any meal item row already holds an item with the same uniqueID,
        // nothing changes and nothing is notified.
        if(planItems.items.filterIsInstance<PlanAdapterMealItem>().map { it.mealItemAdapter.mealItem.uniqueID }.contains(newItem.uniqueID)) return
        // The index just past the meal's last item row, worked out by getLastPositionOfMealType.
        val position = getLastPositionOfMealType(meal)
        // The new row is bound to the adapter's current dailyRecordID and starts neither selected
        // nor editing.
        val newPlanAdapterMealItem = PlanAdapterMealItem(this.dailyRecord.dailyRecordID,
            MealItemAdapter(newItem, isSelected = false, isEditing = false))

        // The insert must come before notifyItemInserted at the same index. RecyclerView then asks
        // for getItemCount and binds the new position from the updated list.
        planItems.items.add(position, newPlanAdapterMealItem)
        notifyItemInserted(position)

        // Finds the header by mealTypeModel.id, whereas getLastPositionOfMealType matches the
        // header by meal uid.
        val headerMealPosition = planItems.items.indexOfFirst { it is PlanAdapterHeaderMeal && it.headerMeal.meal.mealTypeModel.id == meal.mealTypeModel.id }
        if (headerMealPosition != -1) {
            // Only the two-argument onBindViewHolder is overridden here. RecyclerView's default
            // three-argument version ignores the payload and calls it, so the header is rebound
            // from planItems.items and not from this object.
            notifyItemChanged(headerMealPosition, PlanAdapterHeaderMeal(meal.dailyRecordID,
                HeaderMeal(meal, emptyMeal = true)))
        }

        // Removing this meal type's copy-from-yesterday row happens after the insert. That row's
        // index is searched afresh, so it reflects the shift the insert caused.
        removeCopyFromYesterdayHeader(meal.mealTypeModel.id)

    }

    /**
     * Worked example: with items [Dash, Header(uid 7), Item, Item, AddButton] and meal uid 7, the
     * header is at 1. The loop steps to 2 and 3 (items) and stops at 4 (AddButton), so 4 is
     * returned and the new item lands before the button. If no header matches, the search starts
     * from -1 and walks past any meal items at the top of the list.
     */
    fun getLastPositionOfMealType(meal: Meal): Int {
        var position = planItems.items.indexOfFirst {
            it is PlanAdapterHeaderMeal && it.headerMeal.meal.uid == meal.uid
        }
        val size = planItems.items.size
        // Walk past the meal items that follow the meal header
        do {
            // Stepping past the last index sets the -1 sentinel, which is turned into size below.
            // For example, [Header, Item] returns 2, which means append.
            if (position + 1 >= size) {
                position = -1
                break
            }
            position++
        } while (planItems.items[position] is PlanAdapterMealItem)
        // Also covers an empty list, where the first check fires at once and the result is 0.
        if (position == -1) {
            position = planItems.items.size
        }
        // Logs the computed index on every call.
        Log.d("last meal", position.toString())
        return position
    }

    /**
     * removeIf drops every matching row, but only the first matching index is reported. The
     * adapter stays in step only while each meal type has at most one copy-from-yesterday row.
     */
    fun removeCopyFromYesterdayHeader(mealTypeId: Int) {
        val position = planItems.items.indexOfFirst {
            it is PlanAdapterCopyFromYesterday && it.copyFromYesterdayData.meal.mealTypeModel.id == mealTypeId
        }
        if (position != -1) {
            planItems.items.removeIf { it is PlanAdapterCopyFromYesterday && it.copyFromYesterdayData.meal.mealTypeModel.id == mealTypeId }
            notifyItemRemoved(position)
        }
    }

    /**
     * The index is found by uniqueID, but removeIf matches rows with ==, which calls
     * MealItem.equals. The single notify at that index describes the change only when the stored
     * item equals the one passed in.
     */
    fun removeMealItem(mealItemToRemove: MealItem) {
        val positionToRemove = planItems.items.indexOfFirst {
            it is PlanAdapterMealItem && it.mealItemAdapter.mealItem.uniqueID == mealItemToRemove.uniqueID
        }

        planItems.items.removeIf { it is PlanAdapterMealItem && it.mealItemAdapter.mealItem == mealItemToRemove }

       // Notificar a la vista que se eliminó el elemento
        if (positionToRemove != -1) {
            // When no row had that uniqueID, nothing is notified.
            notifyItemRemoved(positionToRemove)

        }
    }

    /**
     * dailyRecord is replaced first so that the rebinds triggered below read the new record. clear
     * and addAll keep the same list object that planItems shares. notifyDataSetChanged rebinds
     * every visible row without item animations.
     */
    fun updateItems(items: List<PlanAdapterMain>, newDailyRecord: DailyRecord) {
        this.dailyRecord = newDailyRecord
        planItems.items.clear()
        planItems.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * The first matching "is" branch wins. A class not listed yields -1, and onCreateViewHolder
     * then throws Failure.FeatureFailure for it.
     */
    override fun getItemViewType(position : Int) : Int{
        return when(planItems.items[position]) {
            is PlanAdapterDashboardCalories -> PlanViewType.CALOTRACKER_VIEW_TYPE.ordinal
            is PlanAdapterSearchButton -> PlanViewType.ICON_BUTTONS_TYPE.ordinal
            is PlanAdapterDailyRecordHeader -> PlanViewType.CALORIES_VIEW_TYPE.ordinal
            is PlanAdapterMealItem -> PlanViewType.MEAL_ITEM_TYPE.ordinal
            is PlanAdapterAddingButtonMealItem -> PlanViewType.ADDING_BUTTON_MEAL_ITEM_TYPE.ordinal
            is PlanAdapterAddingButtonExercise -> PlanViewType.ADDING_BUTTON_EXERCISE_ITEM_TYPE.ordinal
            is PlanAdapterHeaderMeal -> PlanViewType.HEADER_TYPE.ordinal
            is PlanAdapterAdjustServings -> PlanViewType.ADJUST_SERVINGS_TYPE.ordinal
            is PlanAdapterViewSuggestions -> PlanViewType.VIEW_SUGGESTIONS_TYPE.ordinal
            is PlanAdapterCopyFromYesterday -> PlanViewType.COPY_FROM_YESTERDAY_TYPE.ordinal
            is PlanAdapterHeaderExercise -> PlanViewType.EXERCISE_HEADER_TYPE.ordinal
            is PlanAdapterExercise -> {
                // For exercise rows the view type depends on the wrapped exercise. Recurrent and
                // Default share one type, Sync has its own, and Single plus any unlisted subtype
                // share EXERCISE_TYPE. The bind for EXERCISE_TYPE casts the exercise to
                // SingleExercise.
                when((planItems.items[position] as PlanAdapterExercise).cellExerciseItemViewHolder.exercise){
                    is RecurrentExercise, is DefaultExercise -> {
                        PlanViewType.EXERCISE_RECURRENT_TYPE.ordinal
                    }
                    is SingleExercise -> {
                        PlanViewType.EXERCISE_TYPE.ordinal
                    }
                    is SyncExercise -> {
                        PlanViewType.EXERCISE_SYNC_TYPE.ordinal
                    }
                    else -> {
                        PlanViewType.EXERCISE_TYPE.ordinal
                    }
                }
            }
            is PlanAdapterPlannerHeaderTutorial -> PlanViewType.COUNT_CALORIES_TUTORIAL_TYPE.ordinal
            is PlanAdapterHeaderWater -> PlanViewType.HEADER_WATER_TYPE.ordinal
            is PlanAdapterBodyWater -> PlanViewType.WATER_TRACKER_VIEW_TYPE.ordinal
            is PlanAdapterBanners -> PlanViewType.BANNERS_PREMIUM_TYPE.ordinal
            is PlanAdapterReferralBannerDraletoPremium -> PlanViewType.REFERRAL_BANNER_PREMIUM_TYPE.ordinal
            is PlanAdapterShortcutsPremium -> PlanViewType.SHORTCUTS_PREMIUM_ITEM_TYPE.ordinal
            is PlanAdapterShortcuts -> PlanViewType.SHORTCUTS_ITEM_TYPE.ordinal
            is PlanAdapterSpacer -> PlanViewType.SPACER_ITEM_TYPE.ordinal
            is PlanAdapterMealPlanBuilderBanners -> PlanViewType.PLAN_BUILDER_BANNER_TYPE.ordinal
            is PlanAdapterMealPlanningBanner -> PlanViewType.PLANNING_BANNER_TYPE.ordinal
            else -> -1
        }
    }

    /**
     * Reads the live list size. Every edit to planItems.items therefore needs a matching notify
     * call before the next layout pass.
     */
    override fun getItemCount(): Int { return planItems.items.size }

    /**
     * Each binding is inflated with only the inflater and no parent, so the root view's XML layout
     * params are resolved without the RecyclerView. The holder class chosen depends only on the
     * view type ordinal.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
       // The CALORIES, CALOTRACKER and BANNERS_PREMIUM branches use return and leave the function
       // at once. The .also block below therefore runs only for the other branches, and only their
       // holders are added to viewHolders.
       return when (viewType) {
            PlanViewType.CALORIES_VIEW_TYPE.ordinal -> {
                val binding = LayoutDailyRecordHeaderPlanBinding.inflate(layoutInflater)
                return ObvaBexBannerHolder(this, binding)
            }
            PlanViewType.CALOTRACKER_VIEW_TYPE.ordinal ->{
                val binding = LayoutDashboardHeaderBinding.inflate(layoutInflater)
                return DashboardHolder(this, binding)
            }
            PlanViewType.BANNERS_PREMIUM_TYPE.ordinal ->{
                val binding = LayoutFamilyPlanBinding.inflate(layoutInflater)
                return FamilyPlanViewHolder(this, binding)
            }
            PlanViewType.HEADER_TYPE.ordinal -> {
                val binding = LayoutItemMealAdapterBinding.inflate(layoutInflater)
                MealItemViewHolder3(this, binding)
            }
            PlanViewType.MEAL_ITEM_TYPE.ordinal -> {
                val binding = ListItemMealBinding.inflate(layoutInflater)
                MealItemViewHolder2(this, binding)
            }
            PlanViewType.ADDING_BUTTON_MEAL_ITEM_TYPE.ordinal ->{
                val binding = LayoutAddMealButtonBinding.inflate(layoutInflater)
                ComposeItemViewHolder(this, binding)
            }
            PlanViewType.ADDING_BUTTON_EXERCISE_ITEM_TYPE.ordinal ->{
                val binding = LayoutAddBinding.inflate(layoutInflater)
                ExerciseAddHolder(this, binding)
            }
            PlanViewType.VIEW_SUGGESTIONS_TYPE.ordinal -> {
                val binding = LayoutFeatureSuggestionBinding.inflate(layoutInflater)
                SuggestionViewHolder(this, binding)
            }
            PlanViewType.EXERCISE_HEADER_TYPE.ordinal ->{
                val binding = LayoutHeaderExerciseBinding.inflate(layoutInflater)
                ExerciseHeaderHolder(this, binding)
            }
            PlanViewType.EXERCISE_RECURRENT_TYPE.ordinal ->{
                val binding = ExerciseItemBinding.inflate(layoutInflater)
                ExerciseViewHolder(this, binding)
            }
            PlanViewType.EXERCISE_TYPE.ordinal ->{
                val binding = ExerciseItemBinding.inflate(layoutInflater)
                ExerciseSingleHolder(this, binding)
            }
           PlanViewType.EXERCISE_SYNC_TYPE.ordinal ->{
               val binding = ExerciseItemBinding.inflate(layoutInflater)
               ExerciseSyncHolder(this, binding)
           }
            PlanViewType.ICON_BUTTONS_TYPE.ordinal -> {
                val binding = LayoutShortcutsBinding.inflate(layoutInflater)
                SearchButtonHolder(this, binding)
            }
            PlanViewType.COPY_FROM_YESTERDAY_TYPE.ordinal ->{
                val binding = LayoutCopyFromYesterdayBinding.inflate(layoutInflater)
                CopyFromYesterdayHolder(this, binding)
            }
            PlanViewType.ADJUST_SERVINGS_TYPE.ordinal ->{
                val binding = LayoutStatusItemBinding.inflate(layoutInflater)
                PlanItemViewHolder(this, binding)
            }
            PlanViewType.COUNT_CALORIES_TUTORIAL_TYPE.ordinal ->{
                val binding = LayoutDailyTextBinding.inflate(layoutInflater)
                StatusTextViewHolder(this, binding)
            }
            PlanViewType.HEADER_WATER_TYPE.ordinal ->{
               val binding = LayoutHeaderWaterBinding.inflate(layoutInflater)
               HeaderWaterViewHolder(this, binding)
            }
           PlanViewType.WATER_TRACKER_VIEW_TYPE.ordinal ->{
               val binding = LayoutEarnedCaloriesBinding.inflate(layoutInflater)
               ComposeCardViewHolder(this, binding)
            }
            PlanViewType.REFERRAL_BANNER_PREMIUM_TYPE.ordinal -> {
                 val binding = LayoutCreateSingleMealPlanBinding.inflate(layoutInflater)
                  ComposeHeaderViewHolder(this, binding)
            }
            PlanViewType.PLAN_BUILDER_BANNER_TYPE.ordinal -> {
                val binding = LayoutGeneratePlanBinding.inflate(layoutInflater)
                BannerCarouselHolder(this, binding)
            }
            PlanViewType.SPACER_ITEM_TYPE.ordinal -> {
                val binding = LayoutSpacerBinding.inflate(layoutInflater)
                SpacerViewHolder(this, binding)
            }
            PlanViewType.PLANNING_BANNER_TYPE.ordinal -> {
                val binding = LayoutUpgradePremiumBinding.inflate(layoutInflater)
                ComposeFooterViewHolder(this, binding)
            }
            else -> throw Failure.FeatureFailure()
        }.also {
            // Records the holder. Holders returned early by the first three branches never reach
            // this line.
            viewHolders.add(it) // Keep track of the ViewHolder
        }
    }

    /**
     * Dispatches on holder.itemViewType, which RecyclerView took from getItemViewType for this
     * position. Each branch casts both the holder and planItems.items[position]. If the row
     * changes class without a notify, those casts throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.itemViewType){
            PlanViewType.CALORIES_VIEW_TYPE.ordinal -> {
                holder as ObvaBexBannerHolder
                // In this branch the local dailyRecord shadows the adapter's field: it is the
                // record carried by the header row itself.
                val itemDailyRecord = (planItems.items[position] as PlanAdapterDailyRecordHeader).dailyRecordHeaderRecyclerItem
                val dailyRecord = itemDailyRecord.dailyRecord
                val caloriesGoal = dailyRecord.mealProgress.targetCalories
                val mealProgress = dailyRecord.mealProgress
                val replacementMeal = dailyRecord.quickRecord
                val paramsCompose = composeParams
                val binding = holder.binding
                // Both conditions are needed. With quickRecord null, replacementMeal?.status is
                // null, which differs from -1, so only the null check hides the layout. With a
                // quickRecord of status -1 the layout is hidden as well.
                if (replacementMeal?.status != -1 && dailyRecord.quickRecord != null) {
                    println("quickRecord")
                    binding.quickRecordView.setVisible(true)
                    // progressViewModel!! throws if the host left it null. The quick-record
                    // layout's visibility is chosen here only when canAddWidget is false, and then
                    // it is hidden in cooking mode.
                    if (!paramsCompose.progressViewModel!!.canAddWidget) {
                        binding.quickRecordView.setVisible(true)
                        if (!sharedPreferences.isCookingMode()) {
                            binding.quickRecordLayout.setVisible(true)
                        }else{
                            binding.quickRecordLayout.setVisible(false)
                        }
                    }
                    Log.d("isCompletedDayEventLogged", mealProgress.isCompletedDayEventLogged.toString())

                } else {
                    binding.quickRecordLayout.setVisible(false)
                }

                val obvaBex = itemDailyRecord.obvaBex
                // Without an obvaBex item, all three sync layouts are hidden. With one, options 0
                // to 3 get a SyncPlanClickListener with that index, and option 4 opens the
                // holder's settings.
                if(obvaBex != null) {
                    val fragmentManager = paramsCompose.fragment!!.parentFragmentManager
                    binding.syncOption0.setOnClickListener(SyncPlanClickListener(fragmentManager, 0))
                    binding.syncOption1.setOnClickListener(SyncPlanClickListener(fragmentManager, 1))
                    binding.syncOption2.setOnClickListener(SyncPlanClickListener(fragmentManager, 2))
                    binding.syncOption3.setOnClickListener(SyncPlanClickListener(fragmentManager, 3))
                    binding.syncOption4.setOnClickListener { holder.openObvaBexSettings() }

                    println("---------- SET PLAN SYNC ----------------")
                    val memberLayout = binding.memberLayout
                    val masterLayout = binding.masterLayout
                    // For premium users the current member is looked up by userID. A non-master
                    // member with syncPlan shows the member layout, a master shows the master
                    // layout, and any other member hides all three. When no member is found, only
                    // syncLayout is hidden. Non-premium users get master and member hidden, and
                    // syncLayout is left as it was.
                    if(user.isPremium){
                        val obvaBexMember = obvaBex.fetchCurrentMember(user.userID)
                        val layoutSyncInfo = binding.syncLayout
                        if(obvaBexMember != null) {
                            if (!obvaBexMember.isMaster && obvaBexMember.syncPlan) {
                                holder.setObvaBexBanner(dailyRecord)
                                layoutSyncInfo.setVisible(true)
                                memberLayout.setVisible(true)
                                masterLayout.setVisible(false)
                            } else if (obvaBexMember.isMaster) {
                                Log.d("obvaBexVisibility", "obvaBexMember isMaster ")
                                layoutSyncInfo.setVisible(true)
                                memberLayout.setVisible(false)
                                masterLayout.setVisible(true)
                                holder.setObvaBexBanner(dailyRecord)
                            } else {
                                Log.d("obvaBexVisibility", "obvaBex deactivated ")
                                layoutSyncInfo.setVisible(false)
                                memberLayout.setVisible(false)
                                masterLayout.setVisible(false)
                            }
                        } else {
                            Log.d("obvaBexVisibility", "obvaBexMember null ")
                            layoutSyncInfo.setVisible(false)
                        }
                    }else {
                        masterLayout.setVisible(false)
                        memberLayout.setVisible(false)
                    }
                } else {
                    binding.syncLayout.setVisible(false)
                    binding.masterLayout.setVisible(false)
                    binding.memberLayout.setVisible(false)
                }

                // The click listener is attached whether or not quickRecordLayout ended up
                // visible.
                val preferences = sharedPreferences
                binding.quickRecordLayout.setOnClickListener { holder.onQuickRecordClick(preferences) }

            }

            PlanViewType.CALOTRACKER_VIEW_TYPE.ordinal -> {
                holder as DashboardHolder
                val itemDashboardCalories = planItems.items[position] as PlanAdapterDashboardCalories
                println("UJPDATEING DASHBOARDDD 222222222")
                val binding = holder.binding
                // The calories block follows the row item's own cooking-mode flag, while the pager
                // below follows the stored preference.
                binding.caloriesLayout.setVisible(!itemDashboardCalories.isCookingMode)

                val itemDailyRecord = dailyRecord
                val paramsCompose = composeParams

                // preferences!! throws a NullPointerException when the user has none.
                Log.e("dashboardViewPager", user.preferences!!.fastPreferences.toString())
                val fastingPreferences =  user.preferences!!.fastPreferences

                // The pager gets three pages when fasting is active and two otherwise. numberItems
                // becomes the page count passed to the pager adapter.
                var numberItems = 3
                if (fastingPreferences != null && fastingPreferences.fastingStatus) {
                    binding.fastingButton.setVisible(true)
                } else {
                    binding.fastingButton.setVisible(false)
                    numberItems = 2
                }
                println("numberItems $numberItems")
                // A fresh pager adapter is created on every bind, using the fragment's child
                // fragment manager and lifecycle, so rebinding replaces the pages.
                val fragmentAdapter = MealPlanPagerAdapter(paramsCompose.fragment!!.childFragmentManager,
                                        numberItems, itemDailyRecord,
                    paramsCompose.fragment.lifecycle)
                binding.dashboardPager.adapter = fragmentAdapter
                // Disable ItemAnimator on ViewPager2's RecyclerView
                var pagerRecyclerView: RecyclerView? = null
                // ViewPager2 hosts its pages in an inner RecyclerView child. The scan finds the
                // first such child so that its item animator can be removed and page changes don't
                // animate.
                for (index in 0 until binding.dashboardPager.childCount) {
                    val child = binding.dashboardPager.getChildAt(index)
                    if (child is RecyclerView) {
                        pagerRecyclerView = child
                        break
                    }
                }
                pagerRecyclerView?.itemAnimator = null

                val fastingPreference =   user.preferences!!.fastPreferences
                // First choice of page: the view model's value, or else 2 when fasting is active
                // and 0 otherwise. The second setCurrentItem below replaces this choice.
                val viewTypeFromPreference = mPlanViewModel.dashboardView.value ?: if(fastingPreference?.fastingStatus == true) 2 else 0
                binding.dashboardPager.setCurrentItem(viewTypeFromPreference, false)
                // Control visibility of the ViewPager2 and its indicators based on cooking mode
                if (sharedPreferences.isCookingMode()) {
                    binding.dashboardPager.setVisible(false)
                    binding.pagerIndicators.setVisible(false)
                } else {
                    binding.dashboardPager.setVisible(true)
                    binding.pagerIndicators.setVisible(true)
                }

                binding.leftButton.setDebouncedClick(viewLifecycleOwner = paramsCompose.fragment!!){
                   holder.leftButtonClick()
                }
                binding.rightButton.setDebouncedClick(viewLifecycleOwner = paramsCompose.fragment) {
                    holder.rightButtonClick()
                }
                binding.fastingButton.setDebouncedClick(viewLifecycleOwner = paramsCompose.fragment){
                   holder.fastingButtonClick()
                }
                // The view model's value wins; otherwise the stored ARGS_LAST_DASHBOARD_VIEW is
                // used, defaulting to 0. ViewPager2 clamps the index to its page count, so a
                // stored 2 with only two pages shows page 1.
                val restoredPosition = mPlanViewModel.dashboardView.value
                    ?: sharedPreferences.prefs.getInt("ARGS_LAST_DASHBOARD_VIEW", 0)
                binding.dashboardPager.setCurrentItem(restoredPosition, false)
                // Unregisters the callback a previous bind left on this same pager before a new
                // one is added. This keeps exactly one callback per pager in the map.
                pageCallbacks.remove(binding.dashboardPager)?.let { binding.dashboardPager.unregisterOnPageChangeCallback(it) }
                binding.dashboardPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
                    // Pages 0, 1 and 2 map to calories, macros and fasting. Any other position
                    // does nothing.
                    override fun onPageSelected(position: Int) {
                        when (position) {
                            0 -> {
                                holder.showCaloriesPage()
                            }
                            1 -> {
                                holder.showMacrosPage()
                            }
                            2 -> {
                                holder.showFastingPage()
                            }
                        }
                    }
                }.also { pageCallbacks[binding.dashboardPager] = it })
                // Registering a callback does not fire it for the current page, so the page's
                // content is shown here. coerceAtMost keeps a stale index inside the pages that
                // exist: a stored 2 with two pages shows macros.
                when(restoredPosition.coerceAtMost(numberItems - 1)){
                    0 -> {
                        holder.showCaloriesPage()
                    }
                    1 -> {
                        holder.showMacrosPage()
                    }
                    2 -> {
                        holder.showFastingPage()
                    }
                }
                if(sharedPreferences.isCookingMode()){
                    binding.dashboardPager.setVisible(false)
                    binding.pagerIndicators.setVisible(false)
                }else{
                    binding.dashboardPager.setVisible(true)
                    binding.pagerIndicators.setVisible(true)
                }

            }
            // composeParams' permissions manager, preferences and fragment are all read with !!,
            // so any of them missing throws before the banner is set up.
            PlanViewType.BANNERS_PREMIUM_TYPE.ordinal -> {
                val premiumItem = holder as FamilyPlanViewHolder
                val bannerRecyclerItem = (planItems.items[position] as PlanAdapterBanners).bannerRecyclerItem

                val permissionsManager = composeParams.permissionsManager!!
                val appPrefs = composeParams.sharedPreferencesDraleto!!
                val fragmentManager = composeParams.fragment!!.parentFragmentManager
                val binding = premiumItem.binding

                val notificationsAllowed = permissionsManager.areNotificationsAllowed()
                // && binds tighter than ||, so this reads as: notifications blocked, or (alarms
                // not schedulable and the view model's flag false). Example: notifications
                // allowed, alarms not allowed and the flag false still enters the branch.
                if (!notificationsAllowed || !PermissionsManager.canScheduleAlarms(context) && !mPlanViewModel.notificationsPermissionGranted) {

                    // A stored GRANTED in any letter case is turned into DECLINE because the
                    // system check above failed. The match uses uppercase().
                    if (appPrefs.postNotificationStatus != null && appPrefs.postNotificationStatus?.uppercase() == "GRANTED") {
                        appPrefs.setPostNotificationStatus("DECLINE")
                    }

                    binding.closeButton.setOnClickListener(PermissionBannerClickListener(premiumItem, appPrefs, this, 0))
                    val deniedView = binding.notificationsLayout

                    // PERSISTENT_DECLINE and GRANTED hide the prompt. DECLINE shows it and wires
                    // both the prompt and the pager to the permission flow. null launches
                    // openNotificationsSuspend in the fragment's lifecycleScope. Any other string
                    // leaves the views as they were.
                    when (appPrefs.postNotificationStatus) {
                        "PERSISTENT_DECLINE" -> {
                            deniedView.setVisible(false)
                        }
                        "DECLINE" -> {
                            deniedView.setVisible(true)
                            deniedView.setOnClickListener {
                                premiumItem.showNotificationPermissionDialog(permissionsManager, fragmentManager)
                            }
                            binding.bannerPager.setOnClickListener(PermissionBannerClickListener(premiumItem, appPrefs, this, 1))
                        }
                        "GRANTED" -> deniedView.setVisible(false)
                        null -> {
                            composeParams.fragment!!.lifecycleScope.launch {
                                openNotificationsSuspend(this@PlanAdapter, fragmentManager)
                            }
                        }
                    }
                }else{
                        // notificationsLayout is hidden only when both checks pass. Otherwise its
                        // visibility is left as a previous bind set it.
                        if(permissionsManager.areNotificationsAllowed() && PermissionsManager.canScheduleAlarms(context)) {
                            binding.notificationsLayout.setVisible(false)
                        }
                    }

                // The issue banner takes precedence: it shows the compose banner, hides the pager
                // and discount, and marks hasPendingUpdate. None of the offer logic below runs in
                // that case.
                if (bannerRecyclerItem.isBannerIssue) {
                    premiumItem.hasPendingUpdate = true
                    binding.bannerCompose.setVisible(true)
                    binding.bannerPager.setVisible(false)
                    binding.discountLayout.setVisible(false)
                    binding.bannerCompose.setContent {
                        IssueProductsBanner()
                    }
                } else {

                    val temporaryDiscount = bannerRecyclerItem.temporaryDiscount
                    val temporaryDiscountCopy = temporaryDiscount?.nullChecks()
                    val products = ArrayList(bannerRecyclerItem.productDetails)
                    // Until premium validation is true, only a log line is written and no banner
                    // views are changed.
                    if (!bannerRecyclerItem.isPremiumValidated){
                        Log.d("isPremiumValidated", "isPremiumValidated FALSE")
                    }else {

                        // The discount offered is dropped when the offer explanation is shown, or
                        // when the A/B free-trial test is active. Example: explanation not shown
                        // and trial inactive, so the discount copy is kept.
                        var temporaryDiscountTest = temporaryDiscountCopy
                        if (!sharedPreferences.isShowOfferExplanation) {
                            if (sharedPreferences.freeTrialResponse?.isAbTestingFreeTrialActive() == true) temporaryDiscountTest = null
                        } else {
                            temporaryDiscountTest = null
                        }
                        val showFreeTrialOffer = sharedPreferences.freeTrialResponse?.isAbTestingFreeTrialActive() == true
                        val specialStatusCode = PromoProducts.isSpecialStatusCode(temporaryDiscountCopy?.type ?: -1)
                        Log.d("DEBUG_BILLIMG", "ON ADAPTER  ${products.size}")

                        // With no offer to show, or no products, non-premium users get the pager
                        // banner. Premium users get the running timer cancelled and both banners
                        // hidden.
                        if ((temporaryDiscountTest == null && !showFreeTrialOffer) || products.isEmpty()) {
                            if (!user.isPremium) {
                                binding.bannerCompose.setVisible(false)
                                premiumItem.setupViewPager()
                            } else {
                                premiumItem.mTimerPremium?.cancel()
                                binding.bannerCompose.setVisible(false)
                                binding.bannerPager.setVisible(false)
                            }
                        } else {
                            binding.bannerPager.setVisible(false)

                            // With the free-trial test active, the trial's remaining millis are
                            // used (0 if null). Otherwise the discount end time minus now is used;
                            // a null discount or end date gives about 0.
                            val timeRemaining = if(sharedPreferences.freeTrialResponse?.isAbTestingFreeTrialActive() == true) {
                                sharedPreferences.freeTrialResponse?.getRemainingMillis() ?: 0L
                            } else {
                                val expiryTime = temporaryDiscountTest?.endDate?.time ?: System.currentTimeMillis()
                                expiryTime - Date().time
                            }

                            if (composeParams.fragment!!.sameFragment(composeParams.fragment)) {

                                // Premium users without a special status code get no discount
                                // banner. Otherwise a positive timeRemaining starts a countdown,
                                // and anything else falls back to the pager banner.
                                if (user.isPremium && !specialStatusCode) {
                                    binding.bannerPager.setVisible(false)
                                    if(premiumItem.hasPendingUpdate.not()) {
                                        binding.discountLayout.setVisible(false)
                                    }
                                } else if (timeRemaining > 0L) {
                                    // The holder's previous timer is cancelled before a new one is
                                    // stored, so only one timer updates this holder's views.
                                    premiumItem.mTimerPremium?.cancel()
                                    binding.bannerPager.setVisible(false)
                                    binding.discountLayout.setVisible(true)
                                    premiumItem.setDiscountBanner(showFreeTrialOffer, products, temporaryDiscountTest, timeRemaining)

                                    // Ticks about once per 1000 ms with the millis left, so 90000
                                    // ms gives roughly 90 updates of the discount text. onFinish
                                    // hides the discount and switches to the pager.
                                    val callback = object : CountDownTimer(timeRemaining, 1000) {
                                        override fun onTick(millisUntilFinished: Long) {
                                            // user.isPremium is read on every tick, so a user who
                                            // turns premium mid-countdown gets the pager on the
                                            // next tick.
                                            if (user.isPremium && !specialStatusCode) {
                                                premiumItem.setupViewPager()
                                                binding.discountLayout.setVisible(false)
                                            } else {
                                                binding.discountLayout.setVisible(true)
                                                premiumItem.setDiscountBanner(showFreeTrialOffer, products, temporaryDiscountTest, millisUntilFinished)
                                            }
                                        }

                                        override fun onFinish() {
                                            binding.discountLayout.setVisible(false)
                                            premiumItem.setupViewPager()
                                        }
                                    }
                                    premiumItem.mTimerPremium = callback
                                    callback.start()

                                } else {
                                    binding.discountLayout.setVisible(false)
                                    premiumItem.setupViewPager()
                                }

                            }

                        }
                    }
                }

                // The discount click listener is set on every bind, whichever banner ended up
                // visible.
                binding.discountLayout.setOnClickListener(BannerClickListener(this, 2))

            }
            // The header holder binds itself from the row's HeaderMeal and its position.
            PlanViewType.HEADER_TYPE.ordinal ->{
                holder as MealItemViewHolder3
                val itemAnimateHeaderMeal = planItems.items[position] as PlanAdapterHeaderMeal
                holder.bindMeal(itemAnimateHeaderMeal.headerMeal, position)
            }
            PlanViewType.ADDING_BUTTON_MEAL_ITEM_TYPE.ordinal ->{
                holder as ComposeItemViewHolder
                val addingMealItemButton = (planItems.items[position] as PlanAdapterAddingButtonMealItem).addingMealItemButton
                val composeView = holder.binding
                // showFocusAnimation is set to false before the animation runs, so a later rebind
                // of the same row shows no highlight. The pulse and the hiding coroutine both use
                // 5200 ms.
                if (addingMealItemButton.showFocusAnimation) {
                    addingMealItemButton.showFocusAnimation = false
                    composeView.composeView.setVisible(true)
                    composeView.composeView.pulse(5200L)
                    val composeViewBackgroundColor = Color(ContextCompat.getColor(context, R.color.orange))
                    composeView.composeView.setContent {
                        shakeColors(composeViewBackgroundColor)
                    }

                    CoroutineScope(Dispatchers.Main).launch {
                        delay(5200L)
                        holder.binding.composeView.setVisible(false)
                    }
                } else {
                    composeView.composeView.setVisible(false)
                }
                if(addingMealItemButton.showShakeAnimation){
                    composeView.cardView.shake()
                }
                // The tip follows the HAVE_TO_SHOW_TEXT_IN_ADD_MEAL_PLAN_ADAPTER flag, which
                // defaults to hidden.
                composeView.tipText.setVisible(sharedPreferences.prefs.getBoolean(
                        "HAVE_TO_SHOW_TEXT_IN_ADD_MEAL_PLAN_ADAPTER", false))

                val binding = composeView.cardView
                binding.setDebouncedClick(viewLifecycleOwner = composeParams.fragment!!.viewLifecycleOwner){
                    holder.onClickAddFoodPlan(addingMealItemButton)
                }

                val layoutParams = binding.layoutParams as ConstraintLayout.LayoutParams
                // Only the very last row gets the 133 dp bottom margin. Every other position is
                // set to 0, so a holder recycled from the last row loses it.
                if (showBottomMargin == true && position == planItems.items.size - 1) {
                val marginBottomInPx = 133f.dpToPx()
                layoutParams.bottomMargin = marginBottomInPx
                } else {
                // A recycled holder that was the last row drops the extra margin.
                layoutParams.bottomMargin = 0
                }
                binding.layoutParams = layoutParams
            }
            // The add-exercise button only wires its debounced click to the holder.
            PlanViewType.ADDING_BUTTON_EXERCISE_ITEM_TYPE.ordinal -> {
                holder as ExerciseAddHolder
                val bindingCompose = holder.binding
                val binding = bindingCompose.addExerciseLayout
                binding.setDebouncedClick(viewLifecycleOwner = composeParams.fragment!!.viewLifecycleOwner) {
                    holder.onAddExerciseClick()
                }
            }
            // The meal row holder binds itself, and the holder is passed in again as its third
            // argument.
            PlanViewType.MEAL_ITEM_TYPE.ordinal ->{
                holder as MealItemViewHolder2
                val mealItemAdapter = (planItems.items[position] as PlanAdapterMealItem).mealItemAdapter
                holder.bind(mealItemAdapter,position, holder)
            }
            // Sums each exercise's burned calories by subtype: recurrent exercises count
            // averageCalories and unlisted types count 0. The total is converted to kJ when the
            // user's unit is kJ. Example: single 200.4 plus recurrent 150.0 gives 350.4, shown as
            // "350 kcal".
            PlanViewType.EXERCISE_HEADER_TYPE.ordinal -> {
                holder as ExerciseHeaderHolder
                val planAdapterExerciseHeader = (planItems.items[position] as PlanAdapterHeaderExercise).headerExercise
                val binding = holder.binding
                binding.titleText.text = planAdapterExerciseHeader.title

                binding.actionOne.setOnClickListener(BannerClickListener(this, 3))
                binding.actionTwo.setOnClickListener(BannerClickListener(this, 4))
                // Any exception, such as null preferences, is printed and skips the rest of this
                // block. The summary text and actionTwo then keep what a previous bind set, while
                // the enable lines after the catch still run.
                try {
                    val isKj = user.preferences!!.metricPreferences.isKj()
                    val caloriesUnit = if (user.preferences!!.metricPreferences.isKj()) "kJ" else "kcal"

                    // Calculate the total calories burned for the day
                    val totalCaloriesBurned = dailyRecord.exercises.sumOf {
                        when (it) {
                            is SingleExercise -> it.burnedCalories
                            is RecurrentExercise -> it.averageCalories
                            is DefaultExercise -> it.burnedCalories
                            is SyncExercise -> it.burnedCalories
                            else -> 0.0
                        }
                    }.run {
                        if (isKj) {
                            AppUtils.kcalToKj(this)
                        } else {
                            this
                        }
                    }

                    binding.summaryText.text = "${AppUtils.formatNumberUs(totalCaloriesBurned.roundToInt())} $caloriesUnit"
                    // With a stored first-fetch date and the integration flag on, actionTwo shows
                    // only for the "Sync" setting and header dates on or after that date's day.
                    // Otherwise it shows for "Sync" whenever the flag is on.
                    val fetchDateSyncExercises = sharedPreferences.prefs.getString("FIRST_HEALTH_CONNECT_FETCH_SYNCHRONIZATION_EXERCISES", "") ?: ""
                    val hasHealthConnectAutomaticModuleActive = fetchDateSyncExercises.isNotEmpty() &&  sharedPreferences.prefs.getBoolean("HEALTH_CONNECT_INTEGRATION_STATE", false)
                    if(hasHealthConnectAutomaticModuleActive) {
                        val fetchDateSyncExercisesAutomatic = DateUtils.stringToDate(
                            sharedPreferences.prefs.getString("FIRST_HEALTH_CONNECT_FETCH_SYNCHRONIZATION_EXERCISES", "") ?: "")

                        binding.actionTwo.setVisible(
                            (user.preferences!!.exercisePreferences.setting == "Sync") &&
                            (DateUtils.startOfDay(planAdapterExerciseHeader.date) >= fetchDateSyncExercisesAutomatic))
                    } else {
                        binding.actionTwo.setVisible(
                            (user.preferences!!.exercisePreferences.setting == "Sync") &&
                                    sharedPreferences.prefs.getBoolean("HEALTH_CONNECT_INTEGRATION_STATE", false))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after the try, so both actions are re-enabled even when the block above
                // threw.
                binding.actionOne.isEnabled = true
                binding.actionOne.alpha    = 1f
                binding.actionTwo.isEnabled = true
            }
            PlanViewType.EXERCISE_RECURRENT_TYPE.ordinal -> {
                holder as ExerciseViewHolder
                val cellExerciseItemViewHolder = (planItems.items[position] as PlanAdapterExercise).cellExerciseItemViewHolder
                holder.bindExercise(cellExerciseItemViewHolder, position)
            }
            // Row for a single exercise. The holder's source label is hidden because only synced
            // exercises show one.
            PlanViewType.EXERCISE_TYPE.ordinal -> {
                holder as ExerciseSingleHolder
                val cellExerciseItemViewHolder = (planItems.items[position] as PlanAdapterExercise).cellExerciseItemViewHolder
                val exerciseIconBinding= holder.binding
                val targetView = exerciseIconBinding.sourceText
                targetView.setVisible(false)
                val  cardioExerciseSingle = cellExerciseItemViewHolder.exercise as SingleExercise
                exerciseIconBinding.exerciseName.text = cardioExerciseSingle.name
                // Hyphens become underscores to form a drawable name, for example "weight-lifting"
                // becomes "weight_lifting". getIdentifier returns 0 when no drawable has that
                // name.
                val sanitizedCategory = cardioExerciseSingle.category.replace("-", "_", true)
                val packageName = context.packageName

                val categoryImageResource = context.resources.getIdentifier(
                    "$packageName:drawable/$sanitizedCategory",
                    null,
                    null
                )

                exerciseIconBinding.exerciseIcon.setImageResource(categoryImageResource)
                val burnedCalories = cardioExerciseSingle.burnedCalories
                // Calories are converted to kJ when needed and then rounded. The duration label is
                // hidden when the minutes round to 0, for example 0.4.
                val caloriesInteger = (if(isKilojoules()) AppUtils.kcalToKj(burnedCalories) else burnedCalories).roundToInt()
                exerciseIconBinding.caloriesText.text = "$caloriesInteger ${getCalorieUnit()}"
                exerciseIconBinding.durationText.text = "${cardioExerciseSingle.duration.roundToInt()} min"
                exerciseIconBinding.durationText.setVisible(cardioExerciseSingle.duration.roundToInt() > 0)

                // Evaluated only for the !!, which throws a NullPointerException when the host has
                // no plan view model.
                composeParams.planViewModel!!
                val touchHandler = StaticValueSupplier(this, cardioExerciseSingle)
                exerciseIconBinding.container.setOnTouchListener(TouchHandler(touchHandler))

                // On the last row, position + 1 is out of range and the exception is printed,
                // leaving the icon unchanged. Otherwise the add icon hides when the next row is
                // the add-exercise button.
                try {
                    val nextItem = planItems.items[position + 1]
                    exerciseIconBinding.addButtonIcon.setVisible(nextItem !is PlanAdapterAddingButtonExercise)
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
            // Row for a synced exercise. An empty name falls back to the label for
            // typeExerciseHealth, and the icon name also comes from that type.
            PlanViewType.EXERCISE_SYNC_TYPE.ordinal -> {
                holder as ExerciseSyncHolder
                val cellExerciseItemViewHolder = (planItems.items[position] as PlanAdapterExercise).cellExerciseItemViewHolder
                val  cardioExerciseSync = cellExerciseItemViewHolder.exercise as SyncExercise
                val exerciseIconBinding= holder.binding
                var title = cardioExerciseSync.name
                if (title.isEmpty()) {
                    title = ExerciseHealthType.getExerciseName(context, cardioExerciseSync.typeExerciseHealth)
                }
                exerciseIconBinding.exerciseName.text = title

                val typeImage = ExerciseHealthType.getExerciseImage(cardioExerciseSync.typeExerciseHealth)
                val packageName = context.packageName
                val categoryImageResource = context.resources.getIdentifier(
                    "$packageName:drawable/$typeImage",
                    null,
                    null
                )
                exerciseIconBinding.exerciseIcon.setImageResource(categoryImageResource)
                val burnedCalories = cardioExerciseSync.burnedCalories
                val caloriesInteger = (if(isKilojoules()) AppUtils.kcalToKj(burnedCalories) else burnedCalories).roundToInt()
                exerciseIconBinding.caloriesText.text = "$caloriesInteger ${getCalorieUnit()}"
                exerciseIconBinding.durationText.text = "${cardioExerciseSync.minutes.roundToInt()} min"
                exerciseIconBinding.durationText.setVisible(cardioExerciseSync.minutes.roundToInt() > 0)

                // A plain click opens the exercise through the holder; single rows use a touch
                // handler instead.
                exerciseIconBinding.container.setOnClickListener { holder.onExerciseClick(cardioExerciseSync) }

                // Show the source name of the synced exercise
                val brandLabel = ExerciseDataSource.getSourceName(context, cardioExerciseSync.from)
                exerciseIconBinding.sourceText.text = brandLabel
                exerciseIconBinding.sourceText.setVisible(true)
                // The add icon is only ever hidden here, never set visible, and on the last row
                // the bounds exception is printed.
                try {
                    val nextItem = planItems.items[position + 1]
                    if( nextItem is PlanAdapterAddingButtonExercise ) exerciseIconBinding.addButtonIcon.setVisible(false)
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
            // Search button row: the whole row opens the search through a debounced click.
            PlanViewType.ICON_BUTTONS_TYPE.ordinal -> {
                holder as SearchButtonHolder
                val binding = holder.binding
                binding.root.setDebouncedClick(viewLifecycleOwner = composeParams.fragment!!){
                    holder.rootLayoutClick()
                }

                val databaseViewModel = composeParams.databaseViewModel!!
                // The repository's preferences are cast to AppPreferences, and the cast throws if
                // they are another type. The add icon shows for barcode-enabled or freelancer
                // users; otherwise it is INVISIBLE, so it keeps its space.
                val isBarcodeActivated = (databaseViewModel.repository.dataSource.sharedPreferences as AppPreferences).isBarcodeActivated()
                val addIcon = binding.addIcon
                if(isBarcodeActivated || user.isFreelancer()){
                    addIcon.visibility = View.VISIBLE
                    addIcon.setOnClickListener {
                       holder.onClickAddIcon()
                    }
                }else{
                    addIcon.visibility = View.INVISIBLE
                }

            }
            // copyType 0 titles the row by whether the record's day counts as recent, choosing
            // between the yesterday title and the generic day title. Any other copyType uses the
            // meal-type title.
            PlanViewType.COPY_FROM_YESTERDAY_TYPE.ordinal -> {
                holder as CopyFromYesterdayHolder
                val itemCopyFromYesterday = (planItems.items[position]) as  PlanAdapterCopyFromYesterday
                val copyType = itemCopyFromYesterday.copyFromYesterdayData.copyType
                val binding = holder.binding

                val dateString = if(copyType == 0){
                    val realRegistrationDate = dailyRecord.realRegistrationDate
                    if(DateUtils.isRecent(DateUtils.startOfDay(realRegistrationDate))) context.getString(R.string.copy_from_yesterday_title)
                    else context.getString(R.string.copy_from_day)
                } else context.getString(R.string.copy_from_meal_type)
                binding.titleText.text = dateString
                // Only eaten items are counted. The plural string is used above one, so 3 gives "3
                // " plus meal_item, and both 0 and 1 take the singular.
                val mealItems = itemCopyFromYesterday.copyFromYesterdayData.mealItems.count { it.isEaten }
                binding.summaryText.text = "$mealItems " + (if(mealItems > 1) context.getString(R.string.meal_item) else context.getString(R.string.meal_item_singular))
                // The two actions share one listener class, told apart by index 0 or 1, and each
                // carries the row item.
                binding.actionOne.setOnClickListener( CopyFromYesterdayClickListener(this, itemCopyFromYesterday,0))
                binding.actionTwo.setOnClickListener ( CopyFromYesterdayClickListener(this, itemCopyFromYesterday,1))
            }
            // These remaining row types bind themselves through their holders and take nothing
            // from the row item.
            PlanViewType.ADJUST_SERVINGS_TYPE.ordinal ->{
                holder as PlanItemViewHolder
                holder.bindStatus()
            }
            PlanViewType.COUNT_CALORIES_TUTORIAL_TYPE.ordinal ->{
                holder as StatusTextViewHolder
                holder.bindStatusText()
            }
            // The suggestions row passes its item to the holder.
            PlanViewType.VIEW_SUGGESTIONS_TYPE.ordinal ->{
                holder as SuggestionViewHolder
                val suggestion = (planItems.items[position] as PlanAdapterViewSuggestions).viewSuggestionsRecyclerItem
                holder.bind(suggestion)
            }
            PlanViewType.HEADER_WATER_TYPE.ordinal -> {
                val waterHeader = holder as HeaderWaterViewHolder
                waterHeader.bindContent()
            }
            PlanViewType.WATER_TRACKER_VIEW_TYPE.ordinal -> {
                val  waterItem= holder as ComposeCardViewHolder
                waterItem.bindContent()
            }
            PlanViewType.REFERRAL_BANNER_PREMIUM_TYPE.ordinal ->{
                val referralItem= holder as ComposeHeaderViewHolder
                referralItem.bindContent()
            }
            PlanViewType.PLAN_BUILDER_BANNER_TYPE.ordinal ->{
                val  planGenerateItem= holder as BannerCarouselHolder
                planGenerateItem.bind()
            }
            PlanViewType.PLANNING_BANNER_TYPE.ordinal ->{
                val  planningBannerItem= holder as ComposeFooterViewHolder
                 planningBannerItem.bindContent()
            }
            // The spacer row binds itself. Any unmatched view type falls through this when with no
            // binding.
            PlanViewType.SPACER_ITEM_TYPE.ordinal ->{
                val spacerItem = holder as SpacerViewHolder
                spacerItem.bindContent()
            }
        }
    }
}
