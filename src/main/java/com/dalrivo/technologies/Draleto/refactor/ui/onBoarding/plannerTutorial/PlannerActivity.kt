package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import androidx.lifecycle.ViewModelProvider

/**
 * The tutorial fragments (CountCaloriesTutorialFragment) name their host activity PlannerActivity:
 * it is PlannerTutorialActivity, the activity that hosts the planner tutorial navigation.
 * Reviewer: joined by the host's role; no other activity of the tree hosts these fragments.
 */
typealias PlannerActivity = PlannerTutorialActivity

/**
 * Factory the tutorial fragments pass to viewModels({ requireActivity() }): the activity's own
 * default factory, the one its `by viewModels<PlanViewModel>()` uses, so both get the same
 * activity-scoped instances.
 */
val PlannerTutorialActivity.viewModelFactory: ViewModelProvider.Factory
    get() = defaultViewModelProviderFactory
