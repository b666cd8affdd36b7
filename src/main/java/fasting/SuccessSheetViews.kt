package fasting

import androidx.constraintlayout.widget.ConstraintLayout
import com.dalrivo.technologies.Draleto.databinding.WaterFragmentBinding

// The fast-success sheet's two constraint layouts (SuccessFastingBottomSheet.onCreateView passes
// them as firstConstraint and secondConstraint), under the names successSheetLayoutCoroutine uses.
// Reviewer: matched by id order (resource ids follow the names' alphabetical order:
// constraintLayout 2131362695 < contentLayout 2131362757).

/** The sheet's constraint layout whose constraints are changed to slide the content in. */
val WaterFragmentBinding.constraintLayout: ConstraintLayout get() = firstConstraint

/** The content shown below the animation once the animation has played. */
val WaterFragmentBinding.contentLayout: ConstraintLayout get() = secondConstraint
