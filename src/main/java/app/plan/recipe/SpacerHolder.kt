package app.plan.recipe

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** The empty spacer row at the end of the meal-plan builder list; it has nothing to bind. */
class SpacerHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view)
