/*
 * Lets the user pick one of three onboarding objectives, records it in an OnBoardingUserData and
 * navigates to the planner-type step. onCreate reads the "isRedoingDiet" argument, starts
 * view-model loads, and on a restore can skip this screen by passing the view model's saved user
 * data straight to onObjectiveSelected. onCreateView inflates the layout and builds the binding
 * only if every required child view exists. setupViews creates the user data from the navigation
 * arguments, and each option's click handler sets an objective code and navigates. The
 * activity-scoped view model, the dataToOnboardingUserData field and the shared preferences tie
 * these steps together; onPause writes this step's name and data to preferences.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserData
import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import constants.OnBoardingStepEnum
import extensions.canNavigate
import extensions.clickWithThrottle
import onboarding2.OnBoardingViewModel
import androidx.viewbinding.ViewBindings
import app.onboarding.ActionObjectiveToTypeOfPlanner
import app.onboarding.InitialOnboardingObjectiveFragmentArgs

class InitialOnboardingObjectiveFragment : CompareViewHolder() {

    private val navArgs: InitialOnboardingObjectiveFragmentArgs by navArgs()
    private val viewModel: OnBoardingViewModel by activityViewModels()

    /**
     * Reads the same "isRedoingDiet" argument that onCreate copies into isRedoingDiet, so both
     * agree; with no arguments or no key the value is false.
     */
    private val redoDietFlag by lazy {
        arguments?.getBoolean("isRedoingDiet", false) ?: false
    }

    private var isRedoingDiet = false
    /**
     * Assigned in setupViews, or from viewModel.userData on the restore path in onCreate; onPause
     * and the home button read it, so one of those must have run first.
     */
    lateinit var dataToOnboardingUserData: OnBoardingUserData

    /**
     * Set only in onCreateView after every required child view is found; setupListeners
     * dereferences it with !!.
     */
    private var binding: DialogBinding? = null

    init {
        Bundle()
    }

    fun isRedoDiet() = redoDietFlag


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRedoingDiet = arguments?.getBoolean("isRedoingDiet", false) ?: false
        println("redoDiet ${isRedoingDiet}")
        // In normal onboarding, profile data is requested; when redoing the diet, data is fetched
        // only if flagLiveData holds a pair whose second value is false, so a null flag fetches
        // nothing.
        when {
            !isRedoingDiet -> {
                viewModel.getLastProfileDataFromFirebase()
            }
            isRedoDiet() -> {
                val flag = viewModel.flagLiveData.value
                if (flag != null && flag.second == false) {
                    viewModel.getFetchDataFromHC(
                        isRedoDiet = isRedoDiet()
                    )
                }
            }
        }

        // Skips ahead when another onboarding step was saved last and is being restored.
        if (!isRedoingDiet) {
            val lastMessage = mSharedPreferences.getLastOnboardingViewSaved()
            // The skip happens only when the saved step differs from this one and isLoading is
            // still true; a saved "ONBOARDING_OBJECTIVE" falls through and clears isLoading.
            if (lastMessage != "ONBOARDING_OBJECTIVE" && viewModel.isLoading) {
                val lastSaved = mSharedPreferences.getLastOnboardingViewSaved()
                // A null or empty saved step name also falls through to clearing isLoading.
                if (!lastSaved.isNullOrEmpty()) {
                    println("go to next")
                    // When userData is null nothing navigates, yet the return below still leaves
                    // isLoading true.
                    viewModel.userData?.also {
                        dataToOnboardingUserData = it
                        onObjectiveSelected(it)
                    }
                    return
                }
            }
        }
        // Once cleared, later creations of this fragment no longer skip ahead, and onPause is
        // allowed to save.
        viewModel.isLoading = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(2131558767, container, false)
        // Id of the first required view that is missing from the layout.
        var missingId = 2131362368
        // Each lookup sets missingId before checking the next view, so an early return@run leaves
        // the id of the first absent view; only the three layouts are kept, and the other lookups
        // only confirm the views exist.
        run {
            val loseClaveLayout =
                ViewBindings.findChildViewById(rootView, 2131362368) as ConstraintLayout? ?: return@run
            missingId = 2131362407
            val noLoseClaveLayout =
                ViewBindings.findChildViewById(rootView, 2131362407) as ConstraintLayout? ?: return@run
            missingId = 2131362408
            val tvGetTrainingFor =
                ViewBindings.findChildViewById(rootView, 2131362408) as ConstraintLayout? ?: return@run
            missingId = 2131363856
            ViewBindings.findChildViewById(rootView, 2131363856) as ImageView? ?: return@run
            missingId = 2131364140
            ViewBindings.findChildViewById(rootView, 2131364140) as ImageView? ?: return@run
            missingId = 2131364176
            ViewBindings.findChildViewById(rootView, 2131364176) as ImageView? ?: return@run
            missingId = 2131364178
            ViewBindings.findChildViewById(rootView, 2131364178) as ImageView? ?: return@run
            missingId = 2131365994
            ViewBindings.findChildViewById(rootView, 2131365994) as TextView? ?: return@run
            missingId = 2131365996
            ViewBindings.findChildViewById(rootView, 2131365996) as TextView? ?: return@run
            missingId = 2131365997
            ViewBindings.findChildViewById(rootView, 2131365997) as TextView? ?: return@run
            missingId = 2131366134
            ViewBindings.findChildViewById(rootView, 2131366134) as TextView? ?: return@run
            missingId = 2131366553
            ViewBindings.findChildViewById(rootView, 2131366553) as TextView? ?: return@run
            missingId = 2131366564
            ViewBindings.findChildViewById(rootView, 2131366564) as TextView? ?: return@run
            missingId = 2131366565
            ViewBindings.findChildViewById(rootView, 2131366565) as TextView? ?: return@run
            missingId = 2131366571
            ViewBindings.findChildViewById(rootView, 2131366571) as TextView? ?: return@run
            val newBinding = DialogBinding(
                rootView as ConstraintLayout,
                loseClaveLayout,
                noLoseClaveLayout,
                tvGetTrainingFor
            )
            binding = newBinding
            return newBinding.root
        }
        // Reached only after a failed lookup; the id is turned into its resource name for the
        // exception message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // When redoing the diet, the home button closes the whole activity instead of
                // going back one step.
                if (dataToOnboardingUserData.redoDiet) {
                    activity?.finish()
                } else {
                    activity?.onBackPressed()
                }
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        println("SAVE_ONBOARDING_DATA onPause")
        // Nothing is saved while redoing the diet, or while isLoading is still true, as after the
        // restore path in onCreate returns early.
        val savedDataToCloud = !dataToOnboardingUserData.redoDiet && !viewModel.isLoading
        println(savedDataToCloud.toString())
        if (savedDataToCloud) {
            Log.d("SAVE_ONBOARDING_DATA", "ONBOARDING_OBJECTIVE")
            // Storing this step's name means a later onCreate finds "ONBOARDING_OBJECTIVE" as the
            // last saved step and does not skip ahead.
            mSharedPreferences.setLastOnboardingViewSaved("ONBOARDING_OBJECTIVE")
            Gson().toJson(dataToOnboardingUserData).apply {
                mSharedPreferences.setLastOnboardingDataSaved(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val destination = findNavController().currentDestination
        // Views and listeners are set up only when the navigation controller's current destination
        // has this id; otherwise neither runs.
        if (destination != null && destination.id == 2131364024) {
            setupViews()
            setupListeners()
        }
    }

    override fun setupListeners() {
        val noLoseClaveLayout = binding!!.noLoseClaveLayout
        // Each option writes a fixed objective code, "1", "2" or "3", into the shared user data
        // and then navigates; all three pass 500 ms to clickWithThrottle.
        clickWithThrottle(500L, {
            dataToOnboardingUserData.objective = "1"
            onObjectiveSelected(dataToOnboardingUserData)
        }, noLoseClaveLayout, this)

        val loseClaveLayout = binding!!.loseClaveLayout
        clickWithThrottle(500L, {
            dataToOnboardingUserData.objective = "2"
            onObjectiveSelected(dataToOnboardingUserData)
        }, loseClaveLayout, this)

        val tvGetTrainingFor = binding!!.tvGetTrainingFor
        clickWithThrottle(500L, {
            dataToOnboardingUserData.objective = "3"
            onObjectiveSelected(dataToOnboardingUserData)
        }, tvGetTrainingFor, this)

        // While redoing the diet, the system back action finishes the activity rather than
        // returning to an earlier step.
        if (isRedoingDiet) {
            activity?.onBackPressedDispatcher?.addCallback(object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity?.finish()
                }
            })
        }


    }

    override fun setupObservers() {
        return
    }

    override fun setupViews() {
        val onboardingDataRefactor: InitialOnboardingObjectiveFragmentArgs =
            navArgs
        // The objective starts empty until an option is tapped, and isNewProfile mirrors the redo
        // flag.
        dataToOnboardingUserData = OnBoardingUserData(
            objective = "",
            isNewProfile = isRedoingDiet,
            isShowingDiscount = onboardingDataRefactor.isShowingDiscount
        )
        // The value from calculatePercentage is passed to setSteps before the goal event is
        // logged.
        viewModel.calculatePercentage(1, "planner", false, false)
            .let { viewModel.setSteps(it) }
        viewModel.logLastEvent(OnBoardingStepEnum.ONBOARDING_GOAL)
        if (isRedoingDiet) {
            viewModel.summaryFlow.value = true
        }
    }

    /**
     * Returns without effect when canNavigate is false. The goal is reported to analytics only in
     * normal onboarding. userData goes into the activity-scoped view model as the same object, so
     * the redoDiet flag set next is visible there too, and both are then passed to the next
     * destination.
     */
    fun onObjectiveSelected(userData: OnBoardingUserData) {
        if (!canNavigate(this)) {
            return
        }

        if (!isRedoDiet()) {
            draletoAnalyticsManager.setOnBoardingGoal(userData.objective)
        }
        viewModel.userData = userData
        userData.redoDiet = isRedoDiet()
        findNavController().navigate(
            ActionObjectiveToTypeOfPlanner(
                userData,
                isRedoDiet()
            )
        )
    }
}
