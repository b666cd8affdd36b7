/*
 * Builds the screen from a layout holding a collapsing toolbar and a navigation host, and links
 * the action bar to the navigation graph so the graph's start destination counts as top level. Two
 * view-model streams are observed from creation, and the plan for the current moment is fetched
 * again on every resume. The previous resume's tracker is detached first, so only one stays
 * attached. Navigating up either calls p() on the controller or relaunches the task into a parent
 * destination, depending on h() and on the deep-link extras in the launching intent. When neither
 * path handles it, the AppCompat default runs.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dalrivo.technologies.Draleto.databinding.IncludedHeaderBinding
import callbacks.AnalyticsTracker
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import androidx.viewbinding.ViewBindings
import handlers.ItemSink
import handlers.NavigateUpFallback
import helpers.ActivityHelper
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.menu.MenuViewModel
import app.recipe.LiveDataObserver
import app.plan.PlanViewModel
import app.planner.tallaria.TallariaLogViewModel
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.lifecycle.LiveData

@AndroidEntryPoint
class TextToFoodActivity : BaseActivity() {
    lateinit var binding: IncludedHeaderBinding
    /**
     * Set only after every required view was found; read in onSupportNavigateUp, where reading it
     * before onCreate completed throws UninitializedPropertyAccessException.
     */
    lateinit var appBarConfiguration: Xl.b_2

    @Inject lateinit var activityHelper: ActivityHelper

    /**
     * Each view model is scoped to this activity and created on first access; onboardingViewModel
     * is the first one touched, before the layout is inflated.
     */
    val foodViewModel: PlanViewModel by viewModels()
    val dataViewModel: MenuViewModel by viewModels()
    val onboardingViewModel: TallariaLogViewModel by viewModels()

    /**
     * Kept between resumes so the next onResume can detach the old tracker from the exact LiveData
     * it was attached to; both stay null until the first resume.
     */
    private var planLiveData: LiveData<*>? = null
    private var planTracker: AnalyticsTracker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onboardingViewModel.initialize()

        a.a_2.Y(window, false)

        // Inflates the layout and binds its views, failing when a required one is missing
        val view = layoutInflater.inflate(2131558458, null, false)
        // missingId always holds the id about to be checked, so the exception below names the
        // first view that is absent, e.g. if the toolbar alone is missing, the message carries the
        // toolbar id's resource name.
        var missingId = 2131362804
        if (ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, 2131362804) != null) {
            missingId = 2131363291
            val view1 = ViewBindings.findChildViewById<View>(view, 2131363291)
            if (view1 != null) {
                missingId = 2131364521
                val view2 = ViewBindings.findChildViewById<View>(view, 2131364521)
                if (view2 != null) {
                    ActivityHelper.bind(view2)
                    missingId = 2131365943
                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, 2131365943)
                    if (toolbar != null) {
                        val layout = view as CoordinatorLayout
                        binding = IncludedHeaderBinding(layout, view1, toolbar, 27)
                        setContentView(layout)

                        setSupportActionBar(binding.toolbar as Toolbar)
                        val navController = this.findNavController(R.id.nav_host_fragment)

                        val graph = navController.i()
                        // The set holds the single id taken from the graph, so only that
                        // destination shows no up arrow.
                        val topLevelDestinations = HashSet<Int>()
                        topLevelDestinations.add(S.e_2.C(graph).k)
                        appBarConfiguration = Xl.b_2(topLevelDestinations, NavigateUpFallback())

                        navController.b(m5.a_2(this, appBarConfiguration))

                        // Both observers follow this activity's lifecycle, so they only get values
                        // while it is started and are removed on destroy.
                        foodViewModel.planData.observe(this, LiveDataObserver(ItemSink(3), 9))
                        dataViewModel.menuItems.observe(this, LiveDataObserver(ItemSink(4), 9))
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        CoroutineScope(Dispatchers.Main).launch {
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the plan is requested for the moment of resuming, not the
        // moment the activity was created.
        // The observer from the previous resume is removed so only one stays registered.
        planTracker?.let { tracker -> planLiveData?.removeObserver(tracker) }
        val tracker = AnalyticsTracker(17)
        val liveData = foodViewModel.getPlanForDate(Date())
        liveData.observe(this, tracker)
        planLiveData = liveData
        planTracker = tracker
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = this.findNavController(R.id.nav_host_fragment)
        // Fails fast when the action bar was never set up with the navigation graph
        appBarConfiguration
        navController.g()
        // The relaunch logic runs only when h() returns exactly 1; for any other value p() decides
        // the result.
        val navigatedUp = if (navController.h() == 1) {
            run relaunch@{
                val activity = navController.b
                val extras = activity?.intent?.extras
                // A null activity, intent or extras also makes this null, so the parent-walk path
                // is taken whenever no deepLinkIds array is present.
                if (extras?.getIntArray("android-support-nav:controller:deepLinkIds") == null) {
                    // Relaunches the task up to the first parent graph that does not start at the current destination
                    val currentDestination = navController.g()!!
                    var destinationId = currentDestination.k
                    var parent = currentDestination.e
                    // Walks upward through e until a parent's o differs from the k of the node
                    // below it; e.g. if the parent's o equals the current k, the walk moves on
                    // with that parent's k. It returns false if the top of the chain is reached
                    // first.
                    while (parent != null) {
                        if (parent.o != destinationId) {
                            val arguments = Bundle()
                            // The original intent and any arguments matched from it are forwarded
                            // only when the intent carries a data URI.
                            if (activity != null && activity.intent != null && activity.intent.data != null) {
                                arguments.putParcelable("android-support-nav:controller:deepLinkIntent", activity.intent)
                                val graph = navController.c!!
                                val activityIntent = activity.intent
                                val match = graph.k(c2.m_2(activityIntent))
                                if (match != null) {
                                    arguments.putAll(match.d.e(match.e))
                                }
                            }
                            val builder = dc.J_2(navController)
                            val parentId = parent.k
                            // The builder's destination list is cleared so the relaunched stack
                            // holds just the chosen parent.
                            val destinations = builder.g as ArrayList<Any?>
                            destinations.clear()
                            destinations.add(i5.x_2(parentId, null))
                            if (builder.f as i5.C_2? != null) {
                                builder.G()
                            }
                            (builder.e as Intent).putExtra("android-support-nav:controller:deepLinkExtras", arguments)
                            builder.A().e()
                            activity?.finish()
                            return@relaunch true
                        }
                        destinationId = parent.k
                        parent = parent.e
                    }
                    return@relaunch false
                }
                // Runs only when f is set and the intent carried a deepLinkIds array.
                if (navController.f) {
                    // Relaunches the explicit deep link stack without its leaf destination
                    val activityIntent = activity!!.intent
                    val intentExtras = activityIntent.extras!!
                    val deepLinkIds = intentExtras.getIntArray("android-support-nav:controller:deepLinkIds")!!.toMutableList()
                    val parcelableArrayList = intentExtras.getParcelableArrayList<Bundle>("android-support-nav:controller:deepLinkArgs")
                    // The array must be non-empty, since removeLast throws on an empty list. The
                    // args list is trimmed in step so indexes keep lining up, e.g. ids [10, 20,
                    // 30] with args [a, b, c] leave leaf 30 and pairs (10, a), (20, b).
                    var leafDestinationId = deepLinkIds.removeLast()
                    parcelableArrayList?.removeLast()

                    // If the leaf was the only id, nothing is relaunched and false is returned.
                    if (deepLinkIds.isNotEmpty()) {
                        val node = NavController.e(navController.i(), leafDestinationId)
                        if (node is i5.C_2) {
                            leafDestinationId = S.e_2.C(node).k
                        }

                        val currentDestination = navController.g()
                        // Relaunches only when the leaf id, or the id resolved from it, matches
                        // the current destination's k; otherwise it falls through to false.
                        if (currentDestination != null && leafDestinationId == currentDestination.k) {
                            val builder = dc.J_2(navController)
                            // The new extras carry the launching intent plus any extras stored by
                            // an earlier relaunch.
                            val bundle = V7.b_2.i0("android-support-nav:controller:deepLinkIntent" to activityIntent)
                            val extrasArg = intentExtras.getBundle("android-support-nav:controller:deepLinkExtras")
                            if (extrasArg != null) {
                                bundle.putAll(extrasArg)
                            }
                            (builder.e as Intent).putExtra("android-support-nav:controller:deepLinkExtras", bundle)

                            deepLinkIds.forEachIndexed { index, id ->
                                val args = parcelableArrayList?.get(index)
                                (builder.g as ArrayList<Any?>).add(i5.x_2(id, args))
                                if (builder.f as i5.C_2? != null) {
                                    builder.G()
                                }
                            }

                            builder.A().e()
                            // Finishing this instance leaves the relaunched stack in its place;
                            // returning true skips the super call.
                            activity.finish()
                            return@relaunch true
                        }
                    }
                }
                false
            }
        } else {
            navController.p()
        }
        // The AppCompat default handles up navigation only when both paths above returned false.
        return navigatedUp || super.onSupportNavigateUp()
    }
}
