package app.recipe

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.compare.foods.BottomSheetAttachDialog
import app.database.tab.DatabaseViewModel
import app.database.tab.DialogShowListener
import app.di.AppComponent2
import app.planner.tallaria.TallariaLogViewModel
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.FragmentRecipeDescriptionBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import com.dalrivo.technologies.Draleto.refactor.core.bases.DraletoCoachSharedDataRepository
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mappers.DailyRecordMapperContext
import app.util.ObjectCopier
import utils.ViewUtils
import java.util.Date
import java.util.UUID

/**
 * Sheet describing a recipe, opened from the plan, the database tab and the meal plan builder.
 * newInstance sets the day and the screen it was opened from; callers then add the recipe under
 * MEAL_ITEM (and ARGS_OBJECT_ID, ARGS_IS_UNLOCKED and their flags) to the same arguments before
 * showing it.
 *
 * The app/recipe helper classes that take this sheet (RecipeDetailHandler, RecipeObserver,
 * RecipeEventCollector, RecipeFragmentAction, FoodSheetCallback, OpenRecipeLogger, ViewAction,
 * the *Observer classes) are its own lambdas and listeners; the sheet creates and registers them.
 */
class RecipeDescriptionBottomSheet : BaseBottomSheetRounded() {

    lateinit var binding: FragmentRecipeDescriptionBinding

    /** The recipe on screen; lateinit (RecipeFragmentAction 17 checks it may be unset). */
    lateinit var recipeItem: Recipe

    /**
     * Snapshot of the recipe taken by the coach insights action (RecipeFragmentAction 17) to tell
     * whether the calories changed since the last opening.
     */
    var copyRecipe: Recipe? = null

    /** The recipe as first loaded, to tell whether the user changed it (isRecipeModified). */
    private var originalRecipe: Recipe? = null

    /** The meal the recipe is added to or belongs to. */
    var meal: Meal? = null

    /** The meal chosen from the meal menu when the recipe's meal is being changed. */
    var mealFromChanges: Meal? = null

    /** The selected day's meals, offered in the meal menu (RecipeDetailHandler 11 and 26). */
    val mealList: ArrayList<Meal> = ArrayList()

    /** The serving labels offered for the recipe (RecipeDetailHandler 12 matches the choice). */
    val servingNames: ArrayList<String> = ArrayList()

    /** The database tab's view model (activity scope): recipe loading, favourites, saving. */
    @get:JvmName("recipeViewModelValue")
    val recipeViewModel: DatabaseViewModel by activityViewModels()
    fun getRecipeViewModel(): DatabaseViewModel = recipeViewModel

    /** The sheet's own UI state. */
    @get:JvmName("descriptionViewModelValue")
    val descriptionViewModel: RecipeDescriptionViewModel by viewModels()
    fun getDescriptionViewModel(): RecipeDescriptionViewModel = descriptionViewModel

    /** Edits sent back by the food detail screen, tagged with [sessionId]. */
    val actionsViewModel: RecipeActionsViewModel by activityViewModels()

    /** Tallaria's log view model; callers read it through Lazy.value. */
    val tallariaViewModel: Lazy<TallariaLogViewModel> = activityViewModels()

    /** Rating and insights of the recipe. */
    val insightsViewModel: RecipeInsightsViewModel by viewModels()

    /** Whether adding the recipe to a meal is allowed right now. */
    val mealAddViewModel: MealAddViewModel by activityViewModels()

    lateinit var draletoCoachSharedDataRepository: DraletoCoachSharedDataRepository

    /** The storage permission the recipe picture needs (none from Android 13's photo picker on). */
    val permissionsManager: RecipePicturePermissions by lazy { RecipePicturePermissions(requireContext()) }

    /** Tells this sheet's food edits from other recipe screens' in actionsViewModel's flow. */
    val sessionId: String = UUID.randomUUID().toString()

    /** Food names formatted for this user's country and database language. */
    val nameFormatter: DailyRecordMapperContext by lazy {
        DailyRecordMapperContext(
            requireContext(),
            mUserViewModel?.country ?: "",
            mUserViewModel?.databaseLanguage ?: ""
        )
    }

