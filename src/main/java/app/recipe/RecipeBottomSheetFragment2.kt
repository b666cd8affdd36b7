package app.recipe

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import android.content.Intent
import app.database.tab.DatabaseViewModel
import belderia.BelderiaPhotoViewModel
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import utils.ViewUtils
import com.dalrivo.technologies.Draleto.databinding.FragmentRecipeBottomSheetBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import kotlinx.coroutines.launch
import mappers.DailyRecordMapperContext
import java.util.UUID

/**
 * The two names the callers use for the recipe detail sheet. Guess (reviewer): one class in two
 * decompilations (same argument ARGS_RECIPE_IMRPOVE, same view models and behaviour fields).
 */
typealias RecipeBottomSheetFragment = RecipeBottomSheetFragment2

/**
 * Recipe detail bottom sheet for a recipe made by Belderia (photo) or opened for improvement: the
 * recipe comes in the arguments under ARGS_RECIPE_IMRPOVE, the Compose content draws
 * recipeUiViewModel's state, and edits from the food detail screen come back through
 * countViewModel paired with recipeSessionId.
 */
class RecipeBottomSheetFragment2 : BaseBottomSheetRounded() {

    lateinit var binding: FragmentRecipeBottomSheetBinding

    /** The recipe on screen. */
    var recipe: Recipe? = null

    /** A separate deep copy of the loaded recipe, for edits not yet applied. */
    var editedRecipe: Recipe? = null

    /** Belderia's photo and recipe flows, shared with the camera screens (activity scope). */
    @get:JvmName("mealViewModelValue")
    val mealViewModel: BelderiaPhotoViewModel by createViewModelLazy(
        BelderiaPhotoViewModel::class,
        { ActivityViewModelSource(this, 0).invoke() as ViewModelStore },
        { ActivityViewModelSource(this, 1).invoke() as CreationExtras },
        { ActivityViewModelSource(this, 2).invoke() as ViewModelProvider.Factory }
    )

    /** The database tab's view model (activity scope): barcode, current meal, saved recipe. */
    @get:JvmName("recipeManagerValue")
    val recipeManager: DatabaseViewModel by createViewModelLazy(
        DatabaseViewModel::class,
        { ActivityViewModelSource(this, 3).invoke() as ViewModelStore },
        { ActivityViewModelSource(this, 4).invoke() as CreationExtras },
        { ActivityViewModelSource(this, 5).invoke() as ViewModelProvider.Factory }
    )

    /** The sheet's own UI state. */
    @get:JvmName("recipeUiViewModelValue")
    val recipeUiViewModel: RecipeDescriptionViewModel by viewModels()

    /** Edits sent back by the food detail screen. */
    val countViewModel: RecipeActionsViewModel by activityViewModels()

    fun getMealViewModel(): BelderiaPhotoViewModel = mealViewModel
    fun getRecipeManager(): DatabaseViewModel = recipeManager
    fun getRecipeUiViewModel(): RecipeDescriptionViewModel = recipeUiViewModel

    /** Tells this sheet's actions from other recipe screens' in countViewModel's flow. */
    val recipeSessionId: String = UUID.randomUUID().toString()

    /** The recipe argument; missing, it throws (see RecipeArgumentProvider). */
    val recipeArgument: Recipe by lazy { RecipeArgumentProvider(this, 0).invoke() as Recipe }

    /** Food names formatted for this user's country and database language. */
    @get:JvmName("textUtilsValue")
    val textUtils: DailyRecordMapperContext by lazy {
        DailyRecordMapperContext(
            requireContext(),
            mUserViewModel?.country ?: "",
            mUserViewModel?.databaseLanguage ?: ""
        )
    }
    fun getTextUtils(): DailyRecordMapperContext = textUtils

    /** Chat recipe id returned by the chat screen (result 110); null when none. */
    var pendingRecipeId: Long? = null

    /** Set while the sheet still has to expand again after the exit warning. */
    var pendingExpand: Boolean = false

    /** The exit warning is shown once while this stays true. */
    var exitWarningShown: Boolean = false

