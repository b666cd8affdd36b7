/*
 * Shows the onboarding food-preference list, either as a full-screen step in the onboarding
 * navigation graph or, in edit mode, as an expanded bottom sheet. setupViews picks where foodData
 * comes from and calls fetchDefaultPlannerFoods, which loads the plan list through
 * OnBoardingViewModel when needed, re-checks held ids and hands the list to setupRecyclersView.
 * setupRecyclersView groups the items into headed sections for PlannerFoodAdapter and sets the
 * per-category targets. Listener callbacks then recount the checked items against those targets.
 * onPause saves the checked ids to shared preferences as JSON, and the primary button's
 * saveAndGoNext either navigates onward or writes back to the referral view model and dismisses.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import app.launch.PlannerFoodAdapter
import com.dalrivo.technologies.Draleto.databinding.FamilyPlanBinding
import app.dialogs.SpinnerDialogFragment
import constants.OnBoardingStepEnum
import extensions.hasInternetConnection
import extensions.onSafeClick
import extensions.show
import extensions.showProgress
import listeners.PlannerFoodListener
import macros.getMacroLabel
import onboarding2.OnBoardingViewModel
import onboarding2.SelectedFoodsHolder
import onboardingui.ActionFoodDataToLoadingData
import onboardingui.ActionFoodDataToScale
import app.onboarding.BaseOnboardingFragment
import paywall.ReferralViewModel

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataFood
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataScale
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass.HeaderOnBoardingFood
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.dataclass.HeaderTitleAdapter
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem

/**
 * Implements PlannerFoodListener so the adapter can report header taps, database language changes,
 * refreshes and selections back to this fragment.
 */
class InitialOnboardingFoodDataUserFragment : BaseOnboardingFragment(), PlannerFoodListener {
    /**
     * Assigned in onCreateView, so reading binding before then throws.
     */
    private var _binding: FamilyPlanBinding? = null
    private val binding get() = _binding!!

    /**
     * Comes from foodViewModel.draletoUtils() in onboarding mode, or from the referral view
     * model's stored scale data in edit mode.
     */
    private var foodData: OnBoardingUserDataFood? = null
    /**
     * Per-category counts of checked items, reset and recomputed on every countCheckedByCategory
     * call.
     */
    private var proteinCount = 0
    private var carbsCount = 0
    private var fatsCount = 0
    private var fruitsCount = 0

    /**
     * Filled from getMacroLabel in setupRecyclersView and zero before that, so a check such as
     * count < target is false until the list has been built.
     */
    private var proteinTarget = 0
    private var carbsTarget = 0
    private var fatsTarget = 0
    private var fruitsTarget = 0

    /**
     * Assigned in setupRecyclersView; the listener callbacks touch it only while plannerEnabled is
     * true.
     */
    private lateinit var plannerFoodAdapter: PlannerFoodAdapter
    private var plannerEnabled = false
    private var pendingCount = 0
    /**
     * foodViewModel and dataViewModel resolve to the same activity-scoped OnBoardingViewModel
     * instance, because they use the same class and the same activity store.
     */
    private val foodViewModel: OnBoardingViewModel by activityViewModels()
    /**
     * Holds the shared set of selected food ids that fetchDefaultPlannerFoods marks as checked.
     */
    private val selectedFoodsHolder: SelectedFoodsHolder by activityViewModels()
    private val dataViewModel: OnBoardingViewModel by activityViewModels()
    private val isSignInFlow by lazy {
        arguments?.getBoolean("fromSignIn") ?: false
    }
    /**
     * Read from the "isOnRedoFlow" argument, which is a different key from isRedoFlow's
     * "isRedoFlow". It is forwarded to the adapter as isOnRedoFlow.
     */
    private val isDietaryFilterOn by lazy {
        arguments?.getBoolean("isOnRedoFlow") ?: false
    }
    /**
     * The full deduplicated food list. The adapter flips isChecked on these same objects, and
     * counting, isVegan and onPause all read it.
     */
    private val plannerItems = arrayListOf<PlannerFoodRecyclerItem>()
    /**
     * A mixed list of the header object, HeaderTitleAdapter section titles, food items and a
     * trailing "spacer" string.
     */
    private var adapterItems = arrayListOf<Any>()
    /**
     * The cast to a non-null type throws on the first read if the argument is missing.
     */
    private val onboardingCompleteData: OnBoardingCompleteData by lazy {
        arguments?.getSerializable("onboardingCompleteData") as OnBoardingCompleteData
    }

