/*
 * Hosts a bottom sheet, or an embedded screen when IS_FRAGMENT is set, with a tab bar that swaps
 * child screens inside one container: text logging, voice logging, database search, the scanner
 * and a For You list. Arguments, read lazily, set the mode, which tabs are shown, which tab opens
 * first (from the stored last action) and which analytics and home source apply at teardown. Each
 * showXTab method restyles the tabs, updates activity-scoped view models and then calls
 * switchFragment, which is the only place the child changes; the constrainToXButton methods move
 * the indicator. While a voice recorder exists, tab clicks (except voice) and back presses first
 * go through a discard dialog. setupViews picks the first tab before setupListeners and
 * setupObservers wire buttons and flows, and onDestroyView resets shared view model state for the
 * next opening.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import analytics.FitiaAnalyticManager
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeViewModel
import cache.FoodCache
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeAndDraletoBelderiaFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaResultsFragment
import app.database.tab.DatabaseIngredientsViewModel
import app.database.tab.DatabaseViewModel
import com.dalrivo.technologies.Draleto.databinding.LogItemBottomSheetBinding
import app.compare.foods.BottomSheetAttachDialog
import extensions.dpToPx
import extensions.hideKeyboard
import utils.ViewUtils
import utils.ViewUtils.setThrottledClickListener
import extensions.setVisible
import extensions.showCustomDialog
import extensions.observeKeyboardVisibility
import extensions.showScannerBlockedDialog
import foryou.ForYouFragment
import app.melvera.RechangeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logitem.AllSetupFragmentComponent
import navigation.SenkuScreen
import app.support.PermissionChecker
import app.plan.PlanViewModel
import app.database.migrations.AppPreferences
import premium.PremiumViewModel
import recipes.RecipeDataHolder
import app.planner.tallaria.TallariaLogViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import session.SenkuSession
import tabs.LogItemTab
import user.UserDataViewModel
import tallaria.voice.TallariaVoiceDialog
import java.util.UUID
import javax.inject.Inject
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.activity.result.contract.ActivityResultContracts

class LogItemBottomSheet : AllSetupFragmentComponent() {
    /**
     * Set in onCreateView and never cleared here; most members dereference it with !!, so they
     * must run while the view exists, while the collectors and posted runnables use binding?
     * instead.
     */
    var binding: LogItemBottomSheetBinding? = null

    /**
     * Every view model is obtained with activityViewModels, so it is scoped to the host activity
     * and any fragment of that activity asking for the same type gets the same instance.
     */
    val mainViewModel: PlanViewModel by activityViewModels()
    val plannerViewModel: DatabaseViewModel by activityViewModels()
    val logViewModel: TallariaLogViewModel by activityViewModels()
    private val tallariaViewModel: RechangeViewModel by activityViewModels()
    private val premiumViewModel: PremiumViewModel by activityViewModels()
    private val userViewModel: UserDataViewModel by activityViewModels()
    val foodViewModel: BarcodeViewModel by activityViewModels()
    val searchViewModel: DatabaseIngredientsViewModel by activityViewModels()

    /**
     * Injected before use; recipeData.currentRecipe is cleared in onDestroyView.
     */
    @Inject
    lateinit var permissionsManager: PermissionChecker

    @Inject
    lateinit var recipeData: RecipeDataHolder

    /**
     * The child now showing in containerfcvLogItems. switchFragment sets it before committing, and
     * back handling, badges, insets and the add button branch on its type. onDestroyView reads it
     * for discard analytics before nulling it.
     */
    var currentFragment: Fragment? = null

    /**
     * Cached child references, assigned only when switchFragment creates a new child under the
     * matching tag. They forward keyboard, lift and log item callbacks to the child and are nulled
     * in onDestroyView.
     */
    private var tallariaFragment: TallariaLogItemsBottomSheet? = null
    private var databaseFragment: DatabaseFragment? = null
    var scannerFragment: BarcodeAndDraletoBelderiaFragment? = null
    private var forYouFragment: ForYouFragment? = null
    var voiceFragment: TallariaVoiceDialog? = null

    /**
     * The flags below use requireArguments, which throws when the sheet was built without
     * arguments; a missing key reads as false.
     */
    val isFromPlannerTutorial by lazy {
        requireArguments().getBoolean("ARGS_IS_FROM_TUTORIAL")
    }

    /**
     * Filled in onCreate from the argument flags and copied to plannerViewModel.homeSource.
     */
    var fragmentSource: String = ""

    val isFromAddingButton by lazy {
        requireArguments().getBoolean("ARGS_IS_FROM_ADDING_BUTTON_TALLARIA")
    }

    val isFromPlanFragment by lazy {
        requireArguments().getBoolean("ARGS_IS_FROM_PLAN_FRAGMENT")
    }

    val isAddIngredientsToRecipe by lazy {
        requireArguments().getBoolean("ARGS_ADD_INGRIDIENTS_TO_RECIPE")
    }

    val isFragmentMode by lazy { requireArguments().getBoolean("IS_FRAGMENT") }

    val isShareAsTemplate by lazy {
        requireArguments().getBoolean("ARGS_IS_TEMPLATE")
    }

    /**
     * Replaced with an empty list in onDestroyView.
     */
    var selectedFoods: ArrayList<Any> = ArrayList()

    /**
     * When present, its key overrides the stored last action in setupViews, so it decides which
     * tab opens first.
     */
    private val sourceTag by lazy { requireArguments().getSerializable("KEY_SEARCH_SOURCE") as LogItemTab? }
    /**
     * Unlike the flags above, this tolerates missing arguments or a wrong type: both give null.
     * Only createVoiceFragment reads it, and it passes it on only when it is not null.
     */
    val mealArgument by lazy {
        arguments?.getSerializable("ARGS_MEAL") as? Meal
    }
    /**
     * A non-null value makes setupViews ask logViewModel to open the shared item after the first
     * tab is chosen.
     */
    val pendingLink by lazy { requireArguments().getString("ARGS_ITEM_ID") }
    private val shouldRefreshMeal by lazy {
        requireArguments().getBoolean("ARGS_REFRESH_MEAL", false)
    }

    private val isTransitionPending by lazy {
        isFromPlannerTutorial
    }

    private val isFromTallariaResults by lazy {
        isFromPlannerTutorial
    }

    /**
     * Registered as a field initializer because the Activity Result API only accepts registration
     * before the fragment is started. The callback posts refreshFoods whatever the permission
     * result.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        plannerViewModel.refreshFoods.postValue(true)
    }

    /**
     * Used by all five constrainTo methods; the fade runs only when the shared slide offset is
     * exactly 0.
     */
    private val fadeTransition = Fade().apply {
        duration = 250L
    }

    /**
     * Stops a second edited-ingredients warning from opening while one is up; either dialog button
     * clears it.
     */
    private var isBackWarningShown = false

    /**
     * When true, back presses are handled as a return from results in onBackKeyPressed.
     * showTallariaTab and showVoiceTab clear it.
     */
    var hasTallariaResultsBackPending: Boolean = false

    /**
     * True only after showVoiceTab; every other tab method clears it. On back from results it
     * decides whether voice or text items are marked discarded.
     */
    private var isVoiceActive = false

    /**
     * A new random id for each sheet instance. It sits in searchViewModel.activeSearchIds from
     * onStart to onStop and keys the macro cache filled from flowSuggestions.
     */
    val logId: String = UUID.randomUUID().toString()

    // ---- Members under the names the sheet's callbacks use (SlideCallback, LogItemDelayedFlagSetter,
    // ClickActionLambda, LogItemSheetCallbacks, LogItemFlowCollector, LogItemClickListener,
    // ActionRunner, BackActionCallback). The getters of existing properties carry another JVM name,
    // as the properties already own getXxx.

    /** Set 800 ms after the sheet starts (LogItemDelayedFlagSetter); until then a slide does not hide the keyboard. */
    var isInitialized: Boolean = false

    @JvmName("logViewModelOf")
    fun getLogViewModel(): TallariaLogViewModel = logViewModel

    @JvmName("plannerViewModelOf")
    fun getPlannerViewModel(): DatabaseViewModel = plannerViewModel

    /** The database view model, whose fragmentSource the discard analytics read. */
    fun getSharedViewModel(): DatabaseViewModel = plannerViewModel

    @JvmName("sharedPreferencesOf")
    fun getSharedPreferences(): AppPreferences = sharedPreferences

    fun isFromAddingButtonFlag(): Boolean = isFromAddingButton

    fun isFromPlanFragmentFlag(): Boolean = isFromPlanFragment

    fun isShareAsTemplateMode(): Boolean = isShareAsTemplate

    /** Refreshes the "add ingredients" button after a food was added. */
    fun updateAddButton() = updateAddFoodsButton()

    /** Moves the tab indicator under the scanner tab. */
    fun constrainToScanButton() = constrainToScannerButton()

    /**
     * False in every other behavior state, including dragging and settling.
     */
    fun isExpanded(): Boolean = mBottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED

    /** Puts the sheet in a BottomSheetBehavior state (e.g. 4, collapsed, from the back callback). */
    fun updateSheetState(state: Int) {
        mBottomSheetBehavior.state = state
    }

    /**
     * Guard for showDiscardDialog: while true, further calls return at once, so repeated back
     * presses or close taps cannot stack dialogs. Either dialog button clears it.
     */
    var isDismissing: Boolean = false

    var isDetailView = false

    private val fadeOutTransition = Fade().apply {
        duration = 150L
    }

    companion object {
        /**
         * Runs on every inset pass and every global layout, so it must stay cheap. Type 0 is the
         * scanner badge and type 1 the voice badge. Each shows only while its feature is on and
         * its "touched" preference is still false.
         */
        fun showBadges(sheet: LogItemBottomSheet) {
            Log.d("RepositionBadge", "showBadges")
            val showBelderiaBadge = sheet.shouldShowBelderiaBadge() &&
                    !sheet.sharedPreferences.prefs.getBoolean("AGRS_IS_BADGE_BELDERIA_TOUCHED", false)
            sheet.binding!!
            sheet.setBadgeVisibility(0, showBelderiaBadge)
            val showVoiceBadge = sheet.sharedPreferences.isTallariaVoiceEnabled() &&
                    !sheet.sharedPreferences.prefs.getBoolean("ARGS_IS_BADGE_VOICE_TOUCHED", false)
            sheet.binding!!
            sheet.setBadgeVisibility(1, showVoiceBadge)
        }

        /**
         * Used by the close button and by back while voice is processing or recording. Closing
         * always goes through the voice discard dialog, with no extra action, and dismisses the
         * sheet only on confirm.
         */
        fun dismissSheet(sheet: LogItemBottomSheet) {
            sheet.showDiscardDialog({ }, true)
        }
    }

    /**
     * Hides or removes the current child, then shows the child stored under the tag or builds one
     * with the factory, all in one transaction. Hidden children keep their state; removed ones are
     * rebuilt by the factory on the next visit because the tag lookup then finds nothing.
     */
    fun switchFragment(
        tag: String,
        factory: () -> Fragment
    ) {
        // childFragmentManager and requireContext throw when the fragment is detached, so a late
        // call is dropped with a warning instead.
        if (!isAdded) {
            Log.w("FragmentSwitch", "switchFragment called but fragment is not attached. Aborting.")
            return
        }

        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()

        val fragment = currentFragment
        // On the first switch currentFragment is null, so nothing is hidden or removed.
        if (fragment != null && fragment.isAdded) {
            val isScanner = fragment is BarcodeAndDraletoBelderiaFragment
            val isScannerWithoutPermission = isScanner &&
                    ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED

            // Tallaria, voice, results and scanner screens are removed instead of kept hidden
            if (fragment !is TallariaLogItemsBottomSheet &&
                fragment !is TallariaVoiceDialog &&
                !isScannerWithoutPermission &&
                fragment !is TallariaResultsFragment &&
                !isScanner
            ) {
                // Only database and For You children reach here; they stay attached but hidden.
                transaction.hide(fragment)
            } else {
                // Text, voice, results and scanner children are detached, so they start fresh each
                // time their tab is opened again.
                transaction.remove(fragment)
            }

            Log.d("FragmentSwitch", "Hiding: ${fragment.javaClass.simpleName}")
        }

        // Returns a hidden child when one was kept. After a removal has been committed it returns
        // null, and the factory builds a new child.
        var targetFragment = fragmentManager.findFragmentByTag(tag)

        if (targetFragment == null) {
            targetFragment = factory()
            transaction.add(R.id.containerfcvLogItems, targetFragment, tag)
            Log.d("FragmentSwitch", "Adding: ${targetFragment.javaClass.simpleName} with tag: $tag")

            // References are cached only for newly built children; a re-shown child keeps the
            // reference cached when it was built.
            when (tag) {
                "TALLARIA_FRAGMENT_TAG" -> tallariaFragment = targetFragment as? TallariaLogItemsBottomSheet
                "DATABASE_FRAGMENT_TAG" -> databaseFragment = targetFragment as? DatabaseFragment
                "VOICE_FRAGMENT_TAG" -> voiceFragment = targetFragment as? TallariaVoiceDialog
                "SCANNER_FRAGMENT_TAG" -> scannerFragment =
                    targetFragment as? BarcodeAndDraletoBelderiaFragment

                "FOR_YOU_FRAGMENT_TAG" -> forYouFragment = targetFragment as? ForYouFragment
            }
        } else {
            transaction.show(targetFragment)
            Log.d(
                "FragmentSwitch",
                "Showing: ${targetFragment.javaClass.simpleName} with tag: $tag"
            )
        }

        currentFragment = targetFragment
        // True only when the child now current is the cached database fragment. Before any
        // database child exists, the comparison is false whenever currentFragment is set.
        plannerViewModel.setDatabaseTabActive(currentFragment == databaseFragment)
        // Committing after the state is saved would throw IllegalStateException, so the
        // transaction is dropped with a warning. currentFragment has already been changed by then.
        if (!fragmentManager.isStateSaved) {
            transaction.commit()
            return
        }
        Log.w("FragmentSwitch", "State is saved, cannot commit transaction for tag $tag")
    }

    /**
     * Paints every tab as inactive (textQuaternary). Each showXTab calls it first and then paints
     * only its own tab as active. The scanner icon follows setScannerIconState(false), so its
     * badge variants survive a reset.
     */
    fun resetTabIcons() {
        binding!!.imgVoiceTabLogItems.setImageResource(R.drawable.ic_draleto_voice)
        binding!!.imgForYouTabLogItems.setImageResource(R.drawable.icon_create_meal_tittle)
        binding!!.imgLogFoodsTabLogItems.setImageResource(R.drawable.icon_log_foods_phone)
        binding!!.imgDatabaseTabLogItems.setImageResource(R.drawable.icon_database)
        setScannerIconState(false)
        binding!!.imgScannerTabLogItems.imageTintList = ContextCompat.getColorStateList(
            requireContext(),
            R.color.textQuaternary
        )
        binding!!.imgForYouTabLogItems.imageTintList = ContextCompat.getColorStateList(
            requireContext(),
            R.color.textQuaternary
        )
        binding!!.txtVoiceTabLogItems.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.textQuaternary
            )
        )
        binding!!.txtForYouTabLogItems.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.textQuaternary
            )
        )
        binding!!.txtLogFoodsTabLogItems.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.textQuaternary
            )
        )
        binding!!.txtDatabaseTabLogItems.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.textQuaternary
            )
        )
        binding!!.txtScannerTabLogItems.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.textQuaternary
            )
        )
    }

    /**
     * When the voice recorder state holds a MediaRecorder, the action is deferred to the discard
     * dialog and receives true on Discard or false on Keep. Without a state or a recorder it runs
     * at once with true.
     */
    fun checkRecorderBeforeAction(action: (Boolean) -> Unit) {
        if (logViewModel.voiceRecorderState.value != null) {
            val recorder: MediaRecorder? = logViewModel.voiceRecorderState.value?.mediaRecorder
            if (recorder != null) {
                showDiscardDialog({ action(it) }, false)
                return
            }
        }
        action(true)
    }

    /**
     * Runs from setupViews and whenever voiceRecorderState becomes null. It also hides the voice
     * tab while the voice feature is off.
     */
    fun resetVoiceState() {
        logViewModel.isProcessingVoice.value = false
        if (!sharedPreferences.isTallariaVoiceEnabled()) {
            binding!!.voiceLogItems.setVisible(false)
        }
    }

    /**
     * Sets the root background. It does nothing in fragment mode, and null restores the default
     * rounded sheet background.
     */
    fun setButtonBackground(drawableRes: Int?) {
        if (isFragmentMode) return
        if (drawableRes == null) {
            binding!!.root.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.background_bottomsheet_rounded)
            return
        }
        binding!!.root.background = ContextCompat.getDrawable(requireContext(), drawableRes)
    }

    /**
     * Launched in the fragment's lifecycleScope, not the view's, so the call from onDestroyView
     * still runs while the fragment is alive.
     */
    fun refreshData() {
        lifecycleScope.launch {
            logViewModel.refreshSelectedItems()
        }
    }

    /**
     * Called only as the switchFragment factory, so it runs only when no child exists under
     * TALLARIA_FRAGMENT_TAG. The new child gets copies of this sheet's mode flags under the same
     * keys.
     */
    fun createTallariaSheet(): TallariaLogItemsBottomSheet {
        val fragmentMode = isFragmentMode
        val fromTutorial = isFromPlannerTutorial
        val fromPlanFragment = isFromPlanFragment
        val addingToRecipe = isAddIngredientsToRecipe
        val fromAddingButton = isFromAddingButton

        val bundle = Bundle().apply {
            putBoolean("ARGS_IS_FROM_TUTORIAL", fromTutorial)
            putBoolean("ARGS_IS_FROM_PLAN_FRAGMENT", fromPlanFragment)
        }

        bundle.putBoolean("ARGS_ADD_INGRIDIENTS_TO_RECIPE", addingToRecipe)
        bundle.putBoolean("ARGS_IS_FROM_ADDING_BUTTON_TALLARIA", fromAddingButton)
        bundle.putBoolean("IS_FRAGMENT", fragmentMode)
        return TallariaLogItemsBottomSheet().apply {
            arguments = bundle
        }
    }

    /**
     * Same idea for the voice child: it gets the plan, adding-button, recipe and fragment-mode
     * flags, plus the meal argument when there is one.
     */
    fun createVoiceFragment(): TallariaVoiceDialog {
        val fromPlannerTutorialFragment = isFromPlannerTutorial
        val isFromPlannerFragment = isFromPlanFragment
        val mealArguments = mealArgument
        val addingButton = isFromAddingButton
        val addingIngredients = isAddIngredientsToRecipe
        val isFragmentFrom = isFragmentMode

        return TallariaVoiceDialog().apply {
            arguments =
                bundleOf("ARGS_IS_FROM_PLAN_FRAGMENT" to isFromPlannerFragment).apply {
                    mealArguments?.let { putSerializable("ARGS_MEAL", it) }

                    putBoolean(
                        "ARGS_IS_FROM_PLANNER_TUTORIL",
                        fromPlannerTutorialFragment
                    )
                    putBoolean(
                        "ARGS_IS_FROM_ADDING_BUTTON_TALLARIA",
                        addingButton
                    )
                    putBoolean(
                        "ARGS_ADD_INGRIDIENTS_TO_RECIPE",
                        addingIngredients
                    )
                    putBoolean(
                        "IS_FRAGMENT",
                        isFragmentFrom
                    )
                }
        }
    }

    //#region feature flags
    fun shouldShowBelderiaBadge(): Boolean =
        sharedPreferences.isBelderiaEnabled() && !isAddIngredientsToRecipe

    /**
     * Any one grant is enough: premium access, a freelancer user, or the belderia flag outside recipe
     * mode. A null mUserViewModel counts as not a freelancer.
     */
    fun hasScannerAccess(): Boolean {
        // Example: no premium access, mUserViewModel null, belderia enabled and not in recipe mode
        // gives true through the third clause; the same user in recipe mode gives false.
        return (plannerViewModel.repository.localSource.preferences as AppPreferences).hasPremiumAccess() ||
                mUserViewModel?.isFreelancer() == true ||
                (sharedPreferences.isBelderiaEnabled() && !isAddIngredientsToRecipe)
    }
    //#endregion

    //#region animations
    fun constrainToForYouButton() {
        // Clones the live constraints, then ties the indicator's start and end to the For You
        // tab's, so the indicator spans that tab. The four methods below do the same for their own
        // tabs.
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding!!.containerLayoutLogItems)
        constraintSet.connect(
            binding!!.indicatorLogItems.id,
            ConstraintSet.START,
            binding!!.forYouLogItems.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            binding!!.indicatorLogItems.id,
            ConstraintSet.END,
            binding!!.forYouLogItems.id,
            ConstraintSet.END
        )
        constraintSet.applyTo(binding!!.containerLayoutLogItems)
        // The delayed transition is started only while the shared slide offset is exactly 0.0; at
        // any other offset the indicator jumps without a fade.
        if (mMenuSharedViewModels.sheetSlideOffset.value.toDouble() == 0.0) {
            TransitionManager.beginDelayedTransition(binding!!.containerLayoutLogItems, fadeTransition)
        }
    }

    /**
     * Same as constrainToForYouButton, aimed at the scanner tab.
     */
    fun constrainToScannerButton() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding!!.containerLayoutLogItems)
        constraintSet.connect(
            binding!!.indicatorLogItems.id,
            ConstraintSet.START,
            binding!!.scannerLogItems.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            binding!!.indicatorLogItems.id,
            ConstraintSet.END,
            binding!!.scannerLogItems.id,
            ConstraintSet.END
        )
        constraintSet.applyTo(binding!!.containerLayoutLogItems)
        if (mMenuSharedViewModels.sheetSlideOffset.value.toDouble() == 0.0) {
            TransitionManager.beginDelayedTransition(binding!!.containerLayoutLogItems, fadeTransition)
        }
    }

    /**
     * Same as constrainToForYouButton, aimed at the database tab.
     */
    fun constrainToDatabaseButton() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding!!.containerLayoutLogItems)
        constraintSet.connect(
            binding!!.indicatorLogItems.id,
            ConstraintSet.START,
            binding!!.databaseLogItems.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            binding!!.indicatorLogItems.id,
            ConstraintSet.END,
            binding!!.databaseLogItems.id,
            ConstraintSet.END
        )
        constraintSet.applyTo(binding!!.containerLayoutLogItems)
        if (mMenuSharedViewModels.sheetSlideOffset.value.toDouble() == 0.0) {
            TransitionManager.beginDelayedTransition(binding!!.containerLayoutLogItems, fadeTransition)
        }
    }

    /**
     * Same as constrainToForYouButton, aimed at the log foods (text) tab.
     */
    fun constrainToLogFoodsButton() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding!!.containerLayoutLogItems)
        constraintSet.connect(
            binding!!.indicatorLogItems.id,
            ConstraintSet.START,
            binding!!.logFoodsLogItems.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            binding!!.indicatorLogItems.id,
            ConstraintSet.END,
            binding!!.logFoodsLogItems.id,
            ConstraintSet.END
        )
        constraintSet.applyTo(binding!!.containerLayoutLogItems)
        if (mMenuSharedViewModels.sheetSlideOffset.value.toDouble() == 0.0) {
            TransitionManager.beginDelayedTransition(binding!!.containerLayoutLogItems, fadeTransition)
        }
    }

    /**
     * Same as constrainToForYouButton, aimed at the voice tab.
     */
    fun constrainToVoiceButton() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding!!.containerLayoutLogItems)
        constraintSet.connect(
            binding!!.indicatorLogItems.id,
            ConstraintSet.START,
            binding!!.voiceLogItems.id,
            ConstraintSet.START
        )
        constraintSet.connect(
            binding!!.indicatorLogItems.id,
            ConstraintSet.END,
            binding!!.voiceLogItems.id,
            ConstraintSet.END
        )
        constraintSet.applyTo(binding!!.containerLayoutLogItems)
        if (mMenuSharedViewModels.sheetSlideOffset.value.toDouble() == 0.0) {
            TransitionManager.beginDelayedTransition(binding!!.containerLayoutLogItems, fadeTransition)
        }
    }
    //#endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog reads theme.
        this.setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Draleto_BottomSheetDialog)
        // Checked in order, first match wins. Recipe plus adding button gives "bothTest", recipe
        // alone "createRecipe", adding button alone "senkuception", template alone
        // "shareAsTemplate", otherwise "". Template with adding button gives "senkuception".
        val source = when {
            isAddIngredientsToRecipe && isFromAddingButton -> "bothTest"
            isAddIngredientsToRecipe -> "createRecipe"
            isFromAddingButton -> "senkuception"
            isShareAsTemplate -> "shareAsTemplate"
            else -> ""
        }
        fragmentSource = source
        // onDestroyView sends discard analytics only when this is still "".
        plannerViewModel.homeSource = fragmentSource
        Log.d("LogItemTag", "id -> $fragmentSource")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built with this fragment and the chosen theme. The key listener sends
        // every key to onBackKeyPressed, whose true result consumes it.
        val dialog = BottomSheetAttachDialog(this, requireContext(), theme, 6)
        mBottomSheetDialog = dialog
        mBottomSheetDialog?.setOnKeyListener { _, keyCode, _ ->
            onBackKeyPressed(keyCode)
        }
        dialog.setOnShowListener {
            // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully expanded instead
            // of peeking.
            mBottomSheetBehavior.state = 3
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, using an inflater from requireContext rather than the one
        // passed in.
        val binding2 = LogItemBottomSheetBinding.inflate(LayoutInflater.from(requireContext()))
        binding = binding2
        return binding2.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Must run before currentFragment is nulled below. Only a voice or text child that its
        // flow marked as discarded triggers cleanup and analytics.
        if (currentFragment is TallariaVoiceDialog && logViewModel.isTallariaVoiceDiscarded) {
            val viewModel = logViewModel
            // Runs on IO in the view model's scope, so it is not cancelled with this view.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.discardTallariaItems()
            }
            val analyticManager = draletoAnalyticManager
            // Throws if mUserViewModel is null. The analytics call below is guarded by try/catch,
            // but this line is not.
            val user = mUserViewModel!!
            val source = plannerViewModel.homeSource
            try {
                // With the onCreate mapping, "" means none of the recipe, adding-button or
                // template flags was set.
                if (source == "") {
                    val bundle = Bundle()
                    bundle.putString("language", user.language)
                    bundle.putString("database_language", user.databaseLanguage)
                    bundle.putString("databaseLanguage", user.databaseLanguage)
                    bundle.putBoolean("premium", user.isPremium())
                    bundle.putString("country", user.country)
                    Log.d("LogEvent", "========  tallariaVoiceBackAndDiscard ========== $bundle")
                    analyticManager.analytics().logEvent(bundle, "tallariaVoiceBackAndDiscard")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // When a session event exists, it is tagged as a voice back-and-discard and saved on
            // IO.
            val event = SenkuSession.currentEvent
            if (event != null) {
                event.action = "backAndDiscard"
            }
            if (event != null) {
                event.source = "Voice"
            }
            if (event != null) {
                val eventViewModel = logViewModel
                eventViewModel.viewModelScope.launch(Dispatchers.IO) {
                    eventViewModel.saveTallariaEvent(event)
                }
            }
        } else if (currentFragment is TallariaLogItemsBottomSheet && logViewModel.isTallariaTextDiscarded) {
            val viewModel = logViewModel
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.discardTallariaItems()
            }
            val analyticManager = draletoAnalyticManager
            val user = mUserViewModel!!
            val source = plannerViewModel.homeSource
            try {
                if (source == "") {
                    val bundle = Bundle()
                    bundle.putString("language", user.language)
                    bundle.putString("database_language", user.databaseLanguage)
                    bundle.putString("databaseLanguage", user.databaseLanguage)
                    bundle.putBoolean("premium", user.isPremium())
                    bundle.putString("country", user.country)
                    // Premium sessions log under a separate event name.
                    if (FitiaAnalyticManager.isPremiumSession()) {
                        Log.d("LogEvent", "========  tallariaBackAndDiscardPremium ========== $bundle")
                        analyticManager.analytics().logEvent(bundle, "tallariaBackAndDiscardPremium")
                    } else {
                        Log.d("LogEvent", "========  tallariaBackAndDiscard ========== $bundle")
                        analyticManager.analytics().logEvent(bundle, "tallariaBackAndDiscard")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Drops every child reference so a later view does not reach children of the destroyed
        // container.
        currentFragment = null
        tallariaFragment = null
        databaseFragment = null
        scannerFragment = null
        forYouFragment = null
        voiceFragment = null

        // Resets shared search state so the next sheet of this activity starts with no active
        // search or selected item.
        logViewModel.isSearchActive.value = false
        logViewModel.selectedItem.value = null

        premiumViewModel.setActive(false)
        recipeData.currentRecipe = null
        if (isFromAddingButton && isShareAsTemplate) {
            plannerViewModel.setNavBarVisibility(false)
        }
        // The basket is cleared here and again below, after the home source has been reset.
        plannerViewModel.selectedFoodsFromBasket = ArrayList()
        refreshData()

        // Sets the home source the host sees after this sheet closes, and posts refreshFoods for
        // the recipe and adding-button flows.
        if (isShareAsTemplate) {
            plannerViewModel.homeSource = "shareAsTemplate"
        } else if (isAddIngredientsToRecipe && isFromAddingButton) {
            plannerViewModel.homeSource = "createRecipe"
            plannerViewModel.refreshFoods.postValue(true)
        } else if (isAddIngredientsToRecipe) {
            plannerViewModel.homeSource = ""
            plannerViewModel.refreshFoods.postValue(true)
        } else if (isFromAddingButton) {
            Log.d("Tallaria2", "refresh ID")
            plannerViewModel.homeSource = ""
            plannerViewModel.refreshFoods.postValue(true)
        }

        // The Tallaria result is kept for adding-button and fragment-mode openings and cleared for
        // plain sheets.
        if (!isFromAddingButton && !isFragmentMode) {
            logViewModel.tallariaResult = null
        }
        if (isAddIngredientsToRecipe && isFromAddingButton)
            plannerViewModel.homeSource = "createRecipe"
        // Clears the global food caches.
        FoodCache.nutritionalFoodsCache = null
        FoodCache.mapFoodCache = null
        plannerViewModel.selectedFoodsFromBasket = ArrayList()
        // The discard flags are reset only after the branches above have read them.
        logViewModel.isTallariaTextDiscarded = false
        logViewModel.isTallariaVoiceDiscarded = false
        selectedFoods = ArrayList()
    }

    override fun onPause() {
        super.onPause()
        // Closes the soft keyboard whenever the sheet pauses.
        hideKeyboard()
        Log.d("LOGITEMBOTTOMSHEET", "PAUSEEEE")
    }

    override fun onResume() {
        super.onResume()
        // Keeps the nav bar hidden when the sheet comes back on the results screen.
        if (currentFragment is TallariaResultsFragment) {
            plannerViewModel.setNavBarVisibility(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Removes ARGS_MEALS from this fragment's arguments before super saves state, when the
        // preference asks for it and the sheet is not in fragment mode.
        if (sharedPreferences.shouldDropMealsOnSave() && !isFragmentMode) {
            arguments?.apply {
                remove("ARGS_MEALS")
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        val viewModel = searchViewModel
        // Adds this sheet's id to the active search ids for as long as it is started; onStop
        // removes it.
        viewModel.activeSearchIds.value = viewModel.activeSearchIds.value + logId
    }

    override fun onStop() {
        super.onStop()
        searchViewModel.removeSearchId(logId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sheet mode only; in fragment mode the shared top and bottom insets limit the container
        // instead.
        if (!isFragmentMode) {
            setInsets(binding!!.mainmoralLogItemsNav, currentFragment)
        }

        // topLimit may still be null in fragment mode when no top inset is known; bottomLimit
        // falls back to 0.
        val topLimit =
            if (isFragmentMode) mMenuSharedViewModels.topInset.value?.toInt() else null
        val bottomLimit =
            if (isFragmentMode) (mMenuSharedViewModels.bottomInset.value?.toInt() ?: 0) else null

        // The lift callback switches off tallaria's scrolling stop, and the keyboard callback stops
        // scanner work while the keyboard shows. Every inset pass re-evaluates the badges.
        binding!!.containerLayoutLogItems.setViewWindowInsetsListenerIme(
            top = if (!isFragmentMode) 5f else 10f,
            bottom = if (!isFragmentMode) 25f else 15f,
            lift = plannerViewModel.liftWithKeyboard.value == true,
            topLimitPixels = topLimit,
            bottomLimitPixels = bottomLimit,
            onLiftUp = {
                tallariaFragment?.setScrollingStopEnabled(!it)
            },
            onKeyboardChanged = {
                scannerFragment?.setScannerWorkState(!it)
            },
            onInsetsApplied = {
                showBadges(this)
            },
        )

        // In this case the button's inset listener returns the insets untouched instead of lifting
        // it.
        if (isFragmentMode && currentFragment is TallariaResultsFragment) {
            ViewCompat.setOnApplyWindowInsetsListener(binding!!.btnAddFoodsToMealLogItems) { _, insets ->
                insets
            }
        } else {
            val sdkInt = Build.VERSION.SDK_INT
            println("SDKINT $sdkInt")
            // API level 29 is Android 10; only there is padding compensation turned on for the add
            // button.
            val isAndroid10 = sdkInt == 29
            binding!!.btnAddFoodsToMealLogItems.setViewWindowInsetsListenerIme(
                top = if (!isFragmentMode) 20f else 0f,
                bottom = if (!isFragmentMode) 30f else 0f,
                lift = plannerViewModel.liftWithKeyboard.value == true,
                paddingCompensation = isAndroid10,
                onInsetsApplied = { },
            )
        }

        // The search query is cleared before setupViews opens the first tab.
        plannerViewModel.searchQuery = ""
        setupViews()
        setupListeners()
        setupObservers()

        // The activity-level back callback goes through the same logic as the dialog key listener.
        activity?.onBackPressedDispatcher?.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackKeyPressed(KeyEvent.KEYCODE_BACK)
                }
            }
        )
    }

    //#region navigation
    fun showDatabaseTab() {
        // Enables the tabs, paints the database tab as active and restores the default background
        // before switching the child.
        isVoiceActive = false
        plannerViewModel.setTabsEnabled(true)
        resetTabIcons()
        setButtonBackground(null)
        logViewModel.setTallariaTabActive(false)
        binding!!.imgDatabaseTabLogItems.setImageResource(R.drawable.icon_database_active)
        binding!!.txtDatabaseTabLogItems.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.textSecondary
            )
        )
        // In recipe mode with foods already in the basket, the add foods button is requested
        // again.
        if (isAddIngredientsToRecipe && plannerViewModel.selectedFoodsFromBasket.isNotEmpty())
            plannerViewModel.setShowAddFoodsButton(true)
        switchFragment("DATABASE_FRAGMENT_TAG") { DatabaseFragment() }
        // In fragment mode the shared menu view model is told which tab is open; sheet mode skips
        // this.
        if (isFragmentMode) mMenuSharedViewModels.setCurrentTab(LogItemTab.SEARCH_DATABASE)
    }

    fun showForYouTab() {
        isVoiceActive = false
        resetTabIcons()
        // For You is the only tab that opens with the active button background.
        setButtonBackground(R.drawable.background_button_active)
        binding!!.imgForYouTabLogItems.setImageResource(R.drawable.icon_create_meal_phone)
        binding!!.imgForYouTabLogItems.imageTintList = ContextCompat.getColorStateList(
            requireContext(),
            R.color.colorPrimary
        )
        binding!!.txtForYouTabLogItems.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.textSecondary
            )
        )
        logViewModel.setTallariaTabActive(false)
        switchFragment("FOR_YOU_FRAGMENT_TAG") { ForYouFragment() }
        if (isFragmentMode) mMenuSharedViewModels.setCurrentTab(LogItemTab.FOR_YOU)
    }

    fun showScannerTab() {
        setButtonBackground(null)
        // A blocked scanner only shows the blocked dialog and returns, leaving the previous tab
        // showing; the background has already been reset.
        if (sharedPreferences.isScannerBlocked()) {
            showScannerBlockedDialog(sharedPreferences, mPlanViewmodel)
            return
        }
        logViewModel.setTallariaTabActive(false)
        resetTabIcons()
        setScannerIconState(true)

        binding!!.imgScannerTabLogItems.imageTintList = ContextCompat.getColorStateList(
            requireContext(),
            R.color.textSecondary
        )
        binding!!.txtScannerTabLogItems.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.textSecondary
            )
        )

        isVoiceActive = false
        if (isAddIngredientsToRecipe && plannerViewModel.selectedFoodsFromBasket.isNotEmpty()) {
            plannerViewModel.setShowAddFoodsButton(true)
        }
        switchFragment("SCANNER_FRAGMENT_TAG") { BarcodeAndDraletoBelderiaFragment() }
        // Asks for a foods refresh each time the scanner tab opens.
        plannerViewModel.refreshFoods.postValue(true)
        if (isFragmentMode) mMenuSharedViewModels.setCurrentTab(LogItemTab.SCANNER)
    }

    fun showTallariaTab() {
        // The add-ingredients button is hidden on the text tab; updateAddFoodsButton also keeps it
        // hidden while the text child is current.
        binding!!.btnAddingFood.setVisible(false)
        resetTabIcons()
        isVoiceActive = false
        hasTallariaResultsBackPending = false
        plannerViewModel.setTabsEnabled(true)
        logViewModel.setTallariaTabActive(true)
        binding!!.imgLogFoodsTabLogItems.setImageResource(R.drawable.icon_log_foods_active)
        binding!!.txtLogFoodsTabLogItems.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.textSecondary
            )
        )
        setButtonBackground(null)
        switchFragment("TALLARIA_FRAGMENT_TAG") { createTallariaSheet() }
        if (isFragmentMode) mMenuSharedViewModels.setCurrentTab(LogItemTab.TALLARIA)
    }

    /**
     * Unlike the other tabs, it hides the close button and shows the nav bar. It is the only
     * method that sets isVoiceActive.
     */
    fun showVoiceTab() {
        binding!!.btnAddingFood.setVisible(false)
        hasTallariaResultsBackPending = false
        isVoiceActive = true
        binding!!.btnClose.setVisible(false)
        resetTabIcons()
        binding!!.imgVoiceTabLogItems.setImageResource(R.drawable.ic_draleto_voice_active)
        binding!!.txtVoiceTabLogItems.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.textSecondary
            )
        )
        plannerViewModel.setNavBarVisibility(true)
        plannerViewModel.setTabsEnabled(true)
        logViewModel.setTallariaTabActive(false)
        setButtonBackground(null)
        switchFragment("VOICE_FRAGMENT_TAG") { createVoiceFragment() }
        if (isFragmentMode) mMenuSharedViewModels.setCurrentTab(LogItemTab.TALLARIA_VOICE)
    }
    //#endregion

    override fun setupListeners() {
        // Tab visibility is settled before listeners are attached: no scanner without access, and
        // no For You for adding-button, template or recipe openings.
        if (!hasScannerAccess()) {
            binding!!.scannerLogItems.setVisible(false)
        }
        if (isFromAddingButton || isShareAsTemplate)
            binding!!.forYouLogItems.setVisible(false)

        if (isAddIngredientsToRecipe)
            binding!!.forYouLogItems.setVisible(false)

        // Tab clicks go through checkRecorderBeforeAction, so with a live recorder the tab changes
        // only after Discard.
        binding!!.forYouLogItems.setOnClickListener {
            checkRecorderBeforeAction { proceed ->
                if (proceed) {
                    constrainToForYouButton()
                    showForYouTab()
                }
            }
        }
        binding!!.logFoodsLogItems.setOnClickListener {
            checkRecorderBeforeAction { proceed ->
                if (proceed) {
                    constrainToLogFoodsButton()
                    showTallariaTab()
                }
            }
        }
        binding!!.databaseLogItems.setOnClickListener {
            checkRecorderBeforeAction { proceed ->
                if (proceed) {
                    constrainToDatabaseButton()
                    showDatabaseTab()
                }
            }
        }
        binding!!.scannerLogItems.setOnClickListener {
            checkRecorderBeforeAction { proceed ->
                if (proceed) {
                    constrainToScannerButton()
                    showScannerTab()
                }
            }
        }
        // The voice tab switches at once, without the recorder check.
        binding!!.voiceLogItems.setOnClickListener {
            constrainToVoiceButton()
            showVoiceTab()
        }
        // Always opens the discard dialog and closes the sheet on confirm.
        binding!!.btnClose.setOnClickListener { dismissSheet(this) }

        val mainButton = binding!!.btnAddFoodsToMealLogItems
        // Repeated taps within 1000 ms are ignored, so a double tap cannot call dismiss twice.
        setThrottledClickListener(
            1000L,
            { dismiss() },
            mainButton,
            viewLifecycleOwner
        )

        // In recipe mode the add-ingredients button also just dismisses the sheet.
        if (isAddIngredientsToRecipe) {
            binding!!.btnAddingFood.setOnClickListener { dismiss() }
        }
    }

    /**
     * Type 0 is the scanner badge and any other type the voice badge when showing; hiding handles
     * only 0 and 1. Nothing happens once the fragment is inactive. On the results screen badges
     * are left alone and the data is refreshed instead.
     */
    fun setBadgeVisibility(type: Int, show: Boolean) {
        if (ViewUtils.isFragmentActive(this)) {
            if (currentFragment is TallariaResultsFragment) {
                refreshData()
                return
            }
            if (show) {
                // Showing is posted to the next frame and re-reads binding there, since the view
                // may be gone by then; hiding is immediate.
                binding!!.containerLayoutLogItems.post {
                    val badge = if (type == 0) binding?.badgeScannerTabLogItems else binding?.badgeVoiceTabLogItems
                    badge?.visibility = View.VISIBLE
                }
                println("showBadgesView $type ")
                return
            }
            if (type == 0) {
                binding!!.badgeScannerTabLogItems.visibility = View.GONE
            }
            if (type == 1) {
                binding!!.badgeVoiceTabLogItems.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true when the key is consumed. Only KEYCODE_BACK is handled; any other key returns
     * false.
     */
    fun onBackKeyPressed(keyCode: Int): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (keyCode == KeyEvent.KEYCODE_BACK && hasTallariaResultsBackPending) {
                // Every back press in the results branch hides the results first, whatever happens
                // next.
                logViewModel.setResultsVisible(false)
                val resultsFragment = currentFragment as? TallariaResultsFragment
                if (resultsFragment != null) {
                    Log.d("LogItemBottomsheet", "back --------------")
                    // Edited ingredients need confirmation: Discard marks the text as discarded
                    // and navigates back to text logging, and Keep does nothing. The press is
                    // consumed even while the dialog is already open.
                    if (resultsFragment.hasEditedIngredients) {
                        if (!isBackWarningShown) {
                            isBackWarningShown = true
                            val title = getString(R.string.backFromEditIngredients)
                            val description = getString(R.string.backFromEditIngredientsDesc)
                            val keepText = getString(R.string.keep)
                            val discardText = getString(R.string.discard)
                            showCustomDialog(
                                AlertDialobOject(
                                    title,
                                    description,
                                    cancelText = keepText,
                                    confirmText = discardText,
                                    onCancel = {
                                        isBackWarningShown = false
                                    },
                                    onConfirm = {
                                        isBackWarningShown = false
                                        logViewModel.isTallariaTextDiscarded = true
                                        logViewModel.navigateTo(SenkuScreen.TALLARIA_LOG_TEXT)
                                    }
                                )
                            )
                        }
                        return true
                    }
                    // Voice results: marking them discarded lets onDestroyView clean up, and the
                    // voice tab is shown again.
                    if (isVoiceActive) {
                        logViewModel.isTallariaVoiceDiscarded = true
                        showVoiceTab()
                        return true
                    }
                    // Text results are marked discarded. Fragment mode switches back to the tallaria
                    // tab locally; otherwise navigation goes through the view model.
                    logViewModel.isTallariaTextDiscarded = true
                    if (isFragmentMode) {
                        showTallariaTab()
                        return true
                    }
                    logViewModel.navigateTo(SenkuScreen.TALLARIA_LOG_TEXT)
                    return true
                }
                // The same voice-or-text choice applies when the results child is not current.
                if (isVoiceActive) {
                    logViewModel.isTallariaVoiceDiscarded = true
                    showVoiceTab()
                    return true
                }
                logViewModel.isTallariaTextDiscarded = true
                if (isFragmentMode) {
                    showTallariaTab()
                    return true
                }
                logViewModel.navigateTo(SenkuScreen.TALLARIA_LOG_TEXT)
                return true
            }
            // While voice is processing or a recorder is active, back opens the discard dialog
            // instead of closing the sheet.
            if (logViewModel.isProcessingVoice.value == true) {
                dismissSheet(this)
                return true
            }
            val recorder = logViewModel.voiceRecorderState.value
            if (recorder != null && recorder.isActive()) {
                dismissSheet(this)
                return true
            }
        }
        // Not consumed: the dialog or activity then handles back the default way.
        return false
    }

    /**
     * Example with access but no badge: both states show the dot icon. With the badge but no
     * access, both show the badge icon. With both, the active state shows the badge-dot icon and
     * the inactive state the plain icon. With neither, the icon is left as it was.
     */
    fun setScannerIconState(show: Boolean) {
        if (show) {
            if (hasScannerAccess() && shouldShowBelderiaBadge()) {
                binding!!.imgScannerTabLogItems.setImageResource(R.drawable.icon_mic_draleto_phone_badge_dot)
                return
            }
            if (!hasScannerAccess() && shouldShowBelderiaBadge()) {
                binding!!.imgScannerTabLogItems.setImageResource(R.drawable.icon_mic_draleto_phone_badge)
                return
            }
            if (hasScannerAccess() && !shouldShowBelderiaBadge()) {
                binding!!.imgScannerTabLogItems.setImageResource(R.drawable.icon_mic_draleto_phone_dot)
                return
            }
        } else {
            if (hasScannerAccess() && shouldShowBelderiaBadge()) {
                binding!!.imgScannerTabLogItems.setImageResource(R.drawable.icon_mic_draleto_phone)
                return
            }
            if (!hasScannerAccess() && shouldShowBelderiaBadge()) {
                binding!!.imgScannerTabLogItems.setImageResource(R.drawable.icon_mic_draleto_phone_badge)
                return
            }
            if (hasScannerAccess() && !shouldShowBelderiaBadge()) {
                binding!!.imgScannerTabLogItems.setImageResource(R.drawable.icon_mic_draleto_phone_dot)
            }
        }
    }

    fun updateAddFoodsButton() {
        val current = currentFragment
        // Shown only in recipe mode, with at least one basket food, and not on the tallaria or voice
        // screens. The label is refreshed either way; e.g. 3 basket foods give "<text> (3)".
        val show = isAddIngredientsToRecipe &&
                plannerViewModel.selectedFoodsFromBasket.isNotEmpty() &&
                current !is TallariaLogItemsBottomSheet &&
                current !is TallariaVoiceDialog
        // Visibility is set on every call, so any caller can refresh the button from the current
        // basket and child.
        binding!!.btnAddingFood.setVisible(show)
        if (show) {
            val button: View = binding!!.btnAddingFood
            val params = button.layoutParams as ConstraintLayout.LayoutParams
            // The 30 dp margin is converted to pixels with dpToPx.
            params.bottomMargin = 30f.dpToPx()
            button.layoutParams = params
        }
        val text = getString(R.string.add_ingredients_to_this_meal)
        binding!!.btnAddingFood.text = "$text (${plannerViewModel.selectedFoodsFromBasket.size})"
    }

    /**
     * action gets true on Discard and false on Keep. shouldDismiss decides whether Discard also
     * closes the sheet.
     */
    fun showDiscardDialog(action: (Boolean) -> Unit, shouldDismiss: Boolean) {
        if (isDismissing) {
            return
        }
        isDismissing = true
        if (!isFragmentMode) {
            // In sheet mode the sheet is locked expanded and cannot be dragged or hidden while the
            // dialog is up.
            mBottomSheetBehavior.isHideable = false
            mBottomSheetBehavior.isDraggable = false
            mBottomSheetBehavior.state = 3
        }
        // The title and description depend on whether voice is being processed or still recording.
        val title = getString(
            if (logViewModel.isProcessingVoice.value == true) R.string.discard_voice_processing_title
            else R.string.discard_voice_recording_title
        )
        val description = getString(
            if (logViewModel.isProcessingVoice.value == true) R.string.discard_voice_processing_desc
            else R.string.discard_voice_recording_desc
        )
        val keepText = getString(R.string.keep_recording)
        val discardText = getString(R.string.discard)
        // cancelable is false, so only the two buttons close it, and each clears isDismissing
        // before running the action.
        showCustomDialog(
            AlertDialobOject(
                title,
                description,
                -1,
                keepText,
                discardText,
                onCancel = {
                    isDismissing = false
                    action(false)
                },
                onConfirm = {
                    isDismissing = false
                    action(true)
                    if (shouldDismiss) dismiss()
                },
                cancelable = false
            )
        )
    }

    override fun setupObservers() {
        lifecycleScope.launch {
            plannerViewModel.flowSuggestions.collect { list ->
                if (!list.isNullOrEmpty()) {
                    // Suggestion lists are cached under this sheet's logId; null or empty lists
                    // are skipped.
                    logViewModel.setMacroCache(logId, list, true)
                }
            }
        }

        if (isFragmentMode) {
            // Observed with the fragment as owner, in fragment mode only; pending text is handed
            // to logViewModel.
            mMenuSharedViewModels.pendingTallariaText.observe(this) {
                logViewModel.onPendingText(it)
            }
        }

        binding!!.root.observeKeyboardVisibility { }

        lifecycleScope.launch {
            plannerViewModel.buttonBackgroundRes.collect {
                // Background changes from the view model apply only in sheet mode;
                // setButtonBackground ignores fragment mode anyway.
                if (!isFragmentMode) setButtonBackground(it)
            }
        }

        lifecycleScope.launch {
            plannerViewModel.isUserFoodsFilterActive.collect { active ->
                val current = currentFragment
                // The user-foods filter affects the background only on the database or For You
                // screen.
                if (current is DatabaseFragment || current is ForYouFragment) {
                    setButtonBackground(if (active) R.drawable.background_button_active else null)
                }
            }
        }

        lifecycleScope.launch {
            plannerViewModel.finishTutorial.collect { finish ->
                if (finish) {
                    // The flag is reset before finishing, so the next collection does not finish
                    // again. In fragment mode only the reset happens.
                    plannerViewModel.finishTutorial.value = false
                    if (!isFragmentMode) activity?.finish()
                }
            }
        }

        lifecycleScope.launch {
            logViewModel.isSearchActive.collect { active ->
                binding?.btnClose?.setVisible(!active)
            }
        }

        lifecycleScope.launch {
            // Closing from the view model also marks the text tab inactive before dismissing.
            plannerViewModel.closeSheet.collect { close ->
                if (close) {
                    logViewModel.setTallariaTabActive(false)
                    dismiss()
                }
            }
        }

        lifecycleScope.launch {
            plannerViewModel.currentThemeColorRes.collect { colorRes ->
                binding?.indicatorLogItems?.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), colorRes))
            }
        }

        lifecycleScope.launch {
            // Each basket count change refreshes the add button label and visibility.
            plannerViewModel.selectedFoodsCount.collect {
                updateAddFoodsButton()
            }
        }

        // These LiveData observers use viewLifecycleOwner and stop with the view, unlike the
        // collectors above.
        logViewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state != null) refreshData()
        }

        // Log item events go to the cached text child only; without one they are dropped.
        logViewModel.logItemEvent.observe(viewLifecycleOwner) { event ->
            if (event != null) tallariaFragment?.onLogItemEvent(event)
        }

        plannerViewModel.foodsAdded.observe(viewLifecycleOwner) {
            updateAddFoodsButton()
        }

        plannerViewModel.foodsChanged.observe(viewLifecycleOwner) {
            // Changes are ignored while the results screen is current.
            if (currentFragment !is TallariaResultsFragment) updateAddFoodsButton()
        }

        lifecycleScope.launch {
            plannerViewModel.isNextAction.collect {
                // Action mode is passed on only for recipe flows that are not templates.
                if (isAddIngredientsToRecipe && !isShareAsTemplate) {
                    logViewModel.setActionMode(it)
                }
            }
        }

        lifecycleScope.launch {
            plannerViewModel.showAddingFoodButton.collect {
                if (it) updateAddFoodsButton()
            }
        }

        lifecycleScope.launch {
            plannerViewModel.sortState.collect {
                // A non-null sort state turns the background active, but only on the database
                // screen.
                if (currentFragment is DatabaseFragment && it != null) {
                    setButtonBackground(R.drawable.background_button_active)
                }
            }
        }

        lifecycleScope.launch {
            plannerViewModel.recipeStarted.collect {
                if (isAddIngredientsToRecipe && !isShareAsTemplate) {
                    logViewModel.setTallariaTabActive(false)
                }
            }
        }

        lifecycleScope.launch {
            plannerViewModel.navigateToPlan.collect {
                if (it) dismiss()
            }
        }

        lifecycleScope.launch {
            // A null recorder state means no recording, so the voice state is reset.
            logViewModel.voiceRecorderState.collect {
                if (it == null) resetVoiceState()
            }
        }

        lifecycleScope.launch {
            // Processing voice hides the add button; it is not shown again here when processing
            // ends.
            logViewModel.isProcessingVoice.collect { processing ->
                if (processing) binding?.btnAddingFood?.setVisible(false)
            }
        }

        lifecycleScope.launch {
            mainViewModel.isTutorialActive.collect { active ->
                if (active == true) binding?.forYouLogItems?.setVisible(false)
            }
        }
    }

    override fun setupViews() {
        // Without core data the splash screen is started and nothing else is set up, including the
        // first tab.
        if (!isCoreDataAvailable()) {
            startActivity(Intent(requireContext(), SplashActivity::class.java))
            return
        }

        if (isFragmentMode) {
            // In fragment mode the root's inset listener returns insets untouched, so it applies
            // no padding.
            ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { _, insets ->
                insets
            }
        }
        println("isFromPlanerTutorialFragment $isFromPlannerTutorial ${mainViewModel.isTutorialActive.value}")

        // The tutorial hides For You, so a stored "build_meal" is rewritten to "log_foods" before
        // the last action is read below.
        if (isFromPlannerTutorial) {
            binding!!.forYouLogItems.setVisible(false)
            val lastAction = sharedPreferences.getLastAction()
            if (lastAction == "build_meal") {
                if (isFragmentMode) {
                    sharedPreferences.setLastActionFragment("log_foods")
                } else {
                    sharedPreferences.setLastAction("log_foods")
                }
            }
        }

        // Fragment mode gets a flat top bar background instead of the sheet's.
        if (isFragmentMode) {
            binding!!.barTopLogItems.background =
                ContextCompat.getDrawable(requireContext(), R.color.backgroundPrimary)
        }

        // Recipe mode also hides For You and turns a stored "build_meal" into "search_database";
        // the main button gets the add-ingredients label.
        if (isAddIngredientsToRecipe) {
            binding!!.forYouLogItems.setVisible(false)
            val lastAction = sharedPreferences.getLastAction()
            if (lastAction == "build_meal") {
                if (isFragmentMode) {
                    sharedPreferences.setLastActionFragment("search_database")
                } else {
                    sharedPreferences.setLastAction("search_database")
                }
            }
            val text = getString(R.string.add_ingredients_to_this_meal)
            binding!!.btnAddFoodsToMealLogItems.text = text
        }

        // #region selecting_tab_case
        if (sourceTag != null) {
            // The source tag's key is written to the store that is read below, so it wins over any
            // earlier value.
            if (isFragmentMode) {
                sharedPreferences.setLastActionFragment(sourceTag!!.key)
            } else {
                sharedPreferences.setLastAction(sourceTag!!.key)
            }
        }

        resetVoiceState()
        isFromAddingButton

        // Fragment mode reads its own key and defaults to "search_database"; sheet mode uses
        // getLastAction.
        val lastAction: String = if (isFragmentMode) {
            sharedPreferences.prefs.getString("lastActionDatabaseNavbar", "search_database")
                ?: "search_database"
        } else {
            sharedPreferences.getLastAction()
        }
        // Example: "scanner" without scanner access and without the badge falls back to the
        // database tab, and "log_foods" opens the text tab.
        when (lastAction) {
            "log_foods" -> {
                constrainToLogFoodsButton()
                showTallariaTab()
            }

            "build_meal" -> {
                constrainToForYouButton()
                showForYouTab()
            }

            "search_database" -> {
                constrainToDatabaseButton()
                showDatabaseTab()
            }

            "scanner" -> {
                if (!hasScannerAccess() && !shouldShowBelderiaBadge()) {
                    constrainToDatabaseButton()
                    showDatabaseTab()
                } else {
                    constrainToScannerButton()
                    showScannerTab()
                }
            }

            "tallaria_voice" -> {
                // With voice disabled, a stored "tallaria_voice" opens the database tab instead.
                if (sharedPreferences.isTallariaVoiceEnabled()) {
                    constrainToVoiceButton()
                    showVoiceTab()
                } else {
                    constrainToDatabaseButton()
                    showDatabaseTab()
                }
            }

            else -> {
                // Any unknown value opens the tallaria tab.
                constrainToLogFoodsButton()
                showTallariaTab()
            }
        }
        // #endregion

        if (pendingLink != null) {
            // Launched on the main dispatcher outside the lifecycle scopes; pendingLink is read
            // again inside.
            CoroutineScope(Dispatchers.Main).launch {
                pendingLink?.let { logViewModel.openSharedItem(it) }
            }
        }

        // Badges are recomputed on every global layout of the root.
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            showBadges(this)
        }
        binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        lifecycleScope.launch {
            // Refresh requests from the planner view model reload the selected items.
            plannerViewModel.refreshMeals.collect {
                if (it) refreshData()
            }
        }

        if (isFragmentMode) {
            // Fragment mode has no drag handle.
            binding!!.viewHandleLogItems.setVisible(false)
        }

        if (!isFragmentMode) {
            // Sheet mode shows the nav bar again after the first tab is chosen, including after a
            // text tab.
            plannerViewModel.setNavBarVisibility(true)
        }
    }
}
