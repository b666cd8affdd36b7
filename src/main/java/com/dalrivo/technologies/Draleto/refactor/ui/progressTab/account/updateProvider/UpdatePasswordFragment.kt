package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.SpinnerDialogFragment
import com.dalrivo.technologies.Draleto.databinding.FragmentUpdatePasswordBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Changes the password of users with the Email/Password provider: current password, new password
 * and its confirmation, each with its inline error.
 */
class UpdatePasswordFragment : BaseBottomSheetRounded() {

    var binding: FragmentUpdatePasswordBinding? = null

    /** Shown while the change is sent; cleared once the response arrives. */
    var progressDialog: SpinnerDialogFragment? = null

    /** A null bundle is logged as an empty one. When the fragment is detached, nothing is logged. */
    fun logDebugEvent(bundle: Bundle?, eventName: String) {
        val context = context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle ?: Bundle())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newBinding = FragmentUpdatePasswordBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}