    /** Plan screen: result 100 reloads the plan data. */
    val planLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RecipeActivityResultHandler(this, 0))

    /** Chat and other screens opened from the sheet: result 110 brings a chat recipe id. */
    val dialogLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), RecipeActivityResultHandler(this, 1))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecipeBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun setupViews() {
        defaultTitleColors = binding.titleText.textColors
        mealsList.clear()
        mPlanViewmodel.currentDailyRecord.value?.mealProgress?.meals?.let { mealsList.addAll(it) }
        if (recipe == null) recipe = recipeArgument
        buildUi()
    }

    override fun setupListeners() {
        // Food edits opened from this sheet come back tagged with this session.
        countViewModel.sessionId = recipeSessionId
    }

    override fun setupObservers() {
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch { RecipeEventObserver(this@RecipeBottomSheetFragment2).observe() }
        owner.lifecycleScope.launch { CollectRecipeFlow(this@RecipeBottomSheetFragment2).invoke(this) }
        owner.lifecycleScope.launch { PlanFlowCollector(this@RecipeBottomSheetFragment2).invoke() }
        owner.lifecycleScope.launch { observeFlowCoroutine(this@RecipeBottomSheetFragment2) }
        owner.lifecycleScope.launch { lifecycleFlowCoroutine(this@RecipeBottomSheetFragment2) }
    }

    /** Rebuilds the UI state from the current recipe (nothing without one). */
    fun buildUi() {
        val current = recipe ?: return
        val user = mUserViewModel ?: return
        recipeUiViewModel.updateRecipeUiState(
            recipeUiViewModel.buildRecipeUiState(
                requireContext(), user.language, current, isImperialVolumeMass, isKJ, null, true, textUtils
            )
        )
    }

    /** The same rebuild, under the name the event handlers use. */
    fun bindRecipeUi() = buildUi()

    /** Puts back the recipe from before an adjustment (the snackbar's undo). */
    fun restoreRecipe(previous: Recipe?) {
        if (previous == null) return
        recipe = previous
        buildUi()
    }

    /** The day's meals the recipe can be added to (from the plan's current daily record). */
    val mealsList: ArrayList<Meal> = ArrayList()

    /** [meal] becomes the meal the recipe is added to. */
    fun updateMealTitle(meal: Meal) {
        mealViewModel.selectedMeal.value = meal
    }

    /** Set once a food edit removed an ingredient from the recipe. */
    var ingredientRemoved: Boolean = false

    /** True while the UI state shows the recipe loading. */
    fun isLoading(): Boolean = recipeUiViewModel.exposedState.value.isLoading

    // ---- Members the sheet's Compose callbacks use (RecipeDescriptionLambda), done as the twin
    // sheet RecipeDescriptionBottomSheet does them.

    /** The serving names the portion picker offers, from the recipe's UI state. */
    val servingOptions: List<String>
        get() = recipeUiViewModel.exposedState.value.servingOptions

    /** Favourite on/off: [isFavorite] is the current state, which is flipped and saved. */
    fun toggleFavorite(isFavorite: Boolean) {
        val current = recipe ?: return
        recipeManager.toggleRecipeFavorite(current, !isFavorite)
        current.isFavorite = !isFavorite
        buildUi()
    }

    /** Takes [updated] as the recipe on screen (marked modified) and rebuilds the UI state. */
    fun refreshRecipeState(updated: Recipe) {
        recipe = updated
        mealViewModel.setRecipeModified(true)
        buildUi()
    }

    /** Removes [food] (matched by uniqueID) from the recipe on screen. */
    fun removeIngredient(food: Food) {
        val current = recipe ?: return
        if (current.foods.removeAll { it.uniqueID == food.uniqueID }) refreshRecipeState(current)
    }

    /**
     * The error dialog of a failed Belderia result: [onRetry] tries again, [onDismiss] closes the
     * sheet. Not cancelable, so one of the two always runs.
     */
    fun showConfirmDialog(onRetry: () -> Any?, onDismiss: () -> Any?) {
        ViewUtils.showDialog(
            this,
            AlertDialobOject(
                title = getString(R.string.alert_title_error),
                message = getString(R.string.an_error_occurred_while_retrieving_your_information_try_again),
                positiveButtonText = getString(R.string.dialog_button_text_error),
                negativeButtonText = getString(R.string.cancel),
                positiveActionListener = onRetry,
                negativeActionListener = onDismiss,
                isCancelable = false
            )
        )
    }

    /**
     * The warning shown when the user drags the sheet down to leave: cancel expands the sheet again
     * (RecipeArgumentProvider kind 1), continue closes it. Same texts as the slide callback's.
     */
    fun showExitWarning() {
        ViewUtils.showDialog(
            this,
            AlertDialobOject(
                title = getString(2132018870),
                message = getString(2132018869),
                cancelButton = getString(2132018862),
                continueButton = getString(2132017596),
                isCancelable = false,
                cancelAction = RecipeArgumentProvider(this, 1),
                continueAction = { dismiss() }
            )
        )
    }

    private var defaultTitleColors: ColorStateList? = null

    /** The input went empty: the card and its title lose the highlight FieldTextWatcher gave them. */
    fun onEmptyQuery() {
        binding.cardView.backgroundTintList = null
        defaultTitleColors?.let { binding.titleText.setTextColor(it) }
    }

    /** The screen height in pixels, used as the sheet's peek height. */
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** Shows the "recipe downloaded" snackbar over the sheet. */
    suspend fun showSnackbar() = showSnackbarCoroutine(this)

    suspend fun trackImproveTap(recipe: Recipe) = trackImproveTapCoroutine(recipe)
    suspend fun trackAddToMeal(modifiedData: Boolean) = trackAddToMealCoroutine(modifiedData)
    suspend fun trackNoFoods() = trackNoFoodsCoroutine()
    suspend fun trackRecipeName() = trackRecipeNameCoroutine()

    companion object {
        const val ARGS_RECIPE_IMRPOVE = "ARGS_RECIPE_IMRPOVE"

        fun newInstance(recipe: Recipe): RecipeBottomSheetFragment2 =
            RecipeBottomSheetFragment2().apply {
                arguments = Bundle().apply { putSerializable(ARGS_RECIPE_IMRPOVE, recipe) }
            }
    }
}