    private val isEditMode by lazy {
        arguments?.getBoolean("isEditMode") ?: false
    }

    /**
     * A Lazy object, so callers read it through .value.
     */
    private val isRedoFlow =
        lazy { arguments?.getBoolean("isRedoFlow") ?: false }


    private val plannerViewModel: ReferralViewModel by activityViewModels()
    /**
     * One spinner instance, shown while loadInitialData runs and dismissed when its result
     * arrives.
     */
    private val loadingDialog: SpinnerDialogFragment by lazy {
        SpinnerDialogFragment()
    }

    /**
     * Runs only outside edit mode and stores the step value from calculatePercentage into
     * foodViewModel.steps. It passes 10 in the normal flow and 4 in the redo flow, and the last
     * argument marks the redo flow. The third argument is true only when the objective equals
     * "Mantener Peso". onboardingLastData must be non-null, because the !! throws otherwise.
     */
    fun requestFoodLimits() {
        if (!isEditMode) {
            val steps =
                if (!isRedoFlow.value) {
                    foodViewModel.calculatePercentage(
                        10,
                        "planner",
                        onboardingCompleteData.onboardingLastData!!.scaleData.foodData.activityData.personalData.objectiveData.objective == "Mantener Peso",
                        false
                    )
                } else {
                    foodViewModel.calculatePercentage(
                        4,
                        "planner",
                        onboardingCompleteData.onboardingLastData!!.scaleData.foodData.activityData.personalData.objectiveData.objective == "Mantener Peso",
                        true
                    )
                }
            foodViewModel.steps = steps
        }
    }


    /**
     * Nothing is observed here; plan data arrives through the loadInitialData observer in
     * fetchDefaultPlannerFoods.
     */
    override fun setupObservers() {
    }

    /**
     * In onboarding mode it returns without building the list when activityData is null, which is
     * the case where onViewCreated restarts OnBoardingActivity. In edit mode it first seeds the
     * language cache and the selected ids from the referral view model's stored food data and
     * relabels the primary button as save.
     */
    override fun setupViews() {
        if (!isEditMode) {
            if (foodViewModel.activityData == null) return

            foodData = foodViewModel.draletoUtils()
            // setContentVisible(false) shows the list. Offline, it shows layoutSecondary instead,
            // and that layout's secondaryButton forces a reload.
            if (hasInternetConnection()) {
                setContentVisible(false)
            } else {
                setContentVisible(true)
            }
            // With isFromApi false, the cached plan list is reused unless it is empty.
            fetchDefaultPlannerFoods(isFromApi = false)
            requestFoodLimits()

            foodViewModel.logLastEvent(OnBoardingStepEnum.ONBOARDING_FOODS)
            return
        }

        plannerViewModel.liveData.value?.onboardingLastData?.scaleData?.foodData?.databaseLanguage?.let {
            foodViewModel.languageCache = it
        }

        plannerViewModel.liveData.value?.onboardingLastData?.scaleData?.foodData?.items?.let {
            // The set is cleared before the stored ids are added, so only the saved selection
            // stays checked.
            val set =
                selectedFoodsHolder.selectedIds
            set.clear()
            set.addAll(it)
        }


        binding.primaryButton.text = getString(R.string.save)
        foodData = plannerViewModel.liveData.value?.onboardingLastData?.scaleData?.foodData

        if (hasInternetConnection()) {
            setContentVisible(false)
        } else {
            setContentVisible(true)
        }
        fetchDefaultPlannerFoods(isFromApi = false)
        requestFoodLimits()
    }

