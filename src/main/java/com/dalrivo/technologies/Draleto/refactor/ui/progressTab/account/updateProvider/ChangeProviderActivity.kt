/*
 * Hosts a navigation graph for account provider changes. onCreate inflates the root layout, wraps
 * it in IncludedHeaderBinding and turns on edge-to-edge drawing with a bar style chosen by night
 * mode. It then sets the content view, finds the nav controller and starts loading the user. If
 * the launching intent names a landing screen under "ARGS_HOME_SCREEN", it navigates there and
 * pops back to a fixed destination inclusively. Otherwise the graph's start destination stays
 * shown.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider

import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import app.menu.MenuViewModel
import navhost.getNavController
import navutils.navigateSafe
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity

import android.content.res.Configuration
import android.os.Bundle

import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavOptions

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChangeProviderActivity : BaseActivity() {

    private lateinit var binding: IncludedHeaderBinding
    private val providerViewModel: PlanViewModel by viewModels()
    private val userViewModel: MenuViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558432, null, false) ?: throw NullPointerException("rootView")
        binding = IncludedHeaderBinding(view as ConstraintLayout)
        val statusBarColor = ContextCompat.getColor(applicationContext, 2131102123)
        val navigationBarColor = ContextCompat.getColor(applicationContext, 2131099849)
        // In night mode, SystemBarStyle.dark takes only the navigation bar color as its scrim. In
        // day mode, SystemBarStyle.light uses both colors. The check masks uiMode with
        // UI_MODE_NIGHT_MASK because uiMode also carries the UI type bits.
        enableEdgeToEdge(
            statusBarStyle = if ((resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK
                        ) == Configuration.UI_MODE_NIGHT_YES) {
                SystemBarStyle.dark(navigationBarColor)
            } else {
                SystemBarStyle.light(statusBarColor, navigationBarColor)
            }
        )
        setContentView(binding.root)
        setTheme(2132082707)
        val navController = getNavController(this, 2131363565)
        userViewModel.getUser()
        // Both observers have empty bodies. They react to nothing but keep each LiveData actively
        // observed for as long as the activity is alive.
        userViewModel.userLiveData.observe(this) { }
        providerViewModel.providerEvent.observe(this) { }

        val extras = intent.extras
        // A missing key yields "", and missing extras yield null. Neither matches a branch below,
        // so no navigation happens.
        val landingScreenName = extras?.getString("ARGS_HOME_SCREEN", "")
        // Both branches pop up to the same destination inclusively, so back from the landing
        // screen does not return to it.
        when (landingScreenName) {
            "updatePassword" -> navigateSafe(
                navController, 2131366715,
                NavOptions.Builder().setPopUpTo(2131362627, true).build()
            )

            "validateIdentity" -> navigateSafe(
                navController, 2131362902,
                NavOptions.Builder().setPopUpTo(2131362627, true).build()
            )
        }
        val contentView = binding.root
        setActivityWindowInsetsListenerIme(contentView)
    }

}
