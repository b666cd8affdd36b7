/*
 * Shows two Compose screens, family plan and account, inside a bottom sheet component that may
 * also be shown as a dialog. onCreateView inflates the layout and confirms both ComposeViews exist
 * before it binds them. onViewCreated then registers the failure observer and runs setupViews.
 * setupViews can open the splash activity, can navigate to subscription management, and sets the
 * content of both views. Both screens get a ComposeParams built from activity-scoped view models,
 * so their state is shared with other fragments of the same activity.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progress.account

import androidx.core.content.ContextCompat
import accountbase.HiltBaseBottomSheetComponent
import accountshared.AccountSharedViewModel
import account.AccountViewModel
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.databinding.Raw001cBinding
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import ui.configureplan.ConfigurationPlanViewModel
import app.database.tab.DatabaseViewModel
import app.plan3.ExerciseSearchViewModel
import app.profile.callbacks.FamilyPlanViewModel
import fasting.FastingViewModel
import mainshared.MainSharedViewModel
import app.menu.MenuViewModel
import app.navigation.NavigationTab
import app.plan.PlanViewModel
import app.nutrition.progress.ProgressTrackerViewModel2
import viewextensions.hideAddButton
import viewextensions.hideRightTittle
import viewextensions.hideTittle
import androidx.activity.result.contract.ActivityResultContracts

class AccountFragment : HiltBaseBottomSheetComponent() {
    /**
     * This is set only when onCreateView finds both ComposeViews, and setupViews dereferences it
     * with !!, so it must not run before onCreateView.
     */
    var binding: Raw001cBinding? = null
    /**
     * Property names do not match the view model types, and buildComposeParams pairs each property
     * with its parameter by name as written there.
     */
    private val profileViewModel: PlanViewModel by activityViewModels()
    private val mainSharedViewModel: MainSharedViewModel by activityViewModels()
    private val planViewModel: ConfigurationPlanViewModel by activityViewModels()
    private val measureViewModel: ProgressTrackerViewModel2 by activityViewModels()
    private val accountViewModel: ExerciseSearchViewModel by activityViewModels()
    private val userViewModel: DatabaseViewModel by activityViewModels()
    private val settingsViewModel: MenuViewModel by activityViewModels()
    private val accountSharedViewModel: AccountSharedViewModel by activityViewModels()
    private val progressViewModel: FastingViewModel by activityViewModels()

    private val failureViewModel: AccountViewModel by activityViewModels()


    private val dataViewModel: FamilyPlanViewModel by activityViewModels()


    private val dietListItems = ArrayList<Any>()
    private val preparationTimeList = ArrayList<Any>()
    private val restrictionsList = ArrayList<Any>()

    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }


    /**
     * This is read from the arguments on first access; missing arguments or a missing key give an
     * empty string, which matches no branch in setupViews.
     */
    val action: String by lazy {
        arguments?.getString("action") ?: ""
    }

    val origin: String by lazy {
        arguments?.getString("origin") ?: ""
    }

    /** The screen's ComposeParams under the name its account content calls (buildComposeParams). */
    fun composeParams(): ComposeParams = buildComposeParams()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout and view IDs are raw resource ints, and the binding is created only after
        // both lookups succeed.
        val view = inflater.inflate(2131558428, container, false)
        // This holds the first ID and switches to the second once the first view is found, so the
        // exception names the view that was actually missing.
        var missingId = 2131362859
        val firstComposeView = ViewBindings.findChildViewById<ComposeView>(view, 2131362859)
        if (firstComposeView != null) {
            missingId = 2131362873
            val secondComposeView = ViewBindings.findChildViewById<ComposeView>(view, 2131362873)
            if (secondComposeView != null) {
                // The cast requires the layout root to be a LinearLayout; any other root throws
                // ClassCastException.
                val root = view as LinearLayout
                binding = Raw001cBinding.bind(root)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * On every resume the three view extensions are called with false, and the host's support
     * action bar loses its home and up display and is hidden; the cast fails if the host is not an
     * AppCompatActivity.
     */
    override fun onResume() {
        super.onResume()
        hideAddButton(false)
        hideRightTittle(false)
        hideTittle(false)
        (activity as AppCompatActivity).supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowHomeEnabled(false)
            hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered first so the failure observer is already attached when
        // setupViews navigates or sets compose content.
        setupObservers()
        setupViews()
    }

    override fun setupListeners() {
        // No-op
    }

    override fun setupObservers() {
        setupFailureObserver(failureViewModel)
    }

    override fun setupViews() {
        // Starting the splash activity does not stop this method, so the navigation and content
        // setup below still run on this fragment.
        if (!isCoreDataAvailableToInit()) {
            val intents = Intent(
                requireContext(),
                SplashActivity::class.java
            )
            this.startActivity(intents)
        }
        val planTab = NavigationTab.PLAN_TAB
        // Only the exact string "manageSubscription" triggers this, and FITI_COACH = true is
        // passed to the destination.
        if (action == "manageSubscription") {
            val bundleToPass = Bundle().apply {
                putBoolean("FITI_COACH",true)
            }
            // buildComposeParams sets fragment to this fragment, so navigation goes through this
            // fragment's NavController.
            buildComposeParams().fragment?.let { NavHostFragment.findNavController(it).navigate(R.id.action_global_to_manageSubcription,bundleToPass) }
        }
        // In dialog mode the root gets the drawable_corner_top_r30 background; otherwise the
        // layout's own background stays.
        if (isShownAsDialog()) {
            binding!!.root.background = ContextCompat.getDrawable(requireContext(), R.drawable.drawable_corner_top_r30)
        }


        // Guess (reviewer): the merged binding's e/f/g were the root and the two compose views in
        // constructor order, so g (family plan) is the second view and f (account) the first.
        binding!!.rawId0439.setContent {
            // Sets the status bar to the surface colour, then renders the screen with a newly
            // built ComposeParams.
            ChangeStatusBarColor(color = MaterialTheme.colorScheme.surface)
            MaterialTheme {
                FamilyPlanScreen(buildComposeParams())
            }
        }



        // Each buildComposeParams call creates a new ComposeParams object, but the view models
        // inside are the same activity-scoped instances that the other screen uses.
        binding!!.rawId042b.setContent {
            ChangeStatusBarColor(color = MaterialTheme.colorScheme.surface)
            MaterialTheme {
                IntegratedAccountScreen(buildComposeParams())
            }
        }



    }

    /**
     * Collects this fragment, the activity-scoped view models, the user token from
     * profileViewModel's repository, and draletoUtilsRefactor and draletoAnalyticManager, which
     * are not declared in this class. The token is read each time this is called.
     */
    fun buildComposeParams(): ComposeParams {
        return ComposeParams(
            fragment = this@AccountFragment,
            menuViewModel = settingsViewModel,
            planViewModel = profileViewModel,
            appUserViewModel = userViewModel,
            configViewModel = planViewModel,
            exerciseViewModel = accountViewModel,
            progressViewModel = measureViewModel,
            utils = draletoUtilsRefactor,
            familyViewModel = dataViewModel,
            fastingViewModel = progressViewModel,
            draletoUserToken = profileViewModel.userRepository.dataSource.userToken,
            draletoAnalyticManager = draletoAnalyticManager,
            failureViewModel = failureViewModel
        )
    }

}
