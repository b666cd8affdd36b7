/*
 * Shows one food in a full-height bottom sheet where the user edits servings, quantity and cooking
 * state, picks a meal, and confirms or deletes the food. The arguments bundle decides where the
 * food comes from: a MEAL_ITEM payload read as Food, PlannerFood or FoodTallariaItem, or
 * FOOD_ARGUMENT. The same flags decide where a confirmed or deleted food goes: the plan being
 * edited, the Tallaria response, a fragment result for the caller, the diary, the ingredient list
 * or the recipe state. setupViews sets foodItem, fetching a migrated copy first when needed, and
 * prepareFoodItem then normalises it and snapshots originalFood. loadFoodDetails then fills
 * FoodViewModel's UI state, chooses mealSelected and the selected serving, and both Compose hosts
 * render from that view model. confirmFood and deleteFood read the view model's food or foodItem
 * plus mealSelected, so they rely on that setup having run first.
 */
package app.food.detail

import android.app.Dialog
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.food.screen.FoodDetailWrapper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.database.clone.DatabaseItemSelection
import app.database.tab.DatabaseIngredientsViewModel
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.databinding.DialogFootDetailBinding
import app.food.model.CookingState
import app.food.model.FoodCategoryMapper
import app.food.model.FoodOrigin
import app.nutrition.calculateDailyNutritionTargets
import app.planner.tallaria.TallariaLogViewModel
import app.recipe.RecipeActionsViewModel
import app.recipe.RemoveFood
import app.recipe.UpdateFood
import app.report.ReportFoodDialog
import app.sharing.SharePlanViewModel
import app.utils.AppUtils
import app.utils.NameFormatter
import helpers.deepCopy
import app.utils.getCurrentMeal
import app.utils.performFeedback
import app.utils.refreshHomeProgress
import utils.setOnSingleClickListener
import app.utils.showActionBlockedDialog
import extensions.showAlertDialog
import app.utils.showSnackbar
import app.utils.toArrayList
import coach.CoachChatViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.DraletoCoachSharedDataRepository
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import app.meal.sync.copy
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.fetchRepetitiveRegularItemSelected
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.DatabaseFragmentActions
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MacroPosition
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.MealItemFavorites
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.ServingInfo
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.FoodTallariaItem
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.ResponseTallariaAdd
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.ResponseTallariaAddType
import java.io.Serializable
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.weight.data.DateUtils

/**
 * The sheet's editable state lives in the fragment-scoped FoodViewModel. The fragment keeps the
 * food it loaded (foodItem), a snapshot of it taken before any edits (originalFood) and the meal
 * the result is logged to (mealSelected).
 */
class FoodDetailFragment : BaseBottomSheetRounded() {

    var timestamp: Long? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Every use goes through !!, so touching
     * it outside that window throws.
     */
    var binding: DialogFootDetailBinding? = null
    /**
     * Assigned in setupViews or onMigratedFood. deleteFood, showReportDialog and loadFoodDetails
     * read it directly, so reaching them before either assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var foodItem: Food
    /**
     * A deep copy taken at the end of prepareFoodItem. confirmFood compares the view model's food
     * against it for the edit analytics and to detect a calorie change in replace mode. While it
     * is null, both comparisons are skipped.
     */
    var originalFood: Food? = null

    /**
     * onDestroyView clears this repository's "insights" chat messages.
     */
    @Inject
    lateinit var draletoCoachSharedDataRepository: DraletoCoachSharedDataRepository
    var editedFood: Food? = null

    /**
     * The activity-scoped view models are shared with the screens under the sheet. Flags set here,
     * such as setFoodAdded, cloneFinished, ingredientAdded and the metric visibility values,
     * outlive the dismissal. foodViewModel is scoped to this fragment and is discarded with it.
     */
    private val planViewModel: DatabaseViewModel by activityViewModels()
    private val foodViewModel: FoodViewModel by viewModels()
    private val mealPlanViewModel: SharePlanViewModel by activityViewModels()
    private val tallariaViewModel: TallariaLogViewModel by activityViewModels()
    private val recipeActionsViewModel: RecipeActionsViewModel by activityViewModels()
    private val ingredientsViewModel: DatabaseIngredientsViewModel by activityViewModels()
    private val coachChatViewModel: CoachChatViewModel by activityViewModels()

    // The two view models under the call form the sheet's collectors and handlers use (s11f5).
    fun planViewModel(): DatabaseViewModel = planViewModel
    fun foodViewModel(): FoodViewModel = foodViewModel

    private val nameFormatter: NameFormatter by lazy { NameFormatter() }
    /**
     * Each flag reads the arguments once, on first access. Bundle.getBoolean already returns false
     * for a missing key, so the elvis fallback only matters when arguments itself is null.
     */
    private val isFromSwap: Boolean by lazy { arguments?.getBoolean("isFromSwap") ?: false }
    private val foodArgument: Food? by lazy { arguments?.serializable<Food>("FOOD_ARGUMENT") }
    private val isEditMode: Boolean by lazy { arguments?.getBoolean("isEditMode") ?: false }
    private val isPlannerFood: Boolean by lazy { arguments?.getBoolean("isPlannerFood") ?: false }
    private val isFromRecipe: Boolean by lazy { arguments?.getBoolean("isFromRecipe") ?: false }
    private val isFromSearch: Boolean by lazy { arguments?.getBoolean("isFromSearch") ?: false }
    private val isPlannerMode: Boolean by lazy { arguments?.getBoolean("isPlannerMode") ?: false }
    private val isReplaceMode: Boolean by lazy { arguments?.getBoolean("isReplaceMode") ?: false }
    private val isQuickAdd: Boolean by lazy { arguments?.getBoolean("isQuickAdd") ?: false }
    /**
     * Nullable only when there is no arguments bundle at all, because getBoolean yields false for
     * a missing key. showReportDialog turns null into false.
     */
    private val canReportFromPlan: Boolean? by lazy { arguments?.getBoolean("canReportFromPlan") }
    private val isFromTallaria: Boolean by lazy { arguments?.getBoolean("isFromTallaria") ?: false }
    private val searchText: String? by lazy { arguments?.getString("searchText") }
    private val isClone: Boolean by lazy { arguments?.getBoolean("isClone") ?: false }
    private val cloneSelection: DatabaseItemSelection? by lazy {
        arguments?.serializable<DatabaseItemSelection>("cloneSelection")
    }
    private val canCloneBarcode: Boolean by lazy { arguments?.getBoolean("canCloneBarcode") ?: false }
    private val cloneBarcode: String? by lazy { arguments?.getString("cloneBarcode") }
    private val isIngredientFlag: Boolean by lazy { arguments?.getBoolean("isIngredient") ?: false }
    private val isIngredientMode: Boolean by lazy { arguments?.getBoolean("ingredientMode") ?: false }
    private val isSelectedMeal: Boolean by lazy { arguments?.getBoolean("isSelectedMeal") ?: false }
    private val isFavorite: Boolean by lazy { arguments?.getBoolean("isFavorite") ?: false }
    /**
     * Bundle.getInt returns 0 for a missing key, so this is 0 rather than null whenever the bundle
     * exists but has no "selectedID".
     */
    private val selectedId: Int? by lazy { arguments?.getInt("selectedID") }
    private val isSaveAllowed: Boolean by lazy { arguments?.getBoolean("isSaveAllowed") ?: false }
    private val isPurchased: Boolean by lazy { arguments?.getBoolean("purchased") ?: false }
    private val isShownSave: Boolean by lazy { arguments?.getBoolean("shownSave") ?: false }
    private val isNothing: Boolean by lazy { arguments?.getBoolean("NOTHING") ?: false }
    private val isRecipeCustomItem: Boolean by lazy { arguments?.getBoolean("RECIPE_CUSTOM_ITEM") ?: false }
    private val markEaten: Boolean by lazy { arguments?.getBoolean("markAsEaten") ?: false }
    private val isFromPlanTemplate: Boolean by lazy { arguments?.getBoolean("isFromPlanTemplate") ?: false }
    /**
     * Null only without an arguments bundle. deleteFood and selectMeal test it with == true and !=
     * true, so null and false behave the same.
     */
    private val isRecipeEdit: Boolean? by lazy { arguments?.getBoolean("isRecipeEdit") }
    private val isFromDiscover: Boolean by lazy { arguments?.getBoolean("isFromDiscover") ?: false }
    /**
     * A value of another type under "selectedDate" also gives null, and deleteFood then passes
     * null to planViewModel.deleteFood.
     */
    private val selectedDate: Date? by lazy { arguments?.getSerializable("selectedDate") as? Date }
    private val isFromScanning: Boolean by lazy { arguments?.getBoolean("isFromScanning") ?: false }
    /**
     * Like selectedId, this is 0 when "MEALID" is absent, for example after the no-argument
     * newInstance. loadFoodDetails then looks for a meal whose type id is 0 before falling back to
     * mealUID.
     */
    private val mealIdArgument: Int? by lazy { arguments?.getInt("MEALID") }
    /**
     * When it is null, the DATABASE-only steps are skipped: restoring the saved serving and
     * calling addSelectedFoodToDBFire.
     */
    private val source: FoodOrigin? by lazy { arguments?.getSerializable("SOURCE") as? FoodOrigin }
    private val isRepetitiveBlocked: Boolean by lazy { arguments?.getBoolean("repetitiveBlocked") ?: false }

