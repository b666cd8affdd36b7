/*
 * Shows the five meal sections of a plan, hiding any whose meal type is absent from the current
 * daily record's meals, and navigates to food selection for a chosen meal. onCreateView inflates
 * the layout and builds the binding by hand, failing fast if a required view is missing.
 * onViewCreated sends the user back to SplashActivity when there is no daily record. Otherwise it
 * wires the click listeners and the observer, then may simulate a click on one section, chosen by
 * the "openView" argument. openFoodSelection reads and clears isSelectFoodPending, so navigation
 * passes NavigationOptions only when the screen was opened that way.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan

import app.dispatch3.ActionHandler
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.clicks.DispatchingClickListener
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidAfternoon
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.complementaryMeal.MidMorning
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Breakfast
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Dinner
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Lunch
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import configureplan.FastingViewModel
import configureplan.MealClickListener
import extensions.visibleIf
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import navigation.NavigationHelper
import com.dalrivo.technologies.Draleto.databinding.SectionFoodsByMealBinding
import navigation.NavigationOptions
import app.ui.callbacks.FunctionObserver
import app.navigation.NavigationTab
import app.billing.screen.AppUtils
import androidx.viewbinding.ViewBindings

class FoodByMealFragment : FastingViewModel() {
    // Set when a meal screen is opened from the "openView" argument
    var isSelectFoodPending = false
    var binding: SectionFoodsByMealBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is ignored and the view is inflated detached, because onCreateView returns
        // it and the fragment attaches it.
        val view = LayoutInflater.from(requireContext()).inflate(2131558741, null, false)
        // Id of the required view that is looked up next; reported if it is missing
        var missingId = 2131362679
        // Each lookup returns from this labelled block on null, skipping to the throw below with
        // missingId naming the view that failed; success leaves onCreateView from inside the
        // block.
        run bind@{
            val breakfast = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362679) ?: return@bind
            missingId = 2131362697
            val dinner = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362697) ?: return@bind
            missingId = 2131362723
            val lunch = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362723) ?: return@bind
            missingId = 2131362726
            val midAfternoon = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362726) ?: return@bind
            missingId = 2131362727
            val midMorning = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362727) ?: return@bind
            missingId = 2131363778
            // These ImageViews, and the TextView further down, are only checked for presence; they
            // are not kept in the binding.
            ViewBindings.findChildViewById<ImageView>(view, 2131363778) ?: return@bind
            missingId = 2131363786
            ViewBindings.findChildViewById<ImageView>(view, 2131363786) ?: return@bind
            missingId = 2131363791
            ViewBindings.findChildViewById<ImageView>(view, 2131363791) ?: return@bind
            missingId = 2131363794
            ViewBindings.findChildViewById<ImageView>(view, 2131363794) ?: return@bind
            missingId = 2131363800
            ViewBindings.findChildViewById<ImageView>(view, 2131363800) ?: return@bind
            missingId = 2131363956
            val header = ViewBindings.findChildViewById<View>(view, 2131363956) ?: return@bind
            val includedHeader = IncludedHeaderBinding.bind(header)
            missingId = 2131365833
            ViewBindings.findChildViewById<TextView>(view, 2131365833) ?: return@bind
            missingId = 2131366002
            val breakfastText = ViewBindings.findChildViewById<TextView>(view, 2131366002) ?: return@bind
            missingId = 2131366139
            val dinnerText = ViewBindings.findChildViewById<TextView>(view, 2131366139) ?: return@bind
            missingId = 2131366273
            val lunchText = ViewBindings.findChildViewById<TextView>(view, 2131366273) ?: return@bind
            missingId = 2131366320
            val midAfternoonText = ViewBindings.findChildViewById<TextView>(view, 2131366320) ?: return@bind
            missingId = 2131366321
            val midMorningText = ViewBindings.findChildViewById<TextView>(view, 2131366321) ?: return@bind
            missingId = 2131366796
            val separatorView = ViewBindings.findChildViewById<View>(view, 2131366796) ?: return@bind
            // The cast throws ClassCastException if the layout root is not a FrameLayout.
            val root = view as FrameLayout
            binding = SectionFoodsByMealBinding(
                root,
                breakfast,
                dinner,
                lunch,
                midAfternoon,
                midMorning,
                includedHeader,
                breakfastText,
                dinnerText,
                lunchText,
                midAfternoonText,
                midMorningText,
                separatorView
            )
            return root
        }
        // Reached only when a lookup above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a daily record, setupListeners would fail on its non-null assertion, so the app
        // restarts at the splash screen instead.
        if (mCurrentDailyRecordViewModelUpdated == null) {
            startActivity(Intent(requireContext(), SplashActivity::class.java))
            activity?.finish()
        } else {
            // Listeners must be attached before the performClick calls below, or those simulated
            // clicks would do nothing.
            setupListeners()
            setupObservers()
            val openView = arguments?.getString("openView", "") ?: ""
            if (openView != "") {
                val selectedView = arguments?.getString("openView", "") ?: ""
                val tab = NavigationTab.PLAN_TAB
                // Any value not listed here opens nothing, but the argument is still cleared
                // below.
                when (selectedView) {
                    "selectFoodsBreakfast" -> {
                        // Set before the click so openFoodSelection takes its branch with
                        // NavigationOptions and then resets the flag.
                        isSelectFoodPending = true
                        binding!!.breakfast.performClick()
                    }
                    "selectFoodsMorningSnack" -> {
                        isSelectFoodPending = true
                        binding!!.midMorning.performClick()
                    }
                    "selectFoodLunch" -> {
                        isSelectFoodPending = true
                        binding!!.lunch.performClick()
                    }
                    "selectFoodAfternoonSnack" -> {
                        isSelectFoodPending = true
                        binding!!.midAfternoon.performClick()
                    }
                    "selectFoodDinner" -> {
                        isSelectFoodPending = true
                        binding!!.dinner.performClick()
                    }
                }
                // Arguments outlive the view, so clearing the key keeps a recreated view from
                // opening the same meal again.
                arguments?.putString("openView", "")
            }
        }
    }
    
    override fun setupViews() {
        
    }

    override fun setupListeners() {
        // Throws if mealProgress is null; onViewCreated only calls this after checking that the
        // record is not null.
        val meals = mCurrentDailyRecordViewModelUpdated?.mealProgress!!.meals
        binding!!.apply {
            // Each section's visibility follows whether the meal list holds an item of that type;
            // a list with only Lunch and Dinner keeps two sections visible.
            breakfast.visibleIf(meals.any { it is Breakfast })
            midMorning.visibleIf(meals.any { it is MidMorning })
            lunch.visibleIf(meals.any { it is Lunch })
            midAfternoon.visibleIf(meals.any { it is MidAfternoon })
            dinner.visibleIf(meals.any { it is Dinner })

            // Every section gets its own listener over the same meals list; the indices run 0 to 4
            // in the order breakfast, mid-morning, lunch, mid-afternoon, dinner.
            breakfast.setOnClickListener(
                MealClickListener(
                    meals,
                    this@FoodByMealFragment,
                    0
                )
            )
            midMorning.setOnClickListener(
                MealClickListener(
                    meals,
                    this@FoodByMealFragment,
                    1
                )
            )
            lunch.setOnClickListener(
                MealClickListener(
                    meals,
                    this@FoodByMealFragment,
                    2
                )
            )
            midAfternoon.setOnClickListener(
                MealClickListener(
                    meals,
                    this@FoodByMealFragment,
                    3
                )
            )
            dinner.setOnClickListener(
                MealClickListener(
                    meals,
                    this@FoodByMealFragment,
                    4
                )
            )

            includedHeader.run {
                container.setOnClickListener(DispatchingClickListener(this@FoodByMealFragment, 2))
            }
        }
    }

    override fun setupObservers() {
        // Bound to viewLifecycleOwner, so the observer stops when this view is destroyed, not when
        // the fragment is.
        mMenuSharedViewModels.userLiveData.observe(
            viewLifecycleOwner,
            FunctionObserver(ActionHandler(this, 2), 14)
        )
    }

    fun openFoodSelection(meal: Meal) {
        // Ordinary path: same destination and arguments, with no NavigationOptions.
        if (isSelectFoodPending.not()) {
            AppUtils.findNavController(this).navigate(
                2131363554,
                NavigationHelper.createArgs(
                    "ARGS_IS_FROM_CONFIGURE_PLAN",
                    "ARGS_IS_FROM_BUILD_MEAL",
                    true,
                    true
                ).apply {
                    putSerializable("ARGS_MEAL", meal)
                },
                null
            )
        } else {
            // Cleared first, so every later call takes the ordinary path.
            isSelectFoodPending = false
            AppUtils.findNavController(this).navigate(
                2131363554,
                NavigationHelper.createArgs(
                    "ARGS_IS_FROM_CONFIGURE_PLAN",
                    "ARGS_IS_FROM_BUILD_MEAL",
                    true,
                    true,
                ).apply {
                    putSerializable("ARGS_MEAL", meal)
                },
                NavigationOptions(
                    false,
                    false,
                    -1,
                    false,
                    false,
                    2130772053,
                    2130772064,
                    2130772052,
                    2130772065
                )
            )
        }
    }

}
