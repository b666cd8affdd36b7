/*
 * Shows the create-account sign-in options during onboarding and feeds Google and Facebook sign-in
 * into the activity-scoped SignUpViewModel. onCreateView builds the binding, then onViewCreated
 * runs setupViews, setupObservers and setupListeners in that order. setupViews must run first
 * because it creates the Facebook callback manager that setupListeners registers and
 * onActivityResult forwards to. For the "planner" use case, setupViews hides the options behind a
 * loading animation, generates the user profile and then navigates onward whatever the result.
 * Google results arrive through an activity-result launcher, Facebook results through
 * onActivityResult, and the binding exists only between onCreateView and onDestroyView.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import app.auth.signin.SignInAdapter
import com.dalrivo.technologies.Draleto.databinding.DialogBinding
import com.dalrivo.technologies.Draleto.databinding.FragmentBinding
import app.login.callbacks.CircularProgressFragment
import constants.OnBoardingStepEnum
import extensions.visible
import app.util2.Encoder
import onboarding.BaseOnboardingFragment
import onboarding.PagerUpdateAction
import paywall.PaywallViewModel
import onboarding2.OnBoardingViewModel
import onboarding2.SignUpViewModel

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData

import dagger.hilt.android.AndroidEntryPoint

import java.util.Arrays

import kotlinx.coroutines.launch
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Hilt needs this entry point to supply the fragment's view models, and it requires the host
 * activity to be an entry point as well.
 */
@AndroidEntryPoint
class InitialCreateAccountSignInOptionsFragment : BaseOnboardingFragment() {

    /**
     * Uses the activity as owner, so this is the same instance other fragments of that activity
     * get.
     */
    private val paywallViewModel: PaywallViewModel by viewModels(ownerProducer = { requireActivity() })
    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! in this class
     * assumes a live view.
     */
    var binding: FragmentBinding? = null

    /**
     * Navigation arguments for this destination; setupViews reads userData from them.
     */
    private val args: PagerUpdateAction by navArgs()

    /**
     * Set in setupViews from the navigation arguments and read before any other use.
     */
    lateinit var userData : OnBoardingUserLastData

    /**
     * Activity-scoped, so sign-in state, callbacks and result LiveData are shared with the
     * activity and outlive this fragment's view.
     */
    val signInViewModel: SignUpViewModel by activityViewModels()

    private val onBoardingViewModel: OnBoardingViewModel by activityViewModels()

    /**
     * Created once per fragment instance, so every progressDialog access returns the same dialog.
     */
    private val circularProgressFragment: CircularProgressFragment = Encoder.createProgressFragment()

    /** The loading dialog under the name the sign-in callbacks (SignInAdapter) use. */
    val progressDialog: CircularProgressFragment get() = circularProgressFragment

    lateinit var googleSignInOptions: GoogleSignInOptions