    /** Set while the slide-down confirm dialog is showing (FoodSheetCallback). */
    var hasPendingChanges: Boolean = false

    /** Set when the picture must be reloaded on the next refresh request. */
    var pendingRefresh: Boolean = false

    /** Id of the coach chat recipe returned by the coach screen; null when none. */
    var pendingLongId: Long? = null

    /** Guess (reviewer): no caller shows what turns the read-only mode on; it stays off. */
    var isReadOnlyMode: Boolean = false

    /** True once the recipe is unlocked (premium, unlocked in the builder, or unlocked here). */
    var isRecipeUnlocked: Boolean = false

    /** Repetitive (multi-day) adding is a premium feature: locked for free users. */
    val isRepetitiveLocked: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Set when the recipe was added for a changed meal: the plan then selects the new item and the
     * calling screen closes (RecipeObserver 6). Guess (reviewer): set by selectMeal when the meal
     * differs from the one the sheet was opened for.
     */
    val changeMeal: MutableLiveData<Boolean> = MutableLiveData(false)

    /** Guess (reviewer): the insights feedback sheet shows insights for premium users. */
    val isShowInsights: MutableLiveData<Boolean> = MutableLiveData(false)

    /** The two images of the favourite button's cross-fade (RecipeFragmentAction 1–3). */
    val transitionStartDrawable: Drawable? get() = RecipeFragmentAction(this, 1).invoke() as Drawable?
    val transitionEndDrawable: Drawable? get() = RecipeFragmentAction(this, 2).invoke() as Drawable?

