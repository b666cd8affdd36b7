/*
 * Runs the password step of email login: it shows the email held in the view model's credentials,
 * lets the user type or restore the password, and sends both to LoginPasswordViewModel.login. The
 * view model is scoped to the activity. onViewCreated sets up observers, then views, then
 * listeners; clicks go to numbered LoginPasswordClickListener and LoginPasswordResultHandler
 * instances, and login results return through loginLiveData and signInLiveData. The continue
 * button is enabled from the field contents by updateContinueButton and toggled around a login
 * attempt by setContinueEnabled.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views

import utils.ViewUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding
import insets.InsetsListener
import kotlin.jvm.internal.Ref.FloatRef as x_2
import app.planner.tallaria.ObserverWrapper
import loginui.BaseLoginFragment
import app.login.callbacks.ButtonInsetsAnimationCallback
import app.login.callbacks.CircularProgressFragment
import app.login.callbacks.LoginPasswordClickListener
import app.login.callbacks.LoginPasswordResultHandler
import app.login.callbacks.LoginPasswordScrollRunnable
import app.ui.listeners.FieldTextWatcher
import login.LoginPasswordViewModel

class LoginPasswordFragment : BaseLoginFragment() {

    var isWaitingResult = false
    /**
     * Assigned in onCreateView once every required view is found.
     */
    var _binding: FragmentLoginPasswordBinding? = null
    /**
     * Activity-scoped, so it outlives this fragment and is shared with any fragment of the same
     * activity that requests it the same way.
     */
    private val viewModel by activityViewModels<LoginPasswordViewModel>()
    val binding get() = _binding!!
    /**
     * Created once, at construction, and reused for every attempt; attemptLogin shows it only when
     * it is not already added.
     */
    val loadingDialog = CircularProgressFragment.newInstance()

    /**
     * Passing true disables the continue button and dims it to half opacity; passing false enables
     * it at full opacity. attemptLogin passes true before a request and false when a field is
     * empty.
     */
    fun setContinueEnabled(enabled: Boolean) {
        with(_binding!!){

            if (enabled) {
                (secondView as AppCompatButton).isEnabled = false
                (secondView as AppCompatButton).alpha = 0.5f
            } else {
                (secondView as AppCompatButton).isEnabled = true
                (secondView as AppCompatButton).alpha = 1.0f
            }
        }
    }

    fun getLoginViewModel() = viewModel

    /**
     * The answer of the forgot-password check on the entered email: an account there gets its
     * password-reset email, otherwise the user is told no account uses it.
     */
    fun onEmailAvailabilityResult(result: Response<Boolean>) {
        // The progress bar is hidden before any branch, so it disappears on success and on error
        // alike.
        ViewUtils.setVisible(binding.sixthView, false)
        when (result) {
            is Response.Success -> if (result.data) {
                ViewUtils.showInfoDialog(this, getString(2132022057))
            } else {
                val email = (viewModel._emailInput.value ?: "").trim()
                // Any result other than Response.Success is cast to Response.Error to read its
                // message.
                viewModel.sendPasswordReset(email).observe(viewLifecycleOwner) { sent ->
                    if (sent is Response.Success) ViewUtils.showInfoDialog(this, getString(R.string.email_reset_password_popup))
                    else ViewUtils.showMessage(this, (sent as Response.Error).failure.message)
                }
            }
            is Response.Error -> ViewUtils.showMessage(this, result.failure.message)
        }
    }

    /**
     * Uses the same lookup pattern as the options sheet: missingId tracks the view being checked,
     * so the exception names the first view not found. Two ImageViews and the last TextView are
     * only checked for presence and are not kept, and the root must be a CoordinatorLayout.
     */
    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(2131558787, viewGroup, false)
        var missingId = 2131362229
        val firstView = ViewBindings.findChildViewById<ImageView>(view, 2131362229)
        if (firstView != null) {
            missingId = 2131362331
            val secondView = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362331)
            if (secondView != null) {
                missingId = 2131363351
                val thirdView = ViewBindings.findChildViewById<EditText>(view, 2131363351)
                if (thirdView != null) {
                    missingId = 2131363708
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131363708) != null) {
                        missingId = 2131364127
                        if (ViewBindings.findChildViewById<ImageView>(view, 2131364127) != null) {
                            missingId = 2131364389
                            val fourthView = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364389)
                            if (fourthView != null) {
                                missingId = 2131364921
                                val fifthView = ViewBindings.findChildViewById<ImageView>(view, 2131364921)
                                if (fifthView != null) {
                                    missingId = 2131365060
                                    val sixthView = ViewBindings.findChildViewById<ProgressBar>(view, 2131365060)
                                    if (sixthView != null) {
                                        missingId = 2131365231
                                        val seventhView = ViewBindings.findChildViewById<ScrollView>(view, 2131365231)
                                        if (seventhView != null) {
                                            missingId = 2131366151
                                            val eighthView = ViewBindings.findChildViewById<TextView>(view, 2131366151)
                                            if (eighthView != null) {
                                                missingId = 2131366202
                                                val ninthView = ViewBindings.findChildViewById<TextView>(view, 2131366202)
                                                if (ninthView != null) {
                                                    missingId = 2131366535
                                                    if (ViewBindings.findChildViewById<TextView>(view, 2131366535) != null) {
                                                        val root = view as CoordinatorLayout
                                                        _binding = FragmentLoginPasswordBinding(
                                                            root, firstView, secondView, thirdView, fourthView,
                                                            fifthView, sixthView, seventhView, eighthView, ninthView, 5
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
        }
        // Reached only after a failed lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The ScrollView posts LoginPasswordScrollRunnable type 1 after 250 ms; setupListeners runs
     * last, after setupViews has filled in the fields.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding.seventhView as ScrollView).postDelayed(LoginPasswordScrollRunnable(this, 1), 250L)

        setupObservers()
        setupViews()
        setupListeners()
    }

    //region "Listeners"
    override fun setupListeners()
    {
        with(binding){

            (firstView as ImageView).setOnClickListener(LoginPasswordClickListener(this@LoginPasswordFragment, 0))
            (fifthView as ImageView).setOnClickListener(LoginPasswordClickListener(this@LoginPasswordFragment, 1))
            (thirdView as EditText).addTextChangedListener(textWatcher)
            (eighthView as TextView).setOnClickListener(LoginPasswordClickListener(this@LoginPasswordFragment, 2))

            // Only the continue button is set through setOnDebouncedClickListener, here with
            // 1000L, and it calls LoginPasswordResultHandler type 3 rather than a click listener.
            ViewUtils.setOnDebouncedClickListener(1000L, LoginPasswordResultHandler(this@LoginPasswordFragment, 3), secondView as AppCompatButton, this@LoginPasswordFragment)

            (ninthView as TextView).setOnClickListener(LoginPasswordClickListener(this@LoginPasswordFragment, 3))
        }
    }

    /**
     * Created at construction, so it already exists when setupViews passes it to
     * setTextWithoutWatcher and when setupListeners attaches it.
     */
    val textWatcher = FieldTextWatcher(this@LoginPasswordFragment, 3)

    /**
     * Reads email and password from the view model's credentials pair and casts both to String; a
     * null or non-String part makes the cast throw. For example, a non-empty email with an empty
     * password only turns the button back on through setContinueEnabled(false). When both are
     * non-empty, the dialog is shown and login starts, with results going to
     * LoginPasswordResultHandler type 0.
     */
    fun attemptLogin(isComesFromFirstTime: Boolean) {
        val dataView = getLoginViewModel().credentials
        val email = dataView.first as String
        val password = dataView.second as String
        // Disables the button first; in this method only the empty-field branch below turns it
        // back on.
        setContinueEnabled(true)
        if (email != "" && password != "") {
            // El usuario ha ingresado valores válidos
            if (!loadingDialog.isAdded) {
                loadingDialog.show(parentFragmentManager,"")
            }
            getLoginViewModel().login(requireActivity().application, email, password, isComesFromFirstTime).observe(viewLifecycleOwner, ObserverWrapper(LoginPasswordResultHandler(this, 0), 10))
        } else {
            // El usuario no ha ingresado valores válidos
            setContinueEnabled(false)
        }
    }

    //endregion

    //region "Observables"
    override fun setupObservers(){

        // Both are observed against viewLifecycleOwner, with LoginPasswordResultHandler types 4
        // and 5 each wrapped in ObserverWrapper type 10.
        getLoginViewModel().loginLiveData.observe(viewLifecycleOwner, ObserverWrapper(LoginPasswordResultHandler(this, 4), 10))
        getLoginViewModel().signInLiveData.observe(viewLifecycleOwner, ObserverWrapper(LoginPasswordResultHandler(this, 5), 10))

    }
    //endregion

    override fun setupViews() {
        // Two Ref.FloatRef holders, each starting at 0f, are passed with the button to
        // ButtonInsetsAnimationCallback.
        val hasSystemInsets = x_2()
        val hadSystemInsetsBefore = x_2()

        with(binding){
            val continueButton = secondView as AppCompatButton
            // The continue button gets both an insets listener and an insets animation callback.
            ViewCompat.setOnApplyWindowInsetsListener(continueButton, InsetsListener(11))
            ViewCompat.setWindowInsetsAnimationCallback(continueButton, ButtonInsetsAnimationCallback(
                hasSystemInsets,
                continueButton,
                hadSystemInsetsBefore,
                this@LoginPasswordFragment,
                1
            ))

            // The first element of credentials is cast to CharSequence and shown as the email
            // label.
            val dataView = getLoginViewModel().credentials

            (eighthView as TextView).text = dataView.first as CharSequence

            val password = dataView.second
            // The password is restored only when it is non-empty, so an empty stored value leaves
            // the field as inflated.
            if ((password as CharSequence).length > 0){
                ViewUtils.setTextWithoutWatcher(
                    thirdView as EditText,
                    textWatcher,
                    password as String
                )
            }

            // Sets the initial button state from the field after any restore.
            updateContinueButton()

            // A main-looper Handler posts LoginPasswordScrollRunnable type 0 after 250 ms, in
            // addition to the type 1 post from onViewCreated.
            Handler(Looper.getMainLooper()).postDelayed(LoginPasswordScrollRunnable(this@LoginPasswordFragment, 0), 250)
        }
    }

    /**
     * Activates the continue button when the password field holds at least one character and
     * deactivates it when the field is empty; for example, text of length 1 activates it and
     * length 0 deactivates it.
     */
    fun updateContinueButton() {
        // Verifica si hay texto en el EditText y actualiza el estado del botón en consecuencia
        val text = (binding.thirdView as EditText).text
        if (text.isNotEmpty()) {
            ViewUtils.activateButton(
                binding.secondView as AppCompatButton,
                requireContext()
            )
        } else {
            ViewUtils.deactivateButton(
                binding.secondView as AppCompatButton,
                requireContext()
            )
        }
    }
}
