/*
 * Hosts a settings screen: it inflates and binds a layout, styles the system bars edge to edge,
 * and loads the settings navigation graph at its entrance fragment. Two LiveData sources, the user
 * from planViewModel and dailyRecordByDate from userDataViewModel, each call tryNavigate, which
 * waits until both hold values and then navigates at most once to the screen named by the
 * "FITI_COACH" extra. The navigationStarted flag carries that once-only rule across recreation
 * through the saved instance state. onResume re-applies billing defaults for the profile origin
 * and rewrites a preference entry.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat.getColor
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import app.database.tab.DatabaseViewModel
import app.menu.MenuViewModel
import app.navigation.NavigationTab
import app.onboarding.handlers.DatabaseFactory
import app.onboarding.handlers.Logger2
import app.onboarding.handlers.MealDeleteHelper
import app.onboarding.handlers.MenuFactoryProducer
import app.onboarding.handlers.PagerUpdateAction
import app.onboarding.handlers.SelectionState
import app.onboarding.handlers.SettingsFactory
import app.payments.BillingSetupParams
import paywall.PaywallViewModel
import app.plan.PlanViewModel
import app.sync.lambdas.ObvaBexViewModel
import com.dalrivo.technologies.Draleto.databinding.Raw0037Binding
import com.google.gson.Gson
import com.dalrivo.technologies.Draleto.R
import kotlinx.coroutines.launch
import android.preference.PreferenceManager
import androidx.activity.result.contract.ActivityResultContracts

class ProfilePlanActivity : Logger2(){

    private lateinit var binding : Raw0037Binding

    /**
     * Guards tryNavigate so forward navigation happens at most once; because it is saved and
     * restored, a rotation does not navigate again on top of the restored back stack.
     */
    private var navigationStarted = false
    private val planViewModel: MenuViewModel by viewModels(factoryProducer = SettingsFactory(this))
    private val userDataViewModel: PlanViewModel by viewModels(factoryProducer = DatabaseFactory(this))
    private val subscriptionViewModel: PaywallViewModel by viewModels(factoryProducer = MealDeleteHelper(this))
    private val settingsViewModel: ObvaBexViewModel by viewModels(factoryProducer = PagerUpdateAction(this))
    private val profileViewModel: DatabaseViewModel by viewModels(factoryProducer = SelectionState(this))

    init {
        viewModels<MenuViewModel>(factoryProducer = MenuFactoryProducer(this))
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    }

    companion object {
        const val initialStep = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before the observers are attached, since LiveData that already holds a value
        // calls tryNavigate as soon as it is observed.
        navigationStarted = savedInstanceState?.getBoolean("navigationStarted") ?: false
        setTheme(R.style.Theme_Draleto_Settings)

        // Infla la vista y enlaza el ComposeView y el Toolbar del layout
        val view = layoutInflater.inflate(2131558455, null, false)
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, 2131362877)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362877)))
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131364782)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131364782)))
        // The two lookups above throw with the missing view's resource name before binding is
        // attempted.
        binding = Raw0037Binding.bind(view)

        settingsViewModel.getObvaBexResult().observe(this){
            Log.d("PROFILE_PLAN", "//////////////////////////////////            $it")
        }
        val transparentColor = getColor(applicationContext, R.color.transparent)
        val backgroundDarkMode = getColor(applicationContext, 2131099849)
        // Only UI_MODE_NIGHT_YES counts as dark, so an undefined night mode is treated as light.
        val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val isLargeDevice = resources.getBoolean(R.bool.isLargeDevice)

        // Forzamos la app a ser siempre vertical en dispositivos
        // que no son de "tamaño grande" (tablets).
        if (!isLargeDevice) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // A missing intent or extra becomes an empty string, so openView always receives a
        // non-null value.
        val openView = intent?.getStringExtra("openView") ?: ""
        planViewModel.openView(openView)

        // In dark mode the navigation bar uses the dark background color; in light mode the scrim
        // is transparent, with the same dark color as the dark scrim.
        val navigationBarStyle = if (isDarkMode) {
            SystemBarStyle.dark(backgroundDarkMode)
        } else {
            SystemBarStyle.light(transparentColor, backgroundDarkMode)
        }

        enableEdgeToEdge(
            navigationBarStyle = navigationBarStyle
        )
        // Establece el contenido.
        setContentView(binding.root)

        setSupportActionBar(binding.rawId0bae)
        // findNavController looks up the NavHost in the activity's content, so it needs
        // setContentView to have run first.
        val navHost = findNavController(R.id.nav_host_fragment_settings)
        val navGraph = navHost.navInflater.inflate(R.navigation.settings_navigation)
        // Every action used in tryNavigate starts at this fragment, so it must be the start
        // destination for those actions to resolve.
        navGraph.setStartDestination(R.id.EntranceSettingsComposeFragment)
        navHost.setGraph(navGraph, Bundle())

        subscriptionViewModel.refreshSubscription()

        // Either source may arrive first; each emission retries tryNavigate, which continues only
        // once both values are non-null.
        planViewModel.userLiveData.observe(this) {
            tryNavigate()
        }
        userDataViewModel.dailyRecordByDate.observe(this) {
            tryNavigate()
        }


        // listExercise is awaited in lifecycleScope, so the wait is cancelled if the activity is
        // destroyed; callSteps runs only for a null or empty result.
        lifecycleScope.launch {
            val steps = profileViewModel.listExercise.await()

            if (steps.isNullOrEmpty()) callSteps()

        }

        binding.rawId043d.setContent {

            val configuration = LocalConfiguration.current
            val context = LocalContext.current
            // Runs during composition, for example at 1280dp wide but not at 800dp.
            if (configuration.screenWidthDp >= 1200) callJsonSteps(context)
        }
    }

    fun tryNavigate() {
        val user = planViewModel.userLiveData.value
        val record = userDataViewModel.dailyRecordByDate.value
        val coach = intent?.getStringExtra("FITI_COACH")

        // A present but empty extra returns early, but a missing extra (null) passes this check:
        // the flag is set and the block below is skipped, so no navigation ever happens.
        if (coach?.isEmpty() == true || user == null || record == null || navigationStarted) return
        navigationStarted = true

        val navHost = findNavController(R.id.nav_host_fragment_settings)
        // Navega a la pantalla indicada por FITI_COACH
        intent?.getStringExtra("FITI_COACH")?.isNotEmpty()?.let {
            val planTab = NavigationTab.PLAN_TAB
            // Unknown values match no branch. "manageSubscription" opens the same user-data screen
            // as "userDataSettings" but passes the key in the destination's arguments.
            when (intent?.getStringExtra("FITI_COACH")) {
                "userDataSettings" -> navHost.navigate(R.id.action_EntranceSettingsComposeFragment_to_userDataSettingsComposeFragment)
                "goalAndCaloriesSettings" -> navHost.navigate(R.id.action_EntranceSettingsComposeFragment_to_goalAndCaloriesSettingsComposeFragment)
                "manageSubscription" -> navHost.navigate(R.id.action_EntranceSettingsComposeFragment_to_userDataSettingsComposeFragment, bundleOf(
                    "FITI_COACH" to "manageSubscription"))
            }
        }

    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under the same key that onCreate reads back.
        outState.putBoolean("navigationStarted", navigationStarted)
    }

    override fun onResume() {
        super.onResume()

        this.supportActionBar?.show()


        // Called on every resume, so the billing setup is applied again each time the screen
        // returns to the foreground.
        subscriptionViewModel.initializeWithDefaults(
            application = application,
            originScreen = BillingSetupParams.PROFILE,
        )


        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        Gson()
        // Stores Gson's JSON for a null value under this key on each resume, or an empty string if
        // serialization throws; apply() writes asynchronously.
        preferences.edit().putString("LAST_DAILY_RECORD_MEAL_PLAN_BUIDER", try {
                Gson().toJson(null as Any?)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }).apply()

    }
}
