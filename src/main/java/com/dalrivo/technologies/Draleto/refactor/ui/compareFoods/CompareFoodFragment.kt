/*
 * Shows a side-by-side comparison of meal items in two horizontal lists, a header and a body, kept
 * aligned by one shared scroll listener. The compared items live in mPlanViewmodel.compareFoods.
 * setupViews seeds that list from the MEAL_ITEM or COMPARE_FOOD_COPY argument, results under
 * ADD_COMPARE_MEAL_ITEM append to it, and both adapters are then given the same list. Setup always
 * runs recyclers first, then views, then listeners, either at once or each time a combined date
 * source emits. Value changes trigger a comparison update or a background size calculation, and
 * returnResult hands the list back to the host activity.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.compareFoods

import adapters.MultiViewAdapter

import app.compare.foods.CompareFoodAdapter
import app.compare.foods.HiltFragmentBase

import constants.EnglishSpeakingCountries

import database.DatabaseFragmentFactory

import com.dalrivo.technologies.Draleto.databinding.BlankItemBinding
import com.dalrivo.technologies.Draleto.databinding.FragmentBinding

import fooddescription.FoodDescriptionFactory

import recipedescription.RecipeDescriptionFactory

import extensions.hideKeyboard
import util.isFragmentActive
import util.toSerializableItem
import extensions.visible

import app.database.tab.DatabaseViewModel

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.CompareFood
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood

import java.io.Serializable
import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CompareFoodFragment : HiltFragmentBase() {

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: FragmentBinding? = null
    /**
     * Throws a NullPointerException if read outside that window, so callbacks that can fire after
     * onDestroyView must not use it.
     */
    val binding get() = _binding!!

    /**
     * Read lazily on first access; a missing key or an object of another type yields null, which
     * makes setupViews fall back to savedCompareFoods.
     */
    private val mealItem: MealItem? by lazy { arguments?.getSerializable("MEAL_ITEM") as? MealItem }
    /**
     * Because of type erasure, the as? cast checks only that the value is an ArrayList, not that
     * its elements are CompareFood; a value of another type gives null.
     */
    private val savedCompareFoods: ArrayList<CompareFood>? by lazy {
        arguments?.getSerializable("COMPARE_FOOD_COPY") as? ArrayList<CompareFood>
    }
    /**
     * Read from a different key than fromTallaria. This value is forwarded to the description sheets.
     */
    private val tallariaFlag: Boolean by lazy {
        arguments?.getBoolean("IS_FROM_TALLARIA", false) ?: false
    }
    /**
     * Scoped to the activity, so other fragments of the same activity share it; this fragment uses
     * it only for the unlocked recipe ids.
     */
    val databaseViewModel: DatabaseViewModel by activityViewModels()

    /**
     * Read once on first access and exposed through isFromTallaria; a missing bundle or key gives
     * false.
     */
    private val fromTallaria by lazy { arguments?.getBoolean("FROM_TALLARIA_COMPARE_FOOD", false) ?: false }
    /**
     * These four lateinit members are assigned in setupRecyclersView; using any of them before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var compareFoodsAdapter: CompareFoodAdapter
    lateinit var compareFoodsHeaderAdapter: MultiViewAdapter
    lateinit var bodyCompareFoodLayoutManager: LinearLayoutManager
    lateinit var headerCompareFoodLayoutManager: LinearLayoutManager
    /**
     * Both lists share the listener, so this field holds the state last reported by either one.
     * The initial -1 differs from SCROLL_STATE_IDLE (0), so onScrolled does not return early
     * before the first state change.
     */
    private var scrollState = -1


    // Keeps the header and body lists scrolled together
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            scrollState = newState
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) return


            // The tags set in setupRecyclersView choose the branch; a list with any other tag is
            // not synced.
            when (recyclerView.tag) {
                "Body" -> {
                    // The body branch uses completely visible positions, while the header branch
                    // uses partially visible ones.
                    val firstVisibleItemPosition =
                        bodyCompareFoodLayoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastVisibleItemPosition =
                        bodyCompareFoodLayoutManager.findLastCompletelyVisibleItemPosition()


                    // A last fully visible position of 0 means only the first body item is fully
                    // shown, and the header is then left in place; NO_POSITION (-1) still passes
                    // this check.
                    if (lastVisibleItemPosition != 0) {
                        // Aligns the header's start with the first fully visible body item, then
                        // shifts the header's current children by the body's distance: a dx of 30
                        // moves them 30 pixels left.
                        headerCompareFoodLayoutManager.scrollToPositionWithOffset(firstVisibleItemPosition, 0)
                        binding.rvCompareHeader.offsetChildrenHorizontal(-dx)
                    }

                }


                "Header" -> {
                    val firstVisibleItemPosition =
                        headerCompareFoodLayoutManager.findFirstVisibleItemPosition()

                    // Mirrors the body branch without the position-0 check: it aligns the body to
                    // the header's first visible item and shifts its children by -dx.
                    bodyCompareFoodLayoutManager.scrollToPositionWithOffset(firstVisibleItemPosition, 0)
                    binding.rvCompareBody.offsetChildrenHorizontal(-dx)
                }

            }
        }
    }


    /**
     * Reports the FROM_TALLARIA_COMPARE_FOOD argument, not tallariaFlag.
     */
    fun isFromTallaria(): Boolean {
        return fromTallaria
    }

    /**
     * Sets the host activity's result to RESULT_OK with the comparison list under COMPARE_DATA.
     * COMPARE_DATA_WAS_INSERTED is added only when the view model value is non-null. Nothing
     * happens when isFragmentActive is false or there is no host activity. It is called from the
     * back-press callback and from the COMPARE_FOOD_UPDATED result.
     */
    fun returnResult() {
        if (isFragmentActive(this)) {
            println("compare food on destroy")
            val hostActivity = activity
            if (hostActivity != null) {
                val resultIntent = Intent().apply {

                    putExtra("COMPARE_DATA", mPlanViewmodel.compareFoods as Serializable)
                    mPlanViewmodel.compareDataWasInserted?.let {
                        putExtra("COMPARE_DATA_WAS_INSERTED", it)
                    }
                }
                hostActivity.setResult(Activity.RESULT_OK, resultIntent)
            }
        }
    }

    override fun setupObservers() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // getLong falls back to the current time only when extras exist without this key. When the
        // activity, intent or extras are null, System.currentTimeMillis() supplies the value.
        val dateIntent = activity?.intent?.extras?.getLong(
            "COMPARE_FOOD_DATE",
            Date().time
        ) ?: System.currentTimeMillis()
        val args = Date(dateIntent)

        // When either view model is null, setup waits for the combined source built from the menu
        // date and the intent date; otherwise it runs at once. setupRecyclersView and setupViews
        // dereference mUserViewModel with !!, so neither may run while it is null.
        if (mUserViewModel == null || mCurrentDailyRecordViewModelUpdated == null) {
            mPlanViewmodel.combineDateSources(
                mMenuSharedViewModels.menuDate,
                args
            )
            // If the combined source is null, none of the setup below runs and the lateinit
            // adapters stay unassigned.
            val data = mPlanViewmodel.combinedDateSource
            if (data != null) {
                // Every emission reruns all three steps, which rebuilds the adapters and registers
                // the listeners again.
                data.observe(viewLifecycleOwner) {
                    // setupRecyclersView must come first because setupViews and the
                    // ADD_COMPARE_MEAL_ITEM listener use the adapters it creates.
                    setupRecyclersView()
                    setupViews()
                    setupListeners()
                }
            }
        } else {
            // Same order as in the observer branch.
            setupRecyclersView()
            setupViews()
            setupListeners()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The scroll listeners are removed before the binding is cleared, because scrollListener
        // reads binding and would throw once _binding is null.
        binding.rvCompareBody.clearOnScrollListeners()
        binding.rvCompareHeader.clearOnScrollListeners()
        _binding = null
    }


    override fun setupListeners() {
        binding.includeToolbar.layoutBack.setOnClickListener { dismiss() }

        binding.ivAddFood.setOnClickListener { openDatabaseSheet() }

        binding.layoutTopButton.setOnClickListener { dismiss() }

        binding.layoutBottomButton.setOnClickListener { dismiss() }

        // The callback's only action is returnResult. While enabled, it takes back presses ahead
        // of the activity's default handling, and the view lifecycle owner removes it when the
        // view is destroyed.
        activity
            ?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    returnResult()
                }
            })

        // These listeners are registered on the parent fragment manager, where the database and
        // description sheets are also shown, so results set there under these keys arrive here.
        setFragmentResultListener("COMPARE_FOOD_UPDATED") { _, _ -> returnResult() }

        setFragmentResultListener("COMPARE_FOOD_SHOW_PREMIUM_VIEW") { _, _ -> }

        setFragmentResultListener("COMPARE_FOOD_UPDATE_PREMIUM") { _, _ ->
            binding.ivPremium.setImageResource(fetchIconPremiumToFunctionalities())
        }

        // A missing or non-MealItem value is ignored. There is no duplicate check, so an item sent
        // twice is appended twice before both adapters get the list.
        setFragmentResultListener("ADD_COMPARE_MEAL_ITEM") { _, b ->
            val newMealItem = b.getSerializable("MEAL_ITEM") as? MealItem
            if (newMealItem != null) {
                mPlanViewmodel.compareFoods.add(CompareFood(newMealItem))
                compareFoodsAdapter.setItems(mPlanViewmodel.compareFoods)
                compareFoodsHeaderAdapter.updateItems(mPlanViewmodel.compareFoods)
            }
        }

        // The work runs on the IO dispatcher in the view model's scope, so it is not cancelled
        // when this view is destroyed.
        setFragmentResultListener("COMPARE_FOOD_CALCULATE_SIZE") { _, _ ->
            val mPlanViewModel = mPlanViewmodel
            mPlanViewModel.viewModelScope.launch(Dispatchers.IO) {
                mPlanViewModel.calculateAverageFoodLength2()
            }
        }
    }


    /**
     * Opens the database picker as a bottom sheet on the parent fragment manager. It passes the
     * selected plan date, which is null if the view model holds none, along with flags that mark
     * the call as coming from this screen.
     */
    fun openDatabaseSheet() {

        // The premium status is read but does not restrict opening the sheet
        if (mPlanViewmodel.compareFoods.size >= 1) {
            mUserViewModel!!.isPremium
        }

        val dateAdd = mPlanViewmodel.selectedDate.value

        val databaseFragment =
            DatabaseFragmentFactory.newInstance()
        val bundle = Bundle().apply {
            putSerializable("DATE_TO_ADD_IN_PLAN", dateAdd as Serializable?)
            putBoolean("IS_FROM_COMPARE_FOODS", true)
            putBoolean("ARGS_IS_FRIN_PLAN_FRAGMENT", false)
            putBoolean("ARGS_IS_FROM_ADDING_BUTTON", false)
            putBoolean("TUTORIAL_ON_BOARDING", false)
            putBoolean("ARGS_IS_BOTTOM_SHEET", true)
        }
        databaseFragment.arguments = bundle
        databaseFragment.show(parentFragmentManager, "DatabaseFragment")
    }

    /** The header's add-food click (ClickDispatcher action 7): the same action as the add-food icon. */
    fun onAddFoodClicked() = openDatabaseSheet()

    override fun setupViews() {
        // Landscape hides the add icon, title, description and illustration; any other orientation
        // shows them.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.ivAddFood.visible(false)
            binding.tvTitle.visible(false)
            binding.tvDescription.visible(false)
            binding.ivIllustration.visible(false)
        } else {
            binding.ivAddFood.visible(true)
            binding.tvTitle.visible(true)
            binding.tvDescription.visible(true)
            binding.ivIllustration.visible(true)
        }

        binding.rvCompareHeader.setHasFixedSize(false)

        binding.ivPremium.setImageResource(fetchIconPremiumToFunctionalities())


        // Verifica si la lista compareFoods está vacía antes de agregar el nuevo item
        if (mPlanViewmodel.compareFoods.isEmpty()) {
            mealItem?.let {

                // A Food or Recipe defaults to 100 of its first serving named g or ml. Every
                // serving is deselected, that one is selected, and the count is set to the string
                // 100.0 with type number. If neither unit exists, the servings stay as they are.
                when (it) {
                    is Food -> {
                        val gramsNewFood =
                            it.servingsCustom.firstOrNull { serving -> serving.name == "g" || serving.name == "ml" }

                        gramsNewFood?.let { servingNew ->
                            it.servingsCustom.forEach {
                                it.isSelected = false
                            }
                            servingNew.isSelected = true
                            it.selectedNumberOfServingsRaw = "100.0"
                            it.selectedNumberOfServingType = "number"
                        }
                    }

                    is Recipe -> {
                        val gramsNewFood =
                            it.servingsCustom.firstOrNull { serving -> serving.name == "g" || serving.name == "ml" }

                        gramsNewFood?.let { servingNew ->
                            it.servingsCustom.forEach {
                                it.isSelected = false
                            }
                            servingNew.isSelected = true
                            it.selectedNumberOfServingsRaw = "100.0"
                            it.selectedNumberOfServingType = "number"
                        }
                    }
                }

                // The flag gates only the insertion and is then cleared, so a later setupViews run
                // on an empty list does not add the argument again. The serving defaults above are
                // applied either way.
                if (mPlanViewmodel.addInitialCompareFood) {
                    mPlanViewmodel.compareFoods.add(CompareFood(it))
                }

                mPlanViewmodel.addInitialCompareFood = false
            }

            // Agregar los elementos de savedCompareFoods si mealItem es nulo
            if (mealItem == null) {
                val saved = savedCompareFoods
                // A null or empty copy adds nothing.
                if (!saved.isNullOrEmpty()) {
                    mPlanViewmodel.compareFoods.addAll(saved)
                }
            }
        }

        // Submit the list of items
        compareFoodsAdapter.setItems(mPlanViewmodel.compareFoods)
        compareFoodsHeaderAdapter.updateItems(mPlanViewmodel.compareFoods)

        (binding.blankItemHeader as BlankItemBinding).tvFood.text =
            getString(R.string.plan_card_abbreviation_prot_cal_carb_fats, mKcalToShow)
        (binding.blankItemBody as BlankItemBinding).tvFood.text = mKcalToShow

        // The country check picks the string resources that label the macro columns in both blank
        // items, using the same test as the isEnglish flag given to CompareFoodAdapter.
        if (mUserViewModel!!.country in EnglishSpeakingCountries.codes()) {
            (binding.blankItemHeader as BlankItemBinding).tvMacros.text = getString(R.string.prot_car_carb_fats_name)
            (binding.blankItemBody as BlankItemBinding).tvMacros.text =
                getString(R.string.plan_card_carb_protein_fats)
        } else {
            (binding.blankItemHeader as BlankItemBinding).tvMacros.text =
                getString(R.string.prot_car_carb_fats_name_change)
            (binding.blankItemBody as BlankItemBinding).tvMacros.text =
                getString(R.string.plan_card_protein_carbs_fats)
        }
    }

    /**
     * Both lists are horizontal and share scrollListener, which switches on the tags set first.
     * Calling this again replaces both adapters and adds the listener to each list once more.
     */
    fun setupRecyclersView() {
        binding.rvCompareBody.tag = "Body"
        binding.rvCompareHeader.tag = "Header"

        compareFoodsAdapter = CompareFoodAdapter(
            requireContext(),
            this, // Observer
            mUserViewModel!!, // userModel
            mUserViewModel!!.country in EnglishSpeakingCountries.codes() // isEnglish
        )

        bodyCompareFoodLayoutManager =
            object : LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) {}
        binding.rvCompareBody.layoutManager = bodyCompareFoodLayoutManager
        binding.rvCompareBody.adapter = compareFoodsAdapter
        binding.rvCompareBody.addOnScrollListener(scrollListener)


        compareFoodsHeaderAdapter = MultiViewAdapter(
            requireContext(),
            mUserViewModel!!,
            this
        )

        headerCompareFoodLayoutManager = object : LinearLayoutManager(
            requireContext(),
            RecyclerView.HORIZONTAL,
            false
        ) {}
        binding.rvCompareHeader.layoutManager = headerCompareFoodLayoutManager
        binding.rvCompareHeader.adapter = compareFoodsHeaderAdapter
        binding.rvCompareHeader.addOnScrollListener(scrollListener)
    }

    /**
     * Opens the food description sheet with the daily record's registration date, so
     * mCurrentDailyRecordViewModelUpdated must be non-null. IS_PLANNER_FOOD is put only for a
     * PlannerFood; for other foods the key is absent rather than false.
     */
    fun showFoodDescription(meal: Food) {
        val newFoodFragment = FoodDescriptionFactory.newInstance()
        newFoodFragment.arguments = Bundle().apply {
            putSerializable("DATE_TO_ADD_IN_PLAN", mCurrentDailyRecordViewModelUpdated!!.realRegistrationDate)
            putSerializable("MEAL_ITEM", meal)
            putBoolean("IS_FROM_COMPARE_FOODS", true)
            putBoolean("COMPARE_FOOD_IS_FROM_TALLARIA", tallariaFlag)
            if (meal is PlannerFood) putBoolean("IS_PLANNER_FOOD", true)
        }
        newFoodFragment.show(
            parentFragmentManager,
            "TAG_FOOD_DESCRIPTION"
        )

    }


    /**
     * Opens the recipe sheet with origin compareFoods. ARGS_IS_UNLOCKED is set only when the
     * unlocked id list is non-empty, and it is true when the list contains meal.objectId. With ids
     * [a, b] and objectId b it is true; with an empty list the key is absent.
     */
    fun showRecipeBottomSheet(meal: Recipe) {
        val recipeDescriptionBottomSheet =
            RecipeDescriptionFactory.newInstance(origin = "compareFoods")
        recipeDescriptionBottomSheet.arguments = Bundle().apply {
            putString("ARGS_OBJECT_ID", meal.objectId)
            putSerializable("DATE_TO_ADD_IN_PLAN", mCurrentDailyRecordViewModelUpdated!!.realRegistrationDate)
            putSerializable("MEAL_ITEM", meal.toSerializableItem())
            putBoolean("COMPARE_FOOD_IS_FROM_TALLARIA", tallariaFlag)
            if (databaseViewModel.unlockedRecipeIds.value.isNotEmpty()) {
                putBoolean(
                    "ARGS_IS_UNLOCKED",
                    databaseViewModel.unlockedRecipeIds.value.any { id -> id == meal.objectId })
            }
            putBoolean("IS_FROM_COMPARE_FOODS", true)

        }
        Log.d("obvaBexShare_item", meal.isObvaBexShare.toString())
        recipeDescriptionBottomSheet.show(
            this.parentFragmentManager,
            "TAG_RECIPE_BOTTOMSHEET"
        )
    }


    /**
     * Refreshes the whole body adapter but replaces only the header item at position before
     * dispatching on parameter. The header adapter's items must be an ArrayList, or the cast
     * throws ClassCastException.
     */
    fun onCompareValueChanged(compareFood: CompareFood, parameter: String, position: Int) {
        hideKeyboard()
        compareFood.showRollNumberAnimation = true

        compareFoodsAdapter.refreshViews()
        compareFoodsAdapter.notifyDataSetChanged()

        (compareFoodsHeaderAdapter.items as ArrayList<CompareFood>)[position] = compareFood
        compareFoodsHeaderAdapter.notifyItemChanged(position)

        // Each of the nine nutrient names recomputes the comparison, while quantity and serving
        // recalculate sizes on the IO dispatcher. Any other string only refreshes the views above.
        when (parameter) {
            "calories" -> mPlanViewmodel.updateComparison()
            "proteins" -> mPlanViewmodel.updateComparison()
            "carbs" -> mPlanViewmodel.updateComparison()
            "fats" -> mPlanViewmodel.updateComparison()
            "satFats" -> mPlanViewmodel.updateComparison()
            "transFat" -> mPlanViewmodel.updateComparison()
            "fiber" -> mPlanViewmodel.updateComparison()
            "sodium" -> mPlanViewmodel.updateComparison()
            "sugars" -> mPlanViewmodel.updateComparison()

            "quantity" -> {
                mPlanViewmodel.viewModelScope.launch(Dispatchers.IO) {
                    mPlanViewmodel.calculateAverageFoodLength2()
                }
            }

            "serving" -> {
                mPlanViewmodel.viewModelScope.launch(Dispatchers.IO) {
                    mPlanViewmodel.calculateAverageFoodLength2()
                }
            }
        }
    }

}