    /**
     * layoutPrimary dismisses, secondaryButton forces a reload through loadInitialData, and
     * primaryButton saves. Every handler is registered through onSafeClick with a 500L argument.
     */
    override fun setupListeners() {
        with(binding) {
            onSafeClick(500L, { dismiss() }, layoutPrimary, this@InitialOnboardingFoodDataUserFragment)
            onSafeClick(500L, {
                fetchDefaultPlannerFoods(isFromApi = true)
            }, secondaryButton, this@InitialOnboardingFoodDataUserFragment)
            onSafeClick(500L, {
                if (isEditMode) {
                    saveAndGoNext()
                } else {
                    saveAndGoNext()
                }
            }, primaryButton, this@InitialOnboardingFoodDataUserFragment)
        }
    }

    override fun onHeaderClicked() {
    }

    /**
     * The language is cached first so that the forced reload fetches the list in the new language.
     */
    override fun onDatabaseLanguageSelected(languageCode: String) {
        foodViewModel.languageCache = languageCode
        fetchDefaultPlannerFoods(isFromApi = true)
    }

    override fun onSelectionCleared() {

    }

    /**
     * The passed list is ignored; counting runs over plannerItems. Category indices 0, 1, 2 and 4
     * match the proteins, carbohydrates, fats and fruits headers, and each gets true while its
     * count is below its target. For example, with proteinTarget 3, two checked proteins give 2 <
     * 3, which is true, and a third gives false. Dairy, vegetables and seasonings get no limit.
     */
    override fun onFoodsRefreshed(list: ArrayList<PlannerFoodRecyclerItem>) {
        if (plannerEnabled) {
            countCheckedByCategory(plannerItems)
            plannerFoodAdapter.updateCategoryLimit(
                requireContext(),
                0,
                proteinCount < proteinTarget
            )
            plannerFoodAdapter.updateCategoryLimit(
                requireContext(),
                1,
                carbsCount < carbsTarget
            )
            plannerFoodAdapter.updateCategoryLimit(
                requireContext(),
                2,
                fatsCount < fatsTarget
            )
            plannerFoodAdapter.updateCategoryLimit(
                requireContext(),
                4,
                fruitsCount < fruitsTarget
            )
        }
    }

    /**
     * Logs the checked names, then applies the same per-category limit update as onFoodsRefreshed.
     */
    override fun onFoodSelected(item: PlannerFoodRecyclerItem) {
        val allItems = plannerItems
        val checkeds = allItems.filter { it.isChecked }
        Log.d("SELECETD FOODS", checkeds.map { it.name }.toString())

        if (plannerEnabled) {
            countCheckedByCategory(allItems)
            plannerFoodAdapter.updateCategoryLimit(
                requireContext(),
                0,
                proteinCount < proteinTarget
            )
            plannerFoodAdapter.updateCategoryLimit(
                requireContext(),
                1,
                carbsCount < carbsTarget
            )
            plannerFoodAdapter.updateCategoryLimit(
                requireContext(),
                2,
                fatsCount < fatsTarget
            )
            plannerFoodAdapter.updateCategoryLimit(
                requireContext(),
                4,
                fruitsCount < fruitsTarget
            )
        }
    }

