/*
 * Collects the password during sign-up and waits for the sign-up result. onCreateView binds the
 * layout by hand, and onViewCreated then runs setupViews, setupListeners and setupObservers in
 * that order. setupViews fills in the password from passwordViewModel.pendingUser, and a
 * TextWatcher keeps the continue button enabled only while the field has text. The continue, back
 * and info buttons share one ClickHandler type, told apart by the indices 0, 1 and 2. A sign-up
 * event moves bottomSheetDialog to 100, and 400 ms later setCloseApp runs and the sheet is
 * dismissed; a failure pops the back stack.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import extensions.accessibilitySetDoubleTapEnable
import extensions.disable
import extensions.enable
import extensions.setTextWithoutWatcher
import login.LoginPasswordViewModel
import onboarding.ClickHandler
import onboarding.PostDelayedRunnable
import onboarding.SignUpPasswordBaseFragment
import paywall.PaywallViewModel
import app.login.callbacks.CircularProgressFragment
import onboarding2.OnBoardingViewModel
import onboarding2.SignUpViewModel
import com.dalrivo.technologies.Draleto.databinding.FragmentSignupPasswordBinding
import androidx.activity.result.contract.ActivityResultContracts

class SignUpPasswordFragment : SignUpPasswordBaseFragment() {

    /**
     * Set only when every required view is found in onCreateView, and every setup method reads it
     * with !!, so none of them may run before onCreateView returns.
     */
    var binding: FragmentSignupPasswordBinding? = null

    private val paywallViewModel: PaywallViewModel by viewModels()

    /**
     * Activity-scoped, so sign-up state and the pending user are shared with other fragments of
     * the same activity and outlive this fragment's view.
     */
    val signUpViewModel: SignUpViewModel by activityViewModels()
    val passwordViewModel : OnBoardingViewModel by activityViewModels()

    // s11g1: MultiListener's sign-up callback (kind 20) reads the onboarding view model as
    // onboardingViewModel: the same activity-scoped OnBoardingViewModel as passwordViewModel.
    val onboardingViewModel: OnBoardingViewModel get() = passwordViewModel


    private val termsViewModel : LoginPasswordViewModel by activityViewModels()

    /**
     * Created when the fragment is constructed, one per fragment instance; setupObservers sets its
     * progress and dismisses it.
     */
    val bottomSheetDialog: CircularProgressFragment = CircularProgressFragment.newInstance()

    /**
     * Registered as a field initializer, because registerForActivityResult has to be called before
     * the fragment reaches STARTED; an OK result calls setCloseApp.
     */
    private val filterLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                setCloseApp()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558893, container, false)
        // id always holds the ID of the lookup in progress, so the exception after run can name
        // the view that was not found.
        var id = 2131362229
        // Binds the layout's views; a missing one ends in the exception below
        run {
            // Each lookup that yields null leaves run early and falls through to the throw; the
            // views at 79, 81 and 91 are checked for presence only and are not kept in binding.
            val backButton = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = 2131362331
            val continueButton = ViewBindings.findChildViewById<View>(view, id) as AppCompatButton? ?: return@run
            id = 2131363013
            val coordinatorLayout = ViewBindings.findChildViewById<View>(view, id) as CoordinatorLayout? ?: return@run
            id = 2131363351
            val passwordInput = ViewBindings.findChildViewById<View>(view, id) as EditText? ?: return@run
            id = 2131363708
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131364127
            ViewBindings.findChildViewById(view, id) as ImageView? ?: return@run
            id = 2131364389
            val contentLayout = ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = 2131364921
            val infoButton = ViewBindings.findChildViewById<View>(view, id) as ImageView? ?: return@run
            id = 2131365231
            val scrollView = ViewBindings.findChildViewById<View>(view, id) as ScrollView? ?: return@run
            id = 2131366151
            val termsText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = 2131366535
            ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            val root = view as RelativeLayout
            binding = FragmentSignupPasswordBinding(
                root,
                backButton,
                continueButton,
                coordinatorLayout,
                passwordInput,
                contentLayout,
                infoButton,
                scrollView,
                termsText
            )
            // A non-local return from the inline run, so the throw after the block is reached only
            // when a lookup failed.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.scrollView as ScrollView).postDelayed(PostDelayedRunnable(this, 1), 250L)
        // setupViews runs before setupListeners, so the prefilled password is set before
        // textWatcher is attached, which is why setupViews calls updateContinueButton itself.
        setupViews()
        setupListeners()
        setupObservers()
    }

    override fun setupViews() {
        with(binding!!) {
            setViewWindowInsetsListenerIme(continueButton as AppCompatButton, 14f, 27f, scrollView as ScrollView)


            // The second element of the pair is the password. If it is empty, the field keeps its
            // inflated text, and the cast to String throws if the element is not a String.
            val state = passwordViewModel.pendingUser
            if ((state.second as CharSequence).isNotEmpty()) {
                (passwordInput as EditText).setTextWithoutWatcher(textWatcher, state.second as String)
            }
            (termsText as TextView).accessibilitySetDoubleTapEnable(false)

            updateContinueButton()

            // Posts ClickHandler's companion PostDelayedRunnable with index 0 on the main looper
            // after 250 ms; onViewCreated posts index 1 on the scroll view with the same delay.
            Handler(Looper.getMainLooper()).postDelayed(PostDelayedRunnable(this@SignUpPasswordFragment, 0), 250L)
        }
    }

    override fun setupListeners() = with(binding!!) {
        (continueButton as AppCompatButton).setOnClickListener(ClickHandler(this@SignUpPasswordFragment, 0))

        (backButton as ImageView).setOnClickListener(ClickHandler(this@SignUpPasswordFragment, 1))

        (infoButton as ImageView).setOnClickListener(ClickHandler(this@SignUpPasswordFragment, 2))

        // Conectamos el TextWatcher
        (passwordInput as EditText).addTextChangedListener(textWatcher)
    }

    override fun setupObservers() = with(signUpViewModel) {

        // Any failure that signUpViewModel reports leaves this screen by popping the back stack.
        setupFailureObserver(signUpViewModel){
            findNavController().popBackStack()
        }

        // The block runs only when getContentIfNotHandled returns non-null, and the delivered
        // value itself is not used.
        isSignUp.observe(viewLifecycleOwner) { result ->
            result.getContentIfNotHandled()?.let {
                    bottomSheetDialog.setProgress(100)
                    // The 400 ms delay lets the sheet show 100 before setCloseApp runs and the
                    // sheet is dismissed; dismissAllowingStateLoss does not throw if state was
                    // already saved.
                    Handler(Looper.getMainLooper()).postDelayed({
                        setCloseApp()
                        bottomSheetDialog.dismissAllowingStateLoss()
                    },400)

            }
        }

    }

    /**
     * The button follows the current text only: typing "a" enables it, and deleting that character
     * disables it again.
     */
    fun updateContinueButton()= with(binding!!) {
        if((passwordInput as EditText).text.isNotEmpty()) (continueButton as AppCompatButton).enable(requireContext()) else (continueButton as AppCompatButton).disable(requireContext())
    }
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        // Called from both onTextChanged and afterTextChanged. Running it twice per edit gives the
        // same state, because it only reads the current text.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            updateContinueButton()
        }
        override fun afterTextChanged(s: Editable?) {
            updateContinueButton()
        }
    }

}
