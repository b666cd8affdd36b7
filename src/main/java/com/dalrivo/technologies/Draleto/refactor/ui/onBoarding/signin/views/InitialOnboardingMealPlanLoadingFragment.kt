/*
 * Shows a looping Rive animation while a meal plan is prepared, then leaves onboarding for either
 * the menu screen or the paywall. Premium users and redo-diet runs call generateMealPlan and go to
 * MenuActivity when it emits. Everyone else either loads planner data on an IO coroutine or sets
 * weightLiveData, and the paywall opens once combinedLiveData reports true. setupViews also saves
 * or clears a JSON backup of the completion data in preferences, and onViewCreated runs it before
 * setupObservers.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.core.Direction
import app.rive.runtime.kotlin.core.Loop
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingCompleteData
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import extensions.normalizeDate
import extensions.observeData
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import login.LoginPasswordViewModel
import onboarding.OnboardingLoadingBaseFragment
import onboarding2.OnBoardingViewModel
import app.database.migrations.AppPreferences
import billing.DeleteAllData
import utils.ViewUtils

@AndroidEntryPoint
class InitialOnboardingMealPlanLoadingFragment : OnboardingLoadingBaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the observer reads it with ?. while
     * setupViews uses !!.
     */
    private var binding: DialogBinding? = null

    private val viewModel: OnBoardingViewModel by activityViewModels()
    val sharedViewModel: LoginPasswordViewModel by activityViewModels()
    /**
     * A hard cast, so a missing or wrongly typed "completeData" argument throws on first access;
     * subscriptionState uses as? and becomes null instead.
     */
    private val completeData: OnBoardingCompleteData by lazy {
        requireArguments().getSerializable("completeData") as OnBoardingCompleteData
    }
    private val isPremiumUser: Boolean by lazy {
        requireArguments().getBoolean("isPremiumUser", false)
    }

    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
    }

    private val isRedoDiet: Boolean by lazy {
        requireArguments().getBoolean("isRedoDiet", false)
    }

    private val subscriptionState: DeleteAllData? by lazy {
        requireArguments().getSerializable("subscriptionState") as? DeleteAllData
    }

    private val isNewUser: Boolean by lazy {
        requireArguments().getBoolean("isNewUser", false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
    }

    override fun setupListeners() {}

    override fun setupObservers() {
        val personalData = completeData.onboardingLastData?.scaleData?.foodData?.activityData?.personalData
        // Built up front so the combinedLiveData observer can start it. FROM_REDO_PLAN is true
        // only when every link of the chain is non-null and redoDiet is true; any null link gives
        // false.
        val intent = Intent(requireContext(), PayWallActivity::class.java).apply {
            putExtra("FROM_ONBOARDING", true)
            putExtra("FROM_REDO_PLAN", personalData?.objectiveData?.redoDiet == true)
        }

        // The planner check uses !!, so onboardingLastData must be non-null whenever
        // typeOfBuilMeal is "draleto". Thanks to short-circuiting, other meal types don't need it.
        val isDraletoPlannerMode = completeData.typeOfBuilMeal == "draleto" &&
                completeData.onboardingLastData!!.scaleData.foodData.activityData.personalData.objectiveData.useCase == "planner"

        // This branch requires onboardingLastData to be non-null because of the !! below.
        if (isPremiumUser || isRedoDiet) {
            viewModel.generateMealPlan(
                premiumData = completeData.onboardingLastData!!,
                completeData = completeData,
                isRedoDiet = isRedoDiet,
                subscriptionState = subscriptionState,
                isNewUser = isNewUser
            ).observeData(viewLifecycleOwner) {
                navigateToMenu()
            }
        } else {
            if (isDraletoPlannerMode) {
                // Launched on the view model's scope, so the work is not tied to this view; its
                // outcome reaches the screen only through combinedLiveData below.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.loadPlannerData()
                }
            } else {
                viewModel.weightLiveData.value = true
            }
        }

        // combinedLiveData is nullable; when it is null no observer is added and this path never
        // opens the paywall.
        viewModel.combinedLiveData?.observe(viewLifecycleOwner) {
            if (it) {
                // Finishing the activity after starting the paywall removes onboarding from the
                // back stack.
                binding?.riveView?.stop()
                startActivity(intent)
                requireActivity().finish()
            }
        }
    }

    override fun setupViews() {
        if (!isRedoDiet) {
            val user = mUserViewModel
            // Premium users get no backup of the onboarding data.
            if ((user == null || user.isPremium) && mUserViewModel?.isPremium != null) {
                println("setUserCompleteDataBackup false")
                mSharedPreferences.prefs.edit().putString("USER_COMPLETE_DATA_BACKUP", "").apply()
            } else {
                println("setUserCompleteDataBackup start")
                val dataSource = mMenuSharedViewModels.repository
                val json = Gson().toJson(completeData)
                println("setUserCompleteDataBackup 4")
                // The backup date is the normalized current date in epoch milliseconds, stored
                // next to the JSON.
                val time = normalizeDate(Date()).time
                // Throws ClassCastException if the repository's preferences are not
                // AppPreferences.
                val appPreferences = dataSource.preferences as AppPreferences
                appPreferences.prefs.edit().putLong("USER_COMPLETE_DATA_BACKUP_DATE", time).apply()
                appPreferences.prefs.edit().putString("USER_COMPLETE_DATA_BACKUP", json).apply()
            }
        } else {
            println("setUserCompleteDataBackup false")
            mSharedPreferences.prefs.edit().putString("USER_COMPLETE_DATA_BACKUP", "").apply()
        }
        viewModel.setSteps(1003)

        viewModel.loadSecondaryData().observeData(viewLifecycleOwner) {
        }
        // A failure to load or play the animation is only printed, so back-press handling below is
        // still registered.
        try {
            val theme = if (ViewUtils.isDarkMode(this)) "foodsDark" else "foodsLight"
            binding!!.riveView.setRiveResource(
                resId = R.raw.generating_meal_plan,
                artboardName = theme,
                autoplay = true
            )

            // After autoplay starts, this switches to "rollaround", looping and played backwards.
            binding!!.riveView.play("rollaround", Loop.LOOP, Direction.BACKWARDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        lifecycleScope.launch(Dispatchers.Main) {
        }

        // Back navigation is disabled while the plan is being generated.
        activity?.onBackPressedDispatcher?.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        val view = LayoutInflater.from(requireContext()).inflate(2131558766, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var missingId = 2131362872
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, 2131362872)
        if (composeView != null) {
            missingId = 2131364423
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364423) != null) {
                missingId = 2131365135
                val riveView = ViewBindings.findChildViewById<RiveAnimationView>(view, 2131365135)
                if (riveView != null) {
                    missingId = 2131365730
                    val loadingText = ViewBindings.findChildViewById<TextView>(view, 2131365730)
                    if (loadingText != null) {
                        // The cast requires the inflated root to be a FrameLayout.
                        val root = view as FrameLayout
                        binding = DialogBinding(root, composeView, riveView, loadingText)
                        return root
                    }
                }
            }
        }
        // Reached only after a lookup returned null; missingId holds the id of the first missing
        // child.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun navigateToMenu() {
        val intent = Intent(requireContext(), MenuActivity::class.java)
        // NEW_TASK with CLEAR_TASK replaces the whole task with MenuActivity, so nothing from
        // onboarding stays beneath it.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // The result is set before finish so that a caller that started this activity for a result
        // receives RESULT_OK.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

}