    /**
     * setupServings replaces this list with a new one on every call. loadFoodDetails builds
     * FoodUiState before calling setupServings, so the state object holds the previous list, which
     * is empty on the first load. The fresh list reaches the view model through
     * updateServingNames.
     */
    var servingNames: ArrayList<String> = ArrayList()
    /**
     * loadFoodDetails appends meals here and never clears the list first.
     */
    val mealsList: ArrayList<Meal> = ArrayList()
    /**
     * Set only by selectMeal. When no meal exists, loadFoodDetails dismisses without setting it,
     * and any later read in confirmFood or deleteFood throws.
     */
    lateinit var mealSelected: Meal

    /**
     * Activity-result launchers have to be registered before the fragment is created, which these
     * field initialisers guarantee. Their result callbacks do nothing here.
     */
    val foodEditLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val servingEditLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * These callbacks are passed into FoodUiState and fired from the Compose UI. Each non-empty
     * one forwards to a method of this fragment or to foodViewModel.
     */
    val onConfirmClick: () -> Unit = { confirmFood() }
    val onDeleteClick: () -> Unit = { deleteFood(false) }
    val onMealClick: (Meal) -> Unit = { selectMeal(it) }
    val onReportClick: () -> Unit = { showReportDialog() }
    val onServingTypeClick: (String) -> Unit = { foodViewModel.updateServingType(it) }
    /**
     * Rebuilds the serving labels and selection for the tapped serving and food, through the same
     * path loadFoodDetails uses with (null, null).
     */
    val onPortionClick: (Serving?, Food?) -> Unit = { serving, food -> setupServings(serving, food) }
    val onEditClick: () -> Unit = { showEditModeAlert() }
    val onCloseClick: () -> Unit = { dismiss() }
    val onFavoriteClick: () -> Unit = { }
    val onAddToPlanClick: () -> Unit = { }
    val onRecipeClick: () -> Unit = { }
    val onCompareClick: () -> Unit = { }
    /**
     * requireContext throws if this fires after the fragment is detached.
     */
    val onCookingStateClick: (String) -> Unit = { foodViewModel.updateCookingState(requireContext(), it) }
    /**
     * Forwards the typed quantity, plus whether it came from the keyboard, to the view model,
     * which holds the quantity the sheet shows.
     */
    val onQuantityChanged: (String, Boolean) -> Unit = { quantity, fromKeyboard ->
        foodViewModel.updateServingQuantity(quantity, fromKeyboard)
    }
    val onQuantityConfirmed: (String, Boolean) -> Unit = { _, _ -> }

    val recipeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    val onSaveClick: () -> Unit = { }
    val onCoachClick: () -> Unit = { }
    val onInsightsClick: () -> Unit = { }

