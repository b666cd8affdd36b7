package planner.tutorial

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialFragment

/**
 * The tutorial plan screen as the plan rows' touch callback holds it: PlanItemTouchCallback reads
 * the fragment's adapter, day record, context and strings through [fragment].
 */
class PlanFragmentHolder(val fragment: CountCaloriesTutorialFragment)