    /**
     * Registered in a property initializer so registration happens before the fragment is created,
     * which the Activity Result API requires.
     */
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val task =
                GoogleSignIn.getSignedInAccountFromIntent(result.data.also {
                    // Posts Loading when the result carried an intent and Idle when the user
                    // backed out without one; the task is still passed on in both cases.
                    signInViewModel.loadingLiveData.postValue(if (it != null) RequestState.Loading else RequestState.Idle)
                })
            signInViewModel.handleResult(task)
        }

    /**
     * Facebook login started from this fragment reports back here, and forwarding lets the
     * callback manager dispatch to the callback registered in setupListeners; callbackManager is
     * null until setupViews runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        signInViewModel.callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(2131689472, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are bound by hand: each required child is looked up in turn, and id always holds
        // the last id tried.
        val view = inflater.inflate(2131558753, container, false)
        // Each required view is looked up in turn; the id of the first missing one ends up in the error
        var id = 2131362757
        val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362757)
        if (constraintLayout != null) {
            id = 2131364395
            val firstLinearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131364395)
            if (firstLinearLayout != null) {
                id = 2131364396
                val secondLinearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131364396)
                if (secondLinearLayout != null) {
                    id = 2131364527
                    val thirdLinearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131364527)
                    if (thirdLinearLayout != null) {
                        id = 2131364529
                        val fourthLinearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131364529)
                        if (fourthLinearLayout != null) {
                            id = 2131364538
                            val animationView = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131364538)
                            if (animationView != null) {
                                id = 2131365044
                                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131365044)
                                if (progressBar != null) {
                                    id = 2131365283
                                    val separatorView = ViewBindings.findChildViewById<View>(view, 2131365283)
                                    if (separatorView != null) {
                                        id = 2131365943
                                        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131365943)
                                        if (toolbarView != null) {
                                            // The toolbar child is wrapped in its own nested
                                            // binding, which onResume uses for the toolbar, back
                                            // button and progress bar.
                                            val toolbarBinding = DialogBinding.bind(toolbarView)
                                            id = 2131365977
                                            val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131365977)
                                            if (firstTextView != null) {
                                                id = 2131366379
                                                val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131366379)
                                                if (secondTextView != null) {
                                                    id = 2131366523
                                                    val thirdTextView = ViewBindings.findChildViewById<TextView>(view, 2131366523)
                                                    if (thirdTextView != null) {
                                                        id = 2131366524
                                                        val fourthTextView = ViewBindings.findChildViewById<TextView>(view, 2131366524)
                                                        if (fourthTextView != null) {
                                                            id = 2131366567
                                                            // This view must exist, but it is not passed to
                                                            // FragmentBinding.
                                                            if (ViewBindings.findChildViewById<TextView>(view, 2131366567) != null) {
                                                                id = 2131366589
                                                                val fifthTextView = ViewBindings.findChildViewById<TextView>(view, 2131366589)
                                                                if (fifthTextView != null) {
                                                                    val root = view as ConstraintLayout
                                                                    binding = FragmentBinding(root,
                                                                        constraintLayout, firstLinearLayout, secondLinearLayout,
                                                                        thirdLinearLayout, fourthLinearLayout, animationView,
                                                                        progressBar, separatorView, toolbarBinding, firstTextView,
                                                                        secondTextView, thirdTextView, fourthTextView, fifthTextView)
                                                                    return root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name makes the failure traceable
        // in the layout.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Runs on every resume, so the toolbar is reinstalled as the action bar each time the fragment
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        binding!!.toolbarLayout.toolbar.let {
            (activity as AppCompatActivity).setSupportActionBar(it)
        }
        binding!!.toolbarLayout.backButton.setOnClickListener() {
            // Back closes the whole host activity instead of popping this destination.
            requireActivity().finish()
        }
        binding!!.toolbarLayout.progressBar.visible(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; any binding!! after this throws.
        binding = null
    }

    /**
     * Chooses between the planner flow, which shows loading and generates a profile, and the plain
     * options screen.
     */
    override fun setupViews() {

        userData = args.userData
        // Only the planner use case gets full onboarding data; other use cases clear it so stale
        // data from an earlier pass is not reused.
        if ( userData.scaleData.foodData.activityData.personalData.objectiveData.useCase == "planner") {
            signInViewModel.userData = userData
            signInViewModel.onBoardingData = onBoardingViewModel.buildOnBoardingCompleteData()
        }else{
            signInViewModel.userData = userData
            signInViewModel.onBoardingData = null
        }
        // A fresh callback manager per view creation; setupListeners registers the LoginManager
        // callback on this instance.
        signInViewModel.callbackManager = CallbackManagerImpl()
        // Logs out of any existing Facebook session so the Facebook button starts a new login.
        LoginManager.getInstance().logOut()
        onBoardingViewModel.setCurrentStep(OnBoardingStepEnum.ONBOARDING_CREATE_ACCOUNT)
        if (userData.scaleData.foodData.activityData.personalData.objectiveData.useCase == "planner") {
            // The planner path sets the loading step to -100 before showing the animation.
            onBoardingViewModel.setLoadingStep(-100)
            setLoadingVisible(true)
            binding!!.loadingAnimation.speed = 1.5f
            // Tied to the fragment's lifecycle, not the view's, so the coroutine can finish after
            // the view is destroyed.
            lifecycleScope.launch {
            // Success and failure both navigate to the generating screen. The !! operators require
            // that the planner branch above built onBoardingData with a profile and a recent
            // weight.
            when (MainDataManager.startGeneratingUserProfile(signInViewModel.onBoardingData!!.userData.userProfile!!, signInViewModel.onBoardingData!!.userData.recentWeight!! )) {
                is Result.Success -> presentInitialUserDataPlannerGeneration()
                is Result.Failure -> presentInitialUserDataPlannerGeneration()
            }
        }
        }else{
            setLoadingVisible(false)
        }
    }


    /**
     * Called from the coroutine, so it checks isAdded first; a fragment no longer attached to its
     * host cannot navigate.
     */
    private fun presentInitialUserDataPlannerGeneration(){
        val action = InitialCreateAccountSignInOptionsFragmentDirections.actionBigFlowInitialCreateAccountSignInOptionsFragment2ToBigFlowInitiGeneratingUserDataFragment2()
        if (isAdded){
            findNavController().navigate(action)
        }
    }

    /**
     * Either outcome re-enables the sign-in buttons. Observing with viewLifecycleOwner removes
     * these observers when the view is destroyed.
     */
    override fun setupObservers() {
        signInViewModel.successLiveData.observe(viewLifecycleOwner, Observer {
            setButtonsEnabled(true)
        })
        signInViewModel.failureLiveData.observe(viewLifecycleOwner, Observer {
            setButtonsEnabled(true)
        })
    }

    override fun setupListeners() {
        binding!!.googleButton.setOnClickListener{
            signInLauncher.launch(signInViewModel.googleSignInClient.signInIntent)
        }

        // Needs the callback manager created in setupViews, so it fails if setupListeners runs
        // first.
        LoginManager.getInstance().registerCallback(signInViewModel.callbackManager!!, SignInAdapter(this,27))

        binding!!.facebookButton.setOnClickListener {
            // Login starts only when the view model reports that no existing Facebook session was
            // disconnected.
            if (!signInViewModel.disconnectFacebookAlreadySignInIfAvailable(this)) {
                // Requests only the public profile and email read permissions.
                LoginManager.getInstance().logInWithReadPermissions(this,
                    Arrays.asList("public_profile", "email"))
            }
        }

        // Both text actions do the same thing: set the loading step to the plan value, then pop
        // back to the previous destination.
        binding!!.primaryActionText.setOnClickListener {
            onBoardingViewModel.setLoadingStep(Constants.draletoPlanLoadingStep)
            findNavController().popBackStack()
        }

        binding!!.secondaryActionText.setOnClickListener {
            onBoardingViewModel.setLoadingStep(Constants.draletoPlanLoadingStep)
            findNavController().popBackStack()
        }

    }

    /**
     * Disabled buttons are dimmed to half opacity, and the progress bar shows exactly while the
     * buttons are disabled.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        binding!!.googleButton.isEnabled = enabled
        binding!!.facebookButton.isEnabled = enabled
        binding!!.googleButton.alpha = if (enabled) 1f else 0.5f
        binding!!.facebookButton.alpha = if (enabled) 1f else 0.5f
        binding!!.progressBar.visible(!enabled)
    }

    /**
     * Switches between two mutually exclusive states: the loading animation and layout on one
     * side, and the options, texts and both sign-in buttons on the other.
     */
    fun setLoadingVisible(visible: Boolean) {
        binding!!.loadingAnimation.visible(visible)
        binding!!.loadingLayout.visible(visible)
        binding!!.optionsLayout.visible(!visible)
        binding!!.primaryActionText.visible(!visible)
        binding!!.primaryInfoText.visible(!visible)
        binding!!.secondaryActionText.visible(!visible)
        binding!!.secondaryInfoText.visible(!visible)
        binding!!.googleButton.visible(!visible)
        binding!!.facebookButton.visible(!visible)
    }

}
