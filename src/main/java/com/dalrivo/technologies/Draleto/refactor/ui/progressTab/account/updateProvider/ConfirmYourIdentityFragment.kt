/*
 * Hosts an identity confirmation step as Compose content inside a view-based layout, with a
 * clickable header and an observer on the shared menu data. onCreateView binds the header, compose
 * view and progress bar. setupViews places ConfirmIdentityContent in the compose view,
 * setupListeners wires the header, and onViewCreated adds the shared-data observer. All of these
 * need binding, which exists only between onCreateView and onDestroyView.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider

import account.AccountViewModel
import actions.ClickActions
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import callbacks.ActivityResultHandlers
import changeprovider.BaseConfirmFragment
import app.account.changeprovider.ConfirmIdentityContent
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import composables.ComposableContent
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import com.dalrivo.technologies.Draleto.databinding.OnBoardingBinding
import observers.SharedDataObserver
import androidx.viewbinding.ViewBindings
import viewutils.ClickUtils
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Fragment para verificar usuarios con provider de Google.
 */
class ConfirmYourIdentityFragment : BaseConfirmFragment() {

    /**
     * Holds the root, the header binding, the compose view and the progress bar; it is null
     * outside the view's lifetime.
     */
    var binding: OnBoardingBinding? = null

    /**
     * Shared with the activity, so state set on other screens of the flow is visible here.
     */
    val viewModel: AccountViewModel by activityViewModels()

    var googleSignInOptions: GoogleSignInOptions? = null

    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as registerForActivityResult requires; results go to ActivityResultHandlers built
     * with this fragment and 29.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandlers(this, 29))

    fun logAnalyticsEvent(bundle: Bundle?, eventName: String) {
        val context = context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle ?: Bundle())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558694, container, false)
        // id tracks the lookup in progress, so the exception at the end names the first missing
        // view.
        var id = 2131362313
        val headerView = ViewBindings.findChildViewById<View>(view, 2131362313)
        if (headerView != null) {
            // The header is an included layout, so it is wrapped in its own binding instead of
            // being kept as a bare View.
            val header = IncludedHeaderBinding.bind(headerView)
            id = 2131362888
            val composeView = ViewBindings.findChildViewById<View>(view, 2131362888) as ComposeView?
            if (composeView != null) {
                id = 2131363708
                // The image and the two text views must exist, but they are not kept in the
                // binding.
                if ((ViewBindings.findChildViewById<View>(view, 2131363708) as ImageView?) != null) {
                    id = 2131365044
                    val progressBar = ViewBindings.findChildViewById<View>(view, 2131365044) as ProgressBar?
                    if (progressBar != null) {
                        id = 2131366089
                        if ((ViewBindings.findChildViewById<View>(view, 2131366089) as TextView?) != null) {
                            id = 2131366454
                            if ((ViewBindings.findChildViewById<View>(view, 2131366454) as TextView?) != null) {
                                // Throws ClassCastException if the layout's top view is not a
                                // ConstraintLayout.
                                val root = view as ConstraintLayout
                                binding = OnBoardingBinding(root, header, composeView, progressBar)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returns null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        // ComposableContent receives a fixed integer, a ConfirmIdentityContent built for this
        // fragment, and true; setContent replaces any earlier content of the compose view.
        binding!!.composeView.setContent(
            ComposableContent(-762296742, ConfirmIdentityContent(this, 1), true)
        )
    }

    override fun setupListeners() {
        // The whole header layout is the click target, using ClickActions index 6 and the same
        // 500L value the other debounced listeners here use.
        ClickUtils.setDebouncedClickListener(
            500L, ClickActions(this, 6), binding!!.header.headerLayout, this
        )
    }

    /**
     * Nothing is observed here; the shared-data observer is attached in onViewCreated instead.
     */
    override fun setupObservers() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so SharedDataObserver stops receiving updates when the view
        // is destroyed.
        mMenuSharedViewModels.sharedData.observe(viewLifecycleOwner, SharedDataObserver(this, 20))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references; binding!! throws after this.
        binding = null
    }
}