    /**
     * foodData!! throws if no food data was loaded. In onboarding mode it builds the scale data,
     * sets the country, publishes the data on the view model and picks the next step. In edit mode
     * it writes foodData back and dismisses the sheet.
     */
    private fun saveAndGoNext() {
        if (!isEditMode) {
            val scaleData = OnBoardingUserDataScale(
                true,
                foodData!!
            )
            scaleData.foodData.activityData.personalData.country = dataViewModel
                .dispatcherIo(requireContext(), draletoUtilsRefactor)
            val objectiveData =
                scaleData.foodData.activityData.personalData.objectiveData
            dataViewModel.scaleData = scaleData
            val useCase = objectiveData.useCase
            // The planner use case and calorie tracking both skip the weight steps and go to the
            // birth date screen.
            if (useCase == "planner" || foodViewModel.isTrackCalories) {
                onboardingCompleteData.onboardingLastData?.let { it ->
                    it.scaleData?.foodData = foodData!!
                }
                // Stops here when this fragment is no longer the current destination, for example
                // after a repeated call.
                if (findNavController().currentDestination?.id != R.id.initialOnboardingFoodDataUserFragment) return
                findNavController().navigate(R.id.setBirthDateFragment, null)
            } else {
                when (objectiveData.objective) {
                    "Mantener Peso" -> {
                        // For "Mantener Peso", it builds lastData and goes straight to loading.
                        // Every other objective goes to the scale step with scaleData.
                        foodViewModel.logLastEvent(
                            OnBoardingStepEnum.ONBOARDING_TARGET_WEIGHT
                        )
                        val typeOfDiet = onboardingCompleteData.typeOfDiet
                        foodViewModel.buildLastData(
                            scaleData,
                            requireContext(),
                            typeOfDiet
                        )
                        val dialog =
                            ActionFoodDataToLoadingData(foodViewModel.lastData!!)
                        findNavController().navigate(dialog)
                        return
                    }

                    else -> {
                        val dialog =
                            ActionFoodDataToScale(
                                scaleData
                            )
                        println()
                        findNavController().navigate(dialog)
                        return
                    }
                }
            }
        } else {
            // foodData is changed in place inside the current value, so re-posting that same
            // object is what notifies observers of the change.
            plannerViewModel.liveData.value?.onboardingLastData?.scaleData?.foodData = foodData!!
            plannerViewModel.liveData.value?.let {
                plannerViewModel.liveData.postValue(it)
            }

            dismiss()
        }
    }

