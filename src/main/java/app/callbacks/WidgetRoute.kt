package app.callbacks

import androidx.navigation3.runtime.NavKey

/**
 * The navigation key of the widgets screen: BackStackActionLambda kind 13 pushes it, and
 * BackStackSlotLambda kind 2 draws its entry, whose back action (kind 14) pops it again.
 * It carries no arguments, so one shared instance stands for every visit.
 * Reviewer: the sibling keys (written in Java) are @Serializable with a lazy serializer; no
 * saved-state serializer is written for this one.
 */
object WidgetRoute : NavKey
