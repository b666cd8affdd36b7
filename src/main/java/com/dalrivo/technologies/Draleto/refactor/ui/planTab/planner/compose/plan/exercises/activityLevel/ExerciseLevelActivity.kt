/*
 * Hosts the exercise-level navigation graph in an edge-to-edge activity whose navigation bar style
 * follows night mode. It inflates its binding, applies the bar style, sets the content view and
 * looks up the nav controller from the layout's host fragment. It then registers observers on the
 * user and daily-record LiveData of its two Hilt-provided view models.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import com.dalrivo.technologies.Draleto.databinding.ExerciseLevelActivityBinding
import app.menu.MenuViewModel
import app.plan.PlanViewModel

@AndroidEntryPoint
class ExerciseLevelActivity : BaseActivity(){
    lateinit var binding: ExerciseLevelActivityBinding
    private val viewModel: PlanViewModel by viewModels()
    private val planViewModel : MenuViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExerciseLevelActivityBinding.inflate(layoutInflater)

        val secondaryColor = ContextCompat.getColor(applicationContext, R.color.blue)
        val primaryColor = ContextCompat.getColor(applicationContext, R.color.white)

        // Masking uiMode keeps only the night bits, for example UI_MODE_NIGHT_YES when dark theme
        // is on, so other uiMode flags do not affect the comparison.
        val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // In night mode the bar gets the dark style with white as its scrim; otherwise the light
        // style uses blue as the scrim and white as the dark scrim.
        enableEdgeToEdge(
            navigationBarStyle = if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                SystemBarStyle.dark(primaryColor)
            } else {
                SystemBarStyle.light(secondaryColor, primaryColor)
            }
        )

        setContentView(binding.root)

        setTheme(R.style.Theme_Draleto25)

        // This lookup needs setContentView to have run first, because the nav host fragment can
        // only be found once the layout is in place.
        val navController = Navigation.findNavController(this, com.dalrivo.technologies.Draleto.R.id.mNavHostFragmentExerciseLevel)
        val graph = navController.graph
        val appBarConfiguration = AppBarConfiguration.Builder(graph.findStartDestination().id)
            .build()

        planViewModel.userLiveData.observe(this, Observer { user ->
            user?.let {
                var index = DEFAULT_INDEX
            }
        })

        viewModel.dailyRecordByDate.observe(this) {
        }

    }

    companion object{
        const val DEFAULT_INDEX = 0
    }
}
