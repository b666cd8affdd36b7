/*
 * Hilt-injected activity that applies a theme, inflates its binding, turns on edge-to-edge drawing
 * with navigation-bar scrims chosen by the night-mode setting, and hosts a navigation container.
 * It also observes LiveData from two activity-scoped view models for the activity's lifecycle and
 * installs the base class's IME insets listener on the root.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.findNavController
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.CheckInsBinding
import javax.inject.Inject
import app.menu.MenuViewModel
import app.plan.PlanViewModel
import app.support.SupportHelper

@AndroidEntryPoint
class CheckInsActivity: BaseActivity(){
    @Inject
    lateinit var mDraletoUtilsRefactor: SupportHelper
    private lateinit var binding: CheckInsBinding
    private val progressViewModel by viewModels<MenuViewModel>()
    private val checkInsViewModel by viewModels<PlanViewModel>()
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // Reading the injected helper fails fast when injection has not run.
        mDraletoUtilsRefactor
        // The theme is set before inflation so the inflated views resolve their attributes against
        // it.
        setTheme(R.style.Base_Theme_Draleto)
        binding = CheckInsBinding.inflate(layoutInflater,null,false)
        val lightScrim = ContextCompat.getColor(applicationContext, R.color.white)
        val darkScrim = ContextCompat.getColor(applicationContext, R.color.graySystemBars)
        // Example: with UI_MODE_NIGHT_YES the navigation bar gets dark style with the gray scrim;
        // otherwise it gets light style with the white scrim, keeping gray as the scrim for when
        // the bar is drawn dark.
        enableEdgeToEdge(
            navigationBarStyle = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                SystemBarStyle.dark(darkScrim)
            } else {
                SystemBarStyle.light(
                    scrim = lightScrim,
                    darkScrim = darkScrim
                )
            }
        )
        setContentView(binding.root)

        // This must follow setContentView, because the container view has to be in the hierarchy
        // for its NavController to be found; otherwise the call throws.
        val navController = findNavController(R.id.containerPlan)
        val topLevelDestinationIds = HashSet<Int>()
        topLevelDestinationIds.add(navController.graph.findStartDestination().id)
        progressViewModel.layout.observe(this) { validate ->
        }
        checkInsViewModel.dailyRecordByDate.observe(this) { validate ->

        }

        setActivityWindowInsetsListenerIme(binding.root)
    }
}
