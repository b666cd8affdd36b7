package changeprovider

import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.view.animation.AnimationUtils
import app.dialogs.SpinnerDialogFragment
import app.ui.callbacks.ObserverDispatcher
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.UpdateEmailFragment
import kotlinx.coroutines.flow.MutableStateFlow
import utils.ViewUtils

/*
 * The change-of-email sheet's (UpdateEmailFragment) input state, text watchers and clicks.
 * Reviewer (s9d5): written from the sheet's own comments and from the observer of its save
 * (ObserverDispatcher kind 12: loading and loadingDialog reset, the shake animation as payload,
 * navigation to the check-your-email screen on success).
 */

/**
 * The typed value of one field, created on first use: selector 0 the email, 1 the password.
 * Both start empty; the sheet's text watchers (PagerUpdateAction) keep them current.
 */
class EmailLazyInitializer(
    private val fragment: UpdateEmailFragment,
    private val selector: Int,
) : () -> MutableStateFlow<String> {
    override fun invoke(): MutableStateFlow<String> = MutableStateFlow(
        when (selector) {
            0 -> fragment.binding?.etEmail?.text?.toString().orEmpty()
            else -> fragment.binding?.etPassword?.text?.toString().orEmpty()
        }
    )
}

/**
 * Text watcher of the email (selector 0) or password (1) field: keeps the field's input state and
 * enables save only while the email is a valid address and a password is typed.
 */
class PagerUpdateAction(
    private val fragment: UpdateEmailFragment,
    private val selector: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        when (selector) {
            0 -> fragment.emailInputState.value.value = text
            else -> fragment.passwordInputState.value.value = text
        }
        val email = fragment.emailInputState.value.value.trim()
        val password = fragment.passwordInputState.value.value
        val binding = fragment.binding ?: return
        val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches() && password.isNotEmpty()
        binding.btnSave.isEnabled = valid
        binding.btnSave.alpha = if (valid) 1f else 0.5f
    }
}

/** Clicks of the sheet: 0 back (closes the sheet), 1 save (sends the change of email). */
class UpdateClickAction(
    private val fragment: UpdateEmailFragment,
    private val kind: Int,
) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        when (kind) {
            0 -> fragment.dismiss()
            else -> {
                val binding = fragment.binding ?: return Unit
                val newEmail = binding.etEmail.text.toString().trim()
                val password = binding.etPassword.text.toString()
                fragment.logAnalyticsEvent(null, "debug_update_email_start")
                ViewUtils.setLoading(fragment, true)
                val dialog = SpinnerDialogFragment()
                fragment.loadingDialog = dialog
                dialog.show(fragment.parentFragmentManager, "")
                // The observer (kind 12) hides both loaders, then navigates on success or shows the
                // failure; a wrong password shakes the password field with this animation.
                val shake = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.shake)
                fragment.viewModel.updateEmail(newEmail, password)
                    .observe(fragment.viewLifecycleOwner, ObserverDispatcher(fragment, shake, 12))
            }
        }
        return Unit
    }
}
