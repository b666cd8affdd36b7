/*
 * Shows the address a verification email was sent to and, on every resume after the first, asks
 * AccountViewModel to validate that new email with the stored current password. onCreateView
 * builds the binding, the setup hooks fill the text and attach click actions, and onResume
 * triggers sendVerificationRequest. That method hides the status layout, shows a spinner, observes
 * the validation LiveData and swallows back presses. Every method that dereferences binding must
 * run between onCreateView and onDestroyView.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider

import account.AccountViewModel
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import changeprovider.EmailClickAction
import app.account.changeprovider.HiltCheckEmailVerificationFragment
import changeprovider.ValidationObserver
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.dalrivo.technologies.Draleto.R
import app.dialogs.SpinnerDialogFragment
import kotlinx.coroutines.launch
import textutils.AppUtils
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding
import androidx.viewbinding.ViewBindings
import viewutils.ClickUtils
import utils.ViewUtils

/**
 * Fragment que se muestra después de enviar el email de verificación.
 *
 * Responsabilidades:
 * - Mostrar el email al que se envió la verificación
 * - Validar el nuevo email al volver a la pantalla
 */
class CheckYourEmailVerificationFragment : HiltCheckEmailVerificationFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! below throws
     * NullPointerException outside that window.
     */
    var binding: FitIntegrationBinding? = null
    /**
     * Scoped to the activity, so newEmail and currentPassword are read from the same instance that
     * other fragments of the activity get through activityViewModels.
     */
    val viewModel: AccountViewModel by activityViewModels()

    /**
     * Created on the first sendVerificationRequest call; while it is non-null, later calls neither
     * create nor show another dialog.
     */
    var loadingDialog: SpinnerDialogFragment? = null
    /**
     * Stays true until the first onResume finishes; it is a plain field and not saved in a Bundle,
     * so a recreated fragment starts at true again.
     */
    var isFirstResume = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val view = inflater.inflate(2131558686, container, false)
        // id always holds the ID of the lookup in progress, so a failed lookup leaves that ID for
        // the exception; if ivBack is found but the button is not, the message names the button's
        // resource.
        var id = 2131362229
        val ivBack = ViewBindings.findChildViewById<View>(view, 2131362229) as ImageView?
        if (ivBack != null) {
            id = 2131362507
            val btnValidate = ViewBindings.findChildViewById<View>(view, 2131362507) as AppCompatButton?
            if (btnValidate != null) {
                id = 2131363708
                // Views checked only for presence must exist in the layout, but they are not kept
                // in the binding.
                if ((ViewBindings.findChildViewById<View>(view, 2131363708) as ImageView?) != null) {
                    id = 2131364157
                    if ((ViewBindings.findChildViewById<View>(view, 2131364157) as ImageView?) != null) {
                        id = 2131364397
                        val statusLayout = ViewBindings.findChildViewById<View>(view, 2131364397) as ConstraintLayout?
                        if (statusLayout != null) {
                            id = 2131364669
                            if ((ViewBindings.findChildViewById<View>(view, 2131364669) as ConstraintLayout?) != null) {
                                id = 2131365231
                                if ((ViewBindings.findChildViewById<View>(view, 2131365231) as ScrollView?) != null) {
                                    id = 2131365710
                                    if ((ViewBindings.findChildViewById<View>(view, 2131365710) as TextView?) != null) {
                                        id = 2131366056
                                        val tvCheckYourEmail = ViewBindings.findChildViewById<View>(view, 2131366056) as TextView?
                                        if (tvCheckYourEmail != null) {
                                            id = 2131366431
                                            val tvAction = ViewBindings.findChildViewById<View>(view, 2131366431) as TextView?
                                            if (tvAction != null) {
                                                id = 2131366535
                                                if ((ViewBindings.findChildViewById<View>(view, 2131366535) as TextView?) != null) {
                                                    // The cast throws ClassCastException if the layout's
                                                    // top view is not a CoordinatorLayout.
                                                    val root = view as CoordinatorLayout
                                                    binding = FitIntegrationBinding(
                                                        root, ivBack, btnValidate,
                                                        statusLayout, tvCheckYourEmail, tvAction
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
        // Reached only when a required child is missing; getResourceName turns the numeric ID into
        // a readable resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * viewModel.newEmail must already be set when this screen opens, or the !! throws; the email
     * is formatted into the string resource, then passed with the text view to
     * AppUtils.boldSubstring.
     */
    override fun setupViews() {
        // Obtener email desde ViewModel
        val newEmail = viewModel.newEmail!!
        binding!!.tvCheckYourEmail.text = getString(R.string.email_sent_to, newEmail)
        AppUtils.boldSubstring(binding!!.tvCheckYourEmail, newEmail)
    }

    override fun setupListeners() {
        // Each control gets its own EmailClickAction built from this fragment and a distinct
        // integer: 0 for tvAction, 1 for btnValidate and 2 for ivBack.
        ClickUtils.setDebouncedClickListener(500L, EmailClickAction(this, 0), binding!!.tvAction, this)

        ClickUtils.setDebouncedClickListener(500L, EmailClickAction(this, 1), binding!!.btnValidate, this)

        ClickUtils.setDebouncedClickListener(500L, EmailClickAction(this, 2), binding!!.ivBack, this)
    }

    override fun setupObservers() {
        // lifecycleScope belongs to the fragment, not to its view, so this coroutine is cancelled
        // only when the fragment itself is destroyed.
        lifecycleScope.launch {
            viewModel.observeEmailVerification()
        }
    }

    override fun onResume() {
        super.onResume()

        val bundle = Bundle()
        bundle.putBoolean("first_time", isFirstResume)
        logAnalyticsEvent(bundle, "debug_check_email_resume")

        // Trace: opening the screen logs first_time=true and skips validation; coming back from
        // another app later logs first_time=false and calls sendVerificationRequest.
        if (isFirstResume.not()) {
            // Al volver a la pantalla, reintentar la validación
            sendVerificationRequest()
        }

        // Cleared after the check, so only the first resume of this instance skips validation.
        isFirstResume = false

        val currentUser = FirebaseAuth.getInstance().currentUser
        Log.d("CheckYourEmail", "${currentUser?.email}")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // apply writes the flag asynchronously, and it is set again each time the view is created.
        mSharedPreferences.sharedPreferences.edit()
            .putBoolean("HAVE_TO_VALIDATE_USER_EMAIL", true).apply()

        // Bound to viewLifecycleOwner, so the observer is removed with the view and a rebuilt view
        // adds a fresh one.
        mMenuSharedViewModels.sharedData.observe(viewLifecycleOwner, ValidationObserver(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; any later binding!! throws.
        binding = null
    }

    fun logAnalyticsEvent(bundle: Bundle?, eventName: String) {
        // Returns silently when the fragment is not attached, and a null bundle is replaced by an
        // empty one.
        val context = context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle ?: Bundle())
    }

    fun sendVerificationRequest() {
        // The status layout is hidden before the signed-in check, so it stays hidden even when the
        // method returns early because there is no current user.
        ViewUtils.setVisible(binding!!.statusLayout, false)
        FirebaseAuth.getInstance().currentUser ?: return
        val debugMap = Bundle().apply {
            putInt("new_email_length", viewModel.newEmail?.length ?: 0)
            putInt("current_password_length", viewModel.currentPassword?.length ?: 0)
        }
        logAnalyticsEvent(debugMap, "debug_check_email_validate_request")

        ViewUtils.hideKeyboard(this, true)

        // The spinner is shown only when no dialog is held yet, so repeated resumes do not stack
        // spinners.
        if (loadingDialog == null) {
            loadingDialog = SpinnerDialogFragment.newInstance()
            loadingDialog!!.show(childFragmentManager, "")
        }

        // Ejecutar validación del nuevo email
        val result = viewModel.validateEmail(
            newEmail = viewModel.newEmail!!,
            currentPassword = viewModel.currentPassword!!
        )

        // By now, newEmail and currentPassword must both be non-null, because the validateEmail
        // call uses !! on each; the returned LiveData is observed only for the view's lifetime.
        result.observe(viewLifecycleOwner, ValidationObserver(this, 0))

        // The callback is enabled and its handler is empty, so back presses are consumed while the
        // view lifecycle is at least started; each call registers one more such callback.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                }
            }
        )
    }
}
