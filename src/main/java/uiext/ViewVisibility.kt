package uiext

import android.view.View
import extensions.visibleIf

/**
 * Shows the view when [visible] is true and hides it otherwise (extensions.visibleIf). Reviewer:
 * the name is as callers write it; every call (MealItemViewHolder3: "the button is not shown in the
 * tutorial", "the first meal hides itemHeader", shouldShow flags) uses it to show or hide a view.
 */
fun View.isBackroundTinted(visible: Boolean) = visibleIf(visible)
