/*
 * Hosts the food-comparison screen. onCreate inflates the binding, styles the navigation bar for
 * day or night mode, sets the content view, finds the navigation controller and asks the menu view
 * model to load user data. Keyboard and system-bar insets are applied to the root view at
 * creation, and again from onConfigurationChanged when the orientation becomes landscape or
 * portrait; that path also reports the change to analytics.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.compareFoods

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.ActivityCompareFoodsBinding
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager
import dagger.hilt.android.AndroidEntryPoint
import app.database.tab.DatabaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mealplan.AnalyticsTracker
import mealplan.CompareHelper
import app.menu.MenuViewModel
import app.plan.PlanViewModel

@AndroidEntryPoint
class CompareFoodActivity : BaseActivity() {

    lateinit var binding: ActivityCompareFoodsBinding

    @Inject
    lateinit var bottomSheetStateManager: BottomSheetStateManager

    lateinit var compareHelper: CompareHelper

    /**
     * Each delegate is scoped to this activity, is created lazily on first access and survives
     * configuration changes.
     */
    private val compareViewModel: DatabaseViewModel by viewModels()
    private val mealViewModel: MenuViewModel by viewModels()
    val dataViewModel: PlanViewModel by viewModels()
    /**
     * Built with this activity at construction time. It receives lifecycle events only between the
     * addObserver call in onCreate and the removal in onDestroy.
     */
    private val lifecycleObserver = AnalyticsTracker(this, 1)

    /**
     * Called instead of recreating the activity, and only for changes the activity declares it
     * handles itself. By then onCreate has run, so binding is already set. Orientation values
     * other than landscape and portrait fall through the when with no effect.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                val constraintLayout = binding.root // Tu vista raíz
                setActivityWindowInsetsListenerIme(constraintLayout, newConfig.orientation)
                analyiticManager.trackOrientationChange()
                Log.d("Orientation", "Pantalla en modo horizontal")

            }
            Configuration.ORIENTATION_PORTRAIT -> {
                Log.d("Orientation", "Pantalla en modo vertical")
                analyiticManager.trackOrientationChange()
                val constraintLayout = binding.root // Tu vista raíz
                setActivityWindowInsetsListenerIme(constraintLayout, newConfig.orientation)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCompareFoodsBinding.inflate(layoutInflater)

        val red = ContextCompat.getColor(applicationContext, R.color.red)
        val white = ContextCompat.getColor(applicationContext, R.color.white)

        // SystemBarStyle.light takes a light-mode scrim and a dark-mode scrim. When the night bits
        // equal UI_MODE_NIGHT_YES the bar uses dark(white); otherwise it uses red in light mode
        // with white as its dark scrim.
        enableEdgeToEdge(
            navigationBarStyle = if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) SystemBarStyle.dark(white)
            else SystemBarStyle.light(red, white)
        )

        setContentView(binding.root)
        // This must come after setContentView, because the controller is looked up from the
        // nav_host_fragment view in the inflated layout.
        val  navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        val appBarConfiguration = AppBarConfiguration(navController.graph)

        mealViewModel.loadUserData()
        dataViewModel.dailyRecordByDate.observe(this) { }

        mealViewModel.userLiveData.observe(this) { }


        lifecycleScope.launch(Dispatchers.IO) { }

        binding.checkFoodsButton.apply {
            setContent { }
        }

        // Uses the orientation current at creation; later rotations re-apply the listener through
        // onConfigurationChanged.
        setActivityWindowInsetsListenerIme(binding.root , applicationContext.resources.configuration.orientation)

        // Removing before adding keeps the tracker registered only once, even if this path runs
        // again on the same lifecycle.
        lifecycle.removeObserver(lifecycleObserver)
        lifecycle.addObserver(lifecycleObserver)
    }
    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(lifecycleObserver)
    }
}
