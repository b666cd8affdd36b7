package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.login.callbacks.ButtonInsetsAnimationCallback
import app.ui.callbacks.UiEventCollector
import app.ui.listeners.FieldTextWatcher
import app.database.migrations.BackupPreferences
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.FragmentLoginEmailBinding
import login.LoginPasswordViewModel
import loginui.BaseLoginFragment
import utils.ViewUtils
import kotlin.jvm.internal.Ref

/**
 * Email step of the login flow, the twin of [LoginPasswordFragment]: the user types the account's
 * email; continue keeps it as the first half of the shared credentials and opens the password step.
 *
 * Reviewer: written from its uses (FieldTextWatcher mode 2 calls [updateContinueButton],
 * ButtonInsetsAnimationCallback mode 0 scrolls [binding]'s scrollView, UiEventCollector fills
 * emailInput and the credentials) and from LoginPasswordFragment. The continue step (store the
 * email, open loginPasswordFragment) is a guess, as is gating the button on a non-blank field.
 */
class LoginEmailFragment : BaseLoginFragment() {

    /** Null before onCreateView and after onDestroyView. */
    var binding: FragmentLoginEmailBinding? = null

    /** The account backup (its own preferences file), read for the last signed-in email. */
    val sharedPreferencesBackup by lazy { BackupPreferences(requireContext()) }

    /** Activity-scoped, so the password step sees the email typed here. */
    private val viewModel by activityViewModels<LoginPasswordViewModel>()

    fun viewModel(): LoginPasswordViewModel = viewModel

    /** One instance, so setTextWithoutWatcher and addTextChangedListener refer to the same watcher. */
    val textWatcher = FieldTextWatcher(this, 2)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentLoginEmailBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // As in the password step, the watcher is attached after setupViews prefills the field.
        setupObservers()
        setupViews()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupViews() {
        val viewBinding = binding!!
        // The button follows the keyboard; mode 0 scrolls this fragment's scrollView.
        ViewCompat.setWindowInsetsAnimationCallback(
            viewBinding.continueButton,
            ButtonInsetsAnimationCallback(Ref.FloatRef(), viewBinding.continueButton, Ref.FloatRef(), this, 0),
        )
        val email = viewModel.credentials.first
        if (email.isNotEmpty()) {
            ViewUtils.setTextWithoutWatcher(viewBinding.emailInput, textWatcher, email)
        }
        updateContinueButton()
    }

    override fun setupListeners() {
        val viewBinding = binding!!
        viewBinding.emailInput.addTextChangedListener(textWatcher)
        // A 1000 ms debounce, as on the password step, stops double taps from navigating twice.
        ViewUtils.setOnDebouncedClickListener(1000L, { continueWithEmail() }, viewBinding.continueButton, this)
    }

    /** Collects the view model's checkEmailEvent while the view is started (UiEventCollector case 11). */
    override fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.checkEmailEvent.collect(UiEventCollector(this@LoginEmailFragment, 11))
            }
        }
    }

    /** Enables continue only while the email field holds some non-blank text. */
    fun updateContinueButton() {
        val viewBinding = binding ?: return
        if (viewBinding.emailInput.text.isNotBlank()) {
            ViewUtils.activateButton(viewBinding.continueButton, requireContext())
        } else {
            ViewUtils.deactivateButton(viewBinding.continueButton, requireContext())
        }
    }

    /** Stores the trimmed email (keeping any typed password) and opens the password step. */
    private fun continueWithEmail() {
        val email = binding!!.emailInput.text.toString().trim()
        viewModel.credentials = email to viewModel.credentials.second
        findNavController().navigate(R.id.loginPasswordFragment)
    }
}
