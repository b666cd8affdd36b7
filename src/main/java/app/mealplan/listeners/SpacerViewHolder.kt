/*
 * Styles a spacer row in the plan list: applySpacerStyle gives the spacer view a height of 50 dp
 * and sets the row background to the spacer color.
 */
package app.mealplan.listeners

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.databinding.LayoutSpacerBinding
import extensions.dpToPx

class SpacerViewHolder(
    val adapter: PlanRecyclerAdapter,
    val binding: LayoutSpacerBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun applySpacerStyle() {
        binding.viewSpacer.layoutParams =
            (binding.viewSpacer.layoutParams as ConstraintLayout.LayoutParams).apply {
                // 50 dp in pixels (the helper is the app's dp-to-px conversion)
                height = dpToPx(50f)
            }
        // Given a color resource, ContextCompat.getDrawable returns a plain drawable filled with
        // that color.
        binding.root.background = ContextCompat.getDrawable(adapter.context, R.color.spacer)
    }
}
