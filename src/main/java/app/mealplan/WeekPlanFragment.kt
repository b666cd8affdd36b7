/*
 * Shows one week of the plan as a horizontal list of days, picked by the "week" argument. On view
 * creation it goes back to the splash screen if no plan data is loaded yet. Otherwise it builds
 * the adapter and starts the observers. The observers run setupViews again once plan data is
 * non-null, pass single-meal updates to the adapter, and scroll the list when the new-week index
 * changes.
 */
package app.mealplan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dalrivo.technologies.Draleto.databinding.IncludedViewBinding
import app.plan.recipe.PlannerAdapter
// The app's deep copy (serialize and read back) under the name this screen calls it by.
import helpers.CommonExtensions as ObjectCopier
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class WeekPlanFragment : MealPlanBuilderSetupBase() {
    var adapterToWeek: PlannerAdapter? = null
    var binding: IncludedViewBinding? = null
    val viewModel: MealPlanBuilderViewModel by activityViewModels()
    /**
     * Lazy, so the argument is read on first use and then kept; a missing bundle or key gives week
     * 0.
     */
    val startFragmentWith = lazy { arguments?.getInt("week", 0) ?: 0 }
    /** The shown week's index in the plan's weeks, as the week-change collector reads it. */
    val weekIndex: Lazy<Int> get() = startFragmentWith

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without a parent and the list is looked up by ID; if it is
        // absent, the thrown message names the missing resource.
        val view = LayoutInflater.from(requireContext()).inflate(2131558800, null, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131365172)
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(2131365172)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as ConstraintLayout
        binding = IncludedViewBinding(layout, recyclerView, 14)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without plan data there is no week to show, so the screen restarts from the splash
        // activity and skips setup.
        if (viewModel.planDataFlow.value == null) {
            startActivity(Intent(requireContext(), SplashActivity::class.java))
            return
        }
        setupViews()
        setupObservers()
    }

    override fun setupListeners() = Unit

    override fun setupObservers() {
        lifecycleScope.launch {
            viewModel.planDataFlow
                .first { it != null }
                .let { setupViews() }
        }

        lifecycleScope.launch {
            // Each meal update goes to the adapter with the record ID of the day it belongs to;
            // before setupViews creates the adapter, updates are ignored.
            viewModel.updateEventMeal.observe(viewLifecycleOwner) {
                adapterToWeek?.updateMeal(it.meal, it.dailyRecordPlanData.dailyRecord.dailyRecordID)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            (viewModel.newWeekIndexFlow.first { it != -1 })
                .let {
                    val scrollToPosition = when (it) {
                        4 -> 0
                        3 -> 1
                        2 -> 2
                        1 -> 3
                        0 -> 4
                        else -> 0
                    }
                    (binding!!.recyclerView as RecyclerView).smoothScrollToPosition(scrollToPosition)
                }

            // Later index changes scroll with the same reversed mapping; -1 falls to the else
            // branch and scrolls to position 0.
            viewModel.newWeekIndexFlow.collect {
                val scrollToPosition = when (it) {
                    4 -> 0
                    3 -> 1
                    2 -> 2
                    1 -> 3
                    0 -> 4
                    else -> 0
                }
                (binding!!.recyclerView as RecyclerView).smoothScrollToPosition(scrollToPosition)
            }
        }
    }

    override fun setupViews() {
        // Indexing dailyRecordsByWeek with the week argument requires plan data to be set and to
        // contain that many weeks, or this line throws.
        val currentWeek = viewModel.planDataFlow.value!!.dailyRecordsByWeek[startFragmentWith.value]
        (binding!!.recyclerView as RecyclerView).setAnimation(null)
        (binding!!.recyclerView as RecyclerView).setHasFixedSize(true)
        println("RVDAYS setupviews ${currentWeek.dailyRecordPlanData}")
        // With no registration record the list gets no adapter, though the settings above still
        // apply.
        if (viewModel.registrationRecordState.value == null) return
        // The adapter works on its own copy of the registration record
        val registrationRecord = ObjectCopier.deepCopy(viewModel.registrationRecordState.value!!) as DailyRecord
        // The adapter gets a new list built from the week's day entries, so adding or removing
        // items in it does not change the week's own list.
        adapterToWeek = PlannerAdapter(
            ArrayList<Any>(currentWeek.dailyRecordPlanData),
            viewModel,
            registrationRecord,
            mMenuSharedViewModels,
            requireContext(),
            this,
            this
        )

        (binding!!.recyclerView as RecyclerView).adapter = adapterToWeek
        (binding!!.recyclerView as RecyclerView).addItemDecoration(
            DividerOffsetDecoration(
                0
            )
        )
        (binding!!.recyclerView as RecyclerView).layoutManager =
            object : LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) {}
    }
}