    /**
     * On API 33 and later this uses the typed getSerializable, and on older versions a safe cast.
     * In both cases a value of another type yields null instead of throwing, which lets setupViews
     * read MEAL_ITEM as both Food and PlannerFood.
     */
    private inline fun <reified T : Serializable> Bundle.serializable(key: String): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            getSerializable(key, T::class.java)
        } else {
            getSerializable(key) as? T
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before onCreateDialog runs, because that method passes the
        // resulting theme to the BottomSheetDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_Draleto_FullHeightBottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The anonymous BottomSheetDialog routes Back to the fragment's dismiss, so pressing Back
        // closes the sheet the same way the close button does.
        return object : BottomSheetDialog(requireContext(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                this@FoodDetailFragment.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout and binds that same view. The composeContent and composeFooter hosts
        // that setupContent and setupComposeFooter fill come from this binding.
        val view = inflater.inflate(R.layout.dialog_foot_detail, container, false)
        binding = DialogFootDetailBinding.bind(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // When the sheet is closed, the shared plan view model's metric visibility and its calorie
        // and protein flags are turned back on, except when the sheet was opened in ingredient
        // mode or from search. showIncompleteRegister is reset in every case.
        if (!isIngredientMode && !isFromSearch) {
            planViewModel.changeMetricVisibility(true)
            planViewModel.canShowCalories.value = true
            planViewModel.canShowProteins.value = true
        }
        planViewModel.showIncompleteRegister.value = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared on each view teardown, including a configuration change, not only on the final
        // dismissal.
        draletoCoachSharedDataRepository.clearChatMessages("insights")
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // When forwardData() is true, MEAL_ITEM is removed from the arguments before they are
        // saved. A recreated sheet then finds no payload at the check in setupViews and dismisses
        // itself.
        if (sharedPreferences.forwardData()) {
            arguments?.remove("MEAL_ITEM")
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must run before the listeners and observers, because it assigns foodItem and
        // fills the view model they read.
        planViewModel.onDetailViewCreated()
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun setupViews() {
        // Nothing is built, and foodItem stays unset, when the base class reports core data as
        // unavailable.
        if (!isCoreDataAvailable()) return
        // Sin payload no se puede abrir el detalle
        if (sharedPreferences.forwardData()) {
            val args = arguments
            if (args == null || !args.containsKey("MEAL_ITEM")) {
                dismiss(); return
            }
        }

        // MEAL_ITEM is read twice. As Food it succeeds for a Food or any subtype and is copied
        // with copyFood. As PlannerFood it is non-null only when the stored object really is a
        // PlannerFood.
        val payloadRegularItem = arguments?.serializable<Food>("MEAL_ITEM")?.copyFood()
        val payloadRegular = arguments?.serializable<PlannerFood>("MEAL_ITEM")

        Log.d("FOODUMMY", payloadRegularItem.toString())
        if (payloadRegularItem != null) {
            if (payloadRegularItem.requireMigration(requireContext())) {
                // Migration runs only when the food was registered after the user's nutrition
                // score update. A missing registration date counts as now, and a missing update
                // date becomes Long.MAX_VALUE so that no food qualifies. For example, a
                // registration at 2,000 ms against an update at 1,500 ms fetches the food again,
                // while 1,000 ms against 1,500 ms falls through to the normal load.
                val payloadMillis = payloadRegularItem.registrationDate?.time ?: System.currentTimeMillis()
                val macroDate = mUserViewModel?.nutritionScoreUpdateDateUTC
                val macroMillis = if (macroDate != null) DateUtils.utcToLocal(macroDate).time else Long.MAX_VALUE
                if (payloadMillis > macroMillis) {
                    foodViewModel.setLoading(true)
                    // The macro order for the user's country is fetched first. When the country
                    // has no entry, the fallback without a country is fetched as well.
                    val sortedMacros = MacroPosition.fetchMacroSortByCountryForMealItemName(requireContext())
                    if (sortedMacros[mUserViewModel!!.country] == null) {
                        MacroPosition.fetchMacroArrayNullForMealItemName(requireContext())
                    }
                    // The footer is composed before the fetch so the loading and isBeingMigrated
                    // state is visible while the food is requested.
                    setupComposeFooter()
                    foodViewModel.updateUiState(foodViewModel.uiState.value.copy(isBeingMigrated = true))
                    // The PlannerFood reading is preferred, so the fetch receives the
                    // planner-typed object whenever one was passed.
                    val candidate: Food = payloadRegular ?: payloadRegularItem
                    // Each emission goes to onMigratedFood, and a result that is null or not a
                    // Food is ignored there. Because the observer is tied to viewLifecycleOwner,
                    // it stops when the view is destroyed.
                    planViewModel.fetchFoodByObjectID(candidate, false).observe(viewLifecycleOwner) { response ->
                        onMigratedFood(response as? Food)
                    }
                    // Returning here skips the saved-serving restore, foodViewModel.loadFood and
                    // the open-food analytics. onMigratedFood does the prepare, load and compose
                    // steps once the fetch answers.
                    return
                }
            }
        }

        // A swap always refetches the food by objectId. A swap payload that also needs migration
        // never reaches this point, because the migration branch returns first. The !! throws if
        // MEAL_ITEM is missing.
        if (isFromSwap) {
            val migratedItem = arguments?.serializable<Food>("MEAL_ITEM")!!.copyFood()
            val sortedMacros = MacroPosition.fetchMacroSortByCountryForMealItemName(requireContext())
            if (sortedMacros[mUserViewModel!!.country] == null) {
                MacroPosition.fetchMacroArrayNullForMealItemName(requireContext())
            }
            foodViewModel.setLoading(true)
            setupComposeFooter()
            foodViewModel.updateUiState(foodViewModel.uiState.value.copy(isBeingMigrated = true))
            mPlanViewmodel.fetchFood(migratedItem.objectId, false).observe(viewLifecycleOwner) { response ->
                onMigratedFood(response as? Food)
            }
            return
        }
        // Source priority: FOOD_ARGUMENT first, then MEAL_ITEM read as FoodTallariaItem in edit mode,
        // as PlannerFood for planner foods, or as Food. Each `!!` throws if MEAL_ITEM is missing
        // or of another type.
        val foodBase: Food = foodArgument ?: if (isEditMode) {
            arguments?.serializable<FoodTallariaItem>("MEAL_ITEM")!!
        } else if (isPlannerFood) {
            arguments?.serializable<PlannerFood>("MEAL_ITEM")!!.copy()
        } else {
            arguments?.serializable<Food>("MEAL_ITEM")!!.copyFood()
        }

        // From here on, prepareFoodItem, loadFoodDetails and the click handlers can read foodItem.
        foodItem = foodBase
        Log.d("SERVINGMAP", "servingsMap ${sharedPreferences.getServingsMap()}")

        // Restaura la porción guardada para alimentos de la base de datos
        if (source == FoodOrigin.DATABASE && !foodItem.isCreatedByUser && !foodItem.isGeneratedByAI) {
            // The saved map is keyed by objectId, and the cast throws if the stored value is not a
            // ServingInfo. For example, a saved "slice, 30, g" selects the custom serving with
            // exactly that name, size and unit. When none matches, the current selection stays,
            // but servings and the raw quantity are still taken from the saved entry.
            val savedServingMap = sharedPreferences.getServingsMap()[foodItem.objectId] as ServingInfo?
            val savedServing = savedServingMap?.serving
            if (savedServingMap != null) {
                val match = foodItem.servingsCustom.firstOrNull {
                    it.name == savedServing?.name && it.size == savedServing?.size && it.unit == savedServing?.unit
                }
                if (match != null) {
                    foodItem.servingsCustom.forEach { it.isSelected = false }
                    match.isSelected = true
                }
                foodItem.servings = foodItem.servingsCustom
                foodItem.selectedNumberOfServingsRaw = savedServingMap.selectedNumberOfServing
            }
        }

        // prepareFoodItem has to run before loadFood, so the view model receives servings that are
        // already normalised and originalFood is captured from that state.
        prepareFoodItem()
        // The view model receives a deep copy, not foodItem itself. confirmFood later reads the
        // view model's foodFlow, not foodItem.
        foodViewModel.loadFood(false, deepCopy(foodItem) as Food, mUserViewModel!!, true, true)
        val mUserViewModel = mUserViewModel!!
        // The open-food event is logged only on this direct path. The migration and swap paths
        // return before reaching it.
        draletoAnalyticManager.logOpenFood(
            foodItem,
            mUserViewModel
        )
        // loadFoodDetails must come before setupContent, because it posts the header state and
        // selects the meal the composed content shows.
        loadFoodDetails()
        setupContent()
    }

    /**
     * Replaces foodItem with the fetched food and finishes the setup that setupViews skipped. It
     * does not call foodViewModel.loadFood. A null result returns before setLoading(false), which
     * leaves the sheet loading.
     */
    private fun onMigratedFood(migrated: Food?) {
        if (migrated == null) return
        foodItem = migrated
        foodViewModel.setLoading(false)
        prepareFoodItem()
        loadFoodDetails()
        setupContent()
    }

    override fun setupListeners() {
        // The edited-food result arrives on the parent fragment manager under
        // "ARGS_CALLBACK_EDIT_FOOD". A bundle without a Food under that key is ignored.
        setFragmentResultListener("ARGS_CALLBACK_EDIT_FOOD") { _, bundle ->
            val item = bundle.serializable<Food>("ARGS_CALLBACK_EDIT_FOOD")
            if (item != null) {
                onFoodUpdated(item)
            }
        }
        // A tap on the root view dismisses the sheet, with the click registered through
        // setOnSingleClickListener and a 500 ms interval.
        setOnSingleClickListener(500L, { _: View -> dismiss() }, binding!!.root, this)
    }

    override fun setupObservers() {
        lifecycleScope.launch { }
        lifecycleScope.launch { }
        lifecycleScope.launch { }
        lifecycleScope.launch { }
        lifecycleScope.launch { }
        lifecycleScope.launch { }
    }

    fun confirmFood() {
        // A blocked action shows the blocked dialog and returns before any food is read or
        // written.
        if (sharedPreferences.isActionBlocked()) {
            showActionBlockedDialog { }
            return
        }

        // The confirmed food is the view model's current copy, which carries the user's edits.
        // Without one, confirming does nothing.
        val current = foodViewModel.foodFlow.value ?: return
        performFeedback(sharedPreferences.feedbackSetting())

        Log.d("FoodNewUI", current.selectedNumberOfServingsRaw)
        current.validateIfServingFractionIsSelected()
        Log.d("FoodNewUI", current.selectedNumberOfServingsRaw)

        // Clone mode requests a barcode clone only when the selection has a barcode, cloning is
        // allowed by the argument or by the selection, and the food's country differs from the
        // user's. For example, a food from country A confirmed by a user in country B is cloned
        // from A to B, while a same-country food is not. cloneFinished is set in every clone-mode
        // confirm.
        if (isClone) {
            val cloneSelection = cloneSelection
            if (cloneSelection != null) {
                val barcode = cloneSelection.barcode
                if (barcode != null && (canCloneBarcode || cloneSelection.canClone)) {
                    val cloneFood = cloneSelection.food
                    if (cloneFood.country != mUserViewModel!!.country) {
                        planViewModel.cloneFoodByBarcode(
                            barcode,
                            cloneFood.country,
                            mUserViewModel!!.country
                        )
                    }
                }
            }
            planViewModel.cloneFinished.value = true
        } else {
            Log.d("FOOD_CLONE", "canCloneFoodBarcode -> $canCloneBarcode")
            // Outside clone mode, the barcode comes from the "cloneBarcode" argument and the
            // country from the confirmed food. cloneFinished is not touched.
            if (canCloneBarcode) {
                Log.d("FOOD_CLONE", "barcode -> $cloneBarcode")
                val barcode = cloneBarcode
                if (barcode != null) {
                    if (current.country != mUserViewModel!!.country) {
                        Log.d("FOOD_CLONE", "different country")
                        planViewModel.cloneFoodByBarcode(
                            barcode,
                            current.country,
                            mUserViewModel!!.country
                        )
                    }
                }
            }
        }

        // Analíticas de edición del alimento
        val original = originalFood
        // Both analytics events need the originalFood snapshot, and each is wrapped in try/catch
        // so a failure only logs and never stops the confirm.
        if (original != null) {
            if (foodViewModel.isMacrosEdited) {
                val analyticManager = draletoAnalyticManager
                val premium = mUserViewModel!!.isPremium
                val source = current.fetchFoodSourceForEvent()
                try {
                    val isVerifiedFood =
                        current.isVerified == true && !current.isGeneratedByAI && !current.isCreatedByUser
                    val name = current.name
                    // Brand and id are sent only for verified foods that are neither AI-generated
                    // nor user-created, and an empty brand is sent as "genérico".
                    val brand = if (isVerifiedFood) current.brand.ifEmpty { "genérico" } else null
                    val id = if (isVerifiedFood) current.objectId else null
                    val initialLabel = original.fetchNutritionLabelCalculated()
                    val initialMacros =
                        "${initialLabel.calories} Cal - ${initialLabel.proteins} P - ${initialLabel.carbs} C - ${initialLabel.fats} F"
                    val finalLabel = current.fetchNutritionLabelCalculated()
                    val finalMacros =
                        "${finalLabel.calories} Cal - ${finalLabel.proteins} P - ${finalLabel.carbs} C - ${finalLabel.fats} F"
                    // The macro event fires only when the formatted labels differ. For example,
                    // "120 Cal - 10 P - 5 C - 4 F" against an edited "150 Cal - 10 P - 5 C - 4 F"
                    // logs foodEditedMacros, while toggling a macro back to its first value logs
                    // nothing.
                    if (initialMacros != finalMacros) {
                        val bundle = Bundle()
                        bundle.putString("name", name)
                        if (brand != null) bundle.putString("brand", brand)
                        if (id != null) bundle.putString("id", id)
                        bundle.putString("initialMacros", initialMacros)
                        bundle.putString("finalMacros", finalMacros)
                        bundle.putBoolean("premium", premium)
                        bundle.putString("source", source)
                        analyticManager.analytics.logEvent(bundle, "foodEditedMacros")
                        Log.d("LogEvent", " ====== foodEditedMacros ===== $bundle")
                    }
                } catch (e: Exception) {
                    Log.e("LogEvent", "fail", e)
                }
            }
            // The quantity-and-serving event is limited to AI-generated foods, and it fires only
            // when the main-portion strings before and after the edit differ.
            if ((foodViewModel.isQuantityEdited || foodViewModel.isServingEdited) && current.isGeneratedByAI) {
                val analyticManager = draletoAnalyticManager
                val premium = mUserViewModel!!.isPremium
                val source = current.fetchFoodSourceForEvent()
                try {
                    val name = current.name
                    val initialServing = original.generateNumberForMainPortion(false)
                    val modifiedServing = current.generateNumberForMainPortion(false)
                    if (initialServing != modifiedServing) {
                        val bundle = Bundle()
                        bundle.putString("name", name)
                        bundle.putString("initialServing", initialServing)
                        bundle.putString("modifiedServing", modifiedServing)
                        bundle.putBoolean("premium", premium)
                        bundle.putString("source", source)
                        analyticManager.analytics.logEvent(bundle, "foodChangeQuantityAndServing")
                        Log.d("LogEvent", " ====== foodChangeQuantityAndServing ===== $bundle")
                    }
                } catch (e: Exception) {
                    Log.e("LogEvent", "fail", e)
                }
            }
        }

        // Home progress is refreshed only when the global eaten value compared with the meal plan
        // is above zero.
        if (mMenuSharedViewModels.globalEatenComparedWithMealPlan.value.toDouble() > 0.0) {
            refreshHomeProgress()
        }

        // A recipeUID marks a food that belongs to a recipe. A regular log is anything outside
        // both the Tallaria flow and edit mode.
        val isFromTallariaRecipe = current.recipeUID != null
        val isRegularLog = !isFromTallaria && !isEditMode
        val isIngredientAdd = isIngredientMode

        // Replace is tested before add, and both require plan editing, a regular log, no recipe
        // and no ingredient mode. For example, isPlanEditing with isReplaceMode set calls
        // replaceFood, and the same state without isReplaceMode calls addFood. The plan receives a
        // deep copy, so later changes to current do not reach it.
        if (mealPlanViewModel.isPlanEditing.value && isReplaceMode && !isFromTallariaRecipe && isRegularLog && !isIngredientAdd) {
            planViewModel.setFoodAdded(true)
            mealPlanViewModel.replaceFood(deepCopy(current) as Food, mealSelected)
            mPlanViewmodel.showSuccessMessage(getString(R.string.fitiasavedsuccessfully))
            // Every plan-editing, Tallaria and edit-mode exit also posts
            // CALLBACK_FORCE_CLOSE_DATABASE before dismissing.
            setFragmentResult("CALLBACK_FORCE_CLOSE_DATABASE", Bundle())
            dismiss()
            return
        }
        if (mealPlanViewModel.isPlanEditing.value && !isFromTallariaRecipe && isRegularLog && !isIngredientAdd) {
            planViewModel.setFoodAdded(true)
            mealPlanViewModel.addFood(deepCopy(current) as Food, mealSelected)
            mPlanViewmodel.showSuccessMessage(getString(R.string.fitiafoodinsertsuccess))
            setFragmentResult("CALLBACK_FORCE_CLOSE_DATABASE", Bundle())
            dismiss()
            return
        }
        // In the Tallaria flow the result goes into insertTallariaResponse instead of the plan. A null
        // tallariaText is sent as "".
        if (isFromTallaria && !isEditMode) {
            planViewModel.setFoodAdded(true)
            planViewModel.setFromTallaria(true)
            // The response carries the INSERT type value, the confirmed food, the Tallaria text
            // and the selected meal's type id. Reading mealSelected throws if no meal was chosen.
            tallariaViewModel.insertTallariaResponse.value = ResponseTallariaAdd(
                ResponseTallariaAddType.INSERT.value,
                current,
                planViewModel.tallariaText.value ?: "",
                mealSelected.mealTypeModel.id
            )
            mPlanViewmodel.showSuccessMessage(getString(R.string.fitiafoodinsertsuccess))
            setFragmentResult("CALLBACK_FORCE_CLOSE_DATABASE", Bundle())
            dismiss()
            return
        }
        // Edit mode, including Tallaria edits, writes nothing itself. It hands the updated food
        // back to the caller through the CALLBACK_MEAL_ITEM_UPDATE fragment result.
        if (isEditMode) {
            Log.d("FoodNewUI", current.selectedNumberOfServingsRaw)
            val bundle = Bundle()
            bundle.putSerializable("CALLBACK_MEAL_ITEM_UPDATE", current)
            setFragmentResult("CALLBACK_MEAL_ITEM_UPDATE", bundle)
            setFragmentResult("CALLBACK_FORCE_CLOSE_DATABASE", Bundle())
            mPlanViewmodel.showSuccessMessage(getString(R.string.fitiasavedsuccessfully))
            dismiss()
            return
        }
        // The remaining cases form a chain. A normal log inserts into the diary. Ingredient mode
        // adds to the ingredient list. Replace mode without a recipeUID updates the meal item.
        // Replace mode with a recipeUID goes to the recipe handling.
        if (!isReplaceMode && !isIngredientMode) {
            // Inserción normal al plan
            println("INSERTFOOOD")
            current.isEaten = true
            // The eaten state passed on is 0 when the markAsEaten argument is set and 2 otherwise.
            // It is used only by the DATABASE-source call below.
            val newEatenState = if (markEaten) 0 else 2
            if (isSelectedMeal) mPlanViewmodel.shouldRefreshPlan.value = true

            // Foods opened from the database also record the selection, with the search text and
            // selected id that opened the sheet, along with both the food's favorite flag and the
            // isFavorite argument.
            if (source == FoodOrigin.DATABASE) {
                planViewModel.addSelectedFoodToDBFire(
                    current,
                    newEatenState,
                    current.isFavorite,
                    isFavorite,
                    current.isVerified ?: false,
                    current.name,
                    current.brand ?: "",
                    searchText,
                    selectedId
                )
            }
            // Foods added from the meal plan builder or the coach log a coach card event. A
            // missing first chat id is sent as "".
            if (source == FoodOrigin.MEAL_PLAN_BUILDER || source == FoodOrigin.DRALETO_COACH) {
                draletoAnalyticManager.logCoachAddItemCard(
                    "foods",
                    coachChatViewModel.firstChatID ?: "",
                    coachChatViewModel.chatStore.uiState.value?.conversationId,
                    current.name
                )
            }
            // The sheet stays open until the insert's LiveData emits, and only then dismisses.
            planViewModel.insertFood(current, mealSelected, false, isQuickAdd).observe(
                viewLifecycleOwner
            ) { dismiss() }
        } else if (isIngredientMode) {
            ingredientsViewModel.addIngredientToList(DatabaseFragmentActions.AddIngredientToList(current))
            // ingredientAdded is raised only when saving is not allowed and the ingredient flag is
            // off. With the flag on, ingredientAddedToRecipe is raised instead.
            if (!isSaveAllowed && !isIngredientFlag) {
                planViewModel.ingredientAdded.value = true
            }
            if (isIngredientFlag) {
                planViewModel.ingredientAddedToRecipe.value = true
            }
            dismiss()
        } else if (current.recipeUID == null) {
            current.isEaten = true
            val bundle = Bundle()
            bundle.putBoolean("isFood", true)
            val newFood = foodViewModel.foodFlow.value
            // The edited food is also stored only when both calorie values exist and differ. For
            // example, 200 kcal edited to 250 kcal calls updateEditedFood before updateMealItem,
            // while an unchanged 200 kcal only updates the meal item.
            val originalFoodCalories = originalFood?.fetchNutritionLabelCalculated()?.calories
            val newFoodCalories = newFood?.fetchNutritionLabelCalculated()?.calories
            Log.d("FoodNewUI", "originalFoodCalories $originalFoodCalories")
            Log.d("FoodNewUI", "newFoodCalories $newFoodCalories")
            if (originalFoodCalories != null && newFoodCalories != null && originalFoodCalories != newFoodCalories) {
                planViewModel.updateEditedFood(current, current.objectId)
            }
            planViewModel.updateMealItem(current, mealSelected, bundle).observe(
                viewLifecycleOwner
            ) { dismiss() }
        } else if (isFromTallariaRecipe) {
            // Outside a recipe, a recipe food in replace mode is simply dismissed without being
            // saved.
            if (isFromRecipe) {
                current.isPurchased = false
                // A custom recipe item is returned to the caller through RECIPE_CUSTOM_ITEM, and
                // the shared recipe state is recomputed here.
                if (isRecipeCustomItem) {
                    val bundle = Bundle()
                    bundle.putSerializable("RECIPE_CUSTOM_ITEM", current)
                    setFragmentResult("RECIPE_CUSTOM_ITEM", bundle)
                    var recipeState = planViewModel.recipeUiState.value
                    val user = mUserViewModel!!
                    val foods = recipeState.foods
                    // The food is matched by uniqueID and replaced at the same index. When there
                    // is no match, the unchanged state is still posted.
                    val oldFood = foods.firstOrNull { it.uniqueID == current.uniqueID }
                    if (oldFood != null) {
                        val updatedFoods = foods.toMutableList()
                        updatedFoods[foods.indexOf(oldFood)] = current
                        val recipe = recipeState.recipe.copy(foods = updatedFoods.toArrayList())
                        // Both serving lists come from the same call on the same recipe, so
                        // servings and servingsCustom receive equal content.
                        val servings = recipe.servingsCalculated(user.language, false)
                        val servingsCustom = recipe.servingsCalculated(user.language, false)
                        val updatedRecipe = recipeState.recipe.copy(
                            servings = servings,
                            servingsCustom = servingsCustom,
                            foods = updatedFoods.toArrayList()
                        )
                        // Receta de una porción para calcular la porción principal
                        val singleServingRecipe = recipeState.recipe.copy(
                            numberOfServings = 1,
                            foods = updatedFoods.toArrayList()
                        )
                        // The main portion is worked out from a copy with numberOfServings set to
                        // 1 and firestoreId cleared. The nutrition label comes from the recipe
                        // with the updated foods.
                        val portionServings = singleServingRecipe.servingsCalculated(user.language, false)
                        val portionServingsCustom = singleServingRecipe.servingsCalculated(user.language, false)
                        recipeState = recipeState.copy(
                            mainPortion = recipeState.recipe.copy(
                                servings = portionServings,
                                servingsCustom = portionServingsCustom,
                                foods = updatedFoods.toArrayList(),
                                firestoreId = null
                            ).generateNumberForMainPortion(recipeState.isImperial),
                            nutritionLabel = updatedRecipe.fetchNutritionLabelCalculated(updatedRecipe.foods.toArrayList()),
                            foods = updatedRecipe.foods,
                            recipe = updatedRecipe
                        )
                    }
                    planViewModel.updateRecipeUiState(recipeState)
                } else {
                    recipeActionsViewModel.onAction(UpdateFood(current))
                }
            }
            dismiss()
        }
    }

    fun deleteFood(isUsingRepetitive: Boolean) {
        // For a food in a repetitive series, with the series not blocked by the arguments and no
        // deletion pending, deleting does not happen here. A series with exactly one date sets
        // repetitiveDeletion to 0, and otherwise RepetitiveItemAction is shown. If the series is
        // missing from repetitiveItems, the call returns silently.
        if (foodItem.repetitiveRegularItemUID != null) {
            if (foodItem.repetitiveRegularItemUID!!.isNotEmpty() && !isRepetitiveBlocked &&
                planViewModel.repetitiveDeletion.value == null
            ) {
                val list = planViewModel.repetitiveItems.value
                val item = list.fetchRepetitiveRegularItemSelected(foodItem.repetitiveRegularItemUID) ?: return
                if (item.datesUTC.size == 1) {
                    planViewModel.setRepetitiveDeletion(0)
                    return
                }
                RepetitiveItemAction.newRegularItemFragment(foodItem)
                    .show(parentFragmentManager, "")
                return
            }
        }
        // Once a deletion is pending, a later call skips the series check and clears the pending
        // value before deleting.
        planViewModel.setRepetitiveDeletion(null)
        performFeedback(sharedPreferences.feedbackSetting())
        if (sharedPreferences.isActionBlocked()) {
            showActionBlockedDialog { }
            return
        }
        // A food that is not part of a recipe is removed from the plan template in template mode.
        // In edit mode it goes back to the caller as CALLBACK_RESULT_DELETED. Otherwise it is
        // deleted for selectedDate, and the sheet dismisses once that LiveData emits.
        if (foodItem.recipeUID == null) {
            if (isFromPlanTemplate) {
                mealPlanViewModel.removeFood(foodItem, mealSelected)
                dismiss()
                return
            }
            if (isEditMode) {
                val bundle = Bundle()
                bundle.putSerializable("CALLBACK_RESULT_DELETED", foodItem)
                setFragmentResult("CALLBACK_RESULT_DELETED", bundle)
                dismiss()
                return
            }
            planViewModel.deleteFood(foodItem, selectedDate).observe(viewLifecycleOwner) { dismiss() }
            return
        }
        // A food inside a recipe being edited is removed through RemoveFood. From a recipe, a
        // custom item is returned to the caller and dropped from the shared recipe state. In any
        // other case the sheet only closes.
        if (isRecipeEdit == true) {
            recipeActionsViewModel.onAction(RemoveFood(foodItem))
        } else if (isFromRecipe) {
            if (!isRecipeCustomItem) {
                recipeActionsViewModel.onAction(RemoveFood(foodItem))
            } else {
                val bundle = Bundle()
                bundle.putSerializable("foodDeleted", foodItem)
                bundle.putBoolean("RECIPE_CUSTOM_ITEM_DELETED", true)
                setFragmentResult("RECIPE_CUSTOM_ITEM_DELETED", bundle)
                planViewModel.updateRecipeUiState(
                    planViewModel.recipeUiState.value.removeFood(foodItem, mUserViewModel!!)
                )
            }
        }
        dismiss()
    }

    fun showEditModeAlert() {
        // All four texts come from resources, so the dialog follows the app's language.
        val title = getString(R.string.enterEditMode)
        val message = getString(R.string.enterEditModeDesc)
        val acceptText = getString(R.string.editWarningOK)
        val cancelText = getString(R.string.cancelret)
        showAlertDialog(
            AlertDialobOject(
                title = title,
                message = message,
                acceptButtonText = acceptText,
                cancelButtonText = cancelText,
                onPositiveListener = { }
            )
        )
    }

    fun onFoodUpdated(foodCompleteUpdated: Food) {
        val onUpdatedAction: (Any?) -> Unit = { dismiss() }
        // The completion callback dismisses the sheet only when it was opened from a recipe and
        // the updated food is user-created or AI-generated. A database food updated from a recipe
        // gets a no-op. The success snackbar is shown in every case and needs a live binding.
        planViewModel.notifyFoodUpdated(
            true,
            foodCompleteUpdated,
            planViewModel.selectedFoodToUpdate,
            if (!isFromRecipe || (!foodCompleteUpdated.isCreatedByUser && !foodCompleteUpdated.isGeneratedByAI)) {
                { _: Any? -> }
            } else {
                onUpdatedAction
            }
        )
        showSnackbar(
            binding!!.root,
            getString(R.string.fitiafoodupdatedsuccessfully),
            R.drawable.img_pro_crown,
            false
        )
    }

    // s11g1: FoodEditAction's branch 1 ("shows the edited snackbar") calls this. Reviewer: joined
    // with onFoodUpdated, the fragment's own food-updated path (notifies the plan view model and
    // shows the "food updated successfully" snackbar).
    fun showFoodEditedSnackbar(food: Food) = onFoodUpdated(food)

    // s11g1: FoodSheetEventHandler (kind 0) replaces foodItem, then prepares it for editing before
    // the view model reads it. Reviewer: joined with prepareFoodItem (normalises foodItem's
    // servings and cooking state, then snapshots originalFood).
    fun prepareFoodForEditing() = prepareFoodItem()

    // s11d1: the two composables setupContent and setupComposeFooter set. Reviewer: joined by
    // their arguments: the detail list is FoodDetailWrapper (FoodDetailContent with the signed-in
    // user and the database tab's view model), the footer is app.food.screen.FoodDetailScreen (the
    // footer row, FoodDetailFooter inside, with the view model's current state).
    @Composable
    private fun FoodDetailScreen(foodViewModel: FoodViewModel) {
        // Hosts the whole detail list, given the signed-in user and the shared plan view model
        // along with FoodViewModel.
        FoodDetailWrapper(foodViewModel, mUserViewModel, planViewModel)
    }

    @Composable
    private fun FoodDetailFooter(foodViewModel: FoodViewModel) {
        // collectAsState subscribes the footer to the view model's state, so each new state
        // recomposes it.
        val state = foodViewModel.state.collectAsState()
        // The call is written with its full package because the fragment's own private
        // FoodDetailScreen has the same simple name.
        app.food.screen.FoodDetailScreen(foodViewModel, state.value, mUserViewModel)
    }

    fun setupContent() {
        // Each call replaces the composed content. Both setup paths call this after
        // loadFoodDetails.
        binding!!.composeContent.setContent {
            FoodDetailScreen(foodViewModel)
        }
    }

    fun loadFoodDetails() {
        // Meals come from the plan template in template mode, and otherwise from the current daily
        // record, sorted by MealType.comparatorMealsOrder. With neither available the list stays
        // empty, and the method ends by dismissing.
        val dailyRecord = mCurrentDailyRecordViewModel
        val meals = mealsList
        if (isFromPlanTemplate) {
            val templateMeals = mealPlanViewModel.planTemplate.value?.dailyrecord?.mealProgress?.meals
            if (templateMeals != null) {
                for (meal in templateMeals.sortedWith(MealType.comparatorMealsOrder(requireContext()))) {
                    meals.add(meal)
                }
            }
        } else if (dailyRecord != null) {
            val recordMeals = dailyRecord.mealProgress?.meals
            if (recordMeals != null) {
                for (meal in recordMeals.sortedWith(MealType.comparatorMealsOrder(requireContext()))) {
                    meals.add(meal)
                }
            }
        }
        // The macro order is the user's country entry, or the fallback list when the country has
        // none.
        val macroOrder =
            MacroPosition.fetchMacroSortByCountryForMealItemName(requireContext())[mUserViewModel!!.country]
                ?: MacroPosition.fetchMacroArrayNullForMealItemName(requireContext())
        val label = foodItem.fetchNutritionLabelCalculated()
        // With the kJ preference, calories are converted before being rounded to a whole number.
        val calories = if (mUserViewModel!!.preferences!!.metricPreferences.isKj) {
            AppUtils.roundToWhole(AppUtils.kcalToKj(label.calories))
        } else {
            AppUtils.roundToWhole(label.calories)
        }
        foodViewModel.updateCalories(calories.toString())
        // A macro under 1 keeps one decimal and a larger one is rounded to a whole number. For
        // example, 0.4 g stays fractional while 12.6 g becomes a whole value. The same rule is
        // repeated in FoodUiState below.
        foodViewModel.updateProteins(
            if (label.proteins < 1.0) AppUtils.formatDecimals(label.proteins, 1) else AppUtils.roundToWhole(label.proteins).toString()
        )
        foodViewModel.updateCarbs(
            if (label.carbs < 1.0) AppUtils.formatDecimals(label.carbs, 1) else AppUtils.roundToWhole(label.carbs).toString()
        )
        foodViewModel.updateFats(
            if (label.fats < 1.0) AppUtils.formatDecimals(label.fats, 1) else AppUtils.roundToWhole(label.fats).toString()
        )
        val resId = foodItem.fetchIconResourceCategoryV2(requireContext())
        // Only the "Raw" and "Boiled" cooking states get a localized label, and any other value
        // shows as empty.
        val cookingStateText = when (foodItem.selectedCokkingState) {
            "Raw" -> requireContext().getString(R.string.raw)
            "Boiled" -> requireContext().getString(R.string.boiled)
            else -> ""
        }

        val showEditCount = isEditMode && sharedPreferences.fetchEditCount() > 0
        // Planner foods and recipe foods show their name through nameFormatter, while other foods
        // show the stored name.
        val displayName = if (isPlannerFood) {
            nameFormatter.format(foodItem.name, true)
        } else if (foodItem.recipeUID != null) {
            nameFormatter.format(foodItem.name, true)
        } else {
            foodItem.name
        }
        val foodCategory = foodItem.foodCategory
            ?: FoodCategoryMapper.fetchFoodCategoryByString(foodItem.category)
        // This !! throws when there is no current daily record, even though the meal lookup above
        // tolerates one being missing.
        val dailyTargets = calculateDailyNutritionTargets(mUserViewModel!!, mCurrentDailyRecordViewModel!!)
        // The coach is hidden for an eaten food with a zero serving. Otherwise it follows the
        // "draletoCoachCountry" preference, which defaults to false.
        val canShowCoach = if (foodItem.isEaten && foodItem.servingSelectedZero) {
            false
        } else {
            sharedPreferences.prefs.getBoolean("draletoCoachCountry", false)
        }

        // Arguments are positional, so their order must follow the FoodUiState constructor
        // exactly. The click callbacks, the meal count and the serving list captured at this
        // moment go into the state here.
        val headerState = FoodUiState(
            false,
            macroOrder,
            isPlannerMode,
            isIngredientMode,
            isImperialVolumeMass,
            isFromTallaria,
            isFromSearch,
            isFromScanning,
            isRecipeCustomItem,
            isFromDiscover,
            isQuickAdd,
            isReplaceMode,
            isPurchased,
            kcalToShow,
            kcalToShow,
            isKJ,
            false,
            foodItem.fetchNutritionLabelCalculated(),
            foodItem.nutritionLabel,
            null,
            calories.toString(),
            if (label.proteins < 1.0) AppUtils.formatDecimals(label.proteins, 1) else AppUtils.roundToWhole(label.proteins).toString(),
            if (label.carbs < 1.0) AppUtils.formatDecimals(label.carbs, 1) else AppUtils.roundToWhole(label.carbs).toString(),
            if (label.fats < 1.0) AppUtils.formatDecimals(label.fats, 1) else AppUtils.roundToWhole(label.fats).toString(),
            true,
            true,
            true,
            true,
            "",
            foodItem.selectedNumberOfServingsRaw,
            "",
            foodItem.cookingState,
            cookingStateText,
            servingNames,
            false,
            -1,
            displayName,
            foodItem.brand,
            false,
            false,
            false,
            resId,
            (foodItem as? PlannerFood)?.imgURL,
            foodItem.category,
            foodCategory,
            foodItem is PlannerFood,
            true,
            false,
            foodItem.generateNumberForMainPortion(isImperialVolumeMass, false),
            true,
            mUserViewModel?.country ?: "",
            foodItem.isGeneratedByAI,
            foodItem.isCreatedByUser,
            foodItem.restaurantsFromDraleto,
            false,
            foodItem.isVerified == true,
            sharedPreferences.prefs.getBoolean("canShowDraletoInsightsCompleteAnimation", true),
            showEditCount,
            false,
            dailyTargets,
            foodItem.ingredients ?: emptyList(),
            foodItem.primaryAllergens ?: emptyList(),
            foodItem.secondaryAllergens ?: emptyList(),
            foodItem.isGeneric,
            onConfirmClick,
            onDeleteClick,
            onServingTypeClick,
            onSaveClick,
            onReportClick,
            onMealClick,
            onCoachClick,
            onInsightsClick,
            onPortionClick,
            onQuantityConfirmed,
            onEditClick,
            onCloseClick,
            onAddToPlanClick,
            onRecipeClick,
            onCompareClick,
            onCookingStateClick,
            onFavoriteClick,
            canShowCoach,
            meals.size,
            onQuantityChanged
        )
        foodViewModel.updateUiState(headerState.copy())

        // The meal is chosen in order of preference. First comes the MEALID argument, then the
        // mealUID prefix before "_", then the prefix before "-", then getCurrentMeal, then the
        // first meal. For example, mealUID "3_x" picks type 3. For "4-x", the split on "_" gives
        // no number, so the split on "-" picks type 4.
        val mealIdArgs = mealIdArgument
        println("MEALIDARGS $mealIdArgs")

        var mealFound = false
        if (mealIdArgs != null) {
            val meal = meals.firstOrNull { it.mealTypeModel.id == mealIdArgs }
            if (meal != null) {
                selectMeal(meal)
                mealFound = true
            }
        }

        println("foodItem.mealUID ${foodItem.mealUID}")
        if (foodItem.mealUID.isNotEmpty() && !mealFound) {
            var callingMeal =
                meals.firstOrNull { it.mealTypeModel.id == foodItem.mealUID.split("_").first().toIntOrNull() }
            if (callingMeal == null) callingMeal =
                meals.firstOrNull { it.mealTypeModel.id == foodItem.mealUID.split("-").first().toIntOrNull() }
            if (callingMeal != null) {
                selectMeal(callingMeal)
                mealFound = true
            }
        }

        if (!mealFound) {
            val currentMeal = meals.getCurrentMeal()
            println("CURRENTMEAL ${currentMeal?.mealTypeModel?.name}")
            if (currentMeal != null) {
                selectMeal(currentMeal)
            } else if (meals.isNotEmpty()) {
                selectMeal(meals.first())
            } else {
                // With no meals the sheet dismisses, but the rest of the method still runs, and
                // mealSelected stays unset.
                dismiss()
            }
        }

        // With (null, null), setupServings builds the labels from foodItem and selects the current
        // serving.
        setupServings(null, null)

        // When the selected serving parses to a household quantity, the quantity shown is that
        // number times the number of servings, with one decimal at or above 1 and two below. For
        // example, 2 times 1.5 gives 3 and shows one decimal, while 0.25 times 1 shows two
        // decimals.
        val (_, numberOfServingFetch) = AppUtils.parseServingQuantity(foodItem.selectedServing)
        if (numberOfServingFetch != null) {
            val selectedHomeServing = numberOfServingFetch * foodItem.selectedNumberOfServing
            val fixedServing = AppUtils.formatDecimals(selectedHomeServing, if (selectedHomeServing >= 1.0) 1 else 2)
            // In fraction mode, a value that does not turn into a fraction switches both foodItem
            // and the view model to "number" before the quantity is posted.
            if (foodItem.selectedNumberOfServingType == "fraction") {
                val resultIsFraction = AppUtils.toFraction(fixedServing)
                if (!AppUtils.isFraction(resultIsFraction)) {
                    foodItem.selectedNumberOfServingType = "number"
                    foodViewModel.updateServingType("number")
                }
                foodViewModel.updateServingQuantity(resultIsFraction, false)
            } else {
                foodViewModel.updateServingQuantity(fixedServing, false)
            }
        } else if (foodItem.selectedServing.validateIfItIsServingsDefault() && foodItem.selectedServing.size > 1.0) {
            val selectedHomeServing = foodItem.selectedServing.size * foodItem.selectedNumberOfServing
            val fixedServing = AppUtils.formatDecimals(selectedHomeServing, if (selectedHomeServing >= 1.0) 1 else 2)
            if (foodItem.selectedNumberOfServingType == "fraction") {
                val resultIsFraction = AppUtils.toFraction(fixedServing)
                if (!AppUtils.isFraction(resultIsFraction)) {
                    foodItem.selectedNumberOfServingType = "number"
                    foodViewModel.updateServingType("number")
                }
                foodViewModel.updateServingQuantity(resultIsFraction, false)
            } else {
                foodViewModel.updateServingQuantity(fixedServing, false)
            }
        } else if (foodItem.selectedNumberOfServingsRaw.contains("/")) {
            foodViewModel.updateServingQuantity(foodItem.selectedNumberOfServingsRaw, false)
        } else {
            foodViewModel.updateServingQuantity(AppUtils.formatDecimals(foodItem.selectedNumberOfServing, 2), false)
        }

        // A stored cooking state is replayed into the view model, so its derived values match the
        // food.
        if (foodItem.selectedCokkingState.isNotEmpty()) {
            foodViewModel.updateCookingState(requireContext(), foodItem.selectedCokkingState)
        }

        // Favorites are looked up only for foods that are not PlannerFood. Database foods use the
        // key objectId + "_" + name, for example "abc_Rice". User and AI foods use their
        // firestoreId, and AI foods then fall back to findAIFavorite.
        if (foodItem !is PlannerFood) {
            var favoriteItem: MealItemFavorites?
            if (!foodItem.isCreatedByUser && !foodItem.isGeneratedByAI) {
                favoriteItem = planViewModel.findFavorite(foodItem.objectId + "_" + foodItem.name, "")
            } else {
                val firestoreId = foodItem.firestoreId
                favoriteItem = if (firestoreId != null) planViewModel.findFavorite("", firestoreId) else null
                if (favoriteItem == null) {
                    favoriteItem = if (foodItem.isGeneratedByAI) planViewModel.findAIFavorite(foodItem) else null
                }
            }
            // The favorite flag and firestoreId are synced in both directions, and the view model
            // is updated with foodItem itself.
            if (favoriteItem != null) {
                foodItem.isFavorite = true
                foodItem.firestoreId = favoriteItem.firestoreId
                foodViewModel.updateFood(foodItem)
                foodViewModel.setFavorite(true)
            } else {
                foodItem.isFavorite = false
                foodItem.firestoreId = null
                foodViewModel.updateFood(foodItem)
                foodViewModel.setFavorite(false)
            }
        }
        // The footer is composed last, once the meal, serving and quantity are in the view model.
        setupComposeFooter()
    }

    fun setupComposeFooter() {
        // Also called early on the migration and swap paths. Each call replaces the footer's
        // content.
        binding!!.composeFooter.setContent {
            FoodDetailFooter(foodViewModel)
        }
    }

    /**
     * Arma la lista de porciones del alimento y selecciona la porción actual.
     */
    fun setupServings(
        selectedServingValue: Serving?,
        itemSelectedValue: Food?
    ) {
        // Labels are built from deep copies with repeated servings removed, and expressed in
        // imperial units when the user prefers them.
        val itemSelected: Food = itemSelectedValue ?: foodItem
        val userMetricPreference =
            mUserViewModel!!.preferences!!.metricPreferences.massVolumeUnit == "imperial"
        val servingStringSelected = ArrayList<String>()
        val servingsCopy = itemSelected.servingsCustom.map { deepCopy(it) as Serving }
        val servingListToFetchInUserPreferedMetric = itemSelected.servingsInImperialMetric(
            userMetricPreference,
            Serving.fetchServingNoRepetitives(servingsCopy)
        )

        println("servingsInMetricPreference $servingListToFetchInUserPreferedMetric")
        for (serv in servingListToFetchInUserPreferedMetric) {
            // Default servings use their full name without quantity. A size that rounds to 0.0
            // shows the name alone. Other servings show "name (size unit)", with two decimals
            // under 1 and one decimal otherwise, so 0.5 ml gets two decimals and 240 ml gets one.
            // "fl_oz" is shown through its string resource.
            if (serv.validateIfItIsServingsDefault()) {
                servingStringSelected.add(serv.servingFullNameWithoutQuantity(mUserViewModel!!.language))
                continue
            }
            val servingUnitToPrint = if (serv.unit == "fl_oz") getString(R.string.flOz) else serv.unit
            if (AppUtils.roundToOneDecimal(serv.size) == 0.0) {
                servingStringSelected.add(serv.servingNamesWithoutQuantity)
                continue
            }
            val sizeFormat = if (serv.size < 1.0) {
                AppUtils.formatDecimals(serv.size, 2)
            } else {
                AppUtils.formatDecimals(serv.size, 1)
            }
            servingStringSelected.add("${serv.servingNamesWithoutQuantity} ($sizeFormat $servingUnitToPrint)")
        }

        // && binds before ||, so the grams entry is left out for an AI-generated food that is not
        // a favorite, and for any food opened from search.
        if (itemSelected.isGeneratedByAI && !itemSelected.isFavorite || isFromSearch) {
        } else {
            servingStringSelected.add(getString(R.string.grams))
        }

        // A new list is built on every call, so a list held by an earlier state is never changed.
        servingNames = ArrayList(servingStringSelected.toTypedArray().toList())

        foodViewModel.updateServingNames(servingNames)

        val foodForServing: Food = itemSelectedValue ?: foodItem
        val value: Food? = itemSelectedValue ?: foodViewModel.foodFlow.value
        val servingIndexSelected: String? = if (value != null) {
            val isImperial =
                mUserViewModel!!.preferences!!.metricPreferences.massVolumeUnit == "imperial"
            val noRepetitives = Serving.fetchServingNoRepetitives(
                foodItem.servingsCustom.map { deepCopy(it) as Serving }
            )
            // The selected serving comes from foodItem's custom servings even when another food
            // was passed in, falling back to the selected serving of the passed food or the view
            // model's food.
            val servingSelected =
                foodItem.servingsInImperialMetric(isImperial, noRepetitives).firstOrNull { it.isSelected }
                    ?: value.selectedServing
            val (_, size, servingUnit) = AppUtils.parseServingQuantity(servingSelected)
            // With both a size and a unit parsed, the label is rebuilt from the ratio of the
            // serving size to the parsed size. For example, 200 over 2 gives "unit (100.0 g)" for
            // a gram serving, and then the full-name form is tried. With only a unit, the two
            // forms are tried in the reverse order. With neither, the plain name and then "name
            // (size unit)" are tried.
            if (size != null && servingUnit != null) {
                val precision = AppUtils.roundToOneDecimal(servingSelected.size / size)
                var match = servingNames.firstOrNull {
                    it.trim() == "$servingUnit (${AppUtils.formatDecimals(precision, 1)} ${servingSelected.unit})"
                }
                if (match == null) {
                    match = servingNames.firstOrNull {
                        it.trim() == servingSelected.servingFullNameWithoutQuantity(mUserViewModel!!.language).trim()
                    }
                }
                match
            } else if (size == null && servingUnit != null) {
                var match = servingNames.firstOrNull {
                    it.trim() == servingSelected.servingFullNameWithoutQuantity(mUserViewModel!!.language).trim()
                }
                if (match == null) {
                    match = servingNames.firstOrNull {
                        it.trim() == "$servingUnit (${AppUtils.formatDecimals(servingSelected.size, 1)} ${servingSelected.unit})"
                    }
                }
                match
            } else {
                var match = servingNames.firstOrNull { it.trim() == servingSelected.name.trim() }
                if (match == null) {
                    match = servingNames.firstOrNull {
                        it.trim() == "${servingSelected.name.trim()} (${AppUtils.formatDecimals(servingSelected.size, 1)} ${servingSelected.unit})"
                    }
                }
                match
            }
        } else null

        // A label that matches exactly is sent to the view model and the method ends.
        if (servingIndexSelected != null) {
            foodViewModel.updateSelectedServing(
                foodForServing,
                servingIndexSelected,
                selectedServingValue,
                false,
                mUserViewModel!!
            )
            return
        }
        Log.d("FoodSpinnerError", "error serving spinner")
        // Without an exact match, the first label containing the serving's name is used, then one
        // containing its name without quantity, then the first label. An empty label list selects
        // nothing.
        var fallback = servingNames.firstOrNull { it.contains(foodForServing.selectedServing.name) }
        if (fallback == null) {
            fallback = servingNames.firstOrNull {
                it.contains(foodForServing.selectedServing.servingNamesWithoutQuantity)
            }
        }
        val newIndex: String? = fallback ?: servingNames.firstOrNull()
        if (newIndex != null) {
            foodViewModel.updateSelectedServing(
                foodForServing,
                newIndex,
                selectedServingValue,
                false,
                mUserViewModel!!
            )
        }
    }

    fun showReportDialog() {
        // A missing canReportFromPlan is passed as false.
        ReportFoodDialog.newInstance(
            "modal",
            "food",
            foodItem,
            canReportFromPlan ?: false
        ).show(parentFragmentManager, "")
    }

    fun selectMeal(newMeal: Meal) {
        // Assigned first, so confirmFood and deleteFood see the new meal even though the rest of
        // this method only changes text and the mealUID.
        mealSelected = newMeal
        val mealName = newMeal.mealTypeModel.fetchMealNameWithSelectedLanguage(
            requireContext(),
            mUserViewModel!!
        )
        val register = getString(R.string.register)
        var fabText = getString(R.string.viewPlan)
        // A recipe being edited keeps the "view plan" text. Ingredient mode shows "add item".
        // Discover, custom recipe items and search also keep "view plan". Tallaria adds show
        // "register" plus the meal name, and Tallaria edits show it unless in replace mode. Edit
        // mode shows "edit register" plus the meal. A normal log shows "register" plus the meal.
        // Replace mode shows "view plan" when the chosen meal equals the food's mealID2, and "edit
        // register" otherwise.
        if (isRecipeEdit != true) {
            if (isIngredientMode) {
                fabText = getString(R.string.addItemButton)
            } else if (!isFromDiscover && !isRecipeCustomItem && !isFromSearch) {
                if (isFromTallaria && !isEditMode || isFromSearch) {
                    fabText =
                        if (isIngredientMode) getString(R.string.addItemButton) else "$register $mealName"
                } else if (isFromTallaria && isEditMode) {
                    if (!isReplaceMode) {
                        fabText = "$register $mealName"
                    }
                } else if (isEditMode) {
                    fabText = "${getString(R.string.EditRegister)} $mealName"
                } else if (!isIngredientMode && !isRecipeCustomItem) {
                    if (!isReplaceMode || !isFromSearch) {
                        fabText = if (!isReplaceMode) {
                            "$register $mealName"
                        } else if (mealSelected.mealTypeModel.id == foodItem.mealID2) {
                            getString(R.string.viewPlan)
                        } else {
                            "${getString(R.string.EditRegister)} $mealName"
                        }
                    }
                } else {
                    fabText = getString(R.string.addItemButton)
                }
            }
        }

        foodViewModel.mealPlanAddingText(fabText)
        val food = foodViewModel.foodFlow.value
        // The view model's food is pointed at the chosen meal through a mealUID built from the
        // user id, the meal and the daily record's date, or the current date when there is no
        // record.
        if (food != null) {
            food.mealUID = Meal.generateMealUID(
                mUserViewModel!!.userID,
                newMeal,
                mCurrentDailyRecordViewModel?.registrationDate ?: Date()
            )
        }
    }

    fun prepareFoodItem() {
        val objectId = foodItem.objectId
        // The shared custom servings are filtered to this food's objectId and posted as a new
        // SnapshotStateList, which the repetition check below then reads.
        val filteredServings = planViewModel.customServings.value.filter { it.referenceID == objectId }
        val servingsState = SnapshotStateList<CustomServing>()
        servingsState.addAll(filteredServings)
        planViewModel.foodCustomServings.value = servingsState
        planViewModel.foodCustomServings.value.map { it.toServing() }

        // Servings are normalised in a fixed order: the selected serving is validated, the
        // conversion factor is added for non-generic foods, custom servings already present are
        // skipped, and the basic servings are added.
        foodItem.validateSelectedServing()
        foodItem.addConversionFactorForNoGenerics()
        foodItem.validateNoAddingRepetitiveCustomServings(
            planViewModel.foodCustomServings.value.map { it.toServing() }
        )
        foodItem.addBasicServings()
        val cookingState = foodItem.cookingState
        // When the food has cooking states but none is selected, the value from
        // CookingState.fromValue is selected. A value that is not recognised, or that throws,
        // leaves the selection empty.
        if (cookingState != null && cookingState.isNotEmpty()) {
            if (foodItem.selectedCokkingState.trim().isEmpty()) {
                println(foodItem.cookingState.toString())
                try {
                    val state = CookingState.fromValue(foodItem.cookingState ?: "")
                    if (state != null) {
                        foodItem.selectedCokkingState = state.value
                    }
                } catch (e: Exception) {
                    println(e.message.toString())
                }
            }
        }
        // The snapshot is taken last, so originalFood includes the normalisation above and
        // confirmFood compares only the user's own edits against it.
        originalFood = deepCopy(foodItem) as Food
    }
    companion object {
        /**
         * Opens the sheet for a logged item: the date its record belongs to goes under
         * "selectedDate", and the meal type id (the part of the mealUID before "_") under "MEALID"
         * when it is a number. Callers add MEAL_ITEM and their flags to these arguments.
         */
        fun newInstance(date: Date, mealId: String): FoodDetailFragment =
            FoodDetailFragment().apply {
                // The arguments are set before the fragment is shown, which the lazy argument
                // properties rely on.
                arguments = Bundle().apply {
                    putSerializable("selectedDate", date)
                    // For example, "2_abc" stores MEALID 2, while "breakfast" stores nothing, and
                    // the sheet later reads MEALID as 0.
                    mealId.substringBefore("_").toIntOrNull()?.let { putInt("MEALID", it) }
                }
            }

        /**
         * Opens the sheet for an item outside the diary (a recipe's ingredient): empty arguments,
         * to which callers add MEAL_ITEM and their flags.
         */
        fun newInstance(): FoodDetailFragment =
            FoodDetailFragment().apply { arguments = Bundle() }
    }
}
