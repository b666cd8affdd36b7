/*
 * Shows the current user's sign-in provider in a card, with a formatted text line and a provider
 * image drawn through a ComposeView. onCreateView checks the required children and builds
 * CalendarBinding, which nests a ProviderCardBinding for the card. onViewCreated re-runs
 * setupViews on every emission of mMenuSharedViewModels.userLiveData. When mUserViewModel has no
 * account provider, the screen shows a message and pops itself off the back stack. logEvent
 * forwards named events to Firebase Analytics.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider

import account.AccountViewModel
import com.dalrivo.technologies.Draleto.databinding.CalendarBinding
import ui.configureplan.ConfigurationPlanViewModel
import app.database.tab.DatabaseViewModel
import app.dialogs.SpinnerDialogFragment
import app.plan3.ExerciseSearchViewModel
import extensions.setThrottledClickListener
import extensions.showMessage
import fasting.FastingViewModel
import com.dalrivo.technologies.Draleto.databinding.ProviderCardBinding
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.profile.ProfileViewModel
import app.nutrition.progress.ProgressTrackerViewModel2
import textutils.setObscureText
import app.account.changeprovider.HiltChangeProviderFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.compose.foundation.Image
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.activity.result.contract.ActivityResultContracts

class ChangeProviderFragment : HiltChangeProviderFragment(){

    var spinnerDialog: SpinnerDialogFragment?=null
    @JvmField var googleSignInOptions: GoogleSignInOptions? = null // set by HiltChangeProviderFragment on attach
    var binding: CalendarBinding? = null

    private val providerViewModel: PlanViewModel by activityViewModels()
    private val profileViewModel: ProfileViewModel by activityViewModels()
    private val configurationPlanViewModel: ConfigurationPlanViewModel by activityViewModels()
    private val progressTrackerViewModel: ProgressTrackerViewModel2 by activityViewModels()
    private val exerciseSearchViewModel: ExerciseSearchViewModel by activityViewModels()
    private val databaseViewModel: DatabaseViewModel by activityViewModels()
    private val menuViewModel: MenuViewModel by activityViewModels()
    private val fastingViewModel: FastingViewModel by activityViewModels()
    private val accountViewModel: AccountViewModel by activityViewModels()
    /**
     * Registered while the fragment is constructed, because registerForActivityResult must be
     * called before the fragment is created. The result callback is empty.
     */
    internal val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Returns without logging when the fragment has no context or name is null. A null bundle is
     * replaced with an empty Bundle, so logEvent always receives a non-null bundle.
     */
    fun logEvent(bundle: Bundle?, name: String?) {
        val context = context ?: return
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        var bundleLogEvent = bundle
        if (bundle == null) {
            bundleLogEvent = Bundle()
        }
        firebaseAnalytics.logEvent(name ?: return, bundleLogEvent!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Follows the same pattern as other screens: missingId tracks the lookup in progress so
        // the exception names the first absent view. The ImageView and the last TextView are only
        // checked, not stored.
        val view = inflater.inflate(2131558683, container, false)
        var missingId = 2131362313
        val cardView = ViewBindings.findChildViewById<View>(view, 2131362313)
        if (cardView != null) {
            // The card is a nested layout, so it is bound as its own ProviderCardBinding rather
            // than kept as a plain View.
            val profileCardProvider = ProviderCardBinding.bind(cardView)
            missingId = 2131362888
            val profileCardProviderImg = ViewBindings.findChildViewById<ComposeView>(view, 2131362888)
            if (profileCardProviderImg != null) {
                missingId = 2131363708
                if (ViewBindings.findChildViewById<ImageView>(view, 2131363708) != null) {
                    missingId = 2131365044
                    val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131365044)
                    if (progressBar != null) {
                        missingId = 2131366454
                        val profileCardProviderText = ViewBindings.findChildViewById<TextView>(view, 2131366454)
                        if (profileCardProviderText != null) {
                            missingId = 2131366637
                            if (ViewBindings.findChildViewById<TextView>(view, 2131366637) != null) {
                                val root = view as ConstraintLayout
                                binding = CalendarBinding(
                                    root, profileCardProvider, profileCardProviderImg,
                                    progressBar, profileCardProviderText
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. This
        // keeps setupViews from touching a released binding.
        mMenuSharedViewModels.userLiveData.observe(viewLifecycleOwner) { setupViews() }
    }

    override fun setupViews() {
        // Builds the display label from the provider. For example, "google.com" with email E gives
        // "Google (E)", and "apple.com" ignores the email. "facebook.com" with an empty email
        // gives "Facebook", and an unrecognised provider gives "".
        mUserViewModel!!.accountProvider?.let { provider ->
            val email = when (provider) {
                "password" -> mUserViewModel!!.email
                "google.com" -> "Google (${mUserViewModel!!.email})"
                "apple.com" -> "Apple"
                "facebook.com" -> {
                    if (mUserViewModel!!.email.isNotEmpty()){
                        "Facebook (${mUserViewModel!!.email})"
                    } else {
                        "Facebook"
                    }
                }
                else -> ""
            }
            // The password provider uses one format string and every other provider uses another.
            // In both cases the label is passed as the format argument.
            val stringID = if (provider == "password" ) {
                2132022703
            } else {
                2132022702
            }

            val text = getString(stringID, email)
            (binding!!.profileCardProviderText as TextView).text = text
            // Called after the plain text is set and receives the label built above.
            setObscureText(binding!!.profileCardProviderText as TextView, email)
            (binding!!.profileCardProviderImg as ComposeView).setContent {
                // The drawable resource comes from getDrawableProviderMenu, chosen by the raw
                // provider string.
                Image(painter = painterResource(id = getDrawableProviderMenu(provider) ), contentDescription = "menu account Holder")
            }
        }
            ?: run {
                // A null provider means there is nothing to show. The user sees a message and the
                // screen leaves itself by popping the back stack.
                val message = getString(2132017305)
                showMessage(this, message)
                findNavController().popBackStack()
            }

    }

    override fun setupListeners() {
        val profileCardProvider = (binding!!.profileCardProvider as ProviderCardBinding).root
        // Clicks on the card go through a 500 ms throttled listener whose action is empty.
        setThrottledClickListener(500L, { }, profileCardProvider, this)
    }

    /**
     * Updates arrive through the userLiveData observer set in onViewCreated instead.
     */
    override fun setupObservers() {
    }

}
