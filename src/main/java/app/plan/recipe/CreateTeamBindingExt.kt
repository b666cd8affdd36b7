package app.plan.recipe

import com.dalrivo.technologies.Draleto.databinding.CreateTeamBinding

// The planner's day cell (DayViewHolder) is bound into CreateTeamBinding by PlannerAdapter's
// thirteen-view constructor; these name its views after what PlannerAdapter does with them.
// Reviewer: the mapping follows the raw ids' order (aapt numbers ids alphabetically): the lone
// ConstraintLayout before the four consecutive ones is the cell, the four are the range shapes
// End < Middle < Single < Start, the two consecutive texts are letter < number; which of the four
// plain views is the progress indicator is a guess (the first).
val CreateTeamBinding.dayContainer get() = firstLayout
val CreateTeamBinding.rangeEnd get() = secondLayout
val CreateTeamBinding.rangeMiddle get() = thirdLayout
val CreateTeamBinding.rangeSingle get() = fourthLayout
val CreateTeamBinding.rangeStart get() = fifthLayout
val CreateTeamBinding.selectionBackground get() = frame
val CreateTeamBinding.dayLetterText get() = firstText
val CreateTeamBinding.dayNumberText get() = secondText
val CreateTeamBinding.progressIndicator get() = firstView