    /**
     * Decides whether to skip this step when onboarding resumes. It returns early and clears
     * isLoading when the last saved view is "ONBOARDING_FOOD_DATA", when isLoading is already
     * false, or when nothing was saved. For example, with isLoading true, a last saved view of "X"
     * and non-null onboardingLastData, it reloads foodData and calls saveAndGoNext to move on
     * automatically.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("mSharedPreferences.lastOnboardingViewSaved ${sharedPreferences.lastOnboardingViewSaved}")

        // Edit mode uses the bottom sheet theme, which matches the BottomSheetDialog cast in
        // onCreateDialog.
        if (isEditMode) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetFoodDialogTheme)
        }
        if (
            sharedPreferences.lastOnboardingViewSaved == "ONBOARDING_FOOD_DATA" ||
            !foodViewModel.isLoading
        ) {
            foodViewModel.isLoading = false
            return
        }
        if (sharedPreferences.lastOnboardingViewSaved.isNullOrEmpty()) {
            foodViewModel.isLoading = false
            return
        }
        println("ONCREATE")
        foodData = foodViewModel.draletoUtils()
        if (onboardingCompleteData.onboardingLastData != null) {
            showProgress(false)
            saveAndGoNext()
            return
        } else {
            foodViewModel.isLoading = false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FamilyPlanBinding.inflate(inflater, container, false)
        // In edit mode it drops the root background, shows the sheet handle and hides both scroll
        // shadows; otherwise it hides the handle.
        if (isEditMode) {
            binding.root.background = null
            binding.bottomSheetHandle.handle.show(true)
            binding.shadowTop.show(false)
            binding.shadowBottom.show(false)
        } else {
            binding.bottomSheetHandle.handle.show(false)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isEditMode) {
            // In onboarding mode the views are built only while this fragment is the current
            // destination.
            if (findNavController().currentDestination?.id == R.id.initialOnboardingFoodDataUserFragment) {
                // Onboarding state was lost, restart the onboarding flow
                if (foodViewModel.activityData == null) {
                    val intent = Intent(requireContext(), OnBoardingActivity::class.java)
                    activity?.finish()
                    startActivity(intent)
                }
                // When activityData is null, setupViews returns without building the list, while
                // the new activity replaces this one.
                setupViews()
                setupListeners()
                if (isSignInFlow) {
                    val value = foodViewModel.flagLiveData.value
                    // Fetches the user only when flagLiveData's first value is false.
                    if (value != null && !value.first) {
                        foodViewModel.fetchUser(isSignInFlow)
                    }
                }
            }
            return
        }
        setupViews()
        setupListeners()
    }

    override fun onPause() {
        super.onPause()
        // Saves progress only in the normal onboarding flow, and only when the diet is not being
        // redone and no resume load is pending.
        if (!isEditMode && !isRedoFlow.value) {
            val objectiveData = foodData?.activityData?.personalData?.objectiveData
            if (objectiveData != null && !objectiveData.redoDiet && !foodViewModel.isLoading) {
                Log.d("SAVE_ONBOARDING_DATA", "ONBOARDING_DATA_FOOD")
                sharedPreferences.lastOnboardingViewSaved = "ONBOARDING_FOOD_DATA"
                // Id "6" is hidden from the proteins section and never counted, so this rule is
                // the only way it gets saved.
                val items = ArrayList(plannerItems.filter { it.isChecked }.map { it.firebaseID })
                // Item "5" being selected also adds item "6"
                if (items.firstOrNull { it == "5" } != null) {
                    items.add("6")
                }
                foodData?.isVegan = isVegan(plannerItems)
                foodData?.items = items
                foodData?.databaseLanguage = foodViewModel.getDatabaseLanguage()
                // foodData reaches the JSON only when onboardingLastData and its scaleData are
                // both non-null; the whole onboardingCompleteData is serialized either way.
                foodData?.let { food ->
                    onboardingCompleteData.onboardingLastData?.scaleData?.foodData = food
                    sharedPreferences.savedOnboardingData = Gson().toJson(onboardingCompleteData)
                }
            }
        }
    }

    /**
     * When the cached list is non-null and empty, or a reload is forced, it shows the spinner and
     * observes loadInitialData. Once planLiveData has items, it calls itself again with false to
     * build the list. If the list is still empty, the spinner closes and nothing is built.
     */
    private fun fetchDefaultPlannerFoods(isFromApi: Boolean) {
        println("fetchDefaultPlannerFoods ${foodViewModel.planLiveData.value}")
        val current = foodViewModel.planLiveData.value
        if ((current != null && current.isEmpty()) || isFromApi) {

            loadingDialog.show(parentFragmentManager, "")

            foodViewModel.loadInitialData().observe(viewLifecycleOwner) {
                loadingDialog.dismiss()
                if (foodViewModel.planLiveData.value?.isNotEmpty() == true) {
                    fetchDefaultPlannerFoods(isFromApi = false)
                }
            }
            return
        }
        val list = foodViewModel.planLiveData.value!!
        // Marks the first item matching each held id. Because distinctBy keeps the first
        // occurrence of each firebaseID, the kept duplicate is the checked one.
        for (selectedId in selectedFoodsHolder.selectedIds) {
            list.firstOrNull { it.firebaseID == selectedId }?.isChecked = true
        }
        setContentVisible(false)
        setupRecyclersView(ArrayList(list.distinctBy { it.firebaseID }))
    }

    /**
     * Relies on the base dialog being a BottomSheetDialog, since the cast throws otherwise, and
     * expands it fully each time it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return dialog
    }

    /**
     * Counts only checked items. Proteins exclude id "6", which matches its removal from the
     * proteins section. Dairy and Beverages and every other category are not counted.
     */
    private fun countCheckedByCategory(foodList: ArrayList<PlannerFoodRecyclerItem>) {
        proteinCount = 0
        fatsCount = 0
        carbsCount = 0
        fruitsCount = 0

        foodList.filter { it.isChecked }.forEach {
            when (it.plannerCategory) {
                "Proteins" -> {
                    if (it.firebaseID != "6") proteinCount++
                    when {
                        it.firebaseID == "10" || it.firebaseID == "11" || it.firebaseID == "12" || it.firebaseID == "13" -> {
                        }
                    }
                }

                "Carbs" -> {
                    carbsCount++
                    when (it.name) {
                        "",
                        "Lentejas",
                        "Frijoles",
                        "Garbanzos",
                        "Arverjas",
                        "Quinua",
                        "Lentils",
                        "Quinoa",
                        "Peas",
                        "Chickpeas",
                        "Beans" -> {
                        }

                        else -> {
                        }
                    }
                }

                "Fats" -> fatsCount++
                "Dairy and Beverages" -> {}
                "Fruits" -> fruitsCount++
            }
        }
    }