    /** Paywall and other screens opened from the sheet: coming back re-checks the unlock. */
    val imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (hasFullAccess) {
                unlockRecipe(true)
                onPaywallUnlocked?.invoke()
            }
            onPaywallUnlocked = null
        }

    /** The coach chat (insights): result 110 brings the chat's recipe id. */
    val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 110) {
                pendingLongId = result.data?.getLongExtra("ARGS_PENDING_LONG_ID", -1L)?.takeIf { it != -1L }
            }
        }

    /** The camera screen for the recipe picture; the picture comes back as the result's data. */
    val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                RecipeObserver(this, 10).onChanged(result.data?.data)
            }
        }

    /** Asks for the storage permission; once granted the picture is picked. */
    val pickVisualMediaLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) pickRecipePicture()
        }

    /** Picks a picture from the gallery (RecipeObserver 9 applies it to the recipe). */
    val pictureContentLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            RecipeObserver(this, 9).onChanged(uri)
        }

    /** The camera screen for the recipe picture (RecipeActionLambda 11): the same as galleryLauncher. */
    val launchCamera: ActivityResultLauncher<Intent> get() = galleryLauncher

    /** The compare screen opened from the recipe menu; coming back shows the recipe again. */
    val editRecipeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (::recipeItem.isInitialized) setupViews()
        }

    /** Run once the user comes back from the paywall with full access (openPaywall). */
    private var onPaywallUnlocked: (() -> Any?)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (::draletoCoachSharedDataRepository.isInitialized) return
        val component = (context.applicationContext as? GeneratedComponentManager<*>)
            ?.generatedComponent() as? AppComponent2 ?: return
        draletoCoachSharedDataRepository = component.draletoCoachSharedDataRepositoryProvider.get()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetAttachDialog(this, requireContext(), theme, 21).also { dialog ->
            dialog.setOnShowListener(DialogShowListener(dialog, this, 4))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecipeDescriptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recipe = arguments?.getSerializable("MEAL_ITEM") as? Recipe
        if (recipe == null) {
            dismiss()
            return
        }
        recipeItem = recipe
        isRecipeUnlocked = hasFullAccess || (arguments?.getBoolean(ARGS_IS_UNLOCKED, false) ?: false)
        prepareIngredients()
        setupViews()
        setupListeners()
        setupObservers()
        observeRecipeState()
        loadRecipePicture(false)
        viewLifecycleOwner.lifecycleScope.launch { OpenRecipeLogger(this@RecipeDescriptionBottomSheet).run() }
    }

    override fun setupViews() {
        if (!::recipeItem.isInitialized) return
        isRepetitiveLocked.value = !hasFullAccess
        isShowInsights.value = hasFullAccess
        mealList.clear()
        mPlanViewmodel.currentDailyRecord.value?.mealProgress?.meals?.let { mealList.addAll(it) }
        // The meal the database tab is adding to; else the day's first meal.
        if (meal == null) meal = recipeViewModel.currentMeal ?: mealList.firstOrNull()
        RecipeBottomSheet.bindRecipe(binding.recipeSummary, recipeItem)
        buildUiState()
    }

    override fun setupListeners() {
        binding.recipeSummary.btnClose.setOnClickListener { onDismissRequest("close") }
        // Food edits opened from this sheet come back tagged with this session.
        actionsViewModel.sessionId = sessionId
    }

    override fun setupObservers() {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch { UiStateObserver(this@RecipeDescriptionBottomSheet).observe() }
        owner.lifecycleScope.launch { EventsObserver(this@RecipeDescriptionBottomSheet).observe() }
        owner.lifecycleScope.launch { PlanObserver(this@RecipeDescriptionBottomSheet).observe() }
        owner.lifecycleScope.launch {
            descriptionViewModel.refreshRequested.collect(RecipeEventCollector(this@RecipeDescriptionBottomSheet, 4))
        }
        owner.lifecycleScope.launch {
            recipeViewModel.dismissEvent.collect(RecipeEventCollector(this@RecipeDescriptionBottomSheet, 5))
        }
        owner.lifecycleScope.launch {
            recipeViewModel.repetitiveItemEvent.collect(RecipeEventCollector(this@RecipeDescriptionBottomSheet, 8))
        }
    }

    /** Food edits from the food detail screen (RecipeEventCollector 3), matched by sessionId. */
    fun observeRecipeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            actionsViewModel.uiStateFlow.collect(RecipeEventCollector(this@RecipeDescriptionBottomSheet, 3))
        }
    }

    /** Rebuilds the description UI state from recipeItem. */
    private fun buildUiState() {
        val user = mUserViewModel ?: return
        descriptionViewModel.updateRecipeUiState(
            descriptionViewModel.buildRecipeUiState(
                requireContext(), user.language, recipeItem, isImperialVolumeMass, isKJ, null, true, nameFormatter
            ).copy(isRecipeUnlock = isRecipeUnlocked, isPremiumUser = hasFullAccess, isFavorite = recipeItem.isFavorite)
        )
    }

    /** Serving labels and the untouched copy of the recipe, taken once per loaded recipe. */
    fun prepareIngredients() {
        servingNames.clear()
        recipeItem.servingsCustom.distinctBy { it.name }.forEach { servingNames.add(it.name) }
        if (originalRecipe == null) originalRecipe = ObjectCopier.deepCopy(recipeItem)
    }

    /** Loads the recipe picture into the UI state; [force] reloads even when one is shown. */
    fun loadRecipePicture(force: Boolean) {
        val picture = recipeItem.pictureUrl ?: return
        val state = descriptionViewModel.uiState.value
        if (!force && state.picture == picture) return
        descriptionViewModel.updateUiState(state.copy(picture = picture, imageUrl = picture, isLoadingPicture = false))
    }

    /** Premium users always have the full recipe; free users see it once unlocked. */
    val hasFullAccess: Boolean get() = mUserViewModel?.isPremium == true

    /** Editing the recipe (adding ingredients) is a premium feature. */
    val canEditRecipe: Boolean get() = hasFullAccess

    fun isEditMode(): Boolean = recipeViewModel.isEditMode

    /** True when the ingredients, their amounts or the picture differ from the loaded recipe. */
    fun isRecipeModified(): Boolean {
        val original = originalRecipe ?: return false
        if (descriptionViewModel.uiState.value.isPictureChanged) return true
        val now = recipeItem.foods
        if (now.size != original.foods.size) return true
        return now.zip(original.foods).any { (a, b) ->
            a.uniqueID != b.uniqueID || a.selectedNumberOfServing != b.selectedNumberOfServing
        }
    }

    /** Marks the recipe unlocked (or locked) and shows it so. */
    fun unlockRecipe(unlocked: Boolean) {
        isRecipeUnlocked = unlocked
        descriptionViewModel.updateRecipeUiState(descriptionViewModel.uiState.value.copy(isRecipeUnlock = unlocked))
    }

    /** Removes [food] (matched by uniqueID) from the recipe; [source] is "swipe" or "trash". */
    fun removeIngredient(food: Food, source: String) {
        if (recipeItem.foods.removeAll { it.uniqueID == food.uniqueID }) {
            android.util.Log.d("DeleteIngredient", "source=$source food=${food.name}")
            refreshServings(this, 2)
            buildUiState()
        }
    }

    /** The meal the recipe will be added to. */
    fun selectMeal(selected: Meal) {
        val before = meal
        meal = selected
        if (before != null && before.mealTypeModel.id != selected.mealTypeModel.id) changeMeal.value = true
        buildUiState()
    }

    /** Favourite on/off: [isFavorite] is the current state, which is flipped. */
    fun toggleFavorite(isFavorite: Boolean) {
        recipeViewModel.toggleRecipeFavorite(recipeItem, !isFavorite)
        recipeItem.isFavorite = !isFavorite
        buildUiState()
    }

    /** The recipe's menu (meals to add to, repetitive adding, ...). */
    fun showPopupMenu(anchor: View) {
        RecipeDetailHandler(this, 11).invoke(anchor)
    }

    /** The favourite recipe's options (recommend, share); RecipeDetailHandler 15. */
    fun showFavoriteOptions(anchor: View) {
        RecipeDetailHandler(this, 15).invoke(anchor)
    }

    /**
     * Runs before an intent opened from a paywall callback is launched (RecipeDetailHandler).
     * Guess (reviewer): logs the paywall opening (RecipeFragmentAction 12, "recipePaywallOpened").
     */
    fun onShareClick() {
        RecipeFragmentAction(this, 12).invoke()
    }

    /** Opens the gallery for the recipe picture. */
    fun pickRecipePicture() {
        pictureContentLauncher.launch("image/*")
    }

    /**
     * The paywall, opened from [origin]; [onUnlocked] runs if the user comes back with full access
     * (imagePickerLauncher's result).
     */
    fun openPaywall(onUnlocked: () -> Any?, origin: String) {
        onPaywallUnlocked = onUnlocked
        ViewUtils.showPaywall(this, null, { intent: Intent ->
            onShareClick()
            imagePickerLauncher.launch(intent)
        }, origin)
    }

    fun showAlertDialog(alertDialogObject: AlertDialobOject) {
        ViewUtils.showDialog(this, alertDialogObject)
    }

    fun isNetworkAvailable(): Boolean = ViewUtils.isConnected(this)

    /** Premium features (repetitive adding, editing) are on for users with full access. */
    fun isPremiumFeatureEnabled(): Boolean = hasFullAccess

    /**
     * Adds the recipe to the selected meal: RecipeFragmentAction 27 posts a copy of the recipe as
     * the item to add (or shows the pending notice first).
     */
    fun addRecipeToMealPlan() {
        RecipeFragmentAction(this, 27).invoke()
    }

    /** Shares the recipe as text through the system chooser. */
    suspend fun shareRecipe() {
        val text = buildString {
            append(recipeItem.name)
            val state = descriptionViewModel.uiState.value
            if (state.recipeServingDescription.isNotEmpty()) append("\n").append(state.recipeServingDescription)
            state.recipeIngredients.forEach { append("\n• ").append(it.name) }
        }
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }
        startActivity(Intent.createChooser(send, getString(R.string.text_share)))
    }

    /** Main button: load the recipe and add it to the meal (RecipeActionLambda 0). */
    fun onPrimaryActionClicked(fromButton: Boolean) {
        RecipeActionLambda(this, 0).invoke()
    }

    /** Second button: update the recipe in the compare screen, or close. */
    fun onSecondaryActionClicked(fromButton: Boolean) {
        if (RecipeFragmentAction(this, 23).invoke() as Boolean) RecipeFragmentAction(this, 9).invoke()
        else onDismissRequest("secondary")
    }

    /** Closing asks first when the recipe was changed; [source] only names who asked. */
    fun onDismissRequest(source: String) {
        if (isRecipeModified()) {
            showConfirmDialog({ expandBottomSheet() }, { dismiss() })
        } else {
            dismiss()
        }
    }

    /** Deletes the user's recipe and closes; [confirmed] skips the question. */
    fun deleteRecipe(confirmed: Boolean) {
        if (!confirmed) {
            ViewUtils.showDialog(
                this,
                AlertDialobOject(
                    title = getString(R.string.alert_title_error),
                    message = recipeItem.name,
                    positiveButtonText = getString(android.R.string.ok),
                    negativeButtonText = getString(R.string.cancel),
                    positiveActionListener = { deleteRecipe(true) },
                    negativeActionListener = { Unit }
                )
            )
            return
        }
        recipeViewModel.removeFavoriteByName(recipeItem.objectId, recipeItem.name)
        dismiss()
    }

    /**
     * The leave-without-saving dialog: [onStay] keeps the sheet (FoodSheetCallback passes
     * PopupItemAction 2), [onLeave] closes it (SwitchingFunction0 9 dismisses the dialog).
     */
    fun showConfirmDialog(onStay: () -> Any?, onLeave: () -> Any?) {
        ViewUtils.showDialog(
            this,
            AlertDialobOject(
                title = getString(2132018870),
                message = getString(2132018869),
                cancelButton = getString(2132018862),
                continueButton = getString(2132017596),
                isCancelable = false,
                cancelAction = { hasPendingChanges = false; onStay() },
                continueAction = onLeave
            )
        )
    }

    fun expandBottomSheet() {
        // The behavior is set by DialogShowListener once the dialog shows.
        try {
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: UninitializedPropertyAccessException) {
        }
    }

    /** The screen height in pixels, used as the sheet's peek height. */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The screen the sheet was opened from (newInstance's source). */
    fun getOriginScreen(): String? = arguments?.getString(ARGS_SOURCE)
    fun originScreen(): String = getOriginScreen() ?: ""

    /** Opened from the meal plan builder (IS_PLANNER_FOOD or the builder's tutorial). */
    fun isFromMealPlanBuilder(): Boolean = arguments?.getBoolean("IS_PLANNER_FOOD", false) == true

    /** Adding from the database tab's search refreshes its search history. */
    fun shouldRefreshSearchHistory(): Boolean = getOriginScreen() == "database"

    /** Free users get the offer explanation after adding. */
    fun isShowOfferExplanation(): Boolean = !hasFullAccess

    override fun onDestroyView() {
        super.onDestroyView()
        hasPendingChanges = false
    }

    companion object {
        const val ARGS_DATE = "ARGS_DATE"
        const val ARGS_SOURCE = "ARGS_SOURCE"
        const val ARGS_IS_UNLOCKED = "ARGS_IS_UNLOCKED"

        fun newInstance(date: Date?, source: String): RecipeDescriptionBottomSheet =
            RecipeDescriptionBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable(ARGS_DATE, date)
                    putString(ARGS_SOURCE, source)
                }
            }

        /**
         * After the ingredients changed: the serving labels are rebuilt. [mask] is the default-
         * argument mask the callers pass (2); it changes nothing here.
         */
        @JvmStatic
        fun refreshServings(sheet: RecipeDescriptionBottomSheet, mask: Int) {
            sheet.servingNames.clear()
            sheet.recipeItem.servingsCustom.distinctBy { it.name }.forEach { sheet.servingNames.add(it.name) }
        }
    }
}
