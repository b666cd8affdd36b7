/*
 * Shows a bottom sheet for filtering meal suggestions, backed by a RechangeViewModel and a
 * MenuViewModel shared with the host activity. onCreateDialog builds the dialog and onCreateView
 * inflates the layout, checks that each required child exists and builds the binding.
 * onViewCreated then runs setupViews, setupListeners and setupObservers in that order, unless the
 * base view models or the meal are missing, in which case it opens SplashActivity instead.
 * setupViews seeds view-model state from the meal and the shared user before setting the two
 * Compose views' content, and onDestroyView can clear all ten filter flags.
 */
package app.melvera

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidAfternoon
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidMorning
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Breakfast
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Dinner
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Lunch
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import app.menu.MenuViewModel
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import app.planner.tallaria.BottomSheetShowListener
import app.barcode.inject.ExpandedBottomSheetDialog
import app.ui.clicks.DispatchingClickListener
import app.calories.CalorieRange
import kotlinx.coroutines.launch

class MealSuggestionBottomSheetFragment : GeneratedBottomSheet() {

    /**
     * Null until onCreateView succeeds; the later !! reads need onCreateView to have run first.
     */
    var binding: CalendarBinding? = null
    /**
     * When this is false, the filter flags keep their values after the view is destroyed.
     */
    var resetOnDestroy: Boolean = true
    /**
     * activityViewModels scopes both view models to the host activity, so their state outlives
     * this sheet.
     */
    val plannerViewModel: RechangeViewModel by activityViewModels()
    val menuSharedViewModel: MenuViewModel by activityViewModels()
    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * Built on first access, with this fragment passed in.
     */
    val composeParams: ComposeParams by lazy { ComposeParams(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = ExpandedBottomSheetDialog(theme, 4, context)

        // The dialog is also stored in the base class's mBottomSheetDialog field before it is
        // returned.
        mBottomSheetDialog = dialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 18))

        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the root is not attached to any container here.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_filter_meal_suggestion, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.idScrollview
        if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.idScrollview) != null) {
            missingId = R.id.composeViewContent
            val view1 = ViewBindings.findChildViewById<ComposeView>(view, R.id.composeViewContent)
            if (view1 != null) {
                missingId = R.id.composeViewFooter
                val view2 = ViewBindings.findChildViewById<ComposeView>(view, R.id.composeViewFooter)
                if (view2 != null) {
                    missingId = R.id.constraintLayoutHeader
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayoutHeader) != null) {
                        missingId = R.id.ivClose
                        val view3 = ViewBindings.findChildViewById<ImageView>(view, R.id.ivClose)
                        if (view3 != null) {
                            missingId = R.id.includeHeader
                            val view4 = ViewBindings.findChildViewById<View>(view, R.id.includeHeader)
                            if (view4 != null) {
                                // The header binding is only created here and not kept; the fields
                                // stored in CalendarBinding come from the other lookups.
                                IncludedHeaderBinding.bind(view4)
                                missingId = R.id.tvTitle
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle) != null) {
                                    missingId = R.id.viewDividerBottom
                                    val view5 = ViewBindings.findChildViewById<View>(view, R.id.viewDividerBottom)
                                    if (view5 != null) {
                                        missingId = R.id.viewDividerTop
                                        val view6 = ViewBindings.findChildViewById<View>(view, R.id.viewDividerTop)
                                        if (view6 != null) {
                                            // The layout's root must be a FrameLayout, or this
                                            // cast throws ClassCastException.
                                            val layout = view as FrameLayout
                                            // The scroll view, header layout and title are only
                                            // checked for presence and are not stored in the
                                            // binding.
                                            binding = CalendarBinding(layout, view1, view2, view3, view5, view6)
                                            return layout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/name form, which makes the error show
        // which view was absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the filter flags once the sheet goes away
        if(resetOnDestroy){
            // The same false value goes to every flag, and since onDestroyView runs on the main
            // thread, setting the LiveData values directly is allowed.
            val value1 = false
            val mutableLiveData = this.plannerViewModel.firstFilterFlag
            mutableLiveData.value = value1
            val mutableLiveData1 = this.plannerViewModel.secondFilterFlag
            mutableLiveData1.value = value1
            val mutableLiveData2 = this.plannerViewModel.thirdFilterFlag
            mutableLiveData2.value = value1
            val mutableLiveData3 = this.plannerViewModel.fourthFilterFlag
            mutableLiveData3.value = value1
            val mutableLiveData4 = this.plannerViewModel.fifthFilterFlag
            mutableLiveData4.value = value1
            val mutableLiveData5 = this.plannerViewModel.sixthFilterFlag
            mutableLiveData5.value = value1
            val mutableLiveData6 = this.plannerViewModel.seventhFilterFlag
            mutableLiveData6.value = value1
            val mutableLiveData7 = this.plannerViewModel.eighthFilterFlag
            mutableLiveData7.value = value1
            val mutableLiveData8 = this.plannerViewModel.ninthFilterFlag
            mutableLiveData8.value = value1
            val mutableLiveData9 = this.plannerViewModel.tenthFilterFlag
            mutableLiveData9.value = value1
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Any missing piece sends the user to SplashActivity, and the early return skips all
        // setup, so the binding and the meal are never read in that case.
        if (mUserViewModel == null || mCurrentDailyRecordViewModel == null || plannerViewModel.mealLiveData.value == null) {
            startActivity(Intent(requireContext(), SplashActivity::class.java))
            return
        }
        // setupViews runs first so the view-model state it seeds exists before the observers
        // start.
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun setupListeners() {
        // The close icon's click goes through DispatchingClickListener with this fragment as its
        // target.
        binding!!.ivClose.setOnClickListener(DispatchingClickListener(this, 19))
    }

    override fun setupObservers() {
        val lifecycleScope = this.lifecycleScope
        // Both coroutines run in the fragment's lifecycleScope, so they are cancelled when the
        // fragment itself is destroyed, not when its view is.
        lifecycleScope.launch(block = BarEntry2(this, null))
        this.lifecycleScope.launch(block = BooleanExpression(this, null))
    }

    override fun setupViews() {
        // The check in onViewCreated ensures this is non-null; the cast requires it to be a Meal.
        val mealSuggestion = plannerViewModel.mealLiveData.value!! as Meal
        var rangeRemain = plannerViewModel.rangeLiveData.value
        // The range is seeded only when none is set, so a range already in the view model survives
        // reopening; for example, a target pair of (400, 600) becomes CalorieRange(400f, 600f).
        if(rangeRemain == null){
            val range = CalorieRange (
                (mealSuggestion.targetRangeCaloriesMealSuggestions.first as Number).toFloat(),
                (mealSuggestion.targetRangeCaloriesMealSuggestions.second as Number).toFloat()
            )
            plannerViewModel.setCalorieRange(range)
        }

        //plannerSuggestionType
        var plannerEnabled = plannerViewModel.plannerEnabledLiveData.value

        // Filters are initialised only once. Recipes are enabled when the user's diet has
        // plannerSuggestionType 0, and ingredients always start disabled here.
        if(plannerEnabled == null){
            // This reads the user through composeParams, and that user must be non-null or !!
            // throws.
            val usuario =  composeParams.menuSharedViewModel!!.userLiveData.value!! as User
            var recipeEnabled =  (composeParams.menuSharedViewModel!!.userLiveData.value!! as User).diet.plannerSuggestionType == 0
            var ingredientEnabled = false
            plannerViewModel.initPlannerFilters(usuario, recipeEnabled, ingredientEnabled)

        }

        var user = plannerViewModel.userLiveData.value
        if(user == null){
            // The fallback user is written back to the view model so later reads find it, though
            // it can still be null.
            user = composeParams.menuSharedViewModel!!.userLiveData.value as User?
            plannerViewModel.userLiveData.value = user
        }
        val mealBookmarks = plannerViewModel.mealTypeLiveData.value
        // A null list skips this block. An empty one is filled from the user's saved list for the
        // meal's concrete type, for example a Lunch takes selectedPlannerFoodsLunch.
        if(mealBookmarks != null && mealBookmarks.isEmpty() == true){
            // This shadows the outer user and reads from this fragment's own menuSharedViewModel.
            var user = this.menuSharedViewModel.userLiveData.value!! as User

            var bookMarks: ArrayList<String>?
            if (mealSuggestion is Breakfast) {
                bookMarks = user.selectedPlannerFoodsBreakfast
                plannerViewModel.mealTypeLiveData.value = bookMarks
            } else if (mealSuggestion is MidMorning) {
                bookMarks = user.selectedPlannerFoodsMidMorning
                plannerViewModel.mealTypeLiveData.value = bookMarks
            } else if (mealSuggestion is Lunch) {
                bookMarks = user.selectedPlannerFoodsLunch
                plannerViewModel.mealTypeLiveData.value = bookMarks
            } else if (mealSuggestion is MidAfternoon) {
                bookMarks = user.selectedPlannerFoodsMidAfternoon
                plannerViewModel.mealTypeLiveData.value = bookMarks
            } else if (mealSuggestion is Dinner) {
                bookMarks = user.selectedPlannerFoodsDinner
                plannerViewModel.mealTypeLiveData.value = bookMarks
            }
        }
        val hiltBaseBottomSheetHost = this
        // The main content and the footer each get their own composable, set through the binding
        // built in onCreateView.
        val composeView = binding!!.composeViewContent

        val replacementComposableLambda = b1.d_2(-184403467, ComposeEffectAction(hiltBaseBottomSheetHost, 0), true)
        composeView.setContent(replacementComposableLambda)

        val draletoText = binding!!.composeViewFooter

        val replacementComposableLambda2 = b1.d_2(-1442195028, ComposeEffectAction(hiltBaseBottomSheetHost, 1), true)
        draletoText.setContent(replacementComposableLambda2)
    }
}
