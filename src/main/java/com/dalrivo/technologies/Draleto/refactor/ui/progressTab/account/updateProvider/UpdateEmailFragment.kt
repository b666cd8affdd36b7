/*
 * Shows an email field and a password field on a BaseBottomSheetRounded, watches both for text
 * changes, and routes back, toggle and save clicks to action objects built with this fragment.
 * onCreateView binds seven views, then onViewCreated calls setupViews to attach the text watchers
 * and setupListeners to attach the clicks, in that order. The two lazy input states and the two
 * watchers are properties, so they are created once per fragment instance and reused whenever the
 * view is rebuilt.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider

import account.AccountViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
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
import changeprovider.EmailLazyInitializer
import changeprovider.PagerUpdateAction
import changeprovider.UpdateClickAction
import com.google.firebase.analytics.FirebaseAnalytics
import app.dialogs.SpinnerDialogFragment
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding
import app.ui.clicks.DispatchingClickListener
import androidx.viewbinding.ViewBindings
import viewutils.ClickUtils

/**
 * Fragment para cambiar email de usuarios con Email/Password provider.
 */
class UpdateEmailFragment : BaseBottomSheetRounded() {

    var loadingDialog: SpinnerDialogFragment? = null

    /**
     * Set in onCreateView; setupViews and setupListeners dereference it with !!, so they need the
     * view to exist.
     */
    var binding: MealItemRowBinding? = null

    /**
     * Activity-scoped, so it is the same AccountViewModel instance the other screens of this flow
     * use.
     */
    val viewModel: AccountViewModel by activityViewModels()

    /**
     * Kotlin lazy runs EmailLazyInitializer with index 0 on the first access of value, caches the
     * result, and synchronizes that first computation by default.
     */
    val emailInputState = lazy(EmailLazyInitializer(this, 0))

    /**
     * Same pattern with index 1; the two states are computed independently, each on its own first
     * access.
     */
    val passwordInputState = lazy(EmailLazyInitializer(this, 1))

    // TextWatcher del campo de email
    val telTextWatcher = PagerUpdateAction(this, 0)

    // TextWatcher del campo de contraseña
    val passwordTextWatcher = PagerUpdateAction(this, 1)

    /**
     * Returns without logging when the fragment has no context, and a null bundle becomes an empty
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
        val view = inflater.inflate(2131558921, container, false)
        // id holds the lookup in progress, so a missing view leaves its own ID for the exception
        // message.
        var id = 2131362229
        val ivBack = ViewBindings.findChildViewById<View>(view, 2131362229) as ImageView?
        if (ivBack != null) {
            id = 2131362507
            val btnSave = ViewBindings.findChildViewById<View>(view, 2131362507) as AppCompatButton?
            if (btnSave != null) {
                id = 2131363183
                val ivPasswordToggle = ViewBindings.findChildViewById<View>(view, 2131363183) as ImageView?
                if (ivPasswordToggle != null) {
                    id = 2131363344
                    val etEmail = ViewBindings.findChildViewById<View>(view, 2131363344) as EditText?
                    if (etEmail != null) {
                        id = 2131363349
                        val etPassword = ViewBindings.findChildViewById<View>(view, 2131363349) as EditText?
                        if (etPassword != null) {
                            id = 2131363708
                            // These views must exist but are not kept in the binding; only
                            // clContainer among the later lookups is stored.
                            if ((ViewBindings.findChildViewById<View>(view, 2131363708) as ImageView?) != null) {
                                id = 2131364157
                                if ((ViewBindings.findChildViewById<View>(view, 2131364157) as ImageView?) != null) {
                                    id = 2131364397
                                    val clContainer = ViewBindings.findChildViewById<View>(view, 2131364397) as ConstraintLayout?
                                    if (clContainer != null) {
                                        id = 2131365231
                                        if ((ViewBindings.findChildViewById<View>(view, 2131365231) as ScrollView?) != null) {
                                            id = 2131366102
                                            if ((ViewBindings.findChildViewById<View>(view, 2131366102) as TextView?) != null) {
                                                id = 2131366334
                                                if ((ViewBindings.findChildViewById<View>(view, 2131366334) as TextView?) != null) {
                                                    id = 2131366535
                                                    if ((ViewBindings.findChildViewById<View>(view, 2131366535) as TextView?) != null) {
                                                        // Throws ClassCastException if the layout's top view
                                                        // is not a CoordinatorLayout.
                                                        val root = view as CoordinatorLayout
                                                        // The arguments are positional, so etEmail and
                                                        // etPassword must stay in this order or each watcher
                                                        // would land on the other field.
                                                        binding = MealItemRowBinding(
                                                            root, ivBack, btnSave,
                                                            ivPasswordToggle, etEmail, etPassword,
                                                            clContainer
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
        // Reached only when a nested lookup returns null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Each watcher is removed before it is added, so the same instance is registered at most once
     * per field and a repeat call does not make each keystroke notify it twice.
     */
    override fun setupViews() {
        // Configurar listeners de texto

        binding!!.etEmail.removeTextChangedListener(telTextWatcher)
        binding!!.etEmail.addTextChangedListener(telTextWatcher)

        binding!!.etPassword.removeTextChangedListener(passwordTextWatcher)
        binding!!.etPassword.addTextChangedListener(passwordTextWatcher)
    }

    override fun setupListeners() {
        // Back and save both use the debounced helper with 500L, through UpdateClickAction indices
        // 0 and 1.
        ClickUtils.setDebouncedClickListener(500L, UpdateClickAction(this, 0), binding!!.ivBack, this)

        // The toggle gets a plain listener, DispatchingClickListener with index 4, and no debounce
        // helper.
        binding!!.ivPasswordToggle.setOnClickListener(DispatchingClickListener(this, 4))

        ClickUtils.setDebouncedClickListener(500L, UpdateClickAction(this, 1), binding!!.btnSave, this)
    }

    /**
     * Empty; this screen registers no observers.
     */
    override fun setupObservers() {
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Text watchers are attached before click listeners, and both need the binding created in
        // onCreateView.
        setupViews()
        setupListeners()
    }

}