    /**
     * true shows the secondary layout and hides the list and primary button; false does the
     * reverse.
     */
    private fun setContentVisible(visible: Boolean) {
        with(binding) {
            layoutSecondary.show(visible)
            recycler.show(!visible)
            primaryButton.show(!visible)
        }
    }

    /**
     * Replaces plannerItems and builds seven sections, each sorted by name, with header indices 0
     * to 6 that match the indices used by updateCategoryLimit. Items in any other category stay in
     * plannerItems but are not shown. Id "6" is left out of the proteins section but remains in
     * plannerItems.
     */
    private fun setupRecyclersView(recommendation: ArrayList<PlannerFoodRecyclerItem>) {
        plannerItems.clear()
        println("planner food ${recommendation.size}")
        plannerItems.addAll(recommendation)

        val proteinsListItems =
            plannerItems.filter { it.plannerCategory == "Proteins" }
                .filter { it.firebaseID != "6" }
                .sortedBy { it.name }

        val carbsItems = plannerItems.filter { it.plannerCategory == "Carbs" }
            .sortedBy { it.name }

        val fatsItems =
            plannerItems.filter { it.plannerCategory == "Fats" }
                .sortedBy { it.name }

        val dairyItems =
            plannerItems.filter { it.plannerCategory == "Dairy and Beverages" }
                .sortedBy { it.name }

        val fruitsItems = plannerItems.filter { it.plannerCategory == "Fruits" }
            .sortedBy { it.name }

        val vegetablesItems =
            plannerItems.filter { it.plannerCategory == "Vegetables" }
                .sortedBy { it.name }

        val specialSeasoningsItems =
            plannerItems.filter { it.plannerCategory == "Special Seasonings" }
                .sortedBy { it.name }

        println(plannerItems.toString())

        adapterItems = arrayListOf<Any>().apply {
            add(HeaderOnBoardingFood)
            add(
                HeaderTitleAdapter(
                    0,
                    getString(R.string.proteins),
                    true,
                    false,
                ),
            )
            addAll(proteinsListItems)
            add(
                HeaderTitleAdapter(
                    1,
                    getString(R.string.carbohydrates),
                    true,
                    false,
                ),
            )
            addAll(carbsItems)
            add(
                HeaderTitleAdapter(
                    2,
                    getString(R.string.fats),
                    true,
                    false,
                ),
            )
            addAll(fatsItems)
            add(
                HeaderTitleAdapter(
                    3,
                    getString(R.string.dairy),
                    true,
                    false,
                ),
            )
            addAll(dairyItems)
            add(
                HeaderTitleAdapter(
                    4,
                    getString(R.string.fruits),
                    true,
                    false,
                ),
            )
            addAll(fruitsItems)
            add(
                HeaderTitleAdapter(
                    5,
                    getString(R.string.vegetables),
                    false,
                    false,
                ),
            )
            addAll(vegetablesItems)
            add(
                HeaderTitleAdapter(
                    6,
                    getString(R.string.special_seasonings),
                    false,
                    false,
                ),
            )
            addAll(specialSeasoningsItems)
            add("spacer")
        }

        with(binding) {
            val layoutManager = SetupRecyclersViewLayoutManager(root.context).apply {
                setAutoMeasure()
                setInitialPosition(0)
                applyLayout()
            }
            recycler.apply {
                isNestedScrollingEnabled = true
                this.layoutManager = layoutManager
                itemAnimator = null
            }

            // The diet type comes from the onboarding arguments, or from the referral view model
            // in edit mode. keto is "Keto" only on an exact match and empty otherwise.
            val typeOfDiet = if (!isEditMode) {
                onboardingCompleteData.typeOfDiet ?: ""
            } else {

                plannerViewModel.liveData.value?.typeOfDiet ?: ""
            }

            val keto = if (typeOfDiet == "Keto") {
                "Keto"
            } else {
                ""
            }

            // s10s5: flagLiveData's second value is the stored user once loaded (OnBoardingViewModel.fetchUser), else true/null.
            val plannerOn =
                (foodViewModel.flagLiveData.value?.second as? com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User)?.diet?.isPlannerOn ?: false
            // getMacroLabel returns a pair whose first value becomes the target for indices 0, 1,
            // 2 and 4.
            val (protein, proteinLabel) = requireContext().getMacroLabel(keto, 0)
            proteinTarget = protein

            val (carbs, carbsLabel) = requireContext().getMacroLabel(keto, 1)
            carbsTarget = carbs

            val (fats, fatsLabel) = requireContext().getMacroLabel(keto, 2)
            fatsTarget = fats
            val (fiber, fiberLabel) = requireContext().getMacroLabel(keto, 3)

            val (fruits, fruitsLabel) = requireContext().getMacroLabel(keto, 4)
            fruitsTarget = fruits
            // The adapter shares the adapterItems list and reports back to this fragment through
            // PlannerFoodListener.
            plannerFoodAdapter = PlannerFoodAdapter(
                adapterItems,
                requireContext(),
                null,
                this@InitialOnboardingFoodDataUserFragment,
                false,
                true,
                plannerViewModel = foodViewModel,
                isOnRedoFlow = isDietaryFilterOn,
                fromSignIn = isSignInFlow,
                plannerOn = plannerOn,
                keto = keto,
                fromProfile = false,
                headerListener = null,
            )
            recycler.adapter = plannerFoodAdapter

            // Added only in edit mode, where the list sits inside the bottom sheet.
            if (isEditMode) {
                recycler.addOnItemTouchListener(
                    object : RecyclerView.SimpleOnItemTouchListener() {
                        override fun onInterceptTouchEvent(
                            rv: RecyclerView,
                            e: MotionEvent,
                        ): Boolean {
                            // Keeps the bottom sheet from dragging while the list can still scroll up
                            rv.parent?.requestDisallowInterceptTouchEvent(
                                layoutManager.canScrollVertically() && rv.canScrollVertically(-1)
                            )
                            return false
                        }
                    },
                )
            }

            // A local total of vertical scroll that restarts each time the list is rebuilt. For
            // example, scrolling down 120 and then up 120 brings it back to 0, which hides the top
            // shadow outside edit mode.
            var scrolledDistance = 0
            recycler.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        scrolledDistance += dy
                        if (!isEditMode) {
                            shadowTop.show(scrolledDistance > 0)
                        }
                    }
                },
            )
        }
    }

    companion object {
        /**
         * Returns true only when none of the listed ids is among the checked items, so an empty
         * selection counts as vegan. onPause stores the result in foodData.isVegan.
         */
        fun isVegan(plannerFoodRecyclerItem: ArrayList<PlannerFoodRecyclerItem>): Boolean {
            val firebaseIds = plannerFoodRecyclerItem
                .filter { it.isChecked }
                .map { it.firebaseID }
                .toSet()
            return (
                "301" !in firebaseIds &&
                    "302" !in firebaseIds &&
                    "303" !in firebaseIds &&
                    "304" !in firebaseIds &&
                    "1" !in firebaseIds &&
                    "2" !in firebaseIds &&
                    "3" !in firebaseIds &&
                    "4" !in firebaseIds &&
                    "5" !in firebaseIds &&
                    "6" !in firebaseIds &&
                    "7" !in firebaseIds &&
                    "8" !in firebaseIds &&
                    "9" !in firebaseIds
                ).also {
                println("isVegan $it")
            }
        }
    }
}
