/*
 * Shows three password fields (etPassword, etNewPassword, etConfirmPassword) with two toggle
 * images, a back image and a save button. Each action goes to a PasswordClickAction or
 * PasswordClickListener built with this fragment. onCreateView checks every required view of the
 * layout and keeps eight of them in the binding, and onViewCreated then attaches the click
 * handlers. setupViews and setupObservers are empty, so the screen's actions run through those
 * click objects and the activity-result callback registered at construction.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider

import account.AccountViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import changeprovider.BaseProviderFragment
import changeprovider.PasswordClickAction
import changeprovider.PasswordClickListener
import changeprovider.PasswordResultCallback
import com.google.firebase.analytics.FirebaseAnalytics
import app.dialogs.SpinnerDialogFragment
import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding
import androidx.viewbinding.ViewBindings
import viewutils.ClickUtils
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Fragment para cambiar contraseña de usuarios con Email/Password provider.
 */
class NewPasswordProviderFragment : BaseProviderFragment() {

    /**
     * Set in onCreateView; every binding!! in setupListeners assumes the view already exists.
     */
    var binding: ExerciseItemBinding? = null

    /**
     * Scoped to the activity, so it is the same AccountViewModel instance the other screens of
     * this flow use.
     */
    val viewModel: AccountViewModel by activityViewModels()

    var loadingDialog: SpinnerDialogFragment? = null

    /**
     * Runs during construction, which meets the rule that registerForActivityResult is called
     * before the fragment is created; results are passed to PasswordResultCallback with index 0.
     */
    init {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PasswordResultCallback(this, 0))
    }

    /**
     * Logs nothing when the fragment has no context, and sends an empty Bundle in place of a null
     * one.
     */
    fun logAnalyticsEvent(bundle: Bundle?, eventName: String) {
        val context = context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle ?: Bundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root.
        val view = inflater.inflate(2131558812, container, false)
        // id always holds the lookup in progress; if etNewPassword is found but etPassword is not,
        // id still holds etPassword's ID, so the exception names that resource.
        var id = 2131362229
        val ivBack = ViewBindings.findChildViewById<View>(view, 2131362229) as ImageView?
        if (ivBack != null) {
            id = 2131362507
            val btnSave = ViewBindings.findChildViewById<View>(view, 2131362507) as AppCompatButton?
            if (btnSave != null) {
                id = 2131362901
                val ivPasswordToggle = ViewBindings.findChildViewById<View>(view, 2131362901) as ImageView?
                if (ivPasswordToggle != null) {
                    id = 2131363343
                    val etNewPassword = ViewBindings.findChildViewById<View>(view, 2131363343) as EditText?
                    if (etNewPassword != null) {
                        id = 2131363349
                        val etPassword = ViewBindings.findChildViewById<View>(view, 2131363349) as EditText?
                        if (etPassword != null) {
                            id = 2131363350
                            val etConfirmPassword = ViewBindings.findChildViewById<View>(view, 2131363350) as EditText?
                            if (etConfirmPassword != null) {
                                id = 2131363708
                                // From here, images, containers, the scroll view and the text
                                // views are checked only for presence and are not stored;
                                // ivConfirmToggle is the one exception.
                                if ((ViewBindings.findChildViewById<View>(view, 2131363708) as ImageView?) != null) {
                                    id = 2131364127
                                    if ((ViewBindings.findChildViewById<View>(view, 2131364127) as ImageView?) != null) {
                                        id = 2131364157
                                        if ((ViewBindings.findChildViewById<View>(view, 2131364157) as ImageView?) != null) {
                                            id = 2131364296
                                            if ((ViewBindings.findChildViewById<View>(view, 2131364296) as ImageView?) != null) {
                                                id = 2131364397
                                                if ((ViewBindings.findChildViewById<View>(view, 2131364397) as ConstraintLayout?) != null) {
                                                    id = 2131364412
                                                    if ((ViewBindings.findChildViewById<View>(view, 2131364412) as ConstraintLayout?) != null) {
                                                        id = 2131364413
                                                        if ((ViewBindings.findChildViewById<View>(view, 2131364413) as ConstraintLayout?) != null) {
                                                            id = 2131364841
                                                            // Looked up after the containers, so a missing
                                                            // container fails first; it is the last view kept in
                                                            // the binding.
                                                            val ivConfirmToggle = ViewBindings.findChildViewById<View>(view, 2131364841) as ImageView?
                                                            if (ivConfirmToggle != null) {
                                                                id = 2131365231
                                                                if ((ViewBindings.findChildViewById<View>(view, 2131365231) as ScrollView?) != null) {
                                                                    id = 2131366088
                                                                    if ((ViewBindings.findChildViewById<View>(view, 2131366088) as TextView?) != null) {
                                                                        id = 2131366334
                                                                        if ((ViewBindings.findChildViewById<View>(view, 2131366334) as TextView?) != null) {
                                                                            id = 2131366335
                                                                            if ((ViewBindings.findChildViewById<View>(view, 2131366335) as TextView?) != null) {
                                                                                id = 2131366535
                                                                                if ((ViewBindings.findChildViewById<View>(view, 2131366535) as TextView?) != null) {
                                                                                    // Throws ClassCastException if the layout's top view
                                                                                    // is not a CoordinatorLayout.
                                                                                    val root = view as CoordinatorLayout
                                                                                    // The arguments are positional, so swapping two
                                                                                    // views of the same type, such as two EditTexts,
                                                                                    // would still compile but bind the wrong fields.
                                                                                    binding = ExerciseItemBinding(
                                                                                        root, ivBack, btnSave,
                                                                                        ivPasswordToggle, etNewPassword,
                                                                                        etPassword, etConfirmPassword,
                                                                                        ivConfirmToggle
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returns null; the resource name makes the
        // missing view identifiable.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupListeners() {
        // The back image uses the debounced helper with 500L, and btnSave below passes 80L
        // instead.
        ClickUtils.setDebouncedClickListener(500L, PasswordClickAction(this, 0), binding!!.ivBack, this)

        // Both toggles use plain setOnClickListener with no debounce helper; ivConfirmToggle gets
        // index 0 and ivPasswordToggle gets index 1.
        binding!!.ivConfirmToggle.setOnClickListener(PasswordClickListener(this, 0))

        binding!!.ivPasswordToggle.setOnClickListener(PasswordClickListener(this, 1))

        // btnSave routes through PasswordClickAction index 1; the back image uses index 0 of the
        // same class.
        ClickUtils.setDebouncedClickListener(80L, PasswordClickAction(this, 1), binding!!.btnSave, this)
    }

    /**
     * Empty; this screen registers no observers.
     */
    override fun setupObservers() {
    }


    /**
     * Empty; the fields start with whatever the layout defines.
     */
    override fun setupViews() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after onCreateView has returned, so binding is already set when
        // setupListeners dereferences it.
        setupListeners()
    }

}
