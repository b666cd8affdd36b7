/*
 * Hosts a navigation graph for the health connection flow after injecting its base-class
 * dependencies. A context-available listener added at construction runs inject() during
 * super.onCreate. onCreate then inflates the layout, applies edge-to-edge bar styling by night
 * mode, sets the content view and attaches two LiveData observers scoped to the activity.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect

import app.ui.callbacks.DataObserver
import androidx.core.content.ContextCompat
import app.plan.PlanViewModel
import androidx.navigation.Navigation
import com.dalrivo.technologies.Draleto.databinding.IncludedViewBinding
import app.di.ActivityComponentImpl
import app.support.SupportHelper
import androidx.navigation.NavGraph.Companion.findStartDestination
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity_MembersInjector
import com.dalrivo.technologies.Draleto.refactor.core.bases.LambdaDispatcher
import app.database.migrations.AppPreferences
import app.database.migrations.BackupPreferences
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.navigation.ui.AppBarConfiguration
import app.onboarding.handlers.OnboardingObserver
import app.menu.MenuViewModel
import coach.CoachStateMapper
import healthconnect.HealthComponentHolder

class HealthConnectActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: IncludedViewBinding
    /**
     * Guards inject() so the component is fetched and the fields are injected at most once, even
     * if inject() is called again.
     */
    var injected = false
    /**
     * Both view models come from this activity's own viewModelStore and default factory, are
     * created on first access and live as long as that store.
     */
    private val SyncPlanViewModel: MenuViewModel by ViewModelLazy(
        MenuViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )
    private val  healthConnectViewModel : PlanViewModel by ViewModelLazy(
        PlanViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {
        // ComponentActivity dispatches context-available listeners inside its onCreate, so
        // injection finishes before the rest of this class's onCreate reads the injected fields.
        addOnContextAvailableListener { context ->
            inject()
        }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            // The generated component must be both a HealthComponentHolder and an
            // ActivityComponentImpl; if either cast fails, a ClassCastException is thrown.
            val appComponent = ((generatedComponent() as HealthComponentHolder) as ActivityComponentImpl).componentContext
            (appComponent.sharedPreferences.get() as AppPreferences).let {
                BaseActivity_MembersInjector.injectSharedPreferences(this, it)
            }
            appComponent.createAnalyticsTracker().let {
                BaseActivity_MembersInjector.injectAnalyiticManager(this, it)
            }
            (appComponent.backupPreferences.get() as BackupPreferences).let {
                BaseActivity_MembersInjector.injectSharedPreferencesBackup(this, it)
            }
            val supportHelper = appComponent.supportHelper.get() as SupportHelper
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.apply {
            val customAnimation= getBooleanExtra("CUSTOM_ANIMATION",false)
        }
        // Inflated with no parent; the null check turns a missing root into an NPE with the
        // message "rootView".
        val view = layoutInflater.inflate(2131558442, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        binding = IncludedViewBinding(view as ConstraintLayout, 12)
        val color = ContextCompat.getColor(applicationContext, 2131102123)
        val color1 = ContextCompat.getColor(applicationContext, 2131099849)
        // Masking uiMode with 0x30 keeps the night-mode bits, and 32 means night mode is on. Night
        // mode gets a dark style with color1 as scrim; otherwise a light style with color as light
        // scrim and color1 as dark scrim. Only the status bar style is passed, so the navigation
        // bar keeps enableEdgeToEdge's default.
        enableEdgeToEdge(
            if ((resources.configuration.uiMode and 0x30) == 32) SystemBarStyle.dark(color1)
            else SystemBarStyle.light(color, color1)
        )
        setContentView(binding.root as ConstraintLayout)
        val appContext = applicationContext
        setTheme(R.style.Theme_Draleto)

        // Needs the inflated layout to contain a navigation host with this id; findNavController
        // throws when none is found.
        val navController = Navigation.findNavController(this, R.id.fragment_health_connect_container)
        val navGraph = navController.graph
        val topLevelDestinationIds = HashSet<Int>()
        val appBarConfiguration = AppBarConfiguration(navGraph)
        topLevelDestinationIds.add(navGraph.findStartDestination().id)

        // Both observers use the activity as lifecycle owner, so they get updates only while it is
        // at least started and are removed when it is destroyed.
        SyncPlanViewModel.userLiveData.observe(this, OnboardingObserver(CoachStateMapper(25), 13))
        healthConnectViewModel.dailyRecordByDate.observe(this, DataObserver(23))
        // Ajustes de la ventana
        setActivityWindowInsetsListenerIme(binding.root as ConstraintLayout)

    }

}
