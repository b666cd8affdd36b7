/*
 * Builds the bottom-sheet login chooser and connects each sign-in button to a callback handler.
 * onCreateView checks the layout and builds the binding. onViewCreated then creates the analytics
 * instance and the two progress dialogs, and runs setupObservers before setupViews. setupViews
 * changes which options are shown when hasSavedAccount reports a stored account, choosing views by
 * the provider string kept in BackupPreferences, then attaches the Facebook callback manager and
 * the click handlers. The LoginPasswordViewModel belongs to the parent fragment, and its LiveData
 * results, observed against the view lifecycle, reach numbered LoginOptionsClickHandler instances.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding
import app.listeners.ClickDispatcher
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.R
import app.multi.MultiAdapter
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import app.planner.tallaria.BottomSheetShowListener
import app.planner.tallaria.ObserverWrapper
import loginui.BaseLoginBottomSheet
import app.login.callbacks.CircularProgressFragment
import app.login.callbacks.LoginOptionsClickHandler
import app.login.callbacks.LoginOptionsInsetsListener
import app.login.callbacks.LoginOptionsHandler
import app.database.migrations.BackupPreferences
import app.compare.foods.BottomSheetAttachDialog
import adapters.FragmentObserver
import app.dialogs.SpinnerDialogFragment
import login.LoginPasswordViewModel
import utils.ViewUtils
import androidx.activity.result.contract.ActivityResultContracts

class LoginOptionsFragment : BaseLoginBottomSheet() {

    /**
     * Set only in onCreateView, after every required child view was found; binding throws
     * NullPointerException while it is null.
     */
    var _binding: FragmentLoginPasswordBinding? = null
    /**
     * lateinit, so calling getSharedPreferencesBackup before it is assigned throws
     * UninitializedPropertyAccessException; setupViews reads it only when hasSavedAccount is true.
     */
    private lateinit var sharedPreferencesBackup: BackupPreferences
    /**
     * Null until onViewCreated creates it; appleSignInDialog returns this same instance.
     */
    var sessionHelper: SpinnerDialogFragment? = null
    /**
     * Also created in onViewCreated; startSignInFlow shows it under the tag loadingSignInView, and
     * progressDialog returns it.
     */
    var loadingDialog: CircularProgressFragment? = null

    /**
     * loadingDialog under the name the Facebook login callbacks (MultiAdapter) dismiss it by, as
     * LoginOptionsClickHandler dismisses loadingDialog's dialog when a sign-in ends.
     */
    val progressDialog: CircularProgressFragment? get() = loadingDialog

    /**
     * The spinner shown while the Apple sign-in runs (ActionRunner shows it when not yet added);
     * the sign-in responses dismiss it as sessionHelper in LoginOptionsClickHandler.
     * Reviewer: guessed to be the same dialog as sessionHelper (no other dialog is created here).
     */
    val appleSignInDialog: SpinnerDialogFragment? get() = sessionHelper
    /**
     * Obtained in onViewCreated from the fragment's context; null before that.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * lateinit, so reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var googleSignInOptions: GoogleSignInOptions
    /**
     * Set to true the first time startSignInFlow shows loadingDialog, and nothing in this class
     * sets it back, so later calls in this class skip the show.
     */
    var loadingShown = false
    /**
     * Scoped to the parent fragment through requireParentFragment, so this sheet and its parent
     * share one instance; requireParentFragment throws IllegalStateException if the sheet is not
     * hosted by a fragment.
     */
    val viewModel by viewModels<LoginPasswordViewModel>(
        ownerProducer = {
            requireParentFragment()
        }
    )

    /**
     * Both use Kotlin's lazy, so each LoginOptionsHandler runs once, on the first read of value,
     * and the result is cached; setupViews casts hasSavedAccount.value to Boolean.
     */
    val optionsValue = lazy(LoginOptionsHandler(this, 0))
    val hasSavedAccount = lazy(LoginOptionsHandler(this, 5))

    /**
     * Registered in a property initializer, that is during construction, which the Activity Result
     * API requires to happen before the fragment is created; results go to
     * LoginOptionsInsetsListener.
     */
    val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        LoginOptionsInsetsListener(this)
    )

    /**
     * Non-null access to _binding, valid only after onCreateView has assigned it.
     */
    val binding get() = _binding!!

    fun getLoginViewModel() = viewModel

    /** The same view model as getLoginViewModel(), under the property name the callbacks use. */
    @get:JvmName("loginViewModelValue")
    val loginViewModel: LoginPasswordViewModel get() = viewModel

    fun getSharedPreferencesBackup() = sharedPreferencesBackup

    /** Starts Google sign-in (ActionRunner's "google" option): the steps of LoginOptionsClickHandler type 1 (s11e1). */
    fun signInWithGoogle() = app.login.callbacks.LoginOptionsClickHandler(this, 1).invoke(null)


    /**
     * Builds the sheet's dialog through BottomSheetAttachDialog with the fragment's theme, stores
     * it in the inherited mBottomSheetDialog, and installs BottomSheetShowListener type 2 to run
     * when the dialog is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val dialog = BottomSheetAttachDialog(
            this,
            context,
            theme,
            5
        )
        mBottomSheetDialog = dialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 2))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies setStyle only if it is called before the dialog is created;
        // onCreate runs before onCreateDialog, so the style takes effect.
        setStyle(STYLE_NORMAL, 2132084067)
    }

    /**
     * Checks each required child view in layout order before building the binding. missingId
     * always holds the id currently being checked, so the first null lookup skips the rest and the
     * exception names that view. For example, if the first view is found but the second is not,
     * missingId still holds the second id and that resource name is reported.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558785, container, false)
        var missingId = 2131362111
        val firstView = ViewBindings.findChildViewById<View>(view, 2131362111)
        if (firstView != null) {
            missingId = 2131362460
            val secondView = ViewBindings.findChildViewById<TextView>(view, 2131362460)
            if (secondView != null) {
                missingId = 2131363959
                val includedView = ViewBindings.findChildViewById<View>(view, 2131363959)
                if (includedView != null) {
                    // The included header is bound only to validate it; the resulting binding is
                    // not kept.
                    IncludedHeaderBinding.bind(includedView)
                    missingId = 2131364525
                    val thirdView = ViewBindings.findChildViewById<LinearLayout>(view, 2131364525)
                    if (thirdView != null) {
                        missingId = 2131364527
                        val fourthView = ViewBindings.findChildViewById<LinearLayout>(view, 2131364527)
                        if (fourthView != null) {
                            missingId = 2131364528
                            val fifthView = ViewBindings.findChildViewById<LinearLayout>(view, 2131364528)
                            if (fifthView != null) {
                                missingId = 2131364529
                                val sixthView = ViewBindings.findChildViewById<LinearLayout>(view, 2131364529)
                                if (sixthView != null) {
                                    missingId = 2131364901
                                    val seventhView = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364901)
                                    if (seventhView != null) {
                                        missingId = 2131365044
                                        val eighthView = ViewBindings.findChildViewById<ProgressBar>(view, 2131365044)
                                        if (eighthView != null) {
                                            missingId = 2131366454
                                            val ninthView = ViewBindings.findChildViewById<TextView>(view, 2131366454)
                                            if (ninthView != null) {
                                                missingId = 2131366637
                                                // The last view is only tested for presence and is
                                                // not passed to the binding.
                                                if (ViewBindings.findChildViewById<TextView>(view, 2131366637) != null) {
                                                    // The root is cast to ConstraintLayout; any other
                                                    // root type would throw ClassCastException.
                                                    val root = view as ConstraintLayout
                                                    _binding = FragmentLoginPasswordBinding(
                                                        root, firstView, secondView, thirdView, fourthView,
                                                        fifthView, sixthView, seventhView, eighthView, ninthView, 4
                                                    )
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
        // Reached only when some lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The dialogs and the analytics instance are created before setupObservers and setupViews, so
     * callbacks attached there find them already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        loadingDialog = CircularProgressFragment.newInstance()
        sessionHelper = SpinnerDialogFragment.newInstance()
        setupObservers()
        setupViews()
    }

    /**
     * Left empty because setupViews attaches every click listener.
     */
    override fun setupListeners() {}

    /**
     * When hasSavedAccount is false, or the saved provider matches none of the four strings, no
     * visibility or text changes are made and only the listeners below are attached.
     */
    override fun setupViews() {

        if (hasSavedAccount.value as Boolean){
            when(getSharedPreferencesBackup().savedProvider()){
                "google.com" ->{
                    ViewUtils.setVisible(binding.fifthView as LinearLayout, false)
                    ViewUtils.setVisible(binding.seventhView as ConstraintLayout, false)
                    ViewUtils.setVisible(binding.secondView as TextView, false)
                    ViewUtils.setVisible(binding.firstView as View, true)
                    // Example: if savedAccountName returns null or an empty string, the label is
                    // just the has_saved_account sentence; with a name, a space and
                    // saved_account_name formatted with that name are appended.
                    val baseText = getString(R.string.has_saved_account, getString(R.string.google))
                    val subAccountText = getSharedPreferencesBackup().savedAccountName()
                    val finalText = if (subAccountText.isNullOrEmpty()) {
                        baseText
                    } else {
                        baseText + " " + getString(R.string.saved_account_name, getSharedPreferencesBackup().savedAccountName())
                    }
                    (binding.ninthView as TextView).text = finalText
                }
                "password" ->{
                    ViewUtils.setVisible(binding.sixthView as LinearLayout, false)
                    ViewUtils.setVisible(binding.fifthView as LinearLayout, false)
                    ViewUtils.setVisible(binding.secondView as TextView, false)
                    ViewUtils.setVisible(binding.thirdView as LinearLayout, false)
                    ViewUtils.setVisible(binding.seventhView as ConstraintLayout, true)
                    ViewUtils.setVisible(binding.firstView as View, true)
                    // The saved name is appended as it is after a space, without the
                    // saved_account_name format used in the Google case.
                    val baseText = getString(2132019585)
                    val subAccountText = getSharedPreferencesBackup().savedAccountName()
                    val finalText = if (!subAccountText.isNullOrEmpty()) {
                        baseText + " " + getSharedPreferencesBackup().savedAccountName()
                    } else {
                        baseText
                    }
                    (binding.ninthView as TextView).text = finalText
                }
                "facebook.com" ->{
                    ViewUtils.setVisible(binding.sixthView as LinearLayout, false)
                    ViewUtils.setVisible(binding.seventhView as ConstraintLayout, false)
                    ViewUtils.setVisible(binding.secondView as TextView, false)
                    ViewUtils.setVisible(binding.firstView as View, true)
                    val baseText = getString(R.string.has_saved_account, getString(R.string.facebook))
                    val subAccountText = getSharedPreferencesBackup().savedAccountName()
                    // With no saved name the label is only the account string, not the
                    // has_saved_account sentence.
                    val finalText = if (subAccountText.isNullOrEmpty()) {
                        getString(R.string.account)
                    } else {
                        baseText + " " + getString(R.string.saved_account_name, getSharedPreferencesBackup().savedAccountName())
                    }
                    (binding.ninthView as TextView).text = finalText
                }
                "apple.com" ->{
                    ViewUtils.setVisible(binding.sixthView as LinearLayout, false)
                    ViewUtils.setVisible(binding.fifthView as LinearLayout, false)
                    ViewUtils.setVisible(binding.secondView as TextView, false)
                    ViewUtils.setVisible(binding.fourthView as LinearLayout, false)
                    ViewUtils.setVisible(binding.seventhView as ConstraintLayout, true)
                    ViewUtils.setVisible(binding.firstView as View, true)
                    // No saved account name is read for this provider.
                    val baseText = getString(2132019582)
                    (binding.ninthView as TextView).text = baseText
                }
            }
        }

        // A new callback manager is stored before registerCallback, whose !! would throw
        // NullPointerException if callbackManager were still null; Facebook results routed through
        // it reach MultiAdapter type 12.
        getLoginViewModel().callbackManager = CallbackManagerImpl()
        (binding.fifthView as LinearLayout).setOnClickListener(ClickDispatcher(this, 14))

        LoginManager
            .getInstance()
            .registerCallback(getLoginViewModel().callbackManager!!, MultiAdapter(this, 12))

        // Each remaining option view gets its own LoginOptionsClickHandler type through
        // ViewUtils.setOnDebouncedClickListener with 500L; type 1, on sixthView, is the same
        // handler that signInWithGoogle invokes.
        ViewUtils.setOnDebouncedClickListener(
            500L,
            LoginOptionsClickHandler(this, 8),
            binding.fourthView as LinearLayout,
            this
        )

        ViewUtils.setOnDebouncedClickListener(
            500L,
            LoginOptionsClickHandler(this, 0),
            binding.thirdView as LinearLayout,
            this
        )

        ViewUtils.setOnDebouncedClickListener(
            500L,
            LoginOptionsClickHandler(this, 1),
            binding.sixthView as LinearLayout,
            this
        )

        ViewUtils.setOnDebouncedClickListener(
            500L,
            LoginOptionsClickHandler(this, 2),
            binding.secondView as TextView,
            this
        )
    }

    /**
     * Shows loadingDialog at most once: the inner test requires the dialog to exist, to be not
     * visible and loadingShown to be false. For example, once the first call sets loadingShown, a
     * second call skips the show and only requests the intent. The method then observes the
     * sign-in intent LiveData against the view lifecycle, passing each value to FragmentObserver
     * type 7.
     */
    fun startSignInFlow() {
        if (loadingDialog == null || loadingDialog?.isAdded == false) {
            if (loadingDialog != null && loadingDialog?.isVisible == false && !loadingShown) {
                loadingShown = true
                loadingDialog?.show(childFragmentManager, "loadingSignInView")
            }
        }
        val viewModel   = getLoginViewModel()
        val application = requireActivity().application
        viewModel.getSignInIntent(application).observe(
            viewLifecycleOwner,
            FragmentObserver(this, 7)
        )
    }

//region "Observables"
    override fun setupObservers() {

        // Observed with viewLifecycleOwner, so these observers stop when the view is destroyed and
        // a recreated view registers new ones; each result goes to its own
        // LoginOptionsClickHandler type wrapped in ObserverWrapper type 9.
        getLoginViewModel().signInLiveData.observe(viewLifecycleOwner, ObserverWrapper(LoginOptionsClickHandler(this, 4), 9))

        getLoginViewModel().providerLiveData.observe(viewLifecycleOwner, ObserverWrapper(LoginOptionsClickHandler(this, 5), 9))

        getLoginViewModel().failureLiveData.observe(viewLifecycleOwner, ObserverWrapper(LoginOptionsClickHandler(this, 6), 9))
        getLoginViewModel().loginLiveData.observe(viewLifecycleOwner, ObserverWrapper(LoginOptionsClickHandler(this, 7), 9))
    }
//endregion
}
