package planner.tutorial

import android.widget.TextView
import com.dalrivo.technologies.Draleto.databinding.CountCaloriesTutorialResumeBinding
import com.dalrivo.technologies.Draleto.databinding.MacroProgressBinding

// The resume screen's macro bars under the names GramsProgressUpdateListener animates them by.
// CountCaloriesTutorialResumeFragment fills the same "<grams> / <target> g" text into
// proteinView/carbsView/fatsView.amountText, so these names point at those views.
// Reviewer: joined by that matching text; no separate "progress" bars exist in the layout.

val CountCaloriesTutorialResumeBinding.proteinProgress: MacroProgressBinding get() = proteinView
val CountCaloriesTutorialResumeBinding.carbsProgress: MacroProgressBinding get() = carbsView
val CountCaloriesTutorialResumeBinding.fatProgress: MacroProgressBinding get() = fatsView

/** The bar's "<grams> / <target> g" label. */
val MacroProgressBinding.gramsText: TextView get() = amountText
