package com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect

import Ae.DataObserver
import C2.ColorCompat
import app.plan.PlanViewModel
import Lk.NavigationLookup
import com.dalrivo.technologies.Draleto.databinding.IncludedViewBinding
import app.di.ActivityComponentImpl
import Qd.SupportHelper
import S.NavGraphs
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity_MembersInjector
import com.dalrivo.technologies.Draleto.refactor.core.bases.LambdaDispatcher
import app.database.migrations.AppPreferences
import app.database.migrations.BackupPreferences
import e.BarStyle
import e.DarkModeDetector
import e.SystemBars
import i5.DestinationGraph
import app.onboarding.handlers.OnboardingObserver
import app.menu.MenuViewModel
import coach.CoachStateMapper
import healthconnect.HealthComponentHolder
import healthconnect.MenuViewModelFactoryProducer
import healthconnect.PlanViewModelFactoryProducer
import healthconnect.ViewModelStoreSupplier

/**
 * Hosts the health-connect navigation container. The base class's fields are injected by hand in
 * inject().
 */
class HealthConnectActivity : BaseActivity() {

    lateinit var binding: IncludedViewBinding
    /**
     * Guard that makes inject() a no-op after its first run.
     */
    var injected = false
    private val SyncPlanViewModel: MenuViewModel by ViewModelLazy(
        MenuViewModel::class,
        ViewModelStoreSupplier(this, 2),
        MenuViewModelFactoryProducer(this),
        ViewModelStoreSupplier(this, 3)
    )
    private val  healthConnectViewModel : PlanViewModel by ViewModelLazy(
        PlanViewModel::class,
        ViewModelStoreSupplier(this, 0),
        PlanViewModelFactoryProducer(this),
        ViewModelStoreSupplier(this, 1)
    )

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The context-available listener fires inside ComponentActivity.onCreate. Injected fields are
     * therefore set by the time super.onCreate returns.
     */
    init {
        addOnContextAvailableListener { context ->
            inject()
        }
    }

    override fun inject() {
        if (!injected) {
            injected = true
            // Assumes the generated component is an ActivityComponentImpl; anything else throws
            // ClassCastException.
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
        // Inflated with no parent, so no layout params from a container are applied to the root.
        val view = layoutInflater.inflate(2131558442, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The cast requires the layout root to be a ConstraintLayout.
        binding = IncludedViewBinding(view as ConstraintLayout, 12)
        val color = ColorCompat.getColor(applicationContext, 2131102123)
        val color1 = ColorCompat.getColor(applicationContext, 2131099849)
        // uiMode masked with 0x30 is the night-mode field, and 32 (0x20) means night mode is on.
        // In dark mode color1 is used for both bar colors; otherwise color and color1 are used.
        SystemBars.enable(
            this,
            if ((resources.configuration.uiMode and 0x30) == 32) BarStyle(color1, color1, 2, DarkModeDetector(0))
            else BarStyle(color, color1, 1, LambdaDispatcher(29)),
            1
        )
        setContentView(binding.rootView as ConstraintLayout)
        val appContext = applicationContext
        setTheme(R.style.Theme_Draleto)

        // The layout must contain fragment_health_connect_container, or no controller is found.
        val navController = NavigationLookup.findNavController(this, R.id.fragment_health_connect_container)
        val navGraph = navController.graph
        val topLevelDestinationIds = HashSet<Int>()
        val defaultId = DestinationGraph.DEFAULT_ID
        // Only the graph's start destination is put in the top-level set.
        topLevelDestinationIds.add(NavGraphs.findStartDestination(navGraph).id)

        // Both observers use the activity as lifecycle owner and stop when it is destroyed.
        SyncPlanViewModel.userLiveData.observe(this, OnboardingObserver(CoachStateMapper(25), 13))
        healthConnectViewModel.dailyRecordByDate.observe(this, DataObserver(23))
        // Ajustes de la ventana
        setActivityWindowInsetsListenerIme(binding.rootView as ConstraintLayout)

    }

}
