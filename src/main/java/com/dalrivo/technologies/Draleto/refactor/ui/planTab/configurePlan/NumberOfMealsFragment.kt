/*
 * Lets the user set what share of the daily energy target each meal type receives, shown either as
 * a bottom-sheet dialog or inside a host screen, with a separate fasting layout. setupViews builds
 * a working user (mUser) and a snapshot (mUserCopy) from the shared user, aligns the selected meal
 * types with the meals of the current daily record, and hands the proportions to the RecyclerView
 * adapter and to a state list in the activity-scoped view model. The save button runs
 * validateAndSaveMeals, which checks each meal's energy and the displayed total. It then either
 * closes the screen or asks the configuration view model to reload meals for the new proportions.
 * restoreOriginalValues resets to default proportions, and checkRestoreValuesVisibility shows the
 * restore buttons only while the working proportions differ from the stored user's validated ones.
 * mUser is assigned only in setupViews, so the save and restore paths, which read it with !!,
 * depend on that having run first.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import extensions.observe
import adapters.MealProportionsAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.planner.tallaria.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MealProportions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.mealProportionsEnabled
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.validateWrongData
import ui.configureplan.BaseMealsFragment
import ui.configureplan.ConfigurationPlanViewModel
import ui.configureplan.DailyRecordObserver
import ui.configureplan.FlagInitializer
import ui.configureplan.GlobalLayoutListener
import ui.configureplan.ItemTouchCallback
import com.dalrivo.technologies.Draleto.databinding.Raw01a1Binding
import com.dalrivo.technologies.Draleto.databinding.BottomSheetHandleBinding
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import fasting.FastingViewModel
import utils.NullChecks
import utils.ViewUtils
import app.mealplan.BackActionCallback
import app.ui.callbacks.FunctionObserver
import paywall.PaywallViewModel
import app.sync.lambdas.ObvaBexViewModel
import premium.PremiumStateAction
import app.nutrition.progress.ProgressTrackerViewModel2
import callbacks.ActivityResultHandlers as ActivityResultHandler // s10s5: MultiListener kind 27 handles this screen's result
import androidx.compose.runtime.snapshots.SnapshotStateList as StateList
import utils.NumberParser
import androidx.viewbinding.ViewBindings
import java.util.Date
import app.weight.data.DateUtils
import app.utils.AppUtils
import androidx.activity.result.contract.ActivityResultContracts

class NumberOfMealsFragment : BaseMealsFragment() {
    /**
     * Assigned in onCreateView. Every later access uses !!, so those methods must only run while
     * the view exists.
     */
    var binding: Raw01a1Binding? = null

    /** The same binding under the name MealTypeViewHolder uses when it colours the percent labels. */
    val _binding: Raw01a1Binding? get() = binding
    /**
     * Working copy that the adapter receives and edits. Save, restore and the restore-button check
     * all read it.
     */
    var mUser: User? = null
    /**
     * Snapshot taken at setup and passed through validateWrongData like mUser.
     * validateAndSaveMeals compares against it to decide whether anything changed.
     */
    var mUserCopy: User? = null

    /**
     * Set in setupViews when the stored selection had to be realigned. This forces
     * validateAndSaveMeals onto the reload path even if the proportions match the snapshot.
     */
    var hasChanges = false
    /**
     * True only while restoreOriginalValues resets the data. The adapter gets the Boolean's value
     * at construction, not a live reference.
     */
    var isRestoringValues = false

    var mealsAdapter: MealProportionsAdapter? = null
    private val numberOfMealsViewModel: ObvaBexViewModel by activityViewModels()
    private val fastingViewModel: FastingViewModel by activityViewModels()
    private val mealProportionsViewModel: ConfigurationPlanViewModel by viewModels()
    private val dailyRecordViewModel: ProgressTrackerViewModel2 by viewModels()
    private val premiumViewModel: PaywallViewModel by activityViewModels()

    /**
     * Lazy, so the value is computed on first access and then cached for the fragment's lifetime.
     * isBottomSheetMode and isFromFasting read these two flags.
     */
    private val bottomSheetFlag: Lazy<Boolean> = lazy(FlagInitializer(this, 0))
    private val fromFastingFlag: Lazy<Boolean> = lazy(FlagInitializer(this, 1))
    private var mealTypes : List<Int> = emptyList()

    /**
     * Replaced in setupViews with the ordered proportions before it is handed to the adapter.
     */
    private var mealProportionsOrdered = arrayListOf<MealProportions>()

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started. The launcher is passed to the adapter.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 27))

    /**
     * Prefers popping the navigation back stack. runCatching turns any exception from the lookup
     * or the pop into "not popped", and only then is the host activity finished, and only when it
     * is a NumberOfMealsActivity.
     */
    fun finishActivityIfLoaded() {
        val isPopped = runCatching {
            ViewUtils.findNavController(this).popBackStack()
        }.getOrDefault(false)

        if (!isPopped && activity is NumberOfMealsActivity) {
            activity?.finish()
        }
    }

    fun getNumberOfMealsViewModel(): ObvaBexViewModel = numberOfMealsViewModel

    /**
     * Shows the progress overlay and observes the week of daily records from today. Nothing here
     * hides the overlay; DailyRecordObserver receives the results.
     */
    fun loadWeekData() {
        ViewUtils.setVisible(binding!!.progressOverlay, true)
        println("-===========  VIEWCREATED=====")

        val weekData = dailyRecordViewModel.fetchDailyRecords(DateUtils.today(), DateUtils.addDays(7, Date()))
        weekData.observe(viewLifecycleOwner, DailyRecordObserver(this, 0))
    }

    fun isBottomSheetMode(): Boolean = bottomSheetFlag.value
    fun isFromFasting(): Boolean = fromFastingFlag.value

    /**
     * Resets proportions to defaults and pushes the resulting set changes to the plan through the
     * configuration view model.
     */
    fun restoreOriginalValues() {
        isRestoringValues = true
        println("restorevaluespropotionbefore ${mUser!!.diet.mealProportions}")
        // The current zero and non-zero proportions are captured before the defaults overwrite
        // them, because the set arithmetic below needs the old state.
        val previousMealUnSelected =
            mUser!!.diet.mealProportions.filter { it.proportion == 0f }
        val previousMealSelected =
            mUser!!.diet.mealProportions.filter { it.proportion != 0f }

        val fetchArrayMealPortions =
            MealProportions.fetchArrayMealPropotionsByDefaultValues(
                MealProportions.mealProportionsIdsDefaults,
                mUser, requireContext()
            )
        println("fetchArrayMealPortions $fetchArrayMealPortions")
        mUser?.diet?.mealProportions = ArrayList(fetchArrayMealPortions)
        println("mealProportions ${mUser?.diet?.mealProportions}")

        mUser?.diet?.selectedMealTypes =
            ArrayList(mealProportionsEnabled(fetchArrayMealPortions))

        // Each default proportion is rounded to two decimals, so 0.333333 becomes 0.33, which
        // matches the two-decimal comparison in checkRestoreValuesVisibility.
        mUser?.diet?.mealProportions?.forEach { meal ->
            meal.proportion = AppUtils.roundToDecimals(meal.proportion, 2).toFloat()
        }

        getNumberOfMealsViewModel().toggleExpanded()
        getNumberOfMealsViewModel().onSavedChanged(true)

        // Cleared before the visibility check, so the flag covers only the reset and the
        // view-model calls above it.
        isRestoringValues = false

        checkRestoreValuesVisibility()
        // Both restore buttons are hidden regardless of what checkRestoreValuesVisibility just
        // decided.
        binding!!.lyRestoreValues.visibility = View.INVISIBLE
        binding!!.lyRestoreValuesFasting.visibility = View.INVISIBLE
        println("previousMealSelected $previousMealSelected")
        println("previousMealUnSelected $previousMealUnSelected")

        // Get the current meal type IDs that are active, plus the previously unselected ones
        val currentMealTypes = mUser?.diet?.mealProportionsEnabled?.let { enabled ->
            enabled.map { it } + previousMealUnSelected.map { it.mealType }.toSet()
        } ?: emptyList()

        // Meal type IDs of the previously selected proportions that are no longer enabled
        val newProportions = ArrayList(previousMealSelected.map { it.mealType }.toSet())
        newProportions.removeAll((mUser?.diet?.mealProportionsEnabled ?: emptyList()).toSet())

        // Use the ViewModel to apply the proportions changes to the plan
        mealProportionsViewModel.changeProportionsGloballyThePlan(
            currentMealTypes.toSet(),
            newProportions.toSet(),
            mUser!!
        )
    }

    /**
     * Returns false only when validation fails. Every other path returns true, whether it closes
     * the screen or starts a reload.
     */
    fun validateAndSaveMeals(): Boolean {
        // Each meal's energy is its proportion times targetCalories, and a missing proportion
        // counts as 0. Example: 0.02 × 2000 gives 40, which is below the limit of 50.
        val kcalDesayuno =
            ((mUser?.diet?.mealProportions?.firstOrNull { it.mealType == 0 }?.proportion ?: 0f).toDouble() * (mCurrentDailyRecordViewModel!!.mealProgress.targetCalories))
        val kcalSnack1 =
            ((mUser?.diet?.mealProportions?.firstOrNull { it.mealType == 1 }?.proportion ?: 0f).toDouble() * (mCurrentDailyRecordViewModel!!.mealProgress.targetCalories))
        val kcalAlmuerzo =
            ((mUser?.diet?.mealProportions?.firstOrNull { it.mealType == 2 }?.proportion ?: 0f).toDouble() * (mCurrentDailyRecordViewModel!!.mealProgress.targetCalories))
        val kcalSnack2 =
            ((mUser?.diet?.mealProportions?.firstOrNull { it.mealType == 3 }?.proportion ?: 0f).toDouble() * (mCurrentDailyRecordViewModel!!.mealProgress.targetCalories))
        val kcalCena =
            ((mUser?.diet?.mealProportions?.firstOrNull { it.mealType == 4 }?.proportion ?: 0f).toDouble() * (mCurrentDailyRecordViewModel!!.mealProgress.targetCalories))

        val isBreakfastSelected = if (mUser?.diet?.selectedMealTypes?.contains(0) == true) 1 else 0
        val isSnack1Selected = if (mUser?.diet?.selectedMealTypes?.contains(1) == true) 1 else 0
        val isLunchSelected = if (mUser?.diet?.selectedMealTypes?.contains(2) == true) 1 else 0
        val isSnack2Selected = if (mUser?.diet?.selectedMealTypes?.contains(3) == true) 1 else 0
        val isDinnerSelected = if (mUser?.diet?.selectedMealTypes?.contains(4) == true) 1 else 0

        // A low value blocks saving only when that meal type is selected. Unselected types give 0
        // here and pass.
        val breakfastMealProportion = if (kcalDesayuno < 50.0) isBreakfastSelected else 0
        val snack1MealProportion = if (kcalSnack1 < 50.0) isSnack1Selected else 0
        val lunchMealProportion = if (kcalAlmuerzo < 50.0) isLunchSelected else 0
        val snack2MealProportion = if (kcalSnack2 < 50.0) isSnack2Selected else 0
        val dinnerMealProportion = if (kcalCena < 50.0) isDinnerSelected else 0

        if (breakfastMealProportion != 0 || snack1MealProportion != 0 || lunchMealProportion != 0 || snack2MealProportion != 0 || dinnerMealProportion != 0) {

            // 50 kcal is about 209 kJ (50 × 4.184), so both texts state the same minimum.
            val kcaloriesFormat = if (!isKJ()) "50 kcal" else "209 kJ"
            ViewUtils.showMessage(
                    this,
                    getString(R.string.kind_reminder_each_meal_must_have_at_least, kcaloriesFormat)
            )
            return false
        }

        // The total is read from the label the user sees, after normalising the number format.
        // Unparsable text counts as 0.0 and fails. Only the label for the current mode can pass.
        // The accepted range is [100, 101), so 100.5 passes while 99.9 and 101 fail.
        val isTotalPercentageValid =
            (NumberParser.normalize(binding!!.tvTotalPercentage.text.toString()).toDoubleOrNull() ?: 0.0) < 101.0 &&
                (NumberParser.normalize(binding!!.tvTotalPercentage.text.toString()).toDoubleOrNull() ?: 0.0) >= 100.0 &&
                !isFromFasting()
        val isTotalPercentageFastingValid =
            (NumberParser.normalize(binding!!.tvTotalPercentageFasting.text.toString()).toDoubleOrNull() ?: 0.0) < 101.0 &&
                (NumberParser.normalize(binding!!.tvTotalPercentageFasting.text.toString()).toDoubleOrNull() ?: 0.0) >= 100.0 &&
                isFromFasting()

        if (!isTotalPercentageValid && !isTotalPercentageFastingValid) {
            ViewUtils.showMessage(
                this,
                getString(R.string.we_appreciate_your_understanding_the_sum_of_your_percentages_must_equal)
            )
            return false
        }
        else {

            // For non-premium users the else branch below closes the screen without comparing or
            // reloading anything.
            if (mUserViewModel!!.isPremium()) {


                println("mealProportionBefore ${mUserViewModel!!.diet.mealProportions}")
                // Compares the lists element by element with MealProportions equality. A null
                // anywhere gives false, which is treated as changed.
                val isSame = mUser?.diet?.mealProportions?.let { it == mUserCopy?.diet?.mealProportions } ?: false
                println("NOT EQUAL $isSame")
                if (isSame && !hasChanges) {
                    if (ViewUtils.isFragmentActive(this, this)) {
                        if (isFromFasting()) {
                            // In fasting mode, closing is signalled through the fasting view model
                            // instead of dismissing or popping.
                            fastingViewModel.closeMealPropotionsAndSchedule.post(true)
                        }
                        else
                        {
                            if (!isBottomSheetMode()) {
                                finishActivityIfLoaded()
                            } else {
                                dismiss()
                            }
                        }
                        return true
                    }
                    return true
                } else {
                    // The overlay is shown here, and DailyRecordObserver handles the loaded meals
                    // that result from the new proportions.
                    ViewUtils.setVisible(binding!!.progressOverlay, true)

                    mealProportionsViewModel.loadMealsByMealProportions(mUser!!).observe(
                            viewLifecycleOwner,
                            DailyRecordObserver(this, 1)
                    )
                    return true

                }
            } else {
                if (ViewUtils.isFragmentActive(this, this)) {
                    if (isFromFasting()) {
                        fastingViewModel.closeMealPropotionsAndSchedule.post(true)
                    }
                    else
                    {
                        if (!isBottomSheetMode()) {
                            finishActivityIfLoaded()
                        } else {
                            dismiss()
                        }
                    }
                    return true
                }
            }
        }
        return true
    }

    /*
     * Shows the restore values buttons when the proportions of the selected meal types differ
     * from the validated proportions of the stored user, and hides them otherwise.
     */
    fun checkRestoreValuesVisibility() {
        // Validated proportions from the stored user, restricted to the working selection. An
        // empty list is used when there is no selection.
        val mealProportionsValidated =
                mUserViewModel?.diet?.fetchMealPropotionsValidated(mUser?.diet?.selectedMealTypes ?: arrayListOf())
        println("mealProportionsValidated $mealProportionsValidated")

        println("USERCOPY ${mUser?.diet?.selectedMealTypes}")
        val userCopyPast = mUserViewModel?.diet?.selectedMealTypes?.sortedBy { it }
        println("usercopypast $userCopyPast")

        val isArrayEqual = true

        println("isArrayEqual $isArrayEqual")

        var isProportionsEquals = true

        if (isArrayEqual) {
            // Stops at the first mismatch. Types outside 0..4 are skipped, and an empty selection
            // leaves everything equal, so the buttons are hidden.
            for (mealType in mUser!!.diet.selectedMealTypes) {
                if (mealType in 0..4) {
                    val pastProportion =
                            mealProportionsValidated?.firstOrNull { it.mealType == mealType }
                    // A selected type with no stored proportion counts as a difference.
                    if (pastProportion == null) {
                        isProportionsEquals = false
                        break
                    }
                    val currentPercentage =
                            mUser?.diet?.mealProportions
                                    ?.firstOrNull { it.mealType == mealType }
                                    ?.let { AppUtils.roundToDecimals(it.proportion * 100f, 2) } ?: 0.0
                    // A selected type with a zero or missing working proportion also counts as a
                    // difference.
                    if (currentPercentage == 0.0) {
                        isProportionsEquals = false
                        break
                    }
                    val targetPercentage =
                            AppUtils.roundToDecimals(pastProportion.proportion * 100f, 2)
                    // Both sides are compared as percentages rounded to two decimals, so 0.3333
                    // and 0.33331 both become 33.33 and match. The branches differ only in what
                    // they log.
                    isProportionsEquals =
                            when (mealType) {
                                0 -> {
                                    println("breakfastValueEditText $currentPercentage breakfastValueMealPortion $targetPercentage")
                                    currentPercentage == targetPercentage
                                }
                                1 -> {
                                    println("snack1ValueEditText $currentPercentage snack1ValueMealPortion $targetPercentage")
                                    currentPercentage == targetPercentage
                                }
                                2 -> {
                                    println("lunchValueEditText $currentPercentage lunchValueMealPortion $targetPercentage")
                                    currentPercentage == targetPercentage
                                }
                                3 -> {
                                    println("snack2ValueEditText $currentPercentage snack2ValueMealPortion $targetPercentage")
                                    currentPercentage == targetPercentage
                                }
                                else -> {
                                    println("dinnerValueEditText $currentPercentage dinnerValueMealPortion $targetPercentage")
                                    currentPercentage == targetPercentage
                                }
                            }
                }
                if (!isProportionsEquals) break
            }
        }

        println("areEqual ${isArrayEqual && isProportionsEquals}")

        if (isArrayEqual && isProportionsEquals) {
            binding!!.lyRestoreValues.visibility = View.INVISIBLE
            binding!!.lyRestoreValuesFasting.visibility = View.INVISIBLE
            return
        }
        ViewUtils.setVisible(binding!!.lyRestoreValues, true)
        ViewUtils.setVisible(binding!!.lyRestoreValuesFasting, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style takes effect when the fragment is shown as a dialog.
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base dialog fragment creates a BottomSheetDialog; any other dialog
        // type throws ClassCastException.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 15))
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Builds the binding by hand. Each required child is looked up in turn, and missingId
        // always holds the ID currently being looked up.
        val view = inflater.inflate(2131558817, container, false)
        var missingId = 2131362145
        // A do-while(false) with a labelled break acts as a single-pass block. The first missing
        // view jumps to the exception below, which names that view's resource.
        bind@ do {
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362145) ?: break@bind
            missingId = 2131362332
            val btnSave = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362332) ?: break@bind
            missingId = 2131362705
            val layoutFasting = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362705) ?: break@bind
            missingId = 2131362706
            val layoutNoFasting = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362706) ?: break@bind
            missingId = 2131362741
            val layoutContent = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362741) ?: break@bind
            missingId = 2131363308
            val divider = ViewBindings.findChildViewById<View>(view, 2131363308) ?: break@bind
            missingId = 2131363540
            // Some views are only checked for presence and are not kept in the binding.
            if (ViewBindings.findChildViewById<ImageView>(view, 2131363540) == null) break@bind
            missingId = 2131363971
            val headerView = ViewBindings.findChildViewById<View>(view, 2131363971) ?: break@bind
            val header = IncludedHeaderBinding.bind(headerView)
            missingId = 2131363977
            val progressOverlay = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363977) ?: break@bind
            missingId = 2131364207
            val ivPremium = ViewBindings.findChildViewById<ImageView>(view, 2131364207) ?: break@bind
            missingId = 2131364623
            val lyRestoreValues = ViewBindings.findChildViewById<LinearLayout>(view, 2131364623) ?: break@bind
            missingId = 2131364624
            val lyRestoreValuesFasting = ViewBindings.findChildViewById<LinearLayout>(view, 2131364624) ?: break@bind
            missingId = 2131364832
            if (ViewBindings.findChildViewById<NestedScrollView>(view, 2131364832) == null) break@bind
            missingId = 2131364851
            val handleView = ViewBindings.findChildViewById<View>(view, 2131364851) ?: break@bind
            val bottomSheetHandle = BottomSheetHandleBinding.bind(handleView)
            missingId = 2131365030
            if (ViewBindings.findChildViewById<ProgressBar>(view, 2131365030) == null) break@bind
            missingId = 2131365040
            if (ViewBindings.findChildViewById<ImageView>(view, 2131365040) == null) break@bind
            missingId = 2131365190
            val rvMeals = ViewBindings.findChildViewById<RecyclerView>(view, 2131365190) ?: break@bind
            missingId = 2131366024
            val tvUnit = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131366024) ?: break@bind
            missingId = 2131366366
            val tvPercentageLabel = ViewBindings.findChildViewById<TextView>(view, 2131366366) ?: break@bind
            missingId = 2131366602
            val tvTotalPercentage = ViewBindings.findChildViewById<TextView>(view, 2131366602) ?: break@bind
            missingId = 2131366603
            val tvTotalPercentageFasting = ViewBindings.findChildViewById<TextView>(view, 2131366603) ?: break@bind
            missingId = 2131366604
            val tvPercentageExtra = ViewBindings.findChildViewById<TextView>(view, 2131366604) ?: break@bind
            missingId = 2131366605
            val tvPercentageExtraFasting = ViewBindings.findChildViewById<TextView>(view, 2131366605) ?: break@bind

            // The root must be a FrameLayout, or the cast throws.
            val rootView = view as FrameLayout
            binding = Raw01a1Binding(
                    rootView, tvTitle, btnSave, layoutFasting, layoutNoFasting, layoutContent,
                    divider, header, progressOverlay, ivPremium, lyRestoreValues,
                    lyRestoreValuesFasting, bottomSheetHandle, rvMeals, tvUnit, tvPercentageLabel,
                    tvTotalPercentage, tvTotalPercentageFasting, tvPercentageExtra, tvPercentageExtraFasting
            )
            return rootView
        } while (false)
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isBottomSheetMode()) {
            // In bottom-sheet mode the current daily record is saved asynchronously when the view
            // goes away. This requires mCurrentDailyRecordViewModel to be set.
            mPlanViewmodel.saveDailyRecordAsync(mCurrentDailyRecordViewModel!!)
        }
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        println("-===========  VIEWCREATEDprevvvv =====")
        // The week's records are requested only when the base class reports its core data as
        // available.
        if (isCoreDataAvailable()) {
            loadWeekData()
        }
    }

    override fun setupListeners() {

        binding!!.root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this, 0))
        // The back button is made visible only outside bottom-sheet mode, so this handler has no
        // dismiss branch.
        binding!!.header.btnBack.setOnClickListener {
            if (isFromFasting())
            {
                fastingViewModel.closeMealPropotionsAndSchedule.post(true)
            } else {
                finishActivityIfLoaded()
            }
        }
        binding!!.lyRestoreValues.setOnClickListener { restoreOriginalValues() }

        binding!!.lyRestoreValuesFasting.setOnClickListener {
            restoreOriginalValues()
        }
        // The Boolean returned by validation is ignored here; its messages and navigation do the
        // work.
        binding!!.btnSave.setOnClickListener { validateAndSaveMeals() }
    }

    override fun setupObservers() {
        // When mUserViewModel is null, the comparison is false and no purchase observer is added.
        if (mUserViewModel?.isPremium() == false) {
            premiumViewModel.purchaseState.observe(
                    viewLifecycleOwner,
                    FunctionObserver(PremiumStateAction(this, 3), 15)
            )
        }
    }

    override fun setupViews() {
        if (isBottomSheetMode()) {
            // In bottom-sheet mode the sheet takes 0.9 of the height ratio, and the drag handle
            // replaces the back button.
            ViewUtils.applyHeightRatio(0.9f, this)
            binding!!.header.btnBack.visibility = View.INVISIBLE
            ViewUtils.setVisible(binding!!.bottomSheetHandle.handle, true)
        } else {
            println("BOTTOMSHESTTFALSEEE")
            ViewUtils.setVisible(binding!!.header.btnBack, true)
            ViewUtils.setVisible(binding!!.bottomSheetHandle.handle, false)
        }
        if (isFromFasting()) {
            binding!!.tvTitle.text = getString(R.string.adjust_meal_proportions_fting)
        }

        // Both copies are taken before any realignment, so mUserCopy keeps the stored selection
        // while mUser may change below.
        mUser =
                NullChecks.deepCopy(mUserViewModel!!)

        mUserCopy =
                NullChecks.deepCopy(mUserViewModel!!)
        // Requires a loaded daily record. Its meals define which meal types actually exist, sorted
        // by ID.
        val mealPropotionsThatExist = mPlanViewmodel.dailyRecordByDate.value!!.mealProgress.meals.map { it.mealTypeModel.id }.sortedBy { it }
        val mealPropotionsSelected = mUser?.diet?.selectedMealTypes?.sortedBy { it }
        // Example: if the selection is [0, 2, 4] but the record has meals [0, 1, 2, 4], the
        // selection becomes [0, 1, 2, 4], proportions are rebuilt from defaults for it, and
        // hasChanges is set.
        if (mealPropotionsSelected != mealPropotionsThatExist)
        {
            println("DIFF MEAL TYPES $mealPropotionsThatExist")
            mUser?.diet?.selectedMealTypes = ArrayList(mealPropotionsThatExist)
            mUser?.diet?.mealProportions = ArrayList(MealProportions.fetchArrayMealPropotionsByDefaultValues(mUser?.diet?.selectedMealTypes ?: MealProportions.mealProportionsIdsDefaults, mUser, requireContext(), false))
            hasChanges = true
        }
        // validateWrongData fixes the proportions of an incorrect entry of the user
        mUser?.diet?.mealProportions = ArrayList(mUser?.diet?.mealProportions?.validateWrongData(mUser?.diet?.selectedMealTypes ?: emptyList())!!)

        // The snapshot goes through the same correction, so the equality check on save compares
        // like with like.
        mUserCopy?.diet?.mealProportions = ArrayList(mUserCopy?.diet?.mealProportions?.validateWrongData(mUserCopy!!.diet.selectedMealTypes)!!)

        // A second alignment: if the enabled types, with duplicates removed and sorted, differ
        // from the sorted selection, the selection is replaced by the enabled list.
        val mealPropotionsThatExistSorted = ArrayList(mUser!!.diet.mealProportionsEnabled.distinct()).sortedBy { it }
        if (mealPropotionsThatExistSorted != mUser!!.diet.selectedMealTypes.sortedBy { it })
        {
            println("ARE DIFFF")
            mUser!!.diet.selectedMealTypes =  ArrayList(mUser!!.diet.mealProportionsEnabled)
            hasChanges = true
        }
        println("mUser?.diet!!.mealProportions ${mUser?.diet!!.mealProportions}")
        println("mUser?.diet!!.selectedMealTypes ${mUser?.diet!!.selectedMealTypes}")
        // The view model receives a snapshot state list copied from the working proportions. Later
        // edits to mUser's list are not mirrored into it by this code.
        val proportionsState = StateList<MealProportions>()
        proportionsState.addAll(mUser!!.diet.mealProportions)
        getNumberOfMealsViewModel().errorState.value = proportionsState


        // The unit label shows lower-case kJ when the user prefers kilojoules and kcal otherwise.
        val convertedValue =
                if (mUser?.preferences?.metricPreferences?.isKj == true) {
                    getString(R.string.kj).lowercase()
                } else {
                    "kcal"
                }

        binding!!.tvUnit.text = "% $convertedValue"

        val mealTypesPosition = listOf(0, 1, 2, 3, 4)

        val mealsOrdered = MealProportions.fetchMealProportionsOrdered(mUser!!, requireContext())

        mealProportionsOrdered = ArrayList(mealsOrdered)


        // The adapter receives the working user, both view models, the ordered proportions and the
        // result launcher, so edits in the rows change mUser directly.
        mealsAdapter = MealProportionsAdapter(
                mUser!!, getNumberOfMealsViewModel(), mealProportionsViewModel, mCurrentDailyRecordViewModel!!, mealProportionsOrdered, isRestoringValues, this, mealTypes, this, activityResultLauncher, requireContext()
        )

        binding!!.rvMeals.apply {
            adapter = mealsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
        }

        // Agregar el ItemTouchHelper al RecyclerView cuando el usuario sea premium
        val itemTouchHelperCallback = ItemTouchCallback(this)
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)

        // The callback is always built but attached only for premium users, so only they can drag
        // rows.
        if (mUserViewModel!!.isPremium()) {
            itemTouchHelper.attachToRecyclerView(binding!!.rvMeals)
        }

        binding!!.ivPremium.setImageResource(fetchIconPremiumToFunctionalitiesText())

        println("IsFROMFSATING ${isFromFasting()}")
        // The fasting and non-fasting layouts are switched only while obvaBexResult has no value.
        // Otherwise they are left as they are.
        if (getNumberOfMealsViewModel().obvaBexResult.value == null) {

            if (isFromFasting()) {
                ViewUtils.setVisible(binding!!.layoutNoFasting, false)
                ViewUtils.setVisible(binding!!.layoutFasting, true)
            } else {
                ViewUtils.setVisible(binding!!.layoutNoFasting, true)
                ViewUtils.setVisible(binding!!.layoutFasting, false)
            }
        }
        // Runs after the adapter has the working data, so the restore buttons reflect any
        // realignment done above.
        checkRestoreValuesVisibility()
        // Register hardware back button callback
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, BackActionCallback(this, 15))
    }
}
