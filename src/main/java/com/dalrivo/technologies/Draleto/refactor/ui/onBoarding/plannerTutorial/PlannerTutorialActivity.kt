/*
 * Hosts the planner tutorial's navigation. onCreate inflates the layout, confirms that two
 * required child views exist, sets the content view and registers observers on two activity-scoped
 * view models. Fragments running in this activity can share those view-model instances. Up
 * navigation goes to the navigation controller found under R.id.parent_menu.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.menu.MenuViewModel
import app.ui2.UiHelpers
import app.plan.PlanViewModel
import viewutils.BindingLookup

@AndroidEntryPoint
class PlannerTutorialActivity : BaseActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration

    /**
     * Scoped to this activity, so fragments here that use activityViewModels get these same
     * instances.
     */
    private val dailyRecordViewModel by viewModels<PlanViewModel>()
    private val plannerViewModel by viewModels<MenuViewModel>()

    companion object{
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558453, null, false)
        // id holds the view being checked, so the exception below names the first missing one.
        var id = 2131363291
        if (BindingLookup.findChildViewById<View>(view, 2131363291) != null) {
            id = 2131363987
            val includedView = BindingLookup.findChildViewById<View>(view, 2131363987)
            if (includedView != null) {
                includedView as ConstraintLayout
                setContentView(view as ConstraintLayout)
                UiHelpers.findNavController(this, R.id.parent_menu)

                // While the activity is started, these observers keep the LiveData active even
                // though they ignore each value.
                dailyRecordViewModel.dailyRecordByDate.observe(this) {

                }

                plannerViewModel.loading.observe(this) {

                }
                return
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    override fun onSupportNavigateUp(): Boolean {
        val navController = UiHelpers.findNavController(this, R.id.parent_menu)
        // If the navigation controller cannot go up, this falls back to the default behavior in
        // super.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

}
